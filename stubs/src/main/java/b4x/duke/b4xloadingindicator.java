// Stand-in for the XUI Views B4XLoadingIndicator: callers only show/hide its base (_mbase); it shows an indeterminate spinner.
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.scene.control.ProgressIndicator;

public class b4xloadingindicator extends B4AClass.ImplB4AClass {
    public B4XViewWrapper _mbase;
    private ProgressIndicator indicator;

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        // Ignores props and shows a JavaFX spinner; XUI Views draws its own styled animation
        // instead.
        indicator = new ProgressIndicator(-1);
        _mbase = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), NodeWrapper.fillBase(base, indicator));
        return "";
    }
}
