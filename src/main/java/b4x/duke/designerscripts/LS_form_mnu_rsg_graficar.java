/*
 * Sets the preferred size and left/top offset of each node in a fixed order for a screen with a
 * header row above one large node. Sizes come from the percentage width and height passed in.
 * Margins are fixed amounts multiplied by scale, and every result is truncated to an int. Four
 * label/control columns run left to right, the header panel's height is derived from that row, and
 * the large node fills the height the header leaves. Later steps read values set by earlier ones,
 * so reordering lines changes the layout.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_mnu_rsg_graficar{

// Lays out the header row (route, field and date selectors) above the chart.
public static void LS_general (BA ba, Node rootPane, LayoutValues layoutValues, LayoutBuilder.LayoutData data, int percentageWidth, int percentageHeight, float scale) throws Exception{
data.get("pnl1").setPrefWidth((int)(1.00*percentageWidth));
data.get("pnl1").setPrefHeight((int)(1.00*percentageHeight));
data.get("pnl1").setLeft(0.0);
data.get("pnl1").setTop(0.0);
data.get("pnl2").setLeft((int)(5*scale));
data.get("pnl2").setPrefWidth((int)(data.get("pnl1").getPrefWidth()-(10*scale)));
data.get("pnl2").setTop((int)(5*scale));
// Temporary zero height; the real height is set once cbmrutas has a top and height, because it is
// derived from them.
data.get("pnl2").setPrefHeight(0);
data.get("lb1").setLeft((int)(5*scale));
// Each column is 15% of pnl2's width; with percentageWidth 1000 and scale 1, pnl2 is 990 wide and
// lb1 gets 148.
data.get("lb1").setPrefWidth((int)((data.get("pnl2").getPrefWidth()/100*15)));
data.get("lb1").setPrefHeight((int)(30*scale));
data.get("lb1").setTop((int)(5*scale));
data.get("cbmrutas").setLeft((int)(data.get("lb1").getLeft()));
data.get("cbmrutas").setPrefWidth((int)(data.get("lb1").getPrefWidth()));
data.get("cbmrutas").setPrefHeight((int)(30*scale));
data.get("cbmrutas").setTop((int)(data.get("lb1").getTop()+data.get("lb1").getPrefHeight()));
// Header height ends 5*scale below cbmrutas: with scale 1, 35 + 30 + 5 = 70.
data.get("pnl2").setPrefHeight((int)(data.get("cbmrutas").getTop()+data.get("cbmrutas").getPrefHeight()+5*scale));
data.get("lb2").setLeft((int)(data.get("lb1").getLeft()+data.get("lb1").getPrefWidth()+5*scale));
data.get("lb2").setPrefWidth((int)(data.get("lb1").getPrefWidth()));
data.get("lb2").setPrefHeight((int)(data.get("lb1").getPrefHeight()));
data.get("lb2").setTop((int)(data.get("lb1").getTop()));
data.get("cbmcampo").setLeft((int)(data.get("lb2").getLeft()));
data.get("cbmcampo").setPrefWidth((int)(data.get("lb2").getPrefWidth()));
data.get("cbmcampo").setPrefHeight((int)(data.get("cbmrutas").getPrefHeight()));
data.get("cbmcampo").setTop((int)(data.get("cbmrutas").getTop()));
// Columns step by lb1's width plus 5*scale, and lb2's width equals lb1's; with lb2 at 158 in the
// example, lb3 lands at 311 and lb4 at 464.
data.get("lb3").setLeft((int)(data.get("lb2").getLeft()+data.get("lb1").getPrefWidth()+5*scale));
data.get("lb3").setPrefWidth((int)(data.get("lb1").getPrefWidth()));
data.get("lb3").setPrefHeight((int)(data.get("lb1").getPrefHeight()));
data.get("lb3").setTop((int)(data.get("lb1").getTop()));
data.get("fecha1").setLeft((int)(data.get("lb3").getLeft()));
data.get("fecha1").setPrefWidth((int)(data.get("lb2").getPrefWidth()));
data.get("fecha1").setPrefHeight((int)(data.get("cbmrutas").getPrefHeight()));
data.get("fecha1").setTop((int)(data.get("cbmrutas").getTop()));
data.get("lb4").setLeft((int)(data.get("lb3").getLeft()+data.get("lb1").getPrefWidth()+5*scale));
data.get("lb4").setPrefWidth((int)(data.get("lb1").getPrefWidth()));
data.get("lb4").setPrefHeight((int)(data.get("lb1").getPrefHeight()));
data.get("lb4").setTop((int)(data.get("lb1").getTop()));
data.get("fecha2").setLeft((int)(data.get("lb4").getLeft()));
data.get("fecha2").setPrefWidth((int)(data.get("lb2").getPrefWidth()));
data.get("fecha2").setPrefHeight((int)(data.get("cbmrutas").getPrefHeight()));
data.get("fecha2").setTop((int)(data.get("cbmrutas").getTop()));
data.get("btn1").setPrefHeight((int)(data.get("fecha2").getPrefHeight()));
// Square button as tall as fecha2, placed 5*scale to its right, at 617 in the example.
data.get("btn1").setPrefWidth((int)(data.get("btn1").getPrefHeight()));
data.get("btn1").setTop((int)(data.get("fecha2").getTop()));
data.get("btn1").setLeft((int)(data.get("fecha2").getLeft()+data.get("fecha2").getPrefWidth()+5*scale));
data.get("pgcampo").setLeft((int)(data.get("cbmcampo").getLeft()));
data.get("pgcampo").setPrefWidth((int)(data.get("cbmcampo").getPrefWidth()));
data.get("pgcampo").setPrefHeight((int)(data.get("cbmcampo").getPrefHeight()));
// pgcampo gets exactly cbmcampo's rectangle, so the two overlap.
data.get("pgcampo").setTop((int)(data.get("cbmcampo").getTop()));
data.get("pizzav21").setLeft((int)(5*scale));
data.get("pizzav21").setPrefWidth((int)(data.get("pnl1").getPrefWidth()-(10*scale)));
// Must run after pnl2's final height is set; in the example its top is 5 + 70 + 5 = 80 and its
// height is the full height minus 85.
data.get("pizzav21").setTop((int)(data.get("pnl2").getTop()+data.get("pnl2").getPrefHeight()+5*scale));
data.get("pizzav21").setPrefHeight((int)(data.get("pnl1").getPrefHeight()-data.get("pizzav21").getTop()-(5*scale)));
}


}
