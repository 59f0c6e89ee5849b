// Stand-in for the B4XPages module: callers (all static, often through null fields) add pages, which get their own window at once, show, close and title them, and reach the main page.
package b4x.duke;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.Form;
import javafx.stage.WindowEvent;

public class b4xpages {
    /** One added page: its id, object, window and root view. */
    private static class Entry {
        String id;
        Object page;
        Form form;
        B4XViewWrapper root;
    }

    private static final LinkedHashMap<String, Entry> byId = new LinkedHashMap<>();
    private static b4xmainpage mainPage;

    /** Called once by main at start: creates the main page on MainForm, raises B4XPage_Created then B4XPage_Appear. */
    public static void _initialize(BA ba, Form mainForm) {
        byId.clear();
        mainPage = new b4xmainpage();
        Entry e = new Entry();
        e.id = "MainPage";
        e.page = mainPage;
        e.form = mainForm;
        e.root = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mainForm.getRootPane().getObject());
        byId.put(e.id, e);
        try {
            mainPage._initialize(ba);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        raise(mainPage, "B4XPage_Created", e.root);
        raise(mainPage, "B4XPage_Appear");
    }

    public static b4xmainpage _mainpage() {
        return mainPage;
    }

    /** Registers the page and creates it at once: its own Form and root, then B4XPage_Created(root). */
    public static void AddPage(String id, Object page) {
        Entry old = byId.get(id);
        if (old != null && old.page == page) return;
        Entry e = new Entry();
        e.id = id;
        e.page = page;
        e.form = new Form();
        e.form.Initialize(BA.of(page), "", 800, 600);
        e.root = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), e.form.getRootPane().getObject());
        e.form.getObject().addEventHandler(WindowEvent.WINDOW_SHOWN, ev -> raise(page, "B4XPage_Appear"));
        e.form.getObject().setOnCloseRequest(ev -> closeRequest(e, ev));
        byId.put(id, e);
        raise(page, "B4XPage_Created", e.root);
    }

    /** Shows the page's window (the main page: MainForm). */
    public static void ShowPage(String id) {
        Entry e = byId.get(id);
        if (e == null) return;
        if (e.form.getObject().isShowing()) e.form.getObject().toFront();
        else e.form.Show();
    }

    /** Closes the page's window; a ShowAndWait on it returns. */
    public static void _closepage(Object page) {
        Entry e = find(page);
        if (e != null) e.form.Close();
    }

    /** The page's window (the main page: MainForm). */
    public static Form _getnativeparent(Object page) {
        Entry e = find(page);
        return e == null ? null : e.form;
    }

    public static void _settitle(Object page, String title) {
        Entry e = find(page);
        if (e != null) e.form.setTitle(title);
    }

    public static void _logmessage(Object page, String message) {
        Common.LogImpl("", message, 0);
    }

    private static Entry find(Object page) {
        for (Entry e : byId.values()) {
            if (e.page == page) return e;
        }
        return null;
    }

    private static Object raise(Object page, String sub, Object... params) {
        BA ba = BA.of(page);
        return ba == null ? null : ba.raiseEvent(null, sub, params);
    }

    /** Closing a page's window by the user asks the page's B4XPage_CloseRequest (if it has one); its result true closes it. */
    private static void closeRequest(Entry e, WindowEvent ev) {
        Object r = raise(e.page, "B4XPage_CloseRequest");
        if (!(r instanceof Common.ResumableSubWrapper)) return;
        ev.consume();
        Common.WaitFor("complete", BA.of(e.page), new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] result) {
                if (result != null && result.length > 0 && result[0] != null && BA.ObjectToBoolean(result[0]))
                    e.form.Close();
            }
        }, r);
    }
}
