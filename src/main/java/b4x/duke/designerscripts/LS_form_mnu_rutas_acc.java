/*
 * Centers a content panel and an inner panel within it. Inside, it stacks a title, two equal text
 * fields and a square button, and puts a second square button at the inner panel's bottom-left.
 * Sizes are percentages of the available area or fixed amounts times scale, and each step reads
 * positions set by earlier steps.
 */
package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_mnu_rutas_acc{

// Centers the password panel with its two fields stacked under the title.
public static void LS_general (BA ba, Node rootPane, LayoutValues layoutValues, LayoutBuilder.LayoutData data, int percentageWidth, int percentageHeight, float scale) throws Exception{
data.get("pnlcontenacc").setPrefWidth((int)(1.00*percentageWidth));
data.get("pnlcontenacc").setPrefHeight((int)(1.00*percentageHeight));
// Centering formula; because the panel is full size, the result is 0.
data.get("pnlcontenacc").setLeft((int)((0.5*percentageWidth)-(data.get("pnlcontenacc").getPrefWidth()/2.0)));
data.get("pnlcontenacc").setTop((int)((0.5*percentageHeight)-(data.get("pnlcontenacc").getPrefHeight()/2.0)));
// The inner panel is 60% wide and 95% tall and centered: with a 1000x600 area it is 600x570 at
// left 200, top 15.
data.get("pnl2").setPrefWidth((int)((data.get("pnlcontenacc").getPrefWidth()/100)*60));
data.get("pnl2").setLeft((int)((data.get("pnlcontenacc").getPrefWidth()/2.0)-(data.get("pnl2").getPrefWidth()/2.0)));
data.get("pnl2").setPrefHeight((int)((data.get("pnlcontenacc").getPrefHeight()/100)*95));
data.get("pnl2").setTop((int)((data.get("pnlcontenacc").getPrefHeight()/2.0)-(data.get("pnl2").getPrefHeight()/2.0)));
data.get("lbaccesos").setLeft(0.0);
data.get("lbaccesos").setPrefWidth((int)(data.get("pnl2").getPrefWidth()));
data.get("lbaccesos").setPrefHeight((int)(40*scale));
data.get("lbaccesos").setTop(0.0);
data.get("txnewpass1").setPrefWidth((int)(data.get("pnl2").getPrefWidth()/2.0));
// Fields are half the inner panel's width and centered in it: 300 wide at 150 in the example.
data.get("txnewpass1").setLeft((int)((data.get("pnl2").getPrefWidth()/2.0)-(data.get("txnewpass1").getPrefWidth()/2.0)));
data.get("txnewpass1").setPrefHeight((int)(55*scale));
data.get("txnewpass1").setTop((int)(data.get("lbaccesos").getTop()+data.get("lbaccesos").getPrefHeight()+(10*scale)));
data.get("txnewpass2").setPrefWidth((int)(data.get("txnewpass1").getPrefWidth()));
data.get("txnewpass2").setLeft((int)(data.get("txnewpass1").getLeft()));
data.get("txnewpass2").setPrefHeight((int)(data.get("txnewpass1").getPrefHeight()));
// The second field sits 5*scale below the first: top 50 + 55 + 5 = 110 with scale 1.
data.get("txnewpass2").setTop((int)(data.get("txnewpass1").getTop()+(data.get("txnewpass1").getPrefHeight())+(5*scale)));
data.get("btnsavepass").setPrefWidth((int)(45*scale));
data.get("btnsavepass").setPrefHeight((int)(data.get("btnsavepass").getPrefWidth()));
data.get("btnsavepass").setTop((int)(data.get("txnewpass2").getTop()+data.get("txnewpass2").getPrefHeight()+(10*scale)));
// Right-aligned with the second field: 150 + 300 - 45 = 405.
data.get("btnsavepass").setLeft((int)(data.get("txnewpass2").getLeft()+data.get("txnewpass2").getPrefWidth()-data.get("btnsavepass").getPrefWidth()));
data.get("btnregreacc").setPrefWidth((int)(data.get("btnsavepass").getPrefWidth()));
data.get("btnregreacc").setPrefHeight((int)(data.get("btnregreacc").getPrefWidth()));
data.get("btnregreacc").setLeft((int)(5*scale));
// Bottom-left corner of the inner panel, 5*scale up from its bottom: 570 - 45 - 5 = 520.
data.get("btnregreacc").setTop((int)(data.get("pnl2").getPrefHeight()-data.get("btnregreacc").getPrefHeight()-(5*scale)));
}


}
