/*
 * Keeps a per-user copy of records in a local SQLite table named rutas, stored in the file
 * rutas.dll under base64._filesdir(), and exchanges records and settings with a remote API through
 * clsapi_php. _initialize must run before anything else: it takes access and _api_duke from the
 * main page, opens the database and creates the table. Local reads and deletes are scoped to the
 * cod_user that access reports. Remote calls run as resumable subs that build a map with "class",
 * "function" and "parametros", wait for _callapi, and finish with a map whose "err" flag tells
 * success. _downloadrutas passes the downloaded list to _rtadd, which replaces the user's rows,
 * and _listrutas and _searchrutas read them back.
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
 * Holds one database connection and the collaborators needed to reach the remote API; the instance
 * fields are set first by _class_globals and then partly overwritten by _initialize.
 */
public class clsrutas extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub lookup table shared by all instances: the first instance fills it by reflection in
     * innerInitialize and later instances reuse it instead of scanning the class again.
     */
    public static HashMap<String, Method> htSubs;

    /**
     * Creates the FxBA only when this instance has none yet, then runs class_globals. In shell
     * mode that goes through reflection, otherwise through raiseEvent2. Because _class_globals
     * replaces access, sqlDb and _api_duke with new objects, _initialize must call this before it
     * wires in the main page's objects.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4x.duke", "b4x.duke.clsrutas", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            // Each new FxBA gets the shared table, including on the first instance, where it was
            // just copied out of that same FxBA.
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", clsrutas.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    /**
     * Replaced in _initialize by the main page's _accesos; it supplies cod_user, correo, pass and
     * cod_dk for every local query and remote request.
     */
    public clsaccesos access = null;
    /**
     * Single connection used by every query here; created in _class_globals but not opened until
     * _initialize calls InitializeSQLite.
     */
    public SQL sqlDb = null;
    /**
     * Name of the database file that _initialize opens inside base64._filesdir().
     */
    public String _file_rutas = "";
    /**
     * Replaced in _initialize by the main page's _api_duke; all remote calls wait on its _callapi.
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
     * Resets the fields to fresh objects. It runs from innerInitialize, so the new clsaccesos and
     * clsapi_php are discarded a moment later when _initialize assigns the main page's instances.
     */
    public String _class_globals() throws Exception {
        access = new clsaccesos();
        sqlDb = new SQL();
        _file_rutas = "rutas.dll";
        _api_duke = new clsapi_php();
        return "";
    }

    /**
     * Removes every row of the current user and leaves other users' rows in place; an unknown
     * cod_user simply deletes nothing.
     */
    public String _deleterutas() throws Exception {
        String _cod_user = access._getcod_user();
        sqlDb.ExecNonQuery2("delete from rutas where cod_user=?",
                Common.ArrayToList(new Object[] {Common.SmartStringFormatter("", _cod_user)}));
        return "";
    }

    /**
     * Starts the close sequence at once. Since ResumableSub_Close never waits, it finishes within
     * this first resume, and the returned wrapper lets callers Wait For it as with the other
     * resumable methods.
     */
    public Common.ResumableSubWrapper _close() throws Exception {
        ResumableSub_Close rsub = new ResumableSub_Close(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * State machine: 1 checks that parent.access is initialized, 3 deletes the user's rows, 4
     * returns true. If access was never initialized, it goes from 1 straight to 4, so the result
     * is true either way.
     */
    public static class ResumableSub_Close extends BA.ResumableSub {
        public ResumableSub_Close(clsrutas parent) {
            this.parent = parent;
        }

        clsrutas parent;
        String _cod_user = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        continue;
                    case 1:
                        this.state = 4;
                        // Guards the delete: without an initialized access object, the rows are
                        // left untouched.
                        if (parent.access.IsInitialized()) {
                            this.state = 3;
                        }
                        continue;
                    case 3:
                        this.state = 4;
                        // The cod_user comes from the main page's _accesos, not from
                        // parent.access, although _initialize normally makes these the same
                        // object.
                        _cod_user = b4xpages._mainpage()._accesos._getcod_user();
                        parent.sqlDb.ExecNonQuery2("delete from rutas where cod_user=?",
                                Common.ArrayToList(new Object[] {Common.SmartStringFormatter("", _cod_user)}));
                        continue;
                    case 4:
                        this.state = -1;
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Returns the cod_ruta stored for a name under the current user, or "0" when no row matches.
     * Matching rows are counted first, so a missing name yields "0" rather than the result of an
     * empty single-result query.
     */
    public String _cod_ruta(String _nom_ruta) throws Exception {
        String _result = "";
        int _count = 0;
        String _cod_user = access._getcod_user();
        // The count comes back as a string and is parsed through double, for example "2" becomes
        // 2.0 and then 2.
        _count = (int) Double.parseDouble(sqlDb.ExecQuerySingleResult2(
                "select count(*) from rutas where cod_user=? and nom=?",
                Common.ArrayToList(new Object[] {Common.SmartStringFormatter("", _cod_user),
                        Common.SmartStringFormatter("", _nom_ruta)})));
        if (_count == 0) {
            return "0";
        }
        // With two rows of the same name and user, this returns whichever row SQLite yields first.
        _result = sqlDb.ExecQuerySingleResult2("select cod_ruta from rutas where cod_user=? and nom=?",
                Common.ArrayToList(new Object[] {Common.SmartStringFormatter("", _cod_user),
                        Common.SmartStringFormatter("", _nom_ruta)}));
        return _result;
    }

    /**
     * Returns the decoded info map of one record for the current user and the given cod_ruta, or
     * an empty initialized map when none matches. Before the lookup it runs a probe query on the
     * info column; if that query throws, the table is dropped and recreated with the expected
     * columns, losing all stored rows.
     */
    public Map _getrutainfo(String _cod_ruta) throws Exception {
        SQL.ResultSetWrapper _rs = null;
        Map _mp = null;
        int _count = 0;
        try {
            // Probe query: it fails when the existing table has no info column, which sends
            // control to the rebuild below.
            _count = (int) Double.parseDouble(sqlDb.ExecQuerySingleResult2(
                    "select count(info) from rutas where cod_ruta=?",
                    Common.ArrayToList(new Object[] {Common.SmartStringFormatter("", _cod_ruta)})));
            Common.LogImpl("116449540", "total rutas: " + Common.SmartStringFormatter("", _count), 0);
        } catch (Exception e) {
            // Records the exception so Common.LastException can report it, then rebuilds the table
            // instead of propagating the error.
            ba.setLastException(e);
            // The stored table lacks the expected layout: rebuild it
            sqlDb.ExecNonQuery("DROP TABLE rutas");
            sqlDb.ExecNonQuery("CREATE TABLE if not exists rutas(info TEXT ,nom TEXT, cod_ruta TEXT, cod_user TEXT, batalla INTEGER, rowid INTEGER PRIMARY KEY AUTOINCREMENT)");
        }
        _rs = new SQL.ResultSetWrapper();
        // LIMIT 1 means the loop below runs at most once; among matching rows, the one with the
        // lowest nom wins.
        _rs = sqlDb.ExecQuery2("select * from rutas where cod_user=? and cod_ruta=? order by nom ASC LIMIT 1",
                Common.ArrayToList(new Object[] {Common.SmartStringFormatter("", access._getcod_user()),
                        Common.SmartStringFormatter("", _cod_ruta)}));
        _mp = new Map();
        _mp.Initialize();
        while (_rs.NextRow()) {
            // Replaces the empty map with the decoded info column. When no row matched, the
            // initialized empty map is returned.
            _mp = base64._decodemap(_rs.GetString("info"), false);
        }
        _rs.Close();
        return _mp;
    }

    /**
     * Starts the download at once and returns a wrapper for Wait For. The final value is a map
     * with err, plus either the server reply or the downloaded list.
     */
    public Common.ResumableSubWrapper _downloadrutas() throws Exception {
        ResumableSub_dwRutas rsub = new ResumableSub_dwRutas(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * State machine. 1 and 3 run the info-column probe under catchState 5, and a failure there
     * moves to 5, which rebuilds the table. 6 builds the request and waits for the main page's
     * batalla routine. 11 adds the batalla value and waits for the API. 12 and 7 examine the
     * reply. 10 decodes the list and waits for _rtadd. 13 returns the result.
     */
    public static class ResumableSub_dwRutas extends BA.ResumableSub {
        public ResumableSub_dwRutas(clsrutas parent) {
            this.parent = parent;
        }

        clsrutas parent;
        /**
         * Row count from the probe query; it is only logged.
         */
        int _campoinfo = 0;
        Map _mpdata = null;
        Map _paramet = null;
        boolean _okpg = false;
        /**
         * Reply map from _callapi; its err flag selects between states 9 and 10.
         */
        Map _mpr = null;
        /**
         * Decoded list of record maps, passed to _rtadd and also returned to the caller.
         */
        List _dataresult = null;
        boolean _ok = false;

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
                                this.state = 1;
                                continue;
                            case 1:
                                // Enters the protected region: an exception raised in state 3 will
                                // resume the machine at state 5.
                                this.state = 6;
                                this.catchState = 5;
                                this.state = 3;
                                continue;
                            case 3:
                                this.state = 6;
                                this.catchState = 5;
                                _campoinfo = (int) Double.parseDouble(parent.sqlDb.ExecQuerySingleResult("select count(info) from rutas"));
                                Common.LogImpl("115728645", "campoinfo: " + Common.SmartStringFormatter("", _campoinfo), 0);
                                continue;
                            case 5:
                                this.state = 6;
                                // From here on, catchState is 0, so an exception in the request,
                                // in the API wait or in _rtadd is rethrown out of resume instead
                                // of being converted into an err map.
                                this.catchState = 0;
                                // Same repair as in _getrutainfo: a table without the info column
                                // is dropped and recreated empty.
                                parent.sqlDb.ExecNonQuery("DROP TABLE rutas");
                                parent.sqlDb.ExecNonQuery("CREATE TABLE if not exists rutas(info TEXT ,nom TEXT, cod_ruta TEXT, cod_user TEXT, batalla INTEGER, rowid INTEGER PRIMARY KEY AUTOINCREMENT)");
                                continue;
                            case 6:
                                this.state = 7;
                                this.catchState = 0;
                                _mpdata = new Map();
                                _mpdata.Initialize();
                                _mpdata.Put("class", "rutas");
                                _mpdata.Put("function", "getRutas");
                                _paramet = new Map();
                                _paramet.Initialize();
                                // Credentials and identifiers from access go into parametros;
                                // batalla is added only after the wait below.
                                _paramet.Put("correo", parent.access.getCorreo());
                                _paramet.Put("pass", parent.access.getPass());
                                _paramet.Put("cod_user", parent.access._getcod_user());
                                _paramet.Put("cod_dk", parent.access._getcod_dk());
                                // Suspends until the main page's batalla routine completes; the
                                // batalla value is read only once it has finished.
                                Common.WaitFor("complete", ba, this, b4xpages._mainpage()._startbatallarutas());
                                this.state = 11;
                                return;
                            case 11:
                                this.state = 7;
                                _okpg = (Boolean) result[0];
                                // The current batalla setting is sent with the request, so the
                                // server reply can depend on it.
                                _paramet.Put("batalla", b4xpages._mainpage()._pgbatallarutas._getbatallacampo());
                                _mpdata.Put("parametros", _paramet.getObject());
                                // Suspends again until clsapi_php._callapi completes; its result,
                                // a Map, arrives in result[0] at state 12.
                                Common.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
                                this.state = 12;
                                return;
                            case 12:
                                this.state = 7;
                                _mpr = (Map) result[0];
                                continue;
                            case 7:
                                this.state = 10;
                                // A true err flag in the reply skips the local update entirely,
                                // and the stored rows stay as they were.
                                if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                                    this.state = 9;
                                }
                                continue;
                            case 9:
                                this.state = 10;
                                // On a server error, the reply map is handed back unchanged, so
                                // the caller sees the server's own err and msj entries.
                                Common.ReturnFromResumableSub(this, _mpr);
                                return;
                            case 10:
                                this.state = -1;
                                _dataresult = new List();
                                // dataResult is decoded into a list whose items _rtadd reads as
                                // maps with info, nom_ruta, cod_ruta and batalla keys.
                                _dataresult = base64._decodelist(BA.ObjectToString(_mpr.Get("dataResult")), true);
                                Common.WaitFor("complete", ba, this,
                                        parent._rtadd(parent.access._getcod_user(), _dataresult));
                                this.state = 13;
                                return;
                            case 13:
                                this.state = -1;
                                _ok = (Boolean) result[0];
                                // Success result: err false, with the same decoded list the table
                                // was just filled from.
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"err", false,
                                        "dataResult", _dataresult.getObject()}));
                                return;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // Common pattern of these state machines: with catchState 0 the exception
                    // leaves resume, otherwise execution jumps to the handler state, and the
                    // exception is stored for Common.LastException.
                    if (catchState == 0)
                        throw e;
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    public void _complete(boolean _ok) throws Exception {
    }

    /**
     * Counts the current user's rows; the string result is parsed through double, so "0" yields 0
     * for a user with no rows.
     */
    public int _getcountrutas() throws Exception {
        int _countrutas = 0;
        _countrutas = (int) Double.parseDouble(sqlDb.ExecQuerySingleResult2(
                "select count(*) from rutas where cod_user=?",
                Common.ArrayToList(new Object[] {Common.SmartStringFormatter("", access._getcod_user())})));
        return _countrutas;
    }

    /**
     * Returns the decoded info map of the current user's first record by ascending nom, or an
     * empty map. It applies the same probe-and-rebuild step as _getrutainfo, but its probe counts
     * info across all users' rows.
     */
    public Map _getfirstruta() throws Exception {
        SQL.ResultSetWrapper _rs = null;
        Map _mp = null;
        int _campoinfo = 0;
        try {
            // Probe over the whole table; an exception here means the info column is missing, and
            // the table is rebuilt below.
            _campoinfo = (int) Double.parseDouble(sqlDb.ExecQuerySingleResult("select count(info) from rutas"));
            Common.LogImpl("116384004", "campoinfo: " + Common.SmartStringFormatter("", _campoinfo), 0);
        } catch (Exception e) {
            ba.setLastException(e);
            // The stored table lacks the expected layout: rebuild it
            sqlDb.ExecNonQuery("DROP TABLE rutas");
            sqlDb.ExecNonQuery("CREATE TABLE if not exists rutas(info TEXT ,nom TEXT, cod_ruta TEXT, cod_user TEXT, batalla INTEGER, rowid INTEGER PRIMARY KEY AUTOINCREMENT)");
        }
        _rs = new SQL.ResultSetWrapper();
        // Without a cod_ruta filter, LIMIT 1 picks the alphabetically lowest nom of this user.
        _rs = sqlDb.ExecQuery2("select * from rutas where cod_user=? order by nom ASC LIMIT 1",
                Common.ArrayToList(new Object[] {Common.SmartStringFormatter("", access._getcod_user())}));
        _mp = new Map();
        _mp.Initialize();
        while (_rs.NextRow()) {
            _mp = base64._decodemap(_rs.GetString("info"), false);
        }
        _rs.Close();
        return _mp;
    }

    /**
     * Asks the server for the details of one cod_ruta and returns a wrapper for Wait For; the
     * local table is not touched.
     */
    public Common.ResumableSubWrapper _getinforuta(String _xcod_ruta) throws Exception {
        ResumableSub_getInfoRuta rsub = new ResumableSub_getInfoRuta(this, _xcod_ruta);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * State machine. States 3 to 7 run under catchState 9. The result is one of three maps: err
     * true with the server's msj, err false with the decoded dataResult map, or err true with a
     * message built from the caught exception.
     */
    public static class ResumableSub_getInfoRuta extends BA.ResumableSub {
        public ResumableSub_getInfoRuta(clsrutas parent, String _xcod_ruta) {
            this.parent = parent;
            this._xcod_ruta = _xcod_ruta;
        }

        clsrutas parent;
        String _xcod_ruta;
        Map _mpdata = null;
        Map _paramet = null;
        Map _mpr = null;
        Map _dataresult = null;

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
                                this.state = 1;
                                continue;
                            // Opens the protected region: any exception from building the request,
                            // the API call or decoding the reply resumes at state 9.
                            case 1:
                                this.state = 10;
                                this.catchState = 9;
                                this.state = 3;
                                continue;
                            case 3:
                                this.state = 4;
                                this.catchState = 9;
                                _mpdata = new Map();
                                _mpdata.Initialize();
                                _mpdata.Put("class", "rutas");
                                _mpdata.Put("function", "getInfoRuta");
                                _paramet = new Map();
                                _paramet.Initialize();
                                _paramet.Put("correo", parent.access.getCorreo());
                                _paramet.Put("pass", parent.access.getPass());
                                _paramet.Put("cod_ruta", _xcod_ruta);
                                _mpdata.Put("parametros", _paramet.getObject());
                                // Suspends until _callapi completes; the reply Map is picked up at
                                // state 11.
                                Common.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
                                this.state = 11;
                                return;
                            case 11:
                                this.state = 4;
                                _mpr = (Map) result[0];
                                continue;
                            case 4:
                                this.state = 7;
                                if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                                    this.state = 6;
                                }
                                continue;
                            case 6:
                                this.state = 7;
                                // Builds a new map with only err and msj, so any other entries in
                                // the server reply are dropped.
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"err", true,
                                        "msj", _mpr.Get("msj")}));
                                return;
                            case 7:
                                this.state = 10;
                                _dataresult = new Map();
                                // Decodes the dataResult string into a Map; a decode failure is
                                // caught and reported through state 9.
                                _dataresult = base64._decodemap(BA.ObjectToString(_mpr.Get("dataResult")), true);
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"err", false,
                                        "dataResult", _dataresult.getObject()}));
                                return;
                            case 9:
                                this.state = 10;
                                this.catchState = 0;
                                // Exception handler: turns the failure into an err map whose msj
                                // is a fixed prefix followed by the exception message, so callers
                                // always get a map rather than an exception.
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"err", true,
                                        "msj", "La descarga de getInfoRuta fallo:\n\n"
                                                + Common.SmartStringFormatter("", Common.LastException(ba).getMessage())}));
                                return;
                            case 10:
                                this.state = -1;
                                this.catchState = 0;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0)
                        throw e;
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Asks the server for the permissions of one cod_ruta and returns a wrapper for Wait For.
     */
    public Common.ResumableSubWrapper _getpermisos(String _xcod_ruta) throws Exception {
        ResumableSub_getPermisos rsub = new ResumableSub_getPermisos(this, _xcod_ruta);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Follows the same request, error and exception path as ResumableSub_getInfoRuta, but a
     * successful reply is passed back whole rather than decoded from dataResult.
     */
    public static class ResumableSub_getPermisos extends BA.ResumableSub {
        public ResumableSub_getPermisos(clsrutas parent, String _xcod_ruta) {
            this.parent = parent;
            this._xcod_ruta = _xcod_ruta;
        }

        clsrutas parent;
        String _xcod_ruta;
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
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                this.state = 1;
                                continue;
                            case 1:
                                this.state = 10;
                                this.catchState = 9;
                                this.state = 3;
                                continue;
                            case 3:
                                this.state = 4;
                                this.catchState = 9;
                                _mpdata = new Map();
                                _mpdata.Initialize();
                                _mpdata.Put("class", "rutas");
                                _mpdata.Put("function", "getPermisos");
                                _paramet = new Map();
                                _paramet.Initialize();
                                _paramet.Put("correo", parent.access.getCorreo());
                                _paramet.Put("pass", parent.access.getPass());
                                _paramet.Put("cod_ruta", _xcod_ruta);
                                _mpdata.Put("parametros", _paramet.getObject());
                                Common.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
                                this.state = 11;
                                return;
                            case 11:
                                this.state = 4;
                                _mpr = (Map) result[0];
                                continue;
                            case 4:
                                this.state = 7;
                                // A true err flag sends control to state 6, which returns only err
                                // and msj.
                                if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                                    this.state = 6;
                                }
                                continue;
                            case 6:
                                this.state = 7;
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"err", true,
                                        "msj", _mpr.Get("msj")}));
                                return;
                            case 7:
                                this.state = 10;
                                // Success returns the server's reply map itself with err forced to
                                // false, so all other keys the server sent reach the caller
                                // unchanged.
                                _mpr.Put("err", false);
                                Common.ReturnFromResumableSub(this, _mpr);
                                return;
                            case 9:
                                this.state = 10;
                                this.catchState = 0;
                                // Exception handler: reports the failure as an err map with a
                                // fixed prefix and the exception message.
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"err", true,
                                        "msj", "La descarga de getPermisos fallo:\n\n"
                                                + Common.SmartStringFormatter("", Common.LastException(ba).getMessage())}));
                                return;
                            case 10:
                                this.state = -1;
                                this.catchState = 0;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0)
                        throw e;
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Returns an open result set over all of the current user's rows; the caller owns it and must
     * Close it. The sort order depends on the main page's batalla setting: the literal "NO
     * BATALLAR" sorts by nom ascending, and any other value sorts by batalla descending.
     */
    public SQL.ResultSetWrapper _listrutas() throws Exception {
        String _query = "";
        String _accessrt = "";
        String _codrt = "";
        Object _rsholder = null;
        String _cod_user = access._getcod_user();
        String _sorder = "";
        SQL.ResultSetWrapper _rs = null;
        // Starts the main page's batalla routine without awaiting its result; the batalla setting
        // is then read straight away.
        b4xpages._mainpage()._startbatallarutas();
        if (b4xpages._mainpage()._pgbatallarutas._getbatallacampo().equals("NO BATALLAR")) {
            _query = "select * from rutas where cod_user=? order by nom ASC";
        } else {
            _query = "select * from rutas where cod_user=? order by batalla DESC";
        }
        _rs = new SQL.ResultSetWrapper();
        _rs = sqlDb.ExecQuery2(_query,
                Common.ArrayToList(new Object[] {Common.SmartStringFormatter("", _cod_user)}));
        return _rs;
    }

    /**
     * Order matters: innerInitialize first resets the fields, then access and _api_duke are taken
     * from the main page, and only then is the database opened. With the create flag true, the
     * file is created under base64._filesdir() if it does not exist yet.
     */
    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        access = b4xpages._mainpage()._accesos;
        _api_duke = b4xpages._mainpage()._api_duke;
        sqlDb.InitializeSQLite(base64._filesdir(), _file_rutas, true);
        sqlDb.ExecQuerySingleResult("PRAGMA journal_mode = delete");
        // Creates the table only when it is missing. An existing table with another layout is left
        // alone here, and it is rebuilt later by the probe step in _getrutainfo, _getfirstruta or
        // _downloadrutas. The rowid column aliases SQLite's built-in rowid.
        sqlDb.ExecNonQuery("CREATE TABLE if not exists rutas(info TEXT ,nom TEXT, cod_ruta TEXT, cod_user TEXT, batalla INTEGER, rowid INTEGER PRIMARY KEY AUTOINCREMENT)");
        return "";
    }

    /**
     * Replaces all rows of the given cod_user with the records in _listrta. It never waits, so it
     * finishes inside this first resume and returns true.
     */
    public Common.ResumableSubWrapper _rtadd(String _cod_user, List _listrta) throws Exception {
        ResumableSub_rtAdd rsub = new ResumableSub_rtAdd(this, _cod_user, _listrta);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * State machine: 0 deletes the user's rows, 1 prepares the iteration, 5 tests the index, 3
     * inserts one record, 6 advances, and 4 returns true. With an empty list, the rows are deleted
     * and nothing is inserted. With three maps, there are three inserts.
     */
    public static class ResumableSub_rtAdd extends BA.ResumableSub {
        public ResumableSub_rtAdd(clsrutas parent, String _cod_user, List _listrta) {
            this.parent = parent;
            this._cod_user = _cod_user;
            this._listrta = _listrta;
        }

        clsrutas parent;
        String _cod_user;
        List _listrta;
        Map _m = null;
        BA.IterableList group2;
        int index2;
        int groupLen2;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        parent.sqlDb.ExecNonQuery2("delete from rutas where cod_user=?",
                                Common.ArrayToList(new Object[] {Common.SmartStringFormatter("", _cod_user)}));
                        continue;
                    case 1:
                        this.state = 4;
                        _m = new Map();
                        // Iteration state lives in fields so the loop could survive a suspension;
                        // here each pass runs straight through.
                        group2 = _listrta;
                        index2 = 0;
                        groupLen2 = group2.getSize();
                        this.state = 5;
                        continue;
                    case 3:
                        this.state = 6;
                        // Map keys and columns differ: nom_ruta goes into nom. Every value is
                        // passed through SmartStringFormatter, including batalla, which lands in
                        // an INTEGER column.
                        parent.sqlDb.ExecNonQuery2("insert into rutas (info, nom,cod_ruta,cod_user, batalla) values (?, ?, ?, ?, ?)",
                                Common.ArrayToList(new Object[] {
                                        Common.SmartStringFormatter("", _m.Get("info")),
                                        Common.SmartStringFormatter("", _m.Get("nom_ruta")),
                                        Common.SmartStringFormatter("", _m.Get("cod_ruta")),
                                        Common.SmartStringFormatter("", _cod_user),
                                        Common.SmartStringFormatter("", _m.Get("batalla"))}));
                        continue;
                    case 4:
                        this.state = -1;
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 5:
                        this.state = 4;
                        if (index2 < groupLen2) {
                            this.state = 3;
                            // Each list item must be a java.util.Map. Any other element type fails
                            // this cast and the exception leaves resume.
                            _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group2.Get(index2));
                        }
                        continue;
                    case 6:
                        this.state = 5;
                        index2++;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Returns an open result set of the current user's rows whose nom contains the search key
     * after it passes through base64.encode; the caller must Close it. The ordering rule is the
     * same as in _listrutas.
     */
    public SQL.ResultSetWrapper _searchrutas(String _keysearch) throws Exception {
        String _query = "";
        String _accessrt = "";
        String _codrt = "";
        String _sorder = "";
        Object _rsholder = null;
        SQL.ResultSetWrapper _rs = null;
        // The key is matched in encoded form: if base64.encode turns the key into E, the LIKE
        // pattern becomes "%E%".
        String _searchkey = base64.encode(_keysearch);
        String _cod_user = access._getcod_user();
        // Starts the batalla routine without awaiting it, then reads the setting that picks the
        // ORDER BY.
        b4xpages._mainpage()._startbatallarutas();
        if (b4xpages._mainpage()._pgbatallarutas._getbatallacampo().equals("NO BATALLAR")) {
            _query = "select * from rutas where cod_user=? AND nom LIKE ? order by nom ASC";
        } else {
            _query = "select * from rutas where cod_user=? AND nom LIKE ? order by batalla DESC";
        }
        _rs = new SQL.ResultSetWrapper();
        _rs = sqlDb.ExecQuery2(_query,
                Common.ArrayToList(new Object[] {Common.SmartStringFormatter("", _cod_user),
                        "%" + Common.SmartStringFormatter("", _searchkey) + "%"}));
        return _rs;
    }

    /**
     * Sends the caller's parameter map to the server as setPer and returns a wrapper whose result
     * is either err false or err true with msj.
     */
    public Common.ResumableSubWrapper _updateper(Map _paramet) throws Exception {
        ResumableSub_updatePer rsub = new ResumableSub_updatePer(this, _paramet);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Same request, error and exception path as the other remote calls, except that it reuses the
     * caller's map as parametros instead of building a new one.
     */
    public static class ResumableSub_updatePer extends BA.ResumableSub {
        public ResumableSub_updatePer(clsrutas parent, Map _paramet) {
            this.parent = parent;
            this._paramet = _paramet;
        }

        clsrutas parent;
        Map _paramet;
        Map _mpdata = null;
        Map _mpr = null;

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
                                this.state = 1;
                                continue;
                            case 1:
                                this.state = 10;
                                this.catchState = 9;
                                this.state = 3;
                                continue;
                            case 3:
                                this.state = 4;
                                this.catchState = 9;
                                _mpdata = new Map();
                                _mpdata.Initialize();
                                _mpdata.Put("class", "rutas");
                                _mpdata.Put("function", "setPer");
                                // Writes correo and pass into the caller's own map, so the map
                                // passed to _updateper now contains these entries as well.
                                _paramet.Put("correo", parent.access.getCorreo());
                                _paramet.Put("pass", parent.access.getPass());
                                _mpdata.Put("parametros", _paramet.getObject());
                                Common.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
                                this.state = 11;
                                return;
                            case 11:
                                this.state = 4;
                                _mpr = (Map) result[0];
                                continue;
                            case 4:
                                this.state = 7;
                                if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                                    this.state = 6;
                                }
                                continue;
                            case 6:
                                this.state = 7;
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"err", true,
                                        "msj", _mpr.Get("msj")}));
                                return;
                            case 7:
                                this.state = 10;
                                // Success returns only err false; no other entry of the server
                                // reply reaches the caller.
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"err", false}));
                                return;
                            case 9:
                                this.state = 10;
                                this.catchState = 0;
                                // Exception handler: any failure between states 3 and 7 becomes an
                                // err map with a fixed prefix and the exception message.
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"err", true,
                                        "msj", "La descarga de setPer fallo:\n\n"
                                                + Common.SmartStringFormatter("", Common.LastException(ba).getMessage())}));
                                return;
                            case 10:
                                this.state = -1;
                                this.catchState = 0;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0)
                        throw e;
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Overwrites the stored info of a record locally and returns true. It never waits, so it
     * completes within the first resume.
     */
    public Common.ResumableSubWrapper _uppasslocal(String _xcod_ruta, String _new_info) throws Exception {
        ResumableSub_upPassLocal rsub = new ResumableSub_upPassLocal(this, _xcod_ruta, _new_info);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_upPassLocal extends BA.ResumableSub {
        public ResumableSub_upPassLocal(clsrutas parent, String _xcod_ruta, String _new_info) {
            this.parent = parent;
            this._xcod_ruta = _xcod_ruta;
            this._new_info = _new_info;
        }

        clsrutas parent;
        String _xcod_ruta;
        String _new_info;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = -1;
                        // The WHERE clause filters only on cod_ruta, so rows with that cod_ruta
                        // are updated for every cod_user; an unknown cod_ruta updates nothing and
                        // still returns true.
                        parent.sqlDb.ExecNonQuery2("UPDATE rutas SET info=? WHERE cod_ruta=?",
                                Common.ArrayToList(new Object[] {Common.SmartStringFormatter("", _new_info),
                                        Common.SmartStringFormatter("", _xcod_ruta)}));
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Sends a setPassRutas request built from _m1 and returns a wrapper whose result is err false
     * or err true with msj.
     */
    public Common.ResumableSubWrapper _upass_rutas(Map _m1) throws Exception {
        ResumableSub_upPassRutas rsub = new ResumableSub_upPassRutas(this, _m1);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_upPassRutas extends BA.ResumableSub {
        public ResumableSub_upPassRutas(clsrutas parent, Map _m1) {
            this.parent = parent;
            this._m1 = _m1;
        }

        clsrutas parent;
        Map _m1;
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
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                this.state = 1;
                                continue;
                            case 1:
                                this.state = 10;
                                this.catchState = 9;
                                this.state = 3;
                                continue;
                            case 3:
                                this.state = 4;
                                this.catchState = 9;
                                _mpdata = new Map();
                                _mpdata.Initialize();
                                _mpdata.Put("class", "rutas");
                                _mpdata.Put("function", "setPassRutas");
                                _paramet = new Map();
                                _paramet.Initialize();
                                _paramet.Put("correo", parent.access.getCorreo());
                                _paramet.Put("pass", parent.access.getPass());
                                // _m1's keys are renamed for the request: correo becomes correo2
                                // and pass becomes pass2, while cod_reg keeps its name; the
                                // session's own correo and pass are sent alongside.
                                _paramet.Put("correo2", _m1.Get("correo"));
                                _paramet.Put("cod_reg", _m1.Get("cod_reg"));
                                _paramet.Put("pass2", _m1.Get("pass"));
                                _mpdata.Put("parametros", _paramet.getObject());
                                Common.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
                                this.state = 11;
                                return;
                            case 11:
                                this.state = 4;
                                _mpr = (Map) result[0];
                                continue;
                            case 4:
                                this.state = 7;
                                if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                                    this.state = 6;
                                }
                                continue;
                            case 6:
                                this.state = 7;
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"err", true,
                                        "msj", _mpr.Get("msj")}));
                                return;
                            case 7:
                                this.state = 10;
                                // Success returns only err false; the server reply itself is not
                                // passed back.
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"err", false}));
                                return;
                            case 9:
                                this.state = 10;
                                this.catchState = 0;
                                // Exception handler: a failure in the request or the wait becomes
                                // an err map with a fixed prefix and the exception message.
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"err", true,
                                        "msj", "El cambio de clave fallo:\n\n"
                                                + Common.SmartStringFormatter("", Common.LastException(ba).getMessage())}));
                                return;
                            case 10:
                                this.state = -1;
                                this.catchState = 0;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0)
                        throw e;
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Records the sender and returns SubNotFound for every name, so none of the subs is dispatched
     * here, and calls by name go through the reflected methods in htSubs.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
