/*
 * Robolectric tests of the settings screen: changing the password, cleaning with its progress
 * dialog, and sending feedback. Each test clicks through the screens, then checks the toast,
 * whether the screen is finishing, and what the stub backend keeps in Store.
 */
package cn.com.rendavia.auto.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Rec;
import backend.Store;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.personal.FeedBackActivity;
import cn.com.rendavia.auto.activity.personal.SettingActivity;
import cn.com.rendavia.auto.activity.user.EditPassActivity2;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.widget.ProgressDao;

/** The settings: changing the password (which logs out to the login screen) and sending feedback. */
public class SettingsTest extends PersonalTest {

    /**
     * Fills the old password and puts the same new one in both new-password fields before pressing
     * next, so the form never reaches the mismatch case.
     */
    static void passwords(Activity screen, String old, String password) {
        ((EditText) screen.findViewById(R.id.edit_password_old)).setText(old);
        ((EditText) screen.findViewById(R.id.edit_password)).setText(password);
        ((EditText) screen.findViewById(R.id.edit_password_again)).setText(password);
        screen.findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void changingThePasswordLogsOutToTheLoginScreen() {
        login("13800000007");
        SettingActivity setting = open(SettingActivity.class);
        setting.findViewById(R.id.layout_password).performClick();
        Intent toPass = startedForResult(setting, EditPassActivity2.class.getName());
        EditPassActivity2 pass = open(EditPassActivity2.class, toPass).get();
        // A wrong old password is rejected before anything is saved, so the second try on the same
        // screen can still succeed.
        passwords(pass, "111111", "654321");
        toast("原密码错误");
        passwords(pass, "123456", "654321");
        toast("修改成功");
        assertTrue(pass.isFinishing());
        // The number logged in above belongs to uid 7, whose stored password is now the md5 of the
        // new one.
        assertTrue(Store.checkPassword(7, Store.md5("654321")));

        // Robolectric does not return a result on its own, so the password screen's result code
        // and intent are handed back to the settings screen. That reply makes the settings screen
        // open the login screen, finish, and clear the user.
        shadowOf(setting).receiveResult(toPass, shadowOf(pass).getResultCode(), shadowOf(pass).getResultIntent());
        started(setting, LoginActivity.class);
        assertTrue(setting.isFinishing());
        assertNull(App.user);
    }

    @Test
    public void cleaningShowsItsOwnTextWhileItRuns() {
        SettingActivity setting = open(SettingActivity.class);
        ProgressDao.getInstance().dismissProgress(setting); // none left by an earlier screen
        setting.findViewById(R.id.layout_clean).performClick();
        assertEquals("正在清理", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tipTextView));
        // Advances the main looper by two seconds so the delayed end of the cleaning runs and
        // shows its toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        toast("清理完成");
        assertFalse(ProgressDao.getInstance().isShowing());
    }

    @Test
    public void feedbackIsSent() {
        login("13800000007");
        SettingActivity setting = open(SettingActivity.class);
        FeedBackActivity feedback = follow(setting, R.id.layout_feedback, FeedBackActivity.class);
        // An empty form gives this toast and stores nothing, so row 0 of feedbacks below is the
        // one sent.
        feedback.findViewById(R.id.btn_next).performClick();
        toast("请输入反馈内容");
        ((EditText) feedback.findViewById(R.id.edit_txt)).setText("希望增加发票功能");
        feedback.findViewById(R.id.btn_next).performClick();
        toast("发送成功,我们会尽快为您处理");
        assertTrue(feedback.isFinishing());
        Rec sent = Store.table("feedbacks").get(0);
        // The uid is 7 because a user is logged in; without one the backend stores 0.
        assertEquals("7 希望增加发票功能", sent.str("uid") + " " + sent.str("content"));
    }
}
