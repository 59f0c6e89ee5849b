/*
 * Exposes a Java object to the JavaScript of a JavaFX WebView so that page scripts can call back
 * into B4X code. _initialize stores the event name, the target class name and the WebView, fetches
 * its WebEngine and installs a Bridge as window.b4j through the static setBridge. _initbridge
 * installs it again, optionally with changed names. When a script calls window.b4j.link2(arg), the
 * Bridge finds a static method in the named class by event name and argument type and runs it on
 * the FX thread. Each Bridge keeps its own copy of the names, so later setter calls do not change
 * a bridge that is already installed.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.WebViewWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.application.Platform;
import javafx.scene.web.WebEngine;

import netscape.javascript.JSObject;

public class webviewextrasb4j extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: the sub table is loaded from the class once and then reused by
     * each new FxBA.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Only the first initialization of an instance builds its FxBA; later calls only run the
        // class globals again.
        if (ba == null) {
            ba = new FxBA("b4x.duke", "b4x.duke.webviewextrasb4j", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // In shell mode _class_globals is invoked by reflection; otherwise it is raised as the
        // class_globals event, and either way the fields below are reset to their defaults.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", b4x.duke.webviewextrasb4j.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
 
    public JavaObject asJavaObject(JavaObject jo) throws Exception {
        return jo;
    }
    public Common __c = null;
    public JFX jfx = null;
    public WebViewWrapper webView = null;
    public Object engine = null;
    public String nomClass = "";
    public String eventMod = "";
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
    public String  _class_globals() throws Exception{
jfx = new JFX();
webView = new WebViewWrapper();
engine = new Object();
nomClass = "";
eventMod = "";
return "";
}
public String  _geteven_mod() throws Exception{
return eventMod;
}
public String  _getnom_class() throws Exception{
return nomClass;
}
public String  _initialize(BA _ba,String _nombre_event,WebViewWrapper _web,String _classname) throws Exception{
innerInitialize(_ba);
eventMod = _nombre_event;
nomClass = _classname;
webView = _web;
// Gets the engine by calling getEngine on the wrapped WebView, then calls the static setBridge by
// name through JavaObject with the names just stored.
engine = asJavaObject((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), webView.getObject())).RunMethod("getEngine",(Object[])(Common.Null));
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this)).RunMethod("setBridge",new Object[]{engine,nomClass,eventMod});
return "";
}
public String  _initbridge(String _nomclass,String _eventmod) throws Exception{
 //empty arguments keep the current values
if (_nomclass.length()!=0) {
nomClass = _nomclass;
 };
if (_eventmod.length()!=0) {
eventMod = _eventmod;
 };
// Uses the webView set by a prior _initialize, so _initialize must run first. The engine is
// fetched again and a new Bridge replaces window.b4j with the current names.
engine = asJavaObject((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), webView.getObject())).RunMethod("getEngine",(Object[])(Common.Null));
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this)).RunMethod("setBridge",new Object[]{engine,nomClass,eventMod});
return "";
}
public String  _seteven_mod(String _value) throws Exception{
eventMod = _value;
return "";
}
public String  _setnom_class(String _value) throws Exception{
nomClass = _value;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// No sub is dispatched by name here; the sender is recorded and SubNotFound is always returned.
return BA.SubDelegator.SubNotFound;
}
public static void  setBridge(WebEngine engine, final String nom_class, final String eventMod ){
    // window is the page's global object, so setting its member b4j makes the bridge reachable
    // from script as window.b4j.
    JSObject window =(JSObject) engine.executeScript( "window" );
    Bridge bridge=new Bridge();
    bridge.nom_class = nom_class;
    bridge.eventMod = eventMod;
    window.setMember( "b4j", bridge );
    // The page holds its members weakly: the bridge is kept as long as its engine lives.
    bridges.put( engine, bridge );
}
static final java.util.WeakHashMap<WebEngine, Bridge> bridges = new java.util.WeakHashMap<>();
 public static class Bridge {
String  nom_class;
String  eventMod;
    //called from javascript through window.b4j
public void link2(Object arg){
    int i=0;
    int i2=0;
    try {
        //get class to exec
        Class classToLoad = Class.forName(nom_class);
        // The lookup type is the runtime class of the argument, with Integer mapped to int so that
        // a sub declared with an int parameter is found. For example, eventMod "OnClick" and a
        // script call link2(5) look for _onclick(int) in nom_class. A null argument fails here,
        // and the outer catch only prints the exception.
        Class type = arg.getClass();
        if (arg instanceof Integer) { type = int.class; }
        String meth = "_"+eventMod.toLowerCase();
        //look up the event sub by name and argument type
        final Method method  = classToLoad.getDeclaredMethod(meth, type);
        // The receiver is null, so the target must be a static method; it is invoked later on the
        // FX application thread, not on the thread that called link2.
        Platform.runLater(new Runnable(){
        @Override
        public void run(){
        try {
            //exec the B4X sub on the FX thread
              method.invoke(null, arg);
        }catch(IllegalAccessException e){ System.out.println(e);
        } catch (InvocationTargetException e) { System.out.println(e.getCause()); }}});
        }
    catch(Exception ex){
    System.out.println(ex);}
}
 }
}
