package cn.com.rendavia.auto.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import cn.com.rendavia.auto.AppTest;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.MainActivity;
import cn.com.rendavia.auto.activity.common.EditTextActivity;

import com.yongchun.library.view.ImageSelectorActivity;

/** What the personal-center tests share: the Me tab, opening screens, and the pickers they return from. */
public abstract class PersonalTest extends AppTest {

    /** The Me tab (MainActivity's third) of a logged-in user. */
    static ActivityController<MainActivity> meTab() {
        // setup runs create, start and resume. radio2 is the third tab.
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        host.get().findViewById(R.id.radio2).performClick();
        // Runs the posted tab switch before waiting on its views.
        idle();
        // the unread count has come (its text is set, hidden when 0)
        waitFor(() -> text(host.get(), R.id.txt_message_count).length() > 0);
        return host;
    }

    /** Starts a screen with the intent it is given (extras: name, value, ...) and lets its first answers arrive. */
    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // A null intent means a plain intent for the class, with no extras.
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        }
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        // Settles so the screen's first answers have arrived before the test reads its views.
        settle();
        return c;
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, null).get();
    }

    /** Waits for the activity to start a screen of that class; the pickers it opened before are passed over. */
    static Intent started(Activity from, Class<?> screen) {
        // A one-element array, because the lambda cannot assign a local.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each poll drains the queue. Intents for other classes, and those without a component
            // such as camera or crop, are dropped, so a screen checked later must be started after
            // this one. The loop stops at the first match and leaves later intents queued.
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks the view and opens the screen it starts. */
    static <T extends Activity> T follow(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        // The matched intent is reused, so the opened screen gets the extras the caller put in.
        return open(screen, started(from, screen)).get();
    }

    /** Taps the row that opens the text editor and types the text there. */
    static void edit(Activity screen, int row, String text) {
        screen.findViewById(row).performClick();
        Intent editor = startedForResult(screen, EditTextActivity.class.getName());
        // "txt" is the key under which the text editor's answer is read.
        shadowOf(screen).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("txt", text));
    }

    /** Takes a head picture with the camera and crops it, as the picture dialog of the profile screens leads. */
    static void takeHeadPhoto(Activity screen) throws IOException {
        screen.findViewById(R.id.layout_head).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) dialog.findViewById(R.id.layout_content);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // The camera row is found by its label, "相机"; the other rows are left alone.
            if (row instanceof TextView && "相机".equals(((TextView) row).getText().toString())) {
                row.performClick();
            }
        }
        // Runs the click's posted work before looking for the camera intent.
        idle();
        Intent camera = startedForResult(screen, MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera answers with no data, so the screen must use the file it asked for and go on
        // to cropping.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = startedForResult(screen, "com.android.camera.action.CROP");
        // A few bytes are written where the crop was told to write, so the upload that follows has
        // a file to send.
        write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), new byte[]{7, 8, 9});
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    /** Picks picture files in the image selector the screen just opened. */
    static void pickPictures(Activity screen, String... names) throws IOException {
        Intent selector = startedForResult(screen, ImageSelectorActivity.class.getName());
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            // Files go under the cache dir, and their absolute paths are handed back under
            // "outputList".
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            write(f, new byte[]{1, 2, 3});
            paths.add(f.getAbsolutePath());
        }
        shadowOf(screen).receiveResult(selector, Activity.RESULT_OK, new Intent().putExtra("outputList", paths));
    }

    /** Taps the add cell of a picture grid. */
    static void tapGrid(Activity screen, int position) {
        android.widget.GridView grid = screen.findViewById(R.id.grid_images);
        // Item click with a null view; position 0 is used as the add cell.
        grid.performItemClick(null, position, position);
    }

    /** Hands a picker's answer (ints under key) back to the screen that opened it. */
    static void answer(Activity screen, String picker, String key, Integer... ids) {
        Intent intent = startedForResult(screen, picker);
        // The ids are copied into an ArrayList, because putIntegerArrayListExtra takes only that
        // type.
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK,
                new Intent().putIntegerArrayListExtra(key, new ArrayList<>(Arrays.asList(ids))));
    }

    /** Picks province, city and district (indexes) in the city picker just opened. */
    static void pickCity(int province, int city, int district) {
        // The three lists and the submit button are found by tag. Indexes are positions in each
        // list, picked in order province, city, district.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((ListView) root.findViewWithTag("options1")).performItemClick(null, province, province);
        ((ListView) root.findViewWithTag("options2")).performItemClick(null, city, city);
        ((ListView) root.findViewWithTag("options3")).performItemClick(null, district, district);
        root.findViewWithTag("submit").performClick();
        idle();
    }

    /** The texts of the view id in the rows of the list, joined by "|". */
    static String column(RecyclerView rv, int id) {
        // Lays out first so the children exist. Only laid-out children are read, so rows outside
        // the view are not in the result.
        laidOut(rv);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.append(i == 0 ? "" : "|").append(text(rv.getChildAt(i), id));
        }
        return out.toString();
    }

    static void toast(String text) {
        // Only the latest toast is compared, and an earlier toast with the same text already
        // passes unless toasts were reset.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void write(File f, byte[] bytes) throws IOException {
        // Creates the parent dirs first; the result of mkdirs is not checked.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
    }
}
