/*
 * Runs the payment step of a store screen. It registers an order code with a backend API under the
 * chosen payment gateway, and it checks the gateway, method and point choices before sending the
 * user to card entry, an existing-pin view or a new payment setup. Each asynchronous operation is
 * a resumable sub whose resume method is a state machine: every Common.WaitFor stores the next
 * state and returns, and the framework calls resume again later with the awaited value in
 * result[0]. All subs read the shared combo boxes, the storeData API object and the tag of the
 * infofactura web view, which is sent as the order code. Results go back to the caller as maps
 * carrying an "err" flag.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.WebViewWrapper;

public class pgtienda extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public B4XViewWrapper.XUI xui = null;
    public clsvari helper = null;
    public clsprogressbar progressBar = null;
    public crup_tienda storeData = null;
    public clspasarelas gateways = null;
    public B4XViewWrapper _sombrafija = null;
    public combo _cbmmeses = null;
    public combo _cbmmetodo = null;
    public combo _cbmpasarela = null;
    public combo _cbmpuntos = null;
    public WebViewWrapper _infofactura = null;
    public B4XViewWrapper _sombra3 = null;
    /**
     * ShowPinExistente reads element 0 as a java.util.Map, so this list must hold at least one map
     * when that sub runs.
     */
    public List listItems = null;
    public boton _btnexist1 = null;
    public boton _btnexist2 = null;
    public boton _btnexist3 = null;
    public base64 encoder = null;

    /**
     * Fetches the services string, picks a point label, posts the order-code record and completes
     * with the API response when it reports an error, or with a new {"err": false} map otherwise.
     */
    public static class ResumableSub_setCodPedido extends BA.ResumableSub {
        pgtienda parent;
        Map _data;
        Map _mppin;
        String _servicios = "";
        String _el_punto = "";
        Map _data_json = null;
        Map _mpr = null;

        public ResumableSub_setCodPedido(pgtienda parent, Map _data, Map _mppin) {
            this.parent = parent;
            this._data = _data;
            this._mppin = _mppin;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Synchronous states chain through continue, so resume only hands control back at a
            // WaitFor or when a result is returned.
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        // The state set after WaitFor overwrites the one set before it, so on
                        // resume case 17 receives the services string in result[0].
                        Common.WaitFor("complete", ba, this, parent.storeData.getServices());
                        this.state = 17;
                        return;
                    case 1:
                        this.state = 12;
                        // The point label comes from the points combo when it is visible;
                        // otherwise it is "SafetyPay" for gateway "epayco2" and empty for any
                        // other gateway. For example, a hidden combo and gateway "payu" give "".
                        if (parent._cbmpuntos.getView().getVisible()) {
                            this.state = 3;
                            continue;
                        }
                        this.state = 5;
                        continue;
                    case 3:
                        this.state = 12;
                        _el_punto = BA.ObjectToString(parent._cbmpuntos.getSelectedItem());
                        continue;
                    case 5:
                        this.state = 6;
                        continue;
                    case 6:
                        this.state = 11;
                        if (parent.gateways.getGatewayName().equals("epayco2")) {
                            this.state = 8;
                            continue;
                        }
                        this.state = 10;
                        continue;
                    case 8:
                        this.state = 11;
                        _el_punto = "SafetyPay";
                        continue;
                    case 10:
                        this.state = 11;
                        _el_punto = "";
                        continue;
                    case 11:
                        this.state = 12;
                        continue;
                    case 12:
                        this.state = 13;
                        // The payload mixes three sources: pin, cod_pasarela and url come from the
                        // mppin argument, valor comes from the data argument, and metodo, descrip
                        // and dias come from the current combo selections.
                        _data_json = new Map();
                        _data_json.Initialize();
                        _data_json.Put("cls", "tienda");
                        _data_json.Put("funcion", "setCodPedido");
                        _data_json.Put("pais", parent.storeData.getCountry().Get("pais"));
                        _data_json.Put("cod_pedido", parent._infofactura.getTag());
                        _data_json.Put("pasarela", parent.gateways.getGatewayName());
                        _data_json.Put("pin", _mppin.Get("pin"));
                        _data_json.Put("cod_pasarela", _mppin.Get("cod_pasarela"));
                        _data_json.Put("valor", _data.Get("valor"));
                        _data_json.Put("url", _mppin.Get("url"));
                        _data_json.Put("metodo", parent._cbmmetodo.getSelectedItem());
                        _data_json.Put("punto", _el_punto);
                        _data_json.Put("cliente", base64._encodemap(parent.storeData.getBuyer(), true));
                        _data_json.Put("servicios", _servicios);
                        _data_json.Put("descrip", parent._cbmmeses.getSelectedItem());
                        // This reads "dias" from the map behind the month combo's current
                        // selection, so a month entry must be selected before the sub reaches this
                        // state.
                        _data_json.Put("dias", parent._cbmmeses.getSelectedMap().Get("dias"));
                        Common.WaitFor("complete", ba, this, parent.storeData.postApi(_data_json));
                        this.state = 18;
                        return;
                    case 13:
                        this.state = 16;
                        // The API response is returned as is only when its err flag is true.
                        if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                            this.state = 15;
                        }
                        continue;
                    case 15:
                        this.state = 16;
                        Common.ReturnFromResumableSub(this, _mpr);
                        return;
                    case 16:
                        this.state = -1;
                        // On success the caller receives a fresh map with err false, not the API
                        // response.
                        Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"err", false}));
                        return;
                    case 17:
                        this.state = 1;
                        // result[0] is cast to String, so a non-string services value throws here.
                        // The point label is cleared before the choice logic runs.
                        _servicios = (String) result[0];
                        _el_punto = "";
                        continue;
                    case 18:
                        this.state = 13;
                        _mpr = (Map) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Works like setCodPedido but with fixed gateway values and the bank URL argument, and it
     * wraps both awaits in a handler that turns any exception into an error map.
     */
    public static class ResumableSub_setCodPedido2 extends BA.ResumableSub {
        pgtienda parent;
        String _urlbank;
        String _servicios = "";
        Map _data_json = null;
        Map _mpr = null;

        public ResumableSub_setCodPedido2(pgtienda parent, String _urlbank) {
            this.parent = parent;
            this._urlbank = _urlbank;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                this.state = 1;
                                continue;
                            case 1:
                                this.state = 10;
                                // The handler state is armed before the first await, so a failure
                                // in getServices or postApi resumes at case 9 instead of escaping
                                // to the caller.
                                this.catchState = 9;
                                this.state = 3;
                                continue;
                            case 3:
                                this.state = 4;
                                this.catchState = 9;
                                Common.WaitFor("complete", ba, this, parent.storeData.getServices());
                                this.state = 11;
                                return;
                            case 4:
                                this.state = 7;
                                if (BA.ObjectToBoolean(_mpr.Get("err"))) {
                                    this.state = 6;
                                }
                                continue;
                            case 6:
                                this.state = 7;
                                Common.ReturnFromResumableSub(this, _mpr);
                                return;
                            case 7:
                                this.state = 10;
                                Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"err", false}));
                                return;
                            case 9:
                                {
                                    // error path: report the failing line and the exception message
                                    this.state = 10;
                                    this.catchState = 0;
                                    // The error text combines helper._line with the exception
                                    // message from LastException, which the catch block below
                                    // recorded before jumping here.
                                    String line = Common.SmartStringFormatter("", parent.helper._line);
                                    String message = "No se pudo crear Link \"setCodPedido2\".\n" + line + "\n"
                                            + Common.SmartStringFormatter("", Common.LastException(ba).getMessage());
                                    // Exceptions become a normal result, {"err": true, "msj":
                                    // message}, so callers check the flag rather than catching.
                                    Common.ReturnFromResumableSub(this,
                                            Common.createMap(new Object[] {"err", true, "msj", message}));
                                    return;
                                }
                            case 10:
                                this.state = -1;
                                this.catchState = 0;
                                continue;
                            case 11:
                                this.state = 4;
                                _servicios = (String) result[0];
                                _data_json = new Map();
                                _data_json.Initialize();
                                _data_json.Put("cls", "tienda");
                                _data_json.Put("funcion", "setCodPedido");
                                _data_json.Put("pais", parent.storeData.getCountry().Get("pais"));
                                _data_json.Put("cod_pedido", parent._infofactura.getTag());
                                // Gateway is fixed to "payu" and the pin is empty. cod_pasarela
                                // repeats the order-code tag, the amount is the purchase total,
                                // and the method and point are the fixed strings "En
                                // Línea(Recomendado)" and "CARD".
                                _data_json.Put("pasarela", "payu");
                                _data_json.Put("pin", "");
                                _data_json.Put("cod_pasarela", parent._infofactura.getTag());
                                _data_json.Put("valor", parent.storeData.getPurchaseTotal());
                                _data_json.Put("url", _urlbank);
                                _data_json.Put("metodo", "En L\u00ednea(Recomendado)");
                                _data_json.Put("punto", "CARD");
                                _data_json.Put("cliente", base64._encodemap(parent.storeData.getBuyer(), true));
                                _data_json.Put("servicios", _servicios);
                                _data_json.Put("descrip", parent._cbmmeses.getSelectedItem());
                                _data_json.Put("dias", parent._cbmmeses.getSelectedMap().Get("dias"));
                                Common.WaitFor("complete", ba, this, parent.storeData.postApi(_data_json));
                                this.state = 12;
                                return;
                            case 12:
                                this.state = 4;
                                _mpr = (Map) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // catchState 0 means no handler is active, so the exception propagates.
                    // Otherwise the machine jumps to the handler state and stores the exception
                    // for Common.LastException.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Validates the gateway, method and point combos in that order and stops at the first missing
     * choice. Otherwise it routes to card entry, the existing-pin view or the payment setup.
     */
    public static class ResumableSub_SetupColombia extends BA.ResumableSub {
        pgtienda parent;
        int _msj_resul = 0;

        public ResumableSub_SetupColombia(pgtienda parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        continue;
                    case 1:
                        this.state = 4;
                        // The gateway combo fails only with no selection (index -1), while the
                        // method and points combos also reject index 0. An index of 0 therefore
                        // passes here but fails at the next two checks.
                        if (parent._cbmpasarela.getSelectedIndex() < 0) {
                            this.state = 3;
                        }
                        continue;
                    case 3:
                        this.state = 4;
                        // The error prompt is "Por favor " followed by the combo's own title, so
                        // each combo names the field it needs.
                        Common.WaitFor("complete", ba, this, parent.helper.showError("Por favor "
                                + Common.SmartStringFormatter("", parent._cbmpasarela.getTitle())));
                        this.state = 19;
                        return;
                    case 4:
                        this.state = 7;
                        if (parent._cbmmetodo.getSelectedIndex() <= 0) {
                            this.state = 6;
                        }
                        continue;
                    case 6:
                        this.state = 7;
                        Common.WaitFor("complete", ba, this, parent.helper.showError("Por favor "
                                + Common.SmartStringFormatter("", parent._cbmmetodo.getTitle())));
                        this.state = 20;
                        return;
                    case 7:
                        this.state = 10;
                        if (parent._cbmpuntos.getSelectedIndex() <= 0) {
                            this.state = 9;
                        }
                        continue;
                    case 9:
                        this.state = 10;
                        Common.WaitFor("complete", ba, this, parent.helper.showError("Por favor "
                                + Common.SmartStringFormatter("", parent._cbmpuntos.getTitle())));
                        this.state = 21;
                        return;
                    case 10:
                        this.state = 13;
                        // A point whose "id" is "CARD" goes straight to card entry and the sub
                        // returns. The method check below runs only for other point ids.
                        if (parent._cbmpuntos.getSelectedMap().Get("id").equals("CARD")) {
                            this.state = 12;
                        }
                        continue;
                    case 12:
                        this.state = 13;
                        parent.sendCard(true);
                        return;
                    case 13:
                        this.state = 18;
                        // The "mt" value is converted to a number and truncated to int before
                        // comparing. So 1, 1.0 and "1" all pick the existing-pin view, and any
                        // other value runs setupMpay.
                        if ((int) BA.ObjectToNumber(parent._cbmmetodo.getSelectedMap().Get("mt")) == 1) {
                            this.state = 15;
                            continue;
                        }
                        this.state = 17;
                        continue;
                    case 15:
                        this.state = 18;
                        parent.showPinExistente();
                        continue;
                    case 17:
                        this.state = 18;
                        parent.setupMpay();
                        continue;
                    case 18:
                        this.state = -1;
                        continue;
                    // after an error message has been shown the sub ends
                    case 19:
                        this.state = 4;
                        // result[0] is the integer the error dialog returned. Returning here skips
                        // every later check, so only one message shows per call.
                        _msj_resul = (Integer) result[0];
                        return;
                    case 20:
                        this.state = 7;
                        _msj_resul = (Integer) result[0];
                        return;
                    case 21:
                        this.state = 10;
                        _msj_resul = (Integer) result[0];
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Hides the fixed shade and rebuilds the overlay with the existing-pin layout for the first
     * list entry. Entries with gateway "payu" load their stored url in the web view; other entries
     * are rendered through createVista and loaded as HTML.
     */
    public static class ResumableSub_ShowPinExistente extends BA.ResumableSub {
        pgtienda parent;
        boolean _ok = false;
        Map _m = null;
        String _body = "";

        public ResumableSub_ShowPinExistente(pgtienda parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        // The shade fades out over 300 ms while the overlay is prepared.
                        parent._sombrafija.SetVisibleAnimated(ba, 300, false);
                        // Clearing the overlay before LoadLayout in case 7 keeps repeated calls
                        // from stacking copies of the layout.
                        parent._sombra3.RemoveAllViews();
                        Common.WaitFor("complete", ba, this, parent.helper.showOverlay(parent._sombra3));
                        this.state = 7;
                        return;
                    case 1:
                        this.state = 6;
                        // The gateway is read as text from the entry's "pasarela" key, and only an
                        // exact "payu" match takes the direct URL path.
                        if (BA.ObjectToString(_m.Get("pasarela")).equals("payu")) {
                            this.state = 3;
                            continue;
                        }
                        this.state = 5;
                        continue;
                    case 3:
                        this.state = 6;
                        parent._infofactura.LoadUrl(BA.ObjectToString(_m.Get("url")));
                        continue;
                    case 5:
                        this.state = 6;
                        // createVista receives the whole entry map, and its awaited result, an
                        // HTML string, arrives in case 8.
                        Common.WaitFor("complete", ba, this, parent.createVista(_m));
                        this.state = 8;
                        return;
                    case 6:
                        this.state = -1;
                        // The web view is moved 5 dip from the left, converted to pixels for the
                        // current screen, once content has been requested on either path.
                        parent._infofactura.setLeft(Common.DipToCurrent(5));
                        parent.progressBar.Hide();
                        continue;
                    case 7:
                        this.state = 1;
                        // The overlay's boolean result is stored, but the flow continues to load
                        // the layout whatever its value.
                        _ok = (Boolean) result[0];
                        parent._sombra3.LoadLayout("Form_Tienda_existPin", ba);
                        parent._btnexist1.SetTexts(BA.ObjectToString(Common.Chr(0xF1F8)), "Eliminar");
                        // opaque red
                        parent._btnexist1.setColor(0xFFFF0000);
                        parent._btnexist2.SetTexts(BA.ObjectToString(Common.Chr(0xF0AC)), "Abrir en el navegador");
                        parent._btnexist3.SetTexts(BA.ObjectToString(Common.Chr(0xF287)), "Estado");
                        _m = new Map();
                        // The first list entry is a raw java.util.Map, so it is wrapped in a B4X
                        // Map before use. This replaces the empty Map created on the line above.
                        _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) parent.listItems.Get(0));
                        // The first button carries the entry map as extra properties.
                        parent._btnexist1.setExtraProps(_m);
                        // The progress bar covers the overlay while content loads, and case 6
                        // hides it on both the "payu" path and the createVista path.
                        parent.progressBar.show(parent._sombra3.getObject(),
                                "Descargando informaci\u00f3n, espere...");
                        continue;
                    case 8:
                        this.state = 6;
                        // The HTML is loaded directly, so case 6 runs after the load has started,
                        // not after the page has finished rendering.
                        _body = (String) result[0];
                        parent._infofactura.LoadHtml(_body);
                        continue;
                    default:
                        continue;
                }
            }
        }
    }
}
