/*
 * Builds a backup page that shows a Spanish HTML notice about keeping daily backup copies, fills a
 * route combo from the main page's route list and answers its buttons. The framework calls
 * _initialize first. It runs innerInitialize to set up the BA and the field defaults, then swaps
 * in the main page's shared helper. B4XPage_Created later loads the layout and fills the views,
 * and _showbackupdialog shows the page's native window modally. The download button only shows a
 * notice through the helper's message box and waits for its complete event, while the second
 * button closes the page.
 */
package b4x.duke;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class pgbackup extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance: the first instance fills it by reflection in
     * innerInitialize, and later instances copy the same map into their own BA, so the class is
     * scanned once.
     */
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("b4x.duke", "b4x.duke.pgbackup", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // In shell mode the field defaults are set by a reflective call to _class_globals;
        // otherwise the same sub is reached through the BA's event dispatch.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", b4x.duke.pgbackup.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pageview = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xuihelper = null;
public b4x.duke.clsvari _pagehelper = null;
public anywheresoftware.b4j.objects.JFX _jfx = null;
public String _title_page = "";
public anywheresoftware.b4a.objects.B4XViewWrapper _btn1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _btn2 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _btn3 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _lb1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pnl2 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _sombra = null;
public b4x.duke.combo _cbmrutas = null;
public anywheresoftware.b4j.objects.WebViewWrapper _infobackup = null;
public b4j.example.customlistview _listbackup = null;
public b4j.example.dateutils _dateutils = null;
public b4j.example.cssutils _cssutils = null;
public b4x.duke.main _main = null;
public b4x.duke.base64 _base64 = null;
public b4x.duke.fechas _dates = null;
public b4x.duke.main_mnu_rsg _main_mnu_rsg = null;
public b4x.duke.b4xpages _b4xpages = null;
public b4x.duke.b4xcollections _b4xcollections = null;
public b4x.duke.httputils2service _httputils2service = null;
public b4x.duke.xuiviewsutils _xuiviewsutils = null;
/**
 * Empty sub named after the complete event that the WaitFor in the download click waits on; the
 * waiting sub reads the int result itself.
 */
public void  _complete(int _msj_resul) throws Exception{
}
public String  _b4xpage_appear() throws Exception{
return "";
}
/**
 * The resumable sub finishes on its first resume, so the wrapper handed back already holds the
 * answer true for the close request.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4x.duke.pgbackup parent) {
this.parent = parent;
}
b4x.duke.pgbackup parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
// The loop runs one pass per state: it starts at 0, and the only path sets -1 before returning. A
// later resume at -1 would report null.
while (true) {
switch (state) {
case -1:{
parent.__c.ReturnFromResumableSub(this,null);return;}
case 0:{
//the page may always be closed
state = -1;
parent.__c.ReturnFromResumableSub(this,true);return;}
default:
continue;
}
}
}
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
String _htmlstring = "";
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _res = null;
Object _rec = null;
int _x = 0;
_pageview = _root1;
_pageview.LoadLayout("Form_Backup",ba);
_pagehelper._initialize(ba);
_pagehelper._setuppagewindow(this,_title_page);
// The notice is fixed text. It is passed with an empty first argument to _base64._buildhtmlpage,
// and the web view loads the returned string.
_htmlstring = (""+"<p>"+"\n"+"Es altamente recomendable que descargues copias de seguridad en este equipo todos los días, de esta forma Duke ofrece doble seguridad de tus datos."+"<br>"+"\n"+"</p>"+"\n"+"<ul>"+"\n"+"<li>Cuando pulsas el botón de descarga, se descarga la última copia de seguridad que subieron desde AnaLit1, de esta forma sus copias de seguridad estarán a salvo en este equipo y en la nube.</li>"+"\n"+"<br>"+"\n"+"<li>Los archivos de copias de seguridad, son archivos encriptados que solo puede leer AnaLit1, no puedes abrir estos archivos en este equipo, solo podrás descargarlos(diariamente) y subirlos en caso estrictamente necesario.</li>"+"\n"+"</ul>"+"");
_infobackup.LoadHtml(_base64._buildhtmlpage("",_htmlstring));
_res = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
// The route list arrives as an open result set from the main page's route helper; it replaces the
// new wrapper above and is closed after the loop.
_res = _b4xpages._mainpage()._rutas._listrutas();
_cbmrutas.setIconText(BA.ObjectToString(__c.Chr(61980)));
_cbmrutas.setTitle("Rutas");
// A blank entry with an empty map goes in first, so index 0 of the combo is always the empty
// choice.
_cbmrutas._addItem("",__c.createMap(new Object[] {}).getObject());
_x = (int)(0);
while (_res.NextRow()) {
// Each route adds its nom as the shown text and a map holding only cod_ruta as its value. _x
// counts the rows, so three routes give _x = 3 and the combo reads blank, the three names, then
// Todas.
_rec = (Object)(__c.createMap(new Object[] {(Object)("cod_ruta"),(Object)(_res.GetString("cod_ruta"))}).getObject());
_cbmrutas._addItem(_res.GetString("nom"),_rec);
_x = (int)(_x+1);
 }
;
_res.Close();
//the "all routes" entry only makes sense when there are routes
if (_x>0) { 
_cbmrutas._addItem("Todas",__c.createMap(new Object[] {}).getObject());
 };
return "";
}
public String  _btn2_click() throws Exception{
_b4xpages._closepage(this);
return "";
}
public void  _btn1_click() throws Exception{
ResumableSub_btn1_Click rsub = new ResumableSub_btn1_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn1_Click extends BA.ResumableSub {
public ResumableSub_btn1_Click(b4x.duke.pgbackup parent) {
this.parent = parent;
}
b4x.duke.pgbackup parent;
int _msj_resul = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:{
//the download is disabled for now, only a notice is shown
state = -1;
// WaitFor registers this sub for the complete event raised by the helper's message box. State 1
// then reads the int from result[0], and because state is already -1, the next pass returns.
parent.__c.WaitFor("complete", ba, this, parent._pagehelper._msgboxinfo("Funci\u00f3n desactivada.\nActivaremos esta funcionalidad, cuando todos nuestros usuarios est\u00e9n actualizados. "));
state = 1;
return;}
case 1:
state = -1;
_msj_resul = (Integer) result[0];
continue;
default:
continue;
}
}
}
}
/**
 * Creates an empty wrapper for each view field and sets the window title that B4XPage_Created
 * passes to the helper; _initialize replaces _pagehelper afterwards.
 */
public String  _class_globals() throws Exception{
_pageview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xuihelper = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_pagehelper = new b4x.duke.clsvari();
_jfx = new anywheresoftware.b4j.objects.JFX();
_pagehelper = new b4x.duke.clsvari();
_title_page = "Copias de Seguridad";
_btn1 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_btn2 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_btn3 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lb1 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnl2 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_sombra = new anywheresoftware.b4a.objects.B4XViewWrapper();
_cbmrutas = new b4x.duke.combo();
_infobackup = new anywheresoftware.b4j.objects.WebViewWrapper();
_listbackup = new b4j.example.customlistview();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
public Object  _initialize(BA _ba) throws Exception{
// innerInitialize has to come first, because it runs _class_globals, which would otherwise
// overwrite the shared helper assigned next with a fresh one.
innerInitialize(_ba);
//the page shares the helper of the main page
_pagehelper = _b4xpages._mainpage()._vari;
return this;
}
public String  _showbackupdialog() throws Exception{
// ShowAndWait on the native parent window means this call returns only after that window is
// closed.
_b4xpages._getnativeparent(this).ShowAndWait();
return "";
}
}
