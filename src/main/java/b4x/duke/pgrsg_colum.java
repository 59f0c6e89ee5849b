/*
 * Shows a window listing report columns, each with a toggle button, and adds or removes columns
 * from the report configuration through clsreport. showColumnsWindow loads the layout, centers the
 * window and enables a timer; the timer's tick loads the help HTML into the WebView and starts
 * ResumableSub_allColum, which fetches the columns and adds one row per column built by
 * createColumnRow. Each row's button holds its column map in its tag, and the click resumable
 * reads that tag to choose between add and delete, then updates the icon, text color and stored
 * state. _initialize must run before the window is shown, because it sets up the timer, the report
 * object and the variables and progress bar shared with the main page.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.WebViewWrapper;

import b4j.example.cssutils;
import b4j.example.customlistview;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class pgrsg_colum extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so the reflection map of subs is loaded by the first instance only and reused by
     * every later instance in innerInitialize.
     */
    public static HashMap<String, Method> htSubs;

    public Common __c = null;
    public B4XViewWrapper rootPanel = null;
    public B4XViewWrapper.XUI xui = null;
    /**
     * Replaced in _initialize by the main page's instance, so this page shares that object rather
     * than owning the one created in _class_globals.
     */
    public clsvari variables = null;
    public WebViewWrapper _info = null;
    public customlistview _listcol = null;
    public JFX jfx = null;
    public Timer precargarTimer = null;
    public String helpHtml = "";
    public clsreport report = null;
    public clsprogressbar progressBar = null;
    /**
     * Set after LoadLayout in createColumnRow, so at that point they refer to the views of the row
     * that was just loaded.
     */
    public B4XViewWrapper _lb_nom_col = null;
    public B4XViewWrapper _btnstate = null;
    public dateutils dateUtils = null;
    public cssutils cssUtils = null;
    public main _main = null;
    public base64 base64 = null;
    public fechas dates = null;
    public main_mnu_rsg _main_mnu_rsg = null;
    public b4xpages pages = null;
    public b4xcollections collections = null;
    public httputils2service httpService = null;
    public xuiviewsutils xuiViewsUtils = null;

    /**
     * Starts the loading resumable and returns as soon as it first waits, so the rows appear
     * later, when the report call completes.
     */
    public void loadColumns() throws Exception {
        new ResumableSub_allColum(this).resume(ba, null);
    }

    public String _b4xpage_appear() throws Exception {
        return "";
    }

    public String _b4xpage_created(B4XViewWrapper root) throws Exception {
        // The page root is kept so that showColumnsWindow and the progress bar calls can use it
        // later.
        rootPanel = root;
        variables._initialize(ba);
        return "";
    }

    public String _class_globals() throws Exception {
        rootPanel = new B4XViewWrapper();
        xui = new B4XViewWrapper.XUI();
        variables = new clsvari();
        _info = new WebViewWrapper();
        _listcol = new customlistview();
        jfx = new JFX();
        precargarTimer = new Timer();
        helpHtml = "\n\t<p style =\"color: #32B4E5; margin: 0\">\n\tEn esta configuración puedes mostrar y ocultar columnas según lo deseas.\n\t</p>\n\t<ul style=\"margin:0; font-size: 12px;\">\n\t<li>Tenga en cuenta que algunas columnas son obligatorias y no podrás configurarlas.</li>\n\t<li>Los reportes exportados a Excel tomarán esta configuración.</li>\n\t<li>Si otra persona está en duke en este momento, con este usuario, recibe la misma configuración.</li>\n\t<li>Esta configuración solo es valida para dukes instalados, no es compatible con duke en la web.</li>\n\t</ul>";
        report = new clsreport();
        progressBar = new clsprogressbar();
        _lb_nom_col = new B4XViewWrapper();
        _btnstate = new B4XViewWrapper();
        return "";
    }

    /**
     * Builds one list row: the title label shows the column's "title", and the button's icon,
     * color and enabled flag come from "obligado" and "state". A mandatory column (obligado 1)
     * gets a disabled button whatever its state, and any other column gets an enabled button whose
     * icon reflects whether state is 1.
     */
    public B4XViewWrapper createColumnRow(Map item, int width, int height) throws Exception {
        B4XViewWrapper row = B4XViewWrapper.XUI.CreatePanel(ba, "");
        row.SetLayoutAnimated(0, 0.0, 0.0, width, height);
        row.LoadLayout("Form_Mnu_RSG_Columnas_config", ba);
        _lb_nom_col.setText(BA.ObjectToString(item.Get("title")));
        // Clears the button's background so only its text icon shows.
        _btnstate.setColor(0);
        if ((int) BA.ObjectToNumber(item.Get("obligado")) == 1) {
            // Mandatory columns cannot be toggled
            _btnstate.setEnabled(false);
            _btnstate.setText(BA.ObjectToString(Common.Chr(61510)));
            _btnstate.setTextColor(-65536);
        } else {
            if ((int) BA.ObjectToNumber(item.Get("state")) == 1) {
                _btnstate.setText(BA.ObjectToString(Common.Chr(61510)));
                _btnstate.setTextColor(B4XViewWrapper.XUI.Color_ARGB(255, 50, 180, 229));
            } else {
                // The text color is left unset here, so an inactive column keeps the layout's
                // default color until it is clicked.
                _btnstate.setText(BA.ObjectToString(Common.Chr(61590)));
            }
            _btnstate.setEnabled(true);
        }
        // The column map travels in the tag, because the row is added to the list with only 0 as
        // its item value, and the click handler reads this tag to learn the cod_col and current
        // state.
        _btnstate.setTag(item.getObject());
        return row;
    }

    /**
     * Wired to the button's click event; the clicked button is found through the event sender, so
     * one handler serves every row.
     */
    public void _btnstate_click() throws Exception {
        new ResumableSub_btnState_Click(this).resume(ba, null);
    }

    /**
     * The window is 400 wide and centered horizontally: with a screen whose max X is 1920, the
     * left edge is 1920/2 - 400/2 = 760.
     */
    public String showColumnsWindow() throws Exception {
        rootPanel.RemoveAllViews();
        rootPanel.LoadLayout("Form_Mnu_RSG_Columnas", ba);
        variables._setuppagewindow(this, "Columnas del reporte");
        double windowWidth = 400.0d;
        double screenWidth = JFX.getPrimaryScreen().getMaxX();
        b4xpages._getnativeparent(this).setWindowWidth(windowWidth);
        b4xpages._getnativeparent(this).setWindowLeft((screenWidth / 2.0d) - (windowWidth / 2.0d));
        // Keeps the window width in the WebView's tag.
        _info.setTag(windowWidth);
        // The timer loads the help text and the columns once the window is showing
        precargarTimer.setEnabled(true);
        // ShowAndWait blocks until the window closes, so the timer must be enabled before this
        // call.
        b4xpages._getnativeparent(this).ShowAndWait();
        return "";
    }

    /**
     * Order matters: innerInitialize runs _class_globals, which creates a fresh variables and
     * progressBar, and the two lines after it overwrite them with the main page's shared
     * instances. The timer uses a 500 ms interval and the event prefix "precargar", which routes
     * its ticks to _precargar_tick.
     */
    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        precargarTimer.Initialize(this.ba, "precargar", 500L);
        report._initialize(this.ba);
        variables = b4xpages._mainpage()._vari;
        progressBar = b4xpages._mainpage()._progressbar;
        return this;
    }

    private void innerInitialize(BA ba) throws Exception {
        // The BA context is created only once per instance, so calling _initialize again does not
        // build a new one.
        if (this.ba == null) {
            this.ba = new FxBA("b4x.duke", "b4x.duke.pgrsg_colum", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        // In shell mode the globals are set up by a reflective call, and otherwise by raising the
        // class_globals event through BA.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", pgrsg_colum.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Disabling the timer right away makes it fire once per enable, so each showColumnsWindow call
     * loads the help text and the columns only once.
     */
    public String _precargar_tick() throws Exception {
        _info.LoadHtml(helpHtml);
        precargarTimer.setEnabled(false);
        loadColumns();
        return "";
    }

    // Loads the report columns and fills the list with one row per column
    public static class ResumableSub_allColum extends BA.ResumableSub {
        pgrsg_colum parent;
        Map _mpr = null;
        int _msj_resul = 0;
        List _dataresul = null;
        Map _m = null;
        BA.IterableList group9;
        int index9;
        int groupLen9;

        public ResumableSub_allColum(pgrsg_colum parent2) {
            this.parent = parent2;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (this.state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        // Shows the progress bar over the page root while report._allcolum runs,
                        // and state 9 will take the result map when the "complete" event resumes
                        // this sub.
                        this.parent.progressBar._start(this.parent.rootPanel.getObject(), "");
                        Common.WaitFor("complete", ba, this, this.parent.report._allcolum());
                        this.state = 9;
                        return;
                    case 1:
                        this.state = 4;
                        // The result map's "err" flag chooses the error path, which closes the
                        // progress bar and shows the "msj" text in an error dialog.
                        if (BA.ObjectToBoolean(this._mpr.Get("err"))) {
                            this.state = 3;
                        }
                        continue;
                    case 3:
                        this.state = 4;
                        this.parent.progressBar._close();
                        Common.WaitFor("complete", ba, this,
                                this.parent.variables._msgboxerror(BA.ObjectToString(this._mpr.Get("msj"))));
                        // After the dialog, state 10 stores its result and returns, so no rows are
                        // added when the call failed.
                        this.state = 10;
                        return;
                    case 4:
                        this.state = 5;
                        this._dataresul = new List();
                        // Wraps the raw java.util.List under "dataResult" so its items can be read
                        // by index.
                        this._dataresul = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) this._mpr.Get("dataResult"));
                        continue;
                    case 5:
                        this.state = 8;
                        this._m = new Map();
                        this.group9 = this._dataresul;
                        this.index9 = 0;
                        this.groupLen9 = this.group9.getSize();
                        this.state = 11;
                        continue;
                    case 7:
                        this.state = 12;
                        // Each row takes the list view's current width and a height of 50 dip, and
                        // 0 is passed as the item value.
                        this.parent._listcol._add(this.parent.createColumnRow(this._m,
                                (int) this.parent._listcol._asview().getWidth(), Common.DipToCurrent(50)), 0);
                        continue;
                    case 8:
                        this.state = -1;
                        // On success the progress bar closes only after every row has been added.
                        this.parent.progressBar._close();
                        continue;
                    case 9:
                        this.state = 1;
                        this._mpr = (Map) result[0];
                        continue;
                    case 10:
                        this.state = 4;
                        this._msj_resul = (Integer) result[0];
                        return;
                    case 11:
                        this.state = 8;
                        // Loop test: states 11, 7 and 12 walk the items by index, so an empty
                        // dataResult skips straight to state 8.
                        if (this.index9 < this.groupLen9) {
                            this.state = 7;
                            this._m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                    (java.util.Map) this.group9.Get(this.index9));
                        }
                        continue;
                    case 12:
                        this.state = 11;
                        this.index9++;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    // Toggles the clicked column on or off in the report configuration
    public static class ResumableSub_btnState_Click extends BA.ResumableSub {
        pgrsg_colum parent;
        B4XViewWrapper _subbtn = null;
        Map _mpcol = null;
        Map _mpr = null;
        int _msj_resul = 0;

        public ResumableSub_btnState_Click(pgrsg_colum parent2) {
            this.parent = parent2;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (this.state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        this._subbtn = new B4XViewWrapper();
                        // The sender is the button that was clicked, and its tag holds the column
                        // map set in createColumnRow.
                        this._subbtn = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba));
                        this._mpcol = new Map();
                        this._mpcol = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) this._subbtn.getTag());
                        continue;
                    case 1:
                        this.state = 8;
                        // A state of 0 leads to the add path. For any other value control goes to
                        // state 8, where only 1 leads to delete, so a state of 2, for example,
                        // ends the sub with no call.
                        if ((int) BA.ObjectToNumber(this._mpcol.Get("state")) == 0) {
                            this.state = 3;
                        }
                        continue;
                    case 3:
                        this.state = 4;
                        this.parent.progressBar._start(this.parent.rootPanel.getObject(), "");
                        Common.WaitFor("complete", ba, this,
                                this.parent.report._addcolum(BA.ObjectToString(this._mpcol.Get("cod_col"))));
                        this.state = 16;
                        return;
                    case 4:
                        this.state = 7;
                        if (BA.ObjectToBoolean(this._mpr.Get("err"))) {
                            this.state = 6;
                        }
                        continue;
                    case 6:
                        this.state = 7;
                        Common.WaitFor("complete", ba, this,
                                this.parent.variables._msgboxerror(BA.ObjectToString(this._mpr.Get("msj"))));
                        this.state = 17;
                        return;
                    case 7:
                        this.state = 8;
                        // Marks the column active and writes the map back to the tag, so the next
                        // click sees state 1 and takes the delete path.
                        this._mpcol.Put("state", 1);
                        this._subbtn.setText(BA.ObjectToString(Common.Chr(61510)));
                        this._subbtn.setTextColor(B4XViewWrapper.XUI.Color_ARGB(255, 50, 180, 229));
                        this._subbtn.setTag(this._mpcol.getObject());
                        // Returning here is needed: falling through to state 8 would read the
                        // state of 1 that was just stored and at once call delcolum on the column
                        // just added.
                        return;
                    case 8:
                        this.state = 15;
                        if ((int) BA.ObjectToNumber(this._mpcol.Get("state")) == 1) {
                            this.state = 10;
                        }
                        continue;
                    case 10:
                        this.state = 11;
                        this.parent.progressBar._start(this.parent.rootPanel.getObject(), "");
                        Common.WaitFor("complete", ba, this,
                                this.parent.report._delcolum(BA.ObjectToString(this._mpcol.Get("cod_col"))));
                        this.state = 18;
                        return;
                    case 11:
                        this.state = 14;
                        if (BA.ObjectToBoolean(this._mpr.Get("err"))) {
                            this.state = 13;
                        }
                        continue;
                    case 13:
                        this.state = 14;
                        Common.WaitFor("complete", ba, this,
                                this.parent.variables._msgboxerror(BA.ObjectToString(this._mpr.Get("msj"))));
                        this.state = 19;
                        return;
                    case 14:
                        this.state = 15;
                        // Marks the column inactive, sets its inactive icon and a fixed text
                        // color, and updates the tag, so the next click takes the add path.
                        this._mpcol.Put("state", 0);
                        this._subbtn.setText(BA.ObjectToString(Common.Chr(61590)));
                        this._subbtn.setTextColor(-16777216);
                        this._subbtn.setTag(this._mpcol.getObject());
                        return;
                    case 15:
                        this.state = -1;
                        continue;
                    case 16:
                        this.state = 4;
                        this._mpr = (Map) result[0];
                        this.parent.progressBar._close();
                        continue;
                    case 17:
                        this.state = 7;
                        // Stores the error dialog's result and returns, leaving the button and the
                        // tag unchanged.
                        this._msj_resul = (Integer) result[0];
                        return;
                    case 18:
                        this.state = 11;
                        this._mpr = (Map) result[0];
                        this.parent.progressBar._close();
                        continue;
                    case 19:
                        this.state = 14;
                        // Stores the error dialog's result and returns, leaving the button and the
                        // tag unchanged.
                        this._msj_resul = (Integer) result[0];
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    @Override
    public Object callSub(String name, Object target, Object[] args) throws Exception {
        // The sender is recorded before dispatch so that Sender calls inside the sub can find it.
        BA.senderHolder.set(target);
        // Only B4XPAGE_CREATED is dispatched here, and any other name returns SubNotFound.
        if (BA.fastSubCompare(name, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public void _complete(Map mbr) throws Exception {
    }
}
