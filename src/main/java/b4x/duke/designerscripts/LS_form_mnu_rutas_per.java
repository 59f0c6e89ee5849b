/*
 * Fills the panel with a title, a row below it, a button fixed to the bottom right and a list
 * stretched between them. The button is placed before the list because the list's height is read
 * from the button's top.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_mnu_rutas_per{

// Title and "all" row on top, the permission list in between, back button at the bottom right.
public static void LS_general (BA ba, Node rootPane, LayoutValues layoutValues, LayoutBuilder.LayoutData data, int percentageWidth, int percentageHeight, float scale) throws Exception{
data.get("pnlcontenper").setLeft(0.0);
data.get("pnlcontenper").setPrefWidth((int)(1.00*percentageWidth));
data.get("pnlcontenper").setTop(0.0);
data.get("pnlcontenper").setPrefHeight((int)(1.00*percentageHeight));
data.get("lbpernomruta").setPrefWidth((int)(data.get("pnlcontenper").getPrefWidth()-(10*scale)));
data.get("lbpernomruta").setPrefHeight((int)(40*scale));
data.get("lbpernomruta").setTop((int)(5*scale));
// Width is the panel width less 10*scale, centered, which puts its left at 5*scale.
data.get("lbpernomruta").setLeft((int)(data.get("pnlcontenper").getPrefWidth()/2.0-data.get("lbpernomruta").getPrefWidth()/2.0));
data.get("perall").setLeft((int)(data.get("lbpernomruta").getLeft()));
data.get("perall").setPrefWidth((int)(data.get("lbpernomruta").getPrefWidth()));
// The row sits 5*scale below the title, at 50 with scale 1.
data.get("perall").setTop((int)(data.get("lbpernomruta").getTop()+data.get("lbpernomruta").getPrefHeight()+5*scale));
data.get("perall").setPrefHeight((int)(data.get("lbpernomruta").getPrefHeight()));
data.get("btnperregre").setPrefHeight((int)(45*scale));
data.get("btnperregre").setPrefWidth((int)(data.get("perall").getPrefWidth()/3.0));
// One third of the row width, right-aligned with the row.
data.get("btnperregre").setLeft((int)(data.get("perall").getLeft()+data.get("perall").getPrefWidth()-data.get("btnperregre").getPrefWidth()));
data.get("btnperregre").setTop((int)(data.get("pnlcontenper").getPrefHeight()-data.get("btnperregre").getPrefHeight()-5*scale));
data.get("listperm").setTop((int)(data.get("perall").getTop()+data.get("perall").getPrefHeight()+5*scale));
data.get("listperm").setLeft((int)(data.get("perall").getLeft()));
data.get("listperm").setPrefWidth((int)(data.get("perall").getPrefWidth()));
// With height 500 at scale 1, the list top is 5 + 40 + 5 + 40 + 5 = 95 and the button top is 450,
// so the list is 450 - 95 - 5 = 350 tall.
data.get("listperm").setPrefHeight((int)(data.get("btnperregre").getTop()-data.get("listperm").getTop()-5*scale));
}


}
