package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import b4j.example.customlistview;

public class pgmenu extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public B4XViewWrapper mainPanel = null;
    public B4XViewWrapper.XUI xui = null;
    public clsvari messageHelper = null;
    public clsprogressbar progressBar = null;
    public b4xdialog dialogRutas = null;
    public b4xdialog dialogRutasPermisos = null;
    public clsbotones _oprutas1 = null;
    public B4XViewWrapper _lbpernomruta = null;
    public customlistview _listperm = null;
    public B4XViewWrapper _pnlcontenper = null;
    public clsusuarios currentUser = null;
    public b4xdialog dialog = null;
    public b4xdialog dialogUsuariosPermisos = null;
    public clsbotones _opuser0 = null;
    public customlistview _listpermuser = null;
    public LabelWrapper _lbpernomuser = null;
    public base64 base64Codec = null;
    public b4xpages pages = null;

    public static class ResumableSub_opRutas1_Click extends BA.ResumableSub {
        public ResumableSub_opRutas1_Click(b4x.duke.pgmenu parent) {
            this.parent = parent;
        }
        b4x.duke.pgmenu parent;
        Map _dataresult = null;
        B4XViewWrapper _p = null;
        Map _mpr = null;
        int _msj_resul = 0;
        List _listper = null;
        Map _mpper = null;
        BA.IterableList group22;
        int index22;
        int groupLen22;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
parent.dialogRutas._close((int) (0));
_dataresult = new Map();
_dataresult = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(parent._oprutas1.getTag())));
parent.dialogRutasPermisos._initialize(ba,parent.mainPanel);
parent.dialogRutasPermisos._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1 = 0;
parent.dialogRutasPermisos._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0 = 0;
_p = new B4XViewWrapper();
_p = B4XViewWrapper.XUI.CreatePanel(ba, "");
_p.SetLayoutAnimated(0, 0.0, 0.0, parent.mainPanel.getWidth() / 2.0, parent.mainPanel.getHeight() / 100.0 * 95.0);
_p.LoadLayout("Form_mnu_rutas_per", ba);
// Transparent background and border
parent._listperm._sv.SetColorAndBorder(0, 0.0, 0, 0.0);
parent._lbpernomruta.setText("PERMISOS | "+parent.__c.SmartStringFormatter("", _dataresult.Get((Object)("nom"))));
parent.dialogRutasPermisos._showcustom(_p, "", "", "");
b4xpages._mainpage().progressBar._show(parent._pnlcontenper.getObject(),"Cargando permisos, espere...");
parent.__c.WaitFor("complete", ba, this, b4xpages._mainpage().m_requestManager.getDbUserPermissions(BA.ObjectToString(_dataresult.Get((Object)("cod_ruta")))));
this.state = 9;
return;
case 9:
this.state = 1;
_mpr = (Map) result[0];
if (true) break;

case 1:
this.state = 4;
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
b4xpages._mainpage().progressBar._hide();
parent.__c.WaitFor("complete", ba, this, parent.messageHelper._showerror(BA.ObjectToString(_mpr.Get((Object)("msj")))));
this.state = 10;
return;
case 10:
this.state = 4;
_msj_resul = (Integer) result[0];
parent.dialogRutasPermisos._close((int) (0));
return;

case 4:
this.state = 5;
parent._listperm._clear();
_listper = new List();
_listper = parent.base64Codec._decodelist(BA.ObjectToString(_mpr.Get((Object)("dataResult"))),true);
if (true) break;

case 5:
this.state = 8;
_mpper = new Map();
group22 = _listper;
index22 = 0;
groupLen22 = group22.getSize();
this.state = 11;
if (true) break;

case 7:
this.state = 12;
_mpper.Put((Object)("DATA_RUTA"),(Object)(_dataresult.getObject()));
parent._listperm._add(parent._createpermissionitemview(_mpper,(int) (parent._listperm._getbase().getWidth()),parent.__c.DipToCurrent((int) (80))),(int) (0));
parent.__c.Sleep(ba,this,(int) (0));
this.state = 13;
return;
case 13:
this.state = 12;
if (true) break;

case 11:
this.state = 8;
if (index22 < groupLen22) {
this.state = 7;
_mpper = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(group22.Get(index22))));}
if (true) break;

case 12:
this.state = 11;
index22++;
if (true) break;

case 8:
this.state = -1;
b4xpages._mainpage().progressBar._hide();
if (true) break;

            }
        }
        }
    }
public static class ResumableSub_opUser0_Click extends BA.ResumableSub {
        public ResumableSub_opUser0_Click(b4x.duke.pgmenu parent) {
            this.parent = parent;
        }
        b4x.duke.pgmenu parent;
        Map _datauser = null;
        B4XViewWrapper _p = null;
        Map _mpr = null;
        int _msj_resul = 0;
        List _listper = null;
        int _i = 0;
        Map _mpper = null;
        BA.IterableList group23;
        int index23;
        int groupLen23;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
parent.dialog._close((int) (0));
_datauser = new Map();
_datauser = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(parent._opuser0.getTag())));
parent.dialogUsuariosPermisos._initialize(ba,parent.mainPanel);
parent.dialogUsuariosPermisos._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1 = 0;
parent.dialogUsuariosPermisos._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0 = 0;
_p = new B4XViewWrapper();
_p = B4XViewWrapper.XUI.CreatePanel(ba, "");
_p.SetLayoutAnimated(0, 0.0, 0.0, parent.mainPanel.getWidth() / 2.0, parent.mainPanel.getHeight() / 100.0 * 95.0);
_p.LoadLayout("Form_mnu_usuarios_per", ba);
// Transparent background and border
parent._listpermuser._sv.SetColorAndBorder(0, 0.0, 0, 0.0);
parent._lbpernomuser.setText(BA.ObjectToString(_datauser.Get((Object)("correo"))));
parent.dialogUsuariosPermisos._showcustom(_p, "", "", "");
b4xpages._mainpage().progressBar._show(parent._pnlcontenper.getObject(),"Cargando permisos, espere...");
parent.__c.WaitFor("complete", ba, this, parent.currentUser._getpermissions());
this.state = 9;
return;
case 9:
this.state = 1;
_mpr = (Map) result[0];
if (true) break;

case 1:
this.state = 4;
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
b4xpages._mainpage().progressBar._hide();
parent.__c.WaitFor("complete", ba, this, parent.messageHelper._showerror(BA.ObjectToString(_mpr.Get((Object)("msj")))));
this.state = 10;
return;
case 10:
this.state = 4;
_msj_resul = (Integer) result[0];
parent.dialogUsuariosPermisos._close((int) (0));
return;

case 4:
this.state = 5;
parent._listpermuser._clear();
_listper = new List();
_listper = parent.base64Codec._decodelist(BA.ObjectToString(_mpr.Get((Object)("dataResult"))),true);
_i = (int) (1);
if (true) break;

case 5:
this.state = 8;
_mpper = new Map();
group23 = _listper;
index23 = 0;
groupLen23 = group23.getSize();
this.state = 11;
if (true) break;

case 7:
this.state = 12;
_mpper.Put((Object)("orden"),(Object)(_i));
_mpper.Put((Object)("TIPO_LIST"),(Object)("ASIG_MOD"));
_mpper.Put((Object)("DATA_USER"),(Object)(_datauser.getObject()));
parent._listpermuser._add(parent._createuserpermissionitemview(_mpper,(int) (parent._listpermuser._getbase().getWidth()),parent.__c.DipToCurrent((int) (80))),(int) (0));
_i = (int) (_i+1);
parent.__c.Sleep(ba,this,(int) (0));
this.state = 13;
return;
case 13:
this.state = 12;
if (true) break;

case 11:
this.state = 8;
if (index23 < groupLen23) {
this.state = 7;
_mpper = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(group23.Get(index23))));}
if (true) break;

case 12:
this.state = 11;
index23++;
if (true) break;

case 8:
this.state = -1;
b4xpages._mainpage().progressBar._hide();
if (true) break;

            }
        }
        }
    }
}
