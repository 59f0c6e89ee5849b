/*
 * Lays out one permission row inside a panel inset 2*scale on every side. A square icon and an
 * equal button sit at the left, and a fixed-size text field is pinned to the right. A middle
 * column stretches between them, and it is placed after the text field because its width is read
 * from the field's left edge. A square node and a second node sharing its rectangle go at the
 * right edge.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_mnu_rutas_per_items{

// One permission row: icon and button on the left, text field and option button on the right.
public static void LS_general (BA ba, Node rootPane, LayoutValues layoutValues, LayoutBuilder.LayoutData data, int percentageWidth, int percentageHeight, float scale) throws Exception{
data.get("pnl1").setLeft((int)(2*scale));
data.get("pnl1").setPrefWidth((int)((1.00*percentageWidth)-(data.get("pnl1").getLeft()*2)));
data.get("pnl1").setTop((int)(2*scale));
data.get("pnl1").setPrefHeight((int)((1.00*percentageHeight)-(data.get("pnl1").getTop()*2)));
data.get("percol1").setPrefWidth((int)(35*scale));
data.get("percol1").setPrefHeight((int)(data.get("percol1").getPrefWidth()));
// Vertically centered: top is half the panel height minus half the icon height.
data.get("percol1").setTop((int)((data.get("pnl1").getPrefHeight()/2.0)-(data.get("percol1").getPrefHeight()/2.0)));
data.get("percol1").setLeft((int)(5*scale));
data.get("btnper1").setPrefWidth((int)(data.get("percol1").getPrefWidth()));
data.get("btnper1").setPrefHeight((int)(data.get("percol1").getPrefWidth()));
data.get("btnper1").setTop((int)(data.get("percol1").getTop()));
// The button sits directly after the icon with no gap, at 5 + 35 = 40 with scale 1.
data.get("btnper1").setLeft((int)(data.get("percol1").getLeft()+data.get("percol1").getPrefWidth()));
data.get("txper").setPrefWidth((int)(100*scale));
data.get("txper").setPrefHeight((int)(40*scale));
data.get("txper").setTop((int)((data.get("pnl1").getPrefHeight()/2.0)-(data.get("txper").getPrefHeight()/2.0)));
data.get("txper").setLeft((int)(data.get("pnl1").getPrefWidth()-data.get("txper").getPrefWidth()-5*scale));
data.get("percol2").setTop((int)(data.get("percol1").getTop()));
data.get("percol2").setPrefHeight((int)(data.get("percol1").getPrefHeight()));
data.get("percol2").setLeft((int)(data.get("btnper1").getLeft()+data.get("btnper1").getPrefWidth()+5*scale));
// Fills the space up to 2*scale before the text field: with a 396-wide panel the field's left is
// 291, so the column starts at 80 and is 209 wide.
data.get("percol2").setPrefWidth((int)(data.get("txper").getLeft()-data.get("percol2").getLeft()-(2*scale)));
data.get("opper").setPrefWidth((int)(data.get("btnper1").getPrefWidth()));
data.get("opper").setPrefHeight((int)(data.get("btnper1").getPrefHeight()));
data.get("opper").setTop((int)(data.get("btnper1").getTop()));
data.get("opper").setLeft((int)(data.get("pnl1").getPrefWidth()-data.get("opper").getPrefWidth()-5*scale));
data.get("pgbper").setLeft((int)(data.get("opper").getLeft()));
data.get("pgbper").setPrefWidth((int)(data.get("opper").getPrefWidth()));
data.get("pgbper").setPrefHeight((int)(data.get("opper").getPrefHeight()));
// pgbper takes exactly opper's rectangle.
data.get("pgbper").setTop((int)(data.get("opper").getTop()));
}


}
