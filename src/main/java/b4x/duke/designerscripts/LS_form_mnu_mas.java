/*
 * Sizes pnl1 to the window and places listmas inside it.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_mnu_mas {

public static void LS_general(BA ba, Node parent, LayoutValues lv, LayoutBuilder.LayoutData data, int width, int height, float scale) throws Exception {

data.get("pnl1").setLeft((double)(0));
data.get("pnl1").setTop((double)(0));
data.get("pnl1").setPrefWidth((int) (0+width*1.00));
data.get("pnl1").setPrefHeight((int) (0+height*1.00));
// listmas is half as wide as pnl1, centered, with equal top and bottom margins
data.get("listmas").setPrefWidth((int) (0+data.get("pnl1").getPrefWidth()/(double)2));
data.get("listmas").setLeft((int) (data.get("pnl1").getPrefWidth()/(double)2-data.get("listmas").getPrefWidth()/(double)2));
data.get("listmas").setTop((int) (0+20.0*scale));
// Reusing the top as the bottom margin: for 800x600 at scale 1, listmas is 400 wide at left 200,
// with top 20 and height 560.
data.get("listmas").setPrefHeight((int) (0+data.get("pnl1").getPrefHeight()-data.get("listmas").getTop()*2));
}
}
