/*
 * Lays out the form for a screen sw by sh pixels, scaled by scale, by setting the left, top and
 * preferred size of each named view in d. pnl1 fills the screen and pnl2 is centred in it at 95
 * percent. Every other view is placed from pnl2's size, not its offset, so its position is
 * measured inside pnl2. The statements form one chain in which each reads sizes already set above
 * it, so reordering them would read stale values.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_movimientos {
public static void LS_general (BA ba, Node parent, LayoutValues LV, LayoutBuilder.LayoutData d, int sw, int sh, float scale) throws Exception {

d.get("pnl1").setLeft((int)((0.0)));
d.get("pnl1").setTop((int)((0.0)));
d.get("pnl1").setPrefWidth((int)((1.0*sw)));
d.get("pnl1").setPrefHeight((int)((1.0*sh)));
// With sw 1000, sh 800 and scale 1, pnl2 becomes 950 by 760, and the next two lines centre it at
// left 25, top 20.
d.get("pnl2").setPrefWidth((int)(((d.get("pnl1").getPrefWidth()/100.0)*95)));
d.get("pnl2").setPrefHeight((int)(((d.get("pnl1").getPrefHeight()/100.0)*95)));
d.get("pnl2").setLeft((int)(((d.get("pnl1").getPrefWidth()/2.0)-(d.get("pnl2").getPrefWidth()/2.0))));
d.get("pnl2").setTop((int)(((d.get("pnl1").getPrefHeight()/2.0)-(d.get("pnl2").getPrefHeight()/2.0))));
d.get("lb1").setLeft((int)((5.0*scale)));
d.get("lb1").setTop((int)((5.0*scale)));
// Four equal columns share pnl2's width less five 5-unit gaps. Here that is 950/4 - 25/4 = 231.25,
// truncated to 231, so lb1 to lb4 start at 5, 241, 477 and 713, and the last one ends at 944.
d.get("lb1").setPrefWidth((int)(((d.get("pnl2").getPrefWidth()/4.0)-(25.0*scale)/4.0)));
d.get("lb1").setPrefHeight((int)((30.0*scale)));
d.get("cbmrutas").setTop((int)((((1.0*d.get("lb1").getTop()))+d.get("lb1").getPrefHeight())));
d.get("cbmrutas").setPrefWidth((int)((1.0*d.get("lb1").getPrefWidth())));
d.get("cbmrutas").setPrefHeight((int)((35.0*scale)));
d.get("cbmrutas").setLeft((int)((1.0*d.get("lb1").getLeft())));
d.get("lb2").setPrefWidth((int)((1.0*d.get("lb1").getPrefWidth())));
d.get("lb2").setPrefHeight((int)((1.0*d.get("lb1").getPrefHeight())));
d.get("lb2").setTop((int)((1.0*d.get("lb1").getTop())));
d.get("lb2").setLeft((int)((((1.0*d.get("lb1").getLeft())+d.get("lb1").getPrefWidth()))+(5.0*scale)));
d.get("cbmmovi").setTop((int)((1.0*d.get("cbmrutas").getTop())));
d.get("cbmmovi").setPrefWidth((int)((1.0*d.get("lb2").getPrefWidth())));
d.get("cbmmovi").setPrefHeight((int)((1.0*d.get("cbmrutas").getPrefHeight())));
d.get("cbmmovi").setLeft((int)((1.0*d.get("lb2").getLeft())));
d.get("lb3").setPrefWidth((int)((1.0*d.get("lb1").getPrefWidth())));
d.get("lb3").setPrefHeight((int)((1.0*d.get("lb1").getPrefHeight())));
d.get("lb3").setTop((int)((1.0*d.get("lb1").getTop())));
// Steps from lb2 by lb1's width rather than by lb2's own, which gives the same result because
// every label copies lb1's width.
d.get("lb3").setLeft((int)((((1.0*d.get("lb2").getLeft())+d.get("lb1").getPrefWidth()))+(5.0*scale)));
d.get("fecha1").setTop((int)((1.0*d.get("cbmrutas").getTop())));
d.get("fecha1").setPrefWidth((int)((1.0*d.get("lb2").getPrefWidth())));
d.get("fecha1").setPrefHeight((int)((1.0*d.get("cbmrutas").getPrefHeight())));
d.get("fecha1").setLeft((int)((1.0*d.get("lb3").getLeft())));
d.get("lb4").setPrefWidth((int)((1.0*d.get("lb1").getPrefWidth())));
d.get("lb4").setPrefHeight((int)((1.0*d.get("lb1").getPrefHeight())));
d.get("lb4").setTop((int)((1.0*d.get("lb1").getTop())));
d.get("lb4").setLeft((int)((((1.0*d.get("lb3").getLeft())+d.get("lb1").getPrefWidth()))+(5.0*scale)));
d.get("fecha2").setTop((int)((1.0*d.get("cbmrutas").getTop())));
d.get("fecha2").setPrefWidth((int)((1.0*d.get("lb2").getPrefWidth())));
d.get("fecha2").setPrefHeight((int)((1.0*d.get("cbmrutas").getPrefHeight())));
d.get("fecha2").setLeft((int)((1.0*d.get("lb4").getLeft())));
d.get("btn1").setPrefWidth((int)((45.0*scale)));
d.get("btn1").setPrefHeight((int)((1.0*d.get("btn1").getPrefWidth())));
// Sits below the input row at 35 + 35 + 5 = 75, and the next line right-aligns the 45-unit square
// at 950 - 45 - 5 = 900.
d.get("btn1").setTop((int)((((1.0*d.get("fecha2").getTop())+d.get("fecha2").getPrefHeight()))+(5.0*scale)));
d.get("btn1").setLeft((int)((((1.0*d.get("pnl2").getPrefWidth())-d.get("btn1").getPrefWidth()))-(5.0*scale)));
d.get("btn2").setPrefWidth((int)((1.0*d.get("btn1").getPrefWidth())));
d.get("btn2").setPrefHeight((int)((1.0*d.get("btn1").getPrefWidth())));
// btn2 is pinned to pnl2's bottom-left and btn3 to its bottom-right, both at top 760 - 45 - 5 =
// 710 in the example.
d.get("btn2").setTop((int)((((1.0*d.get("pnl2").getPrefHeight())-d.get("btn2").getPrefHeight()))-(5.0*scale)));
d.get("btn2").setLeft((int)((5.0*scale)));
d.get("btn3").setPrefWidth((int)((1.0*d.get("btn2").getPrefWidth())));
d.get("btn3").setPrefHeight((int)((1.0*d.get("btn2").getPrefHeight())));
d.get("btn3").setTop((int)((1.0*d.get("btn2").getTop())));
d.get("btn3").setLeft((int)((((1.0*d.get("pnl2").getPrefWidth())-d.get("btn3").getPrefWidth()))-(5.0*scale)));
// pnl3 takes half of pnl2's width and is right-aligned one gap above btn3, giving 475 wide at left
// 470, top 660.
d.get("pnl3").setPrefWidth((int)(((1.0*d.get("pnl2").getPrefWidth())/2.0)));
d.get("pnl3").setPrefHeight((int)((1.0*d.get("btn2").getPrefHeight())));
d.get("pnl3").setTop((int)((((1.0*d.get("btn3").getTop())-d.get("pnl3").getPrefHeight()))-(5.0*scale)));
d.get("pnl3").setLeft((int)((((1.0*d.get("pnl2").getPrefWidth())-d.get("pnl3").getPrefWidth()))-(5.0*scale)));
d.get("line").setPrefWidth((int)((1.0*scale)));
d.get("line").setTop((int)((0.0)));
d.get("line").setPrefHeight((int)((1.0*d.get("pnl3").getPrefHeight())));
// Centres the one-unit line at 475/2 - 0.5 = 237. lbcant fills the left half up to it, and lbtotal
// starts one unit after it at 238 with the same width.
d.get("line").setLeft((int)((((1.0*d.get("pnl3").getPrefWidth()/2.0)-d.get("line").getPrefWidth()/2.0))));
d.get("lbcant").setLeft((int)((0.0)));
d.get("lbcant").setTop((int)((0.0)));
d.get("lbcant").setPrefWidth((int)((((1.0*d.get("pnl3").getPrefWidth()/2.0)-(1.0*scale)))));
d.get("lbcant").setPrefHeight((int)((1.0*d.get("pnl3").getPrefHeight())));
d.get("lbtotal").setLeft((int)((((1.0*d.get("line").getLeft()))+(1.0*scale))));
d.get("lbtotal").setTop((int)((1.0*d.get("lbcant").getTop())));
d.get("lbtotal").setPrefWidth((int)((1.0*d.get("lbcant").getPrefWidth())));
d.get("lbtotal").setPrefHeight((int)((1.0*d.get("lbcant").getPrefHeight())));
d.get("lbextra").setLeft((int)((1.0*d.get("cbmrutas").getLeft())));
// Stretches from its own left margin to one margin short of btn1, so it is 900 - 2*5 = 890 wide
// and ends at 895.
d.get("lbextra").setPrefWidth((int)(((1.0*d.get("btn1").getLeft())-((1.0*d.get("lbextra").getLeft())*2))));
d.get("lbextra").setPrefHeight((int)((1.0*d.get("btn1").getPrefHeight())));
d.get("lbextra").setTop((int)((1.0*d.get("btn1").getTop())));
d.get("tabla").setTop((int)((((1.0*d.get("btn1").getTop())+d.get("btn1").getPrefHeight()))+(5.0*scale)));
d.get("tabla").setLeft((int)((5.0*scale)));
d.get("tabla").setPrefWidth((int)(((1.0*d.get("pnl2").getPrefWidth())-((1.0*d.get("tabla").getLeft())*2))));
// tabla fills the gap between the btn1 row and pnl3, at top 75 + 45 + 5 = 125 and height 660 - 125
// - 5 = 530, so pnl3's top must already be set.
d.get("tabla").setPrefHeight((int)((((1.0*d.get("pnl3").getTop())-d.get("tabla").getTop()))-(5.0*scale)));
// sombra is sized from sw and sh directly, covering the whole form at the origin apart from the
// pnl2 chain.
d.get("sombra").setLeft((int)((0.0)));
d.get("sombra").setPrefWidth((int)((1.0*sw)));
d.get("sombra").setPrefHeight((int)((1.0*sh)));
d.get("sombra").setTop((int)((0.0)));

}
}
