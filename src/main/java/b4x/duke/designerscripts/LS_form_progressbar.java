/*
 * Places lbmsj across the width less margins over about half the height, then makes pg a square of
 * that height centred horizontally below it. With sw 400, sh 200 and scale 1, lbmsj is 92 high and
 * pg sits at left 154, top 102.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_progressbar {
public static void LS_general (BA ba, Node parent, LayoutValues LV, LayoutBuilder.LayoutData d, int sw, int sh, float scale) throws Exception {

d.get("lbmsj").setLeft((int)((5.0*scale)));
d.get("lbmsj").setPrefWidth((int)(((1.0*sw)-(10.0*scale))));
d.get("lbmsj").setTop((int)((5.0*scale)));
d.get("lbmsj").setPrefHeight((int)((((1.0*sh/2.0)-(15.0*scale)/2.0))));
d.get("pg").setPrefHeight((int)((1.0*d.get("lbmsj").getPrefHeight())));
d.get("pg").setPrefWidth((int)((1.0*d.get("pg").getPrefHeight())));
d.get("pg").setTop((int)((((1.0*d.get("lbmsj").getTop())+d.get("lbmsj").getPrefHeight()))+(5.0*scale)));
d.get("pg").setLeft((int)((((0.5*sw)-d.get("pg").getPrefWidth()/2.0))));

}
}
