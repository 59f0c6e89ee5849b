/*
 * Splits the panel into a bottom row of three equal buttons, each 45*scale tall, and an info area
 * above them inset by 5*scale. The info area's height is read from the first button's top, so the
 * buttons must be placed first.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_mnu_rutas_opciones{

// Three equal option buttons along the bottom, the info area fills the space above.
public static void LS_general (BA ba, Node rootPane, LayoutValues layoutValues, LayoutBuilder.LayoutData data, int percentageWidth, int percentageHeight, float scale) throws Exception{
data.get("pnl1").setLeft(0.0);
data.get("pnl1").setPrefWidth((int)(1.00*percentageWidth));
data.get("pnl1").setTop(0.0);
data.get("pnl1").setPrefHeight((int)(1.00*percentageHeight));
data.get("oprutas1").setPrefHeight((int)(45*scale));
data.get("oprutas1").setLeft(0.0);
// Each button is a third of the width truncated to int, so a width of 1000 gives 333 each and one
// unused pixel at the right.
data.get("oprutas1").setPrefWidth((int)(data.get("pnl1").getPrefWidth()/3.0));
data.get("oprutas1").setTop((int)(data.get("pnl1").getPrefHeight()-data.get("oprutas1").getPrefHeight()));
data.get("oprutas2").setPrefHeight((int)(data.get("oprutas1").getPrefHeight()));
data.get("oprutas2").setLeft((int)(data.get("oprutas1").getLeft()+data.get("oprutas1").getPrefWidth()));
data.get("oprutas2").setPrefWidth((int)(data.get("oprutas1").getPrefWidth()));
data.get("oprutas2").setTop((int)(data.get("oprutas1").getTop()));
data.get("oprutas3").setPrefHeight((int)(data.get("oprutas1").getPrefHeight()));
data.get("oprutas3").setLeft((int)(data.get("oprutas2").getLeft()+data.get("oprutas1").getPrefWidth()));
data.get("oprutas3").setPrefWidth((int)(data.get("oprutas1").getPrefWidth()));
data.get("oprutas3").setTop((int)(data.get("oprutas1").getTop()));
data.get("inforuta").setLeft((int)(5*scale));
data.get("inforuta").setPrefWidth((int)(data.get("pnl1").getPrefWidth()-(data.get("inforuta").getLeft()*2)));
data.get("inforuta").setTop((int)(5*scale));
// Height is the space above the buttons minus the top and bottom margins: with height 400 at scale
// 1, 355 - 10 = 345.
data.get("inforuta").setPrefHeight((int)(data.get("oprutas1").getTop()-(data.get("inforuta").getTop()*2)));
}


}
