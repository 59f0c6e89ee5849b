/*
 * Drives several settings pages of the desktop program through the main page's starter for each
 * page and then the page's own show method, and checks what each page displays and how its buttons
 * answer. Every test logs in first, runs the starter on the FX thread, and then triggers the
 * blocking show method through show so the test thread stays free to read and answer the window.
 * Store-backed tests start a StoreServer on port 0 with a fresh database file and publish its
 * address in the duke.store.url property before the page opens. The static server fields and
 * JFX.openHook are shared state, which stopStandIns resets after each test.
 */
package b4x.duke;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javafx.application.Platform;
import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.input.MouseButton;
import javafx.scene.robot.Robot;
import javafx.scene.web.WebView;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4j.objects.JFX;
import b4j.example.customlistview;
import standin.ApiServer;
import standin.StoreServer;

// Issue 12: pages opened from "Ajustes" (jobs 39, 40, 49, 50, the server and conditions pages), each through
// b4xmainpage's starter and the page's own show method, against the server stand-in and the store stand-in.
public class SmallPagesJobsTest {

    /**
     * Set only by tests that start their own server and null otherwise, so the cleanup skips what
     * was never started.
     */
    static StoreServer store;
    static String storeDb;
    static ApiServer other;

    @AfterEach
    void stopStandIns() {
        // Puts back the default open hook, because the conditions test replaces it with its own
        // local list and a later test would otherwise record into that list.
        JFX.openHook = Fx.opened::add;
        if (store != null) store.stop();
        if (other != null) other.stop();
        // Cleared so that a following test that starts nothing does not stop an already stopped
        // server a second time.
        store = null;
        other = null;
    }

    /** Calls a page's show method (a ShowAndWait) without waiting for it to return. */
    static void show(Callable<Object> c) {
        // A ShowAndWait blocks its caller until the window closes, so calling it directly would
        // stall the test; here it is queued on the FX thread instead, and a checked exception is
        // rethrown unchecked inside that FX task rather than reaching the test.
        Platform.runLater(() -> {
            try { c.call(); } catch (Exception e) { throw new RuntimeException(e); }
        });
    }

    static boolean showing(Object page) {
        // A null page counts as not showing, so the condition can be checked before the starter
        // has created the page.
        return page != null && b4xpages._getnativeparent(page).getObject().isShowing();
    }

    /** The texts of a page's window. */
    static String text(Object page) throws Exception {
        // Runs on the FX thread because the scene graph is read there, starting from the root of
        // the scene of the page's native window.
        return Fx.fx(() -> {
            StringBuilder sb = new StringBuilder();
            Fx.collect(b4xpages._getnativeparent(page).getObject().getScene().getRoot(), sb);
            return sb.toString();
        });
    }

    /** The text a WebView shows (read on the FX thread). */
    static String webText(WebView w) {
        // The script yields an empty string while the document has no body yet, and String.valueOf
        // turns a null result into "null", so callers only check the text with contains.
        return String.valueOf(w.getEngine().executeScript("document.body ? document.body.innerText : ''"));
    }

    /** The user looks at the routes tab once: the company's routes are kept locally. */
    static void routesSeen(pgmenu menu, int count) throws Exception {
        // The routes tab is at index 3 of the footer menu; after selecting it, the main page's
        // routes object is compared against the expected count.
        Fx.run(() -> { menu._footermenu.selectTab(3, true); return null; });
        Fx.until("the routes kept locally", () -> {
            // Reading the count may throw while the routes are not ready yet, and that is read as
            // not yet.
            try { return b4xpages._mainpage()._rutas._getcountrutas() == count; } catch (Exception e) { return false; }
        });
    }

    /**
     * Writes to the store's own database file, not to the program's database.
     */
    static void storeSql(String... statements) throws Exception { Fx.sqlOn(storeDb, statements); }

    /** Logged in with one route whose collector has a store account; the store stand-in holds three videos of two kinds. */
    static b4xmainpage loggedInWithStore(String storePass) throws Exception {
        pgmenu menu = Fx.loggedIn();
        // The collector's cod_reg REG-1 and the route's cod_reg link the route to the store
        // account inserted below under the same code.
        Fx.sql("INSERT INTO cobradores (cod_reg, correo, pass, nom, cel, fecha_reg) VALUES ('REG-1','pedro@ejemplo.com','pedro123','Pedro','3001112233','2026-01-10')",
            "INSERT INTO rutas (cod_ruta, cod_dk, nom_ruta, cod_reg, fecha_reg, version, perpetua, fecha_prox) VALUES ('RUTA-1','CODDK-1','Ruta Centro','REG-1','2026-01-10','v72',0,'2027-01-10')");
        // A new temporary directory on each call keeps each test's store data apart.
        storeDb = Files.createTempDirectory("tienda").resolve("tienda.db").toString();
        // Port 0 lets the system choose a free port, which is why the property and every video
        // address are built from baseUrl().
        store = StoreServer.start(0, storeDb);
        System.setProperty("duke.store.url", store.baseUrl());
        String v = store.baseUrl() + "/videos/watch?v=";
        // The store account's password is the parameter: "pedro123" equals the collector's pass in
        // the program's database, and any other value makes the store refuse the account; two
        // videos have tp 1 and one has tp 2, ordered by orden.
        storeSql("INSERT INTO registros (cod_reg, correo, pass) VALUES ('REG-1','pedro@ejemplo.com','" + storePass + "')",
            "INSERT INTO videos (title, info, tp, orden, url, tag) VALUES ('Crear una ruta','Primeros pasos',1,1,'" + v + "ruta1','ruta crear')",
            "INSERT INTO videos (title, info, tp, orden, url, tag) VALUES ('Resumen general','Reportes por fechas',1,2,'" + v + "resumen2','reportes resumen')",
            "INSERT INTO videos (title, info, tp, orden, url, tag) VALUES ('Sincronizar clientes','Desde el celular',2,1,'" + v + "clientes3','clientes sincronizar')");
        // The count is 1 because exactly one route was inserted above.
        routesSeen(menu, 1);
        return b4xpages._mainpage();
    }

    static pghelp openHelp(b4xmainpage main) throws Exception {
        // The starter runs first so that main._pghelp already exists when the queued show lambda
        // reads it.
        Fx.run(() -> main._starthelp());
        show(() -> main._pghelp._showpage());
        Fx.until("the help page", () -> showing(main._pghelp));
        return main._pghelp;
    }

    /** The texts of the list's items, one "|" between texts. */
    static String items(customlistview l) {
        // Each row panel's texts are collected in row order, and every run of newlines with the
        // whitespace around it becomes one bar; for example, collected text "A\nB\n\nC\n" becomes
        // "A|B|C|".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < l._getsize(); i++) Fx.collect((Node) l._getpanel(i).getObject(), sb);
        return sb.toString().replaceAll("\\s*\n+\\s*", "|");
    }

    /** The custom button (boton) that shows `label` inside n: the pane that holds its label, else null. */
    static Parent boton(Node n, String label) {
        // The search is depth-first over the children, and the first Label with exactly that text
        // wins; what is returned is the pane that holds the label, not the label itself.
        if (!(n instanceof Parent)) return null;
        for (Node c : ((Parent) n).getChildrenUnmodifiable()) {
            if (c instanceof Label && label.equals(((Label) c).getText())) return (Parent) n;
            Parent b = boton(c, label);
            if (b != null) return b;
        }
        return null;
    }

    /** Clicks with the mouse, where a user would, the centre of the boton that shows `label` in a row of the list, once drawn. */
    static void click(customlistview list, int row, String label) throws Exception {
        // The row's panel is searched on the FX thread, where its nodes are read.
        Parent b = Fx.fx(() -> boton((Node) list._getpanel(row).getObject(), label));
        // A button with a skin is taken as laid out, so its screen bounds are valid before the
        // mouse moves there.
        Fx.until(label + " drawn", () -> Fx.button(b).getSkin() != null);
        Fx.run(() -> {
            // localToScreen turns the pane's local bounds into screen coordinates for the Robot,
            // and the JavaFX Robot is created and used inside this FX-thread call because it may
            // only run on that thread.
            Bounds r = b.localToScreen(b.getBoundsInLocal());
            Robot robot = new Robot();
            robot.mouseMove(r.getCenterX(), r.getCenterY());
            robot.mouseClick(MouseButton.PRIMARY);
            return null;
        });
    }

    static void choose(Object radio) throws Exception {
        // fire() selects the radio button and runs its action as a click would, which is what
        // makes the page load the list of that kind.
        Fx.run(() -> { ((RadioButton) radio).fire(); return null; });
    }

    @Test
    void job50HelpListsTheChosenKindSearchesRefreshesPlaysAndShares() throws Exception {
        // With "pedro123" the store accepts the account; op1 then lists the two tp 1 videos and
        // op2 the single tp 2 one.
        pghelp pg = openHelp(loggedInWithStore("pedro123"));
        choose(pg._op1.getObject());
        // The regex checks both the title and info pairing of each row and the order given by
        // orden (1 before 2).
        Fx.until("the two Duke videos", () -> pg._listvideos._getsize() == 2
                && items(pg._listvideos).matches(".*Crear una ruta\\|Primeros pasos.*Resumen general\\|Reportes por fechas.*"));
        // typing narrows the list
        Fx.run(() -> { pg._txbuscar._settext("resu"); return null; });
        // Among the two listed videos, "resu" matches only "Resumen general"; the search text is
        // then emptied before switching kind, so the filter does not hide the other kind's video.
        Fx.until("one video", () -> pg._listvideos._getsize() == 1 && items(pg._listvideos).contains("Resumen general"));
        Fx.run(() -> { pg._txbuscar._settext(""); return null; });
        choose(pg._op2.getObject());
        Fx.until("the LedgerApp1 video", () -> pg._listvideos._getsize() == 1 && items(pg._listvideos).contains("Sincronizar clientes"));
        // a video added in the store shows after a refresh
        storeSql("INSERT INTO videos (title, info, tp, orden, url, tag) VALUES ('Caja','Movimientos de caja',1,3,'" + store.baseUrl() + "/videos/watch?v=caja4','caja')");
        Fx.run(() -> { pg._btnrefres_click(); return null; });
        Fx.answer("Los tutoriales fueron actualizados.", "Ok");
        choose(pg._op1.getObject());
        Fx.until("three Duke videos", () -> pg._listvideos._getsize() == 3 && items(pg._listvideos).endsWith("|Caja|Movimientos de caja|"));
        // clicked with the mouse: share answers that it is for phones, play opens the player overlay on that video
        click(pg._listvideos, 1, "Compartir");
        Fx.answer("solo est\u00e1 disponible para Duke en celulares o tablets", "Ok");
        // Row 0 is "Crear una ruta", whose watch address ends in ruta1; the check looks for an
        // iframe in a WebView inside the _sombra overlay whose src is the embed path for that
        // video with rel=0.
        click(pg._listvideos, 0, "Reproducir");
        Fx.until("the player", () -> {
            if (!pg._sombra.getVisible()) return false;
            for (Node n : ((javafx.scene.layout.Pane) pg._sombra.getObject()).getChildren())
                if (n instanceof WebView && String.valueOf(((WebView) n).getEngine().executeScript(
                        "var f = document.querySelector('iframe'); f ? f.getAttribute('src') : ''")).equals(store.baseUrl() + "/videos/embed/ruta1?rel=0"))
                    return true;
            return false;
        });
    }

    @Test
    void job50AStoreRefusalIsShownAndNothingIsListed() throws Exception {
        // the store does not know the collector's password: the list cannot be downloaded
        pghelp pg = openHelp(loggedInWithStore("otra"));
        choose(pg._op1.getObject());
        Fx.answer("La cuenta de la tienda no es v\u00e1lida", "Ok");
        assertEquals(0, (int) Fx.fx(() -> pg._listvideos._getsize()));
        assertEquals("0", Fx.fx(() -> pg._database.ExecQuerySingleResult("select count(*) from videos")));
    }

    @Test
    void job39BoletaOpensAndCloses() throws Exception {
        Fx.loggedIn();
        b4xmainpage main = b4xpages._mainpage();
        Fx.run(() -> main._startboletas());
        show(() -> main._pgboleta._showdialog());
        Fx.until("the Boleta page", () -> showing(main._pgboleta));
        // The title is read from the native window that holds the page.
        assertEquals("Boleta Ganador", Fx.fx(() -> b4xpages._getnativeparent(main._pgboleta).getObject().getTitle()));
        assertTrue(text(main._pgboleta).contains("Opci\u00f3n 1"));
        // The second button closes the page, which is what the check that follows waits for.
        Fx.run(() -> main._pgboleta._btn2_click());
        Fx.until("the page closes", () -> !showing(main._pgboleta));
    }

    @Test
    void job40NuevoNombreShowsTheCurrentNameAndTheWarnings() throws Exception {
        Fx.loggedIn();
        b4xmainpage main = b4xpages._mainpage();
        Fx.run(() -> main._startnomduke());
        show(() -> main._pgnomduke._showdialog());
        pgnomduke pg = main._pgnomduke;
        Fx.until("the Nuevo nombre page", () -> showing(pg));
        // The current company name is shown in a text field whose input is disabled.
        assertEquals("Cobros Sur", Fx.fx(() -> pg._txnom1._gettext()));
        assertTrue(Fx.fx(() -> ((Node) pg._txnom1._gettextfield().getObject()).isDisabled()));
        Fx.until("the warnings", () -> webText(pg._infocambio.getObject()).contains("Haga este proceso con las rutas liquidadas."));
        Fx.run(() -> { pg._btn1_click(); return null; });
        Fx.answer("Funci\u00f3n desactivada.", "Ok");
        // After the notice that the function is disabled, the empresas row for CODDK-1 still holds
        // the old name.
        assertEquals("Cobros Sur", Fx.sqlValue("SELECT nom_em FROM empresas WHERE cod_dk='CODDK-1'"));
        Fx.run(() -> pg._btn2_click());
        Fx.until("the page closes", () -> !showing(pg));
    }

    @Test
    void job49BackupListsTheRoutesAndShowsTheNotice() throws Exception {
        pgmenu menu = Fx.loggedIn();
        // Only the columns the backup page reads are filled; its combo then lists an empty first
        // entry, the route's name, and "Todas".
        Fx.sql("INSERT INTO rutas (cod_ruta, cod_dk, nom_ruta, fecha_reg) VALUES ('RUTA-1','CODDK-1','Ruta Centro','2026-01-10')");
        routesSeen(menu, 1);
        b4xmainpage main = b4xpages._mainpage();
        Fx.run(() -> main._startbackup());
        show(() -> main._pgbackup._showbackupdialog());
        pgbackup pg = main._pgbackup;
        Fx.until("the backup page", () -> showing(pg));
        // The items are copied on the FX thread so that the comparison runs on a stable list.
        assertEquals(List.of("", "Ruta Centro", "Todas"), Fx.fx(() -> new ArrayList<>(pg._cbmrutas._cb.getObject().getItems())));
        assertEquals("Rutas", Fx.fx(() -> pg._cbmrutas.getTitle()));
        Fx.until("the notes", () -> webText(pg._infobackup.getObject()).contains("copias de seguridad"));
        Fx.run(() -> { pg._btn1_click(); return null; });
        Fx.answer("Funci\u00f3n desactivada.", "Ok");
        Fx.run(() -> pg._btn2_click());
        Fx.until("the page closes", () -> !showing(pg));
    }

    static pgserv openServer() throws Exception {
        b4xmainpage main = b4xpages._mainpage();
        Fx.run(() -> main._startpserv());
        show(() -> main._pgserv._showdialog());
        Fx.until("the server page", () -> showing(main._pgserv));
        // the configured server is tested when the page shows, and once more by its timer
        Fx.answer("Servidor en l\u00ednea", "Ok");
        Fx.answer("Servidor en l\u00ednea", "Ok");
        return main._pgserv;
    }

    static String savedServer() throws Exception {
        // The saved address is read back through a new clsservidor, not from the page's text
        // field, so the check sees what was stored.
        return Fx.fx(() -> { clsservidor s = new clsservidor(); s._initialize(main.ba); return s._getserverurl(); });
    }

    @Test
    void serverPageTestsAndSavesAnAddress() throws Exception {
        Fx.loggedIn();
        pgserv pg = openServer();
        // The field starts with the address of the server the program is already using.
        assertEquals(Fx.server.baseUrl(), Fx.fx(() -> pg._txurl._gettext()));
        // A second server on its own port and database file answers the online check, so the page
        // accepts and saves its address.
        other = ApiServer.start(0, Files.createTempDirectory("otro").resolve("server.db").toString());
        Fx.run(() -> { pg._txurl._settext(other.baseUrl()); pg._btn1_click(); return null; });
        Fx.answer("Servidor en l\u00ednea", "Ok");
        assertEquals(other.baseUrl(), savedServer());
    }

    @Test
    void serverPageRefusesAShortOrDeadAddressAndKeepsTheOldOne() throws Exception {
        Fx.loggedIn();
        pgserv pg = openServer();
        // "abc" is refused with the notice before any other address is tried.
        Fx.run(() -> { pg._txurl._settext("abc"); pg._btn1_click(); return null; });
        Fx.answer("Esta es una configuraci\u00f3n importante.", "Ok");
        // Starting and then stopping a server yields an address whose port no longer answers.
        ApiServer dead = ApiServer.start(0, Files.createTempDirectory("muerto").resolve("server.db").toString());
        String deadUrl = dead.baseUrl();
        dead.stop();
        Fx.run(() -> { pg._txurl._settext(deadUrl); pg._btn1_click(); return null; });
        Fx.answer("Servidor inv\u00e1lido o sin conexi\u00f3n", "Ok");
        // After both refusals, the saved address is still the original one.
        assertEquals(Fx.server.baseUrl(), savedServer());
    }

    @Test
    void conditionsPageShowsTheServersTermsAndTheWhatsAppInfo() throws Exception {
        Fx.loggedIn();
        // A list local to this test replaces the hook so that only this test's opens are counted;
        // the cleanup restores the default afterwards.
        List<String> opened = new ArrayList<>();
        JFX.openHook = opened::add;
        b4xmainpage main = b4xpages._mainpage();
        Fx.run(() -> main._startcondi());
        show(() -> main._pgcondi._showdialog());
        pgcondi pg = main._pgcondi;
        Fx.until("the conditions page", () -> showing(pg));
        Fx.until("the server's terms", () -> webText(pg._infocondi.getObject()).contains("Duke es una herramienta para administrar rutas de cobro."));
        Fx.run(() -> { pg._btncwpp_click(); return null; });
        Fx.answer("Contacte con nosotros por WhatsApp", "Ok");
        // Exactly one open is expected from pressing the button once.
        Fx.until("the WhatsApp link handed to the desktop", () -> opened.size() == 1);
        assertTrue(opened.get(0).startsWith("https://wa.me/"));
    }
}
