package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

//B4X=true
public class LS_form_tienda_items{

public static void LS_general (BA ba, Node n, LayoutValues LV,LayoutBuilder.LayoutData ld, int Width, int Height, float Scale) throws Exception {
//BA.debugLineNum = 10;BA.debugLine="pnl1.Width = Width";
ld.get("pnl1").setPrefWidth((int)(Width));
//BA.debugLineNum = 11;BA.debugLine="pnl1.Height = Height";
ld.get("pnl1").setPrefHeight((int)(Height));
//BA.debugLineNum = 13;BA.debugLine="pnl1.Left = 0.5*Width - pnl1.Width/2";
ld.get("pnl1").setLeft((int)(0.5*Width-ld.get("pnl1").getPrefWidth()/2d));
//BA.debugLineNum = 14;BA.debugLine="pnl1.Top = 0.5*Height - pnl1.Height/2";
ld.get("pnl1").setTop((int)(0.5*Height-ld.get("pnl1").getPrefHeight()/2d));
//BA.debugLineNum = 16;BA.debugLine="itemicon.SetLocation(0,0)";
ld.get("itemicon").setLeft((int)(0));ld.get("itemicon").setTop((int)(0));
//BA.debugLineNum = 17;BA.debugLine="itemicon.Height=pnl1.Height- 5dip";
ld.get("itemicon").setPrefHeight((int)(ld.get("pnl1").getPrefHeight()-5d*Scale));
//BA.debugLineNum = 18;BA.debugLine="itemicon.Width=itemicon.Height";
ld.get("itemicon").setPrefWidth((int)(ld.get("itemicon").getPrefHeight()));
//BA.debugLineNum = 20;BA.debugLine="itemstate.Top = 0";
ld.get("itemstate").setTop((int)(0));
//BA.debugLineNum = 21;BA.debugLine="itemstate.Width = itemicon.Width";
ld.get("itemstate").setPrefWidth((int)(ld.get("itemicon").getPrefWidth()));
//BA.debugLineNum = 22;BA.debugLine="itemstate.Height = itemicon.Height";
ld.get("itemstate").setPrefHeight((int)(ld.get("itemicon").getPrefHeight()));
//BA.debugLineNum = 23;BA.debugLine="itemstate.Left = pnl1.Width - itemstate.Width";
ld.get("itemstate").setLeft((int)(ld.get("pnl1").getPrefWidth()-ld.get("itemstate").getPrefWidth()));
//BA.debugLineNum = 24;BA.debugLine="itemtx1.Left = itemicon.Left+itemicon.Width";
ld.get("itemtx1").setLeft((int)(ld.get("itemicon").getLeft()+ld.get("itemicon").getPrefWidth()));
//BA.debugLineNum = 25;BA.debugLine="itemtx1.Top = 0";
ld.get("itemtx1").setTop((int)(0));
//BA.debugLineNum = 26;BA.debugLine="itemtx1.Height=itemicon.Height";
ld.get("itemtx1").setPrefHeight((int)(ld.get("itemicon").getPrefHeight()));
//BA.debugLineNum = 27;BA.debugLine="itemtx1.Width = itemstate.Left - itemtx1.Left";
ld.get("itemtx1").setPrefWidth((int)(ld.get("itemstate").getLeft()-ld.get("itemtx1").getLeft()));
//BA.debugLineNum = 28;BA.debugLine="itemtx2.Left = itemtx1.Left";
ld.get("itemtx2").setLeft((int)(ld.get("itemtx1").getLeft()));
//BA.debugLineNum = 29;BA.debugLine="itemtx2.Height = 20dip";
ld.get("itemtx2").setPrefHeight((int)(20d*Scale));
//BA.debugLineNum = 30;BA.debugLine="itemtx2.Width = itemtx1.Width";
ld.get("itemtx2").setPrefWidth((int)(ld.get("itemtx1").getPrefWidth()));
//BA.debugLineNum = 31;BA.debugLine="itemtx2.Top = pnl1.Height - itemtx2.Height - 5dip";
ld.get("itemtx2").setTop((int)(ld.get("pnl1").getPrefHeight()-ld.get("itemtx2").getPrefHeight()-5d*Scale));
//BA.debugLineNum = 32;BA.debugLine="line.Height = 1dip";
ld.get("line").setPrefHeight((int)(1d*Scale));
//BA.debugLineNum = 33;BA.debugLine="line.Left = 0";
ld.get("line").setLeft((int)(0));
//BA.debugLineNum = 34;BA.debugLine="line.Top = itemtx2.Top + itemtx2.Height+2dip";
ld.get("line").setTop((int)(ld.get("itemtx2").getTop()+ld.get("itemtx2").getPrefHeight()+2d*Scale));
//BA.debugLineNum = 35;BA.debugLine="line.Width = pnl1.Width";
ld.get("line").setPrefWidth((int)(ld.get("pnl1").getPrefWidth()));
}
}
