// Part of the stand-in for the app's PHP backend (see Server).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One record of the backend's state: its keys are the JSON keys the app reads. */
public class Rec extends LinkedHashMap<String, Object> {

    public static Rec of(Object... kv) {
        Rec r = new Rec();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return r;
    }

    public Rec with(Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put((String) kv[i], kv[i + 1]);
        }
        return this;
    }

    /** A copy with only the given keys, in that order. */
    public Rec pick(String... keys) {
        Rec r = new Rec();
        for (String k : keys) {
            r.put(k, get(k));
        }
        return r;
    }

    public String str(String key) {
        Object v = get(key);
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? "" : String.valueOf(v);
    }

    public int num(String key) {
        Object v = get(key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return v == null ? 0 : (int) Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double dbl(String key) {
        Object v = get(key);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return v == null ? 0 : Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    public List<Object> list(String key) {
        Object v = get(key);
        if (!(v instanceof List)) {
            v = new ArrayList<>();
            put(key, v);
        }
        return (List<Object>) v;
    }

    /** Turns the maps Gson reads into Recs, all the way down. */
    @SuppressWarnings("unchecked")
    public static Object deep(Object v) {
        if (v instanceof Map && !(v instanceof Rec)) {
            Rec r = new Rec();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                r.put(e.getKey(), deep(e.getValue()));
            }
            return r;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) v) {
                out.add(deep(o));
            }
            return out;
        }
        return v;
    }
}
