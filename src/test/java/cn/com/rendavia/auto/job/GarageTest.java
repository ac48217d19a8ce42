/*
 * Checks a garage's page for uid "1": its details, one row per job, collecting the garage, and the
 * full job list reached from "more". A uid that belongs to no garage makes the page finish with a
 * toast.
 */
package cn.com.rendavia.auto.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Store;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.job.GarageJobListActivity;
import cn.com.rendavia.auto.activity.job.GarageShowActivity;
import cn.com.rendavia.auto.activity.job.RecruitActivity;

/** A garage's page, opened from the map or the followed companies, and all its jobs. */
public class GarageTest extends JobScreens {

    @Test
    public void garagePageCollectsTheGarageAndListsItsJobs() {
        login("13800000002");
        // The page takes uid as a String extra.
        Activity garage = start(GarageShowActivity.class, "uid", "1");
        waitFor(() -> text(garage, R.id.txt_company_name).equals("老王汽车修理厂"));
        // The equipment text keeps two spaces after each item, the last included.
        assertEquals("举升机  四轮定位仪  烤漆房  ", text(garage, R.id.txt_garage_equipments));
        assertEquals("维修工：12人     维修工位：8个", text(garage, R.id.txt_work_set));
        LinearLayout jobs = garage.findViewById(R.id.layout_job_info);
        // One child per job of this garage, three in all.
        assertEquals(3, jobs.getChildCount());
        jobs.getChildAt(2).performClick();
        // The third child starts the job screen with id 1.
        assertEquals(1, shadowOf(garage).getNextStartedActivity().getIntExtra("id", 0));

        garage.findViewById(R.id.img_collection).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // A collected garage is keyed by the uid string "1", while a collected job uses its int
        // id.
        assertTrue(Store.collected("garage", 2, "1"));

        garage.findViewById(R.id.txt_more).performClick();
        Activity all = follow(garage, GarageJobListActivity.class);
        RecyclerView rv = all.findViewById(R.id.swipe_target);
        // The full list shows the three job titles in this order.
        assertEquals(Arrays.asList("喷漆", "钣金", "机电"), rows(rv, 3, R.id.txt_title));
        row(rv, 1).performClick();
        // A row of that list opens the job page.
        assertEquals(RecruitActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserThatIsNoGarageHasNoGaragePage() {
        Activity garage = start(GarageShowActivity.class, "uid", "3");
        // uid 3 has no garage, so the page finishes itself.
        waitFor(garage::isFinishing);
        assertEquals("维修厂不存在", ShadowToast.getTextOfLatestToast());
    }
}
