package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.SQL;

import javafx.scene.image.Image;

public class pgmenu extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public B4XViewWrapper.XUI _xui = null;
    public clsvari _messagehelper = null;
    public B4XViewWrapper _perall = null;
    public base64 _base64codec = null;
    public b4xpages _pages = null;

    public static class ResumableSub_txPer_EnterPressed extends BA.ResumableSub {
        pgmenu parent;
        b4xfloattextfield _t = null;
        Map _m = null;
        int _msj_resul = 0;
        int _n = 0;

        public ResumableSub_txPer_EnterPressed(pgmenu parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _t = (b4xfloattextfield) Common.Sender(ba);
                        _m = new Map();
                        _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _t._tag);
                        continue;
                    case 1:
                        state = 4;
                        if (Common.Not(Common.IsNumber(_t._gettext().trim()))) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        Common.WaitFor("complete", ba, this,
                                parent._messagehelper._showalert("El valor tiene que ser un n\u00famero"));
                        state = 9;
                        return;
                    case 4:
                        state = 5;
                        _n = (int) Double.parseDouble(_t._gettext().trim());
                        continue;
                    case 5:
                        state = 8;
                        if (_n == (int) BA.ObjectToNumber(_m.Get("STATE"))) {
                            state = 7;
                        }
                        continue;
                    case 7:
                        state = 8;
                        Common.WaitFor("complete", ba, this,
                                parent._messagehelper._showalert("La ruta ya tiene este valor aplicado."));
                        state = 10;
                        return;
                    case 8:
                        state = -1;
                        parent._updatepermiso(_m, _t);
                        continue;
                    case 9:
                        // Not a number: clear the field and let the user type again
                        state = 4;
                        _msj_resul = (Integer) result[0];
                        _t._settext("");
                        _t._requestfocusandshowkeyboard();
                        return;
                    case 10:
                        state = 8;
                        _msj_resul = (Integer) result[0];
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    public static class ResumableSub_UpdatePermiso extends BA.ResumableSub {
        pgmenu parent;
        Map _m;
        Object _control;
        Object _sf = null;
        int _result = 0;
        b4xloadingindicator _xpgbper = null;
        b4xfloattextfield _ctrl1 = null;
        B4XViewWrapper _ctrl2 = null;
        String _codes_rutas = "";
        List _lcod_rutas = null;
        SQL.ResultSetWrapper _rs = null;
        Map _paramet = null;
        int _new_valor = 0;
        Map _mpr = null;
        int _msj_resul = 0;

        public ResumableSub_UpdatePermiso(pgmenu parent, Map m, Object control) {
            this.parent = parent;
            _m = m;
            _control = control;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 8;
                        if (parent._perall.getChecked()) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _sf = B4XViewWrapper.XUI.Msgbox2Async(ba,
                                "Aplicar el mismo permiso a todas las rutas podr\u00eda tardar unos minutos.\n\n\u00bfContinuar?",
                                "Confirmar", "Si", "", "No", (Image) Common.Null);
                        Common.WaitFor("msgbox_result", ba, this, _sf);
                        state = 58;
                        return;
                    case 4:
                        state = 7;
                        // -1 is the positive dialog response
                        if (Common.Not(_result == -1)) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 7:
                        state = 8;
                        continue;
                    case 8:
                        state = 9;
                        _xpgbper = (b4xloadingindicator) _m.Get("pgbPer");
                        _xpgbper._mbase.setVisible(true);
                        continue;
                    case 9:
                        state = 14;
                        if ((int) BA.ObjectToNumber(_m.Get("tipo")) == 2) {
                            state = 11;
                            continue;
                        }
                        state = 13;
                        continue;
                    case 11:
                        state = 14;
                        _ctrl1 = (b4xfloattextfield) _control;
                        _ctrl1._mbase.setVisible(false);
                        continue;
                    case 13:
                        state = 14;
                        _ctrl2 = new B4XViewWrapper();
                        _ctrl2 = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _control);
                        _ctrl2.setVisible(false);
                        continue;
                    case 14:
                        state = 15;
                        _codes_rutas = "";
                        _lcod_rutas = new List();
                        _lcod_rutas.Initialize();
                        continue;
                    case 15:
                        state = 24;
                        if (parent._perall.getChecked()) {
                            state = 17;
                            continue;
                        }
                        state = 23;
                        continue;
                    case 17:
                        state = 18;
                        _rs = new SQL.ResultSetWrapper();
                        _rs = b4xpages._mainpage()._dao._getallroutes();
                        continue;
                    case 18:
                        state = 21;
                        if (_rs.NextRow()) {
                            state = 20;
                        }
                        continue;
                    case 20:
                        state = 18;
                        _lcod_rutas.Add(_rs.GetString("cod_ruta"));
                        continue;
                    case 21:
                        state = 24;
                        _rs.Close();
                        continue;
                    case 23:
                        state = 24;
                        _lcod_rutas.Add(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _m.Get("DATA_RUTA"))).Get("cod_ruta"));
                        continue;
                    case 24:
                        state = 25;
                        _codes_rutas = base64._encodelist(_lcod_rutas, false);
                        _paramet = new Map();
                        _paramet.Initialize();
                        _paramet.Put("codes_rutas", _codes_rutas);
                        _paramet.Put("colp", _m.Get("col"));
                        _new_valor = 0;
                        continue;
                    case 25:
                        state = 36;
                        if ((int) BA.ObjectToNumber(_m.Get("tipo")) == 2) {
                            state = 27;
                            continue;
                        }
                        state = 29;
                        continue;
                    case 27:
                        state = 36;
                        _new_valor = (int) Double.parseDouble(_ctrl1._gettext().trim());
                        continue;
                    case 29:
                        state = 30;
                        continue;
                    case 30:
                        // Toggle the permission
                        state = 35;
                        if ((int) BA.ObjectToNumber(_m.Get("STATE")) == 0) {
                            state = 32;
                            continue;
                        }
                        state = 34;
                        continue;
                    case 32:
                        state = 35;
                        _new_valor = 1;
                        continue;
                    case 34:
                        state = 35;
                        _new_valor = 0;
                        continue;
                    case 35:
                        state = 36;
                        continue;
                    case 36:
                        state = 37;
                        _paramet.Put("new_valor", _new_valor);
                        Common.WaitFor("complete", ba, this,
                                b4xpages._mainpage()._dao._savepermiso(_paramet));
                        state = 59;
                        return;
                    case 37:
                        state = 42;
                        if ((int) BA.ObjectToNumber(_m.Get("tipo")) == 2) {
                            state = 39;
                            continue;
                        }
                        state = 41;
                        continue;
                    case 39:
                        state = 42;
                        _ctrl1._mbase.setVisible(true);
                        continue;
                    case 41:
                        state = 42;
                        _ctrl2.setVisible(true);
                        continue;
                    case 42:
                        state = 45;
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            state = 44;
                        }
                        continue;
                    case 44:
                        state = 45;
                        Common.WaitFor("complete", ba, this,
                                parent._messagehelper._showerror(BA.ObjectToString(_mpr.Get("msj"))));
                        state = 60;
                        return;
                    case 45:
                        state = 46;
                        _m.Remove("STATE");
                        _m.Put("STATE", _new_valor);
                        continue;
                    case 46:
                        state = 57;
                        if ((int) BA.ObjectToNumber(_m.Get("tipo")) == 2) {
                            state = 48;
                            continue;
                        }
                        state = 50;
                        continue;
                    case 48:
                        state = 57;
                        _ctrl1._mbase.setTag(_m.getObject());
                        continue;
                    case 50:
                        state = 51;
                        _ctrl2.setTag(_m.getObject());
                        continue;
                    case 51:
                        state = 56;
                        if ((int) BA.ObjectToNumber(_m.Get("STATE")) == 1) {
                            state = 53;
                            continue;
                        }
                        state = 55;
                        continue;
                    case 53:
                        state = 56;
                        _ctrl2.setText(BA.ObjectToString(Common.Chr(61510)));
                        _ctrl2.setTextColor(b4xpages._mainpage()._vari._getenabledcolor());
                        continue;
                    case 55:
                        state = 56;
                        _ctrl2.setText(BA.ObjectToString(Common.Chr(61590)));
                        // red
                        _ctrl2.setTextColor(-65536);
                        continue;
                    case 56:
                        state = 57;
                        continue;
                    case 57:
                        state = -1;
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 58:
                        state = 4;
                        _result = (Integer) result[0];
                        continue;
                    case 59:
                        state = 37;
                        _mpr = (Map) result[0];
                        _xpgbper._mbase.setVisible(false);
                        continue;
                    case 60:
                        state = 45;
                        _msj_resul = (Integer) result[0];
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    public static class ResumableSub_userRango1_CheckedChange extends BA.ResumableSub {
        pgmenu parent;
        boolean _checked;
        int _msj_resul = 0;

        public ResumableSub_userRango1_CheckedChange(pgmenu parent, boolean checked) {
            this.parent = parent;
            _checked = checked;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 4;
                        if (_checked) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        Common.WaitFor("complete", ba, this,
                                parent._messagehelper._showinfo("Este usuario tendr\u00e1 acceso a todo el sistema Duke, ignorar\u00e1 permisos y asignaciones de rutas."));
                        state = 5;
                        return;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 4;
                        _msj_resul = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public static class ResumableSub_userRango2_CheckedChange extends BA.ResumableSub {
        pgmenu parent;
        boolean _checked;
        int _msj_resul = 0;

        public ResumableSub_userRango2_CheckedChange(pgmenu parent, boolean checked) {
            this.parent = parent;
            _checked = checked;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 4;
                        if (_checked) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        Common.WaitFor("complete", ba, this,
                                parent._messagehelper._showinfo("Este usuario no tendr\u00e1 acceso a todo el sistema de duke:\n\n-Debes otorgarle permisos para acceder a los m\u00f3dulos importantes.\n\n-Debes asignarle las rutas a las que podr\u00e1 acceder"));
                        state = 5;
                        return;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 4;
                        _msj_resul = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }
}
