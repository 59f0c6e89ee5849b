/*
 * Lays out a form from the window's Width, Height and Scale. pnl1 is 60% of the window's width and
 * its full height, centred in the window. infofactura is inset 5dip and takes the top 40% of
 * pnl1's height. Three combo boxes, each 55dip high, are stacked with 5dip gaps starting at 45% of
 * pnl1's height. A half-width button sits 5dip below the last combo box and is centred in pnl1.
 * Each placement reads the top and height set just before it, so the statements depend on their
 * order.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

//B4X=true
public class LS_form_tienda_factura{

/**
 * Worked with Width 1000, Height 600 and Scale 1, with each value cut to an int. pnl1 is 600x600
 * at left 200. infofactura sits at 5,5 and is 590 wide, because the 5dip left inset is also taken
 * off the right side, and 240 high. cbmpasarela's top is 270, cbmmetodo's is 330 and cbmpuntos's
 * is 390. btngenerar starts at 450, is 300 wide and sits at left 150, so its bottom edge is 500.
 * The stack ends at a fixed dip offset while pnl1's height follows the window, so on a short
 * window the button may extend past pnl1.
 */
public static void LS_general (BA ba, Node n, LayoutValues LV,LayoutBuilder.LayoutData ld, int Width, int Height, float Scale) throws Exception {
//BA.debugLineNum = 10;BA.debugLine="pnl1.SetSize(Width*0.6, Height)";
ld.get("pnl1").setPrefWidth((int)(Width*0.6));ld.get("pnl1").setPrefHeight((int)(Height));
//BA.debugLineNum = 11;BA.debugLine="pnl1.SetLocation(0.5*Width - pnl1.Width/2, 0.5*He";
ld.get("pnl1").setLeft((int)(0.5*Width-ld.get("pnl1").getPrefWidth()/2d));ld.get("pnl1").setTop((int)(0.5*Height-ld.get("pnl1").getPrefHeight()/2d));
//BA.debugLineNum = 12;BA.debugLine="infofactura.SetLocation(5dip,5dip)";
ld.get("infofactura").setLeft((int)(5d*Scale));ld.get("infofactura").setTop((int)(5d*Scale));
//BA.debugLineNum = 13;BA.debugLine="infofactura.SetSize(pnl1.Width - infofactura.Left*";
ld.get("infofactura").setPrefWidth((int)(ld.get("pnl1").getPrefWidth()-ld.get("infofactura").getLeft()*2));ld.get("infofactura").setPrefHeight((int)(ld.get("pnl1").getPrefHeight()/100d*40));
//BA.debugLineNum = 14;BA.debugLine="cbmpasarela.Left = infofactura.Left";
ld.get("cbmpasarela").setLeft((int)(ld.get("infofactura").getLeft()));
//BA.debugLineNum = 15;BA.debugLine="cbmpasarela.Width = infofactura.Width";
ld.get("cbmpasarela").setPrefWidth((int)(ld.get("infofactura").getPrefWidth()));
//BA.debugLineNum = 16;BA.debugLine="cbmpasarela.Top = pnl1.Height/100*45";
ld.get("cbmpasarela").setTop((int)(ld.get("pnl1").getPrefHeight()/100d*45));
//BA.debugLineNum = 17;BA.debugLine="cbmpasarela.Height=55dip";
ld.get("cbmpasarela").setPrefHeight((int)(55d*Scale));
//BA.debugLineNum = 18;BA.debugLine="cbmmetodo.Left = cbmpasarela.Left";
ld.get("cbmmetodo").setLeft((int)(ld.get("cbmpasarela").getLeft()));
//BA.debugLineNum = 19;BA.debugLine="cbmmetodo.Width = cbmpasarela.Width";
ld.get("cbmmetodo").setPrefWidth((int)(ld.get("cbmpasarela").getPrefWidth()));
//BA.debugLineNum = 20;BA.debugLine="cbmmetodo.Top = cbmpasarela.Top+cbmpasarela.Heigh";
ld.get("cbmmetodo").setTop((int)(ld.get("cbmpasarela").getTop()+ld.get("cbmpasarela").getPrefHeight()+5d*Scale));
//BA.debugLineNum = 21;BA.debugLine="cbmmetodo.Height = cbmpasarela.Height";
ld.get("cbmmetodo").setPrefHeight((int)(ld.get("cbmpasarela").getPrefHeight()));
//BA.debugLineNum = 22;BA.debugLine="cbmpuntos.Left = cbmmetodo.Left";
ld.get("cbmpuntos").setLeft((int)(ld.get("cbmmetodo").getLeft()));
//BA.debugLineNum = 23;BA.debugLine="cbmpuntos.Width = cbmmetodo.Width";
ld.get("cbmpuntos").setPrefWidth((int)(ld.get("cbmmetodo").getPrefWidth()));
//BA.debugLineNum = 24;BA.debugLine="cbmpuntos.Top = cbmmetodo.Top+cbmmetodo.Height+5d";
ld.get("cbmpuntos").setTop((int)(ld.get("cbmmetodo").getTop()+ld.get("cbmmetodo").getPrefHeight()+5d*Scale));
//BA.debugLineNum = 25;BA.debugLine="cbmpuntos.Height = cbmmetodo.Height";
ld.get("cbmpuntos").setPrefHeight((int)(ld.get("cbmmetodo").getPrefHeight()));
//BA.debugLineNum = 26;BA.debugLine="btngenerar.Top = cbmpuntos.Top+cbmpuntos.Height+5";
ld.get("btngenerar").setTop((int)(ld.get("cbmpuntos").getTop()+ld.get("cbmpuntos").getPrefHeight()+5d*Scale));
//BA.debugLineNum = 27;BA.debugLine="btngenerar.Width = pnl1.Width/100*50";
ld.get("btngenerar").setPrefWidth((int)(ld.get("pnl1").getPrefWidth()/100d*50));
//BA.debugLineNum = 28;BA.debugLine="btngenerar.Height = 50dip";
ld.get("btngenerar").setPrefHeight((int)(50d*Scale));
//BA.debugLineNum = 29;BA.debugLine="btngenerar.Left = pnl1.Width/2 - btngenerar.Width";
ld.get("btngenerar").setLeft((int)(ld.get("pnl1").getPrefWidth()/2d-ld.get("btngenerar").getPrefWidth()/2d));
}
}
