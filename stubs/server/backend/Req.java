// Part of the stand-in for the app's PHP backend (see Server).
package backend;

import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One request: its route, form params, uploaded files and session. */
public class Req {
    public final String route;
    public final Map<String, String> params;
    public final Map<String, Store.Upload> files = new HashMap<>();
    public final Store.Session session;

    Req(String route, Map<String, String> params, Store.Session session) {
        this.route = route;
        this.params = params;
        this.session = session;
    }

    public boolean has(String key) {
        String v = params.get(key);
        return v != null && !v.isEmpty();
    }

    public String str(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    public int num(String key) {
        try {
            return (int) Double.parseDouble(str(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double dbl(String key) {
        try {
            return Double.parseDouble(str(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Fails with 400 unless every key has a value. */
    public void require(String... keys) {
        for (String k : keys) {
            if (!has(k)) {
                throw new Fail(400, "缺少参数 " + k);
            }
        }
    }

    /** A param that carries JSON text (imgs, supplier, brands...), read as Recs and lists. */
    public Object json(String key) {
        if (!has(key)) {
            return null;
        }
        try {
            return Rec.deep(Store.GSON.fromJson(JsonParser.parseString(str(key)), Object.class));
        } catch (RuntimeException e) {
            return str(key);
        }
    }

    /** The session's user, or null. */
    public Rec user() {
        return session.uid == null ? null : Store.user(session.uid);
    }

    /** The session's user; fails with 400 when nobody is logged in. */
    public Rec me() {
        Rec u = user();
        if (u == null) {
            throw new Fail(400, "请先登录");
        }
        return u;
    }

    /** The uploaded file of the part, or the first one. */
    public Store.Upload file(String part) {
        Store.Upload u = files.get(part);
        if (u == null && !files.isEmpty()) {
            u = files.values().iterator().next();
        }
        if (u == null) {
            throw new Fail(400, "没有上传文件");
        }
        return u;
    }

    /** The urls of an imgs-style param: [{"f_id":1,"f_path":"..."}] or a single such object. */
    @SuppressWarnings("unchecked")
    public java.util.List<Object> urls(String key) {
        java.util.List<Object> out = new java.util.ArrayList<>();
        Object v = json(key);
        if (v instanceof Rec) {
            v = java.util.Collections.singletonList(v);
        }
        if (v instanceof List) {
            for (Object o : (List<Object>) v) {
                if (o instanceof Rec) {
                    out.add(Store.urlOf(((Rec) o).str("f_path")));
                }
            }
        }
        return out;
    }
}
