/*
 * Drives the summary-report window and the pages its buttons open, end to end on the JavaFX
 * thread. Every test calls open(), which logs in, seeds six daily reports and two cash movements
 * into the server tables with Fx.sql, downloads the routes and waits for the summary window. The
 * tests then act through the page objects' handlers and read results back from WebView DOMs,
 * labels and direct SQL queries. All helpers share the static main_mnu_rsg page, so open() must
 * run before filter, report or rows. Message boxes are answered with Fx.answer, given their
 * expected text and the button to press.
 */
package b4x.duke;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.RadioButton;
import javafx.scene.web.WebView;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.JFX;

// Issue 8: jobs 30 to 36, the summary report (main_mnu_rsg, "RSG" in "Más Módulos") and the pages its
// buttons open (pgrsg_colum, pgrsg_caja, pgrsg_graficar), against the server stand-in.
public class ReportsJobsTest {

    /** Two routes, each with one daily report on each of the last three days, as the mobile app uploads them. */
    static void seed() throws Exception {
        Fx.twoRoutes();
        // The numbers are chosen so the totals can be checked by hand: RUTA-1 collects
        // 50000+60000+20000 = 130000, and only REP-2 has expenses (8000, matching the 5000+3000
        // movements). REP-3 carries a -1000 mismatch and issuper=1. RUTA-2 collects
        // 15000+25000+35000 = 75000. Dates are relative to the local today, so the tests hold on
        // any calendar day.
        Fx.sql("INSERT INTO reportes (cod_repor, cod_ruta, fecha_reg, hora_reg, cobro, abonos, prestamos, cant_prest, utilidad,"
                + " gastos, retiros, depositos, base, efectivo, descua, caja, saldos, clientes, quien, nom, issuper, version) VALUES"
                + " ('REP-1','RUTA-1',date('now','localtime','-2 day'),'18:00:00',50000,2,0,0,8000,0,0,0,100000,150000,0,150000,280000,2,'Cobrador','Pedro Gómez',0,'v72'),"
                + " ('REP-2','RUTA-1',date('now','localtime','-1 day'),'18:30:00',60000,3,0,0,10000,8000,0,0,150000,202000,0,202000,280000,2,'Cobrador','Pedro Gómez',0,'v72'),"
                + " ('REP-3','RUTA-1',date('now','localtime'),'18:45:00',20000,1,0,0,3333,0,0,0,202000,222000,-1000,221000,280000,2,'Supervisor','Pedro Gómez',1,'v72'),"
                + " ('REP-4','RUTA-2',date('now','localtime','-2 day'),'19:00:00',15000,2,0,0,3000,0,0,0,200000,215000,0,215000,185000,2,'Cobrador','Luis Pérez',0,'v72'),"
                + " ('REP-5','RUTA-2',date('now','localtime','-1 day'),'19:10:00',25000,3,0,0,5000,0,0,0,215000,240000,0,240000,185000,2,'Cobrador','Luis Pérez',0,'v72'),"
                + " ('REP-6','RUTA-2',date('now','localtime'),'19:20:00',35000,4,0,0,7000,0,0,0,240000,275000,0,275000,185000,2,'Cobrador','Luis Pérez',0,'v72')",
            "INSERT INTO movimientos_caja (cod_ruta, cod_repor, fecha_reg, hora_reg, tp, descrip, valor) VALUES"
                + " ('RUTA-1','REP-2',date('now','localtime','-1 day'),'12:00:00',1,'Gasolina',5000),"
                + " ('RUTA-1','REP-2',date('now','localtime','-1 day'),'13:00:00',1,'Almuerzo',3000)");
    }

    /**
     * Lets lambdas throw checked exceptions, which Runnable and Supplier do not allow.
     */
    interface Call { void call() throws Exception; }

    /** Runs a handler later on the FX thread: one that shows a window and waits must not hold up the test. */
    static void later(Call r) {
        // A failure is wrapped in a RuntimeException on the FX thread; runLater does not rethrow
        // it into the test thread, so a broken handler shows up only as a later Fx.until timeout.
        Platform.runLater(() -> { try { r.call(); } catch (Exception e) { throw new RuntimeException(e); } });
    }

    /** Logs in, downloads the routes into rutas.dll, opens "Resumen general" from "Más Módulos". */
    static void open() throws Exception {
        // Seeding comes after the login and before the download, so that rutas.dll receives both
        // routes.
        pgmenu menu = Fx.loggedIn();
        seed();
        b4xmainpage mp = b4xpages._mainpage();
        Fx.run(() -> mp._rutas._downloadrutas());
        // The count is polled, and an exception while the local copy is still being written counts
        // as not ready yet.
        Fx.until("the routes in rutas.dll", () -> { try { return mp._rutas._getcountrutas() == 2; } catch (Exception e) { return false; } });
        // Tab index 5 is "Más Módulos", where the "Resumen general" entry lives.
        Fx.run(() -> { menu._footermenu.selectTab(5, true); return null; });
        Fx.openEntry(menu, "Resumen general");
        // the routes of rutas.dll, and "Todas" as there are two
        Fx.until("the summary window", () -> main_mnu_rsg._form.getObject() != null && main_mnu_rsg._form.getObject().isShowing()
                && main_mnu_rsg._cbmrutas._getitemcount() == 4 && main_mnu_rsg._cbmrutas.IndexOf("Todas") == 3);
    }

    /**
     * Assumes the option view's base pane holds its RadioButton as the first child; any other
     * layout fails with a ClassCastException.
     */
    static RadioButton radio(B4XViewWrapper base) {
        return (RadioButton) ((Parent) base.getObject()).getChildrenUnmodifiable().get(0);
    }

    static void pick(b4xcombobox c, String item) throws Exception {
        // Selects through the JavaFX selection model, so the combobox's listeners fire as they
        // would on a user pick.
        Fx.run(() -> { c._combobox.getObject().getSelectionModel().select(c.IndexOf(item)); return null; });
    }

    /**
     * WebEngine may only be used on the FX thread, so the script runs there. JavaScript numbers
     * come back as Integer or Double, which is why callers compare through doubleValue.
     */
    static Object js(WebView w, String script) throws Exception {
        return Fx.fx(() -> w.getEngine().executeScript(script));
    }

    /** The texts of a page's window. */
    static String text(Object page) throws Exception {
        return Fx.fx(() -> {
            StringBuilder sb = new StringBuilder();
            // Fx.collect separates texts with newlines; columnButton relies on this when it
            // matches a title followed by "\n".
            Fx.collect((Node) b4xpages._getnativeparent(page).getRootPane().getObject(), sb);
            return sb.toString();
        });
    }

    /** Picks the route and the dates (days before today), presses Filtrar. */
    static void filter(String route, int fromDaysAgo, int toDaysAgo) throws Exception {
        pick(main_mnu_rsg._cbmrutas, route);
        // Both dates and the click happen in one FX task, so no listener runs between setting the
        // range and filtering. For example, filter("Ruta Norte", 2, 0) asks for the day before
        // yesterday through today.
        Fx.run(() -> {
            main_mnu_rsg._fecha1.getObject().setValue(LocalDate.now().minusDays(fromDaysAgo));
            main_mnu_rsg._fecha2.getObject().setValue(LocalDate.now().minusDays(toDaysAgo));
            main_mnu_rsg._btnfiltrar_click();
            return null;
        });
    }

    /** Filters the last three days and waits for the table's rows. */
    static List<String> report(String route, int rows) throws Exception {
        filter(route, 2, 0);
        // The table renders asynchronously in the WebView, so the body row count is polled. It
        // counts the Total and Promedio rows too: 3 days + 2 = 5 for one route.
        Fx.until("the report table", () -> (Boolean) main_mnu_rsg._tabla.getObject().getEngine()
                .executeScript("document.querySelectorAll('#gvMain tbody tr').length == " + rows));
        return rows();
    }

    /** Each row of the report table (header first) as its cells' texts joined by "|". */
    static List<String> rows() throws Exception {
        // '#gvMain tr' also matches the header row, so the list starts with the header. Each
        // cell's innerText is trimmed, cells are joined by '|' and rows by a newline.
        String s = (String) js(main_mnu_rsg._tabla.getObject(),
                "Array.prototype.map.call(document.querySelectorAll('#gvMain tr'), function (r) {"
                + " return Array.prototype.map.call(r.cells, function (c) { return c.innerText.trim(); }).join('|'); }).join('\\n')");
        return Arrays.asList(s.split("\n"));
    }

    static String day(int daysAgo) {
        // ISO yyyy-MM-dd, the same form SQLite's date('now','localtime') stores, so expected rows
        // match the seeded dates.
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    /**
     * The twelve columns shown under the seeded user's column settings; job33 checks that
     * switching Gastos off drops exactly "|Gastos".
     */
    static final String HEADER = "Fecha|Hora|Cobro|Abonos|Préstamos|Utilidad|Gastos|Retiros|Depósitos|Descuadre|Caja|Capital";

    @Test
    void job30SummaryReportOfOneRouteAndOfAllRoutes() throws Exception {
        open();
        List<String> r = report("Ruta Norte", 5);
        // Totals are sums of the three days: abonos 2+3+1 = 6, utilidad 8000+10000+3333 = 21333.
        // The Caja and Capital totals show 0. Averages divide by 3: 130000/3 = 43,333.33, 21333/3
        // = 7,111, 8000/3 = 2,666.67, -1000/3 = -333.33.
        assertEquals(List.of(HEADER,
                day(2) + "|18:00:00|50000|2|0|8000|0|0|0|0|150000|280000",
                day(1) + "|18:30:00|60000|3|0|10000|8000|0|0|0|202000|280000",
                day(0) + "|18:45:00|20000|1|0|3333|0|0|0|-1000|221000|280000",
                "Total|0|130000|6|0|21333|8000|0|0|-1000|0|0",
                "Promedio|0|43,333.33|2|0|7,111|2,666.67|0|0|-333.33|0|0"), r);
        assertEquals("3 Registros, Ruta Ruta Norte, desde el " + day(2) + " hasta el " + day(0),
                Fx.fx(() -> main_mnu_rsg._lbrfooter.getText()));
        // the supervisor's report is marked
        assertEquals("SUPERV", js(main_mnu_rsg._tabla.getObject(), "document.querySelectorAll('#gvMain tbody tr')[2].cells[0].querySelector('button').className"));

        // both routes: each with its subtotals, then the totals of all
        r = report("Todas", 12);
        assertEquals(13, r.size());
        // Indexes 1–5 are the RUTA-2 block (Ruta Sur comes first) and 6–10 the RUTA-1 block.
        assertEquals("Total|0|75000|9|0|15000|0|0|0|0|0|0", r.get(4));
        assertEquals("Promedio|0|25,000|3|0|5,000|0|0|0|0|0|0", r.get(5));
        assertEquals("Total|0|130000|6|0|21333|8000|0|0|-1000|0|0", r.get(9));
        assertEquals("Total Todo|0|205000|15|0|36333|8000|0|0|-1000|0|0", r.get(11));
        // The grand averages divide by all 6 reports: 205000/6 = 34,166.67, abonos 15/6 = 2.5,
        // utilidad 36333/6 = 6,055.5, gastos 8000/6 = 1,333.33, mismatch -1000/6 = -166.67.
        assertEquals("Promedio Todo|0|34,166.67|2.5|0|6,055.5|1,333.33|0|0|-166.67|0|0", r.get(12));
        assertEquals("6 Registros, Todas las rutas, desde el " + day(2) + " hasta el " + day(0),
                Fx.fx(() -> main_mnu_rsg._lbrfooter.getText()));
    }

    @Test
    void job31ClickingAnExpensesCellShowsItsMovements() throws Exception {
        open();
        report("Ruta Norte", 5);
        WebView t = main_mnu_rsg._tabla.getObject();
        // only a non-zero expenses, withdrawals or deposits cell is a button that calls back
        assertEquals(1.0, ((Number) js(t, "document.querySelectorAll('.BTN_CLICK').length")).doubleValue());
        // Clicking before the page's window.b4j bridge object exists would reach no Java code, so
        // the test waits for it.
        Fx.until("the bridge to main", () -> (Boolean) t.getEngine().executeScript("typeof window.b4j == 'object' && window.b4j != null"));
        // The root's child count is taken now, so it can be checked after Cerrar that the dialog
        // left no node behind.
        int views = Fx.fx(() -> ((Parent) main_mnu_rsg._form.getRootPane().getObject()).getChildrenUnmodifiable().size());
        js(t, "document.querySelector('.BTN_CLICK').click()");
        Fx.until("the detail dialog", () -> main_mnu_rsg._tabla_mv.getObject() != null && main_mnu_rsg._tabla_mv.getObject().getScene() != null
                && ((String) main_mnu_rsg._tabla_mv.getObject().getEngine().executeScript("document.body ? document.body.innerText : ''")).contains("Almuerzo"));
        assertEquals("GASTOS", Fx.fx(() -> main_mnu_rsg._lb_titulo_mv.getText()));
        String detail = (String) js(main_mnu_rsg._tabla_mv.getObject(), "document.body.innerText");
        // The detail table's innerText separates cells with tabs and shows values with thousands
        // separators (5000 as 5,000).
        assertTrue(detail.contains(day(1) + "\t12:00:00\tGasolina\t5,000"), detail);
        assertTrue(detail.contains(day(1) + "\t13:00:00\tAlmuerzo\t3,000"), detail);
        // Cerrar closes it
        Fx.run(() -> { Fx.find((Node) main_mnu_rsg._form.getRootPane().getObject(), "Cerrar").fire(); return null; });
        Fx.until("the dialog closed", () -> main_mnu_rsg._tabla_mv.getObject().getScene() == null);
        // no progress overlay is left over the report
        assertFalse(Fx.fx(() -> main_mnu_rsg._mainpage._progressbar.mostrar));
        assertEquals(views, Fx.fx(() -> ((Parent) main_mnu_rsg._form.getRootPane().getObject()).getChildrenUnmodifiable().size()));
    }

    @Test
    void job32ExcelButtonWritesTheReportAsXlsx() throws Exception {
        open();
        // The export writes under user.home, so a fresh temporary directory isolates the file.
        // openHook records what the code asks to open instead of opening it.
        File home = Files.createTempDirectory("home").toFile();
        String oldHome = System.getProperty("user.home");
        List<String> opened = new ArrayList<>();
        try {
            System.setProperty("user.home", home.getPath());
            JFX.openHook = opened::add;
            report("Ruta Norte", 5);
            Fx.run(() -> { main_mnu_rsg._btn4_click(); return null; });
            Fx.answer("El archivo se cre\u00f3 correctamente.", "Ok");
            File file = new File(home, "Resumen.xlsx");
            assertTrue(file.exists(), Arrays.toString(home.list()));
            // Two opens are expected: the folder first (checked next), then the file.
            Fx.until("the folder and the file opened", () -> opened.size() == 2);
            assertEquals(home.getPath(), opened.get(0));
            List<String> rows = new ArrayList<>();
            try (XSSFWorkbook wb = new XSSFWorkbook(file)) {
                Sheet sh = wb.getSheetAt(0);
                // Row 0 holds the filter caption, and the sheet footer holds the route name in
                // upper case; data rows start at row 1.
                assertEquals("Filtro desde " + day(2) + ", hasta " + day(0), sh.getRow(0).getCell(0).getStringCellValue());
                assertEquals("RUTA NORTE", sh.getFooter().getCenter());
                for (int i = 1; i <= sh.getLastRowNum(); i++) {
                    Row row = sh.getRow(i);
                    StringBuilder sb = new StringBuilder();
                    // Only the first three columns are read. Numeric cells print through toString
                    // as doubles (50000.0), and the total row has an empty Hora cell.
                    for (int c = 0; c < 3; c++) sb.append(c > 0 ? "|" : "").append(row.getCell(c).toString());
                    rows.add(sb.toString());
                }
            }
            assertEquals(List.of("Fecha|Hora|Cobro", day(2) + "|18:00:00|50000.0", day(1) + "|18:30:00|60000.0",
                    day(0) + "|18:45:00|20000.0", "TOTAL||130000.0"), rows);
        } finally {
            // Restored in finally so later tests again record opens in Fx.opened and use the real
            // home directory.
            JFX.openHook = Fx.opened::add;
            System.setProperty("user.home", oldHome);
        }
    }

    @Test
    void job33SwitchingAColumnOffHidesItAndOnBringsItBack() throws Exception {
        open();
        pgrsg_colum k = b4xpages._mainpage()._rsg_colum;
        // The columns window is opened through later(), because its handler shows the window and
        // waits.
        later(() -> main_mnu_rsg._btn3_click());
        Fx.until("the 26 columns", () -> k._listcol._getsize() == 26);
        // a mandatory column can't be switched
        assertTrue(Fx.fx(() -> columnButton(k, "Fecha").isDisabled()));
        Fx.run(() -> { columnButton(k, "Gastos").fire(); return null; });
        // Switching a column off deletes its row (col12 for Gastos) from usuario_columnas;
        // switching it back on inserts the row again. The server is polled because the save is
        // asynchronous.
        Fx.until("Gastos off on the server", () -> sqlCount("SELECT count(*) FROM usuario_columnas WHERE cod_user='CODUS-1' AND cod_col='col12'") == 0);
        Fx.run(() -> { b4xpages._getnativeparent(k).Close(); return null; });
        // The report is filtered again after closing, so the header shows the saved column choice.
        assertEquals(HEADER.replace("|Gastos", ""), report("Ruta Norte", 5).get(0));

        later(() -> main_mnu_rsg._btn3_click());
        Fx.until("the 26 columns again", () -> k._listcol._getsize() == 26);
        Fx.run(() -> { columnButton(k, "Gastos").fire(); return null; });
        Fx.until("Gastos on on the server", () -> sqlCount("SELECT count(*) FROM usuario_columnas WHERE cod_user='CODUS-1' AND cod_col='col12'") == 1);
        Fx.run(() -> { b4xpages._getnativeparent(k).Close(); return null; });
        assertEquals(HEADER, report("Ruta Norte", 5).get(0));
    }

    static int sqlCount(String q) {
        // Wraps the checked exception so the query can be used inside Fx.until predicates.
        try { return Integer.parseInt(Fx.sqlValue(q)); } catch (Exception e) { throw new RuntimeException(e); }
    }

    /** The state button of a column's row in the columns window. */
    static Button columnButton(pgrsg_colum k, String title) {
        // A row matches when its collected text starts with the title and a newline, so "Fecha"
        // cannot match a longer title that merely begins with it. Fails with an AssertionError
        // when no row matches.
        for (int i = 0; i < k._listcol._getsize(); i++) {
            Node row = (Node) k._listcol._getpanel(i).getObject();
            StringBuilder sb = new StringBuilder();
            Fx.collect(row, sb);
            if (sb.toString().startsWith(title + "\n")) return Fx.button(row);
        }
        throw new AssertionError("no column " + title);
    }

    /** Opens "Caja" from the report window and picks the route: its last report's cash shows. */
    static pgrsg_caja caja(String route, String cash) throws Exception {
        pgrsg_caja c = b4xpages._mainpage()._rsg_caja;
        later(() -> main_mnu_rsg._btn1_click());
        // Waits until the window's route combobox has loaded its 3 items before picking one.
        Fx.until("the cash window", () -> c._cbmrutas != null && c._cbmrutas._getitemcount() == 3);
        pick(c._cbmrutas, route);
        // The cash label shows the route's last report's cash with thousands separators, e.g.
        // REP-3's 221000 as "221,000".
        Fx.until("the cash of " + route, () -> c._lbcaja.getText().equals(cash));
        return c;
    }

    /** Picks deposit or withdrawal, types the description and the value, presses Guardar. */
    static void move(pgrsg_caja c, B4XViewWrapper option, String descrip, String valor) throws Exception {
        Fx.run(() -> { radio(option).fire(); return null; });
        // Choosing an option loads that option's movements behind a progress overlay; typing
        // before mostrar turns false could let the reload clear the fields.
        Fx.until("the option's movements loaded", () -> !c._progressbar.mostrar);
        Fx.run(() -> { c._txdescrip._settext(descrip); c._txvalor._settext(valor); c._btnguardar._btn_click(); return null; });
    }

    /** The movements listed in the cash window: "description|value" each (on the FX thread). */
    static List<String> listedNow(pgrsg_caja c) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < c._listmovi._getsize(); i++) {
            StringBuilder sb = new StringBuilder();
            Fx.collect((Node) c._listmovi._getpanel(i).getObject(), sb);
            String[] t = sb.toString().split("\n");
            out.add(t[1] + "|" + t[2]);
        }
        return out;
    }

    @Test
    void job34DepositAndWithdrawalChangeTheCash() throws Exception {
        open();
        pgrsg_caja c = caja("Ruta Norte", "221,000");
        Fx.until("the last report's day", () -> ((String) c._info.getObject().getEngine().executeScript("document.body ? document.body.innerText : ''")).contains(day(0)));
        // 221000 + 100 deposited = 221,100, then 221100 - 30 withdrawn = 221,070. Each list shows
        // only the movements of the selected option.
        move(c, c._opdepo._mbase, "Consignación", "100");
        Fx.until("the deposit", () -> c._lbcaja.getText().equals("221,100"));
        Fx.until("the deposit listed", () -> listedNow(c).equals(List.of("Consignación|100")));
        move(c, c._opreti._mbase, "Retiro socio", "30");
        Fx.until("the withdrawal", () -> c._lbcaja.getText().equals("221,070"));
        Fx.until("the withdrawal listed", () -> listedNow(c).equals(List.of("Retiro socio|30")));
        // each option lists its own movements
        Fx.run(() -> { radio(c._opdepo._mbase).fire(); return null; });
        Fx.until("the deposits listed", () -> listedNow(c).equals(List.of("Consignación|100")));
        // The server's last report is updated too: caja 221070, with the deposit and the
        // withdrawal added to its depositos and retiros.
        assertEquals("221070", Fx.sqlValue("SELECT caja FROM reportes WHERE cod_repor='REP-3'"));
        assertEquals("100|30", Fx.sqlValue("SELECT depositos || '|' || retiros FROM reportes WHERE cod_repor='REP-3'"));
    }

    @Test
    void job34ACashMovementNeedsARoute() throws Exception {
        open();
        pgrsg_caja c = b4xpages._mainpage()._rsg_caja;
        later(() -> main_mnu_rsg._btn1_click());
        Fx.until("the cash window", () -> c._cbmrutas != null && c._cbmrutas._getitemcount() == 3);
        // Without a route, both choosing an option and pressing Guardar are refused with the same
        // message, and no movement is stored.
        Fx.run(() -> { radio(c._opdepo._mbase).fire(); return null; });
        Fx.answer("Elija una ruta.", "Ok");
        Fx.run(() -> { c._txdescrip._settext("Sin ruta"); c._txvalor._settext("100"); c._btnguardar._btn_click(); return null; });
        Fx.answer("Elija una ruta.", "Ok");
        assertEquals("0", Fx.sqlValue("SELECT count(*) FROM movimientos_caja WHERE descrip='Sin ruta'"));
    }

    @Test
    void job35DeletingAMovementRestoresTheCash() throws Exception {
        open();
        pgrsg_caja c = caja("Ruta Sur", "275,000");
        // The last Ruta Sur report is REP-6 with 275000 in cash; withdrawing 5000 leaves 270,000.
        move(c, c._opreti._mbase, "Pago arriendo", "5000");
        Fx.until("the withdrawal listed", () -> c._lbcaja.getText().equals("270,000") && listedNow(c).size() == 1);
        // The row's button deletes the movement. The server marks it borrado=1 instead of removing
        // it, and puts caja and retiros back to 275000 and 0.
        Fx.run(() -> { Fx.button((Node) c._listmovi._getpanel(0).getObject()).fire(); return null; });
        Fx.until("the cash restored", () -> c._lbcaja.getText().equals("275,000"));
        Fx.until("the list emptied", () -> listedNow(c).isEmpty());
        assertEquals("275000|0", Fx.sqlValue("SELECT caja || '|' || retiros FROM reportes WHERE cod_repor='REP-6'"));
        assertEquals("1", Fx.sqlValue("SELECT borrado FROM movimientos_caja WHERE descrip='Pago arriendo'"));
    }

    @Test
    void job36ChartsAColumnWithOnePointADay() throws Exception {
        open();
        pgrsg_graficar g = b4xpages._mainpage()._rsg_graficar;
        later(() -> main_mnu_rsg._btn2_click());
        // Waits for the field list (more than the empty choice) and the 4 route items, including
        // "Todas".
        Fx.until("the chartable columns", () -> g._cbmcampo != null && g._cbmcampo._getitemcount() > 1 && g._cbmrutas._getitemcount() == 4);
        pick(g._cbmrutas, "Ruta Sur");
        pick(g._cbmcampo, "Cobro");
        Fx.run(() -> {
            g._fecha1.getObject().setValue(LocalDate.now().minusDays(2));
            g._fecha2.getObject().setValue(LocalDate.now());
            g._btn1_click();
            return null;
        });
        // The chart is drawn in _pizzav21's WebView, and each point is an element of class
        // hc-point.
        WebView w = g._pizzav21._wvw.getObject();
        Fx.until("the chart", () -> (Boolean) w.getEngine().executeScript("document.querySelectorAll('.hc-point').length == 3"));
        String points = (String) js(w, "Array.prototype.map.call(document.querySelectorAll('.hc-point'), function (p) { return p.innerText.replace(/\\s+/g, ' ').trim(); }).join('\\n')");
        String[] p = points.split("\n");
        // One point per day for Ruta Sur's cobro: 15000, 25000, 35000. The last one's share is
        // 35000/75000 = 46.67%, shown as 46.7.
        assertTrue(p[0].contains("#:15000") && p[1].contains("#:25000") && p[2].contains("#:35000"), points);
        assertTrue(p[2].contains("%:46.7"), points);
    }

    // ---- rules and error paths the jobs rest on ----

    @Test
    void reportNeedsARouteAndOrderedDatesAndTotalsOnlySeveralDays() throws Exception {
        open();
        // With no route picked, the filter is refused before any query.
        Fx.run(() -> { main_mnu_rsg._btnfiltrar_click(); return null; });
        Fx.answer("Elija una ruta", "Ok");
        // From today back to two days ago puts the start after the end, so it is refused and the
        // footer stays empty.
        filter("Ruta Norte", 0, 2);
        Fx.answer("La fecha desde tiene que ser menor o igual a la fecha hasta.", "Ok");
        assertEquals("", Fx.fx(() -> main_mnu_rsg._lbrfooter.getText()));
        // one day: its row without total and average
        filter("Ruta Norte", 1, 1);
        Fx.until("one row", () -> (Boolean) main_mnu_rsg._tabla.getObject().getEngine()
                .executeScript("document.querySelectorAll('#gvMain tbody tr').length == 1"));
        assertEquals(List.of(HEADER, day(1) + "|18:30:00|60000|3|0|10000|8000|0|0|0|202000|280000"), rows());
    }

    @Test
    void cashRefusesNoChoiceAnEmptyValueAndMoreThanTheCash() throws Exception {
        open();
        pgrsg_caja c = caja("Ruta Norte", "221,000");
        // Guardar with no deposit or withdrawal option chosen is refused.
        Fx.run(() -> { c._txdescrip._settext("Retiro"); c._txvalor._settext("10"); c._btnguardar._btn_click(); return null; });
        Fx.answer("Elija una opci\u00f3n: Dep\u00f3sitar o Retirar", "Ok");
        move(c, c._opdepo._mbase, "Consignación", "");
        Fx.answer("Escribe un valor Num\u00e9rico.", "Ok");
        // A withdrawal larger than the 221,000 in cash is refused; the label and the server rows
        // stay untouched.
        move(c, c._opreti._mbase, "Retiro socio", "300.000");
        Fx.answer("sus fondos en caja son insuficientes", "Ok");
        assertEquals("221,000", Fx.fx(() -> c._lbcaja.getText()));
        assertEquals("0", Fx.sqlValue("SELECT count(*) FROM movimientos_caja WHERE cod_repor='REP-3'"));
    }

    @Test
    void anExpensesCellWithoutUploadedMovementsSaysSo() throws Exception {
        open();
        // REP-5 now has expenses but no uploaded movements, so its cell is the route's only
        // clickable cell. Clicking it finds nothing to describe and says so.
        Fx.sql("UPDATE reportes SET gastos=2000 WHERE cod_repor='REP-5'");
        report("Ruta Sur", 5);
        WebView t = main_mnu_rsg._tabla.getObject();
        Fx.until("the bridge to main", () -> (Boolean) t.getEngine().executeScript("typeof window.b4j == 'object' && window.b4j != null"));
        js(t, "document.querySelector('.BTN_CLICK').click()");
        Fx.answer("No se pudo obtener la descripci\u00f3n.", "Ok");
    }

    @Test
    void chartOfASingleDayIsRefused() throws Exception {
        open();
        pgrsg_graficar g = b4xpages._mainpage()._rsg_graficar;
        later(() -> main_mnu_rsg._btn2_click());
        Fx.until("the chartable columns", () -> g._cbmcampo != null && g._cbmcampo._getitemcount() > 1 && g._cbmrutas._getitemcount() == 4);
        pick(g._cbmrutas, "Ruta Norte");
        pick(g._cbmcampo, "Utilidad");
        // The dates are left as the window sets them, and the chart is refused with no points
        // drawn.
        Fx.run(() -> { g._btn1_click(); return null; });
        Fx.answer("No hay informaci\u00f3n suficiente para graficar.", "Ok");
        assertEquals(0.0, ((Number) js(g._pizzav21._wvw.getObject(), "document.querySelectorAll('.hc-point').length")).doubleValue());
    }
}
