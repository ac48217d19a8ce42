/*
 * Checks MainActivity's explore tab. Each of its seven pages must list its category's articles
 * from the backend, load the next page on a pull up and start over on a pull down. The video page
 * must recover after a failed first load, and taps must open the article screen with the right
 * extras. Expected titles come from the same Store the backend answers from, so the checks follow
 * the seed data rather than fixed strings. Every test calls openExplore first, which sets the
 * shared activity and explore fields the other helpers read. list finds a page by its fragment
 * tag, and titles lays the screen out again before reading rows.
 */
package cn.com.rendavia.auto.explore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import backend.Rec;
import backend.Store;
import cn.com.rendavia.auto.AppTest;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.MainActivity;
import cn.com.rendavia.auto.activity.SearchActivity;
import cn.com.rendavia.auto.activity.VedioActivity;
import cn.com.rendavia.auto.fragment.ExploreFragment;
import cn.com.rendavia.auto.fragment.explore.AbsDemoFragment;

/** The explore tab: its banner, its seven content tabs with paging, and what a tap opens. */
public class ExploreTabsTest extends AppTest {

    /**
     * Category keys in tab order. Entry i is the cate value an article must carry to appear on tab
     * i.
     */
    static final String[] CATES = {"operate", "trade", "chat", "technology", "casus", "video", "refit"};

    FragmentActivity activity;
    ExploreFragment explore;

    /** ExploreFragment as MainActivity's second tab. */
    void openExplore() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.radio1).performClick();
        idle();
        // The manager may hold other fragments too. The loop keeps the last ExploreFragment it
        // meets and leaves explore as it was, null at first, if there is none.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            explore = f instanceof ExploreFragment ? (ExploreFragment) f : explore;
        }
        layout();
    }

    /** Lays the screen out tall enough for a whole page of each list (the window's own pass comes first). */
    void layout() {
        idle();
        View decor = activity.getWindow().getDecorView();
        // The tall 4000 px height lets every row of a loaded page get a view that collect can
        // find.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 4000);
    }

    ListView list(int tab) {
        ViewPager pager = (ViewPager) explore.getView().findViewById(R.id.mhvp_pager);
        // "android:switcher:<pager id>:<position>" is the tag format FragmentPagerAdapter gives
        // its pages. A page not yet created yields null.
        AbsDemoFragment page = (AbsDemoFragment) explore.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab);
        // It returns null instead of throwing, so list can sit inside waitFor conditions before
        // the page exists.
        return page == null ? null : (ListView) page.getInnerScroller();
    }

    /** The titles the list of a tab shows, after the answers came and the screen was laid out. */
    List<String> titles(int tab) {
        layout();
        List<String> out = new ArrayList<>();
        collect(list(tab), out);
        return out;
    }

    static void collect(View v, List<String> out) {
        // Walks the tree depth first and takes txt_title texts in view order. A matching view is
        // not searched further, and other non-group views are skipped. Rows that have no view
        // right now are missed.
        if (v.getId() == R.id.txt_title && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The backend's articles of a category, newest first. */
    static List<String> expected(String cate, int max) {
        List<Rec> all = new ArrayList<>();
        for (Rec a : Store.table("articles")) {
            if (cate.equals(a.str("cate"))) {
                all.add(a);
            }
        }
        // create_time is compared as a string, so the order is lexical and newest means greatest.
        all.sort((a, b) -> b.str("create_time").compareTo(a.str("create_time")));
        List<String> out = new ArrayList<>();
        // Math.min lets a category with fewer than max articles give a shorter list instead of
        // throwing.
        for (int i = 0; i < Math.min(max, all.size()); i++) {
            out.add(all.get(i).str("article_title"));
        }
        return out;
    }

    /** A finger drag on the list of a tab, from y0 to y1. */
    void drag(int tab, float y0, float y1) {
        // The events go to getReceiveView() rather than to the list itself.
        View target = ((com.calravo.mhvp.core.InnerListView) list(tab)).getReceiveView();
        long t = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        // There are five moves, 20 ms apart, each covering a fifth of the way, then the UP comes
        // at 120 ms. From 1000 to 300 the moves land at 860, 720, 580, 440 and 300. y1 below y0 is
        // a pull up, and y1 above y0 is a pull down.
        for (int i = 1; i <= 5; i++) {
            target.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 5, 0));
        }
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y1, 0));
    }

    @Test
    public void eachTabListsItsCategoryAndPullUpLoadsTheNextPage() {
        openExplore();
        TabLayout tabs = (TabLayout) explore.getView().findViewById(R.id.tabLayout);
        assertEquals(7, tabs.getTabCount());
        for (int tab = 0; tab < 7; tab++) {
            tabs.getTabAt(tab).select();
            final int t = tab;
            // The test waits until the page exists and holds more than three rows. Then it
            // compares that page with its category's ten newest articles.
            waitFor(() -> list(t) != null && list(t).getAdapter() != null && list(t).getAdapter().getCount() > 3);
            assertEquals(CATES[tab], expected(CATES[tab], 10), titles(tab));
        }

        tabs.getTabAt(0).select();
        assertEquals(10, titles(0).size());
        drag(0, 1000, 300);
        // A pull up appends the next page. The list grows from ten to twelve titles, which must be
        // the twelve newest.
        waitFor(() -> titles(0).size() == 12);
        assertEquals(expected("operate", 12), titles(0));

        // pulling down starts again from the first page
        list(0).setSelection(0);
        // setSelection(0) has brought the list back to the top, so this downward drag refreshes.
        // The list drops back to the first ten.
        drag(0, 300, 1000);
        waitFor(() -> titles(0).size() == 10);
        assertEquals(expected("operate", 10), titles(0));
    }

    @Test
    public void theVideoTabLoadsWhenPulledDownAfterItsFirstLoadFailed() throws Exception {
        whileDown("api-explore/video/list", () -> {
            // before is read first so that waitFor only counts a refusal made during this test.
            // settle lets the failed answer reach the page before whileDown puts the route back.
            int before = refused.get();
            openExplore();
            ((TabLayout) explore.getView().findViewById(R.id.tabLayout)).getTabAt(5).select();
            waitFor(() -> refused.get() > before);
            settle();
        });
        layout();
        // With the route up again, the test drags down on the video page. The page must then fill
        // with the ten newest video articles.
        drag(5, 300, 1000);
        waitFor(() -> !titles(5).isEmpty());
        assertEquals(expected("video", 10), titles(5));
    }

    @Test
    public void bannerArticleAndVideoOpenTheArticlePageWithTheirUrl() {
        openExplore();
        View banner = explore.getView().findViewById(R.id.slide_pager);
        waitFor(() -> ((ViewPager) banner).getAdapter() != null);
        layout();
        ((ViewPager) banner).findViewById(R.id.viewpage_image).performClick();
        Rec ad = Store.table("explore_banners").get(0);
        // The first banner's url also identifies an article, and that article's aid must arrive as
        // table_id.
        assertOpens(ad.str("url"), Store.find("articles", "url", ad.str("url")).num("aid"));

        waitFor(() -> list(0) != null && list(0).getAdapter().getCount() > 3);
        layout();
        ListView operate = list(0);
        View row = operate.getChildAt(2);
        // getPositionForView gives the position the item-click listener receives. The test expects
        // this row to open the newest operate article.
        operate.performItemClick(row, operate.getPositionForView(row), 0);
        Rec first = Store.find("articles", "article_title", expected("operate", 1).get(0));
        assertOpens(first.str("url"), first.num("aid"));

        ((TabLayout) explore.getView().findViewById(R.id.tabLayout)).getTabAt(5).select();
        waitFor(() -> list(5) != null && list(5).getAdapter().getCount() > 3);
        layout();
        // findViewById returns the first img_pic in the list's tree. Tapping the picture, not the
        // row, must open the newest video article.
        list(5).findViewById(R.id.img_pic).performClick();
        Rec video = Store.find("articles", "article_title", expected("video", 1).get(0));
        assertOpens(video.str("url"), video.num("aid"));
    }

    void assertOpens(String url, int tableId) {
        // getNextStartedActivity consumes the start it returns, so each call must follow exactly
        // one new start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VedioActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals(tableId, intent.getIntExtra("table_id", 0));
    }

    @Test
    public void searchButtonPassesTheCategoryOfTheTab() {
        openExplore();
        TabLayout tabs = (TabLayout) explore.getView().findViewById(R.id.tabLayout);
        // The cate_id each tab's search must send. getStringExtra gives null for a missing extra,
        // so the three "" entries require an empty string to be put.
        String[] cateIds = {"2", "7", "5", "4", "", "", ""};
        for (int tab = 0; tab < 7; tab++) {
            tabs.getTabAt(tab).select();
            explore.getView().findViewById(R.id.img_right).performClick();
            // Reading the start right after each tap pairs each intent with its own tab.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(cateIds[tab], intent.getStringExtra("cate_id"));
        }
    }
}
