/*
 * Defines a B4X page that loads the "Form_Boleta" layout, applies the window setup held by the
 * main page, and closes itself from a button. _initialize first runs _class_globals and then swaps
 * the fresh setup object for the main page's shared one. Because of that, _initialize must run
 * before _b4xpage_created. Close requests resolve to true, and _showdialog blocks on the page's
 * native window.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class pgboleta extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static method table shared by every instance. The first instance fills it from a reflection
     * scan, and later instances reuse it instead of scanning again.
     */
    public static HashMap<String, Method> htSubs;
    /**
     * Creates the runtime context only while ba is still null, then runs _class_globals. In shell
     * mode it calls the method reflectively, otherwise it goes through the event dispatcher.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4x.duke", "b4x.duke.pgboleta", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", b4x.duke.pgboleta.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public B4XViewWrapper _rootview = null;
public B4XViewWrapper.XUI _xui = null;
/**
 * Set to a private clsvari by _class_globals, then replaced in _initialize by the main page's
 * _vari, so every page works on the same setup object.
 */
public clsvari _pagesetup = null;
public JFX _jfx = null;
public String _title_page = "";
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
public String  _b4xpage_appear() throws Exception{
return "";
}
public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception{
// Runs the state machine synchronously from state 0, so it has already returned true before the
// wrapper reaches the caller.
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4x.duke.pgboleta parent) {
this.parent = parent;
}
b4x.duke.pgboleta parent;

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
_rootview = _root;
_rootview.LoadLayout("Form_Boleta",ba);
// Initializes the shared setup object with this page's context, then hands it this page and
// _title_page to set up the window.
_pagesetup._initialize(ba);
_pagesetup._setuppagewindow(this,_title_page);
return "";
}
public String  _btn2_click() throws Exception{
b4xpages._closepage(this);
return "";
}
public String  _class_globals() throws Exception{
_rootview = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_pagesetup = new clsvari();
_jfx = new JFX();
_pagesetup = new clsvari();
_title_page = "Boleta Ganador";
return "";
}
public String  _showdialog() throws Exception{
// Blocks the calling code until the page's native window is closed.
b4xpages._getnativeparent(this).ShowAndWait();
return "";
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// Has to follow innerInitialize, because _class_globals has just assigned its own clsvari and this
// line overwrites it.
_pagesetup = b4xpages._mainpage()._vari;
return this;
}
@Override
public Object  callSub(String _subName,Object _senderObj, Object[] _params) throws Exception{
BA.senderHolder.set(_senderObj);
// Only B4XPAGE_CREATED is dispatched directly here; any other name returns SubNotFound.
if (BA.fastSubCompare(_subName,"B4XPAGE_CREATED")) return _b4xpage_created((B4XViewWrapper) _params[0]);
return BA.SubDelegator.SubNotFound;
}
}
