/*
 * Sends POST requests to a PHP server whose base URL lives in a clsservidor object, and returns
 * each answer as a Map with an "err" flag. _initialize must run first: it sets up the runtime,
 * initializes the server object and caches _url_api as the base URL plus "/api.php". _callapi,
 * _version_notas and _checkserver each start a resumable state machine. Each machine posts a form
 * string, suspends until the "jobdone" event brings back the httpjob, then decodes the body with
 * base64._decodemap. Change the base URL through _setserverurl so that the cached _url_api stays
 * in step with it.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsapi_php extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * The sub table is static, so it is loaded by reflection once and then shared by every later
     * instance of the class.
     */
    public static HashMap<String, Method> htSubs;
    public Common __c = null;
    public clsservidor _server = null;
    /**
     * Cached endpoint for _callapi; only _initialize and _setserverurl rebuild it. If the server
     * URL is "srv", this holds "srv/api.php".
     */
    public String _url_api = "";
    /**
     * When true, _callapi logs the raw response and returns an error map instead of decoding the
     * body.
     */
    public boolean _test_mode = false;
    public dateutils _dateutils = null;
    public cssutils _cssutils = null;
    public main _main = null;
    public base64 _base64 = null;
    public fechas _fechas = null;
    public main_mnu_rsg _main_mnu_rsg = null;
    public b4xpages _pages = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

	/**
	 * Creates the FxBA only on the first call, so a second initialize keeps the same runtime. It
	 * then runs class_globals: by reflection in shell mode, otherwise by raising it as an event.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4x.duke", "b4x.duke.clsapi_php", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
			
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4x.duke.clsapi_php.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

        /////<summary>Clase para conectarse al servidor.</summary>
public String  _class_globals() throws Exception{
// The server object created here is not usable until _initialize calls its _initialize with the
// runtime.
_server = new clsservidor();
_url_api = "";
_test_mode = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public boolean  _gettestmode() throws Exception{
return _test_mode;
}
public String  _getserverurl() throws Exception{
return _server._getserverurl /*String*/ ();
}
public String  _geturl_codi() throws Exception{
// Unlike _url_api, this is built from the current server URL on every call, so it never goes
// stale.
return _server._getserverurl /*String*/ ()+"/condi.php";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// The runtime must exist before the server object is initialized with it, and _url_api is read
// only after the server may have set its URL.
innerInitialize(_ba);
_server._initialize /*String*/ (ba);
_url_api = _server._getserverurl /*String*/ ()+"/api.php";
return "";
}
public String  _settestmode(boolean _test) throws Exception{
_test_mode = _test;
return "";
}
public String  _setserverurl(String _url) throws Exception{
_server._setserverurl /*String*/ (_url);
// Rebuilds the cached endpoint. Changing the URL on _server directly would leave _url_api pointing
// at the old host.
_url_api = _server._getserverurl /*String*/ ()+"/api.php";
return "";
}
public Common.ResumableSubWrapper  _callapi(Map _data) throws Exception{
// The sub runs synchronously up to its first WaitFor; the caller gets the wrapper back at once and
// waits on it for the result map.
ResumableSub_Setup rsub = new ResumableSub_Setup(this,_data);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public void  _jobdone(httpjob _job) throws Exception{
}
public Common.ResumableSubWrapper  _version_notas() throws Exception{
ResumableSub_VERSION_NOTAS rsub = new ResumableSub_VERSION_NOTAS(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public Common.ResumableSubWrapper  _checkserver(String _urlace) throws Exception{
ResumableSub_VeryServ rsub = new ResumableSub_VeryServ(this,_urlace);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender but reports SubNotFound for every name, so no sub is dispatched through this
// delegate.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}

/**
 * Drives one _callapi request through numbered states. States 3 to 14 form the guarded region,
 * whose exceptions jump to handler state 16, and state 17 ends the sub.
 */
public static class ResumableSub_Setup extends BA.ResumableSub {
public ResumableSub_Setup(b4x.duke.clsapi_php parent,Map _mpdata) {
this.parent = parent;
this._mpdata = _mpdata;
}
b4x.duke.clsapi_php parent;
Map _mpdata;
String _data_json = "";
httpjob _http = null;
httpjob _post = null;
Map _m = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
continue;

case 1:
// State 17 is overwritten at once; only catchState 16, which arms the error handler, and the jump
// to 3 take effect.
this.state = 17;
this.catchState = 16;
this.state = 3;
continue;

case 3:
this.state = 4;
this.catchState = 16;
// Writes into the caller's own map, so after the call the map passed in also holds the
// DUKE_VERSION key.
_mpdata.Put((Object)("DUKE_VERSION"),(Object)(b4xpages._mainpage()._duke_version));
_data_json = base64._encodemap(_mpdata,anywheresoftware.b4a.keywords.Common.False);
_http = new httpjob();
_http._initialize /*String*/ (ba,"http",parent);
// 30 minutes
_http._getrequest().setTimeout((int) (Common.DateTime.TicksPerMinute*30L));
_http._poststring /*String*/ (parent._url_api,"data_json="+_data_json);
// Suspends the sub; the runtime resumes it at state 18 with the finished job in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_http));
this.state = 18;
return;

case 18:
this.state = 4;
_post = (httpjob) result[0];
continue;

case 4:
this.state = 7;
// The test-mode check comes before the success check, so even a failed request is logged and
// reported as an error in test mode.
if (parent._test_mode) { 
this.state = 6;
}
continue;

case 6:
// Test mode: dump the raw response to the log instead of decoding it
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("13538955","**********post.GetString****************",0);
anywheresoftware.b4a.keywords.Common.LogDebug("post.Success("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_post._success))+")");
anywheresoftware.b4a.keywords.Common.LogImpl("13538962",_post._getstring().replace("---",anywheresoftware.b4a.keywords.Common.CRLF),b4xpages._mainpage()._vari._getaccentcolor());
anywheresoftware.b4a.keywords.Common.LogImpl("13538963","****************************************",0);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),(Object)("La api, está en modo de pruebas, verifica la consola...")}));
return;

case 7:
this.state = 10;
// The failure message names the "class" and "function" entries of the request map in upper case,
// plus the job's error message.
if (anywheresoftware.b4a.keywords.Common.Not(_post._success)) { 
this.state = 9;
}
continue;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),(Object)("Ocurri\u00f3 un error en class "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",BA.ObjectToString(_mpdata.Get((Object)("class"))).toUpperCase())+", funci\u00f3n "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",BA.ObjectToString(_mpdata.Get((Object)("function"))).toUpperCase())+"\n\nDetalles1:\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_post._errormessage))}));
return;

case 10:
this.state = 11;
_m = new Map();
// The body is decoded with the flag false; the reply from api.php must use the matching encoding
// or decoding throws into state 16.
_m = base64._decodemap(_post._getstring(),anywheresoftware.b4a.keywords.Common.False);
continue;

case 11:
this.state = 14;
// Only a numeric state of 0 counts as a server-side error; any other number falls through to
// success.
if ((int)(BA.ObjectToNumber(_m.Get((Object)("state"))))==0) { 
this.state = 13;
}
continue;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),_m.Get((Object)("msj"))}));
return;

case 14:
this.state = 17;
// Success passes dataResult on as it came, without a second decode.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)("dataResult"),_m.Get((Object)("dataResult"))}));
return;

case 16:
this.state = 17;
// catchState is reset to 0 first, so an exception while building this message is rethrown to the
// caller and cannot loop back here.
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),(Object)("Ocurri\u00f3 un error en class "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",BA.ObjectToString(_mpdata.Get((Object)("class"))).toUpperCase())+", funci\u00f3n "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",BA.ObjectToString(_mpdata.Get((Object)("function"))).toUpperCase())+"\n\nDetalles2:\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()))}));
return;

case 17:
this.state = -1;
this.catchState = 0;
continue;

default:
continue;
                }
            }
        } catch (Exception e) {
            // catchState 0 means no handler is armed, so the exception escapes. Otherwise control
            // jumps to the handler state and the exception is stored for LastException.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}

/**
 * Fetches release notes by posting coordenada=get_notas_version to the base URL plus
 * "/config_server.php". The handler state here is 13.
 */
public static class ResumableSub_VERSION_NOTAS extends BA.ResumableSub {
public ResumableSub_VERSION_NOTAS(b4x.duke.clsapi_php parent) {
this.parent = parent;
}
b4x.duke.clsapi_php parent;
String _config_server_php = "";
String _url_api_ser2 = "";
httpjob _http = null;
httpjob _post = null;
Map _mpr = null;
Map _dataresult = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 14;
this.catchState = 13;
this.state = 3;
continue;

case 3:
this.state = 4;
this.catchState = 13;
_config_server_php = "/config_server.php";
// Reads the server URL at call time rather than using the cached _url_api, because this goes to a
// different script.
_url_api_ser2 = parent._server._getserverurl /*String*/ ()+_config_server_php;
_http = new httpjob();
_http._initialize /*String*/ (ba,"http",parent);
_http._poststring /*String*/ (_url_api_ser2,"coordenada=get_notas_version");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_http));
this.state = 15;
return;

case 15:
this.state = 4;
_post = (httpjob) result[0];
continue;

case 4:
this.state = 7;
if (anywheresoftware.b4a.keywords.Common.Not(_post._success)) { 
this.state = 6;
}
continue;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),(Object)("No se pudieron obtener las notas de la nueva versión, error1: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_post._errormessage))}));
return;

case 7:
this.state = 8;
_mpr = new Map();
// An outer reply without a numeric "state" of 0 is taken as success.
_mpr = base64._decodemap(_post._getstring(),anywheresoftware.b4a.keywords.Common.False);
continue;

case 8:
this.state = 11;
if ((int)(BA.ObjectToNumber(_mpr.Get((Object)("state"))))==0) { 
this.state = 10;
}
continue;

case 10:
this.state = 11;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),_mpr.Get((Object)("msj"))}));
return;

case 11:
// dataResult is itself encoded and gets decoded a second time
this.state = 14;
_dataresult = new Map();
// dataResult is itself an encoded string, decoded here a second time with the flag true. With that
// flag, a dataResult that is not in the expected encoding throws and ends in handler state 13.
_dataresult = base64._decodemap(BA.ObjectToString(_mpr.Get((Object)("dataResult"))),anywheresoftware.b4a.keywords.Common.True);
// Adds err=false into the decoded map so callers test the same key on success as on failure; any
// "err" key the server sent is overwritten.
_dataresult.Put((Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.False));
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _dataresult);
return;

case 13:
this.state = 14;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("msj"),(Object)("No se pudieron obtener las notas de la nueva versión: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()))}));
return;

case 14:
this.state = -1;
this.catchState = 0;
continue;

default:
continue;
                }
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}

/**
 * Checks that a server answers by posting coordenada=conect_serv. The result is err=false on
 * success, or err=true with state 1 (request failed), 2 (server returned state 0) or 3
 * (exception).
 */
public static class ResumableSub_VeryServ extends BA.ResumableSub {
public ResumableSub_VeryServ(b4x.duke.clsapi_php parent,String _url_api_ser) {
this.parent = parent;
this._url_api_ser = _url_api_ser;
}
b4x.duke.clsapi_php parent;
String _url_api_ser;
String _config_server_php = "";
String _url_api_ser2 = "";
httpjob _http = null;
httpjob _post = null;
Map _m = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 20;
this.catchState = 19;
this.state = 3;
continue;

case 3:
this.state = 4;
// Arms handler 19 before the url is read, so a null argument throws inside the guarded region and
// ends as state 3 rather than escaping.
this.catchState = 19;
_config_server_php = "/config_server.php";
_url_api_ser2 = "";
continue;

case 4:
// An empty url falls back to the configured server
this.state = 9;
// An empty argument tests the configured server; any other value is used as the base. For example,
// "x" gives "x/config_server.php".
if (_url_api_ser.length()==0) { 
this.state = 6;
}else {
this.state = 8;
}
continue;

case 6:
this.state = 9;
_url_api_ser2 = parent._server._getserverurl /*String*/ ()+_config_server_php;
continue;

case 8:
this.state = 9;
_url_api_ser2 = _url_api_ser+_config_server_php;
continue;

case 9:
this.state = 10;
_http = new httpjob();
_http._initialize /*String*/ (ba,"http",parent);
_http._poststring /*String*/ (_url_api_ser2,"coordenada=conect_serv");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_http));
this.state = 21;
return;

case 21:
this.state = 10;
_post = (httpjob) result[0];
continue;

case 10:
this.state = 13;
if (anywheresoftware.b4a.keywords.Common.Not(_post._success)) { 
this.state = 12;
}
continue;

case 12:
// state 1: the request failed
this.state = 13;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("state"),(Object)(1)}));
return;

case 13:
this.state = 14;
_m = new Map();
// A body that cannot be decoded throws here and is reported as state 3, not state 2.
_m = base64._decodemap(_post._getstring(),anywheresoftware.b4a.keywords.Common.False);
continue;

case 14:
this.state = 17;
if ((int)(BA.ObjectToNumber(_m.Get((Object)("state"))))==0) { 
this.state = 16;
}
continue;

case 16:
// state 2: the server answered with state 0
this.state = 17;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("state"),(Object)(2)}));
return;

case 17:
this.state = 20;
// The success map carries only the err key, with no state entry.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.False)}));
return;

case 19:
// state 3: an exception was thrown
this.state = 20;
this.catchState = 0;
// Resetting catchState to 0 means a second exception during this return is rethrown instead of
// handled again.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("err"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("state"),(Object)(3)}));
return;

case 20:
this.state = -1;
this.catchState = 0;
continue;

default:
continue;
                }
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
}
