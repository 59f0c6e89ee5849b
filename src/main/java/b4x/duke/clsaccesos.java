/*
 * Handles sign-in, sign-out, menu download and the stored session for the app's user. login and
 * downloadMenu send request maps to the API client (_api_duke) and wait for its "complete" event;
 * close waits on the main page's routes before deleting the session file. A successful login
 * writes the server's dataResult to the session file. The get… accessors and downloadMenu read
 * their values back from that file, so they return empty strings until a login has succeeded.
 * _initialize must run before any other member, because it sets up ba and the API client.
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

public class clsaccesos extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so every instance shares the sub table loaded by the first one that initializes.
     */
    public static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * Name of the session file, resolved inside jsonStore._filesdir(); login writes it, close
     * deletes it, and the getters read it.
     */
    public String _file_acceso = "";
    public clsapi_php _api_duke = null;
    public dateutils _dateutils = null;
    public cssutils _cssutils = null;
    public main _main = null;
    public base64 jsonStore = null;
    public fechas _fechas = null;
    public main_mnu_rsg _main_mnu_rsg = null;
    public b4xpages pageManager = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;
	/**
	 * Creates the FxBA only on the first call and reuses the cached sub table afterwards, then
	 * runs _class_globals to reset the fields.
	 */
	private void innerInitialize(anywheresoftware.b4a.BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4x.duke", "b4x.duke.clsaccesos", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
		// In shell mode _class_globals is called through reflection; otherwise it is reached by
		// raising the class_globals event.
		if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", b4x.duke.clsaccesos.class).invoke(this, new Object[] {null});
		}
		else
            { ba.raiseEvent2(null, true, "class_globals", false);
}
	}
 
    /**
     * Starts the login state machine, which runs synchronously until its first Wait For and then
     * returns a wrapper the caller can wait on for the final result.
     */
    public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper login(String _correo,String _pass) throws Exception{
        ResumableSub_Acceder rsub = new ResumableSub_Acceder(this,_correo,_pass);
        rsub.resume(ba, null);
       return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
    }
/**
 * Each case is one step of the login sub; state 12 is where execution resumes after the API call,
 * and -1 means finished.
 */
public static class ResumableSub_Acceder extends BA.ResumableSub {
public ResumableSub_Acceder(b4x.duke.clsaccesos parent,String _correo,String _pass) {
this.parent = parent;
this._correo = _correo;
this._pass = _pass;
}
b4x.duke.clsaccesos parent;
String _correo;
String _pass;
anywheresoftware.b4a.objects.collections.Map _mpdata = null;
anywheresoftware.b4a.objects.collections.Map _paramet = null;
Map _mpr = null;
anywheresoftware.b4a.objects.collections.Map _dataresult = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The loop keeps dispatching on state until a step returns, either to wait for an event or to
    // deliver the result.
    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// Whitespace-only input counts as blank, so "  " is rejected here before any request is made.
if (_correo.trim().length()==0) { 
this.state = 3;
;}if (true) break;

case 3:
this.state = 4;
if (true) {
parent.__c.ReturnFromResumableSub(this,parent.jsonStore._errorresult("El correo es requerido."));return;};
 if (true) break;

case 4:
this.state = 7;
if (_pass.trim().length()==0) { 
this.state = 6;
;}if (true) break;

case 6:
this.state = 7;
if (true) {
parent.__c.ReturnFromResumableSub(this,parent.jsonStore._errorresult("La clave es requerida."));return;};
 if (true) break;

case 7:
// Builds the request envelope {class: accesos, function: login, parametros: {correo, pass}} passed
// to _callapi.
this.state = 8;
_mpdata = new anywheresoftware.b4a.objects.collections.Map();
_mpdata.Initialize();
_mpdata.Put((Object)("class"),(Object)("accesos"));
_mpdata.Put((Object)("function"),(Object)("login"));
_paramet = new anywheresoftware.b4a.objects.collections.Map();
_paramet.Initialize();
_paramet.Put((Object)("correo"),(Object)(_correo));
_paramet.Put((Object)("pass"),(Object)(_pass));
_mpdata.Put((Object)("parametros"),(Object)(_paramet.getObject()));
// Sets state 12 and returns, so the loop resumes at case 12 when the API client raises complete;
// result[0] then holds its response map.
parent.__c.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
this.state = 12;
return;
case 12:
this.state = 8;
_mpr = (Map) result[0];
;
if (true) break;

case 8:
this.state = 11;
// The response carries err as a flag and, on failure, a message under msj, which is wrapped by
// _errorresult.
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 10;
;}if (true) break;

case 10:
this.state = 11;
if (true) {
parent.__c.ReturnFromResumableSub(this,parent.jsonStore._errorresult(BA.ObjectToString(_mpr.Get((Object)("msj")))));return;};
 if (true) break;

case 11:
this.state = -1;
_dataresult = new anywheresoftware.b4a.objects.collections.Map();
// dataResult arrives as a JSON string, so it is decoded and re-encoded before being written; this
// file is what every getter reads later.
_dataresult = parent.jsonStore._decodemap(BA.ObjectToString(_mpr.Get((Object)("dataResult"))),parent.__c.True);
// Saves the session data returned by the server to the local file
parent.__c.File.WriteString(parent.jsonStore._filesdir(),parent._file_acceso,parent.jsonStore._encodemap(_dataresult,parent.__c.True));
if (true) {
this.state = -1;
// On success the caller receives the full API response map, not the decoded dataResult.
parent.__c.ReturnFromResumableSub(this,(Object)(_mpr));return;};
if (true) break;

            }
        }
    }
}
// Target of the Wait For ... Complete calls; intentionally empty.
public void _complete(anywheresoftware.b4a.objects.collections.Map _resp) throws Exception{
}
/**
 * Resets the fields; _initialize runs this first through innerInitialize and then swaps in the
 * main page's client.
 */
public String  _class_globals() throws Exception{
// Local file holding the saved session data
_file_acceso = "memoria.dll";
_api_duke = new b4x.duke.clsapi_php();
return "";
}
/**
 * Signs out. The result is always True, and the session file is deleted whatever the route close
 * returned.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  close() throws Exception{
ResumableSub_Close rsub = new ResumableSub_Close(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Close extends BA.ResumableSub {
public ResumableSub_Close(b4x.duke.clsaccesos parent) {
this.parent = parent;
}
b4x.duke.clsaccesos parent;
boolean _ok = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
// Suspends until the main page's route close completes; case 1 resumes with its Boolean result.
parent.__c.WaitFor("complete", ba, this, parent.pageManager._mainpage()._rutas._close());
this.state = 1;
return;
case 1:
this.state = -1;
_ok = (Boolean) result[0];
;
// Removing the file makes hasSavedSession false, and the getters return empty strings from then
// on.
parent.__c.File.Delete(parent.jsonStore._filesdir(),parent._file_acceso);
if (true) {
this.state = -1;
parent.__c.ReturnFromResumableSub(this,parent.__c.True);return;};
if (true) break;

            }
        }
    }
}
/**
 * Requests the user's menu. The credentials and cod_user are read from the session file, so a
 * login is needed first.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  downloadMenu() throws Exception{
ResumableSub_dwMenu rsub = new ResumableSub_dwMenu(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_dwMenu extends BA.ResumableSub {
public ResumableSub_dwMenu(b4x.duke.clsaccesos parent) {
this.parent = parent;
}
b4x.duke.clsaccesos parent;
anywheresoftware.b4a.objects.collections.Map _mpdata = null;
anywheresoftware.b4a.objects.collections.Map _paramet = null;
Map _mpr = null;
List _dataresult = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_mpdata = new anywheresoftware.b4a.objects.collections.Map();
_mpdata.Initialize();
_mpdata.Put((Object)("class"),(Object)("accesos"));
_mpdata.Put((Object)("function"),(Object)("menu"));
_paramet = new anywheresoftware.b4a.objects.collections.Map();
_paramet.Initialize();
// If the file is missing, each of these getters returns an empty string, and those empty values
// are sent.
_paramet.Put((Object)("correo"),(Object)(parent.getCorreo()));
_paramet.Put((Object)("pass"),(Object)(parent.getPass()));
_paramet.Put((Object)("cod_user"),(Object)(parent._getcod_user()));
_mpdata.Put((Object)("parametros"),(Object)(_paramet.getObject()));
parent.__c.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
this.state = 5;
return;
case 5:
this.state = 1;
_mpr = (Map) result[0];
;
if (true) break;

case 1:
this.state = 4;
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 3;
;}if (true) break;

case 3:
this.state = 4;
if (true) {
parent.__c.ReturnFromResumableSub(this,parent.jsonStore._errorresult(BA.ObjectToString(_mpr.Get((Object)("msj")))));return;};
 if (true) break;

case 4:
this.state = -1;
_dataresult = new List();
_dataresult = parent.jsonStore._decodelist(BA.ObjectToString(_mpr.Get((Object)("dataResult"))),parent.__c.True);
if (true) {
this.state = -1;
// Wraps the decoded list as {err: false, dataResult: list}, the same err key the failure path's
// API response uses.
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[]{(Object)("err"),(Object)(parent.__c.False),(Object)("dataResult"),(Object)(_dataresult.getObject())}));return;};
if (true) break;

            }
        }
    }
}
/**
 * Like every getter below, re-reads and decodes the whole session file on each call and returns ""
 * if the file is absent.
 */
public String  _getcod_dk() throws Exception{
String _cod_dk = "";
anywheresoftware.b4a.objects.collections.Map _data = null;
_cod_dk = "";
_data = new anywheresoftware.b4a.objects.collections.Map();
if (__c.Not(__c.File.Exists(jsonStore._filesdir(),_file_acceso))) { 
if (true) return "";
 };
_cod_dk = BA.ObjectToString(jsonStore._decodemap(__c.File.ReadString(jsonStore._filesdir(),_file_acceso),__c.True).Get((Object)("cod_dk")));
if (true) return _cod_dk;
return "";
}
public String  _getcod_user() throws Exception{
String _cod_user = "";
anywheresoftware.b4a.objects.collections.Map _data = null;
_cod_user = "";
_data = new anywheresoftware.b4a.objects.collections.Map();
if (__c.Not(__c.File.Exists(jsonStore._filesdir(),_file_acceso))) { 
if (true) return "";
 };
_cod_user = BA.ObjectToString(jsonStore._decodemap(__c.File.ReadString(jsonStore._filesdir(),_file_acceso),__c.True).Get((Object)("cod_user")));
if (true) return _cod_user;
return "";
}
public String  getCorreo() throws Exception{
String _correo = "";
anywheresoftware.b4a.objects.collections.Map _data = null;
_correo = "";
_data = new anywheresoftware.b4a.objects.collections.Map();
if (__c.Not(__c.File.Exists(jsonStore._filesdir(),_file_acceso))) { 
if (true) return "";
 };
_correo = BA.ObjectToString(jsonStore._decodemap(__c.File.ReadString(jsonStore._filesdir(),_file_acceso),__c.True).Get((Object)("correo")));
if (true) return _correo;
return "";
}
public String  _getnom_em() throws Exception{
String _nom_em = "";
anywheresoftware.b4a.objects.collections.Map _data = null;
_nom_em = "";
_data = new anywheresoftware.b4a.objects.collections.Map();
if (__c.Not(__c.File.Exists(jsonStore._filesdir(),_file_acceso))) { 
if (true) return "";
 };
_nom_em = BA.ObjectToString(jsonStore._decodemap(__c.File.ReadString(jsonStore._filesdir(),_file_acceso),__c.True).Get((Object)("nom_em")));
if (true) return _nom_em;
return "";
}
public String  getPass() throws Exception{
String _pass = "";
anywheresoftware.b4a.objects.collections.Map _data = null;
_pass = "";
_data = new anywheresoftware.b4a.objects.collections.Map();
if (__c.Not(__c.File.Exists(jsonStore._filesdir(),_file_acceso))) { 
if (true) return "";
 };
_pass = BA.ObjectToString(jsonStore._decodemap(__c.File.ReadString(jsonStore._filesdir(),_file_acceso),__c.True).Get((Object)("pass")));
if (true) return _pass;
return "";
}
/**
 * Converts rango to int before comparing: 1 or 1.0 gives "Admin", and 2 gives "Básico"; a missing
 * file gives "".
 */
public String  getRank() throws Exception{
String _rank = "";
anywheresoftware.b4a.objects.collections.Map _data = null;
_rank = "";
_data = new anywheresoftware.b4a.objects.collections.Map();
if (__c.Not(__c.File.Exists(jsonStore._filesdir(),_file_acceso))) { 
if (true) return "";
 };
// Rank 1 is the administrator; any other value is a basic user
if ((int)(BA.ObjectToNumber(jsonStore._decodemap(__c.File.ReadString(jsonStore._filesdir(),_file_acceso),__c.True).Get((Object)("rango"))))==1) { 
if (true) return "Admin";
 }else {
if (true) return "Básico";
 };
return "";
}
/**
 * Only checks that the file exists, without checking what it contains.
 */
public boolean  hasSavedSession() throws Exception{
if (__c.Not(__c.File.Exists(jsonStore._filesdir(),_file_acceso))) { 
if (true) return __c.False;
 }else {
if (true) return __c.True;
 };
return false;
}
/**
 * Must be called before login, close or downloadMenu, since they rely on ba and _api_duke being
 * set here.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Reuses the API client held by the main page
_api_duke = pageManager._mainpage()._api_duke;
return "";
}
/**
 * Declares no subs by name, so every dynamic call gets SubNotFound after the sender is recorded.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
