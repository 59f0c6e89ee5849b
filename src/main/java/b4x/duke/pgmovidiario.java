/*
 * Reports daily movements for one route or for all routes over a date range as an HTML table with
 * subtotals, and exports that report to a spreadsheet. _initialize borrows the message, progress,
 * route, API and access helpers from the main page. Creation fills both combos, and any combo or
 * date change clears the shown report. btn1 validates the choices, awaits _loadrutas for the route
 * codes, then awaits one of five loaders chosen by movement type. Each loader calls the remote
 * getMovi function, renders rows into the WebView, sets the count and total labels and stores the
 * decoded result in the WebView tag, which btn3 reads to export.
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
import anywheresoftware.b4j.objects.DatePickerWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.WebViewWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page class whose event handlers and resumable subs all read and write the shared view fields
 * below. callSub dispatches B4XPAGE_CREATED directly and reports any other name as not found.
 */
public class pgmovidiario extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    /**
     * Method table that innerInitialize loads once and shares with every instance through this
     * static field, so later instances skip loadHtSubs.
     */
    public static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * Root view handed in by _b4xpage_created; the layout is loaded into it, and the progress
     * overlay is started over its underlying object.
     */
    public B4XViewWrapper _pageroot = null;
    public B4XViewWrapper.XUI _xui = null;
    /**
     * Messages helper. _initialize replaces the instance made in _class_globals with the main
     * page's one, so alerts and window setup go through that shared object.
     */
    public clsvari _messages = null;
    /**
     * Progress overlay shared with the main page; each loader run starts it and closes it once the
     * loader's result arrives.
     */
    public clsprogressbar _progress = null;
    /**
     * Access helper shared with the main page; it supplies the correo, pass and cod_dk values sent
     * with every request and export.
     */
    public clsaccesos _access = null;
    public JFX _jfx = null;
    /**
     * Start date picker. _getfechadesdemap reads its ticks both as a formatted date and as the raw
     * tick value that btn1 uses for the range check.
     */
    public DatePickerWrapper _fecha1 = null;
    /**
     * End date picker, read through _getfechahastamap. btn1 rejects a range where its ticks are
     * below those of _fecha1.
     */
    public DatePickerWrapper _fecha2 = null;
    /**
     * Routes helper shared with the main page; it lists the stored routes and looks up a route
     * code by name.
     */
    public clsrutas _routes = null;
    /**
     * Window title passed to _setuppagewindow. _class_globals sets it before _b4xpage_created
     * reads it.
     */
    public String _title_page = "";
    public ButtonWrapper _btn1 = null;
    public ButtonWrapper _btn2 = null;
    /**
     * Movement-type combo. Index 0 is the blank entry added by _loadcombos, and the selected text
     * drives the loader choice, the export file name and the tp request value.
     */
    public b4xcombobox _cbmmovi = null;
    /**
     * Route combo holding a blank entry, each route name and a final Todas entry. btn1 treats
     * index 0 or less as no route chosen.
     */
    public b4xcombobox _cbmrutas = null;
    /**
     * Report WebView. Its tag always holds a Map: empty after creation or clearing, or else the
     * decoded dataResult of the last successful load, which btn3 reads for export.
     */
    public WebViewWrapper _tabla = null;
    /**
     * Shows the row count of the last report, or the caption Cantidad after clearing.
     */
    public B4XViewWrapper _lbcant = null;
    /**
     * Summary text built by _updatesummary; btn3 also uses it as the spreadsheet sheet title.
     */
    public B4XViewWrapper _lbextra = null;
    /**
     * Shows the grand total of the last report, formatted with no decimals, or the caption Total
     * after clearing.
     */
    public B4XViewWrapper _lbtotal = null;
    public B4XViewWrapper _sombra = null;
    /**
     * API helper shared with the main page; every loader sends its request through _callapi and
     * waits for the resulting Map.
     */
    public clsapi_php _api_duke = null;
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
     * Close-request handler that finishes at once with True, so the page may always close.
     */
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        pgmovidiario parent;

        public ResumableSub_B4XPage_CloseRequest(pgmovidiario parent) {
            this.parent = parent;
        }

        @Override
        public void resume(final BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    // Reached only after the sub has finished; any later resume reports Null to
                    // the waiter.
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = -1;
                        // Returning True lets the page close without asking the user.
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Run handler for btn1. It checks route, movement and dates in that order, then starts the
     * progress overlay and awaits the route codes and the loader that matches the movement type.
     * Each failed check shows an alert and, once the alert is dismissed, ends the click without
     * loading anything.
     */
    public static class ResumableSub_btn1_Click extends BA.ResumableSub {
        pgmovidiario parent;
        int _msj_resul = 0;
        /**
         * Route codes returned by _loadrutas and passed unchanged to the chosen loader.
         */
        List _lrt = null;
        /**
         * Result Map of the loader; its err flag and msj text decide whether an error box appears.
         */
        Map _mpr = null;

        public ResumableSub_btn1_Click(pgmovidiario parent) {
            this.parent = parent;
        }

        @Override
        public void resume(final BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 4;
                        // Index 0 is the blank entry, so an empty selection, or -1 when nothing is
                        // selected, counts as no route.
                        if (parent._cbmrutas._getselectedindex() <= 0) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        Common.WaitFor("complete", ba, this, parent._messages._msgboxalert("Elija una ruta"));
                        // After the alert is dismissed, execution resumes in state 42, which ends
                        // the click.
                        state = 42;
                        return;
                    case 4:
                        state = 7;
                        // The movement combo follows the same blank-entry rule as the route combo.
                        if (parent._cbmmovi._getselectedindex() <= 0) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        Common.WaitFor("complete", ba, this, parent._messages._msgboxalert("Elija un movimiento"));
                        // Resumes in state 43, which ends the click.
                        state = 43;
                        return;
                    case 7:
                        state = 10;
                        // Compares raw ticks, so equal dates pass. Picking the same day in both
                        // pickers gives equal ticks and the load goes on, while an end date one
                        // day before the start date shows the alert.
                        if (BA.ObjectToLongNumber(parent._getfechahastamap().Get("Tick"))
                                < BA.ObjectToLongNumber(parent._getfechadesdemap().Get("Tick"))) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        Common.WaitFor("complete", ba, this,
                                parent._messages._msgboxalert("La fecha desde, tiene que ser menor o igual a la fecha hasta."));
                        // Resumes in state 44, which ends the click.
                        state = 44;
                        return;
                    case 10:
                        state = 41;
                        // Matched by text, not by index, so the combo's order does not matter.
                        // Abonos through Multas go to 12, Gastos through Depósitos to 18,
                        // Préstamos to 24, Canceladas to 30 and Auditorías to 36; any other text
                        // leaves state 41 set and the click ends quietly.
                        switch (BA.switchObjectToInt(parent._cbmmovi._getselecteditem(), "Abonos", "Descuentos",
                                "Cobro Inter\u00e9s", "Multas", "Gastos", "Retiros", "Dep\u00f3sitos",
                                "Pr\u00e9stamos", "Canceladas", "Auditor\u00edas")) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                state = 12;
                                continue;
                            case 4:
                            case 5:
                            case 6:
                                state = 18;
                                continue;
                            case 7:
                                state = 24;
                                continue;
                            case 8:
                                state = 30;
                                continue;
                            case 9:
                                state = 36;
                                continue;
                            default:
                                continue;
                        }
                    case 12:
                        state = 13;
                        // The overlay is started before the route lookup and is closed only after
                        // the loader returns, in state 46.
                        parent._progress._start(parent._pageroot.getObject(), "Filtrando movimientos, espere...");
                        // The route codes arrive in state 45, which then awaits _loadabonos with
                        // them.
                        Common.WaitFor("complete", ba, this, parent._loadrutas());
                        state = 45;
                        return;
                    case 13:
                        state = 16;
                        // _mpr was set in state 46; a true err means the loader caught an
                        // exception or the API reported an error.
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            state = 15;
                        }
                        continue;
                    case 15:
                        state = 16;
                        Common.WaitFor("complete", ba, this,
                                parent._messages._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
                        // State 47 stores the box result and moves to 16, which returns and so
                        // ends the click.
                        state = 47;
                        return;
                    case 16:
                        // Each branch ends the sub by returning from its closing state; nothing
                        // runs after a load.
                        state = 41;
                        return;
                    // Gastos, Retiros and Depósitos share _loadmovimientos, reached through states
                    // 48 and 49.
                    case 18:
                        state = 19;
                        parent._progress._start(parent._pageroot.getObject(), "Filtrando movimientos, espere...");
                        Common.WaitFor("complete", ba, this, parent._loadrutas());
                        state = 48;
                        return;
                    case 19:
                        state = 22;
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            state = 21;
                        }
                        continue;
                    case 21:
                        state = 22;
                        Common.WaitFor("complete", ba, this,
                                parent._messages._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
                        state = 50;
                        return;
                    case 22:
                        state = 41;
                        return;
                    // Préstamos uses _loadprestamos through states 51 and 52.
                    case 24:
                        state = 25;
                        parent._progress._start(parent._pageroot.getObject(), "Filtrando movimientos, espere...");
                        Common.WaitFor("complete", ba, this, parent._loadrutas());
                        state = 51;
                        return;
                    case 25:
                        state = 28;
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            state = 27;
                        }
                        continue;
                    case 27:
                        state = 28;
                        Common.WaitFor("complete", ba, this,
                                parent._messages._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
                        state = 53;
                        return;
                    case 28:
                        state = 41;
                        return;
                    // Canceladas uses _loadcanceladas through states 54 and 55.
                    case 30:
                        state = 31;
                        parent._progress._start(parent._pageroot.getObject(), "Filtrando movimientos, espere...");
                        Common.WaitFor("complete", ba, this, parent._loadrutas());
                        state = 54;
                        return;
                    case 31:
                        state = 34;
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            state = 33;
                        }
                        continue;
                    case 33:
                        state = 34;
                        Common.WaitFor("complete", ba, this,
                                parent._messages._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
                        state = 56;
                        return;
                    case 34:
                        state = 41;
                        return;
                    // Auditorías uses _loadauditorias through states 57 and 58.
                    case 36:
                        state = 37;
                        parent._progress._start(parent._pageroot.getObject(), "Filtrando movimientos, espere...");
                        Common.WaitFor("complete", ba, this, parent._loadrutas());
                        state = 57;
                        return;
                    case 37:
                        state = 40;
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            state = 39;
                        }
                        continue;
                    case 39:
                        state = 40;
                        Common.WaitFor("complete", ba, this,
                                parent._messages._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
                        state = 59;
                        return;
                    case 40:
                        state = 41;
                        return;
                    case 41:
                        // Marks the sub finished; the next loop pass reaches state -1 and returns.
                        state = -1;
                        continue;
                    case 42:
                        // Resumed after the route alert; storing the result and returning leaves
                        // the click finished.
                        state = 4;
                        _msj_resul = (Integer) result[0];
                        return;
                    case 43:
                        state = 7;
                        _msj_resul = (Integer) result[0];
                        return;
                    case 44:
                        state = 10;
                        _msj_resul = (Integer) result[0];
                        return;
                    case 45:
                        state = 13;
                        // The route list from _loadrutas goes to the loader as is; its size later
                        // picks the grouping.
                        _lrt = (List) result[0];
                        Common.WaitFor("complete", ba, this, parent._loadabonos(_lrt));
                        state = 46;
                        return;
                    case 46:
                        state = 13;
                        _mpr = (Map) result[0];
                        // Closed before the err check, so the overlay is gone even when an error
                        // box follows.
                        parent._progress._close();
                        continue;
                    case 47:
                        state = 16;
                        // Continues to 16, which returns, so nothing runs after the error box.
                        _msj_resul = (Integer) result[0];
                        continue;
                    case 48:
                        state = 19;
                        _lrt = (List) result[0];
                        // The group B movement types go to _loadmovimientos with the same route
                        // list.
                        Common.WaitFor("complete", ba, this, parent._loadmovimientos(_lrt));
                        state = 49;
                        return;
                    case 49:
                        state = 19;
                        _mpr = (Map) result[0];
                        // The overlay closes here for group B, before its err check, as in the
                        // Abonos branch.
                        parent._progress._close();
                        continue;
                    case 50:
                        state = 22;
                        _msj_resul = (Integer) result[0];
                        continue;
                    case 51:
                        state = 25;
                        _lrt = (List) result[0];
                        // Préstamos data goes to _loadprestamos; the result arrives in state 52.
                        Common.WaitFor("complete", ba, this, parent._loadprestamos(_lrt));
                        state = 52;
                        return;
                    case 52:
                        state = 25;
                        _mpr = (Map) result[0];
                        parent._progress._close();
                        continue;
                    case 53:
                        state = 28;
                        _msj_resul = (Integer) result[0];
                        continue;
                    case 54:
                        state = 31;
                        _lrt = (List) result[0];
                        // Canceladas data goes to _loadcanceladas; the result arrives in state 55.
                        Common.WaitFor("complete", ba, this, parent._loadcanceladas(_lrt));
                        state = 55;
                        return;
                    case 55:
                        state = 31;
                        _mpr = (Map) result[0];
                        parent._progress._close();
                        continue;
                    case 56:
                        state = 34;
                        _msj_resul = (Integer) result[0];
                        continue;
                    case 57:
                        state = 37;
                        _lrt = (List) result[0];
                        // Auditorías data goes to _loadauditorias; the result arrives in state 58.
                        Common.WaitFor("complete", ba, this, parent._loadauditorias(_lrt));
                        state = 58;
                        return;
                    case 58:
                        state = 37;
                        _mpr = (Map) result[0];
                        parent._progress._close();
                        continue;
                    case 59:
                        state = 40;
                        _msj_resul = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Run handler for btn3, which exports the report shown last. It reads the Map stored in the
     * WebView tag and refuses to export when the Map is empty or its cant is zero. Otherwise it
     * awaits clsexcel.loadMovimientos with the file name, sheet title, cod_dk and the encoded
     * elSetup, shows an error or a success box, and on success opens the output folder and then
     * the file.
     */
    public static class ResumableSub_btn3_Click extends BA.ResumableSub {
        pgmovidiario parent;
        Map _m = null;
        int _msj_resul = 0;
        String _elsetup = "";
        Map _paramet = null;
        clsexcel _excel = null;
        Map _mpr = null;

        public ResumableSub_btn3_Click(pgmovidiario parent) {
            this.parent = parent;
        }

        @Override
        public void resume(final BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _m = new Map();
                        // Wraps the tag's java.util.Map. This class only ever stores Map objects
                        // in the tag, so the cast holds.
                        _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) parent._tabla.getTag());
                        continue;
                    case 1:
                        state = 4;
                        // Size 0 means no load has succeeded since the page was created or the
                        // report was last cleared.
                        if (_m.getSize() == 0) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        Common.WaitFor("complete", ba, this, parent._messages._msgboxalert("No hay nada para exportar."));
                        // Resumes in 12, which ends the click.
                        state = 12;
                        return;
                    case 4:
                        state = 7;
                        // A stored result whose cant is 0 is refused as well, with the same
                        // message.
                        if ((int) BA.ObjectToNumber(_m.Get("cant")) == 0) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        Common.WaitFor("complete", ba, this, parent._messages._msgboxalert("No hay nada para exportar."));
                        // Resumes in 13, which ends the click.
                        state = 13;
                        return;
                    case 7:
                        state = 8;
                        // elSetup is taken from the stored result and sent back through
                        // base64.encode.
                        _elsetup = BA.ObjectToString(_m.Get("elSetup"));
                        _paramet = new Map();
                        _paramet.Initialize();
                        // The file name reads the movement combo now, not at load time. A combo
                        // change also clears the tag, though, so the name and the stored data
                        // always refer to the same type.
                        _paramet.Put("name_file", parent._getfilename());
                        // The sheet title is the summary label, e.g. Ruta R1, Movimiento: Abonos
                        // Desde d1 Hasta d2.
                        _paramet.Put("titulo_hoja", parent._lbextra.getText());
                        _paramet.Put("footer_hoja", "Movimientos");
                        _paramet.Put("cod_dk", parent._access._getcod_dk());
                        _paramet.Put("elSetup", base64.encode(_elsetup));
                        // Strips the extension from the file name, e.g. MOVI_ABONOS.xlsx becomes
                        // MOVI_ABONOS.
                        _paramet.Put("tp_mv", parent._getfilename().replace(".xlsx", ""));
                        // A fresh exporter is made and initialized for each click.
                        _excel = new clsexcel();
                        _excel._initialize(ba);
                        // The overlay covers the page during the export; state 14 closes it when
                        // the result arrives.
                        parent._progress._start(parent._pageroot.getObject(), "Exportando a excel, espere...");
                        Common.WaitFor("complete", ba, this, _excel.loadMovimientos(_paramet));
                        state = 14;
                        return;
                    case 8:
                        state = 11;
                        // The export result uses the same err and msj keys as the loaders.
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            state = 10;
                        }
                        continue;
                    case 10:
                        state = 11;
                        Common.WaitFor("complete", ba, this,
                                parent._messages._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
                        // Resumes in 15, which ends the click after the error box.
                        state = 15;
                        return;
                    case 11:
                        state = -1;
                        // Success path: after the info box, state 16 opens the folder and the file
                        // named in the result.
                        Common.WaitFor("complete", ba, this,
                                parent._messages._msgboxinfo("El archivo se cre\u00f3 correctamente."));
                        state = 16;
                        return;
                    case 12:
                        state = 4;
                        // Resumed after the empty-data alert; returning ends the click.
                        _msj_resul = (Integer) result[0];
                        return;
                    case 13:
                        state = 7;
                        _msj_resul = (Integer) result[0];
                        return;
                    case 14:
                        state = 8;
                        // Holds the export result, with carpeta and file_name used for opening on
                        // success.
                        _mpr = (Map) result[0];
                        parent._progress._close();
                        continue;
                    case 15:
                        state = 11;
                        _msj_resul = (Integer) result[0];
                        // Returning here ends the click after an export error, so nothing is
                        // opened.
                        return;
                    case 16:
                        state = -1;
                        _msj_resul = (Integer) result[0];
                        // Opens the output folder and then the generated file
                        parent._jfx.ShowExternalDocument(BA.ObjectToString(_mpr.Get("carpeta")));
                        // The file path joins carpeta and file_name with a backslash separator.
                        parent._jfx.ShowExternalDocument(BA.ObjectToString(_mpr.Get("carpeta")) + "\\"
                                + BA.ObjectToString(_mpr.Get("file_name")));
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Loader for Auditorías. It asks the API for movements of the chosen type across the route
     * codes and the date range, then walks the returned list in order. For each record it emits a
     * data row, plus a TOTAL row whenever the group key changes and after the last record. It
     * returns a Map with err False on success, the API's own Map on an API error, or err True with
     * a message on any exception.
     */
    public static class ResumableSub_getMvAudi extends BA.ResumableSub {
        pgmovidiario parent;
        /**
         * Route codes from _loadrutas. One code groups the rows by date; more than one code groups
         * them by route name.
         */
        List _lrt;
        Map _mpdata = null;
        Map _paramet = null;
        Map _mpr = null;
        Map _dataresult = null;
        List _listmv = null;
        String _filas = "";
        /**
         * _i counts the rendered rows; it also marks the first row and, compared with the list
         * size, the last.
         */
        int _i = 0;
        /**
         * Grand total of valor over all rows, shown in _lbtotal.
         */
        int _s = 0;
        /**
         * Running subtotal for the current group, reset after each group TOTAL row.
         */
        int _sumaaud = 0;
        /**
         * _nom_rta1 and _xfecha1 hold the current record's route and date; _nom_rta2 and _xfecha2
         * hold the previous record's, for change detection.
         */
        String _nom_rta1 = "";
        String _nom_rta2 = "";
        String _xfecha1 = "";
        String _xfecha2 = "";
        Map _m = null;
        String _cabe = "";
        String _tablahtml = "";
        /**
         * Loop cursor over the decoded list: the list itself, the next index and the length, which
         * is read once before the loop.
         */
        BA.IterableList group28;
        int index28;
        int groupLen28;

        /**
         * Keeps the route list; the sub starts running when _loadauditorias calls resume.
         */
        public ResumableSub_getMvAudi(pgmovidiario parent, List _lrt) {
            this.parent = parent;
            this._lrt = _lrt;
        }

        @Override
        public void resume(final BA ba, Object[] result) throws Exception {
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
                            // From here on, the catch below routes every exception to state 35
                            // instead of letting it escape.
                            case 1:
                                state = 36;
                                catchState = 35;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 35;
                                _mpdata = new Map();
                                _mpdata.Initialize();
                                // The request names the remote class and function; parametros
                                // carries the filters.
                                _mpdata.Put("class", "movimientos");
                                _mpdata.Put("function", "getMovi");
                                _paramet = new Map();
                                _paramet.Initialize();
                                // Each request carries correo, pass and cod_dk from the access
                                // helper.
                                _paramet.Put("correo", parent._access.getCorreo());
                                _paramet.Put("pass", parent._access.getPass());
                                _paramet.Put("cod_dk", parent._access._getcod_dk());
                                _paramet.Put("tipo_mv", parent._cbmmovi._getselecteditem());
                                // Sends the raw list of route codes, whether one or many.
                                _paramet.Put("codeRutas", _lrt.getObject());
                                // The dates are sent as the formatted fecha strings from the date
                                // maps, not as ticks.
                                _paramet.Put("fecha1", parent._getfechadesdemap().Get("fecha"));
                                _paramet.Put("fecha2", parent._getfechahastamap().Get("fecha"));
                                _mpdata.Put("parametros", _paramet.getObject());
                                // Test mode is switched off on the shared API helper before this
                                // call.
                                parent._api_duke._settestmode(false);
                                Common.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
                                // The API result arrives in state 37, which stores it in _mpr.
                                state = 37;
                                return;
                            case 4:
                                state = 7;
                                // An err flag from the API skips rendering, so the table and
                                // labels keep what they showed before.
                                if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                // Hands the API's Map back unchanged, so btn1 can show its msj.
                                Common.ReturnFromResumableSub(this, _mpr);
                                return;
                            case 7:
                                state = 8;
                                _dataresult = new Map();
                                // dataResult is decoded by base64._decodemap into a Map, and that
                                // Map's list entry by base64._decodelist into the records. The Map
                                // itself is kept for the WebView tag.
                                _dataresult = base64._decodemap(BA.ObjectToString(_mpr.Get("dataResult")), true);
                                _listmv = new List();
                                _listmv = base64._decodelist(BA.ObjectToString(_dataresult.Get("list")), false);
                                // All counters and keys are reset here, so every run starts fresh.
                                _filas = "";
                                _i = 0;
                                _s = 0;
                                _sumaaud = 0;
                                _nom_rta1 = "";
                                _nom_rta2 = "";
                                _xfecha1 = "";
                                _xfecha2 = "";
                                continue;
                            case 8:
                                state = 33;
                                _m = new Map();
                                group28 = _listmv;
                                index28 = 0;
                                groupLen28 = group28.getSize();
                                state = 38;
                                continue;
                            case 10:
                                state = 11;
                                // Keys of the record about to be rendered; they are compared below
                                // with the previous record's keys.
                                _nom_rta1 = BA.ObjectToString(_m.Get("nom_ruta"));
                                _xfecha1 = BA.ObjectToString(_m.Get("fecha"));
                                continue;
                            case 11:
                                state = 28;
                                // The first record has no previous group, so no TOTAL row comes
                                // before it.
                                if (_i > 0) {
                                    state = 13;
                                }
                                continue;
                            case 13:
                                state = 14;
                                continue;
                            case 14:
                                // One route: subtotal per date; several routes: subtotal per route
                                state = 27;
                                if (_lrt.getSize() == 1) {
                                    state = 16;
                                    continue;
                                }
                                state = 22;
                                continue;
                            case 16:
                                state = 17;
                                continue;
                            case 17:
                                state = 20;
                                // Groups are runs of consecutive records with equal fecha, so the
                                // list order decides the groups: dates D1, D2, D1 yield three
                                // subtotals, not two.
                                if (Common.Not(_xfecha1.equals(_xfecha2))) {
                                    state = 19;
                                }
                                continue;
                            case 19:
                                state = 20;
                                // Closes the previous date's group with its subtotal, spanning the
                                // four leading columns so the sum sits under Valor.
                                _filas = _filas
                                        + "<tr>\n<td class=\"colTar\" colspan=\"4\" style=\"text-align: right;\">TOTAL</td>\n<td class=\"colTar\" style=\"text-align: left;\">"
                                        + Common.SmartStringFormatter("", _sumaaud) + "</td>\n</tr>";
                                _sumaaud = 0;
                                continue;
                            case 20:
                                state = 27;
                                continue;
                            case 22:
                                state = 23;
                                continue;
                            case 23:
                                state = 26;
                                // With several routes only the route name splits groups; date
                                // changes inside one route do not.
                                if (Common.Not(_nom_rta1.equals(_nom_rta2))) {
                                    state = 25;
                                }
                                continue;
                            case 25:
                                state = 26;
                                // The route subtotal row has the same layout as the date one, and
                                // the sum restarts afterwards.
                                _filas = _filas
                                        + "<tr>\n<td class=\"colTar\" colspan=\"4\" style=\"text-align: right;\">TOTAL</td>\n<td class=\"colTar\" style=\"text-align: left;\">"
                                        + Common.SmartStringFormatter("", _sumaaud) + "</td>\n</tr>";
                                _sumaaud = 0;
                                continue;
                            case 26:
                                state = 27;
                                continue;
                            case 27:
                                state = 28;
                                continue;
                            case 28:
                                state = 29;
                                // Every field is HTML-escaped before insertion, so text containing
                                // < or & shows literally instead of breaking the table.
                                _filas = _filas + "<tr>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", _m.Get("nom_ruta")))
                                        + "</td>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", _m.Get("fecha")))
                                        + "</td>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", _m.Get("hora")))
                                        + "</td>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", _m.Get("descrip")))
                                        + "</td>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", _m.Get("valor"))) + "</td>\n</tr>";
                                // Saved after rendering, so the next record is compared against
                                // this one.
                                _nom_rta2 = BA.ObjectToString(_m.Get("nom_ruta"));
                                _xfecha2 = BA.ObjectToString(_m.Get("fecha"));
                                _i++;
                                // valor is converted to a number and truncated to int before
                                // summing, e.g. 12.9 adds 12. A non-numeric valor throws and ends
                                // in state 35.
                                _s += (int) BA.ObjectToNumber(_m.Get("valor"));
                                _sumaaud += (int) BA.ObjectToNumber(_m.Get("valor"));
                                continue;
                            case 29:
                                state = 32;
                                // True only right after the last record is rendered, which closes
                                // the final group.
                                if (_i == _listmv.getSize()) {
                                    state = 31;
                                }
                                continue;
                            case 31:
                                state = 32;
                                // E.g. one route with records (D1,10), (D1,20), (D2,5) gives: row,
                                // row, TOTAL 30, row, TOTAL 5; _i ends at 3 and _s at 35.
                                _filas = _filas
                                        + "<tr>\n<td class=\"colTar\" colspan=\"4\" style=\"text-align: right;\">TOTAL</td>\n<td class=\"colTar\" style=\"text-align: left;\">"
                                        + Common.SmartStringFormatter("", _sumaaud) + "</td>\n</tr>";
                                continue;
                            case 32:
                                state = 39;
                                continue;
                            case 33:
                                state = 36;
                                // The header must match the five data cells per row: Ruta, Fecha,
                                // Hora, Descripción, Valor.
                                _cabe = "\n<tr>\n<th class=\"colTar\">Ruta</th>\n<th class=\"colTar\">Fecha</th>\n<th class=\"colTar\">Hora</th>\n<th class=\"colTar\">Descripci\u00f3n</th>\n<th class=\"colTar\">Valor</th>\n</tr>";
                                // Stores the decoded result for btn3, so an export follows the
                                // last successful load.
                                parent._tabla.setTag(_dataresult.getObject());
                                _tablahtml = parent._buildtablehtml(_cabe, _filas);
                                // The page wraps the table together with the CSS from
                                // _gettablecss.
                                parent._tabla.LoadHtml(base64._buildhtmlpage(parent._gettablecss(), _tablahtml));
                                // With an empty list, _i and _s stay 0, so the labels read # 0 and
                                // $ 0 and the table has only its header.
                                parent._lbcant.setText("# " + Common.SmartStringFormatter("", _i));
                                parent._lbtotal.setText("$ " + Common.SmartStringFormatter("", Common.NumberFormat(_s, 0, 0)));
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"err", false}));
                                return;
                            case 35:
                                state = 36;
                                catchState = 0;
                                // The catch below saved the exception, so its message is appended
                                // to the error text.
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"err", true, "msj",
                                        "Error obteniendo movimientos tipo Auditorias: "
                                                + Common.SmartStringFormatter("", Common.LastException(ba).getMessage())}));
                                return;
                            case 36:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 37:
                                state = 4;
                                _mpr = (Map) result[0];
                                continue;
                            case 38:
                                state = 33;
                                // Each pass converts the next list item to a Map; when the index
                                // reaches the length, the loop exits to state 33 for rendering.
                                if (index28 < groupLen28) {
                                    state = 10;
                                    _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (java.util.Map) group28.Get(index28));
                                }
                                continue;
                            case 39:
                                state = 38;
                                // Advances only after the row and any final TOTAL have been
                                // appended.
                                index28++;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // With catchState 0 the exception propagates; otherwise the state jumps to the
                    // handler and the exception is saved for LastException.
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
     * Loader for Canceladas. It uses the same request, the same loop and the same grouping rule as
     * the other loaders, with six columns: Ruta, Fecha, Nombre, Documento, Estado, Valor. nom and
     * dni are cut to 20 characters by base64._truncate before escaping. On an exception the
     * returned message names canceladas.
     */
    public static class ResumableSub_getMvCanc extends BA.ResumableSub {
        pgmovidiario parent;
        List _lrt;
        Map _mpdata = null;
        Map _paramet = null;
        Map _mpr = null;
        Map _dataresult = null;
        List _listmv = null;
        String _filas = "";
        int _i = 0;
        int _s = 0;
        /**
         * Subtotal of valor for the current group; it is printed and zeroed at each group change.
         */
        int _sumacanc = 0;
        String _nom_rta1 = "";
        String _nom_rta2 = "";
        String _xfecha1 = "";
        String _xfecha2 = "";
        Map _m = null;
        String _cabe = "";
        String _tablahtml = "";
        BA.IterableList group28;
        int index28;
        int groupLen28;

        /**
         * Keeps the route list; _loadcanceladas starts the sub right after construction.
         */
        public ResumableSub_getMvCanc(pgmovidiario parent, List _lrt) {
            this.parent = parent;
            this._lrt = _lrt;
        }

        @Override
        public void resume(final BA ba, Object[] result) throws Exception {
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
                                state = 36;
                                // Any exception after this point lands in state 35, which builds
                                // the error Map.
                                catchState = 35;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 35;
                                _mpdata = new Map();
                                _mpdata.Initialize();
                                _mpdata.Put("class", "movimientos");
                                _mpdata.Put("function", "getMovi");
                                _paramet = new Map();
                                _paramet.Initialize();
                                _paramet.Put("correo", parent._access.getCorreo());
                                _paramet.Put("pass", parent._access.getPass());
                                _paramet.Put("cod_dk", parent._access._getcod_dk());
                                _paramet.Put("tipo_mv", parent._cbmmovi._getselecteditem());
                                // The route code list decides the grouping later, so the same list
                                // goes to the API and to the loop.
                                _paramet.Put("codeRutas", _lrt.getObject());
                                _paramet.Put("fecha1", parent._getfechadesdemap().Get("fecha"));
                                _paramet.Put("fecha2", parent._getfechahastamap().Get("fecha"));
                                _mpdata.Put("parametros", _paramet.getObject());
                                parent._api_duke._settestmode(false);
                                Common.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
                                state = 37;
                                return;
                            case 4:
                                state = 7;
                                if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                // Passes the API error Map through as the loader's result.
                                Common.ReturnFromResumableSub(this, _mpr);
                                return;
                            case 7:
                                state = 8;
                                _dataresult = new Map();
                                _dataresult = base64._decodemap(BA.ObjectToString(_mpr.Get("dataResult")), true);
                                _listmv = new List();
                                // Decodes the record list from the list entry of the decoded
                                // dataResult Map.
                                _listmv = base64._decodelist(BA.ObjectToString(_dataresult.Get("list")), false);
                                _filas = "";
                                _i = 0;
                                _s = 0;
                                _sumacanc = 0;
                                _nom_rta1 = "";
                                _nom_rta2 = "";
                                _xfecha1 = "";
                                _xfecha2 = "";
                                continue;
                            case 8:
                                state = 33;
                                _m = new Map();
                                group28 = _listmv;
                                index28 = 0;
                                groupLen28 = group28.getSize();
                                state = 38;
                                continue;
                            case 10:
                                state = 11;
                                _nom_rta1 = BA.ObjectToString(_m.Get("nom_ruta"));
                                _xfecha1 = BA.ObjectToString(_m.Get("fecha"));
                                continue;
                            case 11:
                                state = 28;
                                if (_i > 0) {
                                    state = 13;
                                }
                                continue;
                            case 13:
                                state = 14;
                                continue;
                            // A single route code groups by fecha; more than one groups by
                            // nom_ruta.
                            case 14:
                                state = 27;
                                if (_lrt.getSize() == 1) {
                                    state = 16;
                                    continue;
                                }
                                state = 22;
                                continue;
                            case 16:
                                state = 17;
                                continue;
                            case 17:
                                state = 20;
                                // Consecutive records with different dates close the current date
                                // group.
                                if (Common.Not(_xfecha1.equals(_xfecha2))) {
                                    state = 19;
                                }
                                continue;
                            case 19:
                                state = 20;
                                // Spans five cells here, matching the six-column layout, so the
                                // subtotal falls under Valor.
                                _filas = _filas
                                        + "<tr>\n<td class=\"colTar\" colspan=\"5\" style=\"text-align: right;\">TOTAL</td>\n<td class=\"colTar\" style=\"text-align: left;\">"
                                        + Common.SmartStringFormatter("", _sumacanc) + "</td>\n</tr>";
                                _sumacanc = 0;
                                continue;
                            case 20:
                                state = 27;
                                continue;
                            case 22:
                                state = 23;
                                continue;
                            case 23:
                                state = 26;
                                // With several routes a new route name closes the running
                                // subtotal.
                                if (Common.Not(_nom_rta1.equals(_nom_rta2))) {
                                    state = 25;
                                }
                                continue;
                            case 25:
                                state = 26;
                                _filas = _filas
                                        + "<tr>\n<td class=\"colTar\" colspan=\"5\" style=\"text-align: right;\">TOTAL</td>\n<td class=\"colTar\" style=\"text-align: left;\">"
                                        + Common.SmartStringFormatter("", _sumacanc) + "</td>\n</tr>";
                                _sumacanc = 0;
                                continue;
                            case 26:
                                state = 27;
                                continue;
                            case 27:
                                state = 28;
                                continue;
                            case 28:
                                state = 29;
                                _filas = _filas + "<tr>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", _m.Get("nom_ruta")))
                                        + "</td>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", _m.Get("fecha")))
                                        + "</td>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", base64._truncate(BA.ObjectToString(_m.Get("nom")), 20)))
                                        + "</td>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", base64._truncate(BA.ObjectToString(_m.Get("dni")), 20)))
                                        + "</td>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", _m.Get("estado2")))
                                        + "</td>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", _m.Get("valor"))) + "</td>\n</tr>";
                                _nom_rta2 = BA.ObjectToString(_m.Get("nom_ruta"));
                                _xfecha2 = BA.ObjectToString(_m.Get("fecha"));
                                _i++;
                                // Both the grand total and the group subtotal take valor truncated
                                // to int.
                                _s += (int) BA.ObjectToNumber(_m.Get("valor"));
                                _sumacanc += (int) BA.ObjectToNumber(_m.Get("valor"));
                                continue;
                            case 29:
                                state = 32;
                                // After the last record the final group's TOTAL row is appended.
                                if (_i == _listmv.getSize()) {
                                    state = 31;
                                }
                                continue;
                            case 31:
                                state = 32;
                                _filas = _filas
                                        + "<tr>\n<td class=\"colTar\" colspan=\"5\" style=\"text-align: right;\">TOTAL</td>\n<td class=\"colTar\" style=\"text-align: left;\">"
                                        + Common.SmartStringFormatter("", _sumacanc) + "</td>\n</tr>";
                                continue;
                            case 32:
                                state = 39;
                                continue;
                            case 33:
                                state = 36;
                                // Six header cells, which the five-cell span plus the total cell
                                // of each TOTAL row match.
                                _cabe = "\n<tr>\n<th class=\"colTar\">Ruta</th>\n<th class=\"colTar\">Fecha</th>\n<th class=\"colTar\">Nombre</th>\n<th class=\"colTar\">Documento</th>\n<th class=\"colTar\">Estado</th>\n<th class=\"colTar\">Valor</th>\n</tr>";
                                parent._tabla.setTag(_dataresult.getObject());
                                _tablahtml = parent._buildtablehtml(_cabe, _filas);
                                parent._tabla.LoadHtml(base64._buildhtmlpage(parent._gettablecss(), _tablahtml));
                                parent._lbcant.setText("# " + Common.SmartStringFormatter("", _i));
                                // The grand total label uses NumberFormat with no decimals; the
                                // table subtotals here print plain numbers.
                                parent._lbtotal.setText("$ " + Common.SmartStringFormatter("", Common.NumberFormat(_s, 0, 0)));
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"err", false}));
                                return;
                            case 35:
                                state = 36;
                                catchState = 0;
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"err", true, "msj",
                                        "Error obteniendo movimientos tipo canceladas: "
                                                + Common.SmartStringFormatter("", Common.LastException(ba).getMessage())}));
                                return;
                            case 36:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 37:
                                state = 4;
                                _mpr = (Map) result[0];
                                continue;
                            case 38:
                                state = 33;
                                if (index28 < groupLen28) {
                                    state = 10;
                                    _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (java.util.Map) group28.Get(index28));
                                }
                                continue;
                            case 39:
                                state = 38;
                                index28++;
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
     * Loader for Préstamos. Besides the valor total it derives utilidad per record as total minus
     * valor, and keeps three group sums: valor, utilidad and blv. Rows have eight cells, and each
     * TOTAL row prints the three sums with a fixed 0 under Interés.
     */
    public static class ResumableSub_getMvPrest extends BA.ResumableSub {
        pgmovidiario parent;
        List _lrt;
        Map _mpdata = null;
        Map _paramet = null;
        Map _mpr = null;
        Map _dataresult = null;
        List _listmv = null;
        String _filas = "";
        int _i = 0;
        int _s = 0;
        /**
         * Group sums for Entrega, Utilidad and VBoleta; all three are reset together at each group
         * change.
         */
        int _sumaprest = 0;
        int _sumautil = 0;
        int _sumablv = 0;
        String _nom_rta1 = "";
        String _nom_rta2 = "";
        String _xfecha1 = "";
        String _xfecha2 = "";
        /**
         * Utilidad of the current record, computed before any TOTAL row so it is ready for the row
         * and the sums.
         */
        int _util = 0;
        Map _m = null;
        String _cabe = "";
        String _tablahtml = "";
        BA.IterableList group31;
        int index31;
        int groupLen31;

        public ResumableSub_getMvPrest(pgmovidiario parent, List _lrt) {
            this.parent = parent;
            this._lrt = _lrt;
        }

        @Override
        public void resume(final BA ba, Object[] result) throws Exception {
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
                                state = 36;
                                catchState = 35;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                // Exceptions from here on are routed to state 35.
                                catchState = 35;
                                _mpdata = new Map();
                                _mpdata.Initialize();
                                _mpdata.Put("class", "movimientos");
                                _mpdata.Put("function", "getMovi");
                                _paramet = new Map();
                                _paramet.Initialize();
                                _paramet.Put("correo", parent._access.getCorreo());
                                _paramet.Put("pass", parent._access.getPass());
                                _paramet.Put("cod_dk", parent._access._getcod_dk());
                                _paramet.Put("tipo_mv", parent._cbmmovi._getselecteditem());
                                _paramet.Put("codeRutas", _lrt.getObject());
                                _paramet.Put("fecha1", parent._getfechadesdemap().Get("fecha"));
                                _paramet.Put("fecha2", parent._getfechahastamap().Get("fecha"));
                                _mpdata.Put("parametros", _paramet.getObject());
                                parent._api_duke._settestmode(false);
                                Common.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
                                state = 37;
                                return;
                            case 4:
                                state = 7;
                                if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                Common.ReturnFromResumableSub(this, _mpr);
                                return;
                            case 7:
                                state = 8;
                                _dataresult = new Map();
                                // The decoded dataResult Map is kept for the WebView tag, as in
                                // the other loaders.
                                _dataresult = base64._decodemap(BA.ObjectToString(_mpr.Get("dataResult")), true);
                                _listmv = new List();
                                _listmv = base64._decodelist(BA.ObjectToString(_dataresult.Get("list")), false);
                                _filas = "";
                                _i = 0;
                                _s = 0;
                                _sumaprest = 0;
                                _sumautil = 0;
                                _sumablv = 0;
                                _nom_rta1 = "";
                                _nom_rta2 = "";
                                _xfecha1 = "";
                                _xfecha2 = "";
                                _util = 0;
                                continue;
                            case 8:
                                state = 33;
                                _m = new Map();
                                group31 = _listmv;
                                index31 = 0;
                                groupLen31 = group31.getSize();
                                state = 38;
                                continue;
                            case 10:
                                state = 11;
                                // E.g. total 1200 and valor 1000 give utilidad 200. Both are
                                // truncated to int first, so a total of 1200.5 also gives 200.
                                _util = (int) BA.ObjectToNumber(_m.Get("total"))
                                        - (int) BA.ObjectToNumber(_m.Get("valor"));
                                _nom_rta1 = BA.ObjectToString(_m.Get("nom_ruta"));
                                _xfecha1 = BA.ObjectToString(_m.Get("fecha"));
                                continue;
                            case 11:
                                state = 28;
                                if (_i > 0) {
                                    state = 13;
                                }
                                continue;
                            case 13:
                                state = 14;
                                continue;
                            case 14:
                                state = 27;
                                // One route code groups by fecha; several group by nom_ruta.
                                if (_lrt.getSize() == 1) {
                                    state = 16;
                                    continue;
                                }
                                state = 22;
                                continue;
                            case 16:
                                state = 17;
                                continue;
                            case 17:
                                state = 20;
                                if (Common.Not(_xfecha1.equals(_xfecha2))) {
                                    state = 19;
                                }
                                continue;
                            case 19:
                                state = 20;
                                // The subtotal row spans four cells, then shows the valor sum, a
                                // literal 0 under Interés, the utilidad sum and the blv sum,
                                // matching the eight header columns.
                                _filas = _filas
                                        + "<tr>\n<td class=\"colTar\" colspan=\"4\" style=\"text-align: right;\">TOTAL</td>\n<td class=\"colTar\" style=\"text-align: left;\">"
                                        + Common.SmartStringFormatter("", _sumaprest)
                                        + "</td>\n<td class=\"colTar\" style=\"text-align: left;\">0</td>\n<td class=\"colTar\" style=\"text-align: left;\">"
                                        + Common.SmartStringFormatter("", _sumautil)
                                        + "</td>\n<td class=\"colTar\" style=\"text-align: left;\">"
                                        + Common.SmartStringFormatter("", _sumablv) + "</td>\n</tr>";
                                // All three subtotals restart for the next group.
                                _sumaprest = 0;
                                _sumautil = 0;
                                _sumablv = 0;
                                continue;
                            case 20:
                                state = 27;
                                continue;
                            case 22:
                                state = 23;
                                continue;
                            case 23:
                                state = 26;
                                // A route name change closes the route's three subtotals.
                                if (Common.Not(_nom_rta1.equals(_nom_rta2))) {
                                    state = 25;
                                }
                                continue;
                            case 25:
                                state = 26;
                                _filas = _filas
                                        + "<tr>\n<td class=\"colTar\" colspan=\"4\" style=\"text-align: right;\">TOTAL</td>\n<td class=\"colTar\" style=\"text-align: left;\">"
                                        + Common.SmartStringFormatter("", _sumaprest)
                                        + "</td>\n<td class=\"colTar\" style=\"text-align: left;\">0</td>\n<td class=\"colTar\" style=\"text-align: left;\">"
                                        + Common.SmartStringFormatter("", _sumautil)
                                        + "</td>\n<td class=\"colTar\" style=\"text-align: left;\">"
                                        + Common.SmartStringFormatter("", _sumablv) + "</td>\n</tr>";
                                _sumaprest = 0;
                                _sumautil = 0;
                                _sumablv = 0;
                                continue;
                            case 26:
                                state = 27;
                                continue;
                            case 27:
                                state = 28;
                                continue;
                            case 28:
                                state = 29;
                                // nom and dni are cut to 20 characters; ti is printed followed by
                                // a percent sign.
                                _filas = _filas + "<tr>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", _m.Get("nom_ruta")))
                                        + "</td>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", _m.Get("fecha")))
                                        + "</td>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", base64._truncate(BA.ObjectToString(_m.Get("nom")), 20)))
                                        + "</td>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", base64._truncate(BA.ObjectToString(_m.Get("dni")), 20)))
                                        + "</td>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", _m.Get("valor")))
                                        + "</td>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", _m.Get("ti")))
                                        + " %</td>\n<td class=\"filTar\">"
                                        + Common.SmartStringFormatter("", _util)
                                        + "</td>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", _m.Get("blv"))) + "</td>\n</tr>";
                                _nom_rta2 = BA.ObjectToString(_m.Get("nom_ruta"));
                                _xfecha2 = BA.ObjectToString(_m.Get("fecha"));
                                _i++;
                                _s += (int) BA.ObjectToNumber(_m.Get("valor"));
                                _sumaprest += (int) BA.ObjectToNumber(_m.Get("valor"));
                                _sumautil += _util;
                                // blv feeds only its group subtotal; _lbtotal still shows the
                                // valor total alone.
                                _sumablv += (int) BA.ObjectToNumber(_m.Get("blv"));
                                continue;
                            case 29:
                                state = 32;
                                if (_i == _listmv.getSize()) {
                                    state = 31;
                                }
                                continue;
                            case 31:
                                state = 32;
                                // The final TOTAL row closes the last group with all three sums.
                                _filas = _filas
                                        + "<tr>\n<td class=\"colTar\" colspan=\"4\" style=\"text-align: right;\">TOTAL</td>\n<td class=\"colTar\" style=\"text-align: left;\">"
                                        + Common.SmartStringFormatter("", _sumaprest)
                                        + "</td>\n<td class=\"colTar\" style=\"text-align: left;\">0</td>\n<td class=\"colTar\" style=\"text-align: left;\">"
                                        + Common.SmartStringFormatter("", _sumautil)
                                        + "</td>\n<td class=\"colTar\" style=\"text-align: left;\">"
                                        + Common.SmartStringFormatter("", _sumablv) + "</td>\n</tr>";
                                continue;
                            case 32:
                                state = 39;
                                continue;
                            case 33:
                                state = 36;
                                // Eight header cells: Ruta, Fecha, Nombre, Documento, Entrega,
                                // Interés, Utilidad, VBoleta.
                                _cabe = "<tr>\n<th class=\"colTar\">Ruta</th>\n<th class=\"colTar\">Fecha</th>\n<th class=\"colTar\">Nombre</th>\n<th class=\"colTar\">Documento</th>\n<th class=\"colTar\">Entrega</th>\n<th class=\"colTar\">Inter\u00e9s</th>\n<th class=\"colTar\">Utilidad</th>\n<th class=\"colTar\">VBoleta</th>\n</tr>";
                                parent._tabla.setTag(_dataresult.getObject());
                                _tablahtml = parent._buildtablehtml(_cabe, _filas);
                                parent._tabla.LoadHtml(base64._buildhtmlpage(parent._gettablecss(), _tablahtml));
                                parent._lbcant.setText("# " + Common.SmartStringFormatter("", _i));
                                // The grand total counts valor only, not utilidad or blv.
                                parent._lbtotal.setText("$ " + Common.SmartStringFormatter("", Common.NumberFormat(_s, 0, 0)));
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"err", false}));
                                return;
                            case 35:
                                state = 36;
                                catchState = 0;
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"err", true, "msj",
                                        "Error obteniendo movimientos tipo abono: "
                                                + Common.SmartStringFormatter("", Common.LastException(ba).getMessage())}));
                                return;
                            case 36:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 37:
                                state = 4;
                                _mpr = (Map) result[0];
                                continue;
                            case 38:
                                state = 33;
                                if (index31 < groupLen31) {
                                    state = 10;
                                    _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (java.util.Map) group31.Get(index31));
                                }
                                continue;
                            case 39:
                                state = 38;
                                index31++;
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
     * Loader for Abonos, Descuentos, Cobro Interés and Multas. It adds a tp value from
     * _gettipogroupa to the request and renders six cells per record: Ruta, Fecha, Hora, Nombre,
     * Documento, Valor. Only nom is cut to 20 characters. Its subtotal rows show the sum with a $
     * sign and no decimals.
     */
    public static class ResumableSub_getMvTipoAb extends BA.ResumableSub {
        pgmovidiario parent;
        List _lrt;
        Map _mpdata = null;
        Map _paramet = null;
        Map _mpr = null;
        Map _dataresult = null;
        List _listmv = null;
        String _filas = "";
        int _i = 0;
        int _s = 0;
        /**
         * Subtotal for the current date or route group of group A movements.
         */
        int _sumainterna = 0;
        String _nom_rta1 = "";
        String _nom_rta2 = "";
        String _xfecha1 = "";
        String _xfecha2 = "";
        Map _m = null;
        String _cabe = "";
        String _tablahtml = "";
        BA.IterableList group28;
        int index28;
        int groupLen28;

        public ResumableSub_getMvTipoAb(pgmovidiario parent, List _lrt) {
            this.parent = parent;
            this._lrt = _lrt;
        }

        @Override
        public void resume(final BA ba, Object[] result) throws Exception {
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
                                state = 36;
                                catchState = 35;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                // The catch below sends any exception to state 35 from here on.
                                catchState = 35;
                                _mpdata = new Map();
                                _mpdata.Initialize();
                                _mpdata.Put("class", "movimientos");
                                _mpdata.Put("function", "getMovi");
                                _paramet = new Map();
                                _paramet.Initialize();
                                _paramet.Put("correo", parent._access.getCorreo());
                                _paramet.Put("pass", parent._access.getPass());
                                _paramet.Put("cod_dk", parent._access._getcod_dk());
                                _paramet.Put("tipo_mv", parent._cbmmovi._getselecteditem());
                                // tp is 0 to 3 for the four group A types; btn1 sends only those
                                // types here.
                                _paramet.Put("tp", parent._gettipogroupa());
                                _paramet.Put("codeRutas", _lrt.getObject());
                                _paramet.Put("fecha1", parent._getfechadesdemap().Get("fecha"));
                                _paramet.Put("fecha2", parent._getfechahastamap().Get("fecha"));
                                _mpdata.Put("parametros", _paramet.getObject());
                                Common.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
                                state = 37;
                                return;
                            case 4:
                                state = 7;
                                if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                Common.ReturnFromResumableSub(this, _mpr);
                                return;
                            case 7:
                                state = 8;
                                _dataresult = new Map();
                                // Decodes the dataResult Map, whose list entry holds the records.
                                _dataresult = base64._decodemap(BA.ObjectToString(_mpr.Get("dataResult")), true);
                                _listmv = new List();
                                _listmv = base64._decodelist(BA.ObjectToString(_dataresult.Get("list")), false);
                                _filas = "";
                                _i = 0;
                                _s = 0;
                                _sumainterna = 0;
                                _nom_rta1 = "";
                                _nom_rta2 = "";
                                _xfecha1 = "";
                                _xfecha2 = "";
                                continue;
                            case 8:
                                state = 33;
                                _m = new Map();
                                group28 = _listmv;
                                index28 = 0;
                                groupLen28 = group28.getSize();
                                state = 38;
                                continue;
                            case 10:
                                state = 11;
                                _nom_rta1 = BA.ObjectToString(_m.Get("nom_ruta"));
                                _xfecha1 = BA.ObjectToString(_m.Get("fecha"));
                                continue;
                            case 11:
                                state = 28;
                                if (_i > 0) {
                                    state = 13;
                                }
                                continue;
                            case 13:
                                state = 14;
                                continue;
                            case 14:
                                state = 27;
                                // Date grouping for one route code, route grouping for several.
                                if (_lrt.getSize() == 1) {
                                    state = 16;
                                    continue;
                                }
                                state = 22;
                                continue;
                            case 16:
                                state = 17;
                                continue;
                            case 17:
                                state = 20;
                                if (Common.Not(_xfecha1.equals(_xfecha2))) {
                                    state = 19;
                                }
                                continue;
                            case 19:
                                state = 20;
                                // Subtotal text carries a $ prefix and NumberFormat with no
                                // decimals, unlike the plain numbers of the Préstamos, Canceladas
                                // and Auditorías loaders.
                                _filas = _filas
                                        + "<tr>\n<td class=\"colTar\" colspan=\"5\" style=\"text-align: right;\">TOTAL</td>\n<td class=\"colTar\" style=\"text-align: left;\">$"
                                        + Common.SmartStringFormatter("", Common.NumberFormat(_sumainterna, 0, 0))
                                        + "</td>\n</tr>";
                                _sumainterna = 0;
                                continue;
                            case 20:
                                state = 27;
                                continue;
                            case 22:
                                state = 23;
                                continue;
                            case 23:
                                state = 26;
                                // For several routes, only a route name change closes the group.
                                if (Common.Not(_nom_rta1.equals(_nom_rta2))) {
                                    state = 25;
                                }
                                continue;
                            case 25:
                                state = 26;
                                _filas = _filas
                                        + "<tr>\n<td class=\"colTar\" colspan=\"5\" style=\"text-align: right;\">TOTAL</td>\n<td class=\"colTar\" style=\"text-align: left;\">$"
                                        + Common.SmartStringFormatter("", Common.NumberFormat(_sumainterna, 0, 0))
                                        + "</td>\n</tr>";
                                _sumainterna = 0;
                                continue;
                            case 26:
                                state = 27;
                                continue;
                            case 27:
                                state = 28;
                                continue;
                            case 28:
                                state = 29;
                                // dni is escaped but not truncated, unlike in the Canceladas and
                                // Préstamos rows.
                                _filas = _filas + "<tr>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", _m.Get("nom_ruta")))
                                        + "</td>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", _m.Get("fecha")))
                                        + "</td>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", _m.Get("hora")))
                                        + "</td>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", base64._truncate(BA.ObjectToString(_m.Get("nom")), 20)))
                                        + "</td>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", _m.Get("dni")))
                                        + "</td>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", _m.Get("valor"))) + "</td>\n</tr>";
                                _nom_rta2 = BA.ObjectToString(_m.Get("nom_ruta"));
                                _xfecha2 = BA.ObjectToString(_m.Get("fecha"));
                                _i++;
                                _s += (int) BA.ObjectToNumber(_m.Get("valor"));
                                // valor is truncated to int before it is added to both totals.
                                _sumainterna += (int) BA.ObjectToNumber(_m.Get("valor"));
                                continue;
                            case 29:
                                state = 32;
                                if (_i == _listmv.getSize()) {
                                    state = 31;
                                }
                                continue;
                            case 31:
                                state = 32;
                                // The closing TOTAL row after the last record uses the same $
                                // format.
                                _filas = _filas
                                        + "<tr>\n<td class=\"colTar\" colspan=\"5\" style=\"text-align: right;\">TOTAL</td>\n<td class=\"colTar\" style=\"text-align: left;\">$"
                                        + Common.SmartStringFormatter("", Common.NumberFormat(_sumainterna, 0, 0))
                                        + "</td>\n</tr>";
                                continue;
                            case 32:
                                state = 39;
                                continue;
                            case 33:
                                state = 36;
                                // Six header cells, matching the five-cell span plus one total
                                // cell.
                                _cabe = "\n<tr>\n<th class=\"colTar\">Ruta</th>\n<th class=\"colTar\">Fecha</th>\n<th class=\"colTar\">Hora</th>\n<th class=\"colTar\">Nombre</th>\n<th class=\"colTar\">Documento</th>\n<th class=\"colTar\">Valor</th>\n</tr>";
                                parent._tabla.setTag(_dataresult.getObject());
                                _tablahtml = parent._buildtablehtml(_cabe, _filas);
                                parent._tabla.LoadHtml(base64._buildhtmlpage(parent._gettablecss(), _tablahtml));
                                parent._lbcant.setText("# " + Common.SmartStringFormatter("", _i));
                                parent._lbtotal.setText("$ " + Common.SmartStringFormatter("", Common.NumberFormat(_s, 0, 0)));
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"err", false}));
                                return;
                            case 35:
                                state = 36;
                                catchState = 0;
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"err", true, "msj",
                                        "Error obteniendo movimientos tipo abono: "
                                                + Common.SmartStringFormatter("", Common.LastException(ba).getMessage())}));
                                return;
                            case 36:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 37:
                                state = 4;
                                _mpr = (Map) result[0];
                                continue;
                            case 38:
                                state = 33;
                                if (index28 < groupLen28) {
                                    state = 10;
                                    _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (java.util.Map) group28.Get(index28));
                                }
                                continue;
                            case 39:
                                state = 38;
                                index28++;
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
     * Loader for Gastos, Retiros and Depósitos, which sends tp from _gettipogroupb. It renders
     * five cells per record, with descrip cut to 20 characters. Its subtotals use the $ form with
     * no decimals, like the Abonos loader.
     */
    public static class ResumableSub_getMvTipoMV extends BA.ResumableSub {
        pgmovidiario parent;
        List _lrt;
        Map _mpdata = null;
        Map _paramet = null;
        Map _mpr = null;
        Map _dataresult = null;
        List _listmv = null;
        String _filas = "";
        int _i = 0;
        int _s = 0;
        /**
         * Running subtotal of valor for the current group of group B movements.
         */
        int _sumainterna = 0;
        String _nom_rta1 = "";
        String _nom_rta2 = "";
        String _xfecha1 = "";
        String _xfecha2 = "";
        Map _m = null;
        String _cabe = "";
        String _tablahtml = "";
        BA.IterableList group29;
        int index29;
        int groupLen29;

        public ResumableSub_getMvTipoMV(pgmovidiario parent, List _lrt) {
            this.parent = parent;
            this._lrt = _lrt;
        }

        @Override
        public void resume(final BA ba, Object[] result) throws Exception {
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
                                state = 36;
                                catchState = 35;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                // Exceptions after this point end in state 35 with an error Map.
                                catchState = 35;
                                _mpdata = new Map();
                                _mpdata.Initialize();
                                _mpdata.Put("class", "movimientos");
                                _mpdata.Put("function", "getMovi");
                                _paramet = new Map();
                                _paramet.Initialize();
                                _paramet.Put("correo", parent._access.getCorreo());
                                _paramet.Put("pass", parent._access.getPass());
                                _paramet.Put("cod_dk", parent._access._getcod_dk());
                                _paramet.Put("tipo_mv", parent._cbmmovi._getselecteditem());
                                // tp is 1 to 3 here; group B numbering starts at 1, unlike group
                                // A.
                                _paramet.Put("tp", parent._gettipogroupb());
                                _paramet.Put("codeRutas", _lrt.getObject());
                                _paramet.Put("fecha1", parent._getfechadesdemap().Get("fecha"));
                                _paramet.Put("fecha2", parent._getfechahastamap().Get("fecha"));
                                _mpdata.Put("parametros", _paramet.getObject());
                                // Test mode is turned off on the shared API helper before the
                                // call.
                                parent._api_duke._settestmode(false);
                                Common.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
                                state = 37;
                                return;
                            case 4:
                                state = 7;
                                if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                Common.ReturnFromResumableSub(this, _mpr);
                                return;
                            case 7:
                                state = 8;
                                _dataresult = new Map();
                                // The decoded Map is kept for btn3 once rendering ends.
                                _dataresult = base64._decodemap(BA.ObjectToString(_mpr.Get("dataResult")), true);
                                _listmv = new List();
                                _listmv = base64._decodelist(BA.ObjectToString(_dataresult.Get("list")), false);
                                _filas = "";
                                _i = 0;
                                _s = 0;
                                _sumainterna = 0;
                                _nom_rta1 = "";
                                _nom_rta2 = "";
                                _xfecha1 = "";
                                _xfecha2 = "";
                                continue;
                            case 8:
                                state = 33;
                                _m = new Map();
                                group29 = _listmv;
                                index29 = 0;
                                groupLen29 = group29.getSize();
                                state = 38;
                                continue;
                            case 10:
                                state = 11;
                                _nom_rta1 = BA.ObjectToString(_m.Get("nom_ruta"));
                                _xfecha1 = BA.ObjectToString(_m.Get("fecha"));
                                continue;
                            case 11:
                                state = 28;
                                if (_i > 0) {
                                    state = 13;
                                }
                                continue;
                            case 13:
                                state = 14;
                                continue;
                            case 14:
                                state = 27;
                                // One route code means subtotals per date; more codes mean
                                // subtotals per route name.
                                if (_lrt.getSize() == 1) {
                                    state = 16;
                                    continue;
                                }
                                state = 22;
                                continue;
                            case 16:
                                state = 17;
                                continue;
                            case 17:
                                state = 20;
                                // A date change between consecutive records closes the current
                                // group.
                                if (Common.Not(_xfecha1.equals(_xfecha2))) {
                                    state = 19;
                                }
                                continue;
                            case 19:
                                state = 20;
                                // The four-cell span puts the $ subtotal under Valor in the
                                // five-column table.
                                _filas = _filas
                                        + "<tr>\n<td class=\"colTar\" colspan=\"4\" style=\"text-align: right;\">TOTAL</td>\n<td class=\"colTar\" style=\"text-align: left;\">$"
                                        + Common.SmartStringFormatter("", Common.NumberFormat(_sumainterna, 0, 0))
                                        + "</td>\n</tr>";
                                _sumainterna = 0;
                                continue;
                            case 20:
                                state = 27;
                                continue;
                            case 22:
                                state = 23;
                                continue;
                            case 23:
                                state = 26;
                                if (Common.Not(_nom_rta1.equals(_nom_rta2))) {
                                    state = 25;
                                }
                                continue;
                            case 25:
                                state = 26;
                                _filas = _filas
                                        + "<tr>\n<td class=\"colTar\" colspan=\"4\" style=\"text-align: right;\">TOTAL</td>\n<td class=\"colTar\" style=\"text-align: left;\">$"
                                        + Common.SmartStringFormatter("", Common.NumberFormat(_sumainterna, 0, 0))
                                        + "</td>\n</tr>";
                                _sumainterna = 0;
                                continue;
                            case 26:
                                state = 27;
                                continue;
                            case 27:
                                state = 28;
                                continue;
                            case 28:
                                state = 29;
                                _filas = _filas + "<tr>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", _m.Get("nom_ruta")))
                                        + "</td>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", _m.Get("fecha")))
                                        + "</td>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", _m.Get("hora")))
                                        + "</td>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", base64._truncate(BA.ObjectToString(_m.Get("descrip")), 20)))
                                        + "</td>\n<td class=\"filTar\">"
                                        + parent._htmlencode(Common.SmartStringFormatter("", _m.Get("valor"))) + "</td>\n</tr>";
                                _nom_rta2 = BA.ObjectToString(_m.Get("nom_ruta"));
                                _xfecha2 = BA.ObjectToString(_m.Get("fecha"));
                                _i++;
                                _s += (int) BA.ObjectToNumber(_m.Get("valor"));
                                // Group subtotal and grand total both take valor truncated to int.
                                _sumainterna += (int) BA.ObjectToNumber(_m.Get("valor"));
                                continue;
                            case 29:
                                state = 32;
                                if (_i == _listmv.getSize()) {
                                    state = 31;
                                }
                                continue;
                            case 31:
                                state = 32;
                                // Closes the last group once every record has been rendered.
                                _filas = _filas
                                        + "<tr>\n<td class=\"colTar\" colspan=\"4\" style=\"text-align: right;\">TOTAL</td>\n<td class=\"colTar\" style=\"text-align: left;\">$"
                                        + Common.SmartStringFormatter("", Common.NumberFormat(_sumainterna, 0, 0))
                                        + "</td>\n</tr>";
                                continue;
                            case 32:
                                state = 39;
                                continue;
                            case 33:
                                state = 36;
                                // Five header cells: Ruta, Fecha, Hora, Descripción, Valor.
                                _cabe = "\n<tr>\n<th class=\"colTar\">Ruta</th>\n<th class=\"colTar\">Fecha</th>\n<th class=\"colTar\">Hora</th>\n<th class=\"colTar\">Descripci\u00f3n</th>\n<th class=\"colTar\">Valor</th>\n</tr>";
                                parent._tabla.setTag(_dataresult.getObject());
                                _tablahtml = parent._buildtablehtml(_cabe, _filas);
                                parent._tabla.LoadHtml(base64._buildhtmlpage(parent._gettablecss(), _tablahtml));
                                parent._lbcant.setText("# " + Common.SmartStringFormatter("", _i));
                                parent._lbtotal.setText("$ " + Common.SmartStringFormatter("", Common.NumberFormat(_s, 0, 0)));
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"err", false}));
                                return;
                            case 35:
                                state = 36;
                                catchState = 0;
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"err", true, "msj",
                                        "Error obteniendo movimientos tipo abono: "
                                                + Common.SmartStringFormatter("", Common.LastException(ba).getMessage())}));
                                return;
                            case 36:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 37:
                                state = 4;
                                _mpr = (Map) result[0];
                                continue;
                            case 38:
                                state = 33;
                                if (index29 < groupLen29) {
                                    state = 10;
                                    _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (java.util.Map) group29.Get(index29));
                                }
                                continue;
                            case 39:
                                state = 38;
                                index29++;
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
     * Builds the list of route codes for the loaders from the route combo's selection, and returns
     * it as the wait result.
     */
    public static class ResumableSub_queRutas extends BA.ResumableSub {
        pgmovidiario parent;
        List _lrt = null;
        SQL.ResultSetWrapper _rs = null;

        public ResumableSub_queRutas(pgmovidiario parent) {
            this.parent = parent;
        }

        @Override
        public void resume(final BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _lrt = new List();
                        _lrt.Initialize();
                        continue;
                    case 1:
                        // "Todas" selects every route code, otherwise only the selected route
                        state = 10;
                        if (parent._cbmrutas._getselecteditem().toLowerCase().equals("todas")) {
                            state = 3;
                            continue;
                        }
                        state = 9;
                        continue;
                    case 3:
                        state = 4;
                        _rs = new SQL.ResultSetWrapper();
                        // Reads all stored routes from the routes helper; each cod_ruta is
                        // appended in result-set order.
                        _rs = parent._routes._listrutas();
                        continue;
                    case 4:
                        state = 7;
                        if (_rs.NextRow()) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 4;
                        _lrt.Add(_rs.GetString("cod_ruta"));
                        continue;
                    case 7:
                        state = 10;
                        // The result set is closed once NextRow reports no more rows.
                        _rs.Close();
                        continue;
                    case 9:
                        state = 10;
                        // Looks up one code by the selected name; the list then has size 1, which
                        // makes the loaders group by date.
                        _lrt.Add(parent._routes._cod_ruta(parent._cbmrutas._getselecteditem()));
                        continue;
                    case 10:
                        state = -1;
                        // With Todas and only one stored route, the list also has size 1, so that
                        // report groups by date as well.
                        Common.ReturnFromResumableSub(this, _lrt);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Creates the FxBA context on the first call only, loads or reuses the shared method table,
     * then runs _class_globals: directly in shell mode, or through raiseEvent2 otherwise.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4x.duke", "b4x.duke.pgmovidiario", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", pgmovidiario.class).invoke(this, new Object[] {null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Order matters here. innerInitialize runs _class_globals, which makes fresh helpers, and only
     * afterwards are those replaced with the main page's instances, so this page shares them.
     */
    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        _messages = b4xpages._mainpage()._vari;
        _routes = b4xpages._mainpage()._rutas;
        _api_duke = b4xpages._mainpage()._api_duke;
        _progress = b4xpages._mainpage()._progressbar;
        _access = b4xpages._mainpage()._accesos;
        return this;
    }

    /**
     * Nothing is refreshed when the page reappears; the last report stays shown.
     */
    public String _b4xpage_appear() throws Exception {
        return "";
    }

    /**
     * Starts the close sub and hands its wrapper to the caller, which waits for its True.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Loads Form_Movimientos into the root, sets up the window title through the messages helper
     * and fills the combos.
     */
    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        _pageroot = _root1;
        _pageroot.LoadLayout("Form_Movimientos", ba);
        _messages._initialize(ba);
        _messages._setuppagewindow(this, _title_page);
        // Seeds the tag with an empty Map, so btn3 reports nothing to export before the first
        // load.
        _tabla.setTag(Common.createMap(new Object[0]).getObject());
        _loadcombos();
        return "";
    }

    /**
     * Starts the btn1 sub; it runs until its first wait, and later events resume it.
     */
    public void _btn1_click() throws Exception {
        ResumableSub_btn1_Click rsub = new ResumableSub_btn1_Click(this);
        rsub.resume(ba, null);
    }

    /**
     * Empty body. The waits named complete resume the waiting sub with the event's result instead.
     */
    public void _complete(int _msj_resultado) throws Exception {
    }

    /**
     * Closes this page through b4xpages without touching the report.
     */
    public String _btn2_click() throws Exception {
        b4xpages._closepage(this);
        return "";
    }

    /**
     * Starts the export sub, which runs until its first wait.
     */
    public void _btn3_click() throws Exception {
        ResumableSub_btn3_Click rsub = new ResumableSub_btn3_Click(this);
        rsub.resume(ba, null);
    }

    /**
     * Fills both combos. Routes get a blank entry, each route name from the routes helper in query
     * order, then Todas; movements get a blank entry, then ten type names. The blank first entries
     * sit at index 0, which btn1 treats as nothing chosen.
     */
    public String _loadcombos() throws Exception {
        SQL.ResultSetWrapper _rs = null;
        List _lr = null;
        List _lm = null;
        _rs = new SQL.ResultSetWrapper();
        _rs = _routes._listrutas();
        _lr = new List();
        _lr.Initialize();
        _lr.Add("");
        while (_rs.NextRow()) {
            _lr.Add(_rs.GetString("nom"));
        }
        // The result set is closed after all names are read.
        _rs.Close();
        // Todas goes last, after all the names; queRutas matches it case-insensitively.
        _lr.Add("Todas");
        _cbmrutas._setitems(_lr);
        _lm = new List();
        _lm.Initialize();
        // The order of this list differs from the match lists in btn1 and _getfilename, which
        // match by text, so the order does not matter.
        _lm.Add("");
        _lm.Add("Abonos");
        _lm.Add("Descuentos");
        _lm.Add("Cobro Inter\u00e9s");
        _lm.Add("Multas");
        _lm.Add("Canceladas");
        _lm.Add("Pr\u00e9stamos");
        _lm.Add("Auditor\u00edas");
        _lm.Add("Gastos");
        _lm.Add("Retiros");
        _lm.Add("Dep\u00f3sitos");
        _cbmmovi._setitems(_lm);
        return "";
    }

    /**
     * A new movement type drops the shown report and its stored data, so an export never mixes
     * types.
     */
    public String _cbmmovi_selectedindexchanged(int _index) throws Exception {
        _clearreport();
        _updatesummary();
        return "";
    }

    /**
     * A route change likewise clears the report and refreshes the summary.
     */
    public String _cbmrutas_selectedindexchanged(int _index) throws Exception {
        _clearreport();
        _updatesummary();
        return "";
    }

    /**
     * Creates fresh instances of every view and helper field and sets the title; _initialize later
     * swaps several helpers for shared ones.
     */
    public String _class_globals() throws Exception {
        _pageroot = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _messages = new clsvari();
        _progress = new clsprogressbar();
        _access = new clsaccesos();
        _jfx = new JFX();
        _fecha1 = new DatePickerWrapper();
        _fecha2 = new DatePickerWrapper();
        _routes = new clsrutas();
        _title_page = "Movimientos Diarios";
        _btn1 = new ButtonWrapper();
        _btn2 = new ButtonWrapper();
        _cbmmovi = new b4xcombobox();
        _cbmrutas = new b4xcombobox();
        _tabla = new WebViewWrapper();
        _lbcant = new B4XViewWrapper();
        _lbextra = new B4XViewWrapper();
        _lbtotal = new B4XViewWrapper();
        _sombra = new B4XViewWrapper();
        _api_duke = new clsapi_php();
        return "";
    }

    /**
     * Resets the tag to an empty Map, blanks the WebView and restores the label captions; btn3
     * then reports nothing to export.
     */
    public String _clearreport() throws Exception {
        _tabla.setTag(Common.createMap(new Object[0]).getObject());
        _tabla.LoadHtml("");
        _lbtotal.setText("Total");
        _lbcant.setText("Cantidad");
        _lbextra.setText("");
        return "";
    }

    /**
     * Builds the summary only when both a route and a movement are chosen: e.g. route R1 with
     * Abonos gives Ruta R1, Movimiento: Abonos Desde d1 Hasta d2. Otherwise the label is blanked.
     */
    public String _updatesummary() throws Exception {
        String _base_text = "";
        String _dates_text = "";
        if (_cbmrutas._getselectedindex() <= 0) {
            _lbextra.setText("");
            return "";
        }
        _base_text = "Ruta " + Common.SmartStringFormatter("", _cbmrutas._getselecteditem());
        // With a route but no movement chosen, the route text is dropped and the label is blanked
        // as well.
        if (_cbmmovi._getselectedindex() > 0) {
            _dates_text = ", Movimiento: " + Common.SmartStringFormatter("", _cbmmovi._getselecteditem())
                    + " Desde " + Common.SmartStringFormatter("", _getfechadesdemap().Get("fecha"))
                    + " Hasta " + Common.SmartStringFormatter("", _getfechahastamap().Get("fecha"));
            _lbextra.setText(_base_text + _dates_text);
            return "";
        }
        _lbextra.setText("");
        return "";
    }

    /**
     * Wraps the header rows in thead and the data rows in tbody of a fixed-layout table at 98%
     * width. Both inputs are inserted as given, so callers escape cell text first.
     */
    public String _buildtablehtml(String _cabe, String _filas) throws Exception {
        String _output = "";
        String _css = "";
        _output = "\n<table style=\"table-layout: fixed; width: 98%\">\n<thead>\n"
                + Common.SmartStringFormatter("", _cabe) + "\n</thead>\n<tbody>\n"
                + Common.SmartStringFormatter("", _filas) + "\n</tbody>\n</table>\n";
        return _output;
    }

    /**
     * Escapes & first, so the entities added later are not escaped again: a<b & "c" becomes a&lt;b
     * &amp; &quot;c&quot;. Null gives an empty string.
     */
    private String _htmlencode(String _text) {
        if (_text == null) {
            return "";
        }
        return _text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    /**
     * A new start date invalidates the shown report and updates the summary dates.
     */
    public String _fecha1_valuechanged(long _ticks) throws Exception {
        _clearreport();
        _updatesummary();
        return "";
    }

    /**
     * A new end date invalidates the shown report and updates the summary dates.
     */
    public String _fecha2_valuechanged(long _ticks) throws Exception {
        _clearreport();
        _updatesummary();
        return "";
    }

    /**
     * Returns a new Map on each call: fecha is the tick value formatted by DateTime.Date, and Tick
     * is the raw value. btn1 compares Tick, while the requests and the summary use fecha.
     */
    public Map _getfechadesdemap() throws Exception {
        return Common.createMap(new Object[] {"fecha", DateTime.Date(_fecha1.getDateTicks()), "Tick",
                _fecha1.getDateTicks()});
    }

    /**
     * Same shape as _getfechadesdemap, but read from _fecha2.
     */
    public Map _getfechahastamap() throws Exception {
        return Common.createMap(new Object[] {"fecha", DateTime.Date(_fecha2.getDateTicks()), "Tick",
                _fecha2.getDateTicks()});
    }

    /**
     * Starts the Auditorías loader and returns its wrapper for btn1 to wait on; the sub first runs
     * up to its API wait.
     */
    public Common.ResumableSubWrapper _loadauditorias(List _lrt) throws Exception {
        ResumableSub_getMvAudi rsub = new ResumableSub_getMvAudi(this, _lrt);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Starts the Canceladas loader with the route codes and returns its wrapper.
     */
    public Common.ResumableSubWrapper _loadcanceladas(List _lrt) throws Exception {
        ResumableSub_getMvCanc rsub = new ResumableSub_getMvCanc(this, _lrt);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Starts the Préstamos loader with the route codes and returns its wrapper.
     */
    public Common.ResumableSubWrapper _loadprestamos(List _lrt) throws Exception {
        ResumableSub_getMvPrest rsub = new ResumableSub_getMvPrest(this, _lrt);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Starts the loader used for Abonos, Descuentos, Cobro Interés and Multas.
     */
    public Common.ResumableSubWrapper _loadabonos(List _lrt) throws Exception {
        ResumableSub_getMvTipoAb rsub = new ResumableSub_getMvTipoAb(this, _lrt);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Starts the loader used for Gastos, Retiros and Depósitos.
     */
    public Common.ResumableSubWrapper _loadmovimientos(List _lrt) throws Exception {
        ResumableSub_getMvTipoMV rsub = new ResumableSub_getMvTipoMV(this, _lrt);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Shows the page's native window and blocks until it closes.
     */
    public String _showpagedialog() throws Exception {
        b4xpages._getnativeparent(this).ShowAndWait();
        return "";
    }

    /**
     * Maps the selected movement text to its export file name, e.g. Préstamos gives
     * MOVI_PRESTAMOS.xlsx. The blank entry or any unknown text gives an empty string.
     */
    public String _getfilename() throws Exception {
        String _ret_fileass = "";
        String _extension = ".xlsx";
        switch (BA.switchObjectToInt(_cbmmovi._getselecteditem(), "Abonos", "Descuentos", "Cobro Inter\u00e9s",
                "Multas", "Canceladas", "Pr\u00e9stamos", "Auditor\u00edas", "Gastos", "Retiros", "Dep\u00f3sitos")) {
            case 0:
                _ret_fileass = "MOVI_ABONOS" + _extension;
                break;
            case 1:
                _ret_fileass = "MOVI_DTO" + _extension;
                break;
            case 2:
                _ret_fileass = "MOVI_COBRO_INTERES" + _extension;
                break;
            case 3:
                _ret_fileass = "MOVI_MULTAS" + _extension;
                break;
            case 4:
                _ret_fileass = "MOVI_CANCELADAS" + _extension;
                break;
            case 5:
                _ret_fileass = "MOVI_PRESTAMOS" + _extension;
                break;
            case 6:
                _ret_fileass = "MOVI_AUDITORIAS" + _extension;
                break;
            case 7:
                _ret_fileass = "MOVI_GASTOS" + _extension;
                break;
            case 8:
                _ret_fileass = "MOVI_RETIROS" + _extension;
                break;
            case 9:
                _ret_fileass = "MOVI_DEPOSITOS" + _extension;
                break;
            default:
                break;
        }
        return _ret_fileass;
    }

    /**
     * Starts queRutas and returns its wrapper; the code list arrives as the wait result.
     */
    public Common.ResumableSubWrapper _loadrutas() throws Exception {
        ResumableSub_queRutas rsub = new ResumableSub_queRutas(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Styles shared by all loaders: colTar for header and TOTAL cells, filTar for data cells, both
     * at a fixed 120px width with word wrapping.
     */
    public String _gettablecss() throws Exception {
        String _css = "";
        _css = "\n.colTar{background-color: #c9c9c9;border: 0.1px solid #32B4E5;text-align: left; width: 120px; word-wrap: break-word; height: 30px}\n.filTar{background-color: #f5f5f5;border: 0.1px solid #32B4E5;text-align: left; width: 120px; word-wrap: break-word;}";
        return _css;
    }

    /**
     * Group A code sent as tp: Abonos 0, Descuentos 1, Cobro Interés 2, Multas 3, anything else
     * -1.
     */
    public int _gettipogroupa() throws Exception {
        int _val = -1;
        switch (BA.switchObjectToInt(_cbmmovi._getselecteditem(), "Abonos", "Descuentos", "Cobro Inter\u00e9s",
                "Multas")) {
            case 0:
                _val = 0;
                break;
            case 1:
                _val = 1;
                break;
            case 2:
                _val = 2;
                break;
            case 3:
                _val = 3;
                break;
        }
        return _val;
    }

    /**
     * Group B code sent as tp: Gastos 1, Retiros 2, Depósitos 3, anything else -1.
     */
    public int _gettipogroupb() throws Exception {
        int _val = -1;
        switch (BA.switchObjectToInt(_cbmmovi._getselecteditem(), "Gastos", "Retiros", "Dep\u00f3sitos")) {
            case 0:
                _val = 1;
                break;
            case 1:
                _val = 2;
                break;
            case 2:
                _val = 3;
                break;
        }
        return _val;
    }

    /**
     * Records the sender, then dispatches only B4XPAGE_CREATED here; any other name returns
     * SubNotFound.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }
}
