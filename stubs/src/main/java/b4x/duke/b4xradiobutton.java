// Stand-in for the XUI Views B4XRadioButton: pgrsg_caja reads/sets Selected on two buttons of one parent and handles their Checked event.
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.scene.Parent;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.Pane;

public class b4xradiobutton extends B4AClass.ImplB4AClass {
    public B4XViewWrapper _mbase;
    private String eventName;
    private RadioButton button;

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        return "";
    }

    /** A RadioButton with the designer text; the buttons in the same parent form one group. */
    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        button = new RadioButton(lbl != null && lbl.IsInitialized() ? lbl.getText() : "");
        _mbase = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), NodeWrapper.fillBase(base, button));
        Parent parent = ((Pane) _mbase.getObject()).getParent();
        if (parent != null) {
            ToggleGroup group = (ToggleGroup) parent.getProperties().computeIfAbsent("b4xradiobutton.group", k -> new ToggleGroup());
            button.setToggleGroup(group);
        }
        // Checked is raised when the user selects the button.
        button.setOnAction(e -> {
            if (button.isSelected() && ba != null) ba.raiseEvent(this, eventName + "_Checked");
        });
        return "";
    }

    public boolean _getselected() {
        return button.isSelected();
    }

    public void _setselected(boolean b) {
        button.setSelected(b);
    }
}
