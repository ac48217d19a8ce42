/*
 * Tests the favourites screen. User …07 is logged in, and `Store.toggleCollect` favourites one
 * expert and two articles for that user. The test then opens `MyCollectActivity` and reads each
 * tab's list through `tab`. It checks the row texts and the screen a row click starts.
 */
package cn.com.rendavia.auto.personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import backend.Store;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.VedioActivity;
import cn.com.rendavia.auto.activity.expert.ExpertDetailActivity;
import cn.com.rendavia.auto.activity.personal.MyCollectActivity;

/** The favourites list: the experts and the articles the user made favourites of. */
public class CollectTest extends PersonalTest {

    static RecyclerView tab(MyCollectActivity collect, int index) {
        // "android:switcher:<pager id>:<index>" is the tag `FragmentPagerAdapter` gives its pages.
        // If that page has not been created yet, `f` is null and this line fails.
        Fragment f = collect.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + index);
        return laidOut((RecyclerView) f.getView().findViewById(R.id.swipe_target));
    }

    @Test
    public void favouritesListTheirExpertsAndArticles() {
        login("13800000007");
        // as the expert page's and the article page's stars make them
        Store.toggleCollect("expert", 7, 5);
        Store.toggleCollect("article", 7, 1);
        Store.toggleCollect("article", 7, 3);
        MyCollectActivity collect = open(MyCollectActivity.class);
        assertEquals("收藏", text(collect, R.id.txt_title));

        RecyclerView experts = tab(collect, 0);
        assertEquals("张建国", column(experts, R.id.txt_title));
        // Money and fans are joined with "|" so both are checked in one assertion.
        assertEquals("10|1", text(experts.getChildAt(0), R.id.txt_money) + "|" + text(experts.getChildAt(0), R.id.txt_fans));
        experts.getChildAt(0).performClick();
        assertEquals(5, started(collect, ExpertDetailActivity.class).getIntExtra("expert_uid", 0));

        RecyclerView articles = tab(collect, 1);
        assertEquals("配件库存管理的五个要点|汽修厂如何做好客户回访", column(articles, R.id.txt_title));
        // The second article row is article 1, which is why the page URL ends in aid=1 and
        // `table_id` is 1.
        articles.getChildAt(1).performClick();
        Intent page = started(collect, VedioActivity.class);
        assertEquals("http://auto.example/article.php?aid=1", page.getStringExtra("url"));
        assertEquals(1, page.getIntExtra("table_id", 0));
    }
}
