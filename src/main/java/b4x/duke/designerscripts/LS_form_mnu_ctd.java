/*
 * Lays out the account menu. pnl1 fills the window, and pnl2 is half as wide, centered, with
 * 20*scale margins above and below. infocuentaduke sits above a close button in pnl2's
 * bottom-right corner. infocuentaduke's height is first set to half of pnl2, then assigned again
 * once the button's top is known, and the second assignment overwrites the first.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_mnu_ctd {

public static void LS_general(BA ba, Node parent, LayoutValues lv, LayoutBuilder.LayoutData data, int width, int height, float scale) throws Exception {

data.get("pnl1").setPrefWidth((int) (0+width*1.00));
data.get("pnl1").setPrefHeight((int) (0+height*1.00));
data.get("pnl1").setLeft((double)(0));
data.get("pnl1").setTop((double)(0));
data.get("pnl2").setPrefWidth((int) (0+data.get("pnl1").getPrefWidth()/(double)2));
data.get("pnl2").setLeft((int) (data.get("pnl1").getPrefWidth()/(double)2-data.get("pnl2").getPrefWidth()/(double)2));
data.get("pnl2").setTop((int) (0+20.0*scale));
// Reusing the top as the bottom margin: for pnl1 800x600 at scale 1, pnl2 is 400 wide at left 200,
// top 20, height 560.
data.get("pnl2").setPrefHeight((int) (0+data.get("pnl1").getPrefHeight()-data.get("pnl2").getTop()*2));
data.get("infocuentaduke").setLeft((int) (0+5.0*scale));
data.get("infocuentaduke").setTop((int) (0+5.0*scale));
data.get("infocuentaduke").setPrefWidth((int) (0+data.get("pnl2").getPrefWidth()-data.get("infocuentaduke").getLeft()*2));
data.get("infocuentaduke").setPrefHeight((int) (0+data.get("pnl2").getPrefHeight()/(double)2));
data.get("btnclosesesion").setPrefWidth((int) (0+40.0*scale));
data.get("btnclosesesion").setPrefHeight((int) (0+data.get("btnclosesesion").getPrefWidth()));
data.get("btnclosesesion").setTop((int) (0+data.get("pnl2").getPrefHeight()-data.get("btnclosesesion").getPrefHeight()-5.0*scale));
// The 40*scale square keeps a 5*scale margin: top 560-40-5=515, left 400-40-5=355, so
// infocuentaduke later gets 515-10=505.
data.get("btnclosesesion").setLeft((int) (0+data.get("pnl2").getPrefWidth()-data.get("btnclosesesion").getPrefWidth()-5.0*scale));
// Stretch infocuentaduke down to just above the close button
data.get("infocuentaduke").setPrefHeight((int) (0+data.get("btnclosesesion").getTop()-10.0*scale));
}
}
