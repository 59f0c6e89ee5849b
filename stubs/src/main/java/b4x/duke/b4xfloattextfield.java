// Stand-in for the XUI Views B4XFloatTextField: the pages read/write its text, focus it, and handle its EnterPressed and TextChanged(Old, New) events.
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;

public class b4xfloattextfield extends B4AClass.ImplB4AClass {
    public B4XViewWrapper _mbase;
    public Object _tag;
    /** The hint shown in the empty field; _update() shows a new value. */
    public String _hinttext = "";
    /** Free value slot that pgrsg_caja sets. */
    public Object _value;
    private String eventName;
    private TextField field;

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        return "";
    }

    /** Builds a TextField (a PasswordField when the props "Password"/"PasswordField" say so) filling the base. */
    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        boolean password = props != null && props.IsInitialized()
                && (BA.ObjectToBoolean(props.Get("Password")) || BA.ObjectToBoolean(props.Get("PasswordField")));
        field = password ? new PasswordField() : new TextField();
        if (lbl != null && lbl.IsInitialized() && lbl.getText() != null) _hinttext = lbl.getText();
        if (_hinttext.isEmpty() && props != null && props.IsInitialized() && props.Get("Hint") != null)
            _hinttext = BA.ObjectToString(props.Get("Hint"));
        _update();
        field.setOnAction(e -> raise("EnterPressed"));
        field.textProperty().addListener((o, oldText, newText) -> raise("TextChanged", oldText, newText));
        _mbase = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), NodeWrapper.fillBase(base, field));
        return "";
    }

    private void raise(String event, Object... params) {
        if (ba != null && eventName != null && !eventName.isEmpty()) ba.raiseEvent(this, eventName + "_" + event, params);
    }

    public String _gettext() {
        return field.getText();
    }

    public void _settext(String s) {
        field.setText(s);
    }

    /** Shows _hinttext as the field's hint. */
    public void _update() {
        field.setPromptText(_hinttext);
    }

    public void _requestfocusandshowkeyboard() {
        field.requestFocus();
    }

    /** The inner text field as a B4XView. */
    public B4XViewWrapper _gettextfield() {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), field);
    }
}
