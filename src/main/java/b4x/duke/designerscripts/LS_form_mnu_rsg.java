/*
 * Lays out three equal columns inside pnl1, each a label with an input beneath it, followed by a
 * square btnfiltrar. Four square buttons are right-aligned in pnl2, and lbrfooter runs along the
 * bottom. tabla and metrovertical fill the band between pnl1 and the footer. Later statements read
 * sizes written by earlier ones, so lb1 must come before everything derived from it, and pnl1 and
 * the footer before that band. Fixed lengths are multiplied by scale, while the column width is a
 * fraction of width.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_mnu_rsg {
public static void LS_general(BA ba, Node parent, LayoutValues LV, LayoutBuilder.LayoutData ld, int width, int height, float scale) throws Exception{
ld.get("lb1").setPrefHeight((int) (20d * scale));
// lb1, lb2 and lb3 are each 15% of width. With width 1000 and scale 1 they start at 5, 160 and
// 315.
ld.get("lb1").setPrefWidth((int) (0.15 * width));
ld.get("lb1").setTop((int) (5d * scale));
ld.get("lb1").setLeft((int) (5d * scale));
ld.get("lb2").setPrefHeight((int) (ld.get("lb1").getPrefHeight()));
ld.get("lb2").setPrefWidth((int) (ld.get("lb1").getPrefWidth()));
ld.get("lb2").setTop((int) (ld.get("lb1").getTop()));
ld.get("lb2").setLeft((int) (ld.get("lb1").getLeft() + ld.get("lb1").getPrefWidth() + (5d * scale)));
ld.get("lb3").setPrefHeight((int) (ld.get("lb1").getPrefHeight()));
ld.get("lb3").setPrefWidth((int) (ld.get("lb1").getPrefWidth()));
ld.get("lb3").setTop((int) (ld.get("lb1").getTop()));
// lb3 steps from lb2's left by lb1's width, which equals lb2's, plus a 5 * scale gap.
ld.get("lb3").setLeft((int) (ld.get("lb2").getLeft() + ld.get("lb1").getPrefWidth() + (5d * scale)));
ld.get("cbmrutas").setLeft((int) (ld.get("lb1").getLeft()));
// cbmrutas sits directly under lb1 with no gap. fecha1 and fecha2 copy its top and height under
// lb2 and lb3.
ld.get("cbmrutas").setTop((int) (ld.get("lb1").getTop() + ld.get("lb1").getPrefHeight()));
ld.get("cbmrutas").setPrefWidth((int) (ld.get("lb1").getPrefWidth()));
ld.get("cbmrutas").setPrefHeight((int) (30d * scale));
ld.get("fecha1").setLeft((int) (ld.get("lb2").getLeft()));
ld.get("fecha1").setTop((int) (ld.get("cbmrutas").getTop()));
ld.get("fecha1").setPrefWidth((int) (ld.get("lb2").getPrefWidth()));
ld.get("fecha1").setPrefHeight((int) (ld.get("cbmrutas").getPrefHeight()));
ld.get("fecha2").setLeft((int) (ld.get("lb3").getLeft()));
ld.get("fecha2").setTop((int) (ld.get("cbmrutas").getTop()));
ld.get("fecha2").setPrefWidth((int) (ld.get("lb3").getPrefWidth()));
ld.get("fecha2").setPrefHeight((int) (ld.get("cbmrutas").getPrefHeight()));
ld.get("btnfiltrar").setPrefHeight((int) (ld.get("fecha2").getPrefHeight()));
// btnfiltrar is square, taking fecha2's height for both sides. In the example it is 30 wide at
// left 315 + 150 + 5 = 470.
ld.get("btnfiltrar").setPrefWidth((int) (ld.get("fecha2").getPrefHeight()));
ld.get("btnfiltrar").setLeft((int) (ld.get("fecha2").getLeft() + ld.get("fecha2").getPrefWidth() + (5d * scale)));
ld.get("btnfiltrar").setTop((int) (ld.get("fecha2").getTop()));
// pnl1 is sized after the controls it encloses, plus a margin. In the example that gives height 25
// + 30 + 5 = 60 and width 470 + 30 + 10 = 510.
ld.get("pnl1").setPrefHeight((int) (ld.get("fecha2").getTop() + ld.get("fecha2").getPrefHeight() + (5d * scale)));
ld.get("pnl1").setPrefWidth((int) (ld.get("btnfiltrar").getLeft() + ld.get("btnfiltrar").getPrefWidth() + (10d * scale)));
ld.get("pnl1").setTop((int) (5d * scale));
ld.get("pnl1").setLeft((int) (5d * scale));
ld.get("pnl2").setPrefHeight((int) (ld.get("pnl1").getPrefHeight()));
ld.get("pnl2").setTop((int) (ld.get("pnl1").getTop()));
// The width fits four buttons at 60% of pnl2's height, plus 25 * scale for five 5 * scale gaps.
// With height 60 that is 36 * 4 + 25 = 169, placed at left 1000 - 169 - 10 = 821.
ld.get("pnl2").setPrefWidth((int) ((((ld.get("pnl2").getPrefHeight() / 100d) * 60d) * 4d) + (25d * scale)));
ld.get("pnl2").setLeft((int) (1 * width - ld.get("pnl2").getPrefWidth() - (10d * scale)));
ld.get("btn1").setPrefHeight((int) ((ld.get("pnl2").getPrefHeight() / 100d) * 60d));
ld.get("btn1").setPrefWidth((int) (ld.get("btn1").getPrefHeight()));
ld.get("btn1").setTop((int) ((ld.get("pnl2").getPrefHeight() / 2d) - (ld.get("btn1").getPrefHeight() / 2d)));
// btn1 is right-aligned within pnl2's width and vertically centred at top 30 - 18 = 12. btn2 to
// btn4 step leftwards by one button width plus 5 * scale, giving lefts 128, 87, 46 and 5.
ld.get("btn1").setLeft((int) (ld.get("pnl2").getPrefWidth() - ld.get("btn1").getPrefWidth() - (5d * scale)));
ld.get("btn2").setPrefHeight((int) (ld.get("btn1").getPrefHeight()));
ld.get("btn2").setPrefWidth((int) (ld.get("btn1").getPrefWidth()));
ld.get("btn2").setTop((int) (ld.get("btn1").getTop()));
ld.get("btn2").setLeft((int) (ld.get("btn1").getLeft() - ld.get("btn1").getPrefWidth() - (5d * scale)));
ld.get("btn3").setPrefHeight((int) (ld.get("btn1").getPrefHeight()));
ld.get("btn3").setPrefWidth((int) (ld.get("btn1").getPrefWidth()));
ld.get("btn3").setTop((int) (ld.get("btn1").getTop()));
ld.get("btn3").setLeft((int) (ld.get("btn2").getLeft() - ld.get("btn1").getPrefWidth() - (5d * scale)));
ld.get("btn4").setPrefHeight((int) (ld.get("btn1").getPrefHeight()));
ld.get("btn4").setPrefWidth((int) (ld.get("btn1").getPrefWidth()));
ld.get("btn4").setTop((int) (ld.get("btn1").getTop()));
ld.get("btn4").setLeft((int) (ld.get("btn3").getLeft() - ld.get("btn1").getPrefWidth() - (5d * scale)));
ld.get("lbrfooter").setLeft(0d);
ld.get("lbrfooter").setPrefWidth((int) (1 * width));
ld.get("lbrfooter").setPrefHeight((int) (30d * scale));
// The footer is anchored to the bottom edge. tabla and metrovertical read its height, so it is set
// before them.
ld.get("lbrfooter").setTop((int) (1 * height - ld.get("lbrfooter").getPrefHeight()));
ld.get("tabla").setLeft(0d);
ld.get("tabla").setTop((int) (ld.get("pnl1").getTop() + ld.get("pnl1").getPrefHeight() + (5d * scale)));
ld.get("tabla").setPrefWidth((int) (1 * width));
// tabla spans from 5 * scale below pnl1 down to the footer. With height 700 that is top 70 and
// height 700 - 70 - 30 = 600.
ld.get("tabla").setPrefHeight((int) (1 * height - (ld.get("pnl1").getTop() + ld.get("pnl1").getPrefHeight() + (5d * scale)) - ld.get("lbrfooter").getPrefHeight()));
ld.get("metrovertical").setTop((int) (ld.get("pnl1").getTop() + ld.get("pnl1").getPrefHeight() + (5d * scale)));
ld.get("metrovertical").setPrefWidth((int) (5d * scale));
// metrovertical is centred on half the width and shares tabla's vertical band. Half its 5-wide bar
// is subtracted, so 500 - 2.5 truncates to 497.
ld.get("metrovertical").setLeft((int) ((0.5 * width) - (ld.get("metrovertical").getPrefWidth() / 2d)));
ld.get("metrovertical").setPrefHeight((int) (1 * height - (ld.get("pnl1").getTop() + ld.get("pnl1").getPrefHeight() + (5d * scale)) - ld.get("lbrfooter").getPrefHeight()));

}
}
