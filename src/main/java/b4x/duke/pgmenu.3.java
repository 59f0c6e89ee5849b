package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.WebViewWrapper;

import javafx.scene.image.Image;

public class pgmenu extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    public Common __c = null;
    public B4XViewWrapper mainPanel = null;
    public B4XViewWrapper.XUI xui = null;

    // Helpers
    public clsvari         messageHelper = null;
    public clsprogressbar  progressBar = null;

    public ButtonWrapper _btnsavepass = null;
    public b4xfloattextfield _txnewpass1 = null;
    public b4xfloattextfield _txnewpass2 = null;
    public B4XViewWrapper _pnlcontenacc = null;

    public b4xdialog dialog = null;
    public WebViewWrapper _infousuario = null;

    public clsbotones _opuser0 = null;
    public clsbotones _opuser1 = null;
    public clsbotones _opuser2 = null;
    public clsbotones _opuser3 = null;
    public clsbotones _opuser4 = null;

    public base64 base64Codec = null;
    public b4xpages pages = null;

public static class ResumableSub_btnPer1User_Click extends BA.ResumableSub {
public ResumableSub_btnPer1User_Click(b4x.duke.pgmenu parent) {
this.parent = parent;
}
b4x.duke.pgmenu parent;
B4XViewWrapper _b = null;
Map _m = null;
Object _sf = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
_b = new B4XViewWrapper();_b = (B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba)));
_m = new Map();
_m = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_b.getTag())));
_sf = B4XViewWrapper.XUI.Msgbox2Async(ba, BA.ObjectToString(_m.Get((Object)("info"))),BA.ObjectToString(_m.Get((Object)("title"))),"","","Ok",(Image)(Common.Null));
Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 1;
return;
case 1:
this.state = -1;
_result = (Integer) result[0];
if (true) break;

            }
        }
    }
}
public static class ResumableSub_btnSavePass_Click extends BA.ResumableSub {
public ResumableSub_btnSavePass_Click(b4x.duke.pgmenu parent) {
this.parent = parent;
}
b4x.duke.pgmenu parent;
Map _dataresult = null;
Map _dataruta = null;
int _msj_resul = 0;
Map _m1 = null;
Map _mpr = null;
String _new_info = "";
boolean _ok2 = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_dataresult = new Map();
_dataresult = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(parent._btnsavepass.getTag())));
_dataruta = new Map();
_dataruta = b4xpages._mainpage().dataService.loadRoute(BA.ObjectToString(_dataresult.Get((Object)("cod_ruta"))));
 if (true) break;

case 1:
//Valida que ingrese la nueva clave
this.state = 4;
if (parent._txnewpass1._gettext().trim().length()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.WaitFor("complete", ba, this, parent.messageHelper.showAlert("Escriba la nueva clave."));
this.state = 21;
return;
case 21:
// Tras cerrar el mensaje se devuelve el foco y termina la rutina
this.state = 4;
_msj_resul = (Integer) result[0];
parent._txnewpass1._requestfocusandshowkeyboard();
return;

case 4:
//Valida la longitud máxima
this.state = 7;
if (parent._txnewpass1._gettext().trim().length()>8) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.WaitFor("complete", ba, this, parent.messageHelper.showAlert("La clave es muy larga, se requieren 8 d\u00edgitos alfanum\u00e9ricos."));
this.state = 22;
return;
case 22:
this.state = 7;
_msj_resul = (Integer) result[0];
parent._txnewpass1._settext(parent._txnewpass1._gettext().substring((int) (0),(int) (8)));
parent._txnewpass1._requestfocusandshowkeyboard();
return;

case 7:
//Valida que no contenga espacios
this.state = 10;
if (parent._txnewpass1._gettext().contains(" ")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
Common.WaitFor("complete", ba, this, parent.messageHelper.showAlert("La clave no puede contener espacios."));
this.state = 23;
return;
case 23:
this.state = 10;
_msj_resul = (Integer) result[0];
parent._txnewpass1._settext(parent._txnewpass1._gettext().replace(" ",""));
parent._txnewpass1._requestfocusandshowkeyboard();
return;

case 10:
//Valida que la nueva clave ingresada sea diferente
this.state = 13;
if (parent._txnewpass1._gettext().toLowerCase().equals(BA.ObjectToString(_dataruta.Get((Object)("pass"))).toLowerCase())) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
Common.WaitFor("complete", ba, this, parent.messageHelper.showAlert("La idea es cambiar la clave, est\u00e1s poniendo la clave que ya existe."));
this.state = 24;
return;
case 24:
this.state = 13;
_msj_resul = (Integer) result[0];
parent._txnewpass1._requestfocusandshowkeyboard();
return;

case 13:
//Valida que las claves coincidan
this.state = 16;
if (Common.Not(parent._txnewpass1._gettext().equals(parent._txnewpass2._gettext()))) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
Common.WaitFor("complete", ba, this, parent.messageHelper.showAlert("Las claves no coinciden."));
this.state = 25;
return;
case 25:
this.state = 16;
_msj_resul = (Integer) result[0];
parent._txnewpass2._requestfocusandshowkeyboard();
return;

case 16:
this.state = 17;
parent.progressBar.show(parent._pnlcontenacc.getObject(),"");
_m1 = new Map();
_m1.Initialize();
_m1.Put((Object)("correo"),_dataruta.Get((Object)("correo")));
_m1.Put((Object)("cod_reg"),_dataruta.Get((Object)("cod_reg")));
_m1.Put((Object)("pass"),(Object)(base64.encode(parent._txnewpass1._gettext().trim())));
Common.WaitFor("complete", ba, this, b4xpages._mainpage().dataService.updateAccount(_m1));
this.state = 26;
return;
case 26:
this.state = 17;
_mpr = (Map) result[0];
 if (true) break;

case 17:
this.state = 20;
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
parent.progressBar.hide();
Common.WaitFor("complete", ba, this, parent.messageHelper.showError(BA.ObjectToString(_mpr.Get((Object)("msj")))));
this.state = 27;
return;
case 27:
this.state = 20;
_msj_resul = (Integer) result[0];
return;

case 20:
this.state = -1;
_dataruta.Remove((Object)("pass"));
_dataruta.Put((Object)("pass"),_m1.Get((Object)("pass")));
_new_info = base64._encodemap(_dataruta,Common.False);
Common.WaitFor("complete", ba, this, b4xpages._mainpage().dataService.saveRoute(BA.ObjectToString(_dataresult.Get((Object)("cod_ruta"))),_new_info));
this.state = 28;
return;
case 28:
this.state = -1;
_ok2 = (Boolean) result[0];
parent.progressBar.hide();
Common.WaitFor("complete", ba, this, parent.messageHelper.showInfo("La clave se cambi\u00f3 correctamente."));
this.state = 29;
return;
case 29:
this.state = -1;
_msj_resul = (Integer) result[0];
parent._btnregreacc_click();
if (true) break;

            }
        }
    }
}
public static class ResumableSub_btnUser_Click extends BA.ResumableSub {
public ResumableSub_btnUser_Click(b4x.duke.pgmenu parent) {
this.parent = parent;
}
b4x.duke.pgmenu parent;
clsbotones _b = null;
Map _datauser = null;
B4XViewWrapper _p = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_b = (clsbotones) (Common.Sender(ba));
_datauser = new Map();
_datauser = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_b.getTag())));
parent.dialog._initialize(ba,parent.mainPanel);
parent.dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1 = 0;
parent.dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0 = 0;
_p = new B4XViewWrapper();
_p = B4XViewWrapper.XUI.CreatePanel(ba,"");
_p.SetLayoutAnimated(0, 0.0, 0.0, parent.mainPanel.getWidth()/2.0, parent.mainPanel.getHeight()/100.0*60.0);
_p.LoadLayout("Form_mnu_usuarios_opciones",ba);
parent._infousuario.LoadHtml(parent.buildUserHtml(_datauser));
parent._opuser3.setTextColor2(parent.xui.Color_Red);
if (true) break;

case 1:
// Usuario inactivo
this.state = 10;
if ((int) (BA.ObjectToNumber(_datauser.Get((Object)("state"))))==0) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 10;
parent._opuser0.setVisible(parent.__c.False);
parent._opuser1.setText("Mensaje de activaci\u00f3n");
parent._opuser2.setVisible(parent.__c.False);
 if (true) break;

case 5:
this.state = 6;
if (true) break;

case 6:
this.state = 9;
if ((int) (BA.ObjectToNumber(_datauser.Get((Object)("rango"))))==1) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 9;
parent._opuser0.setVisible(parent.__c.False);
parent._opuser2.setVisible(parent.__c.False);
 if (true) break;

case 9:
this.state = 10;
 if (true) break;

case 10:
this.state = -1;
parent._opuser0.setTag((Object)(_datauser.getObject()));
parent._opuser1.setTag((Object)(_datauser.getObject()));
parent._opuser2.setTag((Object)(_datauser.getObject()));
parent._opuser3.setTag((Object)(_datauser.getObject()));
parent._opuser4.setTag((Object)(_datauser.getObject()));
Common.WaitFor("complete", ba, this, parent.dialog._showcustom(_p,"","",""));
this.state = 11;
return;
case 11:
this.state = -1;
_result = (Integer) result[0];
if (true) break;

            }
        }
    }
}
}
