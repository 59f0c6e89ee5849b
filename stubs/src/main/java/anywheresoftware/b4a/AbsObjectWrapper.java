// Stand-in for the B4J runtime class AbsObjectWrapper: written from its callers in this project.
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> {
    private Object object;

    @SuppressWarnings("unchecked")
    public T getObject() {
        return (T) object;
    }

    public void setObject(T o) {
        object = o;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    /** Hook for wrappers that need to adapt the raw value given to ConvertToWrapper. */
    protected Object adapt(Object value) {
        return value;
    }

    /** Puts `value` inside the given (fresh) wrapper and returns that wrapper. */
    public static <W> W ConvertToWrapper(W wrapper, Object value) {
        AbsObjectWrapper<?> w = (AbsObjectWrapper<?>) wrapper;
        w.object = w.adapt(value);
        return wrapper;
    }

    @Override
    public String toString() {
        return String.valueOf(object);
    }
}
