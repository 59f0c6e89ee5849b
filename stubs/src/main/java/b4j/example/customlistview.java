// Stand-in for the B4J library class customlistview: written from its callers in this project.
package b4j.example;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.Pane;

/**
 * A vertical list of item panels in a ScrollPane (the custom view base holds the ScrollPane `_sv`).
 * Raises `<event>_VisibleRangeChanged(first, last)` on its callback when the visible items change.
 */
public class customlistview extends B4AClass.ImplB4AClass {

    /** One item: its holder panel, top offset in the list, height and value. */
    public static class _clvitem {
        public B4XViewWrapper Panel;
        public double Offset;
        public double Size;
        public Object Value;
    }

    public B4XViewWrapper _sv;
    private B4XViewWrapper base;
    private Object callback;
    private String eventName;
    private int dividerSize = 2;
    private final ArrayList<_clvitem> items = new ArrayList<>();
    private int first = -1, last = -1;
    private boolean pending;

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.callback = callback;
        this.eventName = eventName;
        return "";
    }

    /**
     * Only DividerHeight is read from props here, and no ItemClick event is ever raised, unlike
     * xCustomListView, which also applies divider and pressed colours and raises ItemClick(Index,
     * Value) when an item is clicked.
     */
    public String _designercreateview(Object b, LabelWrapper lbl, Map props) {
        base = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), b);
        if (props.getObject().get("DividerHeight") != null)
            dividerSize = (int) BA.ObjectToNumber(props.getObject().get("DividerHeight"));
        ScrollPane sp = new ScrollPane(new Pane());
        sp.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        ((Pane) base.getObject()).getChildren().add(sp);
        _sv = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), sp);
        sp.vvalueProperty().addListener((o, a, v) -> visibleRangeLater());
        sp.viewportBoundsProperty().addListener((o, a, v) -> visibleRangeLater());
        _base_resize(base.getWidth(), base.getHeight());
        return "";
    }

    public String _base_resize(double width, double height) {
        NodeWrapper.setLayout((Node) _sv.getObject(), 0, 0, width, height);
        for (_clvitem it : items) {
            it.Panel.SetLayoutAnimated(0, 0, it.Offset, width, it.Size);
            it.Panel.GetView(0).setWidth(width);
        }
        _sv.setScrollViewContentHeight(_sv.getScrollViewContentHeight());
        visibleRangeLater();
        return "";
    }

    private Pane content() {
        return (Pane) ((ScrollPane) _sv.getObject()).getContent();
    }

    /** Appends a panel (its height is the item's height) with a value. */
    public void _add(B4XViewWrapper pnl, Object value) {
        double w = base.getWidth();
        double h = pnl.getHeight();
        _clvitem it = new _clvitem();
        it.Offset = items.isEmpty() ? 0 : _sv.getScrollViewContentHeight();
        it.Size = h;
        it.Value = value;
        Pane holder = new Pane();
        it.Panel = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), holder);
        content().getChildren().add(holder);
        it.Panel.SetLayoutAnimated(0, 0, it.Offset, w, h);
        it.Panel.AddView(pnl.getObject(), 0, 0, w, h);
        items.add(it);
        NodeWrapper.setSize(content(), w, it.Offset + h + dividerSize);
        visibleRangeLater();
    }

    public void _clear() {
        items.clear();
        content().getChildren().clear();
        NodeWrapper.setSize(content(), base.getWidth(), 0);
        first = -1;
        last = -1;
    }

    public int _getsize() { return items.size(); }
    public B4XViewWrapper _getpanel(int i) { return items.get(i).Panel.GetView(0); }
    public Object _getvalue(int i) { return items.get(i).Value; }
    public _clvitem _getrawlistitem(int i) { return items.get(i); }
    public B4XViewWrapper _getbase() { return base; }
    public B4XViewWrapper _asview() { return base; }
    public int _getdividersize() { return dividerSize; }

    public void _scrolltoitem(int i) {
        ScrollPane sp = (ScrollPane) _sv.getObject();
        double range = _sv.getScrollViewContentHeight() - sp.getViewportBounds().getHeight();
        sp.setVvalue(range <= 0 ? 0 : Math.min(1, items.get(i).Offset / range));
    }

    private void visibleRangeLater() {
        if (pending) return;
        pending = true;
        Platform.runLater(() -> {
            pending = false;
            visibleRange();
        });
    }

    private void visibleRange() {
        if (items.isEmpty()) return;
        ScrollPane sp = (ScrollPane) _sv.getObject();
        double vh = sp.getViewportBounds().getHeight() > 0 ? sp.getViewportBounds().getHeight() : base.getHeight();
        double top = sp.getVvalue() * Math.max(0, _sv.getScrollViewContentHeight() - vh);
        int f = 0, l = items.size() - 1;
        while (f < l && items.get(f).Offset + items.get(f).Size < top) f++;
        while (l > f && items.get(l).Offset > top + vh) l--;
        if (f == first && l == last) return;
        first = f;
        last = l;
        BA.raiseOn(callback, this, eventName + "_VisibleRangeChanged", f, l);
    }
}
