package cn.com.rendavia.auto.expert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.Rec;
import backend.Server;
import backend.Store;
import cn.com.rendavia.auto.AppTest;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.utils.MediaPlayUtil;

/** Helpers the expert Q&A tests share: opening screens, reading lists, paying by wallet. */
public abstract class ExpertTest extends AppTest {

    @Before
    public void noVoicePlaying() {
        // The player is a single shared instance. A clip left playing by an earlier test would
        // make playing() true.
        MediaPlayUtil.getInstance().stop();
    }

    /** Starts a screen with string extras (key, value, ...) and waits for its first answers. */
    static <T extends Activity> T open(Class<T> screen, int answers, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come in key/value pairs, and a trailing key without a value is ignored. An
        // Integer becomes an int extra, and any other value is cast to String.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return start(screen, intent, answers);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent, int answers) {
        // The counter is read before the screen is built, so answers to its own startup requests
        // are counted.
        int before = Server.answered.get();
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitForAnswers(before, answers);
        return activity;
    }

    /** The screen the activity started last, checked to be of that class. */
    static Intent started(Activity from, Class<?> screen) {
        // getNextStartedActivity consumes the intent, so the next call sees the following start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The list of a tab (fragment) of a tab screen, laid out so its rows can be read. */
    static RecyclerView tabList(FragmentActivity screen, int tab) {
        // This is the tag FragmentPagerAdapter gives its fragments. The tab must already have been
        // created.
        Fragment f = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab);
        return laidOut((RecyclerView) f.getView().findViewById(R.id.swipe_target));
    }

    /** The texts of the view id in the rows of the list, joined by "|". */
    static String column(RecyclerView rv, int id) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Rows without this view, such as another row type in a mixed list, are skipped.
            if (rv.getChildAt(i).findViewById(id) != null) {
                out.append(out.length() == 0 ? "" : "|").append(text(rv.getChildAt(i), id));
            }
        }
        return out.toString();
    }

    /** The drawable resource the ImageView of the id shows. */
    static int drawable(View root, int id) {
        // This gives the resource id the drawable was inflated from.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Pays the pay screen's order from the wallet and hands its result back to the caller. */
    static void payByWallet(Activity caller, Intent payIntent, Class<? extends Activity> payScreen) {
        Activity pay = start(payScreen, payIntent, 0);
        pay.findViewById(R.id.img_check_pay).performClick();
        pay.findViewById(R.id.txt_send).performClick();
        // Payment is answered asynchronously, so the result is read only once the pay screen
        // finishes.
        waitFor(pay::isFinishing);
        ShadowActivity shadow = shadowOf(pay);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The caller gets the result under the intent it started, just as on a real return.
        shadowOf(caller).receiveResult(payIntent, shadow.getResultCode(), shadow.getResultIntent());
    }

    static File file(String name, byte[] bytes) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        write(f, bytes);
        return f;
    }

    static void write(File f, byte[] bytes) throws IOException {
        // Parent directories are created so nested output paths can be written.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
    }

    static Rec topic(int id) {
        return Store.find("topics", "topic_id", id);
    }

    /** Waits for the toast (fails after 30 s). */
    static void toast(String text) {
        // Only the latest toast is compared. An identical toast left from an earlier step passes
        // at once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
