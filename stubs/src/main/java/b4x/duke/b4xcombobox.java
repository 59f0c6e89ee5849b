// Stand-in for the XUI Views B4XComboBox: pages fill it (SetItems or straight into its ComboBox), read the selection and handle SelectedIndexChanged(Index).
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.scene.control.ComboBox;

public class b4xcombobox extends B4AClass.ImplB4AClass {
    public B4XViewWrapper _base;
    /** The inner ComboBox; pages also add items through its getItems(). */
    public ComboBoxWrapper _combobox;
    public Object _tag;
    private String eventName;
    private ComboBox<Object> cb;
    /** True while this class changes the selection itself: only the user's changes raise the event. */
    private boolean quiet;

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        cb = new ComboBox<>();
        _combobox = AbsObjectWrapper.ConvertToWrapper(new ComboBoxWrapper(), cb);
        cb.getSelectionModel().selectedIndexProperty().addListener((o, a, b) -> {
            if (!quiet && b.intValue() >= 0 && ba != null)
                ba.raiseEvent(this, eventName + "_SelectedIndexChanged", b.intValue());
        });
        _base = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), NodeWrapper.fillBase(base, cb));
        return "";
    }

    /** Replaces the items and selects the first one. */
    public void _setitems(List items) {
        quiet = true;
        cb.getItems().setAll(items.getObject());
        if (!cb.getItems().isEmpty()) cb.getSelectionModel().select(0);
        quiet = false;
    }

    /** Text of the selected item, "" when none. */
    public String _getselecteditem() {
        Object o = cb.getSelectionModel().getSelectedItem();
        return o == null ? "" : String.valueOf(o);
    }

    public int _getselectedindex() {
        return cb.getSelectionModel().getSelectedIndex();
    }

    /** Selects item i (-1: none) without raising SelectedIndexChanged. */
    public void _setselectedindex(int i) {
        quiet = true;
        if (i < 0) cb.getSelectionModel().clearSelection();
        else cb.getSelectionModel().select(i);
        quiet = false;
    }

    public int _getitemcount() {
        return cb.getItems().size();
    }

    /** Index of the item with this text, -1 if none. */
    public int IndexOf(String text) {
        for (int i = 0; i < cb.getItems().size(); i++) {
            if (String.valueOf(cb.getItems().get(i)).equals(text)) return i;
        }
        return -1;
    }
}
