/*
 * Runs the store pages end to end, from saving the buyer, through the invoice, to payment, the
 * list of past orders and deletion, against an in-process StoreServer that also answers the
 * payment gateways' paths. loggedInWithStore starts that server, points the program at it through
 * three system properties and redirects JFX.openHook into the shared opened list. storeWithBuyer
 * saves a buyer and reopens the store on its menu, invoiceFor goes from a month choice to a shown
 * invoice, and pay chooses a gateway, method and point before generating. Each step waits for
 * newly built controls, because the page replaces its combos and lists when it reloads. stopStore
 * restores the hook and stops the server after each test.
 */
package b4x.duke;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.web.WebView;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4j.objects.JFX;
import standin.StoreServer;

// Issue 10: the store (pgtienda, pgtiendahistory, crup_tienda, clspasarelas), jobs 41 to 45, against the
// server stand-in and the store/gateway stand-in (StoreServer), started in-process on a free port.
public class StoreJobsTest {

    /**
     * Shared across tests: set by loggedInWithStore and cleared by the cleanup.
     */
    static StoreServer store;
    static String storeDb;
    /**
     * Fills with whatever the program hands to JFX.openHook while a test runs; it is cleared in
     * setup and again wherever a test needs only the next open.
     */
    static final List<String> opened = new ArrayList<>();

    @AfterEach
    void stopStore() {
        // Puts back the default hook so that later tests in other classes do not record into this
        // class's list.
        JFX.openHook = Fx.opened::add;
        if (store != null) store.stop();
        store = null;
    }

    // ---- setup ----

    /** Logged in with two routes (the first, "Ruta Norte", is the store account REG-1) and the store stand-in started. */
    static b4xmainpage loggedInWithStore() throws Exception {
        Fx.loggedIn();
        Fx.twoRoutes();
        storeDb = Files.createTempDirectory("tienda").resolve("tienda.db").toString();
        store = StoreServer.start(0, storeDb);
        System.setProperty("duke.store.url", store.baseUrl());
        System.setProperty("duke.payu.url", store.baseUrl() + "/payu/service.cgi");
        System.setProperty("duke.epayco.url", store.baseUrl() + "/epayco/");
        // Registers the store account REG-1, which belongs to "Ruta Norte", so that the store
        // knows it.
        storeSql("INSERT INTO registros (cod_reg, correo, pass) VALUES ('REG-1','cobrador.norte@ejemplo.com','norte123')");
        // Cleared before the hook is attached, so opens from an earlier test are not counted.
        opened.clear();
        JFX.openHook = opened::add;
        b4xmainpage mp = b4xpages._mainpage();
        // The routes are downloaded directly rather than through the routes tab; two are expected.
        Fx.run(() -> mp._rutas._downloadrutas());
        Fx.until("the routes kept locally", () -> {
            try { return mp._rutas._getcountrutas() == 2; } catch (Exception e) { return false; }
        });
        return mp;
    }

    static void storeSql(String... statements) throws Exception { Fx.sqlOn(storeDb, statements); }

    static String storeValue(String query) throws Exception { return Fx.valueOn(storeDb, query); }

    /** Calls a page's show method (a ShowAndWait) without waiting for it to return. */
    static void show(Callable<Object> c) {
        Platform.runLater(() -> {
            try { c.call(); } catch (Exception e) { throw new RuntimeException(e); }
        });
    }

    /** A condition whose reading may throw (then it does not hold yet). */
    static boolean q(Callable<Boolean> c) {
        // Getters may throw or hit a field that is not built yet, such as a combo before its page
        // has loaded; any exception counts as the condition not holding.
        try { return c.call(); } catch (Exception e) { return false; }
    }

    static boolean showing(Object page) {
        // Also false while the page has no native parent yet.
        return page != null && b4xpages._getnativeparent(page) != null && b4xpages._getnativeparent(page).getObject().isShowing();
    }

    /** "TIE" in "Más Módulos": the page's starter, then its show method. */
    static pgtienda openStore(b4xmainpage mp) throws Exception {
        Fx.run(() -> mp._starttienda());
        show(() -> mp._pgtienda._show());
        Fx.until("the store window", () -> showing(mp._pgtienda));
        return mp._pgtienda;
    }

    /** Fills the buyer form on the screen and presses its button. */
    static void fillBuyer(pgtienda t, int pais, String nom) throws Exception {
        // pais is a combo index, and the other fields are fixed values that job41 reads back; the
        // button validates, so an empty name is refused and nothing is stored.
        Fx.run(() -> {
            t._cbmpais.setSelectedIndex(pais);
            t._cbmtpdoc.setSelectedIndex(1);
            t._txdni._settext("52123456");
            t._txnom._settext(nom);
            t._txape._settext("López");
            t._txciudad._settext("Bogotá");
            t._txcel._settext("3001234567");
            t._bntreg_click();
            return null;
        });
    }

    /** Opens the store again (its buyer saved) and waits for a newly loaded menu. */
    static void reopen(b4xmainpage mp, pgtienda t) throws Exception {
        // The page builds a new months combo each time its menu loads, so the check waits for a
        // different object with 5 entries; the old combo still being there would otherwise pass.
        Object menu = t._cbmmeses;
        openStore(mp);
        Fx.until("the months of the store menu", () -> q(() -> t._cbmmeses != menu && t._cbmmeses.getValueList().getSize() == 5));
    }

    /** Presses "Configuración" and waits for the buyer form that it loads, filled with the saved buyer. */
    static void configuracion(pgtienda t) throws Exception {
        // The same replaced-object check is used here: the form is rebuilt, so only a new field
        // showing "María" proves the saved buyer was loaded.
        Object form = t._txnom;
        Fx.run(() -> { t._btnmnu3_click(); return null; });
        Fx.until("the saved buyer in the Configuración form", () -> q(() -> t._txnom != form && t._txnom._gettext().equals("María")));
    }

    /** First visit: the buyer is saved (the page closes), then the store is opened again on its menu. */
    static pgtienda storeWithBuyer(b4xmainpage mp, int pais) throws Exception {
        pgtienda t = openStore(mp);
        // More than one country entry is taken as the form being loaded.
        Fx.until("the buyer form", () -> q(() -> t._cbmpais.getValueList().getSize() > 1));
        fillBuyer(t, pais, "María");
        // Saving closes the store, which is why the store is reopened before its menu can be used.
        Fx.answer("se guardo correctamente", "Ok");
        Fx.until("the store closes", () -> !showing(t));
        reopen(mp, t);
        return t;
    }

    /** Chooses the months, continues, checks the named route and shows the invoice. */
    static void invoiceFor(pgtienda t, int months, String service) throws Exception {
        // The current list and invoice are captured so that each wait below only passes on newly
        // built ones.
        Object list = t._infoserv2, invoice = t._infofactura;
        // months is a combo index: in these tests index 2 gives "3 meses" and index 1 gives "1
        // mes".
        Fx.run(() -> { t._cbmmeses.setSelectedIndex(months); t._btncontinue1_click(); return null; });
        // Three service rows are expected, and the named one must be among them before it is
        // pressed.
        Fx.until("the services list", () -> t._infoserv2 != list && t._infoserv2._getsize() == 3 && item(t, service) != null);
        Fx.run(() -> { item(t, service).fire(); return null; });
        // A positive total in the label's tag shows that the checked service was priced.
        Fx.until("the total of the checked service", () -> q(() -> ((Number) t._lbtotal.getTag()).intValue() > 0));
        Fx.run(() -> { t._btncontinue2_click(); return null; });
        // The invoice's tag holds the order code that the tests read back, and its text must
        // include the order summary heading.
        Fx.until("the invoice", () -> q(() -> t._infofactura != invoice && t._infofactura.getTag() != null
                && html(t._infofactura.getObject()).contains("Resumen de pedido")));
    }

    /** The state button of the services row whose name is that text. */
    static Button item(pgtienda t, String name) {
        for (int i = 0; i < t._infoserv2._getsize(); i++) {
            Node panel = (Node) t._infoserv2._getpanel(i).getObject();
            // texts starts with a newline, so the name must fill a whole line; for example,
            // "\nRuta Norte\n" matches that row but not a row reading "Ruta Norte 2".
            if (texts(panel).contains("\n" + name + "\n")) return Fx.button(panel);
        }
        return null;
    }

    static String texts(Node n) {
        StringBuilder sb = new StringBuilder("\n");
        Fx.collect(n, sb);
        return sb.toString();
    }

    static String html(WebView w) {
        // A null script result, as when there is no document, becomes an empty string.
        Object o = w.getEngine().executeScript("document.documentElement ? document.documentElement.innerText : ''");
        return o == null ? "" : o.toString();
    }

    /** Pays the invoice on screen with a gateway, method and point, then presses the generate button. */
    static void pay(pgtienda t, int pasarela, int metodo, String punto) throws Exception {
        // The points of payment are loaded only after both the gateway and the method are chosen.
        Fx.run(() -> { t._cbmpasarela.setSelectedIndex(pasarela); t._cbmmetodo.setSelectedIndex(metodo); return null; });
        // The combo must be visible and hold more than its single first entry before a point is
        // looked up.
        Fx.until("the points of payment", () -> q(() -> t._cbmpuntos.getVisible() && t._cbmpuntos.getValueList().getSize() > 1));
        Fx.run(() -> {
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < t._cbmpuntos._cb.getItems().getSize(); i++) items.add(t._cbmpuntos._cb.getItems().Get(i));
            // The point is matched by its shown item; an unknown point fails with the full list in
            // the message.
            int i = items.indexOf(punto);
            if (i < 0) throw new AssertionError("no point " + punto + " in " + items);
            t._cbmpuntos.setSelectedIndex(i);
            t._btngenerar_click();
            return null;
        });
    }

    /** An invoice for "Ruta Norte" paid with an Efecty PIN, its receipt on screen; the order's code. */
    static String efectyPin(pgtienda t) throws Exception {
        // Gateway 0 with method 2 and this point produces a cash receipt with a PIN, shown in the
        // _sombra3 overlay.
        invoiceFor(t, 2, "Ruta Norte");
        String cod = Fx.fx(() -> String.valueOf(t._infofactura.getTag()));
        pay(t, 0, 2, "Efecty");
        Fx.until("the PIN's receipt", () -> q(() -> t._sombra3.getVisible() && html(t._infofactura.getObject()).contains("Recibo de pago en efectivo")));
        return cod;
    }

    /** The URL that the program opened in the browser, once it has opened one. */
    static String openedUrl() throws Exception {
        // The latest entry is returned, so a test that opens several pages gets the last one.
        Fx.until("a page opened in the browser", () -> !opened.isEmpty());
        return opened.get(opened.size() - 1);
    }

    static String get(String url) throws Exception {
        // A plain GET with the JDK HttpClient that returns the body as a string; it is used to
        // read the gateway pages that the program opened.
        return java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(url)).build(),
                java.net.http.HttpResponse.BodyHandlers.ofString()).body();
    }

    /** The items of a combo, as shown. */
    static List<Object> items(combo c) {
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < c._cb.getItems().getSize(); i++) l.add(c._cb.getItems().Get(i));
        return l;
    }

    // ---- jobs ----

    @Test
    void job41BuyerDataIsRefusedWithoutANameThenKeptAndShownAgain() throws Exception {
        b4xmainpage mp = loggedInWithStore();
        pgtienda t = openStore(mp);
        Fx.until("the buyer form", () -> q(() -> t._cbmpais.getValueList().getSize() > 1));
        // The first attempt has an empty name, so it is refused and no buyer is counted.
        fillBuyer(t, 1, "");
        Fx.answer("Debe escribir su nombre.", "Ok");
        assertEquals(0, (int) Fx.fx(() -> t.storeData._countbuyers()));
        fillBuyer(t, 1, "María");
        Fx.answer("se guardo correctamente", "Ok");
        Fx.until("the store closes", () -> !showing(t));
        reopen(mp, t);
        configuracion(t);
        // Country index 1 is read back as "Colombia", and the other fields keep the values
        // fillBuyer typed.
        assertEquals("Colombia", Fx.fx(() -> t._cbmpais.getSelectedItem()));
        assertEquals("López", Fx.fx(() -> t._txape._gettext()));
        assertEquals("52123456", Fx.fx(() -> t._txdni._gettext()));
        assertEquals("Bogotá", Fx.fx(() -> t._txciudad._gettext()));
    }

    @Test
    void job42ThreeMonthsOfOneRouteGiveAnInvoiceWithTheStorePrice() throws Exception {
        b4xmainpage mp = loggedInWithStore();
        // The price is changed before the store opens, so the invoice must carry the store's
        // current value of 75,500.
        storeSql("UPDATE productos SET valor_ruta=75500 WHERE nombre='3 meses'");
        pgtienda t = storeWithBuyer(mp, 1);
        invoiceFor(t, 2, "Ruta Norte");
        String invoice = Fx.fx(() -> html(t._infofactura.getObject()));
        // innerText separates table cells with tabs, so each check matches one whole invoice row.
        assertTrue(invoice.contains("3 meses\tRUTA... Ruta Norte\t$75,500"), invoice);
        assertTrue(invoice.contains("Total a pagar:\t$75,500"), invoice);
        // Only the checked route appears, even though the account has two routes.
        assertFalse(invoice.contains("Ruta Sur"), invoice);
        String cod = Fx.fx(() -> String.valueOf(t._infofactura.getTag()));
        assertTrue(invoice.contains(cod), invoice);
        // An order shown on an invoice is already stored, in the BORRADOR state, before any
        // payment.
        assertEquals("BORRADOR", storeValue("SELECT estado FROM pedidos WHERE cod_pedido='" + cod + "'"));
    }

    @Test
    void job43APseLinkOpensTheGatewaysPageAndTheOrderStaysUnpaid() throws Exception {
        b4xmainpage mp = loggedInWithStore();
        pgtienda t = storeWithBuyer(mp, 1);
        invoiceFor(t, 2, "Ruta Norte");
        String cod = Fx.fx(() -> String.valueOf(t._infofactura.getTag()));
        // Gateway 0 with method 1 and a bank point opens the gateway's bank page instead of
        // showing a receipt.
        pay(t, 0, 1, "BANCOLOMBIA");
        String url = openedUrl();
        assertTrue(url.startsWith(store.baseUrl() + "/payu/banco?ref="), url);
        String page = get(url);
        assertTrue(page.contains(cod) && page.contains("pendiente de pago"), page);
        // The opened address is kept on the order, which moves to PENDIENTE.
        assertEquals(url, storeValue("SELECT url FROM pedidos WHERE cod_pedido='" + cod + "' AND estado='PENDIENTE'"));
        assertEquals("70000", storeValue("SELECT valor FROM pedidos WHERE cod_pedido='" + cod + "'"));
        // No transaction has moved past PENDIENTE, since nothing was paid.
        assertEquals("0", storeValue("SELECT count(*) FROM transacciones WHERE estado<>'PENDIENTE'"));
    }

    @Test
    void job44AnExistingPinIsShownOpenedAndDeleted() throws Exception {
        b4xmainpage mp = loggedInWithStore();
        pgtienda t = storeWithBuyer(mp, 1);
        String cod = efectyPin(t);
        String receipt = Fx.fx(() -> html(t._infofactura.getObject()));
        assertTrue(receipt.contains(cod) && receipt.contains("EFECTY") && receipt.contains("pendiente de pago"), receipt);
        assertEquals("PENDIENTE", storeValue("SELECT estado FROM pedidos WHERE cod_pedido='" + cod + "' AND pin<>''"));
        // The second button of an existing order opens the address stored for it.
        Fx.run(() -> { t._btnexist2_click(); return null; });
        assertEquals(storeValue("SELECT url FROM pedidos WHERE cod_pedido='" + cod + "'"), openedUrl());
        Object menu = t._cbmmeses;
        // The first button deletes the order after the user confirms with "Si", and the store menu
        // is then rebuilt.
        Fx.run(() -> { t._btnexist1_click(); return null; });
        Fx.answer("Una vez eliminado no hay forma de restaurar", "Si");
        Fx.until("the order deleted in the store", () -> q(() -> storeValue("SELECT count(*) FROM pedidos WHERE cod_pedido='" + cod + "'").equals("0")));
        Fx.until("the store menu again", () -> q(() -> t._cbmmeses != menu && t._cbmmeses.getValueList().getSize() == 5));
        assertTrue(Fx.fx(() -> t._sombrafija.getVisible()), "the store menu shows");
    }

    @Test
    void job44DeletingAnOrderThatTheStoreNoLongerHasClosesTheProgress() throws Exception {
        b4xmainpage mp = loggedInWithStore();
        pgtienda t = storeWithBuyer(mp, 1);
        String cod = efectyPin(t);
        // The order is removed from the store first, so the delete that follows finds nothing.
        storeSql("DELETE FROM pedidos WHERE cod_pedido='" + cod + "'");
        Fx.run(() -> { t._btnexist1_click(); return null; });
        Fx.answer("Una vez eliminado no hay forma de restaurar", "Si");
        Fx.answer("El pedido " + cod + " no existe.", "Ok");
        // After that refusal the progress indicator must no longer show.
        assertFalse(Fx.fx(() -> t._progressbar.mostrar));
    }

    @Test
    void job45TheHistoryListsTheOrderAsUnpaid() throws Exception {
        b4xmainpage mp = loggedInWithStore();
        pgtienda t = storeWithBuyer(mp, 1);
        invoiceFor(t, 2, "Ruta Norte");
        String cod = Fx.fx(() -> String.valueOf(t._infofactura.getTag()));
        pay(t, 1, 2, "Gana");
        Fx.until("the PIN", () -> q(() -> t._sombra3.getVisible() && html(t._infofactura.getObject()).contains("Pedido pendiente")));
        // The PIN is read from the store's own record of the order.
        String pin = storeValue("SELECT pin FROM pedidos WHERE cod_pedido='" + cod + "'");
        // Whitespace is removed from the receipt before the search, so a PIN split by spaces or
        // line breaks still matches.
        assertTrue(Fx.fx(() -> html(t._infofactura.getObject())).replaceAll("\\s", "").contains(pin));
        Fx.run(() -> { t._btnmnu2_click(); return null; });
        pgtiendahistory h = mp._pgtiendahistory;
        Fx.until("the history window", () -> showing(h));
        // Index 1 of the first combo is a service kind that fills the second combo with route
        // names.
        Fx.run(() -> { h._cbmserv.setSelectedIndex(1); return null; });
        Fx.until("the routes", () -> items(h._cbmserv2).contains("Ruta Norte"));
        Fx.run(() -> { h._cbmserv2.setSelectedIndex(items(h._cbmserv2).indexOf("Ruta Norte")); return null; });
        Fx.until("the purchases of Ruta Norte", () -> html(h._tablainfo.getObject()).contains(cod));
        String history = Fx.fx(() -> html(h._tablainfo.getObject()));
        assertTrue(history.contains("EPAYCO En Efectivo (Gana): pendiente de pago"), history);
        // The other route has no orders, so the table shows its empty message.
        Fx.run(() -> { h._cbmserv2.setSelectedIndex(items(h._cbmserv2).indexOf("Ruta Sur")); return null; });
        Fx.until("no purchases for Ruta Sur", () -> html(h._tablainfo.getObject()).contains("Sin historial de compras."));
    }

    // ---- rules and error paths ----

    @Test
    void aPerpetualServiceCannotBeChosenAndAnEmptyInvoiceIsRefused() throws Exception {
        b4xmainpage mp = loggedInWithStore();
        // A perpetual licence for RUTA-1 in the store makes the route unselectable.
        storeSql("INSERT INTO licencias (serv, cod_serv, fecha_prox, perpetua) VALUES ('RUTA','RUTA-1','2030-01-01',1)");
        pgtienda t = storeWithBuyer(mp, 1);
        Fx.run(() -> { t._cbmmeses.setSelectedIndex(2); t._btncontinue1_click(); return null; });
        Fx.until("the services list", () -> t._infoserv2._getsize() == 3 && item(t, "Ruta Norte") != null);
        Fx.run(() -> { item(t, "Ruta Norte").fire(); return null; });
        Fx.answer("licencia especial perpetua", "Ok");
        // Refusing the route leaves the total at 0, so continuing with nothing checked is refused
        // and no order is created.
        assertEquals(0, ((Number) Fx.fx(() -> t._lbtotal.getTag())).intValue());
        Fx.run(() -> { t._btncontinue2_click(); return null; });
        Fx.answer("Debes Seleccionar por lo menos un servicio.", "Ok");
        assertEquals("0", storeValue("SELECT count(*) FROM pedidos"));
    }

    @Test
    void efectyMinimumAndWrongGatewayKeysStopThePayment() throws Exception {
        b4xmainpage mp = loggedInWithStore();
        // At 15,000, a one-month invoice is below the 20,000 minimum named in the cash point's
        // message, so no transaction is recorded.
        storeSql("UPDATE productos SET valor_ruta=15000 WHERE nombre='1 mes'");
        pgtienda t = storeWithBuyer(mp, 1);
        invoiceFor(t, 1, "Ruta Norte");
        pay(t, 0, 2, "Efecty");
        Fx.answer("Efecty no soporta pagos menores de $20.000", "Ok");
        assertEquals("0", storeValue("SELECT count(*) FROM transacciones"));
        // keys that ePayco does not know (the store's account changed after the program read it)
        storeSql("UPDATE config SET valor='otra' WHERE clave='EPAYCO_PRIVATE_KEY'");
        // Switching the method away and back makes the page load the points again, now with the
        // changed key.
        Fx.run(() -> { t._cbmpasarela.setSelectedIndex(1); t._cbmmetodo.setSelectedIndex(0); t._cbmmetodo.setSelectedIndex(2); return null; });
        Fx.answer("No se pudo obtener el token de acceso de la pasarela(epayco)", "Ok");
        // A failed token leaves only the empty first entry, and no order becomes PENDIENTE.
        assertEquals(List.of(""), Fx.fx(() -> items(t._cbmpuntos)));
        assertEquals("0", storeValue("SELECT count(*) FROM pedidos WHERE estado='PENDIENTE'"));
    }

    @Test
    void anExpiredEpaycoTokenIsReplacedOnTheNextTry() throws Exception {
        b4xmainpage mp = loggedInWithStore();
        pgtienda t = storeWithBuyer(mp, 1);
        invoiceFor(t, 2, "Ruta Norte");
        Fx.run(() -> { t._cbmpasarela.setSelectedIndex(1); t._cbmmetodo.setSelectedIndex(2); return null; });
        Fx.until("ePayco's points", () -> q(() -> t._cbmpuntos.getValueList().getSize() > 1));
        // Deleting the stored tokens makes the token the program holds unknown to the store, so
        // the next load fails.
        storeSql("DELETE FROM tokens_epayco");
        Fx.run(() -> { t._cbmmetodo.setSelectedIndex(0); t._cbmmetodo.setSelectedIndex(2); return null; });
        Fx.answer("No se pudo obtener el listado de sucursales", "Ok");
        // The retry after that failure gets a new token and lists the points again.
        Fx.run(() -> { t._cbmmetodo.setSelectedIndex(0); t._cbmmetodo.setSelectedIndex(2); return null; });
        Fx.until("ePayco's points with a new token", () -> q(() -> t._cbmpuntos.getValueList().getSize() > 1));
    }

    @Test
    void otherCountriesPayOnTheCardPageOrBySafetyPay() throws Exception {
        b4xmainpage mp = loggedInWithStore();
        // With country index 6, pressing generate on the invoice opens the card page directly,
        // with no gateway or point chosen.
        pgtienda t = storeWithBuyer(mp, 6);
        invoiceFor(t, 2, "Ruta Norte");
        String cod = Fx.fx(() -> String.valueOf(t._infofactura.getTag()));
        Fx.run(() -> { t._btngenerar_click(); return null; });
        String card = openedUrl();
        assertEquals(store.baseUrl() + "/tienda/card/index.php?cod_pedido=" + cod, card);
        assertTrue(get(card).contains("pendiente de pago"));
        // The card route is stored on the order as the point CARD.
        assertEquals("CARD", storeValue("SELECT punto FROM pedidos WHERE cod_pedido='" + cod + "' AND estado='PENDIENTE'"));
        // a buyer in Perú: SafetyPay through ePayco
        configuracion(t);
        // Country index 3 is the Perú buyer; saving closes the store, so it is reopened before a
        // new invoice is made.
        fillBuyer(t, 3, "María");
        Fx.answer("se guardo correctamente", "Ok");
        Fx.until("the store closes", () -> !showing(t));
        reopen(mp, t);
        // Cleared so that openedUrl returns only the link from this second order.
        opened.clear();
        invoiceFor(t, 2, "Ruta Norte");
        String cod2 = Fx.fx(() -> String.valueOf(t._infofactura.getTag()));
        Fx.run(() -> { t._btngenerar_click(); return null; });
        String link = openedUrl();
        assertTrue(link.startsWith(store.baseUrl() + "/epayco/safetypay?ref="), link);
        assertTrue(get(link).contains(cod2));
        assertEquals("SafetyPay", storeValue("SELECT punto FROM pedidos WHERE cod_pedido='" + cod2 + "' AND estado='PENDIENTE'"));
    }
}
