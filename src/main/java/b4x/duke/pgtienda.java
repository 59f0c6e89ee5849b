/*
 * Drives a store page: on show it either builds a registration form, with country and
 * document-type combos filled from crup_tienda, or switches to the store view, then blocks until
 * the window closes. The services list fills its item panels lazily as they scroll into view and
 * tags each one with its data map. Helpers read the shared _coleccion_tienda map for the date and
 * client address, and pick card brands and the selected amount by the active gateway. Multi-step
 * operations run as resumable subs started by thin wrappers. _initialize takes collaborators from
 * the main page, so it must run before anything else.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.WebViewWrapper;

import b4j.example.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.scene.control.Button;
import javafx.scene.image.Image;

/**
 * Page object whose fields are the state both resumable flows read and write through their parent
 * reference.
 */
public class pgtienda extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper.XUI _xui = null;
    /**
     * Shows the awaited error dialogs and supplies _line for the catch message in CreateLink.
     * Dialog helper; its showError, showInfo and showAlert calls are awaited on a "complete" event
     * whose result is an Integer.
     */
    public clsvari _helper = null;
    /**
     * Shown over _sombra2 while the link is built, and hidden before each error dialog and after
     * the browser opens.
     * Overlay shown by the click handler; every path that shows it reaches a hide in state 28, 32,
     * 45 or inside getInfoRuta.
     */
    public clsprogressbar _progressbar = null;
    /**
     * Source of the active purchases, the purchase total and the buyer Map.
     * Backend gateway whose _postapi result is a Map with "err", "msj" and a base64 "dataResult";
     * it also keeps item states (_setstate) and the purchase total (_getpurchasetotal).
     */
    public crup_tienda storeData = null;
    public clspasarelas gateways = null;
    /**
     * Turns encoded strings into Map or List wrappers through `decodeMap` and `decodeList`, which
     * are always called here with True as the second argument.
     * Used to truncate long descriptions and to map the buyer's tpdoc to a document-type code.
     */
    public base64 encoder = null;
    /**
     * Only its correo entry is read, as the buyer email in the request.
     * Buyer contact data; only "correo" is read here, as the request's email.
     * Must hold "cod_reg", which DiamontVeryCred and getCodPedido send with their requests.
     * Supplies the buyer's "correo" for the order's buyerEmail.
     * Only the "cod_reg" entry is read, as the code sent by veryCodPedido.
     */
    public Map _buyerinfo = null;
    public JFX _jfx = null;
    /**
     * Replaced by the list returned from createPayment and then shown with _showlist.
     * ShowPinExistente reads element 0 as a java.util.Map, so this list must hold at least one map
     * when that sub runs.
     */
    public List _listitems = null;
    /**
     * Map of store data shared by the helpers; _fecha_exp reads its "fecha" key and _ip_cliente
     * its "ip" key. It is initialized empty in _initialize.
     * Decoded store data. `Continuar1` decodes it only while it is empty, and
     * `cbmMetodo_SelectedIndexChanged` reads the two key entries from it.
     * Store settings map; the "keyPayu" and "keyEpayco" entries hold encoded strings that decode
     * into credential maps.
     * Holds the encoded "keyPayu" and "keyEpayco" strings that senCARD decodes into gateway key
     * maps.
     * Cache of store data; when it is non-empty, TiendaConec returns it without contacting the API.
     */
    public Map _coleccion_tienda = null;
    public clsrutas _rutas = null;
    public clsaccesos _accesos = null;
    public fechas _fechas = null;
    public b4xpages _b4xpages = null;
    public B4XViewWrapper mainView = null;
    /**
     * Refreshed from the lbtotal tag every time the continue handler starts; zero means no service is
     * selected.
     */
    public int _total_pagar = 0;
    /**
     * Both shade views fade out over 300 ms after a successful link; _sombra2 is also the parent
     * the progress bar is shown on.
     * Overlay views; both fade out over 300 ms once the link is ready, and _sombra2 is the parent
     * the progress indicator is shown on.
     * _sombra and _sombra2 are overlays: _sombra2's object hosts the progress bar, and both are
     * faded out over 300 ms once a pin is created.
     * Passed as the host view to _progressbar._show.
     */
    public B4XViewWrapper _sombra = null;
    public B4XViewWrapper _sombra2 = null;
    public B4XViewWrapper _sombra3 = null;
    public B4XViewWrapper _sombra4 = null;
    public B4XViewWrapper _sombrafija = null;
    public combo _cbmpais = null;
    public combo _cbmtpdoc = null;
    public WebViewWrapper _inforeg = null;
    public boton _bntreg = null;
    public b4xfloattextfield _txnom = null;
    public b4xfloattextfield _txape = null;
    public b4xfloattextfield _txcel = null;
    public b4xfloattextfield _txciudad = null;
    public b4xfloattextfield _txdni = null;
    /**
     * Its selected item becomes the text before the colon in the description.
     */
    public combo _cbmmeses = null;
    public boton _btnmnu1 = null;
    public boton _btnmnu2 = null;
    public boton _btnmnu3 = null;
    public boton _btncontinue1 = null;
    public customlistview _infoserv2 = null;
    /**
     * Shows the formatted total; its tag keeps the raw integer sum.
     */
    public B4XViewWrapper _lbtotal = null;
    public B4XViewWrapper _itemicon = null;
    public B4XViewWrapper _itemtx1 = null;
    public B4XViewWrapper _itemtx2 = null;
    public B4XViewWrapper _itemstate = null;
    public boton _btngenerar = null;
    /**
     * Its selected entry must be a map carrying "mt", which LlenarPuntos reads to choose the
     * branch list.
     */
    public combo _cbmmetodo = null;
    public combo _cbmpasarela = null;
    public combo _cbmpuntos = null;
    /**
     * The tag of this view carries the order code used as cod_pedido, referenceCode and URL
     * suffix.
     */
    public WebViewWrapper _infofactura = null;
    public boton _btnexist1 = null;
    public boton _btnexist2 = null;
    public boton _btnexist3 = null;

    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4x.duke", "b4x.duke.pgtienda", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", pgtienda.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public String _class_globals() throws Exception {
        _xui = new B4XViewWrapper.XUI();
        _helper = new clsvari();
        _progressbar = new clsprogressbar();
        storeData = new crup_tienda();
        gateways = new clspasarelas();
        _buyerinfo = new Map();
        _jfx = new JFX();
        _listitems = new List();
        _coleccion_tienda = new Map();
        _rutas = new clsrutas();
        _accesos = new clsaccesos();
        mainView = new B4XViewWrapper();
        _total_pagar = 0;
        _sombra = new B4XViewWrapper();
        _sombra2 = new B4XViewWrapper();
        _sombra3 = new B4XViewWrapper();
        _sombra4 = new B4XViewWrapper();
        _sombrafija = new B4XViewWrapper();
        _cbmpais = new combo();
        _cbmtpdoc = new combo();
        _inforeg = new WebViewWrapper();
        _bntreg = new boton();
        _txnom = new b4xfloattextfield();
        _txape = new b4xfloattextfield();
        _txcel = new b4xfloattextfield();
        _txciudad = new b4xfloattextfield();
        _txdni = new b4xfloattextfield();
        _cbmmeses = new combo();
        _btnmnu1 = new boton();
        _btnmnu2 = new boton();
        _btnmnu3 = new boton();
        _btncontinue1 = new boton();
        _infoserv2 = new customlistview();
        _lbtotal = new B4XViewWrapper();
        _itemicon = new B4XViewWrapper();
        _itemtx1 = new B4XViewWrapper();
        _itemtx2 = new B4XViewWrapper();
        _itemstate = new B4XViewWrapper();
        _btngenerar = new boton();
        _cbmmetodo = new combo();
        _cbmpasarela = new combo();
        _cbmpuntos = new combo();
        _infofactura = new WebViewWrapper();
        _btnexist1 = new boton();
        _btnexist2 = new boton();
        _btnexist3 = new boton();
        return "";
    }

    // The page root holds the five overlays of Form_Tienda (sombrafija, sombra, sombra2, sombra3, sombra4).
    public String _b4xpage_created(B4XViewWrapper root) throws Exception {
        mainView = root;
        mainView.LoadLayout("Form_Tienda", ba);
        _helper._setuppagewindow(this, "Tienda");
        return "";
    }

    public void _createlinksafetypay() throws Exception {
        // Starts the resumable sub and runs it until its first wait. Nothing is returned, so a
        // caller cannot wait for it to finish; the other void starters work the same way.
        new ResumableSub_CreateLinkSafetyPay(this).resume(ba, null);
    }

    public void _createpin() throws Exception {
        new ResumableSub_CreatePin(this).resume(ba, null);
    }

    public Common.ResumableSubWrapper _createvista(Map map) throws Exception {
        // Runs the sub until its first wait and returns it wrapped, so a caller can Wait For its
        // completion. Every wrapper-returning method below follows this pattern.
        ResumableSub_createVista vista = new ResumableSub_createVista(this, map);
        vista.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), vista);
    }

    public Common.ResumableSubWrapper _diamontverycred() throws Exception {
        ResumableSub_DiamontVeryCred cred = new ResumableSub_DiamontVeryCred(this);
        cred.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), cred);
    }

    // Expiry date: the store date plus one, in "-" separated form.
    public String _fecha_exp() throws Exception {
        try {
            // The date is switched to "/" form for _rest_sum, and the result is switched back to
            // "-" form.
            String fecha = BA.ObjectToString(_coleccion_tienda.Get("fecha")).replace("-", "/");
            return fechas._rest_sum(fecha, 1).replace("/", "-");
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("143843590", Common.LastException(ba).getMessage(), 0);
            return BA.ObjectToString(_coleccion_tienda.Get("fecha"));
        }
    }

    public Common.ResumableSubWrapper _getcodpedido() throws Exception {
        ResumableSub_getCodPedido pedido = new ResumableSub_getCodPedido(this);
        pedido.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), pedido);
    }

    public Common.ResumableSubWrapper _getinfoduke(String s) throws Exception {
        ResumableSub_getInfoDuke duke = new ResumableSub_getInfoDuke(this, s);
        duke.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), duke);
    }

    public Common.ResumableSubWrapper _getinforuta(String s) throws Exception {
        ResumableSub_getInfoRuta ruta = new ResumableSub_getInfoRuta(this, s);
        ruta.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), ruta);
    }

    // Value of the selected amount, depending on the active gateway.
    public String _getpuntoseleccionado() throws Exception {
        String punto = "";
        // switchObjectToInt gives the index of the matching code: 0 or 1 for the payu codes, 2 or
        // 3 for the epayco codes. Any other code takes the default branch and yields an empty
        // string.
        switch (BA.switchObjectToInt(gateways._getgatewayname(), "payu", "payu2", "epayco", "epayco2")) {
            case 0:
            case 1:
                // For payu, a method whose mt equals 1 sends the selected amount's id; any other
                // method sends its nom.
                if ((int) BA.ObjectToNumber(_cbmmetodo.getSelectedMap().Get("mt")) == 1) {
                    punto = BA.ObjectToString(_cbmpuntos.getSelectedMap().Get("id"));
                    break;
                }
                punto = BA.ObjectToString(_cbmpuntos.getSelectedMap().Get("nom"));
                break;
            case 2:
            case 3:
                punto = BA.ObjectToString(_cbmpuntos.getSelectedMap().Get("id"));
                break;
            default:
                break;
        }
        return punto;
    }

    // Lazily fills the visible list items.
    public String _infoserv2_visiblerangechanged(int firstIndex, int lastIndex) throws Exception {
        int extraSize = 0;
        // With extraSize at 0 only the exact visible range is processed. Min keeps the last index
        // inside the list; for example, lastIndex 12 with 10 items stops at 9.
        int last = (int) Common.Min(lastIndex + extraSize, _infoserv2._getsize() - 1);
        for (int i = (int) Common.Max(0, firstIndex - extraSize); i <= last; i++) {
            B4XViewWrapper panel = _infoserv2._getpanel(i);
            // Panels that already hold views were filled earlier and are skipped, so each item's
            // layout loads only once.
            if (panel.getNumberOfViews() == 0) {
                Map item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _infoserv2._getvalue(i));
                // After loading, _itemstate, _itemtx1, _itemtx2 and _itemicon refer to this
                // panel's views. They must be set here, before the next iteration loads another
                // panel.
                panel.LoadLayout("Form_Tienda_Items", ba);
                // transparent
                _itemstate.setColor(0);
                // The item's map rides on the state view's tag, so its click handler can reach the
                // item.
                _itemstate.setTag(item.getObject());
                _itemtx1.setText(BA.ObjectToString(item.Get("nom")));
                String serv = BA.ObjectToString(item.Get("serv"));
                if (serv.equals("DIAMANTES")) {
                    // DIAMANTES items get their state view disabled, while RUTA and DUKE keep it
                    // enabled. Any other serv value leaves the icon and type text as loaded.
                    _itemstate.setEnabled(false);
                    _itemstate.setText(BA.ObjectToString(Common.Chr(61510)));
                    _itemicon.setText(BA.ObjectToString(Common.Chr(61977)));
                    // red
                    _itemicon.setTextColor(-65536);
                    _itemtx2.setText("Tipo de servicio: AUTOCREDITO ");
                } else if (serv.equals("RUTA")) {
                    _itemicon.setText(BA.ObjectToString(Common.Chr(61980)));
                    _itemicon.setTextColor(_helper._getaccentcolor());
                    _itemtx2.setText("Tipo de servicio: RUTA ");
                } else if (serv.equals("DUKE")) {
                    _itemicon.setText(BA.ObjectToString(Common.Chr(61926)));
                    // black
                    _itemicon.setTextColor(-16777216);
                    _itemtx2.setText("Tipo de servicio: DUKE ");
                }
            }
        }
        return "";
    }

    public String _show() throws Exception {
        _cargarvista();
        // The view is built before showing. ShowAndWait blocks until the window closes, so the
        // empty string is returned only then.
        b4xpages._getnativeparent(this).ShowAndWait();
        return "";
    }

    public Object _initialize(BA ba) throws Exception {
        // innerInitialize must come first because it sets ba, which the later calls pass on.
        innerInitialize(ba);
        // These four are the main page's own instances, shared rather than created, so any state
        // kept in them is common to both pages.
        _helper = b4xpages._mainpage()._vari;
        _rutas = b4xpages._mainpage()._rutas;
        _accesos = b4xpages._mainpage()._accesos;
        _progressbar = b4xpages._mainpage()._progressbar;
        storeData._initialize(this.ba);
        // The buyer's account (correo, cod_reg) is the one the store session is built from.
        _buyerinfo = storeData._buyerdata;
        _coleccion_tienda.Initialize();
        gateways._initialize(this.ba);
        return this;
    }

    public String _ip_cliente() throws Exception {
        String ip = BA.ObjectToString(_coleccion_tienda.Get("ip"));
        String result;
        // Empty text or the literal "null" falls back to the loopback address; otherwise the
        // stored ip is returned as is.
        if (ip.length() == 0) {
            result = "127.0.0.1";
        } else if (ip == null) {
            result = "127.0.0.1";
        } else if (ip.equals("null")) {
            result = "127.0.0.1";
        } else {
            result = ip;
        }
        return result;
    }

    public void _itemstate_click() throws Exception {
        new ResumableSub_itemState_Click(this).resume(ba, null);
    }

    public Common.ResumableSubWrapper _llenarpuntos() throws Exception {
        ResumableSub_LlenarPuntos puntos = new ResumableSub_LlenarPuntos(this);
        puntos.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), puntos);
    }

    // Shows the registration form when the user has no data yet, else the store.
    public String _cargarvista() throws Exception {
        _sombra.setVisible(false);
        _sombra2.setVisible(false);
        _sombra3.setVisible(false);
        _sombrafija.setVisible(true);
        // With registration state 0 the form is rebuilt from scratch. RemoveAllViews clears any
        // earlier content of the fixed overlay before the layout loads, so repeated calls do not
        // stack layouts.
        if (storeData._countbuyers() == 0) {
            _sombrafija.RemoveAllViews();
            _sombrafija.LoadLayout("Form_Tienda_Registro", ba);
            _bntreg._seticonandtext(BA.ObjectToString(Common.Chr(61639)), "Guardar");
            _inforeg.LoadHtml("<h3 style=\"margin: 0\">Bienvenido(a)</h3> \n<p style=\"margin: 0; font-size: 12px\">A continuaci\u00f3n debe guardar sus datos personales para el uso de la tienda, por favor trata de ingresar tus datos precisos,\nestos servir\u00e1n para emitir reclamos en caso de que ocurra un fallo con sus compras.<br>\n<i style=\"margin: 0; font-size: 10px; color: red\">Es obligatorio que su documento coincida con su nombre y apellido o sus pines y enlaces de pago podr\u00edan fallar al momento de generarse.</i>\n</p>");
            _cbmpais.setTitle("Pa\u00eds");
            _cbmpais.setIconText(BA.ObjectToString(Common.Chr(61612)));
            // A leading empty item with a Null value keeps any country from being preselected, and
            // each real item carries its full map as its value. The document-type combo below is
            // built the same way.
            _cbmpais._addItem("", Common.Null);
            BA.IterableList paises = storeData._getcountries();
            int size = paises.getSize();
            for (int i = 0; i < size; i++) {
                Map pais = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) paises.Get(i));
                _cbmpais._addItem(BA.ObjectToString(pais.Get("pais")), pais.getObject());
            }
            _cbmtpdoc.setTitle("Tipo de documento");
            _cbmtpdoc._addItem("", Common.Null);
            BA.IterableList tiposDoc = storeData._getdocumenttypes();
            int sizeDoc = tiposDoc.getSize();
            for (int i = 0; i < sizeDoc; i++) {
                Map tipo = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) tiposDoc.Get(i));
                _cbmtpdoc._addItem(BA.ObjectToString(tipo.Get("name")), tipo.getObject());
            }
            return "";
        }
        _showtienda();
        return "";
    }

    // Accepted card brands; debit cards only when allowed.
    public String _gettarjetas(boolean conDebito) throws Exception {
        String tarjetas;
        if (conDebito) {
            // Returned as one comma-separated string; allowing debit adds MASTERCARD_DEBIT and
            // VISA_DEBIT to the five credit brands.
            tarjetas = "VISA,MASTERCARD,DINERS,CODENSA,AMEX,MASTERCARD_DEBIT,VISA_DEBIT";
        } else {
            tarjetas = "VISA,MASTERCARD,DINERS,CODENSA,AMEX";
        }
        return tarjetas;
    }

    public String _getcodcliente() throws Exception {
        // The client code is read from the codC key of the map that crup_tienda returns.
        return BA.ObjectToString(storeData._getcountry().Get("codC"));
    }

    public void _sencard(boolean z) throws Exception {
        new ResumableSub_senCARD(this, z).resume(ba, null);
    }

    // Splits the text into groups of 3 (for 9 characters) or 2, each in its own box.
    public String _formatcajitas(String s) throws Exception {
        int grupo;
        // Only an exact length of 9 uses groups of 3; every other length, including 0, uses groups
        // of 2.
        if (s.length() == 9) {
            grupo = 3;
        } else {
            grupo = 2;
        }
        String actual = "";
        String html = "";
        int last = s.length() - 1;
        for (int i = 0; i <= last; i++) {
            // A group is flushed before any character whose index is a nonzero multiple of grupo.
            // For 9 characters that happens at 3 and 6, giving three boxes of 3, and "12345" gives
            // "12", "34" and "5".
            if (i >= grupo - 1 && i % grupo == 0) {
                html = html + "<div class=\"cajita\">" + Common.SmartStringFormatter("", actual) + "</div>";
                actual = "";
            }
            actual = actual + BA.ObjectToString(s.charAt(i));
        }
        // The remaining characters form the last box; an empty input never enters the loop and
        // returns an empty string.
        if (Common.Not(actual.length() == 0)) {
            html = html + "<div class=\"cajita\">" + Common.SmartStringFormatter("", actual) + "</div>";
        }
        return html;
    }

    public Common.ResumableSubWrapper _setcodpedido(Map map, Map map1) throws Exception {
        ResumableSub_setCodPedido pedido = new ResumableSub_setCodPedido(this, map, map1);
        pedido.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), pedido);
    }

    public Common.ResumableSubWrapper _setcodpedido2(String s) throws Exception {
        ResumableSub_setCodPedido2 pedido = new ResumableSub_setCodPedido2(this, s);
        pedido.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), pedido);
    }

    public void _setupcolombia() throws Exception {
        new ResumableSub_SetupColombia(this).resume(ba, null);
    }

    public void _showpinexistente() throws Exception {
        new ResumableSub_ShowPinExistente(this).resume(ba, null);
    }

    /**
     * The overlay touch handlers ignore the action and coordinates and return an empty string.
     */
    public String _sombra_touch(int i, float f, float f1) throws Exception {
        return "";
    }

    public String _sombra2_touch(int i, float f, float f1) throws Exception {
        return "";
    }

    public String _sombra3_touch(int i, float f, float f1) throws Exception {
        return "";
    }

    public String _sombra4_touch(int i, float f, float f1) throws Exception {
        return "";
    }

    public String _sombrafija_touch(int i, float f, float f1) throws Exception {
        return "";
    }

    public Common.ResumableSubWrapper _tiendaconec() throws Exception {
        ResumableSub_TiendaConec conec = new ResumableSub_TiendaConec(this);
        conec.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), conec);
    }

    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
        request.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), request);
    }

    public void _bntreg_click() throws Exception {
        new ResumableSub_BntReg_Click(this).resume(ba, null);
    }

    public void _btncontinue1_click() throws Exception {
        new ResumableSub_btnContinue1_Click(this).resume(ba, null);
    }

    public void _btncontinue2_click() throws Exception {
        new ResumableSub_btnContinue2_Click(this).resume(ba, null);
    }

    // Payment by the buyer's country: Colombia chooses gateway, method and point; "Otro" pays by card;
    // any other country gets an ePayco SafetyPay link.
    public void _btngenerar_click() throws Exception {
        switch (BA.switchObjectToInt(_getcodcliente(), "CO", "OT")) {
            case 0:
                _setupcolombia();
                break;
            case 1:
                _sencard(false);
                break;
            default:
                gateways._setgatewayname("epayco2");
                _createlinksafetypay();
                break;
        }
    }

    public void _btnexist1_click() throws Exception {
        new ResumableSub_btnExist1_Click(this).resume(ba, null);
    }

    public void _btnexist2_click() throws Exception {
        new ResumableSub_btnExist2_Click(this).resume(ba, null);
    }

    public void _btnmnu1_click() throws Exception {
        new ResumableSub_btnMnu1_Click(this).resume(ba, null);
    }

    public void _btnmnu2_click() throws Exception {
        new ResumableSub_btnMnu2_Click(this).resume(ba, null);
    }

    public void _btnmnu3_click() throws Exception {
        new ResumableSub_btnMnu3_Click(this).resume(ba, null);
    }

    public void _cbmmetodo_selectedindexchanged(int index, Object value) throws Exception {
        new ResumableSub_cbmMetodo_SelectedIndexChanged(this, index, value).resume(ba, null);
    }

    public void _continuar1() throws Exception {
        new ResumableSub_Continuar1(this).resume(ba, null);
    }

    public Common.ResumableSubWrapper _createdescrip() throws Exception {
        ResumableSub_CreateDescrip descrip = new ResumableSub_CreateDescrip(this);
        descrip.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), descrip);
    }

    public void _createlink() throws Exception {
        new ResumableSub_CreateLink(this).resume(ba, null);
    }

    // The store view: connects to the store and loads its menu (Continuar1).
    public String _showtienda() throws Exception {
        _continuar1();
        return "";
    }

    // Order code of the invoice on screen: btnContinue2_Click tags infofactura with it.
    public String _cod_factura() throws Exception {
        return BA.ObjectToString(_infofactura.getTag());
    }

    public String _closepage() throws Exception {
        b4xpages._closepage(this);
        return "";
    }


    // Returns the confirmation or response URL configured for the active payment gateway.
    public String getResponseUrl(boolean bnConfirmation) throws Exception{
String _sret = "";
switch (BA.switchObjectToInt(gateways._getgatewayname(),"payu","payu2","epayco","epayco2")) {
case 0: 
case 1: {
if (bnConfirmation) { 
_sret = BA.ObjectToString(((Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), gateways._getkeys().Get((Object)("keyPayu"))))).Get((Object)("urlConfirmation")));
 }else {
_sret = BA.ObjectToString(((Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), gateways._getkeys().Get((Object)("keyPayu"))))).Get((Object)("urlResponse")));
 };
break; }
case 2: 
case 3: {
if (bnConfirmation) { 
_sret = BA.ObjectToString(((Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), gateways._getkeys().Get((Object)("keyEpayco"))))).Get((Object)("urlConfirmation")));
 }else {
_sret = BA.ObjectToString(((Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), gateways._getkeys().Get((Object)("keyEpayco"))))).Get((Object)("urlResponse")));
 };
break; }
default: {
break; }
}
;
return _sret;
}
public Common.ResumableSubWrapper  veryCodPedido() throws Exception{
ResumableSub_veryCodPedido rsub = new ResumableSub_veryCodPedido(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
    // Builds the HTML order summary; itemRows holds the already formatted item table rows.
public String  buildOrderSummaryHtml(String itemRows) throws Exception{
String _cfactura = "";
Object _citems = null;
String _cimpuestos = "";
String _simp = "";
String _cpayfor = "";
Map _bnordenlist = new Map();
_bnordenlist = storeData._getbuyer();
String _pais = BA.ObjectToString(storeData._getcountry().Get((Object)("pais")));
String _txtfrase = "";
if (_pais.equals("Otro")) { 
_txtfrase = ("La ciudad de "+Common.SmartStringFormatter("",(Object)(_bnordenlist.Get((Object)("ciudad")))));
 }else {
_txtfrase = (" "+Common.SmartStringFormatter("",(Object)(_pais))+" en la ciudad de "+Common.SmartStringFormatter("",(Object)(_bnordenlist.Get((Object)("ciudad")))));
 };
String _sfactura = ("<!DOCTYPE html>\n"+"<html>\n"+"<head>\n"+"<title>Tienda-Servicios</title>\n"+"<meta charset=\"UTF-8\">\n"+"<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n"+"<style>\n"+"table{margin: 0; width: 100%; border-collapse: collapse; border: 0.1px dashed #cccccc}\n"+"th, td{margin: 0;font-size: 12px; border-collapse: collapse; border: 0.1px dashed #cccccc}\n"+".col1{text-align: left}\n"+".col2{text-align: right}\n"+".filFact{ background-color: #cccccc; text-align: left; border: 0.1px dashed #f5f5f5}\n"+"</style>\n"+"</head>\n"+"<body style=\"background-color: #ffffff\">\n"+"<h1 style=\"text-align: center; width: 100%\">Resumen de pedido</h1>\n"+"<table>\n"+"<tr>    \n"+"<th style=\"text-align: right; font-size: 14px;\" colspan=\"3\">C"+"ódigo de pedido: \n"+"<b style=\"background-color: #FFFF00\">"+Common.SmartStringFormatter("",_infofactura.getTag())+"</b>\n"+"</th>\n"+"</tr>\n"+"\n"+"<tr>\n"+"<th class=\"col1\">Pagar en</th>\n"+"<th class=\"col2\" colspan=\"2\">"+Common.SmartStringFormatter("",(Object)(_txtfrase))+"</th>\n"+"</tr>\n"+"\n"+"<tr>\n"+"<th class=\"col1\">Cliente</th>\n"+"<th class=\"col2\" colspan=\"2\">"+Common.SmartStringFormatter("",_bnordenlist.Get((Object)("nom")))+" "+Common.SmartStringFormatter("",_bnordenlist.Get((Object)("ape")))+"</th>\n"+"</tr>\n"+"<tr>\n"+"<th class=\"col1\">Documento</th>\n"+"<th class=\"col2\" colspan=\"2\">"+Common.SmartStringFormatter("",_bnordenlist.Get((Object)("dni")))+"</th>\n"+"</tr>\n"+"\n"+"<tr>\n"+"<th class=\"filFact\">Cant</th>\n"+"<th class=\"filFact\">Descripción</th>\n"+"<th class=\"filFact\">SubTotal</th>\n"+"</tr>\n"+Common.SmartStringFormatter("",(Object)(itemRows))+"\n"+"<tr>\n"+"<td colspan=\"2\" style=\" background: #cccccc; text-align: right; border: 0.1px dashed #f5f5f5; font-size:14px; margin-right: 5px\">Total a pagar: </td>\n"+"<td             style=\" background: #cccccc; text-align: left; border: 0.1px dashed #f5f5f5;  font-size:14px;\">$"+Common.SmartStringFormatter("",(Object)(Common.NumberFormat(storeData._getpurchasetotal(),(int) (0),(int) (0))))+"</td>\n"+"</tr>\n"+"\n"+"</table>\n"+"\n"+"<p style=\" font-size: 9px; color: red; text-align: left; margin: 0\">\n"+"El tiempo de entrega es variable, una vez realizas el pago debes esperar como mínimo 24 horas.    \n"+"</p>    \n"+"</body></html>");
return _sfactura;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception{
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((B4XViewWrapper) args[0]);
}
return BA.SubDelegator.SubNotFound;
}
    // Closes the top visible overlay first; the page itself closes only when none is visible.
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(pgtienda parent) {
this.parent = parent;
}
pgtienda parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (parent._sombra3.getVisible()==Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._sombra.setVisible(Common.False);
parent._sombra2.setVisible(Common.False);
parent._sombra3.SetVisibleAnimated(ba,(int) (300),Common.False);
parent._sombrafija.SetVisibleAnimated(ba,(int) (300),Common.True);
Common.ReturnFromResumableSub(this,Common.False);
return;

case 4:
this.state = 7;
if (parent._sombra.getVisible()==Common.True) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent._sombra.SetVisibleAnimated(ba,(int) (300),Common.False);
parent._sombrafija.SetVisibleAnimated(ba,(int) (300),Common.True);
Common.ReturnFromResumableSub(this,Common.False);
return;

case 7:
this.state = 10;
if (parent._sombra2.getVisible()==Common.True) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent._sombra2.SetVisibleAnimated(ba,(int) (300),Common.False);
parent._sombrafija.SetVisibleAnimated(ba,(int) (300),Common.True);
Common.ReturnFromResumableSub(this,Common.False);
return;

case 10:
this.state = 13;
if (parent._sombra4.getVisible()==Common.True) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
parent._sombra4.SetVisibleAnimated(ba,(int) (300),Common.False);
parent._sombrafija.SetVisibleAnimated(ba,(int) (300),Common.True);
Common.ReturnFromResumableSub(this,Common.False);
return;

case 13:
this.state = -1;
Common.ReturnFromResumableSub(this,Common.True);
return;

default:
break;
            }
        }
    }
}


/*
 * Defines a page that collects store registration details (country, document type, document
 * number, name, surnames, city and mobile number) and registers them. The button handler runs as a
 * resumable sub that checks the fields in a fixed order and stops at the first failure after an
 * alert. When every field passes, it builds a map, waits for a boolean from the registration call
 * and reports the outcome. Only on success does it hide the overlay and close the page.
 */

// Validates the store registration form, sends the data and closes the page.
public static class ResumableSub_BntReg_Click extends BA.ResumableSub {
public ResumableSub_BntReg_Click(pgtienda parent) {
this.parent = parent;
}
pgtienda parent;
/**
 * Receives the dismissed dialog's integer result, which is stored but never read.
 */
int _msj_resul = 0;
Map _mpdato = null;
/**
 * Holds the boolean returned by the registration call, which decides between the error path and
 * the success path.
 */
boolean _ok = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state. A continue runs that state at once; a return suspends until
    // the awaited "complete" event calls resume again, or ends the sub if nothing is awaited.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 4;
// Both index 0 and -1 count as no selection, so the first list entry can never be submitted.
if (parent._cbmpais.getSelectedIndex()<=0) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
Common.WaitFor("complete", ba, this, parent._helper._msgboxalert("Debe elegir el pa\u00eds donde vas a realizar los pagos."));
this.state = 31;
return;

case 4:
this.state = 7;
if (parent._cbmtpdoc.getSelectedIndex()<=0) { 
this.state = 6;
}
continue;

case 6:
this.state = 7;
Common.WaitFor("complete", ba, this, parent._helper._msgboxalert("Debe elegir un tipo de documento."));
this.state = 32;
return;

case 7:
this.state = 10;
// Only an empty string fails. Text made of spaces passes this check and is sent as typed.
if (parent._txdni._gettext().length()==0) { 
this.state = 9;
}
continue;

case 9:
this.state = 10;
Common.WaitFor("complete", ba, this, parent._helper._msgboxalert("Debe escribir su documento."));
this.state = 33;
return;

case 10:
this.state = 13;
if (parent._txnom._gettext().length()==0) { 
this.state = 12;
}
continue;

case 12:
this.state = 13;
Common.WaitFor("complete", ba, this, parent._helper._msgboxalert("Debe escribir su nombre."));
this.state = 34;
return;

case 13:
this.state = 16;
if (parent._txape._gettext().length()==0) { 
this.state = 15;
}
continue;

case 15:
this.state = 16;
Common.WaitFor("complete", ba, this, parent._helper._msgboxalert("Debe escribir sus apellidos."));
this.state = 35;
return;

case 16:
this.state = 19;
if (parent._txciudad._gettext().length()==0) { 
this.state = 18;
}
continue;

case 18:
this.state = 19;
Common.WaitFor("complete", ba, this, parent._helper._msgboxalert("Debe escribir su ciudad"));
this.state = 36;
return;

case 19:
this.state = 22;
if (parent._txcel._gettext().length()==0) { 
this.state = 21;
}
continue;

case 21:
this.state = 22;
Common.WaitFor("complete", ba, this, parent._helper._msgboxalert("Debe escribir su numero de celular."));
this.state = 37;
return;

case 22:
this.state = 23;
_mpdato = new Map();
_mpdato.Initialize();
// The two combo selections are sent as base64-encoded maps, while the text fields are sent as raw
// strings.
_mpdato.Put("pais", base64._encodemap(parent._cbmpais.getSelectedMap(), true));
_mpdato.Put("tpdoc", base64._encodemap(parent._cbmtpdoc.getSelectedMap(), true));
_mpdato.Put("dni", parent._txdni._gettext());
_mpdato.Put("nom", parent._txnom._gettext());
_mpdato.Put("ape", parent._txape._gettext());
_mpdato.Put("ciudad", parent._txciudad._gettext());
_mpdato.Put("cel", parent._txcel._gettext());
// Resumes at state 38, which reads the Boolean from result[0] into _ok.
Common.WaitFor("complete", ba, this, parent.storeData._register(_mpdato));
this.state = 38;
return;

case 23:
this.state = 26;
// On failure the error is shown and the sub ends at state 39, so the page stays open with its data
// for another attempt.
if (Common.Not(_ok)) { 
this.state = 25;
}
continue;

case 25:
this.state = 26;
Common.WaitFor("complete", ba, this, parent._helper._msgboxerror("Fallo el registro a tienda."));
this.state = 39;
return;

case 26:
this.state = 27;
Common.WaitFor("complete", ba, this, parent._helper._msgboxinfo("Muchas gracias, su configuraci\u00f3n se guardo correctamente."));
this.state = 40;
return;

case 27:
this.state = 30;
// The overlay is hidden over 300 ms only if it is showing; the page closes in either case.
if (parent._sombra4.getVisible()) { 
this.state = 29;
}
continue;

case 29:
this.state = 30;
parent._sombra4.SetVisibleAnimated(ba, 300, false);
continue;

case 30:
this.state = -1;
parent._closepage();
continue;

// After the alert is dismissed the sub returns without awaiting anything, so the later checks and
// the registration are skipped until the button is pressed again.
case 31:
this.state = 4;
_msj_resul = (Integer) result[0];
return;

case 32:
this.state = 7;
_msj_resul = (Integer) result[0];
return;

case 33:
this.state = 10;
_msj_resul = (Integer) result[0];
// Focuses the empty field and opens the keyboard so the user can type into it straight away.
parent._txdni._requestfocusandshowkeyboard();
return;

case 34:
this.state = 13;
_msj_resul = (Integer) result[0];
parent._txnom._requestfocusandshowkeyboard();
return;

case 35:
this.state = 16;
_msj_resul = (Integer) result[0];
parent._txape._requestfocusandshowkeyboard();
return;

case 36:
this.state = 19;
_msj_resul = (Integer) result[0];
parent._txciudad._requestfocusandshowkeyboard();
return;

case 37:
this.state = 22;
_msj_resul = (Integer) result[0];
parent._txcel._requestfocusandshowkeyboard();
return;

case 38:
this.state = 23;
_ok = (Boolean) result[0];
continue;

case 39:
this.state = 26;
_msj_resul = (Integer) result[0];
return;

// Unlike the alert states, this one continues, so success goes on to hide the overlay and close
// the page.
case 40:
this.state = 27;
_msj_resul = (Integer) result[0];
continue;

default:
continue;
            }
        }
    }
}

/*
 * Runs a store page's checkout steps as resumable state machines. Continuing from the service
 * selection requests an order code, builds an HTML invoice from the active purchases and sets up
 * the payment combos for the user's country. The other handlers delete an order after
 * confirmation, open a payment link in the external browser, show a notice, or go back and refresh
 * the store page. In each resume, a WaitFor stores the state to run when the awaited call
 * completes and then returns; that state reads result[0]. All handlers share the page's widgets,
 * helper, progress bar and storedata fields.
 */

/**
 * Continue handler of the store menu: one service per route and one for the company, priced by the
 * chosen months, kept as the buyer's purchases and listed unchecked in the services overlay.
 */
public static class ResumableSub_btnContinue1_Click extends BA.ResumableSub {
public ResumableSub_btnContinue1_Click(pgtienda parent) {
this.parent = parent;
}
pgtienda parent;
int _msj_resul = 0;
Map _producto = null;
List _listserv = null;
SQL.ResultSetWrapper _rs = null;
boolean _ok = false;
Map _m = null;
B4XViewWrapper _p = null;
int _sum = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 3;
// index 0 is the blank item
if (parent._cbmmeses.getSelectedIndex() <= 0) {
this.state = 1;
}
continue;

case 1:
this.state = -1;
Common.WaitFor("complete", ba, this, parent._helper._msgboxerror("Por favor " + Common.SmartStringFormatter("", parent._cbmmeses.getTitle())));
this.state = 2;
return;

case 2:
this.state = -1;
_msj_resul = (Integer) result[0];
return;

case 3:
this.state = 4;
_producto = parent._cbmmeses.getSelectedMap();
_listserv = new List();
_listserv.Initialize();
_rs = parent._rutas._listrutas();
while (_rs.NextRow()) {
_listserv.Add(Common.createMap(new Object[] {"nom", _rs.GetString("nom"), "cod_reg", parent._buyerinfo.Get("cod_reg"), "serv", "RUTA", "cod_serv", _rs.GetString("cod_ruta"), "valor", _producto.Get("valor_ruta")}).getObject());
}
_rs.Close();
_listserv.Add(Common.createMap(new Object[] {"nom", parent._accesos._getnom_em(), "cod_reg", parent._buyerinfo.Get("cod_reg"), "serv", "DUKE", "cod_serv", parent._accesos._getcod_dk(), "valor", _producto.Get("valor_duke")}).getObject());
Common.WaitFor("complete", ba, this, parent.storeData._addpurchases(Common.createMap(new Object[] {"cod_reg", parent._buyerinfo.Get("cod_reg"), "ListServ", _listserv.getObject()})));
this.state = 5;
return;

case 4:
this.state = -1;
parent._sombra.LoadLayout("Form_Tienda_Servicios", ba);
_sum = parent.storeData._getpurchasetotal();
parent._lbtotal.setText("Total a Pagar: $" + Common.SmartStringFormatter("", Common.NumberFormat(_sum, 0, 0)) + " COP");
parent._lbtotal.setTag(_sum);
// the item panels are filled by infoserv2_VisibleRangeChanged
_rs = parent.storeData._getpurchases();
while (_rs.NextRow()) {
_m = new Map();
_m.Initialize();
for (int i = 0; i < _rs.getColumnCount(); i++) {
_m.Put(_rs.GetColumnName(i), _rs.GetString(_rs.GetColumnName(i)));
}
_p = parent._xui.CreatePanel(ba, "");
_p.SetLayoutAnimated(0, 0, 0, parent._infoserv2._asview().getWidth(), Common.DipToCurrent(70));
parent._infoserv2._add(_p, _m.getObject());
}
_rs.Close();
continue;

case 5:
this.state = 6;
_ok = (Boolean) result[0];
Common.WaitFor("complete", ba, this, parent._helper._showoverlay(parent._sombra));
this.state = 7;
return;

case 7:
this.state = 4;
_ok = (Boolean) result[0];
continue;

default:
continue;
}
}
}
}

/**
 * Continue handler: validate the total, request an order code, show the invoice overlay, fill the
 * invoice rows, then configure the payment controls by country code.
 */
public static class ResumableSub_btnContinue2_Click extends BA.ResumableSub {
public ResumableSub_btnContinue2_Click(pgtienda parent) {
this.parent = parent;
}
pgtienda parent;
int _msj_resul = 0;
Map _mpr = null;
boolean _err = false;
String _cod_pedido = "";
boolean _ok = false;
String _filasfact = "";
SQL.ResultSetWrapper _rs = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The tag must hold a number; ObjectToNumber converts it before the cast to int.
parent._total_pagar = (int) BA.ObjectToNumber(parent._lbtotal.getTag());
continue;

case 1:
this.state = 4;
if (parent._total_pagar == 0) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
// State 21 stores the dialog result and returns without another WaitFor, so this run ends and no
// order is requested.
Common.WaitFor("complete", ba, this, parent._helper._msgboxalert("Debes Seleccionar por lo menos un servicio."));
this.state = 21;
return;

case 4:
this.state = 5;
parent._progressbar._start(parent._sombra.getObject(), "Solicitando factura, espere...");
// The map from getCodPedido is read in state 22, which also sets _err from its "err" key.
Common.WaitFor("complete", ba, this, parent._getcodpedido());
this.state = 22;
return;

case 5:
this.state = 8;
if (_err) {
this.state = 7;
}
continue;

case 7:
this.state = 8;
parent._progressbar._close();
// State 23 returns after the error dialog, so on failure the invoice overlay is never shown.
Common.WaitFor("complete", ba, this, parent._helper._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
this.state = 23;
return;

case 8:
this.state = 9;
_cod_pedido = BA.ObjectToString(_mpr.Get("cod_pedido"));
parent._progressbar._close();
parent._sombra.SetVisibleAnimated(ba, 300, false);
// After the overlay opens, state 24 loads the invoice layout into sombra2, tags infofactura with
// the order code and fetches the active purchases into _rs.
Common.WaitFor("complete", ba, this, parent._helper._showoverlay(parent._sombra2));
this.state = 24;
return;

case 9:
// one invoice row per active purchase
this.state = 12;
if (_rs.NextRow()) {
this.state = 11;
}
continue;

case 11:
this.state = 9;
// Each row has three columns: the selected months item, "serv... nom", and valor formatted with no
// decimal places and prefixed by "$".
_filasfact = _filasfact + "<tr>\n<td>" + Common.SmartStringFormatter("", parent._cbmmeses.getSelectedItem()) + "</td>\n<td>" + Common.SmartStringFormatter("", _rs.GetString("serv")) + "... " + Common.SmartStringFormatter("", _rs.GetString("nom")) + "</td>\n<td>$" + Common.SmartStringFormatter("", Common.NumberFormat(_rs.GetInt("valor"), 0, 0)) + "</td>\n</tr>";
continue;

case 12:
this.state = 13;
// The result set is closed once the rows are built and before the HTML is loaded.
_rs.Close();
parent._infofactura.LoadHtml(parent.buildOrderSummaryHtml(_filasfact));
parent._cbmpasarela.setTitle("Elija pasarela de pago");
parent._cbmpasarela.setIconText(BA.ObjectToString(Common.Chr(61701)));
parent._cbmmetodo.setTitle("Elija método de pago");
// Metodo and puntos reuse the pasarela icon, so all three combos start with the same icon.
parent._cbmmetodo.setIconText(parent._cbmpasarela.getIconText());
parent._cbmpuntos.setTitle("");
parent._cbmpuntos.setIconText(parent._cbmpasarela.getIconText());
continue;

case 13:
this.state = 20;
// switchObjectToInt maps "CO" to 0 and "OT" to 1; any other code, including empty, takes the
// default branch.
switch (BA.switchObjectToInt(parent._getcodcliente(), "CO", "OT")) {
case 0:
this.state = 15;
continue;
case 1:
this.state = 17;
continue;
default:
this.state = 19;
continue;
}

case 15:
this.state = 20;
// Each gateway item carries a map with a "pasarela" key, and "payu" is preselected at index 0.
parent._cbmpasarela._addItem("Payu", Common.createMap(new Object[] {"pasarela", "payu"}).getObject());
parent._cbmpasarela._addItem("ePayco", Common.createMap(new Object[] {"pasarela", "epayco"}).getObject());
parent._cbmpasarela.setSelectedIndex(0);
parent._cbmpasarela.setVisible(true);
// The first method entry is empty with a Null value and is selected, so no method is chosen at
// first.
parent._cbmmetodo._addItem("", Common.Null);
parent._cbmmetodo._addItem("En Línea(Recomendado)", Common.createMap(new Object[] {"mt", 1}).getObject());
parent._cbmmetodo._addItem("En Efectivo", Common.createMap(new Object[] {"mt", 2}).getObject());
parent._cbmmetodo.setSelectedIndex(0);
parent._cbmmetodo.setVisible(true);
continue;

case 17:
this.state = 20;
parent._cbmpasarela.setVisible(false);
parent._btngenerar._seticonandtext(BA.ObjectToString(Common.Chr(62083)), "Tarjeta de crédito");
// In the non-CO branches the generate button is placed 20 dip below the bottom of the invoice
// view.
parent._btngenerar._settop((int) ((parent._infofactura.getTop() + parent._infofactura.getPrefHeight()) + Common.DipToCurrent(20)));
continue;

case 19:
this.state = 20;
parent._cbmpasarela.setVisible(false);
// The label uses the "pais" entry of the store's country map.
parent._btngenerar._seticonandtext(BA.ObjectToString(Common.Chr(61612)), "Crear Link " + Common.SmartStringFormatter("", parent.storeData._getcountry().Get("pais")));
parent._btngenerar._settop((int) ((parent._infofactura.getTop() + parent._infofactura.getPrefHeight()) + Common.DipToCurrent(20)));
continue;

case 20:
this.state = -1;
// Every branch ends here, so the three combos always take the invoice width and a height of 55.
parent._cbmpasarela.setSize(parent._infofactura.getPrefWidth(), 55.0);
parent._cbmmetodo.setSize(parent._infofactura.getPrefWidth(), 55.0);
parent._cbmpuntos.setSize(parent._infofactura.getPrefWidth(), 55.0);
continue;

case 21:
this.state = 4;
_msj_resul = (Integer) result[0];
return;

case 22:
this.state = 5;
_mpr = (Map) result[0];
_err = BA.ObjectToBoolean(_mpr.Get("err"));
continue;

case 23:
this.state = 8;
_msj_resul = (Integer) result[0];
return;

case 24:
this.state = 9;
_ok = (Boolean) result[0];
parent._sombra2.LoadLayout("Form_Tienda_Factura", ba);
parent._infofactura.setTag(_cod_pedido);
parent._btngenerar._seticonandtext(BA.ObjectToString(Common.Chr(61633)), "Crear Link(Recomendado)");
_filasfact = "";
// The fresh wrapper is replaced at once by the result of getActivePurchases.
_rs = new SQL.ResultSetWrapper();
_rs = parent.storeData._getactivepurchases();
continue;

default:
continue;
}
}
}
}

/**
 * Delete handler: confirm with the user, post a delCodPedido request for the order, then reload
 * the orders.
 */
public static class ResumableSub_btnExist1_Click extends BA.ResumableSub {
public ResumableSub_btnExist1_Click(pgtienda parent) {
this.parent = parent;
}
pgtienda parent;
Map _m = null;
Object _sf = null;
int _result = 0;
Map _data_json = null;
Map _mpr = null;
int _msj_resul = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_m = new Map();
// The order code comes from the extra props of btnexist1.
_m = parent._btnexist1._getreservedobjects();
// The cancel button text is empty, so only Si and No are offered; the answer arrives in state 9.
_sf = B4XViewWrapper.XUI.Msgbox2Async(ba, "Una vez eliminado no hay forma de restaurar.\n" + Common.SmartStringFormatter("", parent._helper._line) + "\n¿ Continuar ?", "Confirmar", "Si", "", "No", (Image) Common.Null);
Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 9;
return;

case 1:
// -1 is the positive dialog response
this.state = 4;
if (Common.Not(_result == -1)) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
// Returning here ends the handler when the user does not confirm.
return;

case 4:
this.state = 5;
parent._progressbar._start(parent._sombra3.getObject(), "");
_data_json = new Map();
_data_json.Initialize();
// The API request names the class "tienda", the function "delCodPedido" and the order code to
// delete.
_data_json.Put("cls", "tienda");
_data_json.Put("funcion", "delCodPedido");
_data_json.Put("cod_pedido", _m.Get("cod_pedido"));
Common.WaitFor("complete", ba, this, parent.storeData._postapi(_data_json));
this.state = 10;
return;

case 5:
this.state = 8;
if (BA.ObjectToBoolean(_mpr.Get("err"))) {
this.state = 7;
}
continue;

case 7:
this.state = 8;
// State 11 returns after the error dialog, so _cargarvista runs only when "err" is false.
parent._progressbar._close();
Common.WaitFor("complete", ba, this, parent._helper._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
this.state = 11;
return;

case 8:
this.state = -1;
parent._progressbar._close();
parent._cargarvista();
continue;

case 9:
this.state = 1;
_result = (Integer) result[0];
continue;

case 10:
this.state = 5;
_mpr = (Map) result[0];
continue;

case 11:
this.state = 8;
_msj_resul = (Integer) result[0];
return;

default:
continue;
}
}
}
}

/**
 * Link handler: reads the gateway and URL from btnexist1's extra props and branches on the gateway
 * name.
 */
public static class ResumableSub_btnExist2_Click extends BA.ResumableSub {
public ResumableSub_btnExist2_Click(pgtienda parent) {
this.parent = parent;
}
pgtienda parent;
Map _m = null;
int _msj_resul = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_m = new Map();
_m = parent._btnexist1._getreservedobjects();
continue;

case 1:
// only payu links are opened in the browser
this.state = 14;
if (Common.Not(BA.ObjectToString(_m.Get("pasarela")).equals("payu"))) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
continue;

case 4:
this.state = 13;
// "epayco2" gets a fixed alert; other non-payu gateways are checked for an empty URL.
if (Common.Not(BA.ObjectToString(_m.Get("pasarela")).equals("epayco2"))) {
this.state = 6;
continue;
}
this.state = 12;
continue;

case 6:
this.state = 7;
continue;

case 7:
this.state = 10;
// An empty URL means the entry is a payment pin, so an info message is shown instead.
if (BA.ObjectToString(_m.Get("url")).length() == 0) {
this.state = 9;
}
continue;

case 9:
this.state = 10;
Common.WaitFor("complete", ba, this, parent._helper._msgboxinfo("No puedes abrirlo en el navegador, es un pin no es un enlace."));
this.state = 15;
return;

// Returning here ends the run, so non-payu entries never reach ShowExternalDocument, even when
// they have a URL.
case 10:
this.state = 13;
return;

case 12:
this.state = 13;
Common.WaitFor("complete", ba, this, parent._helper._msgboxalert("Los pines para pagar en efectivo generados con la pasarela ePayco no se pueden abrir en el navegador"));
this.state = 16;
return;

case 13:
this.state = 14;
continue;

case 14:
this.state = -1;
parent._jfx.ShowExternalDocument(BA.ObjectToString(_m.Get("url")));
continue;

case 15:
this.state = 10;
_msj_resul = (Integer) result[0];
continue;

case 16:
this.state = 13;
_msj_resul = (Integer) result[0];
return;

default:
continue;
}
}
}
}

/**
 * Menu handler that only shows an informational message; the dialog result is stored and not used.
 */
public static class ResumableSub_btnMnu1_Click extends BA.ResumableSub {
public ResumableSub_btnMnu1_Click(pgtienda parent) {
this.parent = parent;
}
pgtienda parent;
int _msj_resul = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
Common.WaitFor("complete", ba, this, parent._helper._msgboxinfo("Esta función la tienes disponible en la tienda de Lumora1."));
this.state = 1;
return;

case 1:
this.state = -1;
_msj_resul = (Integer) result[0];
continue;

default:
continue;
}
}
}
}

public static class ResumableSub_btnMnu2_Click extends BA.ResumableSub {
public ResumableSub_btnMnu2_Click(pgtienda parent) {
this.parent = parent;
}
pgtienda parent;
boolean _okpg = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// The purchase history page is shown once its starter completes, in state 1.
Common.WaitFor("complete", ba, this, b4xpages._mainpage()._starttiendahistory());
this.state = 1;
return;

case 1:
this.state = -1;
_okpg = (Boolean) result[0];
b4xpages._mainpage()._pgtiendahistory._showuserdialog();
continue;

default:
continue;
}
}
}
}

/*
 * Runs the store screens as B4X resumable subs. Each nested class is a state machine for one event
 * handler: `state` holds the next case, and `WaitFor` parks the sub until the awaited task raises
 * "complete", then `resume` re-enters with that task's values in `result`. `Continuar1` connects
 * to the store, decodes the store data into `_coleccion_tienda` once, and builds the menu and the
 * months combo. `btnMnu3_Click` shows an overlay with the registration form, filled from the
 * stored buyer. `cbmMetodo_SelectedIndexChanged` reads the gateway keys from `_coleccion_tienda`,
 * which only `Continuar1` fills, then loads the points combo.
 */

/**
 * Fills the registration overlay. It lists the countries and document types, then puts the saved
 * buyer into the text fields and selects the buyer's country and document type.
 */
public static class ResumableSub_btnMnu3_Click extends BA.ResumableSub {
public ResumableSub_btnMnu3_Click(pgtienda parent) {
this.parent = parent;
}
pgtienda parent;
boolean _ok = false;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _comprador = null;
anywheresoftware.b4a.objects.collections.Map _t = null;
anywheresoftware.b4a.objects.collections.Map _p = null;
anywheresoftware.b4a.BA.IterableList group8;
int index8;
int groupLen8;
anywheresoftware.b4a.BA.IterableList group13;
int index13;
int groupLen13;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

        // Every `if (true) break` leaves the switch and loops back with the new state. A `return`
        // either suspends at a `WaitFor` or ends the sub at state -1.
        while (true) {
            switch (state) {
                case -1:
return;

case 0:
//C
this.state = 1;
// Clears the overlay before waiting, so a second click does not load the layout on top of the
// earlier one.
parent._sombra4.RemoveAllViews();
// wait for the overlay to be shown
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._helper._showoverlay(parent._sombra4));
// After `showOverlay` completes, execution resumes in case 9 with its boolean in `result[0]`.
this.state = 9;
return;

case 9:
//C
this.state = 1;
_ok = (Boolean) result[0];
// The combos, text fields and web view used below belong to this layout, so they are only touched
// after it has loaded.
parent._sombra4.LoadLayout("Form_Tienda_Registro",ba);
parent._inforeg.LoadHtml("<h3 style=\"margin: 0\">¡ Hola !</h3> \n"+"<p style=\"margin: 0; font-size: 12px\">A continuación debe guardar sus datos personales para el uso de la tienda, por favor trata de ingresar tus datos precisos,\n"+"estos servirán para emitir reclamos en caso de que ocurra un fallo con sus compras.<br>\n"+"<i style=\"margin: 0; font-size: 10px; color: red\">Es obligatorio que su documento coincida con su nombre y apellido o sus pines y enlaces de pago podrían fallar al momento de generarse.</i>\n"+"</p>"+"");
parent._cbmpais.setTitle("País");
parent._cbmpais.setIconText(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(61612)));
// The blank first item keeps position 0 free. With 3 countries the combo holds 4 items, and
// country i sits at index i+1.
parent._cbmpais._addItem("",Common.Null);
if (true) break;

case 1:
//for
this.state = 4;
_m = new anywheresoftware.b4a.objects.collections.Map();
group8 = parent.storeData._getcountries();
index8 = 0;
groupLen8 = group8.getSize();
this.state = 10;
if (true) break;

case 10:
//C
this.state = 4;
if (index8 < groupLen8) {
this.state = 3;
// Each list element is a raw `java.util.Map`. It is wrapped so its "pais" value can be read, and
// the whole map becomes the item's value.
_m = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) group8.Get(index8));}
if (true) break;

case 11:
//C
this.state = 10;
// Case 11 advances the index and returns to case 10, which either loads the next element or leaves
// for case 4.
index8++;
if (true) break;

case 3:
//C
this.state = 11;
parent._cbmpais._addItem(BA.ObjectToString(_m.Get((Object)("pais"))),(Object)(_m.getObject()));
if (true) break;

case 4:
//C
this.state = 5;
parent._cbmtpdoc.setTitle("Tipo de documento");
parent._cbmtpdoc._addItem("",Common.Null);
if (true) break;

case 5:
//for
this.state = 8;
// Same loop pattern as the countries loop: cases 12, 7 and 13 walk the document types and label
// each item by its "name".
_m = new anywheresoftware.b4a.objects.collections.Map();
group13 = parent.storeData._getdocumenttypes();
index13 = 0;
groupLen13 = group13.getSize();
this.state = 12;
if (true) break;

case 12:
//C
this.state = 8;
if (index13 < groupLen13) {
this.state = 7;
_m = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) group13.Get(index13));}
if (true) break;

case 13:
//C
this.state = 12;
index13++;
if (true) break;

case 7:
//C
this.state = 13;
parent._cbmtpdoc._addItem(BA.ObjectToString(_m.Get((Object)("name"))),(Object)(_m.getObject()));
if (true) break;

case 8:
//C
this.state = -1;
parent._bntreg._seticonandtext(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(61473)),"Actualizar");
// fill the form with the stored buyer data
_comprador = new anywheresoftware.b4a.objects.collections.Map();
// The buyer map supplies the plain text fields directly. "tpdoc" and "pais" hold encoded maps,
// which are decoded below.
_comprador = parent.storeData._getbuyer();
parent._txnom._settext(BA.ObjectToString(_comprador.Get((Object)("nom"))));
parent._txape._settext(BA.ObjectToString(_comprador.Get((Object)("ape"))));
parent._txdni._settext(BA.ObjectToString(_comprador.Get((Object)("dni"))));
parent._txciudad._settext(BA.ObjectToString(_comprador.Get((Object)("ciudad"))));
parent._txcel._settext(BA.ObjectToString(_comprador.Get((Object)("cel"))));
_t = new anywheresoftware.b4a.objects.collections.Map();
_t = parent.encoder._decodemap(BA.ObjectToString(_comprador.Get((Object)("tpdoc"))),anywheresoftware.b4a.keywords.Common.True);
// The stored document type is matched to the combo by its "name" label through `indexOf`, not by
// comparing the stored map.
parent._cbmtpdoc.setSelectedIndex(parent._cbmtpdoc._indexof(BA.ObjectToString(_t.Get((Object)("name")))));
_p = new anywheresoftware.b4a.objects.collections.Map();
_p = parent.encoder._decodemap(BA.ObjectToString(_comprador.Get((Object)("pais"))),anywheresoftware.b4a.keywords.Common.True);
// The country is selected the same way, by matching the label "pais" of the decoded map.
parent._cbmpais.setSelectedIndex(parent._cbmpais._indexof(BA.ObjectToString(_p.Get((Object)("pais")))));
if (true) break;

default:
if (true) break;
}
}
}
}
/**
 * Reacts to a new payment method. It resets the points combo, configures the gateway from the
 * store keys, loads the points, and relabels the generate button by method type.
 */
public static class ResumableSub_cbmMetodo_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_cbmMetodo_SelectedIndexChanged(pgtienda parent,int _index,Object _value) {
this.parent = parent;
this._index = _index;
this._value = _value;
}
pgtienda parent;
int _index;
Object _value;
anywheresoftware.b4a.objects.collections.Map _key1 = null;
anywheresoftware.b4a.objects.collections.Map _key2 = null;
anywheresoftware.b4a.objects.collections.Map _mpr = null;
int _msj_resul = 0;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
//C
this.state = 1;
// The points combo is cleared and disabled before any early return, so deselecting a method leaves
// it empty.
parent._cbmpuntos._clear();
parent._cbmpuntos.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent._cbmpuntos.setSelectedIndex((int) (-1));
if (true) break;

case 1:
//if
this.state = 4;
// Index 0 is the blank placeholder item, and -1 means nothing is selected. Either case stops here.
if (_index<=0) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
// no method selected
return;

case 4:
//C
this.state = 5;
// The gateway name comes from the map stored with the selected gateway combo item.
parent.gateways._setgatewayname(BA.ObjectToString(parent._cbmpasarela.getSelectedMap().Get((Object)("pasarela"))));
_key1 = new anywheresoftware.b4a.objects.collections.Map();
_key1 = parent.encoder._decodemap(BA.ObjectToString(parent._coleccion_tienda.Get((Object)("keyPayu"))),anywheresoftware.b4a.keywords.Common.True);
_key2 = new anywheresoftware.b4a.objects.collections.Map();
_key2 = parent.encoder._decodemap(BA.ObjectToString(parent._coleccion_tienda.Get((Object)("keyEpayco"))),anywheresoftware.b4a.keywords.Common.True);
// Both key entries are decoded from the store collection and handed over together in one map.
parent.gateways._setkeys(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("keyPayu"),(Object)(_key1.getObject()),(Object)("keyEpayco"),(Object)(_key2.getObject())}));
parent._progressbar._start(parent._sombra2.getObject(),"Conectando con "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.gateways._getgatewayname()))+", espere...");
// `llenarPuntos` completes with a map that carries "err" and "msj". Execution resumes in case 14.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._llenarpuntos());
this.state = 14;
return;

case 14:
//C
this.state = 5;
_mpr = (anywheresoftware.b4a.objects.collections.Map) result[0];
// The progress bar is hidden before "err" is checked, so it is gone on both the error path and the
// success path.
parent._progressbar._close();
if (true) break;

case 5:
//if
this.state = 8;
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 7;
}if (true) break;

case 7:
//C
this.state = 8;
// Waits for the error dialog to finish. Case 15 then ends the sub, so the button text stays
// unchanged after a failure.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._helper._msgboxerror(BA.ObjectToString(_mpr.Get((Object)("msj")))));
this.state = 15;
return;

case 15:
//C
this.state = 8;
_msj_resul = (Integer) result[0];
return;

case 8:
//if
this.state = 13;
// A method whose "mt" equals 1 gets the link button with the primary color. Any other value gets
// the pin button with a fixed color.
if ((int)(BA.ObjectToNumber(parent._cbmmetodo.getSelectedMap().Get((Object)("mt")))) == 1) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
//C
this.state = 13;
parent._btngenerar._seticonandtext(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(61633)),"Crear Link PSE");
parent._btngenerar._setcolor(parent._helper._getaccentcolor());
if (true) break;

case 12:
//C
this.state = 13;
parent._btngenerar._seticonandtext(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(61482)),"Crear Pin");
parent._btngenerar._setcolor(-23296);
if (true) break;

case 13:
//C
this.state = -1;
if (true) break;

default:
if (true) break;
}
}
}
}
/**
 * Connects to the store and, on success, replaces the fixed panel with the store menu and fills
 * the months combo from the products list.
 */
public static class ResumableSub_Continuar1 extends BA.ResumableSub {
public ResumableSub_Continuar1(pgtienda parent) {
this.parent = parent;
}
pgtienda parent;
anywheresoftware.b4a.objects.collections.Map _mpr = null;
boolean _err = false;
String _str = "";
anywheresoftware.b4a.objects.collections.List _listproductos = null;
anywheresoftware.b4a.objects.collections.Map _m1 = null;
anywheresoftware.b4a.BA.IterableList group18;
int index18;
int groupLen18;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
//C
this.state = 1;
parent._progressbar._start(parent.mainView.getObject(),"Conectando con la tienda, espere...");
// `connectTienda` completes with a map holding "err" and "dataResult". Execution resumes in case
// 12, then passes to case 1.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._tiendaconec());
this.state = 12;
return;

case 12:
//C
this.state = 1;
_mpr = (anywheresoftware.b4a.objects.collections.Map) result[0];
parent._progressbar._close();
_err = BA.ObjectToBoolean(_mpr.Get((Object)("err")));
if (true) break;

case 1:
//if
this.state = 4;
// When connecting fails, the sub ends with no message and no layout change. The progress bar was
// already hidden in case 12.
if (_err) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
return;

case 4:
//if
this.state = 7;
// store data is only decoded once
if (parent._coleccion_tienda.getSize() == 0) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
// "dataResult" is an encoded map. When the collection is already filled, later calls keep the
// first decoded copy and ignore the new "dataResult".
parent._coleccion_tienda = parent.encoder._decodemap(BA.ObjectToString(_mpr.Get((Object)("dataResult"))),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 7:
//C
this.state = 8;
// Views are removed first, so repeated calls do not stack copies of the menu layout.
parent._sombrafija.RemoveAllViews();
parent._sombrafija.LoadLayout("Form_Tienda_menu",ba);
parent._cbmmeses.setTitle("Cantidad de meses:");
parent._cbmmeses.setIconText(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(62068)));
parent._cbmmeses._addItem("",anywheresoftware.b4a.keywords.Common.Null);
// "listProductos" is itself an encoded string inside the decoded collection, so it goes through a
// second decoding step into a List.
_str = BA.ObjectToString(parent._coleccion_tienda.Get((Object)("listProductos")));
_listproductos = new anywheresoftware.b4a.objects.collections.List();
_listproductos = parent.encoder._decodelist(_str,anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 8:
//for
this.state = 11;
_m1 = new anywheresoftware.b4a.objects.collections.Map();
group18 = _listproductos;
index18 = 0;
groupLen18 = group18.getSize();
this.state = 13;
if (true) break;

case 13:
//C
this.state = 11;
if (index18 < groupLen18) {
this.state = 10;
_m1 = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) group18.Get(index18));}
if (true) break;

case 14:
//C
this.state = 13;
index18++;
if (true) break;

case 10:
//C
this.state = 14;
// Each product is labeled by "nombre", and its full map is kept as the item value after the blank
// placeholder.
parent._cbmmeses._addItem(BA.ObjectToString(_m1.Get((Object)("nombre"))),(Object)(_m1.getObject()));
if (true) break;

case 11:
//C
this.state = -1;
// The menu buttons get their icons and texts only after the months loop has finished, in the final
// case before the sub ends.
parent._btnmnu1._seticonandtext(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(61977)),"Diamantes");
parent._btnmnu2._seticonandtext(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(62034)),"Historial de compras");
parent._btnmnu3._seticonandtext(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(61573)),"Configuración");
parent._btncontinue1._seticonandtext(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(61524)),"Continuar");
if (true) break;

default:
if (true) break;
}
}
}
}

/*
 * Builds a PSE payment link for the store's current purchase and opens it in the system browser.
 * CreateLink is a resumable sub driven by a state-number switch. It shows a progress bar over
 * _sombra2 and gathers the total, payment type and buyer data from _storedata and _buyerinfo into
 * a request Map. It then waits on CreateDescrip for the description, sends the Map through
 * _gateways.createPseLink and waits for _setcodpedido with the request and the reply. Only when
 * neither reply carries err does it fade both shade views and open the returned url.
 */
    
    /** Builds the purchase description from the selected month and the active purchases. */
    public static class ResumableSub_CreateDescrip extends BA.ResumableSub {
        public ResumableSub_CreateDescrip(b4x.duke.pgtienda parent) {
            this.parent = parent;
        }
        b4x.duke.pgtienda parent;
        /**
         * Rows of active purchases; each row contributes its serv and nom columns to the
         * description.
         */
        anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
        String _descrip1 = "";
        String _descrip2 = "";
        /**
         * Counts rows already read, used only to decide whether a comma separator is needed.
         */
        int _i = 0;
        String _descrip3 = "";

        @Override
        public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

            // Each case sets the next state and breaks back into this loop; the sub finishes only
            // through the returns in cases -1 and 14.
            while (true) {
                switch (state) {
                    case -1:
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
                        _rs = parent.storeData._getactivepurchases();
                        _descrip1 = BA.ObjectToString(parent._cbmmeses.getSelectedItem());
                        _descrip2 = "";
                        _i = (int) (0);
                        if (true) break;

                    case 1:
                        // loop over the result rows
                        state = 10;
                        // When no rows remain, control goes to state 10, which closes the set and
                        // assembles the text.
                        if (_rs.NextRow()) { 
                            state = 3;
                        };
                        break;
                    case 3:
                        state = 4;
                        if (true) break;

                    case 4:
                        // the first entry has no leading separator
                        state = 9;
                        if (_i==0) { 
                            state = 6;
                        }
                        else {
                            state = 8;
                        }
                        if (true) break;

                    case 6:
                        state = 9;
                        // The first row starts the list as serv(nom), for example A(x).
                        _descrip2 = ("")+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_rs.GetString("serv")))+"("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_rs.GetString("nom")))+")";
                         if (true) break;

                    case 8:
                        state = 9;
                        // Later rows are appended after a comma and space, so rows (A,x) and (B,y)
                        // give A(x), B(y).
                        _descrip2 = _descrip2+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_rs.GetString("serv")))+"("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_rs.GetString("nom")))+")";
                         if (true) break;

                    case 9:
                        state = 1;
                        _i = (int) (_i+1);
                         if (true) break;

                    case 10:
                        state = 11;
                        // The result set is closed only after every row has been read, before the
                        // text is assembled.
                        _rs.Close();
                        // With selected month M the result is "M: A(x), B(y)"; with no active
                        // purchases it is just M followed by a colon and a space.
                        _descrip3 = _descrip1+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_descrip2));
                        if (true) break;

                    case 11:
                        // keep the description below 250 characters
                        state = 14;
                        // A 249-character text is returned unchanged, while one of exactly 250
                        // characters or more is passed to _truncate with limit 250.
                        if (_descrip3.length()>=250) { 
                            state = 13;
                        }
                        if (true) break;

                    case 13:
                        state = 14;
                        _descrip3 = parent.encoder._truncate(_descrip3,(int) (250));
                         if (true) break;

                    case 14:
                        state = -1;
                        // Hands the finished text back to the WaitFor in CreateLink, which reads
                        // it from result[0] in state 15.
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _descrip3);
                        return;

            }
        }
        }
    }

    /** Creates the payment link for the current purchase and opens it in the browser. */
    public static class ResumableSub_CreateLink extends BA.ResumableSub {
        public ResumableSub_CreateLink(b4x.duke.pgtienda parent) {
            this.parent = parent;
        }
        b4x.duke.pgtienda parent;
        int _valor = 0;
        String _tppunto = "";
        anywheresoftware.b4a.objects.collections.Map _comprador = null;
        anywheresoftware.b4a.objects.collections.Map _data = null;
        anywheresoftware.b4a.objects.collections.Map _mtpd = null;
        String _description = "";
        anywheresoftware.b4a.objects.collections.Map _mpr1 = null;
        int _msj_resul = 0;
        anywheresoftware.b4a.objects.collections.Map _mpr2 = null;
        String _ir_al_sitio = "";

        @Override
        public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

            // Exceptions from any state are caught below; with a nonzero catchState the loop jumps
            // to that state instead of propagating.
            while (true) {
                try {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        if (true) break;

                    case 1:
                        // errors in the try block continue at state 13
                        state = 14;
                        // From here until state 14 clears it, an exception is routed to case 13.
                        catchState = 13;
                        state = 3;
                        if (true) break;

                    case 3:
                        state = 4;
                        catchState = 13;
                        // The progress bar appears first so the user sees feedback during the
                        // awaited steps that follow.
                        parent._progressbar._start(parent._sombra2.getObject(),"Creando Link, espere...");
                        _valor = (int) (parent.storeData._getpurchasetotal());
                        _tppunto = parent._getpuntoseleccionado();
                        _comprador = new anywheresoftware.b4a.objects.collections.Map();
                        _comprador = parent.storeData._getbuyer();
                        _data = new anywheresoftware.b4a.objects.collections.Map();
                        _data.Initialize();
                        // The request Map keys below are what createPseLink receives; currency
                        // and, later, country are fixed to COP and CO.
                        _data.Put((Object)("cod_pedido"),(Object)(parent._cod_factura()));
                        _data.Put((Object)("metodo"),(Object)(_tppunto));
                        _data.Put((Object)("moneda"),(Object)("COP"));
                        _data.Put((Object)("valor"),(Object)(_valor));
                        _data.Put((Object)("correo"),parent._buyerinfo.Get((Object)("correo")));
                        _data.Put((Object)("dni"),_comprador.Get((Object)("dni")));
                        _mtpd = new anywheresoftware.b4a.objects.collections.Map();
                        // The buyer's tpdoc is looked up through _getforshort, and that result's
                        // cod entry becomes tp_dni.
                        _mtpd = parent.encoder._decodemap(BA.ObjectToString(_comprador.Get((Object)("tpdoc"))),true);
                        _data.Put((Object)("tp_dni"),_mtpd.Get((Object)("cod")));
                        _data.Put((Object)("cel"),_comprador.Get((Object)("cel")));
                        _data.Put((Object)("nom"),_comprador.Get((Object)("nom")));
                        _data.Put((Object)("ape"),_comprador.Get((Object)("ape")));
                        // Suspends until CreateDescrip finishes; the sub resumes at state 15 with
                        // the description in result[0].
                        anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._createdescrip());
                        state = 15;
                        return;
                    case 15:
                        state = 4;
                        _description = (String) result[0];
                        _data.Put((Object)("description"),(Object)(_description));
                        // The same helper builds both callback addresses: True gives the
                        // confirmation URL and False the response URL.
                        _data.Put((Object)("url_confirm"),(Object)(parent.getResponseUrl(anywheresoftware.b4a.keywords.Common.True)));
                        _data.Put((Object)("url_response"),(Object)(parent.getResponseUrl(anywheresoftware.b4a.keywords.Common.False)));
                        _data.Put((Object)("pais"),(Object)("CO"));
                        _data.Put((Object)("fecha_exp"),(Object)(parent._fecha_exp()));
                        _data.Put((Object)("ip"),(Object)(parent._ip_cliente()));
                        // Resumes at state 16 with the gateway reply Map, whose err, msj and url
                        // entries are read below.
                        anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent.gateways.createPseLink(_data));
                        state = 16;
                        return;
                    case 16:
                        state = 4;
                        _mpr1 = (anywheresoftware.b4a.objects.collections.Map) result[0];
                        if (true) break;

                    case 4:
                        state = 7;
                        // A true err flag skips the order-code step and the browser and shows msj
                        // instead.
                        if (BA.ObjectToBoolean(_mpr1.Get((Object)("err")))) { 
                            state = 6;
                        }
                        if (true) break;

                    case 6:
                        state = 7;
                        parent._progressbar._close();
                        anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._helper._msgboxerror(BA.ObjectToString(_mpr1.Get((Object)("msj")))));
                        state = 17;
                        return;
                    case 17:
                        state = 7;
                        _msj_resul = (Integer) result[0];
                        // Returning here ends the sub after a gateway error, so _setcodpedido is
                        // not called and no page opens.
                        return;

                    case 7:
                        state = 8;
                        // Reached only when the gateway reply had no err; it receives both the
                        // request and that reply.
                        anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._setcodpedido(_data,_mpr1));
                        state = 18;
                        return;
                    case 18:
                        state = 8;
                        _mpr2 = (anywheresoftware.b4a.objects.collections.Map) result[0];
                        if (true) break;

                    case 8:
                        state = 11;
                        if (BA.ObjectToBoolean(_mpr2.Get((Object)("err")))) { 
                            state = 10;
                        }
                        if (true) break;

                    case 10:
                        state = 11;
                        parent._progressbar._close();
                        anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._helper._msgboxerror(BA.ObjectToString(_mpr2.Get((Object)("msj")))));
                        state = 19;
                        return;
                    case 19:
                        state = 11;
                        _msj_resul = (Integer) result[0];
                        // Ends the sub after this second error, before the shades fade and before
                        // the URL opens.
                        return;

                    case 11:
                        state = 14;
                        // Both shade views fade out over 300 ms before the external browser opens.
                        parent._sombra2.SetVisibleAnimated(ba,300,anywheresoftware.b4a.keywords.Common.False);
                        parent._sombra.SetVisibleAnimated(ba,300,anywheresoftware.b4a.keywords.Common.False);
                        // The address comes from the gateway reply _mpr1, not from the
                        // _setcodpedido reply.
                        _ir_al_sitio = BA.ObjectToString(_mpr1.Get((Object)("url")));
                        parent._jfx.ShowExternalDocument(_ir_al_sitio);
                        parent._progressbar._close();
                         if (true) break;

                    case 13:
                        // catch block
                        state = 14;
                        // Cleared so that an exception while showing this error dialog is rethrown
                        // instead of looping back here.
                        catchState = 0;
                        parent._progressbar._close();
                        // The message joins helper._line with the exception message stored by the
                        // catch handler below through setLastException.
                        anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._helper._msgboxerror("Fallo la creación del link \"CreateLink\":\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._helper._line))+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()))));
                        state = 20;
                        return;
                    case 20:
                        state = 14;
                        _msj_resul = (Integer) result[0];
                         if (true) break;

                case 14:
                    state = -1;
                    // Cleared on normal completion so that any later exception propagates.
                    this.catchState = 0;
                    if (true) break;
            }
                } catch (Exception e) {
                    // With no catch target the exception leaves the sub; otherwise it is stored
                    // for LastException and the loop resumes at the catch state.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
        }
        }
    }

/*
 * Builds and opens a payment link for the current store purchase. The credentials stored in the
 * store collection are decoded and handed to the gateway helper, and a request map is filled from
 * buyer, country and purchase data. The gateway creates the payment, the order is registered with
 * that result, and the returned URL is opened outside the app. CreateLinkSafetyPay runs as a
 * resumable state machine: each WaitFor saves the next state and returns, and resume is called
 * again with the awaited value in result[0].
 */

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

                                parent._progressbar._start(parent._sombra2.getObject(), "Creando Link, espere...");

                                _key1 = new Map();
                                // The decoded map is later stored in gateways under the same key
                                // name.
                                _key1 = base64._decodemap(BA.ObjectToString(parent._coleccion_tienda.Get("keyPayu")), true);

                                _key2 = new Map();
                                _key2 = base64._decodemap(BA.ObjectToString(parent._coleccion_tienda.Get("keyEpayco")), true);

                                parent.gateways._setkeys(Common.createMap(new Object[]{"keyPayu",
                                        _key1.getObject(), "keyEpayco", _key2.getObject()}));

                                //datos de comprador
                                _comprador = new Map();
                                _comprador = parent.storeData._getbuyer();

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

                                _data.Put("email", parent._buyerinfo.Get("correo"));

                                _data.Put("indCountry", parent.storeData._getcountry().Get("idPais"));//indicativo_país
                                _data.Put("phone", _comprador.Get("cel"));

                                _data.Put("country", parent.storeData._getcountry().Get("codC"));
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
                                parent._progressbar._close();
                                Common.WaitFor("complete", ba, this,
                                        parent._helper._msgboxinfo(BA.ObjectToString(_mpr1.Get("msj"))));
                                state = 17;
                                return;

                            case 7:
                                state = 8;
                                // The request value is also copied under the key "valor" before
                                // registration.
                                _data.Put("valor", _data.Get("value"));
                                // The registration receives both the request and the gateway
                                // response; its result comes back in state 18.
                                Common.WaitFor("complete", ba, this, parent._setcodpedido(_data, _mpr1));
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
                                parent._progressbar._close();
                                Common.WaitFor("complete", ba, this,
                                        parent._helper._msgboxinfo(BA.ObjectToString(_mpr2.Get("msj"))));
                                state = 19;
                                return;

                            case 11:
                                state = 14;

                                parent._sombra2.SetVisibleAnimated(ba, 300, false);
                                parent._sombra.SetVisibleAnimated(ba, 300, false);

                                // The link to open is read from the createPayment response, not
                                // from the registration result.
                                _ir_al_sitio = BA.ObjectToString(_mpr1.Get("url"));

                                parent._jfx.ShowExternalDocument(_ir_al_sitio);
                                parent._progressbar._close();
                                continue;

                            // Error path reached through catchState 13. Resetting catchState to 0
                            // first means an exception raised here is rethrown instead of looping
                            // back into this state.
                            case 13:
                                state = 14;
                                this.catchState = 0;
                                parent._progressbar._close();
                                // The message combines helper._line with the text of the exception
                                // saved by the catch block below.
                                String line = Common.SmartStringFormatter("", parent._helper._line);
                                Common.WaitFor("complete", ba, this,
                                        parent._helper._msgboxinfo("Fallo la creaci\u00f3n del link \"CreateLinkSafetyPay\":\n"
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
                                _data.Put("value", parent.storeData._getpurchasetotal());

                                _data.Put("tax", 0);
                                _data.Put("ico", 0);
                                _data.Put("taxBase", 0);
                                // Both URLs are read from the credential map that state 3 stored
                                // in gateways under "keyEpayco". The raw java.util.Map is wrapped
                                // so Get can be used.
                                _data.Put("urlResponse",
                                        ((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (java.util.Map) parent.gateways._getkeys().Get("keyEpayco"))).Get("urlResponse"));
                                _data.Put("urlConfirmation",
                                        ((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (java.util.Map) parent.gateways._getkeys().Get("keyEpayco"))).Get("urlConfirmation"));
                                // method data
                                _data.Put("methodConfirmation", "POST");
                                _data.Put("testMode", false);

                                // Resumes in state 16 with the gateway's response map.
                                Common.WaitFor("complete", ba, this, parent.gateways.createSafetyPayPin(_data));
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

/*
 * Implements, in the store page, two resumable flows that run as state machines: one creates a
 * payment PIN and the other renders an order receipt as HTML. CreatePin runs three remote steps in
 * a fixed order, each waited on through a "complete" event: the gateway's createPin, then
 * setCodPedido with that result, then createPayment. The first step whose map has "err" true shows
 * its "msj" and stops the flow. createVista turns an order map into a complete HTML page and hands
 * it back through ReturnFromResumableSub. Both flows keep state on the owning page object, whose
 * progress bar, overlays and list are updated as they advance.
 */
    /**
     * Each resume call runs states until a WaitFor registers a callback and returns; the next
     * "complete" event re-enters with the awaited value in result[0].
     */
    public static class ResumableSub_CreatePin extends BA.ResumableSub {
        public ResumableSub_CreatePin(b4x.duke.pgtienda parent) {
            this.parent = parent;
        }
        b4x.duke.pgtienda parent;
        int _valor = 0;
        String _tppunto = "";
        int _msj_resul = 0;
        Map _comprador = null;
        Map _data = null;
        Map _mtpd = null;
        String _description = "";
        Map _mpr1 = null;
        Map _mpr2 = null;
        Map _mpr3 = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            // A plain break leaves the switch and the loop runs the new state at once; only a
            // return hands control back to the caller.
            while (true) {
              try {
                switch (state) {
                    case -1:
return;

case 0:
//C
this.state = 1;
parent._progressbar._start(parent._sombra2.getObject(),"Creando Pin, espere...");
if (true) break;

case 1:
//try
this.state = 26;
// From here to state 23, any exception jumps to state 25 through the catch block below.
this.catchState = 25;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 25;
_valor = parent.storeData._getpurchasetotal();
_tppunto = parent._getpuntoseleccionado();
if (true) break;

case 4:
//select
this.state = 11;
// Only the "EF" and "EFECTY" points take the minimum-amount check; any other value skips to state
// 11.
switch (BA.switchObjectToInt(_tppunto,"EF","EFECTY")) {
case 0:
case 1:
    this.state = 6;
    break;
}
if (true) break;

case 6:
//C
this.state = 7;
if (true) break;

case 7:
//if
this.state = 10;
// For example, a total of 15000 at point "EF" shows the alert and stops, while 25000 goes on to
// build the order.
if (_valor<20000) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 10;
parent._progressbar._close();
Common.WaitFor("complete", ba, this, parent._helper._msgboxalert("Efecty no soporta pagos menores de $20.000:\n"+Common.SmartStringFormatter("",(Object)(parent._helper._line))+"\n-Intenta con otro punto.\n-Intenta elegir mas de un mes."));
this.state = 27;
return;
case 27:
//C
this.state = 10;
_msj_resul = (Integer) result[0];
// Returns without registering another wait, so the order is never built for this total.
return;

case 10:
//C
this.state = 11;
if (true) break;

case 11:
//C
this.state = 12;
_comprador = new Map();
// The new Map is discarded; the buyer map comes from the purchase object instead.
_comprador = parent.storeData._getbuyer();
_data = new Map();
_data.Initialize();
_data.Put((Object)("cod_pedido"),(Object)(parent._cod_factura()));
_data.Put((Object)("metodo"),(Object)(_tppunto));
_data.Put((Object)("moneda"),(Object)("COP"));
_data.Put((Object)("valor"),(Object)(_valor));
_data.Put((Object)("correo"),parent._buyerinfo.Get((Object)("correo")));
_data.Put((Object)("dni"),_comprador.Get((Object)("dni")));
_mtpd = new Map();
// The buyer's "tpdoc" is itself an encoded map, and only its "cod" entry is sent as tp_dni.
_mtpd = base64._decodemap(BA.ObjectToString(_comprador.Get((Object)("tpdoc"))),Common.True);
_data.Put((Object)("tp_dni"),_mtpd.Get((Object)("cod")));
_data.Put((Object)("cel"),_comprador.Get((Object)("cel")));
_data.Put((Object)("nom"),_comprador.Get((Object)("nom")));
_data.Put((Object)("ape"),_comprador.Get((Object)("ape")));
Common.WaitFor("complete", ba, this, parent._createdescrip());
this.state = 28;
return;
case 28:
//C
this.state = 12;
_description = (String) result[0];
_data.Put((Object)("description"),(Object)(_description));
// True builds the confirmation URL and False builds the response URL.
_data.Put((Object)("url_confirm"),(Object)(parent.getResponseUrl(Common.True)));
_data.Put((Object)("url_response"),(Object)(parent.getResponseUrl(Common.False)));
_data.Put((Object)("pais"),(Object)("CO"));
_data.Put((Object)("fecha_exp"),(Object)(parent._fecha_exp()));
_data.Put((Object)("ip"),(Object)(parent._ip_cliente()));
// _data is complete at this point; the map that comes back is checked for "err" and then passed to
// setCodPedido.
Common.WaitFor("complete", ba, this, parent.gateways.createPin(_data));
this.state = 29;
return;
case 29:
//C
this.state = 12;
_mpr1 = (Map) result[0];
if (true) break;

case 12:
//if
this.state = 15;
// The flag is compared against true, so a missing "err" counts as success.
if (Common.True == BA.ObjectToBoolean(_mpr1.Get((Object)("err")))) { 
this.state = 14;
}if (true) break;

case 14:
//C
this.state = 15;
parent._progressbar._close();
Common.WaitFor("complete", ba, this, parent._helper._msgboxerror(BA.ObjectToString(_mpr1.Get((Object)("msj")))));
this.state = 30;
return;
case 30:
//C
this.state = 15;
_msj_resul = (Integer) result[0];
// The flow ends after the error dialog closes, so setCodPedido and createPayment are never called.
return;

case 15:
//C
this.state = 16;
// Receives both the request data and the gateway reply, so it must run after createPin succeeds.
Common.WaitFor("complete", ba, this, parent._setcodpedido(_data,_mpr1));
this.state = 31;
return;
case 31:
//C
this.state = 16;
_mpr2 = (Map) result[0];
if (true) break;

case 16:
//if
this.state = 19;
if (Common.True == BA.ObjectToBoolean(_mpr2.Get((Object)("err")))) { 
this.state = 18;
}if (true) break;

case 18:
//C
this.state = 19;
parent._progressbar._close();
Common.WaitFor("complete", ba, this, parent._helper._msgboxerror(BA.ObjectToString(_mpr2.Get((Object)("msj")))));
this.state = 32;
return;
case 32:
//C
this.state = 19;
_msj_resul = (Integer) result[0];
return;

case 19:
//C
this.state = 20;
// Takes no arguments; it runs only after both earlier steps report no error.
Common.WaitFor("complete", ba, this, parent.veryCodPedido());
this.state = 33;
return;
case 33:
//C
this.state = 20;
_mpr3 = (Map) result[0];
if (true) break;

case 20:
//if
this.state = 23;
if (Common.True == BA.ObjectToBoolean(_mpr3.Get((Object)("err")))) { 
this.state = 22;
}if (true) break;

case 22:
//C
this.state = 23;
parent._progressbar._close();
Common.WaitFor("complete", ba, this, parent._helper._msgboxerror(BA.ObjectToString(_mpr3.Get((Object)("msj")))));
this.state = 34;
return;
case 34:
//C
this.state = 23;
_msj_resul = (Integer) result[0];
return;

case 23:
//C
this.state = 26;
parent._progressbar._close();
parent._sombra2.SetVisibleAnimated(ba,(int) (300),Common.False);
parent._sombra.SetVisibleAnimated(ba,(int) (300),Common.False);
// Wraps the raw java.util.List found under "list" in the reply; a missing key would leave a
// wrapper around null.
parent._listitems = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_mpr3.Get((Object)("list"))));
parent._showpinexistente();
if (true) break;

case 25:
//C
this.state = 26;
this.catchState = 0;
parent._progressbar._close();
// Shows the exception text along with the helper's line; catchState is set to 0 first, so a
// failure here is rethrown.
Common.WaitFor("complete", ba, this, parent._helper._msgboxerror("Fallo la creaci\u00f3n del pin \"CreatePin\":\n"+Common.SmartStringFormatter("",(Object)(parent._helper._line))+"\n"+Common.SmartStringFormatter("",(Object)(Common.LastException(ba).getMessage()))));
this.state = 35;
return;
case 35:
//C
this.state = 26;
_msj_resul = (Integer) result[0];
if (true) break;

case 26:
//C
this.state = -1;
this.catchState = 0;
if (true) break;
                }
              } catch (Exception e) {
                // When catchState is 0 no handler is active and the exception goes to the caller;
                // otherwise execution moves to the handler state.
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
 * Resumable flow that returns an HTML page for the order map _m, or the exception message if
 * building it fails.
 */
public static class ResumableSub_createVista extends BA.ResumableSub {
public ResumableSub_createVista(b4x.duke.pgtienda parent,Map _m) {
this.parent = parent;
this._m = _m;
}
b4x.duke.pgtienda parent;
Map _m;
Map _cliente = null;
Map _pais = null;
String _pin_separado = "";
String _donde = "";
List _listservicios = null;
String _servicios = "";
int _i = 0;
Map _mpservicios = null;
String _x = "";
BA.IterableList group9;
int index9;
int groupLen9;

/**
 * Escapes the five characters that are special in HTML text and attributes, for example a<b&c to
 * a&lt;b&amp;c, and leaves all other characters unchanged.
 */
private static String htmlText(String s) {
StringBuilder sb = new StringBuilder(s.length());
for (int k = 0; k < s.length(); k++) {
char c = s.charAt(k);
switch (c) {
case '&': sb.append("&amp;"); break;
case '<': sb.append("&lt;"); break;
case '>': sb.append("&gt;"); break;
case '"': sb.append("&quot;"); break;
case '\'': sb.append("&#39;"); break;
default: sb.append(c);
}
}
return sb.toString();
}

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
      try {
        switch (state) {
            case -1:
{
// Reached only after the handler state, and returns null.
Common.ReturnFromResumableSub(this,null);return;}
case 0:
//C
this.state = 1;
if (true) break;

case 1:
//try
this.state = 16;
this.catchState = 15;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 15;
_cliente = new Map();
// "cliente" is an encoded map, and its "pais" entry is another encoded map, so it is decoded
// twice.
_cliente = base64._decodemap(BA.ObjectToString(_m.Get((Object)("cliente"))),Common.True);
_pais = new Map();
_pais = base64._decodemap(BA.ObjectToString(_cliente.Get((Object)("pais"))),Common.True);
_pin_separado = parent._formatcajitas(BA.ObjectToString(_m.Get((Object)("pin"))));
_donde = BA.ObjectToString(_cliente.Get((Object)("ciudad")))+" "+BA.ObjectToString(_pais.Get((Object)("pais")));
_listservicios = new List();
// Each element of the decoded list is read below as a map with "serv" and "nom" entries.
_listservicios = base64._decodelist(BA.ObjectToString(_m.Get((Object)("servicios"))),Common.True);
_servicios = "";
_i = 0;
if (true) break;

case 4:
//for
this.state = 13;
_mpservicios = new Map();
group9 = _listservicios;
index9 = 0;
// The length is read once; the loop runs states 17, 6, 7, 9 or 11, 12 and 18, and exits to 13 when
// index9 reaches it.
groupLen9 = group9.getSize();
this.state = 17;
if (true) break;

case 6:
//C
this.state = 7;
if (true) break;

case 7:
//if
this.state = 12;
// _i counts items alongside index9, so only the first item has no leading separator: items A/x and
// B/y give "A(x), B(y)", and an empty list gives "".
if (_i==0) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
//C
this.state = 12;
_servicios = Common.SmartStringFormatter("",_mpservicios.Get((Object)("serv")))+"("+Common.SmartStringFormatter("",_mpservicios.Get((Object)("nom")))+")";
 if (true) break;

case 11:
//C
this.state = 12;
_servicios = _servicios+", "+Common.SmartStringFormatter("",_mpservicios.Get((Object)("serv")))+"("+Common.SmartStringFormatter("",_mpservicios.Get((Object)("nom")))+")";
 if (true) break;

case 12:
//C
this.state = 18;
_i = (int) (_i+1);
 if (true) break;

case 13:
//C
this.state = 16;
_x = "";
{
// Every value taken from the order is escaped before it is placed in the markup.
String codPedido = htmlText(Common.SmartStringFormatter("",(Object)(_m.Get((Object)("cod_pedido")))));
String descrip = htmlText(Common.SmartStringFormatter("",(Object)(_m.Get((Object)("descrip")))));
String servicios = htmlText(Common.SmartStringFormatter("",(Object)(_servicios)));
String donde = htmlText(Common.SmartStringFormatter("",(Object)(_donde)));
// The amount is formatted with no decimal places before it is escaped.
String valor = htmlText(Common.SmartStringFormatter("",(Object)(Common.NumberFormat(BA.ObjectToNumber(_m.Get((Object)("valor"))),(int) (0),(int) (0)))));
String punto = htmlText(Common.SmartStringFormatter("",(Object)(BA.ObjectToString(_m.Get((Object)("punto"))).toUpperCase())));
String pasarela = htmlText(Common.SmartStringFormatter("",(Object)(BA.ObjectToString(_m.Get((Object)("pasarela"))).toUpperCase())));
// The PIN string from _formatpin is put into the centered flex container without htmlText.
_x = "<!DOCTYPE html>\n<html>\n<head>\n<title>Tienda-Servicios</title>\n<meta charset=\"UTF-8\">\n<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n<style>\ntable{margin: 0; width: 100%; border-collapse: collapse; border: 0.1px solid #cccccc}\n.col1{text-align: left; border-collapse: collapse; border: 0.1px solid #cccccc; height: 40px;  padding-left:  5px}\n.col2{text-align: right;border-collapse: collapse; border: 0.1px solid #cccccc; color: #32B4E5;padding-right: 5px}\n.cajita{display: flex;flex-direction: row;flex-wrap: nowrap;justify-content: center;align-content: center;align-items: center;text-align: center;font-size: 20px;padding: 5px;margin: 0;margin-left: 2px;border-radius: 5px; border: 0.1px solid #32B4E5}\n</style>\n</head>\n<body style=\"background-color: #ffffff\">\n<h1 style=\"\nbackground-color: yellow; color: #212121;\nmargin: 0; width: 100%; text-align: center\">\nPedido pendiente\n</h1>\n<table>\n<tr>\n<th class=\"col1\">C\u00f3digo del pedido</th>\n<th class=\"col2\">"
        + codPedido
        + "</th>\n</tr>\n<tr>\n<th class=\"col1\">Descripci\u00f3n</th>\n<th class=\"col2\">"
        + descrip + " para los servicios: " + servicios
        + "</th>\n</tr>\n<tr>\n<th class=\"col1\">Ciudad de pago</th>\n<th class=\"col2\">"
        + donde
        + "</th>\n</tr>\n<tr>\n<th class=\"col1\">Valor</th>\n<th class=\"col2\">$"
        + valor
        + "</th>\n</tr>\n</table>\n<p>\nEste PIN lo puedes pagar exclusivamente en sucursales f\u00edsicas o puntos <u><b>"
        + punto
        + "</b></u>.<br>\nInd\u00edcale al operador que vas a realizar un pago para <u><b>"
        + pasarela
        + "</b></u> luego d\u00edctale el siguiente PIN:   \n</p>\n\n<div style=\"display: flex;flex-direction: row;flex-wrap: nowrap;justify-content: center;align-content: center;align-items: center;\">\n"
        + Common.SmartStringFormatter("",(Object)(_pin_separado))
        + "\n</div>\n\n<hr>\n<p style=\" font-size: 9px; color: red; text-align: left; margin: 0\">\nEl tiempo de entrega es variable, una vez realizas el pago debes esperar como m\u00ednimo 24 horas.    \n</p>    \n</body></html>";
}
if (true) {
Common.ReturnFromResumableSub(this,_x);return;}

case 15:
//C
this.state = 16;
this.catchState = 0;
if (true) {
// A failure returns the message text as the result, so a caller receives a plain string instead of
// a page.
Common.ReturnFromResumableSub(this,Common.LastException(ba).getMessage());return;}

case 16:
//C
this.state = -1;
this.catchState = 0;
if (true) break;

case 17:
//C
this.state = 13;
// Each element is wrapped as a Map before the body states read it.
if (index9 < groupLen9) {
this.state = 6;
_mpservicios = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(group9.Get(index9))));}
if (true) break;

case 18:
//C
this.state = 17;
index9++;
if (true) break;
}
      } catch (Exception e) {
        // Same dispatch as in CreatePin: it rethrows when no handler is set and otherwise resumes
        // at state 15.
        if (catchState == 0) {
            throw e;
        }
        state = catchState;
        ba.setLastException(e);
      }
}
}
}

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
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent.storeData._postapi(_data_json)));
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
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent._helper._msgboxerror(BA.ObjectToString(_mpr.Get((Object) ("msj"))))));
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
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent.storeData._postapi(_data_json)));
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
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent.storeData._postapi(_data_json)));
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
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent._helper._msgboxerror(BA.ObjectToString(_mpr.Get((Object) ("msj"))))));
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
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent.storeData._postapi(_data_json)));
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
                        parent._progressbar._close();
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent._helper._msgboxerror(BA.ObjectToString(_mpr.Get((Object) ("msj"))))));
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
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent._helper._msgboxerror("El servicio es desconocido 1, contacte con soporte t\u00e9cnico.")));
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
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent._helper._msgboxerror("El servicio es desconocido 2, contacte con soporte t\u00e9cnico.")));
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
                        parent._progressbar._start(parent._sombra.getObject(), "Procesando, espere...");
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
                        parent._progressbar._close();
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
                        parent._progressbar._close();
                        _op.setText(BA.ObjectToString(parent.__c.Chr((int) (0xf096))));
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent._helper._msgboxinfo("Este servicio tiene una licencia especial perpetua o vitalicia, no puedes seleccionarla.")));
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
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent.storeData._setstate(_checked, _m)));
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
                        parent.__c.WaitFor("complete", ba, this, (Object) (parent._helper._msgboxalert("No puedes quitar el servicio de cr\u00e9ditos, debes pagarlo en esta factura.")));
                        this.state = 52;
                        return;

                    case 45:
                        this.state = -1;
                        // Every path that is not ended early arrives here, including the DIAMANTES
                        // alert, so the total is recomputed from _storedata after each toggle.
                        _sum = parent.storeData._getpurchasetotal();
                        // NumberFormat is called with zero maximum fraction digits, so a sum such
                        // as 45000 is shown with no decimal part between "$" and " COP".
                        parent._lbtotal.setText("Total a Pagar: $" + parent.__c.SmartStringFormatter("", (Object) (parent.__c.NumberFormat(_sum, 0, 0))) + " COP");
                        // The tag keeps the integer, so the sum can be read back without parsing
                        // the label text.
                        parent._lbtotal.setTag((Object) (_sum));
                        parent._progressbar._close();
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

/*
 * Lets a buyer on the store page pick where to pay, then creates a card-payment order and opens
 * its payment page. LlenarPuntos reads the "mt" value of the chosen payment method. It waits for
 * the gateway helper to fetch either online or physical branches and fills the points combo with
 * them. senCARD decodes the stored gateway keys and builds a signed order map. It sends that map,
 * checks the resulting URL and opens it in the system browser. Both are resumable state machines
 * that pause at each WaitFor and resume with result[0], and both work on the page fields shared
 * here.
 */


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
					parent._cbmpuntos.setTitle("Elija Banco o billetera electrónica");
					parent._cbmpuntos._clear();
					// A blank first entry with a null value means no branch is selected after the
					// list is filled.
					parent._cbmpuntos._addItem("", Common.Null);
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
					parent._cbmpuntos._addItem(BA.ObjectToString(_m.Get("nom")), _m.getObject());
					continue;

				case 11:
					state = 36;
					continue;

				case 13:
					state = 14;
					parent._cbmpuntos.setTitle("Elija Sucursal Física");
					parent._cbmpuntos._clear();
					parent._cbmpuntos._addItem("", Common.Null);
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
					if (parent.gateways._getgatewayname().equals("payu")) {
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
					parent._cbmpuntos._addItem("Su Red, Gana, Paga Todo y Otros...", _m.getObject());
					continue;

				case 28:
					state = 31;
					parent._cbmpuntos._addItem("Sucursales Bancarias", _m.getObject());
					continue;

				case 30:
					state = 31;
					parent._cbmpuntos._addItem("Efecty", _m.getObject());
					continue;

				case 31:
					state = 34;
					continue;

				case 33:
					state = 34;
					parent._cbmpuntos._addItem(BA.ObjectToString(_m.Get("nom")), _m.getObject());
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
							parent._progressbar._start(parent._sombra2.getObject(), "");
							_key1 = new Map();
							// _key1 later supplies merchantId, accountId and the response and
							// confirmation URLs; both decoded maps are also handed to the gateway
							// helper.
							_key1 = base64._decodemap(BA.ObjectToString(parent._coleccion_tienda.Get("keyPayu")), true);
							_key2 = new Map();
							_key2 = base64._decodemap(BA.ObjectToString(parent._coleccion_tienda.Get("keyEpayco")), true);
							parent.gateways._setkeys(Common.createMap(new Object[] { "keyPayu", _key1.getObject(),
									"keyEpayco", _key2.getObject() }));
							_comprador = new Map();
							_comprador = parent.storeData._getbuyer();
							_data_json = new Map();
							_data_json.Initialize();
							_data_json.Put("cls", "tienda");
							_data_json.Put("funcion", "addPedidoCard");
							_data_json.Put("merchantId", _key1.Get("merchantId"));
							_data_json.Put("accountId", _key1.Get("accountId"));
							_data_json.Put("cod_pedido", BA.ObjectToString(parent._infofactura.getTag()));
							// Execution resumes in case 15 with the description string as
							// result[0].
							Common.WaitFor("complete", ba, this, parent._createdescrip());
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
							parent._progressbar._close();
							Common.WaitFor("complete", ba, this,
									parent._helper._msgboxinfo(BA.ObjectToString(_mpr.Get("msj"))));
							state = 17;
							return;

						case 7:
							state = 8;
							// The payment URL is the store's paycard base with the order code
							// appended; for example, base B and code 123 give B123.
							_urlbank = parent.storeData._geturl_paycard() + BA.ObjectToString(_data_json.Get("cod_pedido"));
							// checkUrl's result resumes in case 18; if its err is true, case 10
							// hides the progress bar, shows "msj" and stops.
							Common.WaitFor("complete", ba, this, parent._setcodpedido2(_urlbank));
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
							parent._progressbar._close();
							Common.WaitFor("complete", ba, this,
									parent._helper._msgboxinfo(BA.ObjectToString(_mpr2.Get("msj"))));
							state = 19;
							return;

						case 11:
							state = 14;
							// Both shade layers fade out over 300 ms before the browser opens.
							parent._sombra2.SetVisibleAnimated(ba, 300, false);
							parent._sombra.SetVisibleAnimated(ba, 300, false);
							// open the card payment page in the system browser
							parent._jfx.ShowExternalDocument(_urlbank);
							continue;

						case 13:
							state = 14;
							// Resetting catchState to 0 here means an exception inside the handler
							// itself is rethrown rather than looping back.
							catchState = 0;
							parent._progressbar._close();
							String line = Common.SmartStringFormatter("", parent._helper._line);
							Common.WaitFor("complete", ba, this,
									parent._helper._msgboxinfo("No se pudo generar Link \"senCARD\".\n" + line + "\n"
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
							_data_json.Put("amount", parent.storeData._getpurchasetotal());
							// fields used to build the gateway signature
							_mpfirma = new Map();
							_mpfirma.Initialize();
							// The signature is built from the same order code, amount and payment
							// methods that go into the payload, so these two maps must stay in
							// step.
							_mpfirma.Put("referenceCode", _data_json.Get("cod_pedido"));
							_mpfirma.Put("valor", _data_json.Get("amount"));
							_mpfirma.Put("currency", "COP");
							_mpfirma.Put("paymentMethods", parent._gettarjetas(_all));
							_data_json.Put("signature", parent.gateways.createSignature(_mpfirma));
							_data_json.Put("buyerEmail", parent._buyerinfo.Get("correo"));
							_data_json.Put("mobilePhone", _comprador.Get("cel"));
							_data_json.Put("buyerFullName", BA.ObjectToString(_comprador.Get("nom")) + " "
									+ BA.ObjectToString(_comprador.Get("ape")));
							_data_json.Put("responseUrl", _key1.Get("urlResponse"));
							_data_json.Put("confirmationUrl", _key1.Get("urlConfirmation"));
							_data_json.Put("paymentMethods", parent._gettarjetas(_all));
							// sendOrder's reply resumes in case 16 and is checked for err in case
							// 4.
							Common.WaitFor("complete", ba, this, parent.storeData._postapi(_data_json));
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

/*
 * Runs the payment step of a store screen. It registers an order code with a backend API under the
 * chosen payment gateway, and it checks the gateway, method and point choices before sending the
 * user to card entry, a PSE link or a new cash pin. Each asynchronous operation is
 * a resumable sub whose resume method is a state machine: every Common.WaitFor stores the next
 * state and returns, and the framework calls resume again later with the awaited value in
 * result[0]. All subs read the shared combo boxes, the storeData API object and the tag of the
 * infofactura web view, which is sent as the order code. Results go back to the caller as maps
 * carrying an "err" flag.
 */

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
                        Common.WaitFor("complete", ba, this, parent.storeData._getservices());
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
                        if (parent.gateways._getgatewayname().equals("epayco2")) {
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
                        _data_json.Put("pais", parent.storeData._getcountry().Get("pais"));
                        _data_json.Put("cod_pedido", parent._infofactura.getTag());
                        _data_json.Put("pasarela", parent.gateways._getgatewayname());
                        _data_json.Put("pin", _mppin.Get("pin"));
                        _data_json.Put("cod_pasarela", _mppin.Get("cod_pasarela"));
                        _data_json.Put("valor", _data.Get("valor"));
                        _data_json.Put("url", _mppin.Get("url"));
                        _data_json.Put("metodo", parent._cbmmetodo.getSelectedItem());
                        _data_json.Put("punto", _el_punto);
                        _data_json.Put("cliente", base64._encodemap(parent.storeData._getbuyer(), true));
                        _data_json.Put("servicios", _servicios);
                        _data_json.Put("descrip", parent._cbmmeses.getSelectedItem());
                        // This reads "dias" from the map behind the month combo's current
                        // selection, so a month entry must be selected before the sub reaches this
                        // state.
                        _data_json.Put("dias", parent._cbmmeses.getSelectedMap().Get("dias"));
                        Common.WaitFor("complete", ba, this, parent.storeData._postapi(_data_json));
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
                                Common.WaitFor("complete", ba, this, parent.storeData._getservices());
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
                                    String line = Common.SmartStringFormatter("", parent._helper._line);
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
                                _data_json.Put("pais", parent.storeData._getcountry().Get("pais"));
                                _data_json.Put("cod_pedido", parent._infofactura.getTag());
                                // Gateway is fixed to "payu" and the pin is empty. cod_pasarela
                                // repeats the order-code tag, the amount is the purchase total,
                                // and the method and point are the fixed strings "En
                                // Línea(Recomendado)" and "CARD".
                                _data_json.Put("pasarela", "payu");
                                _data_json.Put("pin", "");
                                _data_json.Put("cod_pasarela", parent._infofactura.getTag());
                                _data_json.Put("valor", parent.storeData._getpurchasetotal());
                                _data_json.Put("url", _urlbank);
                                _data_json.Put("metodo", "En L\u00ednea(Recomendado)");
                                _data_json.Put("punto", "CARD");
                                _data_json.Put("cliente", base64._encodemap(parent.storeData._getbuyer(), true));
                                _data_json.Put("servicios", _servicios);
                                _data_json.Put("descrip", parent._cbmmeses.getSelectedItem());
                                _data_json.Put("dias", parent._cbmmeses.getSelectedMap().Get("dias"));
                                Common.WaitFor("complete", ba, this, parent.storeData._postapi(_data_json));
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
     * choice. Otherwise it routes to card entry, the PSE link or the cash pin.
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
                        Common.WaitFor("complete", ba, this, parent._helper._msgboxerror("Por favor "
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
                        Common.WaitFor("complete", ba, this, parent._helper._msgboxerror("Por favor "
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
                        Common.WaitFor("complete", ba, this, parent._helper._msgboxerror("Por favor "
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
                        parent._sencard(true);
                        return;
                    case 13:
                        this.state = 18;
                        // The "mt" value is converted to a number and truncated to int before
                        // comparing. So 1, 1.0 and "1" (online) create the PSE link, and any
                        // other value creates the cash pin.
                        if ((int) BA.ObjectToNumber(parent._cbmmetodo.getSelectedMap().Get("mt")) == 1) {
                            this.state = 15;
                            continue;
                        }
                        this.state = 17;
                        continue;
                    case 15:
                        this.state = 18;
                        parent._createlink();
                        continue;
                    case 17:
                        this.state = 18;
                        parent._createpin();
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
                        Common.WaitFor("complete", ba, this, parent._helper._showoverlay(parent._sombra3));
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
                        Common.WaitFor("complete", ba, this, parent._createvista(_m));
                        this.state = 8;
                        return;
                    case 6:
                        this.state = -1;
                        // The web view is moved 5 dip from the left, converted to pixels for the
                        // current screen, once content has been requested on either path.
                        parent._infofactura.setLeft(Common.DipToCurrent(5));
                        parent._progressbar._close();
                        continue;
                    case 7:
                        this.state = 1;
                        // The overlay's boolean result is stored, but the flow continues to load
                        // the layout whatever its value.
                        _ok = (Boolean) result[0];
                        parent._sombra3.LoadLayout("Form_Tienda_existPin", ba);
                        parent._btnexist1._seticonandtext(BA.ObjectToString(Common.Chr(0xF1F8)), "Eliminar");
                        // opaque red
                        parent._btnexist1._setcolor(0xFFFF0000);
                        parent._btnexist2._seticonandtext(BA.ObjectToString(Common.Chr(0xF0AC)), "Abrir en el navegador");
                        parent._btnexist3._seticonandtext(BA.ObjectToString(Common.Chr(0xF287)), "Estado");
                        _m = new Map();
                        // The first list entry is a raw java.util.Map, so it is wrapped in a B4X
                        // Map before use. This replaces the empty Map created on the line above.
                        _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) parent._listitems.Get(0));
                        // The first button carries the entry map as extra properties.
                        parent._btnexist1._setreservedobjects(_m);
                        // The progress bar covers the overlay while content loads, and case 6
                        // hides it on both the "payu" path and the createVista path.
                        parent._progressbar._start(parent._sombra3.getObject(),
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

/*
 * Fetches store data and checks an order code through a remote API, each as a B4A resumable sub
 * whose resume method runs as a state machine. TiendaConec returns the cached store map when
 * _coleccion_tienda is not empty; otherwise it posts a "getTienda" request through _p.postApi and
 * returns the reply map, showing errors through _base.showError. veryCodPedido posts the client's
 * cod_reg and base64-decodes the reply into a list. Both results carry an "err" flag that says
 * whether the other keys are present.
 */
/**
 * Each WaitFor stores a resume state and returns; the awaited "complete" event calls resume again
 * with its value in result[0].
 */
public static class ResumableSub_TiendaConec extends BA.ResumableSub {
public ResumableSub_TiendaConec(pgtienda parent) {
this.parent = parent;
}
pgtienda parent;
anywheresoftware.b4a.objects.collections.Map _data_json = null;
anywheresoftware.b4a.objects.collections.Map _mpr = null;
int _msj_resul = 0;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        while (true) {
        switch (state) {
            case -1:
{
parent.__c.ReturnFromResumableSub(this,(Object)(null));return;}
case 0:
this.state = 1;
if (true) break;

case 1:
//try
this.state = 14;
// catchState 13 sends any exception thrown in the following states to the branch that shows the
// connection error.
this.catchState = 13;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 13;
 if (true) break;

case 4:
//if
this.state = 7;
// With 3 cached entries the state becomes 6 and the cache is returned at once; with 0 entries the
// state stays 7 and a network call follows.
if (parent.__c.Not(parent._coleccion_tienda.getSize()==0)) { 
this.state = 6;
}
if (true) break;

case 6:
// the store data is already cached
this.state = 7;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {"err",(Object)(parent.__c.False),"dataResult",parent._coleccion_tienda.getObject()}));return;
case 7:
this.state = 8;
_data_json = new anywheresoftware.b4a.objects.collections.Map();
_data_json.Initialize();
_data_json.Put((Object)("cls"),(Object)("tienda"));
_data_json.Put((Object)("funcion"),(Object)("getTienda"));
// The reply map arrives in state 15, which stores it in _mpr and continues at state 8.
parent.__c.WaitFor("complete", ba, this, parent.storeData._postapi(_data_json));
this.state = 15;
return;
case 8:
//if
this.state = 11;
// When the reply's "err" is true, its "msj" is shown, and a new map holding only err true is
// returned, so that message is not passed on.
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
parent.__c.WaitFor("complete", ba, this, parent._helper._msgboxerror(BA.ObjectToString(_mpr.Get((Object)("msj")))));
this.state = 16;
return;
case 11:
this.state = 14;
parent.__c.ReturnFromResumableSub(this,_mpr);return;
case 13:
// catch
this.state = 14;
this.catchState = 0;
parent.__c.WaitFor("complete", ba, this, parent._helper._msgboxerror("Fallo la conexi\u00f3n con la Tienda: "+parent.__c.SmartStringFormatter("",parent.__c.LastException(ba).getMessage())));
this.state = 17;
return;
case 14:
this.state = -1;
this.catchState = 0;
 if (true) break;

case 15:
this.state = 8;
_mpr = (anywheresoftware.b4a.objects.collections.Map) result[0];
 if (true) break;

case 16:
this.state = 11;
_msj_resul = (Integer) result[0];
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {"err",(Object)(parent.__c.True)}));return;
case 17:
this.state = 14;
_msj_resul = (Integer) result[0];
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {"err",(Object)(parent.__c.True)}));return;
}}
        } catch (Exception e) {
            // catchState 0 means no try block is active, so the exception goes to the caller;
            // otherwise the loop resumes at the catch state with the exception kept for
            // LastException.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }}}
public static class ResumableSub_veryCodPedido extends BA.ResumableSub {
public ResumableSub_veryCodPedido(pgtienda parent) {
this.parent = parent;
}
pgtienda parent;
anywheresoftware.b4a.objects.collections.Map _data_json = null;
anywheresoftware.b4a.objects.collections.Map _mpr = null;
anywheresoftware.b4a.objects.collections.Map _dataresult = null;
anywheresoftware.b4a.objects.collections.List _l = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        while (true) {
        switch (state) {
            case -1:
{
parent.__c.ReturnFromResumableSub(this,(Object)(null));return;}
case 0:
this.state = 1;
if (true) break;

case 1:
//try
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
_data_json = new anywheresoftware.b4a.objects.collections.Map();
_data_json.Initialize();
_data_json.Put((Object)("cls"),(Object)("tienda"));
_data_json.Put((Object)("funcion"),(Object)("veryCodPedido"));
// _datacliente must already be filled, or a null code is sent.
_data_json.Put((Object)("cod_reg"),(Object)(parent._buyerinfo.Get((Object)("cod_reg"))));
parent.__c.WaitFor("complete", ba, this, parent.storeData._postapi(_data_json));
this.state = 11;
return;
case 4:
//if
this.state = 7;
if (BA.ObjectToBoolean(_mpr.Get((Object)("err")))) { 
this.state = 6;
}
if (true) break;

case 6:
this.state = 7;
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {"err",(Object)(parent.__c.True),"msj",_mpr.Get((Object)("msj"))}));return;
case 7:
this.state = 10;
_dataresult = new anywheresoftware.b4a.objects.collections.Map();
// dataResult holds an encoded map whose "list" entry is itself encoded, so two decoding steps run
// before the list is returned.
_dataresult = parent.encoder._decodemap(BA.ObjectToString(_mpr.Get((Object)("dataResult"))),parent.__c.True);
_l = new anywheresoftware.b4a.objects.collections.List();
_l = parent.encoder._decodelist(BA.ObjectToString(_dataresult.Get((Object)("list"))),parent.__c.True);
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {"err",(Object)(parent.__c.False),"list",_l.getObject()}));return;
case 9:
// catch
this.state = 10;
this.catchState = 0;
// Unlike TiendaConec, this failure shows nothing; it returns err with a message joining the
// connection text, _base._line and the exception message on separate lines.
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {"err",(Object)(parent.__c.True),"msj","Sin conexi\u00f3n.\n"+parent.__c.SmartStringFormatter("",parent._helper._line)+"\n"+parent.__c.SmartStringFormatter("",parent.__c.LastException(ba).getMessage())}));return;
case 10:
this.state = -1;
this.catchState = 0;
 if (true) break;

case 11:
this.state = 4;
_mpr = (anywheresoftware.b4a.objects.collections.Map) result[0];
 if (true) break;
}}
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }}}
}
