/*
 * Lays out a full-window panel with a footer strip over its bottom fifth and an inset area filling
 * the space above it, each size derived from the panel, which is set first.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_aini {

public static void LS_general(BA ba, Node node, LayoutValues LV, LayoutBuilder.LayoutData LD,int Width, int Height, float Scale) throws Exception{
LD.get("pnl1").setLeft((int)0d);
LD.get("pnl1").setPrefWidth((int)(1d*Width));
LD.get("pnl1").setTop((int)0d);
LD.get("pnl1").setPrefHeight((int)(1d*Height));
LD.get("footermenu").setLeft((int)0d);
LD.get("footermenu").setPrefWidth((int)(LD.get("pnl1").getPrefWidth()));
// The footer is 20% of the panel height, pinned to the bottom; Height 600 gives 120 high at top
// 480.
LD.get("footermenu").setPrefHeight((int)(LD.get("pnl1").getPrefHeight()/100d*20d));
LD.get("footermenu").setTop((int)(LD.get("pnl1").getPrefHeight()-LD.get("footermenu").getPrefHeight()));
LD.get("sombra").setLeft((int)(5d*Scale));
LD.get("sombra").setPrefWidth((int)(LD.get("pnl1").getPrefWidth()-10d*Scale));
LD.get("sombra").setTop((int)(5d*Scale));
// The inset area leaves a gap above the footer equal to its top margin: 480 - 2*5 = 470 high at
// Scale 1.
LD.get("sombra").setPrefHeight((int)(LD.get("footermenu").getTop()-(LD.get("sombra").getTop()*2d)));
}
}
