/*
 * Checks the home resume list twice, once as a garage account and once as another account. The
 * garage filters the list, opens a resume and collects it, and a non-garage user is refused.
 * Results are read back both from the screens and from Store.
 */
package cn.com.rendavia.auto.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Store;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.job.ResumeActivity;
import cn.com.rendavia.auto.activity.job.ResumeListActivity;

/** Home "简历" (garages) and a resume's page. */
public class ResumesTest extends JobScreens {

    @Test
    public void garageFiltersResumesOpensOneAndCollectsIt() {
        login("13800000001");
        Activity list = start(ResumeListActivity.class);
        RecyclerView rv = list.findViewById(R.id.swipe_target);
        assertEquals(Arrays.asList("张大师", "李师傅"), rows(rv, 2, R.id.txt_title));
        assertEquals("钣金 | 大工 | 20年", text(row(rv, 0), R.id.txt_position));

        // The position header opens a popup, and pickPop(1) chooses its second entry, which leaves
        // only one of the two resumes.
        list.findViewById(R.id.txt_position).performClick();
        pickPop(1);
        assertEquals(Arrays.asList("李师傅"), rows(rv, 1, R.id.txt_title));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.img_hammer).getVisibility());
        row(rv, 0).performClick();

        // follow starts the resume screen that the row's click asked for, so it must come right
        // after that click.
        Activity resume = follow(list, ResumeActivity.class);
        waitFor(() -> text(resume, R.id.txt_name).equals("李师傅"));
        assertEquals("擅长品牌：奥迪  本田  ", text(resume, R.id.txt_brands));
        assertEquals("经验：8年", text(resume, R.id.txt_working_years));
        resume.findViewById(R.id.img_right).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The toast alone is not taken as proof: the collected row must also be in Store.
        assertTrue(Store.collected("resume", 1, 1));
    }

    @Test
    public void onlyGaragesOpenResumes() {
        login("13800000007");
        Activity list = start(ResumeListActivity.class);
        RecyclerView rv = list.findViewById(R.id.swipe_target);
        // Waits for both rows before clicking, so the click lands on a bound row and the toast
        // comes from the permission check.
        rows(rv, 2, R.id.txt_title);
        row(rv, 0).performClick();
        assertEquals("您不是维修企业暂无访问权限", ShadowToast.getTextOfLatestToast());
    }
}
