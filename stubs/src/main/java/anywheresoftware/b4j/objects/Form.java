// Stand-in for the B4J runtime class Form: written from its callers in this project.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

/** A window (Stage, the wrapped object) whose scene root is a Pane. */
public class Form extends AbsObjectWrapper<Stage> {
    private Pane root;

    /** New window of the given scene size (sizes <= 0: the content's size). */
    public void Initialize(BA ba, String event, double width, double height) {
        root = new AnchorPane();
        Stage st = new Stage();
        st.setScene(new Scene(root, width > 0 ? width : -1, height > 0 ? height : -1));
        setObject(st);
    }

    public PaneWrapper.ConcretePaneWrapper getRootPane() {
        return AbsObjectWrapper.ConvertToWrapper(new PaneWrapper.ConcretePaneWrapper(), root);
    }

    public void Show() { getObject().show(); }

    /** Shows the window and waits until it is closed (if it is already showing, brings it to front). */
    public void ShowAndWait() {
        if (getObject().isShowing()) getObject().toFront();
        else getObject().showAndWait();
    }

    public void Close() { getObject().close(); }

    public void setTitle(String s) { getObject().setTitle(s); }
    public void setIcon(Image img) { getObject().getIcons().setAll(img); }

    /** Scene (content) height. */
    public double getHeight() { return getObject().getScene().getHeight(); }

    public void setWindowWidth(double d) { getObject().setWidth(d); }
    public void setWindowHeight(double d) { getObject().setHeight(d); }
    public void setWindowLeft(double d) { getObject().setX(d); }
    public void setWindowTop(double d) { getObject().setY(d); }

    /** The scene's live stylesheet list. */
    public List getStylesheets() {
        return AbsObjectWrapper.ConvertToWrapper(new List(), getObject().getScene().getStylesheets());
    }
}
