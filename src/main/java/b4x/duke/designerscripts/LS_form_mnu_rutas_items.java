/*
 * Lays out one list row: an inset panel, a vertically centered square icon, two equal-width
 * columns that share the remaining width, and a node covering the whole panel. Values are computed
 * from earlier steps and truncated to int.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_mnu_rutas_items{

// One route row: an icon and two equal columns, covered by a full-size click button.
public static void LS_general (BA ba, Node rootPane, LayoutValues layoutValues, LayoutBuilder.LayoutData data, int percentageWidth, int percentageHeight, float scale) throws Exception{
data.get("pnl1").setLeft((int)(2*scale));
data.get("pnl1").setPrefWidth((int)((1.00*percentageWidth)-(data.get("pnl1").getLeft()*2)));
data.get("pnl1").setTop((int)(1*scale));
// Inset by 2*scale left and right and 1*scale top and bottom; a 500x60 row at scale 1 gives a
// 496x58 panel.
data.get("pnl1").setPrefHeight((int)((1.00*percentageHeight)-(data.get("pnl1").getTop()*2)));
data.get("itemsruta1").setPrefHeight((int)(45*scale));
data.get("itemsruta1").setPrefWidth((int)(data.get("itemsruta1").getPrefHeight()));
data.get("itemsruta1").setTop((int)((data.get("pnl1").getPrefHeight()/2.0)-(data.get("itemsruta1").getPrefHeight()/2.0)));
data.get("itemsruta1").setLeft((int)(10*scale));
// The width left after the icon, its 10*scale indent and 15*scale of gaps is split in half: (496 -
// 70) / 2 = 213.
data.get("itemsruta2").setPrefWidth((int)(((data.get("pnl1").getPrefWidth()-(data.get("itemsruta1").getPrefWidth()+data.get("itemsruta1").getLeft()+(15*scale)))/2.0)));
data.get("itemsruta2").setPrefHeight((int)(data.get("itemsruta1").getPrefHeight()));
data.get("itemsruta2").setTop((int)(data.get("itemsruta1").getTop()));
data.get("itemsruta2").setLeft((int)(data.get("itemsruta1").getLeft()+data.get("itemsruta1").getPrefWidth()+(5*scale)));
data.get("itemsruta3").setPrefWidth((int)(data.get("itemsruta2").getPrefWidth()));
data.get("itemsruta3").setPrefHeight((int)(data.get("itemsruta1").getPrefHeight()));
data.get("itemsruta3").setTop((int)(data.get("itemsruta1").getTop()));
// The third column starts at 60 + 213 + 5 = 278 and ends at 491, leaving 5*scale at the right.
data.get("itemsruta3").setLeft((int)(data.get("itemsruta2").getLeft()+data.get("itemsruta2").getPrefWidth()+(5*scale)));
data.get("itemsrutabtn").setLeft(0.0);
data.get("itemsrutabtn").setPrefWidth((int)(data.get("pnl1").getPrefWidth()));
data.get("itemsrutabtn").setTop(0.0);
data.get("itemsrutabtn").setPrefHeight((int)(data.get("pnl1").getPrefHeight()));
}


}
