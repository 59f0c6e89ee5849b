/*
 * Keeps a single server URL in a SQLite database named "server.properties" in the files directory
 * of `base64`, inside the table `serv`. `_initialize` must run before the getter or setter,
 * because it opens the database, sets the journal mode and creates the table if it is missing.
 * `_getserverurl` returns the stored URL, or a default address when the table is empty.
 * `_setserverurl` inserts the first row and updates rows after that.
 */
package b4x.duke;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsservidor extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    
	public Common __c = null;

	public anywheresoftware.b4j.objects.SQL db = null;
	/**
	 * Used as the SQLite file name in `_initialize`.
	 */
	public String _file_server = "";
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

	private void innerInitialize(BA ba) throws Exception{
		if (this.ba == null) {
			this.ba = new FxBA("b4x.duke", "b4x.duke.clsservidor", this);
			// Sub table is shared by all instances of this class
			if (htSubs == null) {
				this.ba.loadHtSubs(this.getClass());
				htSubs = this.ba.htSubs;
			}
			this.ba.htSubs = htSubs;
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			this.getClass().getMethod("_class_globals", b4x.duke.clsservidor.class).invoke(this, new Object[] {null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}
	public String  _class_globals() throws Exception{
		db = new SQL();
		_file_server = "server.properties";
		return "";
	}
	public String  _getserverurl() throws Exception{
		int _contador = (int) (0);
		String _url = "";
		// The count comes back as a string, so it is parsed as a double and then cast to int; "0"
		// gives 0.
		_contador = (int)(Double.parseDouble(db.ExecQuerySingleResult("select count(*) from serv")));
		// Default address when no server has been stored yet
		if (_contador==0) { 
			if (true) return "https://server.example/api";
		}else 
{
			// The query has no WHERE clause, so it reads the single row that `_setserverurl`
			// keeps.
			if (true) return db.ExecQuerySingleResult("select url from serv");
		};
		return "";
	}
	public String  _initialize(BA ba) throws Exception{
		innerInitialize(ba);
		// The final true creates the database file if it does not exist yet.
		db.InitializeSQLite(base64._filesdir(),_file_server,__c.True);
		db.ExecQuerySingleResult("PRAGMA journal_mode = delete");
		db.ExecNonQuery("CREATE TABLE if not exists serv(url TEXT, rowid INTEGER PRIMARY KEY AUTOINCREMENT)");
		return "";
	}
	public String  _setserverurl(String _url) throws Exception{
		int _contador = (int) (0);
		_contador = (int)(Double.parseDouble(db.ExecQuerySingleResult("select count(*) from serv")));
		// Inserting only when the count is 0, and otherwise updating every row, keeps the table at
		// one row.
		if (_contador==0) { 
			// Using a bound parameter means that quotes inside the URL are stored as plain text.
			db.ExecNonQuery2("insert into serv (url) values (?)",__c.ArrayToList(new Object[] {__c.SmartStringFormatter("",(Object)(_url))}));
		}else {
			db.ExecNonQuery2("update serv set url=?",__c.ArrayToList(new Object[] {__c.SmartStringFormatter("",(Object)(_url))}));
		};
		return "";
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception{
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
