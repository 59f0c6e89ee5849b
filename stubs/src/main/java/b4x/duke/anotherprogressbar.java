// Stand-in for the XUI Views AnotherProgressBar: callers set its progress 0..100 (-1 while the total is unknown), its colour and visibility.
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.Pane;

public class anotherprogressbar extends B4AClass.ImplB4AClass {
    public B4XViewWrapper _mbase;
    private ProgressBar bar;

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        Pane pane = (Pane) (base instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) base).getObject() : base);
        _mbase = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), pane);
        bar = new ProgressBar(0);
        pane.getChildren().add(bar);
        pane.widthProperty().addListener((o, a, b) -> _base_resize(pane.getWidth(), pane.getHeight()));
        pane.heightProperty().addListener((o, a, b) -> _base_resize(pane.getWidth(), pane.getHeight()));
        _base_resize(_mbase.getWidth(), _mbase.getHeight());
        return "";
    }

    public void _base_resize(double w, double h) {
        bar.relocate(0, 0);
        bar.setPrefSize(w, h);
        bar.resize(w, h);
    }

    /** 0..100; -1 = unknown (indeterminate). */
    public void _setprogress(int value) {
        bar.setProgress(value < 0 ? ProgressBar.INDETERMINATE_PROGRESS : value / 100.0);
    }

    /** Bar colour (ARGB int). */
    public void _setcolor(int color) {
        javafx.scene.paint.Color c = javafx.scene.paint.Color.rgb((color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff,
                ((color >>> 24) & 0xff) / 255.0);
        bar.setStyle("-fx-accent: " + c.toString().replace("0x", "#") + ";");
    }

    public void _setvisible(boolean visible) {
        _mbase.setVisible(visible);
    }
}
