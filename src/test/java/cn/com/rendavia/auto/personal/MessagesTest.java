/*
 * Tests the messages list. Each test puts messages into the store for one user, logs that user in
 * and opens `MessageListActivity`. `rows` waits for the expected number of items, and `dot` reads
 * a row's red-dot visibility. The first test checks the day headers and the read state after a
 * reload. The second checks the screen each message kind leads to.
 */
package cn.com.rendavia.auto.personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import backend.Rec;
import backend.Store;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.MessageListActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentDetailActivity;
import cn.com.rendavia.auto.activity.job.ResumeActivity;
import cn.com.rendavia.auto.activity.mastercircle.MasterCircleDetailActivity;
import cn.com.rendavia.auto.activity.parts.PartsOrderDetailActivity;

/** The messages list: grouped by day, a message opened is read and leads to what it is about. */
public class MessagesTest extends PersonalTest {

    static RecyclerView rows(MessageListActivity list, int n) {
        RecyclerView rv = list.findViewById(R.id.swipe_target);
        // The wait is for exactly `n` items, so a list with more or fewer rows never passes.
        waitFor(() -> rv.getAdapter().getItemCount() == n);
        return laidOut(rv);
    }

    static int dot(RecyclerView rv, int row) {
        // The list is laid out again before reading, so the row views exist after a reload.
        return laidOut(rv).getChildAt(row).findViewById(R.id.img_red_dot).getVisibility();
    }

    @Test
    public void aMessageReadOnceShowsAsRead() {
        // Dating this message "2017-03-05" puts it in its own group, shown last under that date.
        Store.message(1, 3, 1, "李师傅投递了您发布的职位：机电", "李师傅", "").put("date", "2017-03-05 10:00");
        Rec comment = Store.message(1, 9, 2, "评论了你的帖子：试试清洗节气门", "小赵", "");
        Store.message(1, 10, 2, "赞了你的帖子", "李师傅", "");
        // This message goes to user 2, so user 1's list has three rows.
        Store.message(2, 9, 1, "评论了你的帖子：好", "小赵", "");
        login("13800000001");
        ActivityController<MessageListActivity> screen = open(MessageListActivity.class, null);
        RecyclerView rv = rows(screen.get(), 3);
        assertEquals("李师傅|小赵|李师傅", column(rv, R.id.txt_item_title));
        assertEquals("今天", text(rv.getChildAt(0), R.id.txt_group_title));
        // Only the first row of a day shows the header; the second "今天" row hides it.
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.txt_group_title).getVisibility());
        assertEquals("2017-03-05", text(rv.getChildAt(2), R.id.txt_group_title));
        assertEquals(View.VISIBLE, dot(rv, 1));

        rv.getChildAt(1).performClick();
        // Kind 9 opens the thread, and its third value, 2, becomes `forum_id`.
        assertEquals(2, started(screen.get(), MasterCircleDetailActivity.class).getIntExtra("forum_id", 0));
        waitFor(() -> comment.num("is_read") == 1);
        // The dot changes only after pause and resume reload the list.
        screen.pause().resume();
        waitFor(() -> dot(rv, 1) == View.GONE);
        // Row 0 was never opened, so it stays unread.
        assertEquals(View.VISIBLE, dot(rv, 0));
    }

    @Test
    public void messagesOpenTheScreenOfTheirKind() {
        Store.message(3, 1, 801, "您收到一条配件采购需求", "老王修理厂", "");
        Store.message(3, 3, 2, "小赵投递了您发布的职位", "小赵", "");
        Store.message(3, 10, 0, "赞了你的帖子", "李师傅", "");
        Store.message(3, 12, 805, "您收到一条设备采购需求", "老王修理厂", "");
        login("13800000003");
        MessageListActivity list = open(MessageListActivity.class);
        RecyclerView rv = rows(list, 4);
        // Rows come newest first, the reverse of insertion: 805 equipment, the like, the résumé,
        // then 801 parts.
        rv.getChildAt(0).performClick();
        Intent equipment = started(list, EquipmentDetailActivity.class);
        assertEquals("805", equipment.getStringExtra("orders_id"));
        rv.getChildAt(1).performClick();
        // Kind 10 with id 0 only shows a toast and starts no screen.
        toast("点赞已取消");
        rv.getChildAt(2).performClick();
        assertEquals(2, started(list, ResumeActivity.class).getIntExtra("id", 0));
        rv.getChildAt(3).performClick();
        assertEquals("801", started(list, PartsOrderDetailActivity.class).getStringExtra("orders_id"));
        // each was marked read on the way
        waitFor(() -> Store.table("messages").stream().allMatch(m -> m.num("is_read") == 1));
        settle();
    }
}
