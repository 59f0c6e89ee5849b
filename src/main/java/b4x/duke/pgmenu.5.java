package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.WebViewWrapper;
import b4j.example.customlistview;

public class pgmenu extends B4AClass.ImplB4AClass implements BA.SubDelegator
{
	public Common __c = null;
	// Panel principal de la página
	public B4XViewWrapper mainPanel = null;
	public B4XViewWrapper.XUI xui = null;
	public B4XViewWrapper _sombra = null;
	public clsvari messageHelper = null;
	public clsprogressbar progressBar = null;
	public customlistview _listmas = null;
	public customlistview _listrutas = null;
	public WebViewWrapper _inforuta = null;
	public b4xdialog dialogRutas = null;
	public B4XViewWrapper _lbrutascol2 = null;
	public clsbotones _oprutas1 = null;
	public clsbotones _oprutas2 = null;
	public clsbotones _oprutas3 = null;
	public clsusuarios currentUser = null;
	public customlistview _listusuarios = null;
	public b4xpages pages = null;

	public static class ResumableSub_footerMenu_Tab3Click extends BA.ResumableSub {
		public ResumableSub_footerMenu_Tab3Click(pgmenu parent) {
			this.parent = parent;
		}
		pgmenu parent;
		boolean _okpg = false;
		String _bta = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						parent._sombra.setVisible(parent.__c.False);
						parent._sombra.RemoveAllViews();
						parent.__c.Sleep(ba, this, 0);
						this.state = 12;
						return;
					case 12:
						this.state = 1;
						parent._sombra.LoadLayout("Form_mnu_rutas", ba);
						parent._sombra.SetVisibleAnimated(ba, 1000, parent.__c.True);
						parent._listrutas._sv.SetColorAndBorder(parent.xui.Color_Transparent, 0.0, parent.xui.Color_Transparent, 0.0);
						parent.__c.WaitFor("complete", ba, this, b4xpages._mainpage()._getrutassub());
						this.state = 13;
						return;
					case 13:
						this.state = 1;
						_okpg = (Boolean) result[0];
						_bta = b4xpages._mainpage()._lastruta._getvalue();
						if (true) break;

					case 1:
						this.state = 6;
						if (_bta.equals("NO BATALLAR")) {
							this.state = 3;
						}
						else {
							this.state = 5;
						}
						if (true) break;

					case 3:
						this.state = 6;
						parent._lbrutascol2.setText("ABONOS");
						if (true) break;

					case 5:
						this.state = 6;
						parent._lbrutascol2.setText(_bta);
						if (true) break;

					case 6:
						this.state = 11;
						if (b4xpages._mainpage()._rutastate._getstate() == 0) {
							this.state = 8;
						}
						else {
							this.state = 10;
						}
						if (true) break;

					case 8:
						this.state = 11;
						parent._refreshrutas(parent.__c.True);
						if (true) break;

					case 10:
						this.state = 11;
						parent._refreshrutas(parent.__c.False);
						if (true) break;

					case 11:
						this.state = -1;
						b4xpages._settitle(parent, "Rutas");
						if (true) break;

					default:
						break;
				}
			}
		}
	}
public static class ResumableSub_footerMenu_Tab4Click extends BA.ResumableSub {
	public ResumableSub_footerMenu_Tab4Click(pgmenu parent) {
		this.parent = parent;
	}
	pgmenu parent;
	Map _mpr = null;
	int _msj_resul = 0;
	List _dataresult = null;
	Map _datauser = null;
	BA.IterableList group15;
	int index15;
	int groupLen15;

	@Override
	public void resume(BA ba, Object[] result) throws Exception {
		while (true) {
			switch (state) {
				case -1:
					return;

				case 0:
					this.state = 1;
					parent._sombra.setVisible(parent.__c.False);
					parent._sombra.RemoveAllViews();
					parent.__c.Sleep(ba, this, 0);
					this.state = 9;
					return;
				case 9:
					this.state = 1;
					parent._sombra.LoadLayout("Form_mnu_usuarios", ba);
					parent._sombra.SetVisibleAnimated(ba, 1000, parent.__c.True);
					parent._listusuarios._sv.SetColorAndBorder(parent.xui.Color_Transparent, 0.0, parent.xui.Color_Transparent, 0.0);
					parent.progressBar._show(parent.mainPanel.getObject(), "");
					parent.__c.WaitFor("complete", ba, this, parent.currentUser._getlistusuariossub());
					this.state = 10;
					return;
				case 10:
					this.state = 1;
					_mpr = (Map) result[0];
					if (true) break;

				case 1:
					this.state = 4;
					if (BA.ObjectToBoolean(_mpr.Get("err"))) {
						this.state = 3;
					}
					if (true) break;

				case 3:
					this.state = 4;
					parent.progressBar._hide();
					parent.__c.WaitFor("complete", ba, this, parent.messageHelper._showerror(BA.ObjectToString(_mpr.Get("msj"))));
					this.state = 11;
					return;
				case 11:
					this.state = 4;
					_msj_resul = (Integer) result[0];
					return;

				case 4:
					this.state = 5;
					_dataresult = new List();
					_dataresult = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _mpr.Get("dataResult"));
					if (true) break;

				case 5:
					this.state = 8;
					_datauser = new Map();
					group15 = _dataresult;
					index15 = 0;
					groupLen15 = group15.getSize();
					this.state = 12;
					if (true) break;

				case 12:
					this.state = 8;
					if (index15 < groupLen15) {
						this.state = 7;
						_datauser = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group15.Get(index15));
					}
					if (true) break;

				case 7:
					this.state = 13;
					parent._listusuarios._add(parent.createUsuarioItem(_datauser, (int) parent._listusuarios._getbase().getWidth(), parent.__c.DipToCurrent(60)), 0);
					if (true) break;

				case 13:
					this.state = 12;
					index15++;
					if (true) break;

				case 8:
					this.state = -1;
					parent.progressBar._hide();
					b4xpages._settitle(parent, "Usuarios");
					if (true) break;

				default:
					break;
			}
		}
	}
}
public static class ResumableSub_footerMenu_Tab5Click extends BA.ResumableSub {
	public ResumableSub_footerMenu_Tab5Click(pgmenu parent) {
		this.parent = parent;
	}
	pgmenu parent;
	Map _mpr = null;
	int _msj_resul = 0;
	List _listper = null;
	Map _mp2 = null;
	BA.IterableList group16;
	int index16;
	int groupLen16;

	@Override
	public void resume(BA ba, Object[] result) throws Exception {
		while (true) {
			switch (state) {
				case -1:
					return;

				case 0:
					this.state = 1;
					parent._sombra.setVisible(parent.__c.False);
					parent._sombra.RemoveAllViews();
					parent.__c.Sleep(ba, this, 0);
					this.state = 13;
					return;
				case 13:
					this.state = 1;
					parent._sombra.LoadLayout("Form_mnu_mas", ba);
					parent._sombra.SetVisibleAnimated(ba, 1000, parent.__c.True);
					parent._listmas._sv.SetColorAndBorder(parent.xui.Color_Transparent, 0.0, parent.xui.Color_Transparent, 0.0);
					parent.progressBar._show(parent.mainPanel.getObject(), "");
					parent.__c.WaitFor("complete", ba, this, b4xpages._mainpage()._permisos._getpermisossub());
					this.state = 14;
					return;
				case 14:
					this.state = 1;
					_mpr = (Map) result[0];
					if (true) break;

				case 1:
					this.state = 4;
					if (BA.ObjectToBoolean(_mpr.Get("err"))) {
						this.state = 3;
					}
					if (true) break;

				case 3:
					this.state = 4;
					parent.progressBar._hide();
					parent.__c.WaitFor("complete", ba, this, parent.messageHelper._showerror(BA.ObjectToString(_mpr.Get("msj"))));
					this.state = 15;
					return;
				case 15:
					this.state = 4;
					_msj_resul = (Integer) result[0];
					return;

				case 4:
					this.state = 5;
					parent._listmas._clear();
					_listper = new List();
					_listper = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _mpr.Get("dataResult"));
					if (true) break;

				case 5:
					this.state = 8;
					_mp2 = new Map();
					group16 = _listper;
					index16 = 0;
					groupLen16 = group16.getSize();
					this.state = 16;
					if (true) break;

				case 16:
					this.state = 8;
					if (index16 < groupLen16) {
						this.state = 7;
						_mp2 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group16.Get(index16));
					}
					if (true) break;

				case 7:
					this.state = 17;
					_mp2.Put("TIPO_LIST", "SERVIDOR");
					parent._listmas._add(parent.createMenuItemView(_mp2, (int) parent._listmas._getbase().getWidth(), parent.__c.DipToCurrent(80)), 0);
					parent.__c.Sleep(ba, this, 0);
					this.state = 18;
					return;
				case 18:
					this.state = 17;
					if (true) break;

				case 17:
					this.state = 16;
					index16++;
					if (true) break;

				case 8:
					this.state = 9;
					parent.progressBar._hide();
					if (true) break;

				case 9:
					this.state = 12;
					if (_listper.getSize() == 0) {
						this.state = 11;
					}
					if (true) break;

				case 11:
					this.state = 12;
					parent.__c.WaitFor("complete", ba, this, parent.messageHelper._showalert("No tienes accesos a estos m\u00f3dulos."));
					this.state = 19;
					return;
				case 19:
					this.state = 12;
					_msj_resul = (Integer) result[0];
					if (true) break;

				case 12:
					this.state = -1;
					b4xpages._settitle(parent, "Mas M\u00f3dulos");
					if (true) break;

				default:
					break;
			}
		}
	}
}
public static class ResumableSub_itemsRutaBTN_Click extends BA.ResumableSub {
	public ResumableSub_itemsRutaBTN_Click(pgmenu parent) {
		this.parent = parent;
	}
	pgmenu parent;
	clsbotones _b = null;
	Map _m = null;
	Map _mpinfo = null;
	int _msj_resul = 0;
	Map _dataresult = null;
	B4XViewWrapper _p = null;
	int _result = 0;

	@Override
	public void resume(BA ba, Object[] result) throws Exception {
		while (true) {
			switch (state) {
				case -1:
					return;

				case 0:
					this.state = 1;
					_b = (clsbotones) parent.__c.Sender(ba);
					_m = new Map();
					_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _b._gettag());
					b4xpages._mainpage()._progressbar._show(parent.mainPanel.getObject(), "");
					parent.__c.WaitFor("complete", ba, this, b4xpages._mainpage()._rutastate._getrutainfo(BA.ObjectToString(_m.Get("cod_ruta"))));
					this.state = 5;
					return;
				case 5:
					this.state = 1;
					_mpinfo = (Map) result[0];
					b4xpages._mainpage()._progressbar._hide();
					if (true) break;

				case 1:
					this.state = 4;
					if (BA.ObjectToBoolean(_mpinfo.Get("err"))) {
						this.state = 3;
					}
					if (true) break;

				case 3:
					this.state = 4;
					parent.__c.WaitFor("complete", ba, this, parent.messageHelper._showerror(BA.ObjectToString(_mpinfo.Get("msj"))));
					this.state = 6;
					return;
				case 6:
					this.state = 4;
					_msj_resul = (Integer) result[0];
					return;

				case 4:
					this.state = -1;
					_dataresult = new Map();
					_dataresult = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _mpinfo.Get("dataResult"));
					_dataresult.Put("nom", _m.Get("nom"));
					_dataresult.Put("cod_ruta", _m.Get("cod_ruta"));
					parent.dialogRutas._initialize(ba, parent.mainPanel);
					parent.dialogRutas._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1 = 0;
					parent.dialogRutas._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0 = 0;
					_p = new B4XViewWrapper();
					_p = parent.xui.CreatePanel(ba, "");
					_p.SetLayoutAnimated(0, 0.0, 0.0, parent.mainPanel.getWidth() / 2.0, parent.mainPanel.getHeight() / 100.0 * 60.0);
					_p.LoadLayout("Form_mnu_rutas_opciones", ba);
					parent._oprutas1._settag(_dataresult.getObject());
					parent._oprutas2._settag(_dataresult.getObject());
					parent._oprutas3._settag(_dataresult.getObject());
					parent._inforuta.LoadHtml(parent._buildhtml(_dataresult));
					parent.__c.WaitFor("complete", ba, this, parent.dialogRutas._showcustom(_p, "", "", "Ok"));
					this.state = 7;
					return;
				case 7:
					this.state = -1;
					_result = (Integer) result[0];
					if (true) break;

				default:
					break;
			}
		}
	}
}
public static class ResumableSub_opPer_Click extends BA.ResumableSub {
	public ResumableSub_opPer_Click(pgmenu parent) {
		this.parent = parent;
	}
	pgmenu parent;
	B4XViewWrapper _b = null;
	Map _m = null;
	boolean _ok = false;

	@Override
	public void resume(BA ba, Object[] result) throws Exception {
		while (true) {
			switch (state) {
				case -1:
					return;

				case 0:
					this.state = -1;
					_b = new B4XViewWrapper();
					_b = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), parent.__c.Sender(ba));
					_m = new Map();
					_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _b.getTag());
					parent.__c.WaitFor("complete", ba, this, parent._updatepermiso(_m, _b.getObject()));
					this.state = 1;
					return;
				case 1:
					this.state = -1;
					_ok = (Boolean) result[0];
					if (true) break;

				default:
					break;
			}
		}
	}
}
}
