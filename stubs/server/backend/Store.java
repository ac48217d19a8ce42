// Part of the stand-in for the app's PHP backend (see Server).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The backend's state, in memory: sessions, users and their passwords and balances, uploads,
 * wallet records, messages, favourites, and one table of records per kind of thing. reset()
 * brings back the seed data of stubs/server/data/*.json (each file: table name to records).
 */
public class Store {
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    public static final String BASE = "http://api.example";

    public static class Session {
        final String id = UUID.randomUUID().toString().replace("-", "");
        public Integer uid;
        public final Map<String, Object> data = new HashMap<>();
    }

    public static class Upload {
        public final String name;
        public final byte[] bytes;

        public Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    static final Map<String, Session> sessions = new HashMap<>();
    static final Map<String, List<Rec>> tables = new HashMap<>();
    static final Map<Integer, String> passwords = new HashMap<>();
    static final Map<Integer, Double> balances = new HashMap<>();
    static final Map<String, Upload> files = new HashMap<>();
    static final Set<String> collects = new LinkedHashSet<>();
    static int nextId;

    static {
        reset();
    }

    /** Back to the seed data: every session, user, order and upload made since is gone. */
    public static synchronized void reset() {
        sessions.clear();
        tables.clear();
        passwords.clear();
        balances.clear();
        files.clear();
        collects.clear();
        nextId = 1000;
        File[] seeds = new File("stubs/server/data").listFiles();
        if (seeds != null) {
            for (File f : seeds) {
                if (f.getName().endsWith(".json")) {
                    try (Reader in = new FileReader(f, StandardCharsets.UTF_8)) {
                        Rec data = (Rec) Rec.deep(GSON.fromJson(in, Object.class));
                        for (Map.Entry<String, Object> e : data.entrySet()) {
                            List<Rec> rows = table(e.getKey());
                            for (Object o : (List<?>) e.getValue()) {
                                rows.add((Rec) o);
                            }
                        }
                    } catch (IOException e) {
                        throw new IllegalStateException(f + ": " + e);
                    }
                }
            }
        }
        for (Rec u : table("users")) {
            passwords.put(u.num("uid"), md5(String.valueOf(u.remove("password"))));
            balances.put(u.num("uid"), u.containsKey("balance") ? u.dbl("balance") : 0);
            u.remove("balance");
        }
    }

    public static synchronized int nextId() {
        return ++nextId;
    }

    public static synchronized List<Rec> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first record of the table whose key has the value (compared as text), or null. */
    public static Rec find(String table, String key, Object value) {
        for (Rec r : table(table)) {
            if (r.str(key).equals(String.valueOf(value))) {
                return r;
            }
        }
        return null;
    }

    /** Like find, but a missing record answers 400 with the message. */
    public static Rec get(String table, String key, Object value, String message) {
        Rec r = find(table, key, value);
        if (r == null) {
            throw new Fail(400, message);
        }
        return r;
    }

    static synchronized Session session(String id) {
        Session s = id == null ? null : sessions.get(id);
        if (s == null) {
            s = new Session();
            sessions.put(s.id, s);
        }
        return s;
    }

    // ---- users

    public static Rec user(int uid) {
        return find("users", "uid", uid);
    }

    public static Rec userByPhone(String phone) {
        return find("users", "username", phone);
    }

    public static Rec addUser(String phone, String passwordMd5, int role) {
        Rec u = Rec.of("uid", nextId(), "username", phone, "phone", phone, "nickname", phone, "portrait", "",
                "role", role, "expert", 0, "garage", 0, "hammer", 0, "pay_password", 0, "province", "", "city", "",
                "district", "", "province_label", "", "city_label", "", "district_label", "");
        table("users").add(u);
        passwords.put(u.num("uid"), passwordMd5);
        balances.put(u.num("uid"), 0d);
        return u;
    }

    public static boolean checkPassword(int uid, String md5) {
        return md5 != null && md5.equalsIgnoreCase(passwords.get(uid));
    }

    public static void setPassword(int uid, String md5) {
        passwords.put(uid, md5);
    }

    // ---- wallet

    public static synchronized double balance(int uid) {
        return balances.getOrDefault(uid, 0d);
    }

    /**
     * Adds (or, with a negative amount, takes) money and writes the record the wallet screens
     * list. source: 1 answer, 2 listen, 3 hammer, 0 other; the kind of record follows the sign.
     */
    public static synchronized Rec money(int uid, double amount, int source, String sourceLabel, String description, String ordersNumber) {
        if (amount < 0 && balance(uid) + amount < -1e-9) {
            throw new Fail(400, "余额不足");
        }
        balances.put(uid, Math.round((balance(uid) + amount) * 100) / 100.0);
        Rec r = Rec.of("id", nextId(), "uid", uid, "orders_id", 0, "orders_number", ordersNumber,
                "description", description, "source", source, "source_label", sourceLabel,
                "operation_money", Math.abs(amount), "operation_type", amount >= 0 ? 1 : 2, "create_time", now());
        table("money_records").add(0, r);
        return r;
    }

    // ---- messages

    /** A message to a user, as the messages list shows it; source is its type there. */
    public static Rec message(int uid, int source, Object objectId, String message, String operator, String img) {
        Rec m = Rec.of("id", nextId(), "uid", uid, "source", source, "object_id", objectId, "message", message,
                "operator", operator, "img", img, "date", now(), "is_read", 0);
        table("messages").add(0, m);
        return m;
    }

    // ---- favourites

    /** Turns a favourite on or off; returns 1 when it is now on. */
    public static synchronized int toggleCollect(String kind, int uid, Object id) {
        String key = kind + ":" + uid + ":" + id;
        if (collects.remove(key)) {
            return 0;
        }
        collects.add(key);
        return 1;
    }

    public static synchronized boolean collected(String kind, int uid, Object id) {
        return collects.contains(kind + ":" + uid + ":" + id);
    }

    /** The ids this user has made favourites of this kind, newest last. */
    public static synchronized List<String> collectedIds(String kind, int uid) {
        List<String> ids = new ArrayList<>();
        String prefix = kind + ":" + uid + ":";
        for (String k : collects) {
            if (k.startsWith(prefix)) {
                ids.add(k.substring(prefix.length()));
            }
        }
        return ids;
    }

    // ---- uploads

    /** Keeps an upload and returns what the app reads: {f_id, path, url}. */
    public static synchronized Rec upload(Upload file) {
        int id = nextId();
        String path = "uploads/" + id + "/" + file.name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, file);
        return Rec.of("f_id", id, "path", path, "url", urlOf(path));
    }

    public static String urlOf(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path;
        }
        return BASE + "/" + path;
    }

    static synchronized Upload file(String path) {
        return files.get(path);
    }

    // ---- helpers

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
