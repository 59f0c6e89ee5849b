package b4x.duke;

import static org.junit.jupiter.api.Assertions.*;

import java.util.LinkedHashMap;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import anywheresoftware.b4j.objects.Form;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.layout.Pane;
import javafx.scene.web.WebView;

// Issue 4: the menu page (pgmenu) and jobs 8 to 11: account, log out, settings hub, modules hub.
public class MenuJobsTest {

    @Test
    void job8AccountTabShowsCompanyUserAndProgram() throws Exception {
        pgmenu menu = Fx.loggedIn();
        String tabs = Fx.screenText();
        for (String t : new String[] {"Tu Cuenta", "Ajustes", "Rutas", "Usuarios", "M\u00e1s M\u00f3dulos"})
            assertTrue(tabs.contains(t), t);
        Fx.run(() -> { menu._footermenu.selectTab(1, true); return null; });
        // The account panel is a WebView whose page loads later, so the test polls until the
        // company name appears and only then reads the full HTML once.
        Fx.until("the account information", () -> html(menu._infocuentaduke.getObject()).contains("Cobros Sur"));
        String html = Fx.fx(() -> html(menu._infocuentaduke.getObject()));
        assertTrue(html.contains("ana@ejemplo.com"), html);
        assertTrue(html.contains("CODDK-1") && html.contains("CODUS-1"), html);
        assertTrue(html.contains("Versi\u00f3n Duke"), html);
    }

    @Test
    void job9LogOutDeletesTheSessionAndEndsTheProgram() throws Exception {
        pgmenu menu = Fx.loggedIn();
        java.io.File memoria = new java.io.File(System.getProperty("duke.dir"), "memoria.dll");
        // Snapshot of the exit counter, so that exactly one exit after confirming shows up as
        // exits + 1.
        int exits = Fx.exits;
        // The sign-out button only exists once the account tab's layout is loaded; until then
        // _sombra may hold nothing.
        Fx.until("the account tab", () -> menu._sombra.getObject() != null && find(menu._sombra.getObject(), SIGN_OUT) != null);
        Fx.run(() -> { find(menu._sombra.getObject(), SIGN_OUT).fire(); return null; });
        Fx.answer("Su sistema se cerrar\u00e1", "Si");
        Fx.until("the program ends", () -> Fx.exits == exits + 1);
        assertFalse(memoria.exists());
        Fx.restart(false);
        assertNull(Fx.menu());
        assertTrue(Fx.screenText().contains("Ingresar"));
    }

    @Test
    void job10SettingsHubListsAndOpensEachTool() throws Exception {
        pgmenu menu = Fx.loggedIn();
        Fx.run(() -> { menu._footermenu.selectTab(2, true); return null; });
        Fx.until("the seven settings tools", () -> menu._listmas._getsize() == 7);
        b4xmainpage mp = b4xpages._mainpage();
        // LinkedHashMap keeps the entries in insertion order. The suppliers read the page fields
        // lazily, because a page may only exist after its entry was opened.
        LinkedHashMap<String, Supplier<Object>> pages = new LinkedHashMap<>();
        pages.put("Migra Duke Viejo", () -> mp._pgmigraduke);
        pages.put("Actualizar App", () -> mp._pgactualizarsystem);
        pages.put("Batalla de rutas", () -> mp._pgbatallarutas);
        pages.put("Servidor", () -> mp._pgserv);
        pages.put("Copias de seguridad", () -> mp._pgbackup);
        pages.put("Ayuda", () -> mp._pghelp);
        pages.put("Condiciones", () -> mp._pgcondi);
        for (String title : pages.keySet()) {
            Fx.openEntry(menu, title);
            // _getnativeparent may give null before the page is added; showsLayout treats that as
            // not ready yet.
            Fx.until(title + " page's window with its layout", () -> showsLayout(b4xpages._getnativeparent(pages.get(title).get())));
            // Closing each page before opening the next keeps the following check on the window
            // that entry opened.
            Fx.run(() -> { b4xpages._closepage(pages.get(title).get()); return null; });
        }
    }

    @Test
    void job11ModulesHubListsTheGrantedModulesAndOpensEach() throws Exception {
        pgmenu menu = Fx.loggedIn();
        Fx.run(() -> { menu._footermenu.selectTab(5, true); return null; });
        Fx.until("every module for the admin", () -> menu._listmas._getsize() == 6);
        b4xmainpage mp = b4xpages._mainpage();
        LinkedHashMap<String, Supplier<Form>> forms = new LinkedHashMap<>();
        // "Resumen general" opens a plain form rather than a page, so it is read from main_mnu_rsg
        // and closed with Form.Close.
        forms.put("Resumen general", () -> main_mnu_rsg._form);
        forms.put("Clientes", () -> b4xpages._getnativeparent(mp._pgclt));
        forms.put("Movimientos diarios", () -> b4xpages._getnativeparent(mp._pgmovimientodiario));
        forms.put("Tienda", () -> b4xpages._getnativeparent(mp._pgtienda));
        forms.put("Boleta", () -> b4xpages._getnativeparent(mp._pgboleta));
        forms.put("Nombre empresa", () -> b4xpages._getnativeparent(mp._pgnomduke));
        for (String title : forms.keySet()) {
            Fx.openEntry(menu, title);
            Fx.until(title + " window with its layout", () -> showsLayout(forms.get(title).get()));
            Fx.run(() -> { forms.get(title).get().Close(); return null; });
        }
    }

    @Test
    void modulesHubFollowsTheBasicUsersGrants() throws Exception {
        pgmenu menu = basicUser();
        Fx.run(() -> { menu._footermenu.selectTab(5, true); return null; });
        // CODUS-2 has no rows in usuario_modulos, so the hub refuses and the list stays at zero.
        Fx.answer("No tienes accesos a estos m\u00f3dulos.", "Ok");
        assertEquals(0, (int) Fx.fx(() -> menu._listmas._getsize()));
        // Granted: only those; a module code the program does not handle answers "en construcción"
        Fx.sql("INSERT INTO modulos (cod_mnu, title, info, orden) VALUES ('EMP','Empleados','Personal de la empresa',7)",
                "INSERT INTO usuario_modulos (cod_user, cod_mnu) VALUES ('CODUS-2','CLT'), ('CODUS-2','EMP')");
        // Selecting the tab again asks the server again, now with the two grants just inserted.
        Fx.run(() -> { menu._footermenu.selectTab(5, true); return null; });
        Fx.until("the two granted modules", () -> menu._listmas._getsize() == 2);
        // Gathers every label and text field under the list's base so the titles can be checked by
        // text.
        String list = Fx.fx(() -> { StringBuilder sb = new StringBuilder(); Fx.collect((Node) menu._listmas._getbase().getObject(), sb); return sb.toString(); });
        assertTrue(list.contains("Clientes") && list.contains("Empleados") && !list.contains("Resumen general"), list);
        Fx.openEntry(menu, "Empleados");
        Fx.answer("Estamos construyendo esta funcionalidad", "Ok");
    }

    @Test
    void modulesHubShowsTheServersRefusal() throws Exception {
        pgmenu menu = Fx.loggedIn();
        // The password was changed elsewhere: the saved session no longer opens the server
        Fx.sql("UPDATE usuarios SET pass='otra123' WHERE cod_user='CODUS-1'");
        Fx.run(() -> { menu._footermenu.selectTab(5, true); return null; });
        // The saved password no longer matches, so the server's refusal is shown and no module is
        // listed.
        Fx.answer("Correo o clave incorrectos.", "Ok");
        assertEquals(0, (int) Fx.fx(() -> menu._listmas._getsize()));
    }

    @Test
    void logOutAnsweredNoKeepsTheSession() throws Exception {
        pgmenu menu = Fx.loggedIn();
        int exits = Fx.exits;
        Fx.until("the account tab", () -> menu._sombra.getObject() != null && find(menu._sombra.getObject(), SIGN_OUT) != null);
        Fx.run(() -> { find(menu._sombra.getObject(), SIGN_OUT).fire(); return null; });
        Fx.answer("Su sistema se cerrar\u00e1", "No");
        // A fixed pause gives a wrongful exit time to happen; Fx.until cannot wait for something
        // that must not occur.
        Thread.sleep(500);
        assertEquals(exits, Fx.exits);
        assertTrue(new java.io.File(System.getProperty("duke.dir"), "memoria.dll").exists());
    }

    // ---- helpers ----

    /** A basic user (CODUS-2, no modules) of the company, logged in; returns the menu page. */
    static pgmenu basicUser() throws Exception {
        // Fx.company grants default columns only to CODUS-1, so this user has rango 2 and no
        // grants of any kind.
        b4xmainpage page = Fx.start();
        Fx.company();
        Fx.sql("INSERT INTO usuarios (cod_user, cod_dk, correo, pass, rango, state, fecha_reg) VALUES ('CODUS-2','CODDK-1','beto@ejemplo.com','beto123',2,1,'2026-01-02')");
        Fx.typeLogin(page, "beto@ejemplo.com", "beto123");
        Fx.answer("Bienvenido", "Ok");
        Fx.until("the menu page", () -> Fx.menu() != null);
        return Fx.menu();
    }

    /** The glyph of "Cerrar sesión" (FontAwesome sign-out). */
    static final String SIGN_OUT = "\uf08b";

    /**
     * Adapts the Object returned by getObject to the Node that Fx.find walks.
     */
    static Button find(Object root, String text) {
        return Fx.find((Node) root, text);
    }

    /** The window shows and its root holds the loaded layout. */
    static boolean showsLayout(Form f) {
        // f is null while the page has not been created yet, and a hidden window also counts as
        // not ready.
        if (f == null || !f.getObject().isShowing()) return false;
        Pane root = (Pane) f.getRootPane().getObject();
        return !root.getChildren().isEmpty();
    }

    static String html(WebView w) {
        // Runs only inside Fx.fx or Fx.until, on the FX thread. A null script result becomes an
        // empty string so that the contains checks fail instead of throwing.
        Object o = w.getEngine().executeScript("document.documentElement.outerHTML");
        return o == null ? "" : o.toString();
    }
}
