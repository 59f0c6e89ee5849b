package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import b4j.example.customlistview;

import javafx.scene.image.Image;

public class pgmenu extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	public Common __c = null;
	public B4XViewWrapper _mainpanel = null;
	public B4XViewWrapper.XUI _xui = null;
	public clsvari _messagehelper = null;
	public clsprogressbar _progressbar = null;
	public wobblemenu _footermenu = null;
	public B4XViewWrapper _pnlcontenper = null;
	public clsusuarios _currentuser = null;
	public b4xdialog _dialog = null;
	public b4xdialog _dialogusuariospermisos = null;
	public clsbotones _opuser0 = null;
	public clsbotones _opuser1 = null;
	public customlistview _listpermuser = null;
	public LabelWrapper _lbpernomuser = null;
	public ButtonWrapper _btncambiapass = null;
	public base64 _base64codec = null;
	public b4xpages _pages = null;
public static class ResumableSub_opUser1_Click extends BA.ResumableSub {
public ResumableSub_opUser1_Click(pgmenu parent) {
this.parent = parent;
}
pgmenu parent;
anywheresoftware.b4a.objects.collections.Map _datauser = null;
anywheresoftware.b4a.objects.B4XViewWrapper _pnldata = null;
int _btn_result = 0;
anywheresoftware.b4a.objects.collections.Map _dict = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_datauser = new anywheresoftware.b4a.objects.collections.Map();
_datauser = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) parent._opuser0._gettag());
if (true) break;

case 1:
//Offers the password change, otherwise resends the activation mail
this.state = 10;
if ((parent._opuser1._gettext().toUpperCase().equals("CAMBIAR CLAVE"))) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 10;
parent._dialog._close((int) (0));
parent._dialogusuariospermisos._initialize(ba,parent._mainpanel);
parent._dialogusuariospermisos._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1 = 0;
parent._dialogusuariospermisos._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0 = 0;
_pnldata = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnldata = parent._xui.CreatePanel(ba,"");
_pnldata.SetLayoutAnimated((int) (0),0,0,parent._mainpanel.getWidth()/(double)2,parent._mainpanel.getHeight()/(double)100*95);
_pnldata.LoadLayout("Form_mnu_usuarios_pass",ba);
parent._lbpernomuser.setText(BA.ObjectToString(_datauser.Get((Object)("correo"))));
parent._btncambiapass.setTag((_datauser.getObject()));
parent._dialogusuariospermisos._showcustom(_pnldata,"","","");
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._messagehelper._showalert("Se enviara un mensaje al correo("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_datauser.Get((Object)("correo"))))+"), revisa la bandeja de spam")));
this.state = 11;
return;
case 11:
this.state = 6;
_btn_result = (Integer) result[0];
;
parent._progressbar._show((Object)(parent._mainpanel.getObject()),"");
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._currentuser._sendactivation(BA.ObjectToString(_datauser.Get((Object)("correo"))))));
this.state = 12;
return;
case 12:
this.state = 6;
_dict = (anywheresoftware.b4a.objects.collections.Map) result[0];
;
if (true) break;

case 6:
this.state = 9;
if (BA.ObjectToBoolean(_dict.Get((Object)("err")))) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 9;
parent._progressbar._hide();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._messagehelper._showerror(BA.ObjectToString(_dict.Get((Object)("msj"))))));
this.state = 13;
return;
case 13:
this.state = 9;
_btn_result = (Integer) result[0];
;
if (true) return;
 if (true) break;

case 9:
this.state = 10;
parent._progressbar._hide();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._messagehelper._showinfo("El mensaje de activación fue enviado, por favor revisa la bandeja de spam.")));
this.state = 14;
return;

case 10:
this.state = -1;
;
 if (true) break;
case 14:
this.state = 10;
_btn_result = (Integer) result[0];
;
 if (true) break;
            }
        }
    }
}
public static class ResumableSub_opUser2_Click extends BA.ResumableSub {
public ResumableSub_opUser2_Click(pgmenu parent) {
this.parent = parent;
}
pgmenu parent;
anywheresoftware.b4a.objects.collections.Map _datauser = null;
anywheresoftware.b4a.objects.B4XViewWrapper _pnldata = null;
anywheresoftware.b4a.objects.collections.Map _dict = null;
int _btn_result = 0;
anywheresoftware.b4a.objects.collections.List _datapermisos = null;
anywheresoftware.b4a.objects.collections.Map _datapermiso = null;
anywheresoftware.b4a.BA.IterableList group;
int index;
int groupLen;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._dialog._close((int) (0));
_datauser = new anywheresoftware.b4a.objects.collections.Map();
_datauser = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) parent._opuser0._gettag());
parent._dialogusuariospermisos._initialize(ba,parent._mainpanel);
parent._dialogusuariospermisos._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1 = 0;
parent._dialogusuariospermisos._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0 = 0;
_pnldata = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnldata = parent._xui.CreatePanel(ba,"");
_pnldata.SetLayoutAnimated((int) (0),0,0,parent._mainpanel.getWidth()/(double)2,parent._mainpanel.getHeight()/(double)100*95);
_pnldata.LoadLayout("Form_mnu_usuarios_per",ba);
parent._listpermuser._sv.SetColorAndBorder(parent._xui.Color_Transparent,(double) (0),parent._xui.Color_Transparent,(double) (0));
parent._lbpernomuser.setText(BA.ObjectToString(_datauser.Get((Object)("correo"))));
parent._dialogusuariospermisos._showcustom(_pnldata,"","","");
b4xpages._mainpage()._progressbar._show((Object)(parent._pnlcontenper.getObject()),"Cargando permisos, espere...");
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._currentuser._loadpermissions(BA.ObjectToString(_datauser.Get((Object)("cod_user"))))));
this.state = 9;
return;
case 9:
this.state = 1;
_dict = (anywheresoftware.b4a.objects.collections.Map) result[0];
;
if (true) break;

case 1:
this.state = 4;
if (BA.ObjectToBoolean(_dict.Get((Object)("err")))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
b4xpages._mainpage()._progressbar._hide();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._messagehelper._showerror(BA.ObjectToString(_dict.Get((Object)("msj"))))));
this.state = 10;
return;
case 10:
this.state = 4;
_btn_result = (Integer) result[0];
;
parent._dialogusuariospermisos._close((int) (0));
if (true) return ;
 if (true) break;

case 4:
this.state = 5;
parent._listpermuser._clear();
_datapermisos = new anywheresoftware.b4a.objects.collections.List();
_datapermisos = base64._decodelist(BA.ObjectToString(_dict.Get((Object)("dataResult"))),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 5:
//Iterates over the decoded permissions
this.state = 8;
_datapermiso = new anywheresoftware.b4a.objects.collections.Map();
group = _datapermisos;
index = 0;
groupLen = group.getSize();
this.state = 11;
if (true) break;

case 7:
this.state = 12;
_datapermiso.Put((Object)("TIPO_LIST"),(Object)("ASIG_RUTAS"));
_datapermiso.Put((Object)("DATA_USER"),(Object)(_datauser.getObject()));
parent._listpermuser._add(parent._buildpermissionitem(_datapermiso,(int) (parent._listpermuser._getbase().getWidth()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))),(int) (0));
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 13;
return;
case 13:
this.state = 12;
;
 if (true) break;

case 8:
this.state = -1;
;
b4xpages._mainpage()._progressbar._hide();
 if (true) break;

case 11:
this.state = 8;
if (index < groupLen) {
this.state = 7;
_datapermiso = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) group.Get(index));}
if (true) break;

case 12:
this.state = 11;
index++;
if (true) break;
            }
        }
    }
}
public static class ResumableSub_opUser3_Click extends BA.ResumableSub {
public ResumableSub_opUser3_Click(pgmenu parent) {
this.parent = parent;
}
pgmenu parent;
anywheresoftware.b4a.objects.collections.Map _datauser = null;
Object _res = null;
int _result = 0;
anywheresoftware.b4a.objects.collections.Map _dict = null;
int _btn_result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_datauser = new anywheresoftware.b4a.objects.collections.Map();
_datauser = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) parent._opuser0._gettag());
_res = parent._xui.Msgbox2Async(ba,"El usuario será eliminado, perderá el acceso a Duke.","Confirmar","Eliminar","","No",(Image)(anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _res);
this.state = 9;
return;
case 9:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
//Stops unless the deletion was confirmed
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.Not(_result==parent._xui.DialogResponse_Positive)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) return;
 if (true) break;

case 4:
this.state = 5;
parent._progressbar._show((Object)(parent._mainpanel.getObject()),"");
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._currentuser._deleteuser(_datauser)));
this.state = 10;
return;
case 10:
this.state = 5;
_dict = (anywheresoftware.b4a.objects.collections.Map) result[0];
;
if (true) break;

case 5:
this.state = 8;
if (BA.ObjectToBoolean(_dict.Get((Object)("err")))) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
parent._progressbar._hide();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._messagehelper._showerror(BA.ObjectToString(_dict.Get((Object)("msj"))))));
this.state = 11;
return;
case 11:
this.state = 8;
_btn_result = (Integer) result[0];
;
if (true) return;
 if (true) break;

case 8:
this.state = -1;
;
parent._progressbar._hide();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._messagehelper._showinfo("El usuario fue eliminado.")));
this.state = 12;
return;
case 12:
this.state = -1;
_btn_result = (Integer) result[0];
;
parent._footermenu._selectitem((int) (4),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;
            }
        }
    }
}
}
