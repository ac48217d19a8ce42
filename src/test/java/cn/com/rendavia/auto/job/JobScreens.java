package cn.com.rendavia.auto.job;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Rec;
import backend.Store;
import cn.com.rendavia.auto.AppTest;
import cn.com.rendavia.auto.R;

/** What the recruitment tests share: starting screens as the app does, reading lists, picking. */
abstract class JobScreens extends AppTest {

    /** Starts a screen with the extras its callers put in (name, value, ...). */
    static <T extends Activity> T start(Class<T> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come in name/value pairs, and a trailing unpaired name is ignored. An Integer
        // goes in as int so getIntExtra can read it. Any other value is cast to String and fails
        // if it is none.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (int) (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        // setup() runs the whole start-up through to visible, as the app would.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen another one asked for. */
    static Activity follow(Activity from, Class<? extends Activity> expected) {
        // This is null when nothing was started, and the next line then throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static View row(RecyclerView rv, int position) {
        // The holder is null for a position that is not laid out, which throws here.
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of one view in every row of the list. */
    static List<String> column(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        // Every row is read, so all of them must be attached after layout.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(text(row(rv, i), id));
        }
        return out;
    }

    /** Waits for a list to show n rows and returns one column of it. */
    static List<String> rows(RecyclerView rv, int n, int id) {
        // The count must be exactly n. A list that passes n never satisfies the wait.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        return column(rv, id);
    }

    /** The list of each tab of a tab screen, in tab order. */
    static List<RecyclerView> tabLists(FragmentActivity tabs) {
        List<RecyclerView> out = new ArrayList<>();
        // The tab order is the fragment manager's list order. A fragment without a view throws.
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            out.add((RecyclerView) f.getView().findViewById(R.id.swipe_target));
        }
        return out;
    }

    /** Picks a row of the drop-down filter list just opened. */
    static void pickPop(int position) {
        // Takes the application's latest popup, so call this right after the tap that opens it.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) pop.getContentView().findViewById(R.id.list_pop)).performItemClick(null, position, position);
    }

    /** Taps the row with this text in the sheet dialog just opened. */
    static void pickSheet(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) dialog.findViewById(R.id.layout_content);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View v = rows.getChildAt(i);
            // Only an exact text match counts. No match ends in an AssertionError.
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                // Lets the click's effects on the screen run before the caller goes on.
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Picks province, city and district (indexes in the region lists) in the city picker just opened. */
    static void pickCity(int province, int city, int district) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        ((ListView) root.findViewWithTag("options1")).performItemClick(null, province, province);
        ((ListView) root.findViewWithTag("options2")).performItemClick(null, city, city);
        // A negative district skips the third column.
        if (district >= 0) {
            ((ListView) root.findViewWithTag("options3")).performItemClick(null, district, district);
        }
        // Nothing reaches the screen until submit is tapped.
        root.findViewWithTag("submit").performClick();
        idle();
    }

    static Rec record(String table, String key, Object value) {
        return Store.find(table, key, value);
    }
}
