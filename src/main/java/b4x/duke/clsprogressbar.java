/*
 * Shows a modal progress dialog over a given parent view and records in a flag whether it is on
 * screen. `_initialize` must run first, because `_class_globals` creates the dialog, label,
 * indicator and XUI objects that the other methods use. `_start` hands its work to a resumable
 * sub, which sets the flag, builds and shows the dialog, and then suspends until the dialog's
 * "complete" event. `_close` clears the flag and closes the dialog with result 0.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsprogressbar extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    
	public Common __c = null;

	public B4XViewWrapper.XUI _xui = null;
	public b4xdialog dialog = null;
	public B4XViewWrapper _lbmsj = null;
	public b4xloadingindicator _pg = null;
	/**
	 * Set to true inside `_start` just before the dialog is built, and back to false in `_close`;
	 * `_getmostrar` reads it.
	 */
	public boolean mostrar = false;
	public dateutils _dateutils = null;
	public cssutils _cssutils = null;
	public main _main = null;
	public base64 _base64 = null;
	public fechas _fechas = null;
	public main_mnu_rsg _main_mnu_rsg = null;
	public b4xpages _b4xpages = null;
	public b4xcollections _b4xcollections = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;

	/**
	 * Creates the FxBA only on the first call for an instance. Every instance shares the sub table
	 * loaded by the first one. `class_globals` then runs either through reflection in shell mode
	 * or as an event.
	 */
	private void innerInitialize(BA ba) throws Exception{
		if (this.ba == null) {
			this.ba = new FxBA("b4x.duke", "b4x.duke.clsprogressbar", this);
			// Sub table is shared by all instances of this class
			if (htSubs == null) {
				this.ba.loadHtSubs(this.getClass());
				htSubs = this.ba.htSubs;
			}
			this.ba.htSubs = htSubs;
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			this.getClass().getMethod("_class_globals", b4x.duke.clsprogressbar.class).invoke(this, new Object[] {null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}
	public String  _class_globals() throws Exception{
		_xui = new B4XViewWrapper.XUI();
		dialog = new b4xdialog();
		_lbmsj = new B4XViewWrapper();
		_pg = new b4xloadingindicator();
		mostrar = false;
		return "";
	}
	public String  _close() throws Exception{
		mostrar = false;
		dialog._close((int) (0));
		return "";
	}
	public boolean  _getmostrar() throws Exception{
		return mostrar;
	}
	public String  _initialize(BA ba) throws Exception{
		innerInitialize(ba);
		return "";
	}
	/**
	 * Returns as soon as the resumable sub reaches its wait; the rest of the work goes on when the
	 * dialog completes.
	 */
	public void  _start(Object _donde,String _msj) throws Exception{
		new ResumableSub_Start(this,_donde,_msj).resume(ba, null);
	}
	public void  _complete(int _result) throws Exception{
		// Completion event of the dialog; no action needed
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception{
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}

	/**
	 * Runs as a state machine. State 0 goes to 1, 1 checks the message, 3 puts in the default
	 * text, 4 shows the dialog and suspends, and 5 takes the result and ends at -1.
	 */
	public static class ResumableSub_Start extends BA.ResumableSub {

		public ResumableSub_Start(b4x.duke.clsprogressbar parent,Object _donde,String _msj) {
			this.parent = parent;
			this._donde = _donde;
			this._msj = _msj;
		}
		b4x.duke.clsprogressbar parent;
		Object _donde;
		String _msj;
		B4XViewWrapper _p = null;
		Common.ResumableSubWrapper _rs = null;
		int _result = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						if (true) break;

					case 1:
						// The trim makes a message of only spaces count as empty, so "   " gives
						// length 0 and goes through state 3.
						this.state = 4;
						// Empty message falls back to the default text
						if (_msj.trim().length()==0) {
							this.state = 3;
						}
						if (true) break;

					case 3:
						this.state = 4;
						_msj = "Procesando, espere...";
						if (true) break;

					case 4:
						this.state = -1;
						// Set before the dialog is shown, so `_getmostrar` is already true while
						// it is on screen.
						parent.mostrar = parent.__c.True;
						// The dialog is initialized again on every call, with `_donde` as its
						// parent.
						parent.dialog._initialize(ba,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _donde));
						parent.dialog._fadeduration = (int) (0);
						parent.dialog._gravity = (int) (0);
						parent.dialog._cornerradius = (int) (0);
						parent.dialog._borderwidth = (int) (0);
						_p = new B4XViewWrapper();
						_p = parent._xui.CreatePanel(ba,"");
						// The panel sits at the origin with a size of 300 by 170 dip.
						_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),parent.__c.DipToCurrent((int) (300)),parent.__c.DipToCurrent((int) (170)));
						_p.LoadLayout("Form_ProgressBar",ba);
						parent._lbmsj.setText(_msj);
						_rs = new Common.ResumableSubWrapper();
						_rs = parent.dialog._showcustom(_p,"","","");
						// `WaitFor` registers this object for the "complete" event. State 5 is
						// stored before returning so that the next resume reads the dialog's
						// result.
						parent.__c.WaitFor("complete", ba, this, _rs);
						this.state = 5;
						return;
					case 5:
						this.state = -1;
						_result = (Integer) result[0];
						if (true) break;

				}
			}
		}
	}
}
