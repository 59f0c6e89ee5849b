/*
 * A reusable JavaFX combo control for the B4J runtime. It loads the "FrameCombo" layout into a
 * pane that holds a title label, an icon label, a button and a combo box. Beside the combo's
 * display items it keeps a list of values with the same indexes. _initialize sets the callback and
 * event prefix, and the runtime then runs _class_globals, which replaces every view wrapper with a
 * fresh one; _designercreateview must run afterwards to adopt the base pane and load the layout.
 * Accessors guard each view with IsInitialized and return defaults when it is not ready.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class combo extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	
	 
    /**
     * Static, so every instance shares one sub table; the first instance loads it from this class
     * and later instances reuse it.
     */
    public static HashMap<String, Method> htSubs;
    public Common __c = null;

	public String _initialize(final BA ba, Object CallBack, String EventName) throws Exception {
		innerInitialize(ba);
		eventName = EventName;
		callback=CallBack;
		// Must come after innerInitialize, because _class_globals assigns a new List to _cb_list
		// and would discard an earlier Initialize.
		_cb_list.Initialize();
		return "";
	}

	private void innerInitialize(BA _ba) throws Exception {
	    // ba is null only on the first call, so calling _initialize again keeps the existing BA.
	    if (ba == null) {
	        ba = new FxBA("b4x.duke" , "b4x.duke.combo", this);
	        // Ensure htSubs is initialized (singleton)
	        if (htSubs == null) {
	            ba.loadHtSubs(this.getClass());
	            htSubs = ba.htSubs;
	        }
	        ba.htSubs = htSubs;
	    }
	    // Either branch runs _class_globals, resetting all fields to their defaults.
	    if (BA.isShellModeRuntimeCheck(ba)) {
	        this.getClass().getMethod("_class_globals", combo.class).invoke(this, new Object[] {null});
	    } else {
	        ba.raiseEvent2(null, true, "class_globals", false);
	    }
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args)
			throws Exception {
		// Only records the sender and reports SubNotFound, so none of this class's subs are
		// dispatched through here.
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}

	public B4XViewWrapper getView() throws Exception {
		return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper() ,pane.getObject());
	}
	public String getTitle() throws Exception{
		if (_lbtitle.IsInitialized()) {
		return _lbtitle.getText();
		}
		else {
		return "";
		}
	}
	public String setTitle(String s) throws Exception{
		if (_lbtitle.IsInitialized()) {
			_lbtitle.setText(s);
			}
		return "";
	}
	public int getTop() throws Exception{
		return (int)(pane.getTop());
	}
	public String setTop(int i) throws Exception{	
			pane.setTop(i);
			return "";
	}
	public String setVisible(boolean b) throws Exception{
			pane.setVisible(b);
			return "";
	}
	public boolean getVisible() throws Exception{
			return pane.getVisible();
	}	
	
	public int getLeft() throws Exception{
		return (int)(pane.getLeft());
	}
	public String setSelectedIndex(int index) throws Exception{
		if (_cb.IsInitialized()) {_cb.setSelectedIndex(index);}
		return "";
	}
	public int getSelectedIndex() throws Exception{
		if (_cb.IsInitialized()) {
		return _cb.getSelectedIndex();
		}
		else {
			return -1;
		}
	}
	public Object getSelectedItem() throws Exception{
		// Checking for index -1 (no selection) keeps Get from being called with a negative index.
		if (_cb.IsInitialized() && _cb.getSelectedIndex() >= 0) {
			return _cb.getItems().Get(_cb.getSelectedIndex());
		}
		else {
			return Common.Null;
		}
	}
	public Map getSelectedMap() throws Exception{
		try {
			// Not guarded: no selection (-1), a values list shorter than the items, or a value
			// that is not a java.util.Map all throw, and the catch logs the error and returns an
			// empty map.
			return (Map)AbsObjectWrapper.ConvertToWrapper(new Map(),(java.util.Map) _cb_list.Get(_cb.getSelectedIndex()));
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("120381702", "6(" + Common.SmartStringFormatter("", Common.LastException(ba).getMessage()) + ")", 0);
			return Common.createMap(new Object[0]);
		}
	}
	public List getValueList() throws Exception{
		// Lazily initializes the values list so callers never receive an uninitialized List.
		if (Common.Not(_cb_list.IsInitialized())) {
			_cb_list.Initialize();
		}
		return _cb_list;
	}
	//БЛОК УПРАВЛЕНИЯ ВИЗУАЛЬНЫМИ ЭЛЕМЕНТАМИ 
	public String setSize(double X, double Y) throws Exception{
			pane.SetSize(X, Y);
			return "";
	}
	// No effect.
	public String setTag(int i) throws Exception{
		return "";
	}	
	// No effect.
	public String setOffset(int i) throws Exception{
		return "";
	}	
	public int getTag() throws Exception{
		return tag;
	}
	/**
	 * itemCount is used only while the combo is not initialized, and _class_globals sets it to 0.
	 */
	public int getItemCount() throws Exception{
		if (_cb.IsInitialized()) {
			return _cb.getItems().getSize();
		}
		return itemCount;
	}
	public boolean getEnabled() throws Exception{
		if (_bt.IsInitialized()) {
			return _bt.getEnabled();
		}
		else {
			return false;
		}
	}	
	public String setEnabled(boolean b) throws Exception{
		if (_bt.IsInitialized()) {_bt.setEnabled(b);}
		return "";
	}
	//Блок управления ВНЕШНИМ ВИДОМ
	public int getButtonTextSize() throws Exception {
		if (_bt.IsInitialized()) {
			// Enforces a floor of 20 and truncates fractions: a size of 14 reports 20, and 24.7
			// reports 24.
			if (_bt.getTextSize()<20) { return 20;} else {
			return (int)(_bt.getTextSize());}
		}else {
			return 20;
		}
	}
	public String setButtonTextSize(int i) throws Exception {
		if (_bt.IsInitialized()) {
			_bt.setTextSize(i);
		}
		return "";
	}
	public int getIconTextSize() throws Exception {
		if (_ico.IsInitialized()) {
			// Values below 20 report 25, not 20: a size of 18 gives 25, while 22 gives 22; an
			// unloaded icon also gives 25.
			if (_ico.getTextSize()<20) { return 25;} else {
			return (int)(_ico.getTextSize());}
		}else {
			return 25;
		}
	}
	public String setIconTextSize(int i) throws Exception {
		if (_ico.IsInitialized()) { 
			_ico.setTextSize(i);
		}
		return "";
	}
	public String getButtonText() throws Exception{
		if (_bt.IsInitialized()) {
		return _bt.getText();
		}
		else {
		return "";
		}
	}
	public String setButtonText(String s) throws Exception{
		if (_bt.IsInitialized()) {
			_bt.setText(s);
		 } else {
			Common.LogImpl("120643844", "Boton no iniciado...", 0);
		}	
		return "";
	}
	public String getIconText() throws Exception{
		if (_ico.IsInitialized()) {
			return _ico.getText();
		}
		else {
			return "";
		}
	}
	public String setIconText(String s) throws Exception{
		if (_ico.IsInitialized()) {
		_ico.setText(s);
		}
		return "";
	}
	//БЛОК УПРАВЛЕНИЯ ВНУТРЕННИМИ ПЕРЕМЕННЫМИ И КОНСТАНТАМИ ЭЛЕМЕНТА
	// "rowid" of the selected entry; index 0 and no selection give 0.
	public int _getcod_ruta() throws Exception{
		int cod_ruta = 0;
		try {
			// Index 0 counts as no selection, so the first entry never yields its rowid. With
			// index 2 selected and value {rowid: 57}, the result is 57.
			if (Common.Not(_cb.IsInitialized()) || _cb.getSelectedIndex()<=0) {
			cod_ruta = 0;
			} else {
				Map stringmap = new Map();
				stringmap = (Map)AbsObjectWrapper.ConvertToWrapper(new Map(),(java.util.Map) _cb_list.Get(_cb.getSelectedIndex()));
				cod_ruta = (int)(BA.ObjectToNumber(stringmap.Get("rowid")));
			}
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("121233679", "4(" + Common.SmartStringFormatter("", Common.LastException(ba).getMessage()) + ")", 0);
			cod_ruta = 0;
		}
		return cod_ruta;
	}
	
/**
 * Prefix for callback sub names, e.g. "cmb" raises "cmb_Click".
 */
public String eventName = "";
public Object callback;
public PaneWrapper.ConcretePaneWrapper pane;
public ComboBoxWrapper _cb;
public JFX jfx;
public int color;
public LabelWrapper _lbtitle;
public int tag;
public int itemCount;
/**
 * Values parallel to the combo's display items, indexed the same way.
 */
public List _cb_list;
public LabelWrapper _ico;
public ButtonWrapper _bt;
public String _props_title = "";
public dateutils dateUtilities;
public cssutils cssUtilities;
public main _main;
public base64 base64Codec;
public fechas fechasUtils;
public main_mnu_rsg _main_mnu_rsg;
public b4xpages pagesManager;
public b4xcollections collectionsHelper;
public httputils2service httpService;
public xuiviewsutils viewsUtils;

public String  _addItem(String Text,Object value) throws Exception{
// Adds the text and the value together so their indexes stay aligned; if the combo is not loaded,
// neither is added.
if (_cb.IsInitialized()) { 
_cb.getItems().Add((Object)(Text));
_cb_list.Add(value);
 };
return "";
}
public String  _setitems(anywheresoftware.b4a.objects.collections.List value) throws Exception{
if (_cb.IsInitialized()) { 
_cb.getItems().Clear();
_cb.getItems().AddAll(value);
// The same list becomes both the display items and _cb_list, so the shown objects are also the
// values, and later _addItem calls append to the caller's list.
_cb_list = value;
 };
return "";
}
public String  _base_resize(double Width,double Height) throws Exception{
// Returns before reading the height of a combo that is not loaded.
if (_cb.IsInitialized()==__c.False) { 
if (true) return "";};
__c.LogImpl("122282245","cb.Height:::"+__c.SmartStringFormatter("",(Object)(_cb.getHeight())),0);
return "";
}
public String  _bt_click() throws Exception{
// CallSubDelayed queues the call on the callback instead of running it inside this handler.
__c.CallSubDelayed(ba,callback,eventName+"_Click");
return "";
}
public String  _bt_longclick() throws Exception{
__c.CallSubDelayed(ba,callback,eventName+"_LongClick");
return "";
}
/**
 * Item clicks and selection changes both raise the same _SelectedIndexChanged event name.
 */
public String  _cb_itemclick(int Position,Object value) throws Exception{
__c.CallSubDelayed3(ba,callback,eventName+"_SelectedIndexChanged",(Object)(Position),value);
return "";
}
public String  _cb_selectedindexchanged(int Index,Object Item) throws Exception{
__c.CallSubDelayed3(ba,callback,eventName+"_SelectedIndexChanged",(Object)(Index),Item);
return "";
}
public String  _cb_valuechanged(Object Value) throws Exception{
__c.CallSubDelayed2(ba,callback,eventName+"_ValueChanged",Value);
return "";
}
public String  _class_globals() throws Exception{
eventName = "";
callback = new Object();
pane = new PaneWrapper.ConcretePaneWrapper();
_cb = new ComboBoxWrapper();
jfx = new JFX();
color = (int)(0xfff0f8ff);
_lbtitle = new LabelWrapper();
tag = (int)(0);
itemCount = (int)(0);
_cb_list = new List();
_ico = new LabelWrapper();
_bt = new ButtonWrapper();
_props_title = "";
return "";
}
/**
 * Clears both lists together to keep their indexes aligned.
 */
public String  _clear() throws Exception{
if (_cb.IsInitialized()) { 
_cb_list.Clear();
_cb.getItems().Clear();
 };
return "";
}
public int  _indexof(String Text) throws Exception{
// Matches display text only and returns -1 when it is absent; there is no IsInitialized guard
// here.
return _cb.getItems().IndexOf((Object)(Text));
}
public String  _designercreateview(PaneWrapper.ConcretePaneWrapper Base,LabelWrapper Shell,anywheresoftware.b4a.objects.collections.Map ShellProperties) throws Exception{
pane = Base;
// Clearing the base first leaves only the layout's views inside the pane.
pane.RemoveAllNodes();
pane.LoadLayout(ba,"FrameCombo");
// _props_title is empty after _class_globals unless assigned before this call.
_lbtitle.setText(_props_title);
// The "Diseño" property is compared case-insensitively, and only the "simple" value changes the
// icon glyph.
if ((BA.ObjectToString(ShellProperties.Get((Object)("Dise\u00f1o")))).toLowerCase().equals("simple")) {
_ico.setText(BA.ObjectToString(__c.Chr((int)(0xf105))));
 };
return "";
}
}
