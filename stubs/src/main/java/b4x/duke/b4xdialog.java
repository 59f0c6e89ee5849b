// Stand-in for the XUI Views B4XDialog: callers show a custom panel over a parent view with up to three buttons, wait for "complete" with the DialogResponse, and close it from code.
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ScrollPane;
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
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

import static anywheresoftware.b4j.objects.NodeWrapper.color;

public class b4xdialog extends B4AClass.ImplB4AClass {
    private static final int RESULT_POSITIVE = -1, RESULT_NEGATIVE = -2, RESULT_CANCEL = -3;

    public int _fadeduration;
    public int _gravity;
    public int _cornerradius;
    public int _borderwidth;
    /** ARGB colours of the dialog border and of the buttons' text. */
    public int _bordercolor = 0xFF888888;
    public int _buttonstextcolor = 0xFF000000;

    private Pane parent;
    private StackPane overlay;
    private BA.ResumableSub pending;

    public String _initialize(BA ba, B4XViewWrapper parent) {
        this.ba = ba;
        Node n = (Node) parent.getObject();
        this.parent = (Pane) (n instanceof ScrollPane ? ((ScrollPane) n).getContent() : n);
        return "";
    }

    /**
     * Shows the content over the parent (not blocking) with the buttons whose text is not empty.
     * The result completes ("complete") with -1 (yes), -2 (no), -3 (cancel) or the value given to _close.
     */
    public Common.ResumableSubWrapper _showcustom(B4XViewWrapper content, String yes, String no, String cancel) {
        if (overlay != null) _close(RESULT_CANCEL);
        pending = new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] result) {
            }
        };
        HBox buttons = new HBox(8);
        buttons.setAlignment(Pos.CENTER_RIGHT);
        String[] texts = { yes, no, cancel };
        int[] results = { RESULT_POSITIVE, RESULT_NEGATIVE, RESULT_CANCEL };
        for (int i = 0; i < 3; i++) {
            if (texts[i] == null || texts[i].isEmpty()) continue;
            int result = results[i];
            Button b = new Button(texts[i]);
            b.setTextFill(color(_buttonstextcolor));
            b.setOnAction(e -> _close(result));
            buttons.getChildren().add(b);
        }
        VBox box = new VBox(8, (Node) content.getObject());
        if (!buttons.getChildren().isEmpty()) box.getChildren().add(buttons);
        box.setPadding(new Insets(_borderwidth > 0 ? _borderwidth : 0));
        CornerRadii radii = new CornerRadii(_cornerradius);
        box.setBackground(new Background(new BackgroundFill(Color.WHITE, radii, null)));
        if (_borderwidth > 0)
            box.setBorder(new Border(new BorderStroke(color(_bordercolor), BorderStrokeStyle.SOLID, radii,
                    new BorderWidths(_borderwidth))));
        box.setMaxSize(Region.USE_PREF_SIZE, Region.USE_PREF_SIZE);
        overlay = new StackPane(box);
        overlay.setBackground(new Background(new BackgroundFill(Color.rgb(0, 0, 0, 0.4), null, null)));
        overlay.prefWidthProperty().bind(parent.widthProperty());
        overlay.prefHeightProperty().bind(parent.heightProperty());
        overlay.relocate(0, 0);
        parent.getChildren().add(overlay);
        return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), pending);
    }

    /** Removes the dialog and completes the ShowCustom result with `result`. */
    public void _close(int result) {
        if (overlay == null) return;
        parent.getChildren().remove(overlay);
        overlay = null;
        BA.ResumableSub rs = pending;
        pending = null;
        Common.ReturnFromResumableSub(rs, result);
    }

    public boolean _getvisible() {
        return overlay != null;
    }
}
