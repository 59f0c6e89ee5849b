/*
 * Lays out a screen with the same title label and back button placement as the password screen,
 * and listpermuser filling the space between them. The list's height depends on the back button's
 * top, so the button must be placed first.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_mnu_usuarios_per {

public static void LS_general(BA ba, Node Root, LayoutValues LV, LayoutBuilder.LayoutData LD, int Width, int Height, float scale) throws Exception {
	LD.get("pnlcontenper").setLeft(0d);
	LD.get("pnlcontenper").setPrefWidth((int)(1d * Width));
	LD.get("pnlcontenper").setTop(0d);
	LD.get("pnlcontenper").setPrefHeight((int)(1d * Height));
	LD.get("lbpernomuser").setPrefWidth((int)(LD.get("pnlcontenper").getPrefWidth() - 10d * scale));
	LD.get("lbpernomuser").setPrefHeight((int)(40d * scale));
	LD.get("lbpernomuser").setTop((int)(5d * scale));
	LD.get("lbpernomuser").setLeft((int)((LD.get("pnlcontenper").getPrefWidth()/2d) - (LD.get("lbpernomuser").getPrefWidth()/2d)));
	LD.get("btnuserregre").setPrefHeight((int)(45d * scale));
	LD.get("btnuserregre").setPrefWidth((int)(LD.get("lbpernomuser").getPrefWidth() / 3d));
	LD.get("btnuserregre").setLeft((int)(LD.get("lbpernomuser").getLeft() + LD.get("lbpernomuser").getPrefWidth()   -   LD.get("btnuserregre").getPrefWidth()));
	// With Height 600 and scale 1 the back button's top is 600 - 45 - 5 = 550.
	LD.get("btnuserregre").setTop((int)((LD.get("pnlcontenper").getPrefHeight() - LD.get("btnuserregre").getPrefHeight()) - 5d * scale));
	// Starts the list 5*scale under the title: 5 + 40 + 5 = 50.
	LD.get("listpermuser").setTop((int)(LD.get("lbpernomuser").getTop()  +  LD.get("lbpernomuser").getPrefHeight()  +  5d * scale));
	LD.get("listpermuser").setLeft((int)(LD.get("lbpernomuser").getLeft()));
	LD.get("listpermuser").setPrefWidth((int)(LD.get("lbpernomuser").getPrefWidth()));
	// Stretches the list down to 5*scale above the back button: 550 - 50 - 5 = 495.
	LD.get("listpermuser").setPrefHeight((int)(LD.get("btnuserregre").getTop() - LD.get("listpermuser").getTop() - 5d * scale));
}//END LS_General
}//END LS_form_mnu_usuarios_per
