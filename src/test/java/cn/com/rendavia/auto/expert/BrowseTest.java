/*
 * Checks what users see while browsing Q&A: the home screen's question and expert tabs, the search
 * screen whose results mix both kinds of row, and an expert's page with its answers and follow
 * toggle. Screens are opened through the shared helpers, which wait for a given number of backend
 * answers. Lists are laid out before their rows are read. Each tap is checked by the intent its
 * screen starts next, and following is checked in the Store's collection records.
 */
package cn.com.rendavia.auto.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;

import backend.Server;
import backend.Store;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.expert.ExpertDetailActivity;
import cn.com.rendavia.auto.activity.expert.ExpertDetailListenActivity;
import cn.com.rendavia.auto.activity.expert.ExpertMainActivity;
import cn.com.rendavia.auto.activity.expert.ExpertSearchListActivity;

/** The Q&A home with its two tabs, the search, and an expert's page with its follow button. */
public class BrowseTest extends ExpertTest {

    @Test
    public void homeListsAnsweredQuestionsAndExperts() {
        ExpertMainActivity home = open(ExpertMainActivity.class, 2);
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tab_layout);
        assertEquals("找问题", tabs.getTabAt(0).getText());
        assertEquals("问大师", tabs.getTabAt(1).getText());

        // answered questions only (304 waits for its answer), the latest answer first
        RecyclerView questions = tabList(home, 0);
        // Three of the four seeded topics are listed, and the first row holds the most recently
        // answered one.
        assertEquals(3, questions.getChildCount());
        assertEquals("金属漆补漆后有色差，怎么调色更准？", text(questions.getChildAt(0), R.id.txt_question));
        assertEquals("陈立新 | 喷漆", text(questions.getChildAt(0), R.id.txt_name));
        questions.getChildAt(2).performClick();
        // Topic 301 comes last, as the earliest answered of the three.
        assertEquals("301", started(home, ExpertDetailListenActivity.class).getStringExtra("topic_id"));

        RecyclerView experts = tabList(home, 1);
        assertEquals("陈立新|刘志强|张建国", column(experts, R.id.txt_title));
        // Row order pairs each expert with his fee; the third row, with fee 10, opens expert 5.
        assertEquals("5|8|10", column(experts, R.id.txt_money));
        experts.getChildAt(2).performClick();
        Intent detail = started(home, ExpertDetailActivity.class);
        assertEquals(5, detail.getIntExtra("expert_uid", 0));

        // The right-hand icon opens the search screen.
        home.findViewById(R.id.img_right).performClick();
        started(home, ExpertSearchListActivity.class);
    }

    @Test
    public void searchFindsQuestionsAndExperts() {
        ExpertSearchListActivity search = open(ExpertSearchListActivity.class, 0);
        // Server.answered counts backend replies; an unchanged count after the tap shows the empty
        // search sent no request.
        int before = Server.answered.get();
        search.findViewById(R.id.img_right).performClick();
        toast("请输入收索内容");
        assertEquals(before, Server.answered.get());

        ((EditText) search.findViewById(R.id.edit_search)).setText("漆");
        search.findViewById(R.id.img_right).performClick();
        RecyclerView results = (RecyclerView) search.findViewById(R.id.swipe_target);
        // Results arrive asynchronously, so the test waits for three adapter items and then lays
        // the list out, since rows that are not laid out have no child views to read.
        waitFor(() -> results.getAdapter().getItemCount() == 3);
        laidOut(results);
        // Questions and experts share the list: the first row opens question 303 and the third
        // opens expert 52.
        assertEquals("陈立新 | 喷漆|刘志强 | 钣金|陈立新 | 喷漆", column(results, R.id.txt_name));
        results.getChildAt(0).performClick();
        assertEquals("303", started(search, ExpertDetailListenActivity.class).getStringExtra("topic_id"));
        results.getChildAt(2).performClick();
        assertEquals(52, started(search, ExpertDetailActivity.class).getIntExtra("expert_uid", 0));
    }

    @Test
    public void expertPageShowsProfileAnswersAndFollows() {
        login("13800000007");
        ExpertDetailActivity page = open(ExpertDetailActivity.class, 2, "expert_uid", 5);
        assertEquals("张建国 | 机电", text(page, R.id.txt_expert_name));
        assertEquals("10", text(page, R.id.txt_money));
        // The starting state is 0 fans and the follow label, which the toggle below changes.
        assertEquals("0", text(page, R.id.txt_fans));
        assertEquals("+关注", text(page, R.id.txt_right));
        RecyclerView answers = laidOut((RecyclerView) page.findViewById(R.id.swipe_target));
        // column skips rows that lack the question view, so one text comes back; the question row
        // is child 1, and child 0 has no txt_question.
        assertEquals("大众迈腾冷车启动抖动，热车后正常，是什么原因？", column(answers, R.id.txt_question));
        answers.getChildAt(1).performClick();
        assertEquals("301", started(page, ExpertDetailListenActivity.class).getStringExtra("topic_id"));

        page.findViewById(R.id.txt_right).performClick();
        // The follow request is asynchronous; the changed label shows it has completed, after
        // which a collection record for user 7 and expert 5 must exist.
        waitFor(() -> text(page, R.id.txt_right).equals("已经关注"));
        assertTrue(Store.collected("expert", 7, 5));
        // A newly opened page reads the count again from the backend and shows one fan.
        assertEquals("1", text(open(ExpertDetailActivity.class, 2, "expert_uid", 5), R.id.txt_fans));

        // A second tap unfollows and removes the record.
        page.findViewById(R.id.txt_right).performClick();
        waitFor(() -> text(page, R.id.txt_right).equals("+关注"));
        assertFalse(Store.collected("expert", 7, 5));
    }
}
