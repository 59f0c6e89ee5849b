/*
 * Sizes and positions the views of one screen from the given Width, Height and scale, truncating
 * each value to a whole number. pnl1 fills the area, lbtuser is centred at the top, listusuarios
 * fills the space below it, and two square buttons stack in the bottom-right corner. Each
 * placement reads sizes set by earlier lines, so the statement order must be kept.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_mnu_usuarios {

public static void LS_general(BA ba, Node Root, LayoutValues LV, LayoutBuilder.LayoutData LD, int Width, int Height, float scale) throws Exception {
	LD.get("pnl1").setLeft(0d);
	LD.get("pnl1").setPrefWidth((int)(1d * Width));
	LD.get("pnl1").setTop(0d);
	LD.get("pnl1").setPrefHeight((int)(1d * Height));
	LD.get("lbtuser").setPrefWidth((int)(LD.get("pnl1").getPrefWidth() / 2d));
	// Centres lbtuser horizontally: with Width 800 its width is 400 and its left is 400 - 200 =
	// 200.
	LD.get("lbtuser").setLeft((int)((LD.get("pnl1").getPrefWidth()/ 2d - LD.get("lbtuser").getPrefWidth() / 2d)));
	LD.get("lbtuser").setPrefHeight((int)(40d * scale));
	LD.get("lbtuser").setTop((int)(20d * scale));
	LD.get("listusuarios").setLeft((int)(LD.get("lbtuser").getLeft()));
	LD.get("listusuarios").setPrefWidth((int)(LD.get("lbtuser").getPrefWidth()));
	LD.get("listusuarios").setTop((int)(LD.get("lbtuser").getTop() + LD.get("lbtuser").getPrefHeight()));
	// Stretches the list down to 5*scale above the panel's bottom, so it needs the top set on the
	// line above.
	LD.get("listusuarios").setPrefHeight((int)(LD.get("pnl1").getPrefHeight() - LD.get("listusuarios").getTop() - 5d *scale));
	LD.get("btnnewuser").setPrefWidth((int)(40d * scale));
	LD.get("btnnewuser").setPrefHeight((int)(LD.get("btnnewuser").getPrefWidth()));
	LD.get("btnnewuser").setLeft((int)(LD.get("pnl1").getPrefWidth() - LD.get("btnnewuser").getPrefWidth() - 5d * scale));
	// Places the button in the bottom-right corner with a 5*scale margin. btnuserrefresh copies
	// this size and position, so these lines must run before it is placed.
	LD.get("btnnewuser").setTop((int)(LD.get("pnl1").getPrefHeight() - LD.get("btnnewuser").getPrefHeight() - 5d * scale ));
	LD.get("btnuserrefresh").setPrefWidth((int)(LD.get("btnnewuser").getPrefWidth()));
	LD.get("btnuserrefresh").setPrefHeight((int)(LD.get("btnnewuser").getPrefHeight()));
	// Stacks the refresh button directly above btnnewuser, leaving a 5*scale gap.
	LD.get("btnuserrefresh").setTop((int)(LD.get("btnnewuser").getTop() - LD.get("btnuserrefresh").getPrefHeight() - 5d * scale));
	LD.get("btnuserrefresh").setLeft((int)(LD.get("btnnewuser").getLeft()));
}//END LS_General
}//END LS_form_mnu_usuarios
