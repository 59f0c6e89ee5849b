/*
 * Drives two settings tools end to end: the migration page, fed by SQLite files built from the
 * scripts under stubs/sql and registered through duke.db.<name> system properties, and the
 * system-update page, fed by a zip placed beside the server database file. Each test logs in,
 * opens a page through the main page, presses its buttons and answers its dialogs, then checks
 * rows or files. A page is shown by posting its blocking show call to the FX thread, so the test
 * thread keeps control and can poll until the window is up. The successful update runs in a child
 * JVM started by one test, because that run must end the process by itself.
 */
package b4x.duke;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.concurrent.Callable;

import javafx.application.Platform;

import anywheresoftware.b4a.keywords.Common;

import org.junit.jupiter.api.Test;

// Issue 11: the settings tools "MIGRADUKE" (job 46, against the old system's stand-in databases made from
// stubs/sql) and "UPSYSTEM" (job 47, against the server stand-in), opened through b4xmainpage's starters.
public class ToolsJobsTest {

    /** Calls a page's show method (a ShowAndWait) without waiting for it to return. */
    static void show(Callable<Object> c) {
        // ShowAndWait blocks until the page closes, so the call is posted with runLater instead of
        // being made here. The test thread returns at once and polls showing() to learn when the
        // window is up. A checked exception is rethrown unchecked because the Runnable cannot
        // throw one.
        Platform.runLater(() -> {
            try { c.call(); } catch (Exception e) { throw new RuntimeException(e); }
        });
    }

    static boolean showing(Object page) {
        // False for a page that is still null; otherwise asks the JavaFX window that holds the
        // page whether it is on screen. Tests use it both to wait for a page to open and to
        // confirm that it closed.
        return page != null && b4xpages._getnativeparent(page).getObject().isShowing();
    }

    /** Creates an old-system database from stubs/sql/<name>.sql, runs the statements, names it in duke.db.<name>. */
    static File oldDb(File dir, String name, String... statements) throws Exception {
        File f = new File(dir, name + ".db");
        // SQLite creates the file on its first connection, so only the temp directory has to
        // exist. Connection and statement are closed at the end of the block even when a statement
        // throws.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + f.getPath()); Statement st = c.createStatement()) {
            // The script is cut at each semicolon that ends a line, since (?m) makes $ match at
            // line ends; a semicolon inside a line stays in its statement. Pieces that hold only
            // -- comment lines or whitespace, such as the tail after the last semicolon, are
            // skipped rather than sent as empty statements.
            for (String s : Files.readString(Path.of("stubs/sql/" + name + ".sql")).split("(?m);\\s*$"))
                if (!s.replaceAll("(?m)^--.*$", "").isBlank()) st.executeUpdate(s);
            // Test rows run after the whole script, so every INSERT targets a table the script has
            // already created.
            for (String s : statements) st.executeUpdate(s);
        }
        // The property is global to the JVM, so a later call with the same name points the program
        // at the newer file. The second migration test relies on this when it builds a missing
        // database between two presses.
        System.setProperty("duke.db." + name, f.getPath());
        return f;
    }

    static String value(File db, String query) throws Exception { return Fx.valueOn(db.getPath(), query); }

    /** The old AnaLit data of "Cobros Sur": two routes of one collector, with 2024 reports, expenses and cash movements. */
    static String[] oldCompany() {
        // Worked counts the first test expects: Centro has reports dated 2023-12-30, 2024-01-02
        // and 2024-01-03, and Norte one dated 2024-01-02, so three fall in 2024. Centro has two
        // gastos rows and Norte one. mf holds one 50 withdrawal and one 80 deposit. Route 2 is on
        // plan 'siempre', and route 1 has two rutas_facturas rows.
        return new String[] {
            "INSERT INTO login (id, em, ruta, correo, fecha, plan, version) VALUES (1,'Cobros Sur','Centro','pedro@ejemplo.com','2023-05-02','mensual','6.1')",
            "INSERT INTO login (id, em, ruta, correo, fecha, plan, version) VALUES (2,'Cobros Sur','Norte','pedro@ejemplo.com','2023-06-10','siempre','6.1')",
            "INSERT INTO registros VALUES ('2023-05-01','pedro@ejemplo.com','','','0','clave1','Pedro','3001234567','pedro')",
            "INSERT INTO rutas_facturas VALUES (1,'2024-01-01','2024-01-31',30,'Licencia mensual','efectivo')",
            "INSERT INTO rutas_facturas VALUES (1,'2024-02-01','2024-03-02',30,'Licencia mensual','efectivo')",
            "INSERT INTO repor (em, correo, ruta, fecha, cobro, prestamos, utilidad, gastos, retiros, pag_interes, bl, depositos, efectivo, base, caja, descuadres, descuentos, multas, saldosRA, quien, nom)"
                + " VALUES ('Cobros Sur','pedro@ejemplo.com','Centro','2023-12-30',100,0,0,0,0,0,0,0,0,0,0,0,0,0,0,'pedro','Pedro')",
            "INSERT INTO repor (em, correo, ruta, fecha, cobro, prestamos, utilidad, gastos, retiros, pag_interes, bl, depositos, efectivo, base, caja, descuadres, descuentos, multas, saldosRA, quien, nom)"
                + " VALUES ('Cobros Sur','pedro@ejemplo.com','Centro','2024-01-02',500,200,40,30,50,0,0,0,220,1000,1220,0,0,0,0,'pedro','Pedro')",
            "INSERT INTO repor (em, correo, ruta, fecha, cobro, prestamos, utilidad, gastos, retiros, pag_interes, bl, depositos, efectivo, base, caja, descuadres, descuentos, multas, saldosRA, quien, nom)"
                + " VALUES ('Cobros Sur','pedro@ejemplo.com','Centro','2024-01-03',400,0,0,0,0,0,0,80,480,1220,1700,0,0,0,0,'pedro','Pedro')",
            "INSERT INTO repor (em, correo, ruta, fecha, cobro, prestamos, utilidad, gastos, retiros, pag_interes, bl, depositos, efectivo, base, caja, descuadres, descuentos, multas, saldosRA, quien, nom)"
                + " VALUES ('Cobros Sur','pedro@ejemplo.com','Norte','2024-01-02',300,100,20,10,0,0,0,0,190,500,690,0,0,0,0,'pedro','Pedro')",
            "INSERT INTO gastos VALUES ('pedro@ejemplo.com','Centro','2024-01-02',20,'Gasolina')",
            "INSERT INTO gastos VALUES ('pedro@ejemplo.com','Centro','2024-01-02',10,'Almuerzo')",
            "INSERT INTO gastos VALUES ('pedro@ejemplo.com','Norte','2024-01-02',10,'Gasolina')",
            "INSERT INTO mf VALUES ('pedro@ejemplo.com','Centro','2024-01-02',50,0,'Retiro socio')",
            "INSERT INTO mf VALUES ('pedro@ejemplo.com','Centro','2024-01-03',0,80,'Aporte caja')"};
    }

    /**
     * Runs the starter before showing the page; the page field is read inside the show lambda,
     * after the starter has returned. Returns the main page, not the migration page.
     */
    static b4xmainpage openMigration() throws Exception {
        b4xmainpage main = b4xpages._mainpage();
        Fx.run(() -> main._starmigraduke());
        show(() -> main._pgmigraduke._showandwait());
        Fx.until("the migration page", () -> showing(main._pgmigraduke));
        return main;
    }

    @Test
    void job46MigratesTheOldCompanyOnce() throws Exception {
        Fx.loggedIn();
        File dir = Files.createTempDirectory("viejo").toFile();
        // The duke file gets only its schema and analit2 starts empty, so every route and report
        // counted later was written by the migration; only analit1 holds the old company.
        File duke = oldDb(dir, "duke");
        oldDb(dir, "analit1", oldCompany());
        File analit2 = oldDb(dir, "analit2");
        b4xmainpage main = openMigration();
        pgmigraduke pg = main._pgmigraduke;
        // btn1 checks the company, and only after it passes does btn3, the migrate button, become
        // visible, which the next line waits for.
        Fx.run(() -> { pg._btn1_click(); return null; });
        Fx.until("the migrate button", () -> pg._btn3.getVisible());
        // Listeners record only changes, so they are added before btn3 is pressed. The values
        // change away from the test thread, hence a thread-safe list.
        java.util.List<Object> shown = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The bar is reached as the first child of the custom view's base pane. Its progress is
        // stored as a Double so it compares equal to the 0.5 and 1.0 in the assertion below.
        Fx.run(() -> { ((javafx.scene.control.Labeled) pg._lbpg3.getObject()).textProperty().addListener((o, a, b) -> shown.add(b));
                       ((javafx.scene.control.ProgressBar) ((javafx.scene.layout.Pane) pg._pg._mbase.getObject()).getChildren().get(0))
                               .progressProperty().addListener((o, a, b) -> shown.add(b.doubleValue()));
                       return null; });
        Fx.run(() -> { pg._btn3_click(); return null; });
        Fx.answer("Los datos fueron migrados correctamente.", "Ok");
        Fx.until("the page closes", () -> !showing(pg));
        // the progress panel counted the reports and the office movements of each route
        assertTrue(shown.containsAll(java.util.List.of("Reportes 1/2", "Reportes 2/2", "Movimientos de oficina 1/30", 0.5, 1.0)), shown.toString());
        // routes registered in the new AnaLit with their invoices (the perpetual route has none) and linked in Duke
        assertEquals("2", value(analit2, "SELECT count(*) FROM rutas WHERE cod_dk='CODDK-1'"));
        // Norte is the route that was on plan 'siempre', so it is the one expected as perpetual.
        assertEquals("1", value(analit2, "SELECT perpetua FROM rutas WHERE ruta='Norte'"));
        // Centro's two rutas_facturas rows become its two invoices.
        assertEquals("2", value(analit2, "SELECT count(*) FROM facturas f JOIN rutas r ON r.cod_ruta=f.cod_ruta WHERE r.ruta='Centro'"));
        assertEquals("1", value(analit2, "SELECT count(*) FROM registros WHERE correo='pedro@ejemplo.com'"));
        // Both old routes are recorded in analit1_rutas of the duke database under the same
        // company code.
        assertEquals("2", value(duke, "SELECT count(*) FROM analit1_rutas WHERE cod_dk='CODDK-1'"));
        // the 2024 reports and their expenses, withdrawals and deposits
        assertEquals("3", value(duke, "SELECT count(*) FROM report WHERE cod_dk='CODDK-1'"));
        // Three reports are expected above: the 2023-12-30 row is left out. Here tp=1 rows for
        // Centro are its two expenses, 20 and 10; Norte's single expense is excluded by the route
        // filter.
        assertEquals("2", value(duke, "SELECT count(*) FROM report_mv WHERE tp=1 AND cod_ruta=(SELECT cod_ruta FROM analit1_rutas WHERE nom_ruta='Centro')"));
        // The one withdrawal in mf is expected as the tp=2 row, and the one deposit as tp=3 on the
        // next line.
        assertEquals("Retiro socio", value(duke, "SELECT descrip FROM report_mv WHERE tp=2"));
        assertEquals("Aporte caja", value(duke, "SELECT descrip FROM report_mv WHERE tp=3"));
        // This yaMigro row is what makes the second check below refuse the company.
        assertEquals("1", value(duke, "SELECT count(*) FROM yaMigro WHERE cod_dk='CODDK-1'"));
        // a second check refuses the company
        openMigration();
        // The same page object is opened again; btn1 now ends in the refusal dialog and btn3 stays
        // hidden.
        Fx.run(() -> { pg._btn1_click(); return null; });
        Fx.answer("Esta empresa ya fue migrada", "Ok");
        assertFalse(Fx.fx(() -> pg._btn3.getVisible()));
    }

    @Test
    void job46RefusesUnreachableDatabasesAndACompanyWithoutRoutes() throws Exception {
        Fx.loggedIn();
        File dir = Files.createTempDirectory("viejo").toFile();
        // Points duke.db.duke at a path where no database was built, so the first check must
        // report the connection failure.
        System.setProperty("duke.db.duke", new File(dir, "no-existe.db").getPath());
        b4xmainpage main = openMigration();
        pgmigraduke pg = main._pgmigraduke;
        Fx.run(() -> { pg._btn1_click(); return null; });
        Fx.answer("No se pudo conectar con DUKE", "OK");
        // the Duke database answers but the new AnaLit one does not
        File duke = oldDb(dir, "duke");
        // The company must exist for btn1 to pass, while analit2 is still unreachable, so the
        // failure surfaces only when btn3 migrates.
        oldDb(dir, "analit1", "INSERT INTO login (id, em, ruta, correo, fecha, plan, version) VALUES (1,'Otra Empresa','Centro','luz@ejemplo.com','2023-05-02','mensual','6.1')");
        System.setProperty("duke.db.analit2", new File(dir, "no-existe.db").getPath());
        // The page is still open after the first failure, so btn1 is pressed again without
        // reopening it.
        Fx.run(() -> { pg._btn1_click(); return null; });
        Fx.until("the migrate button", () -> pg._btn3.getVisible());
        Fx.run(() -> { pg._btn3_click(); return null; });
        Fx.answer("No se pudo conectar con analit2.net", "OK");
        // with every database in place, a company with no routes in the old system is not marked as migrated
        oldDb(dir, "analit2");
        Fx.run(() -> { pg._btn3_click(); return null; });
        Fx.answer("No tienes rutas.", "Ok");
        // No yaMigro row is written, so the company is not blocked from a later migration.
        assertEquals("0", value(duke, "SELECT count(*) FROM yaMigro"));
        // The page stays open after this refusal, unlike after a successful migration.
        assertTrue(Fx.fx(() -> showing(pg)));
    }

    /**
     * The page is created and registered only when it is not yet initialized; a later call reuses
     * it, so AddPage is not called twice under the same id.
     */
    static pgactualizarsystem openUpdate() throws Exception {
        b4xmainpage main = b4xpages._mainpage();
        Fx.run(() -> {
            if (!main._pgactualizarsystem.IsInitialized()) {
                main._pgactualizarsystem._initialize(anywheresoftware.b4a.BA.of(main));
                b4xpages.AddPage("ActualizarSystem", main._pgactualizarsystem);
            }
            return null;
        });
        // _mostrardialogo is shown through show() because, like a ShowAndWait, it does not return
        // while the page is open.
        show(() -> main._pgactualizarsystem._mostrardialogo());
        Fx.until("the update page", () -> showing(main._pgactualizarsystem));
        return main._pgactualizarsystem;
    }

    /** The text a WebView shows (read on the FX thread). */
    static String webText(anywheresoftware.b4j.objects.WebViewWrapper w) {
        // Runs in the WebView's script engine, so callers must be on the FX thread. A page with no
        // body yet gives an empty string, so a poll on its text keeps waiting.
        return String.valueOf(w.getObject().getEngine().executeScript("document.body ? document.body.innerText : ''"));
    }

    /**
     * Job 47 as the program runs it, without the exit seam (run by the test below in a JVM of its own): the notes,
     * the download and the unzip of the server's zip, the notice; after its Ok the program must end by itself.
     */
    public static void main(String[] args) {
        try {
            Fx.loggedIn();
            // exitHook is cleared here, in the child JVM only, before the page is opened.
            Common.exitHook = null;
            pgactualizarsystem pg = openUpdate();
            Fx.until("the version notes", () -> webText(pg._info).contains("Duke versi\u00f3n 4"));
            // The zip goes into the directory of the server database file, the place this test
            // expects the download to read it from.
            File zip = new File(new File(Fx.serverDb).getParentFile(), "DukeSetup.zip");
            // 20 << 20 is 20 × 1,048,576 = 20,971,520 bytes. Random bytes from a fixed seed barely
            // compress, so the download and the extraction each take long enough for their label
            // texts to be set and recorded.
            byte[] payload = new byte[20 << 20];
            new java.util.Random(1).nextBytes(payload);
            try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
                z.putNextEntry(new java.util.zip.ZipEntry("DukeSetup.exe"));
                z.write(payload);
                z.closeEntry();
            }
            java.util.List<String> texts = new java.util.concurrent.CopyOnWriteArrayList<>();
            // Listeners go on both labels before btn1 is pressed, since only later text changes
            // are recorded.
            Fx.run(() -> { pg._lb1.getObject().textProperty().addListener((o, a, b) -> texts.add(b));
                           pg._lb2.getObject().textProperty().addListener((o, a, b) -> texts.add(b)); return null; });
            Fx.run(() -> { pg._btn1_click(); return null; });
            while (!Fx.screenText().contains("se iniciar\u00e1 la instalaci\u00f3n")) Thread.sleep(50);
            // Both progress texts must have appeared before the final notice; otherwise the
            // recorded texts are printed with the failure.
            if (!texts.contains("Descargando, espere...") || !texts.contains("Extrayendo, espere...")) throw new AssertionError(texts);
            // The parent test parses this line from the log to find the directory where the
            // installer should have been extracted.
            System.out.println("DATA DIR " + System.getProperty("duke.dir"));
            Fx.answer("se iniciar\u00e1 la instalaci\u00f3n", "Ok");
            // After Ok the program has these 30 seconds to end the process; reaching the next line
            // means it did not.
            Thread.sleep(30000);
            System.out.println("still running");
        } catch (Throwable t) {
            // Printed to System.out so the failure lands in the log file the parent reads.
            t.printStackTrace(System.out);
        }
        // halt(3) ends the JVM with status 3 after any error or when the program did not end in
        // time, so only the program's own exit can give the status 0 the parent test expects.
        Runtime.getRuntime().halt(3);
    }

    @Test
    void job47ShowsTheNotesDownloadsUnzipsAndEnds() throws Exception {
        File out = File.createTempFile("job47", ".log");
        // Starts main of this class in a new JVM with the same java and classpath; stdout and
        // stderr both go to one temp log file.
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), ToolsJobsTest.class.getName())
                .redirectErrorStream(true).redirectOutput(out).start();
        // 120 seconds covers the download, the extraction and the 30-second wait in main; a
        // timeout fails here.
        assertTrue(p.waitFor(120, java.util.concurrent.TimeUnit.SECONDS), "the program still runs");
        String log = Files.readString(out.toPath());
        assertEquals(0, p.exitValue(), log);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("DATA DIR (.*)").matcher(log);
        assertTrue(m.find(), log);
        // The installer must be in the printed directory and the downloaded zip must be gone from
        // it.
        File app = new File(m.group(1).trim());
        assertTrue(new File(app, "DukeSetup.exe").isFile());
        assertFalse(new File(app, "DukeSetup.zip").exists());
    }

    @Test
    void job47WithoutAZipTheDownloadFailureIsShown() throws Exception {
        Fx.loggedIn();
        pgactualizarsystem pg = openUpdate();
        Fx.until("the version notes", () -> webText(pg._info).contains("Duke versi\u00f3n 4"));
        // No zip was placed in this test, so the download fails; this value must be the same after
        // the failure.
        int exits = Fx.exits;
        Fx.run(() -> { pg._btn1_click(); return null; });
        Fx.answer("La clase DescargaUrl Fallo", "Ok");
        Fx.until("the notes again", () -> pg._pnlconten.getVisible());
        // The failed download must leave no partial zip in the data directory.
        assertFalse(new File(System.getProperty("duke.dir"), "DukeSetup.zip").exists());
        assertEquals(exits, Fx.exits);
        // a download that the HTTP service has already finished and forgotten before the first lookup, as
        // OkHttpUtils2 forgets a job when it completes, ends the same way
        Fx.run(() -> { pg._btn1_click(); httputils2service._jobsbytaskid.getObject().clear(); return null; });
        Fx.answer("La clase DescargaUrl Fallo", "Ok");
        Fx.until("the notes again", () -> pg._pnlconten.getVisible());
    }

    @Test
    void job47AZipThatCannotBeExtractedLeavesTheNotes() throws Exception {
        Fx.loggedIn();
        pgactualizarsystem pg = openUpdate();
        Fx.until("the version notes", () -> webText(pg._info).contains("Duke versi\u00f3n 4"));
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // Builds a zip with one 64 KiB entry: 1 << 16 is 65,536 zero bytes.
        try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(bytes)) {
            z.putNextEntry(new java.util.zip.ZipEntry("DukeSetup.exe"));
            z.write(new byte[1 << 16]);
        }
        // the zip is cut off inside its entry
        Files.write(new File(new File(Fx.serverDb).getParentFile(), "DukeSetup.zip").toPath(), java.util.Arrays.copyOf(bytes.toByteArray(), 60));
        // Only the first 60 bytes of that archive were written, so extraction must fail with the
        // 'imposible extraer' notice.
        Fx.run(() -> { pg._btn1_click(); return null; });
        Fx.answer("imposible extraer", "Ok");
        // Both panels are checked: the progress panel must be hidden again, not just the notes
        // shown.
        Fx.until("the notes again", () -> pg._pnlconten.getVisible() && !pg._pnlprogres.getVisible());
    }
}
