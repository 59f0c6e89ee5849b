/*
 * Stacks the controls of a full-size pnl1 from top to bottom. First comes info, taking 15% of the
 * height, then a centred lbr and cbmrutas, then pnl2 holding opdepo and opreti side by side. Below
 * that are txdescrip and txvalor, with btnguardar and lbcaja beside them, and listmovi fills what
 * remains. Each statement reads sizes written by earlier ones, so for example pnl2's height can
 * only be set after opdepo is placed. The text of lbtc is also fixed here.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_mnu_rsg_caja {
public static void LS_general(BA ba, Node parent, LayoutValues LV, LayoutBuilder.LayoutData ld, int width, int height, float scale) throws Exception{
ld.get("pnl1").setLeft(0d);
ld.get("pnl1").setTop(0d);
ld.get("pnl1").setPrefWidth((int) (1 * width));
ld.get("pnl1").setPrefHeight((int) (1 * height));
ld.get("info").setPrefHeight((int) (((ld.get("pnl1").getPrefHeight()) / 100d) * 15d));
ld.get("info").setTop((int) (5d * scale));
ld.get("info").setPrefWidth((int) (ld.get("pnl1").getPrefWidth() - (10d * scale)));
ld.get("info").setLeft((int) (5d * scale));
// lbr starts exactly at info's bottom edge, which is 15% of the height plus info's 5 * scale top.
// With height 600 and scale 1 that is 95.
ld.get("lbr").setTop((int) (((ld.get("pnl1").getPrefHeight()) / 100d) * 15d + (5d * scale)));
ld.get("lbr").setPrefWidth((int) (((ld.get("pnl1").getPrefWidth()) / 100d) * 70d));
ld.get("lbr").setPrefHeight((int) (30d * scale));
// This centres lbr, which is 70% of pnl1's width. With width 400 it is 280 wide at left 200 - 140
// = 60.
ld.get("lbr").setLeft((int) ((ld.get("pnl1").getPrefWidth() / 2d) - (ld.get("lbr").getPrefWidth() / 2d)));
ld.get("cbmrutas").setLeft((int) (ld.get("lbr").getLeft()));
ld.get("cbmrutas").setPrefWidth((int) (ld.get("lbr").getPrefWidth()));
ld.get("cbmrutas").setTop((int) (ld.get("lbr").getTop() + ld.get("lbr").getPrefHeight()));
ld.get("cbmrutas").setPrefHeight((int) (40d * scale));
ld.get("pnl2").setPrefWidth((int) (((ld.get("pnl1").getPrefWidth()) / 100d) * 95d));
ld.get("pnl2").setTop((int) (ld.get("cbmrutas").getTop() + ld.get("cbmrutas").getPrefHeight() + (5d * scale)));
// pnl2 is 95% of the width and centred, so with width 400 it is 380 wide at left 10. Its top is
// 125 + 40 + 5 = 170.
ld.get("pnl2").setLeft((int) ((ld.get("pnl1").getPrefWidth() / 2d) - (ld.get("pnl2").getPrefWidth() / 2d)));
ld.get("lbt").setLeft(0d);
ld.get("lbt").setPrefWidth((int) (ld.get("pnl2").getPrefWidth()));
ld.get("lbt").setTop(0d);
ld.get("lbt").setPrefHeight((int) (30d * scale));
ld.get("opdepo").setTop((int) (ld.get("lbt").getTop() + ld.get("lbt").getPrefHeight() + (5d * scale)));
ld.get("opdepo").setLeft((int) (5d * scale));
// Taking two halves minus 15 * scale leaves 5 * scale at each outer edge and between opdepo and
// opreti. With pnl2 380 wide, each is 182 (182.5 truncated).
ld.get("opdepo").setPrefWidth((int) ((ld.get("pnl2").getPrefWidth() / 2d) - ((15d * scale) / 2d)));
ld.get("opdepo").setPrefHeight((int) (30d * scale));
ld.get("opreti").setTop((int) (ld.get("opdepo").getTop()));
ld.get("opreti").setLeft((int) (ld.get("opdepo").getLeft() + ld.get("opdepo").getPrefWidth() + (5d * scale)));
ld.get("opreti").setPrefWidth((int) (ld.get("opdepo").getPrefWidth()));
ld.get("opreti").setPrefHeight((int) (ld.get("opdepo").getPrefHeight()));
// pnl2's height derives from opdepo's bottom, so it must follow opdepo's placement. In the example
// it is 35 + 30 + 5 = 70.
ld.get("pnl2").setPrefHeight((int) (ld.get("opdepo").getTop() + ld.get("opdepo").getPrefHeight() + (5d * scale)));
ld.get("txdescrip").setTop((int) (ld.get("pnl2").getTop() + ld.get("pnl2").getPrefHeight() + (5d * scale)));
ld.get("txdescrip").setLeft((int) (ld.get("pnl2").getLeft()));
ld.get("txdescrip").setPrefWidth((int) (ld.get("pnl2").getPrefWidth()));
ld.get("txdescrip").setPrefHeight((int) (45d * scale));
ld.get("txvalor").setLeft((int) (ld.get("txdescrip").getLeft()));
ld.get("txvalor").setTop((int) (ld.get("txdescrip").getTop() + ld.get("txdescrip").getPrefHeight() + (5d * scale)));
ld.get("txvalor").setPrefHeight((int) (ld.get("txdescrip").getPrefHeight()));
ld.get("txvalor").setPrefWidth((int) (ld.get("txdescrip").getPrefWidth() / 2d));
ld.get("btnguardar").setPrefHeight((int) (ld.get("txvalor").getPrefHeight()));
ld.get("btnguardar").setLeft((int) (ld.get("txvalor").getLeft() + ld.get("txvalor").getPrefWidth() + (5d * scale)));
ld.get("btnguardar").setTop((int) (ld.get("txvalor").getTop()));
// btnguardar takes the rest of pnl1's width to the right of txvalor. In the example that is left
// 10 + 190 + 5 = 205 and width 400 - 205 - 5 = 190.
ld.get("btnguardar").setPrefWidth((int) (ld.get("pnl1").getPrefWidth() - ld.get("btnguardar").getLeft() - (5d * scale)));
ld.get("lbcaja").setPrefHeight((int) (ld.get("txdescrip").getPrefHeight()));
ld.get("lbcaja").setLeft((int) (ld.get("btnguardar").getLeft()));
// lbcaja's top uses its own height, set just before, so that statement must come first. In the
// example the top is 295 + 45 + 5 = 345.
ld.get("lbcaja").setTop((int) (ld.get("btnguardar").getTop() + ld.get("lbcaja").getPrefHeight() + (5d * scale)));
ld.get("lbcaja").setPrefWidth((int) (ld.get("btnguardar").getPrefWidth()));
((LayoutBuilder.B4JTextControl)ld.get("lbtc")).setText("CAJA ACTUAL");
// lbtc sits beside lbcaja and under txvalor, sharing txvalor's width and left edge.
ld.get("lbtc").setPrefWidth((int) (ld.get("txvalor").getPrefWidth()));
ld.get("lbtc").setLeft((int) (ld.get("txvalor").getLeft()));
ld.get("lbtc").setTop((int) (ld.get("lbcaja").getTop()));
ld.get("lbtc").setPrefHeight((int) (ld.get("lbcaja").getPrefHeight()));
ld.get("listmovi").setTop((int) (ld.get("lbcaja").getTop() + ld.get("lbcaja").getPrefHeight() + (5d * scale)));
// listmovi fills down to 5 * scale above pnl1's bottom. In the example that is 600 - 395 - 5 =
// 200.
ld.get("listmovi").setPrefHeight((int) (ld.get("pnl1").getPrefHeight() - ld.get("listmovi").getTop() - (5d * scale)));
ld.get("listmovi").setLeft((int) (5d * scale));
ld.get("listmovi").setPrefWidth((int) (ld.get("pnl1").getPrefWidth() - (10d * scale)));

}
}
