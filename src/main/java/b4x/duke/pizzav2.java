/*
 * Renders a chart inside a web view that sits in a custom-view panel. Initialize loads a map of
 * script library texts from Jquery.txt. AddSlice queues data points in a list. Show turns the
 * points, together with the title, type, legend, tooltip and label-format settings, into a
 * self-contained HTML page that calls the jQuery highcharts plugin. DesignerCreateView places the
 * web view created in Initialize into the designer's panel, and Resize re-fits it. Text values
 * pass through jsstr before they go into single-quoted JavaScript literals, while the tooltip and
 * label format are inserted unquoted.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.WebViewWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class pizzav2 extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Shared by every instance: the first innerInitialize fills it by reflection, and later
	 * instances reuse the cached table.
	 */
	public static HashMap<String, Method> htSubs;
    public Common __c = null;
    public String _so = "";
	public Object _luz = null;
	public B4XViewWrapper _pnl_caja = null;
	public B4XViewWrapper.XUI _xui = null;
	public Object _luztag = null;
	public WebViewWrapper _wvw = null;
	public String _html_code = "";
	public List _l = null;
	public Map _libs = null;
	public String _titulo = "";
	public String _serie = "";
	public String _t = "";
	public String _ejes = "";
	public int _alto_caja = 0;
	public int _ancho_caja = 0;
	public String _formatt = "";
	public String _tip = "";
	public boolean _legend = false;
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
	/**
	 * One data point. Show reads every field except IsInitialized and turns it into an object in
	 * the series data array.
	 */
	public static class _chartpizza{
		public boolean IsInitialized;
		public String title;
		public double value;
		public String color;
		public Object extra1;
		public Object extra2;
		public Object extra3;
		public void Initialize() {
			IsInitialized = true;
			title = "";
			value = 0;
			color = "";
			extra1 = new Object();
			extra2 = new Object();
			extra3 = new Object();
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _charttype{
		public boolean IsInitialized;
		public String lineas;
		public String ranuras;
		public String areas;
		public String areasRanuras;
		public String columnas;
		public String barras;
		public String tarta;
		public String disperso;
		public void Initialize() {
			IsInitialized = true;
			lineas = "";
			ranuras = "";
			areas = "";
			areasRanuras = "";
			columnas = "";
			barras = "";
			tarta = "";
			disperso = "";
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Creates the FxBA only when this instance has none yet, then resets all globals through
 * class_globals.
 */
private void innerInitialize(BA _ba) throws Exception {
	if (ba == null) {
		ba = new FxBA("b4x.duke", "b4x.duke.pizzav2", this);
		if (htSubs == null) {
			ba.loadHtSubs(this.getClass());
			htSubs = ba.htSubs;
		}
		ba.htSubs = htSubs;
	}
	// Both branches run class_globals, which replaces the web view, list and map with fresh
	// objects, so this must happen before any of them is used.
	if (BA.isShellModeRuntimeCheck(ba)) {
		this.getClass().getMethod("_class_globals", pizzav2.class).invoke(this, new Object[] {null});
	} else {
		ba.raiseEvent2(null, true, "class_globals", false);
	}
}
public String  _addslice(String _tit,double _val,String _col,anywheresoftware.b4a.objects.collections.Map _ex1) throws Exception{
pizzav2._chartpizza _ch = null;
_ch = new pizzav2._chartpizza();
_ch.Initialize();
_ch.color = _col;
_ch.title = _tit;
_ch.value = _val;
// The extras come from the keys ex1, ex2 and ex3 of the supplied map, and Show emits them as the
// ex1 to ex3 properties of the point.
_ch.extra1 = _ex1.Get((Object)("ex1"));
_ch.extra2 = _ex1.Get((Object)("ex2"));
_ch.extra3 = _ex1.Get((Object)("ex3"));
// List order decides the point ids and the category order in Show: the first added slice gets id
// 1.
_l.Add((Object)(_ch));
return "";
}
public String  _base_resize(double _width,double _height) throws Exception{
_resize(_width,_height);
return "";
}
public String  _class_globals() throws Exception{
_xui = new B4XViewWrapper.XUI();
_pnl_caja = new B4XViewWrapper();
_wvw = new WebViewWrapper();
_l = new List();
_libs = new Map();
_titulo = "";
_serie = "";
_t = "";
_ejes = "";
_tip = "";
_html_code = "";
_so = "";
_luz = new Object();
_luztag = new Object();
_alto_caja = 0;
_ancho_caja = 0;
_formatt = "";
// The legend is shown unless SetShowLegend(False) is called before Show.
_legend = __c.True;
return "";
}
public String  _clear() throws Exception{
_l.Clear();
_wvw.LoadHtml("");
return "";
}
public String  _resize(double _width,double _height) throws Exception{
// Clearing the panel first means repeated resizes leave exactly one web view in it, sized to the
// new bounds.
_pnl_caja.RemoveAllViews();
_pnl_caja.AddView(_wvw.getObject(),0,0,_width,_height);
_wvw.SetSize(_width,_height);
return "";
}
public String  _designercreateview(Object _base,LabelWrapper _lbl,Map _props) throws Exception{
_pnl_caja = (B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base));
// The panel's original tag is kept in luztag, because the tag is then replaced by this instance.
_luztag = _pnl_caja.getTag();
_pnl_caja.setTag((Object)(this));
_resize(_pnl_caja.getWidth(),_pnl_caja.getHeight());
return "";
}
public int  _getheight() throws Exception{
return _alto_caja;
}
public int  _getwidth() throws Exception{
return _ancho_caja;
}
public String  _getlibgraficos() throws Exception{
return BA.ObjectToString((_libs.Get((Object)("ELCHART"))));
}
public String  _getlabelformat() throws Exception{
return _formatt;
}
public String  _gettipo() throws Exception{
return _t;
}
public String  _gettooltip() throws Exception{
return _tip;
}
public boolean  _getvisible() throws Exception{
return _pnl_caja.getVisible();
}
public String  _htmlpage_pagefinished(String _url) throws Exception{
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _luzb,String _name) throws Exception{
innerInitialize(_ba);
String _codigojq = "";
String _nombre_carpeta = "";
_wvw.Initialize(ba,"HtmlPage");
_so = _name;
_luz = _luzb;
_codigojq = "";
_nombre_carpeta = __c.File.getDirApp();
// On first run the library map is copied from the assets to the app folder
if (__c.Not(__c.File.Exists(_nombre_carpeta,"Jquery.txt"))) {
__c.File.Copy(__c.File.getDirAssets(),"Jquery.txt",_nombre_carpeta,"Jquery.txt");
 };
// Show reads the JQUERY and ELCHART entries of this map and pastes their text into script tags;
// GetLibGraficos returns the ELCHART entry.
_libs = __c.File.ReadMap(_nombre_carpeta,"Jquery.txt");
_l.Initialize();
return "";
}
public String  _setheight(int _h) throws Exception{
_alto_caja = _h;
return "";
}
public String  _setwidth(int _w) throws Exception{
_ancho_caja = _w;
return "";
}
public String  _setlabelformat(String _str) throws Exception{
_formatt = _str;
return "";
}
public String  _setshowlegend(boolean _show) throws Exception{
_legend = _show;
return "";
}
public String  _settipo(String _tipo) throws Exception{
_t = _tipo;
return "";
}
public String  _settooltip(String _str) throws Exception{
_tip = _str;
return "";
}
public String  _setvisible(boolean _bool) throws Exception{
_pnl_caja.setVisible(_bool);
return "";
}
public String  _show() throws Exception{
String _alerta = "";
int _i = 0;
pizzav2._chartpizza _ch = null;
String _data = "";
_alerta = "";
_i = 0;
_data = "";
// With no points, a plain text notice is loaded instead of a chart page, and nothing else is
// built.
if (_l.getSize()==0) { 
_alerta = "0 data...";
_wvw.LoadHtml(_alerta);
return "";
 };
{
final int step16 = 1;
final int limit16 = (int) (_l.getSize()-1);
for (_i = (int) (0) ; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = ((int)(0 + _i + step16)) ) {
_ch = (pizzav2._chartpizza)(_l.Get(_i));
// The first point opens its object without a separator, and each later one prepends "},". For
// slices A 2.5 and B 4, data becomes "{id:1,… name:'A', y:2.5,…},{id:2,… name:'B', y:4…", and the
// page template adds the final " }". ejes becomes "'A', 'B'".
if (_i==0) { 
_data = "{id:"+BA.NumberToString((_i+1))+", ex1:'"+_jsstr(_ch.extra1)+"', ex2:'"+_jsstr(_ch.extra2)+"', ex3:'"+_jsstr(_ch.extra3)+"', name:'"+_jsstr(_ch.title)+"', y:"+BA.NumberToString(_ch.value)+", color:'"+_jsstr(_ch.color)+"'";
_ejes = "'"+_jsstr(__c.SmartStringFormatter("",(Object)(_ch.title)))+"'";
 }else {
_data = _data+"},{id:"+BA.NumberToString((_i+1))+", ex1:'"+_jsstr(_ch.extra1)+"', ex2:'"+_jsstr(_ch.extra2)+"', ex3:'"+_jsstr(_ch.extra3)+"', name:'"+_jsstr(_ch.title)+"', y:"+BA.NumberToString(_ch.value)+", color:'"+_jsstr(_ch.color)+"'";
_ejes = _ejes+", '"+_jsstr(__c.SmartStringFormatter("",(Object)(_ch.title)))+"'";
 };
 }
};
switch (BA.switchObjectToInt(_t,"pie","column","bar","line")) {
}
;
// The panel's current size overwrites any values from SetHeight or SetWidth, so the getters return
// the panel size after a Show.
_alto_caja = (int) (_pnl_caja.getHeight());
_ancho_caja = (int) (_pnl_caja.getWidth());
// Legend, tooltip, label format and the type key under plotOptions are inserted as raw script
// text, so the tooltip and format must already be valid JavaScript expressions, such as a quoted
// string or an object literal.
_html_code = ("\n"
+"<!DOCTYPE html>\n"
+"<Html>\n"
+"<head>\n"
+"<meta charset='UTF-8'>\n"
+"<meta name='viewport' content='width=device-width, initial-scale=1.0'>\n"
+"</head>\n"
+"<body style='margin: 0; padding: 0'>\n"
+"<div id='caja_graf' style='height: "+__c.SmartStringFormatter("",(Object)(_alto_caja))+"px;width: "+__c.SmartStringFormatter("",(Object)(_ancho_caja))+"px;margin: 0;padding: 0;'></div>\n"
+"<script Type='text/javascript'>\n"
+""+__c.SmartStringFormatter("",_libs.Get((Object)("JQUERY")))+"\n"
+"</script>\n"
+"<script Type='text/javascript'>\n"
+""+__c.SmartStringFormatter("",_libs.Get((Object)("ELCHART")))+"\n"
+"</script>\n"
+"<script Type='text/javascript'>\n"
+"$('#caja_graf').highcharts(\n"
+"{ chart: \n"
+"{ plotBackgroundColor: null, plotBorderWidth: null, plotShadow: false }, \n"
+"legend: { enabled: "+__c.SmartStringFormatter("",(Object)(_legend))+" }, \n"
+"title: { text: '"+_jsstr(__c.SmartStringFormatter("",(Object)(_titulo)))+"' }, \n"
+"tooltip: "+__c.SmartStringFormatter("",(Object)(_tip))+",\n"
+"    xAxis: {\n"
+"        categories: ["+__c.SmartStringFormatter("",(Object)(_ejes))+"]\n"
+"    }, \n"
+"plotOptions: \n"
+"{"+__c.SmartStringFormatter("",(Object)(_t))+": \n"
+"{ allowPointSelect: true, \n"
+"showInLegend: "+__c.SmartStringFormatter("",(Object)(_legend))+", \n"
+"cursor: 'pointer', \n"
+"dataLabels: { \n"
+"enabled: true, \n"
+"format: "+__c.SmartStringFormatter("",(Object)(_formatt))+", \n"
+"style: { \n"
+"color: (Highcharts.theme && Highcharts.theme.contrastTextColor) || 'black' } } } }, \n"
+"series: [{ type: '"+_jsstr(__c.SmartStringFormatter("",(Object)(_t)))+"', name: '"+_jsstr(__c.SmartStringFormatter("",(Object)(_serie)))+"', data: [\n"
+""+__c.SmartStringFormatter("",(Object)(_data))+" } ] }] });\n"
+"</script>\n"
+"</body>\n"
+"</Html>");
_wvw.LoadHtml(_html_code);
return "";
}
private static String _jsstr(Object _o) {
String _s = BA.ObjectToString(_o);
StringBuilder _sb = new StringBuilder(_s.length());
for (int _k = 0; _k < _s.length(); _k++) {
char _c = _s.charAt(_k);
if (_c == '\\' || _c == '\'' || _c == '"') {
_sb.append('\\').append(_c);
} else if (_c < 0x20 || _c == '<' || _c == '>' || _c == '&' || _c == 0x2028 || _c == 0x2029) {
_sb.append(String.format("\\u%04x", (int) _c));
} else {
_sb.append(_c);
}
}
return _sb.toString();
}
/**
 * Returns the chart type names this page template accepts for SetTipo. The chosen name becomes
 * both the plotOptions key and the series type.
 */
public pizzav2._charttype  _typo_grafica() throws Exception{
pizzav2._charttype _ct = null;
_ct = new pizzav2._charttype();
_ct.Initialize();
_ct.lineas = "line";
_ct.ranuras = "spline";
_ct.areas = "area";
_ct.areasRanuras = "areaspline";
_ct.columnas = "column";
_ct.barras = "bar";
_ct.tarta = "pie";
_ct.disperso = "scatter";
return _ct;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored for the call, and only the name SHOW is dispatched here. Any other name
// returns SubNotFound.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "SHOW"))
	return _show();
return BA.SubDelegator.SubNotFound;
}
}
