/*
 * Lays out one row: lb_nom_col is 40 * scale high, vertically centred and 70% of the width, and
 * btnstate fills the remaining width at the same height.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_mnu_rsg_columnas_config {
public static void LS_general(BA ba, Node parent, LayoutValues LV, LayoutBuilder.LayoutData ld, int width, int height, float scale) throws Exception{
ld.get("lb_nom_col").setLeft((int) (5d * scale));
ld.get("lb_nom_col").setPrefHeight((int) (40d * scale));
// With height 50 and scale 1, the label's top is 25 - 20 = 5.
ld.get("lb_nom_col").setTop((int) ((0.5 * height) - (ld.get("lb_nom_col").getPrefHeight() / 2d)));
ld.get("lb_nom_col").setPrefWidth((int) (0.7 * width));
ld.get("btnstate").setPrefHeight((int) (ld.get("lb_nom_col").getPrefHeight()));
ld.get("btnstate").setTop((int) (ld.get("lb_nom_col").getTop()));
ld.get("btnstate").setLeft((int) (ld.get("lb_nom_col").getLeft() + ld.get("lb_nom_col").getPrefWidth() + (5d * scale)));
// With width 300 and scale 1, btnstate starts at 5 + 210 + 5 = 220 and is 300 - 220 - 5 = 75 wide.
ld.get("btnstate").setPrefWidth((int) (1 * width - ld.get("btnstate").getLeft() - (5d * scale)));

}
}
