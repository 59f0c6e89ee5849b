// Stand-in for the B4J runtime class JavaObject: written from its callers in this project.
package anywheresoftware.b4j.object;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Reflection helper: wraps an object (or a Class after InitializeStatic) and calls its methods by name. */
public class JavaObject extends AbsObjectWrapper<Object> {
    private boolean isStatic;

    public JavaObject InitializeStatic(String className) {
        try {
            setObject(Class.forName(className));
            isStatic = true;
            return this;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public Object RunMethod(String name, Object[] args) {
        if (args == null) args = new Object[0];
        Object o = getObject();
        Class<?> c = isStatic ? (Class<?>) o : o.getClass();
        Method m = find(c, name, args);
        if (m == null) throw new RuntimeException("Method not found: " + c.getName() + "." + name);
        try {
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : o, args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public JavaObject RunMethodJO(String name, Object[] args) {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(name, args));
        return jo;
    }

    /** A public method of a public, exported class in c's hierarchy (so non-public implementations still work). */
    private static Method find(Class<?> c, String name, Object[] args) {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            if (!Modifier.isPublic(k.getModifiers()) || !k.getModule().isExported(k.getPackageName())) continue;
            for (Method m : k.getMethods()) {
                if (m.getName().equals(name) && fits(m.getParameterTypes(), args)
                        && Modifier.isPublic(m.getDeclaringClass().getModifiers())) return m;
            }
        }
        return null;
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) return false;
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null) {
                if (types[i].isPrimitive()) return false;
                continue;
            }
            if (!box(types[i]).isInstance(args[i])) return false;
        }
        return true;
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) return t;
        if (t == int.class) return Integer.class;
        if (t == long.class) return Long.class;
        if (t == double.class) return Double.class;
        if (t == float.class) return Float.class;
        if (t == boolean.class) return Boolean.class;
        if (t == char.class) return Character.class;
        if (t == short.class) return Short.class;
        return Byte.class;
    }
}
