/*
 * Makes pnlcont fill the area and puts info across the top 30% of the height. Beneath it goes a 35
 * * scale high pnlcol holding two equal halves, and listcol takes the remaining height. Statements
 * read earlier results, so their order matters.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_mnu_rsg_columnas {
public static void LS_general(BA ba, Node parent, LayoutValues LV, LayoutBuilder.LayoutData ld, int width, int height, float scale) throws Exception{
ld.get("pnlcont").setLeft(0d);
ld.get("pnlcont").setPrefWidth((int) (1 * width));
ld.get("pnlcont").setPrefHeight((int) (1 * height));
ld.get("pnlcont").setTop(0d);
ld.get("info").setLeft((int) (5d * scale));
ld.get("info").setPrefWidth((int) (ld.get("pnlcont").getPrefWidth() - (10d * scale)));
ld.get("info").setPrefHeight((int) (((ld.get("pnlcont").getPrefHeight()) / 100d) * 30d));
ld.get("info").setTop((int) (5d * scale));
// pnlcol starts 5 * scale below info's bottom, which is 30% of the height plus 5 * scale. With
// height 500 and scale 1 that is 160.
ld.get("pnlcol").setTop((int) (((ld.get("pnlcont").getPrefHeight()) / 100d) * 30d + (10d * scale)));
ld.get("pnlcol").setLeft((int) (5d * scale));
ld.get("pnlcol").setPrefWidth((int) (1 * width - (10d * scale)));
ld.get("pnlcol").setPrefHeight((int) (35d * scale));
ld.get("lbcol1").setLeft((int) (5d * scale));
ld.get("lbcol1").setPrefHeight((int) (ld.get("pnlcol").getPrefHeight() - (10d * scale)));
// lbcol1 is 10 * scale shorter than pnlcol and centred in it, giving top 5 at scale 1.
ld.get("lbcol1").setTop((int) ((ld.get("pnlcol").getPrefHeight() / 2d) - (ld.get("lbcol1").getPrefHeight() / 2d)));
// Two halves minus 15 * scale leave 5 * scale margins on both outer edges and between lbcol1 and
// lbcol2.
ld.get("lbcol1").setPrefWidth((int) ((ld.get("pnlcol").getPrefWidth() / 2d) - ((15d * scale) / 2d)));
ld.get("lbcol2").setLeft((int) (ld.get("lbcol1").getLeft() + ld.get("lbcol1").getPrefWidth() + (5d * scale)));
ld.get("lbcol2").setPrefHeight((int) (ld.get("lbcol1").getPrefHeight()));
ld.get("lbcol2").setTop((int) (ld.get("lbcol1").getTop()));
ld.get("lbcol2").setPrefWidth((int) (ld.get("lbcol1").getPrefWidth()));
ld.get("listcol").setLeft((int) (5d * scale));
ld.get("listcol").setPrefWidth((int) (1 * width - (10d * scale)));
ld.get("listcol").setTop((int) (ld.get("pnlcol").getTop() + ld.get("pnlcol").getPrefHeight() + (5d * scale)));
// listcol takes the rest down to 5 * scale above the bottom. That gives top 160 + 35 + 5 = 200 and
// height 500 - 200 - 5 = 295.
ld.get("listcol").setPrefHeight((int) (1 * height - ld.get("listcol").getTop() - (5d * scale)));

}
}
