/*
 * Backs a page for choosing and checking the server address the app talks to. When the page is
 * created it loads its layout, shows the API helper's current address in the text field and makes
 * the close button visible. Each appearance, and the one-shot timer armed by _showdialog, runs
 * _conec, which checks the configured server and reports the result. Button 1 checks the typed
 * address and stores it only if the check reports no error. The message, progress bar and API
 * helpers are taken from the main page in _initialize, so that page must already exist.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class pgserv extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	/**
	 * Sub lookup table, filled by reflection on the first initialization and then shared by every
	 * instance through this static field.
	 */
	public static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new FxBA("b4x.duke", "b4x.duke.pgserv", this);
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			ba.htSubs = htSubs;
		}
		// In shell mode class_globals is called by reflection, otherwise it is raised as an event;
		// either way all fields are reset before _initialize replaces the helpers.
		if (BA.isShellModeRuntimeCheck(ba)) 
			this.getClass().getMethod("_class_globals", b4x.duke.pgserv.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}

public Common __c = null;
public B4XViewWrapper _pageroot = null;
public B4XViewWrapper.XUI _xui = null;
public b4x.duke.clsvari _messagehelper = null;
public b4x.duke.clsprogressbar _progressbar = null;
public JFX _jfx = null;
public String _title_page = "";
public ButtonWrapper _btn1 = null;
public ButtonWrapper _btn2 = null;
public b4x.duke.b4xfloattextfield _txurl = null;
public Timer _refreshtimer = null;
public b4x.duke.clsapi_php _api_duke = null;
public dateutils _dateutils = null;
public cssutils _cssutils = null;
public b4x.duke.main _main = null;
public b4x.duke.base64 _base64 = null;
public b4x.duke.fechas _fechas = null;
public b4x.duke.main_mnu_rsg _main_mnu_rsg = null;
public b4x.duke.b4xpages _b4xpages = null;
public b4x.duke.b4xcollections _b4xcollections = null;
public b4x.duke.httputils2service _httputils2service = null;
public b4x.duke.xuiviewsutils _xuiviewsutils = null;
/**
 * Runs each time the page becomes visible, so every return to it repeats the server check.
 */
public String  _b4xpage_appear() throws Exception{
_conec();
return "";
}
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4x.duke.pgserv parent) {
this.parent = parent;
}
b4x.duke.pgserv parent;

@Override
public void resume(final BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this, null);
return;
            case 0:
this.state = -1;
// the page may always be closed
parent.__c.ReturnFromResumableSub(this,(Object)(parent.__c.True));
return;

            }
        }
    }
}
/**
 * Relies on _initialize having run, so the message helper and API object are the main page's.
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_pageroot = _root1;
_pageroot.LoadLayout("Form_AIni_Serv",ba);
_messagehelper._initialize(ba);
_messagehelper._setuppagewindow(this,_title_page);
_btn2.setVisible(__c.True);
_txurl._settext(_api_duke._getserverurl());
return "";
}
public void  _btn1_click() throws Exception{
ResumableSub_btn1_Click rsub = new ResumableSub_btn1_Click(this);
rsub.resume(ba, null);
}
/**
 * Each WaitFor stores the next state and returns; the message box or server check later resumes
 * this object with its answer in result[0].
 */
public static class ResumableSub_btn1_Click extends BA.ResumableSub {
public ResumableSub_btn1_Click(b4x.duke.pgserv parent) {
this.parent = parent;
}
b4x.duke.pgserv parent;
int _msj_resul = 0;
Map _mpr = null;

@Override
public void resume(final BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
            case 0:
this.state = 1;
if (true) break;

case 1:
// too short to be a server address
this.state = 4;
// Example: " abc " trims to "abc", length 3, so the alert is shown, and once it closes case 9
// returns and the server is never checked.
if (parent._txurl._gettext().trim().length()<4) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.__c.WaitFor("complete", ba, this, (Object)(parent._messagehelper._msgboxalert("Esta es una configuración importante.\n\nUse aquí los servidores proporcionados por el soporte técnico de Acme Systems.")));
this.state = 9;
return;
case 9:
this.state = 4;
_msj_resul = (Integer) result[0];
return;

case 4:
this.state = 5;
parent._progressbar._start(parent._pageroot.getObject(),"");
parent.__c.WaitFor("complete", ba, this, (Object)(parent._api_duke._checkserver(parent._txurl._gettext().trim())));
this.state = 10;
return;
case 10:
this.state = 5;
// The check answers with a Map whose "err" key flags failure and whose "state" value is appended
// to the error message.
_mpr = (Map) result[0];
parent._progressbar._close();
if (true) break;

case 5:
this.state = 8;
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
parent.__c.WaitFor("complete", ba, this, (Object)(parent._messagehelper._msgboxerror("Servidor inválido o sin conexión "+Common.SmartStringFormatter("",_mpr.Get((Object)("state"))))));
this.state = 11;
return;
case 11:
this.state = 8;
_msj_resul = (Integer) result[0];
// Returning here ends the handler before case 8, so a failing address is never stored and the user
// is sent back to the field to correct it.
parent._txurl._requestfocusandshowkeyboard();
return;

case 8:
// the server answered, so it is stored
this.state = -1;
parent._api_duke._setserverurl(parent._txurl._gettext().trim());
parent.__c.WaitFor("complete", ba, this, (Object)(parent._messagehelper._msgboxinfo("Servidor en línea")));
this.state = 12;
return;
case 12:
this.state = -1;
_msj_resul = (Integer) result[0];
if (true) break;

            }
        }
    }
}
/**
 * Empty handler with the same name as the complete event that the WaitFor calls wait on.
 */
public void  _complete(int _mr) throws Exception{
}
public String  _btn2_click() throws Exception{
_b4xpages._closepage(this);
return "";
}
public String  _class_globals() throws Exception{
// Makes fresh objects for every field; the message helper, progress bar and API object created
// here are replaced by the main page's in _initialize.
_pageroot = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_messagehelper = new b4x.duke.clsvari();
_progressbar = new b4x.duke.clsprogressbar();
_jfx = new JFX();
_messagehelper = new b4x.duke.clsvari();
_title_page = "Servidor";
_btn1 = new ButtonWrapper();
_btn2 = new ButtonWrapper();
_txurl = new b4x.duke.b4xfloattextfield();
_refreshtimer = new Timer();
_api_duke = new b4x.duke.clsapi_php();
return "";
}
public void  _conec() throws Exception{
ResumableSub_Conec rsub = new ResumableSub_Conec(this);
rsub.resume(ba, null);
}
public static class ResumableSub_Conec extends BA.ResumableSub {
public ResumableSub_Conec(b4x.duke.pgserv parent) {
this.parent = parent;
}
b4x.duke.pgserv parent;
Map _mpr = null;
int _msj_resul = 0;

@Override
public void resume(final BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
            case 0:
// an empty address checks the server already configured
this.state = 1;
parent._progressbar._start(parent._pageroot.getObject(),"");
parent.__c.WaitFor("complete", ba, this, (Object)(parent._api_duke._checkserver("")));
this.state = 5;
return;
case 5:
this.state = 1;
_mpr = (Map) result[0];
parent._progressbar._close();
if (true) break;

case 1:
this.state = 4;
// Unlike button 1, this path never stores an address: on error it ends after refocusing the field,
// otherwise it reports the server online.
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.__c.WaitFor("complete", ba, this, (Object)(parent._messagehelper._msgboxerror("Servidor inválido o sin conexión "+Common.SmartStringFormatter("",_mpr.Get((Object)("state"))))));
this.state = 6;
return;
case 6:
this.state = 4;
_msj_resul = (Integer) result[0];
parent._txurl._requestfocusandshowkeyboard();
return;

case 4:
this.state = -1;
parent.__c.WaitFor("complete", ba, this, (Object)(parent._messagehelper._msgboxinfo("Servidor en línea")));
this.state = 7;
return;
case 7:
this.state = -1;
_msj_resul = (Integer) result[0];
if (true) break;

            }
        }
    }
}
public String  _showdialog() throws Exception{
// Arms the timer before blocking in ShowAndWait, so about 500 ms after the window opens the tick
// runs the server check.
_refreshtimer.setEnabled(__c.True);
_b4xpages._getnativeparent(this).ShowAndWait();
return "";
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// shared helpers come from the main page
_messagehelper = _b4xpages._mainpage()._vari;
_progressbar = _b4xpages._mainpage()._progressbar;
_api_duke = _b4xpages._mainpage()._api_duke;
// Ticks every 500 ms while enabled but starts disabled; only _showdialog turns it on.
_refreshtimer.Initialize(ba,"Timer1",(long) (500));
_refreshtimer.setEnabled(__c.False);
return this;
}
public String  _timer1_tick() throws Exception{
// _conec runs only up to its first WaitFor before returning, so the timer is switched off straight
// after and each arming fires once.
_conec();
_refreshtimer.setEnabled(__c.False);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only B4XPAGE_CREATED is dispatched here; any other name returns SubNotFound.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
