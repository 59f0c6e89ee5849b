/*
 * Sizes and positions pnl1, lbmas1, lbmas2, lbmas3 and btnmas from the given width, height and
 * scale, with every fixed length multiplied by scale. Each statement reads values written by
 * earlier ones, so pnl1 must be set first and the order of the lines matters.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_mnu_mas_items {
public static void LS_general(BA ba, Node parent, LayoutValues LV, LayoutBuilder.LayoutData ld, int width, int height, float scale) throws Exception{
ld.get("pnl1").setLeft((int) (2d * scale));
ld.get("pnl1").setPrefWidth((int) ((1 * width) - (ld.get("pnl1").getLeft() * 2)));
ld.get("pnl1").setTop((int) (2d * scale));
ld.get("pnl1").setPrefHeight((int) ((1 * height) - (ld.get("pnl1").getTop() * 2)));
ld.get("lbmas1").setPrefHeight((int) (50d * scale));
ld.get("lbmas1").setPrefWidth((int) (ld.get("lbmas1").getPrefHeight()));
// This centres lbmas1 vertically in pnl1. With height 100 and scale 1, pnl1 is 96 high, so the
// 50-high lbmas1 gets top 48 - 25 = 23.
ld.get("lbmas1").setTop((int) ((ld.get("pnl1").getPrefHeight() / 2) - (ld.get("lbmas1").getPrefHeight() / 2)));
ld.get("lbmas1").setLeft((int) (5d * scale));
ld.get("lbmas2").setLeft((int) (ld.get("lbmas1").getLeft() + ld.get("lbmas1").getPrefWidth() + (5d * scale)));
ld.get("lbmas2").setTop((int) (5d * scale));
// Subtracting 15 * scale covers the top margin, the gap and a bottom margin, so lbmas3 ends 5 *
// scale above pnl1's height. In the example 40.5 truncates to 40.
ld.get("lbmas2").setPrefHeight((int) ((ld.get("pnl1").getPrefHeight() / 2) - ((15d * scale) / 2)));
ld.get("lbmas2").setPrefWidth((int) (ld.get("pnl1").getPrefWidth() - ld.get("lbmas2").getLeft() - (5d * scale)));
ld.get("lbmas3").setLeft((int) (ld.get("lbmas2").getLeft()));
ld.get("lbmas3").setPrefHeight((int) (ld.get("lbmas2").getPrefHeight()));
ld.get("lbmas3").setPrefWidth((int) (ld.get("lbmas2").getPrefWidth()));
// lbmas3's top reads its own height, so that height must be set before this line runs.
ld.get("lbmas3").setTop((int) (ld.get("lbmas2").getTop() + ld.get("lbmas3").getPrefHeight() + (5d * scale)));
ld.get("btnmas").setLeft(0d);
ld.get("btnmas").setPrefWidth((int) (ld.get("pnl1").getPrefWidth()));
ld.get("btnmas").setTop(0d);
ld.get("btnmas").setPrefHeight((int) (ld.get("pnl1").getPrefHeight()));

}
}
