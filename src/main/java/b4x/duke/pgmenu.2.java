package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;

public class pgmenu extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public Common __c = null;
	public B4XViewWrapper mainPanel = null;
	public B4XViewWrapper.XUI xui = null;
	public clsvari messageHelper = null;
	public clsprogressbar progressBar = null;
	public B4XViewWrapper _pnlcontenper = null;
	public clsusuarios currentUser = null;
	public b4xdialog dialog2 = null;
	public ButtonWrapper _btncambiapass = null;
	public b4xfloattextfield _txpass1 = null;
	public b4xfloattextfield _txpass2 = null;
	public base64 base64Codec = null;
	public main_mnu_rsg _main_mnu_rsg = null;
	public b4xpages pages = null;

public static class ResumableSub_btnCambiaPass_Click extends BA.ResumableSub {
	public ResumableSub_btnCambiaPass_Click(pgmenu parent) {
		this.parent = parent;
		}
	pgmenu parent;
	Map _m = null;
	int _msj_resul = 0;
	Map _paramet = null;
	Map _mpr = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
			switch (state) {
				case -1:
					return;
				case 0:
					this.state = 1;
					_m = new Map();
					_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) parent._btncambiapass.getTag());
					// The new password is stored encoded in the first field
					parent._txpass1._settext(parent.base64Codec.encode(parent._txpass1._gettext().trim()));
					if (true) break;
				case 1:
					this.state = 4;
					if (parent._txpass1._gettext().trim().length()==0) { 
						this.state = 3;
					}if (true) break;
				case 3:
					this.state = 4;
					Common.WaitFor("complete", ba, this, parent.messageHelper.showAlert("Ingresa una nueva clave"));
					this.state = 12;
					return;
				case 12:
					this.state = 4;
					_msj_resul = (Integer) result[0];
					parent._txpass1._requestfocusandshowkeyboard();
					return;

				case 4:
					this.state = 7;
					if (parent.__c.Not(parent._txpass1._gettext().trim().equals(parent._txpass2._gettext().trim()))) { 
						this.state = 6;
					}if (true) break;
				case 6:
					this.state = 7;
					Common.WaitFor("complete", ba, this, parent.messageHelper.showAlert("Las claves no coinciden."));
					this.state = 13;
					return;
				case 13:
					this.state = 7;
					_msj_resul = (Integer) result[0];
					parent._txpass2._requestfocusandshowkeyboard();
					return;

				case 7:
					this.state = 8;
					_paramet = new Map();
					_paramet.Initialize();
					_paramet.Put("cod_user", _m.Get("cod_user"));
					_paramet.Put("newpass", parent._txpass1._gettext());
					parent.progressBar.show(parent._pnlcontenper.getObject(), "");
					Common.WaitFor("complete", ba, this, parent.currentUser.updatePassword(_paramet));
					this.state = 14;
					return;
				case 14:
					this.state = 8;
					_mpr = (Map) result[0];
					parent.progressBar.hide();
					if (true) break;

				case 8:
					this.state = 11;
					if (BA.ObjectToBoolean(_mpr.Get("err"))) { 
						this.state = 10;
					}if (true) break;
				case 10:
					this.state = 11;
					Common.WaitFor("complete", ba, this, parent.messageHelper.showError(BA.ObjectToString(_mpr.Get("msj"))));
					this.state = 15;
					return;
				case 15:
					this.state = 11;
					_msj_resul = (Integer) result[0];
					return;

				case 11:
					this.state = -1;
					Common.WaitFor("complete", ba, this, parent.messageHelper.showInfo("La clave se actualiz\u00f3 correctamente."));
					this.state = 16;
					return;
				case 16:
					this.state = -1;
					_msj_resul = (Integer) result[0];
					parent._btnuserregre_click();
					if (true) break;
			}
		}
	}
}
public static class ResumableSub_btnMas_Click extends BA.ResumableSub {
	public ResumableSub_btnMas_Click(pgmenu parent) {
		this.parent = parent;
		}
	pgmenu parent;
	clsbotones _b = null;
	Map _m = null;
	boolean _okpg = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
			switch (state) {
				case -1:
					return;
				case 0:
					this.state = 1;
					_b = (clsbotones) Common.Sender(ba);
					_m = new Map();
					_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _b.getTag());
					if (true) break;
				case 1:
					// Opens the page that belongs to the button's menu code
					this.state = 34;
					switch (BA.switchObjectToInt(BA.ObjectToString(_m.Get("cod_mnu")),"RSG","UPSYSTEM","BATALLARTA","CON","SERV","AYU","CLT","MVD","TIE","MIGRADUKE","BACKUP","BLT","NEM")) {
						case 0: {
							this.state = 3;
							break;
						}
						case 1: {
							this.state = 5;
							break;
						}
						case 2: {
							this.state = 11;
							break;
						}
						case 3: {
							this.state = 13;
							break;
						}
						case 4: {
							this.state = 15;
							break;
						}
						case 5: {
							this.state = 17;
							break;
						}
						case 6: {
							this.state = 19;
							break;
						}
						case 7: {
							this.state = 21;
							break;
						}
						case 8: {
							this.state = 23;
							break;
						}
						case 9: {
							this.state = 25;
							break;
						}
						case 10: {
							this.state = 27;
							break;
						}
						case 11: {
							this.state = 29;
							break;
						}
						case 12: {
							this.state = 31;
							break;
						}
						default: {
							this.state = 33;
							break;
						}
					}
					if (true) break;
				case 3:
					this.state = 34;
					parent._main_mnu_rsg.initializeForm();
					return;

				case 5:
					this.state = 6;
					if (true) break;

				case 6:
					this.state = 9;
					if (parent.__c.Not(parent.pages._mainpage().pgActualizarSystem.IsInitialized())) { 
						this.state = 8;
					}if (true) break;
				case 8:
					this.state = 9;
					parent.pages._mainpage().pgActualizarSystem._initialize(ba);
					parent.pages.AddPage("ActualizarSystem",parent.pages._mainpage().pgActualizarSystem);
					if (true) break;

				case 9:
					this.state = 34;
					parent.pages._mainpage().pgActualizarSystem.initializeForm();
					return;

				case 11:
					this.state = 34;
					Common.WaitFor("complete", ba, this, parent.pages._mainpage().openBatallarta());
					this.state = 35;
					return;
				case 35:
					this.state = 34;
					_okpg = (Boolean) result[0];
					parent.pages._mainpage().pgBatallarta.initializeForm();
					return;

				case 13:
					this.state = 34;
					Common.WaitFor("complete", ba, this, parent.pages._mainpage().openCon());
					this.state = 36;
					return;
				case 36:
					this.state = 34;
					_okpg = (Boolean) result[0];
					parent.pages._mainpage().pgCon.initializeForm();
					return;

				case 15:
					this.state = 34;
					Common.WaitFor("complete", ba, this, parent.pages._mainpage().openServ());
					this.state = 37;
					return;
				case 37:
					this.state = 34;
					_okpg = (Boolean) result[0];
					parent.pages._mainpage().pgServ.initializeForm();
					return;

				case 17:
					this.state = 34;
					Common.WaitFor("complete", ba, this, parent.pages._mainpage().openAyu());
					this.state = 38;
					return;
				case 38:
					this.state = 34;
					_okpg = (Boolean) result[0];
					parent.pages._mainpage().pgAyu.initializeForm();
					return;

				case 19:
					this.state = 34;
					Common.WaitFor("complete", ba, this, parent.pages._mainpage().openClt());
					this.state = 39;
					return;
				case 39:
					this.state = 34;
					_okpg = (Boolean) result[0];
					parent.pages._mainpage().pgClt.initializeForm();
					return;

				case 21:
					this.state = 34;
					Common.WaitFor("complete", ba, this, parent.pages._mainpage().openMvd());
					this.state = 40;
					return;
				case 40:
					this.state = 34;
					_okpg = (Boolean) result[0];
					parent.pages._mainpage().pgMvd.initializeForm();
					return;

				case 23:
					this.state = 34;
					Common.WaitFor("complete", ba, this, parent.pages._mainpage().openTie());
					this.state = 41;
					return;
				case 41:
					this.state = 34;
					_okpg = (Boolean) result[0];
					parent.pages._mainpage().pgTie.initializeForm();
					return;

				case 25:
					this.state = 34;
					Common.WaitFor("complete", ba, this, parent.pages._mainpage().openMigraduke());
					this.state = 42;
					return;
				case 42:
					this.state = 34;
					_okpg = (Boolean) result[0];
					parent.pages._mainpage().pgMigraduke.initializeForm();
					return;

				case 27:
					this.state = 34;
					Common.WaitFor("complete", ba, this, parent.pages._mainpage().openBackup());
					this.state = 43;
					return;
				case 43:
					this.state = 34;
					_okpg = (Boolean) result[0];
					parent.pages._mainpage().pgBackup.initializeForm();
					return;

				case 29:
					this.state = 34;
					Common.WaitFor("complete", ba, this, parent.pages._mainpage().openBlt());
					this.state = 44;
					return;
				case 44:
					this.state = 34;
					_okpg = (Boolean) result[0];
					parent.pages._mainpage().pgBlt.initializeForm();
					return;

				case 31:
					this.state = 34;
					Common.WaitFor("complete", ba, this, parent.pages._mainpage().openNem());
					this.state = 45;
					return;
				case 45:
					this.state = 34;
					_okpg = (Boolean) result[0];
					parent.pages._mainpage().pgNem.initializeForm();
					return;

				case 33:
					this.state = 34;
					parent.showUnderConstruction();
					if (true) break;

				case 34:
					this.state = -1;
					parent.__c.LogImpl("134078867",BA.ObjectToString(_m),0);
					if (true) break;
			}
		}
	}
}
public static class ResumableSub_btnNewUser_Click extends BA.ResumableSub {
	public ResumableSub_btnNewUser_Click(pgmenu parent) {
		this.parent = parent;
		}
	pgmenu parent;
	B4XViewWrapper _p = null;
	int _result = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
			switch (state) {
				case -1:
					return;
				case 0:
					this.state = -1;
					parent.dialog2._initialize(ba, parent.mainPanel);
					parent.dialog2._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1 = 0;
					parent.dialog2._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0 = 0;
					_p = new B4XViewWrapper();
					_p = parent.xui.CreatePanel(ba,"");
					// Half the width and three quarters of the height of the main panel
					_p.SetLayoutAnimated(0, 0.0, 0.0, parent.mainPanel.getWidth() / 2.0, parent.mainPanel.getHeight() / 100.0 * 75.0);
					_p.LoadLayout("Form_mnu_usuarios_add",ba);
					Common.WaitFor("complete", ba, this, parent.dialog2._showcustom(_p, "", "", ""));
					this.state = 1;
					return;
				case 1:
					this.state = -1;
					_result = (Integer) result[0];
					if (true) break;
			}
		}
	}
}
public static class ResumableSub_btnPer1_Click extends BA.ResumableSub {
	public ResumableSub_btnPer1_Click(pgmenu parent) {
		this.parent = parent;
		}
	pgmenu parent;
	B4XViewWrapper _b = null;
	Map _m = null;
	int _msj_resul = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
			switch (state) {
				case -1:
					return;
				case 0:
					this.state = -1;
					_b = new B4XViewWrapper();
					_b = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba));
					_m = new Map();
					_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _b.getTag());
					// Shows the permission's number and description
					Common.WaitFor("complete", ba, this, parent.messageHelper.showInfo("Permiso #"+parent.__c.SmartStringFormatter("",_m.Get("orden"))+":\n\n"+parent.__c.SmartStringFormatter("",_m.Get("descrip"))));
					this.state = 1;
					return;
				case 1:
					this.state = -1;
					_msj_resul = (Integer) result[0];
					if (true) break;
			}
		}
	}
}
}
