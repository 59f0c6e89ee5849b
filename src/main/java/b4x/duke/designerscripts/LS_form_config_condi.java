/*
 * Lays out the conditions form. pnl1 fills the window and pnl2 is centered at 70% of its width and
 * 90% of its height. infocondi fills pnl2 above a bottom row with btncwpp on the right and btn2 on
 * the left. btncwpp is placed first because infocondi and btn2 both read its top and size.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_config_condi {

public static void LS_general(BA ba, Node parent, LayoutValues lv, LayoutBuilder.LayoutData data, int width, int height, float scale) throws Exception {

data.get("pnl1").setLeft((double)(0));
data.get("pnl1").setPrefWidth((int) (0+width*1));
data.get("pnl1").setTop((double)(0));
data.get("pnl1").setPrefHeight((int) (0+height*1));
data.get("pnl2").setPrefWidth((int) (0+data.get("pnl1").getPrefWidth()/(double)100*70));
data.get("pnl2").setLeft((int) (data.get("pnl1").getPrefWidth()/(double)2-data.get("pnl2").getPrefWidth()/(double)2));
data.get("pnl2").setPrefHeight((int) (0+data.get("pnl1").getPrefHeight()/(double)100*90));
// For pnl1 1000x600, pnl2 is 700x540 at left 150 and top 30.
data.get("pnl2").setTop((int) (data.get("pnl1").getPrefHeight()/(double)2-data.get("pnl2").getPrefHeight()/(double)2));
// btncwpp sits in the bottom-right corner of pnl2
data.get("btncwpp").setPrefWidth((int) (0+45.0*scale));
data.get("btncwpp").setPrefHeight((int) (0+data.get("btncwpp").getPrefWidth()));
// A 5*scale margin from the bottom: 540-45-5=490 at scale 1.
data.get("btncwpp").setTop((int) (0+data.get("pnl2").getPrefHeight()-data.get("btncwpp").getPrefHeight()-5.0*scale));
data.get("btncwpp").setLeft((int) (0+data.get("pnl2").getPrefWidth()-data.get("btncwpp").getPrefWidth()-5.0*scale));
data.get("infocondi").setLeft((int) (0+5.0*scale));
data.get("infocondi").setTop((int) (0+5.0*scale));
data.get("infocondi").setPrefWidth((int) (0+data.get("pnl2").getPrefWidth()-data.get("infocondi").getLeft()*2));
// infocondi starts 5*scale from the top and ends 5*scale above the button row: its height is
// 490-10=480, so its bottom is at 485.
data.get("infocondi").setPrefHeight((int) (0+data.get("btncwpp").getTop()-10.0*scale));
data.get("btn2").setPrefWidth((int) (0+data.get("btncwpp").getPrefWidth()));
data.get("btn2").setPrefHeight((int) (0+data.get("btncwpp").getPrefWidth()));
data.get("btn2").setTop((int) (0+data.get("btncwpp").getTop()));
data.get("btn2").setLeft((int) (0+5.0*scale));
}
}
