package b4x.duke;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

// Issue 2: the program starts as main does and shows the access page with its five footer tabs.
public class AccessScreenTest {

    static void showsAfterTab(b4xmainpage page, int tab, String text) throws Exception {
        Fx.run(() -> { page._footermenu.selectTab(tab, true); return null; });
        Fx.until("tab " + tab + " showing " + text, () -> {
            StringBuilder sb = new StringBuilder();
            Fx.collect((javafx.scene.Node) page._sombra.getObject(), sb);
            return sb.toString().contains(text);
        });
    }

    @Test
    void startShowsAccessPageWithFiveTabsAndEachTabsPanel() throws Exception {
        b4xmainpage page = Fx.start();
        assertEquals("Accesos Duke", Fx.fx(() -> ((javafx.stage.Stage) b4xpages._getnativeparent(page).getObject()).getTitle()));
        String text = Fx.screenText();
        for (String tab : new String[] {"Registrarse", "Recuperar Clave", "Ingresar", "Servidor", "Condiciones"})
            assertTrue(text.contains(tab), tab);
        // "Ingresar" is selected: the e-mail and password fields and the access button
        assertNotNull(page._txcorreo);
        assertNotNull(page._txpass);
        assertNotNull(Fx.find((javafx.scene.Parent) page._sombra.getObject(), "Ingresar"));

        showsAfterTab(page, 1, "Registrar empresa");
        showsAfterTab(page, 2, "Recuperar clave");
        showsAfterTab(page, 4, "\uf1e6"); // "Conectar" (plug)
        showsAfterTab(page, 5, "\uf232"); // "WhatsApp"
    }
}
