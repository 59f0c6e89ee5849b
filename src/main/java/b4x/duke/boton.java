/*
 * Implements a custom button view that lives in a pane built from the "FrameBoton" layout, with a
 * button, a text label, an icon label and an extra label. Clicks and long clicks on the button are
 * forwarded as delayed calls to "<eventname>_Click" or "<eventname>_LongClick" on the callback
 * module. _initialize must run before anything else, because it creates the BA, resets every
 * global and only then stores the event name and callback; _designercreateview then fills the
 * pane. Most accessors check IsInitialized on each label and return a default or do nothing
 * otherwise. The enabled and busy states both keep earlier values in the same label tags.
 */
package b4x.duke;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.scene.paint.Paint;

public class boton extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    
           /**
            * Shared by every instance: the first instance to initialize loads the sub table, and
            * later instances reuse it instead of scanning the class again.
            */
           public static HashMap<String, Method> htSubs;
        private void innerInitialize(BA _ba) throws Exception {
      if (this.ba == null) {
          // Runs only while ba is null, so a second _initialize call keeps the existing BA and
          // does not reload subs.
          this.ba = new FxBA("b4x.duke", "b4x.duke.boton", this);
          if (htSubs == null) {
              this.ba.loadHtSubs(this.getClass());
              htSubs = this.ba.htSubs;
          }
          this.ba.htSubs = htSubs;
      }
      // Both branches run _class_globals, which resets every field below to its default before
      // _initialize assigns the event name and callback.
      if (BA.isShellModeRuntimeCheck(this.ba)) 
          this.getClass().getMethod("_class_globals", boton.class).invoke(this, new Object[] {null});
      else
          this.ba.raiseEvent2(null, true, "class_globals", false);
        
        }

public Common __c = null;
public String _eventname = "";
public Object _callback = null;
public JFX _jfx = null;
public PaneWrapper.ConcretePaneWrapper _pb = null;
public int _defaultcolor = 0;
public LabelWrapper _ico = null;
public LabelWrapper _lblingresar = null;
public ButtonWrapper _bt = null;
public LabelWrapper _lb = null;
public double _lastx = 0.0;
public double _lasty = 0.0;
public Map _reservedobjects = null;
public String _props_titulo = "";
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
public String  _activatelabel() throws Exception{
 // Placeholder: does nothing, even when the label is initialized.
if (_lb.IsInitialized()) { 
 };
return "";
}
public String  _applylabelstyle() throws Exception{
 // Placeholder: does nothing, even when the label is initialized.
if (_lb.IsInitialized()) { 
 };
return "";
}
public String  _background_transp() throws Exception{
_pb.setStyle("-fx-background-color: transparent;");
return "";
}
public String  _base_resize(double _width,double _height) throws Exception{
return "";
}
public String  _bt_click() throws Exception{
// CallSubDelayed queues the handler to run after the current event completes; for event "btnOk"
// the target sub is "btnOk_Click".
_setlblingresarvisible(__c.False);
__c.CallSubDelayed(ba,_callback,_eventname+"_Click");
return "";
}
public String  _bt_longclick() throws Exception{
_setlblingresarvisible(__c.False);
__c.CallSubDelayed(ba,_callback,_eventname+"_LongClick");
return "";
}
/**
 * Any value set earlier is overwritten here, so field assignments must come after innerInitialize.
 */
public String  _class_globals() throws Exception{
_eventname = "";
_callback = new Object();
_jfx = new JFX();
_pb = new PaneWrapper.ConcretePaneWrapper();
_defaultcolor = (int) (0xfff0f8ff);
_ico = new LabelWrapper();
_lblingresar = new LabelWrapper();
_bt = new ButtonWrapper();
_lb = new LabelWrapper();
_lastx = 0;
_lasty = 0;
_reservedobjects = new Map();
_props_titulo = "";
return "";
}
public Object  _getredcolor() throws Exception{
if (true) return _jfx.Colors.Red;
return null;
}
public Object  _getteal() throws Exception{
// The arguments are alpha, red, green and blue in that order, with alpha 0xff giving a fully
// opaque color.
if (true) return _jfx.Colors.ARGB((int) (0xff),(int) (0x38),(int) (0xa7),(int) (0x93));
return null;
}
public String  _designercreateview(PaneWrapper.ConcretePaneWrapper _base,LabelWrapper _lbl,Map _props) throws Exception{
_pb = _base;
// Removing the old nodes first keeps repeated calls from stacking two copies of the layout in the
// pane.
_pb.RemoveAllNodes();
_pb.LoadLayout(ba,"FrameBoton");
// Clearing before adding leaves "btnTransparent" as the only style class, dropping any class the
// layout set.
_bt.getStyleClasses().Clear();
_bt.getStyleClasses().Add("btnTransparent");
return "";
}
public PaneWrapper.ConcretePaneWrapper  _getpane() throws Exception{
if (true) return _pb;
return null;
}
public ButtonWrapper  _getbutton() throws Exception{
if (true) return _bt;
return null;
}
/**
 * Converts the label's Paint to a 32-bit ARGB int; when the label is not initialized it returns
 * the fixed default instead.
 */
public int  _getlbltextcolor() throws Exception{
if (_lbltextinitialized()) { 
if (true) return _jfx.Colors.To32Bit(_lb.getTextColor());
 };
return (int) (0xff212121);
}
private boolean _lbltextinitialized() {
return _lb.IsInitialized();
}
/**
 * Busy is read from the button's visibility, so anything else that hides the button also makes
 * this return true.
 */
public boolean  _getbusy() throws Exception{
return __c.Not(_bt.getVisible());
}
public int  _getheight() throws Exception{
return (int) (_getpane().getHeight());
}
public String  _geticon() throws Exception{
if (_ico.IsInitialized()) { 
if (true) return _ico.getText();
 };
return "";
}
/**
 * The double position is truncated, so a left of 12.7 returns 12.
 */
public int  _getleft() throws Exception{
return (int) (_pb.getLeft());
}
/**
 * Enforces a lower bound of 25: a text size of 18 returns 25, a size of 30 returns 30, and an
 * uninitialized icon also returns 25.
 */
public int  _geticonsize() throws Exception{
if (_ico.IsInitialized()) { 
if (_ico.getTextSize()<20.0) { 
if (true) return (int) (25);
 };
if (true) return (int) (_ico.getTextSize());
 };
return (int) (25);
}
public Map  _getreservedobjects() throws Exception{
return _reservedobjects;
}
public String  _gettext() throws Exception{
if (_lb.IsInitialized()) { 
if (true) return _lb.getText();
 };
return "";
}
/**
 * Truncates the size, so 14.5 returns 14; 0 means the label is not initialized.
 */
public int  _gettextsize() throws Exception{
if (_lb.IsInitialized()) { 
if (true) return (int) (_lb.getTextSize());
 };
return 0;
}
public int  _gettop() throws Exception{
return (int) (_getpane().getTop());
}
public boolean  _getvisible() throws Exception{
return _getpane().getVisible();
}
public int  _getlastx() throws Exception{
return (int) (_lastx);
}
public String  _initialize(BA _ba,Object _callback_module,String _event) throws Exception{
innerInitialize(_ba);
_eventname = _event;
_callback = _callback_module;
// class_globals created an empty Map wrapper, which has to be initialized before it can hold
// entries.
_reservedobjects.Initialize();
return "";
}
public String  _refreshlabel() throws Exception{
 // Placeholder: does nothing, even when the label is initialized.
if (_lb.IsInitialized()) { 
 };
return "";
}
public String  _resetlabel() throws Exception{
 // Placeholder: does nothing, even when the label is initialized.
if (_lb.IsInitialized()) { 
 };
return "";
}
public String  _restorelabel() throws Exception{
 // Placeholder: does nothing, even when the label is initialized.
if (_lb.IsInitialized()) { 
 };
return "";
}
public String  _requestfocus() throws Exception{
_getpane().RequestFocus();
return "";
}
/**
 * Sets the icon and the label together, while _getlbltextcolor reads only the label's color.
 */
public String  _setlbltextcolor(int _color) throws Exception{
if (_ico.IsInitialized()) { 
_ico.setTextColor(_jfx.Colors.From32Bit(_color));
 };
if (_lb.IsInitialized()) { 
_lb.setTextColor(_jfx.Colors.From32Bit(_color));
 };
return "";
}
public String  _setcolor(int _color) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _xpb = null;
// Wraps the pane in a B4XViewWrapper so its color can be set from an int ARGB value.
_xpb = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_pb.getObject()));
_xpb.setColor(_color);
return "";
}
public String  _setenabled(boolean _enable) throws Exception{
 // When disabling, the current text colors are kept in the tags and restored on enabling.
if (__c.Not(_enable)) { 
if (_ico.IsInitialized()) { 
_ico.setTag((Object)(_ico.getTextColor()));
 };
if (_lb.IsInitialized()) { 
_lb.setTag((Object)(_lb.getTextColor()));
 };
 }else {
// The Paint check skips a tag holding a String that _setbusy left, so a text is never applied as a
// color.
if (_ico.IsInitialized() && _ico.getTag() instanceof Paint) { 
_ico.setTextColor((Paint)(_ico.getTag()));
 };
if (_lb.IsInitialized() && _lb.getTag() instanceof Paint) { 
_lb.setTextColor((Paint)(_lb.getTag()));
 };
 };
// The button is enabled or disabled after the label colors are stored or restored.
if (_bt.IsInitialized()) { 
_bt.setEnabled(_enable);
 };
return "";
}
public String  _setbusy(boolean _busy) throws Exception{
 // While busy, the original texts are kept in the tags and the button is hidden.
if (_busy) { 
if (_lb.IsInitialized()) { 
_lb.setTag((Object)(_lb.getText()));
_lb.setText("Espere...");
 };
if (_ico.IsInitialized()) { 
_ico.setTag((Object)(_ico.getText()));
 // Glyph from the icon font.
_ico.setText(BA.ObjectToString(__c.Chr((int) (61463))));
 };
// Hiding the button is what makes _getbusy report true.
_bt.setVisible(__c.False);
 }else {
// If busy was never set, the tag is null or a Paint stored by _setenabled, and the String check
// leaves the text unchanged.
if (_lb.IsInitialized() && _lb.getTag() instanceof String) { 
_lb.setText(BA.ObjectToString(_lb.getTag()));
 };
if (_ico.IsInitialized() && _ico.getTag() instanceof String) { 
_ico.setText(BA.ObjectToString(_ico.getTag()));
 };
_bt.setVisible(__c.True);
 };
return "";
}
public String  _setheight(int _height) throws Exception{
 // Has no effect.
return "";
}
public String  _seticon(String _icon) throws Exception{
if (_ico.IsInitialized()) { 
_ico.setText(_icon);
 };
return "";
}
public String  _setlblingresarvisible(boolean _visible) throws Exception{
if (_lblingresar.IsInitialized()) { 
_lblingresar.setVisible(_visible);
 };
return "";
}
public String  _seticonsize(int _size) throws Exception{
if (_ico.IsInitialized()) { 
_ico.setTextSize(_size);
 };
return "";
}
public String  _setreservedobjects(Map _map) throws Exception{
// The given map replaces the field by reference, so the caller and this view then share the same
// map.
_reservedobjects = _map;
return "";
}
public String  _settext(String _text) throws Exception{
if (_lb.IsInitialized()) { 
_lb.setText(_text);
 };
return "";
}
public String  _settextsize(int _size) throws Exception{
if (_lb.IsInitialized()) { 
_lb.setTextSize(_size);
 };
return "";
}
public String  _settop(int _top) throws Exception{
_getpane().setTop(_top);
return "";
}
public String  _seticonandtext(String _icon,String _text) throws Exception{
if (_ico.IsInitialized()) { 
_ico.setText(_icon);
 };
if (_lb.IsInitialized()) { 
_lb.setText(_text);
 };
return "";
}
public String  _setvisible(boolean _visible) throws Exception{
_getpane().setVisible(_visible);
return "";
}
    /**
     * Stores the sender for the current thread and reports SubNotFound for every sub name, so no
     * sub is dispatched through this method.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
