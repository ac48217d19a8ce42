/*
 * Recharges a wallet of 100 through Alipay from the recharge screen, which the wallet opens. The
 * payment is refused, so the screen stays open, the pay_orders record is left unpaid and the
 * wallet shows the old balance.
 */
package cn.com.rendavia.auto.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import java.util.Arrays;

import backend.Rec;
import backend.Store;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.personal.RechargeActivity;

/** Recharging: an order paid through Alipay or WeChat, whose stand-ins never pay. */
public class RechargeTest extends WalletTest {

    @Test
    public void rechargeOrderStaysUnpaid() {
        login("13800000001");
        RechargeActivity recharge = click(wallet(), R.id.layout_money_add, RechargeActivity.class, 0);
        assertEquals("当前余额500.0元", text(recharge, R.id.txt_balance_money));
        // the wallet can't pay its own recharge
        assertEquals(View.GONE, recharge.findViewById(R.id.layout_pay).getVisibility());

        ((EditText) recharge.findViewById(R.id.edit_money)).setText("100");
        // Alipay is chosen because the wallet's own pay option is hidden here.
        recharge.findViewById(R.id.img_check_ali).performClick();
        recharge.findViewById(R.id.txt_send).performClick();
        toast("支付失败");
        assertFalse(recharge.isFinishing());
        Rec order = Store.find("pay_orders", "kind", "recharge");
        // Compared as one list, so a mismatch shows uid, amount and the is_pay flag together.
        assertEquals(Arrays.asList(1, 100.0, "0"), Arrays.asList(order.num("uid"), order.dbl("money"), order.str("is_pay")));
        assertEquals("¥500.0", text(wallet(), R.id.txt_balance_money));
    }
}
