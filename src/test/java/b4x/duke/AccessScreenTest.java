package b4x.duke;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

// Issue 2: the program starts as main does and shows the access page with its five footer tabs.
public class AccessScreenTest {

    @Test
    void startShowsAccessPageWithFiveTabsAndEachTabsPanel() throws Exception {
        b4xmainpage page = Fx.start();
        assertEquals("Accesos Duke", Fx.fx(() -> b4xpages._getnativeparent(page).getTitle()));
        String text = Fx.screenText();
        for (String tab : new String[] {"Registrarse", "Recuperar Clave", "Ingresar", "Servidor", "Condiciones"})
            assertTrue(text.contains(tab), tab);
        // "Ingresar" is selected: the e-mail and password fields and the access button
        Fx.until("the log-in panel", () -> page._txcorreo != null && page._txpass != null);
        assertTrue(Fx.fx(() -> page._sombra.getNumberOfViews() > 0));

        Fx.run(() -> { page._footermenu.selectTab(1, true); return null; });
        Fx.until("the register panel", () -> page._txem != null && page._btnreg1 != null);
        Fx.run(() -> { page._footermenu.selectTab(2, true); return null; });
        Fx.until("the recover panel", () -> Fx.find(page._sombra.getObject() instanceof javafx.scene.Parent
                ? (javafx.scene.Parent) page._sombra.getObject() : null, "Recuperar") != null || page._txcorreo1 != null);
        Fx.run(() -> { page._footermenu.selectTab(4, true); return null; });
        Fx.until("the server panel", () -> page._txurl != null);
        Fx.run(() -> { page._footermenu.selectTab(5, true); return null; });
        Fx.until("the conditions panel", () -> page._infocondi != null);
    }
}
