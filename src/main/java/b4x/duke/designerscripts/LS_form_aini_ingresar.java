/*
 * Centres a login panel in the window, stacks a title, two text fields and an access button inside
 * it, then sizes the panel to fit them and places a square logo above it. The panel's height
 * depends on its children, so its vertical position is only computed at the end. The logo, which
 * scales with the space left above the panel, also comes last.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_aini_ingresar {

public static void LS_general(BA ba, Node node, LayoutValues LV, LayoutBuilder.LayoutData LD,int Width, int Height, float Scale) throws Exception{
// The panel is half the window width, centred horizontally; only its width and left are known at
// this point.
LD.get("pnl_login").setPrefWidth((int)(0.5d*Width));
LD.get("pnl_login").setLeft((int)((0.5d*Width)-(LD.get("pnl_login").getPrefWidth()/2d)));
LD.get("lb_tt").setTop((int)0d);
LD.get("lb_tt").setPrefWidth((int)(LD.get("pnl_login").getPrefWidth()));
LD.get("lb_tt").setLeft((int)0d);
LD.get("lb_tt").setPrefHeight((int)(30d*Scale));
LD.get("txcorreo").setPrefHeight((int)(40d*Scale));
LD.get("txcorreo").setPrefWidth((int)(LD.get("pnl_login").getPrefWidth()-10d*Scale));
LD.get("txcorreo").setLeft((int)((LD.get("pnl_login").getPrefWidth()/2d)-(LD.get("txcorreo").getPrefWidth()/2d)));
LD.get("txcorreo").setTop((int)(LD.get("lb_tt").getTop()+LD.get("lb_tt").getPrefHeight()+10d*Scale));
LD.get("txpass").setPrefHeight((int)(LD.get("txcorreo").getPrefHeight()));
// The second field is half as wide as the first and shares its height and left edge.
LD.get("txpass").setPrefWidth((int)(LD.get("txcorreo").getPrefWidth()/2d));
LD.get("txpass").setTop((int)(LD.get("txcorreo").getTop()+LD.get("txcorreo").getPrefHeight()+5d*Scale));
LD.get("txpass").setLeft((int)LD.get("txcorreo").getLeft());
LD.get("btn_acceso").setPrefWidth((int)(LD.get("pnl_login").getPrefWidth()/100d*70d));
LD.get("btn_acceso").setPrefHeight((int)(30d*Scale));
LD.get("btn_acceso").setTop((int)(LD.get("txpass").getTop()+LD.get("txpass").getPrefHeight()+10d*Scale));
LD.get("btn_acceso").setLeft((int)((LD.get("pnl_login").getPrefWidth()/2d)-(LD.get("btn_acceso").getPrefWidth()/2d)));
// The panel ends 5*Scale below the button; at Scale 1: 30 + 10 + 40 + 5 + 40 + 10 + 30 + 5 = 160.
LD.get("pnl_login").setPrefHeight((int)(LD.get("btn_acceso").getTop()+LD.get("btn_acceso").getPrefHeight()+5d*Scale));
LD.get("pnl_login").setTop((int)((0.5d*Height)-(LD.get("pnl_login").getPrefHeight()/2d)));
// The logo side is 60% of the gap above the panel; Height 600 with a 160-high panel puts the panel
// at 220, giving a 132 square whose top is 220-132-10 = 78.
LD.get("img_logo").setPrefHeight((int)(LD.get("pnl_login").getTop()/100d*60d));
LD.get("img_logo").setPrefWidth((int)(LD.get("img_logo").getPrefHeight()));
LD.get("img_logo").setTop((int)(LD.get("pnl_login").getTop()-LD.get("img_logo").getPrefHeight()-10d*Scale));
LD.get("img_logo").setLeft((int)((0.5d*Width)-(LD.get("img_logo").getPrefWidth()/2d)));
}
}
