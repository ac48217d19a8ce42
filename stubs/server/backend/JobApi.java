// Part of the stand-in for the app's PHP backend (see Server): recruitment: jobs, resumes, garages and their favourites.
package backend;


import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Seed data in data/job.json: "recruits" (a garage's job offers: id, uid, position, job_grade,
 * quantity, salary, region codes, company_name, address, phone, experience, brands, is_open),
 * "resumes" (one per user), "deliveries" (a resume sent to a job), "job_garages" (the garage page
 * and map data of a garage user, keyed by uid, with lat/lng in Shenyang) and "job_districts" (the
 * centre of each district, for the map's count bubbles).
 * position and job_grade are kept as the list filters send them (1 机电, 2 钣金, 3 喷漆; 1 小工,
 * 2 中工, 3 大工; 0 = any) and answered as labels; the two publish forms send the same codes.
 * Favourites are Store's collects of kind "garage", "recruit" and "resume"; the favourites list
 * (user/collect) also lists the articles and experts the explore and expert screens collect.
 */
class JobApi {

    static final String[] POSITIONS = {"不限", "机电", "钣金", "喷漆"};
    static final String[] GRADES = {"不限", "小工", "中工", "大工"};

    static void register() {
        Server.route("api-user/hr/recruit-list", req -> Page.of(rows(filtered("recruits", req), JobApi::recruitRow), req));
        Server.route("api-user/hr/resume-list", req -> Page.of(rows(filtered("resumes", req), JobApi::resumeRow), req));

        // A worker without a resume gets the job with 204: the screen then sends him to write one.
        Server.route("api-user/hr/recruit-detail", req -> {
            Rec r = Store.get("recruits", "id", req.num("id"), "职位不存在");
            Rec u = req.user();
            Rec view = recruitRow(r).with("quantity", r.str("quantity"), "residence", label(r.str("city")) + label(r.str("district")),
                    "business", garage(r.num("uid")).str("business"), "phone", r.str("phone"), "description", r.str("experience"),
                    "collect", u != null && Store.collected("recruit", u.num("uid"), r.num("id")) ? 1 : 0);
            if (u != null && u.num("role") == 0 && myResume(u) == null) {
                throw new Fail(204, "请先填写简历", view);
            }
            return view;
        });
        Server.route("api-user/hr/resume-detail", req -> {
            Rec s = Store.get("resumes", "id", req.num("id"), "简历不存在");
            Rec u = req.user();
            List<Object> brands = new ArrayList<>();
            for (Object b : s.list("brands")) {
                int id = ((Rec) b).num("brand_id");
                brands.add(Rec.of("brand_id", id, "title", brand(id), "logo", ""));
            }
            return resumeRow(s).with("expect_salary", s.str("expect_salary"), "brands", brands, "phone", s.str("phone"),
                    "experience", s.str("experience"), "collect", u != null && Store.collected("resume", u.num("uid"), s.num("id")) ? 1 : 0);
        });

        Server.route("api-user/hr/deliver-resume", req -> {
            Rec me = req.me();
            Rec r = Store.get("recruits", "id", req.num("recruit_id"), "职位不存在");
            Rec s = myResume(me);
            if (s == null) {
                throw new Fail(400, "请先填写简历");
            }
            for (Rec d : Store.table("deliveries")) {
                if (d.num("recruit_id") == r.num("id") && d.num("resume_id") == s.num("id")) {
                    throw new Fail(400, "您已投递过该职位");
                }
            }
            Store.table("deliveries").add(0, Rec.of("id", Store.nextId(), "recruit_id", r.num("id"), "resume_id", s.num("id"),
                    "uid", me.num("uid"), "garage_uid", r.num("uid"), "create_time", Store.now()));
            Store.message(r.num("uid"), 3, s.num("id"), s.str("real_name") + "投递了您发布的职位：" + POSITIONS[r.num("position")],
                    s.str("real_name"), s.str("photo"));
            return null;
        });

        // A garage publishes a job; a user writes (or rewrites) the one resume he has.
        Server.route("api-user/hr/recruit", req -> {
            Rec me = req.me();
            if (me.num("role") != 1) {
                throw new Fail(400, "只有维修企业可以发布招聘");
            }
            req.require("company_name", "address", "phone", "quantity", "salary", "city");
            Store.table("recruits").add(0, form(req).with("id", Store.nextId(), "uid", me.num("uid"), "quantity", req.str("quantity"),
                    "salary", req.str("salary"), "company_name", req.str("company_name"), "create_time", Store.now()));
            return null;
        });
        Server.route("api-user/hr/resume", req -> {
            Rec me = req.me();
            req.require("real_name", "age", "working_years", "expect_salary", "address", "phone");
            Rec s = myResume(me);
            if (s == null) {
                s = Rec.of("id", Store.nextId(), "uid", me.num("uid"), "photo", "");
                Store.table("resumes").add(0, s);
            }
            s.putAll(form(req).with("real_name", req.str("real_name"), "age", req.str("age"), "working_years", req.str("working_years"),
                    "expect_salary", req.str("expect_salary"), "is_hammer", req.num("is_hammer"), "create_time", Store.now()));
            if (!req.files.isEmpty()) {
                s.put("photo", Store.upload(req.file("photo")).str("url"));
            }
            return null;
        });

        // The map: district bubbles (how many recruiting garages each has) and the garages.
        Server.route("api-user/hr/garage-list-for-recruit", req -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            List<Object> garages = new ArrayList<>();
            for (Rec g : Store.table("job_garages")) {
                if (g.str("city").equals(req.str("city")) && !open(g.num("uid")).isEmpty()) {
                    counts.merge(g.str("district"), 1, Integer::sum);
                    garages.add(garageInfo(g));
                }
            }
            List<Object> districts = new ArrayList<>();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                Rec d = Store.find("job_districts", "code", e.getKey());
                if (d != null) {
                    districts.add(Rec.of("name", d.str("name"), "lat", d.dbl("lat"), "lng", d.dbl("lng"), "quantity", e.getValue()));
                }
            }
            return Rec.of("district_list", districts, "garage_list", garages);
        });
        // All of a garage's open jobs at once: both screens show them as one page.
        Server.route("api-user/hr/garage-recruit-list", req -> {
            Rec g = garage(req.num("uid"));
            return Rec.of("garage_info", garageInfo(g), "recruit_list", rows(open(req.num("uid")), JobApi::recruitRow));
        });
        Server.route("api-garage/default/home", req -> {
            Rec g = garage(req.num("uid"));
            if (g.get("company_name") == null) {
                throw new Fail(400, "维修厂不存在");
            }
            Rec u = req.user();
            return g.pick("company_name", "address", "contact_way", "business_hours", "description", "worker_quantity",
                    "workstation_quantity", "photos", "garage_services", "garage_equipments")
                    .with("recruit_list", rows(open(req.num("uid")), JobApi::recruitRow), "collect", u != null && Store.collected("garage", u.num("uid"), req.num("uid")) ? 1 : 0);
        });

        Server.route("api-user/collect/garage", req -> {
            int uid = req.me().num("uid");
            if (garage(req.num("table_id")).get("company_name") == null) {
                throw new Fail(400, "维修厂不存在");
            }
            return Rec.of("collect", Store.toggleCollect("garage", uid, req.num("table_id")));
        });
        Server.route("api-user/collect/recruit", req -> toggle(req, "recruit", "recruits", "id", "职位不存在"));
        Server.route("api-user/collect/resume", req -> toggle(req, "resume", "resumes", "id", "简历不存在"));
        // My favourites of one type, each in the row shape of its own list.
        Server.route("api-user/user/collect", req -> {
            int uid = req.me().num("uid");
            String type = req.str("type");
            List<Integer> ids = new ArrayList<>();
            for (String id : Store.collectedIds(type, uid)) {
                ids.add(Integer.parseInt(id));
            }
            ids.sort(Comparator.reverseOrder());
            List<Object> rows = new ArrayList<>();
            for (int id : ids) {
                switch (type) {
                    case "recruit":
                        rows.add(recruitRow(Store.find("recruits", "id", id)));
                        break;
                    case "resume":
                        rows.add(resumeRow(Store.find("resumes", "id", id)));
                        break;
                    case "garage":
                        rows.add(garageInfo(garage(id)));
                        break;
                    case "article":
                        rows.add(Store.find("articles", "aid", id));
                        break;
                    case "expert":
                        rows.add(ExpertApi.bean(Store.find("experts", "uid", id), req.user()));
                        break;
                    default:
                        throw new Fail(400, "不支持的收藏类型");
                }
            }
            return Page.of(rows, req);
        });

        // The worker's applications, and the resumes sent to the garage's jobs (one row a resume).
        Server.route("api-user/hr/my-deliver-resume", req -> {
            int uid = req.me().num("uid");
            List<Object> rows = new ArrayList<>();
            for (Rec d : Store.table("deliveries")) {
                if (d.num("uid") == uid) {
                    rows.add(recruitRow(Store.find("recruits", "id", d.num("recruit_id"))));
                }
            }
            return Page.of(rows, req);
        });
        Server.route("api-user/hr/my-receive-resume", req -> {
            int uid = req.me().num("uid");
            List<Object> rows = new ArrayList<>();
            List<Integer> seen = new ArrayList<>();
            for (Rec d : Store.table("deliveries")) {
                if (d.num("garage_uid") == uid && !seen.contains(d.num("resume_id"))) {
                    seen.add(d.num("resume_id"));
                    rows.add(resumeRow(Store.find("resumes", "id", d.num("resume_id"))));
                }
            }
            return Page.within(new Rec(), "resume_list", rows, req);
        });
    }

    /** The open records of a table matching the filters of the list screens, newest first. */
    static List<Rec> filtered(String table, Req req) {
        Predicate<Rec> match = r -> r.num("is_open") == 1
                && (req.num("position") == 0 || r.num("position") == req.num("position"))
                && (req.num("job_grade") == 0 || r.num("job_grade") == req.num("job_grade"))
                && (!req.has("province") || r.str("province").equals(req.str("province")))
                && (!req.has("city") || r.str("city").equals(req.str("city")));
        List<Rec> out = new ArrayList<>();
        for (Rec r : Store.table(table)) {
            if (match.test(r)) {
                out.add(r);
            }
        }
        out.sort(Comparator.comparing((Rec r) -> r.str("create_time")).reversed());
        return out;
    }

    static List<Object> rows(List<Rec> records, java.util.function.Function<Rec, Rec> row) {
        List<Object> out = new ArrayList<>();
        for (Rec r : records) {
            out.add(row.apply(r));
        }
        return out;
    }

    /** The fields both publish forms send. */
    static Rec form(Req req) {
        Object brands = req.json("brands");
        return Rec.of("position", req.num("position"), "job_grade", req.num("job_grade"),
                "province", req.str("province"), "city", req.str("city"), "district", req.str("district"),
                "address", req.str("address"), "phone", req.str("phone"), "experience", req.str("experience"),
                "brands", brands instanceof List ? brands : new ArrayList<>(), "is_open", req.has("is_open") ? req.num("is_open") : 1);
    }

    static Rec recruitRow(Rec r) {
        return Rec.of("id", r.num("id"), "uid", r.num("uid"), "position", POSITIONS[r.num("position")], "job_grade", GRADES[r.num("job_grade")],
                "salary", r.str("salary"), "company_name", r.str("company_name"), "address", r.str("address"),
                "photo", garage(r.num("uid")).str("photo"));
    }

    static Rec resumeRow(Rec s) {
        return Rec.of("id", s.num("id"), "uid", s.num("uid"), "real_name", s.str("real_name"), "age", s.str("age"),
                "position", POSITIONS[s.num("position")], "job_grade", GRADES[s.num("job_grade")],
                "working_years", s.str("working_years"), "address", s.str("address"),
                "is_hammer", s.num("is_hammer"), "photo", s.str("photo"));
    }

    static Rec garageInfo(Rec g) {
        return Rec.of("uid", g.num("uid"), "company_name", g.str("company_name"), "address", g.str("address"),
                "photo", g.str("photo"), "lat", g.dbl("lat"), "lng", g.dbl("lng"));
    }

    /** A garage's page data; a garage user without one gets what his account holds. */
    static Rec garage(int uid) {
        Rec g = Store.find("job_garages", "uid", uid);
        if (g != null) {
            return g;
        }
        Rec u = Store.user(uid);
        if (u == null || u.num("role") != 1) {
            return Rec.of("uid", uid);
        }
        return Rec.of("uid", uid, "photo", u.str("portrait"), "company_name", u.str("company_name"), "address", u.str("address"),
                "contact_way", u.str("contact_way"), "description", u.str("description"), "business", u.str("description"),
                "business_hours", "", "worker_quantity", 0, "workstation_quantity", 0, "photos", new ArrayList<>(),
                "garage_services", new ArrayList<>(), "garage_equipments", new ArrayList<>());
    }

    static List<Rec> open(int garageUid) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : Store.table("recruits")) {
            if (r.num("uid") == garageUid && r.num("is_open") == 1) {
                out.add(r);
            }
        }
        out.sort(Comparator.comparing((Rec r) -> r.str("create_time")).reversed());
        return out;
    }

    static Rec myResume(Rec user) {
        return Store.find("resumes", "uid", user.num("uid"));
    }

    static Rec toggle(Req req, String kind, String table, String key, String missing) {
        int uid = req.me().num("uid");
        int id = Store.get(table, key, req.num("table_id"), missing).num(key);
        return Rec.of("collect", Store.toggleCollect(kind, uid, id));
    }

    /** The name of a region code of the app's city picker. */
    static String label(String code) {
        Rec region = PartsApi.asset("json_city.json").get(code);
        return region == null ? "" : region.str("title");
    }

    /** The title of a car brand of the app's car list. */
    static String brand(int brandId) {
        for (Rec series : PartsApi.asset("car_json.json").values()) {
            if (series.num("brand_id") == brandId) {
                return series.str("brand");
            }
        }
        return "";
    }
}
