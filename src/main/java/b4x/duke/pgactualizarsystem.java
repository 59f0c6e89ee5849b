/*
 * Shows version notes, then downloads, unpacks and launches an installer package. When the page
 * appears or is shown as a dialog, _loadversionnotas fetches version data through the shared API
 * object, shows its NOTAS HTML and stores the rest of the map on _btn1's tag. _btn1_click later
 * reads URL and NOM_ZIP from that tag, chains _descargar and _descomprimirzip, and opens the
 * extracted .exe before exiting. Each asynchronous step is a resumable sub: a state machine whose
 * resume returns at every WaitFor and continues from the saved state when the awaited result
 * arrives. dialogShown decides whether closing the page only closes it or exits the application.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.WebViewWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import flm.b4a.archiver.ArchiverForB4A;

import java.lang.reflect.Method;
import java.util.HashMap;

public class pgactualizarsystem extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub lookup table shared by every instance; the first initialization builds it by reflection
     * and later instances reuse it.
     */
    public static HashMap<String, Method> htSubs;

public Common keywords = null;
public B4XViewWrapper pageView = null;
public B4XViewWrapper.XUI xui = null;
public clsvari variables = null;
public JFX jfx = null;
public clsprogressbar progressBar = null;
public String _title_page = "";
public clsbotones _btn1 = null;
public WebViewWrapper _info = null;
/**
 * Set only by _mostrardialogo; the close request closes the page when true and exits the
 * application when false.
 */
public boolean dialogShown = false;
public clsdescargaurl descargaUrl = null;
public LabelWrapper _lb1 = null;
public LabelWrapper _lb2 = null;
public anotherprogressbar _pg = null;
public B4XViewWrapper _pnlconten = null;
public B4XViewWrapper _pnlprogres = null;
public clsapi_php _api_duke = null;
public dateutils dateUtils = null;
public cssutils cssUtils = null;
public main _main = null;
public base64 base64 = null;
public fechas fechas = null;
public main_mnu_rsg _main_mnu_rsg = null;
public b4xpages pages = null;
public b4xcollections collections = null;
public httputils2service httpService = null;
public xuiviewsutils xuiViewsUtils = null;

    /**
     * Creates the BA context once per instance, then runs _class_globals, either directly by
     * reflection in shell mode or through the event system. This gives every field its default
     * object before _initialize replaces some of them.
     */
    private void innerInitialize(BA ba) throws Exception {
       if (this.ba == null) 
       {
           this.ba = new FxBA("b4x.duke", "b4x.duke.pgactualizarsystem", this);
           if (htSubs == null) 
           {
               this.ba.loadHtSubs(this.getClass());
               htSubs = this.ba.htSubs;
           }
           this.ba.htSubs = htSubs;
       }

       if (BA.isShellModeRuntimeCheck(this.ba)) 
       {
           this.getClass().getMethod("_class_globals", b4x.duke.pgactualizarsystem.class).invoke(this, new Object[] {null});
       }
       else
       {
           this.ba.raiseEvent2(null, true, "class_globals", false);
       }
    }

public String  _b4xpage_appear() throws Exception{
_loadversionnotas();
return "";
}
/**
 * Returns a wrapper around the running sub so callers can wait for its boolean: false after
 * closing a page shown as a dialog, and true after ExitApplication is called otherwise.
 */
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4x.duke.pgactualizarsystem parent) {
this.parent = parent;
}
b4x.duke.pgactualizarsystem parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

// Each case sets the next state and breaks to loop again; a return ends the sub with its result.
while (true) {
switch (state) {
case -1:
{
Common.ReturnFromResumableSub(this,null);return;}

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
if (parent.dialogShown) { 
this.state = 3;
;}else {
this.state = 5;
;}if (true) break;

case 3:
this.state = 6;
parent.pages._closepage(parent);
if (true) {
Common.ReturnFromResumableSub(this,false);return;};
 if (true) break;

case 5:
this.state = 6;
Common.ExitApplication();
if (true) break;

case 6:
this.state = -1;
if (true) {
Common.ReturnFromResumableSub(this,true);return;};
 if (true) break;
}
}
}
}
/**
 * Runs once the root view exists: it loads the layout, sets up the window with _title_page, resets
 * progress to 0 and clears both labels. It then starts _cleardescargas without waiting for it, so
 * leftover packages are removed while the page opens.
 */
public String  _b4xpage_created(B4XViewWrapper _root) throws Exception{
pageView = _root;
pageView.LoadLayout("Form_ActualizarSystem",ba);
variables._initialize(ba);
variables._setuppagewindow(this,_title_page);
_pg._setcolor(b4xpages._mainpage()._vari._getaccentcolor());
_pg._setprogress(0);
_lb1.setText("");
_lb2.setText("");
_cleardescargas();
return "";
}
public void  _btn1_click() throws Exception{
ResumableSub_btn1_Click rsub = new ResumableSub_btn1_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn1_Click extends BA.ResumableSub {
public ResumableSub_btn1_Click(b4x.duke.pgactualizarsystem parent) {
this.parent = parent;
}
b4x.duke.pgactualizarsystem parent;
Map _version_data = null;
String _nom_archivo = "";
String _url = "";
int _msj_resul = 0;
boolean _ok = false;
boolean _okwirrar = false;
String _archivo_exe = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
_version_data = new Map();
// The tag holds a java.util.Map only after _loadversionnotas has succeeded; without it the click
// does nothing.
if (!(parent._btn1.getTag() instanceof java.util.Map)) return;
_version_data = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) parent._btn1.getTag());
_nom_archivo = "";
_url = BA.ObjectToString(_version_data.Get((Object)("URL")));
if (true) break;

case 1:
this.state = 4;
// On Mac no package is downloaded: after the info box is dismissed the website opens and the sub
// ends.
if ((parent.variables._getoperatingsystem()).equals("Mac")) { 
this.state = 3;
;}if (true) break;

case 3:
this.state = 4;
Common.WaitFor("complete", ba, this, parent.variables._msgboxinfo("Para actualizar su sistema en Mac, vaya al sitio web y descarga el archivo actualizado."));
this.state = 13;
return;
case 13:
this.state = 4;
_msj_resul = (Integer) result[0];
parent.jfx.ShowExternalDocument("https://www.sitio.example");
if (true) return ;
 if (true) break;

case 4:
this.state = 5;
_nom_archivo = BA.ObjectToString(_version_data.Get((Object)("NOM_ZIP")));
// Waits for the download's boolean. False means _descargar has already shown its error and
// restored the panels, so the click just ends.
Common.WaitFor("complete", ba, this, parent._descargar(_nom_archivo,_url));
this.state = 14;
return;
case 14:
this.state = 5;
_ok = (Boolean) result[0];
if (true) break;

case 5:
this.state = 8;
if (Common.Not(_ok)) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
if (true) return ;
 if (true) break;

case 8:
this.state = 9;
// Labels and bar are updated before the wait so they show the extraction step while
// _descomprimirzip runs.
parent._lb1.setText("Extrayendo, espere...");
parent._lb2.setText("");
parent._pg._setprogress((int) (-1));
Common.WaitFor("complete", ba, this, parent._descomprimirzip(_nom_archivo));
this.state = 15;
return;
case 15:
this.state = 9;
_okwirrar = (Boolean) result[0];
if (true) break;

case 9:
this.state = 12;
if (Common.Not(_okwirrar)) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
// On failure the panels are swapped back so the button is reachable again; the downloaded zip
// stays in the files folder until the next _cleardescargas.
Common.WaitFor("complete", ba, this, parent.variables._msgboxerror("El archivo fue descargado, pero fue imposible extraer, al parecer tienes muy poca memoria física."));
this.state = 16;
return;
case 16:
this.state = 12;
_msj_resul = (Integer) result[0];
parent._pnlconten.SetVisibleAnimated(ba,(int) (300),true);
parent._pnlprogres.SetVisibleAnimated(ba,(int) (300),false);
if (true) return ;
 if (true) break;

case 12:
this.state = -1;
// The zip is deleted only after a successful extraction.
Common.File.Delete(parent.base64._filesdir(),_nom_archivo);
// The installer name comes from the zip name; for example, NOM_ZIP setup.zip gives setup.exe.
_archivo_exe = _nom_archivo.replace(".zip",".exe");
Common.WaitFor("complete", ba, this, parent.variables._msgboxinfo("A continuación el sistema sé cerrará y se iniciará la instalación de la nueva versión."));
this.state = 17;
return;
case 17:
this.state = -1;
_msj_resul = (Integer) result[0];
// The installer is opened through its file URI, then the sub sleeps 3000 ms before ExitApplication
// ends this program.
parent.jfx.ShowExternalDocument(Common.File.GetUri(parent.base64._filesdir(),_archivo_exe));
Common.Sleep(ba,this,(int) (3000));
this.state = 18;
return;
case 18:
this.state = -1;
Common.ExitApplication();
if (true) break;

            }
        }
    }
}
public void  _complete(int _msj_resul) throws Exception{
}

public String  _btn2_click() throws Exception{
b4xpages._closepage(this);
return "";
}
/**
 * Gives every field a fresh default. _initialize then replaces variables, progressBar and
 * _api_duke with the main page's instances, and _title_page is the text passed to the window
 * setup.
 */
public String  _class_globals() throws Exception{
pageView = new B4XViewWrapper();
xui = new B4XViewWrapper.XUI();
variables = new clsvari();
jfx = new JFX();
progressBar = new clsprogressbar();
_title_page = "Actualizar Sistema";
_btn1 = new clsbotones();
_info = new WebViewWrapper();
dialogShown = false;
descargaUrl = new clsdescargaurl();
_lb1 = new LabelWrapper();
_lb2 = new LabelWrapper();
_pg = new anotherprogressbar();
_pnlconten = new B4XViewWrapper();
_pnlprogres = new B4XViewWrapper();
_api_duke = new clsapi_php();
return "";
}
/**
 * Lists the files folder asynchronously and deletes every entry whose name is longer than four
 * characters and ends in exe or zip. For example, 'a.zip' (5 characters) ends in 'zip' and is
 * deleted. Any exception is logged in the error colour instead of propagating.
 */
public void  _cleardescargas() throws Exception{
ResumableSub_ClearDescargas rsub = new ResumableSub_ClearDescargas(this);
rsub.resume(ba, null);
}
public static class ResumableSub_ClearDescargas extends BA.ResumableSub {
public ResumableSub_ClearDescargas(b4x.duke.pgactualizarsystem parent) {
this.parent = parent;
}
b4x.duke.pgactualizarsystem parent;
boolean _success = false;
List _files = null;
String _f = "";
String _isexe = "";
String _iszip = "";
BA.IterableList group3;
int index3;
int groupLen3;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
try {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 22;
this.catchState = 21;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 21;
Common.WaitFor("complete", ba, this, Common.File.ListFilesAsync(ba,parent.base64._filesdir()));
this.state = 23;
return;
case 23:
this.state = 4;
_success = (Boolean) result[0];
_files = (List) result[1];
if (true) break;

case 4:
this.state = 19;
group3 = _files;
index3 = 0;
groupLen3 = group3.getSize();
this.state = 24;
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 18;
// The length test keeps substring in range for the last-three-character checks; the comparisons
// are case-sensitive, so 'A.EXE' is kept.
if (_f.length()>4) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_isexe = _f.substring(_f.length()-3,_f.length());
if (true) break;

case 10:
this.state = 13;
if (_isexe.equals("exe")) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
Common.File.Delete(parent.base64._filesdir(),_f);
 if (true) break;

case 13:
this.state = 14;
_iszip = _f.substring(_f.length()-3,_f.length());
if (true) break;

case 14:
this.state = 17;
if (_iszip.equals("zip")) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
Common.File.Delete(parent.base64._filesdir(),_f);
 if (true) break;

case 17:
this.state = 18;
 if (true) break;

case 18:
this.state = 25;
if (true) break;

case 19:
this.state = 22;
 if (true) break;

case 21:
this.state = 22;
this.catchState = 0;
Common.LogImpl("126411037","ClearDescarga Fallo. "+Common.SmartStringFormatter("",Common.LastException(ba).getMessage()),parent.variables._geterrorcolor());
if (true) break;

case 22:
this.state = -1;
this.catchState = 0;
 if (true) break;

case 24:
this.state = 19;
// Loop over the listed files: state 24 tests the index, states 6 to 18 handle one name, and state
// 25 advances and returns to 24.
if (index3 < groupLen3) {
this.state = 6;
_f = BA.ObjectToString(group3.Get(index3));}
if (true) break;

case 25:
this.state = 24;
index3++;
if (true) break;
            }
        }
        catch (Exception e) {
			// A catchState of 0 means no Try block is active, so the exception propagates.
			// Otherwise execution resumes at the catch state, with the exception recorded for
			// LastException.
			if (this.catchState == 0)
			    throw e;
			this.state = this.catchState;
			ba.setLastException(e);}
        }
    }
}
/**
 * Returns a wrapper whose awaited value is true when the download reports no error. It is false
 * after an error message or an exception, and in both false cases the content panel is shown again
 * and the progress panel hidden.
 */
public Common.ResumableSubWrapper  _descargar(String _archivo,String _url) throws Exception{
ResumableSub_Descargar rsub = new ResumableSub_Descargar(this,_archivo,_url);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Descargar extends BA.ResumableSub {
public ResumableSub_Descargar(b4x.duke.pgactualizarsystem parent,String _archivo,String _url) {
this.parent = parent;
this._archivo = _archivo;
this._url = _url;
}
b4x.duke.pgactualizarsystem parent;
String _archivo;
String _url;
String _os = "";
String _url2 = "";
Map _mpdwurl = null;
int _msj_resul = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
try {
switch (state) {
case -1:
{
Common.ReturnFromResumableSub(this,null);return;}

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
_os = "";
_url2 = "";
_os = "WINDOWS";
// The OS is always WINDOWS here, so a URL value U becomes U?os=WINDOWS.
_url2 = Common.SmartStringFormatter("",(Object)(_url))+"?os="+Common.SmartStringFormatter("",(Object)(_os));
parent._pnlconten.SetVisibleAnimated(ba,(int) (300),false);
parent._pnlprogres.SetVisibleAnimated(ba,(int) (300),true);
// The downloader is told the folder and file name before the call; it reports progress by raising
// DescargaUrl_Progress on this page, which _descargaurl_progress handles.
parent.descargaUrl._carpeta_de_descarga = parent.base64._filesdir();
parent.descargaUrl._archivo_descargado = _archivo;
parent._lb1.setText("Conectando, espere...");
parent._pg._setprogress((int) (-1));
Common.WaitFor("complete", ba, this, parent.descargaUrl._descargar(parent,"DescargaUrl_Progress",_url2));
this.state = 11;
return;
case 11:
this.state = 4;
_mpdwurl = (Map) result[0];
parent._pg._setprogress((int) (0));
if (true) break;

case 4:
this.state = 7;
// The result map's err flag selects the failure branch, whose message comes from msj.
if (BA.ObjectToBoolean(_mpdwurl.Get((Object)("err")))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.WaitFor("complete", ba, this, parent.variables._msgboxerror(BA.ObjectToString(_mpdwurl.Get((Object)("msj")))));
this.state = 12;
return;
case 12:
this.state = 7;
_msj_resul = (Integer) result[0];
parent._pnlconten.SetVisibleAnimated(ba,(int) (300),true);
parent._pnlprogres.SetVisibleAnimated(ba,(int) (300),false);
if (true) {
Common.ReturnFromResumableSub(this,false);return;};
 if (true) break;

case 7:
this.state = 10;
if (true) {
Common.ReturnFromResumableSub(this,true);return;};
 if (true) break;

// Reached when anything in the try states throws. catchState is cleared first, so an exception
// raised during the message box propagates instead of coming back here.
case 9:
this.state = 10;
this.catchState = 0;
Common.WaitFor("complete", ba, this, parent.variables._msgboxerror("La descarga de paquetes se interrumpió: "+Common.SmartStringFormatter("",Common.LastException(ba).getMessage())));
this.state = 13;
return;
case 13:
this.state = 10;
_msj_resul = (Integer) result[0];
parent._pnlconten.SetVisibleAnimated(ba,(int) (300),true);
parent._pnlprogres.SetVisibleAnimated(ba,(int) (300),false);
if (true) {
Common.ReturnFromResumableSub(this,false);return;};
 if (true) break;

case 10:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
        catch (Exception e) {
			if (this.catchState == 0)
			    throw e;
			this.state = this.catchState;
			ba.setLastException(e);}
        }
    }
}
/**
 * Non-numeric arguments count as 0. The percentage is rounded; for example, 512 of 2048 bytes
 * gives Round(51200/2048) = 25. The second label shows both sizes formatted by _formatfilesize.
 */
public String  _descargaurl_progress(Object _progress,Object _total) throws Exception{
float _dw = 0f;
float _dt = 0f;
_lb1.setText("Descargando, espere...");
_dw = (float) (0);
if (Common.IsNumber(BA.ObjectToString(_progress))) { 
_dw = (float) (BA.ObjectToNumber(_progress));
 };
_dt = (float) (0);
if (Common.IsNumber(BA.ObjectToString(_total))) { 
_dt = (float) (BA.ObjectToNumber(_total));
 };
_pg._setprogress((int) (Common.Round((_dw*100)/(double)_dt)));
_lb2.setText(Common.SmartStringFormatter("",(Object)(variables._formatfilesize(_dw)))+"/"+Common.SmartStringFormatter("",(Object)(variables._formatfilesize(_dt))));
return "";
}
/**
 * Unzips the named archive from the files folder into the same folder within the first state. It
 * returns true only when UnZip returned 1; any other value gives false.
 */
public Common.ResumableSubWrapper  _descomprimirzip(String _nom_archivo) throws Exception{
ResumableSub_DescomprimeZip rsub = new ResumableSub_DescomprimeZip(this,_nom_archivo);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_DescomprimeZip extends BA.ResumableSub {
public ResumableSub_DescomprimeZip(b4x.duke.pgactualizarsystem parent,String _nom_archivo) {
this.parent = parent;
this._nom_archivo = _nom_archivo;
}
b4x.duke.pgactualizarsystem parent;
String _nom_archivo;
ArchiverForB4A _wirrar = null;
String _carpeta = "";
int _state = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
{
Common.ReturnFromResumableSub(this,null);return;}

case 0:
this.state = 1;
_wirrar = new ArchiverForB4A();
_carpeta = parent.base64._filesdir();
_state = _wirrar.UnZip(ba,_carpeta,_nom_archivo,_carpeta,"WirrarExtractor");
if (true) break;

case 1:
this.state = 4;
if (Common.Not((_state==1))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) {
Common.ReturnFromResumableSub(this,false);return;};
 if (true) break;

case 4:
this.state = -1;
if (true) {
Common.ReturnFromResumableSub(this,true);return;};
if (true) break;

            }
        }
    }
}
/**
 * Marks the page as a dialog so the close request only closes it, starts loading the notes, then
 * blocks in ShowAndWait until the window closes. The load sub returns at its first wait, so it
 * finishes while the window is shown.
 */
public String  _mostrardialogo() throws Exception{
dialogShown = true;
_loadversionnotas();
b4xpages._getnativeparent(this).ShowAndWait();
return "";
}
/**
 * innerInitialize must run first because it runs _class_globals, which would otherwise overwrite
 * the shared instances taken from the main page here. descargaUrl stays this page's own object and
 * is initialized with this page's BA.
 */
public Object  _initialize(BA ba) throws Exception{
innerInitialize(ba);
variables = b4xpages._mainpage()._vari;
progressBar = b4xpages._mainpage()._progressbar;
descargaUrl._initialize(this.ba);
_api_duke = b4xpages._mainpage()._api_duke;
return this;
}
/**
 * The progress bar is closed before the err check, so it is hidden in both outcomes. On success,
 * the decoded version map's NOTAS HTML goes into the web view and is then removed, leaving keys
 * such as URL and NOM_ZIP on _btn1's tag for _btn1_click.
 */
public void  _loadversionnotas() throws Exception{
ResumableSub_NotasV rsub = new ResumableSub_NotasV(this);
rsub.resume(ba, null);
}
public static class ResumableSub_NotasV extends BA.ResumableSub {
public ResumableSub_NotasV(b4x.duke.pgactualizarsystem parent) {
this.parent = parent;
}
b4x.duke.pgactualizarsystem parent;
Map _mpr = null;
int _msj_resul = 0;
Map _version_data = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
parent.progressBar._start((Object)(parent.pageView.getObject()),"");
Common.WaitFor("complete", ba, this, parent._api_duke._version_notas());
this.state = 5;
return;
case 5:
this.state = 1;
_mpr = (Map) result[0];
parent.progressBar._close();
if (true) break;

case 1:
this.state = 4;
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.WaitFor("complete", ba, this, parent.variables._msgboxerror(BA.ObjectToString(_mpr.Get((Object)("msj")))));
this.state = 6;
return;
case 6:
this.state = 4;
_msj_resul = (Integer) result[0];
if (true) return ;
 if (true) break;

case 4:
this.state = -1;
_version_data = new Map();
_version_data = parent.base64._decodemap(BA.ObjectToString(_mpr.Get((Object)("version_data"))),true);
parent._info.LoadHtml(BA.ObjectToString(_version_data.Get((Object)("NOTAS"))));
_version_data.Remove((Object)("NOTAS"));
parent._btn1.setTag(_version_data.getObject());
if (true) break;

            }
        }
    }
}

/**
 * Only B4XPAGE_CREATED is dispatched directly, with the root view from args; any other name
 * returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
