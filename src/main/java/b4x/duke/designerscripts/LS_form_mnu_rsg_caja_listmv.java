/*
 * Lays out one row with a square btnitemsaction on the right and two stacked title labels filling
 * the space to its left. A thin line runs along the bottom, and all sizes come from width, height
 * and scale.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_mnu_rsg_caja_listmv {
public static void LS_general(BA ba, Node parent, LayoutValues LV, LayoutBuilder.LayoutData ld, int width, int height, float scale) throws Exception{
ld.get("btnitemsaction").setPrefHeight((int) ((1 * height) * 0.7d));
ld.get("btnitemsaction").setPrefWidth((int) (ld.get("btnitemsaction").getPrefHeight()));
ld.get("btnitemsaction").setTop((int) ((0.5 * height) - (ld.get("btnitemsaction").getPrefHeight() / 2d)));
// With width 400, height 60 and scale 1, the button is 42 square (70% of 60) at top 9 and left
// 353. The titles read this left, so it must be set first.
ld.get("btnitemsaction").setLeft((int) (1 * width - ld.get("btnitemsaction").getPrefWidth() - (5d * scale)));
ld.get("lbitemstitle").setLeft((int) (5d * scale));
ld.get("lbitemstitle").setTop((int) (5d * scale));
ld.get("lbitemstitle").setPrefHeight((int) ((1 * height / 2d) - ((15d * scale) / 2d)));
// Each title is half the height minus 7.5 * scale, which is 22 here, and is 353 - 5 - 5 = 343
// wide.
ld.get("lbitemstitle").setPrefWidth((int) (ld.get("btnitemsaction").getLeft() - ld.get("lbitemstitle").getLeft() - (5d * scale)));
ld.get("lbitemstitle2").setLeft((int) (ld.get("lbitemstitle").getLeft()));
ld.get("lbitemstitle2").setTop((int) (ld.get("lbitemstitle").getTop() + ld.get("lbitemstitle").getPrefHeight() + (5d * scale)));
ld.get("lbitemstitle2").setPrefHeight((int) (ld.get("lbitemstitle").getPrefHeight()));
ld.get("lbitemstitle2").setPrefWidth((int) (ld.get("lbitemstitle").getPrefWidth()));
ld.get("line").setLeft(0d);
ld.get("line").setPrefHeight((int) (1d * scale));
ld.get("line").setPrefWidth((int) (1 * width));
// line is 1 * scale high and sits 1 * scale above the bottom, at top 60 - 1 - 1 = 58.
ld.get("line").setTop((int) (1 * height - ld.get("line").getPrefHeight() - (1d * scale)));

}
}
