/*
 * Lays out the battle settings form. pnl1 fills the window, and pnl2 takes half its width and is
 * centered horizontally. A title, cbmcampos and two square buttons stack inside pnl2. pnl2's
 * height is set only after btn1 is placed, so its vertical centering depends on that order.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_config_batallas {

public static void LS_general(BA ba, Node parent, LayoutValues lv, LayoutBuilder.LayoutData data, int width, int height, float scale) throws Exception {

data.get("pnl1").setLeft((double)(0));
data.get("pnl1").setPrefWidth((int) (0+width*1));
data.get("pnl1").setTop((double)(0));
data.get("pnl1").setPrefHeight((int) (0+height*1));
data.get("pnl2").setPrefWidth((int) (0+data.get("pnl1").getPrefWidth()/(double)100*50));
data.get("pnl2").setLeft((int) (data.get("pnl1").getPrefWidth()/(double)2-data.get("pnl2").getPrefWidth()/(double)2));
data.get("lb1").setPrefHeight((int) (0+40.0*scale));
data.get("lb1").setTop((double)(0));
data.get("lb1").setLeft((double)(0));
data.get("lb1").setPrefWidth((int) (0+data.get("pnl2").getPrefWidth()));
data.get("cbmcampos").setLeft((int) (0+20.0*scale));
// cbmcampos's left offset (20*scale) is reused as the gap under lb1, so at scale 1 the top is
// 0+40+20=60.
data.get("cbmcampos").setTop((int) (0+data.get("lb1").getTop()+data.get("lb1").getPrefHeight()+data.get("cbmcampos").getLeft()));
// Equal side margins: a pnl2 400 wide gives cbmcampos 400-40=360.
data.get("cbmcampos").setPrefWidth((int) (0+data.get("pnl2").getPrefWidth()-data.get("cbmcampos").getLeft()*2));
data.get("cbmcampos").setPrefHeight((int) (0+40.0*scale));
data.get("btn1").setPrefWidth((int) (0+45.0*scale));
data.get("btn1").setPrefHeight((int) (0+data.get("btn1").getPrefWidth()));
data.get("btn1").setTop((int) (0+data.get("cbmcampos").getTop()+data.get("cbmcampos").getPrefHeight()+20.0*scale));
// btn1's right edge lines up with cbmcampos's right edge: 20+360-45=335, with top 60+40+20=120.
data.get("btn1").setLeft((int) (0+data.get("cbmcampos").getLeft()+data.get("cbmcampos").getPrefWidth()-data.get("btn1").getPrefWidth()));
// pnl2 height follows its content, then it is centered vertically
data.get("pnl2").setPrefHeight((int) (0+data.get("btn1").getTop()+data.get("btn1").getPrefHeight()+data.get("cbmcampos").getLeft()));
// The bottom margin repeats cbmcampos's left offset: 120+45+20=185 high; in a pnl1 600 high the
// top is 300-92.5=207.5, truncated to 207.
data.get("pnl2").setTop((int) (data.get("pnl1").getPrefHeight()/(double)2-data.get("pnl2").getPrefHeight()/(double)2));
data.get("btn2").setPrefWidth((int) (0+data.get("btn1").getPrefWidth()));
// The height reads btn1's width, which equals its height because btn1 is square.
data.get("btn2").setPrefHeight((int) (0+data.get("btn1").getPrefWidth()));
data.get("btn2").setTop((int) (0+data.get("btn1").getTop()));
// btn2 shares btn1's row and is left-aligned with cbmcampos.
data.get("btn2").setLeft((int) (0+data.get("cbmcampos").getLeft()));
}
}
