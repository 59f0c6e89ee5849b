/*
 * JUnit tests for the clients page (pgclt), run against the database of the server in use. open()
 * logs in, seeds two routes with three clients, their credits and payments, fills rutas.dll and
 * opens the page. The helpers then act as a user would: pick selects a combo item, search presses
 * Buscar, clickName clicks a name in the grid. web and names read text out of the page's WebViews
 * with JavaScript. The assertions compare counts, totals, texts and exported files with numbers
 * derived from the seed.
 */
package b4x.duke;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import anywheresoftware.b4j.objects.JFX;

import javafx.scene.web.WebView;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

// Issue 7: jobs 23 to 29, the clients page (pgclt, "CLT" in "Más Módulos"), against the server stand-in.
public class ClientsJobsTest {

    /**
     * Two routes of the company and three clients with open credits, as the mobile app would upload them:
     * María López (Ruta Norte, al día, with coordinates and two payments), José Ruiz (Ruta Norte, atrasado),
     * Ana Torres (Ruta Sur, atrasado).
     */
    static void seed() throws Exception {
        // The first client (CLT-1) has coordinates, while the others have empty ones, for the map
        // test. The credit balances are 80000, 200000 and 15000: the first two belong to RUTA-1
        // and the third to RUTA-2. Both payments belong to PRE-1 and leave balances of 100000 and
        // then 80000.
        Fx.twoRoutes();
        Fx.sql("INSERT INTO clientes (cod_clt, cod_ruta, nom, dni, dr, cel, gps_lat, gps_log) VALUES"
                + " ('CLT-1','RUTA-1','María López','1010','Calle 1 # 2-3','3101234567','4.6097','-74.0817'),"
                + " ('CLT-2','RUTA-1','José Ruiz','2020','Carrera 5 # 6-7','3107654321','',''),"
                + " ('CLT-3','RUTA-2','Ana Torres','3030','Avenida 8 # 9-10','3111111111','','')",
            "INSERT INTO creditos (cod_prest, cod_clt, cod_ruta, entrega, ti, total, sald, fecha_reg, fecha_ent, periodo,"
                + " cta_cant, cta_valor, dia1, dia2, fecha_pagoh, fecha_vence, dias_clavo, bl, nota1, nota2, cancelado, fecha_cancel, estado2) VALUES"
                + " ('PRE-1','CLT-1','RUTA-1',100000,20,120000,80000,date('now','localtime','-10 day'),date('now','localtime','-10 day'),'diario',"
                + "  24,5000,'','',date('now','localtime'),date('now','localtime','+14 day'),30,2000,'Buena paga','',0,'',''),"
                + " ('PRE-2','CLT-2','RUTA-1',200000,20,240000,200000,date('now','localtime','-8 day'),date('now','localtime','-8 day'),'semanal',"
                + "  8,30000,'lunes','',date('now','localtime','-3 day'),date('now','localtime','+48 day'),30,2000,'','',0,'',''),"
                + " ('PRE-3','CLT-3','RUTA-2',50000,20,60000,15000,date('now','localtime','-40 day'),date('now','localtime','-40 day'),'quincenal',"
                + "  2,30000,'15','30',date('now','localtime','-5 day'),date('now','localtime','+10 day'),30,1000,'','',0,'','')",
            "INSERT INTO abonos (cod_prest, fecha_reg, hora_reg, valor, sald, tp) VALUES"
                + " ('PRE-1',date('now','localtime','-2 day'),'09:15:00',20000,100000,0),"
                + " ('PRE-1',date('now','localtime','-1 day'),'09:20:00',20000,80000,0)");
    }

    /**
     * Logs in, fills rutas.dll from the server as the routes tab does (clsrutas), then opens "Clientes" in
     * "Más Módulos" with a click on its row; returns the clients page once its window shows.
     */
    static pgclt open() throws Exception {
        // The login comes first because Fx.loggedIn sets up the account, and the seed must be in
        // place before the routes are downloaded.
        pgmenu menu = Fx.loggedIn();
        seed();
        b4xmainpage main = b4xpages._mainpage();
        // _getcountrutas may throw before rutas.dll is written, so an exception only means the
        // routes have not arrived yet.
        Fx.run(() -> main._rutas._downloadrutas());
        Fx.until("the routes in rutas.dll", () -> {
            try { return main._rutas._getcountrutas() >= 2; } catch (Exception e) { return false; }
        });
        // Footer tab 5 of the menu holds the "Más Módulos" entries.
        Fx.run(() -> { menu._footermenu.selectTab(5, true); return null; });
        Fx.openEntry(menu, "Clientes");
        Fx.until("the clients page", () -> main._pgclt.IsInitialized() && b4xpages._getnativeparent(main._pgclt) != null
                && b4xpages._getnativeparent(main._pgclt).getObject().isShowing());
        return main._pgclt;
    }

    /** The user picks an item of a combo (raises its SelectedIndexChanged). */
    static void pick(b4xcombobox c, String item) throws Exception {
        Fx.run(() -> {
            // IndexOf gives a negative index for an absent item, so the test fails here and not on
            // a later wait.
            int i = c.IndexOf(item);
            assertTrue(i >= 0, item + " is not in the combo");
            // Selecting through the selection model raises SelectedIndexChanged just as a user's
            // choice does.
            c._combobox.getObject().getSelectionModel().select(i);
            return null;
        });
    }

    /** Text of a page in a web view ("" while none is loaded). */
    static String web(WebView v) {
        // executeScript can return null, and the body can be absent while a page loads, so both
        // cases yield an empty text.
        Object o = v.getEngine().executeScript("document.body ? document.body.innerText : ''");
        return o == null ? "" : o.toString();
    }

    /** Names of the clients listed in the grid. */
    static String names(pgclt p) {
        // Joins the text of the .btnNom buttons with ", " in their order in the grid, so the order
        // is checked along with the names.
        Object o = p._tabla.getObject().getEngine().executeScript(
                "Array.prototype.map.call(document.querySelectorAll('.btnNom'), function (b) { return b.textContent; }).join(', ')");
        return o == null ? "" : o.toString();
    }

    /** Presses Buscar and waits for the count and the grid's names. */
    static void search(pgclt p, String count, String names) throws Exception {
        Fx.run(() -> { p._btnbuscar_click(); return null; });
        waitList(p, count, names);
    }

    static void waitList(pgclt p, String count, String names) throws Exception {
        // The count label and the grid can update at different moments, so both must match before
        // the wait ends.
        Fx.until("the list " + names, () -> p._lbcant.getText().equals(count) && names(p).equals(names));
    }

    /** Clicks a client's name in the grid: the page's pulsa_cell goes through window.b4j to main._clt_click. */
    static void clickName(pgclt p, int row) throws Exception {
        Fx.run(() -> p._tabla.getObject().getEngine().executeScript("document.querySelectorAll('.btnNom')[" + row + "].click()"));
    }

    static String get(String url) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    @Test
    void job23ListsClientsByRouteAndState() throws Exception {
        pgclt p = open();
        pick(p._cbmrutas, "Todas");
        search(p, "# 3", "José Ruiz, María López, Ana Torres");
        // The balances of all three credits add up to 80000 + 200000 + 15000 = 295000, shown with
        // thousands separators.
        assertEquals("$ 295,000", Fx.fx(() -> p._lbtotal.getText()));
        // a route lists its own clients
        pick(p._cbmrutas, "Ruta Norte");
        // Changing the route clears the grid and sets the count label back to "Cantidad".
        Fx.until("the grid cleared", () -> p._lbcant.getText().equals("Cantidad"));
        search(p, "# 2", "José Ruiz, María López");
        // RUTA-1 alone gives 80000 + 200000 = 280000.
        assertEquals("$ 280,000", Fx.fx(() -> p._lbtotal.getText()));
        // choosing a state searches again with it
        pick(p._cbmstate, "Atrasados");
        waitList(p, "# 1", "José Ruiz");
        assertTrue(Fx.fx(() -> p._lb4.getText()).contains("Estado Atrasados"));
    }

    @Test
    void job24FiltersByAFieldAndClearsTheFilter() throws Exception {
        pgclt p = open();
        pick(p._cbmrutas, "Todas");
        pick(p._cbmfiltro, "Nombre");
        Fx.until("the filter dialog", () -> p._filterdialog._getvisible() && p._lbft1.getText().equals("Filtrar por Nombre"));
        // The lower-case "torres" still finds the third client, so the name filter ignores case.
        Fx.run(() -> { p._txdato._settext("torres"); p._btnf1_click(); return null; });
        waitList(p, "# 1", "Ana Torres");
        assertTrue(Fx.fx(() -> p._lb4.getText()).contains("Filtrar por Nombre: torres"));
        // "Quitar filtro" and a new search list everyone again
        pick(p._cbmfiltro, "Nombre");
        Fx.until("the filter dialog", () -> p._filterdialog._getvisible());
        // After the filter is removed the caption no longer mentions it, and a new search lists
        // all three clients again.
        Fx.run(() -> { p._btnf2_click(); return null; });
        assertFalse(Fx.fx(() -> p._lb4.getText()).contains("Filtrar"));
        search(p, "# 3", "José Ruiz, María López, Ana Torres");
    }

    @Test
    void job25ClickingANameShowsTheDetailAndPaymentCard() throws Exception {
        pgclt p = open();
        pick(p._cbmrutas, "Ruta Norte");
        search(p, "# 2", "José Ruiz, María López");
        // Row 1 is the second name in the grid, which is the client CLT-1. The card must show its
        // balance of 80000.
        clickName(p, 1);
        Fx.until("María's payment card", () -> p._infotar.getObject() != null && p._infotar.getObject().getScene() != null
                && web(p._infotar.getObject()).contains("80000"));
        String detail = Fx.fx(() -> web(p._infodetalle.getObject()));
        assertTrue(detail.contains("María López") && detail.contains("CLT-1") && detail.contains("PRE-1"), detail);
        // The instalment text comes from the seeded cta_cant 24, cta_valor 5000 and periodo
        // diario.
        assertTrue(detail.contains("24 Cuotas de $5000, diario") && detail.contains("Al día"), detail);
        String card = Fx.fx(() -> web(p._infotar.getObject()));
        // split with limit -1 keeps trailing empty parts, so 3 parts means exactly two
        // occurrences, one for each seeded payment.
        assertEquals(3, card.split("Normal", -1).length, card);
        // 100000 is the balance left by the first payment.
        assertTrue(card.contains("100000"), card);
        // Cerrar goes back to the list
        Fx.run(() -> { p._bntinfoclose_click(); return null; });
        Fx.until("the list again", () -> p._pnl1.getVisible() && !p._sombra.getVisible());
    }

    @Test
    void job26MapOpensTheStandInPageOrSaysThereAreNoCoordinates() throws Exception {
        pgclt p = open();
        pick(p._cbmrutas, "Ruta Norte");
        search(p, "# 2", "José Ruiz, María López");
        clickName(p, 1);
        Fx.until("María's detail", () -> p._infodetalle.getObject() != null && web(p._infodetalle.getObject()).contains("María López"));
        List<String> opened = new ArrayList<>();
        // The hook is swapped so that only this click's addresses land in the local list. The
        // finally block puts Fx.opened back, so later tests go on collecting.
        JFX.openHook = opened::add;
        try {
            Fx.run(() -> { p._bntinfomap_click(); return null; });
        } finally {
            JFX.openHook = Fx.opened::add;
        }
        assertEquals(1, opened.size(), opened.toString());
        String url = opened.get(0);
        assertTrue(url.startsWith(Fx.server.baseUrl() + "/GoogleMap.php?post="), url);
        // Fetching the map address must return a page with the client's name and the seeded
        // latitude and longitude.
        String page = get(url);
        assertTrue(page.contains("María López") && page.contains("4.6097") && page.contains("-74.0817"), page);
        // a client without coordinates
        Fx.run(() -> { p._bntinfoclose_click(); return null; });
        // Row 0 is the client without coordinates, so the map button answers with a message
        // instead of opening a page.
        clickName(p, 0);
        Fx.until("José's detail", () -> web(p._infodetalle.getObject()).contains("José Ruiz"));
        Fx.run(() -> { p._bntinfomap_click(); return null; });
        assertTrue(Fx.answer("No tiene coordenadas", "Ok").contains("José Ruiz"));
    }

    @Test
    void job27ExportsTheListedClientsToExcel() throws Exception {
        pgclt p = open();
        java.io.File home = Files.createTempDirectory("home").toFile();
        String oldHome = System.getProperty("user.home");
        try {
            // user.home is moved to a temporary folder so that the export lands there; the finally
            // block restores it.
            System.setProperty("user.home", home.getPath());
            List<String> opened = new ArrayList<>();
            JFX.openHook = opened::add;
            // nothing searched yet
            pick(p._cbmrutas, "Ruta Norte");
            // Before any search the grid is empty and exporting is refused.
            Fx.run(() -> { p._btn1_click(); return null; });
            Fx.answer("No hay nada para exportar.", "Ok");
            search(p, "# 2", "José Ruiz, María López");
            Fx.run(() -> { p._btn1_click(); return null; });
            Fx.answer("El archivo se creó correctamente.", "Ok");
            String folder = Fx.fx(() -> new clsexcel().getDefaultUserFolder());
            assertEquals(home.getPath(), folder);
            java.io.File file = new java.io.File(folder, "Clientes.xlsx");
            assertTrue(file.exists(), file.getPath());
            // then the folder and the file are opened
            Fx.until("the folder and the file opened", () -> opened.size() == 2);
            assertEquals(folder, opened.get(0));
            assertTrue(opened.get(1).endsWith("Clientes.xlsx"), opened.toString());
            List<String> rows = new ArrayList<>();
            try (XSSFWorkbook wb = new XSSFWorkbook(file)) {
                Sheet sh = wb.getSheetAt(0);
                // Row 0 holds the title with the route and the state. The client rows start at
                // index 2, with the name in cell 2.
                assertEquals("Ruta Ruta Norte, Estado:Todos", sh.getRow(0).getCell(0).getStringCellValue());
                for (int i = 2; i <= sh.getLastRowNum(); i++) {
                    Row r = sh.getRow(i);
                    rows.add(r.getCell(2).getStringCellValue());
                }
            }
            assertEquals(List.of("José Ruiz", "María López", ""), rows); // the last row holds the totals
            file.delete();
        } finally {
            JFX.openHook = Fx.opened::add;
            System.setProperty("user.home", oldHome);
        }
    }

    @Test
    void job28ChartCountsClientsPerState() throws Exception {
        pgclt p = open();
        pick(p._cbmrutas, "Todas");
        // For "Todas" the chart must count 1 client up to date and 2 behind, 3 clients in all,
        // with the 295000 total balance.
        Fx.run(() -> { p._btn3_click(); return null; });
        Fx.until("the chart", () -> p._pizzav21._wvw.getObject() != null
                && web(p._pizzav21._wvw.getObject()).contains("Clientes procesados"));
        String chart = Fx.fx(() -> web(p._pizzav21._wvw.getObject()));
        assertTrue(chart.contains("2 Rutas procesadas"), chart);
        assertTrue(chart.contains("Al día") && chart.contains("#:1"), chart);
        assertTrue(chart.contains("Atrasados") && chart.contains("#:2"), chart);
        assertTrue(chart.contains("3 Clientes procesados, Suma de saldo total: $295,000"), chart);
        Fx.run(() -> { p._btnclosegraf_click(); return null; });
        Fx.until("the list again", () -> p._pnl1.getVisible());
    }

    @Test
    void job29DeletesARoutesClients() throws Exception {
        pgclt p = open();
        pick(p._cbmrutas, "Ruta Norte");
        Fx.run(() -> { p._btn4_click(); return null; });
        // The confirmation names the route and is accepted with its "SI ELIMINAR" button; only the
        // RUTA-1 clients are removed.
        Fx.answer("Ruta Norte", "SI ELIMINAR");
        Fx.answer("Los clientes fueron eliminados", "Ok");
        assertEquals("0", Fx.sqlValue("SELECT count(*) FROM clientes WHERE cod_ruta='RUTA-1'"));
        assertEquals("1", Fx.sqlValue("SELECT count(*) FROM clientes WHERE cod_ruta='RUTA-2'"));
        // A new search of the same route then lists nothing.
        search(p, "# 0", "");
    }

    @Test
    void choicesTheJobsNeedAreAskedFor() throws Exception {
        pgclt p = open();
        // no route chosen: search, filter, chart and delete ask for one
        Fx.run(() -> { p._btnbuscar_click(); return null; });
        Fx.answer("Elija una ruta o Todas.", "Ok");
        pick(p._cbmfiltro, "Documento");
        Fx.answer("Elija una ruta o Todas.", "Ok");
        // Choosing a filter without a route asks for one and puts the filter combo back at index
        // 0.
        assertEquals(0, (int) Fx.fx(() -> p._cbmfiltro._getselectedindex()));
        Fx.run(() -> { p._btn3_click(); return null; });
        Fx.answer("Elija una ruta o Todas.", "Ok");
        Fx.run(() -> { p._btn4_click(); return null; });
        // Deleting asks for a route without offering "Todas", and choosing "Todas" gets the same
        // answer.
        Fx.answer("Elija una ruta.", "Ok");
        // "Todas" can't be deleted, and "No" keeps the route's clients
        pick(p._cbmrutas, "Todas");
        Fx.run(() -> { p._btn4_click(); return null; });
        Fx.answer("Elija una ruta.", "Ok");
        pick(p._cbmrutas, "Ruta Sur");
        Fx.run(() -> { p._btn4_click(); return null; });
        Fx.answer("Ruta Sur", "No");
        // Answering "No" changes nothing that can be waited for, so the test pauses for a fixed
        // time before checking that the client is still there.
        Thread.sleep(500);
        assertEquals("1", Fx.sqlValue("SELECT count(*) FROM clientes WHERE cod_ruta='RUTA-2'"));
        // a filter needs a value
        pick(p._cbmfiltro, "Documento");
        Fx.until("the filter dialog", () -> p._filterdialog._getvisible());
        Fx.run(() -> { p._btnf1_click(); return null; });
        Fx.answer("Digita el dato que quieres buscar", "Ok");
    }

    @Test
    void detailTellsTheInstalmentsAndTheStateOfEachCredit() throws Exception {
        pgclt p = open();
        // Ana's credit is past due: critical until DIAS_CLAVO more days pass
        Fx.sql("UPDATE creditos SET fecha_vence=date('now','localtime','-10 day') WHERE cod_prest='PRE-3'");
        pick(p._cbmrutas, "Todas");
        search(p, "# 3", "José Ruiz, María López, Ana Torres");
        clickName(p, 2);
        Fx.until("Ana's detail", () -> p._infodetalle.getObject() != null && web(p._infodetalle.getObject()).contains("Ana Torres"));
        String ana = Fx.fx(() -> web(p._infodetalle.getObject()));
        // The fortnightly credit's collection days come from dia1 15 and dia2 30.
        assertTrue(ana.contains("2 Cuotas de $30000, quincenal cobrar los 15 y los 30"), ana);
        assertTrue(ana.contains("Crítico 10 Días, en 20 Días entra a Clavo"), ana);
        Fx.run(() -> { p._bntinfoclose_click(); return null; });
        clickName(p, 0);
        Fx.until("José's detail", () -> web(p._infodetalle.getObject()).contains("José Ruiz"));
        String jose = Fx.fx(() -> web(p._infodetalle.getObject()));
        assertTrue(jose.contains("8 Cuotas de $30000, semanal cobrar los lunes"), jose);
        // fecha_pagoh 3 days ago gives "Atrasado 3 días", and dia1 "lunes" gives the weekly
        // collection day.
        assertTrue(jose.contains("Atrasado 3 días"), jose);
    }
}
