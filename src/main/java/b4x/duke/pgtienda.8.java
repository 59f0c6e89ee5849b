/*
 * Implements, in the store page, two resumable flows that run as state machines: one creates a
 * payment PIN and the other renders an order receipt as HTML. CreatePin runs three remote steps in
 * a fixed order, each waited on through a "complete" event: the gateway's createPin, then
 * setCodPedido with that result, then createPayment. The first step whose map has "err" true shows
 * its "msj" and stops the flow. createVista turns an order map into a complete HTML page and hands
 * it back through ReturnFromResumableSub. Both flows keep state on the owning page object, whose
 * progress bar, overlays and list are updated as they advance.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Page object whose fields are the state both resumable flows read and write through their parent
 * reference.
 */
public class pgtienda extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    public clsvari _helper = null;
    public clsprogressbar _progressbar = null;
    public crup_tienda _purchase = null;
    public clspasarelas _gateways = null;
    /**
     * _sombra and _sombra2 are overlays: _sombra2's object hosts the progress bar, and both are
     * faded out over 300 ms once a pin is created.
     */
    public B4XViewWrapper _sombra = null;
    public B4XViewWrapper _sombra2 = null;
    public Map _buyerinfo = null;
    /**
     * Replaced by the list returned from createPayment and then shown with _showlist.
     */
    public List _listitems = null;
    public base64 _encoder = null;
    /**
     * Each resume call runs states until a WaitFor registers a callback and returns; the next
     * "complete" event re-enters with the awaited value in result[0].
     */
    public static class ResumableSub_CreatePin extends BA.ResumableSub {
        public ResumableSub_CreatePin(b4x.duke.pgtienda parent) {
            this.parent = parent;
        }
        b4x.duke.pgtienda parent;
        int _valor = 0;
        String _tppunto = "";
        int _msj_resul = 0;
        Map _comprador = null;
        Map _data = null;
        Map _mtpd = null;
        String _description = "";
        Map _mpr1 = null;
        Map _mpr2 = null;
        Map _mpr3 = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            // A plain break leaves the switch and the loop runs the new state at once; only a
            // return hands control back to the caller.
            while (true) {
              try {
                switch (state) {
                    case -1:
return;

case 0:
//C
this.state = 1;
parent._progressbar._show(parent._sombra2.getObject(),"Creando Pin, espere...");
if (true) break;

case 1:
//try
this.state = 26;
// From here to state 23, any exception jumps to state 25 through the catch block below.
this.catchState = 25;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 25;
_valor = parent._purchase.getPurchaseTotal();
_tppunto = parent.getPunto();
if (true) break;

case 4:
//select
this.state = 11;
// Only the "EF" and "EFECTY" points take the minimum-amount check; any other value skips to state
// 11.
switch (BA.switchObjectToInt(_tppunto,"EF","EFECTY")) {
case 0:
case 1:
    this.state = 6;
    break;
}
if (true) break;

case 6:
//C
this.state = 7;
if (true) break;

case 7:
//if
this.state = 10;
// For example, a total of 15000 at point "EF" shows the alert and stops, while 25000 goes on to
// build the order.
if (_valor<20000) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 10;
parent._progressbar._hide();
Common.WaitFor("complete", ba, this, parent._helper._showalert("Efecty no soporta pagos menores de $20.000:\n"+Common.SmartStringFormatter("",(Object)(parent._helper._line))+"\n-Intenta con otro punto.\n-Intenta elegir mas de un mes."));
this.state = 27;
return;
case 27:
//C
this.state = 10;
_msj_resul = (Integer) result[0];
// Returns without registering another wait, so the order is never built for this total.
return;

case 10:
//C
this.state = 11;
if (true) break;

case 11:
//C
this.state = 12;
_comprador = new Map();
// The new Map is discarded; the buyer map comes from the purchase object instead.
_comprador = parent._purchase.getBuyer();
_data = new Map();
_data.Initialize();
_data.Put((Object)("cod_pedido"),(Object)(parent._cod_factura()));
_data.Put((Object)("metodo"),(Object)(_tppunto));
_data.Put((Object)("moneda"),(Object)("COP"));
_data.Put((Object)("valor"),(Object)(_valor));
_data.Put((Object)("correo"),parent._buyerinfo.Get((Object)("correo")));
_data.Put((Object)("dni"),_comprador.Get((Object)("dni")));
_mtpd = new Map();
// The buyer's "tpdoc" is itself an encoded map, and only its "cod" entry is sent as tp_dni.
_mtpd = base64._decodemap(BA.ObjectToString(_comprador.Get((Object)("tpdoc"))),Common.True);
_data.Put((Object)("tp_dni"),_mtpd.Get((Object)("cod")));
_data.Put((Object)("cel"),_comprador.Get((Object)("cel")));
_data.Put((Object)("nom"),_comprador.Get((Object)("nom")));
_data.Put((Object)("ape"),_comprador.Get((Object)("ape")));
Common.WaitFor("complete", ba, this, parent.createDescrip());
this.state = 28;
return;
case 28:
//C
this.state = 12;
_description = (String) result[0];
_data.Put((Object)("description"),(Object)(_description));
// True builds the confirmation URL and False builds the response URL.
_data.Put((Object)("url_confirm"),(Object)(parent.buildUrl(Common.True)));
_data.Put((Object)("url_response"),(Object)(parent.buildUrl(Common.False)));
_data.Put((Object)("pais"),(Object)("CO"));
_data.Put((Object)("fecha_exp"),(Object)(parent._fecha_exp()));
_data.Put((Object)("ip"),(Object)(parent._ip_cliente()));
// _data is complete at this point; the map that comes back is checked for "err" and then passed to
// setCodPedido.
Common.WaitFor("complete", ba, this, parent._gateways.createPin(_data));
this.state = 29;
return;
case 29:
//C
this.state = 12;
_mpr1 = (Map) result[0];
if (true) break;

case 12:
//if
this.state = 15;
// The flag is compared against true, so a missing "err" counts as success.
if (Common.True == BA.ObjectToBoolean(_mpr1.Get((Object)("err")))) { 
this.state = 14;
}if (true) break;

case 14:
//C
this.state = 15;
parent._progressbar._hide();
Common.WaitFor("complete", ba, this, parent._helper._showerror(BA.ObjectToString(_mpr1.Get((Object)("msj")))));
this.state = 30;
return;
case 30:
//C
this.state = 15;
_msj_resul = (Integer) result[0];
// The flow ends after the error dialog closes, so setCodPedido and createPayment are never called.
return;

case 15:
//C
this.state = 16;
// Receives both the request data and the gateway reply, so it must run after createPin succeeds.
Common.WaitFor("complete", ba, this, parent.setCodPedido(_data,_mpr1));
this.state = 31;
return;
case 31:
//C
this.state = 16;
_mpr2 = (Map) result[0];
if (true) break;

case 16:
//if
this.state = 19;
if (Common.True == BA.ObjectToBoolean(_mpr2.Get((Object)("err")))) { 
this.state = 18;
}if (true) break;

case 18:
//C
this.state = 19;
parent._progressbar._hide();
Common.WaitFor("complete", ba, this, parent._helper._showerror(BA.ObjectToString(_mpr2.Get((Object)("msj")))));
this.state = 32;
return;
case 32:
//C
this.state = 19;
_msj_resul = (Integer) result[0];
return;

case 19:
//C
this.state = 20;
// Takes no arguments; it runs only after both earlier steps report no error.
Common.WaitFor("complete", ba, this, parent.createPayment());
this.state = 33;
return;
case 33:
//C
this.state = 20;
_mpr3 = (Map) result[0];
if (true) break;

case 20:
//if
this.state = 23;
if (Common.True == BA.ObjectToBoolean(_mpr3.Get((Object)("err")))) { 
this.state = 22;
}if (true) break;

case 22:
//C
this.state = 23;
parent._progressbar._hide();
Common.WaitFor("complete", ba, this, parent._helper._showerror(BA.ObjectToString(_mpr3.Get((Object)("msj")))));
this.state = 34;
return;
case 34:
//C
this.state = 23;
_msj_resul = (Integer) result[0];
return;

case 23:
//C
this.state = 26;
parent._progressbar._hide();
parent._sombra2.SetVisibleAnimated(ba,(int) (300),Common.False);
parent._sombra.SetVisibleAnimated(ba,(int) (300),Common.False);
// Wraps the raw java.util.List found under "list" in the reply; a missing key would leave a
// wrapper around null.
parent._listitems = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_mpr3.Get((Object)("list"))));
parent._showlist();
if (true) break;

case 25:
//C
this.state = 26;
this.catchState = 0;
parent._progressbar._hide();
// Shows the exception text along with the helper's line; catchState is set to 0 first, so a
// failure here is rethrown.
Common.WaitFor("complete", ba, this, parent._helper._showerror("Fallo la creaci\u00f3n del pin \"CreatePin\":\n"+Common.SmartStringFormatter("",(Object)(parent._helper._line))+"\n"+Common.SmartStringFormatter("",(Object)(Common.LastException(ba).getMessage()))));
this.state = 35;
return;
case 35:
//C
this.state = 26;
_msj_resul = (Integer) result[0];
if (true) break;

case 26:
//C
this.state = -1;
this.catchState = 0;
if (true) break;
                }
              } catch (Exception e) {
                // When catchState is 0 no handler is active and the exception goes to the caller;
                // otherwise execution moves to the handler state.
                if (catchState == 0) {
                    throw e;
                }
                state = catchState;
                ba.setLastException(e);
              }
            }
        }
    }
/**
 * Resumable flow that returns an HTML page for the order map _m, or the exception message if
 * building it fails.
 */
public static class ResumableSub_createVista extends BA.ResumableSub {
public ResumableSub_createVista(b4x.duke.pgtienda parent,Map _m) {
this.parent = parent;
this._m = _m;
}
b4x.duke.pgtienda parent;
Map _m;
Map _cliente = null;
Map _pais = null;
String _pin_separado = "";
String _donde = "";
List _listservicios = null;
String _servicios = "";
int _i = 0;
Map _mpservicios = null;
String _x = "";
BA.IterableList group9;
int index9;
int groupLen9;

/**
 * Escapes the five characters that are special in HTML text and attributes, for example a<b&c to
 * a&lt;b&amp;c, and leaves all other characters unchanged.
 */
private static String htmlText(String s) {
StringBuilder sb = new StringBuilder(s.length());
for (int k = 0; k < s.length(); k++) {
char c = s.charAt(k);
switch (c) {
case '&': sb.append("&amp;"); break;
case '<': sb.append("&lt;"); break;
case '>': sb.append("&gt;"); break;
case '"': sb.append("&quot;"); break;
case '\'': sb.append("&#39;"); break;
default: sb.append(c);
}
}
return sb.toString();
}

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
      try {
        switch (state) {
            case -1:
{
// Reached only after the handler state, and returns null.
Common.ReturnFromResumableSub(this,null);return;}
case 0:
//C
this.state = 1;
if (true) break;

case 1:
//try
this.state = 16;
this.catchState = 15;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 15;
_cliente = new Map();
// "cliente" is an encoded map, and its "pais" entry is another encoded map, so it is decoded
// twice.
_cliente = base64._decodemap(BA.ObjectToString(_m.Get((Object)("cliente"))),Common.True);
_pais = new Map();
_pais = base64._decodemap(BA.ObjectToString(_cliente.Get((Object)("pais"))),Common.True);
_pin_separado = parent._formatpin(BA.ObjectToString(_m.Get((Object)("pin"))));
_donde = BA.ObjectToString(_cliente.Get((Object)("ciudad")))+" "+BA.ObjectToString(_pais.Get((Object)("pais")));
_listservicios = new List();
// Each element of the decoded list is read below as a map with "serv" and "nom" entries.
_listservicios = base64._decodelist(BA.ObjectToString(_m.Get((Object)("servicios"))),Common.True);
_servicios = "";
_i = 0;
if (true) break;

case 4:
//for
this.state = 13;
_mpservicios = new Map();
group9 = _listservicios;
index9 = 0;
// The length is read once; the loop runs states 17, 6, 7, 9 or 11, 12 and 18, and exits to 13 when
// index9 reaches it.
groupLen9 = group9.getSize();
this.state = 17;
if (true) break;

case 6:
//C
this.state = 7;
if (true) break;

case 7:
//if
this.state = 12;
// _i counts items alongside index9, so only the first item has no leading separator: items A/x and
// B/y give "A(x), B(y)", and an empty list gives "".
if (_i==0) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
//C
this.state = 12;
_servicios = Common.SmartStringFormatter("",_mpservicios.Get((Object)("serv")))+"("+Common.SmartStringFormatter("",_mpservicios.Get((Object)("nom")))+")";
 if (true) break;

case 11:
//C
this.state = 12;
_servicios = _servicios+", "+Common.SmartStringFormatter("",_mpservicios.Get((Object)("serv")))+"("+Common.SmartStringFormatter("",_mpservicios.Get((Object)("nom")))+")";
 if (true) break;

case 12:
//C
this.state = 18;
_i = (int) (_i+1);
 if (true) break;

case 13:
//C
this.state = 16;
_x = "";
{
// Every value taken from the order is escaped before it is placed in the markup.
String codPedido = htmlText(Common.SmartStringFormatter("",(Object)(_m.Get((Object)("cod_pedido")))));
String descrip = htmlText(Common.SmartStringFormatter("",(Object)(_m.Get((Object)("descrip")))));
String servicios = htmlText(Common.SmartStringFormatter("",(Object)(_servicios)));
String donde = htmlText(Common.SmartStringFormatter("",(Object)(_donde)));
// The amount is formatted with no decimal places before it is escaped.
String valor = htmlText(Common.SmartStringFormatter("",(Object)(Common.NumberFormat(BA.ObjectToNumber(_m.Get((Object)("valor"))),(int) (0),(int) (0)))));
String punto = htmlText(Common.SmartStringFormatter("",(Object)(BA.ObjectToString(_m.Get((Object)("punto"))).toUpperCase())));
String pasarela = htmlText(Common.SmartStringFormatter("",(Object)(BA.ObjectToString(_m.Get((Object)("pasarela"))).toUpperCase())));
// The PIN string from _formatpin is put into the centered flex container without htmlText.
_x = "<!DOCTYPE html>\n<html>\n<head>\n<title>Tienda-Servicios</title>\n<meta charset=\"UTF-8\">\n<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n<style>\ntable{margin: 0; width: 100%; border-collapse: collapse; border: 0.1px solid #cccccc}\n.col1{text-align: left; border-collapse: collapse; border: 0.1px solid #cccccc; height: 40px;  padding-left:  5px}\n.col2{text-align: right;border-collapse: collapse; border: 0.1px solid #cccccc; color: #32B4E5;padding-right: 5px}\n.cajita{display: flex;flex-direction: row;flex-wrap: nowrap;justify-content: center;align-content: center;align-items: center;text-align: center;font-size: 20px;padding: 5px;margin: 0;margin-left: 2px;border-radius: 5px; border: 0.1px solid #32B4E5}\n</style>\n</head>\n<body style=\"background-color: #ffffff\">\n<h1 style=\"\nbackground-color: yellow; color: #212121;\nmargin: 0; width: 100%; text-align: center\">\nPedido pendiente\n</h1>\n<table>\n<tr>\n<th class=\"col1\">C\u00f3digo del pedido</th>\n<th class=\"col2\">"
        + codPedido
        + "</th>\n</tr>\n<tr>\n<th class=\"col1\">Descripci\u00f3n</th>\n<th class=\"col2\">"
        + descrip + " para los servicios: " + servicios
        + "</th>\n</tr>\n<tr>\n<th class=\"col1\">Ciudad de pago</th>\n<th class=\"col2\">"
        + donde
        + "</th>\n</tr>\n<tr>\n<th class=\"col1\">Valor</th>\n<th class=\"col2\">$"
        + valor
        + "</th>\n</tr>\n</table>\n<p>\nEste PIN lo puedes pagar exclusivamente en sucursales f\u00edsicas o puntos <u><b>"
        + punto
        + "</b></u>.<br>\nInd\u00edcale al operador que vas a realizar un pago para <u><b>"
        + pasarela
        + "</b></u> luego d\u00edctale el siguiente PIN:   \n</p>\n\n<div style=\"display: flex;flex-direction: row;flex-wrap: nowrap;justify-content: center;align-content: center;align-items: center;\">\n"
        + Common.SmartStringFormatter("",(Object)(_pin_separado))
        + "\n</div>\n\n<hr>\n<p style=\" font-size: 9px; color: red; text-align: left; margin: 0\">\nEl tiempo de entrega es variable, una vez realizas el pago debes esperar como m\u00ednimo 24 horas.    \n</p>    \n</body></html>";
}
if (true) {
Common.ReturnFromResumableSub(this,_x);return;}

case 15:
//C
this.state = 16;
this.catchState = 0;
if (true) {
// A failure returns the message text as the result, so a caller receives a plain string instead of
// a page.
Common.ReturnFromResumableSub(this,Common.LastException(ba).getMessage());return;}

case 16:
//C
this.state = -1;
this.catchState = 0;
if (true) break;

case 17:
//C
this.state = 13;
// Each element is wrapped as a Map before the body states read it.
if (index9 < groupLen9) {
this.state = 6;
_mpservicios = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(group9.Get(index9))));}
if (true) break;

case 18:
//C
this.state = 17;
index9++;
if (true) break;
}
      } catch (Exception e) {
        // Same dispatch as in CreatePin: it rethrows when no handler is set and otherwise resumes
        // at state 15.
        if (catchState == 0) {
            throw e;
        }
        state = catchState;
        ba.setLastException(e);
      }
}
}
}
}
