/*
 * Tests the picture preview that can delete pictures. A bare caller activity asks
 * `PreviewPictureWithDeleteActivity.startPreview` to show three paths starting at index 1. The
 * test then takes the intent the caller recorded and builds the preview from it. It deletes the
 * page shown, backs out, and checks that the result lists the paths left. The same intent is then
 * reused with a one-path list to check that deleting the last picture closes the screen on its
 * own.
 */
package cn.com.rendavia.auto.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import com.dalroren.lib.previewpicture.HackyViewPager;
import com.dalroren.lib.previewpicture.PreviewPictureWithDeleteActivity;

import cn.com.rendavia.auto.AppTest;
import cn.com.rendavia.auto.R;

/** The preview that deletes pictures, which the sending screens open. */
public class PicturesTest extends AppTest {

    @Test
    public void previewWithDeleteReturnsThePicturesLeft() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<String> images = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"));
        PreviewPictureWithDeleteActivity.startPreview(caller, images, 1);
        // `startPreview` only records the launch on the caller's shadow, so the preview is built
        // here from that exact intent and gets the same extras the app would pass.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        PreviewPictureWithDeleteActivity preview = Robolectric.buildActivity(PreviewPictureWithDeleteActivity.class, intent).setup().get();
        HackyViewPager pager = (HackyViewPager) preview.findViewById(R.id.pager);
        // The index 1 given to `startPreview` makes "/sdcard/b.jpg" the page shown first.
        assertEquals(1, pager.getCurrentItem());

        preview.findViewById(R.id.btn_delete).performClick();
        idle();
        // Deleting at page 1 removes b, so the adapter drops from 3 pages to 2.
        assertEquals(2, pager.getAdapter().getCount());
        preview.findViewById(R.id.img_back).performClick();
        // The result must keep the remaining paths in their order: a, then c.
        assertResult(preview, "/sdcard/a.jpg", "/sdcard/c.jpg");

        // deleting the only picture closes the screen with an empty list
        intent.putExtra(PreviewPictureWithDeleteActivity.EXTRA_PREVIEW_LIST, new ArrayList<>(Arrays.asList("/sdcard/a.jpg")));
        // A fresh preview is built from the reused intent, whose list now holds a single path.
        preview = Robolectric.buildActivity(PreviewPictureWithDeleteActivity.class, intent).setup().get();
        preview.findViewById(R.id.btn_delete).performClick();
        // No back click here: the one delete alone must finish the screen, and `assertResult` with
        // no paths expects an empty list.
        assertResult(preview);
    }

    private static void assertResult(Activity screen, String... paths) {
        assertTrue(screen.isFinishing());
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // `List.equals` compares element by element, so the list extra matches only if it holds
        // the same paths in the same order.
        assertEquals(Arrays.asList(paths), shadow.getResultIntent().getSerializableExtra("previewList"));
    }
}
