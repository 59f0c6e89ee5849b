/*
 * Runs the application's first window: a page with a five-tab footer whose tabs load login,
 * registration, password recovery, server and conditions forms into one shared panel, and whose
 * buttons run the matching network calls. Each click handler is a numbered state machine that
 * shows a progress bar, waits on a call to the access, API or message-box helpers, and branches on
 * the "err" key of the map it gets back. A successful login builds and shows the menu page, and a
 * stored session skips straight to that page when this one appears. A group of start methods
 * lazily initializes and registers the program's other pages under fixed names. _initialize runs
 * innerInitialize first so that _class_globals has allocated every field before the helpers are
 * initialized.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.WebViewWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.scene.image.Image;
import javafx.scene.text.Font;

/**
 * Page object handed to the pages manager. It owns a BA instance that links it to the runtime, and
 * implements SubDelegator so the runtime can route named calls through callSub.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static cache of the sub-name-to-method table. The first instance fills it by reflection and
     * later instances reuse it, so the class is scanned only once per process.
     */
    public static HashMap<String, Method> htSubs;

    /**
     * Creates this instance's BA only once; later calls keep the existing one. It then runs
     * _class_globals, which allocates every field, so it has to run before anything reads those
     * fields.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4x.duke", "b4x.duke.b4xmainpage", this);
            // Reflective method loading happens only for the first instance. Each instance's BA
            // then receives the same shared table from the static field.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // In shell mode _class_globals is looked up and invoked through reflection with a null
        // argument. Otherwise the runtime raises it as the "class_globals" event. Either path
        // leaves the fields newly allocated.
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", b4xmainpage.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public int _duke_version = 0;
    public int _duke_pack = 0;
    /**
     * Root view of the page, stored in _b4xpage_created. Every progress bar in this class is
     * started over it, so the handlers need the page to have been created first.
     */
    public B4XViewWrapper _pageview = null;
    public B4XViewWrapper.XUI _xui = null;
    public clsvari _vari = null;
    public b4ximageview _img_logo = null;
    public b4xfloattextfield _txcorreo = null;
    public b4xfloattextfield _txpass = null;
    public clsprogressbar _progressbar = null;
    public clsaccesos _accesos = null;
    public clsapi_php _api_duke = null;
    public clsrutas _rutas = null;
    public pgrsg_colum _rsg_colum = null;
    public pgrsg_caja _rsg_caja = null;
    public pgrsg_graficar _rsg_graficar = null;
    public pgactualizarsystem _pgactualizarsystem = null;
    public pgbatallarutas _pgbatallarutas = null;
    public pgcondi _pgcondi = null;
    public pgserv _pgserv = null;
    public pghelp _pghelp = null;
    public pgclt _pgclt = null;
    public pgmovidiario _pgmovimientodiario = null;
    public pgtienda _pgtienda = null;
    public pgtiendahistory _pgtiendahistory = null;
    public pgmigraduke _pgmigraduke = null;
    public pgbackup _pgbackup = null;
    public pgboleta _pgboleta = null;
    public pgnomduke _pgnomduke = null;
    public wobblemenu _footermenu = null;
    /**
     * Shared panel that each footer tab clears and refills with its own layout. The fields for
     * form views such as _txcorreo1, _txurl or _infocondi point at whichever loaded layout last
     * declared them.
     */
    public B4XViewWrapper _sombra = null;
    /**
     * Replaced in _initialize by a wrapper around logo.png from the assets folder. The login tab
     * copies it into _img_logo each time that form is loaded.
     */
    public B4XViewWrapper.B4XBitmapWrapper _logo_png = null;
    public b4xfloattextfield _txurl = null;
    public B4XViewWrapper _btn2 = null;
    public ButtonWrapper _btnreg1 = null;
    public WebViewWrapper _infocorreo = null;
    public b4xfloattextfield _txcorreo1 = null;
    public b4xfloattextfield _txcorreo2 = null;
    public b4xfloattextfield _txem = null;
    public WebViewWrapper _infocondi = null;
    public dateutils _dateutils = null;
    public cssutils _cssutils = null;
    public main _main = null;
    public base64 _base64utils = null;
    public fechas _fechas = null;
    public main_mnu_rsg _main_mnu_rsg = null;
    public b4xpages _pages = null;
    public b4xcollections _collections = null;
    public httputils2service _httpservice = null;
    public xuiviewsutils _viewsutils = null;
    /**
     * Menu page reused by _b4xpage_appear. The login routine replaces it with a freshly built page
     * after each successful login.
     */
    private pgmenu _pgmenu = null;

    /**
     * Called each time the page appears. When the access helper reports a saved session, the menu
     * page is shown at once and the login forms are skipped. Otherwise it does nothing.
     */
    public String _b4xpage_appear() throws Exception {
        // A stored session goes straight to the menu page
        if (_accesos.hasSavedSession()) {
            // The menu page is built and registered under "pgMenu" only when no instance is held
            // yet. Repeated appearances with a saved session then reuse the same page.
            if (_pgmenu == null) {
                _pgmenu = new pgmenu();
                _pgmenu._initialize(ba);
                _pages.AddPage("pgMenu", _pgmenu);
            }
            _pages.ShowPage("pgMenu");
            return "";
        }
        return "";
    }

    /**
     * Loads the base layout into the root view, lets the shared helper set up the window with its
     * title, then builds the footer menu and opens it on the login tab.
     */
    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        _pageview = _root1;
        _pageview.LoadLayout("Form_AIni", ba);
        _vari._setuppagewindow(this, "Accesos Duke");
        // All footer tabs share one FontAwesome font
        Object fontObject = _xui.CreateFontAwesome(24).getObject();
        // Tab ids 1 to 5 match the handlers _footermenu_tab1click to _footermenu_tab5click below,
        // which load the registration, recovery, login, server and conditions forms.
        _footermenu.addTab(1, "Registrarse", BA.ObjectToString(__c.Chr(0xf29d)),
                (JFX.FontWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.FontWrapper(), (Font) fontObject));
        _footermenu.addTab(2, "Recuperar Clave", BA.ObjectToString(__c.Chr(0xf084)),
                (JFX.FontWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.FontWrapper(), (Font) fontObject));
        _footermenu.addTab(3, "Ingresar", BA.ObjectToString(__c.Chr(0xf090)),
                (JFX.FontWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.FontWrapper(), (Font) fontObject));
        _footermenu.addTab(4, "Servidor", BA.ObjectToString(__c.Chr(0xf1c0)),
                (JFX.FontWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.FontWrapper(), (Font) fontObject));
        _footermenu.addTab(5, "Condiciones", BA.ObjectToString(__c.Chr(0xf0e3)),
                (JFX.FontWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.FontWrapper(), (Font) fontObject));
        // Tab 3 is the login form, so the page starts with the email and password fields, which
        // _txcorreo_enterpressed and _txpass_enterpressed rely on.
        _footermenu.selectTab(3, true);
        return "";
    }

    /**
     * Starts the login state machine. Its first resume runs until the first wait, then this method
     * returns while the login call is still pending.
     */
    public void _btn_acceso_click() throws Exception {
        ResumableSub_btn_acceso_Click rsub = new ResumableSub_btn_acceso_Click(this);
        rsub.resume(ba, null);
    }

    /**
     * Login flow. The state number records where to continue: each WaitFor sets a follow-up state
     * and returns, and the helper's "complete" result later resumes the routine with result[0]. A
     * return with no pending wait ends the routine.
     */
    public static class ResumableSub_btn_acceso_Click extends BA.ResumableSub {
        public ResumableSub_btn_acceso_Click(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;
        /**
         * Locals of the routine are kept in fields so they survive between resumes. _mpr is the
         * map returned by the login call and always has an "err" key read in state 1.
         */
        Map _mpr = null;
        int _msj_resul = 0;
        pgmenu _pg2 = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    // The email is trimmed but the password is sent exactly as typed, so leading
                    // or trailing spaces in the password reach the login call.
                    case 0:
                        this.state = 1;
                        parent._progressbar._start(parent._pageview.getObject(), "");
                        parent.__c.WaitFor("complete", ba, this,
                                parent._accesos.login(parent._txcorreo._gettext().trim(), parent._txpass._gettext()));
                        this.state = 13;
                        return;
                    case 1:
                        this.state = 12;
                        // An "err" of true leads to state 3, which shows the alert. Any other
                        // value falls through to state 12, the welcome path.
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            this.state = 3;
                        }
                        break;
                    // The progress bar is closed before the alert so the message box is not
                    // covered. The message text comes from the "msj" key of the login result.
                    case 3:
                        this.state = 4;
                        parent._progressbar._close();
                        parent.__c.WaitFor("complete", ba, this,
                                parent._vari._msgboxalert(BA.ObjectToString(_mpr.Get("msj"))));
                        this.state = 14;
                        return;
                    case 4:
                        this.state = 11;
                        // Both sides are lowercased before the comparison, so a server message
                        // that differs only in letter case from the outdated-system text still
                        // opens the update page.
                        if (BA.ObjectToString(_mpr.Get("msj")).toLowerCase()
                                .equals("Su sistema duke está desactualizado, por favor descarga la última versión.".toLowerCase())) {
                            this.state = 6;
                        }
                        break;
                    case 6:
                        this.state = 7;
                        break;
                    case 7:
                        this.state = 10;
                        // The update page is fetched through the pages manager's main page. It is
                        // initialized and registered under "ActualizarSystem" only the first time.
                        if (parent.__c.Not(parent._pages._mainpage()._pgactualizarsystem.IsInitialized())) {
                            this.state = 9;
                        }
                        break;
                    case 9:
                        this.state = 10;
                        parent._pages._mainpage()._pgactualizarsystem._initialize(ba);
                        parent._pages.AddPage("ActualizarSystem", parent._pages._mainpage()._pgactualizarsystem);
                        break;
                    case 10:
                        this.state = 11;
                        // dialogShown is cleared before each show, so that page treats every visit
                        // after a rejected login as new.
                        parent._pages._mainpage()._pgactualizarsystem.dialogShown = false;
                        parent._pages.ShowPage("ActualizarSystem");
                        break;
                    // On the error path the routine stops here: it returns without a pending wait,
                    // so the welcome message and the menu in states 12 and 15 are never reached.
                    case 11:
                        this.state = 12;
                        return;
                    // Success path. The bar is closed and a welcome box is awaited. The menu is
                    // only built once the user dismisses it, in state 15.
                    case 12:
                        this.state = -1;
                        parent._progressbar._close();
                        parent.__c.WaitFor("complete", ba, this, parent._vari._msgboxinfo("¡ Bienvenido(a) !"));
                        this.state = 15;
                        return;
                    // First resume after the login call. The result map is stored before state 1
                    // reads its "err" key.
                    case 13:
                        this.state = 1;
                        _mpr = (Map) result[0];
                        break;
                    case 14:
                        this.state = 4;
                        _msj_resul = (Integer) result[0];
                        break;
                    // A new menu page is built, registered under "pgMenu" and stored in _pgmenu,
                    // so a later _b4xpage_appear with a saved session shows this same instance.
                    case 15:
                        this.state = -1;
                        _msj_resul = (Integer) result[0];
                        _pg2 = new pgmenu();
                        _pg2._initialize(ba);
                        parent._pages.AddPage("pgMenu", _pg2);
                        parent._pgmenu = _pg2;
                        parent._pages.ShowPage("pgMenu");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Handler for the server form's check button. It validates the typed address, asks the API
     * helper to check it, and saves it only if the check succeeds.
     */
    public void _btn1_click() throws Exception {
        ResumableSub_btn1_Click rsub = new ResumableSub_btn1_Click(this);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_btn1_Click extends BA.ResumableSub {
        public ResumableSub_btn1_Click(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;
        int _msj_resul = 0;
        Map _mpr = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 4;
                        // Any address shorter than 4 characters after trimming is rejected before
                        // a network call. For example, "abc" has length 3 and goes to the alert in
                        // state 3.
                        if (parent._txurl._gettext().trim().length() < 4) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        parent.__c.WaitFor("complete", ba, this,
                                parent._vari._msgboxalert("Esta es una configuración importante.\n\nUse aquí los servidores proporcionados por el soporte técnico de Tecnova Labs."));
                        this.state = 9;
                        return;
                    case 4:
                        this.state = 5;
                        parent._progressbar._start(parent._pageview.getObject(), "");
                        parent.__c.WaitFor("complete", ba, this,
                                parent._api_duke._checkserver(parent._txurl._gettext().trim()));
                        this.state = 10;
                        return;
                    case 5:
                        this.state = 8;
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            this.state = 7;
                        }
                        break;
                    case 7:
                        this.state = 8;
                        parent.__c.WaitFor("complete", ba, this,
                                parent._vari._msgboxerror("Servidor inválido o sin conexión "
                                        + parent.__c.SmartStringFormatter("", _mpr.Get("state"))));
                        this.state = 11;
                        return;
                    // The address reaches _setserverurl only on this path, after the check
                    // returned no error. A failed check leaves the stored server unchanged.
                    case 8:
                        this.state = -1;
                        parent._api_duke._setserverurl(parent._txurl._gettext().trim());
                        parent.__c.WaitFor("complete", ba, this, parent._vari._msgboxinfo("Servidor en línea"));
                        this.state = 12;
                        return;
                    // After the short-address alert the routine returns without a pending wait, so
                    // the server check in state 4 never runs for that click.
                    case 9:
                        this.state = 4;
                        _msj_resul = (Integer) result[0];
                        return;
                    // The bar is closed as soon as the check result arrives, before either message
                    // box is shown.
                    case 10:
                        this.state = 5;
                        _mpr = (Map) result[0];
                        parent._progressbar._close();
                        break;
                    // After the failure message the field gets focus and the routine ends, because
                    // it returns without waiting. The success steps in state 8 are skipped.
                    case 11:
                        this.state = 8;
                        _msj_resul = (Integer) result[0];
                        parent._txurl._requestfocusandshowkeyboard();
                        return;
                    case 12:
                        this.state = -1;
                        _msj_resul = (Integer) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Handler for the contact button. It shows the support hours and contact number, then opens
     * the chat link once the user closes the box.
     */
    public void _btncwpp_click() throws Exception {
        ResumableSub_btnCWpp_Click rsub = new ResumableSub_btnCWpp_Click(this);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_btnCWpp_Click extends BA.ResumableSub {
        public ResumableSub_btnCWpp_Click(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;
        int _msj_resul = 0;
        String _url_wpp = "";
        JFX _fx = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = -1;
                        parent.__c.WaitFor("complete", ba, this,
                                parent._vari._msgboxinfo("Contacte con nosotros por WhatsApp:\n+57 300 555 0100\n\nNuestros horarios de atención:\nLunes a viernes de 8am a 5pm, no laboramos días festivos.\nHorario Colombiano\n"));
                        this.state = 1;
                        return;
                    // ShowExternalDocument hands the link to the desktop's default handler. The
                    // message box result in _msj_resul is stored but not used.
                    case 1:
                        this.state = -1;
                        _msj_resul = (Integer) result[0];
                        _url_wpp = "https://wa.me/message/EXAMPLE000000";
                        _fx = new JFX();
                        _fx.ShowExternalDocument(_url_wpp);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Handler for the password recovery button. It checks the address with _isvalidemail, runs
     * _recoverpassword while a progress bar is shown, and reports the outcome.
     */
    public void _btnrecu1_click() throws Exception {
        ResumableSub_btnRecu1_Click rsub = new ResumableSub_btnRecu1_Click(this);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_btnRecu1_Click extends BA.ResumableSub {
        public ResumableSub_btnRecu1_Click(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;
        int _msj_resul = 0;
        Map _mpr = null;
        String _url_gmail = "";
        JFX _fx = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 4;
                        // The address is passed untrimmed here. _isvalidemail only needs 3 or more
                        // characters and an "@" after apostrophes are removed, so "x@y" passes and
                        // "xy" does not.
                        if (parent.__c.Not(parent._isvalidemail(parent._txcorreo1._gettext()))) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        parent.__c.WaitFor("complete", ba, this,
                                parent._vari._msgboxalert("-El correo tiene que ser real.\n\n-El correo tiene que estar registrado en duke"));
                        this.state = 9;
                        return;
                    case 4:
                        this.state = 5;
                        // Unlike the login and server checks, this progress bar shows a waiting
                        // text while the recovery request runs.
                        parent._progressbar._start(parent._pageview.getObject(), "Recuperando claves, espere...");
                        parent.__c.WaitFor("complete", ba, this, parent._recoverpassword());
                        this.state = 10;
                        return;
                    case 5:
                        this.state = 8;
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            this.state = 7;
                        }
                        break;
                    case 7:
                        this.state = 8;
                        parent._progressbar._close();
                        parent.__c.WaitFor("complete", ba, this,
                                parent._vari._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
                        this.state = 11;
                        return;
                    case 8:
                        this.state = -1;
                        parent._progressbar._close();
                        parent.__c.WaitFor("complete", ba, this,
                                parent._vari._msgboxinfo("Se envió un mensaje con su clave de acceso a Duke al siguiente correo:\n"
                                        + parent.__c.SmartStringFormatter("", parent._txcorreo1._gettext())));
                        this.state = 12;
                        return;
                    // After the invalid-address alert the routine ends without sending anything,
                    // because this return leaves no pending wait.
                    case 9:
                        this.state = 4;
                        _msj_resul = (Integer) result[0];
                        return;
                    case 10:
                        this.state = 5;
                        _mpr = (Map) result[0];
                        break;
                    // After the server's error message is shown the routine ends, so the success
                    // steps in state 12 do not run.
                    case 11:
                        this.state = 8;
                        _msj_resul = (Integer) result[0];
                        return;
                    // On success the webmail inbox is opened, the address field is cleared and the
                    // footer switches back to the login tab.
                    case 12:
                        this.state = -1;
                        _msj_resul = (Integer) result[0];
                        _url_gmail = "https://mail.google.com/mail";
                        _fx = new JFX();
                        _fx.ShowExternalDocument(_url_gmail);
                        parent._txcorreo1._settext("");
                        parent._footermenu.selectTab(3, true);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Handler for the registration button. It checks four field rules in turn and stops at the
     * first one that fails. It registers the company only when all four pass.
     */
    public void _btnreg1_click() throws Exception {
        ResumableSub_btnReg1_Click rsub = new ResumableSub_btnReg1_Click(this);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_btnReg1_Click extends BA.ResumableSub {
        public ResumableSub_btnReg1_Click(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;
        int _msj_resul = 0;
        Map _mpr = null;
        String _url_gmail = "";
        JFX _fx = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 4;
                        // Rule 1: the company name must not be empty after trimming. A name of
                        // only spaces has trimmed length 0 and fails.
                        if (parent._txem._gettext().trim().length() == 0) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        parent.__c.WaitFor("complete", ba, this,
                                parent._vari._msgboxalert("El nombre de la empresa tiene que ser único, evita caracteres especiales."));
                        this.state = 18;
                        return;
                    case 4:
                        this.state = 7;
                        // Rule 2: the trimmed address must pass _isvalidemail. This check uses the
                        // trimmed text, while the comparison in state 7 does not trim.
                        if (parent.__c.Not(parent._isvalidemail(parent._txcorreo1._gettext().trim()))) {
                            this.state = 6;
                        }
                        break;
                    case 6:
                        this.state = 7;
                        parent.__c.WaitFor("complete", ba, this,
                                parent._vari._msgboxalert("Debe utilizar un correo real."));
                        this.state = 19;
                        return;
                    case 7:
                        this.state = 10;
                        if (parent.__c.Not(parent._txcorreo1._gettext().equals(parent._txcorreo2._gettext()))) {
                            this.state = 9;
                        }
                        break;
                    case 9:
                        this.state = 10;
                        parent.__c.WaitFor("complete", ba, this,
                                parent._vari._msgboxalert("Los correos no coinciden, se distinguen entre mayúsculas y minúsculas"));
                        this.state = 20;
                        return;
                    case 10:
                        this.state = 13;
                        // Rule 4: the trimmed company name may have at most 20 characters. Exactly
                        // 20 passes, and 21 or more leads to state 12.
                        if (parent._txem._gettext().trim().length() > 20) {
                            this.state = 12;
                        }
                        break;
                    case 12:
                        this.state = 13;
                        parent.__c.WaitFor("complete", ba, this,
                                parent._vari._msgboxalert("Lo siento, el tamaño de nombre para su empresa debe ser de 20 dígitos alfanuméricos.\n\n-El nombre de su empresa es muy grande, haga un nombre más pequeño y vuelva a intentarlo"));
                        this.state = 21;
                        return;
                    case 13:
                        this.state = 14;
                        parent._progressbar._start(parent._pageview.getObject(), "Registrando, espere...");
                        // Only reached when all four rules pass. The bar is shown while
                        // _registercompany sends the request, and its result map arrives in state
                        // 22.
                        parent.__c.WaitFor("complete", ba, this, parent._registercompany());
                        this.state = 22;
                        return;
                    case 14:
                        this.state = 17;
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            this.state = 16;
                        }
                        break;
                    case 16:
                        this.state = 17;
                        parent._progressbar._close();
                        parent.__c.WaitFor("complete", ba, this,
                                parent._vari._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
                        this.state = 23;
                        return;
                    case 17:
                        this.state = -1;
                        parent._progressbar._close();
                        parent.__c.WaitFor("complete", ba, this,
                                parent._vari._msgboxinfo("La empresa se registró correctamente.\nPara acceder debes activar tu cuenta, se envió un mensaje de activación al correo:\n\n"
                                        + parent.__c.SmartStringFormatter("", parent._txcorreo1._gettext())));
                        this.state = 24;
                        return;
                    case 18:
                        this.state = 4;
                        _msj_resul = (Integer) result[0];
                        parent._txem._requestfocusandshowkeyboard();
                        return;
                    case 19:
                        this.state = 7;
                        _msj_resul = (Integer) result[0];
                        parent._txcorreo1._requestfocusandshowkeyboard();
                        return;
                    case 20:
                        this.state = 10;
                        _msj_resul = (Integer) result[0];
                        parent._txcorreo2._requestfocusandshowkeyboard();
                        return;
                    // The name is cut to its first 20 characters of the untrimmed text. For
                    // example, "Ferreteria Central Norte" (24 characters) becomes "Ferreteria
                    // Central N". substring cannot overflow here because the trimmed length was
                    // already over 20.
                    case 21:
                        this.state = 13;
                        _msj_resul = (Integer) result[0];
                        parent._txem._settext(parent._txem._gettext().substring(0, 20));
                        parent._txem._requestfocusandshowkeyboard();
                        return;
                    case 22:
                        this.state = 14;
                        _mpr = (Map) result[0];
                        break;
                    case 23:
                        this.state = 17;
                        _msj_resul = (Integer) result[0];
                        return;
                    // On success the webmail inbox is opened, all three registration fields are
                    // cleared and the footer returns to the login tab.
                    case 24:
                        this.state = -1;
                        _msj_resul = (Integer) result[0];
                        _url_gmail = "https://mail.google.com/mail";
                        _fx = new JFX();
                        _fx.ShowExternalDocument(_url_gmail);
                        parent._txem._settext("");
                        parent._txcorreo1._settext("");
                        parent._txcorreo2._settext("");
                        parent._footermenu.selectTab(3, true);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Allocates every field as an empty wrapper or page object. The page objects stay
     * uninitialized until a start method calls _initialize, which is what their IsInitialized
     * checks test for.
     */
    public String _class_globals() throws Exception {
        _duke_version = 4;
        _duke_pack = 1;
        _pageview = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _vari = new clsvari();
        _img_logo = new b4ximageview();
        _txcorreo = new b4xfloattextfield();
        _txpass = new b4xfloattextfield();
        _progressbar = new clsprogressbar();
        _accesos = new clsaccesos();
        _api_duke = new clsapi_php();
        _rutas = new clsrutas();
        _rsg_colum = new pgrsg_colum();
        _rsg_caja = new pgrsg_caja();
        _rsg_graficar = new pgrsg_graficar();
        _pgactualizarsystem = new pgactualizarsystem();
        _pgbatallarutas = new pgbatallarutas();
        _pgcondi = new pgcondi();
        _pgserv = new pgserv();
        _pghelp = new pghelp();
        _pgclt = new pgclt();
        _pgmovimientodiario = new pgmovidiario();
        _pgtienda = new pgtienda();
        _pgtiendahistory = new pgtiendahistory();
        _pgmigraduke = new pgmigraduke();
        _pgbackup = new pgbackup();
        _pgboleta = new pgboleta();
        _pgnomduke = new pgnomduke();
        _footermenu = new wobblemenu();
        _sombra = new B4XViewWrapper();
        _logo_png = new B4XViewWrapper.B4XBitmapWrapper();
        _txurl = new b4xfloattextfield();
        _btn2 = new B4XViewWrapper();
        _btnreg1 = new ButtonWrapper();
        _infocorreo = new WebViewWrapper();
        _txcorreo1 = new b4xfloattextfield();
        _txcorreo2 = new b4xfloattextfield();
        _txem = new b4xfloattextfield();
        _infocondi = new WebViewWrapper();
        return "";
    }

    public void _complete(Map _data) throws Exception {
    }

    /**
     * Checks the currently stored server when the server tab opens. Unlike _btn1_click it passes
     * an empty address to the check and saves nothing.
     */
    public void _connectserver() throws Exception {
        ResumableSub_Conec rsub = new ResumableSub_Conec(this);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_Conec extends BA.ResumableSub {
        public ResumableSub_Conec(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;
        Map _mpr = null;
        int _msj_resul = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        parent._progressbar._start(parent._pageview.getObject(), "");
                        // An empty string is passed to _checkserver here, whereas the check button
                        // passes the typed address.
                        parent.__c.WaitFor("complete", ba, this, parent._api_duke._checkserver(""));
                        this.state = 5;
                        return;
                    case 1:
                        this.state = 4;
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        parent.__c.WaitFor("complete", ba, this,
                                parent._vari._msgboxerror("Servidor inválido o sin conexión "
                                        + parent.__c.SmartStringFormatter("", _mpr.Get("state"))));
                        this.state = 6;
                        return;
                    case 4:
                        this.state = -1;
                        parent.__c.WaitFor("complete", ba, this, parent._vari._msgboxinfo("Servidor en línea"));
                        this.state = 7;
                        return;
                    case 5:
                        this.state = 1;
                        _mpr = (Map) result[0];
                        parent._progressbar._close();
                        break;
                    // After a failure message the address field is focused and the routine ends,
                    // so "Servidor en línea" is shown only when the check returned no error.
                    case 6:
                        this.state = 4;
                        _msj_resul = (Integer) result[0];
                        parent._txurl._requestfocusandshowkeyboard();
                        return;
                    case 7:
                        this.state = -1;
                        _msj_resul = (Integer) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Loads the registration form into the shared panel. All five tab handlers follow the same
     * clear, yield, load and fade pattern.
     */
    public void _footermenu_tab1click() throws Exception {
        ResumableSub_footerMenu_Tab1Click rsub = new ResumableSub_footerMenu_Tab1Click(this);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_footerMenu_Tab1Click extends BA.ResumableSub {
        public ResumableSub_footerMenu_Tab1Click(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    // The panel is hidden and emptied, then Sleep(0) returns control to the
                    // message loop. The routine resumes in state 1 on a later pass, and only then
                    // is the new layout loaded.
                    case 0:
                        this.state = -1;
                        parent._sombra.setVisible(false);
                        parent._sombra.RemoveAllViews();
                        parent.__c.Sleep(ba, this, 0);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        parent._sombra.LoadLayout("Form_Registrar", ba);
                        parent._sombra.SetVisibleAnimated(ba, 1000, true);
                        // The info view is matched to the width and left edge of the first address
                        // field. This works only because the layout just loaded contains both
                        // views.
                        parent._infocorreo.setPrefWidth(parent._txcorreo1._mbase.getWidth());
                        parent._infocorreo.setLeft(parent._txcorreo1._mbase.getLeft());
                        parent._infocorreo.LoadHtml("<p>\n" + "Aquí necesitas un correo real y recomendamos que sea <b>Google o @gmail.com</b>, luego de llenar el formulario y pulsar en Registrarse recibirá un mensaje por correo con sus datos de acceso y un enlace para activar su cuenta.\n" + "Si no recibe el mensaje en la bandeja principal, revisar su carpeta spam.\n" + "</p>\n");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Loads the recovery form and places the same info view under the address field. A different
     * HTML note is shown there than on the registration form.
     */
    public void _footermenu_tab2click() throws Exception {
        ResumableSub_footerMenu_Tab2Click rsub = new ResumableSub_footerMenu_Tab2Click(this);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_footerMenu_Tab2Click extends BA.ResumableSub {
        public ResumableSub_footerMenu_Tab2Click(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = -1;
                        parent._sombra.setVisible(false);
                        parent._sombra.RemoveAllViews();
                        parent.__c.Sleep(ba, this, 0);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        parent._sombra.LoadLayout("Form_RecuperarClave", ba);
                        parent._sombra.SetVisibleAnimated(ba, 1000, true);
                        parent._infocorreo.setPrefWidth(parent._txcorreo1._mbase.getWidth());
                        parent._infocorreo.setLeft(parent._txcorreo1._mbase.getLeft());
                        parent._infocorreo.LoadHtml("<p>\nSe enviará un mensaje al correo que ingreses aquí, con todos tus datos de acceso.<br>\nSi no recibe el mensaje en la bandeja principal, revisar su carpeta spam.\n</p>");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Loads the login form. The logo bitmap prepared in _initialize is set on the image view again
     * each time, because loading the layout creates a new one.
     */
    public void _footermenu_tab3click() throws Exception {
        ResumableSub_footerMenu_Tab3Click rsub = new ResumableSub_footerMenu_Tab3Click(this);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_footerMenu_Tab3Click extends BA.ResumableSub {
        public ResumableSub_footerMenu_Tab3Click(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = -1;
                        parent._sombra.setVisible(false);
                        parent._sombra.RemoveAllViews();
                        parent.__c.Sleep(ba, this, 0);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        parent._sombra.LoadLayout("Form_AIni_Ingresar", ba);
                        parent._img_logo.SetBitmap(parent._logo_png);
                        parent._sombra.SetVisibleAnimated(ba, 1000, true);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Loads the server form, fills the address field with the stored server URL, and then starts
     * an automatic check of the stored server.
     */
    public void _footermenu_tab4click() throws Exception {
        ResumableSub_footerMenu_Tab4Click rsub = new ResumableSub_footerMenu_Tab4Click(this);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_footerMenu_Tab4Click extends BA.ResumableSub {
        public ResumableSub_footerMenu_Tab4Click(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = -1;
                        parent._sombra.setVisible(false);
                        parent._sombra.RemoveAllViews();
                        parent.__c.Sleep(ba, this, 0);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        parent._sombra.LoadLayout("Form_AIni_Serv", ba);
                        parent._sombra.SetVisibleAnimated(ba, 1000, true);
                        // The field is filled before _connectserver runs, so a failed check leaves
                        // the stored address in the field that the error step focuses.
                        parent._txurl._settext(parent._api_duke._getserverurl());
                        parent._connectserver();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Loads the conditions form, opens the API helper's conditions URL in its web view and hides
     * the second button.
     */
    public void _footermenu_tab5click() throws Exception {
        ResumableSub_footerMenu_Tab5Click rsub = new ResumableSub_footerMenu_Tab5Click(this);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_footerMenu_Tab5Click extends BA.ResumableSub {
        public ResumableSub_footerMenu_Tab5Click(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = -1;
                        parent._sombra.setVisible(false);
                        parent._sombra.RemoveAllViews();
                        parent.__c.Sleep(ba, this, 0);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        parent._sombra.LoadLayout("Form_Config_Condi", ba);
                        parent._sombra.SetVisibleAnimated(ba, 1000, true);
                        parent._infocondi.LoadUrl(parent._api_duke._geturl_codi());
                        parent._btn2.setVisible(false);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Required setup call. It runs innerInitialize, which allocates all fields, before
     * initializing any helper; calling the helpers' _initialize earlier would hit null fields.
     */
    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        // This sets the runtime-wide default date format, so it affects date formatting and
        // parsing everywhere in the program, not only on this page.
        DateTime.setDateFormat("yyyy-MM-dd");
        _vari._initialize(ba);
        _progressbar._initialize(ba);
        _accesos._initialize(ba);
        _api_duke._initialize(ba);
        _rutas._initialize(ba);
        // The logo is read from the assets folder once and wrapped as a cross-platform bitmap. The
        // login tab reuses it on every load.
        ImageViewWrapper.ImageWrapper _ii = new ImageViewWrapper.ImageWrapper();
        _ii.Initialize(File.getDirAssets(), "logo.png");
        _logo_png = (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                new B4XViewWrapper.B4XBitmapWrapper(), (Image) _ii.getObject());
        return "";
    }

    /**
     * Loose address check. Apostrophes are removed first, then the rest must be at least 3
     * characters long and contain "@". For example, "a'@" becomes "a@" with length 2 and fails. A
     * null argument would throw on replace.
     */
    public boolean _isvalidemail(String _email) throws Exception {
        _email = _email.replace("'", "");
        if (_email.length() < 3) {
            return false;
        }
        if (__c.Not(_email.toLowerCase().contains("@"))) {
            return false;
        }
        return true;
    }

    /**
     * Starts the recovery request and returns its wrapper for the caller to wait on. The caller
     * receives a map with "err" and, on failure, "msj".
     */
    public Common.ResumableSubWrapper _recoverpassword() throws Exception {
        ResumableSub_RecuperarPass rsub = new ResumableSub_RecuperarPass(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * The request and error handling run inside a try: while catchState is 9, an exception moves
     * the routine to state 9, and that state returns an error map instead of failing.
     */
    public static class ResumableSub_RecuperarPass extends BA.ResumableSub {
        public ResumableSub_RecuperarPass(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;
        Map _mpdata = null;
        Map _paramet = null;
        Map _mpr = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                parent.__c.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                this.state = 1;
                                break;
                            // State 10 is written and then replaced by 3. The lasting effect is
                            // that catchState 9 covers every step from building the request to
                            // reading the reply.
                            case 1:
                                this.state = 10;
                                this.catchState = 9;
                                this.state = 3;
                                break;
                            case 3:
                                this.state = 4;
                                this.catchState = 9;
                                _mpdata = new Map();
                                _mpdata.Initialize();
                                // The request names the remote class and function and nests the
                                // parameters as a map under "parametros" before it is passed to
                                // _callapi.
                                _mpdata.Put("class", "accesos");
                                _mpdata.Put("function", "RecuperarPass");
                                _paramet = new Map();
                                _paramet.Initialize();
                                // The recovery address is sent exactly as typed, without trimming,
                                // unlike the registration request.
                                _paramet.Put("correo", parent._txcorreo1._gettext());
                                _mpdata.Put("parametros", _paramet.getObject());
                                parent.__c.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
                                this.state = 11;
                                return;
                            case 4:
                                this.state = 7;
                                if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                                    this.state = 6;
                                }
                                break;
                            case 6:
                                this.state = 7;
                                parent.__c.ReturnFromResumableSub(this,
                                        parent.__c.createMap(new Object[] {"err", true, "msj", _mpr.Get("msj")}));
                                return;
                            case 7:
                                this.state = 10;
                                parent.__c.ReturnFromResumableSub(this,
                                        parent.__c.createMap(new Object[] {"err", false}));
                                return;
                            // Catch path. The exception message is appended to a fixed prefix, and
                            // catchState is reset so a further exception propagates instead of
                            // looping.
                            case 9:
                                this.state = 10;
                                this.catchState = 0;
                                parent.__c.ReturnFromResumableSub(this,
                                        parent.__c.createMap(new Object[] {"err", true, "msj",
                                                "La recuperación de claves fallo:\n\n"
                                                        + parent.__c.SmartStringFormatter("", parent.__c.LastException(ba).getMessage())}));
                                return;
                            case 10:
                                this.state = -1;
                                this.catchState = 0;
                                break;
                            case 11:
                                this.state = 4;
                                _mpr = (Map) result[0];
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    // With catchState 0 the exception is rethrown to the caller. Otherwise the
                    // routine jumps to the catch state and records the exception, which
                    // LastException reads in state 9.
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
     * Starts the registration request and returns its wrapper. The result map has the same
     * "err"/"msj" shape as _recoverpassword's.
     */
    public Common.ResumableSubWrapper _registercompany() throws Exception {
        ResumableSub_RegistraEm rsub = new ResumableSub_RegistraEm(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_RegistraEm extends BA.ResumableSub {
        public ResumableSub_RegistraEm(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;
        Map _mpdata = null;
        Map _paramet = null;
        Map _mpr = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                parent.__c.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                this.state = 1;
                                break;
                            case 1:
                                this.state = 10;
                                this.catchState = 9;
                                this.state = 3;
                                break;
                            case 3:
                                this.state = 4;
                                this.catchState = 9;
                                _mpdata = new Map();
                                _mpdata.Initialize();
                                _mpdata.Put("class", "accesos");
                                _mpdata.Put("function", "RegistrarEm");
                                _paramet = new Map();
                                _paramet.Initialize();
                                // The trimmed company name is Base64-encoded before sending, while
                                // the address is sent trimmed as plain text.
                                _paramet.Put("nom_em", base64.encode(parent._txem._gettext().trim()));
                                _paramet.Put("correo", parent._txcorreo1._gettext().trim());
                                _mpdata.Put("parametros", _paramet.getObject());
                                parent.__c.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
                                this.state = 11;
                                return;
                            case 4:
                                this.state = 7;
                                if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                                    this.state = 6;
                                }
                                break;
                            case 6:
                                this.state = 7;
                                parent.__c.ReturnFromResumableSub(this,
                                        parent.__c.createMap(new Object[] {"err", true, "msj", _mpr.Get("msj")}));
                                return;
                            case 7:
                                this.state = 10;
                                parent.__c.ReturnFromResumableSub(this,
                                        parent.__c.createMap(new Object[] {"err", false}));
                                return;
                            // Any exception raised while building or sending the request ends
                            // here, with the exception message after a fixed prefix under "msj".
                            case 9:
                                this.state = 10;
                                this.catchState = 0;
                                parent.__c.ReturnFromResumableSub(this,
                                        parent.__c.createMap(new Object[] {"err", true, "msj",
                                                "El registro de empresa fallo:\n\n"
                                                        + parent.__c.SmartStringFormatter("", parent.__c.LastException(ba).getMessage())}));
                                return;
                            case 10:
                                this.state = -1;
                                this.catchState = 0;
                                break;
                            case 11:
                                this.state = 4;
                                _mpr = (Map) result[0];
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Same rethrow rule as the recovery routine: exceptions outside the try
                    // states, where catchState is 0, reach the caller unchanged.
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
     * Makes sure the migration page exists before a caller shows it. It has no wait, so it
     * finishes within its first resume and always returns true.
     */
    public Common.ResumableSubWrapper _starmigraduke() throws Exception {
        ResumableSub_starMigraDuke rsub = new ResumableSub_starMigraDuke(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_starMigraDuke extends BA.ResumableSub {
        public ResumableSub_starMigraDuke(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        parent.__c.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 4;
                        // IsInitialized is false only until the first _initialize call. Later
                        // calls skip straight to state 4, so the page is initialized and
                        // registered under "MigraDuke" at most once.
                        if (parent.__c.Not(parent._pgmigraduke.IsInitialized())) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        parent._pgmigraduke._initialize(ba);
                        parent._pages.AddPage("MigraDuke", parent._pgmigraduke);
                        break;
                    case 4:
                        this.state = -1;
                        parent.__c.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Ensures the page held in _pgclt is initialized and registered under "pClt", then returns
     * true. Repeated calls only return true.
     */
    public Common.ResumableSubWrapper _starpclt() throws Exception {
        ResumableSub_starpClt rsub = new ResumableSub_starpClt(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_starpClt extends BA.ResumableSub {
        public ResumableSub_starpClt(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        parent.__c.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 4;
                        if (parent.__c.Not(parent._pgclt.IsInitialized())) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        parent._pgclt._initialize(ba);
                        parent._pages.AddPage("pClt", parent._pgclt);
                        break;
                    case 4:
                        this.state = -1;
                        parent.__c.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Ensures the daily movement page is registered under "MoviDiario". Its first call does the
     * initialization and later calls only return true.
     */
    public Common.ResumableSubWrapper _starpmovimientodiario() throws Exception {
        ResumableSub_starpMovimientoDiario rsub = new ResumableSub_starpMovimientoDiario(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_starpMovimientoDiario extends BA.ResumableSub {
        public ResumableSub_starpMovimientoDiario(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        parent.__c.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 4;
                        if (parent.__c.Not(parent._pgmovimientodiario.IsInitialized())) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        parent._pgmovimientodiario._initialize(ba);
                        parent._pages.AddPage("MoviDiario", parent._pgmovimientodiario);
                        break;
                    case 4:
                        this.state = -1;
                        parent.__c.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Ensures the backup page is initialized and registered under "Backup" before a caller shows
     * that name.
     */
    public Common.ResumableSubWrapper _startbackup() throws Exception {
        ResumableSub_startBackup rsub = new ResumableSub_startBackup(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_startBackup extends BA.ResumableSub {
        public ResumableSub_startBackup(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        parent.__c.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 4;
                        if (parent.__c.Not(parent._pgbackup.IsInitialized())) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        parent._pgbackup._initialize(ba);
                        parent._pages.AddPage("Backup", parent._pgbackup);
                        break;
                    case 4:
                        this.state = -1;
                        parent.__c.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Ensures the page held in _pgbatallarutas is registered under "BatallaRutas". This uses the
     * same one-time initialization as the other start methods.
     */
    public Common.ResumableSubWrapper _startbatallarutas() throws Exception {
        ResumableSub_startBatallaRutas rsub = new ResumableSub_startBatallaRutas(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_startBatallaRutas extends BA.ResumableSub {
        public ResumableSub_startBatallaRutas(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        parent.__c.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 4;
                        if (parent.__c.Not(parent._pgbatallarutas.IsInitialized())) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        parent._pgbatallarutas._initialize(ba);
                        parent._pages.AddPage("BatallaRutas", parent._pgbatallarutas);
                        break;
                    case 4:
                        this.state = -1;
                        parent.__c.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Ensures the page held in _pgboleta is registered under "Boletas". Callers must show it under
     * that exact name.
     */
    public Common.ResumableSubWrapper _startboletas() throws Exception {
        ResumableSub_startBoletas rsub = new ResumableSub_startBoletas(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_startBoletas extends BA.ResumableSub {
        public ResumableSub_startBoletas(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        parent.__c.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 4;
                        if (parent.__c.Not(parent._pgboleta.IsInitialized())) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        parent._pgboleta._initialize(ba);
                        parent._pages.AddPage("Boletas", parent._pgboleta);
                        break;
                    case 4:
                        this.state = -1;
                        parent.__c.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Ensures the conditions page is registered under "Condi". It is separate from the conditions
     * tab, which only loads a form into the shared panel.
     */
    public Common.ResumableSubWrapper _startcondi() throws Exception {
        ResumableSub_startCondi rsub = new ResumableSub_startCondi(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_startCondi extends BA.ResumableSub {
        public ResumableSub_startCondi(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        parent.__c.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 4;
                        if (parent.__c.Not(parent._pgcondi.IsInitialized())) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        parent._pgcondi._initialize(ba);
                        parent._pages.AddPage("Condi", parent._pgcondi);
                        break;
                    case 4:
                        this.state = -1;
                        parent.__c.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Ensures the help page is initialized once and registered under "Help".
     */
    public Common.ResumableSubWrapper _starthelp() throws Exception {
        ResumableSub_startHelp rsub = new ResumableSub_startHelp(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_startHelp extends BA.ResumableSub {
        public ResumableSub_startHelp(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        parent.__c.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 4;
                        if (parent.__c.Not(parent._pghelp.IsInitialized())) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        parent._pghelp._initialize(ba);
                        parent._pages.AddPage("Help", parent._pghelp);
                        break;
                    case 4:
                        this.state = -1;
                        parent.__c.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Ensures the page held in _pgserv is registered under "pServ", then returns true.
     */
    public Common.ResumableSubWrapper _startpserv() throws Exception {
        ResumableSub_startpServ rsub = new ResumableSub_startpServ(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_startpServ extends BA.ResumableSub {
        public ResumableSub_startpServ(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        parent.__c.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 4;
                        if (parent.__c.Not(parent._pgserv.IsInitialized())) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        parent._pgserv._initialize(ba);
                        parent._pages.AddPage("pServ", parent._pgserv);
                        break;
                    case 4:
                        this.state = -1;
                        parent.__c.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Ensures the page held in _rsg_caja is registered under "RSG_Caja". It is initialized only
     * while IsInitialized is false.
     */
    public Common.ResumableSubWrapper _startpcaja() throws Exception {
        ResumableSub_startPCaja rsub = new ResumableSub_startPCaja(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_startPCaja extends BA.ResumableSub {
        public ResumableSub_startPCaja(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        parent.__c.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 4;
                        if (parent.__c.Not(parent._rsg_caja.IsInitialized())) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        parent._rsg_caja._initialize(ba);
                        parent._pages.AddPage("RSG_Caja", parent._rsg_caja);
                        break;
                    case 4:
                        this.state = -1;
                        parent.__c.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Ensures the page held in _rsg_colum is registered under "RSG_Colum".
     */
    public Common.ResumableSubWrapper _startpcolum() throws Exception {
        ResumableSub_startPColum rsub = new ResumableSub_startPColum(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_startPColum extends BA.ResumableSub {
        public ResumableSub_startPColum(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        parent.__c.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 4;
                        if (parent.__c.Not(parent._rsg_colum.IsInitialized())) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        parent._rsg_colum._initialize(ba);
                        parent._pages.AddPage("RSG_Colum", parent._rsg_colum);
                        break;
                    case 4:
                        this.state = -1;
                        parent.__c.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Ensures the page held in _rsg_graficar is registered under "RSG_Graficar".
     */
    public Common.ResumableSubWrapper _startpgrafic() throws Exception {
        ResumableSub_startPGrafic rsub = new ResumableSub_startPGrafic(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_startPGrafic extends BA.ResumableSub {
        public ResumableSub_startPGrafic(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        parent.__c.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 4;
                        if (parent.__c.Not(parent._rsg_graficar.IsInitialized())) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        parent._rsg_graficar._initialize(ba);
                        parent._pages.AddPage("RSG_Graficar", parent._rsg_graficar);
                        break;
                    case 4:
                        this.state = -1;
                        parent.__c.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Ensures the page held in _pgnomduke is registered under "NomDuke".
     */
    public Common.ResumableSubWrapper _startnomduke() throws Exception {
        ResumableSub_startNomDuke rsub = new ResumableSub_startNomDuke(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_startNomDuke extends BA.ResumableSub {
        public ResumableSub_startNomDuke(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        parent.__c.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 4;
                        if (parent.__c.Not(parent._pgnomduke.IsInitialized())) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        parent._pgnomduke._initialize(ba);
                        parent._pages.AddPage("NomDuke", parent._pgnomduke);
                        break;
                    case 4:
                        this.state = -1;
                        parent.__c.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Ensures the page held in _pgtienda is registered under "Tienda".
     */
    public Common.ResumableSubWrapper _starttienda() throws Exception {
        ResumableSub_starTienda rsub = new ResumableSub_starTienda(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_starTienda extends BA.ResumableSub {
        public ResumableSub_starTienda(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        parent.__c.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 4;
                        if (parent.__c.Not(parent._pgtienda.IsInitialized())) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        parent._pgtienda._initialize(ba);
                        parent._pages.AddPage("Tienda", parent._pgtienda);
                        break;
                    case 4:
                        this.state = -1;
                        parent.__c.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Ensures the page held in _pgtiendahistory is registered under "TiendaHistory". As with the
     * other start methods, the returned wrapper completes with true.
     */
    public Common.ResumableSubWrapper _starttiendahistory() throws Exception {
        ResumableSub_starTiendaHistory rsub = new ResumableSub_starTiendaHistory(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_starTiendaHistory extends BA.ResumableSub {
        public ResumableSub_starTiendaHistory(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        parent.__c.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 4;
                        if (parent.__c.Not(parent._pgtiendahistory.IsInitialized())) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        parent._pgtiendahistory._initialize(ba);
                        parent._pages.AddPage("TiendaHistory", parent._pgtiendahistory);
                        break;
                    case 4:
                        this.state = -1;
                        parent.__c.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Stores the sender so event code can read it, then handles only B4XPAGE_CREATED, passing the
     * root view from args[0]. Any other name returns SubNotFound.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Pressing Enter in the email field moves focus to the password field, but only when the
     * trimmed email is not empty.
     */
    public String _txcorreo_enterpressed() throws Exception {
        if (__c.Not(_txcorreo._gettext().trim().length() == 0)) {
            _txpass._requestfocusandshowkeyboard();
        }
        return "";
    }

    /**
     * Pressing Enter in the password field starts the same login as the access button, unless the
     * field is empty. A password of only spaces still starts it, since this check does not trim.
     */
    public String _txpass_enterpressed() throws Exception {
        if (__c.Not(_txpass._gettext().length() == 0)) {
            _btn_acceso_click();
        }
        return "";
    }
}
