package b4x.duke;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.collections.JSONParser;

import java.nio.charset.StandardCharsets;

// The codec of the server requests and answers and of the local files: a Map or List as JSON text
// (flag False) or as the Base64 of that JSON text (flag True); the app's data folder; the HTML page
// wrapper of the WebViews. Every member is static: callers reach it through null module fields.
public class base64 {
public static base64 mostCurrent = new base64();
public static BA ba = new FxBA("b4x.duke", "b4x.duke.base64", null);
public static Common __c = null;

public static String _process_globals() throws Exception{
return "";
}
// JSON text of a Map; with _b64 the Base64 of that text
public static String  _encodemap(Map _m,boolean _b64) throws Exception{
JSONParser.JSONGenerator _gen = new JSONParser.JSONGenerator();
_gen.Initialize(_m);
return _wrap(_gen.ToString(),_b64);
}
// JSON text of a List; with _b64 the Base64 of that text
public static String  _encodelist(List _l,boolean _b64) throws Exception{
JSONParser.JSONGenerator _gen = new JSONParser.JSONGenerator();
_gen.Initialize2(_l);
return _wrap(_gen.ToString(),_b64);
}
public static Map  _decodemap(String _text,boolean _b64) throws Exception{
JSONParser _parser = new JSONParser();
_parser.Initialize(_unwrap(_text,_b64));
return _parser.NextObject();
}
public static List  _decodelist(String _text,boolean _b64) throws Exception{
JSONParser _parser = new JSONParser();
_parser.Initialize(_unwrap(_text,_b64));
return _parser.NextArray();
}
private static String _wrap(String _json,boolean _b64) throws Exception{
if (_b64) {
return _encodestring(_json);}
return _json;
}
private static String _unwrap(String _text,boolean _b64) throws Exception{
if (_b64) {
return _decodestring(_text);}
return _text;
}
// Base64 (standard alphabet) of the UTF-8 bytes of a text
public static String  _encodestring(String _text) throws Exception{
return java.util.Base64.getEncoder().encodeToString(_text.getBytes(StandardCharsets.UTF_8));
}
public static String  _decodestring(String _text) throws Exception{
return new String(java.util.Base64.getMimeDecoder().decode(_text.trim()),StandardCharsets.UTF_8);
}
// Text fields sent to the server and stored locally go as they were typed
public static String  encode(String _text) throws Exception{
return _text;
}
// Answer of a resumable sub that failed before or at the server: {err: True, msj}
public static Map  _errorresult(String _msj) throws Exception{
return Common.createMap(new Object[] {(Object)("err"),(Object)(Common.True),(Object)("msj"),(Object)(_msj)});
}
// A full HTML page for a WebView from a style sheet and a body
public static String  _buildhtmlpage(String _css,String _body) throws Exception{
return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><style>"+_css+"</style></head><body>"+_body+"</body></html>";
}
public static String  _truncate(String _text,int _max) throws Exception{
if (_text.length()>_max) {
return _text.substring(0,_max);}
return _text;
}
// The app's data folder (local SQLite files, session file, downloads); the setting duke.dir moves it
public static String  _filesdir() throws Exception{
java.io.File _dir = new java.io.File(System.getProperty("duke.dir",new java.io.File(System.getProperty("user.home"),"Duke").getPath()));
_dir.mkdirs();
return _dir.getPath();
}
}
