/*
 * Defines a page that collects store registration details (country, document type, document
 * number, name, surnames, city and mobile number) and registers them. The button handler runs as a
 * resumable sub that checks the fields in a fixed order and stops at the first failure after an
 * alert. When every field passes, it builds a map, waits for a boolean from the registration call
 * and reports the outcome. Only on success does it hide the overlay and close the page.
 */
package b4x.duke;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class pgtienda extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public clsvari _vvari = null;
public crup_tienda _vcrup_tienda = null;
public combo _cbmpais = null;
public combo _cbmtpdoc = null;
public b4xfloattextfield _txnom = null;
public b4xfloattextfield _txape = null;
public b4xfloattextfield _txcel = null;
public b4xfloattextfield _txciudad = null;
public b4xfloattextfield _txdni = null;
public B4XViewWrapper _sombra4 = null;
public base64 _encoder = null;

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
Common.WaitFor("complete", ba, this, parent._vvari.showAlert("Debe elegir el pa\u00eds donde vas a realizar los pagos."));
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
Common.WaitFor("complete", ba, this, parent._vvari.showAlert("Debe elegir un tipo de documento."));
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
Common.WaitFor("complete", ba, this, parent._vvari.showAlert("Debe escribir su documento."));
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
Common.WaitFor("complete", ba, this, parent._vvari.showAlert("Debe escribir su nombre."));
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
Common.WaitFor("complete", ba, this, parent._vvari.showAlert("Debe escribir sus apellidos."));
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
Common.WaitFor("complete", ba, this, parent._vvari.showAlert("Debe escribir su ciudad"));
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
Common.WaitFor("complete", ba, this, parent._vvari.showAlert("Debe escribir su numero de celular."));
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
Common.WaitFor("complete", ba, this, parent._vcrup_tienda.register(_mpdato));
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
Common.WaitFor("complete", ba, this, parent._vvari.showError("Fallo el registro a tienda."));
this.state = 39;
return;

case 26:
this.state = 27;
Common.WaitFor("complete", ba, this, parent._vvari.showInfo("Muchas gracias, su configuraci\u00f3n se guardo correctamente."));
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
}
