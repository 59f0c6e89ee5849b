package b4x.duke;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import javafx.application.Platform;

// The program's start: the JavaFX launch, the main Form and the B4XPages manager with b4xmainpage as
// its main page. The WebView bridge (webviewextrasb4j) calls the static _wveb_click / _clt_click subs
// of this module by reflection.
public class main {
public static main mostCurrent = new main();
public static BA ba = new FxBA("b4x.duke", "b4x.duke.main", null);
public static Common __c = null;
public static JFX _fx = null;
public static Form _mainform = null;

public static void main(String[] args) {
Platform.startup(() -> {
try {
initializeProcessGlobals();
Form _form1 = new Form();
_form1.Initialize(ba, "MainForm", 900, 600);
_appstart(_form1, args);
} catch (Exception e) {
throw new RuntimeException(e);
}
});
}

private static boolean processGlobalsRun = false;
public static void initializeProcessGlobals() throws Exception {
if (processGlobalsRun == false) {
processGlobalsRun = true;
main._process_globals();
fechas._process_globals();
main_mnu_rsg._process_globals();
xuiviewsutils._process_globals();
}
}

public static String _appstart(Form _form1, String[] _args) throws Exception {
_mainform = _form1;
_mainform.Show();
b4xpages._initialize(ba, _mainform);
return "";
}

// A client's name clicked in the clients grid (pgclt): the encoded row goes on to the clients page
public static String _clt_click(String _json_dato) throws Exception {
b4xpages._mainpage()._pgclt._pulsa_cell(_json_dato);
return "";
}

// A cell clicked in the summary report (main_mnu_rsg): the encoded cell goes on to the report window
public static String _wveb_click(String _data) throws Exception {
main_mnu_rsg._pulsa_cell(_data);
return "";
}

public static String _process_globals() throws Exception {
_fx = new JFX();
_mainform = new Form();
return "";
}
}
