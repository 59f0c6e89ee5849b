/*
 * Keeps a local SQLite record of one buyer and that buyer's purchases, and sends requests to a
 * remote store API over HTTP. _initialize must run first: it creates the BA runtime and takes the
 * shared variables and routes from the main page. It also takes the first route map as the current
 * buyer, whose cod_reg scopes the purchase queries, then opens the database file, creates the
 * comprador and compras tables and gives the shared httpjob a five-second timeout. Plain getters
 * read those tables directly, while the five methods returning ResumableSubWrapper start a nested
 * state machine that callers wait on. Only _postapi suspends: it posts through the single shared
 * _httprequest and resumes on its jobdone event, returning a map with an err flag. Purchases carry
 * a state of 0 or 1: _addpurchases writes 0, _setstate toggles it, and only state 1 rows count
 * toward totals and the service list.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Fields are filled in two steps: _class_globals sets defaults, then _initialize replaces the
 * routes, variables and buyer map with objects taken from the main page.
 */
public class crup_tienda extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub-name-to-Method table, loaded by the first instance's innerInitialize and then shared by
     * every later instance's BA.
     */
    public static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * Only constructed by _class_globals and opened in _initialize; every query method here
     * assumes _initialize has already run.
     */
    public SQL _database = null;
    /**
     * Database file name, opened inside the directory returned by base64._filesdir().
     */
    public String _file_name = "";
    /**
     * First route map; its cod_reg value filters the compras queries in the getters and in the
     * service list.
     */
    public Map _buyerdata = null;
    public clsrutas _routes = null;
    /**
     * One HTTP job shared by every _postapi call; its jobdone event brings the finished job back
     * to the waiting sub.
     */
    public httpjob _httprequest = null;
    /**
     * Request timeout in milliseconds; 0 until _initialize sets 5000 and applies it to the
     * request.
     */
    public int _timeout = 0;
    /**
     * When true, _postapi logs the success flag, body and error of each response; _class_globals
     * sets it false.
     */
    public boolean _logenabled = false;
    public clsvari _variables = null;
    /**
     * Base address of the remote API; _postapi and _geturl_paycard append fixed paths to it.
     */
    public String _analit1_server = "";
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
     * Creates this instance's FxBA only on the first call, reuses or fills the class-wide htSubs
     * table, then runs _class_globals so every field has its default before _initialize overwrites
     * some of them.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4x.duke", "b4x.duke.crup_tienda", this);
            // Only the first instance reflects over the class to build the table; later instances
            // reuse the static copy.
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        // In shell mode _class_globals is called directly by reflection; otherwise it runs as the
        // class_globals event through the BA.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", crup_tienda.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Starts the purchase-replacing sub. It never waits, so the first resume runs it to its end,
     * and the wrapper lets the caller Wait For its true result.
     */
    public Common.ResumableSubWrapper _addpurchases(Map _mpdato) throws Exception {
        ResumableSub_AddCompras _rsub = new ResumableSub_AddCompras(this, _mpdato);
        _rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rsub);
    }

    /**
     * The first resume runs synchronously up to the HTTP wait and then this wrapper is returned;
     * the result map arrives later, when jobdone resumes the sub.
     */
    public Common.ResumableSubWrapper _postapi(Map _data_json) throws Exception {
        ResumableSub_APGeneral _rsub = new ResumableSub_APGeneral(this, _data_json);
        _rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rsub);
    }

    public void _jobdone(httpjob _job) throws Exception {}

    /**
     * Resets every field: an unopened SQL handle, an uninitialized buyer map, new routes,
     * variables and HTTP job, timeout 0 and logging off.
     */
    public String _class_globals() throws Exception {
        _database = new SQL();
        _file_name = "store.dll";
        _buyerdata = new Map();
        _routes = new clsrutas();
        _httprequest = new httpjob();
        _timeout = 0;
        _logenabled = false;
        _variables = new clsvari();
        // The system property duke.store.url overrides the built-in default address.
        _analit1_server = System.getProperty("duke.store.url", "https://www.store.example/app");
        return "";
    }

    /**
     * Copies each column of comprador into a map keyed by column name, all values read as strings.
     * With several rows, later rows overwrite the same keys, so the map ends with the last row's
     * values. An empty table yields an empty initialized map, and the declared rowid column
     * appears as a key too.
     */
    public Map _getbuyer() throws Exception {
        Map _mp = new Map();
        _mp.Initialize();
        SQL.ResultSetWrapper _rs = _database.ExecQuery("select * from comprador");
        while (_rs.NextRow()) {
            int _limit = _rs.getColumnCount() - 1;
            for (int _xnum = 0; _xnum <= _limit; _xnum++) {
                _mp.Put(_rs.GetColumnName(_xnum), _rs.GetString(_rs.GetColumnName(_xnum)));
            }
        }
        // Closed here because this result set stays inside the method, unlike _getpurchases, which
        // hands its open set to the caller.
        _rs.Close();
        return _mp;
    }

    /**
     * All purchases of the current buyer, active or not, in insertion order by rowid; the caller
     * receives the open result set and must close it.
     */
    public SQL.ResultSetWrapper _getpurchases() throws Exception {
        String _xcod_reg = BA.ObjectToString(_buyerdata.Get("cod_reg"));
        return _database.ExecQuery2("select * from compras where cod_reg=? order by rowid ASC",
                Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", _xcod_reg)}));
    }

    /**
     * Same as _getpurchases but limited to rows with state 1, the ones _setstate marked as
     * checked.
     */
    public SQL.ResultSetWrapper _getactivepurchases() throws Exception {
        String _xcod_reg = BA.ObjectToString(_buyerdata.Get("cod_reg"));
        return _database.ExecQuery2("select * from compras where cod_reg=? and state=1 order by rowid ASC",
                Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", _xcod_reg)}));
    }

    /**
     * Reads pais from the first comprador row, which is the value _register stored, and passes it
     * to base64._decodemap with its flag set to true.
     */
    public Map _getcountry() throws Exception {
        String _xpais = _database.ExecQuerySingleResult("select pais from comprador");
        return base64._decodemap(_xpais, true);
    }

    /**
     * Fixed list of six country maps with keys pais, codC, codL and idPais; the last entry, codC
     * OT, has idPais 0.
     */
    public List _getcountries() throws Exception {
        List _l = new List();
        _l.Initialize();
        _l.Add(Common.createMap(new Object[]{"pais", "Colombia", "codC", "CO", "codL", "COP", "idPais", 57}).getObject());
        _l.Add(Common.createMap(new Object[]{"pais", "Brasil", "codC", "BR", "codL", "BRL", "idPais", 55}).getObject());
        _l.Add(Common.createMap(new Object[]{"pais", "Per\u00fa", "codC", "PE", "codL", "PER", "idPais", 51}).getObject());
        _l.Add(Common.createMap(new Object[]{"pais", "M\u00e9xico", "codC", "MX", "codL", "MEX", "idPais", 52}).getObject());
        _l.Add(Common.createMap(new Object[]{"pais", "Chile", "codC", "CL", "codL", "CLH", "idPais", 56}).getObject());
        _l.Add(Common.createMap(new Object[]{"pais", "Otro", "codC", "OT", "codL", "OTR", "idPais", 0}).getObject());
        return _l;
    }

    public Common.ResumableSubWrapper _getservices() throws Exception {
        ResumableSub_getServicios _rsub = new ResumableSub_getServicios(this);
        _rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rsub);
    }

    /**
     * Counts first and sums only when rows exist. SUM over zero rows is SQL NULL, which
     * Double.parseDouble could not parse, so an empty selection returns the count, 0.
     */
    public int _getpurchasetotal() throws Exception {
        String _xcod_reg = BA.ObjectToString(_buyerdata.Get("cod_reg"));
        // The single result comes back as text and is parsed as a double before the int cast. For
        // example, "3" gives 3.0 and then 3.
        int _tot = (int) Double.parseDouble(_database.ExecQuerySingleResult2(
                "select count(*) from compras where cod_reg=? and state=1",
                Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", _xcod_reg)})));
        if (Common.Not(_tot == 0)) {
            // Example: two active rows with valor 1000 and 2500 give count 2 and then sum "3500",
            // returned as 3500. A sum beyond the int range is clamped by the double-to-int cast.
            _tot = (int) Double.parseDouble(_database.ExecQuerySingleResult2(
                    "select sum(valor) from compras where cod_reg=? and state=1",
                    Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", _xcod_reg)})));
        }
        return _tot;
    }

    /**
     * Fixed list of eight document types keyed id, name, cod and description. The ids run 1 to 6
     * and then 8 and 9, so from the seventh entry on an id no longer equals its list index plus
     * one; for example, id 8 sits at index 6.
     */
    public List _getdocumenttypes() throws Exception {
        List _l = new List();
        _l.Initialize();
        _l.Add(Common.createMap(new Object[]{"id", 1, "name", "C\u00e9dula de Ciudadan\u00eda", "cod", "CC",
                "description", "C\u00e9dula de Ciudadan\u00eda"}).getObject());
        _l.Add(Common.createMap(new Object[]{"id", 2, "name", "C\u00e9dula de Extranjer\u00eda", "cod", "cE",
                "description", "C\u00e9dula de Extranjer\u00eda"}).getObject());
        _l.Add(Common.createMap(new Object[]{"id", 3, "name", "Pasaporte", "cod", "PPN", "description", "Pasaporte"})
                .getObject());
        _l.Add(Common.createMap(new Object[]{"id", 4, "name", "N\u00daMERO DE SEGURIDAD SOCIAL", "cod", "SSN",
                "description", "N\u00daMERO DE SEGURIDAD SOCIAL"}).getObject());
        _l.Add(Common.createMap(new Object[]{"id", 5, "name", "LICENCIA DE CONDUCCI\u00d3N", "cod", "LIC",
                "description", "LICENCIA DE CONDUCCI\u00d3N"}).getObject());
        _l.Add(Common.createMap(new Object[]{"id", 6, "name", "Nit", "cod", "NIT", "description", "Nit"}).getObject());
        _l.Add(Common.createMap(new Object[]{"id", 8, "name", "DOCUMENTO NACIONAL DE IDENTIFICACI\u00d3N", "cod",
                "DNI", "description", "DOCUMENTO NACIONAL DE IDENTIFICACI\u00d3N"}).getObject());
        _l.Add(Common.createMap(new Object[]{"id", 9, "name", "RUT", "cod", "RUT", "description", "RUT"}).getObject());
        return _l;
    }

    /**
     * Returns the card payment address ending in an empty cod_pedido parameter; the caller appends
     * the order code after the equals sign.
     */
    public String _geturl_paycard() throws Exception {
        return Common.SmartStringFormatter("", _analit1_server) + "/tienda/card/index.php?cod_pedido=";
    }

    /**
     * The order matters: innerInitialize runs _class_globals first, and the lines after it replace
     * some of those defaults. Then the database is opened before any table statement, and the HTTP
     * job is initialized before its request timeout is set.
     */
    public String _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        // Replaces the fresh objects from _class_globals with the main page's own variables and
        // routes, so both sides see the same instances.
        _variables = b4xpages._mainpage()._vari;
        _routes = b4xpages._mainpage()._rutas;
        // The buyer map is the first route map; every later getter reads cod_reg from it.
        _buyerdata = _routes._getfirstruta();
        // Opens the file, creating it if it is absent, inside base64._filesdir(); the statements
        // below need this open handle.
        _database.InitializeSQLite(base64._filesdir(), _file_name, true);
        _database.ExecQuerySingleResult("PRAGMA journal_mode = delete");
        // Buyer table; _register keeps it at the one row it inserts when the table is empty, and
        // updates that row afterwards.
        _database.ExecNonQuery("CREATE TABLE if not exists comprador\n(pais TEXT,tpdoc TEXT,dni TEXT,\nnom TEXT, ape TEXT,\nciudad TEXT, cel TEXT, \nrowid INTEGER PRIMARY KEY AUTOINCREMENT)");
        // Purchase table keyed by cod_reg; valor is summed by _getpurchasetotal, and state holds 0
        // or 1 as written by _addpurchases and _setstate.
        _database.ExecNonQuery("CREATE TABLE if not exists compras\n(nom TEXT,\ncod_reg TEXT,\nserv TEXT,\ncod_serv TEXT,\nvalor INTEGER,\nstate INTEGER,  \nrowid INTEGER PRIMARY KEY AUTOINCREMENT)");
        // Initialized with this object as target, so the job's jobdone event is raised here, where
        // _postapi waits for it.
        _httprequest._initialize(this.ba, "", this);
        // 5 seconds in milliseconds
        _timeout = (int) (1000L * 5L);
        // Applies the 5000 ms timeout to the underlying request of the shared job.
        _httprequest._getrequest().setTimeout(_timeout);
        return "";
    }

    /**
     * Starts the insert-or-update of the buyer row. It completes within the first resume and
     * yields true, or false if any database step throws.
     */
    public Common.ResumableSubWrapper _register(Map _mpdato) throws Exception {
        ResumableSub_Registrar _rsub = new ResumableSub_Registrar(this, _mpdato);
        _rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rsub);
    }

    /**
     * Builds the session envelope from a fresh read of the first route map, not from _buyerdata.
     * It holds a fixed nversion of 2 plus version_nombre, correo, cod_reg and pass, and is encoded
     * with the _encodemap flag false; _postapi sends it under the key sesion.
     */
    public String _buildsession() throws Exception {
        Map _mp = _routes._getfirstruta();
        Map _mpses = new Map();
        _mpses.Initialize();
        _mpses.Put("nversion", 2);
        _mpses.Put("version_nombre", _mp.Get("version_nombre"));
        _mpses.Put("correo", _mp.Get("correo"));
        _mpses.Put("cod_reg", _mp.Get("cod_reg"));
        _mpses.Put("pass", _mp.Get("pass"));
        return base64._encodemap(_mpses, false);
    }

    /**
     * Starts the update that marks one purchase row active (checked true) or inactive (checked
     * false).
     */
    public Common.ResumableSubWrapper _setstate(boolean _checked, Map _mpdato) throws Exception {
        ResumableSub_SetState _rsub = new ResumableSub_SetState(this, _checked, _mpdato);
        _rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rsub);
    }

    /**
     * Number of rows in comprador, parsed from its text result; _register uses it to choose
     * between insert and update.
     */
    public int _countbuyers() throws Exception {
        return (int) Double.parseDouble(_database.ExecQuerySingleResult("select count(*) from comprador"));
    }

    /**
     * Stores the sender for the current thread and answers SubNotFound for every sub name; it
     * dispatches none of them itself.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Replaces all stored purchases of one cod_reg with the maps in the ListServ list of _mpdato.
     * The states form a nested loop: the outer loop runs over list items (23, 3, 4 and on to 24),
     * the inner loop over each item's keys (25, 6, 7, 9 or 11, 12, 26), and the end path is 19
     * then 22, which returns true.
     */
    public static class ResumableSub_AddCompras extends BA.ResumableSub {
        crup_tienda parent;
        Map _mpdato;
        String _xcod_reg = "";
        List _listserv = null;
        String _col = "";
        String _dato = "";
        String _dato2 = "";
        int _i2 = 0;
        Map _m = null;
        int _i = 0;
        String _k = "";
        /**
         * Outer loop cursor: the list, the next index and the size, captured once when the loop
         * starts.
         */
        BA.IterableList group7;
        int index7;
        int groupLen7;
        /**
         * Inner loop cursor over the keys of the current item map.
         */
        BA.IterableList group10;
        int index10;
        int groupLen10;

        public ResumableSub_AddCompras(crup_tienda parent, Map _mpdato) {
            this.parent = parent;
            this._mpdato = _mpdato;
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
                        // The delete below uses this cod_reg from the argument map, not the buyer
                        // map.
                        _xcod_reg = BA.ObjectToString(_mpdato.Get("cod_reg"));
                        _listserv = new List();
                        // Wraps the raw java.util.List stored under ListServ; case 23 casts each
                        // element to java.util.Map, so every item must be a map.
                        _listserv = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) _mpdato.Get("ListServ"));
                        // Deletes every existing purchase of this cod_reg first, so the inserts
                        // replace rather than add. With an empty ListServ the buyer is left with
                        // no purchases, and the sub still returns true.
                        parent._database.ExecNonQuery2("delete from compras where cod_reg=?",
                                Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", _xcod_reg)}));
                        _col = "";
                        _dato = "";
                        _dato2 = "";
                        _i2 = 0;
                        continue;
                    case 1:
                        // for each purchase map in the list
                        state = 19;
                        _m = new Map();
                        group7 = _listserv;
                        index7 = 0;
                        groupLen7 = group7.getSize();
                        // Jumps to the bounds check in case 23; once the list is exhausted,
                        // control falls to 19.
                        state = 23;
                        continue;
                    case 3:
                        state = 4;
                        // Each item is inserted inactive with state 0, using the cod_reg from the
                        // item map itself, which is bound separately from the one deleted above.
                        parent._database.ExecNonQuery2("INSERT INTO compras (nom,cod_reg,serv,cod_serv,valor,state) values (\n?,\n?,\n?,\n?,\n?,\n'0')",
                                Common.ArrayToList(new Object[]{
                                        Common.SmartStringFormatter("", _m.Get("nom")),
                                        Common.SmartStringFormatter("", _m.Get("cod_reg")),
                                        Common.SmartStringFormatter("", _m.Get("serv")),
                                        Common.SmartStringFormatter("", _m.Get("cod_serv")),
                                        Common.SmartStringFormatter("", _m.Get("valor"))}));
                        // _i restarts for each item, so case 7 handles that item's first key on
                        // its own.
                        _i = 0;
                        continue;
                    case 4:
                        // for each key of the current map
                        state = 13;
                        group10 = _m.Keys();
                        index10 = 0;
                        groupLen10 = group10.getSize();
                        state = 25;
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 12;
                        // The first key starts fresh strings; every later key is appended after a
                        // comma.
                        if (_i == 0) {
                            state = 9;
                            continue;
                        }
                        state = 11;
                        continue;
                    case 9:
                        state = 12;
                        // Example: an item with keys nom and valor holding A and 5 ends with _col
                        // "nom,valor" and _dato "'A', '5'".
                        _col = "" + Common.SmartStringFormatter("", _k);
                        _dato = "'" + Common.SmartStringFormatter("", _m.Get(_k)) + "'";
                        continue;
                    case 11:
                        state = 12;
                        _col = _col + "," + Common.SmartStringFormatter("", _k);
                        _dato = _dato + ", '" + Common.SmartStringFormatter("", _m.Get(_k)) + "'";
                        continue;
                    case 12:
                        state = 26;
                        // Counts the keys handled in the current item; case 26 then advances the
                        // key cursor.
                        _i++;
                        continue;
                    case 13:
                        state = 18;
                        // _i2 counts items across the whole list, so only the first item starts
                        // _dato2 without a leading comma.
                        if (_i2 == 0) {
                            state = 15;
                            continue;
                        }
                        state = 17;
                        continue;
                    case 15:
                        state = 18;
                        _dato2 = "(" + Common.SmartStringFormatter("", _dato) + ")";
                        continue;
                    case 17:
                        state = 18;
                        // Example: two items ending with _dato "'A', '5'" and then "'B', '7'" give
                        // "('A', '5'), ('B', '7')".
                        _dato2 = _dato2 + ", (" + Common.SmartStringFormatter("", _dato) + ")";
                        continue;
                    case 18:
                        state = 24;
                        _i2++;
                        continue;
                    case 19:
                        state = 22;
                        // Whether _col is empty only chooses between states 21 and 22, and 21 also
                        // leads to 22, so the sub returns true either way.
                        if (Common.Not(_col.length() == 0)) {
                            state = 21;
                        }
                        continue;
                    case 21:
                        state = 22;
                        continue;
                    case 22:
                        state = -1;
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 23:
                        state = 19;
                        // Loads the next list element as the current map; once the index reaches
                        // the captured size, the loop leaves for 19.
                        if (index7 < groupLen7) {
                            state = 3;
                            _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group7.Get(index7));
                        }
                        continue;
                    case 24:
                        state = 23;
                        index7++;
                        continue;
                    case 25:
                        state = 13;
                        // Takes the next key as text; once all keys are done, control goes to case
                        // 13 to close this item.
                        if (index10 < groupLen10) {
                            state = 6;
                            _k = BA.ObjectToString(group10.Get(index10));
                        }
                        continue;
                    case 26:
                        state = 25;
                        index10++;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Posts _data_json to the API and turns every outcome into a map. Success yields the decoded
     * server reply plus err false; failure yields err true with a msj text. Any exception between
     * case 1 and the final return jumps to case 24 through catchState.
     */
    public static class ResumableSub_APGeneral extends BA.ResumableSub {
        crup_tienda parent;
        Map _data_json;
        String _const_api_analit1 = "";
        Map _mpdata = null;
        String _strpost = "";
        /**
         * The finished job passed back by jobdone; it is the shared _httprequest, read through
         * result[0].
         */
        httpjob _post = null;
        String _errmsj = "";
        Map _m = null;
        String _msj = "";

        public ResumableSub_APGeneral(crup_tienda parent, Map _data_json) {
            this.parent = parent;
            this._data_json = _data_json;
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
                                state = 33;
                                // Setting catchState to 24 makes the outer catch send any
                                // exception from here on to the error path at 24 instead of
                                // rethrowing it.
                                catchState = 24;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 24;
                                _const_api_analit1 = parent._analit1_server + "/apiRes_general2.php";
                                _mpdata = new Map();
                                _mpdata.Initialize();
                                // Two-layer payload: the caller's map is encoded with flag false
                                // and stored under data_json beside the session. The outer map is
                                // then encoded with flag true and sent as the form field post.
                                _mpdata.Put("sesion", parent._buildsession());
                                _mpdata.Put("data_json", base64._encodemap(_data_json, false));
                                _strpost = base64._encodemap(_mpdata, true);
                                parent._httprequest._poststring(_const_api_analit1, "post=" + _strpost);
                                // Suspends here, and the next resume starts at state 34 once the
                                // shared request raises jobdone.
                                Common.WaitFor("jobdone", ba, this, parent._httprequest);
                                state = 34;
                                return;
                            case 4:
                                state = 7;
                                // Logging happens only when _logenabled is true; either way,
                                // control continues at case 7.
                                if (parent._logenabled) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                Common.LogImpl("123461900", "********************", 0);
                                Common.LogImpl("123461901", BA.ObjectToString(_post._success), 0);
                                Common.LogImpl("123461902", _post._getstring(), 0);
                                Common.LogImpl("123461903", _post._errormessage, 0);
                                Common.LogImpl("123461904", "********************", 0);
                                continue;
                            case 7:
                                state = 18;
                                // A job without success skips the reply decoding and builds an
                                // error map instead.
                                if (Common.Not(_post._success)) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 10;
                                // Releases the shared job before building the message, since this
                                // branch returns right after.
                                parent._httprequest._release();
                                _errmsj = "";
                                continue;
                            case 10:
                                state = 17;
                                // The error text is matched in order: a mention of www gives the
                                // no-connection text, otherwise java.net gives the
                                // abrupt-disconnect text, otherwise the detailed text is used. A
                                // message containing both www and java.net gets the first text.
                                if (_post._errormessage.toLowerCase().contains("www")) {
                                    state = 12;
                                    continue;
                                }
                                if (_post._errormessage.toLowerCase().contains("java.net")) {
                                    state = 14;
                                    continue;
                                }
                                state = 16;
                                continue;
                            case 12:
                                state = 17;
                                _errmsj = "Sin conexi\u00f3n.";
                                continue;
                            case 14:
                                state = 17;
                                _errmsj = "Su internet se desconecto de forma abrupta.";
                                continue;
                            case 16:
                                state = 17;
                                // The detailed text names the cls and funcion values from the
                                // caller's map, the shared _line value and the raw job error, each
                                // on its own line.
                                _errmsj = "Fallo la conexi\u00f3n con la clase "
                                        + Common.SmartStringFormatter("", _data_json.Get("cls"))
                                        + " \ncuando intentaba acceder a "
                                        + Common.SmartStringFormatter("", _data_json.Get("funcion")) + "\n\n"
                                        + Common.SmartStringFormatter("", parent._variables._line) + "\n"
                                        + Common.SmartStringFormatter("", _post._errormessage);
                                continue;
                            case 17:
                                state = 18;
                                // Failed requests return err true with the chosen text; the reply
                                // body is never decoded on this path.
                                Common.ReturnFromResumableSub(this,
                                        Common.createMap(new Object[]{"err", true, "msj", _errmsj}));
                                return;
                            case 18:
                                state = 19;
                                _m = new Map();
                                // The reply body is decoded with flag true, the same flag used
                                // when encoding the outgoing post.
                                _m = base64._decodemap(_post._getstring(), true);
                                continue;
                            case 19:
                                state = 22;
                                // A reply whose state field is 0 counts as a server-side refusal
                                // and becomes err true with the server's own msj.
                                if ((int) BA.ObjectToNumber(_m.Get("state")) == 0) {
                                    state = 21;
                                }
                                continue;
                            case 21:
                                state = 22;
                                parent._httprequest._release();
                                _post._release();
                                Common.ReturnFromResumableSub(this,
                                        Common.createMap(new Object[]{"err", true, "msj", _m.Get("msj")}));
                                return;
                            case 22:
                                state = 33;
                                parent._httprequest._release();
                                _post._release();
                                // On success the decoded reply itself is returned with err false
                                // added, so callers read both the flag and the server fields from
                                // one map.
                                _m.Put("err", false);
                                Common.ReturnFromResumableSub(this, _m);
                                return;
                            case 24:
                                state = 25;
                                // Resetting catchState first means an exception raised while
                                // building this message is rethrown instead of looping back here.
                                catchState = 0;
                                parent._httprequest._release();
                                _msj = "";
                                continue;
                            case 25:
                                state = 32;
                                // Same ordered matching as case 10, applied to the message of the
                                // caught exception.
                                if (Common.LastException(ba).getMessage().toLowerCase().contains("www")) {
                                    state = 27;
                                    continue;
                                }
                                if (Common.LastException(ba).getMessage().toLowerCase().contains("java.net")) {
                                    state = 29;
                                    continue;
                                }
                                state = 31;
                                continue;
                            case 27:
                                state = 32;
                                _msj = "Sin conexi\u00f3n.";
                                continue;
                            case 29:
                                state = 32;
                                _msj = "Su internet se desconecto de forma abrupta.";
                                continue;
                            case 31:
                                state = 32;
                                // Detailed text for any other exception, built like case 16 but
                                // from the caught exception's message.
                                _msj = "Fallo la conexi\u00f3n con "
                                        + Common.SmartStringFormatter("", _data_json.Get("cls"))
                                        + " \ncuando intentaba acceder a "
                                        + Common.SmartStringFormatter("", _data_json.Get("funcion")) + "\n\n"
                                        + Common.SmartStringFormatter("", parent._variables._line) + "\n"
                                        + Common.SmartStringFormatter("", Common.LastException(ba).getMessage());
                                continue;
                            case 32:
                                state = 33;
                                Common.ReturnFromResumableSub(this,
                                        Common.createMap(new Object[]{"err", true, "msj", _msj}));
                                return;
                            case 33:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 34:
                                // resumed by jobdone
                                state = 4;
                                // The job arrives as the first result of jobdone; case 4 then
                                // continues with logging and the success check.
                                _post = (httpjob) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // Exceptions with no active catchState propagate to the caller; otherwise the
                    // sub stores the exception for LastException and resumes at the catch state.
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
     * Builds the active (state 1) purchases of the current buyer as a list of column-to-string
     * maps, in rowid order, and returns that list encoded by base64._encodelist with flag true. It
     * never waits, so it finishes within the first resume.
     */
    public static class ResumableSub_getServicios extends BA.ResumableSub {
        crup_tienda parent;
        String _xcod_reg = "";
        SQL.ResultSetWrapper _rs = null;
        List _l = null;
        Map _m = null;
        int _i = 0;
        int step8;
        int limit8;

        public ResumableSub_getServicios(crup_tienda parent) {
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
                        // cod_reg comes from the buyer map set in _initialize, not from an
                        // argument.
                        _xcod_reg = BA.ObjectToString(parent._buyerdata.Get("cod_reg"));
                        _rs = new SQL.ResultSetWrapper();
                        _rs = parent._database.ExecQuery2(
                                "select * from compras where cod_reg=? and state=1 order by rowid ASC",
                                Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", _xcod_reg)}));
                        _l = new List();
                        _l.Initialize();
                        continue;
                    case 1:
                        state = 8;
                        // Each row found goes to case 3; when no rows are left, control goes to
                        // case 8 to close and return.
                        if (_rs.NextRow()) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // A new map per row, so the list entries do not share one map.
                        _m = new Map();
                        _m.Initialize();
                        continue;
                    case 4:
                        state = 7;
                        step8 = 1;
                        // The last column index. For example, the seven compras columns (nom,
                        // cod_reg, serv, cod_serv, valor, state, rowid) give a limit of 6, so _i
                        // runs 0 to 6.
                        limit8 = _rs.getColumnCount() - 1;
                        _i = 0;
                        state = 9;
                        continue;
                    case 6:
                        state = 10;
                        _m.Put(_rs.GetColumnName(_i), _rs.GetString(_rs.GetColumnName(_i)));
                        continue;
                    case 7:
                        state = 1;
                        // Stores the raw map object so the encoded list holds plain maps.
                        _l.Add(_m.getObject());
                        continue;
                    case 8:
                        state = -1;
                        // The set is closed before encoding, so the caller receives only the
                        // encoded text, never the open result set.
                        _rs.Close();
                        Common.ReturnFromResumableSub(this, base64._encodelist(_l, true));
                        return;
                    case 9:
                        state = 7;
                        // General loop test for either step direction; here the step is always 1,
                        // so only the ascending half applies.
                        if (step8 > 0 && _i <= limit8 || step8 < 0 && _i >= limit8) {
                            state = 6;
                        }
                        continue;
                    case 10:
                        state = 9;
                        _i = 0 + _i + step8;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Writes the buyer fields from _mpdato into comprador: it inserts when the table is empty and
     * updates otherwise. Any database error is logged and turned into a false result instead of an
     * exception.
     */
    public static class ResumableSub_Registrar extends BA.ResumableSub {
        crup_tienda parent;
        Map _mpdato;

        public ResumableSub_Registrar(crup_tienda parent, Map _mpdato) {
            this.parent = parent;
            this._mpdato = _mpdato;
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
                                state = 12;
                                // catchState 11 routes exceptions from the count, insert or update
                                // to the logging path.
                                catchState = 11;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 11;
                                continue;
                            case 4:
                                // insert the buyer if none is stored yet, otherwise update it
                                state = 9;
                                // The count decides the branch, so the table gains a row only when
                                // it is empty.
                                if (parent._countbuyers() == 0) {
                                    state = 6;
                                    continue;
                                }
                                state = 8;
                                continue;
                            case 6:
                                state = 9;
                                // Binds pais, tpdoc, dni, nom, ape, ciudad and cel from the
                                // argument map, all as strings.
                                parent._database.ExecNonQuery2("insert into comprador \n(pais, tpdoc, dni, nom, ape, ciudad, cel) values (\n?, \n?, ?,\n?,?,\n?,?)",
                                        Common.ArrayToList(new Object[]{
                                                Common.SmartStringFormatter("", _mpdato.Get("pais")),
                                                Common.SmartStringFormatter("", _mpdato.Get("tpdoc")),
                                                Common.SmartStringFormatter("", _mpdato.Get("dni")),
                                                Common.SmartStringFormatter("", _mpdato.Get("nom")),
                                                Common.SmartStringFormatter("", _mpdato.Get("ape")),
                                                Common.SmartStringFormatter("", _mpdato.Get("ciudad")),
                                                Common.SmartStringFormatter("", _mpdato.Get("cel"))}));
                                continue;
                            case 8:
                                state = 9;
                                // This update has no WHERE clause, so it rewrites every row in
                                // comprador with the same values.
                                parent._database.ExecNonQuery2("update comprador set \npais=?,\ntpdoc=?,\ndni=?,\nnom=?,\nape=?,\nciudad=?,\ncel=?",
                                        Common.ArrayToList(new Object[]{
                                                Common.SmartStringFormatter("", _mpdato.Get("pais")),
                                                Common.SmartStringFormatter("", _mpdato.Get("tpdoc")),
                                                Common.SmartStringFormatter("", _mpdato.Get("dni")),
                                                Common.SmartStringFormatter("", _mpdato.Get("nom")),
                                                Common.SmartStringFormatter("", _mpdato.Get("ape")),
                                                Common.SmartStringFormatter("", _mpdato.Get("ciudad")),
                                                Common.SmartStringFormatter("", _mpdato.Get("cel"))}));
                                continue;
                            case 9:
                                state = 12;
                                // Both insert and update end here with true.
                                Common.ReturnFromResumableSub(this, true);
                                return;
                            case 11:
                                state = 12;
                                catchState = 0;
                                // Logs the exception message and reports false; catchState is
                                // reset first so an error here is rethrown.
                                Common.LogDebug("crup_tienda_registrar fallo: "
                                        + Common.SmartStringFormatter("", Common.LastException(ba).getMessage()));
                                Common.ReturnFromResumableSub(this, false);
                                return;
                            case 12:
                                state = -1;
                                catchState = 0;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // Same catch routing as in ResumableSub_APGeneral: it rethrows when no catch
                    // state is active.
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
     * Sets the state of one compras row, found by the rowid in _mpdato, to 1 when checked and 0
     * otherwise, then returns true.
     */
    public static class ResumableSub_SetState extends BA.ResumableSub {
        crup_tienda parent;
        boolean _checked;
        Map _mpdato;
        int _xstate = 0;

        public ResumableSub_SetState(crup_tienda parent, boolean _checked, Map _mpdato) {
            this.parent = parent;
            this._checked = _checked;
            this._mpdato = _mpdato;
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
                        _xstate = 0;
                        continue;
                    case 1:
                        state = 6;
                        // A checked box maps to state 1 and an unchecked one to 0; only state 1
                        // rows are counted by the totals and the service list.
                        if (_checked) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        _xstate = 1;
                        continue;
                    case 5:
                        state = 6;
                        _xstate = 0;
                        continue;
                    case 6:
                        state = -1;
                        // Both values are bound as text. SQLite applies numeric affinity when
                        // comparing or storing them against INTEGER columns, so checked true with
                        // rowid 4 sets state 1 on row 4. A rowid that matches no row changes
                        // nothing, and the sub still returns true.
                        parent._database.ExecNonQuery2("update compras set state=? where rowid=?",
                                Common.ArrayToList(new Object[]{
                                        Common.SmartStringFormatter("", _xstate),
                                        Common.SmartStringFormatter("", _mpdato.Get("rowid"))}));
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }
}
