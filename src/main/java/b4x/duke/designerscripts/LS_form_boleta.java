package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_boleta{

public static void LS_general(BA ba, Node parent, LayoutValues _lv, LayoutBuilder.LayoutData ld, int width, int height, float scale) throws Exception{
//pnl1.PrefWidth = 100%x
ld.get("pnl1").setPrefWidth((int) (1.0 *width));
//pnl1.PrefHeight = 100%y
ld.get("pnl1").setPrefHeight((int) (1.0 *height));
//pnl1.Top = 50%y - pnl1.PrefHeight/2
ld.get("pnl1").setTop((int) (0.5 *height-ld.get("pnl1").getPrefHeight()/2.0));
//pnl1.Left = 50%x - pnl1.PrefWidth/2
ld.get("pnl1").setLeft((int) (0.5 *width-ld.get("pnl1").getPrefWidth()/2.0));
//pnl2.PrefWidth = pnl1.PrefWidth/100*60
ld.get("pnl2").setPrefWidth((int) (ld.get("pnl1").getPrefWidth()/100.0*60.0));
//pnl2.PrefHeight = pnl1.PrefHeight/100*95
ld.get("pnl2").setPrefHeight((int) (ld.get("pnl1").getPrefHeight()/100.0*95.0));
//pnl2.Top = pnl1.PrefHeight/2 - pnl2.PrefHeight/2
ld.get("pnl2").setTop((int) (ld.get("pnl1").getPrefHeight()/2.0-ld.get("pnl2").getPrefHeight()/2.0));
//pnl2.Left = pnl1.PrefWidth/2 - pnl2.PrefWidth/2
ld.get("pnl2").setLeft((int) (ld.get("pnl1").getPrefWidth()/2.0-ld.get("pnl2").getPrefWidth()/2.0));
//pane1.Left = 5dip
ld.get("pane1").setLeft((int) (5.0*scale));
//pane1.Top = 5dip
ld.get("pane1").setTop((int) (5.0*scale));
//pane1.PrefWidth = pnl2.PrefWidth - 10dip
ld.get("pane1").setPrefWidth((int) (ld.get("pnl2").getPrefWidth()-10.0*scale));
//op1.Left = 5dip
ld.get("op1").setLeft((int) (5.0*scale));
//op1.PrefHeight=30dip
ld.get("op1").setPrefHeight((int) (30.0*scale));
//op1.PrefWidth = pnl2.PrefWidth - 10dip
ld.get("op1").setPrefWidth((int) (ld.get("pnl2").getPrefWidth()-10.0*scale));
//op1.Top = 5dip
ld.get("op1").setTop((int) (5.0*scale));
//op2.Left = op1.Left
ld.get("op2").setLeft((int) (ld.get("op1").getLeft()));
//op2.PrefHeight = op1.PrefHeight
ld.get("op2").setPrefHeight((int) (ld.get("op1").getPrefHeight()));
//op2.PrefWidth = op1.PrefWidth
ld.get("op2").setPrefWidth((int) (ld.get("op1").getPrefWidth()));
//op2.Top = op1.Top + op1.PrefHeight+5dip
ld.get("op2").setTop((int) (ld.get("op1").getTop()+ld.get("op1").getPrefHeight()+5.0*scale));
//op3.Left = op1.Left
ld.get("op3").setLeft((int) (ld.get("op1").getLeft()));
//op3.PrefHeight = op1.PrefHeight
ld.get("op3").setPrefHeight((int) (ld.get("op1").getPrefHeight()));
//op3.PrefWidth = op1.PrefWidth
ld.get("op3").setPrefWidth((int) (ld.get("op1").getPrefWidth()));
//op3.Top = op2.Top + op1.PrefHeight+5dip
ld.get("op3").setTop((int) (ld.get("op2").getTop()+ld.get("op1").getPrefHeight()+5.0*scale));
//pane1.PrefHeight = op3.Top + op3.PrefHeight+5dip
ld.get("pane1").setPrefHeight((int) (ld.get("op3").getTop()+ld.get("op3").getPrefHeight()+5.0*scale));
//btn1.PrefWidth = 45dip
ld.get("btn1").setPrefWidth((int) (45.0*scale));
//btn1.PrefHeight=btn1.PrefWidth
ld.get("btn1").setPrefHeight((int) (ld.get("btn1").getPrefWidth()));
//btn1.Left = pnl2.PrefWidth - btn1.PrefWidth-5dip
ld.get("btn1").setLeft((int) (ld.get("pnl2").getPrefWidth()-ld.get("btn1").getPrefWidth()-5.0*scale));
//txbuscar.Top= pane1.Top+ pane1.PrefHeight+5DIP
ld.get("txbuscar").setTop((int) (ld.get("pane1").getTop()+ld.get("pane1").getPrefHeight()+5.0*scale));
//txbuscar.Left = pane1.Left
ld.get("txbuscar").setLeft((int) (ld.get("pane1").getLeft()));
//txbuscar.PrefWidth = btn1.Left - txbuscar.Left*2
ld.get("txbuscar").setPrefWidth((int) (ld.get("btn1").getLeft()-ld.get("txbuscar").getLeft()*2.0));
//txbuscar.PrefHeight= 55dip
ld.get("txbuscar").setPrefHeight((int) (55.0*scale));
//btn1.Top = txbuscar.Top + txbuscar.PrefHeight/2-btn1.PrefHeight/2
ld.get("btn1").setTop((int) (ld.get("txbuscar").getTop()+ld.get("txbuscar").getPrefHeight()/2.0-ld.get("btn1").getPrefHeight()/2.0));
//btn2.PrefWidth = btn1.PrefWidth
ld.get("btn2").setPrefWidth((int) (ld.get("btn1").getPrefWidth()));
//btn2.PrefHeight = btn1.PrefHeight
ld.get("btn2").setPrefHeight((int) (ld.get("btn1").getPrefHeight()));
//btn2.Left = 5dip
ld.get("btn2").setLeft((int) (5.0*scale));
//btn2.Top = pnl2.PrefHeight-btn2.PrefHeight-5dip
ld.get("btn2").setTop((int) (ld.get("pnl2").getPrefHeight()-ld.get("btn2").getPrefHeight()-5.0*scale));
//listganadores.Top = txbuscar.Top + txbuscar.PrefHeight+5dip
ld.get("listganadores").setTop((int) (ld.get("txbuscar").getTop()+ld.get("txbuscar").getPrefHeight()+5.0*scale));
//listganadores.Left = pane1.Left
ld.get("listganadores").setLeft((int) (ld.get("pane1").getLeft()));
//listganadores.PrefWidth = pane1.PrefWidth
ld.get("listganadores").setPrefWidth((int) (ld.get("pane1").getPrefWidth()));
//listganadores.PrefHeight = btn2.Top- listganadores.Top- 5dip
ld.get("listganadores").setPrefHeight((int) (ld.get("btn2").getTop()-ld.get("listganadores").getTop()-5.0*scale));
}
}
