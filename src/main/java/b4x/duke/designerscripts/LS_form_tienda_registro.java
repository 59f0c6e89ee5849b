package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

//B4X=true
public class LS_form_tienda_registro{

public static void LS_general (BA ba, Node n, LayoutValues LV,LayoutBuilder.LayoutData ld, int Width, int Height, float Scale) throws Exception {
//BA.debugLineNum = 10;BA.debugLine="pnl1.Width = 0.6*Width";
ld.get("pnl1").setPrefWidth((int)(0.6*Width));
//BA.debugLineNum = 11;BA.debugLine="pnl1.Height = 1*Height";
ld.get("pnl1").setPrefHeight((int)(1*Height));
//BA.debugLineNum = 12;BA.debugLine="pnl1.Top = 0.5*Height - pnl1.Height/2";
ld.get("pnl1").setTop((int)(0.5*Height-ld.get("pnl1").getPrefHeight()/2d));
//BA.debugLineNum = 13;BA.debugLine="pnl1.Left = 0.5*Width - pnl1.Width/2";
ld.get("pnl1").setLeft((int)(0.5*Width-ld.get("pnl1").getPrefWidth()/2d));
//BA.debugLineNum = 14;BA.debugLine="inforeg.Left = 2dip";
ld.get("inforeg").setLeft((int)(2d*Scale));
//BA.debugLineNum = 15;BA.debugLine="inforeg.Top = 2dip";
ld.get("inforeg").setTop((int)(2d*Scale));
//BA.debugLineNum = 16;BA.debugLine="inforeg.Width = pnl1.Width - 4dip";
ld.get("inforeg").setPrefWidth((int)(ld.get("pnl1").getPrefWidth()-4d*Scale));
//BA.debugLineNum = 17;BA.debugLine="inforeg.Height = pnl1.Height/100*20";
ld.get("inforeg").setPrefHeight((int)(ld.get("pnl1").getPrefHeight()/100d*20));
//BA.debugLineNum = 18;BA.debugLine="cbmpais.left = inforeg.Left";
ld.get("cbmpais").setLeft((int)(ld.get("inforeg").getLeft()));
//BA.debugLineNum = 19;BA.debugLine="cbmpais.Width = pnl1.Width-cbmpais.Left*2";
ld.get("cbmpais").setPrefWidth((int)(ld.get("pnl1").getPrefWidth()-ld.get("cbmpais").getLeft()*2));
//BA.debugLineNum = 20;BA.debugLine="cbmpais.Top = pnl1.Height/100*20+10dip";
ld.get("cbmpais").setTop((int)(ld.get("pnl1").getPrefHeight()/100d*20+10d*Scale));
//BA.debugLineNum = 21;BA.debugLine="cbmpais.Height = 55dip";
ld.get("cbmpais").setPrefHeight((int)(55d*Scale));
//BA.debugLineNum = 22;BA.debugLine="cbmtpdoc.Width = (cbmpais.Width/2) - 6dip/2";
ld.get("cbmtpdoc").setPrefWidth((int)((ld.get("cbmpais").getPrefWidth()/2d)-6d*Scale/2d));
//BA.debugLineNum = 23;BA.debugLine="cbmtpdoc.Height = cbmpais.Height";
ld.get("cbmtpdoc").setPrefHeight((int)(ld.get("cbmpais").getPrefHeight()));
//BA.debugLineNum = 24;BA.debugLine="cbmtpdoc.Top = cbmpais.Top+cbmpais.Height+5dip";
ld.get("cbmtpdoc").setTop((int)(ld.get("cbmpais").getTop()+ld.get("cbmpais").getPrefHeight()+5d*Scale));
//BA.debugLineNum = 25;BA.debugLine="cbmtpdoc.Left = cbmpais.Left";
ld.get("cbmtpdoc").setLeft((int)(ld.get("cbmpais").getLeft()));
//BA.debugLineNum = 26;BA.debugLine="txdni.Width = cbmtpdoc.Width";
ld.get("txdni").setPrefWidth((int)(ld.get("cbmtpdoc").getPrefWidth()));
//BA.debugLineNum = 27;BA.debugLine="txdni.Height = cbmpais.Height";
ld.get("txdni").setPrefHeight((int)(ld.get("cbmpais").getPrefHeight()));
//BA.debugLineNum = 28;BA.debugLine="txdni.Top = cbmpais.Top+cbmpais.Height+5dip";
ld.get("txdni").setTop((int)(ld.get("cbmpais").getTop()+ld.get("cbmpais").getPrefHeight()+5d*Scale));
//BA.debugLineNum = 29;BA.debugLine="txdni.Left = cbmtpdoc.Left+cbmtpdoc.Width+5dip";
ld.get("txdni").setLeft((int)(ld.get("cbmtpdoc").getLeft()+ld.get("cbmtpdoc").getPrefWidth()+5d*Scale));
//BA.debugLineNum = 30;BA.debugLine="txnom.Width = txdni.Width";
ld.get("txnom").setPrefWidth((int)(ld.get("txdni").getPrefWidth()));
//BA.debugLineNum = 31;BA.debugLine="txnom.Height = txdni.Height";
ld.get("txnom").setPrefHeight((int)(ld.get("txdni").getPrefHeight()));
//BA.debugLineNum = 32;BA.debugLine="txnom.Top = txdni.Top+txdni.Height+5dip";
ld.get("txnom").setTop((int)(ld.get("txdni").getTop()+ld.get("txdni").getPrefHeight()+5d*Scale));
//BA.debugLineNum = 33;BA.debugLine="txnom.Left = cbmtpdoc.Left";
ld.get("txnom").setLeft((int)(ld.get("cbmtpdoc").getLeft()));
//BA.debugLineNum = 34;BA.debugLine="txape.Width = txdni.Width";
ld.get("txape").setPrefWidth((int)(ld.get("txdni").getPrefWidth()));
//BA.debugLineNum = 35;BA.debugLine="txape.Height = txdni.Height";
ld.get("txape").setPrefHeight((int)(ld.get("txdni").getPrefHeight()));
//BA.debugLineNum = 36;BA.debugLine="txape.Top = txnom.Top";
ld.get("txape").setTop((int)(ld.get("txnom").getTop()));
//BA.debugLineNum = 37;BA.debugLine="txape.Left = txdni.Left";
ld.get("txape").setLeft((int)(ld.get("txdni").getLeft()));
//BA.debugLineNum = 38;BA.debugLine="txciudad.Width = txdni.Width";
ld.get("txciudad").setPrefWidth((int)(ld.get("txdni").getPrefWidth()));
//BA.debugLineNum = 39;BA.debugLine="txciudad.Height = txdni.Height";
ld.get("txciudad").setPrefHeight((int)(ld.get("txdni").getPrefHeight()));
//BA.debugLineNum = 40;BA.debugLine="txciudad.Top = txnom.Top+txdni.Height+5dip";
ld.get("txciudad").setTop((int)(ld.get("txnom").getTop()+ld.get("txdni").getPrefHeight()+5d*Scale));
//BA.debugLineNum = 41;BA.debugLine="txciudad.Left = cbmtpdoc.Left";
ld.get("txciudad").setLeft((int)(ld.get("cbmtpdoc").getLeft()));
//BA.debugLineNum = 42;BA.debugLine="txcel.Width = txdni.Width";
ld.get("txcel").setPrefWidth((int)(ld.get("txdni").getPrefWidth()));
//BA.debugLineNum = 43;BA.debugLine="txcel.Height = txdni.Height";
ld.get("txcel").setPrefHeight((int)(ld.get("txdni").getPrefHeight()));
//BA.debugLineNum = 44;BA.debugLine="txcel.Top = txciudad.Top";
ld.get("txcel").setTop((int)(ld.get("txciudad").getTop()));
//BA.debugLineNum = 45;BA.debugLine="txcel.Left = txdni.Left";
ld.get("txcel").setLeft((int)(ld.get("txdni").getLeft()));
//BA.debugLineNum = 46;BA.debugLine="bntreg.Width = pnl1.Width/100*75";
ld.get("bntreg").setPrefWidth((int)(ld.get("pnl1").getPrefWidth()/100d*75));
//BA.debugLineNum = 47;BA.debugLine="bntreg.Top = txcel.Top + txcel.Height+10dip";
ld.get("bntreg").setTop((int)(ld.get("txcel").getTop()+ld.get("txcel").getPrefHeight()+10d*Scale));
//BA.debugLineNum = 48;BA.debugLine="bntreg.Left = pnl1.Width/2 - bntreg.Width/2";
ld.get("bntreg").setLeft((int)(ld.get("pnl1").getPrefWidth()/2d-ld.get("bntreg").getPrefWidth()/2d));
//BA.debugLineNum = 49;BA.debugLine="bntreg.Height = 50dip";
ld.get("bntreg").setPrefHeight((int)(50d*Scale));
}
}
