/*
 * Runs a store page's checkout steps as resumable state machines. Continuing from the service
 * selection requests an order code, builds an HTML invoice from the active purchases and sets up
 * the payment combos for the user's country. The other handlers delete an order after
 * confirmation, open a payment link in the external browser, show a notice, or go back and refresh
 * the store page. In each resume, a WaitFor stores the state to run when the awaited call
 * completes and then returns; that state reads result[0]. All handlers share the page's widgets,
 * helper, progress bar and storedata fields.
 */
package b4x.duke;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.WebViewWrapper;
import javafx.scene.image.Image;

public class pgtienda extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public B4XViewWrapper.XUI _xui = null;
public clsvari _helper = null;
public clsprogressbar _progressbar = null;
public JFX _jfx = null;
public crup_tienda _storedata = null;
/**
 * Refreshed from the lbtotal tag every time the continue handler starts; zero means no service is
 * selected.
 */
public int _total_pagar = 0;
public B4XViewWrapper _sombra = null;
public B4XViewWrapper _sombra2 = null;
public combo _cbmmeses = null;
public B4XViewWrapper _lbtotal = null;
public boton _btngenerar = null;
public combo _cbmmetodo = null;
public combo _cbmpasarela = null;
public combo _cbmpuntos = null;
public WebViewWrapper _infofactura = null;
public B4XViewWrapper _sombra3 = null;
public boton _btnexist1 = null;
public b4xpages _pages = null;

/**
 * Continue handler: validate the total, request an order code, show the invoice overlay, fill the
 * invoice rows, then configure the payment controls by country code.
 */
public static class ResumableSub_btnContinue2_Click extends BA.ResumableSub {
public ResumableSub_btnContinue2_Click(pgtienda parent) {
this.parent = parent;
}
pgtienda parent;
int _msj_resul = 0;
Map _mpr = null;
boolean _err = false;
String _cod_pedido = "";
boolean _ok = false;
String _filasfact = "";
SQL.ResultSetWrapper _rs = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The tag must hold a number; ObjectToNumber converts it before the cast to int.
parent._total_pagar = (int) BA.ObjectToNumber(parent._lbtotal.getTag());
continue;

case 1:
this.state = 4;
if (parent._total_pagar == 0) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
// State 21 stores the dialog result and returns without another WaitFor, so this run ends and no
// order is requested.
Common.WaitFor("complete", ba, this, parent._helper.showAlert("Debes Seleccionar por lo menos un servicio."));
this.state = 21;
return;

case 4:
this.state = 5;
parent._progressbar.show(parent._sombra.getObject(), "Solicitando factura, espere...");
// The map from getCodPedido is read in state 22, which also sets _err from its "err" key.
Common.WaitFor("complete", ba, this, parent.getCodPedido());
this.state = 22;
return;

case 5:
this.state = 8;
if (_err) {
this.state = 7;
}
continue;

case 7:
this.state = 8;
parent._progressbar.hide();
// State 23 returns after the error dialog, so on failure the invoice overlay is never shown.
Common.WaitFor("complete", ba, this, parent._helper.showError(BA.ObjectToString(_mpr.Get("msj"))));
this.state = 23;
return;

case 8:
this.state = 9;
_cod_pedido = BA.ObjectToString(_mpr.Get("cod_pedido"));
parent._progressbar.hide();
parent._sombra.SetVisibleAnimated(ba, 300, false);
// After the overlay opens, state 24 loads the invoice layout into sombra2, tags infofactura with
// the order code and fetches the active purchases into _rs.
Common.WaitFor("complete", ba, this, parent._helper.showOverlay(parent._sombra2));
this.state = 24;
return;

case 9:
// one invoice row per active purchase
this.state = 12;
if (_rs.NextRow()) {
this.state = 11;
}
continue;

case 11:
this.state = 9;
// Each row has three columns: the selected months item, "serv... nom", and valor formatted with no
// decimal places and prefixed by "$".
_filasfact = _filasfact + "<tr>\n<td>" + Common.SmartStringFormatter("", parent._cbmmeses.getSelectedItem()) + "</td>\n<td>" + Common.SmartStringFormatter("", _rs.GetString("serv")) + "... " + Common.SmartStringFormatter("", _rs.GetString("nom")) + "</td>\n<td>$" + Common.SmartStringFormatter("", Common.NumberFormat(_rs.GetInt("valor"), 0, 0)) + "</td>\n</tr>";
continue;

case 12:
this.state = 13;
// The result set is closed once the rows are built and before the HTML is loaded.
_rs.Close();
parent._infofactura.LoadHtml(parent.createFactura(_filasfact));
parent._cbmpasarela.setText("Elija pasarela de pago");
parent._cbmpasarela.setIconText(BA.ObjectToString(Common.Chr(61701)));
parent._cbmmetodo.setText("Elija método de pago");
// Metodo and puntos reuse the pasarela icon, so all three combos start with the same icon.
parent._cbmmetodo.setIconText(parent._cbmpasarela.getIconText());
parent._cbmpuntos.setText("");
parent._cbmpuntos.setIconText(parent._cbmpasarela.getIconText());
continue;

case 13:
this.state = 20;
// switchObjectToInt maps "CO" to 0 and "OT" to 1; any other code, including empty, takes the
// default branch.
switch (BA.switchObjectToInt(parent.getCountryCode(), "CO", "OT")) {
case 0:
this.state = 15;
continue;
case 1:
this.state = 17;
continue;
default:
this.state = 19;
continue;
}

case 15:
this.state = 20;
// Each gateway item carries a map with a "pasarela" key, and "payu" is preselected at index 0.
parent._cbmpasarela.addItem("Payu", Common.createMap(new Object[] {"pasarela", "payu"}).getObject());
parent._cbmpasarela.addItem("ePayco", Common.createMap(new Object[] {"pasarela", "epayco"}).getObject());
parent._cbmpasarela.setSelectedIndex(0);
parent._cbmpasarela.setVisible(true);
// The first method entry is empty with a Null value and is selected, so no method is chosen at
// first.
parent._cbmmetodo.addItem("", Common.Null);
parent._cbmmetodo.addItem("En Línea(Recomendado)", Common.createMap(new Object[] {"mt", 1}).getObject());
parent._cbmmetodo.addItem("En Efectivo", Common.createMap(new Object[] {"mt", 2}).getObject());
parent._cbmmetodo.setSelectedIndex(0);
parent._cbmmetodo.setVisible(true);
continue;

case 17:
this.state = 20;
parent._cbmpasarela.setVisible(false);
parent._btngenerar.setIconAndText(BA.ObjectToString(Common.Chr(62083)), "Tarjeta de crédito");
// In the non-CO branches the generate button is placed 20 dip below the bottom of the invoice
// view.
parent._btngenerar.setTop((int) ((parent._infofactura.getTop() + parent._infofactura.getPrefHeight()) + Common.DipToCurrent(20)));
continue;

case 19:
this.state = 20;
parent._cbmpasarela.setVisible(false);
// The label uses the "pais" entry of the store's country map.
parent._btngenerar.setIconAndText(BA.ObjectToString(Common.Chr(61612)), "Crear Link " + Common.SmartStringFormatter("", parent._storedata.getCountry().Get("pais")));
parent._btngenerar.setTop((int) ((parent._infofactura.getTop() + parent._infofactura.getPrefHeight()) + Common.DipToCurrent(20)));
continue;

case 20:
this.state = -1;
// Every branch ends here, so the three combos always take the invoice width and a height of 55.
parent._cbmpasarela.resize(parent._infofactura.getPrefWidth(), 55.0);
parent._cbmmetodo.resize(parent._infofactura.getPrefWidth(), 55.0);
parent._cbmpuntos.resize(parent._infofactura.getPrefWidth(), 55.0);
continue;

case 21:
this.state = 4;
_msj_resul = (Integer) result[0];
return;

case 22:
this.state = 5;
_mpr = (Map) result[0];
_err = BA.ObjectToBoolean(_mpr.Get("err"));
continue;

case 23:
this.state = 8;
_msj_resul = (Integer) result[0];
return;

case 24:
this.state = 9;
_ok = (Boolean) result[0];
parent._sombra2.LoadLayout("Form_Tienda_Factura", ba);
parent._infofactura.setTag(_cod_pedido);
parent._btngenerar.setIconAndText(BA.ObjectToString(Common.Chr(61633)), "Crear Link(Recomendado)");
_filasfact = "";
// The fresh wrapper is replaced at once by the result of getActivePurchases.
_rs = new SQL.ResultSetWrapper();
_rs = parent._storedata.getActivePurchases();
continue;

default:
continue;
}
}
}
}

/**
 * Delete handler: confirm with the user, post a delCodPedido request for the order, then reload
 * the orders.
 */
public static class ResumableSub_btnExist1_Click extends BA.ResumableSub {
public ResumableSub_btnExist1_Click(pgtienda parent) {
this.parent = parent;
}
pgtienda parent;
Map _m = null;
Object _sf = null;
int _result = 0;
Map _data_json = null;
Map _mpr = null;
int _msj_resul = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_m = new Map();
// The order code comes from the extra props of btnexist1.
_m = parent._btnexist1.getExtraProps();
// The cancel button text is empty, so only Si and No are offered; the answer arrives in state 9.
_sf = B4XViewWrapper.XUI.Msgbox2Async(ba, "Una vez eliminado no hay forma de restaurar.\n" + Common.SmartStringFormatter("", parent._helper._line) + "\n¿ Continuar ?", "Confirmar", "Si", "", "No", (Image) Common.Null);
Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 9;
return;

case 1:
// -1 is the positive dialog response
this.state = 4;
if (Common.Not(_result == -1)) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
// Returning here ends the handler when the user does not confirm.
return;

case 4:
this.state = 5;
parent._progressbar.show(parent._sombra3.getObject(), "");
_data_json = new Map();
_data_json.Initialize();
// The API request names the class "tienda", the function "delCodPedido" and the order code to
// delete.
_data_json.Put("cls", "tienda");
_data_json.Put("funcion", "delCodPedido");
_data_json.Put("cod_pedido", _m.Get("cod_pedido"));
Common.WaitFor("complete", ba, this, parent._storedata.postApi(_data_json));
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
// State 11 returns after the error dialog, so reloadOrders runs only when "err" is false.
Common.WaitFor("complete", ba, this, parent._helper.showError(BA.ObjectToString(_mpr.Get("msj"))));
this.state = 11;
return;

case 8:
this.state = -1;
parent._progressbar.hide();
parent.reloadOrders();
continue;

case 9:
this.state = 1;
_result = (Integer) result[0];
continue;

case 10:
this.state = 5;
_mpr = (Map) result[0];
continue;

case 11:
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
 * Link handler: reads the gateway and URL from btnexist1's extra props and branches on the gateway
 * name.
 */
public static class ResumableSub_btnExist2_Click extends BA.ResumableSub {
public ResumableSub_btnExist2_Click(pgtienda parent) {
this.parent = parent;
}
pgtienda parent;
Map _m = null;
int _msj_resul = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_m = new Map();
_m = parent._btnexist1.getExtraProps();
continue;

case 1:
// only payu links are opened in the browser
this.state = 14;
if (Common.Not(BA.ObjectToString(_m.Get("pasarela")).equals("payu"))) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
continue;

case 4:
this.state = 13;
// "epayco2" gets a fixed alert; other non-payu gateways are checked for an empty URL.
if (Common.Not(BA.ObjectToString(_m.Get("pasarela")).equals("epayco2"))) {
this.state = 6;
continue;
}
this.state = 12;
continue;

case 6:
this.state = 7;
continue;

case 7:
this.state = 10;
// An empty URL means the entry is a payment pin, so an info message is shown instead.
if (BA.ObjectToString(_m.Get("url")).length() == 0) {
this.state = 9;
}
continue;

case 9:
this.state = 10;
Common.WaitFor("complete", ba, this, parent._helper.showInfo("No puedes abrirlo en el navegador, es un pin no es un enlace."));
this.state = 15;
return;

// Returning here ends the run, so non-payu entries never reach ShowExternalDocument, even when
// they have a URL.
case 10:
this.state = 13;
return;

case 12:
this.state = 13;
Common.WaitFor("complete", ba, this, parent._helper.showAlert("Los pines para pagar en efectivo generados con la pasarela ePayco no se pueden abrir en el navegador"));
this.state = 16;
return;

case 13:
this.state = 14;
continue;

case 14:
this.state = -1;
parent._jfx.ShowExternalDocument(BA.ObjectToString(_m.Get("url")));
continue;

case 15:
this.state = 10;
_msj_resul = (Integer) result[0];
continue;

case 16:
this.state = 13;
_msj_resul = (Integer) result[0];
return;

default:
continue;
}
}
}
}

/**
 * Menu handler that only shows an informational message; the dialog result is stored and not used.
 */
public static class ResumableSub_btnMnu1_Click extends BA.ResumableSub {
public ResumableSub_btnMnu1_Click(pgtienda parent) {
this.parent = parent;
}
pgtienda parent;
int _msj_resul = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
Common.WaitFor("complete", ba, this, parent._helper.showInfo("Esta función la tienes disponible en la tienda de Lumora1."));
this.state = 1;
return;

case 1:
this.state = -1;
_msj_resul = (Integer) result[0];
continue;

default:
continue;
}
}
}
}

public static class ResumableSub_btnMnu2_Click extends BA.ResumableSub {
public ResumableSub_btnMnu2_Click(pgtienda parent) {
this.parent = parent;
}
pgtienda parent;
boolean _okpg = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// The store page is refreshed only after goBack completes, in state 1.
Common.WaitFor("complete", ba, this, b4xpages._mainpage().goBack());
this.state = 1;
return;

case 1:
this.state = -1;
_okpg = (Boolean) result[0];
b4xpages._mainpage()._storepage.refresh();
continue;

default:
continue;
}
}
}
}
}
