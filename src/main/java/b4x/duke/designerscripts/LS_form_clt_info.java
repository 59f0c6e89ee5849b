/*
 * Positions every view of the client info layout from the window size and the scale factor. Each
 * step reads sizes and positions set by earlier steps, so the statements must keep their order.
 * pnlinfo fills the window and pnl2 is a centered inner panel at 90% of its size. The close button
 * fixes the bottom row, and the two sections and the other two buttons align to that row. seccion3
 * copies seccion2's bounds and holds a centered progress view with a label under it; every
 * computed value is truncated to an int before it is set.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_clt_info {

/**
 * width and height size the root panel, and every fixed size is multiplied by scale, so 45.0*scale
 * gives 45 at scale 1 and 90 at scale 2.
 */
public static void LS_general(BA ba, Node parent, LayoutValues lv, LayoutBuilder.LayoutData data, int width, int height, float scale) throws Exception {

// Full-size info panel with a centered inner panel, two side-by-side sections and bottom buttons
data.get("pnlinfo").setLeft((double)(0));
data.get("pnlinfo").setTop((double)(0));
data.get("pnlinfo").setPrefWidth((int) (0+width*1));
data.get("pnlinfo").setPrefHeight((int) (0+height*1));
data.get("pnl2").setPrefWidth((int) (0+data.get("pnlinfo").getPrefWidth()/(double)100*90));
data.get("pnl2").setPrefHeight((int) (0+data.get("pnlinfo").getPrefHeight()/(double)100*90));
// Centering subtracts half the child from half the parent: for pnlinfo 800x600, pnl2 is 720x540
// with top 300-270=30 and left 400-360=40.
data.get("pnl2").setTop((int) (data.get("pnlinfo").getPrefHeight()/(double)2-data.get("pnl2").getPrefHeight()/(double)2));
data.get("pnl2").setLeft((int) (data.get("pnlinfo").getPrefWidth()/(double)2-data.get("pnl2").getPrefWidth()/(double)2));
data.get("bntinfoclose").setLeft((int) (0+5.0*scale));
data.get("bntinfoclose").setPrefWidth((int) (0+45.0*scale));
data.get("bntinfoclose").setPrefHeight((int) (0+data.get("bntinfoclose").getPrefWidth()));
// The button's own left offset (5*scale) doubles as its bottom margin, so at scale 1 with pnl2 540
// high the top is 540-45-5=490.
data.get("bntinfoclose").setTop((int) (data.get("pnl2").getPrefHeight()-data.get("bntinfoclose").getPrefHeight()-data.get("bntinfoclose").getLeft()));
data.get("seccion1").setLeft((int) (0+5.0*scale));
// Two equal sections plus three 5*scale gaps fill pnl2's width, so each section gets half minus
// 7.5*scale: 720/2-7.5=352.5, truncated to 352.
data.get("seccion1").setPrefWidth((int) (0+data.get("pnl2").getPrefWidth()/(double)2-15.0*scale/(double)2));
data.get("seccion1").setTop((int) (0+5.0*scale));
// The height stops one top margin above the buttons: 490-5*2=480, so the section ends at 485, 5
// above the button row.
data.get("seccion1").setPrefHeight((int) (0+data.get("bntinfoclose").getTop()-data.get("seccion1").getTop()*2));
// seccion2 starts one 5*scale gap after seccion1: 5+352+5=362.
data.get("seccion2").setLeft((int) (0+data.get("seccion1").getLeft()+data.get("seccion1").getPrefWidth()+5.0*scale));
data.get("seccion2").setTop((int) (0+data.get("seccion1").getTop()));
data.get("seccion2").setPrefHeight((int) (0+data.get("bntinfoclose").getTop()-data.get("seccion1").getTop()*2));
data.get("seccion2").setPrefWidth((int) (0+data.get("seccion1").getPrefWidth()));
data.get("lbt1").setLeft((double)(0));
data.get("lbt1").setPrefWidth((int) (0+data.get("seccion1").getPrefWidth()));
data.get("lbt1").setPrefHeight((int) (0+30.0*scale));
data.get("lbt1").setTop((double)(0));
data.get("infodetalle").setLeft((int) (0+5.0*scale));
data.get("infodetalle").setPrefWidth((int) (0+data.get("seccion1").getPrefWidth()-10.0*scale));
data.get("infodetalle").setTop((int) (0+data.get("lbt1").getTop()+data.get("lbt1").getPrefHeight()));
// infodetalle fills seccion1 under the 30*scale title and keeps a 5*scale bottom margin:
// 480-0-30-5=445.
data.get("infodetalle").setPrefHeight((int) (0+data.get("seccion1").getPrefHeight()-data.get("lbt1").getTop()-data.get("lbt1").getPrefHeight()-5.0*scale));
data.get("bntinfortar").setPrefWidth((int) (0+data.get("bntinfoclose").getPrefWidth()));
data.get("bntinfortar").setPrefHeight((int) (0+data.get("bntinfoclose").getPrefHeight()));
data.get("bntinfortar").setTop((int) (0+data.get("bntinfoclose").getTop()));
// Right-aligned with a 5*scale margin from pnl2's right edge: 720-45-5=670.
data.get("bntinfortar").setLeft((int) (0+data.get("pnl2").getPrefWidth()-data.get("bntinfortar").getPrefWidth()-5.0*scale));
data.get("bntinfomap").setPrefWidth((int) (0+data.get("bntinfoclose").getPrefWidth()));
data.get("bntinfomap").setPrefHeight((int) (0+data.get("bntinfoclose").getPrefHeight()));
data.get("bntinfomap").setTop((int) (0+data.get("bntinfoclose").getTop()));
// bntinfomap goes one button plus a 5*scale gap to the left of bntinfortar: 670-45-5=620.
data.get("bntinfomap").setLeft((int) (0+data.get("bntinfortar").getLeft()-data.get("bntinfortar").getPrefWidth()-5.0*scale));
data.get("lbt2").setLeft((double)(0));
data.get("lbt2").setPrefWidth((int) (0+data.get("seccion2").getPrefWidth()));
data.get("lbt2").setPrefHeight((int) (0+data.get("lbt1").getPrefHeight()));
data.get("lbt2").setTop((double)(0));
data.get("infotar").setLeft((int) (0+5.0*scale));
data.get("infotar").setPrefWidth((int) (0+data.get("seccion2").getPrefWidth()-10.0*scale));
data.get("infotar").setTop((int) (0+data.get("lbt2").getTop()+data.get("lbt2").getPrefHeight()));
// Same rule as infodetalle, applied to seccion2 and its title lbt2.
data.get("infotar").setPrefHeight((int) (0+data.get("seccion2").getPrefHeight()-data.get("lbt2").getTop()-data.get("lbt2").getPrefHeight()-5.0*scale));
// seccion3 overlays seccion2 and holds the centered progress indicator
data.get("seccion3").setLeft((int) (0+data.get("seccion2").getLeft()));
data.get("seccion3").setPrefWidth((int) (0+data.get("seccion2").getPrefWidth()));
data.get("seccion3").setTop((int) (0+data.get("seccion2").getTop()));
data.get("seccion3").setPrefHeight((int) (0+data.get("seccion2").getPrefHeight()));
// pgtar is a square 60% of seccion3's width (352*0.6=211.2, truncated to 211), then centered on
// both axes.
data.get("pgtar").setPrefWidth((int) (0+data.get("seccion3").getPrefWidth()/(double)100*60));
data.get("pgtar").setPrefHeight((int) (0+data.get("pgtar").getPrefWidth()));
data.get("pgtar").setLeft((int) (data.get("seccion3").getPrefWidth()/(double)2-data.get("pgtar").getPrefWidth()/(double)2));
// With seccion3 480 high: 240-105.5=134.5, truncated to 134.
data.get("pgtar").setTop((int) (data.get("seccion3").getPrefHeight()/(double)2-data.get("pgtar").getPrefHeight()/(double)2));
data.get("lbt3").setLeft((int) (0+5.0*scale));
data.get("lbt3").setPrefWidth((int) (0+data.get("seccion3").getPrefWidth()-data.get("lbt3").getLeft()*2));
data.get("lbt3").setPrefHeight((int) (0+30.0*scale));
// lbt3 starts right at the progress view's bottom with no gap: 134+211=345.
data.get("lbt3").setTop((int) (0+data.get("pgtar").getTop()+data.get("pgtar").getPrefHeight()));
}
}
