/*
 * Exposes the remote API's "reportes" functions (report columns, cash movements, report lists,
 * chart data and the latest report) as asynchronous calls. Each public underscore method starts a
 * resumable state machine that builds a request map with "class", "function" and "parametros" (the
 * _accesos credentials plus call-specific values). The machine passes the map to
 * _api_duke._callapi, suspends until the returned sender raises "complete", then returns a map
 * with "err" and either "msj" or a decoded payload. All calls share _accesos and _api_duke, which
 * _initialize replaces with the main page's instances, so _initialize must run before any call.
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
 * Instances are driven by the B4X runtime through BA: subs are found by name in htSubs, and
 * callSub declines every direct dispatch.
 */
public class clsreport extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static cache of this class's subs by name, filled once by the first instance to initialize
     * and then handed to every later BA, so reflection over the class happens only once per
     * process.
     */
    public static HashMap<String, Method> htSubs;
    /**
     * Creates this instance's BA on first call only, then runs class globals; later calls reuse
     * the existing BA but still rerun the globals, which replaces _accesos and _api_duke with
     * fresh objects.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4x.duke", "b4x.duke.clsreport", this);
            // Only the first instance in the process pays for loadHtSubs; the result is kept in
            // the static field.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            // Assigned outside the inner check so a BA always points at the shared table,
            // including the one that just filled it.
            ba.htSubs = htSubs;
            
        }
        // In shell mode class_globals is invoked by reflection with a null argument; otherwise it
        // is raised as the "class_globals" event through the BA.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", b4x.duke.clsreport.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

/**
 * Common reference through which the resumable subs reach WaitFor, ReturnFromResumableSub,
 * createMap, LastException and the True/False constants.
 */
public Common __c = null;
/**
 * Supplies correo, pass, cod_user and cod_dk to every request; after _initialize it is the same
 * object the main page holds.
 */
public clsaccesos _accesos = null;
/**
 * Performs the network call; its _callapi result is the sender whose "complete" event each
 * resumable sub waits for.
 */
public clsapi_php _api_duke = null;
public dateutils _dateutils = null;
public cssutils _cssutils = null;
public main _main = null;
/**
 * Used to base64-encode the movement description in addMoviCaja and to decode every dataResult
 * payload into a Map or List.
 */
public base64 _base64 = null;
public fechas _fechas = null;
public main_mnu_rsg _main_mnu_rsg = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Starts addColum and runs it synchronously up to its first WaitFor, then returns a wrapper the
 * caller can wait on; the final Map ({err} only, no dataResult) arrives through
 * ReturnFromResumableSub.
 */
public Common.ResumableSubWrapper  _addcolum(String _cod_col) throws Exception{
ResumableSub_addColum rsub = new ResumableSub_addColum(this,_cod_col);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Empty body, so calling it directly has no effect; the resumable subs receive the "complete"
 * result through WaitFor, not through this method.
 */
public void  _complete(Map _mpr) throws Exception{
}
/**
 * Starts addMoviCaja; the caller's map must hold cod_ruta, cod_repor, tp, descrip and valor, and
 * the result carries a decoded Map under "dataResult".
 */
public Common.ResumableSubWrapper  _addmovicaja(Map _mpdato) throws Exception{
ResumableSub_addMoviCaja rsub = new ResumableSub_addMoviCaja(this,_mpdato);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Starts allColum; on success the result carries a decoded List under "dataResult".
 */
public Common.ResumableSubWrapper  _allcolum() throws Exception{
ResumableSub_allColum rsub = new ResumableSub_allColum(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Gives the two shared fields fresh objects; because innerInitialize runs this before _initialize
 * overwrites them, the main page's objects win, and reversing that order would leave these fresh
 * ones in place.
 */
public String  _class_globals() throws Exception{
_accesos = new clsaccesos();
_api_duke = new clsapi_php();
return "";
}
/**
 * Starts columGraficables, which sends only correo and pass; the result carries a decoded List.
 */
public Common.ResumableSubWrapper  _columgraficables() throws Exception{
ResumableSub_columGraficables rsub = new ResumableSub_columGraficables(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Starts Columnas, which calls the server function "ColumnasUser" and returns a decoded List.
 */
public Common.ResumableSubWrapper  _columnas() throws Exception{
ResumableSub_Columnas rsub = new ResumableSub_Columnas(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Starts delColum; like addColum it returns only {err} on success.
 */
public Common.ResumableSubWrapper  _delcolum(String _cod_col) throws Exception{
ResumableSub_delColum rsub = new ResumableSub_delColum(this,_cod_col);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Starts delMoviCaja; the caller's map values tp, cod_ruta, cod_repor, rowid and valor are
 * forwarded as given, and a decoded Map is returned.
 */
public Common.ResumableSubWrapper  _delmovicaja(Map _mpdato) throws Exception{
ResumableSub_delMoviCaja rsub = new ResumableSub_delMoviCaja(this,_mpdato);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Starts FilasMoviCaja; note that cod_dk here comes from the caller's map, not from _accesos.
 */
public Common.ResumableSubWrapper  _filasmovicaja(Map _mpdato) throws Exception{
ResumableSub_FilasMoviCaja rsub = new ResumableSub_FilasMoviCaja(this,_mpdato);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Starts GetMovimientosReportes with route, report code and type passed as separate arguments
 * instead of a map; returns a decoded List.
 */
public Common.ResumableSubWrapper  _getmovimientosreportes(String _cod_ruta,String _cod_repor,int _tp) throws Exception{
ResumableSub_GetMovimientosReportes rsub = new ResumableSub_GetMovimientosReportes(this,_cod_ruta,_cod_repor,_tp);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Must be called before any request method: it builds the BA and then swaps in the main page's
 * client and credentials, so all requests share that session.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// Shares the API client and the credentials of the main page
_api_duke = b4xpages._mainpage()._api_duke;
_accesos = b4xpages._mainpage()._accesos;
return "";
}
/**
 * Starts ReporteFrafico; on success the decoded Map is returned under the key "arr", not
 * "dataResult", so callers must read that key.
 */
public Common.ResumableSubWrapper  _reportefrafico(Map _mpdato) throws Exception{
ResumableSub_ReporteFrafico rsub = new ResumableSub_ReporteFrafico(this,_mpdato);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Starts Reportes; reads fecha1, fecha2 and cod_ruta from the caller's map and returns a decoded
 * List.
 */
public Common.ResumableSubWrapper  _reportes(Map _mpdato) throws Exception{
ResumableSub_Reportes rsub = new ResumableSub_Reportes(this,_mpdato);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Starts ultRepor for one route and returns a decoded Map.
 */
public Common.ResumableSubWrapper  _ultrepor(String _cod_ruta) throws Exception{
ResumableSub_ultRepor rsub = new ResumableSub_ultRepor(this,_cod_ruta);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender so Sender works inside the called sub, then returns SubNotFound for every
// name, leaving dispatch to the runtime's lookup through htSubs.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}

// Each resumable sub sends one request to the "reportes" API class and waits for its "complete" event.
public static class ResumableSub_addColum extends BA.ResumableSub {
/**
 * Owning clsreport instance, read for its credentials, API client and Common reference on every
 * resume.
 */
clsreport parent;
String _cod_col;
/**
 * Request envelope, its parametros map, and the server's reply map; kept as fields because they
 * must survive across the suspension at WaitFor.
 */
Map _mpdata = null;
Map _paramet = null;
Map _mpr = null;

public ResumableSub_addColum(clsreport parent,String _cod_col) {
this.parent = parent;
this._cod_col = _cod_col;
}

/**
 * Each call to resume runs states until one returns; the first run is from the wrapper method with
 * no result, the second from the "complete" event with the reply in result[0].
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{
// This sub has no try/catch and no catchState, so an exception while building the request or
// calling the API propagates out of resume rather than becoming an err map.
while (true) {
switch (state) {
// Reached only after a terminal state moves here; it finishes the sub with a null result.
case -1:
{
parent.__c.ReturnFromResumableSub(this,null);
return;
}
// Builds the request and suspends; state is first set to 1 but then to 5, so the reply always
// enters through state 5.
case 0:
{
state = 1;
_mpdata = new Map();
_mpdata.Initialize();
_mpdata.Put((Object)("class"),(Object)("reportes"));
_mpdata.Put((Object)("function"),(Object)("addColum"));
_paramet = new Map();
_paramet.Initialize();
_paramet.Put((Object)("correo"),(Object)(parent._accesos.getCorreo()));
_paramet.Put((Object)("pass"),(Object)(parent._accesos.getPass()));
_paramet.Put((Object)("cod_user"),(Object)(parent._accesos._getcod_user()));
_paramet.Put((Object)("cod_col"),(Object)(_cod_col));
_mpdata.Put((Object)("parametros"),(Object)(_paramet.getObject()));
// WaitFor registers this sub for the "complete" event of the object _callapi returns; the return
// below gives control back to the caller until that event fires.
parent.__c.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
state = 5;
return;
}
// Branches on the reply's "err" flag: true goes to 3 for the error map, anything else falls
// through to 4.
case 1:
state = 4;
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) {
state = 3;
}
continue;
// Returns {err: True, msj} with the server's own message; the state set before it is never used
// because nothing resumes the sub afterwards.
case 3:
{
state = 4;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),_mpr.Get((Object)("msj"))}));
return;
}
// Success returns only {err: False}; the reply's dataResult, if any, is not passed on.
case 4:
{
state = -1;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.False)}));
return;
}
// Entry point after the event: stores the reply Map from result[0], then checks it in state 1.
case 5:
state = 1;
// result[0] must be a Map; any other type makes this cast throw, and with no catch that exception
// leaves resume.
_mpr = (Map) result[0];
continue;
default:
continue;
}
}
}
}
/**
 * Adds a cash movement; its state layout (1 setup, 3 request, 11 reply, 4 check, 6 error, 7
 * success, 9 catch, 10 end) is shared by every resumable sub below except delColum and Reportes.
 */
public static class ResumableSub_addMoviCaja extends BA.ResumableSub {
clsreport parent;
Map _mpdato;
String _cod_ruta = "";
String _cod_repor = "";
/**
 * tp and valor are held as int, so numeric inputs are truncated: a valor of 1500.99 in the
 * caller's map is sent as 1500.
 */
int _tp = 0;
String _descrip = "";
int _valor = 0;
Map _mpdata = null;
Map _paramet = null;
Map _mpr = null;
Map _dataresult = null;

public ResumableSub_addMoviCaja(clsreport parent,Map _mpdato) {
this.parent = parent;
this._mpdato = _mpdato;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
// The outer loop with try lets an exception thrown in any state jump to catchState and keep
// running the machine instead of leaving resume.
try {
while (true) {
switch (state) {
case -1:
{
parent.__c.ReturnFromResumableSub(this,null);
return;
}
case 0:
state = 1;
continue;
// Enters the guarded region: the first assignment of 10 is immediately replaced by 3, and
// catchState 9 means exceptions from here on go to state 9.
case 1:
state = 10;
catchState = 9;
state = 3;
continue;
case 3:
{
state = 4;
catchState = 9;
// Values are read from the caller's map inside the guarded state, so a missing or non-numeric tp
// or valor lands in state 9 instead of propagating.
_cod_ruta = BA.ObjectToString(_mpdato.Get((Object)("cod_ruta")));
_cod_repor = BA.ObjectToString(_mpdato.Get((Object)("cod_repor")));
_tp = (int)(BA.ObjectToNumber(_mpdato.Get((Object)("tp"))));
// The description is base64-encoded before sending; the other values go as converted plain values.
_descrip = parent._base64.encode(BA.ObjectToString(_mpdato.Get((Object)("descrip"))));
_valor = (int)(BA.ObjectToNumber(_mpdato.Get((Object)("valor"))));
_mpdata = new Map();
_mpdata.Initialize();
_mpdata.Put((Object)("class"),(Object)("reportes"));
_mpdata.Put((Object)("function"),(Object)("addMoviCaja"));
_paramet = new Map();
_paramet.Initialize();
_paramet.Put((Object)("correo"),(Object)(parent._accesos.getCorreo()));
_paramet.Put((Object)("pass"),(Object)(parent._accesos.getPass()));
_paramet.Put((Object)("cod_dk"),(Object)(parent._accesos._getcod_dk()));
_paramet.Put((Object)("cod_ruta"),(Object)(_cod_ruta));
_paramet.Put((Object)("cod_repor"),(Object)(_cod_repor));
_paramet.Put((Object)("tp"),(Object)(_tp));
_paramet.Put((Object)("descrip"),(Object)(_descrip));
_paramet.Put((Object)("valor"),(Object)(_valor));
_mpdata.Put((Object)("parametros"),(Object)(_paramet.getObject()));
// Suspends until the API client raises "complete"; state 11 is where the reply arrives.
parent.__c.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
state = 11;
return;
}
// Also guarded by catchState 9, so a reply without a usable "err" value is reported through state
// 9.
case 4:
state = 7;
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) {
state = 6;
}
continue;
case 6:
{
state = 7;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),_mpr.Get((Object)("msj"))}));
return;
}
// Decodes the base64 dataResult string into a Map; a decode failure still hits catchState 9 and is
// returned as an error map.
case 7:
{
state = 10;
_dataresult = new Map();
_dataresult = parent._base64._decodemap(BA.ObjectToString(_mpr.Get((Object)("dataResult"))),parent.__c.True);
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.False),(Object)("dataResult"),(Object)(_dataresult.getObject())}));
return;
}
// Catch handler: clears catchState so a failure while building this error map is rethrown, then
// returns {err: True, msj} with a fixed prefix plus the exception message stored by
// setLastException.
case 9:
{
state = 10;
catchState = 0;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),(Object)("Servidor desconectado:\n\n"+parent.__c.SmartStringFormatter("",(Object)(parent.__c.LastException(ba).getMessage())))}));
return;
}
// Normal end of the guarded region: clears catchState and moves to -1, which finishes the sub with
// null.
case 10:
state = -1;
catchState = 0;
continue;
// Stores the reply and continues at the err check in state 4.
case 11:
state = 4;
_mpr = (Map) result[0];
continue;
default:
continue;
}
}
} catch (Exception e) {
// catchState 0 means no handler is active, so the exception leaves resume for the runtime.
if (catchState == 0) {
throw e;
}
// Stores the exception in the BA before looping back, so LastException in the handler state can
// read its message.
state = catchState;
ba.setLastException(e);
}
}
}
}
/**
 * Fetches all report columns for the user identified by _accesos; the reply's dataResult is
 * decoded as a List.
 */
public static class ResumableSub_allColum extends BA.ResumableSub {
clsreport parent;
Map _mpdata = null;
Map _paramet = null;
Map _mpr = null;
List _dataresult = null;

public ResumableSub_allColum(clsreport parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
while (true) {
switch (state) {
case -1:
{
parent.__c.ReturnFromResumableSub(this,null);
return;
}
case 0:
state = 1;
continue;
case 1:
state = 10;
catchState = 9;
state = 3;
continue;
case 3:
{
state = 4;
catchState = 9;
_mpdata = new Map();
_mpdata.Initialize();
_mpdata.Put((Object)("class"),(Object)("reportes"));
_mpdata.Put((Object)("function"),(Object)("allColum"));
_paramet = new Map();
_paramet.Initialize();
_paramet.Put((Object)("correo"),(Object)(parent._accesos.getCorreo()));
_paramet.Put((Object)("pass"),(Object)(parent._accesos.getPass()));
_paramet.Put((Object)("cod_user"),(Object)(parent._accesos._getcod_user()));
_mpdata.Put((Object)("parametros"),(Object)(_paramet.getObject()));
parent.__c.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
state = 11;
return;
}
case 4:
state = 7;
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) {
state = 6;
}
continue;
case 6:
{
state = 7;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),_mpr.Get((Object)("msj"))}));
return;
}
case 7:
{
state = 10;
_dataresult = new List();
// A List decode here: dataResult must hold a list, and a decode failure is caught by state 9 with
// the column download message.
_dataresult = parent._base64._decodelist(BA.ObjectToString(_mpr.Get((Object)("dataResult"))),parent.__c.True);
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.False),(Object)("dataResult"),(Object)(_dataresult.getObject())}));
return;
}
// Same catch pattern as addMoviCaja, differing only in the message prefix.
case 9:
{
state = 10;
catchState = 0;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),(Object)("La descarga de columnas fallo.\n\n"+parent.__c.SmartStringFormatter("",(Object)(parent.__c.LastException(ba).getMessage())))}));
return;
}
case 10:
state = -1;
catchState = 0;
continue;
case 11:
state = 4;
_mpr = (Map) result[0];
continue;
default:
continue;
}
}
} catch (Exception e) {
if (catchState == 0) {
throw e;
}
state = catchState;
ba.setLastException(e);
}
}
}
}
/**
 * Fetches the columns usable in charts; unlike the other column calls it sends no user or account
 * code.
 */
public static class ResumableSub_columGraficables extends BA.ResumableSub {
clsreport parent;
Map _mpdata = null;
Map _paramet = null;
Map _mpr = null;
List _dataresult = null;

public ResumableSub_columGraficables(clsreport parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
while (true) {
switch (state) {
case -1:
{
parent.__c.ReturnFromResumableSub(this,null);
return;
}
case 0:
state = 1;
continue;
case 1:
state = 10;
catchState = 9;
state = 3;
continue;
case 3:
{
state = 4;
catchState = 9;
_mpdata = new Map();
_mpdata.Initialize();
_mpdata.Put((Object)("class"),(Object)("reportes"));
_mpdata.Put((Object)("function"),(Object)("columGraficables"));
_paramet = new Map();
_paramet.Initialize();
// Only the two credential values are sent for this function.
_paramet.Put((Object)("correo"),(Object)(parent._accesos.getCorreo()));
_paramet.Put((Object)("pass"),(Object)(parent._accesos.getPass()));
_mpdata.Put((Object)("parametros"),(Object)(_paramet.getObject()));
parent.__c.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
state = 11;
return;
}
case 4:
state = 7;
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) {
state = 6;
}
continue;
case 6:
{
state = 7;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),_mpr.Get((Object)("msj"))}));
return;
}
case 7:
{
state = 10;
_dataresult = new List();
_dataresult = parent._base64._decodelist(BA.ObjectToString(_mpr.Get((Object)("dataResult"))),parent.__c.True);
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.False),(Object)("dataResult"),(Object)(_dataresult.getObject())}));
return;
}
case 9:
{
state = 10;
catchState = 0;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),(Object)("La descarga de columnas graficables fallo:\n\n"+parent.__c.SmartStringFormatter("",(Object)(parent.__c.LastException(ba).getMessage())))}));
return;
}
case 10:
state = -1;
catchState = 0;
continue;
case 11:
state = 4;
_mpr = (Map) result[0];
continue;
default:
continue;
}
}
} catch (Exception e) {
if (catchState == 0) {
throw e;
}
state = catchState;
ba.setLastException(e);
}
}
}
}
/**
 * Loads the column configuration for the user; the Java name differs from the server function it
 * calls.
 */
public static class ResumableSub_Columnas extends BA.ResumableSub {
clsreport parent;
Map _mpdata = null;
Map _paramet = null;
Map _mpr = null;
List _dataresult = null;

public ResumableSub_Columnas(clsreport parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
while (true) {
switch (state) {
case -1:
{
parent.__c.ReturnFromResumableSub(this,null);
return;
}
case 0:
state = 1;
continue;
case 1:
state = 10;
catchState = 9;
state = 3;
continue;
case 3:
{
state = 4;
catchState = 9;
_mpdata = new Map();
_mpdata.Initialize();
_mpdata.Put((Object)("class"),(Object)("reportes"));
// The server function is "ColumnasUser", not the Java class name.
_mpdata.Put((Object)("function"),(Object)("ColumnasUser"));
_paramet = new Map();
_paramet.Initialize();
_paramet.Put((Object)("correo"),(Object)(parent._accesos.getCorreo()));
_paramet.Put((Object)("pass"),(Object)(parent._accesos.getPass()));
_paramet.Put((Object)("cod_user"),(Object)(parent._accesos._getcod_user()));
_mpdata.Put((Object)("parametros"),(Object)(_paramet.getObject()));
parent.__c.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
state = 11;
return;
}
case 4:
state = 7;
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) {
state = 6;
}
continue;
case 6:
{
state = 7;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),_mpr.Get((Object)("msj"))}));
return;
}
case 7:
{
state = 10;
_dataresult = new List();
_dataresult = parent._base64._decodelist(BA.ObjectToString(_mpr.Get((Object)("dataResult"))),parent.__c.True);
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.False),(Object)("dataResult"),(Object)(_dataresult.getObject())}));
return;
}
case 9:
{
state = 10;
catchState = 0;
// The catch message includes a "Detalles" line before the exception text.
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),(Object)("La configuraci\u00f3n de columnas fallo.\n\nDetalles:\n"+parent.__c.SmartStringFormatter("",(Object)(parent.__c.LastException(ba).getMessage())))}));
return;
}
case 10:
state = -1;
catchState = 0;
continue;
case 11:
state = 4;
_mpr = (Map) result[0];
continue;
default:
continue;
}
}
} catch (Exception e) {
if (catchState == 0) {
throw e;
}
state = catchState;
ba.setLastException(e);
}
}
}
}
/**
 * Removes a column for the user; same two-pass layout as addColum, with reply entry in state 5 and
 * no exception handling, so failures propagate to the caller.
 */
public static class ResumableSub_delColum extends BA.ResumableSub {
clsreport parent;
String _cod_col;
Map _mpdata = null;
Map _paramet = null;
Map _mpr = null;

public ResumableSub_delColum(clsreport parent,String _cod_col) {
this.parent = parent;
this._cod_col = _cod_col;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
{
parent.__c.ReturnFromResumableSub(this,null);
return;
}
case 0:
{
state = 1;
_mpdata = new Map();
_mpdata.Initialize();
_mpdata.Put((Object)("class"),(Object)("reportes"));
_mpdata.Put((Object)("function"),(Object)("delColum"));
_paramet = new Map();
_paramet.Initialize();
_paramet.Put((Object)("correo"),(Object)(parent._accesos.getCorreo()));
_paramet.Put((Object)("pass"),(Object)(parent._accesos.getPass()));
_paramet.Put((Object)("cod_user"),(Object)(parent._accesos._getcod_user()));
_paramet.Put((Object)("cod_col"),(Object)(_cod_col));
_mpdata.Put((Object)("parametros"),(Object)(_paramet.getObject()));
parent.__c.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
state = 5;
return;
}
case 1:
state = 4;
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) {
state = 3;
}
continue;
case 3:
{
state = 4;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),_mpr.Get((Object)("msj"))}));
return;
}
case 4:
{
state = -1;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.False)}));
return;
}
case 5:
state = 1;
_mpr = (Map) result[0];
continue;
default:
continue;
}
}
}
}
/**
 * Deletes a cash movement, forwarding the caller's values unchanged (no int truncation, no base64)
 * and returning a decoded Map.
 */
public static class ResumableSub_delMoviCaja extends BA.ResumableSub {
clsreport parent;
Map _mpdato;
Map _mpdata = null;
Map _paramet = null;
Map _mpr = null;
Map _dataresult = null;

public ResumableSub_delMoviCaja(clsreport parent,Map _mpdato) {
this.parent = parent;
this._mpdato = _mpdato;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
while (true) {
switch (state) {
case -1:
{
parent.__c.ReturnFromResumableSub(this,null);
return;
}
case 0:
state = 1;
continue;
case 1:
state = 10;
catchState = 9;
state = 3;
continue;
case 3:
{
state = 4;
catchState = 9;
_mpdata = new Map();
_mpdata.Initialize();
_mpdata.Put((Object)("class"),(Object)("reportes"));
_mpdata.Put((Object)("function"),(Object)("delMoviCaja"));
_paramet = new Map();
_paramet.Initialize();
_paramet.Put((Object)("correo"),(Object)(parent._accesos.getCorreo()));
_paramet.Put((Object)("pass"),(Object)(parent._accesos.getPass()));
_paramet.Put((Object)("cod_dk"),(Object)(parent._accesos._getcod_dk()));
// Values are put exactly as Get returns them; a missing key puts null into parametros.
_paramet.Put((Object)("tp"),_mpdato.Get((Object)("tp")));
_paramet.Put((Object)("cod_ruta"),_mpdato.Get((Object)("cod_ruta")));
_paramet.Put((Object)("cod_repor"),_mpdato.Get((Object)("cod_repor")));
_paramet.Put((Object)("rowid"),_mpdato.Get((Object)("rowid")));
_paramet.Put((Object)("valor"),_mpdato.Get((Object)("valor")));
_mpdata.Put((Object)("parametros"),(Object)(_paramet.getObject()));
parent.__c.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
state = 11;
return;
}
case 4:
state = 7;
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) {
state = 6;
}
continue;
case 6:
{
state = 7;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),_mpr.Get((Object)("msj"))}));
return;
}
case 7:
{
state = 10;
_dataresult = new Map();
_dataresult = parent._base64._decodemap(BA.ObjectToString(_mpr.Get((Object)("dataResult"))),parent.__c.True);
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.False),(Object)("dataResult"),(Object)(_dataresult.getObject())}));
return;
}
case 9:
{
state = 10;
catchState = 0;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),(Object)("La funci\u00f3n FilasMoviCaja fallo:\n\n"+parent.__c.SmartStringFormatter("",(Object)(parent.__c.LastException(ba).getMessage())))}));
return;
}
case 10:
state = -1;
catchState = 0;
continue;
case 11:
state = 4;
_mpr = (Map) result[0];
continue;
default:
continue;
}
}
} catch (Exception e) {
if (catchState == 0) {
throw e;
}
state = catchState;
ba.setLastException(e);
}
}
}
}
/**
 * Fetches cash movement rows for a route and report, returning a decoded List.
 */
public static class ResumableSub_FilasMoviCaja extends BA.ResumableSub {
clsreport parent;
Map _mpdato;
Map _mpdata = null;
Map _paramet = null;
Map _mpr = null;
List _dataresult = null;

public ResumableSub_FilasMoviCaja(clsreport parent,Map _mpdato) {
this.parent = parent;
this._mpdato = _mpdato;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
while (true) {
switch (state) {
case -1:
{
parent.__c.ReturnFromResumableSub(this,null);
return;
}
case 0:
state = 1;
continue;
case 1:
state = 10;
catchState = 9;
state = 3;
continue;
case 3:
{
state = 4;
catchState = 9;
_mpdata = new Map();
_mpdata.Initialize();
_mpdata.Put((Object)("class"),(Object)("reportes"));
_mpdata.Put((Object)("function"),(Object)("FilasMoviCaja"));
_paramet = new Map();
_paramet.Initialize();
_paramet.Put((Object)("correo"),(Object)(parent._accesos.getCorreo()));
_paramet.Put((Object)("pass"),(Object)(parent._accesos.getPass()));
_paramet.Put((Object)("tp"),_mpdato.Get((Object)("tp")));
// Unlike the other movement calls, cod_dk is taken from the caller's map, so the caller chooses
// the account.
_paramet.Put((Object)("cod_dk"),_mpdato.Get((Object)("cod_dk")));
_paramet.Put((Object)("cod_ruta"),_mpdato.Get((Object)("cod_ruta")));
_paramet.Put((Object)("cod_repor"),_mpdato.Get((Object)("cod_repor")));
_mpdata.Put((Object)("parametros"),(Object)(_paramet.getObject()));
parent.__c.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
state = 11;
return;
}
case 4:
state = 7;
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) {
state = 6;
}
continue;
case 6:
{
state = 7;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),_mpr.Get((Object)("msj"))}));
return;
}
case 7:
{
state = 10;
_dataresult = new List();
_dataresult = parent._base64._decodelist(BA.ObjectToString(_mpr.Get((Object)("dataResult"))),parent.__c.True);
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.False),(Object)("dataResult"),(Object)(_dataresult.getObject())}));
return;
}
case 9:
{
state = 10;
catchState = 0;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),(Object)("La funci\u00f3n FilasMoviCaja fallo:\n\n"+parent.__c.SmartStringFormatter("",(Object)(parent.__c.LastException(ba).getMessage())))}));
return;
}
case 10:
state = -1;
catchState = 0;
continue;
case 11:
state = 4;
_mpr = (Map) result[0];
continue;
default:
continue;
}
}
} catch (Exception e) {
if (catchState == 0) {
throw e;
}
state = catchState;
ba.setLastException(e);
}
}
}
}
/**
 * Fetches the movements of one report; the route, report and type come from the constructor
 * arguments and cod_dk from _accesos.
 */
public static class ResumableSub_GetMovimientosReportes extends BA.ResumableSub {
clsreport parent;
String _cod_ruta;
String _cod_repor;
int _tp;
Map _mpdata = null;
Map _paramet = null;
Map _mpr = null;
List _dataresult = null;

public ResumableSub_GetMovimientosReportes(clsreport parent,String _cod_ruta,String _cod_repor,int _tp) {
this.parent = parent;
this._cod_ruta = _cod_ruta;
this._cod_repor = _cod_repor;
this._tp = _tp;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
while (true) {
switch (state) {
case -1:
{
parent.__c.ReturnFromResumableSub(this,null);
return;
}
case 0:
state = 1;
continue;
case 1:
state = 10;
catchState = 9;
state = 3;
continue;
case 3:
{
state = 4;
catchState = 9;
_mpdata = new Map();
_mpdata.Initialize();
_mpdata.Put((Object)("class"),(Object)("reportes"));
_mpdata.Put((Object)("function"),(Object)("GetMovimientosReportes"));
_paramet = new Map();
_paramet.Initialize();
_paramet.Put((Object)("correo"),(Object)(parent._accesos.getCorreo()));
_paramet.Put((Object)("pass"),(Object)(parent._accesos.getPass()));
// int _tp is put as a number, so the server receives the type exactly as passed to
// _getmovimientosreportes.
_paramet.Put((Object)("cod_dk"),(Object)(parent._accesos._getcod_dk()));
_paramet.Put((Object)("cod_ruta"),(Object)(_cod_ruta));
_paramet.Put((Object)("cod_repor"),(Object)(_cod_repor));
_paramet.Put((Object)("tp"),(Object)(_tp));
_mpdata.Put((Object)("parametros"),(Object)(_paramet.getObject()));
parent.__c.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
state = 11;
return;
}
case 4:
state = 7;
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) {
state = 6;
}
continue;
case 6:
{
state = 7;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),_mpr.Get((Object)("msj"))}));
return;
}
case 7:
{
state = 10;
_dataresult = new List();
_dataresult = parent._base64._decodelist(BA.ObjectToString(_mpr.Get((Object)("dataResult"))),parent.__c.True);
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.False),(Object)("dataResult"),(Object)(_dataresult.getObject())}));
return;
}
case 9:
{
state = 10;
catchState = 0;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),(Object)("Fallo la descarga de detalles.\n\n"+parent.__c.SmartStringFormatter("",(Object)(parent.__c.LastException(ba).getMessage())))}));
return;
}
case 10:
state = -1;
catchState = 0;
continue;
case 11:
state = 4;
_mpr = (Map) result[0];
continue;
default:
continue;
}
}
} catch (Exception e) {
if (catchState == 0) {
throw e;
}
state = catchState;
ba.setLastException(e);
}
}
}
}
/**
 * Requests chart data for one field over a date range; campo, fecha1 and fecha2 are passed through
 * from the caller's map.
 */
public static class ResumableSub_ReporteFrafico extends BA.ResumableSub {
clsreport parent;
Map _mpdato;
Map _mpdata = null;
Map _paramet = null;
Map _mpr = null;
Map _arr = null;

public ResumableSub_ReporteFrafico(clsreport parent,Map _mpdato) {
this.parent = parent;
this._mpdato = _mpdato;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
while (true) {
switch (state) {
case -1:
{
parent.__c.ReturnFromResumableSub(this,null);
return;
}
case 0:
state = 1;
continue;
case 1:
state = 10;
catchState = 9;
state = 3;
continue;
case 3:
{
state = 4;
catchState = 9;
_mpdata = new Map();
_mpdata.Initialize();
_mpdata.Put((Object)("class"),(Object)("reportes"));
_mpdata.Put((Object)("function"),(Object)("ReporteFrafico"));
_paramet = new Map();
_paramet.Initialize();
_paramet.Put((Object)("correo"),(Object)(parent._accesos.getCorreo()));
_paramet.Put((Object)("pass"),(Object)(parent._accesos.getPass()));
_paramet.Put((Object)("cod_dk"),(Object)(parent._accesos._getcod_dk()));
// Only cod_dk comes from _accesos; route, field and both dates come from the caller.
_paramet.Put((Object)("cod_ruta"),_mpdato.Get((Object)("cod_ruta")));
_paramet.Put((Object)("campo"),_mpdato.Get((Object)("campo")));
_paramet.Put((Object)("fecha1"),_mpdato.Get((Object)("fecha1")));
_paramet.Put((Object)("fecha2"),_mpdato.Get((Object)("fecha2")));
_mpdata.Put((Object)("parametros"),(Object)(_paramet.getObject()));
parent.__c.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
state = 11;
return;
}
case 4:
state = 7;
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) {
state = 6;
}
continue;
case 6:
{
state = 7;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),_mpr.Get((Object)("msj"))}));
return;
}
case 7:
{
state = 10;
// The decoded Map replaces the empty one at once, and is returned under "arr" rather than the
// "dataResult" key used elsewhere.
_arr = new Map();
_arr = parent._base64._decodemap(BA.ObjectToString(_mpr.Get((Object)("dataResult"))),parent.__c.True);
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.False),(Object)("arr"),(Object)(_arr.getObject())}));
return;
}
case 9:
{
state = 10;
catchState = 0;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),(Object)("La descarga de ReporteFrafico fallo:\n\n"+parent.__c.SmartStringFormatter("",(Object)(parent.__c.LastException(ba).getMessage())))}));
return;
}
case 10:
state = -1;
catchState = 0;
continue;
case 11:
state = 4;
_mpr = (Map) result[0];
continue;
default:
continue;
}
}
} catch (Exception e) {
if (catchState == 0) {
throw e;
}
state = catchState;
ba.setLastException(e);
}
}
}
}
/**
 * Lists reports between two dates for one route or all routes; it has extra states 4 to 6 for the
 * all flag, so its catch and end states are 13 and 14 and the reply enters at 15.
 */
public static class ResumableSub_Reportes extends BA.ResumableSub {
clsreport parent;
Map _mpdato;
String _fecha_desde = "";
String _fecha_hasta = "";
String _cod_ruta = "";
int _all = 0;
Map _mpdata = null;
Map _paramet = null;
Map _mpr = null;
List _dataresult = null;

public ResumableSub_Reportes(clsreport parent,Map _mpdato) {
this.parent = parent;
this._mpdato = _mpdato;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
while (true) {
switch (state) {
case -1:
{
parent.__c.ReturnFromResumableSub(this,null);
return;
}
case 0:
state = 1;
continue;
case 1:
// Same guard setup as the other subs, shifted: catchState 13 handles any exception from state 3
// onward.
state = 14;
catchState = 13;
state = 3;
continue;
case 3:
state = 4;
catchState = 13;
// The dates are sent as given under new names fecha_desde and fecha_hasta; all is reset to 0
// before the route check.
_fecha_desde = BA.ObjectToString(_mpdato.Get((Object)("fecha1")));
_fecha_hasta = BA.ObjectToString(_mpdato.Get((Object)("fecha2")));
_cod_ruta = BA.ObjectToString(_mpdato.Get((Object)("cod_ruta")));
_all = 0;
continue;
// Only the exact string "0" matches; for example "12" keeps all at 0 and "0" sets it to 1, while
// cod_ruta itself is sent unchanged in both cases.
case 4:
state = 7;
// Route code "0" requests the reports of all routes
if ((_cod_ruta).equals("0")) {
state = 6;
}
continue;
// Sets all to 1, then rejoins the common path in state 7.
case 6:
state = 7;
_all = 1;
continue;
case 7:
{
state = 8;
_mpdata = new Map();
_mpdata.Initialize();
_mpdata.Put((Object)("class"),(Object)("reportes"));
_mpdata.Put((Object)("function"),(Object)("getReportes"));
_paramet = new Map();
_paramet.Initialize();
_paramet.Put((Object)("correo"),(Object)(parent._accesos.getCorreo()));
_paramet.Put((Object)("pass"),(Object)(parent._accesos.getPass()));
_paramet.Put((Object)("cod_dk"),(Object)(parent._accesos._getcod_dk()));
_paramet.Put((Object)("cod_user"),(Object)(parent._accesos._getcod_user()));
_paramet.Put((Object)("cod_ruta"),(Object)(_cod_ruta));
_paramet.Put((Object)("all"),(Object)(_all));
_paramet.Put((Object)("fecha_desde"),(Object)(_fecha_desde));
_paramet.Put((Object)("fecha_hasta"),(Object)(_fecha_hasta));
_mpdata.Put((Object)("parametros"),(Object)(_paramet.getObject()));
parent.__c.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
state = 15;
return;
}
// Reply check; true err goes to 10, otherwise the list is decoded in 11.
case 8:
state = 11;
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) {
state = 10;
}
continue;
case 10:
{
state = 11;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),_mpr.Get((Object)("msj"))}));
return;
}
case 11:
{
state = 14;
_dataresult = new List();
_dataresult = parent._base64._decodelist(BA.ObjectToString(_mpr.Get((Object)("dataResult"))),parent.__c.True);
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.False),(Object)("dataResult"),(Object)(_dataresult.getObject())}));
return;
}
// Catch handler for this layout; resets catchState so further failures propagate.
case 13:
{
state = 14;
catchState = 0;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),(Object)("La descarga del reporte fallo:\n\nDetalles "+parent.__c.SmartStringFormatter("",(Object)(parent.__c.LastException(ba).getMessage())))}));
return;
}
case 14:
state = -1;
catchState = 0;
continue;
case 15:
state = 8;
_mpr = (Map) result[0];
continue;
default:
continue;
}
}
} catch (Exception e) {
if (catchState == 0) {
throw e;
}
state = catchState;
ba.setLastException(e);
}
}
}
}
/**
 * Fetches the latest report of one route for the account in _accesos and returns it as a decoded
 * Map.
 */
public static class ResumableSub_ultRepor extends BA.ResumableSub {
clsreport parent;
String _cod_ruta;
Map _mpdata = null;
Map _paramet = null;
Map _mpr = null;
Map _dataresult = null;

public ResumableSub_ultRepor(clsreport parent,String _cod_ruta) {
this.parent = parent;
this._cod_ruta = _cod_ruta;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
while (true) {
switch (state) {
case -1:
{
parent.__c.ReturnFromResumableSub(this,null);
return;
}
case 0:
state = 1;
continue;
case 1:
state = 10;
catchState = 9;
state = 3;
continue;
case 3:
{
state = 4;
catchState = 9;
_mpdata = new Map();
_mpdata.Initialize();
_mpdata.Put((Object)("class"),(Object)("reportes"));
_mpdata.Put((Object)("function"),(Object)("ultRepor"));
_paramet = new Map();
_paramet.Initialize();
_paramet.Put((Object)("correo"),(Object)(parent._accesos.getCorreo()));
_paramet.Put((Object)("pass"),(Object)(parent._accesos.getPass()));
_paramet.Put((Object)("cod_dk"),(Object)(parent._accesos._getcod_dk()));
_paramet.Put((Object)("cod_ruta"),(Object)(_cod_ruta));
_mpdata.Put((Object)("parametros"),(Object)(_paramet.getObject()));
parent.__c.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
state = 11;
return;
}
case 4:
state = 7;
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) {
state = 6;
}
continue;
case 6:
{
state = 7;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),_mpr.Get((Object)("msj"))}));
return;
}
case 7:
{
state = 10;
// Map decode: dataResult must hold an object, and a failure is returned through state 9 with the
// server connection message.
_dataresult = new Map();
_dataresult = parent._base64._decodemap(BA.ObjectToString(_mpr.Get((Object)("dataResult"))),parent.__c.True);
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.False),(Object)("dataResult"),(Object)(_dataresult.getObject())}));
return;
}
case 9:
{
state = 10;
catchState = 0;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),(Object)("Fallo la conexi\u00f3n con el servidor:\n\n"+parent.__c.SmartStringFormatter("",(Object)(parent.__c.LastException(ba).getMessage())))}));
return;
}
case 10:
state = -1;
catchState = 0;
continue;
case 11:
state = 4;
_mpr = (Map) result[0];
continue;
default:
continue;
}
}
} catch (Exception e) {
if (catchState == 0) {
throw e;
}
state = catchState;
ba.setLastException(e);
}
}
}
}
}
