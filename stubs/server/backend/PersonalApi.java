// Part of the stand-in for the app's PHP backend (see Server): the user's profile, certification, settings, feedback and favourites lists.
package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile is the user's record (users), which user/info changes and answers and login answers
 * as it is. A parts shop's car makers, services and photos are kept in its PartsApi.shop record,
 * an equipment supplier's categories, services and photos in its EquipmentApi.supplier record
 * (where the supplier lists read them), and copied onto the user's record when they change. A
 * garage's certification (apply-garage) writes its page data into JobApi's job_garages and leaves
 * the user's garage state at 2 (applied). Seed data: data/personal.json (the garage services and
 * equipments to choose from).
 */
class PersonalApi {
    static final String[] TEXTS = {"nickname", "contact_way", "address", "company_name", "description"};

    static void register() {
        // Only what was sent changes; the lists come as JSON text.
        Server.route("api-user/user/info", req -> {
            Rec me = req.me();
            for (String k : TEXTS) {
                if (req.has(k)) {
                    me.put(k, req.str(k));
                }
            }
            if (req.has("province")) {
                for (String k : new String[]{"province", "city", "district"}) {
                    me.put(k, req.str(k));
                    me.put(k + "_label", JobApi.label(req.str(k)));
                }
            }
            if (req.has("position")) {
                me.put("position", req.num("position"));
            }
            if (req.has("job_grade")) {
                me.put("job_grade", req.num("job_grade"));
            }
            if (req.has("experience_years")) {
                // the job screen sends what it shows, "8年"
                me.put("experience_years", req.str("experience_years").replaceAll("[^0-9]", ""));
            }
            if (req.has("brands")) {
                List<Object> brands = new ArrayList<>();
                for (Object id : ids(req.json("brands"), "brand_id")) {
                    int brandId = (Integer) id;
                    brands.add(Rec.of("brand_id", brandId, "title", JobApi.brand(brandId), "logo", ""));
                }
                me.put("brands", brands);
            }
            Rec profile = profile(me);
            if (profile != null) {
                if (req.has("business_services")) {
                    profile.put("business_services", ids(req.json("business_services"), null));
                }
                if (req.has("manufacturer") && me.num("role") == 2) {
                    List<Object> makers = new ArrayList<>();
                    for (Object id : ids(req.json("manufacturer"), "manufacturer_id")) {
                        makers.add(String.valueOf(id));
                    }
                    profile.put("manufacturer", makers);
                }
                if (req.has("equipment_category") && me.num("role") == 3) {
                    profile.put("equipment_category", ids(req.json("equipment_category"), "cate_id"));
                }
                if (req.has("photos")) {
                    profile.put("photos", photos(req));
                }
            }
            return user(me);
        });

        // The head picture is the user's at once; the profile screens go on only when it is saved.
        Server.route("api-user/user/portrait", req -> {
            Rec me = req.me();
            Rec file = Store.upload(req.file("img"));
            me.put("portrait", file.str("url"));
            return file;
        });
        Server.route("api-user/user/garage-photos", req -> Store.upload(req.file("photo")));
        Server.route("api-user/user/garage-license", req -> Store.upload(req.file("license")));

        Server.route("api-user/user/apply-garage", req -> {
            Rec me = req.me();
            if (me.num("role") != 1) {
                throw new Fail(400, "只有修理厂可以认证");
            }
            if (me.num("garage") == 1) {
                throw new Fail(400, "你的认证已经通过");
            }
            req.require("company_name", "contact_way", "address", "lng", "lat", "business_hours", "found_time");
            List<Object> license = req.urls("license");
            if (license.isEmpty()) {
                throw new Fail(400, "请上传营业执照");
            }
            Rec g = Store.find("job_garages", "uid", me.num("uid"));
            if (g == null) {
                g = Rec.of("uid", me.num("uid"));
                Store.table("job_garages").add(g);
            }
            List<Object> photos = req.urls("photos");
            g.with("company_name", req.str("company_name"), "address", req.str("address"), "contact_way", req.str("contact_way"),
                    "province", req.str("province"), "city", req.str("city"), "district", req.str("district"),
                    "lat", req.dbl("lat"), "lng", req.dbl("lng"), "photo", photos.isEmpty() ? "" : photos.get(0),
                    "business_hours", req.str("business_hours"), "found_time", req.str("found_time"),
                    "business", req.str("description"), "description", req.str("description"),
                    "worker_quantity", req.num("worker_quantity"), "workstation_quantity", req.num("wordstation_quantity"),
                    "photos", photos, "license", license.get(0),
                    "garage_services", chosen("garage_services", req.json("garage_services"), false),
                    "garage_equipments", chosen("garage_equipments", req.json("garage_equipments"), true));
            me.put("garage", 2);
            return null;
        });

        Server.route("api-user/user/password", req -> {
            Rec me = req.me();
            req.require("password");
            if (!Store.checkPassword(me.num("uid"), req.str("old_password"))) {
                throw new Fail(400, "原密码错误");
            }
            if (!req.str("password").equals(req.str("confirm_password"))) {
                throw new Fail(400, "两次密码不一致");
            }
            Store.setPassword(me.num("uid"), req.str("password"));
            return user(me);
        });
        Server.route("api-user/user/logout", req -> {
            req.session.uid = null;
            return null;
        });

        // Unread messages by kind, in the keys of the app's MessageCountBean.
        Server.route("api-user/user/message-count", req -> {
            int uid = req.me().num("uid");
            String[] keys = {"orders", "quote", "resume", "topic", "topic_reply", "topic_listen", "forum_comment", "forum_praise"};
            int[][] sources = {{1, 12}, {2, 13}, {3}, {4}, {7}, {8}, {9}, {10}};
            Rec counts = new Rec();
            for (int i = 0; i < keys.length; i++) {
                int n = 0;
                for (Rec m : Store.table("messages")) {
                    for (int s : sources[i]) {
                        n += m.num("uid") == uid && m.num("is_read") == 0 && m.num("source") == s ? 1 : 0;
                    }
                }
                counts.put(keys[i], n);
            }
            return counts;
        });

        Server.route("api-option/default/garage-services", req -> Page.all(Store.table("garage_services")));
        Server.route("api-option/default/garage-equipments", req -> Page.all(Store.table("garage_equipments")));

        Server.route("api-feedback/default/add", req -> {
            if (req.str("content").trim().isEmpty()) {
                throw new Fail(400, "请输入反馈内容");
            }
            Rec u = req.user();
            Store.table("feedbacks").add(Rec.of("id", Store.nextId(), "uid", u == null ? 0 : u.num("uid"),
                    "content", req.str("content"), "create_time", Store.now()));
            return null;
        });
    }

    /** The parts shop's or equipment supplier's profile record of the user, or null for the other roles. */
    static Rec profile(Rec u) {
        int role = u.num("role");
        return role == 2 ? PartsApi.shop(u.num("uid")) : role == 3 ? EquipmentApi.supplier(u.num("uid")) : null;
    }

    /**
     * The user's record as the app's UserBean reads it, brought up to date with the makers,
     * services, categories and photos of a shop's or supplier's profile, so that the next login
     * answers them too.
     */
    static Rec user(Rec u) {
        Rec profile = profile(u);
        if (profile == null) {
            return u;
        }
        List<Object> services = new ArrayList<>();
        for (Object id : profile.list("business_services")) {
            Rec s = Store.find("equipment_services", "id", id);
            if (s != null) {
                services.add(s.pick("id", "title", "img"));
            }
        }
        u.put("business_services", services);
        u.put("photos", profile.list("photos"));
        if (u.num("role") == 2) {
            List<Object> makers = new ArrayList<>();
            for (Object id : profile.list("manufacturer")) {
                Rec m = PartsApi.asset("car_factory.json").get(String.valueOf(id));
                makers.add(Rec.of("manufacturer_id", String.valueOf(id), "model_id", "", "title", m == null ? "" : m.str("title"), "logo", ""));
            }
            u.put("manufacturer", makers);
        } else {
            List<Object> categories = new ArrayList<>();
            for (Object id : profile.list("equipment_category")) {
                Rec c = Store.find("equipment_categories", "cate_id", id);
                if (c != null) {
                    categories.add(c.pick("cate_id", "module_id", "title"));
                }
            }
            u.put("equipment_category", categories);
        }
        return u;
    }

    /** The ids of a list param: ["3","7"] (key null) or [{"brand_id":3}, ...], as ints. */
    static List<Object> ids(Object json, String key) {
        List<Object> out = new ArrayList<>();
        if (json instanceof List) {
            for (Object o : (List<?>) json) {
                out.add(key == null ? Rec.of("id", o).num("id") : ((Rec) o).num(key));
            }
        }
        return out;
    }

    /** The photos param ([{"f_id":..,"f_path":..}]) as the profile keeps them: {f_id, f_path, path (URL)}. */
    static List<Object> photos(Req req) {
        List<Object> out = new ArrayList<>();
        Object json = req.json("photos");
        if (json instanceof List) {
            for (Object o : (List<?>) json) {
                Rec p = (Rec) o;
                out.add(Rec.of("f_id", p.num("f_id"), "f_path", p.str("f_path"), "path", Store.urlOf(p.str("f_path"))));
            }
        }
        return out;
    }

    /** The garage services (as rows) or equipments (as titles) of the ids chosen. */
    static List<Object> chosen(String table, Object json, boolean titles) {
        List<Object> out = new ArrayList<>();
        for (Object id : ids(json, null)) {
            Rec r = Store.find(table, "id", id);
            if (r != null) {
                out.add(titles ? r.str("title") : r.pick("id", "title", "img"));
            }
        }
        return out;
    }
}
