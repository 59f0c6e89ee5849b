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
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.WebViewWrapper;
import b4j.example.customlistview;

public class pgtienda extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public B4XViewWrapper.XUI _xui = null;
    public clsvari _vari = null;
    public clsrutas _rutas = null;
    public clsaccesos _accesos = null;
    public clsprogressbar _progressbar = null;
    public crup_tienda _cruptienda = null;
    /**
     * Map of store data shared by the helpers; _fecha_exp reads its "fecha" key and _ip_cliente
     * its "ip" key. It is initialized empty in _initialize.
     */
    public Map _coleccion_tienda = null;
    public clspasarelas _gateways = null;
    public B4XViewWrapper _sombra = null;
    public B4XViewWrapper _sombra2 = null;
    public B4XViewWrapper _sombrafija = null;
    public combo _cbmpais = null;
    public combo _cbmtpdoc = null;
    public WebViewWrapper _inforeg = null;
    public boton _bntreg = null;
    public customlistview _infoserv2 = null;
    public B4XViewWrapper _itemicon = null;
    public B4XViewWrapper _itemtx1 = null;
    public B4XViewWrapper _itemtx2 = null;
    public B4XViewWrapper _itemstate = null;
    public combo _cbmmetodo = null;
    public combo _cbmpuntos = null;
    public B4XViewWrapper _sombra3 = null;
    public fechas _fechas = null;
    public b4xpages _b4xpages = null;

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
        switch (BA.switchObjectToInt(_gateways._getcodigopasarela(), "payu", "payu2", "epayco", "epayco2")) {
            case 0:
            case 1:
                // For payu, a method whose mt equals 1 sends the selected amount's id; any other
                // method sends its nom.
                if ((int) BA.ObjectToNumber(_cbmmetodo._getselectedvalue().Get("mt")) == 1) {
                    punto = BA.ObjectToString(_cbmpuntos._getselectedvalue().Get("id"));
                    break;
                }
                punto = BA.ObjectToString(_cbmpuntos._getselectedvalue().Get("nom"));
                break;
            case 2:
            case 3:
                punto = BA.ObjectToString(_cbmpuntos._getselectedvalue().Get("id"));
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
                    _itemicon.setTextColor(_vari._getcolorprincipal());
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
        _vari = b4xpages._mainpage()._vari;
        _rutas = b4xpages._mainpage()._rutas;
        _accesos = b4xpages._mainpage()._accesos;
        _progressbar = b4xpages._mainpage()._progressbar;
        _cruptienda._initialize(this.ba);
        _coleccion_tienda.Initialize();
        _gateways._initialize(this.ba);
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
        // With registration state 0 the form is rebuilt from scratch. RemoveAllViews clears any
        // earlier content of the fixed overlay before the layout loads, so repeated calls do not
        // stack layouts.
        if (_cruptienda._estadoregistro() == 0) {
            _sombrafija.RemoveAllViews();
            _sombrafija.LoadLayout("Form_Tienda_Registro", ba);
            _bntreg._seticontext(BA.ObjectToString(Common.Chr(61639)), "Guardar");
            _inforeg.LoadHtml("<h3 style=\"margin: 0\">Bienvenido(a)</h3> \n<p style=\"margin: 0; font-size: 12px\">A continuaci\u00f3n debe guardar sus datos personales para el uso de la tienda, por favor trata de ingresar tus datos precisos,\nestos servir\u00e1n para emitir reclamos en caso de que ocurra un fallo con sus compras.<br>\n<i style=\"margin: 0; font-size: 10px; color: red\">Es obligatorio que su documento coincida con su nombre y apellido o sus pines y enlaces de pago podr\u00edan fallar al momento de generarse.</i>\n</p>");
            _cbmpais._sethint("Pa\u00eds");
            _cbmpais._seticon(BA.ObjectToString(Common.Chr(61612)));
            // A leading empty item with a Null value keeps any country from being preselected, and
            // each real item carries its full map as its value. The document-type combo below is
            // built the same way.
            _cbmpais._additem("", Common.Null);
            BA.IterableList paises = _cruptienda._getpaises();
            int size = paises.getSize();
            for (int i = 0; i < size; i++) {
                Map pais = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) paises.Get(i));
                _cbmpais._additem(BA.ObjectToString(pais.Get("pais")), pais.getObject());
            }
            _cbmtpdoc._sethint("Tipo de documento");
            _cbmtpdoc._additem("", Common.Null);
            BA.IterableList tiposDoc = _cruptienda._gettiposdocumento();
            int sizeDoc = tiposDoc.getSize();
            for (int i = 0; i < sizeDoc; i++) {
                Map tipo = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) tiposDoc.Get(i));
                _cbmtpdoc._additem(BA.ObjectToString(tipo.Get("name")), tipo.getObject());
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
        return BA.ObjectToString(_cruptienda._getcliente().Get("codC"));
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
}
