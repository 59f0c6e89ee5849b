/*
 * Lays out a form inside pnlcontenuseradd. pnl2 is 60% of the width and centred, and inside it a
 * header, txnewuser, the pnl3 group holding two options, txnewuserpass and an add button are
 * stacked top to bottom. Each item's top is the previous item's top plus its height plus a scaled
 * gap, so the statements depend on running in order. pnl3's height is worked out from its contents
 * after they are placed. btnuseraddregre sits at pnl2's bottom-left.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_mnu_usuarios_add {

public static void LS_general(BA ba, Node Root, LayoutValues LV, LayoutBuilder.LayoutData LD, int Width, int Height, float scale) throws Exception {
	LD.get("pnlcontenuseradd").setLeft(0d);
	LD.get("pnlcontenuseradd").setPrefWidth((int)(1d * Width));
	LD.get("pnlcontenuseradd").setTop( 0d );
	LD.get("pnlcontenuseradd").setPrefHeight((int)(1d * Height));
	// Gives pnl2 60% of the container width: with Width 1000 it is 600.
	LD.get("pnl2").setPrefWidth((int)(LD.get("pnlcontenuseradd").getPrefWidth() / 100d * 60d));
	// Centres pnl2: 500 - 300 = 200.
	LD.get("pnl2").setLeft((int)( LD.get("pnlcontenuseradd").getPrefWidth()/2d - LD.get("pnl2").getPrefWidth()/2d));
	LD.get("label1").setLeft(0d);
	LD.get("label1").setPrefHeight((int)(40d * scale));
	LD.get("label1").setTop(0d);
	LD.get("label1").setPrefWidth((int)(LD.get("pnl2").getPrefWidth()));
	LD.get("txnewuser").setLeft((int)(5d * scale));
	// Subtracts the left inset twice so the field keeps equal 5*scale margins on both sides of
	// pnl2.
	LD.get("txnewuser").setPrefWidth((int)(LD.get("pnl2").getPrefWidth() - (LD.get("txnewuser").getLeft() * 2d)));
	LD.get("txnewuser").setPrefHeight((int)(55d * scale));
	// Puts the field 5*scale below label1, so at scale 1 its top is 0 + 40 + 5 = 45.
	LD.get("txnewuser").setTop( (int)( LD.get("label1").getTop() + LD.get("label1").getPrefHeight() + 5d * scale) );
	LD.get("pnl3").setLeft((int)(5d * scale));
	LD.get("pnl3").setPrefWidth( (int)(LD.get("txnewuser").getPrefWidth()));
	// At scale 1 pnl3 starts at 45 + 55 + 10 = 110.
	LD.get("pnl3").setTop((int)( LD.get("txnewuser").getTop() + LD.get("txnewuser").getPrefHeight() + 10d * scale ));
	LD.get("label2").setLeft(0d);
	LD.get("label2").setPrefHeight((int)(30d * scale ));
	LD.get("label2").setTop(0d);
	LD.get("label2").setPrefWidth((int)(LD.get("pnl3").getPrefWidth()));
	LD.get("userrango1").setLeft((int)(5d * scale));
	LD.get("userrango1").setPrefWidth((int)(LD.get("pnl3").getPrefWidth() - (LD.get("userrango1").getLeft() * 2d)));
	LD.get("userrango1").setPrefHeight((int)(40d * scale));
	// Positions are relative to pnl3, so label2's top of 0 puts userrango1 at 35 when scale is 1.
	LD.get("userrango1").setTop((int)( LD.get("label2").getTop() + LD.get("label2").getPrefHeight() + 5d * scale ));
	LD.get("userrango2").setLeft((int)(LD.get("userrango1").getLeft()));
	LD.get("userrango2").setPrefWidth((int)(LD.get("userrango1").getPrefWidth()));
	LD.get("userrango2").setPrefHeight((int)(LD.get("userrango1").getPrefHeight()));
	LD.get("userrango2").setTop((int)( LD.get("userrango1").getTop() + LD.get("userrango1").getPrefHeight() + 5d * scale ));
	// Sizes pnl3 to fit both option rows plus a 5*scale margin, so it must follow their placement.
	// At scale 1 the height is 80 + 40 + 5 = 125.
	LD.get("pnl3").setPrefHeight((int)( LD.get("userrango2").getTop() + LD.get("userrango2").getPrefHeight() + 5d * scale));
	LD.get("txnewuserpass").setPrefHeight( (int)(LD.get("txnewuser").getPrefHeight()));
	LD.get("txnewuserpass").setPrefWidth((int)(LD.get("txnewuser").getPrefWidth()));
	LD.get("txnewuserpass").setLeft((int)(LD.get("txnewuser").getLeft()));
	LD.get("txnewuserpass").setTop((int)( LD.get("pnl3").getTop() + LD.get("pnl3").getPrefHeight() + 5d * scale));
	LD.get("btnuseradd").setPrefWidth((int)(45d * scale));
	LD.get("btnuseradd").setPrefHeight((int)(LD.get("btnuseradd").getPrefWidth()));
	LD.get("btnuseradd").setTop((int)(LD.get("txnewuserpass").getTop() + LD.get("txnewuserpass").getPrefHeight() + 5d * scale));
	// Right-aligns the square button with the right edge of the password field.
	LD.get("btnuseradd").setLeft((int)(LD.get("txnewuserpass").getLeft() + LD.get("txnewuserpass").getPrefWidth() - LD.get("btnuseradd").getPrefWidth()));
	LD.get("btnuseraddregre").setPrefWidth((int)(LD.get("btnuseradd").getPrefWidth()));
	LD.get("btnuseraddregre").setPrefHeight((int)(LD.get("btnuseradd").getPrefHeight()));
	LD.get("btnuseraddregre").setTop((int)(LD.get("pnl2").getPrefHeight() - LD.get("btnuseradd").getPrefHeight() - 5d * scale));
	LD.get("btnuseraddregre").setLeft((int)(5d * scale));
}//END LS_General
}//END LS_form_mnu_usuarios_add
