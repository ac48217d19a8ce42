// Part of the stand-in for the app's PHP backend (see Server): parts purchase orders and their quotes.
// The module and parts tree and the parts shops' profiles (the car makers they sell for, their
// services and photos, table parts_shops keyed by uid) are seed data (data/parts.json); regions,
// car series and car makers are named from the app's own assets. The order and quote flow here is
// shared with EquipmentApi: Kind says which tables, messages and fields one of them uses.
package backend;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class PartsApi {

    /** One kind of purchase order: parts (purchase_orders) or equipment (equipment_orders). */
    static class Kind {
        final String orders;
        final String quotes;
        final int receivedSource;
        final int quotedSource;
        final int supplierRole;

        Kind(String orders, String quotes, int receivedSource, int quotedSource, int supplierRole) {
            this.orders = orders;
            this.quotes = quotes;
            this.receivedSource = receivedSource;
            this.quotedSource = quotedSource;
            this.supplierRole = supplierRole;
        }
    }

    static final Kind PARTS = new Kind("purchase_orders", "purchase_quotes", 1, 2, 2);

    static void register() {
        Server.route("api-user/purchase-orders/module", req -> Page.all(Store.table("parts_modules")));
        Server.route("api-user/purchase-orders/parts", req -> Page.all(where("parts", p -> p.str("module_id").equals(req.str("module_id")))));
        Server.route("api-user/purchase-orders/img", req -> Store.upload(req.file("img")));
        Server.route("api-user/purchase-orders/voice", req -> Store.upload(req.file("voice")));

        // The shops selling parts for the car maker in the buyer's city.
        Server.route("api-user/purchase-orders/supplier", req -> Page.of(
                shops(req.str("manufacturer_id"), req.str("province"), req.str("city")).stream()
                        .map(u -> supplierRow(PARTS, u).with("manufacturer", makers(shop(u.num("uid")))))
                        .collect(Collectors.toList()), req));
        Server.route("api-fittings/default/home", req -> {
            Rec u = supplierUser(PARTS, req.num("uid"));
            Rec shop = shop(u.num("uid"));
            return supplierHome(PARTS, u, shop).with("manufacturer", makers(shop));
        });

        Server.route("api-user/purchase-orders/publish", req -> {
            Rec me = req.me();
            Rec none = Rec.of("supplier_count", 0);
            if (me.num("role") == PARTS.supplierRole) {
                throw new Fail(400, "你不能给自己发需求", none);
            }
            Rec part = Store.find("parts", "parts_id", req.str("parts_id"));
            if (part == null) {
                throw new Fail(400, "请选择配件", none);
            }
            if (req.num("quantity") <= 0) {
                throw new Fail(400, "请输入数量", none);
            }
            List<Rec> targets = targets(PARTS, req,
                    () -> shops(req.str("manufacturer_id"), req.str("province"), req.str("city")));
            List<Object> photos = req.urls("img");
            List<Object> voice = req.urls("voice");
            Rec order = newOrder(me, req, targets, photos).with(
                    "parts_id", part.num("parts_id"), "title", part.str("title"), "parts", part.str("title"),
                    "equipment_name", part.str("title"), "module", moduleTitle(part.str("module_id")),
                    "car", car(req.str("series_id"), req.str("model_id")), "brand_id", req.str("brand_id"),
                    "manufacturer_id", req.str("manufacturer_id"), "series_id", req.str("series_id"),
                    "model_id", req.str("model_id"), "voice", voice.isEmpty() ? "" : voice.get(0));
            Store.table(PARTS.orders).add(0, order);
            for (Rec t : targets) {
                Store.message(t.num("uid"), PARTS.receivedSource, order.num("orders_id"),
                        "您收到一条配件采购需求：" + order.str("car") + " " + order.str("title"),
                        me.str("nickname"), order.str("img"));
            }
            return Rec.of("supplier_count", targets.size());
        });

        Server.route("api-user/purchase-orders/list", req -> Page.of(mine(PARTS, req), req));
        Server.route("api-user/purchase-orders/quote-list", req -> {
            Rec order = ownOrder(PARTS, req, Rec.of("orders_detail", Rec.of(), "quote_list", new ArrayList<>()));
            List<Rec> quotes = quotesOf(PARTS, order).stream().map(q -> {
                Rec s = Store.user(q.num("uid"));
                return Rec.of("price", q.str("price"), "remark", q.str("remark"), "username", s.str("nickname"),
                        "phone", s.str("phone"), "supplier_name", s.str("company_name"), "address", s.str("address"));
            }).collect(Collectors.toList());
            return Page.within(Rec.of("orders_detail", row(PARTS, order)), "quote_list", quotes, req);
        });
        Server.route("api-user/purchase-orders/done", req -> done(PARTS, req));
        Server.route("api-user/purchase-orders/receive", req -> Page.of(received(PARTS, req), req));
        Server.route("api-user/purchase-orders/detail", req -> {
            Rec order = order(PARTS, req.str("orders_id"));
            return row(PARTS, order).with("parts", order.get("parts"), "module", order.get("module"),
                    "remark", order.get("remark"), "phone", order.get("phone"), "photo", order.get("photo"),
                    "enable", order.get("enable"), "is_quote", myQuote(PARTS, order, req.me()) == null ? 0 : 1);
        });
        Server.route("api-user/purchase-orders/quote", req -> quote(PARTS, req, "配件采购需求"));
        Server.route("api-user/purchase-orders/my-quote", req -> Page.of(quoted(PARTS, req), req));
        Server.route("api-user/purchase-orders/my-quote-detail", req -> {
            Rec me = req.me();
            Rec order = order(PARTS, req.str("orders_id"));
            Rec quote = myQuote(PARTS, order, me);
            if (quote == null) {
                throw new Fail(400, "您没有报过价");
            }
            return Rec.of("orders_detail", row(PARTS, order).with("parts", order.get("parts")),
                    "quote_info", quoteInfo(me, quote));
        });
    }

    /** A parts shop's profile record (car makers, services, photos), made empty when it has none. */
    public static Rec shop(int uid) {
        Rec s = Store.find("parts_shops", "uid", uid);
        if (s == null) {
            s = Rec.of("uid", uid, "manufacturer", new ArrayList<>(), "business_services", new ArrayList<>(), "photos", new ArrayList<>());
            Store.table("parts_shops").add(s);
        }
        return s;
    }

    /** The parts shops that sell for the car maker and are in the city. */
    static List<Rec> shops(String manufacturerId, String province, String city) {
        return users(PARTS.supplierRole, u -> u.str("province").equals(province) && u.str("city").equals(city)
                && shop(u.num("uid")).list("manufacturer").stream().anyMatch(m -> String.valueOf(m).equals(manufacturerId)));
    }

    static List<Rec> makers(Rec shop) {
        List<Rec> out = new ArrayList<>();
        for (Object id : shop.list("manufacturer")) {
            Rec m = asset("car_factory.json").get(String.valueOf(id));
            if (m != null) {
                out.add(m);
            }
        }
        return out;
    }

    static String moduleTitle(String moduleId) {
        for (Rec group : Store.table("parts_modules")) {
            for (Object m : group.list("list")) {
                if (((Rec) m).str("module_id").equals(moduleId)) {
                    return ((Rec) m).str("title");
                }
            }
        }
        return "";
    }

    /** The car as the app shows it: the series (from the app's car list) and the model title. */
    static String car(String seriesId, String modelId) {
        Rec series = asset("car_json.json").get(seriesId);
        Rec model = Store.find("car_models", "model_id", modelId);
        return ((series == null ? "" : series.str("title")) + " " + (model == null ? "" : model.str("title"))).trim();
    }

    // ---- the order and quote flow, for both kinds

    static List<Rec> where(String table, Predicate<Rec> p) {
        return Store.table(table).stream().filter(p).collect(Collectors.toList());
    }

    /** The users of the role that pass the test, by uid. */
    static List<Rec> users(int role, Predicate<Rec> p) {
        List<Rec> out = where("users", u -> u.num("role") == role && p.test(u));
        out.sort(java.util.Comparator.comparingInt(u -> u.num("uid")));
        return out;
    }

    /** The suppliers the order goes to: the uids of the supplier param, else every match. */
    static List<Rec> targets(Kind kind, Req req, java.util.function.Supplier<List<Rec>> all) {
        List<Rec> out = new ArrayList<>();
        Object named = req.json("supplier");
        if (named instanceof List) {
            for (Object o : (List<?>) named) {
                Rec u = o instanceof Rec ? Store.user(((Rec) o).num("uid")) : null;
                if (u != null && u.num("role") == kind.supplierRole && !out.contains(u)) {
                    out.add(u);
                }
            }
        }
        return out.isEmpty() ? all.get() : out;
    }

    static Rec newOrder(Rec buyer, Req req, List<Rec> targets, List<Object> photos) {
        int id = Store.nextId();
        return Rec.of("orders_id", id, "orders_number", "PO" + id, "uid", buyer.num("uid"),
                "quantity", req.str("quantity"), "province", req.str("province"), "city", req.str("city"),
                "district", req.str("district"), "address", region(req.str("province"), req.str("city"), req.str("district")),
                "remark", req.str("remark"), "photo", photos, "img", photos.isEmpty() ? "" : photos.get(0),
                "suppliers", targets.stream().map(t -> t.num("uid")).collect(Collectors.toList()),
                "status", 0, "enable", 1, "date", Store.now(), "phone", buyer.str("phone"));
    }

    static Rec order(Kind kind, String id) {
        return Store.get(kind.orders, "orders_id", id, "订单不存在");
    }

    /** The session user's own order; else 400 with the data the screen reads on error. */
    static Rec ownOrder(Kind kind, Req req, Rec errorData) {
        Rec order = Store.find(kind.orders, "orders_id", req.str("orders_id"));
        if (order == null || order.num("uid") != req.me().num("uid")) {
            throw new Fail(400, "订单不存在", errorData);
        }
        return order;
    }

    /** An order as the lists show it. */
    static Rec row(Kind kind, Rec order) {
        return order.pick("orders_id", "title", "equipment_name", "car", "img", "address", "date", "quantity", "status")
                .with("quote", quotesOf(kind, order).size());
    }

    static List<Rec> quotesOf(Kind kind, Rec order) {
        return where(kind.quotes, q -> q.num("orders_id") == order.num("orders_id"));
    }

    static Rec myQuote(Kind kind, Rec order, Rec me) {
        for (Rec q : quotesOf(kind, order)) {
            if (q.num("uid") == me.num("uid")) {
                return q;
            }
        }
        return null;
    }

    static List<Rec> mine(Kind kind, Req req) {
        int uid = req.me().num("uid");
        return where(kind.orders, o -> o.num("uid") == uid).stream().map(o -> row(kind, o)).collect(Collectors.toList());
    }

    static List<Rec> received(Kind kind, Req req) {
        int uid = req.me().num("uid");
        return where(kind.orders, o -> o.list("suppliers").stream().anyMatch(s -> ((Number) s).intValue() == uid))
                .stream().map(o -> row(kind, o)).collect(Collectors.toList());
    }

    static List<Rec> quoted(Kind kind, Req req) {
        Rec me = req.me();
        return where(kind.orders, o -> myQuote(kind, o, me) != null).stream().map(o -> row(kind, o)).collect(Collectors.toList());
    }

    static Object done(Kind kind, Req req) {
        ownOrder(kind, req, null).put("status", 1);
        return null;
    }

    /** A supplier quotes once on an open order sent to it; the buyer gets a message. */
    static Object quote(Kind kind, Req req, String what) {
        Rec me = req.me();
        Rec order = order(kind, req.str("orders_id"));
        if (order.list("suppliers").stream().noneMatch(s -> ((Number) s).intValue() == me.num("uid"))) {
            throw new Fail(400, "这条需求没有发给您");
        }
        if (order.num("enable") == 0) {
            throw new Fail(400, "订单已关闭");
        }
        if (order.num("status") == 1) {
            throw new Fail(400, "订单已完成");
        }
        if (myQuote(kind, order, me) != null) {
            throw new Fail(400, "您已经报过价了");
        }
        if (req.dbl("price") <= 0) {
            throw new Fail(400, "价格必须大于0");
        }
        Store.table(kind.quotes).add(Rec.of("id", Store.nextId(), "orders_id", order.num("orders_id"), "uid", me.num("uid"),
                "price", req.str("price"), "remark", req.str("remark"), "quote_time", Store.now()));
        Store.message(order.num("uid"), kind.quotedSource, order.num("orders_id"),
                me.str("company_name") + "对您的" + what + "报价：¥" + req.str("price") + "/件", me.str("nickname"), me.str("portrait"));
        return null;
    }

    static Rec quoteInfo(Rec supplier, Rec quote) {
        return Rec.of("portrait", supplier.str("portrait"), "price", quote.str("price"), "supplier_name", supplier.str("company_name"),
                "address", supplier.str("address"), "phone", supplier.str("phone"));
    }

    /** A supplier as the supplier pickers list it. */
    static Rec supplierRow(Kind kind, Rec u) {
        return Rec.of("uid", u.num("uid"), "supplier_name", u.str("company_name"), "address", u.str("address"),
                "phone", u.str("phone"), "portrait", u.str("portrait"), "quote_total", quoteTotal(kind, u.num("uid")),
                "equipment_list", new ArrayList<>(), "manufacturer", new ArrayList<>());
    }

    static Rec supplierUser(Kind kind, int uid) {
        Rec u = Store.user(uid);
        if (u == null || u.num("role") != kind.supplierRole) {
            throw new Fail(400, "未找到商家");
        }
        return u;
    }

    /** A supplier's page: its company, quotes given, services and photos (profile is its record of the kind). */
    static Rec supplierHome(Kind kind, Rec u, Rec profile) {
        List<Rec> services = new ArrayList<>();
        for (Object id : profile.list("business_services")) {
            Rec s = Store.find("equipment_services", "id", id);
            if (s != null) {
                services.add(s);
            }
        }
        List<Object> photos = new ArrayList<>();
        for (Object p : profile.list("photos")) {
            photos.add(Store.urlOf(p instanceof Rec ? ((Rec) p).str("path") : String.valueOf(p)));
        }
        return Rec.of("company_name", u.str("company_name"), "quote_total", quoteTotal(kind, u.num("uid")),
                "address", u.str("address"), "description", u.str("description"), "phone", u.str("phone"),
                "equipment_list", new ArrayList<>(), "photos", photos, "business_services", services);
    }

    static int quoteTotal(Kind kind, int uid) {
        return where(kind.quotes, q -> q.num("uid") == uid).size();
    }

    // ---- names from the app's assets: regions (json_city.json, GBK), car series and car makers

    private static final Map<String, Map<String, Rec>> assets = new HashMap<>();

    /** "辽宁省 沈阳市 皇姑区" for the codes of the app's city picker. */
    static String region(String province, String city, String district) {
        Map<String, Rec> names = asset("json_city.json");
        StringBuilder sb = new StringBuilder();
        for (String code : new String[]{province, city, district}) {
            Rec r = names.get(code);
            if (r != null) {
                sb.append(sb.length() == 0 ? "" : " ").append(r.str("title"));
            }
        }
        return sb.toString();
    }

    /**
     * An asset read once into code -> {title} (regions), series_id or manufacturer_id ->
     * {brand_id, brand, title} (car series, car makers).
     */
    static synchronized Map<String, Rec> asset(String name) {
        Map<String, Rec> map = assets.get(name);
        if (map == null) {
            map = new HashMap<>();
            Charset cs = name.equals("json_city.json") ? Charset.forName("GBK") : StandardCharsets.UTF_8;
            try (Reader in = new InputStreamReader(new FileInputStream("src/main/assets/" + name), cs)) {
                Rec root = (Rec) Rec.deep(Store.GSON.fromJson(in, Object.class));
                if (root.containsKey("citylist")) {
                    index(map, root.list("citylist"), 0);
                } else {
                    for (Object letter : root.list("data")) {
                        for (Object brand : ((Rec) letter).list("list")) {
                            for (Object o : ((Rec) brand).list("list")) {
                                Rec c = (Rec) o;
                                String key = name.equals("car_json.json") ? c.str("series_id") : c.str("manufacturer_id");
                                map.put(key, Rec.of("brand_id", ((Rec) brand).num("brand_id"), "brand", ((Rec) brand).str("title"),
                                        "title", c.str("title")));
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(name + ": " + e);
            }
            assets.put(name, map);
        }
        return map;
    }

    private static void index(Map<String, Rec> map, List<Object> level, int depth) {
        String[] key = {"province", "city", "district"};
        for (Object o : level) {
            Rec r = (Rec) o;
            map.put(r.str("code"), Rec.of("title", r.str(key[depth])));
            if (depth < 2) {
                index(map, r.list("list"), depth + 1);
            }
        }
    }
}
