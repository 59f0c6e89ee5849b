/*
 * Sends user-administration requests to a remote API and turns each reply into a map with an "err"
 * flag. Each public request method builds a map with "class" set to "usuarios", a "function" name
 * and a "parametros" map that carries the logged-in credentials from _accesos. It hands that map
 * to _api_duke._callapi and waits for a "complete" event. It then returns either the error text
 * under "msj", a success flag, or response data. Each request runs as a resumable state machine,
 * so the caller gets a wrapper it can wait on rather than an immediate value. _initialize must run
 * before any request, because it swaps in the main page's API and credential objects.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * A B4J class whose work runs on the BA created in innerInitialize; all request methods below
 * depend on that BA and on the two objects copied in _initialize.
 */
public class clsusuarios extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded by reflection once, on the first instance's
     * initialization, and then reused by every later instance.
     */
    public static HashMap<String, Method> htSubs;
    /**
     * Creates the FxBA only while ba is still null, so a second call keeps the existing BA; the
     * class-globals step after it runs on every call and recreates _accesos and _api_duke.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4x.duke", "b4x.duke.clsusuarios", this);
            // The first instance fills the shared table from this class; later instances skip the
            // reflective load.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            // Every new BA points at the same shared table, so all instances resolve subs
            // identically.
            ba.htSubs = htSubs;
                
        }
        // The shell-mode branch uses reflection; otherwise the "class_globals" event is raised
        // through the BA, whose name matches _class_globals below.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4x.duke.clsusuarios.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    /**
     * Stores the sender for the runtime, then answers SubNotFound for every sub name, so no sub is
     * served directly by this method.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Source of the credentials (getCorreo, getPass, _getcod_dk) and of the rank checked in
 * ObtenerUsuarios; after _initialize it is the same object the main page holds.
 */
public b4x.duke.clsaccesos _accesos = null;
/**
 * Sends each request map and supplies the object whose "complete" event every request state
 * machine waits for.
 */
public b4x.duke.clsapi_php _api_duke = null;
public dateutils _dateutils = null;
public cssutils _cssutils = null;
public b4x.duke.main _main = null;
public b4x.duke.base64 _base64 = null;
public b4x.duke.fechas _fechas = null;
public b4x.duke.main_mnu_rsg _main_mnu_rsg = null;
public b4x.duke.b4xpages _b4xpages = null;
public b4x.duke.b4xcollections _b4xcollections = null;
public b4x.duke.httputils2service _httputils2service = null;
public b4x.duke.xuiviewsutils _xuiviewsutils = null;
/**
 * Expects _m1 to hold "new_correo", "new_pass" and "rango"; its result map has "err" False on
 * success, or "err" True plus "msj".
 */
public Common.ResumableSubWrapper  _adduser(anywheresoftware.b4a.objects.collections.Map _m1) throws Exception{
// resume runs the state machine synchronously until its first Wait For, so the request is already
// sent when this method returns.
ResumableSub_addUser rsub = new ResumableSub_addUser(this,_m1);
rsub.resume(ba, null);
// The wrapper is what a caller waits on to receive the map passed to ReturnFromResumableSub.
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public void  _complete(anywheresoftware.b4a.objects.collections.Map _mpr) throws Exception{
}
/**
 * Sends the caller's map as the parameters, after adding the credentials to it; on success,
 * returns the server's own reply map with "err" forced to False.
 */
public Common.ResumableSubWrapper  _asingmodulos(anywheresoftware.b4a.objects.collections.Map _paramet) throws Exception{
ResumableSub_AsingModulos rsub = new ResumableSub_AsingModulos(this,_paramet);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Same flow as _asingmodulos, but calls the "setRutas" function.
 */
public Common.ResumableSubWrapper  _asingrutas(anywheresoftware.b4a.objects.collections.Map _paramet) throws Exception{
ResumableSub_AsingRutas rsub = new ResumableSub_AsingRutas(this,_paramet);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Same flow as _asingmodulos, but calls the "cambiarPass" function; the caller's map is the
 * parameter set.
 */
public Common.ResumableSubWrapper  _cambiarpass(anywheresoftware.b4a.objects.collections.Map _paramet) throws Exception{
ResumableSub_cambiarPass rsub = new ResumableSub_cambiarPass(this,_paramet);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Builds fresh credential and API objects; _initialize replaces both right after this runs.
 */
public String  _class_globals() throws Exception{
_accesos = new b4x.duke.clsaccesos();
_api_duke = new b4x.duke.clsapi_php();
return "";
}
/**
 * Expects _m1 to hold "cod_user" and "rango"; returns only an "err" flag on success, with no
 * server data.
 */
public Common.ResumableSubWrapper  _deluser(anywheresoftware.b4a.objects.collections.Map _m1) throws Exception{
ResumableSub_delUser rsub = new ResumableSub_delUser(this,_m1);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * innerInitialize must come first: it runs _class_globals, which would otherwise overwrite the
 * shared references assigned below with new, empty objects.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// api and credentials are shared with the main page
_api_duke = b4x.duke.b4xpages._mainpage()._api_duke;
_accesos = b4x.duke.b4xpages._mainpage()._accesos;
return "";
}
/**
 * Sends only the credentials and the user code, with no "cod_dk"; on success, returns the server
 * reply with "err" set to False.
 */
public Common.ResumableSubWrapper  _obtenermodulos(String _xcod_user) throws Exception{
ResumableSub_ObtenerModulos rsub = new ResumableSub_ObtenerModulos(this,_xcod_user);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Like _obtenermodulos, but it also sends "cod_dk".
 */
public Common.ResumableSubWrapper  _obtenerrutas(String _xcod_user) throws Exception{
ResumableSub_obtenerRutas rsub = new ResumableSub_obtenerRutas(this,_xcod_user);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Checks the caller's rank before any network call, and returns the decoded user list under
 * "dataResult" on success.
 */
public Common.ResumableSubWrapper  _obtenerusuarios() throws Exception{
ResumableSub_ObtenerUsuarios rsub = new ResumableSub_ObtenerUsuarios(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * The target address goes out as "correo2", because "correo" already carries the logged-in user's
 * address.
 */
public Common.ResumableSubWrapper  _reenviamensaje(String _xcorreo) throws Exception{
ResumableSub_reenviaMensaje rsub = new ResumableSub_reenviaMensaje(this,_xcorreo);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for _adduser: "state" picks the next step, "catchState" names the handler state
 * for exceptions, and each suspension returns out of resume until the event arrives.
 */
public static class ResumableSub_addUser extends BA.ResumableSub {
public ResumableSub_addUser(b4x.duke.clsusuarios parent,anywheresoftware.b4a.objects.collections.Map _m1) {
this.parent = parent;
this._m1 = _m1;
}
/**
 * The locals are fields so their values survive the return out of resume during Wait For and are
 * still set when the machine resumes.
 */
b4x.duke.clsusuarios parent;
anywheresoftware.b4a.objects.collections.Map _m1;
anywheresoftware.b4a.objects.collections.Map _mpr = null;
anywheresoftware.b4a.objects.collections.Map _mpdata = null;
anywheresoftware.b4a.objects.collections.Map _paramet = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

// Each case sets the next state and breaks back into this loop; the machine leaves the loop only
// at a return, either on suspension or on finishing.
while (true) {
try {

switch (state) {
// Terminal state: it reports null to the waiter and is reached only through state 10.
case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

// Enters the protected region: catchState 9 means any exception from states 3, 11 or 4 is sent to
// the error handler in state 9. The state 10 set first is overwritten immediately by 3.
case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
// Outer request envelope: "class" and "function" select the server operation, and "parametros"
// holds its arguments.
_mpdata = new anywheresoftware.b4a.objects.collections.Map();
_mpdata.Initialize();
_mpdata.Put((Object)("class"),(Object)("usuarios"));
_mpdata.Put((Object)("function"),(Object)("addUser"));
_paramet = new anywheresoftware.b4a.objects.collections.Map();
_paramet.Initialize();
// The logged-in account's credentials authenticate the call; the new user's data follows from _m1.
_paramet.Put((Object)("correo"),(Object)(parent._accesos.getCorreo()));
_paramet.Put((Object)("pass"),(Object)(parent._accesos.getPass()));
_paramet.Put((Object)("cod_dk"),(Object)(parent._accesos._getcod_dk()));
_paramet.Put((Object)("new_correo"),_m1.Get((Object)("new_correo")));
_paramet.Put((Object)("new_pass"),_m1.Get((Object)("new_pass")));
_paramet.Put((Object)("rango"),_m1.Get((Object)("rango")));
// Stores the underlying map object, so the parameters are nested inside the envelope as a plain
// map.
_mpdata.Put((Object)("parametros"),(Object)(_paramet.getObject()));
// Registers this machine for the "complete" event of the object _callapi returns; setting state 11
// and returning suspends it until that event calls resume with its arguments in result.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
this.state = 11;
return;
case 11:
this.state = 4;
// The event's first argument is taken as the reply map; if it is not a Map, the cast throws and
// control goes to state 9.
_mpr = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 4:
this.state = 7;
// A truthy "err" in the reply goes to state 6; otherwise state 7 reports success. For example, a
// reply of {err: true, msj: "x"} yields {err: true, msj: "x"}.
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// Builds a new map holding only "err" and "msj", so any other keys in the reply are dropped.
Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),_mpr.Get((Object)("msj"))}));
return;

case 7:
this.state = 10;
// Success returns only {err: false}; nothing from the reply is passed on.
Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.False)}));
return;

case 9:
this.state = 10;
// Resetting catchState to 0 first means an exception while building this error map is rethrown
// instead of looping back here.
this.catchState = 0;
// The message is fixed text followed by two line breaks and the caught exception's message, which
// was recorded by setLastException in the catch block.
Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),(Object)("El registro del usuario fallo:\n\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()))}));
return;

case 10:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
    } catch (Exception e) {
            // catchState 0 means no handler is active, so the exception leaves resume; otherwise
            // the next loop pass runs the handler state.
            if (catchState == 0)
				throw e;
            else {
                state = catchState;
                // Records the exception so the handler can read its message through LastException.
                ba.setLastException(e);
            }
    }
}
}
}
/**
 * State machine for _asingmodulos; it has the same states as ResumableSub_addUser, but it uses the
 * caller's map as the parameters.
 */
public static class ResumableSub_AsingModulos extends BA.ResumableSub {
public ResumableSub_AsingModulos(b4x.duke.clsusuarios parent,anywheresoftware.b4a.objects.collections.Map _paramet) {
this.parent = parent;
this._paramet = _paramet;
}
b4x.duke.clsusuarios parent;
/**
 * The caller's map itself, not a copy, so the credential keys added below remain in it after the
 * call.
 */
anywheresoftware.b4a.objects.collections.Map _paramet;
anywheresoftware.b4a.objects.collections.Map _mpr = null;
anywheresoftware.b4a.objects.collections.Map _mpdata = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
try {

switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
_mpdata = new anywheresoftware.b4a.objects.collections.Map();
_mpdata.Initialize();
_mpdata.Put((Object)("class"),(Object)("usuarios"));
_mpdata.Put((Object)("function"),(Object)("setModulos"));
// Any "correo" or "pass" the caller put in the map is overwritten with the logged-in credentials.
_paramet.Put((Object)("correo"),(Object)(parent._accesos.getCorreo()));
_paramet.Put((Object)("pass"),(Object)(parent._accesos.getPass()));
_mpdata.Put((Object)("parametros"),(Object)(_paramet.getObject()));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
this.state = 11;
return;
case 11:
this.state = 4;
_mpr = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 4:
this.state = 7;
// A truthy "err" goes to state 6 and returns only "err" and "msj"; otherwise state 7 passes the
// whole reply on.
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),_mpr.Get((Object)("msj"))}));
return;

case 7:
this.state = 10;
// The server's reply map is returned as is, with "err" set to False, so all data keys in the reply
// reach the caller.
_mpr.Put((Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.False));
Common.ReturnFromResumableSub(this, _mpr);
return;

// Handler for any exception thrown in states 3, 11 or 4, including a failed cast of the event
// argument.
case 9:
this.state = 10;
this.catchState = 0;
Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),(Object)("La descarga de ObtenerModulos fallo:\n\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()))}));
return;

case 10:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
    } catch (Exception e) {
            if (catchState == 0)
				throw e;
            else {
                state = catchState;
                ba.setLastException(e);
            }
    }
}
}
}
/**
 * State machine for _asingrutas; it matches ResumableSub_AsingModulos except for the function name
 * and the handler text.
 */
public static class ResumableSub_AsingRutas extends BA.ResumableSub {
public ResumableSub_AsingRutas(b4x.duke.clsusuarios parent,anywheresoftware.b4a.objects.collections.Map _paramet) {
this.parent = parent;
this._paramet = _paramet;
}
b4x.duke.clsusuarios parent;
anywheresoftware.b4a.objects.collections.Map _paramet;
anywheresoftware.b4a.objects.collections.Map _mpr = null;
anywheresoftware.b4a.objects.collections.Map _mpdata = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
try {

switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
_mpdata = new anywheresoftware.b4a.objects.collections.Map();
_mpdata.Initialize();
_mpdata.Put((Object)("class"),(Object)("usuarios"));
_mpdata.Put((Object)("function"),(Object)("setRutas"));
// Writes the credentials into the caller's map, replacing any values it already had under these
// keys.
_paramet.Put((Object)("correo"),(Object)(parent._accesos.getCorreo()));
_paramet.Put((Object)("pass"),(Object)(parent._accesos.getPass()));
_mpdata.Put((Object)("parametros"),(Object)(_paramet.getObject()));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
this.state = 11;
return;
case 11:
this.state = 4;
_mpr = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 4:
this.state = 7;
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),_mpr.Get((Object)("msj"))}));
return;

case 7:
this.state = 10;
// Success returns the reply map itself with "err" set to False, keeping every other key the server
// sent.
_mpr.Put((Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.False));
Common.ReturnFromResumableSub(this, _mpr);
return;

// Handler for exceptions from the request and reply steps; the message ends with the caught
// exception's text.
case 9:
this.state = 10;
this.catchState = 0;
Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),(Object)("La descarga de AsingRutas fallo:\n\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()))}));
return;

case 10:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
    } catch (Exception e) {
            if (catchState == 0)
				throw e;
            else {
                state = catchState;
                ba.setLastException(e);
            }
    }
}
}
}
/**
 * State machine for _cambiarpass; the caller's map becomes the parameter set after the credentials
 * are added to it.
 */
public static class ResumableSub_cambiarPass extends BA.ResumableSub {
public ResumableSub_cambiarPass(b4x.duke.clsusuarios parent,anywheresoftware.b4a.objects.collections.Map _paramet) {
this.parent = parent;
this._paramet = _paramet;
}
b4x.duke.clsusuarios parent;
anywheresoftware.b4a.objects.collections.Map _paramet;
anywheresoftware.b4a.objects.collections.Map _mpr = null;
anywheresoftware.b4a.objects.collections.Map _mpdata = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
try {

switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
_mpdata = new anywheresoftware.b4a.objects.collections.Map();
_mpdata.Initialize();
_mpdata.Put((Object)("class"),(Object)("usuarios"));
_mpdata.Put((Object)("function"),(Object)("cambiarPass"));
// These two puts overwrite any "correo" or "pass" keys the caller supplied, so the map must carry
// the operation's other arguments only.
_paramet.Put((Object)("correo"),(Object)(parent._accesos.getCorreo()));
_paramet.Put((Object)("pass"),(Object)(parent._accesos.getPass()));
_mpdata.Put((Object)("parametros"),(Object)(_paramet.getObject()));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
this.state = 11;
return;
case 11:
this.state = 4;
_mpr = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 4:
this.state = 7;
// A truthy "err" in the reply returns its "msj"; otherwise the reply itself is returned with "err"
// set to False.
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),_mpr.Get((Object)("msj"))}));
return;

case 7:
this.state = 10;
_mpr.Put((Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.False));
Common.ReturnFromResumableSub(this, _mpr);
return;

// Reached only when an exception is thrown while catchState is 9; it turns the exception into an
// error map instead of failing the caller's wait.
case 9:
this.state = 10;
this.catchState = 0;
Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),(Object)("La cambiarPass fallo:\n\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()))}));
return;

case 10:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
    } catch (Exception e) {
            if (catchState == 0)
				throw e;
            else {
                state = catchState;
                ba.setLastException(e);
            }
    }
}
}
}
/**
 * State machine for _deluser: it builds a new parameter map from the credentials, "cod_dk" and two
 * keys taken from _m1.
 */
public static class ResumableSub_delUser extends BA.ResumableSub {
public ResumableSub_delUser(b4x.duke.clsusuarios parent,anywheresoftware.b4a.objects.collections.Map _m1) {
this.parent = parent;
this._m1 = _m1;
}
b4x.duke.clsusuarios parent;
anywheresoftware.b4a.objects.collections.Map _m1;
anywheresoftware.b4a.objects.collections.Map _mpr = null;
anywheresoftware.b4a.objects.collections.Map _mpdata = null;
anywheresoftware.b4a.objects.collections.Map _paramet = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
try {

switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
_mpdata = new anywheresoftware.b4a.objects.collections.Map();
_mpdata.Initialize();
_mpdata.Put((Object)("class"),(Object)("usuarios"));
_mpdata.Put((Object)("function"),(Object)("delUser"));
_paramet = new anywheresoftware.b4a.objects.collections.Map();
_paramet.Initialize();
_paramet.Put((Object)("correo"),(Object)(parent._accesos.getCorreo()));
_paramet.Put((Object)("pass"),(Object)(parent._accesos.getPass()));
_paramet.Put((Object)("cod_dk"),(Object)(parent._accesos._getcod_dk()));
// Only "cod_user" and "rango" are read from _m1; any other keys in it are ignored.
_paramet.Put((Object)("cod_user"),_m1.Get((Object)("cod_user")));
_paramet.Put((Object)("rango"),_m1.Get((Object)("rango")));
_mpdata.Put((Object)("parametros"),(Object)(_paramet.getObject()));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
this.state = 11;
return;
case 11:
this.state = 4;
_mpr = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 4:
this.state = 7;
// A truthy "err" returns the server's "msj"; otherwise state 7 returns a bare {err: false}.
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),_mpr.Get((Object)("msj"))}));
return;

case 7:
this.state = 10;
Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.False)}));
return;

// Exception handler: catchState is reset before the error map is built, so a failure here
// propagates to the caller.
case 9:
this.state = 10;
this.catchState = 0;
Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),(Object)("El registro del usuario fallo:\n\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()))}));
return;

case 10:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
    } catch (Exception e) {
            if (catchState == 0)
				throw e;
            else {
                state = catchState;
                ba.setLastException(e);
            }
    }
}
}
}
/**
 * State machine for _obtenermodulos; it sends only the credentials and the user code.
 */
public static class ResumableSub_ObtenerModulos extends BA.ResumableSub {
public ResumableSub_ObtenerModulos(b4x.duke.clsusuarios parent,String _xcod_user) {
this.parent = parent;
this._xcod_user = _xcod_user;
}
b4x.duke.clsusuarios parent;
String _xcod_user;
anywheresoftware.b4a.objects.collections.Map _mpr = null;
anywheresoftware.b4a.objects.collections.Map _mpdata = null;
anywheresoftware.b4a.objects.collections.Map _paramet = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
try {

switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
_mpdata = new anywheresoftware.b4a.objects.collections.Map();
_mpdata.Initialize();
_mpdata.Put((Object)("class"),(Object)("usuarios"));
_mpdata.Put((Object)("function"),(Object)("ObtenerModulos"));
_paramet = new anywheresoftware.b4a.objects.collections.Map();
_paramet.Initialize();
_paramet.Put((Object)("correo"),(Object)(parent._accesos.getCorreo()));
_paramet.Put((Object)("pass"),(Object)(parent._accesos.getPass()));
// The user whose modules are requested; it is passed as given, and may be null or empty.
_paramet.Put((Object)("cod_user"),(Object)(_xcod_user));
_mpdata.Put((Object)("parametros"),(Object)(_paramet.getObject()));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
this.state = 11;
return;
case 11:
this.state = 4;
_mpr = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 4:
this.state = 7;
// A truthy "err" returns only "err" and "msj"; otherwise the full reply goes back with "err" set
// to False.
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),_mpr.Get((Object)("msj"))}));
return;

case 7:
this.state = 10;
_mpr.Put((Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.False));
Common.ReturnFromResumableSub(this, _mpr);
return;

// Handler for exceptions in states 3, 11 and 4; its message is fixed text plus the exception's own
// message.
case 9:
this.state = 10;
this.catchState = 0;
Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),(Object)("La descarga de ObtenerModulos fallo:\n\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()))}));
return;

case 10:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
    } catch (Exception e) {
            if (catchState == 0)
				throw e;
            else {
                state = catchState;
                ba.setLastException(e);
            }
    }
}
}
}
/**
 * State machine for _obtenerrutas; it is like ResumableSub_ObtenerModulos but also sends "cod_dk".
 */
public static class ResumableSub_obtenerRutas extends BA.ResumableSub {
public ResumableSub_obtenerRutas(b4x.duke.clsusuarios parent,String _xcod_user) {
this.parent = parent;
this._xcod_user = _xcod_user;
}
b4x.duke.clsusuarios parent;
String _xcod_user;
anywheresoftware.b4a.objects.collections.Map _mpr = null;
anywheresoftware.b4a.objects.collections.Map _mpdata = null;
anywheresoftware.b4a.objects.collections.Map _paramet = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
try {

switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
_mpdata = new anywheresoftware.b4a.objects.collections.Map();
_mpdata.Initialize();
_mpdata.Put((Object)("class"),(Object)("usuarios"));
_mpdata.Put((Object)("function"),(Object)("obtenerRutas"));
_paramet = new anywheresoftware.b4a.objects.collections.Map();
_paramet.Initialize();
_paramet.Put((Object)("correo"),(Object)(parent._accesos.getCorreo()));
_paramet.Put((Object)("pass"),(Object)(parent._accesos.getPass()));
_paramet.Put((Object)("cod_dk"),(Object)(parent._accesos._getcod_dk()));
// Identifies whose routes are requested, alongside the logged-in credentials that authorize the
// call.
_paramet.Put((Object)("cod_user"),(Object)(_xcod_user));
_mpdata.Put((Object)("parametros"),(Object)(_paramet.getObject()));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
this.state = 11;
return;
case 11:
this.state = 4;
_mpr = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 4:
this.state = 7;
// Error replies are reduced to "err" and "msj"; success replies keep all their keys, with "err"
// set to False.
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),_mpr.Get((Object)("msj"))}));
return;

case 7:
this.state = 10;
_mpr.Put((Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.False));
Common.ReturnFromResumableSub(this, _mpr);
return;

// Converts any exception thrown while waiting for or reading the reply into an error map for the
// waiter.
case 9:
this.state = 10;
this.catchState = 0;
Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),(Object)("La obtenerRutas fallo:\n\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()))}));
return;

case 10:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
    } catch (Exception e) {
            if (catchState == 0)
				throw e;
            else {
                state = catchState;
                ba.setLastException(e);
            }
    }
}
}
}
/**
 * State machine for _obtenerusuarios; its numbering differs from the others: 4 is the rank check,
 * 13 is the handler, 14 the end, and 15 the resume point.
 */
public static class ResumableSub_ObtenerUsuarios extends BA.ResumableSub {
public ResumableSub_ObtenerUsuarios(b4x.duke.clsusuarios parent) {
this.parent = parent;
}
b4x.duke.clsusuarios parent;
anywheresoftware.b4a.objects.collections.List _dataresult = null;
anywheresoftware.b4a.objects.collections.Map _mpr = null;
anywheresoftware.b4a.objects.collections.Map _mpdata = null;
anywheresoftware.b4a.objects.collections.Map _paramet = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
try {

switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 14;
// catchState 13 covers the rank check as well, so an exception from getRank ends in the handler
// rather than escaping.
this.catchState = 13;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 13;
if (true) break;

case 4:
// only administrators may manage users
this.state = 7;
// The comparison ignores case, so "Admin" or "ADMIN" passes, while any other rank goes to state 6.
if (anywheresoftware.b4a.keywords.Common.Not(parent._accesos.getRank().toLowerCase().equals("admin"))) { 
this.state = 6;
}if (true) break;

// The denied path returns before any request map is built, so the API is never called.
case 6:
this.state = 7;
Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),(Object)("Acceso denegado, solo un usuario administrador puede gestionar este m\u00f3dulo.")}));
return;

case 7:
this.state = 8;
_mpdata = new anywheresoftware.b4a.objects.collections.Map();
_mpdata.Initialize();
_mpdata.Put((Object)("class"),(Object)("usuarios"));
_mpdata.Put((Object)("function"),(Object)("ObtenerUsuarios"));
_paramet = new anywheresoftware.b4a.objects.collections.Map();
_paramet.Initialize();
_paramet.Put((Object)("correo"),(Object)(parent._accesos.getCorreo()));
_paramet.Put((Object)("pass"),(Object)(parent._accesos.getPass()));
_paramet.Put((Object)("cod_dk"),(Object)(parent._accesos._getcod_dk()));
_mpdata.Put((Object)("parametros"),(Object)(_paramet.getObject()));
// Setting state 15 before returning makes the resumed call start by reading the reply.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
this.state = 15;
return;
case 15:
this.state = 8;
_mpr = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 8:
this.state = 11;
// A truthy "err" goes to state 10; otherwise state 11 decodes the payload.
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),_mpr.Get((Object)("msj"))}));
return;

case 11:
this.state = 14;
_dataresult = new anywheresoftware.b4a.objects.collections.List();
// "dataResult" is converted to a string and decoded into a List by base64._decodelist; a decode
// exception is caught by state 13.
_dataresult = b4x.duke.base64._decodelist(BA.ObjectToString(_mpr.Get((Object)("dataResult"))),anywheresoftware.b4a.keywords.Common.True);
// Success returns only "err" and the decoded list under "dataResult"; any other keys in the reply
// are not passed on.
Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)("dataResult"),(Object)(_dataresult.getObject())}));
return;

// Handler for failures in the check, request, reply or decode steps; it resets catchState so that
// an error inside it is rethrown.
case 13:
this.state = 14;
this.catchState = 0;
Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),(Object)("La descarga de ObtenerUsuarios fallo:\n\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()))}));
return;

case 14:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
    } catch (Exception e) {
            if (catchState == 0)
				throw e;
            else {
                state = catchState;
                ba.setLastException(e);
            }
    }
}
}
}
/**
 * State machine for _reenviamensaje; it sends the credentials, "cod_dk" and the target address,
 * then reports only success or failure.
 */
public static class ResumableSub_reenviaMensaje extends BA.ResumableSub {
public ResumableSub_reenviaMensaje(b4x.duke.clsusuarios parent,String _xcorreo) {
this.parent = parent;
this._xcorreo = _xcorreo;
}
b4x.duke.clsusuarios parent;
String _xcorreo;
anywheresoftware.b4a.objects.collections.Map _mpr = null;
anywheresoftware.b4a.objects.collections.Map _mpdata = null;
anywheresoftware.b4a.objects.collections.Map _paramet = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
try {

switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
_mpdata = new anywheresoftware.b4a.objects.collections.Map();
_mpdata.Initialize();
_mpdata.Put((Object)("class"),(Object)("usuarios"));
_mpdata.Put((Object)("function"),(Object)("reenviaMensaje"));
_paramet = new anywheresoftware.b4a.objects.collections.Map();
_paramet.Initialize();
_paramet.Put((Object)("correo"),(Object)(parent._accesos.getCorreo()));
_paramet.Put((Object)("pass"),(Object)(parent._accesos.getPass()));
_paramet.Put((Object)("cod_dk"),(Object)(parent._accesos._getcod_dk()));
// The address given by the caller goes under "correo2" so it does not clash with the logged-in
// "correo" above.
_paramet.Put((Object)("correo2"),(Object)(_xcorreo));
_mpdata.Put((Object)("parametros"),(Object)(_paramet.getObject()));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
this.state = 11;
return;
case 11:
this.state = 4;
_mpr = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 4:
this.state = 7;
// A truthy "err" returns the server's "msj"; otherwise the waiter gets a bare {err: false}.
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),_mpr.Get((Object)("msj"))}));
return;

case 7:
this.state = 10;
Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.False)}));
return;

// Handler for exceptions thrown while catchState is 9; it reports fixed text followed by the
// exception's message.
case 9:
this.state = 10;
this.catchState = 0;
Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),(Object)("El reenvio de mensaje fallo:\n\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()))}));
return;

case 10:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
    } catch (Exception e) {
            if (catchState == 0)
				throw e;
            else {
                state = catchState;
                ba.setLastException(e);
            }
    }
}
}
}
}
