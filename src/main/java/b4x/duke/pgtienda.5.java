/*
 * Runs the store screens as B4X resumable subs. Each nested class is a state machine for one event
 * handler: `state` holds the next case, and `WaitFor` parks the sub until the awaited task raises
 * "complete", then `resume` re-enters with that task's values in `result`. `Continuar1` connects
 * to the store, decodes the store data into `_coleccion_tienda` once, and builds the menu and the
 * months combo. `btnMnu3_Click` shows an overlay with the registration form, filled from the
 * stored buyer. `cbmMetodo_SelectedIndexChanged` reads the gateway keys from `_coleccion_tienda`,
 * which only `Continuar1` fills, then loads the points combo.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.WebViewWrapper;

public class pgtienda extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public B4XViewWrapper mainView = null;
    public clsvari helper = null;
    public clsprogressbar progressBar = null;
    public crup_tienda storeData = null;
    /**
     * Decoded store data. `Continuar1` decodes it only while it is empty, and
     * `cbmMetodo_SelectedIndexChanged` reads the two key entries from it.
     */
    public Map _coleccion_tienda = null;
    public clspasarelas gateways = null;
    public B4XViewWrapper _sombra2 = null;
    public B4XViewWrapper _sombrafija = null;
    public combo _cbmpais = null;
    public combo _cbmtpdoc = null;
    public WebViewWrapper _inforeg = null;
    public boton _bntreg = null;
    public b4xfloattextfield _txnom = null;
    public b4xfloattextfield _txape = null;
    public b4xfloattextfield _txcel = null;
    public b4xfloattextfield _txciudad = null;
    public b4xfloattextfield _txdni = null;
    public combo _cbmmeses = null;
    public boton _btnmnu3 = null;
    public boton _btnmnu1 = null;
    public boton _btnmnu2 = null;
    public boton _btncontinue1 = null;
    public boton _btngenerar = null;
    public combo _cbmmetodo = null;
    public combo _cbmpasarela = null;
    public combo _cbmpuntos = null;
    public B4XViewWrapper _sombra4 = null;
    /**
     * Turns encoded strings into Map or List wrappers through `decodeMap` and `decodeList`, which
     * are always called here with True as the second argument.
     */
    public base64 encoder = null;

/**
 * Fills the registration overlay. It lists the countries and document types, then puts the saved
 * buyer into the text fields and selects the buyer's country and document type.
 */
public static class ResumableSub_btnMnu3_Click extends BA.ResumableSub {
public ResumableSub_btnMnu3_Click(pgtienda parent) {
this.parent = parent;
}
pgtienda parent;
boolean _ok = false;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _comprador = null;
anywheresoftware.b4a.objects.collections.Map _t = null;
anywheresoftware.b4a.objects.collections.Map _p = null;
anywheresoftware.b4a.BA.IterableList group8;
int index8;
int groupLen8;
anywheresoftware.b4a.BA.IterableList group13;
int index13;
int groupLen13;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

        // Every `if (true) break` leaves the switch and loops back with the new state. A `return`
        // either suspends at a `WaitFor` or ends the sub at state -1.
        while (true) {
            switch (state) {
                case -1:
return;

case 0:
//C
this.state = 1;
// Clears the overlay before waiting, so a second click does not load the layout on top of the
// earlier one.
parent._sombra4.RemoveAllViews();
// wait for the overlay to be shown
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent.helper.showOverlay(parent._sombra4));
// After `showOverlay` completes, execution resumes in case 9 with its boolean in `result[0]`.
this.state = 9;
return;

case 9:
//C
this.state = 1;
_ok = (Boolean) result[0];
// The combos, text fields and web view used below belong to this layout, so they are only touched
// after it has loaded.
parent._sombra4.LoadLayout("Form_Tienda_Registro",ba);
parent._inforeg.LoadHtml("<h3 style=\"margin: 0\">¡ Hola !</h3> \n"+"<p style=\"margin: 0; font-size: 12px\">A continuación debe guardar sus datos personales para el uso de la tienda, por favor trata de ingresar tus datos precisos,\n"+"estos servirán para emitir reclamos en caso de que ocurra un fallo con sus compras.<br>\n"+"<i style=\"margin: 0; font-size: 10px; color: red\">Es obligatorio que su documento coincida con su nombre y apellido o sus pines y enlaces de pago podrían fallar al momento de generarse.</i>\n"+"</p>"+"");
parent._cbmpais.setHint("País");
parent._cbmpais.setIcon(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(61612)));
// The blank first item keeps position 0 free. With 3 countries the combo holds 4 items, and
// country i sits at index i+1.
parent._cbmpais.addItem("",Common.Null);
if (true) break;

case 1:
//for
this.state = 4;
_m = new anywheresoftware.b4a.objects.collections.Map();
group8 = parent.storeData.getCountries();
index8 = 0;
groupLen8 = group8.getSize();
this.state = 10;
if (true) break;

case 10:
//C
this.state = 4;
if (index8 < groupLen8) {
this.state = 3;
// Each list element is a raw `java.util.Map`. It is wrapped so its "pais" value can be read, and
// the whole map becomes the item's value.
_m = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) group8.Get(index8));}
if (true) break;

case 11:
//C
this.state = 10;
// Case 11 advances the index and returns to case 10, which either loads the next element or leaves
// for case 4.
index8++;
if (true) break;

case 3:
//C
this.state = 11;
parent._cbmpais.addItem(BA.ObjectToString(_m.Get((Object)("pais"))),(Object)(_m.getObject()));
if (true) break;

case 4:
//C
this.state = 5;
parent._cbmtpdoc.setHint("Tipo de documento");
parent._cbmtpdoc.addItem("",Common.Null);
if (true) break;

case 5:
//for
this.state = 8;
// Same loop pattern as the countries loop: cases 12, 7 and 13 walk the document types and label
// each item by its "name".
_m = new anywheresoftware.b4a.objects.collections.Map();
group13 = parent.storeData.getDocumentTypes();
index13 = 0;
groupLen13 = group13.getSize();
this.state = 12;
if (true) break;

case 12:
//C
this.state = 8;
if (index13 < groupLen13) {
this.state = 7;
_m = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) group13.Get(index13));}
if (true) break;

case 13:
//C
this.state = 12;
index13++;
if (true) break;

case 7:
//C
this.state = 13;
parent._cbmtpdoc.addItem(BA.ObjectToString(_m.Get((Object)("name"))),(Object)(_m.getObject()));
if (true) break;

case 8:
//C
this.state = -1;
parent._bntreg.setTexts(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(61473)),"Actualizar");
// fill the form with the stored buyer data
_comprador = new anywheresoftware.b4a.objects.collections.Map();
// The buyer map supplies the plain text fields directly. "tpdoc" and "pais" hold encoded maps,
// which are decoded below.
_comprador = parent.storeData.getBuyer();
parent._txnom._settext(BA.ObjectToString(_comprador.Get((Object)("nom"))));
parent._txape._settext(BA.ObjectToString(_comprador.Get((Object)("ape"))));
parent._txdni._settext(BA.ObjectToString(_comprador.Get((Object)("dni"))));
parent._txciudad._settext(BA.ObjectToString(_comprador.Get((Object)("ciudad"))));
parent._txcel._settext(BA.ObjectToString(_comprador.Get((Object)("cel"))));
_t = new anywheresoftware.b4a.objects.collections.Map();
_t = parent.encoder._decodemap(BA.ObjectToString(_comprador.Get((Object)("tpdoc"))),anywheresoftware.b4a.keywords.Common.True);
// The stored document type is matched to the combo by its "name" label through `indexOf`, not by
// comparing the stored map.
parent._cbmtpdoc.setSelectedIndex(parent._cbmtpdoc.indexOf(BA.ObjectToString(_t.Get((Object)("name")))));
_p = new anywheresoftware.b4a.objects.collections.Map();
_p = parent.encoder._decodemap(BA.ObjectToString(_comprador.Get((Object)("pais"))),anywheresoftware.b4a.keywords.Common.True);
// The country is selected the same way, by matching the label "pais" of the decoded map.
parent._cbmpais.setSelectedIndex(parent._cbmpais.indexOf(BA.ObjectToString(_p.Get((Object)("pais")))));
if (true) break;

default:
if (true) break;
}
}
}
}
/**
 * Reacts to a new payment method. It resets the points combo, configures the gateway from the
 * store keys, loads the points, and relabels the generate button by method type.
 */
public static class ResumableSub_cbmMetodo_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_cbmMetodo_SelectedIndexChanged(pgtienda parent,int _index,Object _value) {
this.parent = parent;
this._index = _index;
this._value = _value;
}
pgtienda parent;
int _index;
Object _value;
anywheresoftware.b4a.objects.collections.Map _key1 = null;
anywheresoftware.b4a.objects.collections.Map _key2 = null;
anywheresoftware.b4a.objects.collections.Map _mpr = null;
int _msj_resul = 0;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
//C
this.state = 1;
// The points combo is cleared and disabled before any early return, so deselecting a method leaves
// it empty.
parent._cbmpuntos.Clear();
parent._cbmpuntos.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent._cbmpuntos.setSelectedIndex((int) (-1));
if (true) break;

case 1:
//if
this.state = 4;
// Index 0 is the blank placeholder item, and -1 means nothing is selected. Either case stops here.
if (_index<=0) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
// no method selected
return;

case 4:
//C
this.state = 5;
// The gateway name comes from the map stored with the selected gateway combo item.
parent.gateways.setGatewayName(BA.ObjectToString(parent._cbmpasarela.getSelectedMap().Get((Object)("pasarela"))));
_key1 = new anywheresoftware.b4a.objects.collections.Map();
_key1 = parent.encoder._decodemap(BA.ObjectToString(parent._coleccion_tienda.Get((Object)("keyPayu"))),anywheresoftware.b4a.keywords.Common.True);
_key2 = new anywheresoftware.b4a.objects.collections.Map();
_key2 = parent.encoder._decodemap(BA.ObjectToString(parent._coleccion_tienda.Get((Object)("keyEpayco"))),anywheresoftware.b4a.keywords.Common.True);
// Both key entries are decoded from the store collection and handed over together in one map.
parent.gateways.setKeys(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("keyPayu"),(Object)(_key1.getObject()),(Object)("keyEpayco"),(Object)(_key2.getObject())}));
parent.progressBar.show(parent._sombra2.getObject(),"Conectando con "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.gateways.getGatewayName()))+", espere...");
// `llenarPuntos` completes with a map that carries "err" and "msj". Execution resumes in case 14.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent.llenarPuntos());
this.state = 14;
return;

case 14:
//C
this.state = 5;
_mpr = (anywheresoftware.b4a.objects.collections.Map) result[0];
// The progress bar is hidden before "err" is checked, so it is gone on both the error path and the
// success path.
parent.progressBar.hide();
if (true) break;

case 5:
//if
this.state = 8;
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 7;
}if (true) break;

case 7:
//C
this.state = 8;
// Waits for the error dialog to finish. Case 15 then ends the sub, so the button text stays
// unchanged after a failure.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent.helper.showError(BA.ObjectToString(_mpr.Get((Object)("msj")))));
this.state = 15;
return;

case 15:
//C
this.state = 8;
_msj_resul = (Integer) result[0];
return;

case 8:
//if
this.state = 13;
// A method whose "mt" equals 1 gets the link button with the primary color. Any other value gets
// the pin button with a fixed color.
if ((int)(BA.ObjectToNumber(parent._cbmmetodo.getSelectedMap().Get((Object)("mt")))) == 1) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
//C
this.state = 13;
parent._btngenerar.setTexts(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(61633)),"Crear Link PSE");
parent._btngenerar.setColor(parent.helper.getPrimaryColor());
if (true) break;

case 12:
//C
this.state = 13;
parent._btngenerar.setTexts(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(61482)),"Crear Pin");
parent._btngenerar.setColor(-23296);
if (true) break;

case 13:
//C
this.state = -1;
if (true) break;

default:
if (true) break;
}
}
}
}
/**
 * Connects to the store and, on success, replaces the fixed panel with the store menu and fills
 * the months combo from the products list.
 */
public static class ResumableSub_Continuar1 extends BA.ResumableSub {
public ResumableSub_Continuar1(pgtienda parent) {
this.parent = parent;
}
pgtienda parent;
anywheresoftware.b4a.objects.collections.Map _mpr = null;
boolean _err = false;
String _str = "";
anywheresoftware.b4a.objects.collections.List _listproductos = null;
anywheresoftware.b4a.objects.collections.Map _m1 = null;
anywheresoftware.b4a.BA.IterableList group18;
int index18;
int groupLen18;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
//C
this.state = 1;
parent.progressBar.show(parent.mainView.getObject(),"Conectando con la tienda, espere...");
// `connectTienda` completes with a map holding "err" and "dataResult". Execution resumes in case
// 12, then passes to case 1.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent.connectTienda());
this.state = 12;
return;

case 12:
//C
this.state = 1;
_mpr = (anywheresoftware.b4a.objects.collections.Map) result[0];
parent.progressBar.hide();
_err = BA.ObjectToBoolean(_mpr.Get((Object)("err")));
if (true) break;

case 1:
//if
this.state = 4;
// When connecting fails, the sub ends with no message and no layout change. The progress bar was
// already hidden in case 12.
if (_err) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
return;

case 4:
//if
this.state = 7;
// store data is only decoded once
if (parent._coleccion_tienda.getSize() == 0) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
// "dataResult" is an encoded map. When the collection is already filled, later calls keep the
// first decoded copy and ignore the new "dataResult".
parent._coleccion_tienda = parent.encoder._decodemap(BA.ObjectToString(_mpr.Get((Object)("dataResult"))),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 7:
//C
this.state = 8;
// Views are removed first, so repeated calls do not stack copies of the menu layout.
parent._sombrafija.RemoveAllViews();
parent._sombrafija.LoadLayout("Form_Tienda_menu",ba);
parent._cbmmeses.setHint("Cantidad de meses:");
parent._cbmmeses.setIcon(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(62068)));
parent._cbmmeses.addItem("",anywheresoftware.b4a.keywords.Common.Null);
// "listProductos" is itself an encoded string inside the decoded collection, so it goes through a
// second decoding step into a List.
_str = BA.ObjectToString(parent._coleccion_tienda.Get((Object)("listProductos")));
_listproductos = new anywheresoftware.b4a.objects.collections.List();
_listproductos = parent.encoder._decodelist(_str,anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 8:
//for
this.state = 11;
_m1 = new anywheresoftware.b4a.objects.collections.Map();
group18 = _listproductos;
index18 = 0;
groupLen18 = group18.getSize();
this.state = 13;
if (true) break;

case 13:
//C
this.state = 11;
if (index18 < groupLen18) {
this.state = 10;
_m1 = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) group18.Get(index18));}
if (true) break;

case 14:
//C
this.state = 13;
index18++;
if (true) break;

case 10:
//C
this.state = 14;
// Each product is labeled by "nombre", and its full map is kept as the item value after the blank
// placeholder.
parent._cbmmeses.addItem(BA.ObjectToString(_m1.Get((Object)("nombre"))),(Object)(_m1.getObject()));
if (true) break;

case 11:
//C
this.state = -1;
// The menu buttons get their icons and texts only after the months loop has finished, in the final
// case before the sub ends.
parent._btnmnu1.setTexts(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(61977)),"Diamantes");
parent._btnmnu2.setTexts(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(62034)),"Historial de compras");
parent._btnmnu3.setTexts(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(61573)),"Configuración");
parent._btncontinue1.setTexts(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(61524)),"Continuar");
if (true) break;

default:
if (true) break;
}
}
}
}
}
