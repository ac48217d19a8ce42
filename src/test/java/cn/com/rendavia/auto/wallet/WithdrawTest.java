/*
 * Tests withdrawing to a bank card. Each test logs in a user, opens WithdrawActivity from the
 * wallet, fills the form and presses send. It then checks the toast, whether the screen finishes,
 * and the withdrawals and balance kept in Store. The first test follows a successful withdrawal
 * through to the wallet balance and the record list. The second covers the form's own checks and a
 * refusal by the server after another screen has spent part of the balance.
 */
package cn.com.rendavia.auto.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;

import java.util.Arrays;

import backend.Rec;
import backend.Store;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.personal.MoneyBalanceActivity;
import cn.com.rendavia.auto.activity.personal.MyMoneyActivity;
import cn.com.rendavia.auto.activity.personal.WithdrawActivity;

/** Withdrawing to a bank card, up to the balance. */
public class WithdrawTest extends WalletTest {

    /**
     * Sets the holder, bank, card number and amount fields by their view ids; it presses nothing,
     * so callers click txt_send afterwards.
     */
    static void fill(WithdrawActivity w, String holder, String bank, String number, String money) {
        ((EditText) w.findViewById(R.id.edit_real_name)).setText(holder);
        ((EditText) w.findViewById(R.id.edit_bank_name)).setText(bank);
        ((EditText) w.findViewById(R.id.edit_bank_number)).setText(number);
        ((EditText) w.findViewById(R.id.edit_money)).setText(money);
    }

    @Test
    public void withdrawToBankCard() {
        login("13800000001");
        WithdrawActivity withdraw = click(wallet(), R.id.layout_money_delete, WithdrawActivity.class, 0);
        assertEquals("当前余额500.0元", text(withdraw, R.id.txt_balance_money));
        fill(withdraw, "王大明", "中国建设银行北京分行", "6217000010001234", "200");
        withdraw.findViewById(R.id.txt_send).performClick();
        toast("提现成功");
        assertTrue(withdraw.isFinishing());
        Rec w = Store.table("withdrawals").get(0);
        // Compares the one stored withdrawal field by field: uid 1 is the user logged in above,
        // and the typed "200" is kept as the double 200.0.
        assertEquals(Arrays.asList(1, "王大明", "中国建设银行北京分行", "6217000010001234", 200.0),
                Arrays.asList(w.num("uid"), w.str("account_holder"), w.str("bank_name"), w.str("bank_number"), w.dbl("money")));

        MyMoneyActivity wallet = wallet();
        // 500 minus the 200 just withdrawn gives 300.0.
        assertEquals("¥300.0", text(wallet, R.id.txt_balance_money));
        MoneyBalanceActivity records = click(wallet, R.id.layout_balance, MoneyBalanceActivity.class, 3);
        // The card shows only its last four digits, 1234 of 6217000010001234.
        assertEquals("提现到中国建设银行北京分行(尾号1234) - 200.0", rows(tab(records, 2)));
    }

    @Test
    public void withdrawalBeyondTheBalanceIsRefused() {
        login("13800000001");
        MyMoneyActivity wallet = wallet();
        WithdrawActivity first = click(wallet, R.id.layout_money_delete, WithdrawActivity.class, 0);
        // Both screens read the balance of 500 when they open, so the second one keeps that figure
        // after the first one spends.
        WithdrawActivity second = click(wallet, R.id.layout_money_delete, WithdrawActivity.class, 0);
        // the form's own checks send nothing
        second.findViewById(R.id.txt_send).performClick();
        toast("姓名不能为空");
        fill(second, "王大明", "中国建设银行", "6217000010001234", "500.01");
        second.findViewById(R.id.txt_send).performClick();
        // 500.01 is over the 500.0 this screen read, so the form refuses it before anything is
        // sent.
        toast("最多可以提现500.0");

        // the balance dropped after the second screen opened: the server refuses the rest
        fill(first, "王大明", "中国建设银行", "6217000010001234", "300");
        first.findViewById(R.id.txt_send).performClick();
        toast("提现成功");
        second.findViewById(R.id.txt_all_money).performClick();
        // The all-money button fills in the 500.0 the screen read, not the 200 left after the
        // first withdrawal.
        assertEquals("500.0", text(second, R.id.edit_money));
        second.findViewById(R.id.txt_send).performClick();
        toast("余额不足");
        assertFalse(second.isFinishing());
        // 500 - 300 = 200, and the refused request added no row, so only one withdrawal is stored.
        assertEquals(200, Store.balance(1), 0.001);
        assertEquals(1, Store.table("withdrawals").size());
    }
}
