/*
 * Lays out one list row: pnl1 is inset 2*scale on every side and a square lbusercol1 is centred
 * vertically at the left. lbusercol2 and lbusercol3 are stacked as two rows to its right, and
 * btnuser covers the whole of pnl1.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_mnu_usuarios_items {

public static void LS_general(BA ba, Node Root, LayoutValues LV, LayoutBuilder.LayoutData LD, int Width, int Height, float scale) throws Exception {
	LD.get("pnl1").setLeft((int)(2d * scale));
	LD.get("pnl1").setPrefWidth((int)((1d * Width) - (LD.get("pnl1").getLeft() * 2d)));
	LD.get("pnl1").setTop( (int)(2d * scale));
	// Subtracting the top inset twice leaves equal margins: with Height 100 and scale 1 the height
	// is 96.
	LD.get("pnl1").setPrefHeight((int)((1d * Height) - (LD.get("pnl1").getTop() * 2d)));
	LD.get("lbusercol1").setPrefHeight((int)(50d * scale));
	LD.get("lbusercol1").setPrefWidth((int)(LD.get("lbusercol1").getPrefHeight()));
	// Centres the square label vertically inside pnl1.
	LD.get("lbusercol1").setTop(  (int)(  (LD.get("pnl1").getPrefHeight() / 2d)  -  (LD.get("lbusercol1").getPrefHeight() / 2d) ));
	LD.get("lbusercol1").setLeft( (int)(5d * scale) );
	LD.get("lbusercol2").setLeft((int)(LD.get("lbusercol1").getLeft() + LD.get("lbusercol1").getPrefWidth() + 5d * scale));
	LD.get("lbusercol2").setTop((int)(5d * scale));
	// Each text row gets half the panel height minus 7.5*scale. With a panel height of 96 at scale
	// 1 that is (int)(48 - 7.5) = 40.
	LD.get("lbusercol2").setPrefHeight((int)((LD.get("pnl1").getPrefHeight() / 2d) - (15d * scale)/2d));
	LD.get("lbusercol2").setPrefWidth((int)(LD.get("pnl1").getPrefWidth() - LD.get("lbusercol2").getLeft() - 5d * scale));
	LD.get("lbusercol3").setLeft((int)(LD.get("lbusercol2").getLeft()));
	LD.get("lbusercol3").setPrefHeight((int)(LD.get("lbusercol2").getPrefHeight()));
	LD.get("lbusercol3").setPrefWidth((int)(LD.get("lbusercol2").getPrefWidth()));
	LD.get("lbusercol3").setTop((int)(LD.get("lbusercol2").getTop() + LD.get("lbusercol3").getPrefHeight() + 5d * scale));
	LD.get("btnuser").setLeft(0d);
	LD.get("btnuser").setPrefWidth((int)(LD.get("pnl1").getPrefWidth()));
	LD.get("btnuser").setTop(0d);
	// btnuser takes pnl1's full bounds, so it covers the whole row.
	LD.get("btnuser").setPrefHeight((int)(LD.get("pnl1").getPrefHeight()));
}//END LS_General
}//END LS_form_mnu_usuarios_items
