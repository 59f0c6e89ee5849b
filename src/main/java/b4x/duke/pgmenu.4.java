package b4x.duke;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.WebViewWrapper;
import b4j.example.customlistview;

import javafx.scene.image.Image;

public class pgmenu
    extends B4AClass.ImplB4AClass
    implements BA.SubDelegator{
public Common __c = null;
public B4XViewWrapper.XUI _xui = null;
public B4XViewWrapper _sombra = null;
public clsvari _messagehelper = null;
public clsprogressbar _progressbar = null;
public wobblemenu _footermenu = null;
public WebViewWrapper _infocuentaduke = null;
public customlistview _listmas = null;
public clsusuarios _u = null;
public B4XViewWrapper _pnlcontenuseradd = null;
public b4xfloattextfield _txnewuser = null;
public B4XViewWrapper _userrango1 = null;
public B4XViewWrapper _userrango2 = null;
public b4xfloattextfield _txnewuserpass = null;
public base64 _b64 = null;
public b4xpages _b4xpages = null;

public static class ResumableSub_btnUserAdd_Click extends BA.ResumableSub {
public ResumableSub_btnUserAdd_Click(b4x.duke.pgmenu parent) {
this.parent = parent;
}
b4x.duke.pgmenu parent;
anywheresoftware.b4a.objects.collections.Map _m1 = null;
anywheresoftware.b4a.objects.collections.Map _mpr = null;
String _new_pass = "";
String _new_cr = "";
int _msj_resul = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_new_cr = base64.encode(parent._txnewuser._gettext().trim().replace(" ",""));
 if (true) break;

case 1:
this.state = 4;
if (_new_cr.length()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._messagehelper.showAlert("Se requiere un correo nuevo, real y que no este registrado en Duke ni en AnaLit1."));
this.state = 22;
return;
case 22:
// After the alert the sub ends, leaving focus on the field to correct
this.state = 4;
_msj_resul = (Integer) result[0];
parent._txnewuser._requestfocusandshowkeyboard();
return;

case 4:
this.state = 7;
if (anywheresoftware.b4a.keywords.Common.Not(_new_cr.contains("@"))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._messagehelper.showAlert("Se requiere un correo nuevo, real y que no este registrado en Duke ni en AnaLit1."));
this.state = 23;
return;
case 23:
this.state = 7;
_msj_resul = (Integer) result[0];
parent._txnewuser._requestfocusandshowkeyboard();
return;

case 7:
this.state = 10;
if (parent._userrango1.getChecked()==anywheresoftware.b4a.keywords.Common.False && parent._userrango2.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._messagehelper.showAlert("Debe elegir el tipo de usuario: Admin o B\u00e1sico."));
this.state = 24;
return;
case 24:
this.state = 10;
_msj_resul = (Integer) result[0];
return;

case 10:
this.state = 11;
_new_pass = base64.encode(parent._txnewuserpass._gettext().trim().replace(" ",""));
if (true) break;

case 11:
this.state = 14;
if (_new_pass.length()==0) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._messagehelper.showAlert("La clave es obligatoria."));
this.state = 25;
return;
case 25:
this.state = 14;
_msj_resul = (Integer) result[0];
parent._txnewuserpass._requestfocusandshowkeyboard();
return;

case 14:
this.state = 17;
if (_new_pass.length()>8) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._messagehelper.showAlert("La clave es muy larga, se requieren 8 d\u00edgitos alfanum\u00e9ricos."));
this.state = 26;
return;
case 26:
// Cut the typed password down to its first 8 characters
this.state = 17;
_msj_resul = (Integer) result[0];
parent._txnewuserpass._settext(parent._txnewuserpass._gettext().substring((int) (0),(int) (8)));
return;

case 17:
this.state = 18;
_m1 = new anywheresoftware.b4a.objects.collections.Map();
_m1.Initialize();
_m1.Put((Object)("rango"),(Object)(parent._getrango()));
_m1.Put((Object)("new_correo"),(Object)(_new_cr));
_m1.Put((Object)("new_pass"),(Object)(_new_pass));
parent._progressbar.show(parent._pnlcontenuseradd.getObject(),"");
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._u.registerUser(_m1));
this.state = 27;
return;
case 27:
this.state = 18;
_mpr = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 18:
this.state = 21;
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
parent._progressbar.hide();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._messagehelper.showError(BA.ObjectToString(_mpr.Get((Object)("msj")))));
this.state = 28;
return;
case 28:
this.state = 21;
_msj_resul = (Integer) result[0];
return;

case 21:
this.state = -1;
parent._progressbar.hide();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._messagehelper.showInfo("El usuario se registro correctamente, se envi\u00f3 un mensaje con un enlace de activaci\u00f3n."));
this.state = 29;
return;
case 29:
// Clear the form after a successful registration
this.state = -1;
_msj_resul = (Integer) result[0];
parent._txnewuser._settext(BA.ObjectToString(""));
parent._txnewuserpass._settext(BA.ObjectToString(""));
parent._userrango1.setChecked(anywheresoftware.b4a.keywords.Common.False);
parent._userrango2.setChecked(anywheresoftware.b4a.keywords.Common.False);
parent._btnuseraddregre_click();
parent._footermenu._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3((int) (4),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;
            }
        }
    }
}
public static class ResumableSub_cerraSesion extends BA.ResumableSub {
public ResumableSub_cerraSesion(b4x.duke.pgmenu parent) {
this.parent = parent;
}
b4x.duke.pgmenu parent;
Object _sf = null;
int _result = 0;
boolean _ok = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_sf = parent._xui.Msgbox2Async(ba,"Su sistema se cerrar\u00e1, debe poner sus datos de acceso en el pr\u00f3ximo acceso."+"\n\n\u00bfContinuar?","Cerrar sesi\u00f3n","Si","No","",(Image) anywheresoftware.b4a.keywords.Common.Null);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
if (true) break;

case 1:
this.state = 4;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, b4xpages._mainpage()._std2.LogOut());
this.state = 6;
return;
case 6:
this.state = 4;
_ok = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 4:
this.state = -1;
 if (true) break;

            }
        }
    }
}
public static class ResumableSub_EnConstruccion extends BA.ResumableSub {
public ResumableSub_EnConstruccion(b4x.duke.pgmenu parent) {
this.parent = parent;
}
b4x.duke.pgmenu parent;
int _msj_resul = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._messagehelper.showInfo("Estamos construyendo esta funcionalidad, pronto ser\u00e1 liberada."));
this.state = 1;
return;
case 1:
this.state = -1;
_msj_resul = (Integer) result[0];
if (true) break;

            }
        }
    }
}
public static class ResumableSub_footerMenu_Tab1Click extends BA.ResumableSub {
public ResumableSub_footerMenu_Tab1Click(b4x.duke.pgmenu parent) {
this.parent = parent;
}
b4x.duke.pgmenu parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
parent._sombra.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._sombra.RemoveAllViews();
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 1;
return;
case 1:
this.state = -1;
parent._sombra.LoadLayout("Form_Mnu_CTD",ba);
parent._sombra.SetVisibleAnimated(ba,(int) (1000),anywheresoftware.b4a.keywords.Common.True);
parent._infocuentaduke.LoadHtml(parent._buildcompanyinfohtml());
b4xpages._settitle(parent,"Tu Cuenta");
if (true) break;

            }
        }
    }
}
public static class ResumableSub_footerMenu_Tab2Click extends BA.ResumableSub {
public ResumableSub_footerMenu_Tab2Click(b4x.duke.pgmenu parent) {
this.parent = parent;
}
b4x.duke.pgmenu parent;
anywheresoftware.b4a.objects.collections.List _listconf = null;
anywheresoftware.b4a.objects.collections.Map _m2 = null;
anywheresoftware.b4a.objects.collections.Map _mp2 = null;
BA.IterableList group59;
int index59;
int groupLen59;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._sombra.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._sombra.RemoveAllViews();
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 5;
return;
case 5:
// Build the list of settings entries shown in the menu
this.state = 1;
parent._sombra.LoadLayout("Form_mnu_mas",ba);
parent._sombra.SetVisibleAnimated(ba,(int) (1000),anywheresoftware.b4a.keywords.Common.True);
parent._listmas._sv.SetColorAndBorder(parent._xui.Color_Transparent,(double) (0),parent._xui.Color_Transparent,(double) (0));
parent._listmas._clear();
_listconf = new anywheresoftware.b4a.objects.collections.List();
_listconf.Initialize();
_m2 = new anywheresoftware.b4a.objects.collections.Map();
_m2.Initialize();
_m2.Put((Object)("TIPO_LIST"),(Object)("LOCAL"));
_m2.Put((Object)("title"),(Object)("Migra Duke Viejo"));
_m2.Put((Object)("info"),(Object)("Traer informaci\u00f3n del viejo Duke"));
_m2.Put((Object)("cod_mnu"),(Object)("MIGRADUKE"));
_listconf.Add((Object)(_m2.getObject()));
_m2 = new anywheresoftware.b4a.objects.collections.Map();
_m2.Initialize();
_m2.Put((Object)("TIPO_LIST"),(Object)("LOCAL"));
_m2.Put((Object)("title"),(Object)("Actualizar App"));
_m2.Put((Object)("info"),(Object)("Mantenga su sistema actualizado"));
_m2.Put((Object)("cod_mnu"),(Object)("UPSYSTEM"));
_listconf.Add((Object)(_m2.getObject()));
_m2 = new anywheresoftware.b4a.objects.collections.Map();
_m2.Initialize();
_m2.Put((Object)("TIPO_LIST"),(Object)("LOCAL"));
_m2.Put((Object)("title"),(Object)("Batalla de rutas"));
_m2.Put((Object)("info"),(Object)("Toma un valor y que gane el mejor"));
_m2.Put((Object)("cod_mnu"),(Object)("BATALLARTA"));
_listconf.Add((Object)(_m2.getObject()));
_m2 = new anywheresoftware.b4a.objects.collections.Map();
_m2.Initialize();
_m2.Put((Object)("TIPO_LIST"),(Object)("LOCAL"));
_m2.Put((Object)("title"),(Object)("Servidor"));
_m2.Put((Object)("info"),(Object)("Cambiar dominio del servidor"));
_m2.Put((Object)("cod_mnu"),(Object)("SERV"));
_listconf.Add((Object)(_m2.getObject()));
_m2 = new anywheresoftware.b4a.objects.collections.Map();
_m2.Initialize();
_m2.Put((Object)("TIPO_LIST"),(Object)("LOCAL"));
_m2.Put((Object)("title"),(Object)("Copias de seguridad"));
_m2.Put((Object)("info"),(Object)("Almacena en este equipo, copias de seguridad de las rutas."));
_m2.Put((Object)("cod_mnu"),(Object)("BACKUP"));
_listconf.Add((Object)(_m2.getObject()));
_m2 = new anywheresoftware.b4a.objects.collections.Map();
_m2.Initialize();
_m2.Put((Object)("TIPO_LIST"),(Object)("LOCAL"));
_m2.Put((Object)("title"),(Object)("Ayuda"));
_m2.Put((Object)("info"),(Object)("Videos tutoriales, para aprender a usar"));
_m2.Put((Object)("cod_mnu"),(Object)("AYU"));
_listconf.Add((Object)(_m2.getObject()));
_m2 = new anywheresoftware.b4a.objects.collections.Map();
_m2.Initialize();
_m2.Put((Object)("TIPO_LIST"),(Object)("LOCAL"));
_m2.Put((Object)("title"),(Object)("Condiciones"));
_m2.Put((Object)("info"),(Object)("Normas del servicio"));
_m2.Put((Object)("cod_mnu"),(Object)("CON"));
_listconf.Add((Object)(_m2.getObject()));
if (true) break;

case 1:
this.state = 4;
_mp2 = new anywheresoftware.b4a.objects.collections.Map();
group59 = _listconf;
index59 = 0;
groupLen59 = group59.getSize();
this.state = 6;
if (true) break;

case 3:
this.state = 7;
parent._listmas._add(parent._createmenuitemview(_mp2,(int) (parent._listmas._getbase().getWidth()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))),(int) (0));
if (true) break;

case 7:
this.state = 6;
index59++;
if (true) break;

case 6:
this.state = 4;
if (index59 < groupLen59) {
this.state = 3;
_mp2 = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group59.Get(index59))));}
if (true) break;

case 4:
this.state = -1;
b4xpages._settitle(parent,"Ajustes");
if (true) break;

            }
        }
    }
}
}
