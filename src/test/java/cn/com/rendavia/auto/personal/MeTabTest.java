/*
 * Tests the Me tab for six users of different roles. `entries` reads the labels of the visible
 * rows in order. The first test compares those labels for each login. The second test posts
 * messages, checks the unread count, then clicks rows and checks which screen each one starts. The
 * third logs out from Settings while the host is paused, checks the cleared session, and checks
 * that resuming opens the login screen.
 */
package cn.com.rendavia.auto.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Store;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.AboutActivity;
import cn.com.rendavia.auto.activity.MainActivity;
import cn.com.rendavia.auto.activity.MessageListActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentOperateActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentOrderListActivity;
import cn.com.rendavia.auto.activity.expert.ExpertMyAnswerActivity;
import cn.com.rendavia.auto.activity.hammer.HammerOrderActivity;
import cn.com.rendavia.auto.activity.hammer.HammerOrderForHammerActivity;
import cn.com.rendavia.auto.activity.job.MyRecuitTabActivity;
import cn.com.rendavia.auto.activity.job.MyResumeTabActivity;
import cn.com.rendavia.auto.activity.parts.MyPurchaseListActivity;
import cn.com.rendavia.auto.activity.parts.PartsMyOperateActivity;
import cn.com.rendavia.auto.activity.personal.MyCollectActivity;
import cn.com.rendavia.auto.activity.personal.MyMoneyActivity;
import cn.com.rendavia.auto.activity.personal.MySendTopicActivity;
import cn.com.rendavia.auto.activity.personal.PersonalInfoActivity1;
import cn.com.rendavia.auto.activity.personal.PersonalInfoEquipmentActivity;
import cn.com.rendavia.auto.activity.personal.PersonalInfoShopActivity;
import cn.com.rendavia.auto.activity.personal.SettingActivity;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.utils.PreferencesUtils;
import cn.com.rendavia.auto.utils.net.NetUtils;

/** The Me tab: the user's head, the entries of his role, the unread count, and logging out. */
public class MeTabTest extends PersonalTest {

    /** The labels of the entries the tab shows, in order. */
    static String entries(Activity tab) {
        // The rows are siblings of `layout_info`, so its parent is the list that holds them all.
        ViewGroup list = (ViewGroup) tab.findViewById(R.id.layout_info).getParent();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows with no id, the `layout_info` head and any row not `VISIBLE` are skipped, so
            // hidden role entries do not count.
            if (row.getId() != View.NO_ID && row.getId() != R.id.layout_info && row.getVisibility() == View.VISIBLE) {
                // Each counted row must be a `ViewGroup` whose first child is a `TextView`. The
                // separator goes in only once the output is non-empty, so the result has no
                // leading space.
                out.append(out.length() == 0 ? "" : " ").append(((TextView) ((ViewGroup) row).getChildAt(0)).getText());
            }
        }
        return out.toString();
    }

    @Test
    public void eachRoleSeesItsOwnEntries() {
        // `common` ends with a space and `end` starts with one, so the role-specific labels in the
        // middle join cleanly.
        String common = "消息 钱包 收藏 我的提问 ";
        String end = " 设置 关于我们";
        login("13800000001");
        FragmentActivity garage = meTab().get();
        // Name and role text are checked only for the first user.
        assertEquals("老王修理厂", text(garage, R.id.txt_name));
        assertEquals("修理厂", text(garage, R.id.txt_role));
        assertEquals(common + "快锤订单 我的配件采购 我的设备采购 我的招聘" + end, entries(garage));

        login("13800000002");
        assertEquals(common + "快锤订单 我的配件采购 我的设备采购 我的求职" + end, entries(meTab().get()));
        login("13800000003");
        // User …03 gets the "找配件" entry in place of "我的配件采购", and no hammer orders.
        assertEquals(common + "找配件（收到的需求与报价） 我的设备采购" + end, entries(meTab().get()));
        login("13800000004");
        assertEquals(common + "我的配件采购 找设备（收到的需求与报价）" + end, entries(meTab().get()));
        login("13800000005");
        assertEquals(common + "我的回答 我的配件采购 我的设备采购 我的求职" + end, entries(meTab().get()));
        // a garage not yet certified has no hammer orders
        login("13800000006");
        // Compared with user …01, only "快锤订单" is missing.
        assertEquals(common + "我的配件采购 我的设备采购 我的招聘" + end, entries(meTab().get()));
    }

    @Test
    public void entriesOpenTheirScreensAndMessagesShowTheUnreadCount() {
        // The first argument is the user who receives the message: two go to user 1 and one to
        // user 2, which gives the counts "2" and "1" checked below.
        Store.message(1, 3, 1, "李师傅投递了您发布的职位：机电", "李师傅", "");
        Store.message(1, 9, 1, "评论了你的帖子：试试", "小赵", "");
        Store.message(2, 9, 1, "评论了你的帖子：好", "小赵", "");
        login("13800000001");
        FragmentActivity tab = meTab().get();
        assertEquals("2", text(tab, R.id.txt_message_count));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.txt_message_count).getVisibility());

        // `rows` and `screens` are parallel arrays, where `rows[i]` must start `screens[i]`, so an
        // entry added to one needs its match at the same index in the other.
        int[] rows = {R.id.layout_info, R.id.layout_message, R.id.layout_money, R.id.layout_collect, R.id.layout_topic,
                R.id.layout_hammer_order, R.id.layout_parts_buy, R.id.layout_equipment_buy, R.id.layout_recruit,
                R.id.layout_setting, R.id.layout_about};
        Class<?>[] screens = {PersonalInfoActivity1.class, MessageListActivity.class, MyMoneyActivity.class,
                MyCollectActivity.class, MySendTopicActivity.class, HammerOrderActivity.class, MyPurchaseListActivity.class,
                EquipmentOrderListActivity.class, MyRecuitTabActivity.class, SettingActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tab.findViewById(rows[i]).performClick();
            // `started` consumes recorded intents up to the matching one, so each click is checked
            // against only the intents that came after the previous match.
            started(tab, screens[i]);
        }
        assertEquals("关于我们", text(open(AboutActivity.class), R.id.txt_title));

        login("13800000002");
        tab = meTab().get();
        assertEquals("1", text(tab, R.id.txt_message_count));
        // For user …02 the same hammer row opens `HammerOrderForHammerActivity`, not
        // `HammerOrderActivity`.
        int[] hammerRows = {R.id.layout_hammer_order, R.id.layout_resume};
        Class<?>[] hammerScreens = {HammerOrderForHammerActivity.class, MyResumeTabActivity.class};
        for (int i = 0; i < hammerRows.length; i++) {
            tab.findViewById(hammerRows[i]).performClick();
            started(tab, hammerScreens[i]);
        }
        login("13800000005");
        tab = meTab().get();
        tab.findViewById(R.id.layout_answer).performClick();
        started(tab, ExpertMyAnswerActivity.class);

        // each role's own profile editor and "my orders"
        login("13800000003");
        tab = meTab().get();
        // For users …03 and …04, the head row opens their own profile editor instead of
        // `PersonalInfoActivity1`.
        tab.findViewById(R.id.layout_info).performClick();
        started(tab, PersonalInfoShopActivity.class);
        tab.findViewById(R.id.layout_parts_operate).performClick();
        started(tab, PartsMyOperateActivity.class);
        login("13800000004");
        tab = meTab().get();
        tab.findViewById(R.id.layout_info).performClick();
        started(tab, PersonalInfoEquipmentActivity.class);
        tab.findViewById(R.id.layout_equipment_operate).performClick();
        started(tab, EquipmentOperateActivity.class);
    }

    @Test
    public void afterLoggingOutTheMeTabGivesWayToTheLoginScreen() {
        login("13800000001");
        ActivityController<MainActivity> host = meTab();
        SettingActivity setting = follow(host.get(), R.id.layout_setting, SettingActivity.class);
        // The host is paused before the logout, so the later `resume()` is the point where the tab
        // reacts to it.
        host.pause();
        setting.findViewById(R.id.btn_logout).performClick();
        toast("退出登录成功");
        assertTrue(setting.isFinishing());
        assertNull(App.user);
        // The session id and the saved password are both reset to empty strings, not removed.
        assertEquals("", NetUtils.sissionID);
        assertEquals("", PreferencesUtils.getPreferences(RuntimeEnvironment.getApplication(), "password"));

        host.resume();
        started(host.get(), LoginActivity.class);
        // After `LoginActivity` no further screen may have been started, so the resume opens the
        // login screen exactly once.
        assertEquals(null, shadowOf(host.get()).getNextStartedActivity());
    }
}
