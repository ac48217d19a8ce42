/*
 * Tests the expert application screen and the asker's list of their own questions. Applying needs
 * an ID photo from the image selector and a head photo taken by camera and then cropped;
 * takeHeadPhoto and chooseCamera drive that through the screen's dialog and the intents it starts.
 * One test recreates the screen while the camera is open and checks that the crop still gets the
 * photo. On success the user's expert state and a new experts record are checked in App and in the
 * Store.
 */
package cn.com.rendavia.auto.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import com.yongchun.library.view.ImageSelectorActivity;

import backend.Rec;
import backend.Store;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.expert.ExpertApplyActivity;
import cn.com.rendavia.auto.activity.expert.ExpertDetailListenActivity;
import cn.com.rendavia.auto.activity.personal.MySendTopicActivity;
import cn.com.rendavia.auto.app.App;

/** Applying to be an expert with a head photo and an ID photo; the list of my questions. */
public class ApplyAndMyQuestionsTest extends ExpertTest {

    /** Takes the head photo with the camera and crops it, as the photo dialog leads. */
    static void takeHeadPhoto(ExpertApplyActivity apply) throws Exception {
        chooseCamera(apply);
        Intent camera = startedForResult(apply, MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera returns RESULT_OK with no intent, after which the screen starts the crop.
        shadowOf(apply).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = startedForResult(apply, "com.android.camera.action.CROP");
        // The crop's output file is written before the result is delivered, so the screen finds a
        // cropped head photo there.
        write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), new byte[]{4, 5, 6});
        shadowOf(apply).receiveResult(crop, Activity.RESULT_OK, null);
    }

    static void chooseCamera(ExpertApplyActivity apply) {
        apply.findViewById(R.id.layout_head).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) dialog.findViewById(R.id.layout_content);
        // The dialog's rows are plain TextViews, and only the one reading "相机" is clicked,
        // whatever its position.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("相机".equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        idle();
    }

    @Test
    public void thePhotoIsCroppedWhenTheScreenWasRecreatedBehindTheCamera() {
        login("13800000007");
        ActivityController<ExpertApplyActivity> apply = Robolectric.buildActivity(ExpertApplyActivity.class).setup();
        chooseCamera(apply.get());
        // The camera intent and its request code are kept from the first instance.
        ShadowActivity.IntentForResult camera = shadowOf(apply.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // recreate destroys the screen and builds a new instance, as happens when the system
        // reclaims it behind the camera.
        apply.recreate();
        // The result goes to the new instance under the old request code.
        shadowOf(apply.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        Intent crop = startedForResult(apply.get(), "com.android.camera.action.CROP");
        String photo = ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // The crop's input must be the file the first instance asked the camera to write; on
        // failure the message shows the actual uri.
        assertTrue(crop.getData().toString(), crop.getData().toString().endsWith(photo));
    }

    @Test
    public void workerAppliesToBeAnExpert() throws Exception {
        login("13800000007");
        ExpertApplyActivity apply = open(ExpertApplyActivity.class, 0);
        ((EditText) apply.findViewById(R.id.edit_real_name)).setText("赵小明");
        ((EditText) apply.findViewById(R.id.edit_experts_description)).setText("新能源车电池维修");
        ((EditText) apply.findViewById(R.id.edit_price)).setText("6");
        // The first send, with a name, description and price but no files, is refused.
        apply.findViewById(R.id.btn_send).performClick();
        toast("请选择上传认证文件");

        apply.findViewById(R.id.img_add).performClick();
        Intent picker = startedForResult(apply, ImageSelectorActivity.class.getName());
        String idPhoto = file("id.jpg", new byte[]{1, 2}).getAbsolutePath();
        // The selector returns the ID photo path under "outputList".
        shadowOf(apply).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("outputList", new ArrayList<>(Arrays.asList(idPhoto))));
        takeHeadPhoto(apply);
        apply.findViewById(R.id.btn_send).performClick();
        toast("申请成功，请等待审核");
        assertTrue(apply.isFinishing());

        // Both the logged-in user and the stored user record now have expert state 2.
        assertEquals(2, App.user.getExpert());
        assertEquals(2, Store.user(7).num("expert"));
        Rec profile = Store.find("experts", "uid", 7);
        // The profile stores the price as text and the state as a number.
        assertEquals(Arrays.asList("赵小明", "6", 2), Arrays.asList(profile.str("real_name"), profile.str("topic_price"), profile.num("state")));
        // The head photo keeps a .jpg name, and the ID photo keeps its own file name.
        assertTrue(profile.str("photo").endsWith(".jpg") && profile.str("id_card_photo").endsWith("id.jpg"));
    }

    @Test
    public void myQuestionsShowTheirAnswerState() {
        login("13800000002");
        MySendTopicActivity mine = open(MySendTopicActivity.class, 2);
        RecyclerView questions = tabList(mine, 0);
        assertEquals("04|02", column(questions, R.id.txt_day));
        // The first row shows the no-answer icon and the second the answered one.
        assertEquals(R.drawable.icon_no_answer, drawable(questions.getChildAt(0), R.id.img_answer_status));
        assertEquals(R.drawable.icon_has_answer, drawable(questions.getChildAt(1), R.id.img_answer_status));
        questions.getChildAt(1).performClick();
        // Clicking the answered row opens its detail page with topic id "302".
        assertEquals("302", started(mine, ExpertDetailListenActivity.class).getStringExtra("topic_id"));
    }
}
