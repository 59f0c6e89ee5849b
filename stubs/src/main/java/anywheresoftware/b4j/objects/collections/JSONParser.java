// Stand-in for the B4J runtime class JSONParser (and JSONGenerator): written from its callers in this project.
package anywheresoftware.b4j.objects.collections;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/** JSON through org.json: objects become Map.MyMap, arrays java.util.ArrayList, JSON null becomes null (and back). */
public class JSONParser {
    private String text;

    public void Initialize(String json) {
        text = json;
    }

    public Map NextObject() {
        Map m = new Map();
        m.setObject((Map.MyMap) convert(new JSONObject(new JSONTokener(text))));
        return m;
    }

    public List NextArray() {
        List l = new List();
        l.setObject((java.util.List<?>) convert(new JSONArray(new JSONTokener(text))));
        return l;
    }

    static Object convert(Object v) {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            Map.MyMap m = new Map.MyMap();
            for (String k : o.keySet()) m.put(k, convert(o.get(k)));
            return m;
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            java.util.ArrayList<Object> l = new java.util.ArrayList<>();
            for (int i = 0; i < a.length(); i++) l.add(convert(a.get(i)));
            return l;
        }
        if (v == JSONObject.NULL) return null;
        if (v instanceof BigDecimal) return ((BigDecimal) v).doubleValue();
        if (v instanceof BigInteger) return ((BigInteger) v).longValue();
        return v;
    }

    /** Java value (maps, lists, wrappers) to an org.json value; null becomes JSON null. */
    static Object toJson(Object v) {
        if (v instanceof AbsObjectWrapper) v = ((AbsObjectWrapper<?>) v).getObject();
        if (v == null) return JSONObject.NULL;
        if (v instanceof java.util.Map) {
            JSONObject o = new JSONObject();
            for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) v).entrySet()) {
                o.put(String.valueOf(e.getKey()), toJson(e.getValue()));
            }
            return o;
        }
        if (v instanceof java.util.Collection) {
            JSONArray a = new JSONArray();
            for (Object x : (java.util.Collection<?>) v) a.put(toJson(x));
            return a;
        }
        if (v instanceof Object[]) return toJson(java.util.Arrays.asList((Object[]) v));
        if (v instanceof Character) return v.toString();
        return v;
    }

    public static class JSONGenerator {
        private Object root;

        /** Root is a JSON object. */
        public void Initialize(Map map) {
            root = toJson(map);
        }

        /** Root is a JSON array. */
        public void Initialize2(List list) {
            root = toJson(list);
        }

        /** Compact JSON text. */
        public String ToString() {
            return root.toString();
        }
    }
}
