package b4x.duke;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;

public class pgmenu extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    public static class ResumableSub_EnConstruccion extends BA.ResumableSub {
        int _msj_resul = 0;
        pgmenu parent;

        public ResumableSub_EnConstruccion(pgmenu parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1: {
                        return;
                    }
                    case 0: {
                        state = -1;
                        // Waits for the message box to be closed before resuming in state 1
                        Common.WaitFor("complete", ba, this,
                                parent.messageHelper.showInfo("Estamos construyendo esta funcionalidad, pronto ser\u00e1 liberada."));
                        state = 1;
                        return;
                    }
                    case 1: {
                        state = -1;
                        _msj_resul = (Integer) result[0];
                        continue;
                    }
                    default:
                        continue;
                }
            }
        }
    }

    public String buildUserInfoHtml(Map item) throws Exception {
        String _dato_cel = "";
        String _str_html = "";
        String _dato_user = "";
        String _dato_rango = "Básico";
        String _dato_state = "Activo";
        String _dato_notas = "";
        String _dato_celtxt = "";

        int rangoValue = (int) BA.ObjectToNumber(item.Get("rango"));
        if (rangoValue == 1) {
            _dato_rango = "Administrador";
            _dato_notas = "<p> \n" +
                    "El usuario es administrador, tendrá acceso a todos los permisos y a todas las rutas. \n" +
                    "</p>";
        }

        int stateValue = (int) BA.ObjectToNumber(item.Get("state"));
        if (stateValue == 1) {
            _dato_state = "Activo";
        } else {
            _dato_state = "Inactivo";
            _dato_notas = "<p style=\"color:red\"> \n" +
                    "El usuario se encuentra registrado, pero inactivo, debe buscar el correo de activación. <br>\n" +
                    "¿No lo ha recibido? <br>\n" +
                    "Vuelva a pulsar el botón:<br>\n" +
                    "<b>MENSAJE DE ACTIVACIÓN</b>\n" +
                    "</p>";
        }

        String title = escapeHtml(Common.SmartStringFormatter("", item.Get("correo")));
        String fechaReg = escapeHtml(Common.SmartStringFormatter("", item.Get("fecha_reg")));
        String rango = Common.SmartStringFormatter("", _dato_rango);
        String state = Common.SmartStringFormatter("", _dato_state);
        String codUser = escapeHtml(Common.SmartStringFormatter("", item.Get("cod_user")));
        String pass = escapeHtml(Common.SmartStringFormatter("", item.Get("pass")));
        String notas = Common.SmartStringFormatter("", _dato_notas);

        _str_html = "\n"
                + "<table>\n"
                + "<tr><th colspan=\"2\" class=\"fila_title\">" + title + "</th></tr>\n"
                + "<tr>\n"
                + "<th class=\"col1\">Fecha de registro</th>\n"
                + "<th class=\"col2\">" + fechaReg + "</th></tr>\n"
                + "<tr>\n"
                + "<th class=\"col1\">Rango</th>\n"
                + "<th class=\"col2\">" + rango + "</th></tr>\n"
                + "<tr>\n"
                + "<th class=\"col1\">Estado</th>\n"
                + "<th class=\"col2\">" + state + "</th></tr>\n"
                + "<tr>\n"
                + "<th class=\"col1\">Código</th>\n"
                + "<th class=\"col2\">" + codUser + "</th></tr>\n"
                + "<tr>\n"
                + "<th class=\"col1\">Clave</th>\n"
                + "<th class=\"col2\">" + pass + "</th></tr>\n"
                + "</table>\n"
                + notas;

        return base64Codec._buildhtmlpage("", _str_html);
    }

    private String escapeHtml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    public void showUnderConstruction() throws Exception {
        new ResumableSub_EnConstruccion(this).resume(ba, null);
    }

    public void _footermenu_tab1click() throws Exception {
        new ResumableSub_footerMenu_Tab1Click(this).resume(ba, null);
    }

    public void _footermenu_tab2click() throws Exception {
        new ResumableSub_footerMenu_Tab2Click(this).resume(ba, null);
    }

    public void _footermenu_tab3click() throws Exception {
        new ResumableSub_footerMenu_Tab3Click(this).resume(ba, null);
    }

    public void _footermenu_tab4click() throws Exception {
        new ResumableSub_footerMenu_Tab4Click(this).resume(ba, null);
    }

    public void _footermenu_tab5click() throws Exception {
        new ResumableSub_footerMenu_Tab5Click(this).resume(ba, null);
    }

    public String buildCompanyInfoHtml() throws Exception {
        String _dato_cel = "";
        String _str_html = "";
        String _dato_user = "";
        String _dato_emp = "";

        String _dato_os = messageHelper.getOperatingSystem();
        String _duke_pack = "";

        String companyName = escapeHtml(Common.SmartStringFormatter("", b4xpages._mainpage().session._getnom_em()));
        String companyCode = escapeHtml(Common.SmartStringFormatter("", b4xpages._mainpage().session._getcod_dk()));
        String userCode = escapeHtml(Common.SmartStringFormatter("", b4xpages._mainpage().session._getcod_user()));
        String userEmail = escapeHtml(Common.SmartStringFormatter("", b4xpages._mainpage().session.getUserEmail()));
        String userRole = escapeHtml(Common.SmartStringFormatter("", b4xpages._mainpage().session.getUserRole()));
        String osName = escapeHtml(Common.SmartStringFormatter("", _dato_os));
        String dukeVersion = escapeHtml(Common.SmartStringFormatter("", b4xpages._mainpage()._duke_version));
        String dukePack = escapeHtml(Common.SmartStringFormatter("", b4xpages._mainpage()._duke_pack));

        _str_html = "\n"
                + "<table>\n"
                + "<tr><th colspan=\"2\" class=\"fila_title\">Datos de la empresa</th></tr>\n"
                + "<tr>\n"
                + "<th class=\"col1\">Nombre de empresa</th>\n"
                + "<th class=\"col2\">" + companyName + "</th></tr>\n"
                + "<tr>\n"
                + "<th class=\"col1\">Código de empresa</th>\n"
                + "<th class=\"col2\">" + companyCode + "</th></tr>\n"
                + "<tr><th colspan=\"2\" class=\"fila_title\">Datos del usuario</th></tr>\n"
                + "<tr>\n"
                + "<th class=\"col1\">Código de usuario</th>\n"
                + "<th class=\"col2\">" + userCode + "</th></tr>\n"
                + "<tr>\n"
                + "<th class=\"col1\">Correo</th>\n"
                + "<th class=\"col2\">" + userEmail + "</th></tr>\n"
                + "<th class=\"col1\">Rango</th>\n"
                + "<th class=\"col2\">" + userRole + "</th></tr>\n"
                + "<tr><th colspan=\"2\" class=\"fila_title\">Información del Software</th></tr>\n"
                + "<tr>\n"
                + "<th class=\"col1\">Sistema Operativo</th>\n"
                + "<th class=\"col2\">" + osName + "</th></tr>\n"
                + "<tr>\n"
                + "<th class=\"col1\">Versión Duke</th>\n"
                + "<th class=\"col2\">" + dukeVersion + "</th></tr>\n"
                + "<tr>\n"
                + "<th class=\"col1\">Pack</th>\n"
                + "<th class=\"col2\">" + dukePack + "</th></tr>\n"
                + "</table>";

        return base64Codec._buildhtmlpage("", _str_html);
    }

    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        messageHelper = b4xpages._mainpage().messageHelper;
        currentUser._initialize(this.ba);
        progressBar = b4xpages._mainpage().progressBar;
        return this;
    }

    public B4XViewWrapper createMenuItemView(Map item, int itemWidth, int itemHeight) throws Exception {
        B4XViewWrapper itemView = new B4XViewWrapper();
        itemView = xui.CreatePanel(ba, "");
        itemView.SetLayoutAnimated(0, 0.0, 0.0, itemWidth, itemHeight);
        itemView.LoadLayout("Form_mnu_mas_items", ba);

        this._btnmas.applyTransparentStyle();

        _lbmas2.setText(BA.ObjectToString(item.Get("title")));
        _lbmas2.setTextSize(14.0);
        _lbmas3.setText(BA.ObjectToString(item.Get("info")));
        _lbmas3.setTextSize(12.0);
        _lbmas1.setTextColor(b4xpages._mainpage().messageHelper.getAccentColor());

        // Icon glyph for each menu code
        switch (BA.switchObjectToInt(BA.ObjectToString(item.Get("cod_mnu")), "CLT", "RSG", "MVD", "BLT", "CON", "EMP", "COF", "UPSYSTEM", "BATALLARTA", "TIE", "AYU", "NEM", "SERV", "MIGRADUKE", "BACKUP")) {
            case 0:
                _lbmas1.setText(BA.ObjectToString(Common.Chr(0xf2bb)));
                break;
            case 1:
                _lbmas1.setText(BA.ObjectToString(Common.Chr(0xf080)));
                break;
            case 2:
                _lbmas1.setText(BA.ObjectToString(Common.Chr(0xf0b0)));
                break;
            case 3:
                _lbmas1.setText(BA.ObjectToString(Common.Chr(0xf145)));
                break;
            case 4:
                _lbmas1.setTextColor(-23296);
                _lbmas1.setText(BA.ObjectToString(Common.Chr(0xf0e3)));
                break;
            case 5:
                _lbmas1.setText(BA.ObjectToString(Common.Chr(0xf2c1)));
                break;
            case 6:
                _lbmas1.setText(BA.ObjectToString(Common.Chr(0xf0ad)));
                break;
            case 7:
                _lbmas1.setText(BA.ObjectToString(Common.Chr(0xf0e7)));
                break;
            case 8:
                _lbmas1.setText(BA.ObjectToString(Common.Chr(0xf11e)));
                break;
            case 9:
                _lbmas1.setText(BA.ObjectToString(Common.Chr(0xf290)));
                break;
            case 10:
                _lbmas1.setText(BA.ObjectToString(Common.Chr(0xf16a)));
                _lbmas1.setTextColor(messageHelper.getErrorColor());
                break;
            case 11:
                _lbmas1.setText(BA.ObjectToString(Common.Chr(0xf044)));
                break;
            case 12:
                _lbmas1.setText(BA.ObjectToString(Common.Chr(0xf1c0)));
                break;
            case 13:
                _lbmas1.setText(BA.ObjectToString(Common.Chr(0xf248)));
                break;
            case 14:
                _lbmas1.setText(BA.ObjectToString(Common.Chr(0xf0c2)));
                break;
        }

        _btnmas.setTag(item.getObject());
        return itemView;
    }

    public B4XViewWrapper createPermissionItemView(Map item, int itemWidth, int itemHeight) throws Exception {
        B4XViewWrapper itemView = new B4XViewWrapper();
        itemView = xui.CreatePanel(ba, "");
        itemView.SetLayoutAnimated(0, 0.0, 0.0, itemWidth, itemHeight);
        itemView.LoadLayout("Form_mnu_rutas_per_items", ba);

        _opper.setColor(xui.Color_Transparent);
        _percol1.setText(BA.ObjectToString(item.Get("orden")));
        _percol2.setText(BA.ObjectToString(item.Get("nom")));

        // Type 2 permissions are edited as text; the rest are on/off toggles
        if ((int) BA.ObjectToNumber(item.Get("tipo")) == 2) {
            _txper._mbase.setVisible(true);
            _opper.setVisible(false);
            _txper._settext(BA.ObjectToString(item.Get("STATE")));
        } else {
            _txper._mbase.setVisible(false);
            _opper.setVisible(true);

            if ((int) BA.ObjectToNumber(item.Get("STATE")) == 1) {
                _opper.setText(BA.ObjectToString(Common.Chr(0xf046)));
                _opper.setTextColor(b4xpages._mainpage().messageHelper.getAccentColor());
            } else {
                _opper.setTextColor(xui.Color_DarkGray);
                _opper.setText(BA.ObjectToString(Common.Chr(0xf096)));
                _opper.setTextColor(xui.Color_Red);
            }
        }

        item.Put("pgbPer", _pgbper);
        _btnper1.setTag(item.getObject());
        _txper._tag = item.getObject();
        _opper.setTag(item.getObject());
        return itemView;
    }
    public Common __c = null;
    public B4XViewWrapper.XUI xui = null;
    public clsvari messageHelper = null;
    public clsprogressbar progressBar = null;
    public B4XViewWrapper _lbmas1 = null;
    public B4XViewWrapper _lbmas2 = null;
    public B4XViewWrapper _lbmas3 = null;
    public clsbotones _btnmas = null;
    public ButtonWrapper _btnper1 = null;
    public B4XViewWrapper _opper = null;
    public LabelWrapper _percol1 = null;
    public LabelWrapper _percol2 = null;
    public b4xfloattextfield _txper = null;
    public b4xloadingindicator _pgbper = null;
    public clsusuarios currentUser = null;
    public base64 base64Codec = null;
    public b4xpages pages = null;
}
