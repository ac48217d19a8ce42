/*
 * Checks the money records screens for two accounts. click() opens a screen and start() waits for
 * the given number of server answers. tab() reads the list of one ViewPager page, and rows()
 * flattens it to "title money" joined by "|". The question test pays through the expert flow and
 * then reopens the wallet to see the new balance and record.
 */
package cn.com.rendavia.auto.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.expert.ExpertDetailActivity;
import cn.com.rendavia.auto.activity.expert.ExpertEditActivity;
import cn.com.rendavia.auto.activity.expert.ExpertPayActivity;
import cn.com.rendavia.auto.activity.personal.MoneyBalanceActivity;
import cn.com.rendavia.auto.activity.personal.MyMoneyDetailActivity;

/** The records by kind, by source of earnings, and one record's detail. */
public class RecordsTest extends WalletTest {

    @Test
    public void recordsByKindAndTheirDetail() {
        login("13800000005");
        MoneyBalanceActivity records = click(wallet(), R.id.layout_balance, MoneyBalanceActivity.class, 3);
        // Tab 0 lists every record, tab 1 only the two incomes, and tab 2 only the withdrawal.
        assertEquals("回答被旁听收益 + 0.5|回答问题收益 + 10.0|提现到中国工商银行(尾号6688) - 20.0", rows(tab(records, 0)));
        assertEquals("回答被旁听收益 + 0.5|回答问题收益 + 10.0", rows(tab(records, 1)));
        assertEquals("提现到中国工商银行(尾号6688) - 20.0", rows(tab(records, 2)));

        // Row 1 of the income tab is the 10.0 answer income whose detail is checked below.
        tab(records, 1).getChildAt(1).performClick();
        Intent intent = shadowOf(records).getNextStartedActivity();
        MyMoneyDetailActivity detail = start(intent, MyMoneyDetailActivity.class, 1);
        assertEquals(Arrays.asList("+ 10.0", "回答", "回答问题收益", "2017-04-02 10:26:40", "20170401090000301"),
                Arrays.asList(text(detail, R.id.txt_item_money), text(detail, R.id.txt_item_source),
                        text(detail, R.id.txt_item_description), text(detail, R.id.txt_item_time),
                        text(detail, R.id.txt_item_order_id)));
    }

    @Test
    public void earningsBySource() {
        login("13800000005");
        MoneyBalanceActivity earnings = click(wallet(), R.id.layout_earningse, MoneyBalanceActivity.class, 4);
        assertEquals("回答被旁听收益 + 0.5|回答问题收益 + 10.0", rows(tab(earnings, 0)));
        assertEquals("回答被旁听收益 + 0.5", rows(tab(earnings, 1)));
        // This account has no earnings of tab 2's source, so the list is empty.
        assertEquals("", rows(tab(earnings, 2)));
        assertEquals("回答问题收益 + 10.0", rows(tab(earnings, 3)));
    }

    @Test
    public void paymentForAQuestionShowsAsRecord() {
        login("13800000001");
        ExpertDetailActivity expert = start(new Intent(RuntimeEnvironment.getApplication(), ExpertDetailActivity.class)
                .putExtra("expert_uid", 5), ExpertDetailActivity.class, 2);
        ExpertEditActivity ask = click(expert, R.id.img_icon_question, ExpertEditActivity.class, 0);
        ((EditText) ask.findViewById(R.id.edit_txt)).setText("变速箱换挡顿挫怎么办？");
        ask.findViewById(R.id.btn_send).performClick();
        // Holds the pay intent found inside the lambda, which can only write into an effectively
        // final variable.
        Intent[] payIntent = new Intent[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(ask).getNextStartedActivityForResult();
            // For-result starts that are not the pay screen are popped and skipped until the pay
            // screen appears.
            if (next != null && next.intent.getComponent().getClassName().equals(ExpertPayActivity.class.getName())) {
                payIntent[0] = next.intent;
            }
            return payIntent[0] != null;
        });
        Activity pay = start(payIntent[0], ExpertPayActivity.class, 0);
        pay.findViewById(R.id.img_check_pay).performClick();
        pay.findViewById(R.id.txt_send).performClick();
        // The pay screen finishing is the sign that the payment went through.
        waitFor(pay::isFinishing);

        assertEquals("¥490.0", text(wallet(), R.id.txt_balance_money));
        MoneyBalanceActivity records = click(wallet(), R.id.layout_balance, MoneyBalanceActivity.class, 3);
        // The payment is listed with the outgoing records in tab 2, and the income tab stays
        // empty.
        assertEquals("支付提问 - 10.0", rows(tab(records, 2)));
        assertEquals("", rows(tab(records, 1)));
        // Row 0 of the all-records tab is the new payment, whose source the detail screen shows.
        tab(records, 0).getChildAt(0).performClick();
        MyMoneyDetailActivity detail = start(shadowOf(records).getNextStartedActivity(), MyMoneyDetailActivity.class, 1);
        assertEquals("提问", text(detail, R.id.txt_item_source));
    }
}
