/*
 * Runs a cash-box page for a chosen route. The user picks a route in a combo box and sees that
 * route's latest report row and its cash balance. The user can then list movements of one type,
 * record a deposit or withdrawal, or delete a listed movement. Each action starts a resumable sub
 * that calls the report object, waits for a result map with err, msj and dataResult keys, and then
 * updates the balance label, form fields and movement list. The latest-row map is kept in the save
 * button's tag: it is set when a route is chosen, replaced after each successful save or delete,
 * and read by the save and option handlers.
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
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.WebViewWrapper;

import b4j.example.cssutils;
import b4j.example.customlistview;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class pgrsg_caja extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Cached table of this class's subs, shared by all instances; it is filled by reflection for
     * the first instance and then assigned to each later BA, so the scan runs once.
     */
    public static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only on the first call, then runs _class_globals: by reflection when the
     * shell-mode check is true, otherwise as the class_globals event. Every field is null until
     * this has run.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4x.duke", "b4x.duke.pgrsg_caja", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) 
			   this.getClass().getMethod("_class_globals", pgrsg_caja.class).invoke(this, new Object[] {null});
        else
            this.ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public B4XViewWrapper _rootview = null;
public B4XViewWrapper.XUI _xui = null;
public JFX _jfx = null;
/**
 * Back-end gateway; its ultrepor, addmovicaja, delmovicaja and filasmovicaja calls are each
 * awaited with WaitFor and answer with a result map.
 */
public clsreport _report = null;
/**
 * Replaced in _initialize by the main page's instance, so alerts and errors go through that shared
 * object.
 */
public clsvari _messages = null;
public clsprogressbar _progressbar = null;
public WebViewWrapper _info = null;
/**
 * Serves as the save button and, through its tag, as the holder of the current route's latest-row
 * map, whose cod_repor and caja the save and option handlers read.
 */
public clsbotones _btnguardar = null;
/**
 * Item 0 is an empty entry added by the route loader, so a selected index at or below 0 means no
 * route is chosen.
 */
public b4xcombobox _cbmrutas = null;
public LabelWrapper _lbcaja = null;
public customlistview _listmovi = null;
public b4xradiobutton _opdepo = null;
public b4xradiobutton _opreti = null;
public b4xfloattextfield _txdescrip = null;
public b4xfloattextfield _txvalor = null;
public clsrutas _routes = null;
/**
 * These three are rebound to the views of each new row panel by LoadLayout in _builditem, so they
 * always point at the most recently built row.
 */
public B4XViewWrapper _lbitemstitle = null;
public B4XViewWrapper _lbitemstitle2 = null;
public B4XViewWrapper _btnitemsaction = null;
public dateutils _dateutils = null;
public cssutils _cssutils = null;
public main _main = null;
public base64 _base64utils = null;
public fechas _fechas = null;
public main_mnu_rsg _main_mnu_rsg = null;
public b4xpages _pages = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
public String  _b4xpage_appear() throws Exception{
return "";
}
/**
 * Keeps the root view for later layout loads and for anchoring the progress bar, then initializes
 * the messages object, which by now is the main page's instance set in _initialize.
 */
public String  _b4xpage_created(B4XViewWrapper _root) throws Exception{
_rootview = _root;
_messages._initialize(ba);
return "";
}
/**
 * Starts the save flow; the resumable sub hands control back at its first WaitFor and continues
 * when the awaited result arrives.
 */
public void  _btnguardar_click() throws Exception{
ResumableSub_btnGuardar_Click rsub = new ResumableSub_btnGuardar_Click(this);
rsub.resume(ba, null);
}
/**
 * Empty sub named after the event that every WaitFor in this class waits on.
 */
public void  _complete(int _result) throws Exception{
}
/**
 * The sub reads the clicked button through Sender, so it must be started from inside the click
 * event.
 */
public void  _btnitemsaction_click() throws Exception{
ResumableSub_BtnItemsAction_Click rsub = new ResumableSub_BtnItemsAction_Click(this);
rsub.resume(ba, null);
}
/**
 * Fills the route combo box; when nothing fails it runs to the end without waiting, so the items
 * exist when this returns.
 */
public void  _loadroutes() throws Exception{
ResumableSub_CargarRutas rsub = new ResumableSub_CargarRutas(this);
rsub.resume(ba, null);
}
/**
 * Every index change resets the form first, including a change back to the empty entry.
 */
public void  _cbmrutas_selectedindexchanged(int _index) throws Exception{
ResumableSub_cbmRutas_SelectedIndexChanged rsub = new ResumableSub_cbmRutas_SelectedIndexChanged(this,_index);
rsub.resume(ba, null);
}
/**
 * Creates fresh wrappers for every field; _initialize then replaces _messages and _progressbar
 * with the main page's instances.
 */
public String  _class_globals() throws Exception{
_rootview = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_jfx = new JFX();
_report = new clsreport();
_messages = new clsvari();
_progressbar = new clsprogressbar();
_info = new WebViewWrapper();
_btnguardar = new clsbotones();
_cbmrutas = new b4xcombobox();
_lbcaja = new LabelWrapper();
_listmovi = new customlistview();
_opdepo = new b4xradiobutton();
_opreti = new b4xradiobutton();
_txdescrip = new b4xfloattextfield();
_txvalor = new b4xfloattextfield();
_routes = new clsrutas();
_lbitemstitle = new B4XViewWrapper();
_lbitemstitle2 = new B4XViewWrapper();
_btnitemsaction = new B4XViewWrapper();
return "";
}
/**
 * Clears the list, info text, balance label, both inputs and both options, but leaves the save
 * button's tag alone; the route handler sets a new tag after this reset once a route is loaded.
 */
public String  _resetform() throws Exception{
_listmovi._clear();
_info.LoadHtml("Elija una ruta...");
_lbcaja.setText("");
_txdescrip._settext("");
_txvalor._settext("");
_opdepo._setselected(false);
_opreti._setselected(false);
return "";
}
/**
 * Builds one row panel for the movement list from an item map holding descrip and valor; valor is
 * formatted with no fraction digits.
 */
public B4XViewWrapper  _builditem(Map _item,int _width,int _height) throws Exception{
B4XViewWrapper _p = null;
_p = new B4XViewWrapper();
_p = _xui.CreatePanel(ba,"");
// Sizing the panel before LoadLayout lets the row layout fit the given width and height.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,_height);
_p.LoadLayout("Form_Mnu_RSG_Caja_ListMv",ba);
_lbitemstitle.setText(BA.ObjectToString(_item.Get("descrip")));
_lbitemstitle2.setText(Common.NumberFormat(BA.ObjectToNumber(_item.Get("valor")),(int) (0),(int) (0)));
// The whole item map rides on the row's button, so the delete handler can read tp, cod_ruta,
// cod_repor, rowid and valor from it.
_btnitemsaction.setTag(_item.getObject());
return _p;
}
/**
 * Reloads the page layout, fixes the window at 400 wide, fills the routes and then shows the
 * window modally.
 */
public String  _showpage() throws Exception{
double _windowwidth = 0d;
double _screenwidth = 0d;
_rootview.RemoveAllViews();
_rootview.LoadLayout("Form_Mnu_RSG_Caja",ba);
_messages._setuppagewindow(this,"Caja");
_windowwidth = 400.0;
// getMaxX is the right edge of the primary screen; with a value of 1920 the left edge becomes
// 1920/2 - 400/2 = 760.
_screenwidth = _jfx.getPrimaryScreen().getMaxX();
b4xpages._getnativeparent(this).setWindowWidth(_windowwidth);
// Center the window horizontally on the primary screen
b4xpages._getnativeparent(this).setWindowLeft((_screenwidth/2.0)-(_windowwidth/2.0));
_loadroutes();
_info.LoadHtml("Elija una ruta...");
// Does not return until the window is closed, so the combo box must already be filled before this
// call.
b4xpages._getnativeparent(this).ShowAndWait();
return "";
}
/**
 * Runs _class_globals through innerInitialize before any field is touched, then swaps in the main
 * page's messages and progress-bar objects so this page shares them.
 */
public Object  _initialize(BA ba) throws Exception {
innerInitialize(ba);
_report._initialize(this.ba);
_messages = b4xpages._mainpage()._vari;
_progressbar = b4xpages._mainpage()._progressbar;
_routes._initialize(this.ba);
return this;
}
/**
 * Loads the deposit movements; the sub unchecks this option again when no route is chosen.
 */
public void  _opdepo_checked() throws Exception{
ResumableSub_opDepo_Checked rsub = new ResumableSub_opDepo_Checked(this);
rsub.resume(ba, null);
}
public void  _opreti_checked() throws Exception{
ResumableSub_opReti_Checked rsub = new ResumableSub_opReti_Checked(this);
rsub.resume(ba, null);
}
/**
 * Starts rebuilding the movement list and returns a wrapper the caller can wait on; it completes
 * with true once every item is added.
 */
public Common.ResumableSubWrapper  _refresshlist(List _new_listmv) throws Exception{
ResumableSub_RefresshList rsub = new ResumableSub_RefresshList(this,_new_listmv);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

/**
 * Only B4XPAGE_CREATED is dispatched here; any other name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((B4XViewWrapper) args[0]);
}
return BA.SubDelegator.SubNotFound;
}

/**
 * State machine for saving a movement. Checks run in order: route, option, description, value
 * text, numeric value, value above 0 and, for a withdrawal, enough cash in the latest row. Each
 * failed check shows an alert, waits for it to close and then ends the flow.
 */
public static class ResumableSub_btnGuardar_Click extends BA.ResumableSub {
public ResumableSub_btnGuardar_Click(pgrsg_caja parent) {
this.parent = parent;
}
pgrsg_caja parent;
int _msj_resul = 0;
Object _import = null;
int _valor = 0;
Map _mpultfila = null;
int _tp = 0;
Map _mpdato = null;
Map _mpr = null;
Map _dataresult = null;
Map _new_ultfila = null;
List _new_listmv = null;
boolean _oklist = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 4;
// Index 0 is the empty entry, so this rejects both no selection and the placeholder.
if (parent._cbmrutas._getselectedindex()<=0) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
Common.WaitFor("complete", ba, this, parent._messages._msgboxalert("Elija una ruta."));
this.state = 41;
return;

case 4:
this.state = 7;
// A movement type is required because tp is derived from which option is selected.
if (!parent._opdepo._getselected() && !parent._opreti._getselected()) { 
this.state = 6;
}
continue;

case 6:
this.state = 7;
Common.WaitFor("complete", ba, this, parent._messages._msgboxalert("\u00bfQu\u00e9 deseas hacer?\n\nElija una opci\u00f3n: Dep\u00f3sitar o Retirar"));
this.state = 42;
return;

case 7:
this.state = 10;
if (parent._txdescrip._gettext().trim().length()==0) { 
this.state = 9;
}
continue;

case 9:
this.state = 10;
Common.WaitFor("complete", ba, this, parent._messages._msgboxalert("Escribe una descripci\u00f3n."));
this.state = 43;
return;

case 10:
this.state = 13;
if (parent._txvalor._gettext().trim().length()==0) { 
this.state = 12;
}
continue;

case 12:
this.state = 13;
Common.WaitFor("complete", ba, this, parent._messages._msgboxalert("Escribe un valor Num\u00e9rico."));
this.state = 44;
return;

case 13:
this.state = 14;
// Strip thousands and decimal separators before parsing
parent._txvalor._settext(parent._txvalor._gettext().trim().replace(".","").replace(",",""));
// _valor stays 0 unless the text parses; for example "1.500" becomes "1500" and then 1500, while
// "abc" fails IsNumber.
_import = parent._txvalor._gettext();
_valor = 0;
continue;

case 14:
this.state = 19;
if (Common.Not(Common.IsNumber(BA.ObjectToString(_import)))) { 
this.state = 16;
continue;
}
this.state = 18;
continue;

case 16:
this.state = 19;
Common.WaitFor("complete", ba, this, parent._messages._msgboxalert("El valor tiene que ser num\u00e9rico."));
this.state = 45;
return;

case 18:
this.state = 19;
_valor = (int) BA.ObjectToNumber(_import);
continue;

case 19:
this.state = 22;
// Text such as "0" or "000" passes IsNumber but is refused here.
if (_valor<=0) { 
this.state = 21;
}
continue;

case 21:
this.state = 22;
Common.WaitFor("complete", ba, this, parent._messages._msgboxalert("El valor tiene que ser mayor a 0"));
this.state = 46;
return;

case 22:
this.state = 23;
// The field's value is set to the same integer that is sent in the request.
parent._txvalor._value = _valor;
_mpultfila = new Map();
// This is the latest-row map stored when the route was chosen; its caja and cod_repor drive the
// withdrawal check and the request.
_mpultfila = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) parent._btnguardar.getTag());
continue;

case 23:
this.state = 30;
if (parent._opreti._getselected()) { 
this.state = 25;
}
continue;

case 25:
this.state = 26;
continue;

case 26:
this.state = 29;
// Withdrawal example: with caja 500 and valor 800 the save is refused; with caja 800 and valor 800
// it passes, since only a smaller caja fails.
if ((int) BA.ObjectToNumber(_mpultfila.Get("caja"))<_valor) { 
this.state = 28;
}
continue;

case 28:
this.state = 29;
Common.WaitFor("complete", ba, this, parent._messages._msgboxalert("Transacci\u00f3n cancelada, sus fondos en caja son insuficientes."));
this.state = 47;
return;

case 29:
this.state = 30;
continue;

case 30:
this.state = 31;
// tp is 2 for a withdrawal and 3 for a deposit, the same codes that the two option handlers send.
_tp = 0;
continue;

case 31:
this.state = 36;
if (parent._opreti._getselected()) { 
this.state = 33;
continue;
}
this.state = 35;
continue;

case 33:
this.state = 36;
_tp = 2;
continue;

case 35:
this.state = 36;
_tp = 3;
continue;

case 36:
this.state = 37;
// The progress bar stays open through the save and the list refresh; it is closed on the error
// path or in state 50 after the refresh.
parent._progressbar._start(parent._rootview.getObject(),"");
// The request carries cod_ruta looked up from the selected route name, cod_repor from the latest
// row, tp, the trimmed descrip and the integer valor.
_mpdato = new Map();
_mpdato.Initialize();
_mpdato.Put("cod_ruta",parent._routes._cod_ruta(parent._cbmrutas._getselecteditem()));
_mpdato.Put("cod_repor",_mpultfila.Get("cod_repor"));
_mpdato.Put("tp",_tp);
_mpdato.Put("descrip",parent._txdescrip._gettext().trim());
_mpdato.Put("valor",_valor);
// Resumes in state 48, which stores the reply in _mpr before state 37 tests its err flag.
Common.WaitFor("complete", ba, this, parent._report._addmovicaja(_mpdato));
this.state = 48;
return;

case 37:
this.state = 40;
if (BA.ObjectToBoolean(_mpr.Get("err"))) { 
this.state = 39;
}
continue;

case 39:
this.state = 40;
parent._progressbar._close();
Common.WaitFor("complete", ba, this, parent._messages._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
this.state = 49;
return;

case 40: {
// On success the reply's dataResult holds ultFila and listMv, both encoded; the decoded row
// replaces the save button's tag, so the next withdrawal checks the updated caja.
this.state = -1;
_dataresult = new Map();
_dataresult = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _mpr.Get("dataResult"));
_new_ultfila = new Map();
// Unwrap the encoded envelope first, then decode its dataResult payload
String encodedLastRow = BA.ObjectToString(_dataresult.Get("ultFila"));
String lastRowData = BA.ObjectToString(base64._decodemap(encodedLastRow,false).Get("dataResult"));
_new_ultfila = base64._decodemap(lastRowData,true);
parent._btnguardar.setTag(_new_ultfila.getObject());
parent._txdescrip._settext("");
parent._txvalor._settext("");
parent._lbcaja.setText(Common.NumberFormat(BA.ObjectToNumber(_new_ultfila.Get("caja")),(int) (0),(int) (0)));
parent._listmovi._clear();
_new_listmv = new List();
String encodedMovements = BA.ObjectToString(_dataresult.Get("listMv"));
String movementsData = BA.ObjectToString(base64._decodemap(encodedMovements,false).Get("dataResult"));
_new_listmv = base64._decodelist(movementsData,true);
// State 50 closes the progress bar once the list refresh reports back.
Common.WaitFor("complete", ba, this, parent._refresshlist(_new_listmv));
this.state = 50;
return;
}

// States 41 to 47 and 49 record the dismissed dialog's result and return instead of continuing, so
// the save stops after the alert.
case 41:
this.state = 4;
_msj_resul = (Integer) result[0];
return;

case 42:
this.state = 7;
_msj_resul = (Integer) result[0];
return;

case 43:
this.state = 10;
_msj_resul = (Integer) result[0];
// A failed field check puts focus back on that field for correction.
parent._txdescrip._requestfocusandshowkeyboard();
return;

case 44:
this.state = 13;
_msj_resul = (Integer) result[0];
parent._txvalor._requestfocusandshowkeyboard();
return;

case 45:
this.state = 19;
_msj_resul = (Integer) result[0];
parent._txvalor._requestfocusandshowkeyboard();
return;

case 46:
this.state = 22;
_msj_resul = (Integer) result[0];
parent._txvalor._requestfocusandshowkeyboard();
return;

case 47:
this.state = 29;
_msj_resul = (Integer) result[0];
parent._txvalor._requestfocusandshowkeyboard();
return;

case 48:
this.state = 37;
_mpr = (Map) result[0];
continue;

case 49:
this.state = 40;
_msj_resul = (Integer) result[0];
return;

case 50:
this.state = -1;
_oklist = (Boolean) result[0];
parent._progressbar._close();
continue;

default:
continue;
            }
        }
    }
}
/**
 * Deletes the movement whose row button was clicked. The button's tag is the item map set in
 * _builditem, and its tp, cod_ruta, cod_repor, rowid and valor are passed to delmovicaja. The
 * success path then decodes the reply and rebuilds the form and list the same way the save flow
 * does.
 */
public static class ResumableSub_BtnItemsAction_Click extends BA.ResumableSub {
public ResumableSub_BtnItemsAction_Click(pgrsg_caja parent) {
this.parent = parent;
}
pgrsg_caja parent;
B4XViewWrapper _b = null;
Map _mpdato = null;
Map _paramet = null;
Map _mpr = null;
int _msj_resul = 0;
Map _dataresult = null;
Map _new_ultfila = null;
List _new_listmv = null;
boolean _oklist = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_b = new B4XViewWrapper();
// Sender is read in state 0, before the first wait, while the click event is still being handled.
_b = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba));
_mpdato = new Map();
_mpdato = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _b.getTag());
_paramet = new Map();
_paramet.Initialize();
_paramet.Put("tp",_mpdato.Get("tp"));
_paramet.Put("cod_ruta",_mpdato.Get("cod_ruta"));
_paramet.Put("cod_repor",_mpdato.Get("cod_repor"));
_paramet.Put("rowid",_mpdato.Get("rowid"));
_paramet.Put("valor",_mpdato.Get("valor"));
parent._progressbar._start(parent._rootview.getObject(),"Eliminando, espere...");
Common.WaitFor("complete", ba, this, parent._report._delmovicaja(_paramet));
this.state = 5;
return;

case 1:
this.state = 4;
// On err the flow shows msj and ends through state 6 without changing the form.
if (BA.ObjectToBoolean(_mpr.Get("err"))) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
parent._progressbar._close();
Common.WaitFor("complete", ba, this, parent._messages._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
this.state = 6;
return;

case 4: {
this.state = -1;
_dataresult = new Map();
_dataresult = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _mpr.Get("dataResult"));
_new_ultfila = new Map();
// Unwrap the encoded envelope first, then decode its dataResult payload
String encodedLastRow = BA.ObjectToString(_dataresult.Get("ultFila"));
String lastRowData = BA.ObjectToString(base64._decodemap(encodedLastRow,false).Get("dataResult"));
_new_ultfila = base64._decodemap(lastRowData,true);
// The stored latest row is refreshed here too, so a later withdrawal checks the balance left after
// the deletion.
parent._btnguardar.setTag(_new_ultfila.getObject());
parent._txdescrip._settext("");
parent._txvalor._settext("");
parent._lbcaja.setText(Common.NumberFormat(BA.ObjectToNumber(_new_ultfila.Get("caja")),(int) (0),(int) (0)));
parent._listmovi._clear();
_new_listmv = new List();
String encodedMovements = BA.ObjectToString(_dataresult.Get("listMv"));
String movementsData = BA.ObjectToString(base64._decodemap(encodedMovements,false).Get("dataResult"));
_new_listmv = base64._decodelist(movementsData,true);
Common.WaitFor("complete", ba, this, parent._refresshlist(_new_listmv));
this.state = 7;
return;
}

case 5:
this.state = 1;
_mpr = (Map) result[0];
continue;

case 6:
this.state = 4;
_msj_resul = (Integer) result[0];
return;

case 7:
this.state = -1;
_oklist = (Boolean) result[0];
// The progress bar started with the deleting message closes only after the list has been rebuilt.
parent._progressbar._close();
continue;

default:
continue;
            }
        }
    }
}
/**
 * Loads route names into the combo box inside a try region. catchState 9 sends any exception
 * thrown in states 3 to 7 to state 9, which closes the result set if it is initialized and shows
 * the exception message.
 */
public static class ResumableSub_CargarRutas extends BA.ResumableSub {
public ResumableSub_CargarRutas(pgrsg_caja parent) {
this.parent = parent;
}
pgrsg_caja parent;
SQL.ResultSetWrapper _rs = null;
int _i = 0;
int _msj_resul = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
continue;

case 3:
this.state = 4;
this.catchState = 9;
_rs = new SQL.ResultSetWrapper();
_rs = parent._routes._listrutas();
parent._cbmrutas._combobox.getItems().Clear();
// The leading empty entry is the placeholder that makes index 0 mean no route.
parent._cbmrutas._combobox.getItems().Add("");
_i = 0;
continue;

case 4:
this.state = 7;
if (_rs.NextRow()) {
this.state = 6;
}
continue;

case 6:
this.state = 4;
// Only the nom column is shown; the route code is looked up from the name through
// _routes._cod_ruta each time it is needed.
parent._cbmrutas._combobox.getItems().Add(_rs.GetString("nom"));
_i++;
continue;

case 7:
this.state = 10;
_rs.Close();
continue;

case 9:
this.state = 10;
this.catchState = 0;
// The result set may never have been assigned if _listrutas itself threw, hence the check before
// closing.
if (_rs != null && _rs.IsInitialized()) { 
_rs.Close();
 };
Common.WaitFor("complete", ba, this, parent._messages._msgboxerror("La carga de rutas fallo.\nDetalles:\n"+Common.LastException(ba).getMessage()+"\n"));
this.state = 11;
return;

case 10:
this.state = -1;
this.catchState = 0;
continue;

case 11:
this.state = 10;
_msj_resul = (Integer) result[0];
continue;

default:
continue;
                }
            }
        }
        catch (Exception e) {
            // An exception with catchState 0 lies outside the try region and propagates; otherwise
            // it jumps to the catch state and is saved for LastException.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Loads the latest report row for the chosen route. It resets the form, stops at once for the
 * empty entry, then calls ultrepor with the route code. On success it shows caja, writes fecha_reg
 * into the info view and keeps the whole dataResult map as the save button's tag.
 */
public static class ResumableSub_cbmRutas_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_cbmRutas_SelectedIndexChanged(pgrsg_caja parent,int _index) {
this.parent = parent;
this._index = _index;
}
pgrsg_caja parent;
int _index;
String _cod_ruta = "";
Map _mpr = null;
int _msj_resul = 0;
Map _dataresult = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._resetform();
continue;

case 1:
this.state = 4;
if (_index<=0) { 
this.state = 3;
}
continue;

case 3:
// For index 0 the form stays reset while the save button's tag still holds the previous route's
// row.
this.state = 4;
return;

case 4:
this.state = 5;
_cod_ruta = "";
_cod_ruta = parent._routes._cod_ruta(parent._cbmrutas._getselecteditem());
parent._progressbar._start(parent._rootview.getObject(),"");
Common.WaitFor("complete", ba, this, parent._report._ultrepor(_cod_ruta));
this.state = 9;
return;

case 5:
this.state = 8;
if (BA.ObjectToBoolean(_mpr.Get("err"))) { 
this.state = 7;
}
continue;

case 7:
this.state = 8;
parent._progressbar._close();
Common.LogImpl("138076428","SI FALLO JUSTO AQUI",0);
Common.WaitFor("complete", ba, this, parent._messages._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
this.state = 10;
return;

case 8:
this.state = -1;
_dataresult = new Map();
_dataresult = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _mpr.Get("dataResult"));
parent._lbcaja.setText(Common.NumberFormat(BA.ObjectToNumber(_dataresult.Get("caja")),(int) (0),(int) (0)));
parent._info.LoadHtml("<p style=\"margin: 0; padding: 0;\">\nLos movimientos de caja se registran en la \u00faltima fila del reporte:<br>\n<b>"
        +Common.SmartStringFormatter("",_dataresult.Get("fecha_reg"))+"</b></p>");
// From here on, saves and option loads use this row's cod_repor and caja.
parent._btnguardar.setTag(_dataresult.getObject());
parent._progressbar._close();
continue;

case 9:
this.state = 5;
_mpr = (Map) result[0];
continue;

case 10:
this.state = 8;
_msj_resul = (Integer) result[0];
return;

default:
continue;
            }
        }
    }
}
/**
 * Loads the deposit rows (tp 3) for the chosen route's latest report. Without a route it alerts,
 * unchecks the option and ends. The request also carries cod_dk from the main page's access
 * object, and the reply's dataResult is used directly as a list of item maps, unlike the encoded
 * replies of save and delete.
 */
public static class ResumableSub_opDepo_Checked extends BA.ResumableSub {
public ResumableSub_opDepo_Checked(pgrsg_caja parent) {
this.parent = parent;
}
pgrsg_caja parent;
int _msj_resul = 0;
Map _mpultfila = null;
Map _paramet = null;
Map _mpr = null;
List _new_listmv = null;
boolean _oklist = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 4;
if (parent._cbmrutas._getselectedindex()<=0) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
Common.WaitFor("complete", ba, this, parent._messages._msgboxalert("Elija una ruta."));
this.state = 9;
return;

case 4:
this.state = 5;
parent._progressbar._start(parent._rootview.getObject(),"");
_mpultfila = new Map();
_mpultfila = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) parent._btnguardar.getTag());
_paramet = new Map();
_paramet.Initialize();
_paramet.Put("tp",3);
_paramet.Put("cod_dk",b4xpages._mainpage()._accesos._getcod_dk());
_paramet.Put("cod_ruta",parent._routes._cod_ruta(parent._cbmrutas._getselecteditem()));
_paramet.Put("cod_repor",_mpultfila.Get("cod_repor"));
Common.WaitFor("complete", ba, this, parent._report._filasmovicaja(_paramet));
this.state = 10;
return;

case 5:
this.state = 8;
if (BA.ObjectToBoolean(_mpr.Get("err"))) { 
this.state = 7;
}
continue;

case 7:
this.state = 8;
parent._progressbar._close();
Common.WaitFor("complete", ba, this, parent._messages._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
this.state = 11;
return;

case 8:
this.state = -1;
parent._listmovi._clear();
_new_listmv = new List();
// The list from the reply feeds _refresshlist, which builds one row per map.
_new_listmv = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _mpr.Get("dataResult"));
Common.WaitFor("complete", ba, this, parent._refresshlist(_new_listmv));
this.state = 12;
return;

case 9:
this.state = 4;
_msj_resul = (Integer) result[0];
// Unchecking here keeps the option from staying selected while no route is chosen.
parent._opdepo._setselected(false);
return;

case 10:
this.state = 5;
_mpr = (Map) result[0];
continue;

case 11:
this.state = 8;
_msj_resul = (Integer) result[0];
return;

case 12:
this.state = -1;
_oklist = (Boolean) result[0];
parent._progressbar._close();
continue;

default:
continue;
            }
        }
    }
}
/**
 * Same flow as the deposit option but with tp 2; like it, this clears the list before refreshing
 * so only the chosen type's rows remain.
 */
public static class ResumableSub_opReti_Checked extends BA.ResumableSub {
public ResumableSub_opReti_Checked(pgrsg_caja parent) {
this.parent = parent;
}
pgrsg_caja parent;
int _msj_resul = 0;
Map _mpultfila = null;
Map _paramet = null;
Map _mpr = null;
List _new_listmv = null;
boolean _oklist = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 4;
if (parent._cbmrutas._getselectedindex()<=0) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
Common.WaitFor("complete", ba, this, parent._messages._msgboxalert("Elija una ruta."));
this.state = 9;
return;

case 4:
this.state = 5;
parent._progressbar._start(parent._rootview.getObject(),"");
_mpultfila = new Map();
_mpultfila = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) parent._btnguardar.getTag());
_paramet = new Map();
_paramet.Initialize();
_paramet.Put("tp",2);
_paramet.Put("cod_dk",b4xpages._mainpage()._accesos._getcod_dk());
_paramet.Put("cod_ruta",parent._routes._cod_ruta(parent._cbmrutas._getselecteditem()));
_paramet.Put("cod_repor",_mpultfila.Get("cod_repor"));
Common.WaitFor("complete", ba, this, parent._report._filasmovicaja(_paramet));
this.state = 10;
return;

case 5:
this.state = 8;
if (BA.ObjectToBoolean(_mpr.Get("err"))) { 
this.state = 7;
}
continue;

case 7:
this.state = 8;
parent._progressbar._close();
Common.WaitFor("complete", ba, this, parent._messages._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
this.state = 11;
return;

case 8:
this.state = -1;
parent._listmovi._clear();
_new_listmv = new List();
_new_listmv = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _mpr.Get("dataResult"));
Common.WaitFor("complete", ba, this, parent._refresshlist(_new_listmv));
this.state = 12;
return;

case 9:
this.state = 4;
_msj_resul = (Integer) result[0];
// The withdrawal option is cleared after the alert so it does not stay selected without a route.
parent._opreti._setselected(false);
return;

case 10:
this.state = 5;
_mpr = (Map) result[0];
continue;

case 11:
this.state = 8;
_msj_resul = (Integer) result[0];
return;

case 12:
this.state = -1;
_oklist = (Boolean) result[0];
parent._progressbar._close();
continue;

default:
continue;
            }
        }
    }
}
/**
 * Rebuilds the movement list from a list of maps, inserting each new row at position 0, so the
 * last map ends up on top: for maps a, b, c the list shows c, b, a. It completes with true after
 * the loop; an empty list just clears the view and completes with true.
 */
public static class ResumableSub_RefresshList extends BA.ResumableSub {
public ResumableSub_RefresshList(pgrsg_caja parent,List _new_listmv) {
this.parent = parent;
this._new_listmv = _new_listmv;
}
pgrsg_caja parent;
List _new_listmv;
Map _m = null;
BA.IterableList group2;
int index2;
int groupLen2;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
parent._listmovi._clear();
continue;

case 1:
this.state = 4;
_m = new Map();
group2 = _new_listmv;
index2 = 0;
// The size is read once before the loop, so the loop covers the list as it was when the refresh
// began.
groupLen2 = group2.getSize();
this.state = 5;
continue;

case 3:
this.state = 6;
// Each row gets the list view's current width and a height of 55 dip scaled for the screen.
parent._listmovi._add(parent._builditem(_m,(int) (parent._listmovi._asview().getWidth()),Common.DipToCurrent(55)),0);
continue;

case 4:
this.state = -1;
Common.ReturnFromResumableSub(this,true);
return;

case 5:
this.state = 4;
if (index2 < groupLen2) {
this.state = 3;
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group2.Get(index2));
}
continue;

case 6:
this.state = 5;
index2++;
continue;

default:
continue;
        }
    }
}
}
}
