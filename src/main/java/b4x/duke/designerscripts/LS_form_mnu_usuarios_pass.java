package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_mnu_usuarios_pass {

public static void LS_general(BA ba, Node Root, LayoutValues LV, LayoutBuilder.LayoutData LD, int Width, int Height, float scale) throws Exception {
	LD.get("pnlcontenper").setLeft(0d);
	LD.get("pnlcontenper").setPrefWidth((int)(1d * Width));
	LD.get("pnlcontenper").setTop(0d);
	LD.get("pnlcontenper").setPrefHeight((int)(1d * Height));
	LD.get("lbpernomuser").setPrefWidth((int)(LD.get("pnlcontenper").getPrefWidth() - 10d * scale));
	LD.get("lbpernomuser").setPrefHeight((int)(40d * scale));
	LD.get("lbpernomuser").setTop((int)(5d * scale));
	// Centres the label, which leaves 5*scale free on each side.
	LD.get("lbpernomuser").setLeft((int)((LD.get("pnlcontenper").getPrefWidth()/2d) - (LD.get("lbpernomuser").getPrefWidth()/2d)));
	LD.get("btnuserregre").setPrefHeight((int)(45d * scale));
	LD.get("btnuserregre").setPrefWidth((int)(LD.get("lbpernomuser").getPrefWidth() / 3d));
	// Right-aligns the back button, one third of the label's width, with the label's right edge.
	LD.get("btnuserregre").setLeft((int)(LD.get("lbpernomuser").getLeft() + LD.get("lbpernomuser").getPrefWidth()   -   LD.get("btnuserregre").getPrefWidth()));
	// Sits 5*scale above the container's bottom edge.
	LD.get("btnuserregre").setTop((int)((LD.get("pnlcontenper").getPrefHeight() - LD.get("btnuserregre").getPrefHeight()) - 5d * scale));
	LD.get("pnl2").setPrefWidth((int)(LD.get("pnlcontenper").getPrefWidth() / 2d));
	LD.get("pnl2").setLeft((int)(  (LD.get("pnlcontenper").getPrefWidth()/2d)  -  (LD.get("pnl2").getPrefWidth()/2d) ));
	LD.get("lb1").setLeft(0d);
	LD.get("lb1").setTop(0d);
	LD.get("lb1").setPrefWidth((int)(LD.get("pnl2").getPrefWidth()));
	LD.get("lb1").setPrefHeight((int)(30d * scale));
	// Inside pnl2 at scale 1 this gives 0 + 30 + 20 = 50.
	LD.get("txpass1").setTop((int)(LD.get("lb1").getTop() + LD.get("lb1").getPrefHeight() + 20d * scale ));
	LD.get("txpass1").setLeft((int)(20d * scale));
	LD.get("txpass1").setPrefWidth((int)(LD.get("pnl2").getPrefWidth() - (LD.get("txpass1").getLeft() * 2d)));
	LD.get("txpass1").setPrefHeight((int)(45d * scale));
	// At scale 1 the second field starts at 50 + 45 + 10 = 105.
	LD.get("txpass2").setTop( (int)(LD.get("txpass1").getTop() + LD.get("txpass1").getPrefHeight() + 10d * scale));
	LD.get("txpass2").setLeft((int)(LD.get("txpass1").getLeft()));
	LD.get("txpass2").setPrefWidth((int)(LD.get("txpass1").getPrefWidth()));
	LD.get("txpass2").setPrefHeight((int)(LD.get("txpass1").getPrefHeight()));
	LD.get("btncambiapass").setPrefWidth((int)(40d * scale));
	LD.get("btncambiapass").setPrefHeight((int)(LD.get("btncambiapass").getPrefWidth()));
	// At scale 1 the button starts at 105 + 45 + 20 = 170.
	LD.get("btncambiapass").setTop((int)(LD.get("txpass2").getTop() + LD.get("txpass2").getPrefHeight() + 20d * scale));
	LD.get("btncambiapass").setLeft((int)(LD.get("txpass2").getLeft() + LD.get("txpass2").getPrefWidth() - LD.get("btncambiapass").getPrefWidth()));
	// Sets the height to fit the button plus a 20*scale margin: 170 + 40 + 20 = 230.
	LD.get("pnl2").setPrefHeight((int)(LD.get("btncambiapass").getTop() + LD.get("btncambiapass").getPrefHeight() + 20d * scale));
	LD.get("pnl2").setTop( (int)(  (LD.get("pnlcontenper").getPrefHeight() / 2d ) - (LD.get("pnl2").getPrefHeight() / 2d )  ));
}//END LS_General
}//END LS_form_mnu_usuarios_pass
