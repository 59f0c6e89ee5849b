/*
 * Lays out one list item: an inset panel with a title strip on top, two equal buttons side by side
 * at the bottom, and an info label filling the space between. The buttons are placed before the
 * label because the label's height ends at their top.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_ayuda_tutoriales_items {

public static void LS_general(BA ba, Node node, LayoutValues LV, LayoutBuilder.LayoutData LD,int Width, int Height, float Scale) throws Exception{
LD.get("panel1").setLeft((int)(5d*Scale));
LD.get("panel1").setTop((int)(5d*Scale));
LD.get("panel1").setPrefWidth((int)(1d*Width-10d*Scale));
LD.get("panel1").setPrefHeight((int)(1d*Height-LD.get("panel1").getTop()*2d));
LD.get("btnshare").setPrefHeight((int)(50d*Scale));
// Each button takes half the panel width less 7.5*Scale to leave room for the gaps; panel width
// 400 at Scale 1 gives 192.5, truncated to 192.
LD.get("btnshare").setPrefWidth((int)(LD.get("panel1").getPrefWidth()/2d-(15d*Scale)/2d));
LD.get("btnshare").setLeft((int)(5d*Scale));
LD.get("btnshare").setTop((int)(LD.get("panel1").getPrefHeight()-LD.get("btnshare").getPrefHeight()-5d*Scale));
LD.get("btnplay").setPrefHeight((int)(LD.get("btnshare").getPrefHeight()));
LD.get("btnplay").setPrefWidth((int)(LD.get("btnshare").getPrefWidth()));
// The second button starts 5*Scale after the first and shares its size and row.
LD.get("btnplay").setLeft((int)(LD.get("btnshare").getLeft()+LD.get("btnshare").getPrefWidth()+5d*Scale));
LD.get("btnplay").setTop((int)(LD.get("btnshare").getTop()));
LD.get("lbtitle").setLeft((int)0d);
LD.get("lbtitle").setPrefWidth((int)(LD.get("panel1").getPrefWidth()));
LD.get("lbtitle").setTop((int)0d);
LD.get("lbtitle").setPrefHeight((int)(40d*Scale));
LD.get("lbinfo").setTop((int)(LD.get("lbtitle").getTop()+LD.get("lbtitle").getPrefHeight()));
LD.get("lbinfo").setLeft((int)(5d*Scale));
LD.get("lbinfo").setPrefWidth((int)(LD.get("panel1").getPrefWidth()-10d*Scale));
// The info label ends exactly where the buttons begin.
LD.get("lbinfo").setPrefHeight((int)(LD.get("btnshare").getTop()-LD.get("lbinfo").getTop()));
}
}
