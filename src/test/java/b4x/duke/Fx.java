package b4x.duke;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Labeled;
import javafx.stage.Stage;
import javafx.stage.Window;

import standin.ApiServer;

// Test helper: starts JavaFX once, starts the program as main does (in a fresh data folder, pointed at a
// server stand-in on a free port), runs code on the FX thread, waits for what the screen shows.
public class Fx {
    static boolean started;
    static ApiServer server;
    static int exits;
    static String serverDb;
    static final java.util.List<String> opened = new java.util.ArrayList<>();

    static synchronized void startFx() throws Exception {
        if (started) return;
        CompletableFuture<Void> f = new CompletableFuture<>();
        Platform.startup(() -> f.complete(null));
        f.get(20, TimeUnit.SECONDS);
        Platform.setImplicitExit(false);
        Common.exitHook = () -> exits++;
        started = true;
    }

    static <T> T fx(Callable<T> c) throws Exception {
        CompletableFuture<T> f = new CompletableFuture<>();
        Platform.runLater(() -> {
            try { f.complete(c.call()); } catch (Throwable t) { f.completeExceptionally(t); }
        });
        return f.get(30, TimeUnit.SECONDS);
    }

    static void run(Callable<Object> c) throws Exception { fx(c); }

    /** Waits until the condition (read on the FX thread) holds. */
    static void until(String what, BooleanSupplier cond) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            if (fx(cond::getAsBoolean)) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for: " + what + "\nscreen:\n" + screenText());
    }

    /** A fresh server stand-in and a fresh data folder; then the program starts as main does. */
    static b4xmainpage start() throws Exception {
        startFx();
        closeAll();
        if (server != null) server.stop();
        java.io.File dir = Files.createTempDirectory("duke").toFile();
        serverDb = new java.io.File(dir, "server.db").getPath();
        server = ApiServer.start(0, serverDb);
        System.setProperty("duke.dir", new java.io.File(dir, "app").getPath());
        // addresses the program hands to the desktop are kept, not opened
        opened.clear();
        anywheresoftware.b4j.objects.JFX.openHook = opened::add;
        // the store and the payment gateways: this machine, until a test starts the store stand-in
        for (String k : new String[] {"duke.store.url", "duke.payu.url", "duke.epayco.url"})
            System.setProperty(k, server.baseUrl() + "/");
        restart(true);
        return b4xpages._mainpage();
    }

    /** Starts the program again on the same data folder (pointing it at the stand-in first when asked). */
    static void restart(boolean pointAtServer) throws Exception {
        closeAll();
        if (pointAtServer) {
            run(() -> { clsservidor s = new clsservidor(); s._initialize(main.ba); s._setserverurl(server.baseUrl()); return null; });
        }
        run(() -> {
            main.initializeProcessGlobals();
            Form form = new Form();
            form.Initialize(main.ba, "MainForm", 900, 600);
            main._appstart(form, new String[0]);
            return null;
        });
        until("the main page", () -> b4xpages._mainpage() != null && b4xpages._mainpage()._footermenu != null);
    }

    /** Runs SQL on the server stand-in's data file (what the mobile app or the README's by-hand steps would put in). */
    static void sql(String... statements) throws Exception { sqlOn(serverDb, statements); }

    static String sqlValue(String query) throws Exception { return valueOn(serverDb, query); }

    /** The same on another SQLite file (the store stand-in's). */
    static void sqlOn(String db, String... statements) throws Exception {
        try (java.sql.Connection c = java.sql.DriverManager.getConnection("jdbc:sqlite:" + db);
             java.sql.Statement st = c.createStatement()) {
            for (String s : statements) st.executeUpdate(s);
        }
    }

    static String valueOn(String db, String query) throws Exception {
        try (java.sql.Connection c = java.sql.DriverManager.getConnection("jdbc:sqlite:" + db);
             java.sql.ResultSet rs = c.createStatement().executeQuery(query)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** An active company "Cobros Sur" with its admin ana@ejemplo.com / ana123 in the server stand-in. */
    static void company() throws Exception {
        sql("INSERT INTO empresas (cod_dk, nom_em, correo, fecha_reg, activa) VALUES ('CODDK-1','Cobros Sur','ana@ejemplo.com','2026-01-01',1)",
            "INSERT INTO usuarios (cod_user, cod_dk, correo, pass, rango, state, fecha_reg) VALUES ('CODUS-1','CODDK-1','ana@ejemplo.com','ana123',1,1,'2026-01-01')",
            "INSERT INTO usuario_columnas (cod_user, cod_col) SELECT 'CODUS-1', cod_col FROM columnas_catalogo WHERE defecto=1");
    }

    /** Clicks footer tab n of the access page and waits for its panel's layout. */
    static void tab(b4xmainpage page, int n) throws Exception {
        run(() -> { page._footermenu.selectTab(n, true); return null; });
        until("the panel of tab " + n, () -> page._sombra.getNumberOfViews() > 0);
    }

    /** The list button of the menu hub's entry (Ajustes / Más Módulos) with that title, else null. */
    static Button entry(pgmenu menu, String title) {
        for (int i = 0; i < menu._listmas._getsize(); i++) {
            Node item = (Node) menu._listmas._getpanel(i).getObject();
            StringBuilder sb = new StringBuilder("\n");
            collect(item, sb);
            if (sb.toString().contains("\n" + title + "\n")) return button(item);
        }
        return null;
    }

    /** Waits for the hub entry, then presses its button as a click would (the page it opens may wait modally). */
    static void openEntry(pgmenu menu, String title) throws Exception {
        until("the entry " + title, () -> entry(menu, title) != null);
        Platform.runLater(() -> entry(menu, title).fire());
    }

    /** Two routes of the company with their collector accounts, as the mobile app uploads them. */
    static void twoRoutes() throws Exception {
        sql("INSERT INTO cobradores (cod_reg, correo, pass, nom, cel, fecha_reg) VALUES"
                + " ('REG-1','cobrador.norte@ejemplo.com','norte123','Pedro Gómez','3001112233','2026-01-10'),"
                + " ('REG-2','cobrador.sur@ejemplo.com','sur12345','Luis Pérez','3004445566','2026-01-12')",
            "INSERT INTO rutas (cod_ruta, cod_dk, nom_ruta, cod_reg, fecha_reg, version, perpetua, fecha_prox) VALUES"
                + " ('RUTA-1','CODDK-1','Ruta Norte','REG-1','2026-01-10','v72',0,'2027-01-10'),"
                + " ('RUTA-2','CODDK-1','Ruta Sur','REG-2','2026-01-12','v72',0,'2027-01-12')");
    }

    /** The first button in a node's tree. */
    static Button button(Node n) {
        if (n instanceof Button) return (Button) n;
        if (n instanceof Parent) for (Node c : ((Parent) n).getChildrenUnmodifiable()) {
            Button b = button(c);
            if (b != null) return b;
        }
        return null;
    }

    /** Types e-mail and password on the "Ingresar" tab and presses the access button. */
    static void typeLogin(b4xmainpage page, String correo, String pass) throws Exception {
        tab(page, 3);
        run(() -> {
            page._txcorreo._settext(correo);
            page._txpass._settext(pass);
            page._btn_acceso_click();
            return null;
        });
    }

    /** Starts the program, logs in as the company's admin and waits for the menu page. */
    static pgmenu loggedIn() throws Exception {
        b4xmainpage page = start();
        company();
        typeLogin(page, "ana@ejemplo.com", "ana123");
        answer("Bienvenido", "Ok");
        until("the menu page", () -> menu() != null);
        return menu();
    }

    /** The menu page once it was added ("pgMenu"), else null. */
    static pgmenu menu() {
        Object p = page("pgMenu");
        return p instanceof pgmenu ? (pgmenu) p : null;
    }

    /** A page that b4xpages holds under that id (read from the stand-in's table), else null. */
    static Object page(String id) {
        try {
            java.lang.reflect.Field f = b4xpages.class.getDeclaredField("byId");
            f.setAccessible(true);
            Object e = ((java.util.Map<?, ?>) f.get(null)).get(id);
            if (e == null) return null;
            java.lang.reflect.Field pf = e.getClass().getDeclaredField("page");
            pf.setAccessible(true);
            return pf.get(e);
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException(ex);
        }
    }

    static void closeAll() throws Exception {
        if (!started) return;
        run(() -> { for (Window w : new ArrayList<>(Window.getWindows())) w.hide(); return null; });
    }

    /** The showing windows' texts (labels, buttons, dialogs), for assertions. */
    static String screenText() throws Exception {
        return fx(() -> {
            StringBuilder sb = new StringBuilder();
            for (Window w : Window.getWindows())
                if (w.isShowing() && w.getScene() != null) collect(w.getScene().getRoot(), sb);
            return sb.toString();
        });
    }

    static void collect(Node n, StringBuilder sb) {
        if (n instanceof Labeled) sb.append(((Labeled) n).getText()).append('\n');
        if (n instanceof javafx.scene.control.TextInputControl) sb.append(((javafx.scene.control.TextInputControl) n).getText()).append('\n');
        if (n instanceof Parent) for (Node c : ((Parent) n).getChildrenUnmodifiable()) collect(c, sb);
    }

    /** Waits for a message box whose text contains msg, presses its button, returns the box's text. */
    static String answer(String msg, String button) throws Exception {
        String[] text = new String[1];
        until("a message box saying " + msg, () -> {
            for (Window w : Window.getWindows()) {
                if (!(w instanceof Stage) || !w.isShowing() || w.getScene() == null) continue;
                StringBuilder sb = new StringBuilder();
                collect(w.getScene().getRoot(), sb);
                Button b = find(w.getScene().getRoot(), button);
                if (sb.toString().contains(msg) && b != null) {
                    text[0] = sb.toString();
                    b.fire();
                    return true;
                }
            }
            return false;
        });
        return text[0];
    }

    static Button find(Node n, String text) {
        if (n instanceof Button && text.equals(((Button) n).getText())) return (Button) n;
        if (n instanceof Parent) for (Node c : ((Parent) n).getChildrenUnmodifiable()) {
            Button b = find(c, text);
            if (b != null) return b;
        }
        return null;
    }
}
