// Stand-in for the B4J runtime class ComboBoxWrapper: written from its callers in this project.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ComboBox;

public class ComboBoxWrapper extends NodeWrapper<ComboBox<Object>> {
    /** The live item list of the ComboBox. */
    public List getItems() { return AbsObjectWrapper.ConvertToWrapper(new List(), getObject().getItems()); }

    public int getSelectedIndex() { return getObject().getSelectionModel().getSelectedIndex(); }

    public void setSelectedIndex(int i) {
        if (i < 0) getObject().getSelectionModel().clearSelection();
        else getObject().getSelectionModel().select(i);
    }
}
