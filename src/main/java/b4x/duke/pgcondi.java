/*
 * Defines a B4X page that shows the service conditions in a web view, loading a URL it gets from
 * the main page's API object once the layout exists. Initialization works as on the other pages:
 * _class_globals creates the view wrappers, then _initialize adopts the main page's shared setup
 * object. A contact button shows an information box, waits for it to be dismissed, and then opens
 * a fixed external URL. Close requests resolve to true.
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

public class pgcondi extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static method table shared by every instance, filled once by the first instance's reflection
     * scan.
     */
    public static HashMap<String, Method> htSubs;
    /**
     * Sets up the context once per instance, then runs _class_globals, reflectively in shell mode
     * and through the dispatcher otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4x.duke", "b4x.duke.pgcondi", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", b4x.duke.pgcondi.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public B4XViewWrapper _rootview = null;
public B4XViewWrapper.XUI _xui = null;
public clsvari _pagesetup = null;
public JFX _jfx = null;
public String _title_page = "";
/**
 * Created empty in _class_globals; _b4xpage_created loads the conditions URL into it.
 */
public WebViewWrapper _infocondi = null;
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
// Finishes synchronously with true before the wrapper is returned.
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4x.duke.pgcondi parent) {
this.parent = parent;
}
b4x.duke.pgcondi parent;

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
// The layout has to load first so that the web view it holds is ready before LoadUrl runs below.
_rootview.LoadLayout("Form_Config_Condi",ba);
_pagesetup._initialize(ba);
_pagesetup._setuppagewindow(this,_title_page);
// Requires the main page's _api_duke to be ready, since the URL is read from it each time the page
// is created.
_infocondi.LoadUrl(b4xpages._mainpage()._api_duke._geturl_codi());
return "";
}
public String  _btn2_click() throws Exception{
b4xpages._closepage(this);
return "";
}
public void  _btncwpp_click() throws Exception{
// Starts the state machine at state 0. It returns to the caller as soon as the message box is
// shown and continues when "complete" fires.
ResumableSub_btnCWpp_Click rsub = new ResumableSub_btnCWpp_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btnCWpp_Click extends BA.ResumableSub {
public ResumableSub_btnCWpp_Click(b4x.duke.pgcondi parent) {
this.parent = parent;
}
b4x.duke.pgcondi parent;
int _msj_resul = 0;
String _url_wpp = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State trace: 0 shows the box, sets state 1 and returns. When "complete" fires, 1 stores the
    // result and opens the URL. It then loops into -1, which returns and ends the routine.
    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
this.state = -1;
// Waits on the object returned by _msgboxinfo, so the matching resume receives that box's result
// as an int in result[0].
parent.__c.WaitFor("complete", ba, this, parent._pagesetup._msgboxinfo("Contacte con nosotros por WhatsApp:\n+57 300 555 0100\n\nNuestros horarios de atención:\nLunes a viernes de 8am a 5pm, no laboramos días festivos.\nHorario Colombiano\n"));
this.state = 1;
return;
case 1:
this.state = -1;
_msj_resul = (int) result[0];
_url_wpp = "https://wa.me/message/EXAMPLE0000";
// A fresh JFX instance opens the address in the system's default external handler.
parent._jfx = new JFX();
parent._jfx.ShowExternalDocument(_url_wpp);
continue;
default:
continue;
            }
        }
    }
}
/**
 * Empty handler whose name matches the "complete" event waited on by the contact flow.
 */
public void  _complete(int _result) throws Exception{
}
public String  _class_globals() throws Exception{
_rootview = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_pagesetup = new clsvari();
_jfx = new JFX();
_title_page = "Condiciones del servicio";
_infocondi = new WebViewWrapper();
return "";
}
public String  _showdialog() throws Exception{
b4xpages._getnativeparent(this).ShowAndWait();
return "";
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// Replaces the clsvari built by _class_globals with the main page's shared _vari, which
// _b4xpage_created then uses.
_pagesetup = b4xpages._mainpage()._vari;
return this;
}
@Override
public Object  callSub(String _subName,Object _senderObj, Object[] _params) throws Exception{
BA.senderHolder.set(_senderObj);
// Only B4XPAGE_CREATED is routed directly; any other name returns SubNotFound.
if (BA.fastSubCompare(_subName,"B4XPAGE_CREATED")) return _b4xpage_created((B4XViewWrapper) _params[0]);
return BA.SubDelegator.SubNotFound;
}
}
