// Part of the stand-in for the app's PHP backend (see Server): hammer orders: posting, quotes, choosing, setting off, arrival, ratings.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Hammer (快锤, on-site mechanic) orders. Tables: "hammer_orders" (newest first; status 0 open
 * for quotes, 1 hammer chosen and paid, 2 set off, 3 arrived, 4 finished; enable 0 closed with
 * disable_type 1 cancelled by the garage, 2 closed because the hammer did not arrive),
 * "hammer_quotes" (one per hammer and order) and "hammer_grades" (target "hammer" or "garage",
 * target_uid, uid of who rated, stars, content).
 *
 * Only a certified garage (role 1, garage 1) posts, only a certified hammer (role 0, hammer 1)
 * quotes. The garage's pick is paid through api-pay (PayApi kind "hammer", object_id the
 * quote_id); the order money goes to the hammer's wallet when the garage finishes the order.
 */
class HammerApi {
    static final String[] STATUS_LABELS = {"待确认", "已确认，待出发", "已出发", "已到达，待评价", "已完成"};

    static void register() {
        Server.route("api-hammer/default/img", req -> Store.upload(req.file("img")));
        Server.route("api-hammer/default/add", HammerApi::add);
        // The order hall of the hammers: open orders, newest first.
        Server.route("api-hammer/default/list", req -> {
            int uid = req.me().num("uid");
            return Page.of(orders(o -> isOpen(o)).stream().map(o -> row(o, uid)).collect(Collectors.toList()), req);
        });
        Server.route("api-hammer/default/show", req -> show(order(req), req.me().num("uid")));
        Server.route("api-hammer/default/quote", HammerApi::quote);
        Server.route("api-hammer/default/quote-list", HammerApi::quoteList);
        Server.route("api-hammer/default/select-hammer", req -> {
            Rec quote = Store.get("hammer_quotes", "quote_id", req.str("quote_id"), "未找到报价");
            Rec order = mine(Store.get("hammer_orders", "orders_id", quote.str("orders_id"), "未找到订单"), req);
            if (!isOpen(order)) {
                throw new Fail(400, "订单已关闭");
            }
            return PayApi.order(order.num("garage_uid"), quote.dbl("price"), "hammer", quote.num("quote_id"), 3, "快锤订单");
        });
        PayApi.onPaid("hammer", pay -> {
            Rec quote = Store.find("hammer_quotes", "quote_id", pay.get("object_id"));
            Rec order = Store.find("hammer_orders", "orders_id", quote.get("orders_id"));
            if (!isOpen(order)) {
                throw new Fail(400, "订单已关闭");
            }
            order.with("status", 1,
                    "hammer_uid", quote.num("hammer_uid"), "quote_id", quote.num("quote_id"),
                    "money", quote.str("price"), "pay_number", pay.str("orders_number"));
        });
        Server.route("api-hammer/default/unable", req -> {
            Rec order = mine(order(req), req);
            if (!isOpen(order)) {
                throw new Fail(400, "订单已不能取消");
            }
            order.with("enable", 0, "disable_type", 1);
            return null;
        });
        Server.route("api-hammer/default/detail-for-hammer", req -> {
            Rec o = assigned(order(req), req);
            return Rec.of("orders_id", o.num("orders_id"), "orders_number", o.str("orders_number"),
                    "pre_arrive_time", o.str("pre_arrive_time"), "go_off_time", o.str("go_off_time"),
                    "phone", o.str("phone"), "car", o.str("car"), "status_label", statusLabel(o), "address", o.str("address"));
        });
        Server.route("api-hammer/default/go-off", req -> {
            Rec o = assigned(order(req), req);
            if (o.num("enable") != 1 || o.num("status") != 1) {
                throw new Fail(400, "订单当前不能出发");
            }
            return o.with("status", 2, "go_off_time", Store.now()).pick("orders_id", "status");
        });
        Server.route("api-hammer/default/detail-for-garage", req -> {
            Rec o = mine(order(req), req);
            Rec hammer = hammerOf(o);
            return Rec.of("orders_id", o.num("orders_id"), "orders_number", o.str("orders_number"),
                    "pre_arrive_time", o.str("pre_arrive_time"), "go_off_time", o.str("go_off_time"),
                    "phone", hammer.str("phone"), "username", hammer.str("nickname"),
                    "portrait", hammer.str("portrait"), "status_label", statusLabel(o));
        });
        // type 0: the hammer has arrived; type 1: it has not, the order closes and the garage
        // gets its money back.
        Server.route("api-hammer/default/arrive", req -> {
            Rec o = mine(order(req), req);
            if (o.num("enable") != 1 || o.num("status") != 2) {
                throw new Fail(400, "快锤师傅还未出发");
            }
            if (req.num("type") == 1) {
                o.with("enable", 0, "disable_type", 2);
                Store.money(o.num("garage_uid"), o.dbl("money"), 0, "退款", "快锤未到达退款", o.str("pay_number"));
            } else {
                o.with("status", 3, "arrive_time", Store.now());
            }
            return o.pick("orders_id", "status", "enable");
        });
        Server.route("api-hammer/default/grade-for-hammer-view", req -> {
            Rec hammer = hammerOf(mine(order(req), req));
            return Rec.of("username", hammer.str("nickname"), "portrait", hammer.str("portrait"));
        });
        // type 0 rates under the garage's name, type 1 anonymously; either way the order is
        // finished and its money goes to the hammer.
        Server.route("api-hammer/default/grade-for-hammer", req -> {
            Rec o = mine(order(req), req);
            if (o.num("enable") != 1 || o.num("status") != 3) {
                throw new Fail(400, "订单还不能评价");
            }
            grade("hammer", o.num("hammer_uid"), req, o, req.num("type") == 1);
            o.with("status", 4, "done_time", Store.now());
            Store.money(o.num("hammer_uid"), o.dbl("money"), 3, "快锤", "快锤订单收入", o.str("orders_number"))
                    .put("orders_id", o.num("orders_id"));
            return o.pick("orders_id", "status");
        });
        Server.route("api-hammer/default/grade-for-garage-view", req -> {
            Rec garage = Store.user(assigned(order(req), req).num("garage_uid"));
            return Rec.of("company_name", garage.str("company_name"), "portrait", garage.str("portrait"));
        });
        Server.route("api-hammer/default/grade-for-garage", req -> {
            Rec o = assigned(order(req), req);
            if (o.num("status") != 4 || o.num("garage_evaluate") != 0) {
                throw new Fail(400, o.num("garage_evaluate") == 1 ? "已经评价过了" : "订单还不能评价");
            }
            grade("garage", o.num("garage_uid"), req, o, false);
            return o.with("garage_evaluate", 1).pick("orders_id", "garage_evaluate");
        });
        Server.route("api-hammer/default/show-hammer", req -> {
            Rec u = Store.get("users", "uid", req.str("hammer_uid"), "未找到快锤师傅");
            String region = u.str("province_label") + u.str("city_label") + u.str("district_label");
            Rec info = Rec.of("portrait", u.str("portrait"), "username", u.str("nickname"), "address", region + u.str("address"));
            return Page.within(Rec.of("hammer_info", info), "grade_list", grades("hammer", u.num("uid")), req);
        });
        Server.route("api-hammer/default/show-garage", req -> {
            Rec u = Store.get("users", "uid", req.str("garage_uid"), "未找到修理厂");
            Rec info = Rec.of("portrait", u.str("portrait"), "company_name", u.str("company_name"));
            return Page.within(Rec.of("garage_info", info), "grade_list", grades("garage", u.num("uid")), req);
        });
        // The garage's orders it posted, the hammer's orders it was chosen for; the status 3 tab
        // holds the finished ones too.
        Server.route("api-user/hammer-orders/list", req -> {
            int uid = req.me().num("uid");
            int status = req.num("status");
            return Page.of(orders(o -> (o.num("garage_uid") == uid || o.num("hammer_uid") == uid)
                    && (status == 3 ? o.num("status") >= 3 : o.num("status") == status))
                    .stream().map(o -> row(o, uid)).collect(Collectors.toList()), req);
        });
        // The orders the hammer has quoted on that are still waiting for the garage's choice.
        Server.route("api-user/hammer-orders/my-quote-list", req -> {
            int uid = req.me().num("uid");
            return Page.of(orders(o -> o.num("status") == 0 && quoteOf(o, uid) != null)
                    .stream().map(o -> row(o, uid)).collect(Collectors.toList()), req);
        });
        Server.route("api-user/hammer-orders/detail", req -> {
            int uid = req.me().num("uid");
            Rec o = order(req);
            if (o.num("garage_uid") != uid && o.num("hammer_uid") != uid && quoteOf(o, uid) == null) {
                throw new Fail(400, "未找到订单");
            }
            Rec garage = Store.user(o.num("garage_uid"));
            Rec hammer = o.num("hammer_uid") > 0 ? Store.user(o.num("hammer_uid")) : new Rec();
            return Rec.of("orders_number", o.str("orders_number"), "car", o.str("car"), "content", o.str("content"),
                    "money", o.str("money").isEmpty() ? o.str("pre_bid") : o.str("money"), "date", o.str("date"),
                    "phone", o.str("phone"), "address", o.str("address"), "company_name", garage.str("company_name"),
                    "hammer_username", hammer.str("nickname"), "hammer_phone", hammer.str("phone"), "imgs", o.list("imgs"));
        });
    }

    static Object add(Req req) {
        Rec me = req.me();
        if (me.num("role") != 1 || me.num("garage") != 1) {
            throw new Fail(400, "您还不是认证修理厂，不能发布快锤订单");
        }
        req.require("content", "model_id", "pre_bid", "pre_arrive_time", "pre_done_time", "phone", "address");
        List<Object> imgs = req.urls("imgs");
        if (imgs.isEmpty()) {
            throw new Fail(400, "请上传图片");
        }
        int id = Store.nextId();
        Rec o = Rec.of("orders_id", id, "orders_number", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id,
                "garage_uid", me.num("uid"), "brand_id", req.str("brand_id"), "manufacturer_id", req.str("manufacturer_id"),
                "series_id", req.str("series_id"), "model_id", req.str("model_id"),
                "car", car(req.str("series_id"), req.str("model_id")), "content", req.str("content"),
                "imgs", imgs, "img", imgs.get(0), "pre_bid", req.str("pre_bid"),
                "pre_arrive_time", req.str("pre_arrive_time"), "pre_done_time", req.str("pre_done_time"),
                "phone", req.str("phone"), "province", req.str("province"), "city", req.str("city"),
                "district", req.str("district"), "lng", req.dbl("lng"), "lat", req.dbl("lat"), "address", req.str("address"),
                "date", Store.now(), "status", 0, "enable", 1, "disable_type", 0, "hammer_uid", 0, "quote_id", 0,
                "money", "", "go_off_time", "", "garage_evaluate", 0);
        Store.table("hammer_orders").add(0, o);
        return o.pick("orders_id", "orders_number");
    }

    static Object quote(Req req) {
        Rec me = req.me();
        if (me.num("role") != 0 || me.num("hammer") != 1) {
            throw new Fail(400, "您还不是认证快锤师傅，不能抢单");
        }
        Rec o = order(req);
        if (quoteOf(o, me.num("uid")) != null) {
            throw new Fail(400, "您已经报价过了", Rec.of("is_quote", 1));
        }
        if (!isOpen(o)) {
            throw new Fail(400, "订单已关闭");
        }
        if (req.dbl("price") <= 0) {
            throw new Fail(400, "价格必须大于0元");
        }
        Store.table("hammer_quotes").add(Rec.of("quote_id", Store.nextId(), "orders_id", o.num("orders_id"),
                "hammer_uid", me.num("uid"), "price", req.dbl("price"), "distance", req.str("distance"), "create_time", Store.now()));
        return Rec.of("is_quote", 1, "quote_money", req.str("price"));
    }

    /** The order's quotes, sorted by order_field (hammer_evaluate, distance, price), order_type 1 descending. */
    static Object quoteList(Req req) {
        Rec o = mine(order(req), req);
        List<Rec> rows = new ArrayList<>();
        for (Rec q : Store.table("hammer_quotes")) {
            if (q.num("orders_id") == o.num("orders_id")) {
                Rec h = Store.user(q.num("hammer_uid"));
                rows.add(Rec.of("quote_id", q.num("quote_id"), "real_name", h.str("nickname"), "price", q.dbl("price"),
                        "distance", q.str("distance"), "hammer_evaluate", evaluate(h.num("uid")),
                        "portrait", h.str("portrait"), "hammer_uid", h.num("uid")));
            }
        }
        String field = req.str("order_field");
        if (field.equals("hammer_evaluate") || field.equals("price") || field.equals("distance")) {
            Comparator<Rec> by = Comparator.comparingDouble(r -> r.str(field).isEmpty() ? Double.MAX_VALUE : r.dbl(field));
            rows.sort(req.num("order_type") == 1 ? by.reversed() : by);
        }
        return Page.of(rows, req);
    }

    // ---- helpers

    static Rec order(Req req) {
        return Store.get("hammer_orders", "orders_id", req.str("orders_id"), "未找到订单");
    }

    /** The order if the session's user posted it. */
    static Rec mine(Rec o, Req req) {
        if (o.num("garage_uid") != req.me().num("uid")) {
            throw new Fail(400, "未找到订单");
        }
        return o;
    }

    /** The order if the session's user is its chosen hammer. */
    static Rec assigned(Rec o, Req req) {
        if (o.num("hammer_uid") != req.me().num("uid")) {
            throw new Fail(400, "未找到订单");
        }
        return o;
    }

    static Rec hammerOf(Rec o) {
        if (o.num("hammer_uid") <= 0) {
            throw new Fail(400, "订单还未选定快锤师傅");
        }
        return Store.user(o.num("hammer_uid"));
    }

    static boolean isOpen(Rec o) {
        return o.num("status") == 0 && o.num("enable") == 1;
    }

    static Rec quoteOf(Rec o, int uid) {
        for (Rec q : Store.table("hammer_quotes")) {
            if (q.num("orders_id") == o.num("orders_id") && q.num("hammer_uid") == uid) {
                return q;
            }
        }
        return null;
    }

    static List<Rec> orders(Predicate<Rec> filter) {
        return Store.table("hammer_orders").stream().filter(filter).collect(Collectors.toList());
    }

    static String statusLabel(Rec o) {
        if (o.num("enable") == 0) {
            return o.num("disable_type") == 1 ? "已取消" : "已关闭";
        }
        return STATUS_LABELS[Math.max(0, Math.min(4, o.num("status")))];
    }

    /** A row of the order lists (HammerOrderBean), as the user uid sees it. */
    static Rec row(Rec o, int uid) {
        Rec q = quoteOf(o, uid);
        return Rec.of("orders_id", o.num("orders_id"), "car", o.str("car"), "content", o.str("content"), "date", o.str("date"),
                "img", o.str("img"), "status", o.num("status"), "enable", o.num("enable"), "disable_type", o.num("disable_type"),
                "is_quote", q == null ? 0 : 1, "garage_evaluate", o.num("garage_evaluate"), "money", o.str("money"),
                "pre_bid", o.str("pre_bid"), "quote_money", q == null ? "" : q.str("price"));
    }

    /** The order as the show screen reads it (HammerBean), for the viewer uid. */
    static Rec show(Rec o, int uid) {
        Rec q = quoteOf(o, uid);
        return Rec.of("orders_id", o.num("orders_id"), "orders_number", o.str("orders_number"), "car", o.str("car"),
                "content", o.str("content"), "imgs", o.list("imgs"), "pre_bid", o.str("pre_bid"),
                "pre_arrive_time", o.str("pre_arrive_time"), "pre_done_time", o.str("pre_done_time"),
                "phone", o.str("phone"), "address", o.str("address"),
                "company_name", Store.user(o.num("garage_uid")).str("company_name"), "garage_uid", o.num("garage_uid"),
                "lat", o.dbl("lat"), "lng", o.dbl("lng"), "is_quote", q == null ? 0 : 1,
                "quote_money", q == null ? "" : q.str("price"), "enable", o.num("enable"), "is_allow_quote", isOpen(o) ? 1 : 0);
    }

    static void grade(String target, int targetUid, Req req, Rec o, boolean anonymous) {
        Store.table("hammer_grades").add(0, Rec.of("grade_id", Store.nextId(), "target", target, "target_uid", targetUid,
                "uid", req.me().num("uid"), "orders_id", o.num("orders_id"), "stars", Math.max(0, Math.min(5, req.num("stars"))),
                "content", req.str("content"), "anonymous", anonymous ? 1 : 0, "create_time", Store.now()));
    }

    /** The ratings of a hammer or a garage (GradeBean), newest first. */
    static List<Rec> grades(String target, int uid) {
        List<Rec> out = new ArrayList<>();
        for (Rec g : Store.table("hammer_grades")) {
            if (g.str("target").equals(target) && g.num("target_uid") == uid) {
                Rec by = Store.user(g.num("uid"));
                boolean hidden = g.num("anonymous") == 1;
                String name = by.str("company_name").isEmpty() ? by.str("nickname") : by.str("company_name");
                out.add(Rec.of("portrait", hidden ? "" : by.str("portrait"), "username", hidden ? "匿名用户" : name,
                        "create_time", g.str("create_time"), "content", g.str("content"), "stars", g.num("stars")));
            }
        }
        return out;
    }

    /** A hammer's average stars, one decimal. */
    static double evaluate(int hammerUid) {
        double sum = 0;
        int n = 0;
        for (Rec g : Store.table("hammer_grades")) {
            if (g.str("target").equals("hammer") && g.num("target_uid") == hammerUid) {
                sum += g.num("stars");
                n++;
            }
        }
        return n == 0 ? 0 : Math.round(sum / n * 10) / 10.0;
    }

    /** "brand series model", the series from the car list the app ships, the model from car_models. */
    static String car(String seriesId, String modelId) {
        Rec series = PartsApi.asset("car_json.json").get(seriesId);
        Rec model = Store.find("car_models", "model_id", modelId);
        return ((series == null ? "" : series.str("brand") + " " + series.str("title")) + " "
                + (model == null ? "" : model.str("title"))).trim();
    }
}
