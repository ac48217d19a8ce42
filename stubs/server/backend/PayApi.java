// Part of the stand-in for the app's PHP backend (see Server): payment of orders (api-pay): the wallet pays, WeChat and Alipay do not.
package backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Pay orders (table "pay_orders": orders_id, orders_number, uid, kind, object_id, money, source,
 * label, is_pay "0"/"1") and api-pay, which pays them.
 *
 * For the areas that sell something (a question, a listen, a reward, a hammer order):
 * - a create route calls {@code PayApi.order(uid, money, kind, objectId, source, label)} and
 *   answers with the Rec it returns: the OrderBean {id, orders_id, orders_number, is_pay "0"} the
 *   app hands to its pay screen (which sends orders_number to api-pay). source is the wallet
 *   record's source (1 answer, 2 listen, 3 hammer, 0 other), label names what is bought
 *   ("提问", "偷听", "悬赏", "快锤订单"...) in the wallet's records.
 * - the area's register() calls {@code PayApi.onPaid(kind, order -> ...)}: the action runs once,
 *   when an order of that kind is paid, with the pay order (object_id is the objectId given),
 *   before the wallet is debited; it may throw a Fail to refuse the payment.
 */
class PayApi {
    private static final Map<String, Consumer<Rec>> paidActions = new HashMap<>();

    static void register() {
        // payment_type 1 wallet (the only one that pays), 2 WeChat, 3 Alipay (the data their
        // SDKs start from; the SDKs answer unpaid and the order stays unpaid).
        Server.route("api-pay", req -> {
            Rec me = req.me();
            Rec order = Store.find("pay_orders", "orders_number", req.str("orders_number"));
            if (order == null || order.num("uid") != me.num("uid")) {
                throw new Fail(400, "未找到订单");
            }
            if (order.str("is_pay").equals("1")) {
                throw new Fail(400, "订单已支付", Rec.of("is_buy", 1));
            }
            String number = order.str("orders_number");
            switch (req.num("payment_type")) {
                case 1:
                    if (order.str("kind").equals("recharge")) {
                        throw new Fail(400, "请选择微信或支付宝充值");
                    }
                    if (Store.balance(me.num("uid")) < order.dbl("money")) {
                        throw new Fail(400, "余额不足");
                    }
                    // the action may still refuse (an order closed since), before any money moves
                    Consumer<Rec> action = paidActions.get(order.str("kind"));
                    if (action != null) {
                        action.accept(order);
                    }
                    Store.money(me.num("uid"), -order.dbl("money"), order.num("source"), order.str("label"),
                            "支付" + order.str("label"), number).put("orders_id", order.num("orders_id"));
                    order.with("is_pay", "1", "pay_time", Store.now());
                    return Rec.of("is_buy", 1);
                case 2:
                    String nonce = Store.md5(number + System.nanoTime()).substring(0, 16);
                    String time = String.valueOf(System.currentTimeMillis() / 1000);
                    // Unlike WeChat Pay, partnerid is fixed and sign is an MD5 of number, nonce
                    // and time, not of the sorted parameters with the merchant key.
                    return Rec.of("is_buy", 0, "partnerid", "rendavia", "prepayid", number,
                            "package_sign", "orders_number=" + number, "noncestr", nonce, "timestamp", time,
                            "sign", Store.md5(number + nonce + time).toUpperCase());
                case 3:
                    String content = "out_trade_no=" + number + "&total_amount=" + order.str("money") + "&subject=" + order.str("label");
                    // Alipay expects an RSA signature here; this stub signs the string with MD5 of
                    // its own text.
                    return Rec.of("is_buy", 0, "order_string", content + "&sign=" + Store.md5(content));
                default:
                    throw new Fail(400, "请选择支付方式");
            }
        });
    }

    /** Makes an unpaid pay order and returns the OrderBean the create routes answer with. */
    static Rec order(int uid, double money, String kind, Object objectId, int source, String label) {
        int id = Store.nextId();
        String number = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id;
        Rec order = Rec.of("orders_id", id, "orders_number", number, "uid", uid, "kind", kind, "object_id", objectId,
                "money", money, "source", source, "label", label, "is_pay", "0", "create_time", Store.now());
        Store.table("pay_orders").add(order);
        return Rec.of("id", id, "orders_id", id, "orders_number", number, "is_pay", "0");
    }

    /** Registers what paying an order of this kind does (one action per kind). */
    static void onPaid(String kind, Consumer<Rec> action) {
        paidActions.put(kind, action);
    }
}
