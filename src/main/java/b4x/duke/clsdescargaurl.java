/*
 * Downloads a URL into a configured folder and file name through an httpjob, and reports progress
 * to a caller-supplied module and event while the job runs. Descargar is a resumable state machine
 * that checks that both the folder and the file name are set, then starts the job. It launches
 * TrackProgress with a shared one-element stop flag and waits for this job's jobdone event. It
 * then copies the response stream to disk and returns a Map whose "err" key tells success, with
 * "msj" holding the error text. TrackProgress first waits on FindTaskId, which polls the HTTP
 * service's task map for the job. It then sends bytes-so-far and total length every 100 ms until
 * Descargar sets the flag.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsdescargaurl extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares it; the first instance fills it through loadHtSubs and
     * later ones reuse it.
     */
    public static HashMap<String, Method> htSubs;
@SuppressWarnings("UnusedDeclaration")
public Common __c = null;
/**
 * Target of progress events. Each call to Descargar overwrites it and the event name, so a second
 * download on the same instance redirects the reports of the first.
 */
public Object _callbackmodule = null;
public String _callbackeventname = "";
/**
 * Must be non-empty before Descargar is called, as must the file name below, or Descargar returns
 * an error map without downloading.
 */
public String _carpeta_de_descarga = "";
public String _archivo_descargado = "";
public dateutils _dateutils = null;
public cssutils _cssutils = null;
public main _main = null;
public base64 _base64 = null;
public fechas _fechas = null;
public main_mnu_rsg _main_mnu_rsg = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

/**
 * The FxBA is created only once per instance, and class_globals then runs either by reflection in
 * shell mode or through raiseEvent2.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (this.ba == null) {
        this.ba = new FxBA("b4x.duke", "b4x.duke.clsdescargaurl", this);
        if (htSubs == null) {
            this.ba.loadHtSubs(getClass());
            htSubs = this.ba.htSubs;
        }
        this.ba.htSubs = htSubs;
    }
    if (BA.isShellModeRuntimeCheck(this.ba)) {
        getClass().getMethod("_class_globals", clsdescargaurl.class).invoke(this, new Object[] {null});
    } else {
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }
}

public String  _class_globals() throws Exception{
// The callback module is reset to a fresh Object rather than null.
_callbackmodule = new Object();
_callbackeventname = "";
_carpeta_de_descarga = "";
_archivo_descargado = "";
return "";
}

public Common.ResumableSubWrapper  _descargar(Object _module, String _eventname, String _url) throws Exception{
// resume runs at once, so the call proceeds synchronously up to the first wait or early return;
// callers Wait For the returned wrapper to get the result Map.
ResumableSub_Descargar rsub = new ResumableSub_Descargar(this, _module, _eventname, _url);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

public void  _complete(int _taskid) throws Exception{
}

public void  _jobdone(httpjob _job) throws Exception{
}

/**
 * Completes with the task id under which the HTTP service holds the job, or -1 if the stop flag is
 * set first.
 */
public Common.ResumableSubWrapper  _findtaskid(httpjob _job, boolean[] _stop) throws Exception{
ResumableSub_FindTaskId rsub = new ResumableSub_FindTaskId(this, _job, _stop);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}

public void  _trackprogress(httpjob _job, boolean[] _stop) throws Exception{
// Fire and forget: no wrapper is returned and nothing waits on this sub.
new ResumableSub_TrackProgress(this, _job, _stop).resume(ba, null);
}

public static class ResumableSub_Descargar extends BA.ResumableSub {
    public ResumableSub_Descargar(clsdescargaurl parent, Object module, String eventName, String _url) {
        this.parent = parent;
        this.module = module;
        this.eventName = eventName;
        this._url = _url;
    }
    clsdescargaurl parent;
    Object module;
    String eventName;
    String _url;
    File.OutputStreamWrapper _out = null;
    httpjob _job = null;
    boolean[] _stopflag = null;

    @Override
    public void resume(BA ba, Object[] result) throws Exception{

        // Each case sets the next state and breaks back into the loop, and a return suspends until
        // resume is called again; any exception jumps to catchState and is stored for
        // LastException.
        while (true) {
            try {
            switch (state) {
                case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
parent.__c.LogImpl("14718593","Descargando desde:",0);
parent.__c.LogImpl("14718594",_url,0);
if (true) break;

case 1:
this.state = 21;
// States 3 through 14 run under catchState 16, so any failure in validation, the download or the
// file copy lands in the error handler.
this.catchState = 16;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 16;
parent._callbackmodule = module;
parent._callbackeventname = eventName;
if (true) break;

case 4:
this.state = 7;
if (parent._carpeta_de_descarga.length()==0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {"err",parent.__c.True,"msj","Debes configurar una carpeta de descarga."}));
return;

case 7:
this.state = 10;
if (parent._archivo_descargado.length()==0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {"err",parent.__c.True,"msj","Debes configurar el nombre del archivo descargado."}));
return;

case 10:
this.state = 11;
_job = new httpjob();
_job._initialize(ba,"",parent);
// 30 minutes
_job._getrequest().setTimeout((int) ((parent.__c.DateTime.TicksPerMinute)*(30)));
_job._download(_url);
// single-element array so the progress tracker sees the change
_stopflag = new boolean[1];
_stopflag[0] = parent.__c.False;
// Tracking starts before the wait, so its loop can sleep and report while the download is in
// flight.
parent._trackprogress(_job,_stopflag);
// The job is the sender filter, so only this job's jobdone resumes the sub, entering state 23 with
// the job in result[0].
parent.__c.WaitFor("jobdone", ba, this, _job);
this.state = 23;
return;

case 23:
this.state = 11;
_job = (httpjob) result[0];
// Flipping the shared flag ends both the FindTaskId polling and the TrackProgress loop at their
// next check.
_stopflag[0] = parent.__c.True;
if (true) break;

case 11:
this.state = 14;
if (parent.__c.Not(_job._success)) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
_job._release();
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {"err",parent.__c.True,"msj","La clase DescargaUrl Fallo: "+parent.__c.SmartStringFormatter("",_job._errormessage)}));
return;

case 14:
this.state = 21;
_out = new File.OutputStreamWrapper();
// The nested finally blocks close the output even if the copy throws, and release the job even if
// opening the file throws; the exception still goes to state 16.
try {
_out = parent.__c.File.OpenOutput(parent._carpeta_de_descarga,parent._archivo_descargado,parent.__c.False);
try {
parent.__c.File.Copy2(_job._getinputstream().getObject(),_out.getObject());
} finally {
_out.Close();
}
} finally {
_job._release();
}
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {"err",parent.__c.False}));
return;

case 16:
this.state = 17;
// Clearing catchState means an exception inside the handler itself is rethrown instead of looping
// back here.
this.catchState = 0;
if (true) break;

case 17:
this.state = 20;
// A message containing "virus" in any letter case gets the antivirus advice; anything else gets
// the generic failure text in state 20.
if (parent.__c.LastException(ba).getMessage().toLowerCase().contains("virus")) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {"err",parent.__c.True,"msj","Su antivirus o Windows defender, están bloqueando la descarga. \nPor favor deshabilitar el antivirus mientras realizas esta descarga, luego vuelva activarlo."}));
return;

case 20:
this.state = 21;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {"err",parent.__c.True,"msj","La clase DescargaUrl Fallo: "+parent.__c.SmartStringFormatter("",parent.__c.LastException(ba).getMessage())}));
return;

case 21:
this.state = -1;
this.catchState = 0;
if (true) break;

default:
if (true) break;
            }
            } catch (Exception e) {
                // Outside a protected region the exception propagates to the caller.
                if (catchState == 0) {
                    throw e;
                }
                state = catchState;
                ba.setLastException(e);
            }
        }
    }
}

public static class ResumableSub_FindTaskId extends BA.ResumableSub {
    public ResumableSub_FindTaskId(clsdescargaurl parent,httpjob _job,boolean[] _stop) {
        this.parent = parent;
        this._job = _job;
        this._stop = _stop;
    }
    clsdescargaurl parent;
    httpjob _job;
    boolean[] _stop;
    Map _tasktojob = null;
    BA.IterableList _keys;
    int _keyindex;
    int _keycount;
    int _id = 0;

    @Override
    public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
// polls until the HTTP service has registered the job, or until the download has ended
this.state = 18;
// Once the flag is true the loop exits through state 18 and completes with -1.
if (_stop[0]==parent.__c.False) {
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Waits 30 ms before each scan of the service's map.
parent.__c.Sleep(ba,this,30);
this.state = 19;
return;

case 19:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
// An uninitialized map sends control back to state 1, so the stop check and the sleep repeat.
if (parent._httputils2service._jobsbytaskid.IsInitialized()==parent.__c.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
this.state = 1;
if (true) break;

case 9:
this.state = 10;
_tasktojob = new Map();
// The freshly built Map is replaced by the service's own map, so the scan reads the live registry.
_tasktojob = parent._httputils2service._jobsbytaskid;
if (true) break;

case 10:
this.state = 17;
_keys = _tasktojob.Keys();
_keyindex = 0;
_keycount = _keys.getSize();
this.state = 20;
if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 16;
// Each key is converted to int and its job compared with equals; the first match completes the sub
// with that id.
if (_tasktojob.Get(_id).equals(_job)) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
parent.__c.ReturnFromResumableSub(this,_id);
return;

case 16:
this.state = 21;
if (true) break;

case 17:
// No match on this pass, so polling starts again from the stop check.
this.state = 1;
if (true) break;

case 18:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,-1);
return;

case 20:
this.state = 17;
if (_keyindex < _keycount) {
this.state = 12;
_id = (int) (BA.ObjectToNumber(_keys.Get(_keyindex)));}
if (true) break;

case 21:
this.state = 20;
_keyindex++;
if (true) break;

default:
if (true) break;
            }
        }
    }
}

public static class ResumableSub_TrackProgress extends BA.ResumableSub {
    public ResumableSub_TrackProgress(clsdescargaurl parent,httpjob _job,boolean[] _stop) {
        this.parent = parent;
        this._job = _job;
        this._stop = _stop;
    }
    clsdescargaurl parent;
    httpjob _job;
    boolean[] _stop;
    int _taskid;
    long _totallength = 0L;
    long _size = 0L;

    @Override
    public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
// the task id is looked up here, so the download already waits for its JobDone meanwhile
parent.__c.WaitFor("complete", ba, this, parent._findtaskid(_job,_stop));
this.state = 10;
return;

case 10:
this.state = 1;
_taskid = (Integer) result[0];
if (true) break;

case 1:
this.state = 8;
if (_stop[0]==parent.__c.False) {
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
// Until the response is initialized no event fires, but the loop still sleeps and rechecks.
if (_job._response.IsInitialized()) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_totallength = _job._response.getContentLength();
// bytes written so far to the service's temporary file for this task
_size = parent.__c.File.Size(parent._httputils2service._downloaddirectory,BA.NumberToString(_taskid));
// The event is queued rather than called directly, receiving (bytes written, content length), e.g.
// (524288, 1048576) halfway through a 1 MB file.
parent.__c.CallSubDelayed3(ba,parent._callbackmodule,parent._callbackeventname,_size,_totallength);
if (true) break;

case 7:
this.state = 1;
// Reports are spaced at least 100 ms apart.
parent.__c.Sleep(ba,this,100);
this.state = 9;
return;

case 9:
this.state = 1;
if (true) break;

case 8:
// Ends without ReturnFromResumableSub, since no caller waits on this sub.
this.state = -1;
if (true) break;

default:
if (true) break;
            }
        }
    }
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is recorded, but no sub is dispatched here: every name yields SubNotFound.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
