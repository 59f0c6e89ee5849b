/*
 * Exercises user administration on the menu page's users tab: listing, adding, activation, module
 * and route permissions, password changes, resending activation, deletion and the refusals. Tests
 * act through the page's own click handlers and the rows of its lists, then check what the lists
 * show and the rows in the server database. Activation links are read from text the server prints,
 * which a static initializer copies from System.out into a buffer from the moment the class loads.
 * Checks that need the second identity remove the saved session, restart the program and log in
 * again.
 */
package b4x.duke;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.web.WebView;

import org.junit.jupiter.api.Test;

// Issue 6: jobs 16 to 22 on pgmenu's "Usuarios" tab, through pgmenu as main joins it, against the server stand-in.
public class UsersJobsTest {

    /**
     * Button texts of a permission row: OFF when the permission is not given, ON when it is.
     * press() finds a row's button by one of them, and row() tells which one a row shows.
     */
    static final String OFF = "\uf096", ON = "\uf046";

    /** Opens the "Usuarios" tab and waits until the list holds n users. */
    static void usersTab(pgmenu menu, int n) throws Exception {
        // Tab index 4 is the one this helper treats as the users tab. The count is waited for
        // rather than read at once, since the list is filled after the switch.
        Fx.run(() -> { menu._footermenu.selectTab(4, true); return null; });
        waitUsers(menu, n);
    }

    static void waitUsers(pgmenu menu, int n) throws Exception {
        Fx.until(n + " users in the list", () -> menu._listusuarios._getsize() == n);
    }

    /**
     * Depth-first walk that adds the node itself when it is a Button, then every Button below it,
     * in child order.
     */
    static void buttons(Node n, List<Button> out) {
        if (n instanceof Button) out.add((Button) n);
        if (n instanceof Parent) for (Node c : ((Parent) n).getChildrenUnmodifiable()) buttons(c, out);
    }

    /** Presses, in the row of a list that shows `text`, the button whose text is one of `labels`. */
    static void press(b4j.example.customlistview list, String text, String... labels) throws Exception {
        // Runs on the FX thread because it reads and fires controls. Rows match by substring, so
        // the first row containing text is tried first; within it the first button whose text
        // equals any label is fired. A matching row without such a button is passed over and the
        // search goes on.
        Fx.run(() -> {
            for (int i = 0; i < list._getsize(); i++) {
                Node row = (Node) list._getpanel(i).getObject();
                StringBuilder sb = new StringBuilder();
                Fx.collect(row, sb);
                if (!sb.toString().contains(text)) continue;
                List<Button> bs = new ArrayList<>();
                buttons(row, bs);
                for (Button b : bs) for (String l : labels) if (l.equals(b.getText())) { b.fire(); return null; }
            }
            throw new AssertionError("no row with " + text);
        });
    }

    /** Text of the row of a list that shows `text`. */
    static String rowText(b4j.example.customlistview list, String text) throws Exception {
        return Fx.fx(() -> row(list, text));
    }

    /**
     * Returns the full text of the first row containing text, or "" when none does, which job22
     * uses to check a row is gone.
     */
    static String row(b4j.example.customlistview list, String text) {
        for (int i = 0; i < list._getsize(); i++) {
            StringBuilder sb = new StringBuilder();
            Fx.collect((Node) list._getpanel(i).getObject(), sb);
            if (sb.toString().contains(text)) return sb.toString();
        }
        return "";
    }

    /** Clicks a user's row: its options dialog. */
    static void options(pgmenu menu, String correo) throws Exception {
        // The empty label picks the row's button whose text is empty.
        press(menu._listusuarios, correo, "");
        Fx.until("the options of " + correo, () -> body(menu._infousuario.getObject()).contains(correo));
    }

    static String body(WebView w) {
        // Yields "" while no document is loaded, so a poll on the text does not fail on a page
        // still loading.
        Object o = w.getEngine().getDocument() == null ? null : w.getEngine().executeScript("document.body ? document.body.innerText : ''");
        return o == null ? "" : o.toString();
    }

    /**
     * A new client per call; only the response body is returned, whatever the status code.
     */
    static String get(String url) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    /** Adds a user through the "Nuevo usuario" dialog (basic unless admin). */
    static void addUser(pgmenu menu, String correo, String pass, boolean admin) throws Exception {
        Fx.run(() -> { menu._btnnewuser_click(); return null; });
        // The form counts as open only once its panel exists and is attached to a scene.
        Fx.until("the new user form", () -> menu._pnlcontenuseradd.getObject() != null && ((Node) menu._pnlcontenuseradd.getObject()).getScene() != null);
        Fx.run(() -> {
            menu._txnewuser._settext(correo);
            menu._txnewuserpass._settext(pass);
            (admin ? menu._userrango1 : menu._userrango2).setChecked(true);
            return null;
        });
        // Checking the type raises a dialog whose text depends on the type; it is answered before
        // the add button is pressed.
        Fx.answer(admin ? "tendrá acceso a todo" : "no tendrá acceso", "Ok");
        // Any later dialog, success or refusal, is left for the caller to answer.
        Fx.run(() -> { menu._btnuseradd_click(); return null; });
    }

    /** What the stand-in prints (its log is System.out), kept from the start of this class. */
    static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    static {
        // Every byte goes both to the original stream and to LOG. LOG is locked on writes and on
        // reads, so log() never copies it in the middle of a write.
        PrintStream out = System.out;
        System.setOut(new PrintStream(new java.io.OutputStream() {
            @Override public void write(int b) { out.write(b); synchronized (LOG) { LOG.write(b); } }
            @Override public void write(byte[] b, int o, int n) { out.write(b, o, n); synchronized (LOG) { LOG.write(b, o, n); } }
        }, true));
    }

    /**
     * Decoded as UTF-8 so accented text in the log compares as written.
     */
    static String log() { synchronized (LOG) { return LOG.toString(java.nio.charset.StandardCharsets.UTF_8); } }

    /** The activation link the stand-in printed for a user. */
    static String link(String correo) {
        // Scans the whole log and keeps the last match, so after a resend the newest link for that
        // address is returned, or null if there is none. quote() keeps the dots of the address
        // literal; \S+ ends the link at whitespace.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("MAIL to " + java.util.regex.Pattern.quote(correo) + ": .*activar=(\\S+)").matcher(log());
        String l = null;
        while (m.find()) l = m.group(1);
        return l;
    }

    /** Logs out (the saved session is removed), starts the program again and logs in as another user. */
    static pgmenu loginAs(String correo, String pass) throws Exception {
        // The session file has to be gone before the restart; with it still present the program
        // would not ask for a login.
        new java.io.File(System.getProperty("duke.dir"), "memoria.dll").delete();
        Fx.restart(false);
        Fx.typeLogin(b4xpages._mainpage(), correo, pass);
        Fx.answer("Bienvenido", "Ok");
        Fx.until("the menu page", () -> Fx.menu() != null);
        return Fx.menu();
    }

    @Test
    void job16ListShowsTheAdmin() throws Exception {
        pgmenu menu = Fx.loggedIn();
        usersTab(menu, 1);
        // A freshly logged-in admin is the only user in the list.
        assertTrue(rowText(menu._listusuarios, "ana@ejemplo.com").contains("Administrador | Activo"));
    }

    /** Opens the modules of beto and presses the unchecked "Clientes" row; gives the row's title. */
    static String giveClt(pgmenu menu) throws Exception {
        // opuser0 opens the modules; more than three rows is taken as the list being filled. The
        // title comes from modulos so the row is found by the text it shows.
        options(menu, "beto@ejemplo.com");
        Fx.run(() -> { menu._opuser0_click(); return null; });
        Fx.until("the modules", () -> menu._listpermuser._getsize() > 3);
        String title = Fx.sqlValue("SELECT title FROM modulos WHERE cod_mnu='CLT'");
        press(menu._listpermuser, title, OFF);
        return title;
    }

    /** Logged in as the admin with a second user beto@ejemplo.com / beto123 added through the dialog (basic). */
    static pgmenu withBeto(boolean active) throws Exception {
        pgmenu menu = Fx.loggedIn();
        usersTab(menu, 1);
        addUser(menu, "beto@ejemplo.com", "beto123", false);
        // The success dialog is answered before the list is waited on for its second row.
        Fx.answer("El usuario se registro correctamente", "Ok");
        waitUsers(menu, 2);
        if (active) {
            get(link("beto@ejemplo.com"));
            // The link opened just before this activates the user on the server; the list is
            // refreshed so the row can show it.
            Fx.run(() -> { menu._btnuserrefresh_click(); return null; });
            Fx.until("beto active", () -> row(menu._listusuarios, "beto@").contains("Básico | Activo"));
        }
        return menu;
    }

    @Test
    void job17AddABasicUserInactiveUntilItsLink() throws Exception {
        pgmenu menu = withBeto(false);
        assertTrue(rowText(menu._listusuarios, "beto@ejemplo.com").contains("Básico | Inactivo"));
        // rango 2 is stored for the type addUser picks when admin is false.
        assertEquals("2", Fx.sqlValue("SELECT rango FROM usuarios WHERE correo='beto@ejemplo.com'"));
        String link = link("beto@ejemplo.com");
        assertNotNull(link);
        assertTrue(get(link).contains("quedó activa"));
        // Opening the link sets state to 1.
        assertEquals("1", Fx.sqlValue("SELECT state FROM usuarios WHERE correo='beto@ejemplo.com'"));
    }

    @Test
    void job18OptionsShowTheUsersInfo() throws Exception {
        pgmenu menu = withBeto(false);
        options(menu, "beto@ejemplo.com");
        String info = Fx.fx(() -> body(menu._infousuario.getObject()));
        // An inactive user's info shows its password and its code, CODUS-2 for the second user.
        assertTrue(info.contains("Inactivo") && info.contains("beto123") && info.contains("CODUS-2"), info);
        // For an inactive user the second option offers the activation message, and the modules
        // option is hidden.
        assertEquals("Mensaje de activación", Fx.fx(() -> menu._opuser1.getText()));
        assertFalse(Fx.fx(() -> ((Node) menu._opuser0.getPane().getObject()).isVisible()));
    }

    @Test
    void job19ModulesOfAUser() throws Exception {
        pgmenu menu = withBeto(true);
        String title = giveClt(menu);
        // A query error counts as not yet, so the poll keeps going.
        Fx.until("CLT given", () -> { try { return "CLT".equals(Fx.sqlValue("SELECT cod_mnu FROM usuario_modulos WHERE cod_user='CODUS-2'")); } catch (Exception e) { return false; } });
        Fx.until("the row checked", () -> row(menu._listpermuser, title).contains(ON));
        String rsg = Fx.sqlValue("SELECT title FROM modulos WHERE cod_mnu='RSG'");
        press(menu._listpermuser, rsg, OFF);
        // Two rows for the user after the second module is given.
        Fx.until("RSG given", () -> { try { return "2".equals(Fx.sqlValue("SELECT count(*) FROM usuario_modulos WHERE cod_user='CODUS-2'")); } catch (Exception e) { return false; } });
        // closed and opened again, the dialog shows beto's two modules as given; one click takes one back
        Fx.run(() -> { menu._btnuserregre_click(); return null; });
        options(menu, "beto@ejemplo.com");
        Fx.run(() -> { menu._opuser0_click(); return null; });
        Fx.until("the modules again", () -> row(menu._listpermuser, title).contains(ON) && row(menu._listpermuser, rsg).contains(ON));
        // Pressing the checked module takes it back; group_concat then returns only CLT.
        press(menu._listpermuser, rsg, ON);
        Fx.until("RSG taken back", () -> { try { return "CLT".equals(Fx.sqlValue("SELECT group_concat(cod_mnu) FROM usuario_modulos WHERE cod_user='CODUS-2'")); } catch (Exception e) { return false; } });
        pgmenu beto = loginAs("beto@ejemplo.com", "beto123");
        // Tab index 5 lists the modules the logged-in user may open; exactly one is expected.
        Fx.run(() -> { beto._footermenu.selectTab(5, true); return null; });
        Fx.until("beto's modules", () -> beto._listmas._getsize() == 1);
        assertTrue(rowText(beto._listmas, title).contains(title));
    }

    @Test
    void job20ChangeAUsersPasswordOrResendItsActivation() throws Exception {
        pgmenu menu = withBeto(false);
        options(menu, "beto@ejemplo.com");
        String first = link("beto@ejemplo.com");
        // split with limit -1 keeps trailing empty pieces, so the piece count is occurrences + 1.
        // One more piece after the resend means the same link was printed once more.
        int printed = log().split(java.util.regex.Pattern.quote(first), -1).length;
        Fx.run(() -> { menu._opuser1_click(); return null; });
        Fx.answer("Se enviara un mensaje al correo(beto@ejemplo.com)", "Ok");
        Fx.answer("El mensaje de activación fue enviado", "Ok");
        assertEquals(printed + 1, log().split(java.util.regex.Pattern.quote(first), -1).length, "the link printed again");
        get(first);
        // After activation the second option opens the password form waited for below.
        usersTab(menu, 2);
        options(menu, "beto@ejemplo.com");
        Fx.run(() -> { menu._opuser1_click(); return null; });
        Fx.until("the password form", () -> menu._txpass1._mbase.getObject() != null && ((Node) menu._txpass1._mbase.getObject()).getScene() != null);
        Fx.run(() -> { menu._txpass1._settext("nueva12"); menu._txpass2._settext("nueva12"); menu._btncambiapass_click(); return null; });
        Fx.answer("La clave se actualizó correctamente.", "Ok");
        // The new password is stored as typed.
        assertEquals("nueva12", Fx.sqlValue("SELECT pass FROM usuarios WHERE correo='beto@ejemplo.com'"));
        new java.io.File(System.getProperty("duke.dir"), "memoria.dll").delete();
        Fx.restart(false);
        Fx.typeLogin(b4xpages._mainpage(), "beto@ejemplo.com", "beto123");
        // The old password is refused after the restart, and the new one is accepted next.
        Fx.answer("Correo o clave incorrectos.", "Ok");
        Fx.typeLogin(b4xpages._mainpage(), "beto@ejemplo.com", "nueva12");
        Fx.answer("Bienvenido", "Ok");
    }

    @Test
    void job21RoutesOfAUser() throws Exception {
        pgmenu menu = withBeto(true);
        // Two collectors and two routes of company CODDK-1 are written straight into the server
        // database.
        Fx.sql("INSERT INTO cobradores (cod_reg, correo, pass, nom, cel, fecha_reg) VALUES"
                + " ('REG-1','cobrador.norte@ejemplo.com','norte123','Pedro Gómez','3001112233','2026-01-10'),"
                + " ('REG-2','cobrador.sur@ejemplo.com','sur12345','Luis Pérez','3004445566','2026-01-12')",
               "INSERT INTO rutas (cod_ruta, cod_dk, nom_ruta, cod_reg, fecha_reg, version, perpetua, fecha_prox) VALUES"
                + " ('RUTA-1','CODDK-1','Ruta Norte','REG-1','2026-01-10','v72',0,'2027-01-10'),"
                + " ('RUTA-2','CODDK-1','Ruta Sur','REG-2','2026-01-12','v72',0,'2027-01-12')");
        options(menu, "beto@ejemplo.com");
        Fx.run(() -> { menu._opuser2_click(); return null; });
        // Both routes of the company are listed for the user.
        Fx.until("the routes", () -> menu._listpermuser._getsize() == 2);
        press(menu._listpermuser, "Ruta Norte", OFF);
        Fx.until("Ruta Norte given", () -> { try { return "RUTA-1".equals(Fx.sqlValue("SELECT group_concat(cod_ruta) FROM usuario_rutas WHERE cod_user='CODUS-2'")); } catch (Exception e) { return false; } });
        Fx.until("the row checked", () -> row(menu._listpermuser, "Ruta Norte").contains(ON));
        pgmenu beto = loginAs("beto@ejemplo.com", "beto123");
        // Tab index 3 lists the routes the logged-in user may see; only the given one is expected.
        Fx.run(() -> { beto._footermenu.selectTab(3, true); return null; });
        Fx.until("beto's routes", () -> beto._listrutas._getsize() == 1);
        assertTrue(rowText(beto._listrutas, "Ruta Norte").contains("Ruta Norte"));
    }

    @Test
    void job22DeleteAUser() throws Exception {
        pgmenu menu = withBeto(true);
        options(menu, "beto@ejemplo.com");
        Fx.run(() -> { menu._opuser3_click(); return null; });
        // The confirmation is accepted with its "Eliminar" button.
        Fx.answer("El usuario será eliminado", "Eliminar");
        Fx.answer("El usuario fue eliminado.", "Ok");
        Fx.until("one user left", () -> menu._listusuarios._getsize() == 1);
        // row() gives "" because no row shows the deleted address.
        assertEquals("", rowText(menu._listusuarios, "beto@"));
        new java.io.File(System.getProperty("duke.dir"), "memoria.dll").delete();
        Fx.restart(false);
        Fx.typeLogin(b4xpages._mainpage(), "beto@ejemplo.com", "beto123");
        // The deleted account can no longer log in.
        Fx.answer("Correo o clave incorrectos.", "Ok");
    }

    @Test
    void addingAUserRefusesBadInput() throws Exception {
        pgmenu menu = Fx.loggedIn();
        usersTab(menu, 1);
        // an e-mail without "@" is refused before any request
        addUser(menu, "beto.ejemplo.com", "beto123", false);
        Fx.answer("Se requiere un correo nuevo", "Ok");
        // no user type chosen
        Fx.run(() -> { menu._txnewuser._settext("beto@ejemplo.com"); menu._userrango2.setChecked(false); menu._btnuseradd_click(); return null; });
        Fx.answer("Debe elegir el tipo de usuario", "Ok");
        // a password longer than 8 characters is cut to 8
        Fx.run(() -> { menu._userrango2.setChecked(true); return null; });
        Fx.answer("no tendrá acceso", "Ok");
        Fx.run(() -> { menu._txnewuserpass._settext("clave12345"); menu._btnuseradd_click(); return null; });
        Fx.answer("La clave es muy larga", "Ok");
        // The field keeps only the first 8 characters: "clave12345" becomes "clave123".
        assertEquals("clave123", Fx.fx(() -> menu._txnewuserpass._gettext()));
        assertEquals("1", Fx.sqlValue("SELECT count(*) FROM usuarios"));
        // an e-mail already in use is refused by the server
        Fx.run(() -> { menu._txnewuser._settext("ana@ejemplo.com"); menu._btnuseradd_click(); return null; });
        // The server refuses an address already in use, and the count stays 1.
        Fx.answer("ya está registrado", "Ok");
        assertEquals("1", Fx.sqlValue("SELECT count(*) FROM usuarios"));
    }

    @Test
    void onlyAnAdminManagesUsersAndNotItsOwnAccount() throws Exception {
        pgmenu menu = withBeto(true);
        // the admin's own row offers no modules or routes, and deleting it is refused
        options(menu, "ana@ejemplo.com");
        // The admin's own row hides both the modules and the routes options.
        assertFalse(Fx.fx(() -> ((Node) menu._opuser0.getPane().getObject()).isVisible()
                || ((Node) menu._opuser2.getPane().getObject()).isVisible()));
        Fx.run(() -> { menu._opuser3_click(); return null; });
        Fx.answer("El usuario será eliminado", "Eliminar");
        Fx.answer("No puedes eliminar tu propio usuario.", "Ok");
        // Deleting one's own account is refused and both users remain.
        assertEquals("2", Fx.sqlValue("SELECT count(*) FROM usuarios"));
        // a basic user may not open the users
        pgmenu beto = loginAs("beto@ejemplo.com", "beto123");
        Fx.run(() -> { beto._footermenu.selectTab(4, true); return null; });
        Fx.answer("Acceso denegado, solo un usuario administrador", "Ok");
        // The refusal leaves the users list empty for a basic user.
        assertEquals(0, Fx.fx(() -> beto._listusuarios._getsize()));
    }

    @Test
    void pressingAGivenModuleAgainTakesItAway() throws Exception {
        pgmenu menu = withBeto(true);
        String title = giveClt(menu);
        Fx.until("the row checked", () -> row(menu._listpermuser, title).contains(ON));
        // Pressing the checked row takes the module away again.
        press(menu._listpermuser, title, ON);
        Fx.until("the row unchecked", () -> row(menu._listpermuser, title).contains(OFF));
        assertEquals("0", Fx.sqlValue("SELECT count(*) FROM usuario_modulos WHERE cod_user='CODUS-2'"));
    }

    @Test
    void mismatchedPasswordsOrACancelledDeletionChangeNothing() throws Exception {
        pgmenu menu = withBeto(true);
        options(menu, "beto@ejemplo.com");
        Fx.run(() -> { menu._opuser1_click(); return null; });
        Fx.until("the password form", () -> menu._txpass1._mbase.getObject() != null && ((Node) menu._txpass1._mbase.getObject()).getScene() != null);
        // Two different passwords are refused before anything is stored.
        Fx.run(() -> { menu._txpass1._settext("nueva12"); menu._txpass2._settext("nueva13"); menu._btncambiapass_click(); return null; });
        Fx.answer("Las claves no coinciden.", "Ok");
        Fx.run(() -> { menu._btnuserregre_click(); return null; });
        // The stored password is still the original one.
        assertEquals("beto123", Fx.sqlValue("SELECT pass FROM usuarios WHERE correo='beto@ejemplo.com'"));
        options(menu, "beto@ejemplo.com");
        Fx.run(() -> { menu._opuser3_click(); return null; });
        // Answering "No" cancels the deletion.
        Fx.answer("El usuario será eliminado", "No");
        // opuser4 is pressed and the options dialog must then be hidden.
        Fx.run(() -> { menu._opuser4_click(); return null; });
        assertFalse(Fx.fx(() -> menu.dialog._getvisible()));
        assertEquals("2", Fx.sqlValue("SELECT count(*) FROM usuarios"));
        // The user is still listed and still active after both cancelled actions.
        assertTrue(rowText(menu._listusuarios, "beto@ejemplo.com").contains("Básico | Activo"));
    }
}
