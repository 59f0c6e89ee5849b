// Stand-in for the B4J runtime class LayoutBuilder (layout loader, LayoutData, DesignerView, B4JTextControl): written from its callers in this project.
package anywheresoftware.b4j.objects;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import javafx.beans.value.ChangeListener;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.PasswordField;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.scene.web.WebView;

/**
 * Loads a layout: the JSON file /Files/&lt;name lower-case&gt;.json on the classpath, then the designer script
 * b4x.duke.designerscripts.LS_&lt;name lower-case&gt;, which runs again whenever the parent pane is resized. Besides the
 * view's name, type, parent, text, event and custom-view class and props, a view may give left/top/width/height,
 * right/bottom (anchored to the parent's edges), style, visible, enabled and font ("FontAwesome").
 */
public class LayoutBuilder {

    /** A view as the designer scripts see it: position, pref size and visibility of its node. */
    public static class DesignerView {
        final Node node;

        DesignerView(Node node) {
            this.node = node;
        }

        public double getLeft() { return node.getLayoutX(); }
        public void setLeft(double d) { node.setLayoutX(d); }
        public double getTop() { return node.getLayoutY(); }
        public void setTop(double d) { node.setLayoutY(d); }
        public double getPrefWidth() { return NodeWrapper.getPrefWidth(node); }
        public void setPrefWidth(double d) { NodeWrapper.setSize(node, d, NodeWrapper.getPrefHeight(node)); }
        public double getPrefHeight() { return NodeWrapper.getPrefHeight(node); }
        public void setPrefHeight(double d) { NodeWrapper.setSize(node, NodeWrapper.getPrefWidth(node), d); }
        public void setVisible(boolean b) { node.setVisible(b); }
    }

    /** Every DesignerView handed to a script is one of these, so a script may cast and set the text. */
    public static class B4JTextControl extends DesignerView {
        B4JTextControl(Node node) {
            super(node);
        }

        public void setText(String s) { NodeWrapper.setText(node, s); }
    }

    /** The views of one loaded layout by lower-case name. */
    public static class LayoutData {
        final String layout;
        final HashMap<String, DesignerView> views = new LinkedHashMap<>();

        LayoutData(String layout) {
            this.layout = layout;
        }

        public DesignerView get(String name) {
            DesignerView v = views.get(name.toLowerCase());
            if (v == null) throw new RuntimeException("Layout " + layout + ": no view named " + name);
            return v;
        }
    }

    /** Loads layout `name` into `parent` for the object of `ba` (fields, events, custom views, script). */
    public static void loadLayout(BA ba, Pane parent, String name) {
        String lower = name.toLowerCase();
        String file = "Files/" + lower + ".json";
        JSONObject json;
        // This stub reads a JSON description of the views from /Files on the classpath, whereas
        // B4J's own loader reads the binary .bjl layout file that its visual designer saves.
        try (InputStream in = LayoutBuilder.class.getResourceAsStream("/" + file)) {
            if (in == null) throw new RuntimeException("Layout file not found on the classpath: " + file);
            json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException("Cannot read layout file " + file, e);
        }
        LayoutData data = new LayoutData(name);
        HashMap<String, Node> byName = new HashMap<>();
        ArrayList<Node> topLevel = new ArrayList<>();
        ArrayList<Object[]> customs = new ArrayList<>();
        ArrayList<Object[]> anchored = new ArrayList<>();
        JSONArray views = json.getJSONArray("views");
        try {
            for (int i = 0; i < views.length(); i++) {
                JSONObject v = views.getJSONObject(i);
                String vname = v.getString("name").toLowerCase();
                String type = v.optString("type", "Pane");
                String text = v.optString("text", "");
                String event = v.optString("event", "");
                if (event.isEmpty()) event = vname;
                String parentName = v.optString("parent", "");
                Pane into = parent;
                if (!parentName.isEmpty()) {
                    Node p = byName.get(parentName.toLowerCase());
                    if (p instanceof ScrollPane) p = ((ScrollPane) p).getContent();
                    if (!(p instanceof Pane))
                        throw new RuntimeException("Layout " + name + ": view " + vname + " has no pane parent " + parentName);
                    into = (Pane) p;
                }
                Object custom = null;
                Node node;
                if (type.equals("CustomView")) {
                    node = new Pane();
                    into.getChildren().add(node);
                    applyGeometry(v, node);
                    custom = createCustomView(ba, v.getString("class"), event, (Pane) node, text, v.optJSONObject("props"));
                    customs.add(new Object[] {custom, node});
                    if (v.has("visible")) node.setVisible(v.getBoolean("visible"));
                } else {
                    node = createNode(type, text, into);
                    into.getChildren().add(node);
                    NodeWrapper.addEvents(ba, node, event);
                    applyGeometry(v, node);
                    if (v.has("style")) node.setStyle(v.getString("style"));
                    if (v.has("visible")) node.setVisible(v.getBoolean("visible"));
                    if (v.has("enabled")) node.setDisable(!v.getBoolean("enabled"));
                    if (v.optString("font").equals("FontAwesome"))
                        node.setStyle(node.getStyle() + "-fx-font-family: '" + B4XViewWrapper.XUI.fontAwesome(12).getFamily() + "';");
                }
                if (v.has("right") || v.has("bottom")) anchored.add(new Object[] {node, v});
                byName.put(vname, node);
                if (into == parent) topLevel.add(node);
                data.views.put(vname, new B4JTextControl(node));
                assignField(ba, vname, custom, node);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException("Layout " + name + ": " + e, e);
        }
        Method script = findScript(lower);
        double[] last = size(parent);
        anchor(anchored, last[0], last[1]);
        runScript(ba, parent, script, data, customs, last[0], last[1]);
        if (script == null && anchored.isEmpty()) return;
        boolean[] running = {false};
        ChangeListener<Number> rerun = new ChangeListener<>() {
            @Override
            public void changed(javafx.beans.value.ObservableValue<? extends Number> o, Number a, Number b) {
                if (running[0]) return;
                if (!parent.getChildren().containsAll(topLevel)) {
                    parent.widthProperty().removeListener(this);
                    parent.heightProperty().removeListener(this);
                    return;
                }
                double w = parent.getWidth(), h = parent.getHeight();
                if (w <= 0 || h <= 0 || (w == last[0] && h == last[1])) return;
                last[0] = w;
                last[1] = h;
                running[0] = true;
                try {
                    anchor(anchored, w, h);
                    runScript(ba, parent, script, data, customs, w, h);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    running[0] = false;
                }
            }
        };
        parent.widthProperty().addListener(rerun);
        parent.heightProperty().addListener(rerun);
    }

    /** The parent's current size, else its pref size, else 800x600. */
    private static double[] size(Pane p) {
        double w = p.getWidth() > 0 ? p.getWidth() : p.getPrefWidth() > 0 ? p.getPrefWidth() : 800;
        double h = p.getHeight() > 0 ? p.getHeight() : p.getPrefHeight() > 0 ? p.getPrefHeight() : 600;
        return new double[] {w, h};
    }

    private static Method findScript(String lower) {
        try {
            Class<?> c = Class.forName("b4x.duke.designerscripts.LS_" + lower);
            return c.getMethod("LS_general", BA.class, Node.class, LayoutValues.class, LayoutData.class,
                    int.class, int.class, float.class);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return null;
        }
    }

    /** Runs the script (if any), then `_base_resize(width, height)` of each custom view that has it. */
    private static void runScript(BA ba, Pane parent, Method script, LayoutData data, ArrayList<Object[]> customs,
            double w, double h) {
        try {
            if (script != null) script.invoke(null, ba, parent, null, data, (int) w, (int) h, 1f);
            for (Object[] c : customs) {
                Method m = findMethod(c[0].getClass(), "_base_resize", 2);
                Node base = (Node) c[1];
                if (m != null) m.invoke(c[0], NodeWrapper.getPrefWidth(base), NodeWrapper.getPrefHeight(base));
            }
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t
                    : new RuntimeException("Layout " + data.layout + ": " + t, t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Views anchored on both sides, as the designer anchors them: "right" and "bottom" are kept distances to the parent's edges. */
    private static void anchor(ArrayList<Object[]> anchored, double w, double h) {
        for (Object[] a : anchored) {
            Node n = (Node) a[0];
            JSONObject v = (JSONObject) a[1];
            NodeWrapper.setSize(n, v.has("right") ? w - n.getLayoutX() - v.getDouble("right") : NodeWrapper.getPrefWidth(n),
                    v.has("bottom") ? h - n.getLayoutY() - v.getDouble("bottom") : NodeWrapper.getPrefHeight(n));
        }
    }

    private static void applyGeometry(JSONObject v, Node node) {
        node.setLayoutX(v.optDouble("left", 0));
        node.setLayoutY(v.optDouble("top", 0));
        if (v.has("width") || v.has("height"))
            NodeWrapper.setSize(node, v.optDouble("width", NodeWrapper.getPrefWidth(node)),
                    v.optDouble("height", NodeWrapper.getPrefHeight(node)));
    }

    private static Node createNode(String type, String text, Pane parent) {
        switch (type) {
            case "Pane": return new Pane();
            case "Label": return new Label(text);
            case "Button": return new Button(text);
            case "ToggleButton": return new ToggleButton(text);
            case "TextField": return new TextField(text);
            case "PasswordField": {
                PasswordField p = new PasswordField();
                p.setText(text);
                return p;
            }
            case "TextArea": return new TextArea(text);
            case "CheckBox": return new CheckBox(text);
            case "RadioButton": {
                RadioButton r = new RadioButton(text);
                ToggleGroup g = (ToggleGroup) parent.getProperties().get("b4j.radiogroup");
                if (g == null) {
                    g = new ToggleGroup();
                    parent.getProperties().put("b4j.radiogroup", g);
                }
                r.setToggleGroup(g);
                return r;
            }
            case "ComboBox": return new ComboBox<Object>();
            case "DatePicker": return new DatePicker(LocalDate.now());
            case "WebView": return new WebView();
            case "ImageView": return new ImageView();
            case "ScrollPane": return new ScrollPane(new Pane());
            case "ListView": return new ListView<Object>();
            case "ProgressBar": return new ProgressBar();
            default: throw new RuntimeException("Unknown view type in layout: " + type);
        }
    }

    /** Class by simple name in b4x.duke, then b4j.example; a name with a dot is taken as it is. */
    private static Class<?> customClass(String cls) throws ClassNotFoundException {
        if (cls.contains(".")) return Class.forName(cls);
        try {
            return Class.forName("b4x.duke." + cls);
        } catch (ClassNotFoundException e) {
            return Class.forName("b4j.example." + cls);
        }
    }

    private static Object createCustomView(BA ba, String cls, String event, Pane base, String text, JSONObject props)
            throws Exception {
        Class<?> k = customClass(cls);
        Object view = k.getDeclaredConstructor().newInstance();
        Object callback = ba.target != null ? ba.target : Class.forName(ba.className);
        Method init = findMethod(k, "_initialize", 3);
        if (init == null) throw new RuntimeException("Custom view " + cls + " has no _initialize(ba, callback, event)");
        invoke(init, view, ba, callback, event);
        Method create = findMethod(k, "_designercreateview", 3);
        if (create == null) throw new RuntimeException("Custom view " + cls + " has no _designercreateview");
        Class<?> p0 = create.getParameterTypes()[0];
        Object baseArg = base;
        if (p0.isAssignableFrom(B4XViewWrapper.class)) baseArg = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
        else if (AbsObjectWrapper.class.isAssignableFrom(p0))
            baseArg = AbsObjectWrapper.ConvertToWrapper(p0.getDeclaredConstructor().newInstance(), base);
        LabelWrapper lbl = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), new Label(text));
        Map m = new Map();
        m.Initialize();
        if (props != null) for (String key : props.keySet()) m.Put(key, props.isNull(key) ? null : props.get(key));
        m.Put("customType", cls);
        invoke(create, view, baseArg, lbl, m);
        return view;
    }

    private static void invoke(Method m, Object target, Object... args) throws Exception {
        try {
            m.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    private static Method findMethod(Class<?> k, String name, int params) {
        for (Method m : k.getMethods())
            if (m.getName().equals(name) && m.getParameterCount() == params) return m;
        return null;
    }

    /**
     * Puts the view into the public field `_<name>` of ba's target (or a static field of ba.className):
     * the custom view object if the field takes it, else a new wrapper of the field's type around the node.
     */
    private static void assignField(BA ba, String name, Object custom, Node node) throws Exception {
        Class<?> c = ba.target != null ? ba.target.getClass() : Class.forName(ba.className);
        Field f;
        try {
            f = c.getField("_" + name);
        } catch (NoSuchFieldException e) {
            return;
        }
        if (ba.target == null && !Modifier.isStatic(f.getModifiers())) return;
        Class<?> t = f.getType();
        Object value = null;
        if (custom != null && t.isInstance(custom)) value = custom;
        else if (AbsObjectWrapper.class.isAssignableFrom(t) && wrappedType(t).isInstance(node))
            value = AbsObjectWrapper.ConvertToWrapper(t.getDeclaredConstructor().newInstance(), node);
        if (value != null) f.set(ba.target, value);
    }

    /** The node type a wrapper class holds: the first concrete type argument up its superclasses. */
    private static Class<?> wrappedType(Class<?> c) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            Type g = k.getGenericSuperclass();
            if (g instanceof ParameterizedType) {
                Type a = ((ParameterizedType) g).getActualTypeArguments()[0];
                if (a instanceof Class) return (Class<?>) a;
                if (a instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) a).getRawType();
            }
        }
        return Object.class;
    }
}
