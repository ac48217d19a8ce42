/*
 * Walks the garage through paying for a quote on order 902 on the real screens, checking the
 * backend Store after each step. Every test logs in as the garage, opens the quote list for 902
 * and calls pick, which ticks one quote, sends it, and builds the pay screen from the intent the
 * list launched. pick saves that intent in payIntent so the first test can hand the pay screen's
 * result back to the list. Wallet success, a wallet short of the price, and the WeChat and Alipay
 * paths that end unpaid are covered. assertUnpaid checks that the pay record, the order status and
 * the wallet are unchanged.
 */
package cn.com.rendavia.auto.hammer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Rec;
import backend.Store;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.hammer.HammerGradeListActivity;
import cn.com.rendavia.auto.activity.hammer.HammerListActivity;
import cn.com.rendavia.auto.activity.hammer.HammerOrderActivity;
import cn.com.rendavia.auto.activity.hammer.MyHammerPayActivity;
import cn.com.rendavia.auto.wxapi.ConstantPayResult;
import cn.com.rendavia.auto.wxapi.WXPayEntryActivity;

/** The garage picks one of the quotes on its order and pays for it. */
public class HammerPayTest extends HammerTest {
    /**
     * Set by pick and read when the pay result is delivered back to the quote list; JUnit makes a
     * new instance for each test, so it never carries over between tests.
     */
    private Intent payIntent;

    @Test
    public void garageSortsQuotesSeesRatingsPicksAndPaysFromWallet() {
        login(GARAGE);
        // A second certified hammer (hammer flag 1), so the quote list for 902 holds two quotes.
        Rec zhao = Store.addUser("13800000009", Store.md5("123456"), 0).with("nickname", "赵师傅", "hammer", 1);
        // Its 240 price is below the seeded 280 quote, so sorting by price ascending moves it to
        // the top.
        Store.table("hammer_quotes").add(Rec.of("quote_id", 918, "orders_id", 902, "hammer_uid", zhao.num("uid"),
                "price", 240.0, "distance", "1500", "create_time", "2017-01-05 09:10"));
        HammerListActivity quotes = open(HammerListActivity.class, "orders_id", "902");
        // Two rows, the seeded quote and the new one; before sorting, the seeded one is at
        // position 0.
        RecyclerView rv = rows(list(quotes), 2);
        assertEquals("李师傅", text(row(rv, 0), R.id.txt_title));

        quotes.findViewById(R.id.btn_select_3).performClick();
        // The sort choices live in the popup window the button just opened, found as the latest
        // popup of the application.
        ListView sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_pop);
        sorts.performItemClick(null, 2, 2); // 报价升序
        // After the re-sort the 240 quote is row 0, which pushes the seeded 280 quote to row 1.
        waitFor(() -> text(row(rv, 0), R.id.txt_title).equals("赵师傅"));
        View li = row(rv, 1);
        // Price, distance and rating of row 1 are joined into one string, so a single assertion
        // checks all three.
        assertEquals("280.0 3200米 (5.0)", text(li, R.id.txt_money) + " " + text(li, R.id.txt_loc) + " " + text(li, R.id.txt_star));

        li.performClick();
        HammerGradeListActivity ratings = next(quotes, HammerGradeListActivity.class);
        // The ratings screen lists two rows; row 1 carries the rating text checked here.
        assertEquals("师傅手艺好，来得也快", text(row(rows(list(ratings), 2), 1), R.id.txt_item_content));
        assertEquals("李师傅", text(ratings, R.id.txt_hammer_name));

        // Position 1 is the seeded 280 quote after the sort; pick waits for 1 + 1 = 2 rows before
        // tapping it.
        MyHammerPayActivity pay = pick(quotes, 1);
        assertEquals("总价：280.0元", text(pay, R.id.txt_money));
        // Selects wallet payment; the balance checks below show the money leaving the wallet.
        pay.findViewById(R.id.img_check_pay).performClick();
        pay.findViewById(R.id.txt_send).performClick();
        waitFor(pay::isFinishing);
        // 500 (the balance assertUnpaid expects before any payment) − 280 = 220.
        assertEquals(220, Store.balance(1), 0);
        // The order moves to status 1, with hammer uid 2 and money 280.
        assertEquals("1 2 280", order(902).str("status") + " " + order(902).str("hammer_uid") + " " + order(902).str("money"));

        // Robolectric does not return activity results by itself, so the pay screen's result is
        // handed to the list together with the request intent that pick saved.
        shadowOf(quotes).receiveResult(payIntent, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        HammerOrderActivity orders = next(quotes, HammerOrderActivity.class);
        // Tab 1 (status 1) of the garage's orders now holds the paid order in row 0.
        View paid = row(rows(tab(orders, 1), 2), 0);
        assertEquals("已确认 ¥280", text(paid, R.id.txt_go_pay) + " " + text(paid, R.id.txt_price));
    }

    @Test
    public void walletShortOfTheQuoteIsRefusedAndTheOrderStaysUnpaid() {
        // Raises the only quote on 902 to 600, above the 500 the wallet holds.
        Store.find("hammer_quotes", "quote_id", 912).put("price", 600.0);
        login(GARAGE);
        // Position 0 is the only quote, so pick waits for exactly one row.
        MyHammerPayActivity pay = pick(open(HammerListActivity.class, "orders_id", "902"), 0);
        pay.findViewById(R.id.img_check_pay).performClick();
        pay.findViewById(R.id.txt_send).performClick();
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the pay screen stays open, so the garage can choose another method.
        assertFalse(pay.isFinishing());
        assertUnpaid();
    }

    @Test
    public void weChatAndAlipayAnswerUnpaid() {
        login(GARAGE);
        MyHammerPayActivity pay = pick(open(HammerListActivity.class, "orders_id", "902"), 0);
        pay.findViewById(R.id.img_check_weixin).performClick();
        pay.findViewById(R.id.txt_send).performClick();
        Intent[] toWeChat = new Intent[1];
        // Each getNextStartedActivity call pops one started intent; the loop keeps polling until
        // the popped one targets the WeChat entry screen.
        waitFor(() -> (toWeChat[0] = shadowOf(pay).getNextStartedActivity()) != null
                && toWeChat[0].getComponent().getClassName().equals(WXPayEntryActivity.class.getName()));
        // The entry screen is built from the captured intent and shows the cancelled result.
        WXPayEntryActivity weChat = Robolectric.buildActivity(WXPayEntryActivity.class, toWeChat[0]).setup().get();
        assertEquals("支付已取消", text(weChat, R.id.txt_result));

        // Same pay screen, now with Alipay, which reports failure through a toast.
        pay.findViewById(R.id.img_check_ali).performClick();
        pay.findViewById(R.id.txt_send).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertUnpaid();
        // status is a static field, so it is reset here to keep the value from carrying into later
        // tests in the same JVM.
        ConstantPayResult.status = 0;
    }

    /** Ticks the quote and sends; the pay screen opens with the intent the quote list starts it with, not an earlier one. */
    private MyHammerPayActivity pick(HammerListActivity quotes, int position) {
        // rows waits for 1 + position rows, so the row at position exists before its check box is
        // tapped.
        row(rows(list(quotes), 1 + position), position).findViewById(R.id.img_check).performClick();
        quotes.findViewById(R.id.txt_send).performClick();
        // The started intent is kept in payIntent, for delivering the pay result later.
        payIntent = startedForResult(quotes, MyHammerPayActivity.class.getName());
        return Robolectric.buildActivity(MyHammerPayActivity.class, payIntent).setup().get();
    }

    private static void assertUnpaid() {
        // The pay record stays unpaid, order 902 stays at status 0 and the wallet stays at 500.
        assertEquals("0", Store.table("pay_orders").get(0).str("is_pay"));
        assertEquals(0, order(902).num("status"));
        assertEquals(500, Store.balance(1), 0);
    }
}
