/*
 * Centres a panel at 70% of the window width. It holds a text field with 20*Scale side margins and
 * two square buttons in a row below it, one at each end. The panel's height comes from that row,
 * so the panel is centred vertically only after the row is placed.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_aini_serv {

public static void LS_general(BA ba, Node node, LayoutValues LV, LayoutBuilder.LayoutData LD,int Width, int Height, float Scale) throws Exception{
LD.get("pnl").setPrefWidth((int)(0.7d*Width));
LD.get("pnl").setLeft((int)((0.5d*Width)-(LD.get("pnl").getPrefWidth()/2d)));
LD.get("txurl").setPrefHeight((int)(45d*Scale));
LD.get("txurl").setLeft((int)(20d*Scale));
LD.get("txurl").setTop((int)(20d*Scale));
LD.get("txurl").setPrefWidth((int)(LD.get("pnl").getPrefWidth()-(LD.get("txurl").getLeft()*2d)));
LD.get("btn1").setPrefWidth((int)(45d*Scale));
LD.get("btn1").setPrefHeight((int)(LD.get("btn1").getPrefWidth()));
LD.get("btn1").setTop((int)(LD.get("txurl").getTop()+LD.get("txurl").getPrefHeight()+20d*Scale));
// Right-aligns the square button with the same 20*Scale margin the field has on the left.
LD.get("btn1").setLeft((int)(LD.get("pnl").getPrefWidth()-LD.get("btn1").getPrefWidth()-20d*Scale));
// Panel height: at Scale 1, 20 + 45 + 20 + 45 + 20 = 150.
LD.get("pnl").setPrefHeight((int)(LD.get("btn1").getTop()+LD.get("btn1").getPrefHeight()+20d*Scale));
LD.get("pnl").setTop((int)((0.5d*Height)-(LD.get("pnl").getPrefHeight()/2d)));
// The second button copies btn1's size and row and sits at the field's left margin.
LD.get("btn2").setPrefWidth((int)LD.get("btn1").getPrefHeight());
LD.get("btn2").setPrefHeight((int)LD.get("btn1").getPrefHeight());
LD.get("btn2").setLeft((int)LD.get("txurl").getLeft());
LD.get("btn2").setTop((int)LD.get("btn1").getTop());
}
}
