/*
 * Places lb_titulo_mv as a 40 * scale bar across the top, with tabla_mv directly below it filling
 * the full width and the remaining height.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_mnu_rsg_detalles {
public static void LS_general(BA ba, Node parent, LayoutValues LV, LayoutBuilder.LayoutData ld, int width, int height, float scale) throws Exception{
ld.get("lb_titulo_mv").setLeft(0d);
ld.get("lb_titulo_mv").setPrefHeight((int) (40d * scale));
ld.get("lb_titulo_mv").setPrefWidth((int) (1 * width));
ld.get("lb_titulo_mv").setTop(0d);
ld.get("tabla_mv").setLeft(0d);
ld.get("tabla_mv").setPrefWidth((int) (1 * width));
ld.get("tabla_mv").setTop((int) (ld.get("lb_titulo_mv").getTop() + ld.get("lb_titulo_mv").getPrefHeight()));
// With height 400 and scale 1, tabla_mv starts at 40 and is 400 - 40 = 360 high.
ld.get("tabla_mv").setPrefHeight((int) (1 * height - (ld.get("lb_titulo_mv").getTop() + ld.get("lb_titulo_mv").getPrefHeight())));

}
}
