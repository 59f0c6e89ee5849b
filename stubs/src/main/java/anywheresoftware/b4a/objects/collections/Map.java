// Stand-in for the B4J runtime class Map: written from its callers in this project.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class Map extends AbsObjectWrapper<Map.MyMap> {
    /** The insertion-ordered map inside a Map wrapper. */
    public static class MyMap extends java.util.LinkedHashMap<Object, Object> {
        public MyMap() {
        }

        public MyMap(java.util.Map<?, ?> m) {
            super(m);
        }
    }

    @Override
    protected Object adapt(Object value) {
        if (value == null || value instanceof MyMap) return value;
        return new MyMap((java.util.Map<?, ?>) value);
    }

    public void Initialize() {
        setObject(new MyMap());
    }

    public Object Get(Object key) {
        return getObject().get(key);
    }



    public Object Put(Object key, Object value) {
        return getObject().put(key, value);
    }

    public Object Remove(Object key) {
        return getObject().remove(key);
    }


    public int getSize() {
        return getObject().size();
    }

    public BA.IterableList Keys() {
        List l = new List();
        l.setObject(new java.util.ArrayList<Object>(getObject().keySet()));
        return l;
    }

}
