/*
 * Lets the user pick which figure the routes compete on and keeps that choice in a small SQLite
 * table. _initialize sets up the BA and field defaults, takes the main page's helper, opens the
 * database in the files directory and creates the batallaPor table when absent. _showbatalladialog
 * preselects the stored field through _getbatallacampo and shows the window modally, and
 * B4XPage_Created loads the layout and fills the combo with a blank entry and six field names.
 * Saving through the first button writes the choice with _setbatallacampo and shows a message
 * worded for that field. It then has the main page download its routes and closes the page, while
 * with no field picked it only shows a prompt.
 */
package b4x.duke;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class pgbatallarutas extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table filled once by reflection for the class and reused by every later
     * instance's BA.
     */
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("b4x.duke", "b4x.duke.pgbatallarutas", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", b4x.duke.pgbatallarutas.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pageview = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xuihelper = null;
public b4x.duke.clsvari _pagehelper = null;
public anywheresoftware.b4j.objects.JFX _jfx = null;
public String _title_page = "";
/**
 * Name of the SQLite file, inside _base64._filesdir(), that _initialize opens to hold the chosen
 * field.
 */
public String _dbfilename = "";
public anywheresoftware.b4j.objects.SQL _db = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn1 = null;
public b4x.duke.b4xcombobox _cbmcampos = null;
public b4j.example.dateutils _dateutils = null;
public b4j.example.cssutils _cssutils = null;
public b4x.duke.main _main = null;
public b4x.duke.base64 _base64 = null;
public b4x.duke.fechas _dates = null;
public b4x.duke.main_mnu_rsg _main_mnu_rsg = null;
public b4x.duke.b4xpages _b4xpages = null;
public b4x.duke.b4xcollections _b4xcollections = null;
public b4x.duke.httputils2service _httputils2service = null;
public b4x.duke.xuiviewsutils _xuiviewsutils = null;
/**
 * Empty sub named after the complete event that the save handler's WaitFor calls wait on; the
 * waiting sub reads the result itself.
 */
public void  _complete(int _msj_resul) throws Exception{
}
public String  _b4xpage_appear() throws Exception{
return "";
}
/**
 * The resumable sub answers true on its first resume, so the returned wrapper is already complete.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4x.duke.pgbatallarutas parent) {
this.parent = parent;
}
b4x.duke.pgbatallarutas parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:{
parent.__c.ReturnFromResumableSub(this,null);return;}
case 0:{
//the page may always be closed
state = -1;
parent.__c.ReturnFromResumableSub(this,true);return;}
default:
continue;
}
}
}
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
anywheresoftware.b4a.objects.collections.List _cmb = null;
_pageview = _root1;
_pageview.LoadLayout("Form_Config_Batallas",ba);
_pagehelper._initialize(ba);
_pagehelper._setuppagewindow(this,_title_page);
// Index 0 is the blank entry, which the save handler rejects with its index <= 0 test. The other
// six texts must match the cases of that handler's switch exactly.
_cmb = new anywheresoftware.b4a.objects.collections.List();
_cmb.Initialize();
_cmb.Add((Object)(""));
_cmb.Add((Object)("ABONOS"));
_cmb.Add((Object)("COBRO"));
_cmb.Add((Object)("CRÉDITOS"));
_cmb.Add((Object)("UTILIDAD"));
_cmb.Add((Object)("CAPITAL"));
_cmb.Add((Object)("NO BATALLAR"));
_cbmcampos._setitems(_cmb);
return "";
}
public String  _btn2_click() throws Exception{
_b4xpages._closepage(this);
return "";
}
public void  _btn1_click() throws Exception{
ResumableSub_btn1_Click rsub = new ResumableSub_btn1_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn1_Click extends BA.ResumableSub {
public ResumableSub_btn1_Click(b4x.duke.pgbatallarutas parent) {
this.parent = parent;
}
b4x.duke.pgbatallarutas parent;
int _msj_resul = 0;
String _bta = "";
String _msj = "";
String _msj2 = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
// States: 1 checks the selection, 3 prompts and waits, 4 saves the choice, 5 to 17 pick the
// wording for the field, 19 to 23 build the final message, 24 shows it and 26 runs once it is
// dismissed.
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
continue;
case 1:
//a field has to be chosen before saving
state = 4;
// The test catches the blank entry at index 0 and, through <=, any negative index as well.
if (parent._cbmcampos._getselectedindex() <= 0) {
state = 3;
}
continue;
case 3:{
state = 4;
// When the prompt is dismissed, state 25 stores the result and returns, so nothing is saved in
// that run.
parent.__c.WaitFor("complete", ba, this, parent._pagehelper._msgboxinfo("Debes elegir un valor, para batallar o competir entre las rutas"));
state = 25;
return;}
case 4:
state = 5;
_bta = parent._cbmcampos._getselecteditem();
// The choice is written to the database at once, before any message is built or shown.
parent._setbatallacampo(_bta);
_msj = "";
continue;
case 5:
state = 18;
// switchObjectToInt gives the position of the matching text, 0 to 5, so CAPITAL gives 4 and leads
// to state 15. Any other text gives -1, falls to the default branch, goes on to state 18 and
// leaves _msj empty.
switch (BA.switchObjectToInt(_bta, "ABONOS", "COBRO", "CR\u00c9DITOS", "UTILIDAD", "CAPITAL", "NO BATALLAR")) {
case 0:
state = 7;
continue;
case 1:
state = 9;
continue;
case 2:
state = 11;
continue;
case 3:
state = 13;
continue;
case 4:
state = 15;
continue;
case 5:
state = 17;
continue;
default:
continue;
}
case 7:
state = 18;
_msj = "seg\u00fan los abonos obtenidos en su \u00faltima liquidaci\u00f3n.";
continue;
case 9:
state = 18;
_msj = "seg\u00fan lo que cobraron en su \u00faltima liquidaci\u00f3n.";
continue;
case 11:
state = 18;
_msj = "seg\u00fan los cr\u00e9ditos realizados en su \u00faltima liquidaci\u00f3n.";
continue;
case 13:
state = 18;
_msj = "seg\u00fan la utilidad obtenida en su \u00faltima liquidaci\u00f3n.";
continue;
case 15:
state = 18;
_msj = "seg\u00fan el valor en saldo de su \u00faltima liquidaci\u00f3n.";
continue;
// NO BATALLAR adds no wording here; its whole message is set in state 21.
case 17:
state = 18;
continue;
case 18:
state = 19;
_msj2 = "";
continue;
case 19:
state = 24;
if (_bta.equals("NO BATALLAR")) {
state = 21;
continue;
}
state = 23;
continue;
case 21:
state = 24;
_msj2 = "\u00a1Configuraci\u00f3n exitosa!\n\nLas rutas no batallaran, se ordenaran en la lista por nombre y el valor por defecto ser\u00e1 abonos.";
continue;
case 23:
state = 24;
// With an empty format, SmartStringFormatter appends _msj as plain text, so the sentence ends with
// the wording chosen for the field.
_msj2 = "\u00a1Configuraci\u00f3n exitosa!\n\nLas rutas entran en batalla por el primer puesto, " + parent.__c.SmartStringFormatter("", _msj);
continue;
case 24:
state = -1;
// The helper's complete event resumes this sub in state 26 with the box result in result[0].
parent.__c.WaitFor("complete", ba, this, parent._pagehelper._msgboxinfo(_msj2));
state = 26;
return;
case 25:
state = 4;
_msj_resul = (Integer) result[0];
return;
case 26:
//the main page reloads its routes with the new setting
state = -1;
_msj_resul = (Integer) result[0];
parent._b4xpages._mainpage()._rutas._downloadrutas();
parent._b4xpages._closepage(parent);
continue;
default:
continue;
}
}
}
}
public String  _class_globals() throws Exception{
_pageview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xuihelper = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_pagehelper = new b4x.duke.clsvari();
_jfx = new anywheresoftware.b4j.objects.JFX();
_pagehelper = new b4x.duke.clsvari();
_title_page = "Batalla de rutas";
_dbfilename = "batallador.dll";
_db = new anywheresoftware.b4j.objects.SQL();
_btn1 = new anywheresoftware.b4j.objects.ButtonWrapper();
_cbmcampos = new b4x.duke.b4xcombobox();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
public String  _getbatallacampo() throws Exception{
int _batp = 0;
_batp = 0;
_batp = (int)(Double.parseDouble(_db.ExecQuerySingleResult("select count(*) from batallaPor")));
//with nothing stored yet the default field is ABONOS
if (_batp==0) { 
if (true) return "ABONOS";
 }else {
// campo is read from the first row the query returns; _setbatallacampo inserts only into an empty
// table, so the table keeps one row.
if (true) return _db.ExecQuerySingleResult("select campo from batallaPor");
 };
return "";
}
public String  _showbatalladialog() throws Exception{
// IndexOf maps the stored text back to its combo position, so COBRO gives 2. The lookup relies on
// the items set in B4XPage_Created.
_cbmcampos._setselectedindex(_cbmcampos.IndexOf(_getbatallacampo()));
_b4xpages._getnativeparent(this).ShowAndWait();
return "";
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
//the page shares the helper of the main page
_pagehelper = _b4xpages._mainpage()._vari;
// The final true lets the SQLite file be created when it does not exist yet.
_db.InitializeSQLite(_base64._filesdir(), _dbfilename, true);
// Journal mode delete makes SQLite remove its rollback journal file when each transaction ends.
_db.ExecQuerySingleResult("PRAGMA journal_mode = delete");
// This page writes only campo; rowid is filled by SQLite on insert.
_db.ExecNonQuery("CREATE TABLE if not exists batallaPor(campo TEXT, rowid INTEGER PRIMARY KEY AUTOINCREMENT)");
return this;
}
public String  _setbatallacampo(String _campo) throws Exception{
int _batp = 0;
_batp = 0;
_batp = (int)(Double.parseDouble(_db.ExecQuerySingleResult("select count(*) from batallaPor")));
//the table holds a single row: insert it once, update it afterwards
if (_batp==0) { 
_db.ExecNonQuery2("insert into batallaPor (campo) values (?)",__c.ArrayToList(new Object[] {(Object)(_campo)}));
 }else {
// The update has no WHERE clause, so it rewrites campo in every row of the table.
_db.ExecNonQuery2("update batallaPor set campo=?",__c.ArrayToList(new Object[] {(Object)(_campo)}));
 };
return "";
}
}
