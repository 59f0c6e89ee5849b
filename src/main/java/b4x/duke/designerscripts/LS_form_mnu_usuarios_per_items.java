/*
 * Lays out one permission row inside pnl1, which is inset 2*scale on each side. Two equal squares,
 * percol1user and btnper1user, sit side by side at the left and are centred vertically.
 * percol2user follows as a wide text area, and opperuser sits at the right edge with pgbperuser
 * given exactly the same bounds on top of it. Sizes come from percol1user, so it must be placed
 * first.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_mnu_usuarios_per_items {

public static void LS_general(BA ba, Node Root, LayoutValues LV, LayoutBuilder.LayoutData LD, int Width, int Height, float scale) throws Exception {
	LD.get("pnl1").setLeft((int)(2d * scale));
	LD.get("pnl1").setPrefWidth((int)((1d * Width) - (LD.get("pnl1").getLeft() * 2d)));
	LD.get("pnl1").setTop((int)(2d * scale));
	LD.get("pnl1").setPrefHeight((int)((1d * Height) - (LD.get("pnl1").getTop() * 2d)));
	LD.get("percol1user").setPrefWidth((int)(35d * scale));
	LD.get("percol1user").setPrefHeight((int)(LD.get("percol1user").getPrefWidth()));
	// Centres the square vertically within pnl1.
	LD.get("percol1user").setTop((int)(  (LD.get("pnl1").getPrefHeight() / 2d) - (LD.get("percol1user").getPrefHeight() / 2d)  ));
	LD.get("percol1user").setLeft((int)(5d * scale));
	LD.get("btnper1user").setPrefWidth((int)(LD.get("percol1user").getPrefWidth()));
	LD.get("btnper1user").setPrefHeight((int)(LD.get("percol1user").getPrefWidth()));
	LD.get("btnper1user").setTop((int)(LD.get("percol1user").getTop()));
	// No gap is added, so btnper1user touches percol1user's right edge.
	LD.get("btnper1user").setLeft((int)(LD.get("percol1user").getLeft() + LD.get("percol1user").getPrefWidth()));
	LD.get("opperuser").setPrefWidth((int)(LD.get("btnper1user").getPrefWidth()));
	LD.get("opperuser").setPrefHeight((int)(LD.get("btnper1user").getPrefHeight()));
	LD.get("opperuser").setTop((int)(LD.get("btnper1user").getTop()));
	// Right-aligns the square with a 5*scale margin. With Width 404 and scale 1 pnl1 is 400 wide,
	// so the left is 400 - 35 - 5 = 360.
	LD.get("opperuser").setLeft((int)(LD.get("pnl1").getPrefWidth() - LD.get("opperuser").getPrefWidth() - 5d * scale));
	LD.get("percol2user").setTop((int)(LD.get("percol1user").getTop()));
	LD.get("percol2user").setPrefHeight((int)(LD.get("percol1user").getPrefHeight()));
	LD.get("percol2user").setLeft((int)(LD.get("btnper1user").getLeft() + LD.get("btnper1user").getPrefWidth() + 5d * scale));
	// Leaves room for three squares plus 20*scale of gaps. In the example the left is 5 + 35 + 35
	// + 5 = 80 and the width is 400 - 105 - 20 = 275, so it ends at 355, 5 short of opperuser.
	LD.get("percol2user").setPrefWidth((int)( LD.get("pnl1").getPrefWidth()  -  (LD.get("percol1user").getPrefWidth()*3d) - 20d * scale));
	LD.get("pgbperuser").setLeft((int)(LD.get("opperuser").getLeft()));
	LD.get("pgbperuser").setPrefWidth((int)(LD.get("opperuser").getPrefWidth()));
	LD.get("pgbperuser").setPrefHeight((int)(LD.get("opperuser").getPrefHeight()));
	// pgbperuser now shares opperuser's bounds, so the two overlap exactly.
	LD.get("pgbperuser").setTop((int)(LD.get("opperuser").getTop()));
}//END LS_General
}//END LS_form_mnu_usuarios_per_items
