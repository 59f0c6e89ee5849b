/*
 * Defines a B4X page for renaming. It shows a list of warnings as HTML in a web view and displays
 * the current name in a read-only float text field. The confirm button at present only shows an
 * alert and waits for it to close. _initialize replaces the setup and access helpers built by
 * _class_globals with the main page's shared instances, and _b4xpage_created depends on those, so
 * initialization must come first. Close requests resolve to true.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.WebViewWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class pgnomduke extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static method table shared across instances, filled once by the first instance's reflection
     * scan.
     */
    public static HashMap<String, Method> htSubs;
    /**
     * Creates the context only while ba is null, then runs _class_globals, reflectively in shell
     * mode and through the dispatcher otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4x.duke", "b4x.duke.pgnomduke", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", b4x.duke.pgnomduke.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public B4XViewWrapper _rootview = null;
public B4XViewWrapper.XUI _xui = null;
public clsvari _pagesetup = null;
/**
 * Supplies the current name. _initialize points it at the main page's _accesos in place of the
 * instance made in _class_globals.
 */
public clsaccesos _accesshelper = null;
public JFX _jfx = null;
public String _title_page = "";
public WebViewWrapper _infocambio = null;
/**
 * First field, which shows the current name and is disabled once the page is created.
 */
public b4xfloattextfield _txnom1 = null;
public b4xfloattextfield _txnom2 = null;
public dateutils _dateutils = null;
public cssutils _cssutils = null;
public main _main = null;
public base64 _base64 = null;
public fechas _dates = null;
public main_mnu_rsg _main_mnu_rsg = null;
public b4xpages _b4xpages = null;
public b4xcollections _ref_b4xcollections = null;
public httputils2service _ref_httputils2services = null;
public xuiviewsutils _ref_xuiviewsutils = null;
public String  _btn2_click() throws Exception{
b4xpages._closepage(this);
return "";
}
public void  _btn1_click() throws Exception{
// Starts at state 0: it shows the alert, returns at once, and resumes at state 1 when "complete"
// fires.
ResumableSub_btn1_Click rsub = new ResumableSub_btn1_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn1_Click extends BA.ResumableSub {
public ResumableSub_btn1_Click(b4x.duke.pgnomduke parent) {
this.parent = parent;
}
b4x.duke.pgnomduke parent;
int _msj_resul = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
this.state = -1;
// Waits on the object returned by _msgboxalert; result[0] later holds that dialog's int result.
parent.__c.WaitFor("complete", ba, this, parent._pagesetup._msgboxalert("Función desactivada.\nActivaremos esta funcionalidad, cuando todos nuestros usuarios estén actualizados. "));
this.state = 1;
return;
case 1:
// After storing the result the loop continues into state -1 and returns, so nothing else happens
// after the alert.
this.state = -1;
_msj_resul = (int) result[0];
continue;
default:
continue;
            }
        }
    }
}
public String  _class_globals() throws Exception{
_rootview = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_pagesetup = new clsvari();
_accesshelper = new clsaccesos();
_jfx = new JFX();
_title_page = "Nuevo nombre";
_infocambio = new WebViewWrapper();
_txnom1 = new b4xfloattextfield();
_txnom2 = new b4xfloattextfield();
return "";
}
/**
 * Empty handler whose name matches the "complete" event that btn1's flow waits on.
 */
public void  _complete(int _result) throws Exception{
}
public String  _showdialog() throws Exception{
// Blocks until the page's native window closes.
b4xpages._getnativeparent(this).ShowAndWait();
return "";
}
public String  _b4xpage_appear() throws Exception{
return "";
}
public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception{
// Resolves to true synchronously before the wrapper is returned.
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4x.duke.pgnomduke parent) {
this.parent = parent;
}
b4x.duke.pgnomduke parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
//the page is always allowed to close
parent.__c.ReturnFromResumableSub(this,parent.__c.True);
return;

default:
continue;
}
}
}
}
public String  _b4xpage_created(B4XViewWrapper _root) throws Exception{
// Passed as the empty prefix to base64._buildhtmlpage, which wraps the warning list into a
// complete page.
String _prefix = "";
_rootview = _root;
_rootview.LoadLayout("Form_NomDuke",ba);
_pagesetup._initialize(ba);
_pagesetup._setuppagewindow(this,_title_page);
String _html = ("<h3>¡Atención!</h3>\n"+"<ul>\n"+"\n"+"<li>Haga este proceso con las rutas liquidadas.</li>\n"+"<br>\n"+"\n"+"<li>Asegúrese que las rutas no están sincronizando nada en segundo plano.</li>\n"+"<br>\n"+"\n"+"<li>Hacer mal este proceso podría causar alteraciones o incoherencias en sus datos.</li>\n"+"<br>\n"+"\n"+"<li>En bien cambies el nombre, debes ir al plugin duke de AnaLit1, entrar en la opción permiso y asegurarte que la aplicación analit1 ha tomado el nuevo nombre.</li>\n"+"<br>\n"+"\n"+"<li>Procura no abusar de esta opción, use cuando sea estrictamente necesario.</li>\n"+"</ul>\n"+"\n");
// The web view comes from the layout loaded above, so this has to run after LoadLayout.
_infocambio.LoadHtml(base64._buildhtmlpage(_prefix,_html));
//the current name is shown read-only
_txnom1._settext(_accesshelper._getnom_em());
// Disabling the inner text field keeps the shown name from being edited while its text stays
// visible.
_txnom1._gettextfield().setEnabled(__c.False);
return "";
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_pagesetup = b4xpages._mainpage()._vari;
// Both helpers must point at the main page's objects before _b4xpage_created, which reads the name
// through _accesshelper.
_accesshelper = b4xpages._mainpage()._accesos;
return this;
}
@Override
public Object  callSub(String _subName,Object _senderObj, Object[] _params) throws Exception{
BA.senderHolder.set(_senderObj);
// Only B4XPAGE_CREATED is dispatched directly; any other name returns SubNotFound.
if (BA.fastSubCompare(_subName,"B4XPAGE_CREATED")) return _b4xpage_created((B4XViewWrapper) _params[0]);
return BA.SubDelegator.SubNotFound;
}
}
