package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

//B4X=true
public class LS_form_tienda_servicios{

public static void LS_general (BA ba, Node n, LayoutValues LV,LayoutBuilder.LayoutData ld, int Width, int Height, float Scale) throws Exception {
//BA.debugLineNum = 10;BA.debugLine="pnl1.SetSize(0.6*Width, 0.95*Height)";
ld.get("pnl1").setPrefWidth((int)(0.6*Width));ld.get("pnl1").setPrefHeight((int)(0.95*Height));
//BA.debugLineNum = 11;BA.debugLine="pnl1.SetLocation(0.5*Width - pnl1.Width/2, 0.5*Hei";
ld.get("pnl1").setTop((int)(0.5*Height-ld.get("pnl1").getPrefHeight()/2d));ld.get("pnl1").setLeft((int)(0.5*Width-ld.get("pnl1").getPrefWidth()/2d));
//BA.debugLineNum = 12;BA.debugLine="btncontinue2.Width = pnl1.Width/100*50";
ld.get("btncontinue2").setPrefWidth((int)(ld.get("pnl1").getPrefWidth()/100d*50));
//BA.debugLineNum = 13;BA.debugLine="btncontinue2.Height = 50dip";
ld.get("btncontinue2").setPrefHeight((int)(50d*Scale));
//BA.debugLineNum = 14;BA.debugLine="btncontinue2.Top = (pnl1.Height/100*100) - btncont";
ld.get("btncontinue2").setTop((int)((ld.get("pnl1").getPrefHeight()/100d*100)-ld.get("btncontinue2").getPrefHeight()-5d*Scale));
//BA.debugLineNum = 15;BA.debugLine="btncontinue2.Left = (pnl1.Width/100*50) - btncontin";
ld.get("btncontinue2").setLeft((int)((ld.get("pnl1").getPrefWidth()/100d*50)-ld.get("btncontinue2").getPrefWidth()/2d));
//BA.debugLineNum = 16;BA.debugLine="lbtotal.Height = 40dip";
ld.get("lbtotal").setPrefHeight((int)(40d*Scale));
//BA.debugLineNum = 17;BA.debugLine="lbtotal.Top = btncontinue2.Top-lbtotal.Height-10d";
ld.get("lbtotal").setTop((int)(ld.get("btncontinue2").getTop()-ld.get("lbtotal").getPrefHeight()-10d*Scale));
//BA.debugLineNum = 18;BA.debugLine="lbtotal.Left = 5dip";
ld.get("lbtotal").setLeft((int)(5d*Scale));
//BA.debugLineNum = 19;BA.debugLine="lbtotal.Width = ((pnl1.Width/100*100) - 10dip)";
ld.get("lbtotal").setPrefWidth((int)(((ld.get("pnl1").getPrefWidth()/100d*100)-10d*Scale)));
//BA.debugLineNum = 20;BA.debugLine="infoserv1.Left = 5dip";
ld.get("infoserv1").setLeft((int)(5d*Scale));
//BA.debugLineNum = 21;BA.debugLine="infoserv1.Top = 5dip";
ld.get("infoserv1").setTop((int)(5d*Scale));
//BA.debugLineNum = 22;BA.debugLine="infoserv1.Width = pnl1.Width/100*100 - 10dip";
ld.get("infoserv1").setPrefWidth((int)(ld.get("pnl1").getPrefWidth()/100d*100-10d*Scale));
//BA.debugLineNum = 23;BA.debugLine="infoserv1.Height = (pnl1.Height/100*20)";
ld.get("infoserv1").setPrefHeight((int)((ld.get("pnl1").getPrefHeight()/100d*20)));
//BA.debugLineNum = 24;BA.debugLine="infoserv2.Left = lbtotal.Left";
ld.get("infoserv2").setLeft((int)(ld.get("lbtotal").getLeft()));
//BA.debugLineNum = 25;BA.debugLine="infoserv2.Width = lbtotal.Width";
ld.get("infoserv2").setPrefWidth((int)(ld.get("lbtotal").getPrefWidth()));
//BA.debugLineNum = 26;BA.debugLine="infoserv2.Top = (pnl1.Height/100*25)";
ld.get("infoserv2").setTop((int)((ld.get("pnl1").getPrefHeight()/100d*25)));
//BA.debugLineNum = 27;BA.debugLine="infoserv2.Height = lbtotal.Top - infoserv2.Top";
ld.get("infoserv2").setPrefHeight((int)(ld.get("lbtotal").getTop()-ld.get("infoserv2").getTop()));
}
}
