/*
 * Lays out a screen with a hidden full-size layer, a top panel holding two stacked options, a
 * search field with a refresh button beside it, and a list filling the rest of the window. Each
 * control is placed from the bottom edge of the one above it, so the top panel must be sized
 * before the search row and the list.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_ayuda_tutoriales {

public static void LS_general(BA ba, Node node, LayoutValues LV, LayoutBuilder.LayoutData LD,int Width, int Height, float Scale) throws Exception{
LD.get("sombra").setLeft((int)0d);
LD.get("sombra").setPrefWidth((int)(1d*Width));
LD.get("sombra").setTop((int)0d);
LD.get("sombra").setPrefHeight((int)(1d*Height));
// Moves the full-size layer one window height up, out of view; it is also made invisible.
LD.get("sombra").setTop((int)(0d-LD.get("sombra").getPrefHeight()));
LD.get("sombra").setVisible(BA.parseBoolean("false"));
LD.get("pnl1").setLeft((int)(5d*Scale));
LD.get("pnl1").setTop((int)(5d*Scale));
LD.get("pnl1").setPrefWidth((int)(1d*Width-10d*Scale));
LD.get("op1").setPrefHeight((int)(50d*Scale));
LD.get("op1").setLeft((int)(5d*Scale));
LD.get("op1").setTop((int)(5d*Scale));
LD.get("op1").setPrefWidth((int)(LD.get("pnl1").getPrefWidth()-10d*Scale));
LD.get("op2").setPrefHeight((int)(LD.get("op1").getPrefHeight()));
LD.get("op2").setLeft((int)LD.get("op1").getLeft());
LD.get("op2").setTop((int)(LD.get("op1").getTop()+LD.get("op1").getPrefHeight()+10d*Scale));
LD.get("op2").setPrefWidth((int)LD.get("op1").getPrefWidth());
// The panel height wraps both options: with Scale 1, 5+50+10+50+5 = 120.
LD.get("pnl1").setPrefHeight((int)(LD.get("op2").getTop()+LD.get("op2").getPrefHeight()+5d*Scale));
LD.get("btnrefres").setPrefWidth((int)(45d*Scale));
LD.get("btnrefres").setPrefHeight((int)LD.get("btnrefres").getPrefWidth());
LD.get("btnrefres").setTop((int)(LD.get("pnl1").getTop()+LD.get("pnl1").getPrefHeight()+5d*Scale));
// Right-aligns the button with the panel's right edge.
LD.get("btnrefres").setLeft((int)(LD.get("pnl1").getLeft()+LD.get("pnl1").getPrefWidth()-LD.get("btnrefres").getPrefWidth()));
LD.get("txbuscar").setLeft((int)(5d*Scale));
LD.get("txbuscar").setTop((int)(LD.get("pnl1").getTop()+LD.get("pnl1").getPrefHeight()+5d*Scale));
// The field spans from its left margin to one more margin short of the button's left edge, which
// was fixed first from the panel and the button width.
LD.get("txbuscar").setPrefWidth((int)(LD.get("btnrefres").getLeft()-(LD.get("txbuscar").getLeft()*2d)));
LD.get("txbuscar").setPrefHeight((int)(55d*Scale));
// Re-centres the button vertically on the field now that the field height is known: (55-45)/2 = 5
// lower at Scale 1.
LD.get("btnrefres").setTop((int)(LD.get("btnrefres").getTop()+LD.get("txbuscar").getPrefHeight()/2d-(LD.get("btnrefres").getPrefHeight()/2d)));
LD.get("listvideos").setTop((int)(LD.get("txbuscar").getTop()+LD.get("txbuscar").getPrefHeight()+5d*Scale));
LD.get("listvideos").setLeft((int)(5d*Scale));
LD.get("listvideos").setPrefWidth((int)(1d*Width-10d*Scale));
// The list fills down to 5*Scale above the window bottom.
LD.get("listvideos").setPrefHeight((int)(1d*Height-LD.get("listvideos").getTop()-5d*Scale));
}
}
