/*
 * Tests the question page for topic 301 and who may play its voice answer. The asker plays it at
 * once, another user must pay through the listen pay screen, and a logged-out or non-paying user
 * stays locked. The @Before hook registers the answer clip with Robolectric's ShadowMediaPlayer so
 * that playback can start. The listener icon's drawable tells a locked answer from a playable one,
 * and payment is checked in balances and in the message to the expert.
 */
package cn.com.rendavia.auto.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

import backend.Rec;
import backend.Store;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.expert.ExpertDetailListenActivity;
import cn.com.rendavia.auto.activity.expert.ExpertListenPayActivity;
import cn.com.rendavia.auto.utils.MediaPlayUtil;

/** A question's page: the expert's voice answer plays for who asked, answered or paid to listen. */
public class ListenTest extends ExpertTest {
    /**
     * The address the seeded answer of topic 301 plays from.
     */
    static final String ANSWER = "http://api.example/uploads/seed/answer301.amr";

    @Before
    public void answerClip() {
        // ShadowMediaPlayer cannot prepare a source without registered media info; the 42000 ms
        // duration is what the page shows as 42.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ANSWER), new ShadowMediaPlayer.MediaInfo(42000, 0));
    }

    static ExpertDetailListenActivity question() {
        // Opens topic 301 with from set to expert, waiting for one backend answer.
        return open(ExpertDetailListenActivity.class, 1, "topic_id", "301", "from", "expert");
    }

    /**
     * Finds the icon through the decor view and returns the resource its drawable was created
     * from.
     */
    static int icon(Activity page) {
        return drawable(page.getWindow().getDecorView(), R.id.img_icon_listener);
    }

    static boolean playing(Activity page) {
        // The answer counts as playing only when both the player and the voice animation say so.
        return MediaPlayUtil.getInstance().isPlaying() && page.findViewById(R.id.iv_voice_image_anim).getVisibility() == View.VISIBLE;
    }

    @Test
    public void askerPlaysTheAnswer() {
        // User 1 is the asker of topic 301, so the answer plays without payment.
        login("13800000001");
        ExpertDetailListenActivity page = question();
        assertEquals("大众迈腾冷车启动抖动，热车后正常，是什么原因？", text(page, R.id.txt_question));
        assertEquals("老王修理厂", text(page, R.id.txt_ask_name));
        assertEquals("张大师", text(page, R.id.txt_expert_name));
        assertEquals("42", text(page, R.id.txt_time));
        // voice_anim_3 marks a playable answer; voice_money_def marks a locked one.
        assertEquals(R.drawable.voice_anim_3, icon(page));

        page.findViewById(R.id.img_icon_listener).performClick();
        assertTrue(playing(page));
    }

    @Test
    public void payingToListenUnlocksTheAnswerForThatUserOnly() {
        login("13800000002");
        ExpertDetailListenActivity page = question();
        assertEquals(R.drawable.voice_money_def, icon(page));
        page.findViewById(R.id.img_icon_listener).performClick();
        Intent pay = startedForResult(page, ExpertListenPayActivity.class.getName());
        // Listening costs 1.
        assertEquals("1", pay.getStringExtra("money"));

        payByWallet(page, pay, ExpertListenPayActivity.class);
        // The icon turns playable only after the page has handled the pay result.
        waitFor(() -> icon(page) == R.drawable.voice_anim_3);
        assertEquals("1人旁听", text(page, R.id.txt_fans));
        page.findViewById(R.id.img_icon_listener).performClick();
        assertTrue(playing(page));

        // the listener paid 1 yuan, shared by the expert and the asker; the expert is told
        assertEquals(99, Store.balance(2), 0.001);
        // Of the 1 paid, 0.5 goes to expert 5 and 0.5 to asker 1, which leaves 50.5 and 500.5;
        // listener 2 is left with 99.
        assertEquals(50.5, Store.balance(5), 0.001);
        assertEquals(500.5, Store.balance(1), 0.001);
        Rec message = Store.table("messages").get(0);
        // The expert's message has source 8 and points at topic 301.
        assertEquals(Arrays.asList(5, 8, 301), Arrays.asList(message.num("uid"), message.num("source"), message.num("object_id")));

        login("13800000007");
        // User 7 opens the page fresh and still sees it locked, because the purchase belongs to
        // user 2 alone.
        assertEquals(R.drawable.voice_money_def, icon(question()));
    }

    @Test
    public void unpaidUserCannotPlayTheAnswer() {
        ExpertDetailListenActivity page = question();
        page.findViewById(R.id.img_icon_listener).performClick();
        // While logged out, the tap only raises the login toast.
        toast("请先登录才能收听");
        assertFalse(playing(page));

        login("13800000007");
        page = question();
        page.findViewById(R.id.img_icon_listener).performClick();
        Intent pay = startedForResult(page, ExpertListenPayActivity.class.getName());
        assertFalse(playing(page));
        // the pay screen closed without paying: still locked
        shadowOf(page).receiveResult(pay, Activity.RESULT_CANCELED, null);
        page.findViewById(R.id.img_icon_listener).performClick();
        // settle lets any work queued by the second tap run before the check.
        settle();
        assertFalse(playing(page));
        // No listen record was written for user 7.
        assertNull(Store.find("topic_listens", "uid", 7));
    }
}
