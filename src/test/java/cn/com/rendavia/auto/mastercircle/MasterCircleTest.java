/*
 * Exercises the master-circle screens against the backend in Store and Server: the feed, a post's
 * detail page with likes and comments, and the editor whose OK result makes the feed reload. Each
 * test logs in where needed, drives views directly and waits on asynchronous answers with waitFor.
 * It then checks both the rows on screen and the Store tables the backend writes. detail opens a
 * post page the way the feed does and waits for its header. row lays a RecyclerView out so its
 * children exist before they are read.
 */
package cn.com.rendavia.auto.mastercircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import backend.Rec;
import backend.Server;
import backend.Store;
import cn.com.rendavia.auto.AppTest;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.mastercircle.MasterCircleDetailActivity;
import cn.com.rendavia.auto.activity.mastercircle.MasterCircleEditActivity;
import cn.com.rendavia.auto.activity.mastercircle.MasterCircleListActivity;
import cn.com.rendavia.auto.activity.user.LoginActivity;

/** The master circle: the feed, a post's page with its likes and comments, and writing a post. */
public class MasterCircleTest extends AppTest {

    @Test
    public void feedShowsThePostsNewestFirstAndOpensOne() {
        MasterCircleListActivity list = Robolectric.buildActivity(MasterCircleListActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.swipe_target);
        // The feed loads asynchronously, so all four seeded posts must arrive before any row is
        // read.
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        View first = row(rv, 0);
        assertEquals("小赵", text(first, R.id.txt_user_name));
        // The newest author has no seat title, so the field is INVISIBLE and keeps its space
        // instead of going GONE.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.txt_user_seat).getVisibility());
        assertTrue(text(first, R.id.txt_content).startsWith("#聊聊车# 新出的电动车"));
        // A post without pictures hides the whole picture strip.
        assertEquals(View.GONE, first.findViewById(R.id.layout_imgs).getVisibility());
        View oldest = row(rv, 3);
        assertEquals("快锤技师", text(oldest, R.id.txt_user_seat));
        assertEquals("2", text(oldest, R.id.txt_reply));
        assertEquals("1", text(oldest, R.id.txt_like));

        oldest.performClick();
        // The click starts the detail page with an int "forum_id" extra, and the oldest post has
        // id 1.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MasterCircleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("forum_id", 0));
    }

    @Test
    public void aPostsPageTakesALikeAndAComment() {
        login("13800000007");
        MasterCircleDetailActivity page = detail(1);
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.swipe_target);
        // One header row plus the post's two comments.
        assertEquals(3, rv.getAdapter().getItemCount());
        View head = row(rv, 0);
        assertTrue(text(head, R.id.txt_content).endsWith("各位师傅有什么思路？"));
        assertEquals("清洗一下节气门再做个匹配试试。", text(row(rv, 1), R.id.txt_content));

        head.findViewById(R.id.img_icon_like).performClick();
        // Post 1 starts with one like, so this user's like makes it 2 and swaps the icon to its
        // clicked drawable.
        waitFor(() -> text(head, R.id.txt_like).equals("2"));
        assertEquals(R.drawable.ic_icon_like_click, shadowOf(((ImageView) head.findViewById(R.id.img_icon_like)).getDrawable()).getCreatedFromResId());

        ((EditText) page.findViewById(R.id.edit_reply)).setText("检查一下曲轴位置传感器");
        // Sending reloads the list: the count goes to 4 and the new comment sits right under the
        // header.
        page.findViewById(R.id.btn_reply).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(page, R.id.edit_reply));
        assertEquals("3", text(row(rv, 0), R.id.txt_reply));
        assertEquals("小赵", text(row(rv, 1), R.id.txt_user_name));
        assertEquals("检查一下曲轴位置传感器", text(row(rv, 1), R.id.txt_content));

        // the author hears of both, newest first
        Rec comment = Store.table("messages").get(0);
        // Index 0 holds the comment and index 1 the like, because the newest message comes first.
        Rec like = Store.table("messages").get(1);
        // Both go to uid 2 with object_id 1, the post. The comment has source 9 and names its
        // writer; the like has source 10.
        assertEquals(Arrays.asList(2, 9, 1, "小赵"), Arrays.asList(comment.num("uid"), comment.num("source"), comment.num("object_id"), comment.str("operator")));
        assertEquals(Arrays.asList(2, 10, 1), Arrays.asList(like.num("uid"), like.num("source"), like.num("object_id")));
    }

    @Test
    public void writingAPostWithAPicturePutsItOnTopOfTheFeed() throws Exception {
        login("13800000002");
        MasterCircleListActivity list = Robolectric.buildActivity(MasterCircleListActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.swipe_target);
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        // txt_right opens the editor for a result, and that request intent is handed back to the
        // feed later.
        list.findViewById(R.id.txt_right).performClick();
        Intent editIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        MasterCircleEditActivity edit = Robolectric.buildActivity(MasterCircleEditActivity.class, editIntent).setup().get();

        GridView grid = (GridView) edit.findViewById(R.id.grid_images);
        // The first grid cell opens the image selector for a result.
        grid.performItemClick(null, 0, 0);
        Intent selector = shadowOf(edit).getNextStartedActivityForResult().intent;
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "engine.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        // The selector answers with an "outputList" extra of file paths; one path brings the grid
        // count to 2.
        Intent picked = new Intent().putExtra("outputList", new ArrayList<>(Arrays.asList(picture.getAbsolutePath())));
        shadowOf(edit).receiveResult(selector, Activity.RESULT_OK, picked);
        assertEquals(2, grid.getAdapter().getCount());

        edit.findViewById(R.id.layout_topic_select).performClick();
        ListView topics = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_pop);
        // The popup list is measured and laid out by hand so that child 7 exists and can be
        // clicked.
        topics.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        topics.layout(0, 0, 480, 800);
        // The entry at list position 7 is the topic later stored as cid 8 and shown as "#聊聊车#".
        topics.performItemClick(topics.getChildAt(7), 7, 7);
        assertEquals("聊聊车", text(edit, R.id.txt_topic));
        ((EditText) edit.findViewById(R.id.edit_txt)).setText("发动机舱清洗前后对比");
        edit.findViewById(R.id.btn_send).performClick();
        waitFor(edit::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // The new post is the first row of forum_posts. Its picture was uploaded and stored as a
        // URL ending in the local file name.
        Rec post = Store.table("forum_posts").get(0);
        assertEquals(Arrays.asList(2, 8), Arrays.asList(post.num("uid"), post.num("cid")));
        String url = (String) post.list("imgs").get(0);
        // The URL doubles as the failure message, so a wrong value shows in the report.
        assertTrue(url, url.startsWith("http://api.example/uploads/") && url.endsWith("engine.jpg"));

        // Handing the editor's OK result to the feed makes it reload. The wait checks both the new
        // count and that the top row is the new author's.
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, new Intent());
        waitFor(() -> rv.getAdapter().getItemCount() == 5 && text(row(rv, 0), R.id.txt_user_name).equals("李师傅"));
        View top = row(rv, 0);
        assertEquals("#聊聊车# 发动机舱清洗前后对比", text(top, R.id.txt_content));
        LinearLayout imgs = (LinearLayout) top.findViewById(R.id.layout_imgs);
        assertEquals(View.VISIBLE, imgs.getChildAt(0).getVisibility());
        // With one picture, only the first slot is shown; the second keeps its space as INVISIBLE.
        assertEquals(View.INVISIBLE, imgs.getChildAt(1).getVisibility());

        // its page shows the picture, also when the post comes in before the list is laid out
        int before = Server.answered.get();
        ActivityController<MasterCircleDetailActivity> page = Robolectric.buildActivity(MasterCircleDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MasterCircleDetailActivity.class).putExtra("forum_id", post.num("forum_id"))).create();
        waitForAnswers(before, 1);
        // Only now is the page started and shown; the header must still build its picture grid
        // from data that came in earlier.
        page.start().resume().visible();
        GridView pictures = (GridView) row((RecyclerView) page.get().findViewById(R.id.swipe_target), 0).findViewById(R.id.grid_images);
        assertEquals(1, pictures.getAdapter().getCount());
    }

    @Test
    public void aLikeCountsOncePerUser() {
        login("13800000001");
        // Post 2 is this user's own post and has no likes.
        MasterCircleDetailActivity page = detail(2);
        View head = row((RecyclerView) page.findViewById(R.id.swipe_target), 0);
        View like = head.findViewById(R.id.img_icon_like);
        like.performClick();
        waitFor(() -> text(head, R.id.txt_like).equals("1"));
        // A second click withdraws the like and removes its forum_praises row.
        like.performClick();
        waitFor(() -> text(head, R.id.txt_like).equals("0"));
        assertEquals(0, Store.table("forum_praises").stream().filter(r -> r.num("forum_id") == 2).count());
        // liking one's own post tells nobody
        assertTrue(Store.table("messages").isEmpty());

        // another user's like on a post already liked counts beside it, once
        login("13800000007");
        page = detail(1);
        View head1 = row((RecyclerView) page.findViewById(R.id.swipe_target), 0);
        // Post 1 already holds one like from another user, so this user's clicks take it from 1 to
        // 2 and back to 1.
        assertEquals("1", text(head1, R.id.txt_like));
        head1.findViewById(R.id.img_icon_like).performClick();
        waitFor(() -> text(head1, R.id.txt_like).equals("2"));
        head1.findViewById(R.id.img_icon_like).performClick();
        waitFor(() -> text(head1, R.id.txt_like).equals("1"));
        // the author's like message now reads as withdrawn
        assertEquals(0, Store.table("messages").get(0).num("object_id"));
    }

    @Test
    public void loggedOutWritingOpensLoginAndCommentingIsRefused() {
        MasterCircleListActivity list = Robolectric.buildActivity(MasterCircleListActivity.class).setup().get();
        // While logged out, the write button opens the login screen instead of the editor.
        list.findViewById(R.id.txt_right).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        MasterCircleDetailActivity page = detail(1);
        ((EditText) page.findViewById(R.id.edit_reply)).setText("路过");
        page.findViewById(R.id.btn_reply).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The refused comment leaves post 1 with its two seeded comments.
        assertEquals(2, Store.table("forum_comments").size());

        // a blank comment is not sent; a page without an id closes
        ((EditText) page.findViewById(R.id.edit_reply)).setText("  ");
        // A blank reply is rejected at once, with no request, so the toast is read without
        // waiting.
        page.findViewById(R.id.btn_reply).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // A detail page started without "forum_id" finishes during setup.
        assertTrue(Robolectric.buildActivity(MasterCircleDetailActivity.class).setup().get().isFinishing());
    }

    /** A post's page, opened as the feed opens it, once its header is filled. */
    private static MasterCircleDetailActivity detail(int forumId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterCircleDetailActivity.class).putExtra("forum_id", forumId);
        MasterCircleDetailActivity page = Robolectric.buildActivity(MasterCircleDetailActivity.class, intent).setup().get();
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.swipe_target);
        // The header counts as filled once the user name text is set, which happens after the
        // page's first answer.
        waitFor(() -> !text(row(rv, 0), R.id.txt_user_name).isEmpty());
        return page;
    }

    /**
     * Lays the list out in an exact 480 by 2000 pixel area so its rows are attached, then returns
     * the i-th attached child. i counts laid-out rows, and rows beyond that area are not children.
     */
    private static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv.getChildAt(i);
    }
}
