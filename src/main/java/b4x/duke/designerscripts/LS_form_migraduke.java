/*
 * Lays out the migration form. pnl1 fills the window and pnl2 is a centered panel at 99% of its
 * size. btn1 sits top-left, btn2 bottom-left and btn3 one row above the bottom on the right.
 * infodatos fills the space between the buttons. pnlgf is a centered block of two labels, a
 * progress view and a third label, and its height is set only after its children are placed.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_migraduke {

public static void LS_general(BA ba, Node parent, LayoutValues lv, LayoutBuilder.LayoutData data, int width, int height, float scale) throws Exception {

data.get("pnl1").setLeft((double)(0));
data.get("pnl1").setTop((double)(0));
data.get("pnl1").setPrefWidth((int) (0+width*1));
data.get("pnl1").setPrefHeight((int) (0+height*1));
data.get("pnl2").setPrefWidth((int) (0+data.get("pnl1").getPrefWidth()/(double)100*99));
data.get("pnl2").setPrefHeight((int) (0+data.get("pnl1").getPrefHeight()/(double)100*99));
data.get("pnl2").setLeft((int) (data.get("pnl1").getPrefWidth()/(double)2-data.get("pnl2").getPrefWidth()/(double)2));
data.get("pnl2").setTop((int) (data.get("pnl1").getPrefHeight()/(double)2-data.get("pnl2").getPrefHeight()/(double)2));
data.get("btn2").setLeft((int) (0+5.0*scale));
// All three buttons are 45-unit squares; this size does not follow scale, unlike the margins
// around them.
data.get("btn2").setPrefWidth((int) (0+45));
data.get("btn2").setPrefHeight((int) (0+data.get("btn2").getPrefWidth()));
// For pnl1 1000x600, pnl2 is 990x594 at left 5 and top 3, and at scale 1 btn2's top is
// 594-45-5=544.
data.get("btn2").setTop((int) (0+data.get("pnl2").getPrefHeight()-data.get("btn2").getPrefHeight()-5.0*scale));
data.get("btn1").setLeft((int) (0+data.get("btn2").getLeft()));
data.get("btn1").setPrefWidth((int) (0+data.get("btn2").getPrefWidth()));
data.get("btn1").setPrefHeight((int) (0+data.get("btn2").getPrefHeight()));
data.get("btn1").setTop((int) (0+5.0*scale));
// btn3 uses btn1's width, which equals the shared 45, so its right edge keeps a 5*scale margin:
// 990-45-5=940.
data.get("btn3").setLeft((int) (0+data.get("pnl2").getPrefWidth()-data.get("btn1").getPrefWidth()-5.0*scale));
data.get("btn3").setPrefWidth((int) (0+data.get("btn2").getPrefWidth()));
data.get("btn3").setPrefHeight((int) (0+data.get("btn2").getPrefHeight()));
// One button plus a 5*scale gap above btn2: 544-45-5=494.
data.get("btn3").setTop((int) (0+data.get("btn2").getTop()-data.get("btn2").getPrefHeight()-5.0*scale));
data.get("infodatos").setTop((int) (0+data.get("btn1").getTop()+data.get("btn1").getPrefHeight()+5.0*scale));
data.get("infodatos").setLeft((int) (0+5.0*scale));
data.get("infodatos").setPrefWidth((int) (0+data.get("pnl2").getPrefWidth()-10.0*scale));
// Top is 10*scale+45, so subtracting 45 and 15*scale from btn3's top ends infodatos 5*scale above
// btn3: at scale 1 the height is 494-45-15=434 and the bottom is 489.
data.get("infodatos").setPrefHeight((int) (0+data.get("btn3").getTop()-data.get("btn3").getPrefHeight()-15.0*scale));
data.get("pnlgf").setLeft((int) (0+5.0*scale));
data.get("pnlgf").setPrefWidth((int) (0+data.get("pnl2").getPrefWidth()-data.get("pnlgf").getLeft()*2));
data.get("lbpg1").setPrefHeight((int) (0+40.0*scale));
data.get("lbpg1").setPrefWidth((int) (0+data.get("pnlgf").getPrefWidth()));
data.get("lbpg1").setTop((double)(0));
data.get("lbpg1").setLeft((double)(0));
data.get("lbpg2").setPrefHeight((int) (0+30.0*scale));
data.get("lbpg2").setLeft((int) (0+5.0*scale));
data.get("lbpg2").setPrefWidth((int) (0+data.get("pnlgf").getPrefWidth()-data.get("lbpg2").getLeft()*2));
data.get("lbpg2").setTop((int) (0+data.get("lbpg1").getTop()+data.get("lbpg1").getPrefHeight()+5.0*scale));
data.get("pg").setLeft((int) (0+data.get("lbpg2").getLeft()));
data.get("pg").setPrefWidth((int) (0+data.get("lbpg2").getPrefWidth()));
data.get("pg").setTop((int) (0+data.get("lbpg2").getTop()+data.get("lbpg2").getPrefHeight()+5.0*scale));
data.get("pg").setPrefHeight((int) (0+30.0*scale));
data.get("lbpg3").setPrefHeight((int) (0+30.0*scale));
data.get("lbpg3").setLeft((int) (0+5.0*scale));
// lbpg3's width reuses lbpg2's left offset, giving it the same 5*scale side margins as lbpg2.
data.get("lbpg3").setPrefWidth((int) (0+data.get("pnlgf").getPrefWidth()-data.get("lbpg2").getLeft()*2));
data.get("lbpg3").setTop((int) (0+data.get("pg").getTop()+data.get("pg").getPrefHeight()+5.0*scale));
// pnlgf height follows its content, then it is centered vertically in pnl2
data.get("pnlgf").setPrefHeight((int) (0+data.get("lbpg3").getTop()+data.get("lbpg3").getPrefHeight()+5.0*scale));
// At scale 1 the stack is lbpg1 0-40, lbpg2 45-75, pg 80-110 and lbpg3 115-145, so pnlgf is 150
// high and its top is 297-75=222.
data.get("pnlgf").setTop((int) (data.get("pnl2").getPrefHeight()/(double)2-data.get("pnlgf").getPrefHeight()/(double)2));
}
}
