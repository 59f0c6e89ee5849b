/*
 * Custom view that places one styled JavaFX button over the designer's base pane and forwards its
 * click to a caller. _initialize stores the callback and event name. The designer then calls
 * _designercreateview, which builds the button with the event prefix "btn". As a result, clicks
 * land in _btn_click and are re-raised as <eventName>_Click on the callback. The setters and
 * styling methods act on that single button, except setVisible, which acts on the pane.
 */
package b4x.duke;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsbotones extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;
    public Common __c = null;
    public JFX _jfx = null;
    public PaneWrapper.ConcretePaneWrapper _pane = null;
    public String _eventname = "";
    /**
     * Object that receives the delayed <eventName>_Click call; set in _initialize.
     */
    public Object _callback = null;
    public ButtonWrapper _button = null;
    public dateutils _dateutils = null;
    public cssutils _cssutils = null;
    public main _main = null;
    public base64 jsonStore = null;
    public fechas _fechas = null;
    public main_mnu_rsg _main_mnu_rsg = null;
    public b4xpages pageManager = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;
	private void innerInitialize(anywheresoftware.b4a.BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4x.duke", "b4x.duke.clsbotones", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
		if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", b4x.duke.clsbotones.class).invoke(this, new Object[] {null});
		}
		else
            { ba.raiseEvent2(null, true, "class_globals", false);
}
	}
 
/**
 * Animates the button over 300 ms to fill the new size; it is skipped if the designer has not
 * created the button yet.
 */
public String  _base_resize(double _width,double _height) throws Exception{
if (_button.IsInitialized()) { 
_button.SetLayoutAnimated((int)(300),(double) (0),(double) (0),_width,_height);
 };
return "";
}
// Forwards the click to the caller's <eventName>_Click sub
public String  _btn_click() throws Exception{
__c.CallSubDelayed(ba,_callback,_eventname+"_Click");
return "";
}
public String  _class_globals() throws Exception{
_jfx = new anywheresoftware.b4j.objects.JFX();
_pane = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
_eventname = "";
_callback = new Object();
_button = new anywheresoftware.b4j.objects.ButtonWrapper();
return "";
}
/**
 * The "Titulo" property becomes the button text, and the default style classes are replaced by
 * btnGeneral plus an inline thin border.
 */
public String  _designercreateview(anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _basepane,LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_pane = _basepane;
// The "btn" prefix is what routes the button's click event to _btn_click.
_button.Initialize(ba,"btn");
_button.setText(BA.ObjectToString(_props.Get((Object)("Titulo"))));
_button.getStyleClasses().Clear();
_button.getStyleClasses().Add("btnGeneral");
_button.setStyle("-fx-border-width: 0.5; -fx-border-color: #32B4E5; -fx-border-radius: 2;");
_button.setAlignment("CENTER");
// The button starts at 0,0 with the pane's current size; _base_resize keeps it matched afterwards.
_pane.AddNode((javafx.scene.Node)(_button.getObject()),(double) (0),(double) (0),_pane.getWidth(),_pane.getHeight());
return "";
}
public anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper  getPane() throws Exception{
if (true) return _pane;
return null;
}
public Object  getTag() throws Exception{
if (true) return _button.getTag();
return null;
}
public String  getText() throws Exception{
if (true) return _button.getText();
return "";
}
/**
 * Runs before _designercreateview, so the callback and event name are in place before any click
 * can occur.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback1,String _eventname1) throws Exception{
innerInitialize(_ba);
_eventname = _eventname1;
_callback = _callback1;
return "";
}
/**
 * Sets the color through B4XViewWrapper, since ButtonWrapper is not used for text color here.
 */
public String  setTextColor2(int _color) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _wrapper = null;
_wrapper = new anywheresoftware.b4a.objects.B4XViewWrapper();
_wrapper = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (Object)(_button.getObject()));
_wrapper.setTextColor(_color);
return "";
}
public String  setTag(Object _binding) throws Exception{
_button.setTag(_binding);
return "";
}
public String  setText(String _t) throws Exception{
_button.setText(_t);
return "";
}
/**
 * Hides or shows the whole base pane, so the button disappears together with its container.
 */
public String  setVisible(boolean _bool) throws Exception{
_pane.setVisible(_bool);
return "";
}
/**
 * Swaps btnGeneral for btnTransparent and removes the border set in _designercreateview.
 */
public String  applyTransparentStyle() throws Exception{
_button.getStyleClasses().Clear();
_button.getStyleClasses().Add("btnTransparent");
_button.setStyle("-fx-border-width: 0;-fx-border-radius: 0;");
return "";
}
/**
 * Declares no dynamic subs; only the sender is stored before SubNotFound is returned.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
