/*
 * Handles a store page's backend calls and the toggling of service items. Each async routine is a
 * BA.ResumableSub state machine: resume loops over a switch on state, parks at each WaitFor on a
 * "complete" event, and continues when the awaited sub finishes, with its value in result[0]. The
 * API subs build a request map with "cls" and "funcion" keys and send it through
 * _storedata._postapi. On success they decode the base64 "dataResult" field and return it in a map
 * with err=False. The item click handler reads the button's tag Map, may call getInfoRuta or
 * getInfoDuke to reject perpetual licenses, saves the state through _storedata._setstate, swaps
 * the button glyph and recomputes the total label from the shared fields.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;

import javafx.scene.control.Button;

/**
 * Fields are public and shared by every nested resumable sub through its parent reference, and
 * nothing shown here initializes them, so they must be set before any sub runs.
 */
public class pgtienda extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    /**
     * Dialog helper; its showError, showInfo and showAlert calls are awaited on a "complete" event
     * whose result is an Integer.
     */
    public clsvari _helper = null;
    /**
     * Overlay shown by the click handler; every path that shows it reaches a hide in state 28, 32,
     * 45 or inside getInfoRuta.
     */
    public clsprogressbar _progressbar = null;
    /**
     * Backend gateway whose _postapi result is a Map with "err", "msj" and a base64 "dataResult";
     * it also keeps item states (_setstate) and the purchase total (_getpurchasetotal).
     */
    public crup_tienda _storedata = null;
    /**
     * Passed as the host view to _progressbar._show.
     */
    public B4XViewWrapper _sombra = null;
    /**
     * Shows the formatted total; its tag keeps the raw integer sum.
     */
    public B4XViewWrapper _lbtotal = null;
    /**
     * Must hold "cod_reg", which DiamontVeryCred and getCodPedido send with their requests.
     */
    public Map _buyerinfo = null;
    public base64 _textencoder = null;

    /**
     * Asks the "tienda" backend class for the buyer's credit list. It resolves to a map with
     * err=False and "list" holding the decoded "listCred" list, or with only err=True after the
     * error dialog closes.
     */
    public static class ResumableSub_DiamontVeryCred extends BA.ResumableSub {
        public ResumableSub_DiamontVeryCred(b4x.duke.pgtienda parent) {
            this.parent = parent;
        }
        b4x.duke.pgtienda parent;
        Map _data_json = null;
        Map _mpr = null;
        int _msj_resul = 0;
        Map _dataresult = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            // Each pass runs one state; "if (true) break" leaves the switch so the loop runs the
            // new state, while return suspends until the next resume or ends the sub.
            while (true) {
                switch (state) {
                    // Terminal state: completes the caller's wait with null.
                    case -1:
                        parent.__c.ReturnFromResumableSub(this, null);
                        return;

                    // State is first set to 1 and then overwritten with 5, so the resume that
                    // delivers the _postapi result lands in case 5.
                    case 0:
                        this.state = 1;
                        this._data_json = new Map();
                        _data_json.Initialize();
                        _data_json.Put((Object) ("cls"), (Object) ("tienda"));
                        _data_json.Put((Object) ("funcion"), (Object) ("DiamontVeryCred"));
                        _data_json.Put((Object) ("cod_reg"), parent._buyerinfo.Get((Object) ("cod_reg")));
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent._storedata._postapi(_data_json)));
                        this.state = 5;
                        return;

                    case 1:
                        this.state = 4;
                        // A truthy "err" routes to the dialog in state 3; otherwise state 4
                        // decodes the payload.
                        if (BA.ObjectToBoolean(_mpr.Get((Object) ("err")))) {
                            this.state = 3;
                        }
                        if (true) break;

                    case 3:
                        this.state = 4;
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent._helper.showError(BA.ObjectToString(_mpr.Get((Object) ("msj"))))));
                        this.state = 6;
                        return;

                    case 4:
                        this.state = -1;
                        _dataresult = new Map();
                        // The Map created on the line above is replaced; _decodemap turns the
                        // base64 "dataResult" string into the map that is read here.
                        _dataresult = base64._decodemap(BA.ObjectToString(_mpr.Get((Object) ("dataResult"))), true);
                        // getObject unwraps the decoded list, so the result map holds the plain
                        // Java list rather than its wrapper.
                        parent.__c.ReturnFromResumableSub(this, parent.__c.createMap(new Object[] {(Object) ("err"), (Object) (parent.__c.False), (Object) ("list"),
                                base64._decodelist(BA.ObjectToString(_dataresult.Get((Object) ("listCred"))), true).getObject()}));
                        return;

                    // Arrival point for the _postapi result; control then falls into case 1 to
                    // test "err".
                    case 5:
                        this.state = 1;
                        _mpr = (Map) result[0];
                        if (true) break;

                    // Runs after the error dialog closes. It completes with err=True and returns,
                    // and since no further WaitFor is pending the sub ends here without reaching
                    // state 4.
                    case 6:
                        this.state = 4;
                        _msj_resul = (Integer) result[0];
                        parent.__c.ReturnFromResumableSub(this, parent.__c.createMap(new Object[] {(Object) ("err"), (Object) (parent.__c.True)}));
                        return;
                }
            }
        }
    }

    /**
     * Requests a new order code for the buyer. On error it returns the backend map unchanged and
     * shows no dialog; otherwise it returns err=False with "cod_pedido" taken from the decoded
     * NEW_COD_PEDIDO.
     */
    public static class ResumableSub_getCodPedido extends BA.ResumableSub {
        public ResumableSub_getCodPedido(b4x.duke.pgtienda parent) {
            this.parent = parent;
        }
        b4x.duke.pgtienda parent;
        Map _data_json = null;
        Map _mpr = null;
        Map _dataresult = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        parent.__c.ReturnFromResumableSub(this, null);
                        return;

                    case 0:
                        this.state = 1;
                        this._data_json = new Map();
                        _data_json.Initialize();
                        _data_json.Put((Object) ("cls"), (Object) ("tienda"));
                        _data_json.Put((Object) ("funcion"), (Object) ("getCodPedido"));
                        _data_json.Put((Object) ("cod_reg"), parent._buyerinfo.Get((Object) ("cod_reg")));
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent._storedata._postapi(_data_json)));
                        this.state = 5;
                        return;

                    case 1:
                        this.state = 4;
                        if (BA.ObjectToBoolean(_mpr.Get((Object) ("err")))) {
                            this.state = 3;
                        }
                        if (true) break;

                    // The error path hands back the raw response, so the caller reads "err" and
                    // "msj" itself.
                    case 3:
                        this.state = 4;
                        parent.__c.ReturnFromResumableSub(this, _mpr);
                        return;

                    case 4:
                        this.state = -1;
                        _dataresult = new Map();
                        _dataresult = base64._decodemap(BA.ObjectToString(_mpr.Get((Object) ("dataResult"))), true);
                        parent.__c.ReturnFromResumableSub(this, parent.__c.createMap(new Object[] {(Object) ("err"), (Object) (parent.__c.False), (Object) ("cod_pedido"),
                                _dataresult.Get((Object) ("NEW_COD_PEDIDO"))}));
                        return;

                    case 5:
                        this.state = 1;
                        _mpr = (Map) result[0];
                        if (true) break;
                }
            }
        }
    }

    /**
     * Fetches info for a service code from the "herramientas" backend class; on success it returns
     * err=False with the decoded map under "dataResult".
     */
    public static class ResumableSub_getInfoDuke extends BA.ResumableSub {
        public ResumableSub_getInfoDuke(b4x.duke.pgtienda parent, String _xcod_dk) {
            this.parent = parent;
            this._xcod_dk = _xcod_dk;
        }
        b4x.duke.pgtienda parent;
        String _xcod_dk;
        Map _data_json = null;
        Map _mpr = null;
        int _msj_resul = 0;
        Map _dataresult = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        parent.__c.ReturnFromResumableSub(this, null);
                        return;

                    case 0:
                        this.state = 1;
                        this._data_json = new Map();
                        _data_json.Initialize();
                        _data_json.Put((Object) ("cls"), (Object) ("herramientas"));
                        _data_json.Put((Object) ("funcion"), (Object) ("getInfoDuke"));
                        _data_json.Put((Object) ("cod_dk"), (Object) (_xcod_dk));
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent._storedata._postapi(_data_json)));
                        this.state = 5;
                        return;

                    case 1:
                        this.state = 4;
                        if (BA.ObjectToBoolean(_mpr.Get((Object) ("err")))) {
                            this.state = 3;
                        }
                        if (true) break;

                    case 3:
                        this.state = 4;
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent._helper.showError(BA.ObjectToString(_mpr.Get((Object) ("msj"))))));
                        this.state = 6;
                        return;

                    case 4:
                        this.state = -1;
                        _dataresult = new Map();
                        _dataresult = base64._decodemap(BA.ObjectToString(_mpr.Get((Object) ("dataResult"))), true);
                        // getObject stores the underlying java.util.Map, which the click handler
                        // rewraps in its state 29 to read "perpetua".
                        parent.__c.ReturnFromResumableSub(this, parent.__c.createMap(new Object[] {(Object) ("err"), (Object) (parent.__c.False), (Object) ("dataResult"), _dataresult.getObject()}));
                        return;

                    case 5:
                        this.state = 1;
                        _mpr = (Map) result[0];
                        if (true) break;

                    // After the error dialog, the raw response is returned; its own "err" is
                    // truthy, so the click handler's test in state 25 still sees the failure.
                    case 6:
                        this.state = 4;
                        _msj_resul = (Integer) result[0];
                        parent.__c.ReturnFromResumableSub(this, _mpr);
                        return;
                }
            }
        }
    }

    /**
     * Same flow as getInfoDuke but against the "rutas" class with "cod_ruta". On error it hides
     * the progress overlay before the dialog and returns a new map holding only err=True.
     */
    public static class ResumableSub_getInfoRuta extends BA.ResumableSub {
        public ResumableSub_getInfoRuta(b4x.duke.pgtienda parent, String _xcod_ruta) {
            this.parent = parent;
            this._xcod_ruta = _xcod_ruta;
        }
        b4x.duke.pgtienda parent;
        String _xcod_ruta;
        Map _data_json = null;
        Map _mpr = null;
        int _msj_resul = 0;
        Map _dataresult = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        parent.__c.ReturnFromResumableSub(this, null);
                        return;

                    case 0:
                        this.state = 1;
                        this._data_json = new Map();
                        _data_json.Initialize();
                        _data_json.Put((Object) ("cls"), (Object) ("rutas"));
                        _data_json.Put((Object) ("funcion"), (Object) ("getInfoRuta"));
                        _data_json.Put((Object) ("cod_ruta"), (Object) (_xcod_ruta));
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent._storedata._postapi(_data_json)));
                        this.state = 5;
                        return;

                    case 1:
                        this.state = 4;
                        if (BA.ObjectToBoolean(_mpr.Get((Object) ("err")))) {
                            this.state = 3;
                        }
                        if (true) break;

                    case 3:
                        this.state = 4;
                        // The overlay shown by the click handler is hidden before the error dialog
                        // is awaited, so on this path the handler's state 28 hides an overlay that
                        // is already hidden.
                        parent._progressbar._hide();
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent._helper.showError(BA.ObjectToString(_mpr.Get((Object) ("msj"))))));
                        this.state = 6;
                        return;

                    case 4:
                        this.state = -1;
                        _dataresult = new Map();
                        _dataresult = base64._decodemap(BA.ObjectToString(_mpr.Get((Object) ("dataResult"))), true);
                        parent.__c.ReturnFromResumableSub(this, parent.__c.createMap(new Object[] {(Object) ("err"), (Object) (parent.__c.False), (Object) ("dataResult"), _dataresult.getObject()}));
                        return;

                    case 5:
                        this.state = 1;
                        _mpr = (Map) result[0];
                        if (true) break;

                    case 6:
                        this.state = 4;
                        _msj_resul = (Integer) result[0];
                        parent.__c.ReturnFromResumableSub(this, parent.__c.createMap(new Object[] {(Object) ("err"), (Object) (parent.__c.True)}));
                        return;
                }
            }
        }
    }

    /**
     * Click handler for a service item button. Its tag Map carries "nom", "serv" and "cod_serv",
     * and the button text holds a glyph that doubles as the item's selection state.
     */
    public static class ResumableSub_itemState_Click extends BA.ResumableSub {
        public ResumableSub_itemState_Click(b4x.duke.pgtienda parent) {
            this.parent = parent;
        }
        b4x.duke.pgtienda parent;
        ButtonWrapper _op = null;
        Map _m = null;
        int _msj_resul = 0;
        String _xserv = "";
        boolean _checked = false;
        Map _mpr = null;
        boolean _err = false;
        int _perpetua = 0;
        boolean _ok = false;
        int _sum = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    // Terminal state only returns and never calls ReturnFromResumableSub.
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        this._op = new ButtonWrapper();
                        // Sender is the button that raised the event; its tag must be a
                        // java.util.Map, or the cast on the next lines fails.
                        _op = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) parent.__c.Sender(ba));
                        _m = new Map();
                        _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _op.getTag());
                        if (true) break;

                    case 1:
                        this.state = 4;
                        // A missing "nom" shows an error; state 46 then ends the handler before
                        // the overlay or the total are touched.
                        if (_m.Get((Object) ("nom")) == null) {
                            this.state = 3;
                        }
                        if (true) break;

                    case 3:
                        this.state = 4;
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent._helper.showError("El servicio es desconocido 1, contacte con soporte t\u00e9cnico.")));
                        this.state = 46;
                        return;

                    case 4:
                        this.state = 7;
                        // A "nom" whose text is "null" in any letter case is rejected the same
                        // way, and the handler ends through state 47.
                        if (BA.ObjectToString(_m.Get((Object) ("nom"))).toLowerCase().equals("null")) {
                            this.state = 6;
                        }
                        if (true) break;

                    case 6:
                        this.state = 7;
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent._helper.showError("El servicio es desconocido 2, contacte con soporte t\u00e9cnico.")));
                        this.state = 47;
                        return;

                    case 7:
                        this.state = 8;
                        _xserv = BA.ObjectToString(_m.Get((Object) ("serv")));
                        if (true) break;

                    case 8:
                        this.state = 45;
                        // Every service except DIAMANTES can be toggled; DIAMANTES goes to state
                        // 44, which only shows an alert and then refreshes the total.
                        if (parent.__c.Not((_xserv).equals("DIAMANTES"))) {
                            this.state = 10;
                        } else {
                            this.state = 44;
                        }
                        if (true) break;

                    case 10:
                        this.state = 11;
                        _checked = false;
                        if (true) break;

                    case 11:
                        // _checked was reset in state 10; states 13 and 15 set it from the glyph,
                        // so a button whose text is Chr(0xf046) counts as checked.
                        this.state = 16;
                        // the current icon tells whether the item is checked
                        if (_op.getText().equals(BA.ObjectToString(parent.__c.Chr((int) (0xf046))))) {
                            this.state = 13;
                        } else {
                            this.state = 15;
                        }
                        if (true) break;

                    case 13:
                        this.state = 16;
                        _checked = parent.__c.True;
                        if (true) break;

                    case 15:
                        this.state = 16;
                        _checked = parent.__c.False;
                        if (true) break;

                    case 16:
                        this.state = 17;
                        // The overlay appears only after the service checks pass, so the early
                        // exits through states 46 and 47 have nothing to hide.
                        parent._progressbar._show(parent._sombra.getObject(), "Procesando, espere...");
                        if (true) break;

                    case 17:
                        this.state = 36;
                        // _checked still holds the state before the click. Unchecked items go
                        // through the license lookup and become checked in state 33; checked items
                        // become unchecked in state 35 with no lookup.
                        if (parent.__c.Not(_checked)) {
                            this.state = 19;
                        } else {
                            this.state = 35;
                        }
                        if (true) break;

                    case 19:
                        this.state = 20;
                        if (true) break;

                    case 20:
                        this.state = 25;
                        // Only RUTA and DUKE have a lookup; their results land in _mpr through
                        // states 48 and 49.
                        if (_xserv.equals("RUTA")) {
                            this.state = 22;
                        } else if (_xserv.equals("DUKE")) {
                            this.state = 24;
                        }
                        if (true) break;

                    case 22:
                        this.state = 25;
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent._getinforuta(BA.ObjectToString(_m.Get((Object) ("cod_serv"))))));
                        this.state = 48;
                        return;

                    case 24:
                        this.state = 25;
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent._getinfoduke(BA.ObjectToString(_m.Get((Object) ("cod_serv"))))));
                        this.state = 49;
                        return;

                    case 25:
                        this.state = 26;
                        _err = BA.ObjectToBoolean(_mpr.Get((Object) ("err")));
                        if (true) break;

                    case 26:
                        this.state = 29;
                        if (_err) {
                            this.state = 28;
                        }
                        if (true) break;

                    // Failed lookup: the overlay is hidden and the unchecked glyph restored, and
                    // the handler ends without saving the state or updating the total.
                    case 28:
                        this.state = 29;
                        parent._progressbar._hide();
                        _op.setText(BA.ObjectToString(parent.__c.Chr((int) (0xf096))));
                        return;

                    case 29:
                        this.state = 30;
                        // dataResult is the plain Java map returned by the lookup and is rewrapped
                        // here to read "perpetua". For example, perpetua 1 blocks the selection,
                        // while 0 lets it proceed to state 33.
                        _perpetua = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _mpr.Get((Object) ("dataResult")))).Get((Object) ("perpetua")));
                        if (true) break;

                    case 30:
                        this.state = 33;
                        if (_perpetua == 1) {
                            this.state = 32;
                        }
                        if (true) break;

                    // Perpetual license: the item stays unchecked and, after the info dialog,
                    // state 50 ends the handler with the total unchanged.
                    case 32:
                        this.state = 33;
                        parent._progressbar._hide();
                        _op.setText(BA.ObjectToString(parent.__c.Chr((int) (0xf096))));
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent._helper.showInfo("Este servicio tiene una licencia especial perpetua o vitalicia, no puedes seleccionarla.")));
                        this.state = 50;
                        return;

                    case 33:
                        this.state = 36;
                        // The lookup passed, so the item becomes checked.
                        _checked = parent.__c.True;
                        if (true) break;

                    case 35:
                        this.state = 36;
                        _checked = parent.__c.False;
                        if (true) break;

                    case 36:
                        this.state = 37;
                        // Saves the new state for this item's tag map before the glyph is changed;
                        // the Boolean result arrives in state 51.
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent._storedata._setstate(_checked, _m)));
                        this.state = 51;
                        return;

                    case 37:
                        this.state = 42;
                        // The glyph is set from _checked: Chr(0xf046) when checked and Chr(0xf096)
                        // when not, which matches the test in state 11.
                        if (_checked) {
                            this.state = 39;
                        } else {
                            this.state = 41;
                        }
                        if (true) break;

                    case 39:
                        this.state = 42;
                        _op.setText(BA.ObjectToString(parent.__c.Chr((int) (0xf046))));
                        if (true) break;

                    case 41:
                        this.state = 42;
                        _op.setText(BA.ObjectToString(parent.__c.Chr((int) (0xf096))));
                        if (true) break;

                    case 42:
                        this.state = 45;
                        if (true) break;

                    case 44:
                        this.state = 45;
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent._helper.showAlert("No puedes quitar el servicio de cr\u00e9ditos, debes pagarlo en esta factura.")));
                        this.state = 52;
                        return;

                    case 45:
                        this.state = -1;
                        // Every path that is not ended early arrives here, including the DIAMANTES
                        // alert, so the total is recomputed from _storedata after each toggle.
                        _sum = parent._storedata._getpurchasetotal();
                        // NumberFormat is called with zero maximum fraction digits, so a sum such
                        // as 45000 is shown with no decimal part between "$" and " COP".
                        parent._lbtotal.setText("Total a Pagar: $" + parent.__c.SmartStringFormatter("", (Object) (parent.__c.NumberFormat(_sum, 0, 0))) + " COP");
                        // The tag keeps the integer, so the sum can be read back without parsing
                        // the label text.
                        parent._lbtotal.setTag((Object) (_sum));
                        parent._progressbar._hide();
                        if (true) break;

                    // Resume points 46, 47 and 50 follow a dialog; they set a next state but
                    // return, so the handler stops there.
                    case 46:
                        this.state = 4;
                        _msj_resul = (Integer) result[0];
                        return;

                    case 47:
                        this.state = 7;
                        _msj_resul = (Integer) result[0];
                        return;

                    case 48:
                        this.state = 25;
                        _mpr = (Map) result[0];
                        if (true) break;

                    case 49:
                        this.state = 25;
                        _mpr = (Map) result[0];
                        if (true) break;

                    case 50:
                        this.state = 33;
                        _msj_resul = (Integer) result[0];
                        return;

                    // After _setstate completes, control goes on to state 37 to set the glyph.
                    case 51:
                        this.state = 37;
                        _ok = (Boolean) result[0];
                        if (true) break;

                    // After the DIAMANTES alert closes, control goes on to state 45 so the total
                    // is still refreshed.
                    case 52:
                        this.state = 45;
                        _msj_resul = (Integer) result[0];
                        if (true) break;
                }
            }
        }
    }
}
