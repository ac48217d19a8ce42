package cn.com.rendavia.auto.hammer;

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

import backend.Rec;
import backend.Store;
import cn.com.rendavia.auto.AppTest;
import cn.com.rendavia.auto.R;

/**
 * What the hammer order tests share. Seed orders of garage uid 1 (13800000001), all but the open
 * ones with hammer uid 2 (13800000002): 901 open, no quote; 902 open, quoted 280 by the hammer;
 * 903 paid (status 1); 904 set off; 905 arrived; 906 finished, garage not yet rated; 907 finished
 * and rated both ways.
 */
public abstract class HammerTest extends AppTest {
    static final String GARAGE = "13800000001";
    static final String HAMMER = "13800000002";

    /** Starts a screen with the intent the app gives it (extras in name, value pairs). */
    static <T extends Activity> T open(Class<T> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come in name, value pairs; only Integer and String values are handled, and an odd
        // count throws.
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (int) (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen this one has just opened, with the intent it was given. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Pops the oldest started intent and checks it targets the expected screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.swipe_target);
    }

    /** The list of the tab screen's fragment for this status. */
    static RecyclerView tab(FragmentActivity activity, int status) {
        // Lays out the screen so the pager's fragments get views, then lets their loads run.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Every fragment is expected to carry a "status" argument; the first match wins.
            if (f.getArguments().getInt("status") == status) {
                return f.getView().findViewById(R.id.swipe_target);
            }
        }
        throw new AssertionError("no tab " + status);
    }

    /** Waits for the list to hold n rows (header rows counted). */
    static RecyclerView rows(RecyclerView rv, int n) {
        // Waits for exactly n; more rows keep it waiting too.
        waitFor(() -> rv.getAdapter().getItemCount() == n);
        return rv;
    }

    static View row(RecyclerView rv, int position) {
        // The holder is null for a row that is not laid out, so the position must fit on screen.
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    static Rec order(int id) {
        // Null when no order has this id.
        return Store.find("hammer_orders", "orders_id", id);
    }

    /** Waits until the backend holds the order in this state. */
    static void waitStatus(int id, int status) {
        waitFor(() -> order(id).num("status") == status);
    }
}
