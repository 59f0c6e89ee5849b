// Stand-in for the B4J runtime class List: written from its callers in this project.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class List extends AbsObjectWrapper<java.util.List> implements BA.IterableList {

    @Override
    protected Object adapt(Object value) {
        if (value instanceof Object[]) return new java.util.ArrayList<Object>(java.util.Arrays.asList((Object[]) value));
        return value;
    }

    public void Initialize() {
        setObject(new java.util.ArrayList<Object>());
    }

    public void Add(Object o) {
        getObject().add(o);
    }

    public void AddAll(List other) {
        getObject().addAll(other.getObject());
    }

    public void Clear() {
        getObject().clear();
    }

    @Override
    public Object Get(int i) {
        return getObject().get(i);
    }

    public int IndexOf(Object o) {
        return getObject().indexOf(o);
    }


    @Override
    public int getSize() {
        return getObject().size();
    }
}
