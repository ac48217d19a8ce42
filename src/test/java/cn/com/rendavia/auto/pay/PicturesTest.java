package cn.com.rendavia.auto.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import com.dalroren.lib.previewpicture.HackyViewPager;
import com.dalroren.lib.previewpicture.PreviewPictureWithDeleteActivity;
import com.yongchun.library.view.ImageSelectorActivity;

import cn.com.rendavia.auto.AppTest;
import cn.com.rendavia.auto.R;

/** The picture screens the sending screens use: the picker and the preview that deletes. */
public class PicturesTest extends AppTest {

    @Test
    public void previewWithDeleteReturnsThePicturesLeft() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<String> images = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"));
        PreviewPictureWithDeleteActivity.startPreview(caller, images, 1);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        PreviewPictureWithDeleteActivity preview = Robolectric.buildActivity(PreviewPictureWithDeleteActivity.class, intent).setup().get();
        HackyViewPager pager = (HackyViewPager) preview.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());

        preview.findViewById(R.id.btn_delete).performClick();
        idle();
        assertEquals(2, pager.getAdapter().getCount());
        preview.findViewById(R.id.img_back).performClick();
        assertResult(preview, "/sdcard/a.jpg", "/sdcard/c.jpg");

        // deleting the only picture closes the screen with an empty list
        intent.putExtra(PreviewPictureWithDeleteActivity.EXTRA_PREVIEW_LIST, new ArrayList<>(Arrays.asList("/sdcard/a.jpg")));
        preview = Robolectric.buildActivity(PreviewPictureWithDeleteActivity.class, intent).setup().get();
        preview.findViewById(R.id.btn_delete).performClick();
        assertResult(preview);
    }

    @Test
    public void imageSelectorReturnsTheTickedFiles() throws Exception {
        File newest = picture(Environment.DIRECTORY_DCIM, "Camera/new.jpg", 3000);
        File middle = picture(Environment.DIRECTORY_PICTURES, "mid.png", 2000);
        picture(Environment.DIRECTORY_PICTURES, "old.jpg", 1000);
        picture(Environment.DIRECTORY_PICTURES, "notes.txt", 4000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");

        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageSelectorActivity.start(caller, 2, 1, true, false, false);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(66, started.requestCode);
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, started.intent).setup().get();
        GridView grid = (GridView) selector.findViewById(R.id.image_selector_grid);
        waitFor(() -> grid.getAdapter().getCount() == 3);

        for (int i = 0; i < 3; i++) {
            grid.performItemClick(null, i, i);
        }
        assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(2/2)", text(selector, R.id.image_selector_done));
        selector.findViewById(R.id.image_selector_done).performClick();
        assertResult(selector, newest.getAbsolutePath(), middle.getAbsolutePath());
    }

    private static File picture(String folder, String name, long time) throws Exception {
        File f = new File(Environment.getExternalStoragePublicDirectory(folder), name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        f.setLastModified(time * 1000);
        return f;
    }

    private static void assertResult(Activity screen, String... paths) {
        assertTrue(screen.isFinishing());
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String key = screen instanceof ImageSelectorActivity ? "outputList" : "previewList";
        assertEquals(Arrays.asList(paths), shadow.getResultIntent().getSerializableExtra(key));
    }
}
