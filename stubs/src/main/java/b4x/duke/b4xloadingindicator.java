// Stand-in for the XUI Views B4XLoadingIndicator: callers only show/hide its base (_mbase); it shows an indeterminate spinner.
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.Pane;

public class b4xloadingindicator extends B4AClass.ImplB4AClass {
    public B4XViewWrapper _mbase;
    private ProgressIndicator indicator;

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        Pane pane = (Pane) (base instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) base).getObject() : base);
        _mbase = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), pane);
        indicator = new ProgressIndicator(-1);
        pane.getChildren().add(indicator);
        pane.widthProperty().addListener((o, a, b) -> _base_resize(pane.getWidth(), pane.getHeight()));
        pane.heightProperty().addListener((o, a, b) -> _base_resize(pane.getWidth(), pane.getHeight()));
        _base_resize(_mbase.getWidth(), _mbase.getHeight());
        return "";
    }

    public void _base_resize(double w, double h) {
        indicator.relocate(0, 0);
        indicator.setPrefSize(w, h);
        indicator.resize(w, h);
    }
}
