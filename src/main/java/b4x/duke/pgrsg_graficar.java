/*
 * Runs a page where the user picks a route (or all routes), a data column and a date range, then
 * fetches report totals and draws them as a column chart. Startup goes through _initialize, which
 * borrows the messages, progress bar and routes helpers from the main page; _showpage then loads
 * the layout, starts CargarRutas to fill both combo boxes and shows the window modally. The button
 * handler checks the selections and builds one parameter map. With all routes it loops over every
 * route through BucleRutas and charts per-route totals; with one route it fetches that route's
 * rows and, by row count, charts them by weekday, day of month, month or year. Each chart routine
 * clears and refills the one shared chart object, and every filter change clears it.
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
import anywheresoftware.b4j.objects.DatePickerWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class pgrsg_graficar extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Cache of this class's subs by name. innerInitialize fills it on the first instance only, and
     * every later instance reuses it instead of scanning the class again.
     */
    public static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _rootview = null;
    public B4XViewWrapper.XUI _xui = null;
    public clsvari _messages = null;
    public JFX _jfx = null;
    public clsreport _report = null;
    public clsprogressbar _progressbar = null;
    /**
     * Window title passed to _setuppagewindow in _showpage.
     */
    public String _title_page = "";
    /**
     * Chart object shared by all Graficar routines. Each routine sets its type, title, size and
     * label formats, clears it, adds slices and shows it.
     */
    public pizzav2 _pizzav21 = null;
    public B4XViewWrapper _btn1 = null;
    /**
     * Route selector. CargarRutas puts an empty item at index 0, so an index of 0 or less means no
     * route has been chosen.
     */
    public b4xcombobox _cbmrutas = null;
    public clsrutas _routes = null;
    /**
     * Column selector. Its item positions match _campodata entry for entry, which is how btn1
     * finds the descriptor for the chosen column.
     */
    public b4xcombobox _cbmcampo = null;
    /**
     * Column descriptor maps from the report. Index 0 holds Null to line up with the empty combo
     * item, and btn1 reads the "col" key of the entry at the selected index.
     */
    public List _campodata = null;
    /**
     * Loading indicator for the column list. CargarRutas hides it and shows the column combo once
     * the column query finishes or fails.
     */
    public anotherprogressbar _pgcampo = null;
    /**
     * End of the date range; btn1 rejects it when its ticks are lower than _fecha1's.
     */
    public DatePickerWrapper _fecha2 = null;
    public DatePickerWrapper _fecha1 = null;
    public dateutils _dateutils = null;
    public cssutils _cssutils = null;
    public main _main = null;
    public base64 _base64 = null;
    public fechas _dates = null;
    public main_mnu_rsg _main_mnu_rsg = null;
    public b4xpages _pages = null;
    public b4xcollections _collections = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviews = null;

    /**
     * Creates the runtime context only when ba is still null, so a second call keeps the existing
     * one. The sub table is loaded into the static cache once and then copied into each new
     * context. Globals are then set up, either by calling _class_globals through reflection in
     * shell mode or by raising the class_globals event.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4x.duke", "b4x.duke.pgrsg_graficar", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", pgrsg_graficar.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public String _b4xpage_appear() throws Exception {
        return "";
    }

    /**
     * Keeps the root view handed over by the page framework; _showpage later clears it and loads
     * the layout into it. The messages helper initialized here is the one _initialize took from
     * the main page.
     */
    public String _b4xpage_created(B4XViewWrapper _root) throws Exception {
        _rootview = _root;
        _messages._initialize(ba);
        return "";
    }

    /**
     * Starts the chart-building sequence. It runs until its first wait, then returns here, and
     * later resumes carry it on.
     */
    public void _btn1_click() throws Exception {
        new ResumableSub_btn1_Click(this).resume(ba, null);
    }

    public void _complete(int _msj) throws Exception {}

    /**
     * Logs one random hex color from the messages helper. The chart routines use the same call to
     * color each slice.
     */
    public String _btn2_click() throws Exception {
        Common.LogImpl("139649281", _messages._getrandomhexcolor(), 0);
        return "";
    }

    /**
     * Starts BucleRutas for one route and returns its wrapper, so that btn1 can Wait For the
     * result map.
     */
    public Common.ResumableSubWrapper _buclerutas(Map _paramet) throws Exception {
        ResumableSub_BucleRutas rsub = new ResumableSub_BucleRutas(this, _paramet);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Fills the route and column combos. The route list is read straight away; the column list
     * follows once the report's column query completes.
     */
    public void _cargarrutas() throws Exception {
        new ResumableSub_CargarRutas(this).resume(ba, null);
    }

    /**
     * A change of column, route or either date clears the chart through _refreshchart, so the old
     * chart is not left on screen under new filters.
     */
    public String _cbmcampo_selectedindexchanged(int _index) throws Exception {
        _refreshchart();
        return "";
    }

    public String _cbmrutas_selectedindexchanged(int _index) throws Exception {
        _refreshchart();
        return "";
    }

    /**
     * Creates fresh objects for the page fields. innerInitialize runs this before _initialize
     * replaces _messages, _progressbar and _routes with the main page's shared instances.
     */
    public String _class_globals() throws Exception {
        _rootview = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _messages = new clsvari();
        _jfx = new JFX();
        _report = new clsreport();
        _progressbar = new clsprogressbar();
        _title_page = "Graficar";
        _pizzav21 = new pizzav2();
        _btn1 = new B4XViewWrapper();
        _cbmrutas = new b4xcombobox();
        _routes = new clsrutas();
        _cbmcampo = new b4xcombobox();
        _campodata = new List();
        _pgcampo = new anotherprogressbar();
        _fecha2 = new DatePickerWrapper();
        _fecha1 = new DatePickerWrapper();
        return "";
    }

    /**
     * Only clears the chart. Nothing is redrawn until the button handler runs again.
     */
    public String _refreshchart() throws Exception {
        _pizzav21._clear();
        return "";
    }

    public String _fecha1_valuechanged(long _value) throws Exception {
        _refreshchart();
        return "";
    }

    public String _fecha2_valuechanged(long _value) throws Exception {
        _refreshchart();
        return "";
    }

    /**
     * All five chart starters work the same way. Each builds its resumable sub from the rows and
     * the percentage base, runs it and returns its wrapper. These subs contain no waits, so the
     * chart is fully drawn during the call, and btn1 then receives the true they return.
     */
    public Common.ResumableSubWrapper _graficardiasmes(List _dataresult, int _sum) throws Exception {
        ResumableSub_GraficarDiasMes rsub = new ResumableSub_GraficarDiasMes(this, _dataresult, _sum);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Used by btn1 for a single route with at most seven rows.
     */
    public Common.ResumableSubWrapper _graficardiassemana(List _dataresult, int _sum) throws Exception {
        ResumableSub_GraficarDiasSemana rsub = new ResumableSub_GraficarDiasSemana(this, _dataresult, _sum);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Used by btn1 for a single route with more than 30 and at most 365 rows.
     */
    public Common.ResumableSubWrapper _graficarmeses(List _dataresult, int _sum) throws Exception {
        ResumableSub_GraficarMeses rsub = new ResumableSub_GraficarMeses(this, _dataresult, _sum);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Used by btn1 for the all-routes case. _listall holds one map per route with "nom" and "sum",
     * and _sum is their total.
     */
    public Common.ResumableSubWrapper _graficartodas(List _listall, int _sum) throws Exception {
        ResumableSub_GraficarTodas rsub = new ResumableSub_GraficarTodas(this, _listall, _sum);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Used by btn1 for a single route with more than 365 rows.
     */
    public Common.ResumableSubWrapper _graficaryears(List _dataresult, int _sum) throws Exception {
        ResumableSub_GraficarYear rsub = new ResumableSub_GraficarYear(this, _dataresult, _sum);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Rebuilds the page content and shows it modally. _cargarrutas is started before ShowAndWait,
     * so the route combo is already filled when the window opens. ShowAndWait blocks until the
     * window is closed.
     */
    public String _showpage() throws Exception {
        _rootview.RemoveAllViews();
        _rootview.LoadLayout("Form_Mnu_RSG_Graficar", ba);
        _messages._setuppagewindow(this, _title_page);
        _cargarrutas();
        b4xpages._getnativeparent(this).ShowAndWait();
        return "";
    }

    /**
     * Runs innerInitialize first so that ba and the page fields exist. It then swaps in the main
     * page's helpers, so this page shares their state. _campodata must be initialized here because
     * class_globals only creates the wrapper, and CargarRutas clears and fills it later.
     */
    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        _report._initialize(this.ba);
        // shared helpers come from the globals page
        _messages = b4xpages._mainpage()._vari;
        _progressbar = b4xpages._mainpage()._progressbar;
        _routes = b4xpages._mainpage()._rutas;
        _report._initialize(this.ba);
        _campodata.Initialize();
        return this;
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * State machine behind the button click. Each case is one step. A step that waits sets the
     * state to resume at and returns; the resume cases from 42 up read result[0] and move on.
     */
    public static class ResumableSub_btn1_Click extends BA.ResumableSub {
        pgrsg_graficar parent;
        int _msj_resul = 0;
        String _campo = "";
        /**
         * Request map holding campo, fecha1 and fecha2. cod_ruta is added for the single route,
         * and cod_ruta plus nom_ruta are rewritten for each route in the all-routes loop.
         */
        Map _paramet = null;
        int _sumt = 0;
        List _listall = null;
        SQL.ResultSetWrapper _rs = null;
        Map _mpresult = null;
        boolean _ok = false;
        String _cod_ruta = "";
        Map _mpr = null;
        Map _arr = null;
        int _sum = 0;
        List _dataresult = null;

        public ResumableSub_btn1_Click(pgrsg_graficar parent) {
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
                        continue;
                    case 1:
                        state = 4;
                        // Index 0 is the empty item and a negative index means nothing is
                        // selected. Either case shows an alert, and after it closes, case 42
                        // returns without going further, so the sequence stops.
                        if (parent._cbmrutas._getselectedindex() <= 0) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        Common.WaitFor("complete", ba, this,
                                parent._messages._msgboxalert("Elija una ruta o todas."));
                        state = 42;
                        return;
                    case 4:
                        state = 7;
                        // Same rule for the column combo. Stopping here also prevents
                        // _campodata.Get from reading the Null placeholder at index 0.
                        if (parent._cbmcampo._getselectedindex() <= 0) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        Common.WaitFor("complete", ba, this,
                                parent._messages._msgboxalert("Elija una columna."));
                        state = 43;
                        return;
                    case 7:
                        state = 10;
                        // Compares raw ticks, so equal dates pass and only an end earlier than the
                        // start is rejected. The resume case 44 then ends the sequence.
                        if (parent._fecha2.getDateTicks() < parent._fecha1.getDateTicks()) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        Common.WaitFor("complete", ba, this,
                                parent._messages._msgboxalert("La fecha desde tiene que ser menor o igual a la fecha hasta."));
                        state = 44;
                        return;
                    case 10:
                        state = 11;
                        // The progress bar starts only after all three checks pass. The error and
                        // no-data branches below close it before showing their message.
                        parent._progressbar._start(parent._rootview.getObject(), "");
                        // Looks up the descriptor at the combo's selected index. This works
                        // because _campodata has a Null at index 0 and one map for each later
                        // combo item.
                        _campo = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) parent._campodata.Get(parent._cbmcampo._getselectedindex())))
                                .Get("col"));
                        _paramet = new Map();
                        _paramet.Initialize();
                        _paramet.Put("campo", _campo);
                        // Both dates are sent as text, formatted by DateTime.Date with the current
                        // date format.
                        _paramet.Put("fecha1", DateTime.Date(parent._fecha1.getDateTicks()));
                        _paramet.Put("fecha2", DateTime.Date(parent._fecha2.getDateTicks()));
                        continue;
                    case 11:
                        state = 41;
                        // Case-insensitive match on "todas", the item CargarRutas appends when
                        // more than one route is listed.
                        if (parent._cbmrutas._getselecteditem().toLowerCase().equals("todas")) {
                            state = 13;
                            continue;
                        }
                        state = 23;
                        continue;
                    case 13:
                        state = 14;
                        _sumt = 0;
                        _listall = new List();
                        _listall.Initialize();
                        // Starts the all-routes path. _sumt collects the grand total used as the
                        // percentage base, and _listall collects one map per route.
                        _rs = new SQL.ResultSetWrapper();
                        _rs = parent._routes._listrutas();
                        continue;
                    case 14:
                        state = 21;
                        if (_rs.NextRow()) {
                            state = 16;
                        }
                        continue;
                    case 16:
                        state = 17;
                        // The same _paramet map is reused for every route. The next row is read
                        // only after this call's Wait For has returned, so each request sees its
                        // own route code and name.
                        _paramet.Put("cod_ruta", _rs.GetString("cod_ruta"));
                        _paramet.Put("nom_ruta", _rs.GetString("nom"));
                        Common.WaitFor("complete", ba, this, parent._buclerutas(_paramet));
                        state = 45;
                        return;
                    case 17:
                        state = 20;
                        // An error map from BucleRutas closes the progress bar and shows its "msj"
                        // text. Resume case 46 then jumps to state 21, which leaves the loop and
                        // charts the routes gathered so far.
                        if (BA.ObjectToBoolean(_mpresult.Get("err"))) {
                            state = 19;
                        }
                        continue;
                    case 19:
                        state = 20;
                        parent._progressbar._close();
                        Common.WaitFor("complete", ba, this,
                                parent._messages._msgboxerror(BA.ObjectToString(_mpresult.Get("msj"))));
                        state = 46;
                        return;
                    case 20:
                        state = 14;
                        // Removes "err" so that each stored map keeps only "nom" and "sum", the
                        // keys GraficarTodas reads. For example, route sums of 30 and 70 give
                        // _sumt 100, and the slices then show 30% and 70%.
                        _mpresult.Remove("err");
                        _sumt += (int) BA.ObjectToNumber(_mpresult.Get("sum"));
                        _listall.Add(_mpresult.getObject());
                        continue;
                    case 21:
                        state = 41;
                        // The result set is closed before charting starts.
                        _rs.Close();
                        Common.WaitFor("complete", ba, this, parent._graficartodas(_listall, _sumt));
                        state = 47;
                        return;
                    case 23:
                        state = 24;
                        // Converts the selected route name back to its code for the report
                        // request.
                        _cod_ruta = parent._routes._cod_ruta(parent._cbmrutas._getselecteditem());
                        _paramet.Put("cod_ruta", _cod_ruta);
                        Common.WaitFor("complete", ba, this, parent._report._reportefrafico(_paramet));
                        state = 48;
                        return;
                    case 24:
                        state = 27;
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            state = 26;
                        }
                        continue;
                    case 26:
                        state = 27;
                        parent._progressbar._close();
                        Common.WaitFor("complete", ba, this,
                                parent._messages._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
                        state = 49;
                        return;
                    case 27:
                        state = 28;
                        _arr = new Map();
                        // The report's "arr" map carries "sum", the total used as the percentage
                        // base, and "list", a text form of the row list that base64._decodelist
                        // turns back into a List of row maps.
                        _arr = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _mpr.Get("arr"));
                        _sum = (int) BA.ObjectToNumber(_arr.Get("sum"));
                        _dataresult = new List();
                        _dataresult = base64._decodelist(BA.ObjectToString(_arr.Get("list")), false);
                        continue;
                    case 28:
                        state = 31;
                        // Fewer than two rows shows an alert, and resume case 50 returns, so
                        // nothing is drawn.
                        if (_dataresult.getSize() < 2) {
                            state = 30;
                        }
                        continue;
                    case 30:
                        state = 31;
                        parent._progressbar._close();
                        Common.WaitFor("complete", ba, this,
                                parent._messages._msgboxalert("No hay informaci\u00f3n suficiente para graficar."));
                        state = 50;
                        return;
                    case 31:
                        // the number of data points decides how they are grouped
                        state = 40;
                        // Only one branch applies to any size of two or more. For example, 7 rows
                        // give the weekday chart, 20 the day-of-month chart, 90 the month chart
                        // and 400 the year chart.
                        if (_dataresult.getSize() <= 7) {
                            state = 33;
                            continue;
                        }
                        if (_dataresult.getSize() > 7 && _dataresult.getSize() <= 30) {
                            state = 35;
                            continue;
                        }
                        if (_dataresult.getSize() > 30 && _dataresult.getSize() <= 365) {
                            state = 37;
                            continue;
                        }
                        if (_dataresult.getSize() > 365) {
                            state = 39;
                        }
                        continue;
                    case 33:
                        state = 40;
                        Common.WaitFor("complete", ba, this, parent._graficardiassemana(_dataresult, _sum));
                        state = 51;
                        return;
                    case 35:
                        state = 40;
                        Common.WaitFor("complete", ba, this, parent._graficardiasmes(_dataresult, _sum));
                        state = 52;
                        return;
                    case 37:
                        state = 40;
                        Common.WaitFor("complete", ba, this, parent._graficarmeses(_dataresult, _sum));
                        state = 53;
                        return;
                    case 39:
                        state = 40;
                        Common.WaitFor("complete", ba, this, parent._graficaryears(_dataresult, _sum));
                        state = 54;
                        return;
                    case 40:
                        state = 41;
                        // Closes the progress bar after a single-route chart has been drawn.
                        parent._progressbar._close();
                        continue;
                    case 41:
                        state = -1;
                        continue;
                    // Resume cases 42, 43, 44, 49 and 50 store the alert result and return. This
                    // ends the sequence after a failed check or an empty result.
                    case 42:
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
                    // Stores the map returned by BucleRutas and moves to its error check.
                    case 45:
                        state = 17;
                        _mpresult = (Map) result[0];
                        continue;
                    case 46:
                        state = 20;
                        _msj_resul = (Integer) result[0];
                        state = 21;
                        continue;
                    // The all-routes chart is done; the progress bar closes and state 41 ends the
                    // sequence.
                    case 47:
                        state = 41;
                        _ok = (Boolean) result[0];
                        parent._progressbar._close();
                        continue;
                    case 48:
                        state = 24;
                        _mpr = (Map) result[0];
                        continue;
                    case 49:
                        state = 27;
                        _msj_resul = (Integer) result[0];
                        return;
                    case 50:
                        state = 31;
                        _msj_resul = (Integer) result[0];
                        return;
                    case 51:
                        state = 40;
                        _ok = (Boolean) result[0];
                        continue;
                    case 52:
                        state = 40;
                        _ok = (Boolean) result[0];
                        continue;
                    case 53:
                        state = 40;
                        _ok = (Boolean) result[0];
                        continue;
                    case 54:
                        state = 40;
                        _ok = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Fetches one route's report with the shared request map and reduces it to that route's name
     * and total. On error it hands back the report map itself, which still carries "err" and "msj"
     * for the caller.
     */
    public static class ResumableSub_BucleRutas extends BA.ResumableSub {
        pgrsg_graficar parent;
        Map _paramet;
        Map _mpr = null;
        Map _arr = null;
        int _sum = 0;

        public ResumableSub_BucleRutas(pgrsg_graficar parent, Map _paramet) {
            this.parent = parent;
            this._paramet = _paramet;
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
                        Common.WaitFor("complete", ba, this, parent._report._reportefrafico(_paramet));
                        state = 5;
                        return;
                    case 1:
                        state = 4;
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // Returning the report's own map lets btn1 read "err" as true and show
                        // "msj" unchanged.
                        Common.ReturnFromResumableSub(this, _mpr);
                        return;
                    case 4:
                        state = -1;
                        _arr = new Map();
                        _arr = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _mpr.Get("arr"));
                        _sum = (int) BA.ObjectToNumber(_arr.Get("sum"));
                        // Only the route's name and total are kept. The row list inside "arr" is
                        // not needed for the all-routes chart.
                        Common.ReturnFromResumableSub(this, Common.createMap(new Object[]{
                                "err", false, "nom", _paramet.Get("nom_ruta"), "sum", _sum}));
                        return;
                    case 5:
                        state = 1;
                        _mpr = (Map) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Fills the route combo from _listrutas, then asks the report for chartable columns and fills
     * the column combo and _campodata together. An outer try/catch sends any exception from states
     * 3 to 18 to state 20.
     */
    public static class ResumableSub_CargarRutas extends BA.ResumableSub {
        pgrsg_graficar parent;
        SQL.ResultSetWrapper _rs = null;
        int _i = 0;
        Map _mpr = null;
        int _msj_resul = 0;
        List _dataresult = null;
        Map _m = null;
        /**
         * group26, index26 and groupLen26 carry the loop over the returned column list across
         * resume steps.
         */
        BA.IterableList group26;
        int index26;
        int groupLen26;

        public ResumableSub_CargarRutas(pgrsg_graficar parent) {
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
                                state = 1;
                                continue;
                            case 1:
                                state = 21;
                                // catchState 20 sends any exception in the loading steps to state
                                // 20, which closes the result set and shows the exception message.
                                catchState = 20;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 20;
                                _rs = new SQL.ResultSetWrapper();
                                _rs = parent._routes._listrutas();
                                parent._cbmrutas._combobox.getItems().Clear();
                                // The leading empty item makes index 0 mean no route, which is the
                                // case btn1 rejects.
                                parent._cbmrutas._combobox.getItems().Add("");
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
                                parent._cbmrutas._combobox.getItems().Add(_rs.GetString("nom"));
                                _i++;
                                continue;
                            case 7:
                                state = 10;
                                // "Todas" is added only when more than one route was read. With
                                // zero or one route the combo holds only the names.
                                if (_i > 1) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 10;
                                parent._cbmrutas._combobox.getItems().Add("Todas");
                                continue;
                            case 10:
                                state = 11;
                                _rs.Close();
                                // The column query starts after the route combo is filled. Its
                                // result map comes back through resume case 22.
                                Common.WaitFor("complete", ba, this, parent._report._columgraficables());
                                state = 22;
                                return;
                            case 11:
                                state = 14;
                                if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                                    state = 13;
                                }
                                continue;
                            case 13:
                                state = 14;
                                // On error the indicator is hidden and the combo shown, so the
                                // page does not stay in the loading view. After the message, case
                                // 23 returns and the column combo stays unfilled.
                                parent._pgcampo._setvisible(false);
                                parent._cbmcampo._base.setVisible(true);
                                Common.WaitFor("complete", ba, this,
                                        parent._messages._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
                                state = 23;
                                return;
                            case 14:
                                state = 15;
                                parent._cbmcampo._combobox.getItems().Clear();
                                parent._cbmcampo._combobox.getItems().Add("");
                                parent._campodata.Clear();
                                // index 0 of the column list matches the empty combo entry
                                parent._campodata.Add(Common.Null);
                                _dataresult = new List();
                                _dataresult = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                        (java.util.List) _mpr.Get("dataResult"));
                                continue;
                            case 15:
                                state = 18;
                                _m = new Map();
                                group26 = _dataresult;
                                index26 = 0;
                                groupLen26 = group26.getSize();
                                state = 24;
                                continue;
                            case 17:
                                state = 25;
                                // The combo item and its descriptor are added in the same step,
                                // which keeps their positions equal.
                                parent._cbmcampo._combobox.getItems().Add(_m.Get("title"));
                                parent._campodata.Add(_m.getObject());
                                continue;
                            case 18:
                                state = 21;
                                parent._pgcampo._setvisible(false);
                                parent._cbmcampo._base.setVisible(true);
                                continue;
                            case 20:
                                state = 21;
                                // catchState returns to 0, so an exception while showing this
                                // message propagates instead of looping back into state 20.
                                catchState = 0;
                                // The result set may not exist or may be uninitialized if the
                                // exception came from _listrutas itself.
                                if (_rs != null && _rs.IsInitialized()) {
                                    _rs.Close();
                                }
                                Common.WaitFor("complete", ba, this,
                                        parent._messages._msgboxerror("La carga de rutas fallo.\nDetalles:\n"
                                                + Common.LastException(ba).getMessage() + "\n"));
                                state = 26;
                                return;
                            case 21:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 22:
                                state = 11;
                                _mpr = (Map) result[0];
                                continue;
                            case 23:
                                state = 14;
                                _msj_resul = (Integer) result[0];
                                return;
                            case 24:
                                state = 18;
                                if (index26 < groupLen26) {
                                    state = 17;
                                    _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (java.util.Map) group26.Get(index26));
                                }
                                continue;
                            case 25:
                                state = 24;
                                index26++;
                                continue;
                            case 26:
                                state = 21;
                                _msj_resul = (Integer) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // Outer handler: with catchState 0 the exception propagates. Otherwise the
                    // state jumps to the handler step and the exception is saved so that
                    // LastException can read it, and the loop carries on.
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
     * Draws one column per row, labeled with the day-of-month number followed by the row's raw
     * "fecha" text. btn1 uses it for 8 to 30 rows.
     */
    public static class ResumableSub_GraficarDiasMes extends BA.ResumableSub {
        pgrsg_graficar parent;
        List _dataresult;
        int _sum;
        Map _m = null;
        long _f = 0L;
        int _val = 0;
        double _p = 0.0;
        BA.IterableList group9;
        int index9;
        int groupLen9;

        public ResumableSub_GraficarDiasMes(pgrsg_graficar parent, List _dataresult, int _sum) {
            this.parent = parent;
            this._dataresult = _dataresult;
            this._sum = _sum;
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
                        // Chart setup shared by every routine. The label and tooltip templates
                        // read point fields ex3 and ex1, which each slice fills with its
                        // percentage and its value; ex2 is always 0 here.
                        parent._pizzav21._settipo(parent._pizzav21._typo_grafica().columnas);
                        parent._pizzav21._titulo = "D\u00edas";
                        parent._pizzav21._serie = b4xpages._mainpage()._accesos._getnom_em();
                        parent._pizzav21._clear();
                        parent._pizzav21._setheight((int) parent._pizzav21._pnl_caja.getHeight());
                        parent._pizzav21._setwidth((int) parent._pizzav21._pnl_caja.getWidth());
                        parent._pizzav21._setlabelformat("'<b>{point.name}</b><br><b>%</b>:{point.ex3}<br><b>#</b>:{point.ex1}'");
                        parent._pizzav21._settooltip("{ pointFormat: '<b>%</b>:{point.ex3}<br><b>#</b>:{point.ex1}' }");
                        continue;
                    case 1:
                        state = 4;
                        _m = new Map();
                        group9 = _dataresult;
                        index9 = 0;
                        groupLen9 = group9.getSize();
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        _f = DateTime.DateParse(BA.ObjectToString(_m.Get("fecha")));
                        _val = (int) BA.ObjectToNumber(_m.Get("dato"));
                        // Percentage of the report total, rounded to one decimal place. For
                        // example, a value of 25 with a sum of 200 gives 2500 / 200 = 12.5, and a
                        // value of 1 with a sum of 3 gives 33.33, which rounds to 33.3.
                        _p = Common.Round2((double) (_val * 100) / _sum, 1);
                        parent._pizzav21._addslice(BA.NumberToString(DateTime.GetDayOfMonth(_f)) + ", "
                                        + BA.ObjectToString(_m.Get("fecha")),
                                _val, parent._messages._getrandomhexcolor(),
                                Common.createMap(new Object[]{"ex1", _val, "ex2", 0, "ex3", _p}));
                        continue;
                    case 4:
                        state = -1;
                        parent._pizzav21._setshowlegend(true);
                        parent._pizzav21._show();
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 5:
                        state = 4;
                        if (index9 < groupLen9) {
                            state = 3;
                            _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group9.Get(index9));
                        }
                        continue;
                    case 6:
                        state = 5;
                        index9++;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Draws one column per row, labeled with the weekday name of its "fecha". btn1 uses it for at
     * most seven rows.
     */
    public static class ResumableSub_GraficarDiasSemana extends BA.ResumableSub {
        pgrsg_graficar parent;
        List _dataresult;
        int _sum;
        Map _m = null;
        long _f = 0L;
        int _val = 0;
        double _p = 0.0;
        BA.IterableList group9;
        int index9;
        int groupLen9;

        public ResumableSub_GraficarDiasSemana(pgrsg_graficar parent, List _dataresult, int _sum) {
            this.parent = parent;
            this._dataresult = _dataresult;
            this._sum = _sum;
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
                        parent._pizzav21._settipo(parent._pizzav21._typo_grafica().columnas);
                        parent._pizzav21._titulo = "Semana";
                        parent._pizzav21._serie = b4xpages._mainpage()._accesos._getnom_em();
                        parent._pizzav21._clear();
                        parent._pizzav21._setheight((int) parent._pizzav21._pnl_caja.getHeight());
                        parent._pizzav21._setwidth((int) parent._pizzav21._pnl_caja.getWidth());
                        parent._pizzav21._setlabelformat("'<b>{point.name}</b><br><b>%</b>:{point.ex3}<br><b>#</b>:{point.ex1}'");
                        parent._pizzav21._settooltip("{ pointFormat: '<b>%</b>:{point.ex3}<br><b>#</b>:{point.ex1}' }");
                        continue;
                    case 1:
                        state = 4;
                        _m = new Map();
                        group9 = _dataresult;
                        index9 = 0;
                        groupLen9 = group9.getSize();
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        // "fecha" is parsed with the current date format, which has to match the
                        // format the report returned.
                        _f = DateTime.DateParse(BA.ObjectToString(_m.Get("fecha")));
                        _val = (int) BA.ObjectToNumber(_m.Get("dato"));
                        _p = Common.Round2((double) (_val * 100) / _sum, 1);
                        parent._pizzav21._addslice(dateutils._getdayofweekname(_f), _val,
                                parent._messages._getrandomhexcolor(),
                                Common.createMap(new Object[]{"ex1", _val, "ex2", 0, "ex3", _p}));
                        continue;
                    case 4:
                        state = -1;
                        parent._pizzav21._setshowlegend(true);
                        parent._pizzav21._show();
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 5:
                        state = 4;
                        if (index9 < groupLen9) {
                            state = 3;
                            _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group9.Get(index9));
                        }
                        continue;
                    case 6:
                        state = 5;
                        index9++;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Charts rows grouped by month in two passes. The first pass folds consecutive rows with the
     * same month name into maps of mes, sumMes and year; the second adds one column per group.
     */
    public static class ResumableSub_GraficarMeses extends BA.ResumableSub {
        pgrsg_graficar parent;
        List _dataresult;
        int _sum;
        String _mes1 = "";
        String _mes2 = "";
        String _year = "";
        int _i = 0;
        List _listmeses = null;
        int _suma_mes = 0;
        Map _mpresult = null;
        long _f = 0L;
        Map _m = null;
        int _val = 0;
        double _p = 0.0;
        String _title = "";
        BA.IterableList group16;
        int index16;
        int groupLen16;
        BA.IterableList group35;
        int index35;
        int groupLen35;

        public ResumableSub_GraficarMeses(pgrsg_graficar parent, List _dataresult, int _sum) {
            this.parent = parent;
            this._dataresult = _dataresult;
            this._sum = _sum;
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
                        parent._pizzav21._settipo(parent._pizzav21._typo_grafica().columnas);
                        parent._pizzav21._titulo = "Meses";
                        parent._pizzav21._serie = b4xpages._mainpage()._accesos._getnom_em();
                        parent._pizzav21._clear();
                        parent._pizzav21._setheight((int) parent._pizzav21._pnl_caja.getHeight());
                        parent._pizzav21._setwidth((int) parent._pizzav21._pnl_caja.getWidth());
                        parent._pizzav21._setlabelformat("'<b>{point.name}</b><br><b>%</b>:{point.ex3}<br><b>#</b>:{point.ex1}'");
                        parent._pizzav21._settooltip("{ pointFormat: '<b>%</b>:{point.ex3}<br><b>#</b>:{point.ex1}' }");
                        _mes1 = "";
                        _mes2 = "";
                        _year = "";
                        _i = 0;
                        _listmeses = new List();
                        _listmeses.Initialize();
                        _suma_mes = 0;
                        continue;
                    case 1:
                        // group the daily values by month
                        state = 20;
                        _mpresult = new Map();
                        group16 = _dataresult;
                        index16 = 0;
                        groupLen16 = group16.getSize();
                        state = 24;
                        continue;
                    case 3:
                        state = 4;
                        // _f is parsed once per row and reused by case 11 to record the month and
                        // year of the open group.
                        _f = DateTime.DateParse(BA.ObjectToString(_mpresult.Get("fecha")));
                        _mes1 = dateutils._getmonthname(_f);
                        continue;
                    case 4:
                        state = 11;
                        // The first row never closes a group because there is no earlier month to
                        // compare with.
                        if (_i > 0) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 10;
                        // A new month name closes the open group and stores it with the previous
                        // row's month and year, since _mes2 and _year are only updated in case 11.
                        // Groups form only from consecutive rows, so the same month split by
                        // another month gives two columns.
                        if (Common.Not(_mes1.equals(_mes2))) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        _listmeses.Add(Common.createMap(new Object[]{"mes", _mes2, "sumMes", _suma_mes, "year", _year})
                                .getObject());
                        _suma_mes = 0;
                        continue;
                    case 10:
                        state = 11;
                        continue;
                    case 11:
                        state = 12;
                        // Adds this row's "dato" to the open group and marks the group with this
                        // row's month and year.
                        _suma_mes += (int) BA.ObjectToNumber(_mpresult.Get("dato"));
                        _mes2 = dateutils._getmonthname(_f);
                        _year = BA.NumberToString(DateTime.GetYear(_f));
                        continue;
                    case 12:
                        state = 19;
                        // On the last row the open group is flushed if its total is above 0. Trace
                        // for January 5, January 7, February 3: rows 0 and 1 sum to 12; row 2
                        // closes January at 12 and starts February at 3, which is then flushed.
                        if (_i == _dataresult.getSize() - 1) {
                            state = 14;
                        }
                        continue;
                    case 14:
                        state = 15;
                        continue;
                    case 15:
                        state = 18;
                        if (_suma_mes > 0) {
                            state = 17;
                        }
                        continue;
                    case 17:
                        state = 18;
                        _listmeses.Add(Common.createMap(new Object[]{"mes", _mes2, "sumMes", _suma_mes, "year", _year})
                                .getObject());
                        continue;
                    case 18:
                        state = 19;
                        continue;
                    case 19:
                        state = 25;
                        _i++;
                        continue;
                    case 20:
                        state = 23;
                        _m = new Map();
                        group35 = _listmeses;
                        index35 = 0;
                        groupLen35 = group35.getSize();
                        state = 26;
                        continue;
                    case 22:
                        state = 27;
                        _val = (int) BA.ObjectToNumber(_m.Get("sumMes"));
                        // Uses the report's _sum as the base, not the sum of the groups. Each
                        // column is labeled "month - year".
                        _p = Common.Round2((double) (_val * 100) / _sum, 1);
                        _title = Common.SmartStringFormatter("", _m.Get("mes")) + " - "
                                + Common.SmartStringFormatter("", _m.Get("year"));
                        parent._pizzav21._addslice(_title, _val, parent._messages._getrandomhexcolor(),
                                Common.createMap(new Object[]{"ex1", _val, "ex2", 0, "ex3", _p}));
                        continue;
                    case 23:
                        state = -1;
                        parent._pizzav21._setshowlegend(true);
                        parent._pizzav21._show();
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 24:
                        state = 20;
                        if (index16 < groupLen16) {
                            state = 3;
                            _mpresult = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                    (java.util.Map) group16.Get(index16));
                        }
                        continue;
                    case 25:
                        state = 24;
                        index16++;
                        continue;
                    case 26:
                        state = 23;
                        if (index35 < groupLen35) {
                            state = 22;
                            _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                    (java.util.Map) group35.Get(index35));
                        }
                        continue;
                    case 27:
                        state = 26;
                        index35++;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Draws one column per route from the maps collected in btn1. The percentage base is _sumt, so
     * for routes at 30 and 70 the columns read 30% and 70%.
     */
    public static class ResumableSub_GraficarTodas extends BA.ResumableSub {
        pgrsg_graficar parent;
        List _listall;
        int _sum;
        Map _mprutas = null;
        int _val = 0;
        double _p = 0.0;
        BA.IterableList group9;
        int index9;
        int groupLen9;

        public ResumableSub_GraficarTodas(pgrsg_graficar parent, List _listall, int _sum) {
            this.parent = parent;
            this._listall = _listall;
            this._sum = _sum;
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
                        parent._pizzav21._settipo(parent._pizzav21._typo_grafica().columnas);
                        parent._pizzav21._titulo = "Todas las rutas";
                        parent._pizzav21._serie = b4xpages._mainpage()._accesos._getnom_em();
                        parent._pizzav21._clear();
                        parent._pizzav21._setheight((int) parent._pizzav21._pnl_caja.getHeight());
                        parent._pizzav21._setwidth((int) parent._pizzav21._pnl_caja.getWidth());
                        parent._pizzav21._setlabelformat("'<b>{point.name}</b><br><b>%</b>:{point.ex3}<br><b>#</b>:{point.ex1}'");
                        parent._pizzav21._settooltip("{ pointFormat: '<b>%</b>:{point.ex3}<br><b>#</b>:{point.ex1}' }");
                        continue;
                    case 1:
                        state = 4;
                        _mprutas = new Map();
                        group9 = _listall;
                        index9 = 0;
                        groupLen9 = group9.getSize();
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        _val = (int) BA.ObjectToNumber(_mprutas.Get("sum"));
                        _p = Common.Round2((double) (_val * 100) / _sum, 1);
                        parent._pizzav21._addslice(BA.ObjectToString(_mprutas.Get("nom")), _val,
                                parent._messages._getrandomhexcolor(),
                                Common.createMap(new Object[]{"ex1", _val, "ex2", 0, "ex3", _p}));
                        continue;
                    case 4:
                        state = -1;
                        parent._pizzav21._setshowlegend(true);
                        parent._pizzav21._show();
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 5:
                        state = 4;
                        if (index9 < groupLen9) {
                            state = 3;
                            _mprutas = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                    (java.util.Map) group9.Get(index9));
                        }
                        continue;
                    case 6:
                        state = 5;
                        index9++;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Charts rows grouped by year, using the same two-pass folding as the month chart but keyed on
     * the year text. Each group is stored as year and sumYear, and one column is added per group.
     */
    public static class ResumableSub_GraficarYear extends BA.ResumableSub {
        pgrsg_graficar parent;
        List _dataresult;
        int _sum;
        String _year1 = "";
        String _year2 = "";
        int _i = 0;
        List _listyear = null;
        int _suma_year = 0;
        Map _mpresult = null;
        long _f = 0L;
        Map _mpyears = null;
        int _val = 0;
        double _p = 0.0;
        BA.IterableList group16;
        int index16;
        int groupLen16;
        BA.IterableList group34;
        int index34;
        int groupLen34;

        public ResumableSub_GraficarYear(pgrsg_graficar parent, List _dataresult, int _sum) {
            this.parent = parent;
            this._dataresult = _dataresult;
            this._sum = _sum;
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
                        Common.LogImpl("140239105", "GraficarYear....", 0);
                        parent._pizzav21._settipo(parent._pizzav21._typo_grafica().columnas);
                        parent._pizzav21._titulo = "A\u00f1os";
                        parent._pizzav21._serie = b4xpages._mainpage()._accesos._getnom_em();
                        parent._pizzav21._clear();
                        parent._pizzav21._setheight((int) parent._pizzav21._pnl_caja.getHeight());
                        parent._pizzav21._setwidth((int) parent._pizzav21._pnl_caja.getWidth());
                        parent._pizzav21._setlabelformat("'<b>{point.name}</b><br><b>%</b>:{point.ex3}<br><b>#</b>:{point.ex1}'");
                        parent._pizzav21._settooltip("{ pointFormat: '<b>%</b>:{point.ex3}<br><b>#</b>:{point.ex1}' }");
                        _year1 = "";
                        _year2 = "";
                        _i = 0;
                        _listyear = new List();
                        _listyear.Initialize();
                        _suma_year = 0;
                        continue;
                    case 1:
                        // group the daily values by year
                        state = 20;
                        _mpresult = new Map();
                        group16 = _dataresult;
                        index16 = 0;
                        groupLen16 = group16.getSize();
                        state = 24;
                        continue;
                    case 3:
                        state = 4;
                        _f = DateTime.DateParse(BA.ObjectToString(_mpresult.Get("fecha")));
                        _year1 = BA.NumberToString(DateTime.GetYear(_f));
                        continue;
                    case 4:
                        state = 11;
                        if (_i > 0) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 10;
                        // A new year closes the open group, which is stored with the previous
                        // row's year. For example, rows from two years produce two groups, and the
                        // last one is flushed on the final row.
                        if (Common.Not(_year1.equals(_year2))) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        _listyear.Add(Common.createMap(new Object[]{"year", _year2, "sumYear", _suma_year}).getObject());
                        _suma_year = 0;
                        continue;
                    case 10:
                        state = 11;
                        continue;
                    case 11:
                        state = 12;
                        _suma_year += (int) BA.ObjectToNumber(_mpresult.Get("dato"));
                        _year2 = BA.NumberToString(DateTime.GetYear(_f));
                        continue;
                    case 12:
                        state = 19;
                        if (_i == _dataresult.getSize() - 1) {
                            state = 14;
                        }
                        continue;
                    case 14:
                        state = 15;
                        continue;
                    case 15:
                        state = 18;
                        // Only a final group with a total above 0 is added. Earlier groups are
                        // added when the year changes, whatever their total.
                        if (_suma_year > 0) {
                            state = 17;
                        }
                        continue;
                    case 17:
                        state = 18;
                        _listyear.Add(Common.createMap(new Object[]{"year", _year2, "sumYear", _suma_year}).getObject());
                        continue;
                    case 18:
                        state = 19;
                        continue;
                    case 19:
                        state = 25;
                        _i++;
                        continue;
                    case 20:
                        state = 23;
                        _mpyears = new Map();
                        group34 = _listyear;
                        index34 = 0;
                        groupLen34 = group34.getSize();
                        state = 26;
                        continue;
                    case 22:
                        state = 27;
                        // Logs each year group map before its column is added.
                        Common.LogImpl("140239155", BA.ObjectToString(_mpyears), 0);
                        _val = (int) BA.ObjectToNumber(_mpyears.Get("sumYear"));
                        _p = Common.Round2((double) (_val * 100) / _sum, 1);
                        parent._pizzav21._addslice(BA.ObjectToString(_mpyears.Get("year")), _val,
                                parent._messages._getrandomhexcolor(),
                                Common.createMap(new Object[]{"ex1", _val, "ex2", 0, "ex3", _p}));
                        continue;
                    case 23:
                        state = -1;
                        parent._pizzav21._setshowlegend(true);
                        parent._pizzav21._show();
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 24:
                        state = 20;
                        if (index16 < groupLen16) {
                            state = 3;
                            _mpresult = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                    (java.util.Map) group16.Get(index16));
                        }
                        continue;
                    case 25:
                        state = 24;
                        index16++;
                        continue;
                    case 26:
                        state = 23;
                        if (index34 < groupLen34) {
                            state = 22;
                            _mpyears = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                    (java.util.Map) group34.Get(index34));
                        }
                        continue;
                    case 27:
                        state = 26;
                        index34++;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }
}
