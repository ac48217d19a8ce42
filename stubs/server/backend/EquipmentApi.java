// Part of the stand-in for the app's PHP backend (see Server): equipment orders and their quotes.
// The categories, the business services and the suppliers' profiles (their categories, services
// and photos, table equipment_suppliers keyed by uid) are seed data (data/equipment.json); the
// order and quote flow is PartsApi's, with the equipment tables and message sources.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

class EquipmentApi {

    static final PartsApi.Kind EQUIPMENT = new PartsApi.Kind("equipment_orders", "equipment_quotes", 12, 13, 3);

    static void register() {
        // The groups of categories whose title holds the keywords.
        Server.route("api-equipment/category/list", req -> {
            List<Rec> groups = new ArrayList<>();
            for (Rec c : Store.table("equipment_categories")) {
                if (!c.str("title").contains(req.str("keywords"))) {
                    continue;
                }
                Rec group = groups.stream().filter(g -> g.str("group_title").equals(c.str("group_title"))).findFirst().orElse(null);
                if (group == null) {
                    group = Rec.of("group_title", c.str("group_title"), "list", new ArrayList<>());
                    groups.add(group);
                }
                group.list("list").add(c.pick("cate_id", "module_id", "title"));
            }
            return Page.all(groups);
        });
        Server.route("api-option/default/business-services", req -> Page.all(Store.table("equipment_services")));
        Server.route("api-equipment/orders/img", req -> Store.upload(req.file("img")));

        Server.route("api-equipment/orders/supplier", req -> Page.of(suppliers(req.num("cate_id")).stream()
                .map(u -> PartsApi.supplierRow(EQUIPMENT, u).with("equipment_list", categoryTitles(supplier(u.num("uid")))))
                .collect(Collectors.toList()), req));
        Server.route("api-equipment/default/home", req -> {
            Rec u = PartsApi.supplierUser(EQUIPMENT, req.num("uid"));
            Rec profile = supplier(u.num("uid"));
            return PartsApi.supplierHome(EQUIPMENT, u, profile).with("equipment_list", categoryTitles(profile));
        });

        Server.route("api-equipment/orders/add", req -> {
            Rec me = req.me();
            Rec none = Rec.of("supplier_count", 0);
            if (me.num("role") == EQUIPMENT.supplierRole) {
                throw new Fail(400, "你不能给自己发需求", none);
            }
            Rec category = Store.find("equipment_categories", "cate_id", req.str("cate_id"));
            if (category == null) {
                throw new Fail(400, "请选择分类", none);
            }
            if (req.num("quantity") <= 0) {
                throw new Fail(400, "数量必须大于0", none);
            }
            List<Rec> targets = PartsApi.targets(EQUIPMENT, req, () -> suppliers(category.num("cate_id")));
            List<Object> photos = req.urls("img");
            String name = req.str("equipment_name").trim();
            Rec order = PartsApi.newOrder(me, req, targets, photos).with(
                    "equipment_name", name.isEmpty() ? category.str("title") : name, "cate_id", category.num("cate_id"),
                    "module_id", category.str("module_id"), "imgs", photos);
            order.put("title", order.get("equipment_name"));
            Store.table(EQUIPMENT.orders).add(0, order);
            for (Rec t : targets) {
                Store.message(t.num("uid"), EQUIPMENT.receivedSource, order.num("orders_id"),
                        "您收到一条设备采购需求：" + order.str("equipment_name"), me.str("nickname"), order.str("img"));
            }
            return Rec.of("supplier_count", targets.size());
        });

        Server.route("api-user/equipment-orders/list", req -> Page.of(PartsApi.mine(EQUIPMENT, req), req));
        Server.route("api-user/equipment-orders/detail", req -> {
            Rec order = PartsApi.ownOrder(EQUIPMENT, req, null);
            List<Rec> quotes = PartsApi.quotesOf(EQUIPMENT, order).stream()
                    .map(q -> PartsApi.quoteInfo(Store.user(q.num("uid")), q)).collect(Collectors.toList());
            return Page.within(Rec.of("orders_detail", PartsApi.row(EQUIPMENT, order)), "quote_list", quotes, req);
        });
        Server.route("api-user/equipment-orders/done", req -> PartsApi.done(EQUIPMENT, req));
        Server.route("api-user/equipment-orders/receive", req -> Page.of(PartsApi.received(EQUIPMENT, req), req));
        Server.route("api-user/equipment-orders/show", req -> {
            Rec order = PartsApi.order(EQUIPMENT, req.str("orders_id"));
            return PartsApi.row(EQUIPMENT, order).with("remark", order.get("remark"), "imgs", order.get("imgs"),
                    "phone", order.get("phone"), "enable", order.get("enable"),
                    "is_quote", PartsApi.myQuote(EQUIPMENT, order, req.me()) == null ? 0 : 1);
        });
        Server.route("api-user/equipment-orders/quote", req -> PartsApi.quote(EQUIPMENT, req, "设备采购需求"));
        Server.route("api-user/equipment-orders/my-quote", req -> Page.of(PartsApi.quoted(EQUIPMENT, req), req));
        Server.route("api-user/equipment-orders/my-quote-detail", req -> {
            Rec me = req.me();
            Rec order = PartsApi.order(EQUIPMENT, req.str("orders_id"));
            Rec quote = PartsApi.myQuote(EQUIPMENT, order, me);
            if (quote == null) {
                throw new Fail(400, "您没有报过价");
            }
            return Rec.of("orders_detail", PartsApi.row(EQUIPMENT, order), "quote_info", PartsApi.quoteInfo(me, quote));
        });
    }

    /** An equipment supplier's profile record (category ids, services, photos), made empty when it has none. */
    public static Rec supplier(int uid) {
        Rec s = Store.find("equipment_suppliers", "uid", uid);
        if (s == null) {
            s = Rec.of("uid", uid, "equipment_category", new ArrayList<>(), "business_services", new ArrayList<>(), "photos", new ArrayList<>());
            Store.table("equipment_suppliers").add(s);
        }
        return s;
    }

    /** The equipment suppliers that sell the category. */
    static List<Rec> suppliers(int cateId) {
        return PartsApi.users(EQUIPMENT.supplierRole, u -> supplier(u.num("uid")).list("equipment_category").stream()
                .anyMatch(c -> String.valueOf(cateId).equals(Rec.of("c", c).str("c"))));
    }

    static List<Object> categoryTitles(Rec profile) {
        List<Object> out = new ArrayList<>();
        for (Object id : profile.list("equipment_category")) {
            Rec c = Store.find("equipment_categories", "cate_id", id);
            if (c != null) {
                out.add(c.str("title"));
            }
        }
        return out;
    }
}
