/*
 * Lays out a chart view: the outer panel pnlgraf fills the area, and pnl2 is 90% of each
 * dimension, centred. A square close button sits at pnl2's bottom-left. pizzav21 fills the space
 * above the button with 5dip margins. pnlpg is as wide as pizzav21 and half as tall, centred in
 * pnl2's size. Inside pnlpg, a square pg is centred, and a label lb1 runs along pnlpg's bottom.
 * Each size is derived from values set earlier in the same call.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

/**
 * Holds only the static layout method; it keeps no fields.
 */
public class LS_form_clt_graf{

/**
 * At width 1000, height 800 and scale 1, pnl2 is 900x720 at (50,40), and btnclosegraf.Top is
 * 720-45-5=670. pizzav21 is then 670-10=660 high and 900-10=890 wide, so pnlpg is 890x330 with Top
 * 360-165=195. pg's side is 890/100*30=267, giving Left 445-133.5, truncated to 311. The button
 * must be placed before pizzav21, whose height reads its Top.
 */
public static void LS_general(BA ba, Node parent, LayoutValues _lv, LayoutBuilder.LayoutData ld, int width, int height, float scale) throws Exception{
//pnlgraf.Left = 0
ld.get("pnlgraf").setLeft(0);
//pnlgraf.Top = 0
ld.get("pnlgraf").setTop(0);
//pnlgraf.PrefWidth = 100%x
ld.get("pnlgraf").setPrefWidth((int) (1.0 *width));
//pnlgraf.PrefHeight= 100%y
ld.get("pnlgraf").setPrefHeight((int) (1.0 *height));
//pnl2.PrefWidth = pnlgraf.PrefWidth/100*90
ld.get("pnl2").setPrefWidth((int) (ld.get("pnlgraf").getPrefWidth()/100.0*90.0));
//pnl2.PrefHeight = pnlgraf.PrefHeight/100*90
ld.get("pnl2").setPrefHeight((int) (ld.get("pnlgraf").getPrefHeight()/100.0*90.0));
//pnl2.Left = pnlgraf.PrefWidth/2-pnl2.PrefWidth/2
ld.get("pnl2").setLeft((int) (ld.get("pnlgraf").getPrefWidth()/2.0-ld.get("pnl2").getPrefWidth()/2.0));
//pnl2.Top = pnlgraf.PrefHeight/2-pnl2.PrefHeight/2
ld.get("pnl2").setTop((int) (ld.get("pnlgraf").getPrefHeight()/2.0-ld.get("pnl2").getPrefHeight()/2.0));
//btnclosegraf.PrefWidth = 45dip
ld.get("btnclosegraf").setPrefWidth((int) (45.0*scale));
//btnclosegraf.PrefHeight = btnclosegraf.PrefWidth
ld.get("btnclosegraf").setPrefHeight((int) (ld.get("btnclosegraf").getPrefWidth()));
//btnclosegraf.Left = 5dip
ld.get("btnclosegraf").setLeft((int) (5.0*scale));
//btnclosegraf.Top = pnl2.PrefHeight-btnclosegraf.PrefHeight-5dip
ld.get("btnclosegraf").setTop((int) (ld.get("pnl2").getPrefHeight()-ld.get("btnclosegraf").getPrefHeight()-5.0*scale));
//PizzaV21.Top = 5dip
ld.get("pizzav21").setTop((int) (5.0*scale));
//PizzaV21.Left = 5dip
ld.get("pizzav21").setLeft((int) (5.0*scale));
//PizzaV21.PrefHeight= btnclosegraf.Top-PizzaV21.Top*2
ld.get("pizzav21").setPrefHeight((int) (ld.get("btnclosegraf").getTop()-ld.get("pizzav21").getTop()*2.0));
//PizzaV21.PrefWidth= pnl2.PrefWidth -PizzaV21.Left*2
ld.get("pizzav21").setPrefWidth((int) (ld.get("pnl2").getPrefWidth()-ld.get("pizzav21").getLeft()*2.0));
//pnlpg.PrefWidth = PizzaV21.PrefWidth
ld.get("pnlpg").setPrefWidth((int) (ld.get("pizzav21").getPrefWidth()));
//pnlpg.PrefHeight = PizzaV21.PrefHeight/2
ld.get("pnlpg").setPrefHeight((int) (ld.get("pizzav21").getPrefHeight()/2.0));
//pnlpg.Top = pnl2.PrefHeight/2-pnlpg.PrefHeight/2
ld.get("pnlpg").setTop((int) (ld.get("pnl2").getPrefHeight()/2.0-ld.get("pnlpg").getPrefHeight()/2.0));
//pnlpg.Left = pnl2.PrefWidth/2-pnlpg.PrefWidth/2
ld.get("pnlpg").setLeft((int) (ld.get("pnl2").getPrefWidth()/2.0-ld.get("pnlpg").getPrefWidth()/2.0));
//pg.PrefHeight=pnlpg.PrefWidth/100*30
ld.get("pg").setPrefHeight((int) (ld.get("pnlpg").getPrefWidth()/100.0*30.0));
//pg.PrefWidth=pg.PrefHeight
ld.get("pg").setPrefWidth((int) (ld.get("pg").getPrefHeight()));
//pg.Left = pnlpg.PrefWidth/2-pg.PrefWidth/2
ld.get("pg").setLeft((int) (ld.get("pnlpg").getPrefWidth()/2.0-ld.get("pg").getPrefWidth()/2.0));
//pg.Top = pnlpg.PrefHeight/2-pg.PrefHeight/2
ld.get("pg").setTop((int) (ld.get("pnlpg").getPrefHeight()/2.0-ld.get("pg").getPrefHeight()/2.0));
//lb1.left = 0
ld.get("lb1").setLeft(0);
//lb1.PrefHeight = 30dip
ld.get("lb1").setPrefHeight((int) (30.0*scale));
//lb1.PrefWidth = pnlpg.PrefWidth
ld.get("lb1").setPrefWidth((int) (ld.get("pnlpg").getPrefWidth()));
//lb1.Top = pnlpg.PrefHeight-lb1.PrefHeight
ld.get("lb1").setTop((int) (ld.get("pnlpg").getPrefHeight()-ld.get("lb1").getPrefHeight()));
}
}
