// Stand-in for the XUI Views B4XImageView: made by the designer or xuiviewsutils.createImageView; the main page sets its bitmap (the logo).
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;

public class b4ximageview extends B4AClass.ImplB4AClass {
    public B4XViewWrapper _mbase;
    private ImageView view;

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        return "";
    }

    /** An ImageView filling the base; the image keeps its ratio (props ResizeMode "FIT"), props BackgroundColor colours the base. */
    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        Pane pane = (Pane) BA.unwrap(base);
        _mbase = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), pane);
        view = new ImageView();
        view.setPreserveRatio(true);
        if (props != null && props.IsInitialized() && props.Get("BackgroundColor") != null)
            _mbase.setColor((int) BA.ObjectToNumber(props.Get("BackgroundColor")));
        view.fitWidthProperty().bind(pane.widthProperty());
        view.fitHeightProperty().bind(pane.heightProperty());
        pane.getChildren().add(view);
        return "";
    }

    public void SetBitmap(B4XViewWrapper.B4XBitmapWrapper bmp) {
        view.setImage(bmp == null ? null : (Image) bmp.getObject());
    }
}
