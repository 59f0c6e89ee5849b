// Stand-in for the B4J runtime class LabelWrapper: written from its callers in this project.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.Label;

public class LabelWrapper extends LabeledWrapper<Label> {
    public void Initialize(BA ba, String event) {
        Label l = new Label();
        setObject(l);
        NodeWrapper.addEvents(ba, l, event);
    }
}
