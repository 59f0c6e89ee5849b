/*
 * Lays out an options screen. Five equal buttons fill the lower part of pnl1 in two half-width
 * columns, built upward from opuser4 in the bottom-right corner: opuser4 and opuser3 share the
 * bottom row, opuser2 and opuser1 the row above, and opuser0 sits alone on the left in the top
 * row. infousuario fills the space above the buttons. Each button copies its size and row from one
 * already placed, so the order matters.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_mnu_usuarios_opciones {

public static void LS_general(BA ba, Node Root, LayoutValues LV, LayoutBuilder.LayoutData LD, int Width, int Height, float scale) throws Exception {
	LD.get("pnl1").setLeft(0d);
	LD.get("pnl1").setPrefWidth((int)(1d * Width));
	LD.get("pnl1").setTop(0d);
	LD.get("pnl1").setPrefHeight((int)(1d * Height));
	LD.get("opuser4").setPrefHeight((int)(45d * scale));
	LD.get("opuser4").setPrefWidth((int)(LD.get("pnl1").getPrefWidth() / 2d));
	LD.get("opuser4").setLeft((int)(LD.get("pnl1").getPrefWidth() - LD.get("opuser4").getPrefWidth()));
	// Anchors the whole grid to the bottom-right: with Height 600 and scale 1 the top is 555.
	LD.get("opuser4").setTop((int)(LD.get("pnl1").getPrefHeight() - LD.get("opuser4").getPrefHeight()));
	LD.get("opuser3").setPrefHeight((int)( LD.get("opuser4").getPrefHeight()));
	LD.get("opuser3").setPrefWidth((int)(LD.get("opuser4").getPrefWidth()));
	LD.get("opuser3").setLeft((int)(0d));
	LD.get("opuser3").setTop((int)( LD.get("opuser4").getTop()) );
	LD.get("opuser2").setPrefHeight((int)( LD.get("opuser4").getPrefHeight()));
	LD.get("opuser2").setPrefWidth((int)(LD.get("opuser4").getPrefWidth()));
	LD.get("opuser2").setLeft((int)(LD.get("opuser4").getLeft()));
	// Moves up one row: 555 - 45 = 510.
	LD.get("opuser2").setTop((int)( LD.get("opuser4").getTop()  -  LD.get("opuser4").getPrefHeight()) );
	LD.get("opuser1").setPrefHeight((int)( LD.get("opuser4").getPrefHeight()));
	LD.get("opuser1").setPrefWidth((int)(LD.get("opuser4").getPrefWidth()));
	LD.get("opuser1").setLeft((int)(LD.get("opuser3").getLeft()));
	// Same row as opuser2 but in the left column, because its left is copied from opuser3, which
	// is 0.
	LD.get("opuser1").setTop((int)( LD.get("opuser2").getTop()));
	LD.get("opuser0").setPrefHeight((int)( LD.get("opuser4").getPrefHeight()));
	LD.get("opuser0").setPrefWidth((int)(LD.get("opuser4").getPrefWidth()));
	LD.get("opuser0").setLeft((int)(LD.get("opuser3").getLeft()));
	// Moves up a third row in the left column: 510 - 45 = 465.
	LD.get("opuser0").setTop( (int)( LD.get("opuser1").getTop()  -  LD.get("opuser0").getPrefHeight()) );
	LD.get("infousuario").setLeft((int)(5d * scale));
	LD.get("infousuario").setPrefWidth((int)(LD.get("pnl1").getPrefWidth() - (LD.get("infousuario").getLeft() * 2d)));
	LD.get("infousuario").setTop((int)(5d * scale));
	// Fills from 5*scale down to 5*scale above opuser0: 465 - 10 = 455 in the example.
	LD.get("infousuario").setPrefHeight((int)(LD.get("opuser0").getTop() - (LD.get("infousuario").getTop() * 2d)));
}//END LS_General
}//END LS_form_mnu_usuarios_opciones
