/*
 * Lays out the form as follows: pnl1 fills the sw by sh screen, and pnl2 is centred in it at 60
 * percent width and 95 percent height. Inside pnl2, infocambio takes the top 30 percent, and pane1
 * below it holds lb1 and the stacked txnom1 and txnom2. Square btn1 sits under pane1 on the right,
 * and btn2 sits at pnl2's bottom-left. Each line reads sizes set above it, so order matters.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_nomduke {
public static void LS_general (BA ba, Node parent, LayoutValues LV, LayoutBuilder.LayoutData d, int sw, int sh, float scale) throws Exception {

d.get("pnl1").setPrefWidth((int)((1.0*sw)));
d.get("pnl1").setPrefHeight((int)((1.0*sh)));
// Centring against half the screen yields top and left 0 here, since pnl1 is exactly screen-sized.
d.get("pnl1").setTop((int)((((0.5*sh)-d.get("pnl1").getPrefHeight()/2.0))));
d.get("pnl1").setLeft((int)((((0.5*sw)-d.get("pnl1").getPrefWidth()/2.0))));
d.get("pnl2").setPrefWidth((int)(((d.get("pnl1").getPrefWidth()/100.0)*60)));
d.get("pnl2").setPrefHeight((int)(((d.get("pnl1").getPrefHeight()/100.0)*95)));
d.get("pnl2").setTop((int)(((d.get("pnl1").getPrefHeight()/2.0)-(d.get("pnl2").getPrefHeight()/2.0))));
d.get("pnl2").setLeft((int)(((d.get("pnl1").getPrefWidth()/2.0)-(d.get("pnl2").getPrefWidth()/2.0))));
d.get("infocambio").setLeft((int)((5.0*scale)));
d.get("infocambio").setTop((int)((5.0*scale)));
d.get("infocambio").setPrefWidth((int)(((1.0*d.get("pnl2").getPrefWidth())-(10.0*scale))));
d.get("infocambio").setPrefHeight((int)(((d.get("pnl2").getPrefHeight()/100.0)*30)));
d.get("pane1").setLeft((int)((5.0*scale)));
// Recomputes the 30 percent rather than reading infocambio, which leaves a 5-unit gap. At sh 800
// and scale 1, infocambio ends at 5 + 228 = 233 and pane1 starts at 238.
d.get("pane1").setTop((int)(((((d.get("pnl2").getPrefHeight()/100.0)*30)+(10.0*scale)))));
d.get("pane1").setPrefWidth((int)(((1.0*d.get("pnl2").getPrefWidth())-(10.0*scale))));
d.get("lb1").setLeft((int)((0.0)));
d.get("lb1").setTop((int)((0.0)));
d.get("lb1").setPrefWidth((int)((1.0*d.get("pane1").getPrefWidth())));
d.get("lb1").setPrefHeight((int)((25.0*scale)));
d.get("txnom1").setPrefHeight((int)((55.0*scale)));
d.get("txnom1").setLeft((int)((5.0*scale)));
d.get("txnom1").setTop((int)((((1.0*d.get("lb1").getTop())+d.get("lb1").getPrefHeight()))+(5.0*scale)));
d.get("txnom1").setPrefWidth((int)(((1.0*d.get("pane1").getPrefWidth())-(10.0*scale))));
d.get("txnom2").setPrefHeight((int)((1.0*d.get("txnom1").getPrefHeight())));
d.get("txnom2").setLeft((int)((1.0*d.get("txnom1").getLeft())));
d.get("txnom2").setTop((int)((((1.0*d.get("txnom1").getTop())+d.get("txnom1").getPrefHeight()))+(5.0*scale)));
d.get("txnom2").setPrefWidth((int)((1.0*d.get("txnom1").getPrefWidth())));
// pane1's height is set only after its children, wrapping them with a 5-unit margin: 90 + 55 + 5 =
// 150 here, so btn1 lands at 238 + 150 + 5 = 393.
d.get("pane1").setPrefHeight((int)((((1.0*d.get("txnom2").getTop())+d.get("txnom2").getPrefHeight()))+(5.0*scale)));
d.get("btn1").setPrefWidth((int)((45.0*scale)));
d.get("btn1").setPrefHeight((int)((1.0*d.get("btn1").getPrefWidth())));
d.get("btn1").setLeft((int)((((1.0*d.get("pnl2").getPrefWidth())-d.get("btn1").getPrefWidth()))-(5.0*scale)));
d.get("btn1").setTop((int)((((1.0*d.get("pane1").getTop())+d.get("pane1").getPrefHeight()))+(5.0*scale)));
d.get("btn2").setPrefWidth((int)((1.0*d.get("btn1").getPrefWidth())));
d.get("btn2").setPrefHeight((int)((1.0*d.get("btn1").getPrefHeight())));
d.get("btn2").setLeft((int)((5.0*scale)));
d.get("btn2").setTop((int)((((1.0*d.get("pnl2").getPrefHeight())-d.get("btn2").getPrefHeight()))-(5.0*scale)));

}
}
