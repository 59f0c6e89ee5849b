/*
 * Lays out a full-window panel containing a centred inner panel at 60% width and 95% height. The
 * inner panel holds an info area, a selector row with a square button, a caption, a list and two
 * bottom buttons. A covering panel is then given the inner panel's exact bounds. Some positions
 * take two passes: the square button's top is set only after the selector's height is known.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_backup {

public static void LS_general(BA ba, Node node, LayoutValues LV, LayoutBuilder.LayoutData LD,int Width, int Height, float Scale) throws Exception{
LD.get("pnl1").setPrefWidth((int)(1d*Width));
LD.get("pnl1").setPrefHeight((int)(1d*Height));
// Because the panel equals the window size, these centring formulas come out as 0.
LD.get("pnl1").setTop((int)((0.5d*Height)-(LD.get("pnl1").getPrefHeight()/2d)));
LD.get("pnl1").setLeft((int)((0.5d*Width)-(LD.get("pnl1").getPrefWidth()/2d)));
// For a 1000x600 window the inner panel is 600 wide by 570 high, at left 200 and top 15.
LD.get("pnl2").setPrefWidth((int)(LD.get("pnl1").getPrefWidth()/100d*60d));
LD.get("pnl2").setPrefHeight((int)(LD.get("pnl1").getPrefHeight()/100d*95d));
LD.get("pnl2").setTop((int)((LD.get("pnl1").getPrefHeight()/2d)-(LD.get("pnl2").getPrefHeight()/2d)));
LD.get("pnl2").setLeft((int)((LD.get("pnl1").getPrefWidth()/2d)-(LD.get("pnl2").getPrefWidth()/2d)));
LD.get("infobackup").setLeft((int)(5d*Scale));
LD.get("infobackup").setPrefWidth((int)(LD.get("pnl2").getPrefWidth()-(LD.get("infobackup").getLeft()*2d)));
LD.get("infobackup").setTop((int)(5d*Scale));
LD.get("infobackup").setPrefHeight((int)(LD.get("pnl2").getPrefHeight()/100d*20d));
LD.get("btn1").setPrefWidth((int)(45d*Scale));
LD.get("btn1").setPrefHeight((int)(LD.get("btn1").getPrefWidth()));
// btn1 is right-aligned first so the selector can stretch up to its left edge.
LD.get("btn1").setLeft((int)(LD.get("pnl2").getPrefWidth()-LD.get("btn1").getPrefWidth()-5d*Scale));
// The selector starts 10*Scale below the top fifth of the inner panel, which is one 5*Scale gap
// below the end of the info area (5*Scale top plus 20% height).
LD.get("cbmrutas").setTop((int)(LD.get("pnl2").getPrefHeight()/100d*20d+10d*Scale));
LD.get("cbmrutas").setLeft((int)(5d*Scale));
LD.get("cbmrutas").setPrefHeight((int)(55d*Scale));
LD.get("cbmrutas").setPrefWidth((int)(LD.get("btn1").getLeft()-(LD.get("cbmrutas").getLeft()*2d)));
// Centres btn1 vertically on the selector: (55-45)/2 = 5 below its top at Scale 1.
LD.get("btn1").setTop((int)(LD.get("cbmrutas").getTop()+LD.get("cbmrutas").getPrefHeight()/2d-(LD.get("btn1").getPrefHeight()/2d)));
LD.get("lb1").setPrefHeight((int)(30d*Scale));
LD.get("lb1").setLeft((int)(5d*Scale));
LD.get("lb1").setPrefWidth((int)(LD.get("pnl2").getPrefWidth()-(LD.get("lb1").getLeft()*2d)));
LD.get("lb1").setTop((int)(LD.get("cbmrutas").getTop()+LD.get("cbmrutas").getPrefHeight()+5d*Scale));
LD.get("btn2").setPrefWidth((int)LD.get("btn1").getPrefWidth());
LD.get("btn2").setPrefHeight((int)LD.get("btn1").getPrefHeight());
LD.get("btn2").setLeft((int)(5d*Scale));
LD.get("btn2").setTop((int)(LD.get("pnl2").getPrefHeight()-LD.get("btn2").getPrefHeight()-5d*Scale));
LD.get("btn3").setPrefWidth((int)LD.get("btn1").getPrefWidth());
LD.get("btn3").setPrefHeight((int)LD.get("btn1").getPrefHeight());
LD.get("btn3").setLeft((int)LD.get("btn1").getLeft());
// btn3 shares btn2's bottom row but lines up under btn1 on the right.
LD.get("btn3").setTop((int)(LD.get("pnl2").getPrefHeight()-LD.get("btn2").getPrefHeight()-5d*Scale));
LD.get("listbackup").setTop((int)(LD.get("lb1").getTop()+LD.get("lb1").getPrefHeight()));
LD.get("listbackup").setLeft((int)LD.get("lb1").getLeft());
LD.get("listbackup").setPrefWidth((int)(LD.get("lb1").getPrefWidth()));
// The list fills from under the caption to 5*Scale above the bottom buttons.
LD.get("listbackup").setPrefHeight((int)(LD.get("btn2").getTop()-LD.get("listbackup").getTop()-5d*Scale));
// The covering panel matches the inner panel in position and size.
LD.get("sombra").setLeft((int)(LD.get("pnl2").getLeft()));
LD.get("sombra").setPrefWidth((int)(LD.get("pnl2").getPrefWidth()));
LD.get("sombra").setPrefHeight((int)(LD.get("pnl2").getPrefHeight()));
LD.get("sombra").setTop((int)(LD.get("pnl2").getTop()));
}
}
