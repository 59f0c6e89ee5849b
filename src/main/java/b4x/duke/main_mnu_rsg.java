/*
 * Drives the route summary ("Resumen General") form: it lists routes, validates a route and a date
 * range, then downloads per-route report rows and shows them as an HTML table in a web view, with
 * total, average and, for all routes, overall rows. Module-wide static fields carry the form's
 * views, helper objects and the shared BA, so _process_globals must create them before
 * _initializeform loads the layout and shows the form. Each step that waits on dialogs or
 * downloads (filter, Excel export, route loading, per-route download, cell drill-down) runs as a
 * resumable state machine driven by resume(). Its switch resumes from the state saved before each
 * WaitFor.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.DatePickerWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.WebViewWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class main_mnu_rsg {
    /**
     * Shared singleton of the module; the class has no instance state, so this only gives the
     * runtime an object to refer to.
     */
    public static main_mnu_rsg mostCurrent = new main_mnu_rsg();
    /**
     * Single BA for the module; every resumable sub, timer, dialog and page here is started or
     * initialized with it, so events raised for this module reach these static subs.
     */
    public static BA ba = new FxBA("b4x.duke", "b4x.duke.main_mnu_rsg", null);

    static {
        // Registers the static subs of this class with the BA so events can be dispatched to them
        // by name; this has to happen before any event is raised.
        ba.loadHtSubs(main_mnu_rsg.class);
        // Only when the BA's class name ends in "ShellBA" are the SHELL and CREATE events raised
        // here; with any other BA the static block stops after registering subs.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4x.duke.main_mnu_rsg", ba);
        }
    }

    public static Common __c = null;
    public static B4XViewWrapper.XUI _xui = null;
    public static JFX _jfx = null;
    public static Form _form = null;
    public static b4xmainpage _mainpage = null;
    public static clsrutas _rutas = null;
    public static clsvari _variables = null;
    public static b4xcombobox _cbmrutas = null;
    public static WebViewWrapper _tabla = null;
    public static B4XViewWrapper _lbrfooter = null;
    public static DatePickerWrapper _fecha1 = null;
    public static DatePickerWrapper _fecha2 = null;
    public static clsreport _report = null;
    public static clstablarepor _tablarepor = null;
    public static Timer _timer = null;
    public static B4XViewWrapper _metrovertical = null;
    public static LabelWrapper _lb_titulo_mv = null;
    public static WebViewWrapper _tabla_mv = null;
    public static dateutils _dateutils = null;
    public static cssutils _cssutils = null;
    public static main _main = null;
    public static base64 _base64utils = null;
    public static fechas _fechas = null;
    public static b4xpages _pages = null;
    public static b4xcollections _b4xcollections = null;
    public static httputils2service _httputils2service = null;
    public static xuiviewsutils _xuiviewsutils = null;

    /**
     * Returns the class itself; the module is all statics, so callers get the class, not an
     * instance.
     */
    public static Class<?> getObject() {
        return main_mnu_rsg.class;
    }

    /**
     * Builds the HTML cells of a per-route average row, one cell per entry of _promedios, which
     * comes from the "prom" array of _buildtotalrow and so has one slot per column. Each value is
     * formatted with at most two decimals, e.g. 40.0 gives "40" and 3.3333 gives "3.33". Returns a
     * map whose "fila" holds the cell markup; the caller wraps it in a tr.
     */
    public static Map _buildpromediorow(List _columnas, double[] _promedios) throws Exception {
        String _fila = "";
        // The loop runs over the averages array, not the column list; _columnas must hold at least
        // as many entries, since Get(_i) is read for each index.
        int limit = _promedios.length - 1;
        for (int _i = 0; _i <= limit; _i++) {
            Map _mcol = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _columnas.Get(_i));
            String _p = Common.NumberFormat(_promedios[_i], 0, 2);
            Map _mfila = new Map();
            _mfila.Initialize();
            // the first column carries the row label instead of a value
            if (_i == 0) {
                _p = "Promedio";
            }
            // The row map is keyed by the column's "campo", the same key the renderer receives
            // below, so the cell finds its own value; "tipo_fila" marks the row as an average row.
            _mfila.Put(_mcol.Get("campo"), _p);
            _mfila.Put("tipo_fila", "PROMEDIO");
            _mfila.Put("", "");
            // Cells are appended in column order, so the markup lines up with the headers set by
            // the per-route download.
            _fila = _fila + _tablarepor._render_celda(BA.ObjectToString(_mcol.Get("campo")),
                    Common.createMap(new Object[]{"data", _mfila.getObject(), "tipo_fila", "PROMEDIO"}));
        }
        // Only the cell markup is returned; unlike the total rows there is no "prom" entry because
        // nothing is derived from an average row.
        return Common.createMap(new Object[]{"fila", _fila});
    }

    public static Map _buildpromediotodorow(List _columnas, double[] _promedios) throws Exception {
        String _fila = "";
        int limit = _promedios.length - 1;
        for (int _i = 0; _i <= limit; _i++) {
            Map _mcol = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _columnas.Get(_i));
            String _p = Common.NumberFormat(_promedios[_i], 0, 2);
            Map _mfila = new Map();
            _mfila.Initialize();
            if (_i == 0) {
                _p = "Promedio Todo";
            }
            _mfila.Put(_mcol.Get("campo"), _p);
            _fila = _fila + _tablarepor._render_celda(BA.ObjectToString(_mcol.Get("campo")),
                    Common.createMap(new Object[]{"data", _mfila.getObject(), "tipo_fila", "TODO_PROMEDIOS"}));
        }
        return Common.createMap(new Object[]{"fila", _fila});
    }

    /**
     * Builds the overall total row for the all-routes view and, in the same pass, the overall
     * averages: each total is divided by _countfilas, the sum of row counts over all routes.
     * Example: totals {0, 120, 45} over 3 rows give prom {0.0, 40.0, 15.0}. The caller only
     * invokes it when _countfilas is above 1, so the divisor is never zero here.
     */
    public static Map _buildtotaltodorow(List _columnas, int[] _totales, int _countfilas) throws Exception {
        double[] _prom = new double[_columnas.getSize()];
        String _fila = "";
        int limit = _totales.length - 1;
        for (int _i = 0; _i <= limit; _i++) {
            Map _mcol = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _columnas.Get(_i));
            Object _t = _totales[_i];
            // The cast to double comes before the division, so 7 / 2 gives 3.5 instead of
            // truncating to 3.
            _prom[_i] = (double) _totales[_i] / _countfilas;
            Map _mfila = new Map();
            _mfila.Initialize();
            if (_i == 0) {
                _t = "Total Todo";
            }
            _mfila.Put(_mcol.Get("campo"), _t);
            _fila = _fila + _tablarepor._render_celda(BA.ObjectToString(_mcol.Get("campo")),
                    Common.createMap(new Object[]{"data", _mfila.getObject(), "tipo_fila", "TODO_TOTALES"}));
        }
        // Returns both the markup ("fila") and the averages array ("prom"); the caller feeds
        // "prom" straight into _buildpromediotodorow.
        return Common.createMap(new Object[]{"fila", _fila, "prom", _prom});
    }

    /**
     * Per-route counterpart of _buildtotaltodorow: renders a "Total" row from the summed column
     * values and derives averages by dividing by the number of report rows in _filas. The only
     * caller runs it when _filas holds at least two rows, so the divisor is at least 2. Example:
     * totals {0, 90} over 2 rows give prom {0.0, 45.0}.
     */
    public static Map _buildtotalrow(List _columnas, List _filas, int[] _totales) throws Exception {
        double[] _prom = new double[_columnas.getSize()];
        String _fila = "";
        int limit = _totales.length - 1;
        for (int _i = 0; _i <= limit; _i++) {
            Map _mcol = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _columnas.Get(_i));
            Object _t = _totales[_i];
            // Averages use the row count of this route's data only; the total and average rows
            // themselves are not in _filas, so they do not change the divisor.
            _prom[_i] = (double) _totales[_i] / _filas.getSize();
            Map _mfila = new Map();
            _mfila.Initialize();
            if (_i == 0) {
                _t = "Total";
            }
            _mfila.Put(_mcol.Get("campo"), _t);
            // Unlike the overall rows, the per-route total also stores tipo_fila "TOTAL" in the
            // data map, along with an empty-string key, besides passing the row type to the
            // renderer.
            _mfila.Put("tipo_fila", "TOTAL");
            _mfila.Put("", "");
            _fila = _fila + _tablarepor._render_celda(BA.ObjectToString(_mcol.Get("campo")),
                    Common.createMap(new Object[]{"data", _mfila.getObject(), "tipo_fila", "TOTAL"}));
        }
        return Common.createMap(new Object[]{"fila", _fila, "prom", _prom});
    }

    /**
     * Opens the cash page: clears the current table, then creates and registers the page with the
     * page manager on first use only, so later clicks reuse the same page object.
     */
    public static String _btn1_click() throws Exception {
        _clearview();
        // IsInitialized guards against adding the same page id twice; the page is initialized with
        // this module's BA.
        if (Common.Not(b4xpages._mainpage()._rsg_caja.IsInitialized())) {
            b4xpages._mainpage()._rsg_caja._initialize(ba);
            b4xpages.AddPage("RSG_Caja", b4xpages._mainpage()._rsg_caja);
        }
        b4xpages._mainpage()._rsg_caja._showpage();
        return "";
    }

    /**
     * Same lazy create, register and show sequence as the first button, for the chart page
     * registered as "RSG_Graficar".
     */
    public static String _btn2_click() throws Exception {
        _clearview();
        if (Common.Not(b4xpages._mainpage()._rsg_graficar.IsInitialized())) {
            b4xpages._mainpage()._rsg_graficar._initialize(ba);
            b4xpages.AddPage("RSG_Graficar", b4xpages._mainpage()._rsg_graficar);
        }
        b4xpages._mainpage()._rsg_graficar._showpage();
        return "";
    }

    /**
     * Same lazy creation as the other page buttons, but the columns page is opened through
     * showColumnsWindow instead of _showpage.
     */
    public static String _btn3_click() throws Exception {
        _clearview();
        if (Common.Not(b4xpages._mainpage()._rsg_colum.IsInitialized())) {
            b4xpages._mainpage()._rsg_colum._initialize(ba);
            b4xpages.AddPage("RSG_Colum", b4xpages._mainpage()._rsg_colum);
        }
        b4xpages._mainpage()._rsg_colum.showColumnsWindow();
        return "";
    }

    /**
     * Starts the Excel export state machine; it runs until its first WaitFor and continues when
     * the awaited event fires.
     */
    public static void _btn4_click() throws Exception {
        ResumableSub_btn4_Click rsub = new ResumableSub_btn4_Click(null);
        rsub.resume(ba, null);
    }

    /**
     * Has no body; the resumable subs here wait on the event named "complete", and the awaited
     * result arrives through resume() rather than through this sub.
     */
    public static void _complete(int _msj_result) throws Exception {
    }

    /**
     * Starts the filter state machine, which validates the inputs, downloads the rows and loads
     * them into the table.
     */
    public static void _btnfiltrar_click() throws Exception {
        ResumableSub_btnFiltrar_Click rsub = new ResumableSub_btnFiltrar_Click(null);
        rsub.resume(ba, null);
    }

    /**
     * Has no body; the filter sub waits on "tabla_pagefinished" by name and receives the URL as
     * its resume result.
     */
    public static void _tabla_pagefinished(String _url) throws Exception {
    }

    /**
     * Starts route loading; it has no wait on its success path, so the combo is filled before this
     * call returns unless listing the routes throws.
     */
    public static void _cargarrutas() throws Exception {
        ResumableSub_CargarRutas rsub = new ResumableSub_CargarRutas(null);
        rsub.resume(ba, null);
    }

    /**
     * Changing the route discards the shown table and footer, so results never stay on screen next
     * to criteria they were not built from.
     */
    public static String _cbmrutas_selectedindexchanged(int _index) throws Exception {
        _clearview();
        return "";
    }

    /**
     * Empties the table's HTML and the footer text. The table's tag is left as it is, so the timer
     * keeps reattaching the click bridge after a clear.
     */
    public static String _clearview() throws Exception {
        _tabla.LoadHtml("");
        _lbrfooter.setText("");
        return "";
    }

    /**
     * Starts the drill-down for one clicked cell; _tp selects the movement kind (1 gastos, 2
     * retiros, 3 depósitos) and _mpfila is the row data of the clicked cell.
     */
    public static void _dwmovimientos(int _tp, Map _mpfila) throws Exception {
        ResumableSub_dwMovimientos rsub = new ResumableSub_dwMovimientos(null, _tp, _mpfila);
        rsub.resume(ba, null);
    }

    /**
     * Downloads and renders one route's report; callers WaitFor "complete" on the returned wrapper
     * to receive the result map (err, filas, totales, countFilas, list_col or msj).
     */
    public static Common.ResumableSubWrapper _dwreportes(String _cod_ruta) throws Exception {
        ResumableSub_dwReportes rsub = new ResumableSub_dwReportes(null, _cod_ruta);
        rsub.resume(ba, null);
        // The sub has already run up to its first wait when this wrapper is returned, so the
        // caller must start waiting right after the call.
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * A new start date invalidates the shown results, so they are cleared.
     */
    public static String _fecha1_valuechanged(long _tickstamp) throws Exception {
        _clearview();
        return "";
    }

    /**
     * A new end date invalidates the shown results, so they are cleared.
     */
    public static String _fecha2_valuechanged(long _tickstamp) throws Exception {
        _clearview();
        return "";
    }

    /**
     * Writes the footer summary of row count, route and date range. Example: 12 rows for all
     * routes reads "12 Registros, Todas las rutas, desde el <fecha1> hasta el <fecha2>", with the
     * dates formatted by DateTime.Date.
     */
    public static String _updatefooter(int _cantregistros) throws Exception {
        // A route code of "0" is treated as the all-routes selection, the same test the filter sub
        // uses to choose its all-routes path.
        if (_rutas._cod_ruta(_cbmrutas._getselecteditem()).equals("0")) {
            _lbrfooter.setText(Common.SmartStringFormatter("", _cantregistros) + " Registros, Todas las rutas, desde el "
                    + Common.SmartStringFormatter("", DateTime.Date(_fecha1.getDateTicks())) + " hasta el "
                    + Common.SmartStringFormatter("", DateTime.Date(_fecha2.getDateTicks())));
        } else {
            _lbrfooter.setText(Common.SmartStringFormatter("", _cantregistros) + " Registros, Ruta "
                    + Common.SmartStringFormatter("", _cbmrutas._getselecteditem()) + ", desde el "
                    + Common.SmartStringFormatter("", DateTime.Date(_fecha1.getDateTicks())) + " hasta el "
                    + Common.SmartStringFormatter("", DateTime.Date(_fecha2.getDateTicks())));
        }
        return "";
    }

    public static String _initializeform() throws Exception {
        // The main page is fetched first because the shared variables and route helper come from
        // it.
        _mainpage = b4xpages._mainpage();
        // The form is created and its layout loaded before the routes are listed into the combo
        // and before any table is used.
        _form.Initialize(ba, "", 0.0, 0.0);
        _form.getRootPane().LoadLayout(ba, "Form_Mnu_RSG");
        // Tag 0 means "no data loaded yet", which keeps the timer from attaching the click bridge
        // to an empty table.
        _tabla.setTag(0);
        _variables = _mainpage._vari;
        // The form window is set up through the shared variables helper with the title "Resumen
        // General".
        _variables._setupformwindow(_form, "Resumen General");
        _rutas = _mainpage._rutas;
        _report._initialize(ba);
        // Routes are loaded after the route helper and report object are set, since _cargarrutas
        // reads _rutas.
        _cargarrutas();
        _tablarepor._initialize(ba);
        // The "refreshClick" timer fires every 1000 ms and drives _refreshclick_tick for as long
        // as the form is open.
        _timer.Initialize(ba, "refreshClick", 1000L);
        _timer.setEnabled(true);
        // ShowAndWait blocks until the form closes, so the timer is disabled only after the user
        // has left the form.
        _form.ShowAndWait();
        _timer.setEnabled(false);
        return "";
    }

    /**
     * Creates a fresh wrapper for each view and helper field; it must run before _initializeform,
     * which uses these objects. _mainpage is replaced later by the real main page.
     */
    public static String _process_globals() throws Exception {
        _xui = new B4XViewWrapper.XUI();
        _jfx = new JFX();
        _form = new Form();
        _mainpage = new b4xmainpage();
        _rutas = new clsrutas();
        _variables = new clsvari();
        _cbmrutas = new b4xcombobox();
        _tabla = new WebViewWrapper();
        _lbrfooter = new B4XViewWrapper();
        _fecha1 = new DatePickerWrapper();
        _fecha2 = new DatePickerWrapper();
        _report = new clsreport();
        _tablarepor = new clstablarepor();
        _timer = new Timer();
        _metrovertical = new B4XViewWrapper();
        _lb_titulo_mv = new LabelWrapper();
        _tabla_mv = new WebViewWrapper();
        return "";
    }

    /**
     * Handles a clicked table cell passed as an encoded string: it decodes it into a map with the
     * row data under "data" and the column name under "COLUMNA". It opens the movement detail only
     * for the gastos, retiros and depositos columns and only when the clicked value is non-zero;
     * any other column does nothing.
     */
    public static String _pulsa_cell(String _data) throws Exception {
        Map _mpr = base64._decodemap(_data, true);
        Map _md = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _mpr.Get("data"));
        String _xcolumna = BA.ObjectToString(_mpr.Get("COLUMNA"));
        // The switch maps the column name to its position in the list, so gastos opens kind 1,
        // retiros kind 2 and depositos kind 3.
        switch (BA.switchObjectToInt(_xcolumna, "gastos", "retiros", "depositos")) {
            case 0:
                // The value is read from the row map under the column's own name; a value of 0
                // means there are no movements to show, so the cell click is ignored.
                if ((int) BA.ObjectToNumber(_md.Get(_xcolumna)) == 0) {
                    return "";
                }
                _dwmovimientos(1, _md);
                break;
            case 1:
                if ((int) BA.ObjectToNumber(_md.Get(_xcolumna)) == 0) {
                    return "";
                }
                _dwmovimientos(2, _md);
                break;
            case 2:
                if ((int) BA.ObjectToNumber(_md.Get(_xcolumna)) == 0) {
                    return "";
                }
                _dwmovimientos(3, _md);
                break;
        }
        return "";
    }

    public static String _refreshclick_tick() throws Exception {
        // once the table holds data, reattach the cell click bridge on every tick
        if (Common.Not((int) BA.ObjectToNumber(_tabla.getTag()) == 0)) {
            // A new click bridge object is created and initialized on the table on each tick once
            // the table holds data, raising WVEB_Click events toward the main module's package
            // name.
            new webviewextrasb4j()._initialize(ba, "WVEB_Click", _tabla, "b4x.duke.main");
        }
        return "";
    }

    /**
     * Opens a modal detail dialog: a panel with the detail layout is shown through a dialog over
     * the form root. Then the title label is set and the detail web view is filled with an HTML
     * table of the given rows, which come pre-rendered from the drill-down sub.
     */
    public static String _showdetalles(String _filas, String _titulo) throws Exception {
        B4XViewWrapper _pnl = B4XViewWrapper.XUI.CreatePanel(ba, "");
        // The panel is sized immediately with no animation and a height of 320 dip before the
        // layout is loaded into it.
        _pnl.SetLayoutAnimated(0, 0.0, 0.0, _form.getHeight(), Common.DipToCurrent(320));
        _pnl.LoadLayout("Form_Mnu_RSG_Detalles", ba);
        b4xdialog _diag = new b4xdialog();
        // The dialog is anchored on the form's root pane, so it covers this form only.
        _diag._initialize(ba, (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                _form.getRootPane().getObject()));
        _diag._fadeduration = 0;
        _diag._borderwidth = 0;
        _diag._cornerradius = 30;
        _diag._gravity = 0;
        _diag._bordercolor = -7829368;
        _diag._buttonstextcolor = -65536;
        // The call is not awaited, so the title and table below are filled while the dialog is
        // already showing; "Cerrar" is its only button.
        _diag._showcustom(_pnl, "", "", "Cerrar");
        _lb_titulo_mv.setText(_titulo);
        // The first CSS rule styles both header and body cells; the second one overrides only the
        // background of body cells.
        String _estilos = "   \n.colGeneral, .filGeneral{\n        background-color: #cccccc;\n        text-align: left;\n        margin: 0;\n        padding:  0;\n        height: 30px;\n        padding-left: 5px;\n        border-collapse: collapse;\n        border: 0.5px solid #32B4E5;\n}\n.filGeneral{\nbackground-color: #f5f5f5;\n}\n\n";
        String _cuerpo = "\n\n<table>\n<tr>\n<th class=\"colGeneral\">Fecha</th>\n<th class=\"colGeneral\">Hora</th>\n<th class=\"colGeneral\">Descripci\u00f3n</th>\n<th class=\"colGeneral\">Valor</th>\n</tr>\n"
                + Common.SmartStringFormatter("", _filas) + "\n</table>\n";
        // The table markup is wrapped in a full page with the styles before loading; the rows in
        // _filas must already be tr elements with four td cells matching the four headers.
        _tabla_mv.LoadHtml(base64._buildhtmlpage(_estilos, _cuerpo));
        return "";
    }

    /**
     * State machine of the Excel export. It checks that a route is chosen and the dates are
     * ordered, and collects the route codes (all listed routes for "Todas", otherwise one). It
     * then waits for the export with title, footer and dates, reports the result, and on success
     * opens the folder and then the file.
     */
    public static class ResumableSub_btn4_Click extends BA.ResumableSub {
        main_mnu_rsg parent;
        /**
         * Locals of the export live as fields so their values survive between resume() calls
         * across each wait.
         */
        int _msj_resul = 0;
        String _titulo_hoja = "";
        String _footer_hoja = "";
        String _jsonrutas = "";
        List _listcod_rutas = null;
        SQL.ResultSetWrapper _rs = null;
        clsexcel _x = null;
        Map _paramet = null;
        Map _mpr = null;

        public ResumableSub_btn4_Click(main_mnu_rsg parent) {
            this.parent = parent;
        }

        /**
         * Each case runs one step and sets the next state; "continue" moves on within the same
         * call, while "return" after a WaitFor suspends until the awaited event calls resume()
         * again with its result.
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        continue;
                    case 1:
                        this.state = 4;
                        // Index 0 is the blank first combo entry added when routes are loaded, so
                        // an index of 0 or below means no route was chosen.
                        if (main_mnu_rsg._cbmrutas._getselectedindex() <= 0) {
                            this.state = 3;
                        }
                        continue;
                    case 3:
                        this.state = 4;
                        // The state set before WaitFor is overwritten right after it, so
                        // resumption goes to the state that ends the export.
                        Common.WaitFor("complete", ba, this, main_mnu_rsg._variables._msgboxalert("Elija una ruta"));
                        // State 22 stores the dialog result and returns without a further step, so
                        // a missing route ends the export after the alert is dismissed.
                        this.state = 22;
                        return;
                    case 4:
                        this.state = 7;
                        // Equal dates are accepted; only an end date before the start date is
                        // rejected.
                        if (main_mnu_rsg._fecha2.getDateTicks() < main_mnu_rsg._fecha1.getDateTicks()) {
                            this.state = 6;
                        }
                        continue;
                    case 6:
                        this.state = 7;
                        // Like the route check, this alert ends the export once it is dismissed
                        // (state 23 returns without continuing).
                        Common.WaitFor("complete", ba, this, main_mnu_rsg._variables._msgboxalert("La fecha desde tiene que ser menor o igual a la fecha hasta."));
                        this.state = 23;
                        return;
                    case 7:
                        this.state = 8;
                        // The progress bar is started only after both checks pass and is closed in
                        // state 24 once the export returns.
                        main_mnu_rsg._mainpage._progressbar._start(main_mnu_rsg._form.getRootPane().getObject(), "Exportando a Excel, espere...");
                        _titulo_hoja = "Filtro desde " + Common.SmartStringFormatter("", DateTime.Date(main_mnu_rsg._fecha1.getDateTicks()))
                                + ", hasta " + Common.SmartStringFormatter("", DateTime.Date(main_mnu_rsg._fecha2.getDateTicks()));
                        _footer_hoja = "";
                        _jsonrutas = "";
                        _listcod_rutas = new List();
                        _listcod_rutas.Initialize();
                        continue;
                    case 8:
                        this.state = 17;
                        // The export detects the all-routes choice by the item text "todas",
                        // ignoring case, while the filter uses a route code of "0".
                        if (main_mnu_rsg._cbmrutas._getselecteditem().toLowerCase().equals("todas")) {
                            this.state = 10;
                            continue;
                        }
                        this.state = 16;
                        continue;
                    case 10:
                        this.state = 11;
                        _footer_hoja = "TODAS LAS RUTAS";
                        _rs = new SQL.ResultSetWrapper();
                        // Every listed route's cod_ruta is collected; the result set is closed in
                        // state 14 once NextRow returns false.
                        _rs = main_mnu_rsg._rutas._listrutas();
                        continue;
                    case 11:
                        this.state = 14;
                        if (_rs.NextRow()) {
                            this.state = 13;
                        }
                        continue;
                    case 13:
                        this.state = 11;
                        _listcod_rutas.Add(_rs.GetString("cod_ruta"));
                        continue;
                    case 14:
                        this.state = 17;
                        _rs.Close();
                        continue;
                    case 16:
                        this.state = 17;
                        _footer_hoja = main_mnu_rsg._cbmrutas._getselecteditem().toUpperCase();
                        // A single route is exported by its code, looked up from the displayed
                        // name.
                        _listcod_rutas.Add(main_mnu_rsg._rutas._cod_ruta(main_mnu_rsg._cbmrutas._getselecteditem()));
                        continue;
                    case 17:
                        this.state = 18;
                        // The route codes are passed as one encoded string under "jsonRutas"; a
                        // single route still goes as a one-item list.
                        _jsonrutas = base64._encodelist(_listcod_rutas, false);
                        _x = new clsexcel();
                        _x._initialize(ba);
                        _paramet = new Map();
                        _paramet.Initialize();
                        _paramet.Put("cod_dk", b4xpages._mainpage()._accesos._getcod_dk());
                        _paramet.Put("cod_user", b4xpages._mainpage()._accesos._getcod_user());
                        _paramet.Put("name_file", "Resumen.xlsx");
                        _paramet.Put("titulo_hoja", _titulo_hoja);
                        _paramet.Put("footer_hoja", _footer_hoja);
                        _paramet.Put("jsonRutas", _jsonrutas);
                        _paramet.Put("fecha1", DateTime.Date(main_mnu_rsg._fecha1.getDateTicks()));
                        _paramet.Put("fecha2", DateTime.Date(main_mnu_rsg._fecha2.getDateTicks()));
                        // The export result map arrives in state 24; its keys read afterwards are
                        // err, msj, carpeta and file_name.
                        Common.WaitFor("complete", ba, this, _x.loadResumen(_paramet));
                        this.state = 24;
                        return;
                    case 18:
                        this.state = 21;
                        // When err is set, the error message is shown and state 25 returns, so a
                        // failed export ends without opening anything.
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            this.state = 20;
                        }
                        continue;
                    case 20:
                        this.state = 21;
                        Common.WaitFor("complete", ba, this, main_mnu_rsg._variables._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
                        this.state = 25;
                        return;
                    case 21:
                        this.state = -1;
                        Common.WaitFor("complete", ba, this, main_mnu_rsg._variables._msgboxinfo("El archivo se cre\u00f3 correctamente."));
                        this.state = 26;
                        return;
                    case 22:
                        this.state = 4;
                        // Only the dialog result is stored; the sub then stays suspended for good,
                        // which is how the validation branches stop it.
                        _msj_resul = (Integer) result[0];
                        return;
                    case 23:
                        this.state = 7;
                        _msj_resul = (Integer) result[0];
                        return;
                    case 24:
                        this.state = 18;
                        _mpr = (Map) result[0];
                        // The progress bar is closed as soon as the export returns, before the
                        // result is inspected, so it closes on both success and error.
                        main_mnu_rsg._mainpage._progressbar._close();
                        continue;
                    case 25:
                        this.state = 21;
                        _msj_resul = (Integer) result[0];
                        return;
                    case 26:
                        this.state = -1;
                        _msj_resul = (Integer) result[0];
                        // After the success dialog is dismissed, the folder is opened first, then
                        // the file whose path joins carpeta and file_name with a backslash.
                        main_mnu_rsg._jfx.ShowExternalDocument(BA.ObjectToString(_mpr.Get("carpeta")));
                        main_mnu_rsg._jfx.ShowExternalDocument(BA.ObjectToString(_mpr.Get("carpeta")) + "\\"
                                + BA.ObjectToString(_mpr.Get("file_name")));
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * State machine of the filter button. After the same route and date checks, it either
     * downloads each listed route in turn and accumulates rows, row counts and column totals, or
     * downloads the selected route alone. Then it updates the footer and loads the rows into the
     * table page. Once the page has loaded it attaches the click bridge to the table.
     */
    public static class ResumableSub_btnFiltrar_Click extends BA.ResumableSub {
        main_mnu_rsg parent;
        int _msj_resul = 0;
        String _cod_ruta = "";
        String _filas_totales = "";
        /**
         * Running per-column totals over all routes; it starts as an empty array so the first
         * route's totals can be adopted as is.
         */
        int[] _sumtotal = null;
        int _countfilas = 0;
        List _list_col = null;
        SQL.ResultSetWrapper _rs = null;
        Map _mpr = null;
        int[] _sumt = null;
        int _i = 0;
        Map _mptodototales = null;
        Map _mptodopromedios = null;
        String _body = "";
        webviewextrasb4j _wveb = null;
        String _url = "";
        /**
         * Step and limit of the counted loop that adds one route's totals into the running totals,
         * kept as fields so the loop can run across states.
         */
        int step32;
        int limit32;

        public ResumableSub_btnFiltrar_Click(main_mnu_rsg parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        continue;
                    case 1:
                        this.state = 4;
                        // Same validation as the export: index 0 is the blank combo entry, and a
                        // failed check ends the sub after the alert (states 40 and 41 return).
                        if (main_mnu_rsg._cbmrutas._getselectedindex() <= 0) {
                            this.state = 3;
                        }
                        continue;
                    case 3:
                        this.state = 4;
                        Common.WaitFor("complete", ba, this, main_mnu_rsg._variables._msgboxalert("Elija una ruta"));
                        this.state = 40;
                        return;
                    case 4:
                        this.state = 7;
                        if (main_mnu_rsg._fecha2.getDateTicks() < main_mnu_rsg._fecha1.getDateTicks()) {
                            this.state = 6;
                        }
                        continue;
                    case 6:
                        this.state = 7;
                        Common.WaitFor("complete", ba, this, main_mnu_rsg._variables._msgboxalert("La fecha desde tiene que ser menor o igual a la fecha hasta."));
                        this.state = 41;
                        return;
                    case 7:
                        this.state = 8;
                        main_mnu_rsg._mainpage._progressbar._start(main_mnu_rsg._form.getRootPane().getObject(), "Descargando, espere...");
                        _cod_ruta = "";
                        _filas_totales = "";
                        continue;
                    case 8:
                        this.state = 39;
                        // A route code of "0" selects the all-routes path (state 10); any other
                        // code takes the single-route path (state 34).
                        if (main_mnu_rsg._rutas._cod_ruta(main_mnu_rsg._cbmrutas._getselecteditem()).equals("0")) {
                            this.state = 10;
                            continue;
                        }
                        this.state = 34;
                        continue;
                    case 10:
                        this.state = 11;
                        // The all-routes accumulators are reset here; _list_col ends up holding
                        // the column list of the last route downloaded.
                        _sumtotal = new int[0];
                        _countfilas = 0;
                        _list_col = new List();
                        _rs = new SQL.ResultSetWrapper();
                        _rs = main_mnu_rsg._rutas._listrutas();
                        continue;
                    case 11:
                        this.state = 28;
                        if (_rs.NextRow()) {
                            this.state = 13;
                        }
                        continue;
                    case 13:
                        this.state = 14;
                        _cod_ruta = _rs.GetString("cod_ruta");
                        // Routes are downloaded one at a time: the next row of the route list is
                        // read only after this route's result arrives in state 42.
                        Common.WaitFor("complete", ba, this, main_mnu_rsg._dwreportes(_cod_ruta));
                        this.state = 42;
                        return;
                    case 14:
                        this.state = 17;
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            this.state = 16;
                        }
                        continue;
                    case 16:
                        this.state = 17;
                        // On a route failure the route list and the progress bar are closed before
                        // the error is shown; state 43 then returns, so the routes not yet
                        // downloaded are skipped.
                        _rs.Close();
                        main_mnu_rsg._mainpage._progressbar._close();
                        Common.WaitFor("complete", ba, this, main_mnu_rsg._variables._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
                        this.state = 43;
                        return;
                    case 17:
                        this.state = 18;
                        // Each route's rows, including its own total and average rows when it has
                        // two or more rows, are appended in route order; countFilas counts only
                        // its data rows.
                        _filas_totales = _filas_totales + BA.ObjectToString(_mpr.Get("filas"));
                        _countfilas += (int) BA.ObjectToNumber(_mpr.Get("countFilas"));
                        _list_col = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _mpr.Get("list_col"));
                        // The route's column totals come back as an int array under "totales";
                        // they are added into the running totals below.
                        _sumt = (int[]) _mpr.Get("totales");
                        continue;
                    case 18:
                        this.state = 27;
                        // For the first route the running totals are empty, so its array itself
                        // becomes the running sum and is updated in place for the later routes.
                        if (_sumtotal.length == 0) {
                            this.state = 20;
                            continue;
                        }
                        this.state = 22;
                        continue;
                    case 20:
                        this.state = 27;
                        // No copy is made: _sumtotal and the first route's totals array are the
                        // same object from here on.
                        _sumtotal = _sumt;
                        continue;
                    case 22:
                        this.state = 23;
                        continue;
                    case 23:
                        this.state = 26;
                        // Counted loop from 0 to _sumt.length - 1 with step 1; states 44, 25 and
                        // 45 form its test, body and increment.
                        step32 = 1;
                        limit32 = _sumt.length - 1;
                        _i = 0;
                        this.state = 44;
                        continue;
                    case 25:
                        this.state = 45;
                        // Column i of this route is added to column i of the running total, so
                        // routes must list their columns in the same order for the sums to line
                        // up.
                        _sumtotal[_i] = _sumtotal[_i] + _sumt[_i];
                        continue;
                    case 26:
                        this.state = 27;
                        continue;
                    case 27:
                        this.state = 11;
                        continue;
                    case 28:
                        this.state = 29;
                        _rs.Close();
                        continue;
                    case 29:
                        this.state = 32;
                        // Overall rows are added only when more than one data row was collected
                        // across all routes; with 0 or 1 rows they are skipped, which also keeps
                        // the divisor in _buildtotaltodorow above zero.
                        if (_countfilas > 1) {
                            this.state = 31;
                        }
                        continue;
                    case 31:
                        this.state = 32;
                        _mptodototales = new Map();
                        _mptodototales = main_mnu_rsg._buildtotaltodorow(_list_col, _sumtotal, _countfilas);
                        _filas_totales = _filas_totales + "<tr class=\"GridViewScrollItem\">"
                                + Common.SmartStringFormatter("", _mptodototales.Get("fila")) + "</tr>";
                        _mptodopromedios = new Map();
                        _mptodopromedios = main_mnu_rsg._buildpromediotodorow(_list_col, (double[]) _mptodototales.Get("prom"));
                        _filas_totales = _filas_totales + "<tr class=\"GridViewScrollItem\">"
                                + Common.SmartStringFormatter("", _mptodopromedios.Get("fila")) + "</tr>";
                        continue;
                    case 32:
                        this.state = 39;
                        // The footer shows the combined data row count of all routes.
                        main_mnu_rsg._updatefooter(_countfilas);
                        continue;
                    case 34:
                        this.state = 35;
                        // The single-route path downloads the route whose code matches the
                        // selected name, and its result arrives in state 46.
                        _cod_ruta = main_mnu_rsg._rutas._cod_ruta(main_mnu_rsg._cbmrutas._getselecteditem());
                        Common.WaitFor("complete", ba, this, main_mnu_rsg._dwreportes(_cod_ruta));
                        this.state = 46;
                        return;
                    case 35:
                        this.state = 38;
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            this.state = 37;
                        }
                        continue;
                    case 37:
                        this.state = 38;
                        main_mnu_rsg._mainpage._progressbar._close();
                        Common.WaitFor("complete", ba, this, main_mnu_rsg._variables._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
                        this.state = 47;
                        return;
                    case 38:
                        this.state = 39;
                        // The route's rows replace the accumulated text outright, since only one
                        // route is shown.
                        _filas_totales = BA.ObjectToString(_mpr.Get("filas"));
                        main_mnu_rsg._updatefooter((int) BA.ObjectToNumber(_mpr.Get("countFilas")));
                        continue;
                    case 39:
                        this.state = -1;
                        main_mnu_rsg._mainpage._progressbar._close();
                        // The rows are handed to the table helper as its body, and the full page
                        // it builds is loaded into the web view.
                        main_mnu_rsg._tablarepor._bodyhtml = _filas_totales;
                        _body = main_mnu_rsg._tablarepor._buildpage();
                        main_mnu_rsg._tabla.LoadHtml(_body);
                        // Tag 1 lets the timer start reattaching the click bridge on each tick.
                        main_mnu_rsg._tabla.setTag(1);
                        _wveb = new webviewextrasb4j();
                        // The sub waits for the page load to finish before initializing the click
                        // bridge, so the bridge is attached to the loaded page.
                        Common.WaitFor("tabla_pagefinished", ba, this, null);
                        this.state = 48;
                        return;
                    case 40:
                        this.state = 4;
                        _msj_resul = (Integer) result[0];
                        return;
                    case 41:
                        this.state = 7;
                        _msj_resul = (Integer) result[0];
                        return;
                    case 42:
                        this.state = 14;
                        _mpr = (Map) result[0];
                        continue;
                    case 43:
                        this.state = 17;
                        _msj_resul = (Integer) result[0];
                        return;
                    case 44:
                        this.state = 26;
                        // Loop test that works for either step sign; with step 1 it runs while _i
                        // is at most limit32.
                        if (step32 > 0 && _i <= limit32 || step32 < 0 && _i >= limit32) {
                            this.state = 25;
                        }
                        continue;
                    case 45:
                        this.state = 44;
                        _i = 0 + _i + step32;
                        continue;
                    case 46:
                        this.state = 35;
                        _mpr = (Map) result[0];
                        continue;
                    case 47:
                        this.state = 38;
                        _msj_resul = (Integer) result[0];
                        return;
                    case 48:
                        this.state = -1;
                        _url = (String) result[0];
                        // One bridge is attached here after the page load; the timer keeps
                        // attaching new ones afterwards while the tag is 1.
                        _wveb._initialize(ba, "WVEB_Click", main_mnu_rsg._tabla, "b4x.duke.main");
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * State machine that fills the route combo: a blank entry first, then each route's name, then
     * "Todas" when more than one route exists. Any exception goes to state 12, which shows the
     * error message and ends.
     */
    public static class ResumableSub_CargarRutas extends BA.ResumableSub {
        main_mnu_rsg parent;
        SQL.ResultSetWrapper _rs = null;
        int _i = 0;
        int _msj_resul = 0;

        public ResumableSub_CargarRutas(main_mnu_rsg parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                this.state = 1;
                                continue;
                            case 1:
                                this.state = 13;
                                // catchState 12 makes any exception thrown while listing routes
                                // jump to the error message instead of propagating.
                                this.catchState = 12;
                                this.state = 3;
                                continue;
                            case 3:
                                this.state = 4;
                                this.catchState = 12;
                                _rs = new SQL.ResultSetWrapper();
                                _rs = main_mnu_rsg._rutas._listrutas();
                                // The combo is cleared first so reloading never duplicates
                                // entries.
                                main_mnu_rsg._cbmrutas._combobox.getItems().Clear();
                                // The blank entry sits at index 0, which the filter and export
                                // treat as "no route chosen".
                                main_mnu_rsg._cbmrutas._combobox.getItems().Add("");
                                _i = 0;
                                continue;
                            case 4:
                                this.state = 7;
                                if (_rs.NextRow()) {
                                    this.state = 6;
                                }
                                continue;
                            case 6:
                                this.state = 4;
                                main_mnu_rsg._cbmrutas._combobox.getItems().Add(_rs.GetString("nom"));
                                _i++;
                                continue;
                            case 7:
                                this.state = 10;
                                // "Todas" is offered only when at least two routes were listed;
                                // with a single route there is nothing to combine.
                                if (_i > 1) {
                                    this.state = 9;
                                }
                                continue;
                            case 9:
                                this.state = 10;
                                main_mnu_rsg._cbmrutas._combobox.getItems().Add("Todas");
                                continue;
                            case 10:
                                this.state = 13;
                                _rs.Close();
                                continue;
                            case 12:
                                this.state = 13;
                                this.catchState = 0;
                                // catchState is reset before showing the message, so an exception
                                // in this step propagates instead of looping back here.
                                Common.WaitFor("complete", ba, this, main_mnu_rsg._variables._msgboxerror("La carga de rutas fallo.\nDetalles:\n"
                                        + Common.SmartStringFormatter("", Common.LastException(ba).getMessage()) + "\n"));
                                this.state = 14;
                                return;
                            case 13:
                                this.state = -1;
                                this.catchState = 0;
                                continue;
                            case 14:
                                this.state = 13;
                                // After the error dialog is dismissed, the sub goes through state
                                // 13 to its end.
                                _msj_resul = (Integer) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // With catchState 0 no handler is active and the exception is rethrown;
                    // otherwise the handler state is entered and the exception is saved for
                    // LastException.
                    if (this.catchState == 0) {
                        throw e;
                    }
                    this.state = this.catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * State machine of the cell drill-down. It fetches the movements of one report row for the
     * given kind, renders them as four-column HTML rows and opens the detail dialog with a title
     * chosen by the kind. A failed fetch or an empty result shows a message and ends without
     * opening the dialog.
     */
    public static class ResumableSub_dwMovimientos extends BA.ResumableSub {
        main_mnu_rsg parent;
        int _tp;
        Map _mpfila;
        Object _xcode_repor = null;
        String _xcode_ruta = "";
        Map _mpr = null;
        int _msj_resul = 0;
        List _dataresult = null;
        String _filas = "";
        Map _m = null;
        String _tt = "";
        BA.IterableList group20;
        int index20;
        int groupLen20;

        public ResumableSub_dwMovimientos(main_mnu_rsg parent, int _tp, Map _mpfila) {
            this.parent = parent;
            this._tp = _tp;
            this._mpfila = _mpfila;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        // The report code is read from the clicked row; rows without "cod_repor"
                        // cannot be drilled into.
                        _xcode_repor = _mpfila.Get("cod_repor");
                        continue;
                    case 1:
                        this.state = 4;
                        // A null report code sends the sub to state 3, which returns at once, so
                        // nothing is shown and no progress bar is started.
                        if (_xcode_repor == null) {
                            this.state = 3;
                        }
                        continue;
                    case 3:
                        this.state = 4;
                        return;
                    case 4:
                        this.state = 5;
                        _xcode_ruta = BA.ObjectToString(_mpfila.Get("cod_ruta"));
                        main_mnu_rsg._mainpage._progressbar._start(main_mnu_rsg._form.getRootPane().getObject(), "");
                        // Movements are requested by route code, report code and kind; the result
                        // map arrives in state 25.
                        Common.WaitFor("complete", ba, this, main_mnu_rsg._report._getmovimientosreportes(_xcode_ruta,
                                BA.ObjectToString(_xcode_repor), _tp));
                        this.state = 25;
                        return;
                    case 5:
                        this.state = 8;
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            this.state = 7;
                        }
                        continue;
                    case 7:
                        this.state = 8;
                        main_mnu_rsg._mainpage._progressbar._close();
                        Common.WaitFor("complete", ba, this, main_mnu_rsg._variables._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
                        this.state = 26;
                        return;
                    case 8:
                        this.state = 9;
                        _dataresult = new List();
                        _dataresult = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _mpr.Get("dataResult"));
                        continue;
                    case 9:
                        this.state = 12;
                        // An empty "dataResult" list shows an alert asking to reopen and re-settle
                        // the day, and the sub ends once the alert is dismissed.
                        if (_dataresult.getSize() == 0) {
                            this.state = 11;
                        }
                        continue;
                    case 11:
                        this.state = 12;
                        main_mnu_rsg._mainpage._progressbar._close();
                        Common.WaitFor("complete", ba, this, main_mnu_rsg._variables._msgboxalert("No se pudo obtener la descripci\u00f3n.\n\n-Abra el d\u00eda y vuelva a liquidarlo."));
                        this.state = 27;
                        return;
                    case 12:
                        this.state = 13;
                        _filas = "";
                        continue;
                    case 13:
                        this.state = 16;
                        _m = new Map();
                        group20 = _dataresult;
                        index20 = 0;
                        groupLen20 = group20.getSize();
                        this.state = 28;
                        continue;
                    case 15:
                        this.state = 29;
                        // Each movement becomes one row of date, time, description and value; the
                        // value is formatted with no decimals, e.g. 1500.75 becomes "1,501" with
                        // rounding and grouping.
                        _filas = _filas + "<tr>\n<td class=\"filGeneral\">"
                                + Common.SmartStringFormatter("", _m.Get("fecha_reg"))
                                + "</td>\n<td class=\"filGeneral\">"
                                + Common.SmartStringFormatter("", _m.Get("hora_reg"))
                                + "</td>\n<td class=\"filGeneral\">"
                                + Common.SmartStringFormatter("", _m.Get("descrip"))
                                + "</td>\n<td class=\"filGeneral\">"
                                + Common.SmartStringFormatter("", Common.NumberFormat(BA.ObjectToNumber(_m.Get("valor")), 0, 0))
                                + "</td>\n</tr>";
                        continue;
                    case 16:
                        this.state = 17;
                        _tt = "";
                        continue;
                    case 17:
                        this.state = 24;
                        // Kind 1 titles the dialog GASTOS, 2 RETIROS and 3 DEPÓSITOS; any other
                        // kind leaves the title empty.
                        switch (_tp) {
                            case 1:
                                this.state = 19;
                                continue;
                            case 2:
                                this.state = 21;
                                continue;
                            case 3:
                                this.state = 23;
                                continue;
                            default:
                                continue;
                        }
                    case 19:
                        this.state = 24;
                        _tt = "GASTOS";
                        continue;
                    case 21:
                        this.state = 24;
                        _tt = "RETIROS";
                        continue;
                    case 23:
                        this.state = 24;
                        _tt = "DEP\u00d3SITOS";
                        continue;
                    case 24:
                        this.state = -1;
                        main_mnu_rsg._mainpage._progressbar._close();
                        // The progress bar is closed before the dialog opens, so it never stays
                        // over the dialog.
                        main_mnu_rsg._showdetalles(_filas, _tt);
                        continue;
                    case 25:
                        this.state = 5;
                        _mpr = (Map) result[0];
                        continue;
                    case 26:
                        this.state = 8;
                        _msj_resul = (Integer) result[0];
                        return;
                    case 27:
                        this.state = 12;
                        _msj_resul = (Integer) result[0];
                        return;
                    case 28:
                        this.state = 16;
                        if (index20 < groupLen20) {
                            this.state = 15;
                            _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group20.Get(index20));
                        }
                        continue;
                    case 29:
                        this.state = 28;
                        index20++;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * State machine that downloads one route's report for the selected dates. It fetches the
     * column definitions and sets the table headers from their "nom" values, then fetches the
     * report rows and renders one HTML row per data row while summing each column. For routes with
     * two or more rows it appends total and average rows. It always ends by returning a result
     * map; failures yield err true and a message tagged error1, error2 or error3.
     */
    public static class ResumableSub_dwReportes extends BA.ResumableSub {
        main_mnu_rsg parent;
        String _cod_ruta;
        List _list_col = null;
        Map _mpr = null;
        List _headerset = null;
        Map _mcolumnas = null;
        int[] _sumt = null;
        Map _mpdato = null;
        String _filas = "";
        int _i = 0;
        List _list_repor = null;
        Map _cellfilas = null;
        String _celdas = "";
        int _countceldas = 0;
        String _tipo_fila = "";
        int _indexof = 0;
        Object _datosum = null;
        Map _mpdata = null;
        Map _mpfilatotal = null;
        Map _mpfilapromedio = null;
        BA.IterableList group11;
        int index11;
        int groupLen11;
        BA.IterableList group29;
        int index29;
        int groupLen29;
        BA.IterableList group33;
        int index33;
        int groupLen33;

        public ResumableSub_dwReportes(main_mnu_rsg parent, String _cod_ruta) {
            this.parent = parent;
            this._cod_ruta = _cod_ruta;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                // This is reached only when no result was returned earlier, and it
                                // completes the sub with null.
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                this.state = 1;
                                continue;
                            case 1:
                                this.state = 37;
                                // catchState 36 covers every later step, so an exception anywhere
                                // in the download or rendering returns the "error3" map instead of
                                // propagating.
                                this.catchState = 36;
                                this.state = 3;
                                continue;
                            case 3:
                                this.state = 4;
                                this.catchState = 36;
                                _list_col = new List();
                                _list_col.Initialize();
                                // The column definitions arrive in state 38; each entry is a map
                                // read through the keys nom, campo and cod_col.
                                Common.WaitFor("complete", ba, this, main_mnu_rsg._report._columnas());
                                this.state = 38;
                                return;
                            case 4:
                                this.state = 7;
                                if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                                    this.state = 6;
                                }
                                continue;
                            case 6:
                                this.state = 7;
                                // A failure fetching the columns completes the sub with an
                                // "error1" map; no table state has been changed yet.
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[]{"err", true, "msj",
                                        "La descarga fallo, error1:\n\n" + Common.SmartStringFormatter("", _mpr.Get("msj"))}));
                                return;
                            case 7:
                                this.state = 8;
                                _list_col = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _mpr.Get("dataResult"));
                                _headerset = new List();
                                _headerset.Initialize();
                                continue;
                            case 8:
                                this.state = 11;
                                _mcolumnas = new Map();
                                group11 = _list_col;
                                index11 = 0;
                                groupLen11 = group11.getSize();
                                this.state = 39;
                                continue;
                            case 10:
                                this.state = 40;
                                // Headers take the columns' "nom" values in column order; the sums
                                // array is indexed by the position of a name in this list.
                                _headerset.Add(_mcolumnas.Get("nom"));
                                continue;
                            case 11:
                                this.state = 12;
                                // The table height is taken from the vertical container's current
                                // height and the headers are set on the shared table helper before
                                // any cell is rendered.
                                main_mnu_rsg._tablarepor._setalturatable(main_mnu_rsg._metrovertical.getHeight());
                                main_mnu_rsg._tablarepor._setheaders(_headerset);
                                // One running sum per column, all starting at 0, sized from the
                                // column list.
                                _sumt = new int[_list_col.getSize()];
                                _mpdato = new Map();
                                _mpdato.Initialize();
                                _mpdato.Put("fecha1", DateTime.Date(main_mnu_rsg._fecha1.getDateTicks()));
                                _mpdato.Put("fecha2", DateTime.Date(main_mnu_rsg._fecha2.getDateTicks()));
                                _mpdato.Put("cod_ruta", _cod_ruta);
                                // The report rows are requested with both dates and this route's
                                // code; the result arrives in state 41.
                                Common.WaitFor("complete", ba, this, main_mnu_rsg._report._reportes(_mpdato));
                                this.state = 41;
                                return;
                            case 12:
                                this.state = 15;
                                if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                                    this.state = 14;
                                }
                                continue;
                            case 14:
                                this.state = 15;
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[]{"err", true, "msj",
                                        "La descarga fallo, error2:\n\n" + Common.SmartStringFormatter("", _mpr.Get("msj"))}));
                                return;
                            case 15:
                                this.state = 16;
                                _filas = "";
                                _i = 0;
                                _list_repor = new List();
                                _list_repor = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _mpr.Get("dataResult"));
                                continue;
                            case 16:
                                this.state = 31;
                                _cellfilas = new Map();
                                group29 = _list_repor;
                                index29 = 0;
                                groupLen29 = group29.getSize();
                                this.state = 42;
                                continue;
                            case 18:
                                this.state = 19;
                                _celdas = "";
                                _countceldas = 0;
                                _tipo_fila = "";
                                continue;
                            case 19:
                                this.state = 30;
                                _mcolumnas = new Map();
                                group33 = _list_col;
                                index33 = 0;
                                groupLen33 = group33.getSize();
                                this.state = 44;
                                continue;
                            case 21:
                                this.state = 22;
                                // Each cell starts with row type "SQL"; this step runs once per
                                // column, not once per row.
                                _tipo_fila = "SQL";
                                continue;
                            case 22:
                                this.state = 29;
                                // Only the first cell of a row is checked for the "issuper" flag,
                                // so a supervisor row gets "SUPERV" on its first cell and "SQL" on
                                // the rest.
                                if (_countceldas == 0) {
                                    this.state = 24;
                                }
                                continue;
                            case 24:
                                this.state = 25;
                                continue;
                            case 25:
                                this.state = 28;
                                // The flag must convert to the number 1; any other value, such as
                                // 0, leaves the first cell as "SQL".
                                if ((int) BA.ObjectToNumber(_cellfilas.Get("issuper")) == 1) {
                                    this.state = 27;
                                }
                                continue;
                            case 27:
                                this.state = 28;
                                _tipo_fila = "SUPERV";
                                continue;
                            case 28:
                                this.state = 29;
                                continue;
                            case 29:
                                this.state = 45;
                                // IndexOf returns the first match, so two columns with the same
                                // name would add into the same sum slot; a name missing from the
                                // headers gives -1, and the array access throws into the error3
                                // handler.
                                _indexof = main_mnu_rsg._tablarepor._getheaders().IndexOf(_mcolumnas.Get("nom"));
                                _datosum = _cellfilas.Get(_mcolumnas.Get("campo"));
                                // The cell's raw value is turned into an integer by the table
                                // helper according to the column's cod_col, then added to that
                                // column's sum.
                                _sumt[_indexof] = _sumt[_indexof]
                                        + main_mnu_rsg._tablarepor._parsecolumnvalue(BA.ObjectToString(_mcolumnas.Get("cod_col")), _datosum);
                                _mpdata = new Map();
                                _mpdata.Initialize();
                                _mpdata.Put("data", _cellfilas.getObject());
                                _mpdata.Put("tipo_fila", _tipo_fila);
                                _celdas = _celdas + main_mnu_rsg._tablarepor._render_celda(BA.ObjectToString(_mcolumnas.Get("campo")), _mpdata);
                                _countceldas++;
                                continue;
                            case 30:
                                this.state = 43;
                                // Each row's cells are wrapped in a tr with the GridViewScrollItem
                                // class, the same class used by the total and average rows.
                                _filas = _filas + "<tr class=\"GridViewScrollItem\">"
                                        + Common.SmartStringFormatter("", _celdas) + "</tr>";
                                _i++;
                                continue;
                            case 31:
                                this.state = 34;
                                // Total and average rows need at least two data rows; with one row
                                // they would only repeat it, and with none there would be nothing
                                // to divide.
                                if (_list_repor.getSize() >= 2) {
                                    this.state = 33;
                                }
                                continue;
                            case 33:
                                this.state = 34;
                                _mpfilatotal = new Map();
                                // The totals row returns the averages under "prom", which the
                                // average row below is built from.
                                _mpfilatotal = main_mnu_rsg._buildtotalrow(_list_col, _list_repor, _sumt);
                                _filas = _filas + "<tr class=\"GridViewScrollItem\">"
                                        + Common.SmartStringFormatter("", _mpfilatotal.Get("fila")) + "</tr>";
                                _mpfilapromedio = new Map();
                                _mpfilapromedio = main_mnu_rsg._buildpromediorow(_list_col, (double[]) _mpfilatotal.Get("prom"));
                                _filas = _filas + "<tr class=\"GridViewScrollItem\">"
                                        + Common.SmartStringFormatter("", _mpfilapromedio.Get("fila")) + "</tr>";
                                continue;
                            case 34:
                                this.state = 37;
                                // On success the map carries the rendered rows, the per-column
                                // sums, the number of data rows (without the total and average
                                // rows) and the raw column list.
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[]{"err", false, "filas", _filas,
                                        "totales", _sumt, "countFilas", _list_repor.getSize(), "list_col", _list_col.getObject()}));
                                return;
                            case 36:
                                this.state = 37;
                                this.catchState = 0;
                                // catchState is cleared before this return so an exception here is
                                // not caught again; the message comes from the exception saved by
                                // the handler.
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[]{"err", true, "msj",
                                        "La descarga fallo, error3:\n\n"
                                        + Common.SmartStringFormatter("", Common.LastException(ba).getMessage())}));
                                return;
                            case 37:
                                this.state = -1;
                                this.catchState = 0;
                                continue;
                            case 38:
                                this.state = 4;
                                _mpr = (Map) result[0];
                                continue;
                            case 39:
                                this.state = 11;
                                if (index11 < groupLen11) {
                                    this.state = 10;
                                    _mcolumnas = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group11.Get(index11));
                                }
                                continue;
                            case 40:
                                this.state = 39;
                                index11++;
                                continue;
                            case 41:
                                this.state = 12;
                                _mpr = (Map) result[0];
                                continue;
                            case 42:
                                this.state = 31;
                                if (index29 < groupLen29) {
                                    this.state = 18;
                                    _cellfilas = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group29.Get(index29));
                                }
                                continue;
                            case 43:
                                this.state = 42;
                                index29++;
                                continue;
                            case 44:
                                this.state = 30;
                                if (index33 < groupLen33) {
                                    this.state = 21;
                                    _mcolumnas = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group33.Get(index33));
                                }
                                continue;
                            case 45:
                                this.state = 44;
                                index33++;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // An exception caught with a handler set jumps to state 36, which completes
                    // the sub with the error3 map instead of throwing to the caller.
                    if (this.catchState == 0) {
                        throw e;
                    }
                    this.state = this.catchState;
                    ba.setLastException(e);
                }
            }
        }
    }
}
