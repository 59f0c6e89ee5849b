/*
 * Positions the controls of one form for a given window size and scale. A full-size content panel
 * holds a button centred at the bottom and a text area filling the space above it. An overlay
 * panel with the same bounds holds a centred progress box. Each statement reads values that
 * earlier statements stored in LD, so the order matters: a control must be sized before another
 * control is placed from it.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_actualizarsystem {

public static void LS_general(BA ba, Node node, LayoutValues LV, LayoutBuilder.LayoutData LD,int Width, int Height, float Scale) throws Exception{
LD.get("pnlconten").setLeft((int)0d);
LD.get("pnlconten").setTop((int)0d);
LD.get("pnlconten").setPrefWidth((int)(1d*Width));
LD.get("pnlconten").setPrefHeight((int)(1d*Height));
LD.get("btn1").setPrefHeight((int)(45d*Scale));
LD.get("btn1").setPrefWidth((int)(0.2d*Width));
// Pins the button to the bottom, 5*Scale above the panel edge; with Height 600 and Scale 1 its top
// is 600-45-5 = 550, and the info area is later sized to stop 10*Scale short of this top.
LD.get("btn1").setTop((int)(LD.get("pnlconten").getPrefHeight()-LD.get("btn1").getPrefHeight()-5d*Scale));
// Centres the 20%-wide button; e.g. Width 1000 gives 200 wide at left 500-100 = 400.
LD.get("btn1").setLeft((int)((LD.get("pnlconten").getPrefWidth()/2d)-(LD.get("btn1").getPrefWidth()/2d)));
LD.get("info").setLeft((int)(5d*Scale));
LD.get("info").setTop((int)(5d*Scale));
LD.get("info").setPrefWidth((int)(LD.get("pnlconten").getPrefWidth()-10d*Scale));
LD.get("info").setPrefHeight((int)(LD.get("btn1").getTop()-10d*Scale));
LD.get("pnlprogres").setLeft((int)(LD.get("pnlconten").getLeft()));
LD.get("pnlprogres").setPrefWidth((int)(LD.get("pnlconten").getPrefWidth()));
LD.get("pnlprogres").setTop((int)(LD.get("pnlconten").getTop()));
LD.get("pnlprogres").setPrefHeight((int)(LD.get("pnlconten").getPrefHeight()));
// The progress box is half the overlay's width, centred horizontally; e.g. width 1000 gives 500
// wide at left 250.
LD.get("pnl1").setPrefWidth((int)(LD.get("pnlprogres").getPrefWidth()/100d*50d));
LD.get("pnl1").setLeft((int)((LD.get("pnlprogres").getPrefWidth()/2d)-(LD.get("pnl1").getPrefWidth()/2d)));
LD.get("lb1").setLeft((int)(20d*Scale));
LD.get("lb1").setPrefWidth((int)(LD.get("pnl1").getPrefWidth()-(LD.get("lb1").getLeft()*2d)));
LD.get("lb1").setTop((int)(20d*Scale));
LD.get("lb1").setPrefHeight((int)(40d*Scale));
LD.get("pg").setLeft((int)(LD.get("lb1").getLeft()));
LD.get("pg").setPrefHeight((int)(30d*Scale));
LD.get("pg").setPrefWidth((int)(LD.get("lb1").getPrefWidth()));
LD.get("pg").setTop((int)(LD.get("lb1").getTop()+LD.get("lb1").getPrefHeight()+5d*Scale));
LD.get("lb2").setLeft((int)(LD.get("lb1").getLeft()));
LD.get("lb2").setPrefWidth((int)(LD.get("lb1").getPrefWidth()));
LD.get("lb2").setTop((int)(LD.get("pg").getTop()+LD.get("pg").getPrefHeight()+5d*Scale));
LD.get("lb2").setPrefHeight((int)(LD.get("lb1").getPrefHeight()));
// The box height is set only after lb2 is placed: lb2's bottom plus a bottom margin equal to lb1's
// top margin, so the centring on the next step uses this final height.
LD.get("pnl1").setPrefHeight((int)(LD.get("lb2").getTop()+LD.get("lb2").getPrefHeight()+LD.get("lb1").getTop()));
LD.get("pnl1").setTop((int)((LD.get("pnlprogres").getPrefHeight()/2d)-(LD.get("pnl1").getPrefHeight()/2d)));
LD.get("btn2").setPrefWidth((int)(45d*Scale));
// A square button on btn1's row at the left margin.
LD.get("btn2").setPrefHeight((int)(LD.get("btn2").getPrefWidth()));
LD.get("btn2").setTop((int)LD.get("btn1").getTop());
LD.get("btn2").setLeft((int)(5d*Scale));
}
}
