package b4x.duke.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.LayoutValues;

import javafx.scene.Node;

public class LS_form_clt{

public static void LS_general(BA ba, Node parent, LayoutValues _lv, LayoutBuilder.LayoutData ld, int width, int height, float scale) throws Exception{
//pnl1.Left=0
ld.get("pnl1").setLeft(0);
//pnl1.Top=0
ld.get("pnl1").setTop(0);
//pnl1.PrefWidth = 100%x
ld.get("pnl1").setPrefWidth((int) (1.0 *width));
//pnl1.PrefHeight = 100%y
ld.get("pnl1").setPrefHeight((int) (1.0 *height));
//pnl2.PrefWidth = pnl1.PrefWidth/100*95
ld.get("pnl2").setPrefWidth((int) (ld.get("pnl1").getPrefWidth()/100.0*95.0));
//pnl2.PrefHeight= pnl1.PrefHeight/100*95
ld.get("pnl2").setPrefHeight((int) (ld.get("pnl1").getPrefHeight()/100.0*95.0));
//pnl2.Left = pnl1.PrefWidth/2 -pnl2.PrefWidth/2
ld.get("pnl2").setLeft((int) (ld.get("pnl1").getPrefWidth()/2.0-ld.get("pnl2").getPrefWidth()/2.0));
//pnl2.Top = pnl1.PrefHeight/2-pnl2.PrefHeight/2
ld.get("pnl2").setTop((int) (ld.get("pnl1").getPrefHeight()/2.0-ld.get("pnl2").getPrefHeight()/2.0));
//btn2.Left = 5dip
ld.get("btn2").setLeft((int) (5.0*scale));
//btn2.PrefWidth = 45dip
ld.get("btn2").setPrefWidth((int) (45.0*scale));
//btn2.PrefHeight = btn2.PrefWidth
ld.get("btn2").setPrefHeight((int) (ld.get("btn2").getPrefWidth()));
//btn2.Top = pnl2.PrefHeight-btn2.PrefHeight-5dip
ld.get("btn2").setTop((int) (ld.get("pnl2").getPrefHeight()-ld.get("btn2").getPrefHeight()-5.0*scale));
//lb1.PrefWidth  = pnl2.PrefWidth/3-20dip/3
ld.get("lb1").setPrefWidth((int) (ld.get("pnl2").getPrefWidth()/3.0-20.0*scale/3.0));
//lb1.Left = 5dip
ld.get("lb1").setLeft((int) (5.0*scale));
//lb1.PrefHeight  = 30dip
ld.get("lb1").setPrefHeight((int) (30.0*scale));
//lb1.Top = 5dip
ld.get("lb1").setTop((int) (5.0*scale));
//CBMRutas.Left = lb1.Left
ld.get("cbmrutas").setLeft((int) (ld.get("lb1").getLeft()));
//CBMRutas.PrefWidth = lb1.PrefWidth
ld.get("cbmrutas").setPrefWidth((int) (ld.get("lb1").getPrefWidth()));
//CBMRutas.PrefHeight = 30dip
ld.get("cbmrutas").setPrefHeight((int) (30.0*scale));
//CBMRutas.Top = lb1.Top+lb1.PrefHeight
ld.get("cbmrutas").setTop((int) (ld.get("lb1").getTop()+ld.get("lb1").getPrefHeight()));
//lb2.PrefWidth = lb1.PrefWidth
ld.get("lb2").setPrefWidth((int) (ld.get("lb1").getPrefWidth()));
//lb2.Left = lb1.Left+lb1.PrefWidth+5dip
ld.get("lb2").setLeft((int) (ld.get("lb1").getLeft()+ld.get("lb1").getPrefWidth()+5.0*scale));
//lb2.PrefHeight = lb1.PrefHeight
ld.get("lb2").setPrefHeight((int) (ld.get("lb1").getPrefHeight()));
//lb2.Top = lb1.Top
ld.get("lb2").setTop((int) (ld.get("lb1").getTop()));
//cbmstate.Left = lb2.Left
ld.get("cbmstate").setLeft((int) (ld.get("lb2").getLeft()));
//cbmstate.PrefWidth = lb2.PrefWidth
ld.get("cbmstate").setPrefWidth((int) (ld.get("lb2").getPrefWidth()));
//cbmstate.PrefHeight = CBMRutas.PrefHeight
ld.get("cbmstate").setPrefHeight((int) (ld.get("cbmrutas").getPrefHeight()));
//cbmstate.Top = CBMRutas.Top
ld.get("cbmstate").setTop((int) (ld.get("cbmrutas").getTop()));
//lb3.PrefWidth = lb1.PrefWidth
ld.get("lb3").setPrefWidth((int) (ld.get("lb1").getPrefWidth()));
//lb3.Left =lb2.Left+lb1.PrefWidth+5dip
ld.get("lb3").setLeft((int) (ld.get("lb2").getLeft()+ld.get("lb1").getPrefWidth()+5.0*scale));
//lb3.PrefHeight = lb1.PrefHeight
ld.get("lb3").setPrefHeight((int) (ld.get("lb1").getPrefHeight()));
//lb3.Top = lb1.Top
ld.get("lb3").setTop((int) (ld.get("lb1").getTop()));
//cbmfiltro.Left = lb3.Left
ld.get("cbmfiltro").setLeft((int) (ld.get("lb3").getLeft()));
//cbmfiltro.PrefWidth = lb3.PrefWidth
ld.get("cbmfiltro").setPrefWidth((int) (ld.get("lb3").getPrefWidth()));
//cbmfiltro.PrefHeight = CBMRutas.PrefHeight
ld.get("cbmfiltro").setPrefHeight((int) (ld.get("cbmrutas").getPrefHeight()));
//cbmfiltro.Top = CBMRutas.Top
ld.get("cbmfiltro").setTop((int) (ld.get("cbmrutas").getTop()));
//btnbuscar.Top = CBMRutas.Top + CBMRutas.PrefHeight+5dip
ld.get("btnbuscar").setTop((int) (ld.get("cbmrutas").getTop()+ld.get("cbmrutas").getPrefHeight()+5.0*scale));
//btnbuscar.PrefHeight = btn2.PrefHeight
ld.get("btnbuscar").setPrefHeight((int) (ld.get("btn2").getPrefHeight()));
//btnbuscar.PrefWidth = btnbuscar.PrefHeight
ld.get("btnbuscar").setPrefWidth((int) (ld.get("btnbuscar").getPrefHeight()));
//btnbuscar.Left = pnl2.PrefWidth-btnbuscar.PrefWidth-5dip
ld.get("btnbuscar").setLeft((int) (ld.get("pnl2").getPrefWidth()-ld.get("btnbuscar").getPrefWidth()-5.0*scale));
//lb4.Left = 5dip
ld.get("lb4").setLeft((int) (5.0*scale));
//lb4.PrefWidth = btnbuscar.Left-lb4.Left*2
ld.get("lb4").setPrefWidth((int) (ld.get("btnbuscar").getLeft()-ld.get("lb4").getLeft()*2.0));
//lb4.PrefHeight = 20dip
ld.get("lb4").setPrefHeight((int) (20.0*scale));
//lb4.Top = btnbuscar.Top + btnbuscar.PrefHeight/2-lb4.PrefHeight/2
ld.get("lb4").setTop((int) (ld.get("btnbuscar").getTop()+ld.get("btnbuscar").getPrefHeight()/2.0-ld.get("lb4").getPrefHeight()/2.0));
//btn1.PrefWidth = btn2.PrefWidth
ld.get("btn1").setPrefWidth((int) (ld.get("btn2").getPrefWidth()));
//btn1.PrefHeight=btn1.PrefWidth
ld.get("btn1").setPrefHeight((int) (ld.get("btn1").getPrefWidth()));
//btn1.Top = btn2.Top
ld.get("btn1").setTop((int) (ld.get("btn2").getTop()));
//btn1.Left = pnl2.PrefWidth-btn1.Prefwidth-5dip
ld.get("btn1").setLeft((int) (ld.get("pnl2").getPrefWidth()-ld.get("btn1").getPrefWidth()-5.0*scale));
//btn3.PrefWidth = btn2.PrefWidth
ld.get("btn3").setPrefWidth((int) (ld.get("btn2").getPrefWidth()));
//btn3.PrefHeight=btn1.PrefWidth
ld.get("btn3").setPrefHeight((int) (ld.get("btn1").getPrefWidth()));
//btn3.Top = btn2.Top
ld.get("btn3").setTop((int) (ld.get("btn2").getTop()));
//btn3.Left = btn1.Left - btn1.Prefwidth-5dip
ld.get("btn3").setLeft((int) (ld.get("btn1").getLeft()-ld.get("btn1").getPrefWidth()-5.0*scale));
//btn4.PrefWidth = btn2.PrefWidth
ld.get("btn4").setPrefWidth((int) (ld.get("btn2").getPrefWidth()));
//btn4.PrefHeight=btn1.PrefWidth
ld.get("btn4").setPrefHeight((int) (ld.get("btn1").getPrefWidth()));
//btn4.Top = btn2.Top
ld.get("btn4").setTop((int) (ld.get("btn2").getTop()));
//btn4.Left = btn3.Left - btn1.Prefwidth-5dip
ld.get("btn4").setLeft((int) (ld.get("btn3").getLeft()-ld.get("btn1").getPrefWidth()-5.0*scale));
//pnlresult.PrefHeight = 40dip
ld.get("pnlresult").setPrefHeight((int) (40.0*scale));
//pnlresult.PrefWidth = pnl2.PrefWidth/2
ld.get("pnlresult").setPrefWidth((int) (ld.get("pnl2").getPrefWidth()/2.0));
//pnlresult.Left = pnl2.PrefWidth - pnlresult.PrefWidth - 5dip
ld.get("pnlresult").setLeft((int) (ld.get("pnl2").getPrefWidth()-ld.get("pnlresult").getPrefWidth()-5.0*scale));
//pnlresult.Top = btn1.Top - pnlresult.PrefHeight - 5dip
ld.get("pnlresult").setTop((int) (ld.get("btn1").getTop()-ld.get("pnlresult").getPrefHeight()-5.0*scale));
//line.PrefWidth = 1dip
ld.get("line").setPrefWidth((int) (1.0*scale));
//line.Top = 0
ld.get("line").setTop((int) (0));
//line.PrefHeight = pnlresult.PrefHeight
ld.get("line").setPrefHeight((int) (ld.get("pnlresult").getPrefHeight()));
//line.Left = pnlresult.PrefWidth/2-line.PrefWidth/2
ld.get("line").setLeft((int) (ld.get("pnlresult").getPrefWidth()/2.0-ld.get("line").getPrefWidth()/2.0));
//lbcant.Left = 2dip
ld.get("lbcant").setLeft((int) (2.0*scale));
//lbcant.PrefWidth = line.Left-lbcant.Left*2
ld.get("lbcant").setPrefWidth((int) (ld.get("line").getLeft()-ld.get("lbcant").getLeft()*2.0));
//lbcant.PrefHeight = pnlresult.PrefHeight-4dip
ld.get("lbcant").setPrefHeight((int) (ld.get("pnlresult").getPrefHeight()-4.0*scale));
//lbcant.Top = pnlresult.PrefHeight/2-lbcant.PrefHeight/2
ld.get("lbcant").setTop((int) (ld.get("pnlresult").getPrefHeight()/2.0-ld.get("lbcant").getPrefHeight()/2.0));
//lbtotal.Left = line.Left+line.PrefWidth+2dip
ld.get("lbtotal").setLeft((int) (ld.get("line").getLeft()+ld.get("line").getPrefWidth()+2.0*scale));
//lbtotal.PrefWidth = lbcant.PrefWidth
ld.get("lbtotal").setPrefWidth((int) (ld.get("lbcant").getPrefWidth()));
//lbtotal.PrefHeight = lbcant.PrefHeight
ld.get("lbtotal").setPrefHeight((int) (ld.get("lbcant").getPrefHeight()));
//lbtotal.Top = lbcant.Top
ld.get("lbtotal").setTop((int) (ld.get("lbcant").getTop()));
//tabla.Left = 5dip
ld.get("tabla").setLeft((int) (5.0*scale));
//tabla.PrefWidth = pnl2.PrefWidth - tabla.Left*2
ld.get("tabla").setPrefWidth((int) (ld.get("pnl2").getPrefWidth()-ld.get("tabla").getLeft()*2.0));
//tabla.Top = btnbuscar.Top + btnbuscar.PrefHeight+5dip
ld.get("tabla").setTop((int) (ld.get("btnbuscar").getTop()+ld.get("btnbuscar").getPrefHeight()+5.0*scale));
//tabla.PrefHeight = pnlresult.Top-tabla.Top-5dip
ld.get("tabla").setPrefHeight((int) (ld.get("pnlresult").getTop()-ld.get("tabla").getTop()-5.0*scale));
//MetroVertical.PrefWidth = 5dip
ld.get("metrovertical").setPrefWidth((int) (5.0*scale));
//MetroVertical.Left = pnl2.PrefWidth/2 - MetroVertical.PrefWidth/2
ld.get("metrovertical").setLeft((int) (ld.get("pnl2").getPrefWidth()/2.0-ld.get("metrovertical").getPrefWidth()/2.0));
//MetroVertical.Top = tabla.Top
ld.get("metrovertical").setTop((int) (ld.get("tabla").getTop()));
//MetroVertical.PrefHeight = pnlresult.Top-MetroVertical.Top-5dip
ld.get("metrovertical").setPrefHeight((int) (ld.get("pnlresult").getTop()-ld.get("metrovertical").getTop()-5.0*scale));
//sombra.Left = 0
ld.get("sombra").setLeft((int) (0));
//sombra.PrefWidth =100%x
ld.get("sombra").setPrefWidth((int) (1.0 *width));
//sombra.PrefHeight =100%y
ld.get("sombra").setPrefHeight((int) (1.0 *height));
//sombra.Top = 0
ld.get("sombra").setTop((int) (0));
}
}
