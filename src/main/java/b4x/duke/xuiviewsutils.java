/*
 * Static helpers for B4X views in a JavaFX app: filling the empty space below a CustomListView's
 * last item, building an image view or a label in code, and setting alpha, bitmap or text on a
 * B4XView. All state is held in static fields. _process_globals must run before _fillbottomgap or
 * createImageView, since both create panels through _xui and only _process_globals assigns it.
 * _initialize and _ensureinitialized only set a flag once and do no other setup.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;

import b4j.example.cssutils;
import b4j.example.customlistview;
import b4j.example.dateutils;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;

public class xuiviewsutils {
    public static xuiviewsutils mostCurrent = new xuiviewsutils();
    public  static BA ba = new FxBA("b4x.duke", "b4x.duke.xuiviewsutils", null);
    public  static Common __c;
    public  static boolean _isinitialized;
    public  static B4XViewWrapper.XUI _xui;
    public  static dateutils _dateutils;
    public  static cssutils _cssutils;
    public  static main _main;
    public  static base64 _base64;
    public  static fechas _fechas;
    public  static main_mnu_rsg _main_mnu_rsg;
    public  static b4xpages _b4xpages;
    public  static b4xcollections _b4xcollections;
    public  static httputils2service _httputils2service;

    static {
        // The sub table is loaded when the class loads; in the shell runtime the module also
        // raises the SHELL and CREATE events for itself.
        ba.loadHtSubs(xuiviewsutils.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4x.duke.xuiviewsutils", ba);
        }
        __c = null;
        _isinitialized = false;
        _xui = null;
        _dateutils = null;
        _cssutils = null;
        _main = null;
        _base64 = null;
        _fechas = null;
        _main_mnu_rsg = null;
        _b4xpages = null;
        _b4xcollections = null;
        _httputils2service = null;
    }

public static Class<?> getObject() {
		return b4x.duke.xuiviewsutils.class;
	}
public static String  _fillbottomgap(customlistview _clv,int _color) throws Exception{
int _lastvisibleindex = 0;
customlistview._clvitem _lastvisibleitem = null;
B4XViewWrapper _p = null;
int _gapsize = 0;
// An empty list needs no filler, and there would be no last item to read.
if (_clv._getsize()==0) {
return "";};
_lastvisibleindex = _clv._getsize()-1;
_lastvisibleitem = _clv._getrawlistitem(_lastvisibleindex);
 //fill the space below the last item with a panel of the given color
if ((_lastvisibleitem.Offset+_lastvisibleitem.Panel.getHeight())<_clv._asview().getHeight()) {
_p = new B4XViewWrapper();
_p = _xui.CreatePanel(ba,"stub");
_p.setColor(_color);
// The gap is the remaining height less 3 dip, with 5 more on B4J. For example, a list 500 high
// whose last item sits at offset 300 and is 100 high gives 500-300-100-3 = 97 where 3 dip is 3, or
// 102 on B4J.
_gapsize = (int) (_clv._asview().getHeight()-_lastvisibleitem.Offset-_lastvisibleitem.Panel.getHeight()-__c.DipToCurrent((int) (3)));
if (_xui.getIsB4J()) { 
_gapsize = (int) (_gapsize+5);};
_p.SetLayoutAnimated((int) (0),(float) (0),(float) (0),_clv._asview().getWidth(),_gapsize);
// The filler is appended as an ordinary item with an empty value, so it counts in the list size
// and a later call treats it as the last item.
_clv._add(_p,(Object)(""));
// After the add, the scroll content height is reduced by one divider size.
_clv._sv.setScrollViewContentHeight(_clv._sv.getScrollViewContentHeight()-_clv._getdividersize());
 };
return "";
}
public static b4ximageview createImageView() throws Exception{
LabelWrapper _empty = null;
b4ximageview _iv = null;
B4XViewWrapper _p = null;
// The designer call gets a label wrapper holding null, so no label object is passed to it.
_empty = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (Label) __c.Null);
_iv = new b4ximageview();
_iv._initialize(ba,__c.Null,"");
_p = new B4XViewWrapper();
_p = _xui.CreatePanel(ba,"");
// The base panel is sized to 100 by 100 dip before the image view is built on it.
_p.SetLayoutAnimated((int) (0),(float) (0),(float) (0),__c.DipToCurrent((int) (100)),__c.DipToCurrent((int) (100)));
// The map holds the properties the image view reads when it is created: no rounding, FIT resize
// mode, a fixed background color and a corner radius of 0.
_iv._designercreateview((java.lang.Object)(_p.getObject()),_empty,__c.createMap(new Object[]{(Object)("Round"),(Object)(__c.False),(Object)("ResizeMode"),(Object)("FIT"),(Object)("BackgroundColor"),(Object)(-5592406),(Object)("CornersRadius"),(Object)(0)}));
return _iv;
}
public static B4XViewWrapper  createLabelView() throws Exception{
LabelWrapper _lb = null;
_lb = new LabelWrapper();
_lb.Initialize(ba,"");
// The Label is created with an empty event name and returned as a B4XView that wraps the same
// node.
return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (_lb.getObject()));
}
public static String  _initialize() throws Exception{
// Guarded by a flag, so repeated calls do nothing; _process_globals clears the flag again.
if (_isinitialized) {
return "";};
_isinitialized = __c.True;
return "";
}
public static String  _ensureinitialized(B4XViewWrapper _v) throws Exception{
// The view argument is not used; this only runs _initialize.
_initialize();
return "";
}
public static String  _process_globals() throws Exception{
_xui = new B4XViewWrapper.XUI();
_isinitialized = false;
return "";
}
public static String  _setviewalpha(B4XViewWrapper _v,float _alpha) throws Exception{
NodeWrapper.ConcreteNodeWrapper _jo = null;
_jo = new NodeWrapper.ConcreteNodeWrapper();
// The view must wrap a JavaFX Node, or this cast throws ClassCastException.
_jo = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_v.getObject()));
_jo.setAlpha(_alpha);
return "";
}
public static String  _setviewbitmap(B4XViewWrapper _v,B4XViewWrapper.B4XBitmapWrapper _bmp) throws Exception{
ImageViewWrapper _iv = null;
// The view must also wrap an ImageView for the cast that follows.
_v.SetBitmap(_bmp.getObject());
_iv = new ImageViewWrapper();
_iv = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(_v.getObject()));
// With preserve ratio off, the image stretches to the view's width and height instead of keeping
// its aspect ratio.
_iv.setPreserveRatio(__c.False);
return "";
}
public static String  _setviewtext(B4XViewWrapper _v,Object _text) throws Exception{
// Any object is accepted; BA.ObjectToString converts it to text before it is set.
_v.setText(BA.ObjectToString(_text));
return "";
}
}
