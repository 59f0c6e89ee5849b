/*
 * Builds a self-contained HTML page that shows a grid table, with headers, data cells and styling
 * all set on one instance. _initialize must run first, because it sets up the runtime and resets
 * the fields through _class_globals. After that, _setheaders or _setheader2 fill the header row,
 * _render_celda turns each cell into a table cell with a button, and the setters adjust height,
 * frozen columns and extra CSS. _buildpage then reads three asset files, patches the script
 * options from the stored fields, and joins everything into one page. Clicking a cell calls
 * pulsa_cell with the cell's Base64-encoded map, which passes it on to b4j.link2.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clstablarepor extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub lookup table is filled from reflection once and then shared by every
     * instance.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The runtime is created only on the first call, so running initialize again keeps the
        // existing ba and htSubs.
        if (ba == null) {
            ba = new FxBA("b4x.duke", "b4x.duke.clstablarepor", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        // In shell mode _class_globals is called through reflection; otherwise it is raised as the
        // class_globals event, and either path resets all fields.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4x.duke.clstablarepor.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public String _headerhtml = "";
public double _altura_table = 0;
public String _bodyhtml = "";
public List _headers = null;
public String _extracss = "";
public int _freezecolumncount = 0;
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

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
	 // Records the sender and then reports every sub name as not found, so no sub is dispatched
	 // through this path.
	 BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
// Picks the CSS class of a data cell from its column name and value
public String  _cellstatefor(String _nombrecol,Object _datovalor) throws Exception{
String _cssclasecell = "";
// Only the nonzero test matters for the first three names; for example "gastos" with 5 gives
// BTN_CLICK, and with 0 gives NORMAL.
switch (BA.switchObjectToInt(_nombrecol,"gastos","retiros","depositos","descua")) {
case 0: {
_cssclasecell = (__c.Not(BA.ObjectToNumber(_datovalor)==0) ? "BTN_CLICK" : "NORMAL");
 break; }
case 1: {
_cssclasecell = (__c.Not(BA.ObjectToNumber(_datovalor)==0) ? "BTN_CLICK" : "NORMAL");
 break; }
case 2: {
_cssclasecell = (__c.Not(BA.ObjectToNumber(_datovalor)==0) ? "BTN_CLICK" : "NORMAL");
 break; }
case 3: {
// The "descua" column is colored by sign: -3 gives DESCUA_NEG, 4 gives DESCUA_POS and 0 gives
// NORMAL.
if (BA.ObjectToNumber(_datovalor)<0) { 
_cssclasecell = "DESCUA_NEG";}
else if (BA.ObjectToNumber(_datovalor)>0) { 
_cssclasecell = "DESCUA_POS";}
else {
_cssclasecell = "NORMAL";}
 break; }
default: {
_cssclasecell = "NORMAL";
 break; }
}
;
return _cssclasecell;
}
public String  _class_globals() throws Exception{
_headerhtml = "";
_altura_table = 0;
_bodyhtml = "";
_headers = new List();
_extracss = "";
// The default of 1 matches the placeholder text that _buildpage replaces, so an unchanged count
// leaves the script option as it was.
_freezecolumncount = (int) (1);
return "";
}
public String  _buildcellhtml(anywheresoftware.b4a.objects.collections.Map _celmd,String _tituloret) throws Exception{
String _m = "";
String _celhtml = "";
// The map is encoded before the issuper value is rewritten, so the clicked payload keeps the raw
// value while the button shows SI or NO.
_m = _base64._encodemap(_celmd,__c.True);
if (BA.ObjectToString(_celmd.Get((Object)("COLUMNA"))).equals("issuper")) { 
// A DATO value of 1 is shown as SI, and any other number is shown as NO.
_celmd.Put((Object)("DATO"),((int) BA.ObjectToNumber(_celmd.Get((Object)("DATO")))==1 ? (Object)("SI") : (Object)("NO")));
 };
// the button sends the encoded cell data back through pulsa_cell
_celhtml = ("<div style=\"margin: 0; padding: 0; width: 100%;\" class=\""+__c.SmartStringFormatter("",(Object)(_tituloret))+"\">\n"+"<button onclick=\"pulsa_cell('"+__c.SmartStringFormatter("",(Object)(_m))+"')\" class=\""+__c.SmartStringFormatter("",_celmd.Get((Object)("CSS_CLASS")))+"\">"+htmlEscape(__c.SmartStringFormatter("",_celmd.Get((Object)("DATO"))))+"</button>\n"+"</div>");
return _celhtml;
}
public String  _buildpage() throws Exception{
String _estilos = "";
String _datafunc = "";
String _data_ini = "";
String _script = "";
String _rtn = "";
// All three assets must exist in the assets folder; ReadString is called on each one every time a
// page is built.
_estilos = __c.File.ReadString(__c.File.getDirAssets(),"csstabla.css");
_datafunc = __c.File.ReadString(__c.File.getDirAssets(),"jstabla.js");
_data_ini = __c.File.ReadString(__c.File.getDirAssets(),"jstabla_ini.js");
// The replace only takes effect if the asset contains exactly "options.height=-1;"; if that text
// is absent, the stored height is silently ignored.
_data_ini = _data_ini.replace("options.height=-1;","options.height="+BA.NumberToString(_diptopixels((int) (_altura_table)))+";");
_data_ini = _data_ini.replace("options.freezeColumnCount=1","options.freezeColumnCount="+__c.SmartStringFormatter("",(Object)(_freezecolumncount)));
_script = ("<script>\n"+"function pulsa_cell(myDato){\n"+"b4j.link2(myDato);\n"+"}\n"+"\n"+"\n"+"</script>");
// The page starts with a byte-order mark, and body and html have overflow hidden, so the page
// itself never shows scrollbars. The rule CSS is inserted after the asset CSS and before the
// caller's extra CSS, so later rules can override earlier ones.
_rtn = "\ufeff<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\" />\n\n<title>GridViewScroll</title>\n<style>\n"
+__c.SmartStringFormatter("",(Object)(_estilos))+"\n"+__c.SmartStringFormatter("",(Object)(_getrulescss()))+"\n"+__c.SmartStringFormatter("",(Object)(_extracss))
+"\nbody, html {\noverflow: hidden;}\n</style>\n<script type=\"text/javascript\">"+__c.SmartStringFormatter("",(Object)(_datafunc))
+"</script>\n<script type=\"text/javascript\">"+__c.SmartStringFormatter("",(Object)(_data_ini))
+"</script>\n</head>\n<body>\n<table cellspacing=\"0\" id=\"gvMain\" style=\"width:100%;border-collapse:collapse; margin-bottom: 5px\">\n<thead>\n"
+__c.SmartStringFormatter("",(Object)(_headerhtml))+"\n</thead>\n<tbody>\n"+__c.SmartStringFormatter("",(Object)(_bodyhtml))+"\n</tbody>\n</table>\n"+__c.SmartStringFormatter("",(Object)(_script))
+"\n</body>\n</html>";
return _rtn;
}
// Converts a dip size back to pixels using the current scale
public int  _diptopixels(int _dips) throws Exception{
double _height = 0;
int _pixels = 0;
_height = _dips;
// Divides the size by the scale that DipToCurrent reports; for example, at a scale of 1.5, 200
// becomes 300 / 200 = 1.5, and 200 / 1.5 gives 133 after truncation.
_pixels = (int) (_height/(double)(__c.DipToCurrent((int) (_height))/(double)_height));
return _pixels;
}
public double  _getalturatable() throws Exception{
return _altura_table;
}
public String  _getextracss() throws Exception{
return _extracss;
}
public int  _getfreezecolumncount() throws Exception{
return _freezecolumncount;
}
public anywheresoftware.b4a.objects.collections.List  _getheaders() throws Exception{
return _headers;
}
public String  _getrulescss() throws Exception{
String _rtn = "";
// These class names must match the values returned by _cellstatefor and _render_celda, or the
// cells fall back to the unstyled browser look.
_rtn = "\n"+".NORMAL, .DESCUA_POS, .DESCUA_NEG, .BTN_CLICK, .SUPERV, .TOTALES, .PROMEDIOS, .TODO_TOTALES, .TODO_PROMEDIOS{\n"+"height:32px; width:100px; background-color: transparent; border:none; text-align:center;}\n"+".NORMAL:hover{border:  2px  solid  yellow;}\n"+"\n"+".DESCUA_POS{margin: 0;padding: 0;background-color: lime;color: #212121;}\n"+".DESCUA_POS:hover{border:  2px  solid  yellow;}\n"+"\n"+".DESCUA_NEG{margin: 0;padding: 0;background-color: red;color: #212121;}\n"+".DESCUA_NEG:hover{border:  2px  solid  yellow;}\n"+"\n"+".BTN_CLICK{margin: 0;padding: 0;background-color: orange;color: #212121;}\n"+".BTN_CLICK:hover{border:  2px  solid  yellow;}\n"+".BTN_CLICK:active{border: 1px solid #32B4E5;}\n"+"\n"+".SUPERV{margin: 0;padding: 0;   background-color:#32B4E5; color: #f5f5f5}\n"+".TOTALES{margin: 0;padding: 0;  background-color:#B0E0E6;}\n"+".PROMEDIOS{margin: 0;padding: 0;background-color:#FFE4C4;}\n"+"\n"+".TODO_TOTALES{margin: 0;padding: 0;    background-color:#212121; color: #f5f5f5}\n"+".TODO_PROMEDIOS{margin: 0;padding: 0;  background-color:#332f2c; color: #f5f5f5}\n"+"";
return _rtn;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// _headers only exists after _class_globals has run inside innerInitialize, so this call must come
// after it.
_headers.Initialize();
return "";
}
public String  _render_celda(String _nombrecol,anywheresoftware.b4a.objects.collections.Map _celdata) throws Exception{
String _celcss = "";
String _tipofila = "";
String _celhtml = "";
String _tituloret = "";
Object _datovalor = null;
Map _mcelrow = null;
_tipofila = BA.ObjectToString(_celdata.Get((Object)("tipo_fila")));
// the row values are kept under "data"
_mcelrow = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _celdata.Get((Object)("data")));
_datovalor = _mcelrow.Get((Object)(_nombrecol));
// The row type picks the style, and only "SQL" rows look at the column and value; unknown types
// get NORMAL.
switch (BA.switchObjectToInt(_tipofila,"SQL","TOTAL","PROMEDIO","TODO_TOTALES","TODO_PROMEDIOS","SUPERV")) {
case 0: {
_celcss = _cellstatefor(_nombrecol,_datovalor);
 break; }
case 1: {
_celcss = "TOTALES";
 break; }
case 2: {
_celcss = "PROMEDIOS";
 break; }
case 3: {
_celcss = "TODO_TOTALES";
 break; }
case 4: {
_celcss = "TODO_PROMEDIOS";
 break; }
case 5: {
_celcss = "SUPERV";
 break; }
default: {
_celcss = "NORMAL";
 break; }
}
;
// These keys are written into the caller's own map, so they become part of the encoded payload
// alongside tipo_fila and data.
_celdata.Put((Object)("COLUMNA"),(Object)(_nombrecol));
_celdata.Put((Object)("DATO"),_datovalor);
_celdata.Put((Object)("CSS_CLASS"),(Object)(_celcss));
// _tituloret is still empty here, so the wrapping div gets an empty class.
_celhtml = __c.SmartStringFormatter("",(Object)(_buildcellhtml(_celdata,_tituloret)));
return "<td>"+_celhtml+"</td>"+"\n";
}
private static String htmlEscape(String text) {
if (text == null) return "";
// The ampersand is replaced first, so the entities added by the later replacements are not escaped
// a second time.
return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
}
public String  _setalturatable(double _altura) throws Exception{
_altura_table = _altura;
return "";
}
public String  _setextracss(String _extrastyle) throws Exception{
_extracss = _extrastyle;
return "";
}
public String  _setfreezecolumncount(int _count) throws Exception{
_freezecolumncount = _count;
return "";
}
public String  _setheader2(String _headerinfo) throws Exception{
_headerhtml = _headerinfo;
return "";
}
public String  _setheaders(anywheresoftware.b4a.objects.collections.List _headerslist) throws Exception{
String _h = "";
String _item = "";
int _index = 0;
// Stores a reference to the caller's list rather than a copy of it.
_headers = _headerslist;
_index = (int) (0);
{
final anywheresoftware.b4a.BA.IterableList group7 = _headerslist;
final int groupLen7 = group7.getSize()
;int index7 = 0;
;
for (; index7 < groupLen7;index7++){
_item = BA.ObjectToString(group7.Get(index7));
// Only the first item gets the opening tr tag and the full-width style; the rest are appended one
// after another.
if (_index==0) { 
// the first header opens the row and takes the full width
_h = "<tr class=\"GridViewScrollHeader\" id=\"tr1\">\n"+"<th class=\"thCol\"  style=\"width: 100%\">"+htmlEscape(__c.SmartStringFormatter("",(Object)(_item)))+"</th>";
 }else {
_h = _h+"\n"+"<th class=\"thCol\">"+htmlEscape(__c.SmartStringFormatter("",(Object)(_item)))+"</th>";
 }
;
_index = (int) (_index+1);
 }
};
// With an empty list _h stays empty, so the header becomes just a closing tr tag with no opening
// row.
_headerhtml = __c.SmartStringFormatter("",(Object)(_h))+"\n"+"</tr>";
return "";
}
// Fixed columns count as 0; other columns give their numeric value, or 0 if not numeric
public int  _parsecolumnvalue(String _colname,Object _columnvalue) throws Exception{
// The twelve listed column names always return 0, whatever their value.
switch (BA.switchObjectToInt(_colname,"col1","col2","col3","col14","col18","col19","col20","col22","col23","col24","col25","col26")) {
case 0: {
return (int) (0);
 }
case 1: {
return (int) (0);
 }
case 2: {
return (int) (0);
 }
case 3: {
return (int) (0);
 }
case 4: {
return (int) (0);
 }
case 5: {
return (int) (0);
 }
case 6: {
return (int) (0);
 }
case 7: {
return (int) (0);
 }
case 8: {
return (int) (0);
 }
case 9: {
return (int) (0);
 }
case 10: {
return (int) (0);
 }
case 11: {
return (int) (0);
 }
default: {
// Values that are not numeric return 0; numeric ones are truncated toward zero, so "12.7" gives 12
// and "-2.9" gives -2.
if (__c.IsNumber(BA.ObjectToString(_columnvalue))==__c.False) { 
return (int) (0);
 }else {
return (int) (BA.ObjectToNumber(_columnvalue));
 }
 }
}
}
}
