// Stand-in for the B4J runtime class ButtonWrapper: written from its callers in this project.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.Button;

public class ButtonWrapper extends LabeledWrapper<Button> {
    /** New Button whose Click goes to `_<event>_click` of ba's target. */
    public void Initialize(BA ba, String event) {
        Button b = new Button();
        setObject(b);
        NodeWrapper.addEvents(ba, b, event);
    }
}
