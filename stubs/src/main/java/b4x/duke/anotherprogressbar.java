// Stand-in for the XUI Views AnotherProgressBar: callers set its progress 0..100 (-1 while the total is unknown), its colour and visibility.
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.scene.control.ProgressBar;

public class anotherprogressbar extends B4AClass.ImplB4AClass {
    public B4XViewWrapper _mbase;
    private ProgressBar bar;

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        bar = new ProgressBar(0);
        _mbase = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), NodeWrapper.fillBase(base, bar));
        return "";
    }

    /** 0..100; -1 = unknown (indeterminate). */
    public void _setprogress(int value) {
        // The bar jumps straight to the new value, whereas the library's AnotherProgressBar
        // animates towards it.
        bar.setProgress(value < 0 ? ProgressBar.INDETERMINATE_PROGRESS : value / 100.0);
    }

    /** Bar colour (ARGB int). */
    public void _setcolor(int color) {
        javafx.scene.paint.Color c = NodeWrapper.color(color);
        bar.setStyle("-fx-accent: " + c.toString().replace("0x", "#") + ";");
    }

    public void _setvisible(boolean visible) {
        _mbase.setVisible(visible);
    }
}
