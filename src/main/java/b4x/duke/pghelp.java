/*
 * Runs a help page that lists tutorial videos, keeps a local SQLite copy of them and plays the
 * chosen one in an embedded web view. Opening the page or switching between the two option buttons
 * runs _setuplist, which reads the local videos table. When that table is empty, _setuplist first
 * downloads the list through _videoslist, stores it with _add and then fills the list view with
 * _loadlist. The refresh button always downloads again, and typing in the search field filters the
 * stored rows by tag. Each row becomes a panel built by _createitem, and its play button carries
 * the row map that _btnplay_click reads back to build the player. The views, the database, the
 * shared helpers and the overlay panel are instance fields used by all of these steps.
 */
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
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.WebViewWrapper;

import b4j.example.cssutils;
import b4j.example.customlistview;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * B4X page class for JavaFX. Its event handlers are reached through the shared sub table or
 * through callSub.
 */
public class pghelp extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Maps sub names to reflected methods. It is static, so it is filled once and then reused by
     * every instance.
     */
    public static HashMap<String, Method> htSubs;

    /**
     * Creates this instance's FxBA on the first call only, because it checks ba for null. It then
     * runs _class_globals, by reflection in shell mode and otherwise as a raised class_globals
     * event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4x.duke", "b4x.duke.pghelp", this);
            // Loads the sub table by reflection for the first instance only; later instances copy
            // the static one.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", b4x.duke.pghelp.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    public B4XViewWrapper _page = null;
    public B4XViewWrapper.XUI _xui = null;
    /**
     * Replaced in _initialize by the main page's instance, so this page shares that object's
     * dialogs, overlay helpers and _line text.
     */
    public b4x.duke.clsvari _vari = null;
    public JFX _jfx = null;
    /**
     * Also replaced by the main page's progress bar in _initialize. Several paths call _close on
     * it, and some of them call it more than once.
     */
    public b4x.duke.clsprogressbar _progressbar = null;
    public String _title_page = "";
    public B4XViewWrapper _pnl1 = null;
    /**
     * Overlay panel. The player web view is added to it, and the close request checks whether it
     * is visible.
     */
    public B4XViewWrapper _sombra = null;
    public b4x.duke.b4xfloattextfield _txbuscar = null;
    /**
     * Local SQLite connection that holds the downloaded videos table. _add deletes its rows, then
     * rebuilds them, and _loadlist and _filtervideos read them.
     */
    public SQL _database = null;
    public B4XViewWrapper _op1 = null;
    public B4XViewWrapper _op2 = null;
    public ButtonWrapper _btnrefres = null;
    public customlistview _listvideos = null;
    public b4x.duke.crup_tienda _tienda = null;
    public B4XViewWrapper _lbinfo = null;
    public B4XViewWrapper _lbtitle = null;
    public b4x.duke.boton _btnplay = null;
    public b4x.duke.boton _btnshare = null;
    public dateutils _dateutils = null;
    public cssutils _cssutils = null;
    public b4x.duke.main _main = null;
    public b4x.duke.base64 _base64 = null;
    public b4x.duke.fechas _dates = null;
    public b4x.duke.main_mnu_rsg _main_mnu_rsg = null;
    public b4x.duke.b4xpages _pages = null;
    public b4x.duke.b4xcollections _collections = null;
    public b4x.duke.httputils2service _httpservice = null;
    public b4x.duke.xuiviewsutils _xuiviewsutils = null;

    /**
     * Loading the layout binds the layout's views to the matching fields, such as the option
     * buttons, the list, the overlay and the search field, so this must run before any handler
     * uses them.
     */
    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        _page = _root1;
        _page.LoadLayout("Form_Ayuda_Tutoriales", ba);
        // Initializes the shared helper object, which comes from the main page, with this page's
        // BA and then sets up the window title from _title_page.
        _vari._initialize(ba);
        _vari._setuppagewindow(this, _title_page);
        // Makes the list's scroll view background transparent and sets all three numeric border
        // arguments to zero.
        _listvideos._sv.SetColorAndBorder(_xui.Color_Transparent, (double) (0), (int) (0), (double) (0));
        return "";
    }

    public String _btn2_click() throws Exception {
        // Asks the page manager to close this page. That triggers _b4xpage_closerequest, which may
        // keep the page open.
        _pages._closepage(this);
        return "";
    }

    /**
     * Starts the resumable sub. Its first segment runs at once, and the rest runs when the
     * overlay's complete event arrives.
     */
    public void _btnplay_click() throws Exception {
        ResumableSub_btnPlay_Click rsub = new ResumableSub_btnPlay_Click(this);
        rsub.resume(ba, null);
    }

    /**
     * State machine for the play button. Each return after WaitFor pauses the sub, and resume is
     * called again with the awaited result in result[0].
     */
    public static class ResumableSub_btnPlay_Click extends BA.ResumableSub {
        public ResumableSub_btnPlay_Click(b4x.duke.pghelp parent) {
            this.parent = parent;
        }

        b4x.duke.pghelp parent;
        b4x.duke.boton _b = null;
        Map _m = null;
        boolean _ok = false;
        WebViewWrapper _wplay = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        // The sender is the boton inside the clicked row. Its reserved objects are
                        // the row map that _createitem attached, so _m holds that row's columns,
                        // url included.
                        _b = (b4x.duke.boton) (parent.__c.Sender(ba));
                        _m = new Map();
                        _m = _b._getreservedobjects();
                        // Waits for the overlay on _sombra to finish appearing before the player
                        // is added to it.
                        parent.__c.WaitFor("complete", ba, this, parent._vari._showoverlay(parent._sombra));
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        _ok = (Boolean) result[0];
                        parent._progressbar._start(parent._sombra.getObject(), "Obteniendo vista, espere...");
                        _wplay = new WebViewWrapper();
                        // The event prefix "wplay" sends the web view's PageFinished event to
                        // _wplay_pagefinished, which closes the progress bar again.
                        _wplay.Initialize(ba, "wplay");
                        // The player fills the overlay from its top-left corner at the overlay's
                        // current width and height.
                        parent._sombra.AddView(_wplay.getObject(), (double) (0), (double) (0), parent._sombra.getWidth(), parent._sombra.getHeight());
                        // Loads an iframe page built from the row's url rather than navigating to
                        // the url directly.
                        _wplay.LoadHtml(parent._buildiframe(BA.ObjectToString(_m.Get("url"))));
                        parent._progressbar._close();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Clears the list and downloads fresh data even when rows are already stored.
     */
    public void _btnrefres_click() throws Exception {
        ResumableSub_btnRefres_Click rsub = new ResumableSub_btnRefres_Click(this);
        rsub.resume(ba, null);
    }

    /**
     * State machine for the refresh button. It follows the same download, store and report steps
     * as SetupList but ends with a success message instead of reloading the list.
     */
    public static class ResumableSub_btnRefres_Click extends BA.ResumableSub {
        public ResumableSub_btnRefres_Click(b4x.duke.pghelp parent) {
            this.parent = parent;
        }

        b4x.duke.pghelp parent;
        Map _mpr = null;
        int _msj_resul = 0;
        List _listv = null;
        boolean _ok = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        parent._listvideos._clear();
                        // Both option buttons are unchecked, so _tp_videos returns 2 for the
                        // download that follows.
                        parent._op1.setChecked(parent.__c.False);
                        parent._op2.setChecked(parent.__c.False);
                        parent._progressbar._start(parent._page.getObject(), "Descargando información, espere...");
                        // _videoslist returns a map. Its "err" key chooses the path: true carries
                        // "msj", and false carries "ListV".
                        parent.__c.WaitFor("complete", ba, this, parent._videoslist());
                        state = 9;
                        return;
                    case 9:
                        state = 1;
                        _mpr = (Map) result[0];
                        break;
                    case 1:
                        state = 4;
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            state = 3;
                        }
                        break;
                    case 3:
                        // Closes the progress bar before the error dialog so the two do not
                        // overlap.
                        state = 4;
                        parent._progressbar._close();
                        parent.__c.WaitFor("complete", ba, this, parent._vari._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
                        state = 10;
                        return;
                    case 10:
                        // Once the error dialog is dismissed, the sub returns without setting a
                        // WaitFor, so nothing resumes it and the store step never runs.
                        state = 4;
                        _msj_resul = (Integer) result[0];
                        return;
                    case 4:
                        state = 5;
                        _listv = new List();
                        // Wraps the raw java.util.List from the result map so _add can iterate it
                        // as a B4X List.
                        _listv = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) (_mpr.Get("ListV")));
                        // _add replaces the whole table, and its boolean result tells this sub
                        // whether the batch insert succeeded.
                        parent.__c.WaitFor("complete", ba, this, parent._add(_listv));
                        state = 11;
                        return;
                    case 11:
                        state = 5;
                        _ok = (Boolean) result[0];
                        break;
                    case 5:
                        state = 8;
                        if (parent.__c.Not(_ok)) {
                            state = 7;
                        }
                        break;
                    case 7:
                        state = 8;
                        parent._progressbar._close();
                        // The message appends the shared _line text from the main page's helper.
                        parent.__c.WaitFor("complete", ba, this, parent._vari._msgboxerror("Error desconocido en \"SetupList\".\n"
                                + parent.__c.SmartStringFormatter("", parent._vari._line)
                                + "\n-Contacte con soporte técnico vía WhatsApp."));
                        state = 12;
                        return;
                    case 12:
                        // As with the download error, the sub stops here after the dialog, so no
                        // success message is shown.
                        state = 8;
                        _msj_resul = (Integer) result[0];
                        return;
                    case 8:
                        state = -1;
                        parent._progressbar._close();
                        // Sleep(0) gives the message queue one turn after closing the progress bar
                        // and before the info dialog opens.
                        parent.__c.Sleep(ba, this, 0);
                        state = 13;
                        return;
                    case 13:
                        state = -1;
                        parent.__c.WaitFor("complete", ba, this, parent._vari._msgboxinfo("Los tutoriales fueron actualizados."));
                        state = 14;
                        return;
                    case 14:
                        state = -1;
                        _msj_resul = (Integer) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Shows only an alert and never shares anything.
     */
    public void _btnshare_click() throws Exception {
        ResumableSub_btnShare_Click rsub = new ResumableSub_btnShare_Click(this);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_btnShare_Click extends BA.ResumableSub {
        public ResumableSub_btnShare_Click(b4x.duke.pghelp parent) {
            this.parent = parent;
        }

        b4x.duke.pghelp parent;
        int _msj_resul = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        parent.__c.WaitFor("complete", ba, this, parent._vari._msgboxalert("Esta funcionalidad solo está disponible para Duke en celulares o tablets"));
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        // The dialog's integer result is stored but not used further.
                        _msj_resul = (Integer) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void _msgbox3_info() throws Exception {
    }

    public String _b4xpage_appear() throws Exception {
        return "";
    }

    /**
     * Returns a wrapper around the resumable sub, so the caller can wait for its boolean result.
     * B4XPages closes the page only when that result is True.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        public ResumableSub_B4XPage_CloseRequest(b4x.duke.pghelp parent) {
            this.parent = parent;
        }

        b4x.duke.pghelp parent;
        boolean _ok = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        parent.__c.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        break;
                    case 1:
                        state = 4;
                        // A visible overlay, such as an open player, takes priority over closing
                        // the page.
                        if (parent._sombra.getVisible()) {
                            state = 3;
                        }
                        break;
                    case 3:
                        // an open overlay is closed first and the page stays
                        state = 4;
                        parent.__c.WaitFor("complete", ba, this, parent._vari._hideoverlay(parent._sombra));
                        state = 5;
                        return;
                    case 5:
                        state = 4;
                        _ok = (Boolean) result[0];
                        // The page stays open and the user has to ask to close it again, now with
                        // the overlay hidden.
                        parent.__c.ReturnFromResumableSub(this, parent.__c.False);
                        return;
                    case 4:
                        state = -1;
                        // With no overlay showing, closing goes ahead.
                        parent.__c.ReturnFromResumableSub(this, parent.__c.True);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Handler named after the complete event that the resumable subs wait for; the waiting subs
     * get the value and this body does nothing.
     */
    public void _complete(boolean _res) throws Exception {
    }

    /**
     * Rebuilds the list from stored rows of the selected type whose tag contains the search text.
     * Typing "abc" binds the LIKE argument as "%abc%", so an empty text matches every tag. No
     * progress bar is involved.
     */
    public String _filtervideos() throws Exception {
        Map _item = null;
        SQL.ResultSetWrapper _rs2 = null;
        int _i1 = 0;
        _rs2 = new SQL.ResultSetWrapper();
        // The type number comes from _tp_videos and is concatenated into the SQL text, while the
        // search pattern is passed as the bound ? parameter.
        _rs2 = _database.ExecQuery2("select * from videos \nwhere tp='" + __c.SmartStringFormatter("", (Object) (_tp_videos())) + "' and tag like ?",
                __c.ArrayToList(new Object[] {"%" + __c.SmartStringFormatter("", _txbuscar._gettext()) + "%"}));
        // Scrolls back to the first item before clearing, and only when the list has items, so an
        // empty list is not asked to scroll.
        if (__c.Not(_listvideos._getsize() == 0)) {
            _listvideos._scrolltoitem(0);
        }
        _listvideos._clear();
        while (_rs2.NextRow()) {
            _item = new Map();
            _item.Initialize();
            final int limit4 = _rs2.getColumnCount() - 1;
            for (_i1 = 0; _i1 <= limit4; _i1++) {
                // Every column is read as a string under its column name, so later code gets text
                // values such as "title", "info" and "url".
                _item.Put(_rs2.GetColumnName(_i1), _rs2.GetString(_rs2.GetColumnName(_i1)));
            }
            // Each row becomes a panel 150 dip high and as wide as the list, and it is added with
            // the value 0.
            _listvideos._add(_createitem(_item, (int) (_listvideos._getbase().getWidth()), __c.DipToCurrent(150)), 0);
        }
        _rs2.Close();
        return "";
    }

    public void _sql_nonquerycomplete(boolean _success) throws Exception {
    }

    /**
     * Either option button change reloads the list, from the database when it has rows and
     * otherwise by downloading.
     */
    public String _op1_selectedchange(boolean _selected) throws Exception {
        _setuplist();
        return "";
    }

    public String _op2_selectedchange(boolean _selected) throws Exception {
        _setuplist();
        return "";
    }

    /**
     * Shows the page's native form modally, so the call returns only when that form closes.
     */
    public String _showpage() throws Exception {
        _pages._getnativeparent(this).ShowAndWait();
        return "";
    }

    /**
     * Called when the player web view finishes loading. It closes the progress bar that
     * _btnplay_click started.
     */
    public String _wplay_pagefinished(String _url) throws Exception {
        _progressbar._close();
        return "";
    }

    public String _txbuscar_textchanged(String _old, String _new) throws Exception {
        _filtervideos();
        return "";
    }

    /**
     * Builds an iframe that fills its container at 100% width and height and adds "?rel=0" after
     * the url. For example, a url ending in "watch?v=X" becomes a src ending in "embed/X?rel=0"
     * after the replace below.
     */
    public String _buildiframe(String _url) throws Exception {
        String _iframe = "";
        _iframe = _iframe + "<iframe width=\"100%\" height=\"100%\" src=\"" + __c.SmartStringFormatter("", (Object) (_url)) + "?rel=0\" frameborder=\"0\" allow=\"accelerometer; autoplay; encrypted-media; gyroscope; picture-in-picture\" allowfullscreen></iframe>";
        // watch links are turned into embeddable links
        _iframe = _iframe.replace("watch?v=", "embed/");
        return _iframe;
    }

    /**
     * Maps the option buttons to the stored type: option 1 checked gives 1, and any other state
     * gives 2, including both unchecked.
     */
    public int _tp_videos() throws Exception {
        if (_op1.getChecked()) {
            return 1;
        }
        return 2;
    }

    /**
     * Replaces the videos table with the given list and completes with True on success, or False
     * when the batch insert fails.
     */
    public Common.ResumableSubWrapper _add(List _listv) throws Exception {
        ResumableSub_ADD rsub = new ResumableSub_ADD(this, _listv);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * State machine for _add. States 8, 3 and 9 form the loop over the list: check the index,
     * queue one insert, increment.
     */
    public static class ResumableSub_ADD extends BA.ResumableSub {
        public ResumableSub_ADD(b4x.duke.pghelp parent, List _listv) {
            this.parent = parent;
            this._listv = _listv;
        }

        b4x.duke.pghelp parent;
        List _listv;
        Map _m = null;
        List _args = null;
        Object _senderfilter = null;
        boolean _success = false;
        BA.IterableList group4;
        int index4;
        int groupLen4;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        parent.__c.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        // Every stored row is deleted up front and synchronously, before any new
                        // row is queued.
                        parent._database.ExecNonQuery("delete from videos");
                        break;
                    case 1:
                        state = 4;
                        _m = new Map();
                        // The loop reads from group4, index4 and groupLen4, which are fields so
                        // the loop position survives between resumes.
                        group4 = _listv;
                        index4 = 0;
                        groupLen4 = group4.getSize();
                        state = 8;
                        break;
                    case 3:
                        state = 9;
                        _args = new List();
                        _args.Initialize();
                        _args.Add(_m.Get("title"));
                        _args.Add(_m.Get("info"));
                        _args.Add(_m.Get("tp"));
                        _args.Add(_m.Get("orden"));
                        _args.Add(_m.Get("url"));
                        _args.Add(_m.Get("visible"));
                        _args.Add(_m.Get("posi"));
                        _args.Add(_m.Get("tag"));
                        // The ninth value is always 0. The values follow the column order of the
                        // CREATE TABLE statement in _initialize: title, info, tp, orden, url,
                        // visible, posi, tag, rowid.
                        _args.Add(0);
                        // Only queues the insert. Nothing is written until ExecNonQueryBatch runs.
                        // For a list of three maps, three statements are queued and then run as
                        // one batch.
                        parent._database.AddNonQueryToBatch("INSERT INTO videos VALUES (?,?,?,?,?,?,?,?,?)", _args);
                        break;
                    case 4:
                        state = 7;
                        // For an empty list no batch is run, and the sub returns True with the
                        // table left empty by the earlier delete.
                        if (_listv.getSize() > 0) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 7;
                        // The "SQL" prefix raises SQL_NonQueryComplete, which the WaitFor on the
                        // returned sender filter catches, so only this batch resumes the sub.
                        _senderfilter = parent._database.ExecNonQueryBatch(ba, "SQL");
                        parent.__c.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
                        state = 10;
                        return;
                    case 10:
                        state = 7;
                        _success = (Boolean) result[0];
                        parent.__c.LogImpl("129687827", "Videos inserttados: " + BA.ObjectToString(_success), 0);
                        if (parent.__c.Not(_success)) {
                            state = -1;
                            parent.__c.ReturnFromResumableSub(this, parent.__c.False);
                            return;
                        }
                        break;
                    case 7:
                        state = -1;
                        parent.__c.ReturnFromResumableSub(this, parent.__c.True);
                        return;
                    case 8:
                        state = 4;
                        if (index4 < groupLen4) {
                            state = 3;
                            // Each element is a raw java.util.Map, which is wrapped so its keys
                            // can be read with Get.
                            _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (group4.Get(index4)));
                        }
                        break;
                    case 9:
                        state = 8;
                        index4++;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Builds one list row panel at the given size. Loading the item layout rebinds _lbtitle,
     * _lbinfo, _btnplay and _btnshare to the new panel's views, so these fields always refer to
     * the most recently created row.
     */
    public B4XViewWrapper _createitem(Map _mapitem, int _width, int _height) throws Exception {
        B4XViewWrapper _xitem = null;
        _xitem = new B4XViewWrapper();
        _xitem = _xui.CreatePanel(ba, "");
        _xitem.SetLayoutAnimated(0, (double) (0), (double) (0), _width, _height);
        // This layout must be loaded before the label and button fields below are used, because
        // loading it is what points them at this row's views.
        _xitem.LoadLayout("Form_Ayuda_Tutoriales_Items", ba);
        // Prefixes the title with two spaces and shows the info text at size 12.
        _lbtitle.setText("  " + __c.SmartStringFormatter("", _mapitem.Get("title")));
        _lbinfo.setText(BA.ObjectToString(_mapitem.Get("info")));
        _lbinfo.setTextSize(12.0);
        // Sets an icon character with its label text. The play button also takes the shared error
        // color.
        _btnplay._seticonandtext(BA.ObjectToString(__c.Chr(61802)), "Reproducir");
        _btnplay._setcolor(_vari._geterrorcolor());
        _btnshare._seticonandtext(BA.ObjectToString(__c.Chr(61920)), "Compartir");
        // Both buttons keep the row map, which is how a click later finds its own row's url
        // through Sender.
        _btnshare._setreservedobjects(_mapitem);
        _btnplay._setreservedobjects(_mapitem);
        return _xitem;
    }

    /**
     * Runs from innerInitialize and gives every view and helper field a fresh object before the
     * layouts assign the real ones.
     */
    public String _class_globals() throws Exception {
        _page = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _vari = new b4x.duke.clsvari();
        _jfx = new JFX();
        _progressbar = new b4x.duke.clsprogressbar();
        _title_page = "Ayuda Tutoriales";
        _pnl1 = new B4XViewWrapper();
        _sombra = new B4XViewWrapper();
        _txbuscar = new b4x.duke.b4xfloattextfield();
        _database = new SQL();
        _op1 = new B4XViewWrapper();
        _op2 = new B4XViewWrapper();
        _btnrefres = new ButtonWrapper();
        _listvideos = new customlistview();
        _tienda = new b4x.duke.crup_tienda();
        _lbinfo = new B4XViewWrapper();
        _lbtitle = new B4XViewWrapper();
        _btnplay = new b4x.duke.boton();
        _btnshare = new b4x.duke.boton();
        return "";
    }

    /**
     * Must run before the page is shown. It initializes the class, shares the main page's helpers
     * and makes sure the local videos table exists.
     */
    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        // shared helpers come from the main page
        _vari = _pages._mainpage()._vari;
        _progressbar = _pages._mainpage()._progressbar;
        // The store helper is initialized with this page's BA, and _videoslist later posts its
        // request through it.
        _tienda._initialize(this.ba);
        // Opens or creates the SQLite file "tutos.dll" in the directory returned by
        // _base64._filesdir().
        _database.InitializeSQLite(_base64._filesdir(), "tutos.dll", __c.True);
        _database.ExecQuerySingleResult("PRAGMA journal_mode = delete");
        // The nine columns here must keep the order of the positional INSERT in _add.
        _database.ExecNonQuery("CREATE TABLE if not exists videos\n(title TEXT,info TEXT,tp INTEGER,orden INTEGER,url TEXT,visible INTEGER,posi INTEGER,tag TEXT,rowid INTEGER)");
        return this;
    }

    /**
     * Fills the list for the selected type, downloading first only when the local table is empty.
     */
    public void _setuplist() throws Exception {
        ResumableSub_SetupList rsub = new ResumableSub_SetupList(this);
        rsub.resume(ba, null);
    }

    /**
     * State machine for _setuplist. It shares the download and error handling of the refresh sub
     * but finishes by loading the list.
     */
    public static class ResumableSub_SetupList extends BA.ResumableSub {
        public ResumableSub_SetupList(b4x.duke.pghelp parent) {
            this.parent = parent;
        }

        b4x.duke.pghelp parent;
        int _x = 0;
        Map _mpr = null;
        int _msj_resul = 0;
        List _listv = null;
        boolean _ok = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        parent._progressbar._start(parent._page.getObject(), "Descargando información, espere...");
                        // count(*) covers the whole table regardless of type. Any stored row, even
                        // of the other type, skips the download.
                        _x = (int) (Double.parseDouble(parent._database.ExecQuerySingleResult("select count(*) from videos")));
                        break;
                    case 1:
                        // videos already stored locally are shown without downloading
                        state = 4;
                        if (parent.__c.Not(_x == 0)) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        // _loadlist also closes the progress bar. The sub then returns without a
                        // WaitFor, so it ends here.
                        parent._loadlist();
                        return;
                    case 4:
                        state = 5;
                        // Reached only when the table is empty, so this download is the first one
                        // for this database.
                        parent.__c.WaitFor("complete", ba, this, parent._videoslist());
                        state = 13;
                        return;
                    case 13:
                        state = 5;
                        _mpr = (Map) result[0];
                        break;
                    case 5:
                        state = 8;
                        // On a download error the error dialog is shown and the sub stops after
                        // it, leaving the list empty.
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            state = 7;
                        }
                        break;
                    case 7:
                        state = 8;
                        parent._progressbar._close();
                        parent.__c.WaitFor("complete", ba, this, parent._vari._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
                        state = 14;
                        return;
                    case 14:
                        state = 8;
                        _msj_resul = (Integer) result[0];
                        return;
                    case 8:
                        state = 9;
                        _listv = new List();
                        _listv = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) (_mpr.Get("ListV")));
                        // Stores the downloaded rows before loading, so _loadlist reads them back
                        // from SQLite rather than from the response.
                        parent.__c.WaitFor("complete", ba, this, parent._add(_listv));
                        state = 15;
                        return;
                    case 15:
                        state = 9;
                        _ok = (Boolean) result[0];
                        break;
                    case 9:
                        state = 12;
                        if (parent.__c.Not(_ok)) {
                            state = 11;
                        }
                        break;
                    case 11:
                        state = 12;
                        parent._progressbar._close();
                        parent.__c.WaitFor("complete", ba, this, parent._vari._msgboxerror("Error desconocido en \"SetupList\".\n"
                                + parent.__c.SmartStringFormatter("", parent._vari._line)
                                + "\n-Contacte con soporte técnico vía WhatsApp."));
                        state = 16;
                        return;
                    case 16:
                        state = 12;
                        _msj_resul = (Integer) result[0];
                        return;
                    case 12:
                        state = -1;
                        // Reached after a successful store. It renders the rows of the selected
                        // type and closes the progress bar.
                        parent._loadlist();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Renders stored rows of the selected type in ascending "orden" order, using the same
     * row-to-map conversion as _filtervideos, and then closes the progress bar.
     */
    public String _loadlist() throws Exception {
        Map _item = null;
        SQL.ResultSetWrapper _rs2 = null;
        int _i1 = 0;
        if (__c.Not(_listvideos._getsize() == 0)) {
            _listvideos._scrolltoitem(0);
        }
        _listvideos._clear();
        _rs2 = new SQL.ResultSetWrapper();
        // Unlike _filtervideos, this query applies no tag filter, and the type number is
        // concatenated into the SQL.
        _rs2 = _database.ExecQuery("select * from videos where tp='" + __c.SmartStringFormatter("", (Object) (_tp_videos())) + "' order by orden ASC");
        while (_rs2.NextRow()) {
            _item = new Map();
            _item.Initialize();
            final int limit7 = _rs2.getColumnCount() - 1;
            for (_i1 = 0; _i1 <= limit7; _i1++) {
                _item.Put(_rs2.GetColumnName(_i1), _rs2.GetString(_rs2.GetColumnName(_i1)));
            }
            _listvideos._add(_createitem(_item, (int) (_listvideos._getbase().getWidth()), __c.DipToCurrent(150)), 0);
        }
        _rs2.Close();
        _progressbar._close();
        return "";
    }

    /**
     * Touch handler for the overlay with an empty body.
     */
    public String _sombra_touch(int _action, float _x, float _y) throws Exception {
        return "";
    }

    /**
     * Downloads the video list for the selected type and completes with a map. On failure the map
     * has "err" true and "msj"; on success it has "err" false and "ListV".
     */
    public Common.ResumableSubWrapper _videoslist() throws Exception {
        ResumableSub_VideosList rsub = new ResumableSub_VideosList(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * State machine with a try/catch loop. catchState names the state to jump to when an exception
     * is thrown while a segment runs, and 0 means rethrow.
     */
    public static class ResumableSub_VideosList extends BA.ResumableSub {
        public ResumableSub_VideosList(b4x.duke.pghelp parent) {
            this.parent = parent;
        }

        b4x.duke.pghelp parent;
        Map _data_json = null;
        Map _mpr = null;
        Map _dataresult = null;
        List _listv = null;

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
                                state = 1;
                                break;
                            case 1:
                                state = 10;
                                // From here any exception is routed to state 9.
                                catchState = 9;
                                state = 3;
                                break;
                            case 3:
                                state = 4;
                                catchState = 9;
                                _data_json = new Map();
                                _data_json.Initialize();
                                _data_json.Put("cls", "herramientas");
                                _data_json.Put("funcion", "VideosList");
                                // The request sends the "cls", "funcion" and "tp" keys, with tp
                                // taken from _tp_videos at call time.
                                _data_json.Put("tp", parent._tp_videos());
                                parent.__c.WaitFor("complete", ba, this, parent._tienda._postapi(_data_json));
                                state = 11;
                                return;
                            case 11:
                                state = 4;
                                _mpr = (Map) result[0];
                                break;
                            case 4:
                                state = 7;
                                if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                                    state = 6;
                                }
                                break;
                            case 6:
                                state = 7;
                                // A server-side error map is passed back unchanged, so its own
                                // "msj" reaches the caller's error dialog.
                                parent.__c.ReturnFromResumableSub(this, _mpr);
                                return;
                            case 7:
                                state = 10;
                                _dataresult = new Map();
                                // The payload is nested. "dataResult" decodes to a map whose
                                // "List" string decodes to the list of video maps.
                                _dataresult = parent._base64._decodemap(BA.ObjectToString(_mpr.Get("dataResult")), parent.__c.True);
                                _listv = new List();
                                _listv = parent._base64._decodelist(BA.ObjectToString(_dataresult.Get("List")), parent.__c.True);
                                // Returns the raw java.util.List so callers can wrap it again with
                                // ConvertToWrapper.
                                parent.__c.ReturnFromResumableSub(this, parent.__c.createMap(new Object[] {"err", parent.__c.False, "ListV", _listv.getObject()}));
                                return;
                            case 9:
                                state = 10;
                                // Clears catchState so an exception while building the error map
                                // is rethrown instead of looping back here.
                                catchState = 0;
                                parent.__c.ReturnFromResumableSub(this, parent.__c.createMap(new Object[] {"err", parent.__c.True, "msj",
                                        "No se pudo descargar la información \"VideosList\".\n"
                                                + parent.__c.SmartStringFormatter("", parent._vari._line) + "\n"
                                                + parent.__c.SmartStringFormatter("", parent.__c.LastException(ba).getMessage())}));
                                return;
                            case 10:
                                state = -1;
                                catchState = 0;
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    // Stores the exception so LastException in state 9 can read its message, and
                    // then the outer loop runs the catch state.
                    ba.setLastException(e);
                }
            }
        }
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Records the sender first so Sender() calls inside the handler return it.
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }
}
