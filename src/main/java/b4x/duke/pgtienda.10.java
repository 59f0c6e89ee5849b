/*
 * Lets a buyer on the store page pick where to pay, then creates a card-payment order and opens
 * its payment page. LlenarPuntos reads the "mt" value of the chosen payment method. It waits for
 * the gateway helper to fetch either online or physical branches and fills the points combo with
 * them. senCARD decodes the stored gateway keys and builds a signed order map. It sends that map,
 * checks the resulting URL and opens it in the system browser. Both are resumable state machines
 * that pause at each WaitFor and resume with result[0], and both work on the page fields shared
 * here.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.WebViewWrapper;

public class pgtienda extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	public Common __c;
	public clsvari helper;
	public clsprogressbar progressBar;
	public JFX jfx;
	public crup_tienda storeData;
	/**
	 * Holds the encoded "keyPayu" and "keyEpayco" strings that senCARD decodes into gateway key
	 * maps.
	 */
	public Map _coleccion_tienda;
	public clspasarelas gateways;
	public B4XViewWrapper _sombra;
	public B4XViewWrapper _sombra2;
	/**
	 * Supplies the buyer's "correo" for the order's buyerEmail.
	 */
	public Map buyerInfo;
	/**
	 * Its selected entry must be a map carrying "mt", which LlenarPuntos reads to choose the
	 * branch list.
	 */
	public combo _cbmmetodo;
	public combo _cbmpuntos;
	/**
	 * The tag of this view carries the order code used as cod_pedido, referenceCode and URL
	 * suffix.
	 */
	public WebViewWrapper _infofactura;
	public base64 encoder;

	/**
	 * Ends with a map whose err is false after filling the combo. When the gateway reports err
	 * true, it ends with the gateway's own map, and the combo keeps only its blank entry and stays
	 * hidden.
	 */
	public static class ResumableSub_LlenarPuntos extends BA.ResumableSub {
		public ResumableSub_LlenarPuntos(pgtienda parent) {
			this.parent = parent;
		}

		pgtienda parent;
		int _mt;
		Map _mpr;
		List _l;
		Map _m;
		BA.IterableList group11;
		int index11;
		int groupLen11;
		BA.IterableList group23;
		int index23;
		int groupLen23;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
				case -1:
					Common.ReturnFromResumableSub(this, null);
					return;

				case 0:
					state = 1;
					_mt = (int) BA.ObjectToNumber(parent._cbmmetodo.getSelectedMap().Get("mt"));
					continue;

				case 1:
					// mt 1 lists online banks and wallets, any other value physical branches
					state = 36;
					if (_mt == 1) {
						state = 3;
						continue;
					}
					state = 13;
					continue;

				case 3:
					state = 4;
					parent._cbmpuntos.setHint("Elija Banco o billetera electrónica");
					parent._cbmpuntos.clear();
					// A blank first entry with a null value means no branch is selected after the
					// list is filled.
					parent._cbmpuntos.addItem("", Common.Null);
					// Suspends here; the result is resumed in case 37, stored in _mpr, and control
					// then moves to the error check in case 4.
					Common.WaitFor("complete", ba, this, parent.gateways.getOnlineBranches());
					state = 37;
					return;

				case 4:
					state = 7;
					if (BA.ObjectToBoolean(_mpr.Get("err"))) {
						state = 6;
					}
					continue;

				case 6:
					state = 7;
					// Returning now skips case 36, so the combo is not made visible on failure.
					Common.ReturnFromResumableSub(this, _mpr);
					return;

				case 7:
					state = 8;
					_l = new List();
					// The "list" entry must be a java.util.List of maps; each element is wrapped
					// in a Map during the loop.
					_l = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _mpr.Get("list"));
					continue;

				case 8:
					state = 11;
					_m = new Map();
					group11 = _l;
					index11 = 0;
					// The length is taken once before the loop; case 39 advances the index and
					// case 38 tests it.
					groupLen11 = group11.getSize();
					state = 38;
					continue;

				case 10:
					state = 39;
					// Each item shows "nom" but stores the whole branch map as its value, so later
					// code gets every field of the chosen branch.
					parent._cbmpuntos.addItem(BA.ObjectToString(_m.Get("nom")), _m.getObject());
					continue;

				case 11:
					state = 36;
					continue;

				case 13:
					state = 14;
					parent._cbmpuntos.setHint("Elija Sucursal Física");
					parent._cbmpuntos.clear();
					parent._cbmpuntos.addItem("", Common.Null);
					Common.WaitFor("complete", ba, this, parent.gateways.getPhysicalBranches());
					state = 40;
					return;

				case 14:
					state = 17;
					if (BA.ObjectToBoolean(_mpr.Get("err"))) {
						state = 16;
					}
					continue;

				case 16:
					state = 17;
					Common.ReturnFromResumableSub(this, _mpr);
					return;

				case 17:
					state = 18;
					_l = new List();
					_l = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _mpr.Get("list"));
					continue;

				case 18:
					state = 35;
					_m = new Map();
					group23 = _l;
					index23 = 0;
					groupLen23 = group23.getSize();
					state = 41;
					continue;

				case 20:
					state = 21;
					continue;

				case 21:
					state = 34;
					// Checked on every item: only this gateway name takes the fixed-label path,
					// and every other gateway shows each branch's own "nom".
					if (parent.gateways.getGatewayName().equals("payu")) {
						state = 23;
						continue;
					}
					state = 33;
					continue;

				case 23:
					state = 24;
					continue;

				case 24:
					// PayU branches get fixed labels by id; other ids are skipped
					state = 31;
					// switchObjectToInt returns the position of the id among 34, 36 and 37. For
					// example, id 36 gives 1, so state 28 adds "Sucursales Bancarias". An id not
					// in the list hits default with state already 31, so no item is added.
					switch (BA.switchObjectToInt(_m.Get("id"), 34, 36, 37)) {
					case 0:
						state = 26;
						continue;
					case 1:
						state = 28;
						continue;
					case 2:
						state = 30;
						continue;
					default:
						continue;
					}

				case 26:
					state = 31;
					parent._cbmpuntos.addItem("Su Red, Gana, Paga Todo y Otros...", _m.getObject());
					continue;

				case 28:
					state = 31;
					parent._cbmpuntos.addItem("Sucursales Bancarias", _m.getObject());
					continue;

				case 30:
					state = 31;
					parent._cbmpuntos.addItem("Efecty", _m.getObject());
					continue;

				case 31:
					state = 34;
					continue;

				case 33:
					state = 34;
					parent._cbmpuntos.addItem(BA.ObjectToString(_m.Get("nom")), _m.getObject());
					continue;

				case 34:
					state = 42;
					continue;

				case 35:
					state = 36;
					continue;

				case 36:
					state = -1;
					// Reached on both list paths only after their loops end, so the combo is shown
					// only once it is fully filled.
					parent._cbmpuntos.getView().setVisible(true);
					Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", false }));
					return;

				case 37:
					state = 4;
					_mpr = (Map) result[0];
					continue;

				case 38:
					state = 11;
					if (index11 < groupLen11) {
						state = 10;
						_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group11.Get(index11));
					}
					continue;

				case 39:
					state = 38;
					index11++;
					continue;

				case 40:
					state = 14;
					_mpr = (Map) result[0];
					continue;

				case 41:
					state = 35;
					if (index23 < groupLen23) {
						state = 20;
						_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group23.Get(index23));
					}
					continue;

				case 42:
					state = 41;
					index23++;
					continue;

				default:
					continue;
				}
			}

		}

	}

	/**
	 * _all is passed to getPaymentMethods for both the signature and the order payload.
	 */
	public static class ResumableSub_senCARD extends BA.ResumableSub {
		public ResumableSub_senCARD(pgtienda parent, boolean _all) {
			this.parent = parent;
			this._all = _all;
		}

		pgtienda parent;
		boolean _all;
		Map _key1;
		Map _key2;
		Map _comprador;
		Map _data_json;
		String _description = "";
		Map _mpfirma;
		Map _mpr;
		int _msj_resul;
		String _urlbank = "";
		Map _mpr2;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							return;

						case 0:
							state = 1;
							continue;

						case 1:
							state = 14;
							// With catchState 13, any exception thrown before state 14 jumps to
							// the handler in case 13 instead of leaving resume.
							catchState = 13;
							state = 3;
							continue;

						case 3:
							state = 4;
							catchState = 13;
							parent.progressBar.show(parent._sombra2.getObject(), "");
							_key1 = new Map();
							// _key1 later supplies merchantId, accountId and the response and
							// confirmation URLs; both decoded maps are also handed to the gateway
							// helper.
							_key1 = base64._decodemap(BA.ObjectToString(parent._coleccion_tienda.Get("keyPayu")), true);
							_key2 = new Map();
							_key2 = base64._decodemap(BA.ObjectToString(parent._coleccion_tienda.Get("keyEpayco")), true);
							parent.gateways.setKeys(Common.createMap(new Object[] { "keyPayu", _key1.getObject(),
									"keyEpayco", _key2.getObject() }));
							_comprador = new Map();
							_comprador = parent.storeData.getBuyer();
							_data_json = new Map();
							_data_json.Initialize();
							_data_json.Put("cls", "tienda");
							_data_json.Put("funcion", "addPedidoCard");
							_data_json.Put("merchantId", _key1.Get("merchantId"));
							_data_json.Put("accountId", _key1.Get("accountId"));
							_data_json.Put("cod_pedido", BA.ObjectToString(parent._infofactura.getTag()));
							// Execution resumes in case 15 with the description string as
							// result[0].
							Common.WaitFor("complete", ba, this, parent.createDescrip());
							state = 15;
							return;

						case 4:
							state = 7;
							if (BA.ObjectToBoolean(_mpr.Get("err"))) {
								state = 6;
							}
							continue;

						case 6:
							state = 7;
							Common.WaitFor("complete", ba, this,
									parent.helper.showMessage(BA.ObjectToString(_mpr.Get("msj"))));
							state = 17;
							return;

						case 7:
							state = 8;
							// The payment URL is the store's paycard base with the order code
							// appended; for example, base B and code 123 give B123.
							_urlbank = parent.storeData._geturl_paycard() + BA.ObjectToString(_data_json.Get("cod_pedido"));
							// checkUrl's result resumes in case 18; if its err is true, case 10
							// hides the progress bar, shows "msj" and stops.
							Common.WaitFor("complete", ba, this, parent.checkUrl(_urlbank));
							state = 18;
							return;

						case 8:
							state = 11;
							if (BA.ObjectToBoolean(_mpr2.Get("err"))) {
								state = 10;
							}
							continue;

						case 10:
							state = 11;
							parent.progressBar.hide();
							Common.WaitFor("complete", ba, this,
									parent.helper.showMessage(BA.ObjectToString(_mpr2.Get("msj"))));
							state = 19;
							return;

						case 11:
							state = 14;
							// Both shade layers fade out over 300 ms before the browser opens.
							parent._sombra2.SetVisibleAnimated(ba, 300, false);
							parent._sombra.SetVisibleAnimated(ba, 300, false);
							// open the card payment page in the system browser
							parent.jfx.ShowExternalDocument(_urlbank);
							continue;

						case 13:
							state = 14;
							// Resetting catchState to 0 here means an exception inside the handler
							// itself is rethrown rather than looping back.
							catchState = 0;
							parent.progressBar.hide();
							String line = Common.SmartStringFormatter("", parent.helper._line);
							Common.WaitFor("complete", ba, this,
									parent.helper.showMessage("No se pudo generar Link \"senCARD\".\n" + line + "\n"
											+ Common.SmartStringFormatter("", Common.LastException(ba).getMessage())));
							state = 20;
							return;

						case 14:
							state = -1;
							catchState = 0;
							continue;

						case 15:
							state = 4;
							_description = (String) result[0];
							_data_json.Put("description", _description);
							_data_json.Put("amount", parent.storeData.getAmount());
							// fields used to build the gateway signature
							_mpfirma = new Map();
							_mpfirma.Initialize();
							// The signature is built from the same order code, amount and payment
							// methods that go into the payload, so these two maps must stay in
							// step.
							_mpfirma.Put("referenceCode", _data_json.Get("cod_pedido"));
							_mpfirma.Put("valor", _data_json.Get("amount"));
							_mpfirma.Put("currency", "COP");
							_mpfirma.Put("paymentMethods", parent.getPaymentMethods(_all));
							_data_json.Put("signature", parent.gateways.createSignature(_mpfirma));
							_data_json.Put("buyerEmail", parent.buyerInfo.Get("correo"));
							_data_json.Put("mobilePhone", _comprador.Get("cel"));
							_data_json.Put("buyerFullName", BA.ObjectToString(_comprador.Get("nom")) + " "
									+ BA.ObjectToString(_comprador.Get("ape")));
							_data_json.Put("responseUrl", _key1.Get("urlResponse"));
							_data_json.Put("confirmationUrl", _key1.Get("urlConfirmation"));
							_data_json.Put("paymentMethods", parent.getPaymentMethods(_all));
							// sendOrder's reply resumes in case 16 and is checked for err in case
							// 4.
							Common.WaitFor("complete", ba, this, parent.storeData.sendOrder(_data_json));
							state = 16;
							return;

						case 16:
							state = 4;
							_mpr = (Map) result[0];
							continue;

						case 17:
							state = 7;
							// Runs after the error message is dismissed; returning here ends the
							// sub without checking the URL or opening the browser.
							_msj_resul = (Integer) result[0];
							return;

						case 18:
							state = 8;
							_mpr2 = (Map) result[0];
							continue;

						case 19:
							state = 11;
							// Likewise, after a failed URL check the message ends the sub before
							// the shades are hidden or the browser opens.
							_msj_resul = (Integer) result[0];
							return;

						case 20:
							state = 14;
							_msj_resul = (Integer) result[0];
							continue;

						default:
							continue;
						}
					}
				} catch (Exception e) {
					// A catchState of 0 means no handler is active, so the exception propagates.
					// Otherwise the state jumps to the handler and the exception is stored for
					// LastException.
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					ba.setLastException(e);
				}
			}

		}

	}
}
