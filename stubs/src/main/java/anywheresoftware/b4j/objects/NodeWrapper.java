// Stand-in for the B4J runtime class NodeWrapper: written from its callers in this project.
package anywheresoftware.b4j.objects;

import java.time.LocalDate;
import java.time.ZoneId;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Labeled;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;
import javafx.scene.web.WebView;

/** Base of the node wrappers; its static helpers are shared by every wrapper and the layout loader. */
public class NodeWrapper<T extends Node> extends AbsObjectWrapper<T> {

    public static class ConcreteNodeWrapper extends NodeWrapper<Node> {
    }

    public Object getTag() { return getTag(getObject()); }
    public void setTag(Object tag) { setTag(getObject(), tag); }
    public boolean getVisible() { return getObject().isVisible(); }
    public void setVisible(boolean b) { getObject().setVisible(b); }
    public boolean getEnabled() { return !getObject().isDisable(); }
    public void setEnabled(boolean b) { getObject().setDisable(!b); }
    public double getLeft() { return getObject().getLayoutX(); }
    public void setLeft(double d) { getObject().setLayoutX(d); }
    public double getTop() { return getObject().getLayoutY(); }
    public void setTop(double d) { getObject().setLayoutY(d); }
    public double getWidth() { return getWidth(getObject()); }
    public double getHeight() { return getHeight(getObject()); }
    public double getPrefWidth() { return getPrefWidth(getObject()); }
    public void setPrefWidth(double d) { setSize(getObject(), d, getPrefHeight(getObject())); }
    public double getPrefHeight() { return getPrefHeight(getObject()); }
    public void SetSize(double w, double h) { setSize(getObject(), w, h); }
    /**
     * The duration is ignored in this stub, so the node moves and resizes at once, whereas B4J's
     * SetLayoutAnimated animates the change over the given number of milliseconds.
     */
    public void SetLayoutAnimated(int duration, double left, double top, double width, double height) {
        setLayout(getObject(), left, top, width, height);
    }
    public void setStyle(String s) { getObject().setStyle(s); }
    public List getStyleClasses() { return AbsObjectWrapper.ConvertToWrapper(new List(), getObject().getStyleClass()); }
    public void setAlpha(double a) { getObject().setOpacity(a); }
    public void RequestFocus() { getObject().requestFocus(); }

    // ---------- shared helpers ----------

    public static Object getTag(Node n) { return n.getUserData(); }
    public static void setTag(Node n, Object tag) { n.setUserData(tag); }

    public static Color color(int c) {
        return Color.rgb((c >> 16) & 0xff, (c >> 8) & 0xff, c & 0xff, ((c >>> 24) & 0xff) / 255.0);
    }

    public static double getPrefWidth(Node n) {
        double p = -1;
        if (n instanceof Region) p = ((Region) n).getPrefWidth();
        else if (n instanceof WebView) p = ((WebView) n).getPrefWidth();
        else if (n instanceof ImageView) p = ((ImageView) n).getFitWidth();
        if (p >= 0) return p;
        double w = getWidth(n);
        return w > 0 ? w : n.prefWidth(-1);
    }

    public static double getPrefHeight(Node n) {
        double p = -1;
        if (n instanceof Region) p = ((Region) n).getPrefHeight();
        else if (n instanceof WebView) p = ((WebView) n).getPrefHeight();
        else if (n instanceof ImageView) p = ((ImageView) n).getFitHeight();
        if (p >= 0) return p;
        double h = getHeight(n);
        return h > 0 ? h : n.prefHeight(-1);
    }

    /** Current width; before the first layout pass, the pref width. */
    public static double getWidth(Node n) {
        double w, p;
        if (n instanceof Region) { w = ((Region) n).getWidth(); p = ((Region) n).getPrefWidth(); }
        else if (n instanceof WebView) { w = ((WebView) n).getWidth(); p = ((WebView) n).getPrefWidth(); }
        else if (n instanceof ImageView) { w = ((ImageView) n).getFitWidth(); p = w; }
        else { w = n.getLayoutBounds().getWidth(); p = w; }
        return w > 0 ? w : Math.max(p, 0);
    }

    public static double getHeight(Node n) {
        double h, p;
        if (n instanceof Region) { h = ((Region) n).getHeight(); p = ((Region) n).getPrefHeight(); }
        else if (n instanceof WebView) { h = ((WebView) n).getHeight(); p = ((WebView) n).getPrefHeight(); }
        else if (n instanceof ImageView) { h = ((ImageView) n).getFitHeight(); p = h; }
        else { h = n.getLayoutBounds().getHeight(); p = h; }
        return h > 0 ? h : Math.max(p, 0);
    }

    /** Sets the pref size and resizes at once (the parent Pane keeps the pref size on its layout passes). */
    public static void setSize(Node n, double w, double h) {
        w = Math.max(w, 0);
        h = Math.max(h, 0);
        if (n instanceof Region) {
            Region r = (Region) n;
            r.setMinSize(Region.USE_PREF_SIZE, Region.USE_PREF_SIZE);
            r.setPrefSize(w, h);
            r.resize(w, h);
        } else if (n instanceof WebView) {
            WebView v = (WebView) n;
            v.setMinSize(0, 0);
            v.setPrefSize(w, h);
            v.resize(w, h);
        } else if (n instanceof ImageView) {
            ((ImageView) n).setFitWidth(w);
            ((ImageView) n).setFitHeight(h);
        } else {
            n.resize(w, h);
        }
    }

    /** A custom view's base pane (handed bare or wrapped) with `child` added at 0,0, kept at the pane's size. */
    public static Pane fillBase(Object base, Region child) {
        Pane pane = (Pane) BA.unwrap(base);
        child.prefWidthProperty().bind(pane.widthProperty());
        child.prefHeightProperty().bind(pane.heightProperty());
        pane.getChildren().add(child);
        return pane;
    }

    public static void setLayout(Node n, double left, double top, double w, double h) {
        n.setLayoutX(left);
        n.setLayoutY(top);
        setSize(n, w, h);
    }

    public static String getText(Node n) {
        if (n instanceof Labeled) return ((Labeled) n).getText();
        if (n instanceof TextInputControl) return ((TextInputControl) n).getText();
        return "";
    }

    public static void setText(Node n, String s) {
        if (n instanceof Labeled) ((Labeled) n).setText(s);
        else if (n instanceof TextInputControl) ((TextInputControl) n).setText(s);
    }

    public static void setTextColor(Node n, Paint p) {
        if (n instanceof Labeled) ((Labeled) n).setTextFill(p);
        else if (n instanceof TextInputControl && p instanceof Color) {
            Color c = (Color) p;
            n.setStyle(n.getStyle() + ";-fx-text-fill: rgba(" + (int) (c.getRed() * 255) + "," + (int) (c.getGreen() * 255)
                    + "," + (int) (c.getBlue() * 255) + "," + c.getOpacity() + ");");
        }
    }

    public static double getTextSize(Node n) {
        if (n instanceof Labeled) return ((Labeled) n).getFont().getSize();
        if (n instanceof TextInputControl) return ((TextInputControl) n).getFont().getSize();
        return Font.getDefault().getSize();
    }

    public static void setTextSize(Node n, double size) {
        if (n instanceof Labeled) {
            Labeled l = (Labeled) n;
            l.setFont(Font.font(l.getFont().getFamily(), size));
        } else if (n instanceof TextInputControl) {
            TextInputControl t = (TextInputControl) n;
            t.setFont(Font.font(t.getFont().getFamily(), size));
        }
    }

    public static void setColor(Node n, int c) {
        if (n instanceof Region) ((Region) n).setBackground(new Background(new BackgroundFill(color(c), null, null)));
    }

    /** Epoch milliseconds of the start of a day in the local time zone. */
    public static long ticks(LocalDate d) {
        return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * Routes a node's events to the subs `_<eventName>_<event>` of the BA's target, with the node as sender.
     * Button/ToggleButton: Click(); CheckBox: CheckedChange(boolean); RadioButton: SelectedChange(boolean);
     * TextField/TextArea: TextChanged(old, new), TextField also Action(); ComboBox: SelectedIndexChanged(int, Object);
     * DatePicker: ValueChanged(long ticks); WebView: PageFinished(url); Pane: Touch(action, x, y).
     */
    @SuppressWarnings("unchecked")
    public static void addEvents(BA ba, Node n, String eventName) {
        if (ba == null || eventName == null || eventName.isEmpty()) return;
        String e = eventName + "_";
        if (n instanceof CheckBox) {
            CheckBox c = (CheckBox) n;
            c.selectedProperty().addListener((o, a, b) -> ba.raiseEvent(n, e + "CheckedChange", b));
        } else if (n instanceof RadioButton) {
            RadioButton r = (RadioButton) n;
            r.selectedProperty().addListener((o, a, b) -> ba.raiseEvent(n, e + "SelectedChange", b));
        } else if (n instanceof ButtonBase) {
            ((ButtonBase) n).addEventHandler(javafx.event.ActionEvent.ACTION, ev -> ba.raiseEvent(n, e + "Click"));
        } else if (n instanceof TextInputControl) {
            ((TextInputControl) n).textProperty().addListener((o, a, b) -> ba.raiseEvent(n, e + "TextChanged", a, b));
            if (n instanceof TextField)
                ((TextField) n).addEventHandler(javafx.event.ActionEvent.ACTION, ev -> ba.raiseEvent(n, e + "Action"));
        } else if (n instanceof ComboBox) {
            ComboBox<Object> c = (ComboBox<Object>) n;
            c.getSelectionModel().selectedIndexProperty().addListener((o, a, b) ->
                    ba.raiseEvent(n, e + "SelectedIndexChanged", b.intValue(), c.getSelectionModel().getSelectedItem()));
        } else if (n instanceof DatePicker) {
            ((DatePicker) n).valueProperty().addListener((o, a, b) -> {
                if (b != null) ba.raiseEvent(n, e + "ValueChanged", ticks(b));
            });
        } else if (n instanceof WebView) {
            WebView w = (WebView) n;
            w.getEngine().getLoadWorker().stateProperty().addListener((o, a, b) -> {
                if (b == javafx.concurrent.Worker.State.SUCCEEDED) {
                    String url = w.getEngine().getLocation();
                    ba.raiseEvent(n, e + "PageFinished", url == null ? "" : url);
                }
            });
        } else if (n instanceof Pane) {
            n.addEventHandler(javafx.scene.input.MouseEvent.MOUSE_PRESSED,
                    ev -> ba.raiseEvent(n, e + "Touch", 0, (float) ev.getX(), (float) ev.getY()));
            n.addEventHandler(javafx.scene.input.MouseEvent.MOUSE_RELEASED,
                    ev -> ba.raiseEvent(n, e + "Touch", 1, (float) ev.getX(), (float) ev.getY()));
            n.addEventHandler(javafx.scene.input.MouseEvent.MOUSE_DRAGGED,
                    ev -> ba.raiseEvent(n, e + "Touch", 2, (float) ev.getX(), (float) ev.getY()));
        }
    }
}
