package cn.com.rendavia.auto.wallet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.personal.MoneyBalanceActivity;
import cn.com.rendavia.auto.activity.personal.MyMoneyActivity;

/** The wallet: balance and earnings, each opening its records. */
public class MyMoneyTest extends WalletTest {

    @Test
    public void walletShowsBalanceAndEarnings() {
        // This is the account whose records RecordsTest lists.
        login("13800000005");
        MyMoneyActivity wallet = wallet();
        assertEquals("钱包", text(wallet, R.id.txt_title));
        // 50.0 is the balance, while 10.5 is the income records added up: 10.0 + 0.5.
        assertEquals("¥50.0", text(wallet, R.id.txt_balance_money));
        // the sum of his income records (a withdrawal is no earning)
        assertEquals("¥10.5", text(wallet, R.id.txt_earnings_money));

        // The numbers of answers are one per tab list: three tabs for records, four for earnings.
        assertEquals("明细", text(click(wallet, R.id.layout_balance, MoneyBalanceActivity.class, 3), R.id.txt_title));
        assertEquals("收益明细", text(click(wallet, R.id.layout_earningse, MoneyBalanceActivity.class, 4), R.id.txt_title));
    }
}
