// Part of the stand-in for the app's PHP backend (see Server): the wallet: balance, records, withdraw, recharge.
package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet of the session's user: the balance Store keeps, the records Store.money writes
 * (table "money_records", operation_type 1 income / 2 expense, the values of record's type
 * filter), withdrawals to a bank card (table "withdrawals": uid, account_holder, bank_name,
 * bank_number, money, record_id, create_time) and recharges, which are pay orders of kind
 * "recharge" paid by WeChat or Alipay (whose stand-ins never pay).
 *
 * The app reads operation_type as 0 income / 1 expense (MoneyDetailBean), so the records are
 * sent with that value.
 */
class MoneyApi {

    static void register() {
        Server.route("api-user/money", req -> {
            int uid = req.me().num("uid");
            double earnings = 0;
            for (Rec r : records(uid, 1, 0)) {
                // what the user earned (answers, listens, hammer jobs), not money given back
                if (r.num("source") != 0) {
                    earnings += r.dbl("operation_money");
                }
            }
            return Rec.of("balance_money", Store.balance(uid), "earnings_money", Math.round(earnings * 100) / 100.0);
        });
        // type 0 all, 1 income, 2 expense; source 0 all, else only that source (1 answer, 2 listen, 3 hammer).
        Server.route("api-user/money/record", req -> {
            List<Rec> out = new ArrayList<>();
            for (Rec r : records(req.me().num("uid"), req.num("type"), req.num("source"))) {
                out.add(bean(r));
            }
            return Page.of(out, req);
        });
        Server.route("api-user/money/detail", req -> {
            int uid = req.me().num("uid");
            for (Rec r : records(uid, 0, 0)) {
                if (r.num("id") == req.num("id")) {
                    return bean(r);
                }
            }
            throw new Fail(400, "未找到记录");
        });
        Server.route("api-user/money/withdraw", req -> {
            int uid = req.me().num("uid");
            req.require("account_holder", "bank_name", "bank_number", "money");
            double money = req.dbl("money");
            if (money <= 0) {
                throw new Fail(400, "请输入正确的提现金额");
            }
            String number = req.str("bank_number");
            String tail = number.substring(Math.max(0, number.length() - 4));
            Rec record = Store.money(uid, -money, 0, "提现", "提现到" + req.str("bank_name") + "(尾号" + tail + ")", "");
            Rec w = Rec.of("id", Store.nextId(), "uid", uid, "account_holder", req.str("account_holder"),
                    "bank_name", req.str("bank_name"), "bank_number", number, "money", money,
                    "record_id", record.num("id"), "create_time", Store.now());
            Store.table("withdrawals").add(w);
            return w;
        });
        // the OrderBean the recharge screen pays through api-pay.
        Server.route("api-user/money/recharge", req -> {
            int uid = req.me().num("uid");
            double money = req.dbl("money");
            if (money <= 0) {
                throw new Fail(400, "请输入正确的充值金额");
            }
            return PayApi.order(uid, money, "recharge", 0, 0, "充值");
        });
    }

    /** The user's records, newest first, of the type (0 all) and source (0 all). */
    static List<Rec> records(int uid, int type, int source) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : Store.table("money_records")) {
            if (r.num("uid") == uid && (type == 0 || r.num("operation_type") == type)
                    && (source == 0 || r.num("source") == source)) {
                out.add(r);
            }
        }
        return out;
    }

    static Rec bean(Rec r) {
        return r.pick("id", "orders_id", "orders_number", "description", "source_label", "source", "operation_money",
                "create_time").with("operation_type", r.num("operation_type") - 1);
    }
}
