// Stand-in for the B4J runtime class LabeledWrapper (text members shared by ButtonWrapper and LabelWrapper): written from its callers in this project.
package anywheresoftware.b4j.objects;

import javafx.geometry.Pos;
import javafx.scene.control.Labeled;
import javafx.scene.paint.Paint;

public class LabeledWrapper<T extends Labeled> extends NodeWrapper<T> {
    public String getText() { return getObject().getText(); }
    public void setText(String s) { getObject().setText(s); }
    public double getTextSize() { return NodeWrapper.getTextSize(getObject()); }
    public void setTextSize(double d) { NodeWrapper.setTextSize(getObject(), d); }
    public Paint getTextColor() { return getObject().getTextFill(); }
    public void setTextColor(Paint p) { getObject().setTextFill(p); }
    /** Alignment name, e.g. "CENTER" or "CENTER_LEFT". */
    public void setAlignment(String s) { getObject().setAlignment(Pos.valueOf(s)); }
}
