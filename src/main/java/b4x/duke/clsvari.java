/*
 * Shared UI helper for a JavaFX B4X app: it gives fixed accent and error colours, a random hex
 * colour, an OS family name and readable file sizes, sizes and centres windows, and shows alert,
 * error and info dialogs and animated overlay panels. Initialization builds an FxBA bound to this
 * instance and runs class_globals, which creates the JFX and XUI helpers many methods call, so
 * _initialize must come before the rest. The dialog and overlay methods are resumable: each wraps
 * a small state machine whose first step runs at once. Those that wait resume later through the BA
 * and hand their result to a caller waiting on the returned wrapper.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.scene.image.Image;

public class clsvari extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Sub lookup table, static so it is loaded from the class once and then shared by every
	 * instance instead of being rebuilt by reflection.
	 */
	public static HashMap<String,Method> htSubs;

	/**
	 * The FxBA is created only while ba is still null, but class_globals runs on every call, by
	 * reflection in shell mode and as a raised event otherwise, so the helper fields get filled
	 * either way.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new FxBA("b4x.duke", "b4x.duke.clsvari", this);
			// The first instance fills the static table; each instance's BA is then pointed at
			// that same map.
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
			this.ba.htSubs = htSubs;
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", clsvari.class).invoke(this, new Object[]{null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	public Common commonLib = null;
	public JFX javaFxHelper = null;
	public B4XViewWrapper.XUI xuiHelper = null;
	public String _line = "";
	public dateutils dateUtils = null;
	public cssutils cssUtils = null;
	public main _main = null;
	public base64 base64Codec = null;
	public fechas dateHelper = null;
	public main_mnu_rsg _main_mnu_rsg = null;
	public b4xpages pagesManager = null;
	public b4xcollections collectionsUtils = null;
	public httputils2service httpUtilsService = null;
	public xuiviewsutils xuiViewsUtils = null;

/**
 * Creates the JFX and XUI helpers used by the window, colour and dialog methods and gives _line
 * its fixed text; the empty return value carries nothing.
 */
public String  _class_globals() throws Exception{
javaFxHelper = new JFX();
xuiHelper = new B4XViewWrapper.XUI();
_line = "\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500";
return "";
}
/**
 * Returns one fixed packed colour value and reads no state, so it works even before
 * initialization.
 */
public int  _getaccentcolor() throws Exception{
if (true) return (int) (0xff32b4e5);
return 0;
}
public String  _getrandomhexcolor() throws Exception{
int _r = 0;
int _g = 0;
int _b = 0;
Integer _color = null;
String _hexcolor = "";
try {
_r = (int) (commonLib.Rnd((int) (0),(int) (255)));
_g = (int) (commonLib.Rnd((int) (0),(int) (255)));
_b = (int) (commonLib.Rnd((int) (0),(int) (255)));
// Alpha 255 keeps the hex string at eight digits, so the cut below keeps exactly the colour
// digits; r=18, g=52, b=86 gives ff123456, then 123456, then #123456.
_color = xuiHelper.Color_ARGB((int) (255),_r,_g,_b);
// drop the alpha byte, keep RRGGBB
_hexcolor = commonLib.Bit.ToHexString((int) BA.ObjectToNumber(_color)).substring((int) (2),(int) (8));
_hexcolor = "#"+commonLib.SmartStringFormatter("",(Object)(_hexcolor.toUpperCase()));
if (true) return _hexcolor;
 } 
       catch (Exception e20) {
			// Any failure is recorded as the BA's last exception, and the fixed string #FF0000 is
			// returned instead of the error being thrown.
			ba.setLastException(e20);
if (true) return "#FF0000";
 };
return "";
}
public String  _getoperatingsystem() throws Exception{
String _os = "";
// Lower-casing lets the substring checks ignore case; a missing property yields an empty string,
// which falls through to Linux.
_os = commonLib.GetSystemProperty("os.name","").toLowerCase();
commonLib.LogImpl("187687170",_os,(int) (0));
// Order matters: win is tested before mac, and any name matching neither is reported as Linux, not
// only real Linux systems.
if (_os.contains("win")) { 
if (true) return "Windows";
 }else if(_os.contains("mac")) { 
if (true) return "Mac";
 }else {
if (true) return "Linux";
 };
return "";
}
public int  _geterrorcolor() throws Exception{
if (true) return (int) (0xffff0000);
return 0;
}
/**
 * Returns at once when already initialized, so repeated calls neither rebuild the BA nor rerun
 * class_globals.
 */
public String  _initialize(BA ba) throws Exception{
// The pages share the main page's helper: initializing it again leaves it as it is
if (IsInitialized()) return "";
innerInitialize(ba);
return "";
}
/**
 * The first resume runs state 0 on the spot, opening the dialog and returning; the wrapper lets
 * the caller wait for the button result.
 */
public Common.ResumableSubWrapper  _msgboxalert(String _msj) throws Exception{
ResumableSub_MsgboxAlert rsub = new ResumableSub_MsgboxAlert(this,_msj);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for the alert: state 0 loads alert.PNG from assets at 32 dip square, opens an
 * async message box and registers the wait; state 1 runs when the box closes and returns the
 * button code; state -1 ends with null.
 */
public static class ResumableSub_MsgboxAlert extends BA.ResumableSub {
public ResumableSub_MsgboxAlert(clsvari parent,String _msj) {
this.parent = parent;
this._msj = _msj;
}
clsvari parent;
String _msj;
Object _img = null;
ImageViewWrapper.ImageWrapper _x = null;
Object _sf = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
parent.commonLib.ReturnFromResumableSub(this,null);
return;}
case 0:
{
// State is set to -1 before the work, so a resume arriving outside the expected flow ends the sub
// rather than reopening the dialog.
this.state = -1;
_img = new Object();
_x = new ImageViewWrapper.ImageWrapper();
_x.InitializeSample(parent.commonLib.File.getDirAssets(),"alert.PNG",parent.commonLib.DipToCurrent((int) (32)),parent.commonLib.DipToCurrent((int) (32)));
_img = _x.getObject();
// Only the Ok button is labelled; the other two button labels are empty.
_sf = parent.xuiHelper.Msgbox2Async(ba,_msj,"¡Alerta!","Ok","","",(Image)(_img));
// continues in state 1 once the dialog is closed
parent.commonLib.WaitFor("msgbox_result", ba, this, (Object)(_sf));
this.state = 1;
return;
}
case 1:
{
this.state = -1;
// The unboxing expects an Integer in the first slot of the resumed result; null or another type
// throws here.
_result = (Integer) result[0];
parent.commonLib.ReturnFromResumableSub(this,_result);
return;
}
default:
continue;
            }
        }
    }
}
/**
 * Empty sub with the msgbox_result name the dialog waits use; calling it directly does nothing.
 */
public void  _msgbox_result(int _result) throws Exception{
}
/**
 * Same flow as _msgboxalert, with err.PNG and the error title.
 */
public Common.ResumableSubWrapper  _msgboxerror(String _msj) throws Exception{
ResumableSub_MsgboxError rsub = new ResumableSub_MsgboxError(this,_msj);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_MsgboxError extends BA.ResumableSub {
public ResumableSub_MsgboxError(clsvari parent,String _msj) {
this.parent = parent;
this._msj = _msj;
}
clsvari parent;
String _msj;
Object _img = null;
ImageViewWrapper.ImageWrapper _x = null;
Object _sf = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
parent.commonLib.ReturnFromResumableSub(this,null);
return;}
case 0:
{
this.state = -1;
_img = new Object();
_x = new ImageViewWrapper.ImageWrapper();
_x.InitializeSample(parent.commonLib.File.getDirAssets(),"err.PNG",parent.commonLib.DipToCurrent((int) (32)),parent.commonLib.DipToCurrent((int) (32)));
_img = _x.getObject();
_sf = parent.xuiHelper.Msgbox2Async(ba,_msj,"¡Error!","Ok","","",(Image)(_img));
parent.commonLib.WaitFor("msgbox_result", ba, this, (Object)(_sf));
this.state = 1;
return;
}
case 1:
{
this.state = -1;
_result = (Integer) result[0];
parent.commonLib.ReturnFromResumableSub(this,_result);
return;
}
default:
continue;
            }
        }
    }
}
/**
 * Same flow as _msgboxalert, with ok.PNG and the information title.
 */
public Common.ResumableSubWrapper  _msgboxinfo(String _msj) throws Exception{
ResumableSub_MsgboxInfo rsub = new ResumableSub_MsgboxInfo(this,_msj);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_MsgboxInfo extends BA.ResumableSub {
public ResumableSub_MsgboxInfo(clsvari parent,String _msj) {
this.parent = parent;
this._msj = _msj;
}
clsvari parent;
String _msj;
Object _img = null;
ImageViewWrapper.ImageWrapper _x = null;
Object _sf = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
parent.commonLib.ReturnFromResumableSub(this,null);
return;}
case 0:
{
this.state = -1;
_img = new Object();
_x = new ImageViewWrapper.ImageWrapper();
_x.InitializeSample(parent.commonLib.File.getDirAssets(),"ok.PNG",parent.commonLib.DipToCurrent((int) (32)),parent.commonLib.DipToCurrent((int) (32)));
_img = _x.getObject();
_sf = parent.xuiHelper.Msgbox2Async(ba,_msj,"Información.","Ok","","",(Image)(_img));
parent.commonLib.WaitFor("msgbox_result", ba, this, (Object)(_sf));
this.state = 1;
return;
}
case 1:
{
this.state = -1;
_result = (Integer) result[0];
parent.commonLib.ReturnFromResumableSub(this,_result);
return;
}
default:
continue;
            }
        }
    }
}
/**
 * Zero gives 0 Bytes; otherwise the magnitude is divided by the largest power of 1024 not above it
 * and shown with one decimal, so 1536 gives exponent 1, 1.5 and 1.5 KB.
 */
public String  _formatfilesize(float _size) throws Exception{
String[] _units = null;
int _exponent = 0;
double _scaled = 0;
try {
// Index i holds the unit for 1024 to the power i, up to index 8.
_units = new String[]{" Byte"," KB"," MB"," GB"," TB"," PB"," EB"," ZB"," YB"};
if (_size == 0.0F) {
if (true) return "0 Bytes";
}
// Negative sizes are shown by magnitude, so -2048 formats like 2048.
_size = (float) (commonLib.Abs(_size));
// index of the 1024-based unit
_exponent = (int) (commonLib.Floor(commonLib.Logarithm(_size,1024.0)));
_scaled = _size/commonLib.Power(1024.0,_exponent);
if (true) return commonLib.NumberFormat(_scaled,(int) (1),(int) (1))+_units[_exponent];
 } 
       catch (Exception e20) {
			// Sizes below 1 give a negative exponent and sizes from 1024 to the ninth power up
			// give one past index 8; the array access then throws and this branch returns the
			// number followed by Bytes.
			ba.setLastException(e20);
if (true) return BA.NumberToString(_size)+" Bytes";
 };
return "";
}
/**
 * Titles the form, sizes it, centres it, sets the logo icon and adds botones.css; with getMaxX
 * 1920 and getMaxY 1080 the window is 1344 by 1026 at left 288, top 27.
 */
public String  _setupformwindow(Form _form,String _titulo) throws Exception{
JFX.ScreenWrapper _sc = null;
double _screenwidth = 0;
double _screenheight = 0;
double _w = 0;
double _h = 0;
_form.setTitle(_titulo);
_sc = new JFX.ScreenWrapper();
_sc = javaFxHelper.getPrimaryScreen();
_screenwidth = _sc.getMaxX();
_screenheight = _sc.getMaxY();
// 70% of the screen width, 95% of its height
_w = _screenwidth/(double)100*70;
_h = _screenheight/(double)100*95;
_form.setIcon(javaFxHelper.LoadImage(commonLib.File.getDirAssets(),"logo.png").getObject());
_form.setWindowWidth(_w);
_form.setWindowHeight(_h);
// centre the window on the primary screen
_form.setWindowLeft((_sc.getMaxX()/(double)2)-(_w/(double)2));
_form.setWindowTop((_sc.getMaxY()/(double)2)-(_h/(double)2));
// Each call appends the stylesheet URI to the form's list.
_form.getStylesheets().Add(commonLib.File.GetUri(commonLib.File.getDirAssets(),"botones.css"));
if (true) return "";
return "";
}
/**
 * Same sizing and centring as _setupformwindow, but the Form is taken from the page through
 * pagesManager, and the page's own title is set last so page and window show the same text.
 */
public String  _setuppagewindow(Object _page,String _titulo) throws Exception{
Form _form = null;
JFX.ScreenWrapper _sc = null;
double _screenwidth = 0;
double _screenheight = 0;
double _w = 0;
double _h = 0;
_form = pagesManager._getnativeparent(_page);
_form.setTitle(_titulo);
_sc = new JFX.ScreenWrapper();
_sc = javaFxHelper.getPrimaryScreen();
_screenwidth = _sc.getMaxX();
_screenheight = _sc.getMaxY();
// 70% of the screen width, 95% of its height
_w = _screenwidth/(double)100*70;
_h = _screenheight/(double)100*95;
_form.setIcon(javaFxHelper.LoadImage(commonLib.File.getDirAssets(),"logo.png").getObject());
_form.setWindowWidth(_w);
_form.setWindowHeight(_h);
// centre the window on the primary screen
_form.setWindowLeft((_sc.getMaxX()/(double)2)-(_w/(double)2));
_form.setWindowTop((_sc.getMaxY()/(double)2)-(_h/(double)2));
_form.getStylesheets().Add(commonLib.File.GetUri(commonLib.File.getDirAssets(),"botones.css"));
pagesManager._settitle(_page,_titulo);
if (true) return "";
return "";
}
/**
 * The returned wrapper completes about 300 ms later with True, after the overlay's children are
 * removed.
 */
public Common.ResumableSubWrapper  _hideoverlay(B4XViewWrapper _sombra) throws Exception{
ResumableSub_SombraClose rsub = new ResumableSub_SombraClose(this,_sombra);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SombraClose extends BA.ResumableSub {
public ResumableSub_SombraClose(clsvari parent,B4XViewWrapper _sombra) {
this.parent = parent;
this._sombra = _sombra;
}
clsvari parent;
B4XViewWrapper _sombra;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
parent.commonLib.ReturnFromResumableSub(this,null);
return;}
case 0:
{
this.state = -1;
// slide the overlay out to the left, then hide it
_sombra.SetLayoutAnimated((int) (300),(double) (-_sombra.getWidth()),(double) (0),_sombra.getWidth(),_sombra.getHeight());
_sombra.SetVisibleAnimated(ba,(int) (300),parent.commonLib.False);
// The sleep matches both 300 ms animations, so the children are removed only once the overlay is
// off screen and hidden.
parent.commonLib.Sleep(ba,this,(int) (300));
this.state = 1;
return;
}
case 1:
{
this.state = -1;
// Clearing the children here means the overlay holds no views once the wait completes.
_sombra.RemoveAllViews();
parent.commonLib.ReturnFromResumableSub(this,parent.commonLib.True);return;
}
default:
continue;
            }
        }
    }

}
/**
 * Returns True without waiting, so a caller's wait ends at once while the 300 ms fade and slide
 * still run.
 */
public Common.ResumableSubWrapper  _showoverlay(B4XViewWrapper _sombra) throws Exception{
ResumableSub_SombraOpen rsub = new ResumableSub_SombraOpen(this,_sombra);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SombraOpen extends BA.ResumableSub {
public ResumableSub_SombraOpen(clsvari parent,B4XViewWrapper _sombra) {
this.parent = parent;
this._sombra = _sombra;
}
clsvari parent;
B4XViewWrapper _sombra;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
parent.commonLib.ReturnFromResumableSub(this,null);
return;}
case 0:
{
this.state = -1;
// Children are removed before the overlay becomes visible, so views added earlier are gone before
// the fade-in starts.
_sombra.RemoveAllViews();
_sombra.SetVisibleAnimated(ba,(int) (300),parent.commonLib.True);
// slide the overlay in to the left edge
_sombra.SetLayoutAnimated((int) (300),(double) (0),(double) (0),_sombra.getWidth(),_sombra.getHeight());
parent.commonLib.ReturnFromResumableSub(this,parent.commonLib.True);return;
}
default:
continue;
            }
        }
    }

}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
