// Stand-in for the WobbleMenu custom view: a footer of icon tabs; pages add tabs, select one from code, and handle Tab<N>Click when a tab is selected.
package b4x.duke;

import java.util.TreeMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

public class wobblemenu extends B4AClass.ImplB4AClass {
    public B4XViewWrapper _mbase;
    private String eventName;
    private HBox bar;
    private final TreeMap<Integer, VBox> tabs = new TreeMap<>();
    private int selected = -1;

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        bar = new HBox();
        bar.setAlignment(Pos.CENTER);
        bar.setStyle("-fx-background-color: #f4f4f4;");
        _mbase = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), NodeWrapper.fillBase(base, bar));
        return "";
    }

    /** Adds tab `index` (1..n) with a title and an icon character drawn in the given font. */
    public void addTab(int index, String title, String iconChar, JFX.FontWrapper font) {
        Label icon = new Label(iconChar);
        if (font != null && font.getObject() != null) icon.setFont((Font) font.getObject());
        VBox tab = new VBox(2, icon, new Label(title));
        tab.setAlignment(Pos.CENTER);
        tab.setMaxWidth(Double.MAX_VALUE);
        tab.setCursor(Cursor.HAND);
        HBox.setHgrow(tab, Priority.ALWAYS);
        tab.setOnMouseClicked(e -> selectTab(index, true));
        tabs.put(index, tab);
        bar.getChildren().setAll(tabs.values());
        paint();
    }

    /** Highlights tab `index`; raises Tab<index>Click when raiseEvent is true. */
    public void selectTab(int index, boolean raiseEvent) {
        selected = index;
        paint();
        if (raiseEvent && ba != null) ba.raiseEvent(this, eventName + "_Tab" + index + "Click");
    }

    private void paint() {
        for (java.util.Map.Entry<Integer, VBox> t : tabs.entrySet()) {
            boolean on = t.getKey() == selected;
            t.getValue().setStyle(on ? "-fx-background-color: #1e88e5;" : "-fx-background-color: transparent;");
            for (javafx.scene.Node n : t.getValue().getChildren())
                ((Label) n).setStyle(on ? "-fx-text-fill: white;" : "-fx-text-fill: #555555;");
        }
    }
}
