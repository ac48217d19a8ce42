/*
 * Drives the two Me-tab job screens under Robolectric, one per account kind. Follows are seeded
 * through Store before each screen starts, so every tab's list already holds them. tabLists
 * returns the tab lists in tab order, and each index into lists relies on that order.
 */
package cn.com.rendavia.auto.job;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import backend.Store;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.job.MyRecuitTabActivity;
import cn.com.rendavia.auto.activity.job.MyResumeTabActivity;
import cn.com.rendavia.auto.activity.job.SendRecruitActivity;

/** The "招聘信息" screens of the Me tab: a garage's and a job seeker's. */
public class MyJobTabsTest extends JobScreens {

    @Test
    public void garageSeesReceivedResumesAndFollowedPeople() {
        login("13800000001");
        // Seeded before start, because the tab lists are filled when the screen opens.
        Store.toggleCollect("resume", 1, 1);
        FragmentActivity tabs = start(MyRecuitTabActivity.class);
        List<RecyclerView> lists = tabLists(tabs);
        assertEquals(Arrays.asList("张大师"), rows(lists.get(0), 1, R.id.txt_title));
        assertEquals("钣金|大工|20年", text(row(lists.get(0), 0), R.id.txt_company_name));
        assertEquals(Arrays.asList("李师傅"), rows(lists.get(1), 1, R.id.txt_title));
        // A followed resume's row opens its resume with an int "id" extra, here 1.
        row(lists.get(1), 0).performClick();
        assertEquals(1, shadowOf(tabs).getNextStartedActivity().getIntExtra("id", 0));

        // The top-right button leads to publishing a recruitment.
        tabs.findViewById(R.id.img_right).performClick();
        assertEquals(SendRecruitActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void workerSeesAppliedAndFollowedJobsAndCompanies() {
        login("13800000005");
        // These two follows give the second and third tabs one row each, while tab 0 lists the job
        // applied for.
        Store.toggleCollect("recruit", 5, 4);
        Store.toggleCollect("garage", 5, 6);
        FragmentActivity tabs = start(MyResumeTabActivity.class);
        List<RecyclerView> lists = tabLists(tabs);
        assertEquals(Arrays.asList("钣金"), rows(lists.get(0), 1, R.id.txt_title));
        assertEquals(Arrays.asList("新开汽修"), rows(lists.get(1), 1, R.id.txt_company_name));
        assertEquals(Arrays.asList("新开汽修"), rows(lists.get(2), 1, R.id.txt_title));
        row(lists.get(2), 0).performClick();
        // A followed company opens with a String "uid" extra, the same 6 that was passed to
        // toggleCollect above.
        assertEquals("6", shadowOf(tabs).getNextStartedActivity().getStringExtra("uid"));
    }
}
