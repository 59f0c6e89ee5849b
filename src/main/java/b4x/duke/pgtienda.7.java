/*
 * Builds and opens a payment link for the current store purchase. The credentials stored in the
 * store collection are decoded and handed to the gateway helper, and a request map is filled from
 * buyer, country and purchase data. The gateway creates the payment, the order is registered with
 * that result, and the returned URL is opened outside the app. CreateLinkSafetyPay runs as a
 * resumable state machine: each WaitFor saves the next state and returns, and resume is called
 * again with the awaited value in result[0].
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.JFX;

public class pgtienda extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public clsvari helper = null;
    public clsprogressbar progressBar = null;
    public JFX jfx = null;
    public crup_tienda storeData = null;
    /**
     * Store settings map; the "keyPayu" and "keyEpayco" entries hold encoded strings that decode
     * into credential maps.
     */
    public Map _coleccion_tienda = null;
    public clspasarelas gateways = null;
    /**
     * Overlay views; both fade out over 300 ms once the link is ready, and _sombra2 is the parent
     * the progress indicator is shown on.
     */
    public B4XViewWrapper _sombra = null;
    public B4XViewWrapper _sombra2 = null;
    /**
     * Buyer contact data; only "correo" is read here, as the request's email.
     */
    public Map buyerInfo = null;
    public base64 base64Util = null;

    /**
     * Holds the locals of one link-creation run as fields, so they survive between resume calls.
     */
    public static class ResumableSub_CreateLinkSafetyPay extends BA.ResumableSub {
        public ResumableSub_CreateLinkSafetyPay(pgtienda parent) {
            this.parent = parent;
        }
        pgtienda parent;
        Map _key1 = null;
        Map _key2 = null;
        Map _comprador = null;
        Map _mtpd = null;
        Map _data = null;
        String _description = "";
        Map _mpr1 = null;
        int _msj_resul = 0;
        Map _mpr2 = null;
        String _ir_al_sitio = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            // The outer loop re-enters the state switch after a caught exception, which has moved
            // state to catchState.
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
                                // The 14 written here is overwritten at once by 3; catchState 13
                                // makes any exception from state 3 onward go to the error dialog.
                                state = 14;
                                this.catchState = 13;
                                state = 3;
                                continue;

                            case 3:
                                state = 4;
                                this.catchState = 13;

                                parent.progressBar.showProgress(parent._sombra2.getObject(), "Creando Link, espere...");

                                _key1 = new Map();
                                // The decoded map is later stored in gateways under the same key
                                // name.
                                _key1 = base64._decodemap(BA.ObjectToString(parent._coleccion_tienda.Get("keyPayu")), true);

                                _key2 = new Map();
                                _key2 = base64._decodemap(BA.ObjectToString(parent._coleccion_tienda.Get("keyEpayco")), true);

                                parent.gateways.setKeys(Common.createMap(new Object[]{"keyPayu",
                                        _key1.getObject(), "keyEpayco", _key2.getObject()}));

                                //datos de comprador
                                _comprador = new Map();
                                _comprador = parent.storeData.getBuyer();

                                _mtpd = new Map();
                                // The buyer's "tpdoc" value is itself encoded; its "cod" entry
                                // becomes the request's docType.
                                _mtpd = base64._decodemap(BA.ObjectToString(_comprador.Get("tpdoc")), true);

                                _data = new Map();
                                _data.Initialize();

                                // Only the fields known before the description is ready are set
                                // here; description, value, tax fields and response URLs are added
                                // in state 15.
                                _data.Put("invoice", parent._cod_factura());
                                _data.Put("cash", 1);
                                _data.Put("expirationDate", parent._fecha_exp());

                                _data.Put("docType", _mtpd.Get("cod"));
                                _data.Put("document", _comprador.Get("dni"));
                                _data.Put("name", _comprador.Get("nom"));
                                _data.Put("lastName", _comprador.Get("ape"));

                                _data.Put("email", parent.buyerInfo.Get("correo"));

                                _data.Put("indCountry", parent.storeData.getCountry().Get("idPais"));//indicativo_país
                                _data.Put("phone", _comprador.Get("cel"));

                                _data.Put("country", parent.storeData.getCountry().Get("codC"));
                                _data.Put("city", _comprador.Get("ciudad"));
                                _data.Put("address", "N/A");

                                _data.Put("currency", "COP");

                                // waits for the description text
                                Common.WaitFor("complete", ba, this, parent._createdescrip());
                                // Execution continues in state 15 once _createdescrip completes,
                                // with the description text in result[0].
                                state = 15;
                                return;

                            case 4:
                                state = 7;
                                // A true "err" flag from createPayment leads to hiding the
                                // progress and showing its "msj" text before moving to state 7.
                                if (BA.ObjectToBoolean(_mpr1.Get("err"))) {
                                    state = 6;
                                }
                                continue;

                            case 6:
                                state = 7;
                                parent.progressBar.hideProgress();
                                Common.WaitFor("complete", ba, this,
                                        parent.helper.showMessage(BA.ObjectToString(_mpr1.Get("msj"))));
                                state = 17;
                                return;

                            case 7:
                                state = 8;
                                // The request value is also copied under the key "valor" before
                                // registration.
                                _data.Put("valor", _data.Get("value"));
                                // The registration receives both the request and the gateway
                                // response; its result comes back in state 18.
                                Common.WaitFor("complete", ba, this, parent._registerorder(_data, _mpr1));
                                state = 18;
                                return;

                            case 8:
                                state = 11;
                                // A true "err" flag from the registration leads to hiding the
                                // progress and showing its "msj" text before moving to state 11.
                                if (BA.ObjectToBoolean(_mpr2.Get("err"))) {
                                    state = 10;
                                }
                                continue;

                            case 10:
                                state = 11;
                                parent.progressBar.hideProgress();
                                Common.WaitFor("complete", ba, this,
                                        parent.helper.showMessage(BA.ObjectToString(_mpr2.Get("msj"))));
                                state = 19;
                                return;

                            case 11:
                                state = 14;

                                parent._sombra2.SetVisibleAnimated(ba, 300, false);
                                parent._sombra.SetVisibleAnimated(ba, 300, false);

                                // The link to open is read from the createPayment response, not
                                // from the registration result.
                                _ir_al_sitio = BA.ObjectToString(_mpr1.Get("url"));

                                parent.jfx.ShowExternalDocument(_ir_al_sitio);
                                parent.progressBar.hideProgress();
                                continue;

                            // Error path reached through catchState 13. Resetting catchState to 0
                            // first means an exception raised here is rethrown instead of looping
                            // back into this state.
                            case 13:
                                state = 14;
                                this.catchState = 0;
                                parent.progressBar.hideProgress();
                                // The message combines helper._line with the text of the exception
                                // saved by the catch block below.
                                String line = Common.SmartStringFormatter("", parent.helper._line);
                                Common.WaitFor("complete", ba, this,
                                        parent.helper.showMessage("Fallo la creaci\u00f3n del link \"CreateLinkSafetyPay\":\n"
                                        + line + "\n"
                                        + Common.SmartStringFormatter("", Common.LastException(ba).getMessage())));
                                state = 20;
                                return;

                            case 14:
                                state = -1;
                                this.catchState = 0;
                                continue;

                            case 15:
                                state = 4;
                                // The awaited description becomes part of the request.
                                _description = (String) result[0];
                                _data.Put("description", _description);

                                // The total comes from storeData at this point, after the
                                // description wait.
                                _data.Put("value", parent.storeData.getPurchaseTotal());

                                _data.Put("tax", 0);
                                _data.Put("ico", 0);
                                _data.Put("taxBase", 0);
                                // Both URLs are read from the credential map that state 3 stored
                                // in gateways under "keyEpayco". The raw java.util.Map is wrapped
                                // so Get can be used.
                                _data.Put("urlResponse",
                                        ((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (java.util.Map) parent.gateways.getKeys().Get("keyEpayco"))).Get("urlResponse"));
                                _data.Put("urlConfirmation",
                                        ((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (java.util.Map) parent.gateways.getKeys().Get("keyEpayco"))).Get("urlConfirmation"));
                                // method data
                                _data.Put("methodConfirmation", "POST");
                                _data.Put("testMode", false);

                                // Resumes in state 16 with the gateway's response map.
                                Common.WaitFor("complete", ba, this, parent.gateways.createPayment(_data));
                                state = 16;
                                return;

                            case 16:
                                state = 4;
                                // The response is kept in _mpr1, because state 7 passes it to the
                                // registration and state 11 reads its "url".
                                _mpr1 = (Map) result[0];
                                continue;

                            case 17:
                                state = 7;
                                // The dialog's integer result is stored and not used further.
                                _msj_resul = (Integer) result[0];
                                return;

                            case 18:
                                state = 8;
                                _mpr2 = (Map) result[0];
                                continue;

                            case 19:
                                state = 11;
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
                    // With no active handler (catchState 0) the exception leaves resume. Otherwise
                    // state jumps to the handler, and the exception is recorded so LastException
                    // can return it there.
                    if (this.catchState == 0) {
                        throw e;
                    }
                    state = this.catchState;
                    ba.setLastException(e);
                }
            }

        }
    }
}
