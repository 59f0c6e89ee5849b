/*
 * Sizes and places the views of a filter dialog from the container's width, height and scale, with
 * dip values multiplied by scale. The outer panel fills the area, and a title label spans its
 * width less 10dip. The inner panel pnl2 is half as wide and centred. It stacks a label, a text
 * field and two buttons, then takes its height from that content and is centred vertically. Each
 * line reads values that earlier lines set through ld, so the order of the lines matters.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

/**
 * Holds only the static layout method; it keeps no state between calls.
 */
public class LS_form_clt_filtro{

/**
 * Every int cast truncates, so centred positions can sit half a pixel off. pnl2's height must be
 * set after btnf1, because it is derived from btnf1's bottom edge. At scale 1, txdato.Top is
 * 0+30+20=50, btnf1.Top is 50+45+20=115, and pnl2 is 115+45+20=180 high, so a 600-high container
 * gives pnl2.Top = 300-90 = 210. btnf1 ends at txdato's right edge, and btnf2 starts at its left
 * edge.
 */
public static void LS_general(BA ba, Node parent, LayoutValues _lv, LayoutBuilder.LayoutData ld, int width, int height, float scale) throws Exception{
//pnlcontenper.Left = 0
ld.get("pnlcontenper").setLeft(0);
//pnlcontenper.PrefWidth = 100%x
ld.get("pnlcontenper").setPrefWidth((int) (1.0 *width));
//pnlcontenper.Top=0
ld.get("pnlcontenper").setTop((int) (0));
//pnlcontenper.PrefHeight=100%y
ld.get("pnlcontenper").setPrefHeight((int) (1.0 *height));
//lbft1.PrefWidth = pnlcontenper.PrefWidth -10dip
ld.get("lbft1").setPrefWidth((int) (ld.get("pnlcontenper").getPrefWidth()-10.0*scale));
//lbft1.PrefHeight = 40dip
ld.get("lbft1").setPrefHeight((int) (40.0*scale));
//lbft1.Top = 5dip
ld.get("lbft1").setTop((int) (5.0*scale));
//lbft1.Left = pnlcontenper.PrefWidth/2-lbft1.PrefWidth/2
ld.get("lbft1").setLeft((int) (ld.get("pnlcontenper").getPrefWidth()/2.0-ld.get("lbft1").getPrefWidth()/2.0));
//pnl2.PrefWidth = pnlcontenper.PrefWidth/2
ld.get("pnl2").setPrefWidth((int) (ld.get("pnlcontenper").getPrefWidth()/2.0));
//pnl2.Left = pnlcontenper.PrefWidth/2 - pnl2.PrefWidth/2
ld.get("pnl2").setLeft((int) (ld.get("pnlcontenper").getPrefWidth()/2.0-ld.get("pnl2").getPrefWidth()/2.0));
//lbft2.Top = 0
ld.get("lbft2").setTop((int) (0));
//lbft2.Left = 0
ld.get("lbft2").setLeft((int) (0));
//lbft2.PrefWidth = pnl2.PrefWidth
ld.get("lbft2").setPrefWidth((int) (ld.get("pnl2").getPrefWidth()));
//lbft2.PrefHeight = 30dip
ld.get("lbft2").setPrefHeight((int) (30.0*scale));
//txdato.Top = lbft2.Top +lbft2.PrefHeight+20dip
ld.get("txdato").setTop((int) (ld.get("lbft2").getTop()+ld.get("lbft2").getPrefHeight()+20.0*scale));
//txdato.Left = 20dip
ld.get("txdato").setLeft((int) (20.0*scale));
//txdato.PrefWidth=pnl2.PrefWidth-txdato.Left*2
ld.get("txdato").setPrefWidth((int) (ld.get("pnl2").getPrefWidth()-ld.get("txdato").getLeft()*2.0));
//txdato.PrefHeight=45dip
ld.get("txdato").setPrefHeight((int) (45.0*scale));
//btnf1.PrefWidth = 45dip
ld.get("btnf1").setPrefWidth((int) (45.0*scale));
//btnf1.PrefHeight = btnf1.PrefWidth
ld.get("btnf1").setPrefHeight((int) (ld.get("btnf1").getPrefWidth()));
//btnf1.Top = txdato.Top+txdato.PrefHeight+20dip
ld.get("btnf1").setTop((int) (ld.get("txdato").getTop()+ld.get("txdato").getPrefHeight()+20.0*scale));
//btnf1.Left = txdato.Left + txdato.PrefWidth - btnf1.PrefWidth
ld.get("btnf1").setLeft((int) (ld.get("txdato").getLeft()+ld.get("txdato").getPrefWidth()-ld.get("btnf1").getPrefWidth()));
//btnf2.PrefWidth = btnf1.PrefWidth
ld.get("btnf2").setPrefWidth((int) (ld.get("btnf1").getPrefWidth()));
//btnf2.PrefHeight = btnf1.PrefWidth
ld.get("btnf2").setPrefHeight((int) (ld.get("btnf1").getPrefWidth()));
//btnf2.Top = btnf1.Top
ld.get("btnf2").setTop((int) (ld.get("btnf1").getTop()));
//btnf2.Left = txdato.Left
ld.get("btnf2").setLeft((int) (ld.get("txdato").getLeft()));
//pnl2.PrefHeight =  btnf1.Top+btnf1.PrefHeight+20dip
ld.get("pnl2").setPrefHeight((int) (ld.get("btnf1").getTop()+ld.get("btnf1").getPrefHeight()+20.0*scale));
//pnl2.Top = pnlcontenper.PrefHeight/2-pnl2.PrefHeight/2
ld.get("pnl2").setTop((int) (ld.get("pnlcontenper").getPrefHeight()/2.0-ld.get("pnl2").getPrefHeight()/2.0));
}
}
