/*
 * Exercises the recruitment hub and a job's page. On the map, district markers come first;
 * clicking one shows garage markers, and clicking a garage fills its job list and sets the ids
 * that the job and garage screens receive. In the list view, the position and grade popups narrow
 * the rows, and a filtered list still loads a second page. The job page collects the job, delivers
 * the resume once with a message to the garage, refuses a second delivery, and sends a user
 * without a resume to write one.
 */
package cn.com.rendavia.auto.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.TreeSet;

import backend.Rec;
import backend.Store;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.job.GarageShowActivity;
import cn.com.rendavia.auto.activity.job.RecruitActivity;
import cn.com.rendavia.auto.activity.job.RecruitNewActivity;
import cn.com.rendavia.auto.activity.job.SendResumeActivity;

/** Home "招聘": the map of recruiting garages, the job list with its filters, a job's page. */
public class BrowseJobsTest extends JobScreens {

    /**
     * Scans the map's overlays for a Marker with this title; the null it returns while none exists
     * lets waitFor poll until the markers appear.
     */
    static Marker marker(MapView map, String title) {
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker && title.equals(((Marker) o).getTitle())) {
                return (Marker) o;
            }
        }
        return null;
    }

    @Test
    public void mapShowsDistrictsThenGaragesAndATappedGaragesJobs() {
        login("13800000007");
        Activity hub = start(RecruitNewActivity.class);
        MapView map = hub.findViewById(R.id.mapView);
        // Waits until the district markers have been drawn.
        waitFor(() -> marker(map, "皇姑区") != null);
        TreeSet<String> bubbles = new TreeSet<>();
        for (Overlay o : map.getOverlays()) {
            // At this stage every overlay is a marker; the cast throws otherwise.
            bubbles.add(((Marker) o).getTitle());
        }
        // The TreeSet sorts titles and drops repeats, so the check does not depend on overlay
        // order.
        assertEquals("[和平区, 皇姑区]", bubbles.toString());

        // A bubble zooms in on its district, where the garages appear.
        map.clickMarker(marker(map, "和平区"));
        // Clicking the district marker brings in that district's garages.
        waitFor(() -> marker(map, "老王汽车修理厂") != null);
        map.clickMarker(marker(map, "老王汽车修理厂"));
        ListView jobs = hub.findViewById(R.id.list_location_nearby);
        // Clicking a garage fills its nearby-jobs list with three jobs and shows the list panel.
        waitFor(() -> jobs.getAdapter() != null && jobs.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.layout_list).getVisibility());
        assertEquals("老王汽车修理厂", text(hub, R.id.txt_garage_name));
        // getView with no recycled view inflates a fresh row 0 to read its texts.
        View first = jobs.getAdapter().getView(0, null, jobs);
        assertEquals("喷漆 小工 2000-3000元", text(first, R.id.txt_title) + " " + text(first, R.id.txt_sub_title) + " " + text(first, R.id.txt_salary));

        jobs.performItemClick(first, 0, 0);
        // A job row starts the next screen with int extra id 3.
        assertEquals(3, shadowOf(hub).getNextStartedActivity().getIntExtra("id", 0));
        hub.findViewById(R.id.layout_garage).performClick();
        // The garage block starts one with the uid passed as the string "1".
        assertEquals("1", shadowOf(hub).getNextStartedActivity().getStringExtra("uid"));
    }

    @Test
    public void listFiltersShowOnlyMatchingJobs() {
        // No login, so the job page tap at the end is refused.
        Activity hub = start(RecruitNewActivity.class);
        // radio1 switches the hub to its list; idle lets the switch and the load run.
        hub.findViewById(R.id.radio1).performClick();
        idle();
        RecyclerView rv = hub.findViewById(R.id.swipe_target);
        // Unfiltered, the list shows four jobs.
        assertEquals(4, rows(rv, 4, R.id.txt_title).size());

        hub.findViewById(R.id.txt_position).performClick();
        pickPop(1);
        // Popup row 1 sets the position filter (shown as the chosen value) and leaves two garages.
        assertEquals(Arrays.asList("新开汽修", "老王汽车修理厂"), rows(rv, 2, R.id.txt_company_name));
        assertEquals("机电", text(hub, R.id.txt_position));
        hub.findViewById(R.id.txt_grade).performClick();
        pickPop(3);
        // Popup row 3 of the grade filter leaves one job.
        assertEquals(Arrays.asList("老王汽车修理厂"), rows(rv, 1, R.id.txt_company_name));
        assertEquals(Arrays.asList("大工"), column(rv, R.id.txt_sub_title));

        // Job pages are for users who are logged in.
        row(rv, 0).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFilteredListLoadsItsSecondPage() {
        for (int i = 0; i < 10; i++) {
            Rec copy = new Rec();
            // Each copy keeps recruit 1's fields, position included, so the position filter also
            // matches the copies.
            copy.putAll(record("recruits", "id", 1));
            Store.table("recruits").add(copy.with("id", 100 + i, "create_time", "2000-01-01 09:00"));
        }
        Activity hub = start(RecruitNewActivity.class);
        hub.findViewById(R.id.radio1).performClick();
        idle();
        RecyclerView rv = hub.findViewById(R.id.swipe_target);
        // The first page stops at 10 rows.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        hub.findViewById(R.id.txt_position).performClick();
        pickPop(1);
        // After filtering, the first page is still 10 rows, all with the same title.
        waitFor(() -> rv.getAdapter().getItemCount() == 10 && new TreeSet<>(column(rv, R.id.txt_title)).toString().equals("[机电]"));
        ((SwipeToLoadLayout) hub.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        // The filter matched 2 seeded jobs in the previous test; 2 + 10 copies = 12, so the second
        // page brings the last 2.
        assertEquals(12, rows(rv, 12, R.id.txt_company_name).size());
    }

    @Test
    public void jobPageCollectsTheJobAndDeliversTheResumeOnce() {
        // Logs in as uid 2, the user whose collection and resume are checked below.
        login("13800000002");
        Activity job = start(RecruitActivity.class, "id", 1);
        waitFor(() -> text(job, R.id.txt_position).equals("机电"));
        assertEquals("职位：大工", text(job, R.id.txt_job_grade));
        assertEquals("城市：沈阳市和平区", text(job, R.id.txt_city));
        assertEquals("主营业务：德系车维修保养", text(job, R.id.txt_business));

        job.findViewById(R.id.img_right).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The collection is stored for user 2 and recruit 1.
        assertTrue(Store.collected("recruit", 2, 1));

        job.findViewById(R.id.txt_send).performClick();
        waitFor(() -> "投递成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful delivery finishes the job page.
        assertTrue(job.isFinishing());
        // The garage now has the resume in its received list and a message pointing at it.
        assertEquals(1, record("deliveries", "recruit_id", 1).num("resume_id"));
        // The message goes to garage uid 1 with source 3 and object_id 1.
        assertEquals("3 1 李师傅投递了您发布的职位：机电", record("messages", "uid", 1).str("source") + " "
                + record("messages", "uid", 1).str("object_id") + " " + record("messages", "uid", 1).str("message"));

        Activity again = start(RecruitActivity.class, "id", 1);
        waitFor(() -> text(again, R.id.txt_position).equals("机电"));
        again.findViewById(R.id.txt_send).performClick();
        // A second delivery of the same job is refused with a toast.
        waitFor(() -> "您已投递过该职位".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aWorkerWithoutAResumeIsSentToWriteOne() {
        login("13800000007");
        Activity job = start(RecruitActivity.class, "id", 1);
        // Without a resume the job page finishes on its own.
        waitFor(job::isFinishing);
        // and starts the resume screen instead.
        assertEquals(SendResumeActivity.class.getName(), shadowOf(job).getNextStartedActivity().getComponent().getClassName());
    }
}
