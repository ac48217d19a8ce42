/*
 * Fills the two publish forms as logged-in users and then checks what the backend stored. A garage
 * user reaches the job form through the resume list's button. A worker fills the resume form and
 * adds a photo through a gallery pick and a crop. Sheets are answered by option label and the city
 * picker by position, using helpers inherited from JobScreens. Each send is checked by its toast,
 * and the resume send is also checked for the phone-format refusal that comes first.
 */
package cn.com.rendavia.auto.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Rec;
import backend.Store;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.job.ResumeListActivity;
import cn.com.rendavia.auto.activity.job.SendRecruitActivity;
import cn.com.rendavia.auto.activity.job.SendResumeActivity;

/** A garage publishes a job, a worker his resume with a photo. */
public class PublishTest extends JobScreens {

    /**
     * The form reads the EditText text only when it is sent, so setText alone is enough.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void garagePublishesAJob() {
        // The stored job's uid comes out as 1 for this phone.
        login("13800000001");
        Activity list = start(ResumeListActivity.class);
        list.findViewById(R.id.img_right).performClick();
        // follow builds the job form from the intent the button started.
        Activity form = follow(list, SendRecruitActivity.class);
        type(form, R.id.edit_company_name, "老王汽车修理厂");
        form.findViewById(R.id.radio2).performClick();
        form.findViewById(R.id.radio5).performClick();
        form.findViewById(R.id.layout_count).performClick();
        pickSheet("3");
        form.findViewById(R.id.layout_salary).performClick();
        pickSheet("5000-6000元");
        form.findViewById(R.id.txt_city).performClick();
        // The picked position comes out as district 210102 in the record.
        pickCity(1, 0, 0);
        type(form, R.id.edit_address, "南京北街1号");
        type(form, R.id.edit_phone, "024-88886666");
        type(form, R.id.edit_experience, "会做钣金");
        form.findViewById(R.id.btn_send).performClick();
        // Publishing answers asynchronously. The form shows the toast and finishes once the
        // backend has replied.
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());

        // Sent in the codes the list filters send: 2 钣金, 2 中工.
        Rec job = Store.table("recruits").get(0);
        // All six fields are joined into one string, so a mismatch shows them side by side.
        assertEquals("1 2 2 3 5000-6000元 210102", job.str("uid") + " " + job.str("position") + " " + job.str("job_grade")
                + " " + job.str("quantity") + " " + job.str("salary") + " " + job.str("district"));
    }

    @Test
    public void workerPublishesAResumeWithAPhoto() throws Exception {
        login("13800000007");
        Activity form = start(SendResumeActivity.class);
        assertEquals("  ", text(form, R.id.txt_city)); // he has set no region
        form.findViewById(R.id.layout_head).performClick();
        pickSheet("相册");
        // Choosing 相册 starts a gallery pick. Its result, a file URI, makes the form start a crop.
        Intent pick = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/me.jpg")));
        Intent crop = shadowOf(form).getNextStartedActivity();
        // The crop intent's EXTRA_OUTPUT names the file the form will read. The test writes three
        // bytes there itself and then answers OK, so the form takes that file as the photo.
        File cut = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // mkdirs is needed because the output directory may not exist yet.
        cut.getParentFile().mkdirs();
        Files.write(cut.toPath(), new byte[]{1, 2, 3});
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent());

        type(form, R.id.edit_name, "小赵");
        form.findViewById(R.id.layout_age).performClick();
        pickSheet("25");
        form.findViewById(R.id.layout_year).performClick();
        pickSheet("3-5年");
        form.findViewById(R.id.layout_salary).performClick();
        pickSheet("3000-5000元");
        form.findViewById(R.id.radio3).performClick();
        form.findViewById(R.id.radio5).performClick();
        form.findViewById(R.id.txt_city).performClick();
        pickCity(1, 0, 3);
        type(form, R.id.edit_address, "黄河大街9号");
        // Ten digits are refused with a toast. The eleven-digit number then lets the send go
        // through.
        type(form, R.id.edit_phone, "1380000000");
        form.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入正确电话格式", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edit_phone, "13800000007");
        form.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        // The record is looked up by uid 7, the logged-in worker.
        Rec resume = record("resumes", "uid", 7);
        assertEquals("小赵 25 3-5年 3 2 210105 1", resume.str("real_name") + " " + resume.str("age") + " " + resume.str("working_years")
                + " " + resume.str("position") + " " + resume.str("job_grade") + " " + resume.str("district") + " " + resume.str("is_open"));
        // The photo was sent with the form and is served where the resume says.
        assertTrue(resume.str("photo").startsWith(Store.BASE + "/uploads/"));
    }
}
