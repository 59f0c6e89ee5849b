/*
 * Drives the routes tab, a route's options, its permissions and password forms, and the
 * battle-metric page through pgmenu and pgbatallarutas on the JavaFX thread. Each test logs in and
 * seeds two routes with one report each, then presses controls it finds in the node tree by
 * position or text. Results are checked in list label texts, the route-info WebView, the local
 * rutas.dll copy and the server tables via SQL. The helpers locate buttons by their order inside
 * each row panel, so the row layouts fix the indexes passed to press and toggleNow.
 */
package b4x.duke;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

// Issue 5: jobs 12 to 15 and 48 (routes tab, a route's options, its permissions, its password, the battle metric),
// driven through pgmenu and pgbatallarutas as main joins them, against the server stand-in.
public class RoutesJobsTest {

    /** Two routes of the company with their collector accounts and last reports, as the mobile app uploads them. */
    static void twoRoutes() throws Exception {
        Fx.twoRoutes();
        // These values set the rankings: by ABONOS, Ruta Sur (2) is above Ruta Norte (1); by
        // COBRO, Ruta Norte (20000) is above Ruta Sur (15000).
        Fx.sql("INSERT INTO reportes (cod_repor, cod_ruta, fecha_reg, hora_reg, cobro, abonos, utilidad, saldos) VALUES"
                + " ('REP-1','RUTA-1',date('now','localtime'),'18:45:00',20000,1,3333,280000),"
                + " ('REP-3','RUTA-2',date('now','localtime'),'19:00:00',15000,2,30000,185000)");
    }

    /** Logs in with two routes in the stand-in and opens the "Rutas" tab. */
    static pgmenu routesTab() throws Exception {
        pgmenu menu = Fx.loggedIn();
        twoRoutes();
        // Tab 3 is "Rutas"; the seeding comes before it so its first download sees both routes.
        tab(menu, 3);
        Fx.until("two routes listed", () -> menu._listrutas._getsize() == 2);
        return menu;
    }

    static void tab(pgmenu menu, int i) throws Exception {
        Fx.run(() -> { menu._footermenu.selectTab(i, true); return null; });
    }

    /** The texts of the labels in each row of a list (icons left out); on the FX thread. */
    static String rowsNow(b4j.example.customlistview list) {
        // Must run on the FX thread. A label whose first character is 0xf000 or above is an icon
        // glyph and is skipped. Each row ends with '|', e.g. "Ruta Sur # 2 |Ruta Norte # 1 |".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list._getsize(); i++) {
            for (Node n : nodes((Node) list._getpanel(i).getObject()))
                if (n instanceof javafx.scene.control.Label && !((Labeled) n).getText().isEmpty()
                        && ((Labeled) n).getText().charAt(0) < 0xf000)
                    sb.append(((Labeled) n).getText()).append(' ');
            sb.append('|');
        }
        return sb.toString();
    }

    static String rows(b4j.example.customlistview list) throws Exception {
        return Fx.fx(() -> rowsNow(list));
    }

    static ArrayList<Node> nodes(Node root) {
        // Depth-first pre-order with the root first; press and toggleNow count buttons in this
        // order.
        ArrayList<Node> out = new ArrayList<>();
        out.add(root);
        if (root instanceof Parent) for (Node c : ((Parent) root).getChildrenUnmodifiable()) out.addAll(nodes(c));
        return out;
    }

    /** The n-th button (0 = first) inside a node, as a click would press it. */
    static void press(Node root, int n) throws Exception {
        Fx.run(() -> {
            int k = 0;
            // fire() runs the button's action as a click would; fewer than n+1 buttons fails with
            // an AssertionError.
            for (Node b : nodes(root)) if (b instanceof Button && k++ == n) { ((Button) b).fire(); return null; }
            throw new AssertionError("no button " + n);
        });
    }

    static void press(clsbotones b) throws Exception {
        press((Node) b.getPane().getObject(), 0);
    }

    /** Opens a listed route's options (the row's button) and waits for its info. */
    static void openRoute(pgmenu menu, String nom) throws Exception {
        int i = Fx.fx(() -> {
            // Returns -1 when no row starts with the name.
            for (int k = 0; k < menu._listrutas._getsize(); k++)
                if (rowsNow(menu._listrutas).split("\\|")[k].startsWith(nom)) return k;
            return -1;
        });
        press((Node) menu._listrutas._getpanel(i).getObject(), 0);
        // Waits for both the dialog and the info page, since the info loads after the dialog
        // shows.
        Fx.until("the route's info", () -> menu.dialogRutas._getvisible() && infoText(menu).contains(nom));
    }

    static String infoText(pgmenu menu) {
        // Reads an empty string while the page has no body yet; String.valueOf also turns a null
        // result into text instead of throwing.
        Object o = menu._inforuta.getObject().getEngine().executeScript("document.body ? document.body.innerText : ''");
        return String.valueOf(o);
    }

    /** Opens the permissions of the route whose options are showing and waits for the 12 of the stand-in. */
    static void openPermissions(pgmenu menu) throws Exception {
        press(menu._oprutas1);
        // 12 is the number of permission rows the server holds for a route.
        Fx.until("the permissions", () -> menu.dialogRutasPermisos._getvisible() && menu._listperm._getsize() == 12);
    }

    /** The glyph of a toggle permission row (0xf046 on, 0xf096 off); on the FX thread. */
    static char toggleNow(pgmenu menu, int orden) {
        // Must run on the FX thread. The order is 1-based, so row orden is panel orden-1; its
        // second button carries the glyph. Returns a space when there is none.
        int k = 0;
        for (Node b : nodes((Node) menu._listperm._getpanel(orden - 1).getObject()))
            if (b instanceof Button && k++ == 1) return ((Button) b).getText().charAt(0);
        return ' ';
    }

    static char toggle(pgmenu menu, int orden) throws Exception {
        return Fx.fx(() -> toggleNow(menu, orden));
    }

    static String permiso(String codRuta, String col) throws Exception {
        // Returns null when the route has no row for that permission, which the tests use as
        // "nothing stored".
        return Fx.sqlValue("SELECT valor FROM permisos_ruta WHERE cod_ruta='" + codRuta + "' AND col='" + col + "'");
    }

    static TextField numberField(pgmenu menu, int orden) throws Exception {
        return Fx.fx(() -> {
            // Returns the row's first TextField, or null if it has none.
            for (Node n : nodes((Node) menu._listperm._getpanel(orden - 1).getObject()))
                if (n instanceof TextField) return (TextField) n;
            return null;
        });
    }

    static void enter(TextField f, String text) throws Exception {
        // The ActionEvent stands for pressing Enter, so the field's action handler runs with the
        // new text.
        Fx.run(() -> { f.setText(text); f.fireEvent(new ActionEvent()); return null; });
    }

    static void openPassword(pgmenu menu, String nom) throws Exception {
        openRoute(menu, nom);
        press(menu._oprutas2);
        // The password form shows inside the permissions dialog, so success means that dialog is
        // visible while the route options are hidden.
        Fx.until("the password form", () -> menu.dialogRutasPermisos._getvisible() && !menu.dialogRutas._getvisible());
    }

    static void savePassword(pgmenu menu, String p1, String p2) throws Exception {
        Fx.run(() -> {
            menu._txnewpass1._settext(p1);
            menu._txnewpass2._settext(p2);
            menu._btnsavepass.getObject().fire();
            return null;
        });
    }

    /** Ajustes → "Batalla de rutas": the battle page's window. */
    static pgbatallarutas openBattle(pgmenu menu) throws Exception {
        // Tab 2 is the settings list; the row containing "Batalla de rutas" is found by its text,
        // not its position.
        tab(menu, 2);
        Fx.until("the settings list", () -> menu._listmas._getsize() > 2);
        int i = Fx.fx(() -> {
            String[] r = rowsNow(menu._listmas).split("\\|");
            for (int k = 0; k < r.length; k++) if (r[k].contains("Batalla de rutas")) return k;
            return -1;
        });
        press((Node) menu._listmas._getpanel(i).getObject(), 0);
        pgbatallarutas page = b4xpages._mainpage()._pgbatallarutas;
        // IsInitialized is checked first, because the native parent exists only after the page is
        // created.
        Fx.until("the battle window", () -> page.IsInitialized() && b4xpages._getnativeparent(page).getObject().isShowing());
        return page;
    }

    static void chooseBattle(pgbatallarutas page, String campo) throws Exception {
        Fx.run(() -> {
            page._cbmcampos._setselectedindex(page._cbmcampos.IndexOf(campo));
            page._btn1.getObject().fire();
            return null;
        });
    }

    /** The battle value that the local copy (rutas.dll) holds for a route; on the FX thread. */
    static String localBattle(String codRuta) {
        try {
            // Scans every local row and keeps the last match; returns null when no row matches or
            // the read fails, and always closes the result set on success.
            anywheresoftware.b4j.objects.SQL.ResultSetWrapper rs = b4xpages._mainpage()._rutas._listrutas();
            String v = null;
            while (rs.NextRow()) if (rs.GetString("cod_ruta").equals(codRuta)) v = rs.GetString("batalla");
            rs.Close();
            return v;
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    void job12RoutesTabListsRoutesRankedByBattleValueAndSearchNarrows() throws Exception {
        pgmenu menu = routesTab();
        // ABONOS by default: "# abonos" of the last report, highest first
        assertEquals("Ruta Sur # 2 |Ruta Norte # 1 |", rows(menu._listrutas));
        assertEquals("ABONOS", Fx.fx(() -> menu._lbrutascol2.getText()));
        // The search narrows the list to Ruta Norte, and clearing it brings both routes back.
        Fx.run(() -> { menu._txbuscarutas._settext("Nor"); return null; });
        Fx.until("one route found", () -> menu._listrutas._getsize() == 1);
        assertEquals("Ruta Norte # 1 |", rows(menu._listrutas));
        Fx.run(() -> { menu._txbuscarutas._settext(""); return null; });
        Fx.until("both routes again", () -> menu._listrutas._getsize() == 2);
    }

    @Test
    void job12ListComesFromTheLocalCopyUntilRefreshed() throws Exception {
        pgmenu menu = routesTab();
        // The new route exists only on the server; the local rutas.dll still has two.
        Fx.sql("INSERT INTO rutas (cod_ruta, cod_dk, nom_ruta) VALUES ('RUTA-3','CODDK-1','Ruta Centro')");
        // reopening the tab reads the local rutas.dll: the new route is not there yet
        tab(menu, 1);
        tab(menu, 3);
        Fx.until("the list again", () -> menu._listrutas._getsize() == 2);
        // The half-second wait gives a late reload time to show up before the count is checked
        // again.
        Thread.sleep(500);
        assertEquals(2, (int) Fx.fx(() -> menu._listrutas._getsize()));
        // "Actualizar" (its refresh glyph) downloads them again
        press((Node) menu._sombra.getObject(), Fx.fx(() -> {
            int k = 0;
            for (Node b : nodes((Node) menu._sombra.getObject()))
                if (b instanceof Button) { if ("\uf021".equals(((Button) b).getText())) return k; k++; }
            return -1;
        }));
        // Ruta Centro has no report, so its battle value shows as "# 0".
        Fx.until("three routes", () -> menu._listrutas._getsize() == 3);
        assertTrue(rows(menu._listrutas).contains("Ruta Centro # 0"));
    }

    @Test
    void job12DownloadRefusedByTheServerShowsItsMessage() throws Exception {
        pgmenu menu = Fx.loggedIn();
        twoRoutes();
        // the account's password changed elsewhere: the server refuses the download
        Fx.sql("UPDATE usuarios SET pass='otra999', pass_ant='' WHERE cod_user='CODUS-1'");
        tab(menu, 3);
        Fx.answer("Correo o clave incorrectos.", "Ok");
        assertEquals(0, (int) Fx.fx(() -> menu._listrutas._getsize()));
    }

    @Test
    void job13RouteOptionsShowItsInfo() throws Exception {
        pgmenu menu = routesTab();
        openRoute(menu, "Ruta Norte");
        String info = Fx.fx(() -> infoText(menu));
        // The info shows the route code and the collector's account details, but never the
        // password.
        assertTrue(info.contains("RUTA-1"), info);
        assertTrue(info.contains("cobrador.norte@ejemplo.com"), info);
        assertTrue(info.contains("2027-01-10"), info);
        assertFalse(info.contains("norte123"), info);
        // its "Cerrar" closes the options
        press(menu._oprutas3);
        Fx.until("the options closed", () -> !menu.dialogRutas._getvisible());
    }

    @Test
    void job14PermissionIsKeptOnTheServerAndAppliedToAll() throws Exception {
        pgmenu menu = routesTab();
        openRoute(menu, "Ruta Norte");
        openPermissions(menu);
        // per3 starts off (glyph f096) for this route.
        assertEquals('\uf096', toggle(menu, 3));
        // switch on "Borrar clientes" (per3) for this route
        press((Node) menu._listperm._getpanel(2).getObject(), 1);
        Fx.until("per3 on at the server", () -> {
            try { return "1".equals(permiso("RUTA-1", "per3")); } catch (Exception e) { return false; }
        });
        Fx.until("the row switched on", () -> toggleNow(menu, 3) == '\uf046');
        // Without "apply to all", the other route gets no per3 row.
        assertNull(permiso("RUTA-2", "per3"));
        // back, then open the route again: the permission comes back switched on
        press((Node) menu._pnlcontenper.getObject(), Fx.fx(() -> {
            int k = 0;
            for (Node b : nodes((Node) menu._pnlcontenper.getObject()))
                if (b instanceof Button) { if ("Regresar".equals(((Button) b).getText())) return k; k++; }
            return -1;
        }));
        Fx.until("the permissions closed", () -> !menu.dialogRutasPermisos._getvisible());
        openRoute(menu, "Ruta Norte");
        openPermissions(menu);
        // After reopening, the row reads the value kept on the server, so it is on again.
        assertEquals('\uf046', toggle(menu, 3));
        // "apply to all": per6 for both routes after the confirmation
        Fx.run(() -> { ((CheckBox) menu._perall.getObject()).setSelected(true); return null; });
        // With the checkbox selected, toggling per6 first asks for confirmation and, on "Si",
        // stores it for every route.
        press((Node) menu._listperm._getpanel(5).getObject(), 1);
        Fx.answer("todas las rutas", "Si");
        Fx.until("per6 on both routes", () -> {
            try { return "1".equals(permiso("RUTA-1", "per6")) && "1".equals(permiso("RUTA-2", "per6")); } catch (Exception e) { return false; }
        });
    }

    @Test
    void job14NumberPermissionRules() throws Exception {
        pgmenu menu = routesTab();
        openRoute(menu, "Ruta Sur");
        openPermissions(menu);
        // Row 9 is per9, a number permission; Ruta Sur shows 500000.
        TextField f = numberField(menu, 9);
        assertEquals("500000", Fx.fx(f::getText));
        enter(f, "abc");
        Fx.answer("El valor tiene que ser un n\u00famero", "Ok");
        enter(f, "500000");
        Fx.answer("La ruta ya tiene este valor aplicado.", "Ok");
        // the server refuses a negative amount and nothing is kept
        enter(f, "-5");
        Fx.answer("Valor inv\u00e1lido", "Ok");
        assertNull(permiso("RUTA-2", "per9"));
        enter(f, "300000");
        Fx.until("per9 kept", () -> { try { return "300000".equals(permiso("RUTA-2", "per9")); } catch (Exception e) { return false; } });
        // the row now holds the new value: typing it again is refused
        Fx.until("the field back", () -> f.getParent().isVisible());
        enter(f, "300000");
        Fx.answer("La ruta ya tiene este valor aplicado.", "Ok");
        // "apply to all" answered No sends nothing
        Fx.run(() -> { ((CheckBox) menu._perall.getObject()).setSelected(true); return null; });
        enter(f, "250000");
        Fx.answer("todas las rutas", "No");
        // After answering "No" nothing is sent; the wait gives any stray save time to land before
        // the check.
        Thread.sleep(500);
        assertEquals("300000", permiso("RUTA-2", "per9"));
        assertNull(permiso("RUTA-1", "per9"));
    }

    @Test
    void job15NewPasswordIsStoredByTheServerAndLocally() throws Exception {
        pgmenu menu = routesTab();
        openPassword(menu, "Ruta Norte");
        savePassword(menu, "nueva12", "nueva12");
        Fx.answer("La clave se cambi\u00f3 correctamente.", "Ok");
        // The new password is stored both in the server's cobradores row and in the local route
        // info; the other route's collector keeps its own password.
        assertEquals("nueva12", Fx.sqlValue("SELECT pass FROM cobradores WHERE cod_reg='REG-1'"));
        assertEquals("nueva12", Fx.fx(() -> b4xpages._mainpage()._rutas._getrutainfo("RUTA-1").Get("pass")));
        Fx.until("the password form closed", () -> !menu.dialogRutasPermisos._getvisible());
        assertEquals("sur12345", Fx.sqlValue("SELECT pass FROM cobradores WHERE cod_reg='REG-2'"));
    }

    @Test
    void job15PasswordRefusals() throws Exception {
        pgmenu menu = routesTab();
        openPassword(menu, "Ruta Sur");
        savePassword(menu, "", "");
        Fx.answer("Escriba la nueva clave.", "Ok");
        // An 11-character password is refused, and the field is cut to its first 8 characters,
        // "clave123".
        savePassword(menu, "clave123456", "clave123456");
        Fx.answer("La clave es muy larga", "Ok");
        assertEquals("clave123", Fx.fx(() -> menu._txnewpass1._gettext()));
        // "SUR12345" differs from the current "sur12345" only in case, yet it is refused as
        // unchanged.
        savePassword(menu, "SUR12345", "SUR12345");
        Fx.answer("La idea es cambiar la clave", "Ok");
        savePassword(menu, "nueva12", "nueva13");
        Fx.answer("Las claves no coinciden.", "Ok");
        assertEquals("sur12345", Fx.sqlValue("SELECT pass FROM cobradores WHERE cod_reg='REG-2'"));
        // "Regresar" closes the form
        press((Node) menu._pnlcontenacc.getObject(), 1);
        Fx.until("the password form closed", () -> !menu.dialogRutasPermisos._getvisible());
    }

    @Test
    void job48BattleMetricChangesTheListedValues() throws Exception {
        pgmenu menu = routesTab();
        pgbatallarutas page = openBattle(menu);
        chooseBattle(page, "COBRO");
        Fx.answer("lo que cobraron", "Ok");
        Fx.until("the battle window closed", () -> !b4xpages._getnativeparent(page).getObject().isShowing());
        // Choosing COBRO downloads the routes again with each route's cobro as its battle value,
        // e.g. 20000 for RUTA-1.
        Fx.until("the routes downloaded with COBRO", () -> "20000".equals(localBattle("RUTA-1")));
        tab(menu, 3);
        // Money metrics show with "$" where counts show "#", and the list is now ranked by cobro.
        Fx.until("the list by COBRO", () -> rowsNow(menu._listrutas).startsWith("Ruta Norte $ 20"));
        assertTrue(rows(menu._listrutas).contains("Ruta Sur $ 15"));
        assertEquals("COBRO", Fx.fx(() -> menu._lbrutascol2.getText()));
    }

    @Test
    void job48NoChoiceIsRefusedAndNoBattleSortsByName() throws Exception {
        pgmenu menu = routesTab();
        pgbatallarutas page = openBattle(menu);
        // An empty choice is refused and the window stays open.
        chooseBattle(page, "");
        Fx.answer("Debes elegir un valor", "Ok");
        assertTrue(Fx.fx(() -> b4xpages._getnativeparent(page).getObject().isShowing()));
        chooseBattle(page, "NO BATALLAR");
        Fx.answer("se ordenaran en la lista por nombre", "Ok");
        Fx.until("the battle window closed", () -> !b4xpages._getnativeparent(page).getObject().isShowing());
        tab(menu, 3);
        // "NO BATALLAR" orders the routes by name, and the column header keeps "ABONOS".
        Fx.until("the list by name", () -> rowsNow(menu._listrutas).equals("Ruta Norte # 1 |Ruta Sur # 2 |"));
        assertEquals("ABONOS", Fx.fx(() -> menu._lbrutascol2.getText()));
    }
}
