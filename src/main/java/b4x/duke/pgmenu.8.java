package b4x.duke;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import b4j.example.customlistview;

public class pgmenu extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public Common __c = null;
	public B4XViewWrapper mainPanel = null;
	public B4XViewWrapper.XUI xui = null;
	public clsvari messageHelper = null;
	public clsprogressbar progressBar = null;
	public customlistview _listrutas = null;
	public b4xfloattextfield _txbuscarutas = null;
	public clsusuarios currentUser = null;
	public b4xpages pages = null;

	public static class ResumableSub_RefreshRutas extends BA.ResumableSub {
		public ResumableSub_RefreshRutas(b4x.duke.pgmenu parent,boolean _delserv) {
			this.parent = parent;
			this._delserv = _delserv;
		}
		b4x.duke.pgmenu parent;
		boolean _delserv;
		anywheresoftware.b4a.objects.collections.Map _mpr = null;
		int _msj_resul = 0;
		boolean _okpg = false;
		String _bta = "";
		anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
		int _i = 0;
		anywheresoftware.b4a.objects.collections.Map _m = null;

		@Override
		public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        return;

					case 0:
						this.state = 1;
						parent._listrutas._clear();
						if (true) break;

					case 1:
						this.state = 8;
						if (_delserv) { 
							this.state = 3;
						};
						if (true) break;

					case 3:
						this.state = 4;
						parent.pages._mainpage().progressBar.show(parent.mainPanel.getObject(),"");
						parent.__c.WaitFor("complete", ba, this, (Object)(parent.pages._mainpage().database.loadRutas()));
						this.state = 19;
						return;
					case 19:
						this.state = 4;
						_mpr = (anywheresoftware.b4a.objects.collections.Map) result[0];
						parent.pages._mainpage().progressBar.hide();
						if (true) break;

					case 4:
						this.state = 7;
						if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
							this.state = 6;
						};
						if (true) break;

					case 6:
						this.state = 7;
						parent.__c.WaitFor("complete", ba, this, (Object)(parent.messageHelper.showError(BA.ObjectToString(_mpr.Get((Object)("msj"))))));
						this.state = 20;
						return;
					case 20:
						this.state = 7;
						_msj_resul = (Integer) result[0];
						// an error stops the refresh once the message is closed
						if (true) return;
						if (true) break;

					case 7:
						this.state = 8;
						if (true) break;

					case 8:
						this.state = 9;
						parent.__c.WaitFor("complete", ba, this, (Object)(parent.pages._mainpage().checkAccess()));
						this.state = 21;
						return;
					case 21:
						this.state = 9;
						_okpg = (Boolean) result[0];
						_bta = parent.pages._mainpage().settings.getTipoBatalla();
						_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
						_rs = parent.pages._mainpage().database.getRutas();
						_i = (int) (0);
						if (true) break;

					case 9:
						//Do While
						this.state = 18;
						while (_rs.NextRow()) {
							this.state = 11;
							if (true) break;
						}
						if (true) break;

					case 11:
						this.state = 12;
						_m = new anywheresoftware.b4a.objects.collections.Map();
						_m.Initialize();
						_m.Put((Object)("index"),(Object)(_i));
						_m.Put((Object)("nom"),(Object)(_rs.GetString("nom")));
						if (true) break;

					case 12:
						//Select
						this.state = 17;
						switch (BA.switchObjectToInt((Object)(_bta),(Object)("NO BATALLAR"),(Object)("ABONOS"))) {
							case 0: 
							case 1: 
								this.state = 14;
								break;
							default: 
								this.state = 16;
								break;
						}
						if (true) break;

					case 14:
						this.state = 17;
						_m.Put((Object)("dato"),(Object)("# " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_rs.GetString("batalla"))));
						if (true) break;
					case 16:
						this.state = 17;
						_m.Put((Object)("dato"),(Object)("$ " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(_rs.GetString("batalla")),(int) (0),(int) (0)))));
						if (true) break;

					case 17:
						this.state = 9;
						_m.Put((Object)("cod_ruta"),(Object)(_rs.GetString("cod_ruta")));
						parent._listrutas._add(parent.createRutaItem(_m,(int) (parent._listrutas._getbase().getWidth()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))),(Object)(0));
						_i = (int) (_i+1);
						if (true) break;

					case 18:
						this.state = -1;
						_rs.Close();
						if (true) break;

			}
		}
	}
	}
public static class ResumableSub_SetearPermiso extends BA.ResumableSub {
	public ResumableSub_SetearPermiso(b4x.duke.pgmenu parent,anywheresoftware.b4a.objects.collections.Map _data,anywheresoftware.b4a.objects.B4XViewWrapper _target) {
		this.parent = parent;
		this._data = _data;
		this._target = _target;
	}
	b4x.duke.pgmenu parent;
	anywheresoftware.b4a.objects.collections.Map _data;
	anywheresoftware.b4a.objects.B4XViewWrapper _target;
	b4xloadingindicator _xpgbperuser = null;
	int _asing = 0;
	String _xcod_user = "";
	anywheresoftware.b4a.objects.collections.Map _paramet = null;
	anywheresoftware.b4a.objects.collections.Map _mpr = null;
	int _msj_resul = 0;

	@Override
	public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
                    return;

				case 0:
					this.state = 1;
					_xpgbperuser = (b4xloadingindicator) _data.Get((Object)("pgbPerUser"));
					_xpgbperuser._mbase.setVisible(anywheresoftware.b4a.keywords.Common.True);
					_target.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_asing = (int) (0);
					if (true) break;

				case 1:
					// the new value is the opposite of the current STATE
					this.state = 6;
					if ((int) (BA.ObjectToNumber(_data.Get((Object)("STATE"))))==1) { 
						this.state = 3;
					}else {
						this.state = 5;
					}if (true) break;

				case 3:
					this.state = 6;
					_asing = (int) (0);
					if (true) break;

				case 5:
					this.state = 6;
					_asing = (int) (1);
					if (true) break;

				case 6:
					this.state = 7;
					_xcod_user = BA.ObjectToString(((anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_data.Get((Object)("DATA_USER")))))).Get((Object)("cod_user")));
					_paramet = new anywheresoftware.b4a.objects.collections.Map();
					_paramet.Initialize();
					_paramet.Put((Object)("cod_user"),(Object)(_xcod_user));
					_paramet.Put((Object)("cod_mnu"),_data.Get((Object)("cod_mnu")));
					_paramet.Put((Object)("asing"),(Object)(_asing));
					parent.__c.WaitFor("complete", ba, this, (Object)(parent.currentUser.setPermiso(_paramet)));
					this.state = 17;
					return;
				case 17:
					this.state = 7;
					_mpr = (anywheresoftware.b4a.objects.collections.Map) result[0];
					_xpgbperuser._mbase.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_target.setVisible(anywheresoftware.b4a.keywords.Common.True);
					if (true) break;

				case 7:
					this.state = 10;
					if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
						this.state = 9;
					};
					if (true) break;

				case 9:
					this.state = 10;
					parent.__c.WaitFor("complete", ba, this, (Object)(parent.messageHelper.showError(BA.ObjectToString(_mpr.Get((Object)("msj"))))));
					this.state = 18;
					return;
				case 18:
					this.state = 10;
					_msj_resul = (Integer) result[0];
					if (true) return;
					if (true) break;

				case 10:
					this.state = 11;
					_data.Remove((Object)("STATE"));
					_data.Put((Object)("STATE"),(Object)(_asing));
					_target.setTag((Object)(_data.getObject()));
					if (true) break;

				case 11:
					this.state = 16;
					if (_asing==1) { 
						this.state = 13;
					}else {
						this.state = 15;
					}if (true) break;

				case 13:
					this.state = 16;
					_target.setText(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf046))));
					_target.setTextColor(parent.pages._mainpage().helper.getAccentColor());
					if (true) break;

				case 15:
					this.state = 16;
					_target.setText(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf096))));
					_target.setTextColor(parent.xui.Color_Red);
					if (true) break;

				case 16:
					this.state = -1;
					if (true) break;

			}
		}
	}
}
public static class ResumableSub_SetearRutas extends BA.ResumableSub {
	public ResumableSub_SetearRutas(b4x.duke.pgmenu parent,anywheresoftware.b4a.objects.collections.Map _data,anywheresoftware.b4a.objects.B4XViewWrapper _target) {
		this.parent = parent;
		this._data = _data;
		this._target = _target;
	}
	b4x.duke.pgmenu parent;
	anywheresoftware.b4a.objects.collections.Map _data;
	anywheresoftware.b4a.objects.B4XViewWrapper _target;
	b4xloadingindicator _xpgbperuser = null;
	int _asing = 0;
	String _xcod_user = "";
	anywheresoftware.b4a.objects.collections.Map _paramet = null;
	anywheresoftware.b4a.objects.collections.Map _mpr = null;
	int _msj_resul = 0;

	@Override
	public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
                    return;

				case 0:
					this.state = 1;
					_xpgbperuser = (b4xloadingindicator) (_data.Get((Object)("pgbPerUser")));
					_xpgbperuser._mbase.setVisible(anywheresoftware.b4a.keywords.Common.True);
					_target.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_asing = (int) (0);
					if (true) break;

				case 1:
					// the new value is the opposite of the current STATE
					this.state = 6;
					if ((int) (BA.ObjectToNumber(_data.Get((Object)("STATE"))))==1) { 
						this.state = 3;
					}else {
						this.state = 5;
					}if (true) break;

				case 3:
					this.state = 6;
					_asing = (int) (0);
					if (true) break;

				case 5:
					this.state = 6;
					_asing = (int) (1);
					if (true) break;

				case 6:
					this.state = 7;
					_xcod_user = BA.ObjectToString(((anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_data.Get((Object)("DATA_USER")))))).Get((Object)("cod_user")));
					_paramet = new anywheresoftware.b4a.objects.collections.Map();
					_paramet.Initialize();
					_paramet.Put((Object)("cod_user"),(Object)(_xcod_user));
					_paramet.Put((Object)("cod_ruta"),_data.Get((Object)("cod_ruta")));
					_paramet.Put((Object)("asing"),(Object)(_asing));
					parent.__c.WaitFor("complete", ba, this, (Object)(parent.currentUser.setRuta(_paramet)));
					this.state = 17;
					return;
				case 17:
					this.state = 7;
					_mpr = (anywheresoftware.b4a.objects.collections.Map) result[0];
					_xpgbperuser._mbase.setVisible(anywheresoftware.b4a.keywords.Common.False);
					_target.setVisible(anywheresoftware.b4a.keywords.Common.True);
					if (true) break;

				case 7:
					this.state = 10;
					if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
						this.state = 9;
					};
					if (true) break;

				case 9:
					this.state = 10;
					parent.__c.WaitFor("complete", ba, this, (Object)(parent.messageHelper.showError(BA.ObjectToString(_mpr.Get((Object)("msj"))))));
					this.state = 18;
					return;
				case 18:
					this.state = 10;
					_msj_resul = (Integer) result[0];
					if (true) return;
					if (true) break;

				case 10:
					this.state = 11;
					_data.Remove((Object)("STATE"));
					_data.Put((Object)("STATE"),(Object)(_asing));
					_target.setTag((Object)(_data.getObject()));
					if (true) break;

				case 11:
					this.state = 16;
					if (_asing==1) { 
						this.state = 13;
					}else {
						this.state = 15;
					}if (true) break;

				case 13:
					this.state = 16;
					_target.setText(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf046))));
					_target.setTextColor(parent.pages._mainpage().helper.getAccentColor());
					if (true) break;

				case 15:
					this.state = 16;
					_target.setText(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf096))));
					_target.setTextColor(parent.xui.Color_Red);
					if (true) break;

				case 16:
					this.state = -1;
					if (true) break;

			}
		}
	}
}
public static class ResumableSub_txBuscaRutas_TextChanged extends BA.ResumableSub {
	public ResumableSub_txBuscaRutas_TextChanged(b4x.duke.pgmenu parent,String _old,String _new) {
		this.parent = parent;
		this._old = _old;
		this._new = _new;
	}
	b4x.duke.pgmenu parent;
	String _old;
	String _new;
	boolean _okpg = false;
	String _bta = "";
	anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
	int _i = 0;
	anywheresoftware.b4a.objects.collections.Map _m = null;

	@Override
	public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
                    return;

				case 0:
					this.state = 1;
					parent._listrutas._clear();
					if (true) break;

				case 1:
					this.state = 4;
					if (parent._txbuscarutas._gettext().trim().length()==0) { 
						this.state = 3;
					};
					if (true) break;

				case 3:
					// empty search text: show the full list instead
					this.state = 4;
					parent.RefreshRutas(anywheresoftware.b4a.keywords.Common.False);
					if (true) return;
					if (true) break;

				case 4:
					this.state = 5;
					parent.__c.WaitFor("complete", ba, this, (Object)(parent.pages._mainpage().checkAccess()));
					this.state = 15;
					return;
				case 15:
					this.state = 5;
					_okpg = (Boolean) result[0];
					_bta = parent.pages._mainpage().settings.getTipoBatalla();
					_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
					_rs = parent.pages._mainpage().database.searchRutas(parent._txbuscarutas._gettext());
					_i = (int) (0);
					if (true) break;

				case 5:
					//Do While
					this.state = 14;
					while (_rs.NextRow()) {
						this.state = 7;
						if (true) break;
					}
					if (true) break;

				case 7:
					this.state = 8;
					_m = new anywheresoftware.b4a.objects.collections.Map();
					_m.Initialize();
					_m.Put((Object)("index"),(Object)(_i));
					_m.Put((Object)("nom"),(Object)(_rs.GetString("nom")));
					if (true) break;

				case 8:
					//Select
					this.state = 13;
					switch (BA.switchObjectToInt((Object)(_bta),(Object)("NO BATALLAR"),(Object)("ABONOS"))) {
						case 0: 
						case 1: 
							this.state = 10;
							break;
						default: 
							this.state = 12;
							break;
					}
					if (true) break;

				case 10:
					this.state = 13;
					_m.Put((Object)("dato"),(Object)("# " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_rs.GetString("batalla"))));
					if (true) break;
				case 12:
					this.state = 13;
					_m.Put((Object)("dato"),(Object)("$ " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(_rs.GetString("batalla")),(int) (0),(int) (0)))));
					if (true) break;

				case 13:
					this.state = 5;
					_m.Put((Object)("cod_ruta"),(Object)(_rs.GetString("cod_ruta")));
					parent._listrutas._add(parent.createRutaItem(_m,(int) (parent._listrutas._getbase().getWidth()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))),(Object)(0));
					_i = (int) (_i+1);
					if (true) break;

				case 14:
					this.state = -1;
					_rs.Close();
					if (true) break;

			}
		}
	}
}
}
