/*
 * JUnit tests that drive the access page (b4xmainpage) through the Fx helpers and check each
 * outcome in the page, in the files the app writes and in the server's database. Each test starts
 * the program, prepares data with Fx.sql, then types into fields or calls click subs inside
 * Fx.run. It then either names the expected message with the button to press in Fx.answer, or
 * polls a condition with Fx.until. Database reads and writes go through Fx.sql and Fx.sqlValue, so
 * a test can seed a state, such as an inactive account, and then read what the page changed.
 */
package b4x.duke;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

// Issue 3: jobs 1 to 7 on the access screen, through b4xmainpage as main joins it, against the server stand-in.
public class AccessJobsTest {

    /**
     * Sends a plain GET with a new HttpClient and returns the body as text. It is used to follow
     * the activation address from outside the program.
     */
    static String get(String url) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    @Test
    void job1LogInReachesTheMenuPageAndSavesTheSession() throws Exception {
        // Logging in must leave the session file memoria.dll in the folder named by duke.dir,
        // which is the same property base64._filesdir reads to find the data folder.
        pgmenu menu = Fx.loggedIn();
        assertNotNull(menu);
        assertTrue(new java.io.File(System.getProperty("duke.dir"), "memoria.dll").exists());
    }

    @Test
    void job1LogInRefusals() throws Exception {
        b4xmainpage page = Fx.start();
        // The refusals need the one company and account that Fx.company seeds; a later test shows
        // that exactly one company exists after it.
        Fx.company();
        // an empty e-mail is refused before any request
        Fx.typeLogin(page, "", "ana123");
        Fx.answer("El correo es requerido.", "Ok");
        // a wrong password shows the server's message
        Fx.typeLogin(page, "ana@ejemplo.com", "otra");
        Fx.answer("Correo o clave incorrectos.", "Ok");
        // an inactive account is refused
        Fx.sql("UPDATE usuarios SET state=0");
        Fx.typeLogin(page, "ana@ejemplo.com", "ana123");
        Fx.answer("inactiva", "Ok");
        assertNull(Fx.menu());
        // an out-of-date program opens the update page
        Fx.sql("UPDATE usuarios SET state=1", "UPDATE config SET valor='9' WHERE clave='MIN_VERSION'");
        Fx.typeLogin(page, "ana@ejemplo.com", "ana123");
        Fx.answer("desactualizado", "Ok");
        Fx.until("the update page", () -> Fx.page("ActualizarSystem") != null
                && b4xpages._getnativeparent(Fx.page("ActualizarSystem")).getObject().isShowing());
    }

    @Test
    void job2RestartGoesStraightToTheMenuPage() throws Exception {
        Fx.loggedIn();
        // No login is typed after the restart, so the menu can only come from the session saved by
        // the first login.
        Fx.restart(false);
        Fx.until("the menu page after restart", () -> Fx.menu() != null);
    }

    @Test
    void job3RegisterACompanyThenActivateAndLogIn() throws Exception {
        b4xmainpage page = Fx.start();
        Fx.tab(page, 1);
        Fx.run(() -> {
            page._txem._settext("Cobros Norte");
            page._txcorreo1._settext("luz@ejemplo.com");
            page._txcorreo2._settext("luz@ejemplo.com");
            page._btnreg1_click();
            return null;
        });
        Fx.answer("La empresa se registró correctamente.", "Ok");
        // Fx.opened collects the addresses handed to the desktop; registering ends by opening a
        // mail page.
        Fx.until("the mail page handed to the desktop", () -> Fx.opened.stream().anyMatch(u -> u.contains("mail.google.com")));
        assertEquals("Cobros Norte", Fx.sqlValue("SELECT nom_em FROM empresas WHERE correo='luz@ejemplo.com'"));
        // The password is generated at registration, so the test reads it from the database
        // instead of choosing one.
        String pass = Fx.sqlValue("SELECT pass FROM usuarios WHERE correo='luz@ejemplo.com'");
        // inactive until the link that the stand-in "mails" is followed
        Fx.typeLogin(page, "luz@ejemplo.com", pass);
        Fx.answer("inactiva", "Ok");
        get(Fx.server.baseUrl() + "/activar.php?cod=" + Fx.sqlValue("SELECT token FROM usuarios WHERE correo='luz@ejemplo.com'"));
        Fx.typeLogin(page, "luz@ejemplo.com", pass);
        Fx.answer("Bienvenido", "Ok");
        Fx.until("the menu page", () -> Fx.menu() != null);
    }

    @Test
    void job3RegisterRefusesMismatchedMailsAndTakenNames() throws Exception {
        b4xmainpage page = Fx.start();
        Fx.company();
        Fx.tab(page, 1);
        Fx.run(() -> {
            page._txem._settext("Otra");
            page._txcorreo1._settext("a@ejemplo.com");
            // The addresses differ only in the case of one letter, and the page still refuses
            // them, so the comparison is case-sensitive.
            page._txcorreo2._settext("A@ejemplo.com");
            page._btnreg1_click();
            return null;
        });
        Fx.answer("Los correos no coinciden", "Ok");
        Fx.run(() -> {
            page._txem._settext("Cobros Sur");
            // With matching addresses, the name already used by the seeded company is refused by a
            // message that names it. The count of 1 shows that nothing was added.
            page._txcorreo2._settext("a@ejemplo.com");
            page._btnreg1_click();
            return null;
        });
        Fx.answer("Cobros Sur", "Ok");
        assertEquals("1", Fx.sqlValue("SELECT count(*) FROM empresas"));
        // a short address is not refused
        Fx.run(() -> {
            page._txem._settext("Cobros Este");
            page._txcorreo1._settext("lu@ej.co");
            page._txcorreo2._settext("lu@ej.co");
            page._btnreg1_click();
            return null;
        });
        Fx.answer("La empresa se registró correctamente.", "Ok");
        assertEquals("Cobros Este", Fx.sqlValue("SELECT nom_em FROM empresas WHERE correo='lu@ej.co'"));
    }

    @Test
    void job4RecoverAPasswordSetsANewOne() throws Exception {
        b4xmainpage page = Fx.start();
        Fx.company();
        Fx.tab(page, 2);
        Fx.run(() -> {
            page._txcorreo1._settext("ana@ejemplo.com");
            // Recovery writes a new password to the database; the test checks that it differs from
            // the old one and that it works for a login.
            page._btnrecu1_click();
            return null;
        });
        Fx.answer("Se envió un mensaje con su clave", "Ok");
        String pass = Fx.sqlValue("SELECT pass FROM usuarios WHERE correo='ana@ejemplo.com'");
        assertNotEquals("ana123", pass);
        Fx.typeLogin(page, "ana@ejemplo.com", pass);
        Fx.answer("Bienvenido", "Ok");
    }

    @Test
    void job5ServerTabTestsAndStoresOnlyAReachableAddressThenLogInUsesIt() throws Exception {
        Fx.start();
        Fx.company();
        // Stores an unreachable address before the restart, so the page starts with it and tab 4
        // reports it as invalid.
        Fx.run(() -> { clsservidor s = new clsservidor(); s._initialize(main.ba); s._setserverurl("http://127.0.0.1:1"); return null; });
        Fx.restart(false);
        b4xmainpage page = b4xpages._mainpage();
        Fx.tab(page, 4);
        Fx.answer("Servidor inválido o sin conexión", "Ok");
        Fx.run(() -> { page._txurl._settext("http://127.0.0.1:2"); page._btn1_click(); return null; });
        Fx.answer("Servidor inválido o sin conexión", "Ok");
        // A second unreachable address is refused and not stored: the saved address is still the
        // first one.
        assertEquals("http://127.0.0.1:1", Fx.fx(() -> page._api_duke._getserverurl()));
        Fx.run(() -> { page._txurl._settext(Fx.server.baseUrl()); page._btn1_click(); return null; });
        Fx.answer("Servidor en línea", "Ok");
        assertEquals(Fx.server.baseUrl(), Fx.fx(() -> page._api_duke._getserverurl()));
        Fx.typeLogin(page, "ana@ejemplo.com", "ana123");
        Fx.answer("Bienvenido", "Ok");
    }

    @Test
    void job6ConditionsShowTheServersPage() throws Exception {
        b4xmainpage page = Fx.start();
        Fx.tab(page, 5);
        Fx.run(() -> { return null; });
        // The conditions WebView must finish loading condi.php from the server that is in use.
        Fx.until("condi.php in the WebView", () -> {
            Object doc = page._infocondi.getObject().getEngine().getDocument();
            return doc != null && page._infocondi.getObject().getEngine().getLocation().endsWith("/condi.php");
        });
    }

    @Test
    void job7WhatsAppInfo() throws Exception {
        b4xmainpage page = Fx.start();
        Fx.tab(page, 5);
        Fx.run(() -> { page._btncwpp_click(); return null; });
        // The returned message text must carry the contact number.
        assertTrue(Fx.answer("Contacte con nosotros por WhatsApp", "Ok").contains("+57 300 555 0100"));
        Fx.until("the WhatsApp link handed to the desktop", () -> Fx.opened.stream().anyMatch(u -> u.startsWith("https://wa.me/")));
    }
}
