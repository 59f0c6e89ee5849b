/*
 * Shows a store purchase history page in a web view. `_initialize` borrows the shared helpers from
 * the main page, and `_showuserdialog` loads the user record and opens the window modally.
 * `_b4xpage_created` fills the first combo with service types. Picking a type fills the second
 * combo with routes or the current Duke. Picking an item there runs a resumable state machine: it
 * awaits `_gethistory`, which posts to the `tienda` API and base64-decodes the reply. It then
 * renders HTML through `_buildstatushtml`, `_htmlescape` and `_buildpage`, or `_buildlicensehtml`
 * for perpetual licences.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.dateutils;

public class pgtiendahistory extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static cache of the sub methods found by reflection; the first instance fills it and every
     * later instance reuses the same table.
     */
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is built only on the first call; later calls reuse it and just rerun
        // class globals.
        if (ba == null) {
            ba = new FxBA("b4x.duke", "b4x.duke.pgtiendahistory", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // In shell mode class_globals is invoked by reflection, otherwise it is raised as an
        // event; either way the fields are reset to new objects.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4x.duke.pgtiendahistory.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public clsvari _vari = null;
public crup_tienda _tienda = null;
public clsprogressbar _pgdialog = null;
public anywheresoftware.b4j.objects.JFX _jfx = null;
public String _title_page = "";
public b4x.duke.combo _cbmserv = null;
public b4x.duke.combo _cbmserv2 = null;
public anywheresoftware.b4j.objects.WebViewWrapper _tablainfo = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _sombra = null;
public anywheresoftware.b4a.objects.collections.Map _userdata = null;
public b4j.example.dateutils _dateutils = null;
public b4j.example.cssutils _cssutils = null;
public b4x.duke.main _main = null;
public b4x.duke.base64 _base64encode = null;
public b4x.duke.fechas _fechas = null;
public b4x.duke.main_mnu_rsg _main_mnu_rsg = null;
public b4x.duke.b4xpages _b4xpages = null;
public b4x.duke.b4xcollections _b4xcollections = null;
public b4x.duke.httputils2service _httputils2service = null;
public b4x.duke.xuiviewsutils _xuiviewsutils = null;
public String  _b4xpage_appear() throws Exception{
return "";
}
/**
 * Returns a wrapper the page framework can wait on; the sub finishes at once with true.
 */
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4x.duke.pgtiendahistory parent) {
this.parent = parent;
}
b4x.duke.pgtiendahistory parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                Common.ReturnFromResumableSub(this,null);return;

            case 0:
                this.state = -1;
                // the page may always be closed
                Common.ReturnFromResumableSub(this, true);
                return;
            }
        }
    }
}
/**
 * The first combo gets a blank entry at index 0 plus Ruta and Duke. Both selection handlers treat
 * index 0 or less as no choice.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("Form_Tienda_Historial",ba);
_vari._initialize(ba);
_vari._setuppagewindow(this,_title_page);
_cbmserv.setTitle("Servicios");
_cbmserv.setIconText(BA.ObjectToString(Common.Chr(0xF29C)));
_cbmserv._addItem("",Common.createMap(new Object[0]).getObject());
_cbmserv._addItem("Ruta",Common.createMap(new Object[0]).getObject());
_cbmserv._addItem("Duke",Common.createMap(new Object[0]).getObject());
_cbmserv2.setTitle("");
_cbmserv2.setIconText(BA.ObjectToString(Common.Chr(0xF29C)));
return "";
}
/**
 * Closes this page through the page manager.
 */
public String  _btn2_click() throws Exception{
b4xpages._closepage(this);
return "";
}
/**
 * State machine behind the second combo's selection event. Each case is one step. A WaitFor
 * suspends it, and it resumes at state 24 or 25 with the awaited result in result[0]. Locals are
 * fields so they survive the suspension.
 */
public static class ResumableSub_cbmServ2_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_cbmServ2_SelectedIndexChanged(b4x.duke.pgtiendahistory parent,int _index,Object _value) {
this.parent = parent;
this._index = _index;
this._value = _value;
}
b4x.duke.pgtiendahistory parent;
int _index;
Object _value;
Map _mpdato;
Map _mpr;
int _msj_resul;
Map _dataresult;
boolean _isperpetuo;
String _pnlactual;
String _filas;
List _listcompras;
int _i;
Map _m;
String _body;
BA.IterableList _group;
int _groupindex;
int _grouplen;

// loads the purchase history of the selected service and shows it in tablainfo
@Override
public void resume(BA ba, Object[] result) throws Exception{
        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
// Clears the previous result first, so an early exit or error leaves an empty view.
parent._tablainfo.LoadHtml("");
if (true) break;

case 1:
this.state = 4;
// Index 0 is the blank entry from loadroutes or loaddukes, and -1 follows a clear; both end here
// without a request.
if (_index<=0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
return;

case 4:
this.state = 5;
// Every later exit (error, perpetual licence or normal render) must close this dialog, and each of
// those paths calls _close.
parent._pgdialog._start(parent._root.getObject(),"Descargando información, espere...");
_mpdato = new Map();
// The selected value is the map built in loadroutes or loaddukes, holding tps and cod_serv.
_mpdato = parent._cbmserv2.getSelectedMap();
// Suspends until gethistory completes; execution resumes at case 24.
Common.WaitFor("complete", ba, this, parent._gethistory(_mpdato));
this.state = 24;
return;
case 24:
this.state = 5;
_mpr = (Map) result[0];
if (true) break;

case 5:
this.state = 8;
// gethistory reports failures through err=true instead of throwing.
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
parent._pgdialog._close();
// Waits for the error box to be dismissed, then ends without rendering anything.
Common.WaitFor("complete", ba, this, parent._vari._msgboxerror(BA.ObjectToString(_mpr.Get((Object)("msj")))));
this.state = 25;
return;
case 25:
this.state = 8;
_msj_resul = (Integer) result[0];
return;

case 8:
this.state = 9;
_dataresult = new Map();
// dataResult here is the map gethistory already decoded from base64.
_dataresult = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _mpr.Get((Object)("dataResult")));
_isperpetuo = BA.ObjectToBoolean(_dataresult.Get((Object)("isPerpetuo")));
if (true) break;

case 9:
this.state = 12;
// A perpetual licence has no purchase list, so a fixed page replaces the history.
if (_isperpetuo) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
parent._pgdialog._close();
parent._tablainfo.LoadHtml(parent._buildlicensehtml());
return;

case 12:
this.state = 13;
_pnlactual = "";
_filas = "";
_listcompras = new List();
// The List entry is itself base64 text and decodes to a list of purchase maps; _i counts the
// purchases processed.
_listcompras = base64._decodelist(BA.ObjectToString(_dataresult.Get((Object)("List"))),true);
_i = 0;
if (true) break;

case 13:
this.state = 20;
_m = new Map();
// States 26 and 27 form the for-each loop. State 26 tests the index and loads the current map, and
// 27 advances it. Once the index reaches the size, control moves to 20.
_group = _listcompras;
_groupindex = 0;
_grouplen = _group.getSize();
this.state = 26;
if (true) break;

case 26:
this.state = 20;
if (_groupindex < _grouplen) {
this.state = 15;
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _group.Get(_groupindex));
}
if (true) break;

case 27:
this.state = 26;
_groupindex++;
if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 19;
// The panel is built once, from element 0. Its Estado row compares that purchase's fecha_prox with
// dataResult's fecha_real.
if (_i==0) { 
this.state = 18;
}if (true) break;

case 18:
// Server and user values go through htmlescape; the Estado cell is left as is because
// buildstatushtml already returns markup.
this.state = 19;
// the first purchase holds the current state of the service
_pnlactual = ("<fieldset class=\"caja1\">\n"+
"<legend>Estado actual</legend>\n"+
"\n"+
"<table class=\"pnlTable\">\n"+
"<tr>\n"+
"<th class=\"pnlCol1\">Correo</th>\n"+
"<th class=\"pnlCol2\">"+parent._htmlescape(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._userdata.Get((Object)("correo"))))+"</th></tr>\n"+
"\n"+
"<tr>\n"+
"<th class=\"pnlCol1\">Tipo</th>\n"+
"<th class=\"pnlCol2\">"+parent._htmlescape(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_mpdato.Get((Object)("tps"))))+"</th></tr>\n"+
"\n"+
"<tr>\n"+
"<th class=\"pnlCol1\">Nombre</th>\n"+
"<th class=\"pnlCol2\">"+parent._htmlescape(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._cbmserv2.getSelectedItem()))+"</th></tr>\n"+
"\n"+
"<tr>\n"+
"<th class=\"pnlCol1\">Estado</th>\n"+
"<th class=\"pnlCol2\">"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._buildstatushtml(BA.ObjectToString(_m.Get((Object)("fecha_prox"))),BA.ObjectToString(_dataresult.Get((Object)("fecha_real")))))+"</th></tr>\n"+
"\n"+
"</table>\n"+
"</fieldset>\n"+
"<hr>");
 if (true) break;

case 19:
this.state = 27;
// Every purchase, the first included, adds one card with its description, purchase date, order
// code and form.
_filas = _filas+("<div class=\"caja3\">\n"+
"<table>\n"+
"<caption class=\"ttb\">"+parent._htmlescape(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_m.Get((Object)("descrip"))))+"</caption>\n"+
"<tr>\n"+
"<th class=\"col1\">Fecha de compra</th>\n"+
"<th class=\"col2\">"+parent._htmlescape(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_m.Get((Object)("fecha_reg"))))+"</th>\n"+
"</tr>\n"+
"<tr>\n"+
"<th class=\"col1\">Código de pedido</th>\n"+
"<th class=\"col2\">"+parent._htmlescape(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_m.Get((Object)("cod_pedido"))))+"</th>\n"+
"</tr>\n"+
"<tr>\n"+
"<th class=\"col1\">Forma</th>\n"+
"<th class=\"col2\">"+parent._htmlescape(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_m.Get((Object)("forma"))))+"</th>\n"+
"</tr>\n"+
"</table>    \n"+
"</div>");
_i++;
 if (true) break;

case 20:
this.state = 23;
// With an empty list no panel was built, so a red notice takes its place and the history box
// renders empty.
if (_listcompras.getSize()==0) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
_pnlactual = ("<h1 style=\"color:red\">Sin historial de compras.</h1>");
 if (true) break;

case 23:
this.state = -1;
// Builds and loads the whole document, then closes the dialog; state -1 ends the sub.
_body = parent._buildpage(_pnlactual,_filas);
parent._tablainfo.LoadHtml(_body);
parent._pgdialog._close();
if (true) break;
            }
        }
    }
}
public void  _complete(Map _retorno) throws Exception{
}
/**
 * Replaces every field with a new object; innerInitialize runs this, so anything _initialize
 * assigns afterwards survives.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_vari = new clsvari();
_tienda = new crup_tienda();
_pgdialog = new clsprogressbar();
_jfx = new anywheresoftware.b4j.objects.JFX();
_title_page = "Historial de Compras";
_cbmserv = new b4x.duke.combo();
_cbmserv2 = new b4x.duke.combo();
_tablainfo = new anywheresoftware.b4j.objects.WebViewWrapper();
_sombra = new anywheresoftware.b4a.objects.B4XViewWrapper();
_userdata = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Wraps the panel and rows in a full document with its own stylesheet. Both arguments are inserted
 * unchanged, so any escaping falls to the caller, as the selection sub does.
 */
public String  _buildpage(String _pnlactual,String _filas) throws Exception{
String _html = ("<!DOCTYPE html>\n"+
"<html>\n"+
"<head>\n"+
"<title>Tienda-Historial</title>\n"+
"<meta charset=\"UTF-8\">\n"+
"<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n"+
"<style>\n"+
".caja1{border: 1px solid #32B4E5;border-radius: 5px;}\n"+
".caja2{border: 1px dashed #32B4E5;border-radius: 5px;}\n"+
".caja3{margin: 0; margin-bottom: 10px;}\n"+
".ttb{background-color:  #32B4E5; color: #212121; padding: 0; padding-left: 5px; text-align: left}\n"+
"table{margin: 0;width: 100%; border-collapse: collapse; border: 1px solid #cccccc;}\n"+
".col1{padding: 0; padding-left:  5px; text-align: left;  font-size: 12px;\n"+
"border-right:  1px dashed #cccccc;\n"+
"border-bottom: 1px solid #cccccc;\n"+
"}\n"+
".col2{padding: 0; padding-right: 5px; text-align: right; font-size: 13px;\n"+
"border-bottom: 1px solid #cccccc; width: 50%;\n"+
"}\n"+
"\n"+
".pnlTable{margin: 0; width: 100%; border-collapse: collapse; border: none;}\n"+
".pnlCol1{text-align: left; border-right:1px dashed #cccccc; width: 50%; font-size: 12px; border-bottom: 1px dashed #cccccc;}\n"+
".pnlCol2{text-align: right; font-size: 13px; color: #32B4E5; border-bottom: 1px dashed #cccccc;}\n"+
"\n"+
".pstate1{background-color:    red; color: #f5f5f5;height: 100%; margin: 0;width: 100%;}\n"+
".pstate2{background-color: purple; color: #f5f5f5;height: 100%; margin: 0;width: 100%;}\n"+
".pstate3{background-color:   lime; color: #212121;height: 100%; margin: 0;width: 100%;}\n"+
"\n"+
"\n"+
"</style>\n"+
"</head>\n"+
"<body style=\"background-color: #ffffff\">\n"+
"\n"+
""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_pnlactual)+"\n"+
"\n"+
"<fieldset class=\"caja2\">\n"+
"<legend>Historial de compras</legend>\n"+
"\n"+
""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_filas)+"\n"+
"\n"+
"</fieldset>\n"+
"\n"+
"</body></html>");
if (true) return _html;
return "";
}
/**
 * Fixed page for perpetual licences; it takes no data.
 */
public String  _buildlicensehtml() throws Exception{
String _html = ("<!DOCTYPE html>\n"+
"<html>\n"+
"<head>\n"+
"<title>Tienda-Historial</title>\n"+
"<meta charset=\"UTF-8\">\n"+
"<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n"+
"<style>\n"+
".caja1{display: flex;flex-direction: column;flex-wrap: nowrap;justify-content: center;align-content: center;align-items: center;margin: 0;width: 75%;margin-left: 12.5%;border-radius: 50px 0 50px 0;border: 5px solid #32B4E5;height: 200px;}\n"+
".txt{text-align: center; font-size: 18px;}\n"+
"</style>\n"+
"</head>\n"+
"<body style=\"background-color: #ffffff\">\n"+
"<div class=\"caja1\">\n"+
"<h1 class=\"txt\">\n"+
"Licencia perpetua o vitalicia\n"+
"</h1>\n"+
"</div>\n"+
"</body></html>");
if (true) return _html;
return "";
}
/**
 * Starts the request sub and returns its wrapper so the caller's WaitFor can suspend on it; the
 * result is a map whose err flag gives the outcome.
 */
public Common.ResumableSubWrapper  _gethistory(Map _mpdato) throws Exception{
ResumableSub_getHistory rsub = new ResumableSub_getHistory(this,_mpdato);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Posts the history request and normalises the answer. catchState 9 sends any exception raised
 * from state 3 through state 7 to the error case.
 */
public static class ResumableSub_getHistory extends BA.ResumableSub {
public ResumableSub_getHistory(b4x.duke.pgtiendahistory parent,Map _mpdato) {
this.parent = parent;
this._mpdato = _mpdato;
}
b4x.duke.pgtiendahistory parent;
Map _mpdato;
Map _data_json;
Map _mpr;
anywheresoftware.b4a.objects.collections.Map _dataresult;

@Override
public void resume(BA ba, Object[] result) throws Exception{
        while (true) {
            try {
                switch (state) {
                    case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
// The request names the server class and function and carries the service type and code chosen in
// the second combo.
_data_json = new Map();
_data_json.Initialize();
_data_json.Put((Object)("cls"),(Object)("tienda"));
_data_json.Put((Object)("cls"),(Object)("tienda"));
_data_json.Put((Object)("funcion"),(Object)("getHistory"));
_data_json.Put((Object)("tps"),_mpdato.Get((Object)("tps")));
_data_json.Put((Object)("cod_serv"),_mpdato.Get((Object)("cod_serv")));
// Resumes at case 11 with the API reply.
Common.WaitFor("complete", ba, this, parent._tienda._postapi(_data_json));
this.state = 11;
return;
case 11:
this.state = 4;
_mpr = (Map) result[0];
if (true) break;

case 4:
this.state = 7;
// A failed post is passed back unchanged, so its own message reaches the caller.
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.ReturnFromResumableSub(this, _mpr);
return;

case 7:
this.state = 10;
// the server sends the result encoded in base64
_dataresult = new anywheresoftware.b4a.objects.collections.Map();
_dataresult = base64._decodemap(BA.ObjectToString(_mpr.Get((Object)("dataResult"))),true);
Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {(Object)("err"),(Object)(false),(Object)("dataResult"),(Object)(_dataresult.getObject())}));
return;

case 9:
this.state = 10;
this.catchState = 0;
// The error text joins a fixed message, the shared vari _line value and the exception message.
Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {(Object)("err"),(Object)(true),(Object)("msj"),(Object)(("No se pudo obtener el historial \"getHistory\".\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._vari._line)+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage())))}));
return;

case 10:
this.state = -1;
this.catchState = 0;
if (true) break;
                }
            } catch (Exception e) {
                // With catchState 0 no handler is active and the exception propagates. Otherwise
                // the loop jumps to the catch state and records LastException so case 9 can read
                // it.
                if (catchState == 0)
                    throw e;
                state = catchState;
                ba.setLastException(e);
            }
        }
    }
}
/**
 * innerInitialize runs class_globals first, so the main page's vari and progress bar must be
 * assigned after it; assigned before, they would be replaced by new objects.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// share the helpers of the main page
_vari = b4xpages._mainpage()._vari;
_pgdialog = b4xpages._mainpage()._progressbar;
return this;
}
public String  _sombra_touch(int _action,float _x,float _y) throws Exception{
return "";
}
/**
 * Replaces the five HTML-special characters with entities so text shows literally instead of as
 * markup; null gives an empty string. Example: a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;.
 */
private String _htmlescape(String _text) {
if (_text == null) {
return "";
}
StringBuilder _sb = new StringBuilder(_text.length());
for (int _k = 0; _k < _text.length(); _k++) {
char _ch = _text.charAt(_k);
switch (_ch) {
case '&': _sb.append("&amp;"); break;
case '<': _sb.append("&lt;"); break;
case '>': _sb.append("&gt;"); break;
case '"': _sb.append("&quot;"); break;
case '\'': _sb.append("&#39;"); break;
default: _sb.append(_ch);
}
}
return _sb.toString();
}
/**
 * Counts the days from the real date to the next due date, both parsed with the current DateTime
 * format, and picks a message. Examples: -4 gives Vencido hace 4 Días; 0 gives Hoy; 1 gives the
 * mañana notice; 3 gives pstate2 with the long date; 10 gives pstate3, active for 10 days.
 */
public String  _buildstatushtml(String _proxdate,String _realdate) throws Exception{
String _html = "";
int _days = 0;
long _date1 = 0L;
long _date2 = 0L;
_date1 = DateTime.DateParse(_proxdate);
_date2 = DateTime.DateParse(_realdate);
dateutils._period _res = dateutils._periodbetweenindays(_date2,_date1);
if (_res.Days<0) { 
// A negative count means overdue; it is negated so the message shows a positive number of days.
_days = (int) (-1*_res.Days);
_html = ("<p class=\"pstate1\">Vencido hace "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_days)+" Días</p>");
 }else if(_res.Days==0) { 
_html = ("<p class=\"pstate1\" >Se vence Hoy !</p>");
 }else {
switch (_res.Days) {
case 1: {
_html = ("<b style=\"background-color: purple; color: #f5f5f5\" >Atención servicio activo, pero vence mañana.</b>");
 break; }
case 2: 
case 3: 
case 4: 
case 5: {
// The due date's slashes become dashes before fechas._longdate formats it.
_html = ("<p class=\"pstate2\" >Atención servicio activo, pero vence en "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_res.Days)+" días - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",fechas._longdate(_proxdate.replace("/","-")))+"</p>");
 break; }
default: {
_html = ("<p class=\"pstate3\" >Servicio activo por "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_res.Days)+" días, se vence el "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",fechas._longdate(_proxdate.replace("/","-")))+" </p>");
 break; }
}
 };
return _html;
}
/**
 * Opens the page as a modal window. Before ShowAndWait blocks, tienda is initialized and the first
 * route record is stored, since the status panel later reads correo from userdata.
 */
public String  _showuserdialog() throws Exception{
_tienda._initialize(ba);
_userdata = b4xpages._mainpage()._rutas._getfirstruta();
b4xpages._getnativeparent(this).ShowAndWait();
return "";
}
/**
 * Event entry: the state machine runs until its first WaitFor and then returns here.
 */
public void  _cbmserv2_selectedindexchanged(int _index,Object _value) throws Exception{
new ResumableSub_cbmServ2_SelectedIndexChanged(this,_index,_value).resume(ba, null);
}
/**
 * Any change of type empties the table and rebuilds the second combo; index -1 leaves nothing
 * chosen, and the blank entry stops after this reset.
 */
public String  _cbmserv_selectedindexchanged(int _index,Object _value) throws Exception{
_tablainfo.LoadHtml("");
_cbmserv2.setTitle("");
_cbmserv2.setIconText(BA.ObjectToString(Common.Chr(0xF29C)));
_cbmserv2._clear();
_cbmserv2.setSelectedIndex(-1);
if (_index<=0) {
return "";
}
// Any non-blank value other than Ruta is treated as Duke.
if (BA.ObjectToString(_value).equals("Ruta")) { 
_cbmserv2.setTitle("Elija una ruta");
_cbmserv2.setIconText(BA.ObjectToString(Common.Chr(0xF21C)));
_loadroutes();
} else {
_cbmserv2.setTitle("Elija un Duke");
_cbmserv2.setIconText(BA.ObjectToString(Common.Chr(0xF1E6)));
_loaddukes();
}
return "";
}

/**
 * Adds a blank entry, then one item for the current access, labelled with its name and holding tps
 * Duke and the code from _getcod_dk.
 */
public String _loaddukes() throws Exception{
Map _map1 = null;
_map1 = new Map();
_map1.Initialize();
_map1.Put((Object)("tps"),(Object)("Duke"));
_map1.Put((Object)("cod_serv"),b4xpages._mainpage()._accesos._getcod_dk());
_cbmserv2._addItem("",Common.Null);
_cbmserv2._addItem(b4xpages._mainpage()._accesos._getnom_em(),_map1.getObject());
return "";
}

/**
 * Adds a blank entry, then one item per route row, labelled nom and holding tps Ruta and that
 * row's cod_ruta. The result set is closed after the last row.
 */
public String _loadroutes() throws Exception{
SQL.ResultSetWrapper _rs = null;
Map _map1 = null;
_rs = b4xpages._mainpage()._rutas._listrutas();
_cbmserv2._addItem("",Common.Null);
while (_rs.NextRow()) {
_map1 = new Map();
_map1.Initialize();
_map1.Put((Object)("tps"),(Object)("Ruta"));
_map1.Put((Object)("cod_serv"),_rs.GetString("cod_ruta"));
_cbmserv2._addItem(_rs.GetString("nom"),_map1.getObject());
}
_rs.Close();
return "";
}

/**
 * Direct dispatch covers only B4XPAGE_CREATED; any other name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
