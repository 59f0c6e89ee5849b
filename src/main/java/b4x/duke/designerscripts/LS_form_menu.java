/*
 * Lays out the main menu. pnl1 fills the window and footermenu is anchored to its bottom edge.
 * sombra fills the space above the footer with a 5*scale margin on every side, and a thin line
 * sits just above the footer's top edge.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_menu {

public static void LS_general(BA ba, Node parent, LayoutValues lv, LayoutBuilder.LayoutData data, int width, int height, float scale) throws Exception {

data.get("pnl1").setPrefWidth((int) (0+width*1.00));
data.get("pnl1").setPrefHeight((int) (0+height*1.00));
data.get("pnl1").setLeft((double)(0));
data.get("pnl1").setTop((double)(0));
// Footer takes the bottom 17% of pnl1
data.get("footermenu").setLeft((double)(0));
data.get("footermenu").setPrefWidth((int) (0+data.get("pnl1").getPrefWidth()));
// With pnl1 600 high, the footer is 102 high (600/100*17) and its top is 600-102=498.
data.get("footermenu").setPrefHeight((int) (0+data.get("pnl1").getPrefHeight()/(double)100*17));
data.get("footermenu").setTop((int) (0+data.get("pnl1").getPrefHeight()-data.get("footermenu").getPrefHeight()));
data.get("sombra").setLeft((int) (0+5.0*scale));
data.get("sombra").setTop((int) (0+data.get("sombra").getLeft()));
// Subtracting the top margin twice ends sombra 5*scale above the footer: 498-10=488 at scale 1.
data.get("sombra").setPrefHeight((int) (0+data.get("footermenu").getTop()-data.get("sombra").getTop()*2));
data.get("sombra").setPrefWidth((int) (0+data.get("pnl1").getPrefWidth()-data.get("sombra").getLeft()*2));
data.get("line").setPrefHeight((int) (0+1.0*scale));
// The 1*scale line starts 3*scale above the footer's top (495 in the example), leaving a 2*scale
// gap before the footer.
data.get("line").setTop((int) (0+data.get("footermenu").getTop()-3.0*scale));
data.get("line").setLeft((double)(0));
data.get("line").setPrefWidth((int) (0+data.get("pnl1").getPrefWidth()));
}
}
