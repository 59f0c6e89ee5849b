/*
 * Places a search box and a list centered horizontally at half the panel width, with a two-column
 * header strip between them. Two square buttons are pinned to the bottom-right corner. Each value
 * is a preferred size or a left/top offset computed from nodes set earlier and truncated to int,
 * so the order of the steps matters.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_mnu_rutas{

// Centers the search box and route list; the action buttons stack up from the bottom-right corner.
public static void LS_general (BA ba, Node rootPane, LayoutValues layoutValues, LayoutBuilder.LayoutData data, int percentageWidth, int percentageHeight, float scale) throws Exception{
data.get("pnl1").setLeft(0.0);
data.get("pnl1").setPrefWidth((int)(1.00*percentageWidth));
data.get("pnl1").setTop(0.0);
data.get("pnl1").setPrefHeight((int)(1.00*percentageHeight));
data.get("txbuscarutas").setPrefWidth((int)((data.get("pnl1").getPrefWidth()/100*50)));
data.get("txbuscarutas").setPrefHeight((int)(45*scale));
// Left is half the panel width minus half the box width; with width 800 the box is 400 wide and
// starts at 200.
data.get("txbuscarutas").setLeft((int)((data.get("pnl1").getPrefWidth()/2.0)-(data.get("txbuscarutas").getPrefWidth()/2.0)));
data.get("txbuscarutas").setTop((int)(5*scale));
data.get("pnlcb").setLeft((int)(data.get("txbuscarutas").getLeft()));
data.get("pnlcb").setPrefWidth((int)(data.get("txbuscarutas").getPrefWidth()));
data.get("pnlcb").setTop((int)(data.get("txbuscarutas").getTop()+data.get("txbuscarutas").getPrefHeight()+5*scale));
data.get("pnlcb").setPrefHeight((int)(25*scale));
data.get("lbrutascol1").setLeft((int)(5*scale));
// Each column takes half the strip width less 5*scale, so a 400-wide strip gives two 195-wide
// columns at 5 and 200.
data.get("lbrutascol1").setPrefWidth((int)((data.get("pnlcb").getPrefWidth()/2.0)-(10*scale)/2.0));
data.get("lbrutascol1").setTop(0.0);
data.get("lbrutascol1").setPrefHeight((int)(data.get("pnlcb").getPrefHeight()));
data.get("lbrutascol2").setLeft((int)(data.get("lbrutascol1").getLeft()+data.get("lbrutascol1").getPrefWidth()));
data.get("lbrutascol2").setPrefWidth((int)(data.get("lbrutascol1").getPrefWidth()));
data.get("lbrutascol2").setTop((int)(data.get("lbrutascol1").getTop()));
data.get("lbrutascol2").setPrefHeight((int)(data.get("lbrutascol1").getPrefHeight()));
data.get("listrutas").setLeft((int)(data.get("txbuscarutas").getLeft()));
data.get("listrutas").setPrefWidth((int)(data.get("txbuscarutas").getPrefWidth()));
data.get("listrutas").setTop((int)(data.get("pnlcb").getTop()+data.get("pnlcb").getPrefHeight()));
// The list fills down to 5*scale above the bottom; with scale 1 it starts at 5 + 45 + 5 + 25 = 80.
data.get("listrutas").setPrefHeight((int)(data.get("pnl1").getPrefHeight()-data.get("listrutas").getTop()-(5*scale)));
data.get("btnrefreshrutas").setPrefWidth((int)(40*scale));
data.get("btnrefreshrutas").setPrefHeight((int)(data.get("btnrefreshrutas").getPrefWidth()));
data.get("btnrefreshrutas").setLeft((int)(data.get("pnl1").getPrefWidth()-data.get("btnrefreshrutas").getPrefWidth()-(5*scale)));
// Square 40*scale button placed 5*scale in from the right and bottom edges.
data.get("btnrefreshrutas").setTop((int)(data.get("pnl1").getPrefHeight()-data.get("btnrefreshrutas").getPrefHeight()-(5*scale)));
data.get("btngrafrutas").setPrefWidth((int)(data.get("btnrefreshrutas").getPrefWidth()));
data.get("btngrafrutas").setPrefHeight((int)(data.get("btnrefreshrutas").getPrefHeight()));
data.get("btngrafrutas").setLeft((int)(data.get("btnrefreshrutas").getLeft()));
// Stacked directly above the refresh button with a 5*scale gap, so with scale 1 its top is the
// height minus 90.
data.get("btngrafrutas").setTop((int)(data.get("btnrefreshrutas").getTop()-data.get("btnrefreshrutas").getPrefHeight()-(5*scale)));
}


}
