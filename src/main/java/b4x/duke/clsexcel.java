/*
 * Asks a server to build Excel workbooks, then downloads each one and moves it into the user's
 * documents folder. loadClientes, loadMovimientos and loadResumen each post the parameter map to
 * their own PHP endpoint, which _initialize sets up. If the decoded reply has a nonzero "state",
 * they call downloadExcel, which writes the file into base64Util._filesdir() and then calls
 * moveFile. Each step is a resumable sub whose caller waits on "complete" for a Map: {"err": True,
 * "msj": text} on failure, or the moveFile map {"err": False, "carpeta", "file_name"} on success.
 * _initialize must run first, because it creates ba and fills the three endpoint URLs.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.FxBA;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsexcel extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares the sub table; it is loaded through reflection only once,
     * when the first instance initializes.
     */
    public static HashMap<String, Method> htSubs;
    public Common __c = null;
	public clsservidor servidor = null;
	/**
	 * The three endpoint URLs stay empty until _initialize builds them from the server URL.
	 */
	public String _url_excel_reportes = "";
	public String _url_excel_clientes = "";
	public String _url_excel_movimientos = "";
	public dateutils dateUtils = null;
	public cssutils cssUtils = null;
	public main _main = null;
	public base64 base64Util = null;
	public fechas fechas = null;
	public main_mnu_rsg _main_mnu_rsg = null;
	public b4xpages b4xPages = null;
	public b4xcollections b4xCollections = null;
	public httputils2service httpUtils = null;
	public xuiviewsutils xuiViewsUtils = null;

/**
 * Creates the FxBA only on the first call for this instance and reuses the cached htSubs after
 * that. It then runs _class_globals, either directly through reflection in shell mode or by
 * raising the "class_globals" event.
 */
private void innerInitialize(BA _ba) throws Exception{
	if (ba == null) {
		ba = new FxBA("b4x.duke", "b4x.duke.clsexcel", this);
		if (htSubs == null) {
			ba.loadHtSubs(this.getClass());
			htSubs = ba.htSubs;
		}
		ba.htSubs = htSubs;
	}
	if (BA.isShellModeRuntimeCheck(ba))
		this.getClass().getMethod("_class_globals", b4x.duke.clsexcel.class).invoke(this, new Object[] {null});
	else
		ba.raiseEvent2(null, true, "class_globals", false);
}

/**
 * Replaces servidor with a new, uninitialized clsservidor. That is why _initialize calls
 * innerInitialize before servidor._initialize; the other order would throw away the initialized
 * server object.
 */
public String  _class_globals() throws Exception{
servidor = new b4x.duke.clsservidor();
 _url_excel_reportes = "";
 _url_excel_clientes = "";
 _url_excel_movimientos = "";
return "";
}
/**
 * Runs the sub's state machine right away up to its first WaitFor and returns a wrapper that the
 * caller waits on with "complete" to get the result Map.
 */
public Common.ResumableSubWrapper  loadClientes(Map _paramet) throws Exception{
ResumableSub_Clientes rsub = new ResumableSub_Clientes(this,_paramet);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Suspended posting flow for the clients workbook. Local variables are fields so they survive
 * across resume calls, and state records where to continue when WaitFor calls resume again.
 */
public static class ResumableSub_Clientes extends BA.ResumableSub {
public ResumableSub_Clientes(b4x.duke.clsexcel parent,Map _paramet) {
this.parent = parent;
this._paramet = _paramet;
}
clsexcel parent;
Map _paramet;

String _json_post = "";
httpjob _http = null;
httpjob _post = null;
Map _mpr = null;
String _url_dw = "";
Map _mpr2 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into this loop; the method leaves only at a
    // WaitFor or after returning a result.
    while (true) {
        try {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 14;
this.catchState = 13;
// state 14 is overwritten at once; what matters is that catchState 13 sends any exception thrown
// in states 3 to 11 to the error case 13.
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 13;
// The encoded parameter map is sent as the form field "post" to _url_excel_clientes.
_json_post = parent.base64Util._encodemap(_paramet,parent.__c.False);
_http = new httpjob();
_http._initialize(ba,"http",parent);
// TicksPerMinute is 60000 ms, so the timeout is 30 × 60000 = 1,800,000 ms, or 30 minutes.
_http._getrequest().setTimeout((int) (30*parent.__c.DateTime.TicksPerMinute));
_http._poststring(parent._url_excel_clientes,"post="+_json_post);
// Suspends here; when the job raises "jobdone", resume is called again with the finished job in
// result[0], and execution continues at case 15.
parent.__c.WaitFor("jobdone", ba, this, (Object)(_http));
this.state = 15;
return;
case 15:
this.state = 4;
_post = (httpjob) result[0];
// The raw reply is logged with each "---" turned into a line break so it is easier to read.
parent.__c.LogImpl("14390920",_post._getstring().replace("---","\n"),0);
 if (true) break;

case 4:
this.state = 7;
// A failed HTTP job goes to case 6, which releases the job and returns an error map containing the
// job's error message.
if (parent.__c.Not(_post._success)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_post._release();
parent.__c.ReturnFromResumableSub(this, parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),(Object)("Excel Clientes fallo: "+parent.__c.SmartStringFormatter("",_post._errormessage))}));
return;

case 7:
this.state = 8;
_mpr = new Map();
// The reply is read as a string before _release, because the job cannot be used after it is
// released.
_mpr = parent.base64Util._decodemap(_post._getstring(),parent.__c.False);
_post._release();
 if (true) break;

case 8:
this.state = 11;
// A "state" of 0 in the server's reply means failure, and its "msj" is passed back to the caller.
// Any other number continues to the download.
if ((int) (BA.ObjectToNumber(_mpr.Get((Object)("state"))))==0) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
parent.__c.ReturnFromResumableSub(this, parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),(Object)("Excel Clientes fallo: "+parent.__c.SmartStringFormatter("",_mpr.Get((Object)("msj"))))}));
return;

case 11:
this.state = 14;
// The server leaves the generated workbook under /tem/<cod_dk>/<name_file>
_url_dw = parent.servidor._getserverurl()+"/tem/"+parent.__c.SmartStringFormatter("",_paramet.Get((Object)("cod_dk")))+"/"+parent.__c.SmartStringFormatter("",_paramet.Get((Object)("name_file")));
// Waits for downloadExcel, passing the /tem URL and name_file as the local file name.
parent.__c.WaitFor("complete", ba, this, (Object)(parent.downloadExcel(_url_dw,BA.ObjectToString(_paramet.Get((Object)("name_file"))))));
this.state = 16;
return;
case 16:
this.state = 14;
// The download's Map, whether a success or an error, is returned unchanged.
_mpr2 = (Map) result[0];
parent.__c.ReturnFromResumableSub(this, _mpr2);
return;

case 13:
this.state = 14;
// catchState is reset before the error map is built, so an exception in this case is rethrown
// instead of looping back here.
this.catchState = 0;
parent.__c.ReturnFromResumableSub(this, parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),(Object)("Un error en la librería, no permitió crear el libro de Excel:\n\n"+parent.__c.SmartStringFormatter("",parent.__c.LastException(ba).getMessage()))}));
return;

case 14:
this.state = -1;
this.catchState = 0;
 if (true) break;

            }
        }
        catch (Exception e) {
            // If no handler is active, the exception goes to the caller. Otherwise control jumps
            // to the handler case, and the exception is stored so LastException(ba) can read it
            // there.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
    
}
}
/**
 * Empty subs whose names match the "jobdone" and "complete" events that the WaitFor calls in this
 * class wait for.
 */
public void  _jobdone(httpjob _j) throws Exception{
}
public void  _complete(Map _mpr) throws Exception{
}
/**
 * Starts the download flow at once and returns a wrapper whose "complete" result is a Map from
 * moveFile or an error map.
 */
public Common.ResumableSubWrapper  downloadExcel(String _url,String _file_name) throws Exception{
ResumableSub_DescargarExcel rsub = new ResumableSub_DescargarExcel(this,_url,_file_name);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Downloads a URL into the local files folder, then waits for moveFile. There are two error texts:
 * "Fallo1" for a failed HTTP job and "Fallo2" for any exception.
 */
public static class ResumableSub_DescargarExcel extends BA.ResumableSub {
public ResumableSub_DescargarExcel(b4x.duke.clsexcel parent,String _url,String _file_name) {
this.parent = parent;
this._url = _url;
this._file_name = _file_name;
}
clsexcel parent;
String _url;
String _file_name;
httpjob _j = null;
File.OutputStreamWrapper _out = null;
Map _mpr2 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 12;
this.catchState = 11;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 11;
_j = new httpjob();
_j._initialize(ba,"",parent);
_j._getrequest().setTimeout((int) (30*parent.__c.DateTime.TicksPerMinute));
// A GET download with the same 30-minute timeout as the posting subs.
_j._download(_url);
parent.__c.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 13;
return;
case 13:
this.state = 4;
_j = (httpjob) result[0];
 if (true) break;

case 4:
this.state = 9;
// Success goes to case 6 to save the file; failure goes to case 8, which returns the job's error
// message.
if (_j._success) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
// Save the download to the local folder, then move it to the user's folder
_out = new File.OutputStreamWrapper();
// Append is False, so a file with the same name in _filesdir() is overwritten.
_out = parent.__c.File.OpenOutput(parent.base64Util._filesdir(),_file_name,parent.__c.False);
parent.__c.File.Copy2((java.io.InputStream)(_j._getinputstream().getObject()),(java.io.OutputStream)(_out.getObject()));
// The stream is closed before moveFile runs, so the copied file is complete.
_out.Close();
_j._release();
// moveFile runs to completion inside this call while catchState is still 11, so an exception from
// its file operations lands in case 11 here.
parent.__c.WaitFor("complete", ba, this, (Object)(parent.moveFile(_file_name)));
this.state = 14;
return;
case 14:
this.state = 9;
_mpr2 = (Map) result[0];
parent.__c.ReturnFromResumableSub(this, _mpr2);
return;

case 8:
this.state = 9;
parent.__c.ReturnFromResumableSub(this, parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),(Object)("DescargarExcel Fallo1: "+parent.__c.SmartStringFormatter("",_j._errormessage))}));
return;

case 9:
this.state = 12;
 if (true) break;

case 11:
this.state = 12;
this.catchState = 0;
parent.__c.ReturnFromResumableSub(this, parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),(Object)("DescargarExcel Fallo2: "+parent.__c.SmartStringFormatter("",parent.__c.LastException(ba).getMessage()))}));
return;

case 12:
this.state = -1;
this.catchState = 0;
 if (true) break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
    
}
}

public Common.ResumableSubWrapper  moveFile(String _file_name) throws Exception{
ResumableSub_MoverArchivo rsub = new ResumableSub_MoverArchivo(this,_file_name);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Has only case 0 and no try, so it finishes on its first resume; errors go to whichever sub
 * called moveFile.
 */
public static class ResumableSub_MoverArchivo extends BA.ResumableSub {
public ResumableSub_MoverArchivo(b4x.duke.clsexcel parent,String _file_name) {
this.parent = parent;
this._file_name = _file_name;
}
clsexcel parent;
String _file_name;
String _carpeta_user = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = -1;
_carpeta_user = "";
_carpeta_user = parent.getDefaultUserFolder();
// Copies first and deletes only afterwards, so if the copy throws, the local file is kept.
parent.__c.File.Copy(parent.base64Util._filesdir(),_file_name,_carpeta_user,_file_name);
parent.__c.File.Delete(parent.base64Util._filesdir(),_file_name);
// Success map: "carpeta" is the destination folder and "file_name" is the name the file was saved
// under.
parent.__c.ReturnFromResumableSub(this, parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.False),(Object)("carpeta"),(Object)(_carpeta_user),(Object)("file_name"),(Object)(_file_name)}));
return;

            }
        }
    
}
}

/**
 * Same flow as loadClientes, but it posts to _url_excel_movimientos and its messages begin with
 * "Excel Movimientos fallo".
 */
public Common.ResumableSubWrapper  loadMovimientos(Map _paramet) throws Exception{
ResumableSub_Movimientos rsub = new ResumableSub_Movimientos(this,_paramet);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Same state layout as ResumableSub_Clientes: a post, a check of the reply, then a wait on
 * downloadExcel.
 */
public static class ResumableSub_Movimientos extends BA.ResumableSub {
public ResumableSub_Movimientos(b4x.duke.clsexcel parent,Map _paramet) {
this.parent = parent;
this._paramet = _paramet;
}
clsexcel parent;
Map _paramet;

String _json_post = "";
httpjob _http = null;
httpjob _post = null;
Map _mpr = null;
String _url_dw = "";
Map _mpr2 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 14;
this.catchState = 13;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 13;
_json_post = parent.base64Util._encodemap(_paramet,parent.__c.False);
_http = new httpjob();
_http._initialize(ba,"http",parent);
_http._getrequest().setTimeout((int) (30*parent.__c.DateTime.TicksPerMinute));
// The only differences from the clients flow are this endpoint and the message texts.
_http._poststring(parent._url_excel_movimientos,"post="+_json_post);
parent.__c.WaitFor("jobdone", ba, this, (Object)(_http));
this.state = 15;
return;
case 15:
this.state = 4;
_post = (httpjob) result[0];
parent.__c.LogImpl("14456456",_post._getstring().replace("---","\n"),0);
 if (true) break;

case 4:
this.state = 7;
if (parent.__c.Not(_post._success)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_post._release();
parent.__c.ReturnFromResumableSub(this, parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),(Object)("Excel Movimientos fallo: "+parent.__c.SmartStringFormatter("",_post._errormessage))}));
return;

case 7:
this.state = 8;
_mpr = new Map();
_mpr = parent.base64Util._decodemap(_post._getstring(),parent.__c.False);
_post._release();
 if (true) break;

case 8:
this.state = 11;
if ((int) (BA.ObjectToNumber(_mpr.Get((Object)("state"))))==0) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
parent.__c.ReturnFromResumableSub(this, parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),(Object)("Excel Movimientos fallo: "+parent.__c.SmartStringFormatter("",_mpr.Get((Object)("msj"))))}));
return;

case 11:
this.state = 14;
// Same download path rule as the clients flow: server URL, "/tem/", cod_dk, then name_file.
_url_dw = parent.servidor._getserverurl()+"/tem/"+parent.__c.SmartStringFormatter("",_paramet.Get((Object)("cod_dk")))+"/"+parent.__c.SmartStringFormatter("",_paramet.Get((Object)("name_file")));
parent.__c.WaitFor("complete", ba, this, (Object)(parent.downloadExcel(_url_dw,BA.ObjectToString(_paramet.Get((Object)("name_file"))))));
this.state = 16;
return;
case 16:
this.state = 14;
_mpr2 = (Map) result[0];
parent.__c.ReturnFromResumableSub(this, _mpr2);
return;

case 13:
this.state = 14;
this.catchState = 0;
parent.__c.ReturnFromResumableSub(this, parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),(Object)("Un error en la librería, no permitió crear el libro de Excel:\n\n"+parent.__c.SmartStringFormatter("",parent.__c.LastException(ba).getMessage()))}));
return;

case 14:
this.state = -1;
this.catchState = 0;
 if (true) break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
    
}
}

/**
 * Order matters: innerInitialize creates ba and resets the globals, then servidor is initialized,
 * and only then is its URL read to build the endpoints.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
servidor._initialize(ba);
String _url_server = servidor._getserverurl();
// Each endpoint is the server URL with a fixed PHP script name appended, for example the server
// URL plus "/excel_reportes.php".
_url_excel_reportes = _url_server + "/excel_reportes.php";
_url_excel_clientes = _url_server + "/excel_clientes.php";
_url_excel_movimientos = _url_server + "/excel_movimientos.php";
return "";
}
/**
 * Stores the sender and returns SubNotFound for every sub name.
 */
public Object  callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}

// Returns the user's default documents folder, or "C:\" if it cannot be resolved
public String getDefaultUserFolder() throws Exception{
// Uses JavaObject reflection to call
// FileSystemView.getFileSystemView().getDefaultDirectory().getPath(). Any exception is stored as
// the last exception before the fallback is returned.
try {
JavaObject _jo = new JavaObject();
JavaObject _fsv = new JavaObject();
JavaObject _jof = new JavaObject();
_fsv = _jo.InitializeStatic("javax.swing.filechooser.FileSystemView");
_jof = (JavaObject) AbsObjectWrapper.ConvertToWrapper(_jof, _fsv.RunMethod("getFileSystemView",(Object[])(__c.Null)));
_jof = _jof.RunMethodJO("getDefaultDirectory",(Object[])(__c.Null));
return BA.ObjectToString(_jof.RunMethod("getPath",(Object[])(__c.Null)));
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
return "C:\\";
 }
}
/**
 * Same flow as loadClientes, but it posts to _url_excel_reportes and its messages begin with
 * "Excel Resumen fallo".
 */
public Common.ResumableSubWrapper  loadResumen(Map _paramet) throws Exception{
ResumableSub_Resumen rsub = new ResumableSub_Resumen(this,_paramet);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Same states as the clients flow, except that state 15 only takes the job and does not log the
 * reply.
 */
public static class ResumableSub_Resumen extends BA.ResumableSub {
public ResumableSub_Resumen(b4x.duke.clsexcel parent,Map _paramet) {
this.parent = parent;
this._paramet = _paramet;
}
clsexcel parent;
Map _paramet;

String _json_post = "";
httpjob _http = null;
httpjob _post = null;
Map _mpr = null;
String _url_dw = "";
Map _mpr2 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 14;
this.catchState = 13;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 13;
_json_post = parent.base64Util._encodemap(_paramet,parent.__c.False);
_http = new httpjob();
_http._initialize(ba,"http",parent);
_http._getrequest().setTimeout((int) (30*parent.__c.DateTime.TicksPerMinute));
// The summary workbook is requested from the reports endpoint, not from a separate summary URL.
_http._poststring(parent._url_excel_reportes,"post="+_json_post);
parent.__c.WaitFor("jobdone", ba, this, (Object)(_http));
this.state = 15;
return;
case 15:
this.state = 4;
_post = (httpjob) result[0];
 if (true) break;

case 4:
this.state = 7;
if (parent.__c.Not(_post._success)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_post._release();
parent.__c.ReturnFromResumableSub(this, parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),(Object)("Excel Resumen fallo: "+parent.__c.SmartStringFormatter("",_post._errormessage))}));
return;

case 7:
this.state = 8;
_mpr = new Map();
_mpr = parent.base64Util._decodemap(_post._getstring(),parent.__c.False);
_post._release();
 if (true) break;

case 8:
this.state = 11;
// A server "state" of 0 returns its "msj"; any other value goes on to download from
// /tem/<cod_dk>/<name_file>.
if ((int) (BA.ObjectToNumber(_mpr.Get((Object)("state"))))==0) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
parent.__c.ReturnFromResumableSub(this, parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),(Object)("Excel Resumen fallo: "+parent.__c.SmartStringFormatter("",_mpr.Get((Object)("msj"))))}));
return;

case 11:
this.state = 14;
_url_dw = parent.servidor._getserverurl()+"/tem/"+parent.__c.SmartStringFormatter("",_paramet.Get((Object)("cod_dk")))+"/"+parent.__c.SmartStringFormatter("",_paramet.Get((Object)("name_file")));
parent.__c.WaitFor("complete", ba, this, (Object)(parent.downloadExcel(_url_dw,BA.ObjectToString(_paramet.Get((Object)("name_file"))))));
this.state = 16;
return;
case 16:
this.state = 14;
_mpr2 = (Map) result[0];
parent.__c.ReturnFromResumableSub(this, _mpr2);
return;

case 13:
this.state = 14;
this.catchState = 0;
// The same library-error message as the other two loaders, with the recorded exception's text
// appended after a blank line.
parent.__c.ReturnFromResumableSub(this, parent.__c.createMap(new Object[] {(Object)("err"),(Object)(parent.__c.True),(Object)("msj"),(Object)("Un error en la librería, no permitió crear el libro de Excel:\n\n"+parent.__c.SmartStringFormatter("",parent.__c.LastException(ba).getMessage()))}));
return;

case 14:
this.state = -1;
this.catchState = 0;
 if (true) break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
    
}
}
}
