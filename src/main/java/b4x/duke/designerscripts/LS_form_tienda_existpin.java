/*
 * Sizes and positions the nodes of one form from the window's Width, Height and Scale. pnl1 is 60%
 * of the window's width and its full height, centred in the window. Three buttons of equal height
 * are stacked up from pnl1's bottom edge, and infofactura fills the space above them. Each
 * statement reads sizes set by earlier ones, so the statements must run in this order.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

//B4X=true
public class LS_form_tienda_existpin{

/**
 * Child positions come from pnl1's size, not the window's, and each value is cut to an int. With
 * Width 1000, Height 600 and Scale 1, pnl1 is 600x600 at left 200. btnexist1 is 50 high at top
 * 550, btnexist2 sits at 500 and btnexist3 at 450. infofactura is 570 wide, so its left is
 * 300-285=15. Its height is 450-5-10=435, which leaves 10dip above btnexist3.
 */
public static void LS_general (BA ba, Node n, LayoutValues LV,LayoutBuilder.LayoutData ld, int Width, int Height, float Scale) throws Exception {
//BA.debugLineNum = 10;BA.debugLine="pnl1.SetSize(0.6*Width, 1*Height)";
ld.get("pnl1").setPrefWidth((int)(0.6*Width));ld.get("pnl1").setPrefHeight((int)(1*Height));
//BA.debugLineNum = 11;BA.debugLine="pnl1.SetLocation(0.5*Width - pnl1.Width/2, 0.5*Height - pnl1.Height/2)";
ld.get("pnl1").setLeft((int)(0.5*Width-ld.get("pnl1").getPrefWidth()/2d));ld.get("pnl1").setTop((int)(0.5*Height-ld.get("pnl1").getPrefHeight()/2d));
//BA.debugLineNum = 13;BA.debugLine="btnexist1.SetSize(50dip, pnl1.Width)";
ld.get("btnexist1").setPrefHeight((int)(50d*Scale));ld.get("btnexist1").setPrefWidth((int)(ld.get("pnl1").getPrefWidth()));
//BA.debugLineNum = 14;BA.debugLine="btnexist1.SetLocation(0, pnl1.Height - btnexist1.Height)";
ld.get("btnexist1").setLeft((int)(0));ld.get("btnexist1").setTop((int)(ld.get("pnl1").getPrefHeight()-ld.get("btnexist1").getPrefHeight()));
//BA.debugLineNum = 16;BA.debugLine="btnexist2.SetSize(btnexist1.Height, pnl1.Width)";
ld.get("btnexist2").setPrefHeight((int)(ld.get("btnexist1").getPrefHeight()));ld.get("btnexist2").setPrefWidth((int)(ld.get("btnexist1").getPrefWidth()));
//BA.debugLineNum = 17;BA.debugLine="btnexist2.SetLocation(btnexist1.Left, btnexist1.T";
ld.get("btnexist2").setLeft((int)(ld.get("btnexist1").getLeft()));ld.get("btnexist2").setTop((int)(ld.get("btnexist1").getTop()-ld.get("btnexist1").getPrefHeight()));
//BA.debugLineNum = 18;BA.debugLine="btnexist3.SetSize(btnexist1.Height, pnl1.Width)";
ld.get("btnexist3").setPrefHeight((int)(ld.get("btnexist1").getPrefHeight()));ld.get("btnexist3").setPrefWidth((int)(ld.get("btnexist1").getPrefWidth()));
//BA.debugLineNum = 19;BA.debugLine="btnexist3.SetLocation(btnexist1.Left, btnexist2.T";
ld.get("btnexist3").setLeft((int)(ld.get("btnexist1").getLeft()));ld.get("btnexist3").setTop((int)(ld.get("btnexist2").getTop()-ld.get("btnexist1").getPrefHeight()));
//BA.debugLineNum = 21;BA.debugLine="infofactura.Width = pnl1.Width/100*95";
ld.get("infofactura").setPrefWidth((int)(ld.get("pnl1").getPrefWidth()/100d*95));
//BA.debugLineNum = 22;BA.debugLine="infofactura.Top = 5dip";
ld.get("infofactura").setTop((int)(5d*Scale));
//BA.debugLineNum = 23;BA.debugLine="infofactura.Left = pnl1.Width/2-infofactura.Width";
ld.get("infofactura").setLeft((int)(ld.get("pnl1").getPrefWidth()/2d-ld.get("infofactura").getPrefWidth()/2d));
//BA.debugLineNum = 24;BA.debugLine="infofactura.Height = btnexist3.Top - infofactura.";
ld.get("infofactura").setPrefHeight((int)(ld.get("btnexist3").getTop()-ld.get("infofactura").getTop()-10d*Scale));
}
}
