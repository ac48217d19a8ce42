/*
 * Tests the expert side of paid questions: the tabbed list of received questions, and answering
 * one with a voice clip that record writes while the button is held. A successful answer uploads
 * the clip, stores its URL and length on the topic, credits the expert and messages the asker. A
 * second answer to the same topic, and an expert who wasn't asked, are both refused.
 */
package cn.com.rendavia.auto.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

import backend.Rec;
import backend.Store;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.expert.ExpertAnswerActivity;
import cn.com.rendavia.auto.activity.expert.ExpertDetailListenActivity;
import cn.com.rendavia.auto.activity.expert.ExpertMyAnswerActivity;

/** The expert's received questions by state, and answering one by recording his voice. */
public class AnswerTest extends ExpertTest {

    /** Holds the record button down and lets go; the "microphone" wrote the AMR clip of frames. */
    static void record(ExpertAnswerActivity screen, int frames) throws Exception {
        View button = screen.findViewById(R.id.img_voice_start);
        long t = SystemClock.uptimeMillis();
        // Between the down and up events the clip is written to the path the screen keeps in its
        // mSoundData field, where the screen reads the recording from.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ByteArrayOutputStream amr = new ByteArrayOutputStream();
        // The file starts with the AMR header line, encoded in ISO-8859-1 so that each character
        // is one byte.
        amr.write("#!AMR\n".getBytes("ISO-8859-1"));
        for (int i = 0; i < frames; i++) {
            // Each frame is one header byte followed by 31 zero bytes, 32 bytes in all; 150 frames
            // give the duration "3" asserted below.
            amr.write(0x3c);
            amr.write(new byte[31]);
        }
        write(new File((String) ReflectionHelpers.getField(screen, "mSoundData")), amr.toByteArray());
        // The up event is stamped 3000 ms after the down event.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void myAnswersListsReceivedQuestionsByState() {
        login("13800000005");
        ExpertMyAnswerActivity mine = open(ExpertMyAnswerActivity.class, 2);
        RecyclerView waiting = tabList(mine, 0);
        assertEquals("奥迪A6L变速箱换挡冲击，需要做匹配吗？", column(waiting, R.id.txt_question));
        RecyclerView answered = tabList(mine, 1);
        assertEquals("大众迈腾冷车启动抖动，热车后正常，是什么原因？", column(answered, R.id.txt_question));

        answered.getChildAt(0).performClick();
        // Clicking an answered question opens nothing.
        assertNull(shadowOf(mine).getNextStartedActivity());
        waiting.getChildAt(0).performClick();
        // Clicking a waiting question opens the answer screen with its topic id as a string.
        assertEquals("304", started(mine, ExpertAnswerActivity.class).getStringExtra("topic_id"));
    }

    @Test
    public void expertAnswersByVoice() throws Exception {
        login("13800000005");
        ExpertAnswerActivity screen = open(ExpertAnswerActivity.class, 1, "topic_id", "304");
        assertEquals("奥迪A6L变速箱换挡冲击，需要做匹配吗？", text(screen, R.id.txt_question));
        record(screen, 150);
        // After the release the send button appears.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_voice_send).getVisibility());

        screen.findViewById(R.id.txt_voice_send).performClick();
        toast("回答成功");
        assertTrue(screen.isFinishing());
        Rec topic = topic(304);
        assertTrue(topic.str("reply").startsWith("http://api.example/uploads/"));
        assertEquals("3", topic.str("reply_duration"));
        // the question's price is the expert's reward; the asker is told
        assertEquals(60, Store.balance(5), 0.001);
        assertEquals(1, Store.find("money_records", "uid", 5).num("source"));
        Rec message = Store.table("messages").get(0);
        assertEquals(Arrays.asList(2, 7, 304), Arrays.asList(message.num("uid"), message.num("source"), message.num("object_id")));

        // answered once only
        screen = open(ExpertAnswerActivity.class, 1, "topic_id", "304");
        // A shorter clip still reaches the send step; the server refuses it because the topic
        // already has a reply.
        record(screen, 50);
        screen.findViewById(R.id.txt_voice_send).performClick();
        toast("该问题已回答");

        // the asker's question page now holds the answer
        login("13800000002");
        // The asker's page shows the stored duration.
        assertEquals("3", text(open(ExpertDetailListenActivity.class, 1, "topic_id", "304"), R.id.txt_time));
    }

    @Test
    public void onlyTheAskedExpertSeesTheQuestion() {
        login("13800000051");
        ExpertAnswerActivity screen = open(ExpertAnswerActivity.class, 1, "topic_id", "304");
        // The server reports the question as missing to an expert who wasn't asked it, and the
        // screen closes.
        toast("问题不存在");
        assertTrue(screen.isFinishing());
    }
}
