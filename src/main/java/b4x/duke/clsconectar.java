package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

// The three database connections of the migration (pgmigraduke): Duke, the old AnaLit (analit1.com)
// and the new AnaLit (analit2.net). Each address is a SQLite file path read from a Java system property
// (duke.db.duke, duke.db.analit1, duke.db.analit2); when the property is absent the file duke.db /
// analit1.db / analit2.db in the app data folder is used. A file that does not exist is not created:
// the connection then answers False.
public class clsconectar extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4x.duke", "b4x.duke.clsconectar", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;

        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", b4x.duke.clsconectar.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public SQL _dbduke = null;
public SQL _db_analit_viejo = null;
public SQL _db_analit_nuevo = null;
public Common.ResumableSubWrapper  _analit1_com() throws Exception{
return _abrirasync(_db_analit_viejo,"duke.db.analit1","analit1.db");
}
public Common.ResumableSubWrapper  _analit2_net() throws Exception{
return _abrirasync(_db_analit_nuevo,"duke.db.analit2","analit2.db");
}
public String  _class_globals() throws Exception{
_dbduke = new SQL();
_db_analit_viejo = new SQL();
_db_analit_nuevo = new SQL();
return "";
}
public Common.ResumableSubWrapper  _connectduke() throws Exception{
return _abrirasync(_dbduke,"duke.db.duke","duke.db");
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
// Opens _db on the file named by the system property _setting (default: _default_file in the app data
// folder). True when the connection is open; False when the file is missing or cannot be opened.
private boolean  _abrir(SQL _db,String _setting,String _default_file) throws Exception{
java.io.File _f = null;
if (_db.IsInitialized()) {
return __c.True;
}
try {
_f = new java.io.File(System.getProperty(_setting, new java.io.File(base64._filesdir(), _default_file).getPath())).getAbsoluteFile();
_db.InitializeSQLite(_f.getParent(),_f.getName(),__c.False);
return __c.True;
} catch (Exception e) {
Common.LogImpl("1clsconectar", "No se pudo abrir "+_f+": "+e.getMessage(), 0);
return __c.False;
}
}
// _abrir as a resumable sub: its callers wait for "complete" with the result.
private Common.ResumableSubWrapper  _abrirasync(SQL _db,String _setting,String _default_file) throws Exception{
ResumableSub_Abrir rsub = new ResumableSub_Abrir(this,_db,_setting,_default_file);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}

public static class ResumableSub_Abrir extends BA.ResumableSub {
clsconectar parent;
SQL _db;
String _setting;
String _default_file;

public ResumableSub_Abrir(clsconectar parent,SQL _db,String _setting,String _default_file) {
this.parent = parent;
this._db = _db;
this._setting = _setting;
this._default_file = _default_file;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{
parent.__c.ReturnFromResumableSub(this,(Object)(parent._abrir(_db,_setting,_default_file)));
}
}
}
