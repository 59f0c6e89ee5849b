package b4x.duke;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.time.LocalDate;

import javafx.scene.web.WebView;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Issue 9: jobs 37 and 38 (daily movements by route, kind and dates; their Excel export), from the menu's
// "Más Módulos" list through pgmovidiario, against the server stand-in.
public class MovementsJobsTest {

    static final LocalDate D = LocalDate.of(2026, 3, 10);

    /** Two routes with clients, loans, payments, cash movements and an audit, as the mobile app would upload them. */
    static void seed() throws Exception {
        Fx.twoRoutes();
        Fx.sql("INSERT INTO clientes (cod_clt, cod_ruta, nom, dni) VALUES ('CLT-1','RUTA-1','María López','1010'),"
                + " ('CLT-2','RUTA-1','José Ruiz','2020'), ('CLT-3','RUTA-2','Ana Torres','3030'), ('CLT-4','RUTA-2','Carlos Díaz','4040')",
            "INSERT INTO creditos (cod_prest, cod_clt, cod_ruta, entrega, ti, total, sald, fecha_reg, fecha_ent, periodo,"
                + " cta_cant, cta_valor, bl, cancelado, fecha_cancel, estado2) VALUES"
                + " ('PRE-1','CLT-1','RUTA-1',100000,20,120000,80000,'2026-03-01','2026-03-01','diario',24,5000,2000,0,'',''),"
                + " ('PRE-2','CLT-2','RUTA-1',200000,20,240000,200000,'2026-03-08','2026-03-08','semanal',8,30000,3000,0,'',''),"
                + " ('PRE-3','CLT-3','RUTA-2',50000,20,60000,15000,'2026-03-09','2026-03-09','diario',24,2500,1000,0,'',''),"
                + " ('PRE-4','CLT-4','RUTA-2',100000,20,120000,0,'2026-02-01','2026-02-01','diario',24,5000,2000,1,'2026-03-10','Renovado')",
            "INSERT INTO abonos (cod_prest, fecha_reg, hora_reg, valor, sald, tp) VALUES"
                + " ('PRE-1','2026-03-05','09:15:00',20000,100000,0),"
                + " ('PRE-1','2026-03-09','09:20:00',20000,80000,0),"
                + " ('PRE-2','2026-03-10','10:05:00',40000,200000,0),"
                + " ('PRE-2','2026-03-10','10:06:00',1000,199000,3),"
                + " ('PRE-3','2026-03-10','11:30:00',5000,15000,0)",
            "INSERT INTO movimientos_caja (cod_ruta, cod_repor, fecha_reg, hora_reg, tp, descrip, valor) VALUES"
                + " ('RUTA-1','REP-1','2026-03-10','12:00:00',1,'Gasolina',8000),"
                + " ('RUTA-1','REP-1','2026-03-10','12:30:00',2,'Retiro del dueño',50000),"
                + " ('RUTA-2','REP-2','2026-03-09','13:00:00',1,'Almuerzo',5000)",
            "INSERT INTO auditorias (cod_ruta, fecha, hora, descrip, valor) VALUES"
                + " ('RUTA-1','2026-03-10','17:00:00','Abono borrado de José Ruiz',10000)");
    }

    /** Logs in as the admin, then opens the "Rutas" tab, which keeps the routes in rutas.dll (the page's route combo reads them). */
    static pgmenu logIn() throws Exception {
        b4xmainpage page = Fx.start();
        Fx.company();
        seed();
        Fx.typeLogin(page, "ana@ejemplo.com", "ana123");
        Fx.answer("Bienvenido", "Ok");
        Fx.until("the menu page", () -> Fx.menu() != null);
        pgmenu menu = Fx.menu();
        Fx.until("the menu's first tab", () -> "Tu Cuenta".equals(b4xpages._getnativeparent(menu).getObject().getTitle()));
        Fx.run(() -> { menu._footermenu.selectTab(3, true); return null; });
        Fx.until("the routes in rutas.dll", () -> {
            try { return page._rutas._getcountrutas() == 2; } catch (Exception e) { return false; }
        });
        return menu;
    }

    /** "Más Módulos" tab, then the "Movimientos diarios" entry: the page's window shows. */
    static pgmovidiario open() throws Exception {
        pgmenu menu = logIn();
        Fx.run(() -> { menu._footermenu.selectTab(5, true); return null; });
        Fx.openEntry(menu, "Movimientos diarios");
        Fx.until("the movements page", () -> Fx.page("MoviDiario") != null
                && b4xpages._getnativeparent(Fx.page("MoviDiario")).getObject().isShowing());
        return (pgmovidiario) Fx.page("MoviDiario");
    }

    /** The glyphs (FontAwesome) of the page's square buttons "Buscar", "Cerrar" and "Excel". */
    static final String BUSCAR = "\uf002", CERRAR = "\uf00d", EXCEL = "\uf1c3";

    /** Presses the page's button with that text (on the FX thread). */
    static void press(pgmovidiario pg, String text) {
        Fx.find(b4xpages._getnativeparent(pg).getObject().getScene().getRoot(), text).fire();
    }

    /** Chooses as the user does (route, kind, the two dates; each choice clears the last result), then "Buscar". */
    static void search(pgmovidiario pg, String ruta, String tipo, LocalDate d1, LocalDate d2) throws Exception {
        Fx.run(() -> {
            pg._cbmrutas._combobox.getObject().getSelectionModel().select(ruta);
            pg._cbmmovi._combobox.getObject().getSelectionModel().select(0);
            pg._cbmmovi._combobox.getObject().getSelectionModel().select(tipo);
            pg._fecha1.getObject().setValue(d1);
            pg._fecha2.getObject().setValue(d2);
            press(pg, BUSCAR);
            return null;
        });
    }

    /** The text of the page's HTML table (read on the FX thread). */
    static String table(pgmovidiario pg) {
        return String.valueOf(((WebView) pg._tabla.getObject()).getEngine()
                .executeScript("document.body ? document.body.innerText : ''"));
    }

    /** Waits for the count label, then returns the total label and the table's text once it shows the rows. */
    static String result(pgmovidiario pg, int count, String some) throws Exception {
        Fx.until("the count # " + count, () -> pg._lbcant.getText().equals("# " + count));
        Fx.until("the table with " + some, () -> table(pg).contains(some));
        return Fx.fx(() -> pg._lbtotal.getText() + "\n" + table(pg));
    }

    static final String HOME = System.getProperty("user.home");

    @AfterEach
    void restoreHome() {
        System.setProperty("user.home", HOME);
    }

    /** A temp folder as user.home: the "documents" folder that clsexcel copies the workbook to. */
    static File userFolder() throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("docs").toFile();
        System.setProperty("user.home", dir.getPath());
        return dir;
    }

    /** The workbook's cells, one line per row, each cell followed by '|'. */
    static String cells(File f) throws Exception {
        StringBuilder sb = new StringBuilder();
        try (XSSFWorkbook wb = new XSSFWorkbook(f)) {
            DataFormatter df = new DataFormatter();
            for (Row r : wb.getSheetAt(0)) {
                for (Cell c : r) sb.append(df.formatCellValue(c)).append('|');
                sb.append('\n');
            }
        }
        return sb.toString();
    }

    @Test
    void job37PaymentsAndLoansOfARouteBetweenTwoDates() throws Exception {
        pgmovidiario pg = open();
        // Ruta Norte's payments of the 9th and 10th: not the one of the 5th, not Ruta Sur's, not the fine (tp 3);
        // one route: a subtotal per date
        search(pg, "Ruta Norte", "Abonos", D.minusDays(1), D);
        String t = result(pg, 2, "José Ruiz");
        assertTrue(t.startsWith("$ 60,000\n") && t.contains("2026-03-09\t09:20:00\tMaría López\t1010\t20000\nTOTAL\t$20,000")
                && t.contains("2026-03-10\t10:05:00\tJosé Ruiz\t2020\t40000\nTOTAL\t$40,000")
                && !t.contains("2026-03-05") && !t.contains("Ana Torres") && !t.contains("1000\n"), t);
        // both routes' loans ("Todas"): entrega, interest, profit (total - entrega), a subtotal per route
        search(pg, "Todas", "Préstamos", D.minusDays(2), D);
        t = result(pg, 2, "Ana Torres");
        assertTrue(t.startsWith("$ 250,000\n") && t.contains("José Ruiz\t2020\t200000\t20 %\t40000\t3000")
                && t.contains("Ana Torres\t3030\t50000\t20 %\t10000\t1000") && !t.contains("María López")
                && t.split("TOTAL").length == 3, t);
        // "Cerrar" closes the page's window
        Fx.run(() -> { press(pg, CERRAR); return null; });
        Fx.until("the page closed", () -> !b4xpages._getnativeparent(pg).getObject().isShowing());
    }

    @Test
    void job38ExcelOfTheRowsShown() throws Exception {
        File docs = userFolder();
        pgmovidiario pg = open();
        search(pg, "Ruta Norte", "Abonos", D.minusDays(1), D);
        result(pg, 2, "José Ruiz");
        Fx.run(() -> { press(pg, EXCEL); return null; });
        Fx.answer("El archivo se creó correctamente.", "Ok");
        String x = cells(new File(docs, "MOVI_ABONOS.xlsx"));
        assertTrue(x.startsWith("Ruta Ruta Norte, Movimiento: Abonos Desde 2026-03-09 Hasta 2026-03-10|\n"
                + "Ruta|Fecha|Hora|Nombre|Documento|Valor|\n"
                + "Ruta Norte|2026-03-09|09:20:00|María López|1010|20000|\n"
                + "Ruta Norte|2026-03-10|10:05:00|José Ruiz|2020|40000|\n"
                + "TOTAL|||||60000|"), x);
    }

    @Test
    void eachKindListsItsOwnRows() throws Exception {
        pgmovidiario pg = open();
        search(pg, "Todas", "Canceladas", D.minusDays(1), D);
        String t = result(pg, 1, "Carlos Díaz");
        assertTrue(t.startsWith("$ 120,000\n") && t.contains("Renovado"), t);
        search(pg, "Ruta Norte", "Auditorías", D, D);
        t = result(pg, 1, "Abono borrado");
        assertTrue(t.startsWith("$ 10,000\n"), t);
        // expenses (tp 1) of both routes, not the withdrawal (tp 2)
        search(pg, "Todas", "Gastos", D.minusDays(1), D);
        t = result(pg, 2, "Almuerzo");
        assertTrue(t.startsWith("$ 13,000\n") && t.contains("Gasolina") && !t.contains("Retiro"), t);
        search(pg, "Ruta Norte", "Multas", D, D);
        t = result(pg, 1, "José Ruiz");
        assertTrue(t.startsWith("$ 1,000\n") && !t.contains("40000"), t);
    }

    @Test
    void searchRefusalsAndServerErrors() throws Exception {
        pgmovidiario pg = open();
        Fx.run(() -> { press(pg, BUSCAR); return null; });
        Fx.answer("Elija una ruta", "Ok");
        Fx.run(() -> { pg._cbmrutas._combobox.getObject().getSelectionModel().select("Ruta Sur"); press(pg, BUSCAR); return null; });
        Fx.answer("Elija un movimiento", "Ok");
        search(pg, "Ruta Sur", "Abonos", D, D.minusDays(1));
        Fx.answer("La fecha desde, tiene que ser menor o igual a la fecha hasta.", "Ok");
        // a route that the server no longer has: its message is shown and nothing is listed
        Fx.sql("DELETE FROM rutas WHERE cod_ruta='RUTA-2'");
        search(pg, "Ruta Sur", "Abonos", D.minusDays(1), D);
        Fx.answer("La ruta RUTA-2 no existe en tu empresa.", "Ok");
        assertEquals("Cantidad", Fx.fx(() -> pg._lbcant.getText()));
    }

    @Test
    void nothingToExportWithoutRowsShown() throws Exception {
        File docs = userFolder();
        pgmovidiario pg = open();
        // before any search
        Fx.run(() -> { press(pg, EXCEL); return null; });
        Fx.answer("No hay nada para exportar.", "Ok");
        // a search without rows
        search(pg, "Ruta Sur", "Auditorías", D.minusDays(1), D);
        Fx.until("the count # 0", () -> pg._lbcant.getText().equals("# 0"));
        Fx.run(() -> { press(pg, EXCEL); return null; });
        Fx.answer("No hay nada para exportar.", "Ok");
        // rows shown, then another route chosen: the old rows are cleared and not exported
        search(pg, "Ruta Norte", "Abonos", D.minusDays(1), D);
        result(pg, 2, "José Ruiz");
        Fx.run(() -> { pg._cbmrutas._combobox.getObject().getSelectionModel().select("Ruta Sur"); press(pg, EXCEL); return null; });
        Fx.answer("No hay nada para exportar.", "Ok");
        assertEquals(0, docs.list((d, n) -> n.endsWith(".xlsx")).length);
    }
}
