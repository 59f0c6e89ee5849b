/*
 * Insets sombrafija 5 units from every screen edge; sombra and its three copies are screen-sized
 * but parked above the visible area and hidden. At sw 1000, sh 800 and scale 1, sombrafija is 990
 * by 790 at 5, 5.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_tienda {
public static void LS_general (BA ba, Node parent, LayoutValues LV, LayoutBuilder.LayoutData d, int sw, int sh, float scale) throws Exception {

d.get("sombrafija").setTop((int)((5.0*scale)));
d.get("sombrafija").setLeft((int)((5.0*scale)));
d.get("sombrafija").setPrefWidth((int)(((1.0*sw)-(10.0*scale))));
d.get("sombrafija").setPrefHeight((int)(((((1.0*sh)-d.get("sombrafija").getTop()))-(5.0*scale))));
d.get("sombra").setLeft((int)((0.0)));
d.get("sombra").setTop((int)((0.0)));
d.get("sombra").setPrefWidth((int)((1.0*sw)));
d.get("sombra").setPrefHeight((int)((1.0*sh)));
// Overwrites the top set above with minus the height, so sombra's bottom edge meets the top of the
// form, at -800 in the example.
d.get("sombra").setTop((int)((((0.0)-d.get("sombra").getPrefHeight()))));
d.get("sombra").setVisible(BA.parseBoolean("false"));
// The copies read sombra after its top has moved, so they also start at -800 and hidden; running
// them before that line would place them at 0.
d.get("sombra2").setLeft((int)((1.0*d.get("sombra").getLeft())));
d.get("sombra2").setTop((int)((1.0*d.get("sombra").getTop())));
d.get("sombra2").setPrefWidth((int)((1.0*d.get("sombra").getPrefWidth())));
d.get("sombra2").setPrefHeight((int)((1.0*d.get("sombra").getPrefHeight())));
d.get("sombra2").setVisible(BA.parseBoolean("false"));
d.get("sombra3").setLeft((int)((1.0*d.get("sombra").getLeft())));
d.get("sombra3").setTop((int)((1.0*d.get("sombra").getTop())));
d.get("sombra3").setPrefWidth((int)((1.0*d.get("sombra").getPrefWidth())));
d.get("sombra3").setPrefHeight((int)((1.0*d.get("sombra").getPrefHeight())));
d.get("sombra3").setVisible(BA.parseBoolean("false"));
d.get("sombra4").setLeft((int)((1.0*d.get("sombra").getLeft())));
d.get("sombra4").setTop((int)((1.0*d.get("sombra").getTop())));
d.get("sombra4").setPrefWidth((int)((1.0*d.get("sombra").getPrefWidth())));
d.get("sombra4").setPrefHeight((int)((1.0*d.get("sombra").getPrefHeight())));
d.get("sombra4").setVisible(BA.parseBoolean("false"));

}
}
