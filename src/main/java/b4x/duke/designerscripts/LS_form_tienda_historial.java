package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

//B4X=true
public class LS_form_tienda_historial{

public static void LS_general (BA ba, Node n, LayoutValues LV,LayoutBuilder.LayoutData ld, int Width, int Height, float Scale) throws Exception {
//BA.debugLineNum = 10;BA.debugLine="pnl1.SetSize(0.6*Width,0.98*Height)";
ld.get("pnl1").setPrefWidth((int)(0.6*Width));ld.get("pnl1").setPrefHeight((int)(0.98*Height));
//BA.debugLineNum = 11;BA.debugLine="pnl1.top = 0.5*Height - pnl1.Height/2";
ld.get("pnl1").setTop((int)(0.5*Height-ld.get("pnl1").getPrefHeight()/2d));
//BA.debugLineNum = 12;BA.debugLine="pnl1.Left = 0.5*Width - pnl1.Width/2";
ld.get("pnl1").setLeft((int)(0.5*Width-ld.get("pnl1").getPrefWidth()/2d));
//BA.debugLineNum = 13;BA.debugLine="cbmserv.Height = 55dip";
ld.get("cbmserv").setPrefHeight((int)(55d*Scale));
//BA.debugLineNum = 14;BA.debugLine="cbmserv.Left = 5dip";
ld.get("cbmserv").setLeft((int)(5d*Scale));
//BA.debugLineNum = 15;BA.debugLine="cbmserv.Width = (pnl1.Width/2) - 15dip/2";
ld.get("cbmserv").setPrefWidth((int)((ld.get("pnl1").getPrefWidth()/2d)-15d*Scale/2d));
//BA.debugLineNum = 16;BA.debugLine="cbmserv.Top = 5dip";
ld.get("cbmserv").setTop((int)(5d*Scale));
//BA.debugLineNum = 17;BA.debugLine="cbmserv2.Height = cbmserv.Height";
ld.get("cbmserv2").setPrefHeight((int)(ld.get("cbmserv").getPrefHeight()));
//BA.debugLineNum = 18;BA.debugLine="cbmserv2.Left = cbmserv.Left+cbmserv.Width+5dip";
ld.get("cbmserv2").setLeft((int)(ld.get("cbmserv").getLeft()+ld.get("cbmserv").getPrefWidth()+5d*Scale));
//BA.debugLineNum = 19;BA.debugLine="cbmserv2.Width = cbmserv.Width";
ld.get("cbmserv2").setPrefWidth((int)(ld.get("cbmserv").getPrefWidth()));
//BA.debugLineNum = 20;BA.debugLine="cbmserv2.Top = cbmserv.Top";
ld.get("cbmserv2").setTop((int)(ld.get("cbmserv").getTop()));
//BA.debugLineNum = 21;BA.debugLine="tablainfo.Top = cbmserv.Top+cbmserv.Height+ 5dip";
ld.get("tablainfo").setTop((int)(ld.get("cbmserv").getTop()+ld.get("cbmserv").getPrefHeight()+5d*Scale));
//BA.debugLineNum = 22;BA.debugLine="tablainfo.Left = 5dip";
ld.get("tablainfo").setLeft((int)(5d*Scale));
//BA.debugLineNum = 23;BA.debugLine="tablainfo.Width = pnl1.Width - tablainfo.Left*2";
ld.get("tablainfo").setPrefWidth((int)(ld.get("pnl1").getPrefWidth()-ld.get("tablainfo").getLeft()*2));
//BA.debugLineNum = 24;BA.debugLine="tablainfo.Height = pnl1.Height - tablainfo.Top - 5";
ld.get("tablainfo").setPrefHeight((int)(ld.get("pnl1").getPrefHeight()-ld.get("tablainfo").getTop()-5d*Scale));
//BA.debugLineNum = 25;BA.debugLine="sombra.SetLocation(0,0)";
ld.get("sombra").setLeft((int)(0));ld.get("sombra").setTop((int)(0));
//BA.debugLineNum = 26;BA.debugLine="sombra.SetSize(pnl1.Width, pnl1.Height)";
ld.get("sombra").setPrefWidth((int)(ld.get("pnl1").getPrefWidth()));ld.get("sombra").setPrefHeight((int)(ld.get("pnl1").getPrefHeight()));
//BA.debugLineNum = 27;BA.debugLine="sombra.Top = 0 - sombra.Height";
ld.get("sombra").setTop((int)(0-ld.get("sombra").getPrefHeight()));
//BA.debugLineNum = 28;BA.debugLine="sombra.Visible=False";
ld.get("sombra").setVisible(BA.parseBoolean("false"));
}
}
