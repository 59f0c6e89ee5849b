/*
 * Fetches store data and checks an order code through a remote API, each as a B4A resumable sub
 * whose resume method runs as a state machine. TiendaConec returns the cached store map when
 * _coleccion_tienda is not empty; otherwise it posts a "getTienda" request through _p.postApi and
 * returns the reply map, showing errors through _base.showError. veryCodPedido posts the client's
 * cod_reg and base64-decodes the reply into a list. Both results carry an "err" flag that says
 * whether the other keys are present.
 */
package b4x.duke;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class pgtienda extends B4AClass.ImplB4AClass implements BA.SubDelegator{
 public anywheresoftware.b4a.keywords.Common __c = null;
public clsvari _base = null;
public crup_tienda _p = null;
/**
 * Cache of store data; when it is non-empty, TiendaConec returns it without contacting the API.
 */
public anywheresoftware.b4a.objects.collections.Map _coleccion_tienda = null;
/**
 * Only the "cod_reg" entry is read, as the code sent by veryCodPedido.
 */
public anywheresoftware.b4a.objects.collections.Map _datacliente = null;
public base64 _b64 = null;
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
parent.__c.WaitFor("complete", ba, this, parent._p.postApi(_data_json));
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
parent.__c.WaitFor("complete", ba, this, parent._base.showError(BA.ObjectToString(_mpr.Get((Object)("msj")))));
this.state = 16;
return;
case 11:
this.state = 14;
parent.__c.ReturnFromResumableSub(this,_mpr);return;
case 13:
// catch
this.state = 14;
this.catchState = 0;
parent.__c.WaitFor("complete", ba, this, parent._base.showError("Fallo la conexi\u00f3n con la Tienda: "+parent.__c.SmartStringFormatter("",parent.__c.LastException(ba).getMessage())));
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
_data_json.Put((Object)("cod_reg"),(Object)(parent._datacliente.Get((Object)("cod_reg"))));
parent.__c.WaitFor("complete", ba, this, parent._p.postApi(_data_json));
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
_dataresult = parent._b64._decodemap(BA.ObjectToString(_mpr.Get((Object)("dataResult"))),parent.__c.True);
_l = new anywheresoftware.b4a.objects.collections.List();
_l = parent._b64._decodelist(BA.ObjectToString(_dataresult.Get((Object)("list"))),parent.__c.True);
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {"err",(Object)(parent.__c.False),"list",_l.getObject()}));return;
case 9:
// catch
this.state = 10;
this.catchState = 0;
// Unlike TiendaConec, this failure shows nothing; it returns err with a message joining the
// connection text, _base._line and the exception message on separate lines.
parent.__c.ReturnFromResumableSub(this,parent.__c.createMap(new Object[] {"err",(Object)(parent.__c.True),"msj","Sin conexi\u00f3n.\n"+parent.__c.SmartStringFormatter("",parent._base._line)+"\n"+parent.__c.SmartStringFormatter("",parent.__c.LastException(ba).getMessage())}));return;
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
