// Stand-in for the B4J runtime class BA: written from its callers in this project.
package anywheresoftware.b4a;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javafx.application.Platform;

public class BA {
    /** The project object whose subs get events; null for static code modules. */
    public Object target;
    /** Full class name, e.g. "b4x.duke.fechas". */
    public String className;
    public String packageName;
    public HashMap<String, Method> htSubs;
    public static ThreadLocal<Object> senderHolder = new ThreadLocal<>();

    private Exception lastException;

    public BA(String packageName, String className, Object target) {
        this.packageName = packageName;
        this.className = className;
        this.target = target;
    }

    // ---------- nested types ----------

    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        Object Get(int index);

        int getSize();
    }

    // ---------- WaitFor waiters ----------

    static final class Waiter {
        final String event;
        final BA ba;
        final ResumableSub rs;
        final Object sender;

        Waiter(String event, BA ba, ResumableSub rs, Object sender) {
            this.event = event;
            this.ba = ba;
            this.rs = rs;
            this.sender = sender;
        }
    }

    private static final ArrayList<Waiter> waiters = new ArrayList<>();

    /** Used by Common.WaitFor. */
    public static void addWaiter(String event, BA ba, ResumableSub rs, Object sender) {
        synchronized (waiters) {
            waiters.add(new Waiter(event.toLowerCase(), ba, rs, sender));
        }
    }

    public static Object unwrap(Object o) {
        return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObject() : o;
    }

    /** Resumes the first waiter for this event and sender; false if none. ba may be null. */
    public static boolean resumeWaiter(BA ba, Object sender, String sub, Object[] params) {
        String ev = sub.toLowerCase();
        Waiter found = null;
        synchronized (waiters) {
            for (Iterator<Waiter> it = waiters.iterator(); it.hasNext();) {
                Waiter w = it.next();
                if (!w.event.equals(ev)) continue;
                boolean match = w.sender != null ? unwrap(w.sender) == unwrap(sender) : (ba != null && w.ba == ba);
                if (match) {
                    it.remove();
                    found = w;
                    break;
                }
            }
        }
        if (found == null) return false;
        try {
            found.rs.resume(found.ba, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    // ---------- events ----------

    /** Raises an event on the FX thread: WaitFor waiters first, else the sub `_<sub lower-case>`. */
    public Object raiseEvent(Object sender, String sub, Object... params) {
        if (!Platform.isFxApplicationThread()) {
            Platform.runLater(() -> raiseEvent(sender, sub, params));
            return null;
        }
        Object[] p = params == null ? new Object[0] : params;
        if (resumeWaiter(this, sender, sub, p)) return null;
        return callSubByName(sender, sub, p);
    }

    /** Calls the sub directly on the current thread (used for "class_globals"). */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing,
            Object... params) {
        // allowDuringPause and throwErrorIfMissing are ignored in this stub, so a missing sub just
        // gives null, whereas the B4J runtime throws when throwErrorIfMissing is true and the sub
        // does not exist.
        return callSubByName(sender, event, params == null ? new Object[0] : params);
    }

    private Object callSubByName(Object sender, String sub, Object[] params) {
        String name = "_" + sub.toLowerCase();
        Method m = findSub(name, params.length);
        if (m == null) return null;
        Object old = senderHolder.get();
        senderHolder.set(sender);
        try {
            Object[] args = convertArgs(m.getParameterTypes(), params);
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, args);
        } catch (InvocationTargetException e) {
            e.getCause().printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            senderHolder.set(old);
        }
        return null;
    }

    private Method findSub(String name, int count) {
        if (htSubs != null) {
            Method m = htSubs.get(name);
            if (m != null && m.getParameterCount() == count) return m;
        }
        Class<?> c = targetClass();
        if (c == null) return null;
        for (Method m : c.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == count) return m;
        }
        return null;
    }

    private Class<?> targetClass() {
        if (target != null) return target.getClass();
        if (className == null) return null;
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Object[] convertArgs(Class<?>[] types, Object[] params) {
        Object[] out = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            out[i] = convertArg(types[i], params[i]);
        }
        return out;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object convertArg(Class<?> t, Object v) {
        if (v == null) {
            if (t == boolean.class) return false;
            if (t.isPrimitive()) return convertArg(t, 0);
            return null;
        }
        if (t.isInstance(v)) return v;
        if (t == int.class || t == Integer.class) return (int) ObjectToNumber(v);
        if (t == long.class || t == Long.class) return ObjectToLongNumber(v);
        if (t == double.class || t == Double.class) return ObjectToNumber(v);
        if (t == float.class || t == Float.class) return (float) ObjectToNumber(v);
        if (t == short.class || t == Short.class) return (short) ObjectToNumber(v);
        if (t == byte.class || t == Byte.class) return (byte) ObjectToNumber(v);
        if (t == boolean.class || t == Boolean.class) return ObjectToBoolean(v);
        if (t == String.class) return ObjectToString(v);
        if (AbsObjectWrapper.class.isAssignableFrom(t)) {
            try {
                AbsObjectWrapper w = (AbsObjectWrapper) t.getDeclaredConstructor().newInstance();
                return AbsObjectWrapper.ConvertToWrapper(w, unwrap(v));
            } catch (Exception e) {
                return v;
            }
        }
        return v;
    }

    /** BA of a project object (its `ba` field), or null. */
    public static BA of(Object target) {
        return target instanceof B4AClass.ImplB4AClass ? ((B4AClass.ImplB4AClass) target).ba : null;
    }

    /** Raises `sub` on a project object (or a static module given as its Class). */
    public static void raiseOn(Object target, Object sender, String sub, Object... params) {
        BA ba = of(target);
        if (ba == null && target instanceof Class) ba = new BA("", ((Class<?>) target).getName(), null);
        if (ba != null) ba.raiseEvent(sender, sub, params);
    }

    public void loadHtSubs(Class<?> c) {
        htSubs = new HashMap<>();
        for (Method m : c.getMethods()) {
            if (m.getName().startsWith("_")) htSubs.put(m.getName(), m);
        }
    }

    /**
     * Always false in this stub, whereas the B4J runtime returns true when the program runs in the
     * debugger's shell mode.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public Exception getLastException() {
        return lastException;
    }

    // ---------- conversions ----------

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Character) return (Character) o;
        if (o instanceof Boolean) return (Boolean) o ? 1 : 0;
        if (o instanceof javafx.scene.paint.Color) {
            javafx.scene.paint.Color c = (javafx.scene.paint.Color) o;
            long argb = ((long) Math.round(c.getOpacity() * 255) << 24) | ((long) Math.round(c.getRed() * 255) << 16)
                    | ((long) Math.round(c.getGreen() * 255) << 8) | Math.round(c.getBlue() * 255);
            return (int) argb;
        }
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        String s = String.valueOf(o).trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) ObjectToNumber(o);
        }
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean) return (Boolean) o;
        return parseBoolean(String.valueOf(o));
    }

    public static String ObjectToString(Object o) {
        if (o == null) return "null";
        if (o instanceof Double) return NumberToString((double) (Double) o);
        if (o instanceof Float) return NumberToString((float) (Float) o);
        return String.valueOf(o);
    }

    public static String NumberToString(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 1e15) return Long.toString((long) d);
        if (Double.isNaN(d) || Double.isInfinite(d)) return Double.toString(d);
        return BigDecimal.valueOf(d).toPlainString();
    }

    public static String NumberToString(float f) {
        if (f == Math.rint(f) && Math.abs(f) < 1e15) return Long.toString((long) f);
        if (Float.isNaN(f) || Float.isInfinite(f)) return Float.toString(f);
        return new BigDecimal(Float.toString(f)).toPlainString();
    }

    /** "[field=value, ...]" of the public fields of a B4X user type. */
    public static String TypeToString(Object o, boolean b) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            if (sb.length() > 1) sb.append(", ");
            try {
                sb.append(f.getName()).append('=').append(ObjectToString(f.get(o)));
            } catch (IllegalAccessException e) {
                sb.append(f.getName()).append("=?");
            }
        }
        return sb.append(']').toString();
    }

    public static boolean fastSubCompare(String a, String b) {
        return a.equalsIgnoreCase(b);
    }

    public static boolean parseBoolean(String s) {
        return s != null && s.trim().equalsIgnoreCase("true");
    }

    /** Index of `o` among `cases` (Select Case), -1 if none. */
    public static int switchObjectToInt(Object o, Object... cases) {
        for (int i = 0; i < cases.length; i++) {
            Object c = cases[i];
            if (o == null ? c == null : o.equals(c)) return i;
            if (o instanceof Number && c instanceof Number
                    && ((Number) o).doubleValue() == ((Number) c).doubleValue()) return i;
        }
        return -1;
    }
}
