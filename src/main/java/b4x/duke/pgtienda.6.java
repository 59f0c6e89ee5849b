/*
 * Builds a PSE payment link for the store's current purchase and opens it in the system browser.
 * CreateLink is a resumable sub driven by a state-number switch. It shows a progress bar over
 * _sombra2 and gathers the total, payment type and buyer data from _storedata and _buyerinfo into
 * a request Map. It then waits on CreateDescrip for the description, sends the Map through
 * _gateways.createPseLink and waits for _setcodpedido with the request and the reply. Only when
 * neither reply carries err does it fade both shade views and open the returned url.
 */
package b4x.duke;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

public class pgtienda extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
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
                        _rs = parent._storedata.getActivePurchases();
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
                        _descrip3 = parent._encoder._truncate(_descrip3,(int) (250));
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
    public Common __c = null;
    /**
     * Shows the awaited error dialogs and supplies _line for the catch message in CreateLink.
     */
    public clsvari _helper = null;
    /**
     * Shown over _sombra2 while the link is built, and hidden before each error dialog and after
     * the browser opens.
     */
    public clsprogressbar _progressbar = null;
    public JFX _jfx = null;
    /**
     * Source of the active purchases, the purchase total and the buyer Map.
     */
    public crup_tienda _storedata = null;
    public clspasarelas _gateways = null;
    /**
     * Both shade views fade out over 300 ms after a successful link; _sombra2 is also the parent
     * the progress bar is shown on.
     */
    public B4XViewWrapper _sombra = null;
    public B4XViewWrapper _sombra2 = null;
    /**
     * Its selected item becomes the text before the colon in the description.
     */
    public combo _cbmmeses = null;
    /**
     * Only its correo entry is read, as the buyer email in the request.
     */
    public Map _buyerinfo = null;
    /**
     * Used to truncate long descriptions and to map the buyer's tpdoc to a document-type code.
     */
    public base64 _encoder = null;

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
                        parent._progressbar._show(parent._sombra2.getObject(),"Creando Link, espere...");
                        _valor = (int) (parent._storedata.getPurchaseTotal());
                        _tppunto = parent._getpaymenttype();
                        _comprador = new anywheresoftware.b4a.objects.collections.Map();
                        _comprador = parent._storedata.getBuyer();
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
                        _mtpd = parent._encoder._decodemap(BA.ObjectToString(_comprador.Get((Object)("tpdoc"))),true);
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
                        _data.Put((Object)("url_confirm"),(Object)(parent._buildurl(anywheresoftware.b4a.keywords.Common.True)));
                        _data.Put((Object)("url_response"),(Object)(parent._buildurl(anywheresoftware.b4a.keywords.Common.False)));
                        _data.Put((Object)("pais"),(Object)("CO"));
                        _data.Put((Object)("fecha_exp"),(Object)(parent._fecha_exp()));
                        _data.Put((Object)("ip"),(Object)(parent._ip_cliente()));
                        // Resumes at state 16 with the gateway reply Map, whose err, msj and url
                        // entries are read below.
                        anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._gateways.createPseLink(_data));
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
                        parent._progressbar._hide();
                        anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._helper._showerror(BA.ObjectToString(_mpr1.Get((Object)("msj")))));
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
                        parent._progressbar._hide();
                        anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._helper._showerror(BA.ObjectToString(_mpr2.Get((Object)("msj")))));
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
                        parent._progressbar._hide();
                         if (true) break;

                    case 13:
                        // catch block
                        state = 14;
                        // Cleared so that an exception while showing this error dialog is rethrown
                        // instead of looping back here.
                        catchState = 0;
                        parent._progressbar._hide();
                        // The message joins helper._line with the exception message stored by the
                        // catch handler below through setLastException.
                        anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._helper._showerror("Fallo la creación del link \"CreateLink\":\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._helper._line))+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()))));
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
}
