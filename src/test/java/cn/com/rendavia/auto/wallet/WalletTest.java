package cn.com.rendavia.auto.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Server;
import cn.com.rendavia.auto.AppTest;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.personal.MoneyBalanceActivity;
import cn.com.rendavia.auto.activity.personal.MyMoneyActivity;

/**
 * Helpers the wallet tests share: the wallet screen, the screens it opens, the record lists.
 */
public abstract class WalletTest extends AppTest {

    /** The wallet screen (opened directly until the Me tab opens it), its amounts loaded. */
    static MyMoneyActivity wallet() {
        // loaded twice: in initView and again in onResume
        return start(new Intent(RuntimeEnvironment.getApplication(), MyMoneyActivity.class), MyMoneyActivity.class, 2);
    }

    /** Clicks the view of the screen and starts the screen it opens, checked to be of that class. */
    static <T extends Activity> T click(Activity from, int id, Class<T> screen, int answers) {
        from.findViewById(id).performClick();
        // The started intent is removed from the queue. If the click started nothing it is null,
        // and the next line fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(intent, screen, answers);
    }

    static <T extends Activity> T start(Intent intent, Class<T> screen, int answers) {
        // Read the counter before building, so answers to requests sent during setup are counted
        // too.
        int before = Server.answered.get();
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitForAnswers(before, answers);
        return activity;
    }

    /** The record list of a tab of the records screen, laid out so its rows can be read. */
    static RecyclerView tab(MoneyBalanceActivity records, int tab) {
        Fragment f = ((FragmentActivity) records).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab);
        // A RecyclerView has child rows only after layout; rows that don't fit aren't children.
        return laidOut((RecyclerView) f.getView().findViewById(R.id.swipe_target));
    }

    /** The rows of the list as "title money", joined by "|". */
    static String rows(RecyclerView rv) {
        StringBuilder out = new StringBuilder();
        // Only attached rows are read, so a list longer than its height is cut short.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // For example: "提现到中国工商银行(尾号6688) - 20.0".
            out.append(i == 0 ? "" : "|").append(text(row, R.id.txt_item_title)).append(' ').append(text(row, R.id.txt_item_money));
        }
        return out.toString();
    }

    /** Waits for the toast (fails after 30 s). */
    static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
