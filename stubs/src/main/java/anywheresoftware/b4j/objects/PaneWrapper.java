// Stand-in for the B4J runtime class PaneWrapper: written from its callers in this project.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.Node;
import javafx.scene.layout.Pane;

public class PaneWrapper<T extends Pane> extends NodeWrapper<T> {

    public static class ConcretePaneWrapper extends PaneWrapper<Pane> {
    }

    public void AddNode(Node n, double left, double top, double width, double height) {
        getObject().getChildren().add(n);
        NodeWrapper.setLayout(n, left, top, width, height);
    }

    public void RemoveAllNodes() { getObject().getChildren().clear(); }

    public void LoadLayout(BA ba, String layout) {
        LayoutBuilder.loadLayout(ba, getObject(), layout);
    }
}
