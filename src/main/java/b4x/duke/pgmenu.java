package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.WebViewWrapper;

import b4j.example.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.scene.image.Image;
import javafx.scene.text.Font;

/**
 * Implements SubDelegator so the framework can call B4XPAGE_CREATED through callSub. htSubs maps
 * this class's sub names to their methods for reflective dispatch.
 */
public class pgmenu extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static cache of this class's sub methods. The first instance fills it in innerInitialize and
     * every later instance reuses it, so the reflection scan over the class runs only once per
     * class load.
     */
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA ba) throws Exception {
        // Only the first call builds the FxBA and attaches the cached htSubs. Later calls keep the
        // existing BA but still rerun class_globals below, which replaces every field it lists
        // with a new object.
        if (this.ba == null) {
            this.ba = new FxBA("b4x.duke", "b4x.duke.pgmenu", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        // In shell (debug) mode, class_globals is invoked directly by reflection with a single
        // null argument. Otherwise it is raised as the class_globals event through the BA.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", pgmenu.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * State machine behind showUnderConstruction. As in every ResumableSub in this class, state 0
     * is the entry and state -1 ends the sub. Each WaitFor registers this object to be resumed
     * with the awaited value in result[0] and then returns. Because the next state is set before
     * the return, the framework's later call to resume continues at that state.
     */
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
                                parent.messageHelper._msgboxinfo("Estamos construyendo esta funcionalidad, pronto ser\u00e1 liberada."));
                        state = 1;
                        return;
                    }
                    case 1: {
                        state = -1;
                        // Reads the button code of the closed message box. The next pass of the
                        // loop reaches state -1 and returns.
                        _msj_resul = (Integer) result[0];
                        continue;
                    }
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Builds the HTML card for one entry of the users list, using the Map that createUsuarioItem
     * put on the row button. btnUser_Click loads the result into _infousuario inside the user
     * options dialog.
     */
    public String buildUserInfoHtml(Map item) throws Exception {
        String _dato_cel = "";
        String _str_html = "";
        String _dato_user = "";
        String _dato_rango = "Básico";
        String _dato_state = "Activo";
        String _dato_notas = "";
        String _dato_celtxt = "";

        // rango 1 marks an administrator, which sets the label and adds a note. Any other value
        // keeps the Básico label and adds no note.
        int rangoValue = (int) BA.ObjectToNumber(item.Get("rango"));
        if (rangoValue == 1) {
            _dato_rango = "Administrador";
            _dato_notas = "<p> \n" +
                    "El usuario es administrador, tendrá acceso a todos los permisos y a todas las rutas. \n" +
                    "</p>";
        }

        // The inactive note replaces any administrator note. For example, rango 1 with state 0
        // shows Administrador and Inactivo, with only the red activation note. state 1 leaves the
        // admin note from above in place.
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

        // Values taken from the user Map are HTML-escaped before they go into the table. rango,
        // state and notas are this method's own literals and go in unescaped, because notas
        // carries markup that must render.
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

        // base64Codec._buildhtmlpage wraps the table fragment into a full page.
        // buildCompanyInfoHtml and _buildhtml end the same way.
        return base64Codec._buildhtmlpage("", _str_html);
    }

    /**
     * Ampersands are replaced first so the entities added by the later replacements are not
     * escaped a second time. For example, "a<b" becomes "a&lt;b", whereas escaping & last would
     * turn it into "a&amp;lt;b". Both quote kinds are escaped, so the result can sit in element
     * text or inside an attribute value.
     */
    private String escapeHtml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    /**
     * Starts the message-box sub without waiting for it. A caller such as btnMas_Click goes on at
     * once while the box is still open.
     */
    public void showUnderConstruction() throws Exception {
        new ResumableSub_EnConstruccion(this).resume(ba, null);
    }

    /**
     * Like every event method in this class, each call starts a separate state machine. Two fast
     * clicks therefore give two independent runs, each clearing and reloading _sombra.
     */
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

    /**
     * Builds the account summary page for the first footer tab from the main page's access data
     * and version fields. Every value is escaped before it goes into the three-section table of
     * company, user and software rows.
     */
    public String buildCompanyInfoHtml() throws Exception {
        String _dato_cel = "";
        String _str_html = "";
        String _dato_user = "";
        String _dato_emp = "";

        // The operating system name comes from whichever messageHelper _initialize installed.
        String _dato_os = messageHelper._getoperatingsystem();
        String _duke_pack = "";

        String companyName = escapeHtml(Common.SmartStringFormatter("", b4xpages._mainpage()._accesos._getnom_em()));
        String companyCode = escapeHtml(Common.SmartStringFormatter("", b4xpages._mainpage()._accesos._getcod_dk()));
        String userCode = escapeHtml(Common.SmartStringFormatter("", b4xpages._mainpage()._accesos._getcod_user()));
        String userEmail = escapeHtml(Common.SmartStringFormatter("", b4xpages._mainpage()._accesos.getCorreo()));
        String userRole = escapeHtml(Common.SmartStringFormatter("", b4xpages._mainpage()._accesos.getRank()));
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
                + "<tr>\n"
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

    /**
     * Order matters here. innerInitialize runs class_globals, which puts new placeholder objects
     * into messageHelper and progressBar, and only then are these replaced by the main page's
     * shared instances. Swapping the steps would leave this page holding the placeholders.
     */
    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        messageHelper = b4xpages._mainpage()._vari;
        // currentUser is the object class_globals just created. It is initialized against this
        // page's BA and sends the user, module, route and password requests used by the tabs and
        // dialogs.
        currentUser._initialize(this.ba);
        progressBar = b4xpages._mainpage()._progressbar;
        return this;
    }

    /**
     * Builds one row of _listmas from a menu Map holding title, info and cod_mnu. It serves both
     * the local settings list (tab 2) and the server module list (tab 5). LoadLayout points
     * _lbmas1 to _lbmas3 and _btnmas at the new row's views, so they are set right here, before
     * the next row is built.
     */
    public B4XViewWrapper createMenuItemView(Map item, int itemWidth, int itemHeight) throws Exception {
        B4XViewWrapper itemView = new B4XViewWrapper();
        itemView = xui.CreatePanel(ba, "");
        itemView.SetLayoutAnimated(0, 0.0, 0.0, itemWidth, itemHeight);
        itemView.LoadLayout("Form_mnu_mas_items", ba);

        // The transparent style is applied to the freshly loaded button of this row, before its
        // tag is set at the end.
        this._btnmas.applyTransparentStyle();

        _lbmas2.setText(BA.ObjectToString(item.Get("title")));
        _lbmas2.setTextSize(14.0);
        _lbmas3.setText(BA.ObjectToString(item.Get("info")));
        _lbmas3.setTextSize(12.0);
        // The accent color is the default for the icon. The CON and AYU branches below replace it.
        _lbmas1.setTextColor(b4xpages._mainpage()._vari._getaccentcolor());

        // Icon glyph for each menu code
        switch (BA.switchObjectToInt(BA.ObjectToString(item.Get("cod_mnu")), "CLT", "RSG", "MVD", "BLT", "CON", "EMP", "COF", "UPSYSTEM", "BATALLARTA", "TIE", "AYU", "NEM", "SERV", "MIGRADUKE", "BACKUP")) {
            // switchObjectToInt returns the code's position in the list, so "CON" is 4 and "AYU"
            // is 10. A code that is not in the list matches no case, and the icon keeps its layout
            // text in the accent color.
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
                // CON alone uses this fixed color value instead of the accent color.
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
                // AYU draws its icon in the message helper's error color.
                _lbmas1.setTextColor(messageHelper._geterrorcolor());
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

        // Stores the row's Map as the button's tag. btnMas_Click reads cod_mnu back from it to
        // choose the page to open.
        _btnmas.setTag(item.getObject());
        return itemView;
    }

    /**
     * Builds one row of _listperm in a route's permissions dialog. The Map is one entry of the
     * decoded permission list plus the DATA_RUTA key added by opRutas1_Click. Its orden, nom,
     * tipo, STATE and col keys are read here or later by UpdatePermiso.
     */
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
            // Type 2 rows show STATE as text in the field, so for them STATE holds the numeric
            // value itself rather than a 0 or 1 flag. txPer_EnterPressed compares the typed number
            // with it.
            _txper._mbase.setVisible(true);
            _opper.setVisible(false);
            _txper._settext(BA.ObjectToString(item.Get("STATE")));
        } else {
            _txper._mbase.setVisible(false);
            _opper.setVisible(true);

            // Toggle rows show the checked glyph in the accent color when STATE is 1. Any other
            // value gets the unchecked glyph, and of the two color calls the red one is applied
            // last and is the one that stays.
            if ((int) BA.ObjectToNumber(item.Get("STATE")) == 1) {
                _opper.setText(BA.ObjectToString(Common.Chr(0xf046)));
                _opper.setTextColor(b4xpages._mainpage()._vari._getaccentcolor());
            } else {
                _opper.setTextColor(xui.Color_DarkGray);
                _opper.setText(BA.ObjectToString(Common.Chr(0xf096)));
                _opper.setTextColor(xui.Color_Red);
            }
        }

        // The row's loading indicator goes into the same Map so UpdatePermiso can show it while
        // its request runs. The button, the text field and the glyph all hold this one map object
        // as their tag, so a STATE written through one of them is seen through the others.
        item.Put("pgbPer", _pgbper);
        _btnper1.setTag(item.getObject());
        _txper._tag = item.getObject();
        _opper.setTag(item.getObject());
        return itemView;
    }
    public Common __c = null;
    public B4XViewWrapper.XUI xui = null;
    // Helpers
    public clsvari messageHelper = null;
    /**
     * _initialize replaces this with the main page's _progressbar. _start and _close here
     * therefore act on the same bar that some subs reach directly through
     * b4xpages._mainpage()._progressbar.
     */
    public clsprogressbar progressBar = null;
    /**
     * These fields and the ones down to _pgbper are the views of the row layouts. Each row's
     * LoadLayout points them at that row's views, so they refer to the newest row only and are
     * read inside the create method that loaded it.
     */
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
    /**
     * Sends the user-administration requests (_obtenerusuarios, _adduser, _deluser, _cambiarpass,
     * _asingmodulos, _asingrutas and others), each awaited by the state machines through its
     * complete event.
     */
    public clsusuarios currentUser = null;
    public base64 base64Codec = null;
    public b4xpages pages = null;
    // Panel principal de la página
    public B4XViewWrapper mainPanel = null;
    public B4XViewWrapper _pnlcontenper = null;
    /**
     * Holds the new-user form that btnNewUser_Click opens. _btnuseraddregre_click closes it, both
     * from the back button and after a successful registration.
     */
    public b4xdialog dialog2 = null;
    public ButtonWrapper _btncambiapass = null;
    public b4xfloattextfield _txpass1 = null;
    public b4xfloattextfield _txpass2 = null;
    public main_mnu_rsg _main_mnu_rsg = null;
    public ButtonWrapper _btnsavepass = null;
    public b4xfloattextfield _txnewpass1 = null;
    public b4xfloattextfield _txnewpass2 = null;
    public B4XViewWrapper _pnlcontenacc = null;
    /**
     * Holds a user's options panel. The option handlers close it before they open their own dialog
     * in _dialogusuariospermisos.
     */
    public b4xdialog dialog = null;
    public WebViewWrapper _infousuario = null;
    public clsbotones _opuser0 = null;
    public clsbotones _opuser1 = null;
    public clsbotones _opuser2 = null;
    public clsbotones _opuser3 = null;
    public clsbotones _opuser4 = null;
    public B4XViewWrapper _sombra = null;
    /**
     * Tabs 1 to 5 are added in _b4xpage_created. selectTab(4, true) is called after a user is
     * added or deleted, and by the refresh button, to rebuild the user list.
     */
    public wobblemenu _footermenu = null;
    public WebViewWrapper _infocuentaduke = null;
    public customlistview _listmas = null;
    public B4XViewWrapper _pnlcontenuseradd = null;
    public b4xfloattextfield _txnewuser = null;
    public B4XViewWrapper _userrango1 = null;
    public B4XViewWrapper _userrango2 = null;
    public b4xfloattextfield _txnewuserpass = null;
    public customlistview _listrutas = null;
    public WebViewWrapper _inforuta = null;
    /**
     * Shows a route's options together with its info page. opRutas1 and opRutas2 close it before
     * they open dialogRutasPermisos.
     */
    public b4xdialog dialogRutas = null;
    public B4XViewWrapper _lbrutascol2 = null;
    public clsbotones _oprutas1 = null;
    public clsbotones _oprutas2 = null;
    public clsbotones _oprutas3 = null;
    public customlistview _listusuarios = null;
    /**
     * Shared by the route permissions list and the route password form. _btnregreacc_click and
     * _btnperregre_click both close it.
     */
    public b4xdialog dialogRutasPermisos = null;
    public B4XViewWrapper _lbpernomruta = null;
    public customlistview _listperm = null;
    public customlistview _listpermuser = null;
    public LabelWrapper _lbpernomuser = null;
    /**
     * Shared by a user's module list, route list and password form, whichever of opUser0, opUser2
     * or opUser1 opened it last.
     */
    public b4xdialog _dialogusuariospermisos = null;
    public b4xfloattextfield _txbuscarutas = null;
    /**
     * When checked, UpdatePermiso applies a permission change to every local route instead of only
     * the row's route, after asking the user to confirm.
     */
    public B4XViewWrapper _perall = null;
    public B4XViewWrapper _itemsruta1 = null;
    public B4XViewWrapper _itemsruta2 = null;
    public B4XViewWrapper _itemsruta3 = null;
    public clsbotones _itemsrutabtn = null;
    public B4XViewWrapper _lbusercol1 = null;
    public B4XViewWrapper _lbusercol2 = null;
    public B4XViewWrapper _lbusercol3 = null;
    public clsbotones _btnuser = null;
    public ButtonWrapper _btnper1user = null;
    public B4XViewWrapper _opperuser = null;
    public LabelWrapper _percol1user = null;
    public LabelWrapper _percol2user = null;
    public b4xloadingindicator _pgbperuser = null;

    /**
     * Creates a new object for each field listed here. It runs from innerInitialize on every
     * _initialize call, so earlier references held in these fields are replaced. __c, base64Codec,
     * pages and _main_mnu_rsg are not assigned here.
     */
    public String _class_globals() throws Exception {
        xui = new B4XViewWrapper.XUI();
        messageHelper = new clsvari();
        progressBar = new clsprogressbar();
        _lbmas1 = new B4XViewWrapper();
        _lbmas2 = new B4XViewWrapper();
        _lbmas3 = new B4XViewWrapper();
        _btnmas = new clsbotones();
        _btnper1 = new ButtonWrapper();
        _opper = new B4XViewWrapper();
        _percol1 = new LabelWrapper();
        _percol2 = new LabelWrapper();
        _txper = new b4xfloattextfield();
        _pgbper = new b4xloadingindicator();
        currentUser = new clsusuarios();
        mainPanel = new B4XViewWrapper();
        _pnlcontenper = new B4XViewWrapper();
        dialog2 = new b4xdialog();
        _btncambiapass = new ButtonWrapper();
        _txpass1 = new b4xfloattextfield();
        _txpass2 = new b4xfloattextfield();
        _btnsavepass = new ButtonWrapper();
        _txnewpass1 = new b4xfloattextfield();
        _txnewpass2 = new b4xfloattextfield();
        _pnlcontenacc = new B4XViewWrapper();
        dialog = new b4xdialog();
        _infousuario = new WebViewWrapper();
        _opuser0 = new clsbotones();
        _opuser1 = new clsbotones();
        _opuser2 = new clsbotones();
        _opuser3 = new clsbotones();
        _opuser4 = new clsbotones();
        _sombra = new B4XViewWrapper();
        _footermenu = new wobblemenu();
        _infocuentaduke = new WebViewWrapper();
        _listmas = new customlistview();
        _pnlcontenuseradd = new B4XViewWrapper();
        _txnewuser = new b4xfloattextfield();
        _userrango1 = new B4XViewWrapper();
        _userrango2 = new B4XViewWrapper();
        _txnewuserpass = new b4xfloattextfield();
        _listrutas = new customlistview();
        _inforuta = new WebViewWrapper();
        dialogRutas = new b4xdialog();
        _lbrutascol2 = new B4XViewWrapper();
        _oprutas1 = new clsbotones();
        _oprutas2 = new clsbotones();
        _oprutas3 = new clsbotones();
        _listusuarios = new customlistview();
        dialogRutasPermisos = new b4xdialog();
        _lbpernomruta = new B4XViewWrapper();
        _listperm = new customlistview();
        _listpermuser = new customlistview();
        _lbpernomuser = new LabelWrapper();
        _dialogusuariospermisos = new b4xdialog();
        _txbuscarutas = new b4xfloattextfield();
        _perall = new B4XViewWrapper();
        _itemsruta1 = new B4XViewWrapper();
        _itemsruta2 = new B4XViewWrapper();
        _itemsruta3 = new B4XViewWrapper();
        _itemsrutabtn = new clsbotones();
        _lbusercol1 = new B4XViewWrapper();
        _lbusercol2 = new B4XViewWrapper();
        _lbusercol3 = new B4XViewWrapper();
        _btnuser = new clsbotones();
        _btnper1user = new ButtonWrapper();
        _opperuser = new B4XViewWrapper();
        _percol1user = new LabelWrapper();
        _percol2user = new LabelWrapper();
        _pgbperuser = new b4xloadingindicator();
        return "";
    }

    /**
     * Runs once the page's root panel exists. The root is kept as mainPanel, which every dialog
     * below uses as parent and as size reference. Then the menu layout is loaded and the footer is
     * filled.
     */
    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        mainPanel = _root1;
        mainPanel.LoadLayout("Form_Menu", ba);
        messageHelper._setuppagewindow(this, "Duke");
        // All footer tabs share one FontAwesome font
        Object fontObject = xui.CreateFontAwesome(24).getObject();
        // Each tab gets the same Font, wrapped in its own FontWrapper. Its label is a single glyph
        // character of the icon font, built from a code with Chr.
        _footermenu.addTab(1, "Tu Cuenta", BA.ObjectToString(__c.Chr(0xf2bb)),
                (JFX.FontWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.FontWrapper(), (Font) fontObject));
        _footermenu.addTab(2, "Ajustes", BA.ObjectToString(__c.Chr(0xf013)),
                (JFX.FontWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.FontWrapper(), (Font) fontObject));
        _footermenu.addTab(3, "Rutas", BA.ObjectToString(__c.Chr(0xf018)),
                (JFX.FontWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.FontWrapper(), (Font) fontObject));
        _footermenu.addTab(4, "Usuarios", BA.ObjectToString(__c.Chr(0xf0c0)),
                (JFX.FontWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.FontWrapper(), (Font) fontObject));
        _footermenu.addTab(5, "M\u00e1s M\u00f3dulos", BA.ObjectToString(__c.Chr(0xf009)),
                (JFX.FontWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.FontWrapper(), (Font) fontObject));
        // Selects the account tab as the starting one.
        _footermenu.selectTab(1, true);
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }

    public void _btncambiapass_click() throws Exception {
        new ResumableSub_btnCambiaPass_Click(this).resume(ba, null);
    }

    public void _btnmas_click() throws Exception {
        new ResumableSub_btnMas_Click(this).resume(ba, null);
    }

    public void _btnnewuser_click() throws Exception {
        new ResumableSub_btnNewUser_Click(this).resume(ba, null);
    }

    public void _btnper1_click() throws Exception {
        new ResumableSub_btnPer1_Click(this).resume(ba, null);
    }

    public void _btnper1user_click() throws Exception {
        new ResumableSub_btnPer1User_Click(this).resume(ba, null);
    }

    public void _btnsavepass_click() throws Exception {
        new ResumableSub_btnSavePass_Click(this).resume(ba, null);
    }

    public void _btnuser_click() throws Exception {
        new ResumableSub_btnUser_Click(this).resume(ba, null);
    }

    public void _btnuseradd_click() throws Exception {
        new ResumableSub_btnUserAdd_Click(this).resume(ba, null);
    }

    public void _cerrasesion() throws Exception {
        new ResumableSub_cerraSesion(this).resume(ba, null);
    }

    /**
     * The close-session button runs the same confirmation flow as _cerrasesion.
     */
    public void _btnclosesesion_click() throws Exception {
        _cerrasesion();
    }

    public void _itemsrutabtn_click() throws Exception {
        new ResumableSub_itemsRutaBTN_Click(this).resume(ba, null);
    }

    public void _opper_click() throws Exception {
        new ResumableSub_opPer_Click(this).resume(ba, null);
    }

    public void _oprutas1_click() throws Exception {
        new ResumableSub_opRutas1_Click(this).resume(ba, null);
    }

    public void _opuser0_click() throws Exception {
        new ResumableSub_opUser0_Click(this).resume(ba, null);
    }

    public void _opuser1_click() throws Exception {
        new ResumableSub_opUser1_Click(this).resume(ba, null);
    }

    public void _opuser2_click() throws Exception {
        new ResumableSub_opUser2_Click(this).resume(ba, null);
    }

    public void _opuser3_click() throws Exception {
        new ResumableSub_opUser3_Click(this).resume(ba, null);
    }

    public void _refreshrutas(boolean _delserv) throws Exception {
        new ResumableSub_RefreshRutas(this, _delserv).resume(ba, null);
    }

    public void _setearpermiso(Map _data, B4XViewWrapper _target) throws Exception {
        new ResumableSub_SetearPermiso(this, _data, _target).resume(ba, null);
    }

    public void _setearrutas(Map _data, B4XViewWrapper _target) throws Exception {
        new ResumableSub_SetearRutas(this, _data, _target).resume(ba, null);
    }

    public void _txbuscarutas_textchanged(String _old, String _new) throws Exception {
        new ResumableSub_txBuscaRutas_TextChanged(this, _old, _new).resume(ba, null);
    }

    public void _txper_enterpressed() throws Exception {
        new ResumableSub_txPer_EnterPressed(this).resume(ba, null);
    }

    /**
     * Unlike the other starter methods, this returns a wrapper around the state machine.
     * opPer_Click can then wait for its Boolean result, while txPer_EnterPressed calls it without
     * waiting.
     */
    public Common.ResumableSubWrapper _updatepermiso(Map _m, Object _control) throws Exception {
        ResumableSub_UpdatePermiso rsub = new ResumableSub_UpdatePermiso(this, _m, _control);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public void _userrango1_checkedchange(boolean _checked) throws Exception {
        new ResumableSub_userRango1_CheckedChange(this, _checked).resume(ba, null);
    }

    public void _userrango2_checkedchange(boolean _checked) throws Exception {
        new ResumableSub_userRango2_CheckedChange(this, _checked).resume(ba, null);
    }

    // Back buttons: each closes the dialog that shows its layout
    public void _btnuserregre_click() throws Exception {
        // Also called by btnCambiaPass_Click after a successful password change, to close the
        // password form.
        _dialogusuariospermisos._close(0);
    }

    public void _btnregreacc_click() throws Exception {
        // Also called by btnSavePass_Click after a route's password has been saved.
        dialogRutasPermisos._close(0);
    }

    public void _btnperregre_click() throws Exception {
        dialogRutasPermisos._close(0);
    }

    // "Actualizar" on the routes tab: downloads the routes again
    public void _btnrefreshrutas_click() throws Exception {
        // True makes _refreshrutas download the routes from the server before it lists them. The
        // list itself is rebuilt from local data either way.
        _refreshrutas(__c.True);
    }

    // A route's access password: Form_mnu_rutas_acc in the permissions' dialog, the route as the save button's tag
    public void _oprutas2_click() throws Exception {
        dialogRutas._close(0);
        dialogRutasPermisos._initialize(ba, mainPanel);
        dialogRutasPermisos._cornerradius = 0;
        dialogRutasPermisos._borderwidth = 0;
        B4XViewWrapper _p = xui.CreatePanel(ba, "");
        // For example, a 1200 x 800 main panel gives a 600 x 480 panel: half the width and 60% of
        // the height.
        _p.SetLayoutAnimated(0, 0.0, 0.0, mainPanel.getWidth() / 2.0, mainPanel.getHeight() / 100.0 * 60.0);
        _p.LoadLayout("Form_mnu_rutas_acc", ba);
        // The route Map from the options dialog moves on as the save button's tag.
        // btnSavePass_Click reads cod_ruta from it.
        _btnsavepass.setTag(_oprutas2.getTag());
        dialogRutasPermisos._showcustom(_p, "", "", "");
    }

    public void _btnuseraddregre_click() throws Exception {
        dialog2._close(0);
    }

    // "Cerrar" of a user's options
    public void _opuser4_click() throws Exception {
        dialog._close(0);
    }

    // "Cerrar" of a route's options
    public void _oprutas3_click() throws Exception {
        dialogRutas._close(0);
    }

    // Reloads the user list as the Usuarios tab does
    public void _btnuserrefresh_click() throws Exception {
        _footermenu.selectTab(4, true);
    }

    // A module or route row of a user: toggles it by the list it belongs to
    public void _opperuser_click() throws Exception {
        // The tag is the Map built by opUser0_Click (TIPO_LIST ASIG_MOD) or by opUser2_Click
        // (ASIG_RUTAS). Any value other than ASIG_MOD goes to _setearrutas.
        B4XViewWrapper _b = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba));
        Map _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _b.getTag());
        if (BA.ObjectToString(_m.Get("TIPO_LIST")).equals("ASIG_MOD")) {
            _setearpermiso(_m, _b);
        } else {
            _setearrutas(_m, _b);
        }
    }

    // Rank of the new user: 1 Admin, 2 Basico
    public int _getrango() throws Exception {
        // Returns 2 even when neither option is checked. btnUserAdd_Click rejects that case before
        // it calls this.
        if (_userrango1.getChecked()) {
            return 1;
        }
        return 2;
    }

    /**
     * Builds one route row from the Map assembled by RefreshRutas or by the route search. nom is
     * the name and dato the already formatted value with its # or $ prefix. The Map, which also
     * holds cod_ruta, becomes the button's tag for itemsRutaBTN_Click.
     */
    public B4XViewWrapper createRutaItem(Map item, int itemWidth, int itemHeight) throws Exception {
        B4XViewWrapper itemView = new B4XViewWrapper();
        itemView = xui.CreatePanel(ba, "");
        itemView.SetLayoutAnimated(0, 0.0, 0.0, itemWidth, itemHeight);
        itemView.LoadLayout("Form_mnu_rutas_items", ba);

        this._itemsrutabtn.applyTransparentStyle();

        _itemsruta1.setText(BA.ObjectToString(Common.Chr(0xf018)));
        _itemsruta1.setTextColor(messageHelper._getaccentcolor());
        _itemsruta2.setText(BA.ObjectToString(item.Get("nom")));
        _itemsruta3.setText(BA.ObjectToString(item.Get("dato")));

        _itemsrutabtn.setTag(item.getObject());
        return itemView;
    }

    /**
     * Builds one user row. For example, rango 1 with state 0 gives the admin glyph in the error
     * color and the line "Administrador | Inactivo". rango 2 with state 1 gives the user glyph in
     * the accent color and "Básico | Activo".
     */
    public B4XViewWrapper createUsuarioItem(Map item, int itemWidth, int itemHeight) throws Exception {
        B4XViewWrapper itemView = new B4XViewWrapper();
        itemView = xui.CreatePanel(ba, "");
        itemView.SetLayoutAnimated(0, 0.0, 0.0, itemWidth, itemHeight);
        itemView.LoadLayout("Form_mnu_usuarios_items", ba);

        this._btnuser.applyTransparentStyle();

        String _dato_rango = "B\u00e1sico";
        String _dato_state = "Activo";
        _lbusercol1.setText(BA.ObjectToString(Common.Chr(0xf007)));
        _lbusercol1.setTextColor(messageHelper._getaccentcolor());
        // Any rango other than 1 keeps the Básico label and the default user glyph.
        if ((int) BA.ObjectToNumber(item.Get("rango")) == 1) {
            _dato_rango = "Administrador";
            _lbusercol1.setText(BA.ObjectToString(Common.Chr(0xf21b)));
        }
        // Inactive users wait for their activation mail
        if ((int) BA.ObjectToNumber(item.Get("state")) != 1) {
            // Any state other than 1 counts as inactive here, while btnUser_Click checks for
            // exactly 0 when it chooses which options to hide.
            _dato_state = "Inactivo";
            _lbusercol1.setTextColor(messageHelper._geterrorcolor());
        }
        _lbusercol2.setText(BA.ObjectToString(item.Get("correo")));
        _lbusercol3.setText(_dato_rango + " | " + _dato_state);

        // The user's Map becomes the row button's tag, which btnUser_Click reads to fill the
        // options dialog.
        _btnuser.setTag(item.getObject());
        return itemView;
    }

    /**
     * Builds a row of _listpermuser for both the module list (opUser0_Click) and the route list
     * (opUser2_Click). The Map's TIPO_LIST tells _opperuser_click which request to send when the
     * glyph is clicked.
     */
    public B4XViewWrapper _createuserpermissionitemview(Map item, int itemWidth, int itemHeight) throws Exception {
        B4XViewWrapper itemView = new B4XViewWrapper();
        itemView = xui.CreatePanel(ba, "");
        itemView.SetLayoutAnimated(0, 0.0, 0.0, itemWidth, itemHeight);
        itemView.LoadLayout("Form_mnu_usuarios_per_items", ba);

        _opperuser.setColor(xui.Color_Transparent);
        // Modules come numbered ("orden") with a title; routes come with their name
        if (item.getObject().containsKey("orden")) {
            // Module rows carry orden. Route rows have no orden and keep the first column's layout
            // text.
            _percol1user.setText(BA.ObjectToString(item.Get("orden")));
        }
        if (item.getObject().containsKey("title")) {
            _percol2user.setText(BA.ObjectToString(item.Get("title")));
        } else {
            _percol2user.setText(BA.ObjectToString(item.Get("nom")));
        }

        // Same glyph rule as the route permission rows: STATE 1 is checked in the accent color,
        // and any other value is unchecked in red.
        if ((int) BA.ObjectToNumber(item.Get("STATE")) == 1) {
            _opperuser.setText(BA.ObjectToString(Common.Chr(0xf046)));
            _opperuser.setTextColor(messageHelper._getaccentcolor());
        } else {
            _opperuser.setText(BA.ObjectToString(Common.Chr(0xf096)));
            _opperuser.setTextColor(xui.Color_Red);
        }
        // The indicator starts hidden. It goes into the Map so SetearPermiso and SetearRutas can
        // show it while their request runs.
        _pgbperuser._mbase.setVisible(false);

        item.Put("pgbPerUser", _pgbperuser);
        _btnper1user.setTag(item.getObject());
        _opperuser.setTag(item.getObject());
        return itemView;
    }

    /**
     * Builds the info page for a route's options dialog. itemsRutaBTN_Click passes the server's
     * route data with nom and cod_ruta added, so nom becomes the title and cod_ruta appears as one
     * of the rows.
     */
    public String _buildhtml(Map item) throws Exception {
        String _str_html = "";
        String title = escapeHtml(Common.SmartStringFormatter("", item.Get("nom")));

        _str_html = "\n"
                + "<table>\n"
                + "<tr><th colspan=\"2\" class=\"fila_title\">" + title + "</th></tr>\n";
        // One row per field of the route's information, except its name and password
        for (Object key : item.getObject().keySet()) {
            // Keys and values are both escaped, since both come from the route data. The rows
            // follow the Map's own iteration order.
            String k = BA.ObjectToString(key);
            if (k.equals("nom") || k.equals("pass")) {
                continue;
            }
            _str_html = _str_html
                    + "<tr>\n"
                    + "<th class=\"col1\">" + escapeHtml(k) + "</th>\n"
                    + "<th class=\"col2\">" + escapeHtml(Common.SmartStringFormatter("", item.Get(key))) + "</th></tr>\n";
        }
        _str_html = _str_html + "</table>";

        return base64Codec._buildhtmlpage("", _str_html);
    }

/**
 * Changes a user's password from the form that opUser1_Click opens. The user's Map arrives as
 * _btncambiapass's tag, and only cod_user is taken from it.
 */
public static class ResumableSub_btnCambiaPass_Click extends BA.ResumableSub {
	public ResumableSub_btnCambiaPass_Click(pgmenu parent) {
		this.parent = parent;
		}
	pgmenu parent;
	Map _m = null;
	int _msj_resul = 0;
	Map _paramet = null;
	Map _mpr = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
			switch (state) {
				case -1:
					return;
				case 0:
					this.state = 1;
					_m = new Map();
					// This tag was set in opUser1_Click just before the password form was shown.
					_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) parent._btncambiapass.getTag());
					if (true) break;
				case 1:
					this.state = 4;
					// A field that is empty after trimming shows an alert. State 12 then refocuses
					// the field and returns without another WaitFor, so the sub ends and the user
					// must press the button again.
					if (parent._txpass1._gettext().trim().length()==0) { 
						this.state = 3;
					}if (true) break;
				case 3:
					this.state = 4;
					Common.WaitFor("complete", ba, this, parent.messageHelper._msgboxalert("Ingresa una nueva clave"));
					this.state = 12;
					return;
				case 12:
					this.state = 4;
					_msj_resul = (Integer) result[0];
					parent._txpass1._requestfocusandshowkeyboard();
					return;

				case 4:
					this.state = 7;
					// Both fields are compared after trimming, so "abc " and "abc" count as equal.
					if (parent.__c.Not(parent._txpass1._gettext().trim().equals(parent._txpass2._gettext().trim()))) { 
						this.state = 6;
					}if (true) break;
				case 6:
					this.state = 7;
					Common.WaitFor("complete", ba, this, parent.messageHelper._msgboxalert("Las claves no coinciden."));
					this.state = 13;
					return;
				case 13:
					this.state = 7;
					_msj_resul = (Integer) result[0];
					parent._txpass2._requestfocusandshowkeyboard();
					return;

				case 7:
					this.state = 8;
					_paramet = new Map();
					_paramet.Initialize();
					_paramet.Put("cod_user", _m.Get("cod_user"));
					// The new password is sent encoded
					_paramet.Put("newpass", parent.base64Codec.encode(parent._txpass1._gettext().trim()));
					parent.progressBar._start(parent._pnlcontenper.getObject(), "");
					// The progress bar covers the password panel while _cambiarpass runs. State 14
					// closes it in both the success and the error case.
					Common.WaitFor("complete", ba, this, parent.currentUser._cambiarpass(_paramet));
					this.state = 14;
					return;
				case 14:
					this.state = 8;
					_mpr = (Map) result[0];
					parent.progressBar._close();
					if (true) break;

				case 8:
					this.state = 11;
					// On err the server message is shown and state 15 returns. Neither the success
					// box nor the dialog close runs.
					if (BA.ObjectToBoolean(_mpr.Get("err"))) { 
						this.state = 10;
					}if (true) break;
				case 10:
					this.state = 11;
					Common.WaitFor("complete", ba, this, parent.messageHelper._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
					this.state = 15;
					return;
				case 15:
					this.state = 11;
					_msj_resul = (Integer) result[0];
					return;

				case 11:
					this.state = -1;
					Common.WaitFor("complete", ba, this, parent.messageHelper._msgboxinfo("La clave se actualiz\u00f3 correctamente."));
					this.state = 16;
					return;
				case 16:
					this.state = -1;
					_msj_resul = (Integer) result[0];
					// Closes the password form, which opUser1_Click showed in
					// _dialogusuariospermisos.
					parent._btnuserregre_click();
					if (true) break;
			}
		}
	}
}
/**
 * Opens the module or settings page for the clicked menu row. The sender's tag gives cod_mnu,
 * which picks a branch. Most branches wait for a main-page start method and then call that page's
 * show method.
 */
public static class ResumableSub_btnMas_Click extends BA.ResumableSub {
	public ResumableSub_btnMas_Click(pgmenu parent) {
		this.parent = parent;
		}
	pgmenu parent;
	clsbotones _b = null;
	Map _m = null;
	boolean _okpg = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
			switch (state) {
				case -1:
					return;
				case 0:
					this.state = 1;
					// The sender is the clsbotones whose tag createMenuItemView set to the row's
					// Map.
					_b = (clsbotones) Common.Sender(ba);
					_m = new Map();
					_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _b.getTag());
					if (true) break;
				case 1:
					// Opens the page that belongs to the button's menu code
					this.state = 34;
					// Codes are matched by position, so "RSG" is 0 and goes to state 3, and "NEM"
					// is 12 and goes to state 31. Codes the row builder knows but this list lacks,
					// such as EMP or COF, fall to the default and show the under-construction box.
					switch (BA.switchObjectToInt(BA.ObjectToString(_m.Get("cod_mnu")),"RSG","UPSYSTEM","BATALLARTA","CON","SERV","AYU","CLT","MVD","TIE","MIGRADUKE","BACKUP","BLT","NEM")) {
						case 0: {
							this.state = 3;
							break;
						}
						case 1: {
							this.state = 5;
							break;
						}
						case 2: {
							this.state = 11;
							break;
						}
						case 3: {
							this.state = 13;
							break;
						}
						case 4: {
							this.state = 15;
							break;
						}
						case 5: {
							this.state = 17;
							break;
						}
						case 6: {
							this.state = 19;
							break;
						}
						case 7: {
							this.state = 21;
							break;
						}
						case 8: {
							this.state = 23;
							break;
						}
						case 9: {
							this.state = 25;
							break;
						}
						case 10: {
							this.state = 27;
							break;
						}
						case 11: {
							this.state = 29;
							break;
						}
						case 12: {
							this.state = 31;
							break;
						}
						default: {
							this.state = 33;
							break;
						}
					}
					if (true) break;
				case 3:
					this.state = 34;
					// The RSG form is opened directly, with no start call to wait for.
					parent._main_mnu_rsg._initializeform();
					return;

				case 5:
					this.state = 6;
					if (true) break;

				case 6:
					this.state = 9;
					// The system update page is created and registered with b4xpages only the
					// first time. Later clicks reuse the registered page.
					if (parent.__c.Not(parent.pages._mainpage()._pgactualizarsystem.IsInitialized())) { 
						this.state = 8;
					}if (true) break;
				case 8:
					this.state = 9;
					parent.pages._mainpage()._pgactualizarsystem._initialize(ba);
					parent.pages.AddPage("ActualizarSystem",parent.pages._mainpage()._pgactualizarsystem);
					if (true) break;

				case 9:
					this.state = 34;
					parent.pages._mainpage()._pgactualizarsystem._mostrardialogo();
					return;

				case 11:
					this.state = 34;
					// Each start call is awaited for its Boolean before the page's show method
					// runs. The Boolean is stored, but the show call is made whatever its value.
					Common.WaitFor("complete", ba, this, parent.pages._mainpage()._startbatallarutas());
					this.state = 35;
					return;
				case 35:
					this.state = 34;
					_okpg = (Boolean) result[0];
					parent.pages._mainpage()._pgbatallarutas._showbatalladialog();
					return;

				case 13:
					this.state = 34;
					Common.WaitFor("complete", ba, this, parent.pages._mainpage()._startcondi());
					this.state = 36;
					return;
				case 36:
					this.state = 34;
					_okpg = (Boolean) result[0];
					parent.pages._mainpage()._pgcondi._showdialog();
					return;

				case 15:
					this.state = 34;
					Common.WaitFor("complete", ba, this, parent.pages._mainpage()._startpserv());
					this.state = 37;
					return;
				case 37:
					this.state = 34;
					_okpg = (Boolean) result[0];
					parent.pages._mainpage()._pgserv._showdialog();
					return;

				case 17:
					this.state = 34;
					Common.WaitFor("complete", ba, this, parent.pages._mainpage()._starthelp());
					this.state = 38;
					return;
				case 38:
					this.state = 34;
					_okpg = (Boolean) result[0];
					parent.pages._mainpage()._pghelp._showpage();
					return;

				case 19:
					this.state = 34;
					Common.WaitFor("complete", ba, this, parent.pages._mainpage()._starpclt());
					this.state = 39;
					return;
				case 39:
					this.state = 34;
					_okpg = (Boolean) result[0];
					parent.pages._mainpage()._pgclt._showform();
					return;

				case 21:
					this.state = 34;
					Common.WaitFor("complete", ba, this, parent.pages._mainpage()._starpmovimientodiario());
					this.state = 40;
					return;
				case 40:
					this.state = 34;
					_okpg = (Boolean) result[0];
					parent.pages._mainpage()._pgmovimientodiario._showpagedialog();
					return;

				case 23:
					this.state = 34;
					Common.WaitFor("complete", ba, this, parent.pages._mainpage()._starttienda());
					this.state = 41;
					return;
				case 41:
					this.state = 34;
					_okpg = (Boolean) result[0];
					parent.pages._mainpage()._pgtienda._show();
					return;

				case 25:
					this.state = 34;
					Common.WaitFor("complete", ba, this, parent.pages._mainpage()._starmigraduke());
					this.state = 42;
					return;
				case 42:
					this.state = 34;
					_okpg = (Boolean) result[0];
					parent.pages._mainpage()._pgmigraduke._showandwait();
					return;

				case 27:
					this.state = 34;
					Common.WaitFor("complete", ba, this, parent.pages._mainpage()._startbackup());
					this.state = 43;
					return;
				case 43:
					this.state = 34;
					_okpg = (Boolean) result[0];
					parent.pages._mainpage()._pgbackup._showbackupdialog();
					return;

				case 29:
					this.state = 34;
					Common.WaitFor("complete", ba, this, parent.pages._mainpage()._startboletas());
					this.state = 44;
					return;
				case 44:
					this.state = 34;
					_okpg = (Boolean) result[0];
					parent.pages._mainpage()._pgboleta._showdialog();
					return;

				case 31:
					this.state = 34;
					Common.WaitFor("complete", ba, this, parent.pages._mainpage()._startnomduke());
					this.state = 45;
					return;
				case 45:
					this.state = 34;
					_okpg = (Boolean) result[0];
					parent.pages._mainpage()._pgnomduke._showdialog();
					return;

				case 33:
					this.state = 34;
					// Not awaited, so the box stays open while the sub goes on to the log.
					parent.showUnderConstruction();
					if (true) break;

				case 34:
					this.state = -1;
					// Reached only from the default branch. Every other branch returns after its
					// show call without another WaitFor, which ends the sub before this state.
					parent.__c.LogImpl("134078867",BA.ObjectToString(_m),0);
					if (true) break;
			}
		}
	}
}
/**
 * Opens the new-user form in dialog2. The form's own buttons (btnUserAdd and its back button) act
 * on it, and the dialog's result is only stored.
 */
public static class ResumableSub_btnNewUser_Click extends BA.ResumableSub {
	public ResumableSub_btnNewUser_Click(pgmenu parent) {
		this.parent = parent;
		}
	pgmenu parent;
	B4XViewWrapper _p = null;
	int _result = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
			switch (state) {
				case -1:
					return;
				case 0:
					this.state = -1;
					parent.dialog2._initialize(ba, parent.mainPanel);
					parent.dialog2._cornerradius = 0;
					parent.dialog2._borderwidth = 0;
					_p = new B4XViewWrapper();
					_p = parent.xui.CreatePanel(ba,"");
					// Half the width and three quarters of the height of the main panel
					_p.SetLayoutAnimated(0, 0.0, 0.0, parent.mainPanel.getWidth() / 2.0, parent.mainPanel.getHeight() / 100.0 * 75.0);
					_p.LoadLayout("Form_mnu_usuarios_add",ba);
					// For a 1200 x 800 main panel the form is 600 x 600. The wait lasts until the
					// dialog closes.
					Common.WaitFor("complete", ba, this, parent.dialog2._showcustom(_p, "", "", ""));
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
/**
 * Shows a route permission's number and description, taken from the row Map that
 * createPermissionItemView put on _btnper1.
 */
public static class ResumableSub_btnPer1_Click extends BA.ResumableSub {
	public ResumableSub_btnPer1_Click(pgmenu parent) {
		this.parent = parent;
		}
	pgmenu parent;
	B4XViewWrapper _b = null;
	Map _m = null;
	int _msj_resul = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
			switch (state) {
				case -1:
					return;
				case 0:
					this.state = -1;
					_b = new B4XViewWrapper();
					_b = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba));
					_m = new Map();
					_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _b.getTag());
					// Shows the permission's number and description
					Common.WaitFor("complete", ba, this, parent.messageHelper._msgboxinfo("Permiso #"+parent.__c.SmartStringFormatter("",_m.Get("orden"))+":\n\n"+parent.__c.SmartStringFormatter("",_m.Get("descrip"))));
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

/**
 * Shows the info and title of a row in a user's module or route list. The only button is the
 * negative "Ok", so the stored result is that response.
 */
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
// Msgbox2Async takes the message, the title, then the positive, cancel and negative labels, and an
// empty label leaves that button out.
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
/**
 * Changes a route's access password. It checks the new text in five steps, sends it to the server,
 * and on success writes the encoded password into the locally stored route data. Each failed check
 * shows an alert, refocuses or corrects the field, and ends the sub.
 */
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
// The current route data comes from local storage by cod_ruta. Its pass is used for the "same
// password" check, and its correo and cod_reg go into the request.
_dataruta = b4xpages._mainpage()._rutas._getrutainfo(BA.ObjectToString(_dataresult.Get((Object)("cod_ruta"))));
 if (true) break;

case 1:
//Valida que ingrese la nueva clave
this.state = 4;
if (parent._txnewpass1._gettext().trim().length()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.WaitFor("complete", ba, this, parent.messageHelper._msgboxalert("Escriba la nueva clave."));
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
// The limit applies to the trimmed text. For example, "abcd12345" (9 characters) triggers the
// alert, and state 22 cuts the field to "abcd1234".
if (parent._txnewpass1._gettext().trim().length()>8) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.WaitFor("complete", ba, this, parent.messageHelper._msgboxalert("La clave es muy larga, se requieren 8 d\u00edgitos alfanum\u00e9ricos."));
this.state = 22;
return;
case 22:
this.state = 7;
_msj_resul = (Integer) result[0];
// substring(0, 8) cannot run past the end here, because the raw text is at least as long as the
// trimmed text that exceeded 8.
parent._txnewpass1._settext(parent._txnewpass1._gettext().substring((int) (0),(int) (8)));
parent._txnewpass1._requestfocusandshowkeyboard();
return;

case 7:
//Valida que no contenga espacios
this.state = 10;
// Checked on the raw text. State 23 removes every space from the field before refocusing it.
if (parent._txnewpass1._gettext().contains(" ")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
Common.WaitFor("complete", ba, this, parent.messageHelper._msgboxalert("La clave no puede contener espacios."));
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
// Compared with the pass held in the local route data, ignoring case, so "ABC123" matches
// "abc123".
if (parent._txnewpass1._gettext().toLowerCase().equals(BA.ObjectToString(_dataruta.Get((Object)("pass"))).toLowerCase())) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
Common.WaitFor("complete", ba, this, parent.messageHelper._msgboxalert("La idea es cambiar la clave, est\u00e1s poniendo la clave que ya existe."));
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
// This comparison is case-sensitive and untrimmed, unlike the previous one.
if (Common.Not(parent._txnewpass1._gettext().equals(parent._txnewpass2._gettext()))) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
Common.WaitFor("complete", ba, this, parent.messageHelper._msgboxalert("Las claves no coinciden."));
this.state = 25;
return;
case 25:
this.state = 16;
_msj_resul = (Integer) result[0];
parent._txnewpass2._requestfocusandshowkeyboard();
return;

case 16:
this.state = 17;
parent.progressBar._start(parent._pnlcontenacc.getObject(),"");
_m1 = new Map();
_m1.Initialize();
_m1.Put((Object)("correo"),_dataruta.Get((Object)("correo")));
_m1.Put((Object)("cod_reg"),_dataruta.Get((Object)("cod_reg")));
// The trimmed new password is sent encoded with base64.encode, together with the route's correo
// and cod_reg.
_m1.Put((Object)("pass"),(Object)(base64.encode(parent._txnewpass1._gettext().trim())));
Common.WaitFor("complete", ba, this, b4xpages._mainpage()._rutas._upass_rutas(_m1));
this.state = 26;
return;
case 26:
this.state = 17;
_mpr = (Map) result[0];
 if (true) break;

case 17:
this.state = 20;
// On err the bar is closed, the message shown, and state 27 returns, so the local copy keeps its
// old password.
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
parent.progressBar._close();
Common.WaitFor("complete", ba, this, parent.messageHelper._msgboxerror(BA.ObjectToString(_mpr.Get((Object)("msj")))));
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
// The route Map, now holding the encoded password, is re-encoded with _encodemap and written back
// under the same cod_ruta.
_new_info = base64._encodemap(_dataruta,Common.False);
Common.WaitFor("complete", ba, this, b4xpages._mainpage()._rutas._uppasslocal(BA.ObjectToString(_dataresult.Get((Object)("cod_ruta"))),_new_info));
this.state = 28;
return;
case 28:
this.state = -1;
_ok2 = (Boolean) result[0];
// The progress bar stays up through the local write and is closed only here, on success.
parent.progressBar._close();
Common.WaitFor("complete", ba, this, parent.messageHelper._msgboxinfo("La clave se cambi\u00f3 correctamente."));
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
/**
 * Opens the options dialog for a user row. It loads the user's info page, hides the options that
 * do not apply to the user's state and rank, and tags all five option buttons with the user's Map.
 */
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
parent.dialog._cornerradius = 0;
parent.dialog._borderwidth = 0;
_p = new B4XViewWrapper();
_p = B4XViewWrapper.XUI.CreatePanel(ba,"");
_p.SetLayoutAnimated(0, 0.0, 0.0, parent.mainPanel.getWidth()/2.0, parent.mainPanel.getHeight()/100.0*60.0);
_p.LoadLayout("Form_mnu_usuarios_opciones",ba);
parent._infousuario.LoadHtml(parent.buildUserInfoHtml(_datauser));
parent._opuser3.setTextColor2(parent.xui.Color_Red);
if (true) break;

case 1:
// Usuario inactivo
this.state = 10;
// Only state exactly 0 takes the inactive path. That path hides opuser0 and opuser2 and relabels
// opuser1, so opUser1_Click later resends the activation email instead of opening the password
// form.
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
// An active administrator (rango 1) also loses opuser0 and opuser2 but keeps opuser1's layout
// label.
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
// All five options share one Map. opUser1, opUser2 and opUser3 read it back from _opuser0's tag.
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

/**
 * Registers a new user from the form in dialog2 after checking the email, the rank and the
 * password. The server call gets encoded values. On success the form is cleared, the dialog closed
 * and the users tab reloaded.
 */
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
// Spaces anywhere in the email are removed, so "a b@c" becomes "ab@c".
_new_cr = parent._txnewuser._gettext().trim().replace(" ","");
 if (true) break;

case 1:
this.state = 4;
if (_new_cr.length()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent.messageHelper._msgboxalert("Se requiere un correo nuevo, real y que no este registrado en Duke ni en AnaLit1."));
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
// The only format check is that "@" is present. It shows the same alert as an empty field.
if (anywheresoftware.b4a.keywords.Common.Not(_new_cr.contains("@"))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent.messageHelper._msgboxalert("Se requiere un correo nuevo, real y que no este registrado en Duke ni en AnaLit1."));
this.state = 23;
return;
case 23:
this.state = 7;
_msj_resul = (Integer) result[0];
parent._txnewuser._requestfocusandshowkeyboard();
return;

case 7:
this.state = 10;
// When no rank is chosen, the alert's state 24 returns without refocusing anything.
if (parent._userrango1.getChecked()==anywheresoftware.b4a.keywords.Common.False && parent._userrango2.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent.messageHelper._msgboxalert("Debe elegir el tipo de usuario: Admin o B\u00e1sico."));
this.state = 24;
return;
case 24:
this.state = 10;
_msj_resul = (Integer) result[0];
return;

case 10:
this.state = 11;
// Cleaned the same way as the email: trimmed, with all spaces removed.
_new_pass = parent._txnewuserpass._gettext().trim().replace(" ","");
if (true) break;

case 11:
this.state = 14;
if (_new_pass.length()==0) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent.messageHelper._msgboxalert("La clave es obligatoria."));
this.state = 25;
return;
case 25:
this.state = 14;
_msj_resul = (Integer) result[0];
parent._txnewuserpass._requestfocusandshowkeyboard();
return;

case 14:
this.state = 17;
// For example, "abcdefghij" (10 characters) triggers the alert. State 26 then sets the field to
// the first 8 characters of its raw text, "abcdefgh", and ends.
if (_new_pass.length()>8) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent.messageHelper._msgboxalert("La clave es muy larga, se requieren 8 d\u00edgitos alfanum\u00e9ricos."));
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
// rango comes from _getrango: 1 for Admin, 2 for Básico.
_m1.Put((Object)("rango"),(Object)(parent._getrango()));
_m1.Put((Object)("new_correo"),(Object)(base64.encode(_new_cr)));
_m1.Put((Object)("new_pass"),(Object)(base64.encode(_new_pass)));
parent.progressBar._start(parent._pnlcontenuseradd.getObject(),"");
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent.currentUser._adduser(_m1));
this.state = 27;
return;
case 27:
this.state = 18;
_mpr = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 18:
this.state = 21;
// On err the message is shown and state 28 returns, leaving the form filled in for another try.
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
parent.progressBar._close();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent.messageHelper._msgboxerror(BA.ObjectToString(_mpr.Get((Object)("msj")))));
this.state = 28;
return;
case 28:
this.state = 21;
_msj_resul = (Integer) result[0];
return;

case 21:
this.state = -1;
parent.progressBar._close();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent.messageHelper._msgboxinfo("El usuario se registro correctamente, se envi\u00f3 un mensaje con un enlace de activaci\u00f3n."));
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
// Closes dialog2 and reselects the users tab so the new user shows up in the list.
parent._btnuseraddregre_click();
parent._footermenu.selectTab((int) (4),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;
            }
        }
    }
}
/**
 * Asks for confirmation and then ends the session. On "Si" it waits for the main page's access
 * data to close and exits the application. "No" does nothing.
 */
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
_sf = parent.xui.Msgbox2Async(ba,"Su sistema se cerrar\u00e1, debe poner sus datos de acceso en el pr\u00f3ximo acceso."+"\n\n\u00bfContinuar?","Cerrar sesi\u00f3n","Si","No","",(Image) anywheresoftware.b4a.keywords.Common.Null);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
if (true) break;

case 1:
this.state = 4;
// Only the positive response goes on. The cancel button, labelled "No", falls through to state 4
// and ends.
if (_result==parent.xui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, b4xpages._mainpage()._accesos.close());
this.state = 6;
return;
case 6:
this.state = 4;
_ok = (Boolean) result[0];
// The Boolean from close() is stored, and the application exits whatever its value.
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 4:
this.state = -1;
 if (true) break;

            }
        }
    }
}
/**
 * Fills the content panel with the account summary layout and loads the company and user HTML into
 * it.
 */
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
// Sleep(0) yields to the event loop once after the old content is hidden and removed. State 1 then
// loads the new layout. The other four tabs use the same steps.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 1;
return;
case 1:
this.state = -1;
parent._sombra.LoadLayout("Form_Mnu_CTD",ba);
parent._sombra.SetVisibleAnimated(ba,(int) (1000),anywheresoftware.b4a.keywords.Common.True);
parent._infocuentaduke.LoadHtml(parent.buildCompanyInfoHtml());
b4xpages._settitle(parent,"Tu Cuenta");
if (true) break;

            }
        }
    }
}
/**
 * Shows the fixed list of local settings entries in _listmas. Each entry is a Map with TIPO_LIST
 * LOCAL, title, info and cod_mnu, and btnMas_Click opens the page for its cod_mnu.
 */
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
parent._listmas._sv.SetColorAndBorder(parent.xui.Color_Transparent,(double) (0),parent.xui.Color_Transparent,(double) (0));
parent._listmas._clear();
_listconf = new anywheresoftware.b4a.objects.collections.List();
_listconf.Initialize();
_m2 = new anywheresoftware.b4a.objects.collections.Map();
_m2.Initialize();
// Each entry gets a new Map, because the list holds the underlying map object itself and reusing
// one Map would make every row carry the last entry.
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
// The loop spans three states. State 6 checks the index and converts the next entry, state 3 adds
// its row, and state 7 increments the index. With the seven entries here, seven rows are added
// before state 4 sets the title.
group59 = _listconf;
index59 = 0;
groupLen59 = group59.getSize();
this.state = 6;
if (true) break;

case 3:
this.state = 7;
// Rows take the list's current width and an 80 dip height. 0 is the value stored with each row.
parent._listmas._add(parent.createMenuItemView(_mp2,(int) (parent._listmas._getbase().getWidth()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))),(int) (0));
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

	/**
	 * Shows the routes layout, sets the value column's header from the current battle field, and
	 * fills the route list. The routes are downloaded from the server only when none are stored
	 * locally.
	 */
	public static class ResumableSub_footerMenu_Tab3Click extends BA.ResumableSub {
		public ResumableSub_footerMenu_Tab3Click(pgmenu parent) {
			this.parent = parent;
		}
		pgmenu parent;
		boolean _okpg = false;
		String _bta = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						parent._sombra.setVisible(parent.__c.False);
						parent._sombra.RemoveAllViews();
						parent.__c.Sleep(ba, this, 0);
						this.state = 12;
						return;
					case 12:
						this.state = 1;
						parent._sombra.LoadLayout("Form_mnu_rutas", ba);
						parent._sombra.SetVisibleAnimated(ba, 1000, parent.__c.True);
						parent._listrutas._sv.SetColorAndBorder(parent.xui.Color_Transparent, 0.0, parent.xui.Color_Transparent, 0.0);
						// The battle page is started and awaited so _getbatallacampo can be read.
						// RefreshRutas does the same again to format the rows.
						parent.__c.WaitFor("complete", ba, this, b4xpages._mainpage()._startbatallarutas());
						this.state = 13;
						return;
					case 13:
						this.state = 1;
						_okpg = (Boolean) result[0];
						_bta = b4xpages._mainpage()._pgbatallarutas._getbatallacampo();
						if (true) break;

					case 1:
						this.state = 6;
						// For example, a field of "NO BATALLAR" gives the header "ABONOS", and any
						// other field name is used as the header text itself.
						if (_bta.equals("NO BATALLAR")) {
							this.state = 3;
						}
						else {
							this.state = 5;
						}
						if (true) break;

					case 3:
						this.state = 6;
						parent._lbrutascol2.setText("ABONOS");
						if (true) break;

					case 5:
						this.state = 6;
						parent._lbrutascol2.setText(_bta);
						if (true) break;

					case 6:
						this.state = 11;
						// With zero local routes the list is downloaded first (true). Otherwise
						// the stored routes are listed without a request. Neither call is awaited,
						// so the title is set while the list may still be filling.
						if (b4xpages._mainpage()._rutas._getcountrutas() == 0) {
							this.state = 8;
						}
						else {
							this.state = 10;
						}
						if (true) break;

					case 8:
						this.state = 11;
						parent._refreshrutas(parent.__c.True);
						if (true) break;

					case 10:
						this.state = 11;
						parent._refreshrutas(parent.__c.False);
						if (true) break;

					case 11:
						this.state = -1;
						b4xpages._settitle(parent, "Rutas");
						if (true) break;

					default:
						break;
				}
			}
		}
	}
/**
 * Loads the users layout and fills _listusuarios with one row per user from _obtenerusuarios. The
 * progress bar covers the whole page while the request runs.
 */
public static class ResumableSub_footerMenu_Tab4Click extends BA.ResumableSub {
	public ResumableSub_footerMenu_Tab4Click(pgmenu parent) {
		this.parent = parent;
	}
	pgmenu parent;
	Map _mpr = null;
	int _msj_resul = 0;
	List _dataresult = null;
	Map _datauser = null;
	BA.IterableList group15;
	int index15;
	int groupLen15;

	@Override
	public void resume(BA ba, Object[] result) throws Exception {
		while (true) {
			switch (state) {
				case -1:
					return;

				case 0:
					this.state = 1;
					parent._sombra.setVisible(parent.__c.False);
					parent._sombra.RemoveAllViews();
					parent.__c.Sleep(ba, this, 0);
					this.state = 9;
					return;
				case 9:
					this.state = 1;
					parent._sombra.LoadLayout("Form_mnu_usuarios", ba);
					parent._sombra.SetVisibleAnimated(ba, 1000, parent.__c.True);
					parent._listusuarios._sv.SetColorAndBorder(parent.xui.Color_Transparent, 0.0, parent.xui.Color_Transparent, 0.0);
					parent.progressBar._start(parent.mainPanel.getObject(), "");
					parent.__c.WaitFor("complete", ba, this, parent.currentUser._obtenerusuarios());
					this.state = 10;
					return;
				case 10:
					this.state = 1;
					_mpr = (Map) result[0];
					if (true) break;

				case 1:
					this.state = 4;
					// On err the bar is closed and the message shown. State 11 then returns, so no
					// rows are added and the title is not set.
					if (BA.ObjectToBoolean(_mpr.Get("err"))) {
						this.state = 3;
					}
					if (true) break;

				case 3:
					this.state = 4;
					parent.progressBar._close();
					parent.__c.WaitFor("complete", ba, this, parent.messageHelper._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
					this.state = 11;
					return;
				case 11:
					this.state = 4;
					_msj_resul = (Integer) result[0];
					return;

				case 4:
					this.state = 5;
					_dataresult = new List();
					// dataResult is read as a list of user Maps, whose rango, state and correo
					// createUsuarioItem shows.
					_dataresult = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _mpr.Get("dataResult"));
					if (true) break;

				case 5:
					this.state = 8;
					_datauser = new Map();
					group15 = _dataresult;
					index15 = 0;
					groupLen15 = group15.getSize();
					this.state = 12;
					if (true) break;

				case 12:
					this.state = 8;
					if (index15 < groupLen15) {
						this.state = 7;
						_datauser = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group15.Get(index15));
					}
					if (true) break;

				case 7:
					this.state = 13;
					// Rows are 60 dip high, and each user's Map becomes its row button's tag for
					// btnUser_Click.
					parent._listusuarios._add(parent.createUsuarioItem(_datauser, (int) parent._listusuarios._getbase().getWidth(), parent.__c.DipToCurrent(60)), 0);
					if (true) break;

				case 13:
					this.state = 12;
					index15++;
					if (true) break;

				case 8:
					this.state = -1;
					parent.progressBar._close();
					b4xpages._settitle(parent, "Usuarios");
					if (true) break;

				default:
					break;
			}
		}
	}
}
/**
 * Lists the modules the server grants to the current access in _listmas and marks each with
 * TIPO_LIST SERVIDOR. An empty result shows an alert.
 */
public static class ResumableSub_footerMenu_Tab5Click extends BA.ResumableSub {
	public ResumableSub_footerMenu_Tab5Click(pgmenu parent) {
		this.parent = parent;
	}
	pgmenu parent;
	Map _mpr = null;
	int _msj_resul = 0;
	List _listper = null;
	Map _mp2 = null;
	BA.IterableList group16;
	int index16;
	int groupLen16;

	@Override
	public void resume(BA ba, Object[] result) throws Exception {
		while (true) {
			switch (state) {
				case -1:
					return;

				case 0:
					this.state = 1;
					parent._sombra.setVisible(parent.__c.False);
					parent._sombra.RemoveAllViews();
					parent.__c.Sleep(ba, this, 0);
					this.state = 13;
					return;
				case 13:
					this.state = 1;
					parent._sombra.LoadLayout("Form_mnu_mas", ba);
					parent._sombra.SetVisibleAnimated(ba, 1000, parent.__c.True);
					parent._listmas._sv.SetColorAndBorder(parent.xui.Color_Transparent, 0.0, parent.xui.Color_Transparent, 0.0);
					parent.progressBar._start(parent.mainPanel.getObject(), "");
					// downloadMenu is awaited. Its Map carries err, msj and dataResult.
					parent.__c.WaitFor("complete", ba, this, b4xpages._mainpage()._accesos.downloadMenu());
					this.state = 14;
					return;
				case 14:
					this.state = 1;
					_mpr = (Map) result[0];
					if (true) break;

				case 1:
					this.state = 4;
					if (BA.ObjectToBoolean(_mpr.Get("err"))) {
						this.state = 3;
					}
					if (true) break;

				case 3:
					this.state = 4;
					parent.progressBar._close();
					parent.__c.WaitFor("complete", ba, this, parent.messageHelper._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
					this.state = 15;
					return;
				case 15:
					this.state = 4;
					_msj_resul = (Integer) result[0];
					return;

				case 4:
					this.state = 5;
					parent._listmas._clear();
					_listper = new List();
					_listper = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _mpr.Get("dataResult"));
					if (true) break;

				case 5:
					this.state = 8;
					_mp2 = new Map();
					group16 = _listper;
					index16 = 0;
					groupLen16 = group16.getSize();
					this.state = 16;
					if (true) break;

				case 16:
					this.state = 8;
					if (index16 < groupLen16) {
						this.state = 7;
						_mp2 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group16.Get(index16));
					}
					if (true) break;

				case 7:
					this.state = 17;
					// The mark is added to the server's Map itself, before that Map becomes the
					// row's tag.
					_mp2.Put("TIPO_LIST", "SERVIDOR");
					parent._listmas._add(parent.createMenuItemView(_mp2, (int) parent._listmas._getbase().getWidth(), parent.__c.DipToCurrent(80)), 0);
					// Sleep(0) after each row lets the UI draw it before the next one is built.
					parent.__c.Sleep(ba, this, 0);
					this.state = 18;
					return;
				case 18:
					this.state = 17;
					if (true) break;

				case 17:
					this.state = 16;
					index16++;
					if (true) break;

				case 8:
					this.state = 9;
					parent.progressBar._close();
					if (true) break;

				case 9:
					this.state = 12;
					// The size check runs after the loop. An empty list closes the bar, shows the
					// alert, and still sets the title.
					if (_listper.getSize() == 0) {
						this.state = 11;
					}
					if (true) break;

				case 11:
					this.state = 12;
					parent.__c.WaitFor("complete", ba, this, parent.messageHelper._msgboxalert("No tienes accesos a estos m\u00f3dulos."));
					this.state = 19;
					return;
				case 19:
					this.state = 12;
					_msj_resul = (Integer) result[0];
					if (true) break;

				case 12:
					this.state = -1;
					b4xpages._settitle(parent, "Mas M\u00f3dulos");
					if (true) break;

				default:
					break;
			}
		}
	}
}
/**
 * Opens a route's options dialog. It fetches the route's info from the server by cod_ruta, adds
 * the row's nom and cod_ruta, shows the result as an HTML page, and tags the three option buttons
 * with that Map.
 */
public static class ResumableSub_itemsRutaBTN_Click extends BA.ResumableSub {
	public ResumableSub_itemsRutaBTN_Click(pgmenu parent) {
		this.parent = parent;
	}
	pgmenu parent;
	clsbotones _b = null;
	Map _m = null;
	Map _mpinfo = null;
	int _msj_resul = 0;
	Map _dataresult = null;
	B4XViewWrapper _p = null;
	int _result = 0;

	@Override
	public void resume(BA ba, Object[] result) throws Exception {
		while (true) {
			switch (state) {
				case -1:
					return;

				case 0:
					this.state = 1;
					_b = (clsbotones) parent.__c.Sender(ba);
					_m = new Map();
					_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _b.getTag());
					// The main page's bar is used directly here. It is the same field _initialize
					// copied into progressBar.
					b4xpages._mainpage()._progressbar._start(parent.mainPanel.getObject(), "");
					parent.__c.WaitFor("complete", ba, this, b4xpages._mainpage()._rutas._getinforuta(BA.ObjectToString(_m.Get("cod_ruta"))));
					this.state = 5;
					return;
				case 5:
					this.state = 1;
					_mpinfo = (Map) result[0];
					b4xpages._mainpage()._progressbar._close();
					if (true) break;

				case 1:
					this.state = 4;
					// On err the message is shown and state 6 returns without opening the dialog.
					if (BA.ObjectToBoolean(_mpinfo.Get("err"))) {
						this.state = 3;
					}
					if (true) break;

				case 3:
					this.state = 4;
					parent.__c.WaitFor("complete", ba, this, parent.messageHelper._msgboxerror(BA.ObjectToString(_mpinfo.Get("msj"))));
					this.state = 6;
					return;
				case 6:
					this.state = 4;
					_msj_resul = (Integer) result[0];
					return;

				case 4:
					this.state = -1;
					_dataresult = new Map();
					_dataresult = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _mpinfo.Get("dataResult"));
					// nom and cod_ruta are copied from the row's Map, so _buildhtml has a title
					// and the option handlers have the route code.
					_dataresult.Put("nom", _m.Get("nom"));
					_dataresult.Put("cod_ruta", _m.Get("cod_ruta"));
					parent.dialogRutas._initialize(ba, parent.mainPanel);
					parent.dialogRutas._cornerradius = 0;
					parent.dialogRutas._borderwidth = 0;
					_p = new B4XViewWrapper();
					_p = parent.xui.CreatePanel(ba, "");
					_p.SetLayoutAnimated(0, 0.0, 0.0, parent.mainPanel.getWidth() / 2.0, parent.mainPanel.getHeight() / 100.0 * 60.0);
					_p.LoadLayout("Form_mnu_rutas_opciones", ba);
					parent._oprutas1.setTag(_dataresult.getObject());
					parent._oprutas2.setTag(_dataresult.getObject());
					parent._oprutas3.setTag(_dataresult.getObject());
					parent._inforuta.LoadHtml(parent._buildhtml(_dataresult));
					// This dialog gets a button labelled "Ok", while the other custom dialogs in
					// this class pass only empty labels.
					parent.__c.WaitFor("complete", ba, this, parent.dialogRutas._showcustom(_p, "", "", "Ok"));
					this.state = 7;
					return;
				case 7:
					this.state = -1;
					_result = (Integer) result[0];
					if (true) break;

				default:
					break;
			}
		}
	}
}
/**
 * Handles a click on a toggle row in the route permissions list. It passes the row Map and the
 * clicked view to _updatepermiso and waits for its Boolean.
 */
public static class ResumableSub_opPer_Click extends BA.ResumableSub {
	public ResumableSub_opPer_Click(pgmenu parent) {
		this.parent = parent;
	}
	pgmenu parent;
	B4XViewWrapper _b = null;
	Map _m = null;
	boolean _ok = false;

	@Override
	public void resume(BA ba, Object[] result) throws Exception {
		while (true) {
			switch (state) {
				case -1:
					return;

				case 0:
					this.state = -1;
					_b = new B4XViewWrapper();
					_b = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), parent.__c.Sender(ba));
					_m = new Map();
					_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _b.getTag());
					// _b.getObject() is the raw view, which UpdatePermiso wraps again as a
					// B4XViewWrapper for non-text rows.
					parent.__c.WaitFor("complete", ba, this, parent._updatepermiso(_m, _b.getObject()));
					this.state = 1;
					return;
				case 1:
					this.state = -1;
					_ok = (Boolean) result[0];
					if (true) break;

				default:
					break;
			}
		}
	}
}

    /**
     * Opens the permissions list for the route whose Map is on _oprutas1's tag. It closes the
     * options dialog, shows the empty list dialog at once, then fills it from the server's decoded
     * permission list.
     */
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
parent.dialogRutasPermisos._cornerradius = 0;
parent.dialogRutasPermisos._borderwidth = 0;
_p = new B4XViewWrapper();
_p = B4XViewWrapper.XUI.CreatePanel(ba, "");
// For example, an 800-pixel-high main panel gives a 760-pixel-high dialog panel (95%).
_p.SetLayoutAnimated(0, 0.0, 0.0, parent.mainPanel.getWidth() / 2.0, parent.mainPanel.getHeight() / 100.0 * 95.0);
_p.LoadLayout("Form_mnu_rutas_per", ba);
// Transparent background and border
parent._listperm._sv.SetColorAndBorder(0, 0.0, 0, 0.0);
parent._lbpernomruta.setText("PERMISOS | "+parent.__c.SmartStringFormatter("", _dataresult.Get((Object)("nom"))));
// Shown before the request, so the progress message appears over _pnlcontenper inside the dialog
// while the permissions load.
parent.dialogRutasPermisos._showcustom(_p, "", "", "");
b4xpages._mainpage()._progressbar._start(parent._pnlcontenper.getObject(),"Cargando permisos, espere...");
parent.__c.WaitFor("complete", ba, this, b4xpages._mainpage()._rutas._getpermisos(BA.ObjectToString(_dataresult.Get((Object)("cod_ruta")))));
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
b4xpages._mainpage()._progressbar._close();
parent.__c.WaitFor("complete", ba, this, parent.messageHelper._msgboxerror(BA.ObjectToString(_mpr.Get((Object)("msj")))));
this.state = 10;
return;
case 10:
this.state = 4;
_msj_resul = (Integer) result[0];
// After an error the dialog just opened is closed again and the sub ends.
parent.dialogRutasPermisos._close((int) (0));
return;

case 4:
this.state = 5;
parent._listperm._clear();
_listper = new List();
// dataResult is a string that _decodelist turns into a List of permission Maps.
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
// Every row carries the route's Map under DATA_RUTA, so UpdatePermiso can take its cod_ruta when a
// change applies to this route only.
_mpper.Put((Object)("DATA_RUTA"),(Object)(_dataresult.getObject()));
parent._listperm._add(parent.createPermissionItemView(_mpper,(int) (parent._listperm._getbase().getWidth()),parent.__c.DipToCurrent((int) (80))),(int) (0));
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
b4xpages._mainpage()._progressbar._close();
if (true) break;

            }
        }
        }
    }
/**
 * Lists the modules assigned to a user. It closes the options dialog, opens
 * _dialogusuariospermisos with Form_mnu_usuarios_per, and fills _listpermuser from
 * _obtenermodulos.
 */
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
parent._dialogusuariospermisos._initialize(ba,parent.mainPanel);
parent._dialogusuariospermisos._cornerradius = 0;
parent._dialogusuariospermisos._borderwidth = 0;
_p = new B4XViewWrapper();
_p = B4XViewWrapper.XUI.CreatePanel(ba, "");
_p.SetLayoutAnimated(0, 0.0, 0.0, parent.mainPanel.getWidth() / 2.0, parent.mainPanel.getHeight() / 100.0 * 95.0);
_p.LoadLayout("Form_mnu_usuarios_per", ba);
// Transparent background and border
parent._listpermuser._sv.SetColorAndBorder(0, 0.0, 0, 0.0);
parent._lbpernomuser.setText(BA.ObjectToString(_datauser.Get((Object)("correo"))));
parent._dialogusuariospermisos._showcustom(_p, "", "", "");
b4xpages._mainpage()._progressbar._start(parent._pnlcontenper.getObject(),"Cargando permisos, espere...");
// Requested by the user's cod_user. The reply's dataResult is a string that is decoded below.
parent.__c.WaitFor("complete", ba, this, parent.currentUser._obtenermodulos(BA.ObjectToString(_datauser.Get((Object)("cod_user")))));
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
b4xpages._mainpage()._progressbar._close();
parent.__c.WaitFor("complete", ba, this, parent.messageHelper._msgboxerror(BA.ObjectToString(_mpr.Get((Object)("msj")))));
this.state = 10;
return;
case 10:
this.state = 4;
_msj_resul = (Integer) result[0];
parent._dialogusuariospermisos._close((int) (0));
return;

case 4:
this.state = 5;
parent._listpermuser._clear();
_listper = new List();
_listper = parent.base64Codec._decodelist(BA.ObjectToString(_mpr.Get((Object)("dataResult"))),true);
// Rows are numbered from 1 in list order, so three modules get orden 1, 2 and 3.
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
// ASIG_MOD sends a click on this row to _setearpermiso, and DATA_USER gives that sub the user's
// cod_user.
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
b4xpages._mainpage()._progressbar._close();
if (true) break;

            }
        }
        }
    }

/**
 * Either opens the password form for the user or, when btnUser_Click relabelled the button for an
 * inactive user, resends the activation email.
 */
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
_datauser = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) parent._opuser0.getTag());
if (true) break;

case 1:
//Offers the password change, otherwise resends the activation mail
this.state = 10;
// Any label other than "Cambiar clave" (in any letter case) takes the resend path.
if ((parent._opuser1.getText().toUpperCase().equals("CAMBIAR CLAVE"))) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 10;
parent.dialog._close((int) (0));
parent._dialogusuariospermisos._initialize(ba,parent.mainPanel);
parent._dialogusuariospermisos._cornerradius = 0;
parent._dialogusuariospermisos._borderwidth = 0;
_pnldata = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnldata = parent.xui.CreatePanel(ba,"");
_pnldata.SetLayoutAnimated((int) (0),0,0,parent.mainPanel.getWidth()/(double)2,parent.mainPanel.getHeight()/(double)100*95);
_pnldata.LoadLayout("Form_mnu_usuarios_pass",ba);
parent._lbpernomuser.setText(BA.ObjectToString(_datauser.Get((Object)("correo"))));
// The user's Map goes on the change button as its tag for btnCambiaPass_Click.
parent._btncambiapass.setTag((_datauser.getObject()));
parent._dialogusuariospermisos._showcustom(_pnldata,"","","");
 if (true) break;

case 5:
this.state = 6;
// The notice is awaited before the request is sent.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent.messageHelper._msgboxalert("Se enviara un mensaje al correo("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_datauser.Get((Object)("correo"))))+"), revisa la bandeja de spam")));
this.state = 11;
return;
case 11:
this.state = 6;
_btn_result = (Integer) result[0];
;
parent.progressBar._start((Object)(parent.mainPanel.getObject()),"");
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent.currentUser._reenviamensaje(BA.ObjectToString(_datauser.Get((Object)("correo"))))));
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
parent.progressBar._close();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent.messageHelper._msgboxerror(BA.ObjectToString(_dict.Get((Object)("msj"))))));
this.state = 13;
return;
case 13:
this.state = 9;
_btn_result = (Integer) result[0];
;
// After an error the sub stops here, skipping the success notice.
if (true) return;
 if (true) break;

case 9:
this.state = 10;
parent.progressBar._close();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent.messageHelper._msgboxinfo("El mensaje de activación fue enviado, por favor revisa la bandeja de spam.")));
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
/**
 * Lists the routes assigned to a user, like opUser0_Click, but from _obtenerrutas and with rows
 * marked ASIG_RUTAS and not numbered.
 */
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
parent.dialog._close((int) (0));
_datauser = new anywheresoftware.b4a.objects.collections.Map();
_datauser = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) parent._opuser0.getTag());
parent._dialogusuariospermisos._initialize(ba,parent.mainPanel);
parent._dialogusuariospermisos._cornerradius = 0;
parent._dialogusuariospermisos._borderwidth = 0;
_pnldata = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnldata = parent.xui.CreatePanel(ba,"");
_pnldata.SetLayoutAnimated((int) (0),0,0,parent.mainPanel.getWidth()/(double)2,parent.mainPanel.getHeight()/(double)100*95);
_pnldata.LoadLayout("Form_mnu_usuarios_per",ba);
parent._listpermuser._sv.SetColorAndBorder(parent.xui.Color_Transparent,(double) (0),parent.xui.Color_Transparent,(double) (0));
parent._lbpernomuser.setText(BA.ObjectToString(_datauser.Get((Object)("correo"))));
parent._dialogusuariospermisos._showcustom(_pnldata,"","","");
b4xpages._mainpage()._progressbar._start((Object)(parent._pnlcontenper.getObject()),"Cargando permisos, espere...");
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent.currentUser._obtenerrutas(BA.ObjectToString(_datauser.Get((Object)("cod_user"))))));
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
b4xpages._mainpage()._progressbar._close();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent.messageHelper._msgboxerror(BA.ObjectToString(_dict.Get((Object)("msj"))))));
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
// Decoded as in opUser0_Click. Each entry is a route Map that gives the row its nom and STATE and
// gives SetearRutas its cod_ruta.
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
parent._listpermuser._add(parent._createuserpermissionitemview(_datapermiso,(int) (parent._listpermuser._getbase().getWidth()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))),(int) (0));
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
b4xpages._mainpage()._progressbar._close();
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
/**
 * Deletes a user after confirmation and reloads the users tab on success.
 */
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
_datauser = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) parent._opuser0.getTag());
// The positive button is "Eliminar" and the negative one "No". Any response other than positive
// returns in state 3 with nothing sent.
_res = parent.xui.Msgbox2Async(ba,"El usuario será eliminado, perderá el acceso a Duke.","Confirmar","Eliminar","","No",(Image)(anywheresoftware.b4a.keywords.Common.Null));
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
if (anywheresoftware.b4a.keywords.Common.Not(_result==parent.xui.DialogResponse_Positive)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) return;
 if (true) break;

case 4:
this.state = 5;
parent.progressBar._start((Object)(parent.mainPanel.getObject()),"");
// The whole user Map is passed to _deluser.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent.currentUser._deluser(_datauser)));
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
parent.progressBar._close();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent.messageHelper._msgboxerror(BA.ObjectToString(_dict.Get((Object)("msj"))))));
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
parent.progressBar._close();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent.messageHelper._msgboxinfo("El usuario fue eliminado.")));
this.state = 12;
return;
case 12:
this.state = -1;
_btn_result = (Integer) result[0];
;
// Reselecting tab 4 rebuilds the user list without the deleted user.
parent._footermenu.selectTab((int) (4),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;
            }
        }
    }
}

	/**
	 * Clears and rebuilds _listrutas from the local routes, optionally downloading them from the
	 * server first. Each row's dato is formatted according to the current battle field.
	 */
	public static class ResumableSub_RefreshRutas extends BA.ResumableSub {
		public ResumableSub_RefreshRutas(b4x.duke.pgmenu parent,boolean _delserv) {
			this.parent = parent;
			this._delserv = _delserv;
		}
		b4x.duke.pgmenu parent;
		boolean _delserv;
		anywheresoftware.b4a.objects.collections.Map _mpr = null;
		int _msj_resul = 0;
		boolean _okpg = false;
		String _bta = "";
		anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
		int _i = 0;
		anywheresoftware.b4a.objects.collections.Map _m = null;

		@Override
		public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        return;

					case 0:
						this.state = 1;
						parent._listrutas._clear();
						if (true) break;

					case 1:
						this.state = 8;
						// _delserv false skips the download and goes straight to listing.
						if (_delserv) { 
							this.state = 3;
						};
						if (true) break;

					case 3:
						this.state = 4;
						parent.pages._mainpage()._progressbar._start(parent.mainPanel.getObject(),"");
						parent.__c.WaitFor("complete", ba, this, (Object)(parent.pages._mainpage()._rutas._downloadrutas()));
						this.state = 19;
						return;
					case 19:
						this.state = 4;
						_mpr = (anywheresoftware.b4a.objects.collections.Map) result[0];
						parent.pages._mainpage()._progressbar._close();
						if (true) break;

					case 4:
						this.state = 7;
						if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
							this.state = 6;
						};
						if (true) break;

					case 6:
						this.state = 7;
						parent.__c.WaitFor("complete", ba, this, (Object)(parent.messageHelper._msgboxerror(BA.ObjectToString(_mpr.Get((Object)("msj"))))));
						this.state = 20;
						return;
					case 20:
						this.state = 7;
						_msj_resul = (Integer) result[0];
						// an error stops the refresh once the message is closed
						if (true) return;
						if (true) break;

					case 7:
						this.state = 8;
						if (true) break;

					case 8:
						this.state = 9;
						// The battle page is awaited so _getbatallacampo returns the field that
						// decides how the rows are formatted.
						parent.__c.WaitFor("complete", ba, this, (Object)(parent.pages._mainpage()._startbatallarutas()));
						this.state = 21;
						return;
					case 21:
						this.state = 9;
						_okpg = (Boolean) result[0];
						_bta = parent.pages._mainpage()._pgbatallarutas._getbatallacampo();
						_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
						_rs = parent.pages._mainpage()._rutas._listrutas();
						_i = (int) (0);
						if (true) break;

					case 9:
						//Do While
						this.state = 18;
						// The while loop advances the cursor by one row only: its break leaves it
						// at once with state 11, and state 17 sends control back here for the next
						// row. When NextRow returns false the state stays 18, which closes the
						// cursor.
						while (_rs.NextRow()) {
							this.state = 11;
							if (true) break;
						}
						if (true) break;

					case 11:
						this.state = 12;
						_m = new anywheresoftware.b4a.objects.collections.Map();
						_m.Initialize();
						_m.Put((Object)("index"),(Object)(_i));
						_m.Put((Object)("nom"),(Object)(_rs.GetString("nom")));
						if (true) break;

					case 12:
						//Select
						this.state = 17;
						// NO BATALLAR and ABONOS show the raw batalla value after "# ", so a value
						// of 12 shows "# 12". Any other field shows it after "$ " as a number with
						// no decimals, and then the column must hold text that parses as a number,
						// or parseDouble throws.
						switch (BA.switchObjectToInt((Object)(_bta),(Object)("NO BATALLAR"),(Object)("ABONOS"))) {
							case 0: 
							case 1: 
								this.state = 14;
								break;
							default: 
								this.state = 16;
								break;
						}
						if (true) break;

					case 14:
						this.state = 17;
						_m.Put((Object)("dato"),(Object)("# " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_rs.GetString("batalla"))));
						if (true) break;
					case 16:
						this.state = 17;
						_m.Put((Object)("dato"),(Object)("$ " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(_rs.GetString("batalla")),(int) (0),(int) (0)))));
						if (true) break;

					case 17:
						this.state = 9;
						_m.Put((Object)("cod_ruta"),(Object)(_rs.GetString("cod_ruta")));
						// _i counts rows from 0 and is stored as index. Routes are added in the
						// order the local query returns them.
						parent._listrutas._add(parent.createRutaItem(_m,(int) (parent._listrutas._getbase().getWidth()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))),(Object)(0));
						_i = (int) (_i+1);
						if (true) break;

					case 18:
						this.state = -1;
						_rs.Close();
						if (true) break;

			}
		}
	}
	}
/**
 * Toggles one module for a user from a row of _listpermuser. It shows the row's indicator while
 * _asingmodulos runs, then stores and draws the new STATE.
 */
public static class ResumableSub_SetearPermiso extends BA.ResumableSub {
	public ResumableSub_SetearPermiso(b4x.duke.pgmenu parent,anywheresoftware.b4a.objects.collections.Map _data,anywheresoftware.b4a.objects.B4XViewWrapper _target) {
		this.parent = parent;
		this._data = _data;
		this._target = _target;
	}
	b4x.duke.pgmenu parent;
	anywheresoftware.b4a.objects.collections.Map _data;
	anywheresoftware.b4a.objects.B4XViewWrapper _target;
	b4xloadingindicator _xpgbperuser = null;
	int _asing = 0;
	String _xcod_user = "";
	anywheresoftware.b4a.objects.collections.Map _paramet = null;
	anywheresoftware.b4a.objects.collections.Map _mpr = null;
	int _msj_resul = 0;

	@Override
	public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
                    return;

				case 0:
					this.state = 1;
					_xpgbperuser = (b4xloadingindicator) _data.Get((Object)("pgbPerUser"));
					_xpgbperuser._mbase.setVisible(anywheresoftware.b4a.keywords.Common.True);
					// The clicked glyph is hidden while the request runs and shown again once the
					// answer arrives.
					_target.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_asing = (int) (0);
					if (true) break;

				case 1:
					// the new value is the opposite of the current STATE
					this.state = 6;
					// For example, STATE 1 sends asing 0 and STATE 0 sends asing 1. Any other
					// value also sends 1.
					if ((int) (BA.ObjectToNumber(_data.Get((Object)("STATE"))))==1) { 
						this.state = 3;
					}else {
						this.state = 5;
					}if (true) break;

				case 3:
					this.state = 6;
					_asing = (int) (0);
					if (true) break;

				case 5:
					this.state = 6;
					_asing = (int) (1);
					if (true) break;

				case 6:
					this.state = 7;
					// cod_user comes from the DATA_USER Map added by opUser0_Click, and cod_mnu
					// from the row itself.
					_xcod_user = BA.ObjectToString(((anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_data.Get((Object)("DATA_USER")))))).Get((Object)("cod_user")));
					_paramet = new anywheresoftware.b4a.objects.collections.Map();
					_paramet.Initialize();
					_paramet.Put((Object)("cod_user"),(Object)(_xcod_user));
					_paramet.Put((Object)("cod_mnu"),_data.Get((Object)("cod_mnu")));
					_paramet.Put((Object)("asing"),(Object)(_asing));
					parent.__c.WaitFor("complete", ba, this, (Object)(parent.currentUser._asingmodulos(_paramet)));
					this.state = 17;
					return;
				case 17:
					this.state = 7;
					_mpr = (anywheresoftware.b4a.objects.collections.Map) result[0];
					// The indicator and glyph are restored before the error check, so they come
					// back in both outcomes.
					_xpgbperuser._mbase.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_target.setVisible(anywheresoftware.b4a.keywords.Common.True);
					if (true) break;

				case 7:
					this.state = 10;
					if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
						this.state = 9;
					};
					if (true) break;

				case 9:
					this.state = 10;
					parent.__c.WaitFor("complete", ba, this, (Object)(parent.messageHelper._msgboxerror(BA.ObjectToString(_mpr.Get((Object)("msj"))))));
					this.state = 18;
					return;
				case 18:
					this.state = 10;
					_msj_resul = (Integer) result[0];
					// On error the sub ends here and STATE keeps its old value.
					if (true) return;
					if (true) break;

				case 10:
					this.state = 11;
					// The Map's STATE now holds the value sent, and the view is re-tagged with it,
					// so the next click sends the opposite value.
					_data.Remove((Object)("STATE"));
					_data.Put((Object)("STATE"),(Object)(_asing));
					_target.setTag((Object)(_data.getObject()));
					if (true) break;

				case 11:
					this.state = 16;
					if (_asing==1) { 
						this.state = 13;
					}else {
						this.state = 15;
					}if (true) break;

				case 13:
					this.state = 16;
					_target.setText(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf046))));
					_target.setTextColor(parent.pages._mainpage()._vari._getaccentcolor());
					if (true) break;

				case 15:
					this.state = 16;
					_target.setText(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf096))));
					_target.setTextColor(parent.xui.Color_Red);
					if (true) break;

				case 16:
					this.state = -1;
					if (true) break;

			}
		}
	}
}
/**
 * Same steps as SetearPermiso for a route row, sending cod_ruta through _asingrutas.
 */
public static class ResumableSub_SetearRutas extends BA.ResumableSub {
	public ResumableSub_SetearRutas(b4x.duke.pgmenu parent,anywheresoftware.b4a.objects.collections.Map _data,anywheresoftware.b4a.objects.B4XViewWrapper _target) {
		this.parent = parent;
		this._data = _data;
		this._target = _target;
	}
	b4x.duke.pgmenu parent;
	anywheresoftware.b4a.objects.collections.Map _data;
	anywheresoftware.b4a.objects.B4XViewWrapper _target;
	b4xloadingindicator _xpgbperuser = null;
	int _asing = 0;
	String _xcod_user = "";
	anywheresoftware.b4a.objects.collections.Map _paramet = null;
	anywheresoftware.b4a.objects.collections.Map _mpr = null;
	int _msj_resul = 0;

	@Override
	public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
                    return;

				case 0:
					this.state = 1;
					_xpgbperuser = (b4xloadingindicator) (_data.Get((Object)("pgbPerUser")));
					_xpgbperuser._mbase.setVisible(anywheresoftware.b4a.keywords.Common.True);
					_target.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_asing = (int) (0);
					if (true) break;

				case 1:
					// the new value is the opposite of the current STATE
					this.state = 6;
					if ((int) (BA.ObjectToNumber(_data.Get((Object)("STATE"))))==1) { 
						this.state = 3;
					}else {
						this.state = 5;
					}if (true) break;

				case 3:
					this.state = 6;
					_asing = (int) (0);
					if (true) break;

				case 5:
					this.state = 6;
					_asing = (int) (1);
					if (true) break;

				case 6:
					this.state = 7;
					_xcod_user = BA.ObjectToString(((anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_data.Get((Object)("DATA_USER")))))).Get((Object)("cod_user")));
					_paramet = new anywheresoftware.b4a.objects.collections.Map();
					_paramet.Initialize();
					_paramet.Put((Object)("cod_user"),(Object)(_xcod_user));
					// cod_ruta comes from the route Map listed by opUser2_Click.
					_paramet.Put((Object)("cod_ruta"),_data.Get((Object)("cod_ruta")));
					_paramet.Put((Object)("asing"),(Object)(_asing));
					parent.__c.WaitFor("complete", ba, this, (Object)(parent.currentUser._asingrutas(_paramet)));
					this.state = 17;
					return;
				case 17:
					this.state = 7;
					_mpr = (anywheresoftware.b4a.objects.collections.Map) result[0];
					_xpgbperuser._mbase.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_target.setVisible(anywheresoftware.b4a.keywords.Common.True);
					if (true) break;

				case 7:
					this.state = 10;
					if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
						this.state = 9;
					};
					if (true) break;

				case 9:
					this.state = 10;
					parent.__c.WaitFor("complete", ba, this, (Object)(parent.messageHelper._msgboxerror(BA.ObjectToString(_mpr.Get((Object)("msj"))))));
					this.state = 18;
					return;
				case 18:
					this.state = 10;
					_msj_resul = (Integer) result[0];
					if (true) return;
					if (true) break;

				case 10:
					this.state = 11;
					_data.Remove((Object)("STATE"));
					_data.Put((Object)("STATE"),(Object)(_asing));
					_target.setTag((Object)(_data.getObject()));
					if (true) break;

				case 11:
					this.state = 16;
					if (_asing==1) { 
						this.state = 13;
					}else {
						this.state = 15;
					}if (true) break;

				case 13:
					this.state = 16;
					// The redraw follows the value sent: 1 is checked in the accent color and 0
					// unchecked in red.
					_target.setText(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf046))));
					_target.setTextColor(parent.pages._mainpage()._vari._getaccentcolor());
					if (true) break;

				case 15:
					this.state = 16;
					_target.setText(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf096))));
					_target.setTextColor(parent.xui.Color_Red);
					if (true) break;

				case 16:
					this.state = -1;
					if (true) break;

			}
		}
	}
}
/**
 * Filters the route list as the search text changes. Empty text lists every local route through
 * _refreshrutas(false). Otherwise _searchrutas supplies the matching rows, formatted as in
 * RefreshRutas.
 */
public static class ResumableSub_txBuscaRutas_TextChanged extends BA.ResumableSub {
	public ResumableSub_txBuscaRutas_TextChanged(b4x.duke.pgmenu parent,String _old,String _new) {
		this.parent = parent;
		this._old = _old;
		this._new = _new;
	}
	b4x.duke.pgmenu parent;
	String _old;
	String _new;
	boolean _okpg = false;
	String _bta = "";
	anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
	int _i = 0;
	anywheresoftware.b4a.objects.collections.Map _m = null;

	@Override
	public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
                    return;

				case 0:
					this.state = 1;
					// The list is cleared before both paths, and _refreshrutas clears it again.
					parent._listrutas._clear();
					if (true) break;

				case 1:
					this.state = 4;
					if (parent._txbuscarutas._gettext().trim().length()==0) { 
						this.state = 3;
					};
					if (true) break;

				case 3:
					// empty search text: show the full list instead
					this.state = 4;
					parent._refreshrutas(anywheresoftware.b4a.keywords.Common.False);
					if (true) return;
					if (true) break;

				case 4:
					this.state = 5;
					parent.__c.WaitFor("complete", ba, this, (Object)(parent.pages._mainpage()._startbatallarutas()));
					this.state = 15;
					return;
				case 15:
					this.state = 5;
					_okpg = (Boolean) result[0];
					_bta = parent.pages._mainpage()._pgbatallarutas._getbatallacampo();
					_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
					// The untrimmed text is passed to the search, while the emptiness test above
					// uses the trimmed text.
					_rs = parent.pages._mainpage()._rutas._searchrutas(parent._txbuscarutas._gettext());
					_i = (int) (0);
					if (true) break;

				case 5:
					//Do While
					this.state = 14;
					// One row per pass, as in RefreshRutas. A found row leads to state 7, and
					// state 13 returns here. When no rows are left, state 14 closes the cursor.
					while (_rs.NextRow()) {
						this.state = 7;
						if (true) break;
					}
					if (true) break;

				case 7:
					this.state = 8;
					_m = new anywheresoftware.b4a.objects.collections.Map();
					_m.Initialize();
					_m.Put((Object)("index"),(Object)(_i));
					_m.Put((Object)("nom"),(Object)(_rs.GetString("nom")));
					if (true) break;

				case 8:
					//Select
					this.state = 13;
					// For example, with another field selected, a batalla of "2500" shows "$ "
					// followed by the number with no decimals.
					switch (BA.switchObjectToInt((Object)(_bta),(Object)("NO BATALLAR"),(Object)("ABONOS"))) {
						case 0: 
						case 1: 
							this.state = 10;
							break;
						default: 
							this.state = 12;
							break;
					}
					if (true) break;

				case 10:
					this.state = 13;
					_m.Put((Object)("dato"),(Object)("# " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_rs.GetString("batalla"))));
					if (true) break;
				case 12:
					this.state = 13;
					_m.Put((Object)("dato"),(Object)("$ " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(_rs.GetString("batalla")),(int) (0),(int) (0)))));
					if (true) break;

				case 13:
					this.state = 5;
					_m.Put((Object)("cod_ruta"),(Object)(_rs.GetString("cod_ruta")));
					parent._listrutas._add(parent.createRutaItem(_m,(int) (parent._listrutas._getbase().getWidth()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))),(Object)(0));
					_i = (int) (_i+1);
					if (true) break;

				case 14:
					this.state = -1;
					_rs.Close();
					if (true) break;

			}
		}
	}
}

    /**
     * Checks the number typed into a type 2 permission row and, when it differs from the current
     * STATE, sends it through _updatepermiso.
     */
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
                        // The row Map is the text field's _tag, set by createPermissionItemView.
                        _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _t._tag);
                        continue;
                    case 1:
                        state = 4;
                        // IsNumber is applied to the trimmed text. A non-number shows an alert,
                        // and state 9 clears the field, refocuses it and ends.
                        if (Common.Not(Common.IsNumber(_t._gettext().trim()))) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        Common.WaitFor("complete", ba, this,
                                parent.messageHelper._msgboxalert("El valor tiene que ser un n\u00famero"));
                        state = 9;
                        return;
                    case 4:
                        state = 5;
                        // The parsed double is truncated to int, so "12.7" becomes 12 both here
                        // and in UpdatePermiso, which parses the text the same way.
                        _n = (int) Double.parseDouble(_t._gettext().trim());
                        continue;
                    case 5:
                        state = 8;
                        // For example, with STATE 5, typing 5 shows the alert and ends, while
                        // typing 6 goes on to the update.
                        if (_n == (int) BA.ObjectToNumber(_m.Get("STATE"))) {
                            state = 7;
                        }
                        continue;
                    case 7:
                        state = 8;
                        Common.WaitFor("complete", ba, this,
                                parent.messageHelper._msgboxalert("La ruta ya tiene este valor aplicado."));
                        state = 10;
                        return;
                    case 8:
                        state = -1;
                        // Not awaited: the update runs on its own, and this sub ends at state -1.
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

    /**
     * Sends one permission change for a route, or for every local route when _perall is checked.
     * On success it updates the row's STATE, tag and glyph. It returns true on success or when the
     * user declines the all-routes prompt, and false after a server error.
     */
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
                        // Returning through ReturnFromResumableSub completes the wrapper that
                        // _updatepermiso handed out, so a caller waiting on it resumes.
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
                        // The all-routes change needs confirmation. State 58 stores the response
                        // and moves to state 4.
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
                        // Declining ends with true and no request, leaving the row unchanged.
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 7:
                        state = 8;
                        continue;
                    case 8:
                        state = 9;
                        // createPermissionItemView put pgbPer into this Map.
                        _xpgbper = (b4xloadingindicator) _m.Get("pgbPer");
                        _xpgbper._mbase.setVisible(true);
                        continue;
                    case 9:
                        state = 14;
                        // For type 2, _control is the b4xfloattextfield passed by
                        // txPer_EnterPressed. Otherwise it is the glyph view passed by
                        // opPer_Click, which is wrapped as a B4XViewWrapper.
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
                        // States 18 and 20 loop over the local routes, collecting every cod_ruta
                        // into _lcod_rutas.
                        _rs = b4xpages._mainpage()._rutas._listrutas();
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
                        // In the single-route case, the code comes from the DATA_RUTA Map added in
                        // opRutas1_Click.
                        _lcod_rutas.Add(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _m.Get("DATA_RUTA"))).Get("cod_ruta"));
                        continue;
                    case 24:
                        state = 25;
                        // The list of codes is encoded as one string, and colp carries the row's
                        // col value.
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
                        // Type 2 sends the field's number truncated to int, so "7.9" sends 7. Text
                        // that does not parse throws here; txPer_EnterPressed checks IsNumber
                        // before it calls this.
                        _new_valor = (int) Double.parseDouble(_ctrl1._gettext().trim());
                        continue;
                    case 29:
                        state = 30;
                        continue;
                    case 30:
                        // Toggle the permission
                        state = 35;
                        // Toggle rows send 1 when STATE is 0 and 0 for any other STATE.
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
                        // _updateper is awaited, and state 59 stores the answer and hides the row
                        // indicator.
                        Common.WaitFor("complete", ba, this,
                                b4xpages._mainpage()._rutas._updateper(_paramet));
                        state = 59;
                        return;
                    case 37:
                        state = 42;
                        // The control is shown again before the error check, so it comes back in
                        // both outcomes.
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
                        // After the error box, state 60 returns false and STATE keeps its old
                        // value.
                        Common.WaitFor("complete", ba, this,
                                parent.messageHelper._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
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
                        // For type 2 rows, the text field's base view gets the updated Map as its
                        // tag.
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
                        // 61510 and 61590 equal 0xf046 and 0xf096, the checked and unchecked codes
                        // that createPermissionItemView uses.
                        _ctrl2.setText(BA.ObjectToString(Common.Chr(61510)));
                        _ctrl2.setTextColor(b4xpages._mainpage()._vari._getaccentcolor());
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

    /**
     * Shows the administrator notice when the Admin option becomes checked. Unchecking it shows
     * nothing.
     */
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
                                parent.messageHelper._msgboxinfo("Este usuario tendr\u00e1 acceso a todo el sistema Duke, ignorar\u00e1 permisos y asignaciones de rutas."));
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

    /**
     * Shows the basic-user notice when Básico becomes checked. The modules and routes it says must
     * be granted are the ones opUser0 and opUser2 list for the user.
     */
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
                                parent.messageHelper._msgboxinfo("Este usuario no tendr\u00e1 acceso a todo el sistema de duke:\n\n-Debes otorgarle permisos para acceder a los m\u00f3dulos importantes.\n\n-Debes asignarle las rutas a las que podr\u00e1 acceder"));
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
