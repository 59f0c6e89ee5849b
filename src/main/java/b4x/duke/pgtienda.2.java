package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.WebViewWrapper;

public class pgtienda extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    public crup_tienda storeData = null;
    public clspasarelas gateways = null;
    public B4XViewWrapper _sombra = null;
    public B4XViewWrapper _sombra2 = null;
    public B4XViewWrapper _sombrafija = null;
    public WebViewWrapper _infofactura = null;
    public B4XViewWrapper _sombra3 = null;
    public B4XViewWrapper _sombra4 = null;

    // Returns the confirmation or response URL configured for the active payment gateway.
    public String getResponseUrl(boolean bnConfirmation) throws Exception{
String _sret = "";
switch (BA.switchObjectToInt(gateways.getGatewayName(),"payu","payu2","epayco","epayco2")) {
case 0: 
case 1: {
if (bnConfirmation) { 
_sret = BA.ObjectToString(((Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), gateways.getKeys().Get((Object)("keyPayu")))).Get((Object)("urlConfirmation"))));
 }else {
_sret = BA.ObjectToString(((Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), gateways.getKeys().Get((Object)("keyPayu")))).Get((Object)("urlResponse"))));
 };
break; }
case 2: 
case 3: {
if (bnConfirmation) { 
_sret = BA.ObjectToString(((Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), gateways.getKeys().Get((Object)("keyEpayco")))).Get((Object)("urlConfirmation"))));
 }else {
_sret = BA.ObjectToString(((Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), gateways.getKeys().Get((Object)("keyEpayco")))).Get((Object)("urlResponse"))));
 };
break; }
default: {
break; }
}
;
return _sret;
}
public Common.ResumableSubWrapper  veryCodPedido() throws Exception{
ResumableSub_veryCodPedido rsub = new ResumableSub_veryCodPedido(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
    // Builds the HTML order summary; itemRows holds the already formatted item table rows.
public String  buildOrderSummaryHtml(String itemRows) throws Exception{
String _cfactura = "";
Object _citems = null;
String _cimpuestos = "";
String _simp = "";
String _cpayfor = "";
Map _bnordenlist = new Map();
_bnordenlist = storeData.getBuyer();
String _pais = BA.ObjectToString(storeData.getCountry().Get((Object)("pais")));
String _txtfrase = "";
if (_pais.equals("Otro")) { 
_txtfrase = ("La ciudad de "+Common.SmartStringFormatter("",(Object)(_bnordenlist.Get((Object)("ciudad")))));
 }else {
_txtfrase = (" "+Common.SmartStringFormatter("",(Object)(_pais))+" en la ciudad de "+Common.SmartStringFormatter("",(Object)(_bnordenlist.Get((Object)("ciudad")))));
 };
String _sfactura = ("<!DOCTYPE html>\n"+"<html>\n"+"<head>\n"+"<title>Tienda-Servicios</title>\n"+"<meta charset=\"UTF-8\">\n"+"<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n"+"<style>\n"+"table{margin: 0; width: 100%; border-collapse: collapse; border: 0.1px dashed #cccccc}\n"+"th, td{margin: 0;font-size: 12px; border-collapse: collapse; border: 0.1px dashed #cccccc}\n"+".col1{text-align: left}\n"+".col2{text-align: right}\n"+".filFact{ background-color: #cccccc; text-align: left; border: 0.1px dashed #f5f5f5}\n"+"</style>\n"+"</head>\n"+"<body style=\"background-color: #ffffff\">\n"+"<h1 style=\"text-align: center; width: 100%\">Resumen de pedido</h1>\n"+"<table>\n"+"<tr>    \n"+"<th style=\"text-align: right; font-size: 14px;\" colspan=\"3\">C"+"ódigo de pedido: \n"+"<b style=\"background-color: #FFFF00\">"+Common.SmartStringFormatter("",_infofactura.getTag())+"</b>\n"+"</th>\n"+"</tr>\n"+"\n"+"<tr>\n"+"<th class=\"col1\">Pagar en</th>\n"+"<th class=\"col2\" colspan=\"2\">"+Common.SmartStringFormatter("",(Object)(_txtfrase))+"</th>\n"+"</tr>\n"+"\n"+"<tr>\n"+"<th class=\"col1\">Cliente</th>\n"+"<th class=\"col2\" colspan=\"2\">"+Common.SmartStringFormatter("",_bnordenlist.Get((Object)("nom")))+" "+Common.SmartStringFormatter("",_bnordenlist.Get((Object)("ape")))+"</th>\n"+"</tr>\n"+"<tr>\n"+"<th class=\"col1\">Documento</th>\n"+"<th class=\"col2\" colspan=\"2\">"+Common.SmartStringFormatter("",_bnordenlist.Get((Object)("dni")))+"</th>\n"+"</tr>\n"+"\n"+"<tr>\n"+"<th class=\"filFact\">Cant</th>\n"+"<th class=\"filFact\">Descripción</th>\n"+"<th class=\"filFact\">SubTotal</th>\n"+"</tr>\n"+Common.SmartStringFormatter("",(Object)(itemRows))+"\n"+"<tr>\n"+"<td colspan=\"2\" style=\" background: #cccccc; text-align: right; border: 0.1px dashed #f5f5f5; font-size:14px; margin-right: 5px\">Total a pagar: </td>\n"+"<td             style=\" background: #cccccc; text-align: left; border: 0.1px dashed #f5f5f5;  font-size:14px;\">$"+Common.SmartStringFormatter("",(Object)(Common.NumberFormat(storeData.getPurchaseTotal(),(int) (0),(int) (0))))+"</td>\n"+"</tr>\n"+"\n"+"</table>\n"+"\n"+"<p style=\" font-size: 9px; color: red; text-align: left; margin: 0\">\n"+"El tiempo de entrega es variable, una vez realizas el pago debes esperar como mínimo 24 horas.    \n"+"</p>    \n"+"</body></html>");
return _sfactura;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception{
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((B4XViewWrapper) args[0]);
}
return BA.SubDelegator.SubNotFound;
}
    // Closes the top visible overlay first; the page itself closes only when none is visible.
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(pgtienda parent) {
this.parent = parent;
}
pgtienda parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (parent._sombra3.getVisible()==Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._sombra.setVisible(Common.False);
parent._sombra2.setVisible(Common.False);
parent._sombra3.SetVisibleAnimated(ba,(int) (300),Common.False);
parent._sombrafija.SetVisibleAnimated(ba,(int) (300),Common.True);
Common.ReturnFromResumableSub(this,Common.False);
return;

case 4:
this.state = 7;
if (parent._sombra.getVisible()==Common.True) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent._sombra.SetVisibleAnimated(ba,(int) (300),Common.False);
parent._sombrafija.SetVisibleAnimated(ba,(int) (300),Common.True);
Common.ReturnFromResumableSub(this,Common.False);
return;

case 7:
this.state = 10;
if (parent._sombra2.getVisible()==Common.True) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent._sombra2.SetVisibleAnimated(ba,(int) (300),Common.False);
parent._sombrafija.SetVisibleAnimated(ba,(int) (300),Common.True);
Common.ReturnFromResumableSub(this,Common.False);
return;

case 10:
this.state = 13;
if (parent._sombra4.getVisible()==Common.True) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
parent._sombra4.SetVisibleAnimated(ba,(int) (300),Common.False);
parent._sombrafija.SetVisibleAnimated(ba,(int) (300),Common.True);
Common.ReturnFromResumableSub(this,Common.False);
return;

case 13:
this.state = -1;
Common.ReturnFromResumableSub(this,Common.True);
return;

default:
break;
            }
        }
    }
}

}
