/*
 * Centres a 60 by 80 percent pnl2 on the screen and fills it with a full-width lb1, a centred
 * infocorreo, a 95 percent wide txcorreo1, and square btnrecu1 right-aligned under txcorreo1.
 * Positions inside pnl2 come from its size, and each line reads values set above it.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_recuperarclave {
public static void LS_general (BA ba, Node parent, LayoutValues LV, LayoutBuilder.LayoutData d, int sw, int sh, float scale) throws Exception {

d.get("pnl1").setLeft((int)((0.0)));
d.get("pnl1").setTop((int)((0.0)));
d.get("pnl1").setPrefWidth((int)((1.0*sw)));
d.get("pnl1").setPrefHeight((int)((1.0*sh)));
d.get("pnl2").setPrefWidth((int)(((d.get("pnl1").getPrefWidth()/100.0)*60)));
d.get("pnl2").setPrefHeight((int)(((d.get("pnl1").getPrefHeight()/100.0)*80)));
d.get("pnl2").setLeft((int)(((d.get("pnl1").getPrefWidth()/2.0)-(d.get("pnl2").getPrefWidth()/2.0))));
d.get("pnl2").setTop((int)(((d.get("pnl1").getPrefHeight()/2.0)-(d.get("pnl2").getPrefHeight()/2.0))));
d.get("lb1").setLeft((int)((0.0)));
d.get("lb1").setTop((int)((0.0)));
d.get("lb1").setPrefHeight((int)((40.0*scale)));
d.get("lb1").setPrefWidth((int)((1.0*d.get("pnl2").getPrefWidth())));
d.get("infocorreo").setPrefWidth((int)(((d.get("pnl2").getPrefWidth()/100.0)*80)));
d.get("infocorreo").setPrefHeight((int)(((d.get("pnl2").getPrefHeight()/100.0)*30)));
d.get("infocorreo").setTop((int)((((1.0*d.get("lb1").getTop())+d.get("lb1").getPrefHeight()))+(5.0*scale)));
d.get("infocorreo").setLeft((int)(((d.get("pnl2").getPrefWidth()/2.0)-(d.get("infocorreo").getPrefWidth()/2.0))));
d.get("txcorreo1").setPrefHeight((int)((55.0*scale)));
d.get("txcorreo1").setPrefWidth((int)(((d.get("pnl2").getPrefWidth()/100.0)*95)));
d.get("txcorreo1").setLeft((int)(((d.get("pnl2").getPrefWidth()/2.0)-(d.get("txcorreo1").getPrefWidth()/2.0))));
// Places the field from pnl2's 30 percent plus lb1's height rather than from infocorreo's bottom.
// With pnl2 640 high and scale 1, that is 192 + 40 + 20 = 252, 15 below infocorreo's end at 237.
d.get("txcorreo1").setTop((int)((((1.0*((d.get("pnl2").getPrefHeight()/100.0)*30))+d.get("lb1").getPrefHeight()))+(20.0*scale)));
d.get("btnrecu1").setPrefWidth((int)((45.0*scale)));
d.get("btnrecu1").setPrefHeight((int)((1.0*d.get("btnrecu1").getPrefWidth())));
d.get("btnrecu1").setTop((int)((((1.0*d.get("txcorreo1").getTop())+d.get("txcorreo1").getPrefHeight()))+(10.0*scale)));
// Aligns the right edge with txcorreo1's, at 15 + 570 - 45 = 540 when pnl2 is 600 wide. The
// trailing multiply by 1.0 leaves the value unchanged.
d.get("btnrecu1").setLeft((int)((((((1.0*d.get("txcorreo1").getLeft())+d.get("txcorreo1").getPrefWidth()))-d.get("btnrecu1").getPrefWidth())*1.0)));

}
}
