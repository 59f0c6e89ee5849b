// Stand-in for the B4J runtime class B4XViewWrapper (with XUI and B4XBitmapWrapper): written from its callers in this project.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.ToggleButton;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.stage.Modality;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.Window;

/** Wraps any JavaFX node. */
public class B4XViewWrapper extends AbsObjectWrapper<Object> {

    /** Wrappers given to ConvertToWrapper are unwrapped to their node. */
    @Override
    protected Object adapt(Object value) {
        return BA.unwrap(value);
    }

    private Node node() {
        return (Node) getObject();
    }

    private Pane pane() {
        Node n = node();
        if (n instanceof ScrollPane) return (Pane) ((ScrollPane) n).getContent();
        return (Pane) n;
    }

    private static B4XViewWrapper wrap(Object o) {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), o);
    }

    public String getText() { return NodeWrapper.getText(node()); }
    public void setText(String s) { NodeWrapper.setText(node(), s); }
    public void setTextColor(int c) { NodeWrapper.setTextColor(node(), NodeWrapper.color(c)); }
    public void setTextSize(double d) { NodeWrapper.setTextSize(node(), d); }
    public void setColor(int c) { NodeWrapper.setColor(node(), c); }
    public void setEnabled(boolean b) { node().setDisable(!b); }
    public boolean getVisible() { return node().isVisible(); }
    public void setVisible(boolean b) { node().setVisible(b); }
    public Object getTag() { return NodeWrapper.getTag(node()); }
    public void setTag(Object tag) { NodeWrapper.setTag(node(), tag); }
    public double getLeft() { return node().getLayoutX(); }
    public double getWidth() { return NodeWrapper.getWidth(node()); }
    public void setWidth(double d) { NodeWrapper.setSize(node(), d, getHeight()); }
    public double getHeight() { return NodeWrapper.getHeight(node()); }

    public boolean getChecked() {
        Node n = node();
        if (n instanceof CheckBox) return ((CheckBox) n).isSelected();
        if (n instanceof ToggleButton) return ((ToggleButton) n).isSelected();
        return false;
    }

    public void setChecked(boolean b) {
        Node n = node();
        if (n instanceof CheckBox) ((CheckBox) n).setSelected(b);
        else if (n instanceof ToggleButton) ((ToggleButton) n).setSelected(b);
    }

    /** Moves and resizes at once (no animation). */
    public void SetLayoutAnimated(int duration, double left, double top, double width, double height) {
        // The duration argument is ignored here, whereas B4XView.SetLayoutAnimated in B4J animates
        // the move and resize over that many milliseconds.
        NodeWrapper.setLayout(node(), left, top, width, height);
    }

    /** Shows or hides at once (no animation). */
    public void SetVisibleAnimated(BA ba, int duration, boolean visible) {
        // The duration argument is ignored here, whereas B4XView.SetVisibleAnimated in B4J fades
        // the view in or out over that many milliseconds.
        node().setVisible(visible);
    }

    public void SetBitmap(Object bmp) {
        if (node() instanceof ImageView) ((ImageView) node()).setImage((Image) bmp);
    }

    public void AddView(Object view, double left, double top, double width, double height) {
        Node v = (Node) BA.unwrap(view);
        pane().getChildren().add(v);
        NodeWrapper.setLayout(v, left, top, width, height);
    }

    public void RemoveAllViews() { pane().getChildren().clear(); }
    public int getNumberOfViews() { return pane().getChildren().size(); }
    public B4XViewWrapper GetView(int i) { return wrap(pane().getChildren().get(i)); }

    public void LoadLayout(String layout, BA ba) {
        LayoutBuilder.loadLayout(ba, pane(), layout);
    }

    /** Background color and border (color, border width, border color, corner radius). */
    public void SetColorAndBorder(int color, double borderWidth, int borderColor, double radius) {
        Region r = (Region) node();
        CornerRadii cr = new CornerRadii(radius);
        r.setBackground(new Background(new BackgroundFill(NodeWrapper.color(color), cr, null)));
        r.setBorder(borderWidth > 0 ? new Border(new BorderStroke(NodeWrapper.color(borderColor),
                BorderStrokeStyle.SOLID, cr, new BorderWidths(borderWidth))) : null);
        if (node() instanceof ScrollPane) r.setStyle("-fx-background-color: transparent;");
    }

    /** Height of a ScrollPane's inner panel. */
    public double getScrollViewContentHeight() { return NodeWrapper.getHeight(pane()); }
    public void setScrollViewContentHeight(double h) { NodeWrapper.setSize(pane(), NodeWrapper.getWidth(pane()), h); }

    /** An image (javafx Image). */
    public static class B4XBitmapWrapper extends AbsObjectWrapper<Image> {
    }

    public static class XUI {
        public static final int Color_Transparent = 0;
        public static final int Color_Red = 0xFFFF0000;
        public static final int Color_DarkGray = 0xFF404040;
        public static final int DialogResponse_Positive = -1;
        public static final int DialogResponse_Negative = -2;
        public static final int DialogResponse_Cancel = -3;

        /** FontAwesome 4.7 as served by the de.jensd:fontawesomefx-fontawesome jar, when it is on the classpath. */
        private static final String FONTAWESOME = "/de/jensd/fx/glyphs/fontawesome/fontawesome-webfont.ttf";

        public boolean getIsB4J() { return true; }

        public static int Color_ARGB(int a, int r, int g, int b) {
            return (a << 24) | (r << 16) | (g << 8) | b;
        }

        public static B4XViewWrapper CreatePanel(BA ba, String event) {
            Pane p = new Pane();
            NodeWrapper.addEvents(ba, p, event);
            return wrap(p);
        }

        private static String fontAwesomeFamily;

        /** FontAwesome at that size (the font is loaded once), else the default font. */
        public static Font fontAwesome(double size) {
            if (fontAwesomeFamily == null) {
                try (java.io.InputStream in = XUI.class.getResourceAsStream(FONTAWESOME)) {
                    Font f = in == null ? null : Font.loadFont(in, size);
                    if (f != null) fontAwesomeFamily = f.getFamily();
                } catch (java.io.IOException e) {
                    // default font below
                }
            }
            return fontAwesomeFamily == null ? Font.font(size) : Font.font(fontAwesomeFamily, size);
        }

        public JFX.FontWrapper CreateFontAwesome(float size) {
            return AbsObjectWrapper.ConvertToWrapper(new JFX.FontWrapper(), fontAwesome(size));
        }

        public static Object MsgboxAsync(BA ba, Object msg, Object title) {
            return Msgbox2Async(ba, msg, title, "OK", "", "", null);
        }

        /**
         * Non-blocking dialog, modal to the window that shows it (the focused one, else the last shown) and
         * wrapping its text to fit the screen; a button press raises "msgbox_result" on ba with the
         * DialogResponse value, closing the window counts as Cancel. Returns the sender object to wait for.
         */
        public static Object Msgbox2Async(BA ba, Object msg, Object title, String yes, String cancel, String no, Image icon) {
            Object sender = new Object();
            Stage st = new Stage();
            Window owner = null;
            for (Window w : Window.getWindows())
                if (w.isShowing() && (owner == null || !owner.isFocused())) owner = w;
            if (owner != null) {
                st.initOwner(owner);
                st.initModality(Modality.WINDOW_MODAL);
            }
            st.setTitle(String.valueOf(title));
            if (icon != null) st.getIcons().add(icon);
            Label l = new Label(String.valueOf(msg));
            l.setWrapText(true);
            l.setMaxWidth(Math.min(600, Screen.getPrimary().getVisualBounds().getWidth() - 100));
            if (icon != null) {
                ImageView iv = new ImageView(icon);
                iv.setFitWidth(48);
                iv.setFitHeight(48);
                iv.setPreserveRatio(true);
                l.setGraphic(iv);
            }
            HBox buttons = new HBox(8);
            buttons.setAlignment(Pos.CENTER_RIGHT);
            boolean[] done = {false};
            String[] texts = {yes, no, cancel};
            int[] results = {DialogResponse_Positive, DialogResponse_Negative, DialogResponse_Cancel};
            for (int i = 0; i < 3; i++) {
                if (texts[i] == null || texts[i].isEmpty()) continue;
                int result = results[i];
                Button b = new Button(texts[i]);
                b.setOnAction(e -> {
                    done[0] = true;
                    st.close();
                    ba.raiseEvent(sender, "msgbox_result", result);
                });
                buttons.getChildren().add(b);
            }
            st.setOnHidden(e -> {
                if (!done[0]) {
                    done[0] = true;
                    ba.raiseEvent(sender, "msgbox_result", DialogResponse_Cancel);
                }
            });
            VBox box = new VBox(16, l, buttons);
            box.setPadding(new Insets(16));
            box.setMinWidth(320);
            st.setScene(new Scene(box));
            st.show();
            return sender;
        }
    }
}
