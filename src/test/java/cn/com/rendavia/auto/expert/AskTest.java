/*
 * Drives the ask-an-expert flow screen by screen. editFromExpertPage opens an expert's page and
 * follows its question button to the edit screen. ask fills in the text and any pictures, sends
 * the question and returns the pay screen's intent. The tests then pay or fail to pay, and read
 * the backend Store directly to check the topic's is_pay flag, the wallet and the messages to the
 * expert. Calls must come in screen order, because each step reads the intent that the previous
 * screen has just started.
 */
package cn.com.rendavia.auto.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.yongchun.library.view.ImageSelectorActivity;

import backend.Rec;
import backend.Store;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.expert.ExpertDetailActivity;
import cn.com.rendavia.auto.activity.expert.ExpertEditActivity;
import cn.com.rendavia.auto.activity.expert.ExpertMyAnswerActivity;
import cn.com.rendavia.auto.activity.expert.ExpertPayActivity;

/** Asking an expert from his page: text and pictures, then paying for the question. */
public class AskTest extends ExpertTest {

    /** From the expert's page to the sent question, up to the pay screen; returns its intent. */
    static Intent ask(ExpertEditActivity edit, String text, String... pictures) {
        ((EditText) edit.findViewById(R.id.edit_txt)).setText(text);
        // With no pictures the grid is never touched, so no image selector is started and none is
        // expected; the unpaid test relies on this.
        if (pictures.length > 0) {
            GridView grid = (GridView) edit.findViewById(R.id.grid_images);
            // Clicking the first grid cell is what starts the image selector for a result.
            grid.performItemClick(null, 0, 0);
            Intent picker = startedForResult(edit, ImageSelectorActivity.class.getName());
            // Answers the selector as if the user had picked the files, passing their paths as an
            // ArrayList in the outputList extra.
            shadowOf(edit).receiveResult(picker, Activity.RESULT_OK,
                    new Intent().putExtra("outputList", new ArrayList<>(Arrays.asList(pictures))));
        }
        edit.findViewById(R.id.btn_send).performClick();
        // Sending must start the pay screen for a result; its intent is returned so the caller can
        // check the price and pay.
        return startedForResult(edit, ExpertPayActivity.class.getName());
    }

    static ExpertEditActivity editFromExpertPage(int expertUid) {
        // Waits for two backend answers while the page loads, before its question button is used.
        ExpertDetailActivity page = open(ExpertDetailActivity.class, 2, "expert_uid", expertUid);
        page.findViewById(R.id.img_icon_question).performClick();
        // The edit screen is built from the exact intent the page started, and no backend answer
        // is awaited.
        return start(ExpertEditActivity.class, started(page, ExpertEditActivity.class), 0);
    }

    static Rec lastTopic() {
        List<Rec> topics = Store.table("topics");
        // The last row is taken to be the question just sent; on an empty table get(-1) throws.
        return topics.get(topics.size() - 1);
    }

    @Test
    public void paidQuestionReachesTheExpert() throws Exception {
        login("13800000001");
        ExpertEditActivity edit = editFromExpertPage(5);
        String picture = file("engine.jpg", new byte[]{1, 2, 3}).getAbsolutePath();
        Intent pay = ask(edit, "宝马N20发动机烧机油怎么处理？", picture);
        // The price 10 is expert 5's fee, the same value his page shows in BrowseTest.
        assertEquals("10", pay.getStringExtra("money"));
        Rec topic = lastTopic();
        // Before payment the topic already exists but is unpaid, and no message has gone out.
        assertEquals("0", topic.str("is_pay"));
        assertTrue(Store.table("messages").isEmpty());

        payByWallet(edit, pay, ExpertPayActivity.class);
        toast("提问成功");
        assertTrue(edit.isFinishing());
        assertEquals("1", topic.str("is_pay"));
        assertEquals(5, topic.num("expert_uid"));
        assertTrue(topic.list("imgs").get(0).toString().startsWith("http://api.example/uploads/"));
        // User 1's wallet falls by the fee of 10, to 490.
        assertEquals(490, Store.balance(1), 0.001);
        Rec message = Store.table("messages").get(0);
        // Exactly one message goes to expert 5, with source 4; it points at the new topic and
        // carries the asker's display name.
        assertEquals(Arrays.asList(5, 4, topic.num("topic_id"), "老王修理厂"),
                Arrays.asList(message.num("uid"), message.num("source"), message.num("object_id"), message.str("operator")));
    }

    @Test
    public void expertCannotAskHimself() {
        login("13800000005");
        ExpertDetailActivity page = open(ExpertDetailActivity.class, 2, "expert_uid", 5);
        page.findViewById(R.id.img_icon_question).performClick();
        toast("您不能给自己提问");
        // The page itself refuses: no edit screen is started.
        assertNull(shadowOf(page).getNextStartedActivity());

        // the backend refuses it too
        ExpertEditActivity edit = open(ExpertEditActivity.class, 0, "expert_uid", "5", "money", "10");
        ((EditText) edit.findViewById(R.id.edit_txt)).setText("自问自答");
        // Opening the edit screen directly with expert_uid 5 skips the page's check, so this send
        // reaches the backend, which must refuse it.
        edit.findViewById(R.id.btn_send).performClick();
        toast("发送失败");
        // The topics table keeps its four seeded rows.
        assertEquals(4, Store.table("topics").size());
    }

    @Test
    public void unpaidQuestionReachesNobody() {
        login("13800000007");
        ExpertEditActivity edit = editFromExpertPage(52);
        // No pictures are passed, so ask skips the image selector.
        Intent pay = ask(edit, "水性漆和油性漆能混用吗？");
        Activity payScreen = start(ExpertPayActivity.class, pay, 0);
        payScreen.findViewById(R.id.img_check_pay).performClick();
        payScreen.findViewById(R.id.txt_send).performClick();
        // The wallet payment fails with the insufficient-balance toast.
        toast("余额不足");
        assertEquals("0", lastTopic().str("is_pay"));
        assertTrue(Store.table("messages").isEmpty());
        // not among the questions waiting for the expert's answer
        login("13800000052");
        ExpertMyAnswerActivity answers = open(ExpertMyAnswerActivity.class, 2);
        assertEquals(0, tabList(answers, 0).getChildCount());
    }
}
