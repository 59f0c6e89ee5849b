/*
 * Runs a one-time migration of a company's data from the `_db_analit_viejo` connection into
 * `_db_analit_nuevo` and `_dbduke`, driven from one page. The first button opens the `_dbduke`
 * connection. If `yaMigro` already lists the company's `cod_dk`, it stops; otherwise it shows an
 * HTML notice and reveals the third button. The third button opens all three connections held by
 * `_core` and calls `getRutasViejoDuke`. For each `login` row of the company, that sub registers
 * the account and the route, copies the reports and the latest movements, and finally records
 * `cod_dk` in `yaMigro`. Every long step is a resumable sub whose nested class advances a `state`
 * counter and is resumed by WaitFor callbacks; worker subs reply with a Map whose `err` flag (plus
 * `msj` on failure) each caller checks before going on.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.WebViewWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page class for the B4XPages runtime; implementing SubDelegator lets the runtime dispatch named
 * subs through `callSub` instead of reflection where a match is coded.
 */
public class pgmigraduke extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub-name-to-Method table shared by all instances: the first `innerInitialize` fills it from
     * this class and every later instance reuses the same table.
     */
    public static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    /**
     * `_vars`, `_clsprogress` and `_access` start as fresh objects from `_class_globals`, but
     * `_initialize` replaces all three with the main page's instances, so dialogs, the progress
     * overlay and the company data are shared with that page.
     */
    public clsvari _vars = null;
    public clsprogressbar _clsprogress = null;
    public clsaccesos _access = null;
    public JFX _jfx = null;
    /**
     * Window title handed to `_vars._setuppagewindow` when the page is created; `_class_globals`
     * gives it its only value.
     */
    public String _title_page = "";
    /**
     * Owner of the three SQL connections used here (`_dbduke`, `_db_analit_viejo`,
     * `_db_analit_nuevo`) and of the resumable connect subs that open them; each migration step
     * reads or writes through these fields.
     */
    public clsconectar _core = null;
    /**
     * The three buttons split the flow: `_btn1` checks and shows the notice, `_btn2` closes the
     * page, `_btn3` runs the migration; `_btn1` hides itself and reveals `_btn3`, so the migration
     * can only start after the notice was shown.
     */
    public ButtonWrapper _btn1 = null;
    public ButtonWrapper _btn2 = null;
    public ButtonWrapper _btn3 = null;
    /**
     * Web view that displays the HTML notice built in `ResumableSub_btn1_Click`; it is hidden
     * again when the migration starts.
     */
    public WebViewWrapper _infodatos = null;
    /**
     * Company name and company code copied from `_access` once in `_initialize`. `_nom_em` filters
     * the `login` and `repor` queries. `_cod_dk` is written into every migrated `_dbduke` row and
     * into `yaMigro`. With its "CODDK-" prefix removed, it also forms part of each generated
     * movement and report code.
     */
    public String _nom_em = "";
    public String _cod_dk = "";
    /**
     * Panel holding the progress labels and bar; it fades in when the migration starts and is
     * hidden right before the page closes.
     */
    public B4XViewWrapper _pnlgf = null;
    /**
     * `_lbpg2` shows which route is being processed and `_lbpg3` the current step or counter
     * within that route.
     */
    public B4XViewWrapper _lbpg1 = null;
    public B4XViewWrapper _lbpg2 = null;
    public B4XViewWrapper _lbpg3 = null;
    /**
     * Progress bar fed 0 to 100 by the report and movement copiers; route registration jumps it to
     * 100.
     */
    public anotherprogressbar _pg = null;
    public dateutils _dateutils = null;
    public cssutils _cssutils = null;
    public main _main = null;
    public base64 _base64 = null;
    public fechas _fechas = null;
    public main_mnu_rsg _main_mnu_rsg = null;
    public b4xpages _b4xpages = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Creates the FxBA context only once per instance, then runs the class-globals initializer;
     * because that initializer resets every field, `_initialize` has to assign its shared helpers
     * after this call, not before.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4x.duke", "b4x.duke.pgmigraduke", this);
            // The static table is loaded on the first instance only; later instances reuse it, so
            // the reflective scan runs once per class.
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        // Both branches end in the class-globals initializer: in shell mode it is looked up and
        // invoked by reflection, otherwise it is raised as the `class_globals` event through the
        // BA context.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", pgmigraduke.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public String _b4xpage_appear() throws Exception {
        return "";
    }

    /**
     * Starts the close-request sub and hands its wrapper to the framework; the sub answers true on
     * its first resume, so a close request is never refused.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Called by the framework with the page's root view. The layout must load before any button,
     * label or web view field is used, since until then those fields are only the empty wrappers
     * from `_class_globals`.
     */
    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        _root = _root1;
        _root.LoadLayout("Form_MigraDuke", ba);
        // `_vars` is the main page's helper at this point (set in `_initialize`), so this
        // initializes and configures the shared object with this page and its title.
        _vars._initialize(ba);
        _vars._setuppagewindow(this, _title_page);
        return "";
    }

    /**
     * Returns at the first wait inside the resumable class; the rest of the click runs later as
     * callbacks on the same thread.
     */
    public void _btn1_click() throws Exception {
        new ResumableSub_btn1_Click(this).resume(ba, null);
    }

    /**
     * Empty handler for the `complete` event name used by the waits in this class; results of
     * those waits reach the waiting resumable classes through their `resume` argument.
     */
    public void _complete(boolean success) throws Exception {}

    /**
     * Closes this page through the B4XPages manager; nothing in it cancels a migration already
     * running.
     */
    public String _btn2_click() throws Exception {
        b4xpages._closepage(this);
        return "";
    }

    public void _btn3_click() throws Exception {
        new ResumableSub_btn3_Click(this).resume(ba, null);
    }

    /**
     * Gives every view and helper field a new empty object and resets both company strings to
     * empty. This is why any value stored before `innerInitialize` would be lost. `_title_page` is
     * the only field given a non-empty default.
     */
    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _vars = new clsvari();
        _clsprogress = new clsprogressbar();
        _access = new clsaccesos();
        _jfx = new JFX();
        _vars = new clsvari();
        _title_page = "Migraci\u00f3n Duke";
        _core = new clsconectar();
        _btn1 = new ButtonWrapper();
        _btn2 = new ButtonWrapper();
        _btn3 = new ButtonWrapper();
        _infodatos = new WebViewWrapper();
        _nom_em = "";
        _cod_dk = "";
        _pnlgf = new B4XViewWrapper();
        _lbpg1 = new B4XViewWrapper();
        _lbpg2 = new B4XViewWrapper();
        _lbpg3 = new B4XViewWrapper();
        _pg = new anotherprogressbar();
        return "";
    }

    /**
     * Starts the CODREG sub, lets it run up to its first wait, and returns a wrapper that callers
     * wait on with `complete` to get the "LEG-n" code; the same start-and-wrap shape is used by
     * every resumable entry point below.
     */
    public Common.ResumableSubWrapper _codreg() throws Exception {
        ResumableSub_CODREG rsub = new ResumableSub_CODREG(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Empty handler for the `sql_nonquerycomplete` event; batch completions are delivered to the
     * waiting resumable classes, which match them by the sender object returned from
     * `ExecNonQueryBatch`.
     */
    public void _sql_nonquerycomplete(boolean success) throws Exception {}

    public Common.ResumableSubWrapper _codrta() throws Exception {
        ResumableSub_CODRTA rsub = new ResumableSub_CODRTA(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Copies the invoices of one old route into the new database. `_dataruta` is the old `login`
     * row, and its `id` selects the invoices. `_cod_reg` and `_cod_ruta` are the new account and
     * route codes stamped on each copied row.
     */
    public Common.ResumableSubWrapper _facturas(Map _dataruta, String _cod_reg, String _cod_ruta) throws Exception {
        ResumableSub_Facturas rsub = new ResumableSub_Facturas(this, _dataruta, _cod_reg, _cod_ruta);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Runs the whole per-route migration and completes with a Map: `err` false on success, or
     * `err` true with `msj` from the first step that failed.
     */
    public Common.ResumableSubWrapper _getrutasviejoduke() throws Exception {
        ResumableSub_getRutasViejoDuke rsub = new ResumableSub_getRutasViejoDuke(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Shows the page's native window and blocks until that window is closed.
     */
    public String _showandwait() throws Exception {
        b4xpages._getnativeparent(this).ShowAndWait();
        return "";
    }

    /**
     * The order matters here: `innerInitialize` resets all fields through `_class_globals`, the
     * shared helpers are then taken from the main page, and only after `_core` has been recreated
     * is it initialized with this page's BA context.
     */
    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        // Shared helpers come from the main page
        _vars = b4xpages._mainpage()._vari;
        _clsprogress = b4xpages._mainpage()._progressbar;
        _access = b4xpages._mainpage()._accesos;
        // The company name and code are read once here; later changes inside `_access` are not
        // seen by the migration, which uses these copies.
        _nom_em = _access._getnom_em();
        _cod_dk = _access._getcod_dk();
        // Uses `this.ba`, the context created in `innerInitialize`, rather than the caller's
        // argument, so `_core` raises its events on this page.
        _core._initialize(this.ba);
        return this;
    }

    /** Returns 1 for a perpetual plan ("siempre"), otherwise 0. */
    public int _parseplan(String _plan) throws Exception {
        String _res = "";
        // The match ignores case, so "SIEMPRE" or "Siempre" give 1 while "mensual" or an empty
        // string give 0; the result is stored as the route's `perpetua` value and decides whether
        // invoices are copied.
        if (_plan.toLowerCase().equals("siempre")) {
            return 1;
        }
        return 0;
    }

    /**
     * Expects `_dataruta` to hold `correo`, `ruta` and an `extra` Map with `fecha_repor`,
     * `cod_repor` and `cod_ruta`, which `ResumableSub_PasaMovimientos` puts there before each
     * call.
     */
    public Common.ResumableSubWrapper _pasagastos(Map _dataruta) throws Exception {
        ResumableSub_pasaGastos rsub = new ResumableSub_pasaGastos(this, _dataruta);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * `_col` names both the source column in `mf` and the movement type written: "retiros" gives
     * type 2 and anything else gives type 3.
     */
    public Common.ResumableSubWrapper _pasamf(Map _dataruta, String _col) throws Exception {
        ResumableSub_pasaMf rsub = new ResumableSub_pasaMf(this, _dataruta, _col);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * `_cod_ruta` is the new route code; the movements are driven by reports already copied into
     * `_dbduke` under that code, so this must run after `_pasareportes` for the same route.
     */
    public Common.ResumableSubWrapper _pasamovimientos(Map _dataruta, String _cod_ruta) throws Exception {
        ResumableSub_PasaMovimientos rsub = new ResumableSub_PasaMovimientos(this, _dataruta, _cod_ruta);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Copies the old route's reports from the fixed start date onward into `_dbduke`, each tagged
     * with the new `_cod_ruta`.
     */
    public Common.ResumableSubWrapper _pasareportes(Map _dataruta, String _cod_ruta) throws Exception {
        ResumableSub_PasaReportes rsub = new ResumableSub_PasaReportes(this, _dataruta, _cod_ruta);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Finds or creates the account for the route's `correo` in `_db_analit_nuevo` and replies with
     * its `cod_reg`, which the route registration needs next.
     */
    public Common.ResumableSubWrapper _registrarcuentasanalit1(Map _dataruta) throws Exception {
        ResumableSub_RegistrarCuentasAnaLit1 rsub = new ResumableSub_RegistrarCuentasAnaLit1(this, _dataruta);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Creates the route row in `_db_analit_nuevo`, links it in `_dbduke`, copies invoices for
     * non-perpetual plans, and replies with the new `cod_ruta`.
     */
    public Common.ResumableSubWrapper _registrarrutasanalit1(Map _dataruta, String _cod_reg) throws Exception {
        ResumableSub_RegistrarRutasAnaLit1 rsub = new ResumableSub_RegistrarRutasAnaLit1(this, _dataruta, _cod_reg);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Completes with a plain Boolean (the batch result), not with the `err` Map the other workers
     * return.
     */
    public Common.ResumableSubWrapper _vincular(String _nom_ruta, String _cod_ruta) throws Exception {
        ResumableSub_Vincular rsub = new ResumableSub_Vincular(this, _nom_ruta, _cod_ruta);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Only `B4XPAGE_CREATED` is dispatched here, by a case-insensitive name compare; any other
     * name returns `SubNotFound` so the runtime handles it another way.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Stores the caller so the Sender keyword inside the dispatched sub refers to it.
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Close-request handler as a resumable sub so the framework can wait on its answer.
     */
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        pgmigraduke parent;

        public ResumableSub_B4XPage_CloseRequest(pgmigraduke parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // State 0 replies true and moves to -1; a later resume would reach -1 and reply null,
            // but nothing here resumes it again.
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = -1;
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * State machine for the first button: connect, check `yaMigro`, then either stop or show the
     * notice. Fields hold values that must survive between resumes.
     */
    public static class ResumableSub_btn1_Click extends BA.ResumableSub {
        pgmigraduke parent;
        boolean _ok = false;
        int _yamigro = 0;
        int _msj_resul = 0;
        String _body2 = "";
        String _body = "";

        public ResumableSub_btn1_Click(pgmigraduke parent) {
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
                        // The progress overlay covers the root view while connecting; every path
                        // out of this sub closes it again (cases 3, 7 and 8).
                        parent._clsprogress._start(parent._root.getObject(), "");
                        // WaitFor registers this object for the `complete` event of the connect
                        // sub, and `state` is then set to 9. When that event arrives, `resume`
                        // runs case 9, reads the Boolean, and continues at case 1.
                        Common.WaitFor("complete", ba, this, parent._core._connectduke());
                        state = 9;
                        return;
                    case 1:
                        state = 4;
                        // A failed connection branches to case 3; a successful one falls through
                        // to the `yaMigro` check in case 4.
                        if (Common.Not(_ok)) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        parent._clsprogress._close();
                        // Returning without setting a new wait ends the click: nothing resumes
                        // this object afterwards.
                        B4XViewWrapper.XUI.MsgboxAsync(ba, "No se pudo conectar con DUKE", "Error");
                        return;
                    case 4:
                        state = 5;
                        // count(*) comes back as text, so it is parsed as a double and truncated,
                        // e.g. "1" becomes 1.0 and then 1; the code bound here is read from
                        // `_access` at click time.
                        _yamigro = (int) Double.parseDouble(parent._core._dbduke.ExecQuerySingleResult2(
                                "select count(*) from yaMigro where cod_dk=?",
                                Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", parent._access._getcod_dk())})));
                        continue;
                    case 5:
                        state = 8;
                        // Any non-zero count means this company's code is already in `yaMigro`, so
                        // the alert path in case 7 is taken.
                        if (Common.Not(_yamigro == 0)) {
                            state = 7;
                        }
                        continue;
                    case 7:
                        state = 8;
                        parent._clsprogress._close();
                        // Waits for the alert's answer, which arrives in case 10.
                        Common.WaitFor("complete", ba, this, parent._vars._msgboxalert("Esta empresa ya fue migrada"));
                        state = 10;
                        return;
                    case 8:
                        state = -1;
                        // The notice is plain HTML kept as a literal; `base64._buildhtmlpage`
                        // wraps this fragment into the full page loaded in the web view.
                        _body2 = "";
                        _body2 = "<h3>Datos que ser\u00e1n migrados</h3>\n<h4 style=\"color: #FFFF00; background-color: red;\">Por favor, leer con atenci\u00f3n, si tienes una duda, contacte con su asesor asignado. </h4>\n<h3 style=\"color: #FFFF00; background-color: red;\">NO USES ESTA FUNCI\u00d3N SIN SUPERVISI\u00d3N DE UN ASESOR.</h3>\n<ul>\n<li>Los reportes que miras en resumen general, se migrara lo que llevas del a\u00f1o 2024.</li>\n<br>\n<li>Todas las rutas ser\u00e1n vinculadas.</li>\n<br>\n<li>Los movimientos diarios, de los \u00faltimos 30 d\u00edas.</li>\n<br>\n<li>Todas las facturas de las rutas, desde el origen de los tiempos</li>\n<br>\n<li style=\"color: red\">Las canceladas que miras en movimientos diarios, no ser\u00e1n migradas.</li>\n</ul>\n<hr>\n<p style=\"color: orange\">\nLos clientes no ser\u00e1n migrados por este medio, debes sincronizarlos desde la nueva aplicaci\u00f3n de AnaLit1\n</p>";
                        _body = base64._buildhtmlpage("", _body2);
                        // Swapping the buttons here is what makes the migration reachable: `_btn3`
                        // stays hidden until a company that passed the `yaMigro` check has seen
                        // the notice.
                        parent._btn1.setVisible(false);
                        parent._btn3.setVisible(true);
                        parent._infodatos.setVisible(true);
                        parent._infodatos.LoadHtml(_body);
                        parent._clsprogress._close();
                        continue;
                    case 9:
                        state = 1;
                        // The connect sub completes with a Boolean in the first result slot.
                        _ok = (Boolean) result[0];
                        continue;
                    case 10:
                        state = 8;
                        // After the alert is dismissed the sub returns with no pending wait, so an
                        // already-migrated company never reaches the notice in case 8.
                        _msj_resul = (Integer) result[0];
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * State machine for the migration button: three connection checks, the per-route migration,
     * then marking the company in `yaMigro` and closing the page.
     */
    public static class ResumableSub_btn3_Click extends BA.ResumableSub {
        pgmigraduke parent;
        boolean _ok = false;
        Map _mpr = null;
        int _msj_resul = 0;

        public ResumableSub_btn3_Click(pgmigraduke parent) {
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
                        // The three connections are opened one after another, each waited on
                        // before the next; cases 17, 18 and 19 store each Boolean and move on to
                        // the matching check.
                        parent._clsprogress._start(parent._root.getObject(), "");
                        // A failed first connection shows its own message in case 3 and ends the
                        // sub before the other two connections are tried.
                        Common.WaitFor("complete", ba, this, parent._core._analit1_com());
                        state = 17;
                        return;
                    case 1:
                        state = 4;
                        if (Common.Not(_ok)) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        parent._clsprogress._close();
                        B4XViewWrapper.XUI.MsgboxAsync(ba, "No se pudo conectar con analit1.com", "Error");
                        return;
                    case 4:
                        state = 5;
                        // Second connection; its failure is reported in case 7 with a different
                        // message so the user can tell which link failed.
                        Common.WaitFor("complete", ba, this, parent._core._analit2_net());
                        state = 18;
                        return;
                    case 5:
                        state = 8;
                        if (Common.Not(_ok)) {
                            state = 7;
                        }
                        continue;
                    case 7:
                        state = 8;
                        parent._clsprogress._close();
                        B4XViewWrapper.XUI.MsgboxAsync(ba, "No se pudo conectar con analit2.net", "Error");
                        return;
                    case 8:
                        state = 9;
                        // Third connection to `_dbduke`; reaching case 12 requires all three to
                        // have succeeded.
                        Common.WaitFor("complete", ba, this, parent._core._connectduke());
                        state = 19;
                        return;
                    case 9:
                        state = 12;
                        if (Common.Not(_ok)) {
                            state = 11;
                        }
                        continue;
                    case 11:
                        state = 12;
                        parent._clsprogress._close();
                        B4XViewWrapper.XUI.MsgboxAsync(ba, "No se pudo conectar con Duke", "Error");
                        return;
                    case 12:
                        state = 13;
                        // The start time is logged through the B4XPages log before any data is
                        // copied, to pair with the end-time logs in case 16.
                        b4xpages._logmessage(parent,
                                "Inicio " + Common.SmartStringFormatter("", DateTime.Time(DateTime.getNow())));
                        parent._clsprogress._close();
                        parent._infodatos.setVisible(false);
                        // The progress panel fades in over 300 ms while both action buttons are
                        // hidden, so the migration cannot be started a second time while it runs.
                        parent._pnlgf.SetVisibleAnimated(ba, 300, true);
                        parent._btn1.setVisible(false);
                        parent._btn3.setVisible(false);
                        // Waits for the whole route loop; its result Map arrives in case 20.
                        Common.WaitFor("complete", ba, this, parent._getrutasviejoduke());
                        state = 20;
                        return;
                    case 13:
                        state = 16;
                        // An `err` reply shows its `msj` in an error box; after that box, case 21
                        // returns, so `yaMigro` is not written and the company can be migrated
                        // again.
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            state = 15;
                        }
                        continue;
                    case 15:
                        state = 16;
                        Common.WaitFor("complete", ba, this,
                                parent._vars._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
                        state = 21;
                        return;
                    case 16:
                        state = -1;
                        // End-time logs mirror the start entry written in case 12.
                        Common.LogImpl("134930724", "HORA DE FINALIZACION:", 0);
                        Common.LogImpl("134930725", DateTime.Time(DateTime.getNow()), 0);
                        // Recording the company code here is what makes a later first-button click
                        // stop at the `yaMigro` check; this insert runs synchronously before the
                        // success box.
                        parent._core._dbduke.ExecNonQuery2("insert into yaMigro (cod_dk) values (?)",
                                Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", parent._cod_dk)}));
                        // The success box's answer arrives in case 22, which hides the progress
                        // panel and closes the page.
                        Common.WaitFor("complete", ba, this,
                                parent._vars._msgboxinfo("Los datos fueron migrados correctamente."));
                        state = 22;
                        return;
                    case 17:
                        state = 1;
                        _ok = (Boolean) result[0];
                        continue;
                    case 18:
                        state = 5;
                        _ok = (Boolean) result[0];
                        continue;
                    case 19:
                        state = 9;
                        _ok = (Boolean) result[0];
                        continue;
                    case 20:
                        state = 13;
                        _mpr = (Map) result[0];
                        continue;
                    case 21:
                        state = 16;
                        _msj_resul = (Integer) result[0];
                        return;
                    case 22:
                        // `_msj_resul` is stored but not used; only closing the panel and the page
                        // follow.
                        state = -1;
                        _msj_resul = (Integer) result[0];
                        parent._pnlgf.setVisible(false);
                        b4xpages._closepage(parent);
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /** Inserts a new CODREG row and returns its code as "LEG-rowid". */
    public static class ResumableSub_CODREG extends BA.ResumableSub {
        pgmigraduke parent;
        String _i_ni = "";
        Object _senderfilter = null;
        boolean _success = false;
        int _x = 0;

        public ResumableSub_CODREG(pgmigraduke parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = -1;
                        // New CODREG rows carry the prefix "LEG" and a 0; the row's rowid becomes
                        // the number part of the returned code.
                        _i_ni = "LEG";
                        parent._core._db_analit_nuevo.AddNonQueryToBatch("INSERT INTO CODREG VALUES (?, ?)",
                                Common.ArrayToList(new Object[]{_i_ni, Integer.valueOf(0)}));
                        // The single insert runs as an asynchronous batch; waiting on
                        // `sql_nonquerycomplete` with the returned sender object means only this
                        // batch's completion resumes the sub.
                        _senderfilter = parent._core._db_analit_nuevo.ExecNonQueryBatch(ba, "SQL");
                        Common.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        _success = (Boolean) result[0];
                        Common.LogImpl("135061766", "NonQuery: " + BA.ObjectToString(_success), 0);
                        // The newest rowid is read after the batch completes and appended to the
                        // prefix, e.g. rowid 57 gives "LEG-57"; `_success` is only logged, so the
                        // code is built from the newest row either way.
                        _x = (int) Double.parseDouble(parent._core._db_analit_nuevo.ExecQuerySingleResult("select rowid from CODREG order by rowid DESC LIMIT 1"));
                        Common.ReturnFromResumableSub(this, _i_ni + "-" + BA.NumberToString(_x));
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /** Inserts a new CODRTA row and returns its code as "RLEG-rowid". */
    public static class ResumableSub_CODRTA extends BA.ResumableSub {
        pgmigraduke parent;
        String _i_ni = "";
        Object _senderfilter = null;
        boolean _success = false;
        int _x = 0;

        public ResumableSub_CODRTA(pgmigraduke parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = -1;
                        _i_ni = "RLEG";
                        parent._core._db_analit_nuevo.AddNonQueryToBatch("INSERT INTO CODRTA VALUES (?, ?)",
                                Common.ArrayToList(new Object[]{_i_ni, Integer.valueOf(0)}));
                        _senderfilter = parent._core._db_analit_nuevo.ExecNonQueryBatch(ba, "SQL");
                        Common.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        _success = (Boolean) result[0];
                        Common.LogImpl("135192837", "NonQuery: " + BA.ObjectToString(_success), 0);
                        // Same steps as the CODREG sub with prefix "RLEG", e.g. a newest rowid of
                        // 12 gives "RLEG-12".
                        _x = (int) Double.parseDouble(parent._core._db_analit_nuevo.ExecQuerySingleResult("select rowid from CODRTA order by rowid DESC LIMIT 1"));
                        Common.ReturnFromResumableSub(this, _i_ni + "-" + BA.NumberToString(_x));
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Reads `rutas_facturas` rows for one old route and batch-inserts them into `facturas` of
     * `_db_analit_nuevo`. It replies with `err` false, or with `err` true and the exception text
     * if any step throws.
     */
    public static class ResumableSub_Facturas extends BA.ResumableSub {
        pgmigraduke parent;
        Map _dataruta;
        String _cod_reg;
        String _cod_ruta;
        SQL.ResultSetWrapper _rs = null;
        boolean _exist = false;
        List _args = null;
        Object _senderfilter = null;
        boolean _success = false;

        public ResumableSub_Facturas(pgmigraduke parent, Map _dataruta, String _cod_reg, String _cod_ruta) {
            this.parent = parent;
            this._dataruta = _dataruta;
            this._cod_reg = _cod_reg;
            this._cod_ruta = _cod_ruta;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                // The inner loop runs the states; any exception leaves it to the catch below,
                // which jumps to the state in `catchState` or rethrows when that is 0.
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                continue;
                            // Entering the try block: `catchState` 13 routes any exception in
                            // states 3 to 15 to the error reply; the first assignment of `state`
                            // is overwritten at once.
                            case 1:
                                state = 14;
                                catchState = 13;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 13;
                                _rs = new SQL.ResultSetWrapper();
                                // Invoices are found by the old route's `id` from its `login` row,
                                // not by the new route code, which is only written into the
                                // copies.
                                _rs = parent._core._db_analit_viejo.ExecQuery2("select * from rutas_facturas where cod_ruta=?",
                                        Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", _dataruta.Get("id"))}));
                                _exist = false;
                                continue;
                            case 4:
                                state = 7;
                                if (_rs.NextRow()) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 4;
                                // Values are bound by position because the insert names no
                                // columns, so this order must match the column order of
                                // `facturas`. After the two codes come the registration date, next
                                // date, days, product, the literal "v72" twice, medium, and 0.
                                _args = new List();
                                _args.Initialize();
                                _args.Add(_cod_reg);
                                _args.Add(_cod_ruta);
                                // A date-only value gains a midnight time, e.g. "2023-05-04"
                                // becomes "2023-05-04 00:00:00".
                                _args.Add(_rs.GetString("fecha_reg") + " 00:00:00");
                                _args.Add(_rs.GetString("fecha_prox"));
                                _args.Add(_rs.GetString("dias"));
                                _args.Add(_rs.GetString("producto"));
                                _args.Add("v72");
                                _args.Add("v72");
                                _args.Add(_rs.GetString("medio"));
                                _args.Add(0);
                                parent._core._db_analit_nuevo.AddNonQueryToBatch("INSERT INTO facturas VALUES (?,?, ?,?,?,?,?,?,?,?)",
                                        _args);
                                // `_exist` marks that at least one insert was queued, so a route
                                // with no invoices skips the batch and replies at once from case
                                // 11.
                                _exist = true;
                                continue;
                            case 7:
                                state = 8;
                                _rs.Close();
                                continue;
                            case 8:
                                state = 11;
                                if (_exist) {
                                    state = 10;
                                }
                                continue;
                            case 10:
                                state = 11;
                                // All queued inserts run as one batch; its completion resumes the
                                // sub in case 15, which logs the result and goes on to the success
                                // reply.
                                _senderfilter = parent._core._db_analit_nuevo.ExecNonQueryBatch(ba, "SQL");
                                Common.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
                                state = 15;
                                return;
                            case 11:
                                state = 14;
                                // The reply is `err` false even when the batch reported failure;
                                // the batch result only reaches the log.
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[]{"err", false}));
                                return;
                            case 13:
                                state = 14;
                                catchState = 0;
                                // The message combines a fixed prefix with the text of the
                                // exception stored by the catch block.
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[]{"err", true, "msj",
                                        "El registrador de facturas Fallo:\n\n"
                                                + Common.SmartStringFormatter("", Common.LastException(ba).getMessage())}));
                                return;
                            case 14:
                                // Clearing `catchState` before ending means an exception raised
                                // after this point is rethrown instead of looping back to the
                                // error reply.
                                state = -1;
                                catchState = 0;
                                continue;
                            case 15:
                                state = 11;
                                _success = (Boolean) result[0];
                                Common.LogImpl("135389466", "NonQuery: " + BA.ObjectToString(_success), 0);
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // Outside a try block (`catchState` 0) the exception propagates; inside it,
                    // the sub jumps to the handler state and stores the exception so LastException
                    // can read it there.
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
     * Loads every `login` row of the company into a list of Maps, then runs account, route,
     * reports and movements for each route in turn. It replies with the first `err` Map or with
     * `err` false after the last route.
     */
    public static class ResumableSub_getRutasViejoDuke extends BA.ResumableSub {
        pgmigraduke parent;
        List _listrutas = null;
        SQL.ResultSetWrapper _rs = null;
        Map _m = null;
        int _i = 0;
        Map _dataruta = null;
        Map _mpr = null;
        String _new_cod_reg = "";
        String _new_cod_ruta = "";
        int step8;
        int limit8;
        BA.IterableList group17;
        int index17;
        int groupLen17;

        public ResumableSub_getRutasViejoDuke(pgmigraduke parent) {
            this.parent = parent;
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
                        _listrutas = new List();
                        _listrutas.Initialize();
                        parent._lbpg2.setText("Vinculando rutas, espere...");
                        _rs = new SQL.ResultSetWrapper();
                        // All routes of the company, matched by name and ordered by route so they
                        // are processed in that order.
                        _rs = parent._core._db_analit_viejo.ExecQuery2("select * from login where em=? order by ruta ASC",
                                Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", parent._nom_em)}));
                        continue;
                    case 1:
                        state = 8;
                        if (_rs.NextRow()) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // Each row becomes its own Map, so entries in `_listrutas` do not share
                        // state; cases 4, 32, 6 and 33 form the column loop that fills it.
                        _m = new Map();
                        _m.Initialize();
                        continue;
                    case 4:
                        state = 7;
                        step8 = 1;
                        // Columns are indexed from 0, so the loop runs to count minus 1 inclusive,
                        // e.g. 5 columns give indexes 0 to 4.
                        limit8 = _rs.getColumnCount() - 1;
                        _i = 0;
                        state = 32;
                        continue;
                    case 6:
                        state = 33;
                        // Every value is stored as a string under its column name; later steps
                        // read `id`, `ruta`, `correo`, `fecha`, `plan` and `version` from these
                        // Maps.
                        _m.Put(_rs.GetColumnName(_i), _rs.GetString(_rs.GetColumnName(_i)));
                        continue;
                    case 7:
                        state = 1;
                        _listrutas.Add(_m.getObject());
                        continue;
                    case 8:
                        state = 9;
                        _rs.Close();
                        continue;
                    case 9:
                        state = 12;
                        // With no routes the migration stops with `err` true, so btn3 shows "No
                        // tienes rutas." and `yaMigro` is not written.
                        if (_listrutas.getSize() == 0) {
                            state = 11;
                        }
                        continue;
                    case 11:
                        state = 12;
                        Common.ReturnFromResumableSub(this,
                                Common.createMap(new Object[]{"err", true, "msj", "No tienes rutas."}));
                        return;
                    case 12:
                        state = 31;
                        _dataruta = new Map();
                        // Iteration over the list through an index; case 34 tests the bound, case
                        // 35 advances, and case 31 replies success when the list is exhausted.
                        group17 = _listrutas;
                        index17 = 0;
                        groupLen17 = group17.getSize();
                        state = 34;
                        continue;
                    case 14:
                        // The route name shown comes from the `ruta` value of the current `login`
                        // row.
                        state = 15;
                        parent._lbpg2.setText("Procesando la ruta "
                                + Common.SmartStringFormatter("", _dataruta.Get("ruta")) + "...");
                        // The account is registered first because the route insert needs the
                        // `cod_reg` it returns.
                        Common.WaitFor("complete", ba, this, parent._registrarcuentasanalit1(_dataruta));
                        state = 36;
                        return;
                    case 15:
                        state = 18;
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            state = 17;
                        }
                        continue;
                    case 17:
                        state = 18;
                        // The first failing step's Map goes back unchanged, so the remaining
                        // routes are skipped and rows already written for earlier routes stay in
                        // place.
                        Common.ReturnFromResumableSub(this, _mpr);
                        return;
                    case 18:
                        state = 19;
                        // `cod_reg` from the account reply links the new route to the account; it
                        // can be an empty string when the old database had no account row.
                        _new_cod_reg = BA.ObjectToString(_mpr.Get("cod_reg"));
                        Common.WaitFor("complete", ba, this, parent._registrarrutasanalit1(_dataruta, _new_cod_reg));
                        state = 37;
                        return;
                    case 19:
                        state = 22;
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            state = 21;
                        }
                        continue;
                    case 21:
                        state = 22;
                        Common.ReturnFromResumableSub(this, _mpr);
                        return;
                    case 22:
                        state = 23;
                        // The new route code drives both copies that follow: reports are written
                        // under it, and movements are found by it in `_dbduke`.
                        _new_cod_ruta = BA.ObjectToString(_mpr.Get("cod_ruta"));
                        // Reports must be copied before movements, since
                        // `ResumableSub_PasaMovimientos` reads the freshly copied reports to
                        // decide which detail rows to bring over.
                        Common.WaitFor("complete", ba, this, parent._pasareportes(_dataruta, _new_cod_ruta));
                        state = 38;
                        return;
                    case 23:
                        state = 26;
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            state = 25;
                        }
                        continue;
                    case 25:
                        state = 26;
                        Common.ReturnFromResumableSub(this, _mpr);
                        return;
                    case 26:
                        state = 27;
                        Common.WaitFor("complete", ba, this, parent._pasamovimientos(_dataruta, _new_cod_ruta));
                        state = 39;
                        return;
                    case 27:
                        state = 30;
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            state = 29;
                        }
                        continue;
                    case 29:
                        state = 30;
                        Common.ReturnFromResumableSub(this, _mpr);
                        return;
                    case 30:
                        state = 35;
                        continue;
                    case 31:
                        state = -1;
                        Common.ReturnFromResumableSub(this, Common.createMap(new Object[]{"err", false}));
                        return;
                    case 32:
                        state = 7;
                        // Generic counted-loop test that works for either sign of `step8`; here
                        // `step8` is always 1, so it reads as `_i <= limit8`.
                        if (step8 > 0 && _i <= limit8 || step8 < 0 && _i >= limit8) {
                            state = 6;
                        }
                        continue;
                    case 33:
                        state = 32;
                        // Advances the column index by the step; control then returns to the bound
                        // test in case 32.
                        _i = 0 + _i + step8;
                        continue;
                    case 34:
                        state = 31;
                        if (index17 < groupLen17) {
                            state = 14;
                            // List items are stored as raw java.util.Map objects, so each is
                            // rewrapped; the wrapper shares the same Map, which is why the `extra`
                            // entry added later lands in the list item itself.
                            _dataruta = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                    (java.util.Map) group17.Get(index17));
                        }
                        continue;
                    case 35:
                        state = 34;
                        index17++;
                        continue;
                    case 36:
                        state = 15;
                        _mpr = (Map) result[0];
                        continue;
                    case 37:
                        state = 19;
                        _mpr = (Map) result[0];
                        continue;
                    case 38:
                        state = 23;
                        _mpr = (Map) result[0];
                        continue;
                    case 39:
                        state = 27;
                        _mpr = (Map) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Copies the expenses recorded for one report date of one route from `gastos` into `report_mv`
     * of `_dbduke`, with movement type 1 and a generated code per row.
     */
    public static class ResumableSub_pasaGastos extends BA.ResumableSub {
        pgmigraduke parent;
        Map _dataruta;
        Map _extra = null;
        String _correo = "";
        String _ruta = "";
        String _fecha = "";
        String _cod_repor = "";
        String _cod_ruta = "";
        SQL.ResultSetWrapper _rs = null;
        boolean _exist = false;
        int _i = 0;
        String _cod_mv = "";
        List _args = null;
        Object _senderfilter = null;
        boolean _success = false;

        public ResumableSub_pasaGastos(pgmigraduke parent, Map _dataruta) {
            this.parent = parent;
            this._dataruta = _dataruta;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 14;
                                catchState = 13;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 13;
                                _extra = new Map();
                                // `extra` is put into `_dataruta` by the movements step for the
                                // report being processed; a missing entry makes a later read
                                // throw, which the catch turns into an error reply.
                                _extra = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (java.util.Map) _dataruta.Get("extra"));
                                _correo = BA.ObjectToString(_dataruta.Get("correo"));
                                _ruta = BA.ObjectToString(_dataruta.Get("ruta"));
                                _fecha = BA.ObjectToString(_extra.Get("fecha_repor"));
                                _cod_repor = BA.ObjectToString(_extra.Get("cod_repor"));
                                _cod_ruta = BA.ObjectToString(_extra.Get("cod_ruta"));
                                _rs = new SQL.ResultSetWrapper();
                                // Expenses are matched by the route's email, route name and the
                                // report's date, so all expenses of that day are attached to that
                                // report's code.
                                _rs = parent._core._db_analit_viejo.ExecQuery2(
                                        "select valor,concepto from gastos where correo=? and ruta=? and fecha=?",
                                        Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", _correo),
                                                Common.SmartStringFormatter("", _ruta),
                                                Common.SmartStringFormatter("", _fecha)}));
                                _exist = false;
                                _i = 0;
                                continue;
                            case 4:
                                state = 7;
                                if (_rs.NextRow()) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 4;
                                // Code is "v72-", the row counter, the company code without
                                // "CODDK-" and the current time in milliseconds. For example,
                                // counter 0, code "CODDK-15" and a time of 1000 give
                                // "v72-0151000"; the counter keeps rows made in the same
                                // millisecond apart.
                                _cod_mv = "v72-" + Common.SmartStringFormatter("", _i)
                                        + Common.SmartStringFormatter("", parent._cod_dk.replace("CODDK-", ""))
                                        + Common.SmartStringFormatter("", DateTime.getNow());
                                _args = new List();
                                _args.Initialize();
                                // Positional values for `report_mv`: date, midnight time, company
                                // code, route code, report code, type 1, amount, concept, movement
                                // code, 0.
                                _args.Add(_fecha);
                                _args.Add("00:00:00");
                                _args.Add(parent._cod_dk);
                                _args.Add(_cod_ruta);
                                _args.Add(_cod_repor);
                                _args.Add(1);
                                _args.Add(_rs.GetString("valor"));
                                _args.Add(_rs.GetString("concepto"));
                                _args.Add(_cod_mv);
                                _args.Add(0);
                                parent._core._dbduke.AddNonQueryToBatch("INSERT INTO report_mv VALUES (?,?,?,?,?,?,?,?,?,?)",
                                        _args);
                                _exist = true;
                                // The counter rises per copied row so each row of this call gets a
                                // different code.
                                _i++;
                                continue;
                            case 7:
                                state = 8;
                                _rs.Close();
                                continue;
                            case 8:
                                state = 11;
                                // As in the invoice copier, the batch runs only when a row was
                                // queued; a report without matching expenses replies at once.
                                if (_exist) {
                                    state = 10;
                                }
                                continue;
                            case 10:
                                state = 11;
                                _senderfilter = parent._core._dbduke.ExecNonQueryBatch(ba, "SQL");
                                Common.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
                                state = 15;
                                return;
                            case 11:
                                state = 14;
                                // Success reply does not depend on the batch result, which is only
                                // logged in case 15.
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[]{"err", false}));
                                return;
                            case 13:
                                state = 14;
                                catchState = 0;
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[]{"err", true, "msj",
                                        "El registrador de gastos fallo:\n\n"
                                                + Common.SmartStringFormatter("", Common.LastException(ba).getMessage())}));
                                return;
                            case 14:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 15:
                                state = 11;
                                _success = (Boolean) result[0];
                                Common.LogImpl("135651618", "GASTOS INSERTADOS: " + BA.ObjectToString(_success), 0);
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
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
     * Copies withdrawal or deposit rows for one report date from `mf` into `report_mv` of
     * `_dbduke`. The source column and the movement type both come from `_col`, and only rows
     * whose value in that column is above zero are copied.
     */
    public static class ResumableSub_pasaMf extends BA.ResumableSub {
        pgmigraduke parent;
        Map _dataruta;
        String _col;
        Map _extra = null;
        String _correo = "";
        String _ruta = "";
        String _fecha = "";
        String _cod_repor = "";
        String _cod_ruta = "";
        SQL.ResultSetWrapper _rs = null;
        boolean _exist = false;
        int _tp = 0;
        int _i = 0;
        String _cod_mv = "";
        List _args = null;
        Object _senderfilter = null;
        boolean _success = false;

        public ResumableSub_pasaMf(pgmigraduke parent, Map _dataruta, String _col) {
            this.parent = parent;
            this._dataruta = _dataruta;
            this._col = _col;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 20;
                                catchState = 19;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 19;
                                _extra = new Map();
                                _extra = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (java.util.Map) _dataruta.Get("extra"));
                                _correo = BA.ObjectToString(_dataruta.Get("correo"));
                                _ruta = BA.ObjectToString(_dataruta.Get("ruta"));
                                _fecha = BA.ObjectToString(_extra.Get("fecha_repor"));
                                _cod_repor = BA.ObjectToString(_extra.Get("cod_repor"));
                                _cod_ruta = BA.ObjectToString(_extra.Get("cod_ruta"));
                                _rs = new SQL.ResultSetWrapper();
                                // The column name cannot be bound; it is always "retiros" or "depositos"
                                _rs = parent._core._db_analit_viejo.ExecQuery2("select "
                                        + Common.SmartStringFormatter("", _col) + ",concepto from mf where "
                                        + Common.SmartStringFormatter("", _col)
                                        + " >0 AND correo=? and ruta=? and fecha=?",
                                        Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", _correo),
                                                Common.SmartStringFormatter("", _ruta),
                                                Common.SmartStringFormatter("", _fecha)}));
                                _exist = false;
                                _tp = 0;
                                continue;
                            case 4:
                                state = 9;
                                // "retiros" selects type 2 in case 6 and any other column selects
                                // type 3 in case 8, e.g. "depositos" gives 3.
                                if (_col.equals("retiros")) {
                                    state = 6;
                                    continue;
                                }
                                state = 8;
                                continue;
                            case 6:
                                state = 9;
                                _tp = 2;
                                continue;
                            case 8:
                                state = 9;
                                _tp = 3;
                                continue;
                            case 9:
                                state = 10;
                                _i = 0;
                                continue;
                            case 10:
                                state = 13;
                                if (_rs.NextRow()) {
                                    state = 12;
                                }
                                continue;
                            case 12:
                                state = 10;
                                // Same code scheme as the expense copier; the counter restarts at
                                // 0 on each call, while the millisecond part comes from the time
                                // of each row.
                                _cod_mv = "v72-" + Common.SmartStringFormatter("", _i)
                                        + Common.SmartStringFormatter("", parent._cod_dk.replace("CODDK-", ""))
                                        + Common.SmartStringFormatter("", DateTime.getNow());
                                _args = new List();
                                _args.Initialize();
                                _args.Add(_fecha);
                                _args.Add("00:00:00");
                                _args.Add(parent._cod_dk);
                                _args.Add(_cod_ruta);
                                _args.Add(_cod_repor);
                                // Differs from the expense layout only in the type and in the
                                // amount, which is read from the column named by `_col`.
                                _args.Add(_tp);
                                _args.Add(_rs.GetString(_col));
                                _args.Add(_rs.GetString("concepto"));
                                _args.Add(_cod_mv);
                                _args.Add(0);
                                parent._core._dbduke.AddNonQueryToBatch("INSERT INTO report_mv VALUES (?,?,?,?,?,?,?,?,?,?)",
                                        _args);
                                _exist = true;
                                _i++;
                                continue;
                            case 13:
                                state = 14;
                                _rs.Close();
                                continue;
                            case 14:
                                state = 17;
                                if (_exist) {
                                    state = 16;
                                }
                                continue;
                            case 16:
                                state = 17;
                                _senderfilter = parent._core._dbduke.ExecNonQueryBatch(ba, "SQL");
                                Common.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
                                state = 21;
                                return;
                            case 17:
                                state = 20;
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[]{"err", false}));
                                return;
                            case 19:
                                state = 20;
                                catchState = 0;
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[]{"err", true, "msj",
                                        "El registrador de mf fallo:\n\n"
                                                + Common.SmartStringFormatter("", Common.LastException(ba).getMessage())}));
                                return;
                            case 20:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 21:
                                state = 17;
                                _success = (Boolean) result[0];
                                Common.LogImpl("135717160", _col + " INSERTADOS: " + BA.ObjectToString(_success), 0);
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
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
     * Takes the last 30 reports of the new route from `_dbduke`, oldest first. For each one with
     * non-zero expenses, withdrawals or deposits, it copies the matching detail rows through
     * `_pasagastos` and `_pasamf`, and replies with the first error or with `err` false.
     */
    public static class ResumableSub_PasaMovimientos extends BA.ResumableSub {
        pgmigraduke parent;
        Map _dataruta;
        String _cod_ruta;
        int _cuantos = 0;
        SQL.ResultSetWrapper _rs = null;
        int _i = 0;
        Map _extra = null;
        int _gastos = 0;
        Map _mpr = null;
        int _retiros = 0;
        int _depos = 0;

        public ResumableSub_PasaMovimientos(pgmigraduke parent, Map _dataruta, String _cod_ruta) {
            this.parent = parent;
            this._dataruta = _dataruta;
            this._cod_ruta = _cod_ruta;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                // The bar is reset before the loop; each report then moves it by
                                // its share of 30.
                                parent._pg._setprogress(0);
                                continue;
                            case 1:
                                state = 34;
                                catchState = 33;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 33;
                                _cuantos = 30;
                                _rs = new SQL.ResultSetWrapper();
                                // The inner select takes the newest 30 rows by rowid and the outer
                                // one puts them back in ascending order. For example, rowids 1 to
                                // 100 yield 71 to 100 from oldest to newest, and a route with
                                // fewer than 30 reports yields all of them.
                                _rs = parent._core._dbduke.ExecQuery("SELECT * FROM \n(SELECT * FROM report WHERE cod_ruta='"
                                        + Common.SmartStringFormatter("", _cod_ruta)
                                        + "' order by rowid DESC LIMIT " + Common.SmartStringFormatter("", _cuantos)
                                        + ") r ORDER BY rowid ASC LIMIT " + Common.SmartStringFormatter("", _cuantos));
                                _i = 0;
                                continue;
                            case 4:
                                state = 31;
                                if (_rs.NextRow()) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                _extra = new Map();
                                _extra.Initialize();
                                // The `extra` Map carries the current report's code, date and
                                // route code to the detail copiers; it replaces the entry left by
                                // the previous report.
                                _extra.Put("cod_repor", _rs.GetString("cod_repor"));
                                _extra.Put("cod_ruta", _cod_ruta);
                                _extra.Put("fecha_repor", _rs.GetString("fecha_reg"));
                                _dataruta.Put("extra", _extra.getObject());
                                // Totals read from the report row decide which detail copies run;
                                // a zero or negative value skips that copy.
                                _gastos = _rs.GetInt("gastos");
                                continue;
                            case 7:
                                state = 14;
                                if (_gastos > 0) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 10;
                                Common.WaitFor("complete", ba, this, parent._pasagastos(_dataruta));
                                state = 35;
                                return;
                            case 10:
                                state = 13;
                                if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                                    state = 12;
                                }
                                continue;
                            case 12:
                                state = 13;
                                // The cursor is closed before the error reply because leaving here
                                // skips case 31, where it is normally closed.
                                _rs.Close();
                                Common.ReturnFromResumableSub(this, _mpr);
                                return;
                            case 13:
                                state = 14;
                                continue;
                            case 14:
                                state = 15;
                                // Withdrawals are checked after expenses and deposits after
                                // withdrawals, each waiting for the previous copy to finish,
                                // because both copiers read the shared `extra` entry.
                                _retiros = _rs.GetInt("retiros");
                                continue;
                            case 15:
                                state = 22;
                                if (_retiros > 0) {
                                    state = 17;
                                }
                                continue;
                            case 17:
                                state = 18;
                                // The column name passed here also selects movement type 2 inside
                                // the copier.
                                Common.WaitFor("complete", ba, this, parent._pasamf(_dataruta, "retiros"));
                                state = 36;
                                return;
                            case 18:
                                state = 21;
                                if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                                    state = 20;
                                }
                                continue;
                            case 20:
                                state = 21;
                                _rs.Close();
                                Common.ReturnFromResumableSub(this, _mpr);
                                return;
                            case 21:
                                state = 22;
                                continue;
                            case 22:
                                state = 23;
                                _depos = _rs.GetInt("depositos");
                                continue;
                            case 23:
                                state = 30;
                                if (_depos > 0) {
                                    state = 25;
                                }
                                continue;
                            case 25:
                                state = 26;
                                Common.WaitFor("complete", ba, this, parent._pasamf(_dataruta, "depositos"));
                                state = 37;
                                return;
                            case 26:
                                state = 29;
                                if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                                    state = 28;
                                }
                                continue;
                            case 28:
                                state = 29;
                                _rs.Close();
                                Common.ReturnFromResumableSub(this, _mpr);
                                return;
                            case 29:
                                state = 30;
                                continue;
                            case 30:
                                state = 4;
                                // Progress uses the index before it is raised, e.g. index 15 of 30
                                // gives 50; the last of 30 reports shows 29/30 and 97, and fewer
                                // than 30 reports end below that.
                                parent._pg._setprogress((int) Common.Round((double) (_i * 100) / _cuantos));
                                parent._lbpg3.setText("Movimientos de oficina " + Common.SmartStringFormatter("", _i)
                                        + "/" + Common.SmartStringFormatter("", _cuantos));
                                _i++;
                                continue;
                            case 31:
                                state = 34;
                                _rs.Close();
                                // Normal end: the cursor is closed and the reply is `err` false
                                // even if some detail batch reported failure, since those copiers
                                // only log batch results.
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[]{"err", false}));
                                return;
                            case 33:
                                state = 34;
                                catchState = 0;
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[]{"err", true, "msj",
                                        "El registrador de movimientos fallo:\n\n"
                                                + Common.SmartStringFormatter("", Common.LastException(ba).getMessage())}));
                                return;
                            case 34:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 35:
                                state = 10;
                                _mpr = (Map) result[0];
                                continue;
                            case 36:
                                state = 18;
                                _mpr = (Map) result[0];
                                continue;
                            case 37:
                                state = 26;
                                _mpr = (Map) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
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
     * Counts, then copies, the old route's `repor` rows from the fixed start date into `report` of
     * `_dbduke`. Each row gets a generated code, and all rows are sent as one batch at the end.
     */
    public static class ResumableSub_PasaReportes extends BA.ResumableSub {
        pgmigraduke parent;
        Map _dataruta;
        String _cod_ruta;
        int _cuantos = 0;
        SQL.ResultSetWrapper _rs = null;
        boolean _exist = false;
        int _i = 0;
        String _new_cod_repor = "";
        List _args = null;
        Object _senderfilter = null;
        boolean _success = false;

        public ResumableSub_PasaReportes(pgmigraduke parent, Map _dataruta, String _cod_ruta) {
            this.parent = parent;
            this._dataruta = _dataruta;
            this._cod_ruta = _cod_ruta;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 14;
                                catchState = 13;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 13;
                                // The count uses the same filter as the select below and only
                                // serves as the progress denominator and the "n/total" label.
                                _cuantos = (int) Double.parseDouble(parent._core._db_analit_viejo.ExecQuerySingleResult2(
                                        "SELECT count(*) FROM repor WHERE em=? AND correo=? AND ruta=? AND \nfecha >='2024-01-01' ORDER BY id ASC",
                                        Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", parent._nom_em),
                                                Common.SmartStringFormatter("", _dataruta.Get("correo")),
                                                Common.SmartStringFormatter("", _dataruta.Get("ruta"))})));
                                _rs = new SQL.ResultSetWrapper();
                                // Rows are matched by company name, the route's email and route
                                // name, and read in id order so the copies keep the original
                                // sequence.
                                _rs = parent._core._db_analit_viejo.ExecQuery2(
                                        "SELECT * FROM repor WHERE em=? AND correo=? AND ruta=? AND \nfecha >='2024-01-01' ORDER BY id ASC",
                                        Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", parent._nom_em),
                                                Common.SmartStringFormatter("", _dataruta.Get("correo")),
                                                Common.SmartStringFormatter("", _dataruta.Get("ruta"))}));
                                _exist = false;
                                _i = 0;
                                continue;
                            case 4:
                                state = 7;
                                if (_rs.NextRow()) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 4;
                                // Report code in the same "v72-" scheme as movement codes;
                                // `ResumableSub_PasaMovimientos` later reads it back from
                                // `cod_repor` and writes it into each detail row.
                                _new_cod_repor = "v72-" + Common.SmartStringFormatter("", _i)
                                        + Common.SmartStringFormatter("", parent._cod_dk.replace("CODDK-", ""))
                                        + Common.SmartStringFormatter("", DateTime.getNow());
                                _args = new List();
                                _args.Initialize();
                                // Twenty-five positional values matching the `report` columns.
                                // They run from the company code, route code, date and midnight
                                // time through all amount columns and `quien`/`nom`, and end with
                                // 0, the literal "v72", the new code and 0.
                                _args.Add(parent._cod_dk);
                                _args.Add(_cod_ruta);
                                _args.Add(_rs.GetString("fecha"));
                                _args.Add("00:00:00");
                                _args.Add(_rs.GetString("cobro"));
                                _args.Add(_rs.GetString("prestamos"));
                                _args.Add(_rs.GetString("utilidad"));
                                _args.Add(_rs.GetString("gastos"));
                                _args.Add(_rs.GetString("retiros"));
                                _args.Add(_rs.GetString("pag_interes"));
                                _args.Add(_rs.GetString("bl"));
                                _args.Add(_rs.GetString("depositos"));
                                _args.Add(_rs.GetString("efectivo"));
                                _args.Add(_rs.GetString("base"));
                                _args.Add(_rs.GetString("caja"));
                                _args.Add(_rs.GetString("descuadres"));
                                _args.Add(_rs.GetString("descuentos"));
                                _args.Add(_rs.GetString("multas"));
                                _args.Add(_rs.GetString("saldosRA"));
                                _args.Add(_rs.GetString("quien"));
                                _args.Add(_rs.GetString("nom"));
                                _args.Add(0);
                                _args.Add("v72");
                                _args.Add(_new_cod_repor);
                                _args.Add(0);
                                parent._core._dbduke.AddNonQueryToBatch("INSERT INTO report VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                        _args);
                                _exist = true;
                                Common.LogImpl("135520556",
                                        Common.SmartStringFormatter("", _dataruta.Get("ruta")) + ": "
                                                + Common.SmartStringFormatter("", _rs.GetString("fecha")), 0);
                                _i++;
                                // Counter and bar use the index after it is raised, e.g. the 10th
                                // of 40 reports shows "Reportes 10/40" and 25.
                                parent._lbpg3.setText("Reportes " + Common.SmartStringFormatter("", _i) + "/"
                                        + Common.SmartStringFormatter("", _cuantos));
                                parent._pg._setprogress((int) Common.Round((double) (_i * 100) / _cuantos));
                                // Sleep(0) suspends the sub and resumes it from the message queue,
                                // which lets the label and bar repaint between rows; the resume
                                // lands in case 15, which goes back to the row test.
                                Common.Sleep(ba, this, 0);
                                state = 15;
                                return;
                            case 7:
                                state = 8;
                                _rs.Close();
                                continue;
                            case 8:
                                state = 11;
                                // Only when rows were queued is the batch sent; its result arrives
                                // in case 16 and is only logged.
                                if (_exist) {
                                    state = 10;
                                }
                                continue;
                            case 10:
                                state = 11;
                                _senderfilter = parent._core._dbduke.ExecNonQueryBatch(ba, "SQL");
                                Common.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
                                state = 16;
                                return;
                            case 11:
                                state = 14;
                                Common.ReturnFromResumableSub(this,
                                        Common.createMap(new Object[]{"err", false, "msj", ""}));
                                return;
                            case 13:
                                state = 14;
                                catchState = 0;
                                // The cursor may be open or never created when an exception
                                // arrives, so it is closed only if initialized.
                                if (_rs != null && _rs.IsInitialized()) {
                                    _rs.Close();
                                }
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[]{"err", true, "msj",
                                        "El registrador de reportes fallo:\n\n"
                                                + Common.SmartStringFormatter("", Common.LastException(ba).getMessage())}));
                                return;
                            case 14:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 15:
                                state = 4;
                                continue;
                            case 16:
                                state = 11;
                                _success = (Boolean) result[0];
                                Common.LogImpl("135520569",
                                        "LOS REPORTES FUERON INSERTADOS: " + Common.SmartStringFormatter("", _success), 0);
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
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
     * Ensures an account row exists in `_db_analit_nuevo` for the route's email. If one exists, it
     * replies with the newest `cod_reg`. Otherwise it copies each old `registros` row for that
     * email under a fresh CODREG code and replies with the last code made.
     */
    public static class ResumableSub_RegistrarCuentasAnaLit1 extends BA.ResumableSub {
        pgmigraduke parent;
        Map _dataruta;
        String _new_cod_reg = "";
        int _exist = 0;
        SQL.ResultSetWrapper _rs = null;
        String _str = "";
        String _qry_insert = "";

        public ResumableSub_RegistrarCuentasAnaLit1(pgmigraduke parent, Map _dataruta) {
            this.parent = parent;
            this._dataruta = _dataruta;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 14;
                                catchState = 13;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 13;
                                parent._lbpg3.setText("Registrando cuenta...");
                                _new_cod_reg = "";
                                // The ORDER BY and LIMIT do not change a count, which is the
                                // number of matching rows, e.g. 2 when the email was registered
                                // twice.
                                _exist = (int) Double.parseDouble(parent._core._db_analit_nuevo.ExecQuerySingleResult2(
                                        "select count(*) from registros where correo=? order by rowid DESC LIMIT 1",
                                        Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", _dataruta.Get("correo"))})));
                                continue;
                            case 4:
                                state = 7;
                                // Any existing row means reuse, so routes sharing an email share
                                // one account and no CODREG row is made for them.
                                if (Common.Not(_exist == 0)) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                // Takes `cod_reg` of the most recently inserted matching row.
                                _new_cod_reg = parent._core._db_analit_nuevo.ExecQuerySingleResult2(
                                        "select cod_reg from registros where correo=? order by rowid DESC LIMIT 1",
                                        Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", _dataruta.Get("correo"))}));
                                Common.ReturnFromResumableSub(this,
                                        Common.createMap(new Object[]{"err", false, "cod_reg", _new_cod_reg}));
                                return;
                            case 7:
                                state = 8;
                                _rs = new SQL.ResultSetWrapper();
                                // Old rows for the email; each one is copied in case 15 while the
                                // cursor still points at it.
                                _rs = parent._core._db_analit_viejo.ExecQuery2("select * from registros where correo=?",
                                        Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", _dataruta.Get("correo"))}));
                                continue;
                            case 8:
                                state = 11;
                                if (_rs.NextRow()) {
                                    state = 10;
                                }
                                continue;
                            case 10:
                                state = 8;
                                // A new code is requested before each copy; the cursor is not
                                // advanced until case 15 has inserted the current row, because
                                // state 8 is only reached after that.
                                Common.WaitFor("complete", ba, this, parent._codreg());
                                state = 15;
                                return;
                            case 11:
                                state = 14;
                                _rs.Close();
                                // With no old rows the reply still has `err` false but an empty
                                // `cod_reg`, which the route row then stores as its account code.
                                Common.ReturnFromResumableSub(this,
                                        Common.createMap(new Object[]{"err", false, "cod_reg", _new_cod_reg}));
                                return;
                            case 13:
                                state = 14;
                                catchState = 0;
                                if (_rs != null && _rs.IsInitialized()) {
                                    _rs.Close();
                                }
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[]{"err", true, "msj",
                                        "El registrador de cuentas fallo:\n\n"
                                                + Common.SmartStringFormatter("", Common.LastException(ba).getMessage())}));
                                return;
                            case 14:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 15:
                                state = 8;
                                _str = (String) result[0];
                                _new_cod_reg = _str;
                                // Columns are named here, so the order of the values below only
                                // has to match this list; the old `fecha` column feeds
                                // `fecha_reg`.
                                _qry_insert = "INSERT INTO registros (fecha_reg, correo, recomend, xquien, diamontPlayStore, pass, nom, cel, usuario, cod_reg) VALUES (\n?,\n?,\n?,\n?,\n?,\n?,\n?,\n?,\n?,\n?)";
                                // Runs synchronously, so the copy is written before the cursor
                                // moves to the next old row.
                                parent._core._db_analit_nuevo.ExecNonQuery2(_qry_insert, Common.ArrayToList(new Object[]{
                                        Common.SmartStringFormatter("", _rs.GetString("fecha")),
                                        Common.SmartStringFormatter("", _rs.GetString("correo")),
                                        Common.SmartStringFormatter("", _rs.GetString("recomend")),
                                        Common.SmartStringFormatter("", _rs.GetString("xquien")),
                                        Common.SmartStringFormatter("", _rs.GetString("diamontPlayStore")),
                                        Common.SmartStringFormatter("", _rs.GetString("pass")),
                                        Common.SmartStringFormatter("", _rs.GetString("nom")),
                                        Common.SmartStringFormatter("", _rs.GetString("cel")),
                                        Common.SmartStringFormatter("", _rs.GetString("usuario")),
                                        Common.SmartStringFormatter("", _new_cod_reg)}));
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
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
     * Creates the new route row in `_db_analit_nuevo`, links it in `_dbduke` through `_vincular`,
     * and, for non-perpetual plans, copies the route's invoices. It replies with the new
     * `cod_ruta`, or with the invoice copier's error.
     */
    public static class ResumableSub_RegistrarRutasAnaLit1 extends BA.ResumableSub {
        pgmigraduke parent;
        Map _dataruta;
        String _cod_reg;
        String _fecha_reg = "";
        int _perpetua = 0;
        String _version = "";
        String _new_cod_ruta = "";
        String _qry_insert = "";
        boolean _okvinculo = false;
        Map _mpr = null;

        public ResumableSub_RegistrarRutasAnaLit1(pgmigraduke parent, Map _dataruta, String _cod_reg) {
            this.parent = parent;
            this._dataruta = _dataruta;
            this._cod_reg = _cod_reg;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 14;
                                catchState = 13;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 13;
                                parent._lbpg3.setText("Registrando Ruta...");
                                // The bar is set to full while the route is registered; the report
                                // copier resets it through its own updates.
                                parent._pg._setprogress(100);
                                // Date-only login dates get a midnight time, e.g. "2022-01-10"
                                // becomes "2022-01-10 00:00:00".
                                _fecha_reg = BA.ObjectToString(_dataruta.Get("fecha")) + " 00:00:00";
                                _perpetua = parent._parseplan(BA.ObjectToString(_dataruta.Get("plan")));
                                // The stored version gets the suffix "AppVieja", e.g. version "7"
                                // becomes "7AppVieja".
                                _version = BA.ObjectToString(_dataruta.Get("version")) + "AppVieja";
                                // The route code must exist before the insert, so the insert, the
                                // link and the invoice step all run only after this wait resumes
                                // in case 15.
                                Common.WaitFor("complete", ba, this, parent._codrta());
                                state = 15;
                                return;
                            case 4:
                                state = 11;
                                // Only non-perpetual routes (`_perpetua` 0) get their invoices
                                // copied; a perpetual plan goes straight to the success reply.
                                if (_perpetua == 0) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                // Invoices are stamped with the account code received from the
                                // caller and the route code just created.
                                Common.WaitFor("complete", ba, this, parent._facturas(_dataruta, _cod_reg, _new_cod_ruta));
                                state = 17;
                                return;
                            case 7:
                                state = 10;
                                if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 10;
                                Common.ReturnFromResumableSub(this, _mpr);
                                return;
                            case 10:
                                state = 11;
                                continue;
                            case 11:
                                state = 14;
                                Common.ReturnFromResumableSub(this,
                                        Common.createMap(new Object[]{"err", false, "cod_ruta", _new_cod_ruta}));
                                return;
                            case 13:
                                state = 14;
                                catchState = 0;
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[]{"err", true, "msj",
                                        "El registrador de rutas fallo:\n\n"
                                                + Common.SmartStringFormatter("", Common.LastException(ba).getMessage())}));
                                return;
                            case 14:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 15:
                                state = 4;
                                _new_cod_ruta = (String) result[0];
                                // `msj` and `pre` are written as empty literals and `restaurar` as
                                // '0'; the `perpetua` value is bound as the text "1" or "0".
                                _qry_insert = "\ninsert into rutas (fecha_reg, cod_reg, cod_dk, ruta, msj, pre, version, restaurar, perpetua, cod_ruta) values (\n?,\n?, \n?,\n?,'','',\n?,'0',\n?,\n?)";
                                parent._core._db_analit_nuevo.ExecNonQuery2(_qry_insert, Common.ArrayToList(new Object[]{
                                        Common.SmartStringFormatter("", _fecha_reg),
                                        Common.SmartStringFormatter("", _cod_reg),
                                        Common.SmartStringFormatter("", parent._cod_dk),
                                        Common.SmartStringFormatter("", _dataruta.Get("ruta")),
                                        Common.SmartStringFormatter("", _version),
                                        Common.SmartStringFormatter("", _perpetua),
                                        Common.SmartStringFormatter("", _new_cod_ruta)}));
                                // The link to the company is created in `_dbduke` right after the
                                // route row, before invoices are copied.
                                Common.WaitFor("complete", ba, this,
                                        parent._vincular(BA.ObjectToString(_dataruta.Get("ruta")), _new_cod_ruta));
                                state = 16;
                                return;
                            case 16:
                                state = 4;
                                // The link result is only logged; a failed link does not stop the
                                // route or the migration.
                                _okvinculo = (Boolean) result[0];
                                Common.LogImpl("135323925",
                                        "Resultado del vinculo: " + Common.SmartStringFormatter("", _okvinculo), 0);
                                continue;
                            case 17:
                                state = 7;
                                _mpr = (Map) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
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
     * Links one new route to the company in `_dbduke` by inserting into `analit1_rutas` as a
     * one-statement batch, and completes with that batch's Boolean result.
     */
    public static class ResumableSub_Vincular extends BA.ResumableSub {
        pgmigraduke parent;
        String _nom_ruta;
        String _cod_ruta;
        List _args = null;
        Object _senderfilter = null;
        boolean _success = false;

        public ResumableSub_Vincular(pgmigraduke parent, String _nom_ruta, String _cod_ruta) {
            this.parent = parent;
            this._nom_ruta = _nom_ruta;
            this._cod_ruta = _cod_ruta;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = -1;
                        _args = new List();
                        _args.Initialize();
                        // Positional values: route name, new route code, company code, two empty
                        // strings and 0, matching the six columns of `analit1_rutas`.
                        _args.Add(_nom_ruta);
                        _args.Add(_cod_ruta);
                        _args.Add(parent._cod_dk);
                        _args.Add("");
                        _args.Add("");
                        _args.Add(0);
                        // Runs as a batch so the insert is asynchronous; the waiting sub resumes
                        // in case 1 when the `sql_nonquerycomplete` event for this sender fires.
                        parent._core._dbduke.AddNonQueryToBatch("INSERT INTO analit1_rutas VALUES (?,?,?,?,?,?)", _args);
                        _senderfilter = parent._core._dbduke.ExecNonQueryBatch(ba, "SQL");
                        Common.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        _success = (Boolean) result[0];
                        // The caller casts this result to Boolean, so it must stay a Boolean and
                        // not become an `err` Map like the other workers' replies.
                        Common.ReturnFromResumableSub(this, _success);
                        return;
                    default:
                        continue;
                }
            }
        }
    }
}
