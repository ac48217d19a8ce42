/*
 * Walks the account screens end to end against the backend. The login screen opens registration
 * and password recovery; codes are requested by tapping get-code and read back through
 * AccountApi.lastCode. Results are checked through toasts, App.user, Store records and saved
 * preferences. The helpers build each next screen from the intent its predecessor left on its
 * shadow, resolving the class by name. Clearing App.user and NetUtils.sissionID stands for a fresh
 * session, since a code is valid only for the session that asked for it.
 */
package cn.com.rendavia.auto.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.AccountApi;
import backend.Server;
import backend.Store;
import cn.com.rendavia.auto.AppTest;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.user.EditPassActivity;
import cn.com.rendavia.auto.activity.user.FindPassActivity;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.activity.user.ProtocolActivity;
import cn.com.rendavia.auto.activity.user.RegisterActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.utils.MD5Utils;
import cn.com.rendavia.auto.utils.PreferencesUtils;
import cn.com.rendavia.auto.utils.net.NetUtils;

/** Registering, logging in and resetting a forgotten password, through the account screens. */
public class AccountTest extends AppTest {

    @Test
    public void registerThenLogIn() {
        // Registration is reached from the login screen's link, as a user would reach it.
        Activity reg = opened(login(), R.id.txt_register);
        Activity protocol = opened(reg, R.id.txt_protocol);
        assertEquals(ProtocolActivity.class.getName(), protocol.getComponentName().getClassName());
        assertTrue(text(protocol, R.id.txt_protocol).contains("用户协议"));

        type(reg, R.id.edit_username, "13900000011");
        String code = sendCode(reg);
        type(reg, R.id.edit_message, code);
        type(reg, R.id.edit_password, "abc123");
        reg.findViewById(R.id.radio1).performClick();
        reg.findViewById(R.id.check_protocol).performClick();
        reg.findViewById(R.id.btn_register).performClick();
        waitFor(() -> App.user != null);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // A successful registration also logs the user in and closes the screen.
        assertTrue(reg.isFinishing());
        assertEquals(1, Store.userByPhone("13900000011").num("role"));
        assertEquals(1, App.user.getRole());

        // Clearing the user and the session id makes the login below stand on its own, without the
        // registration's session.
        App.user = null;
        NetUtils.sissionID = "";
        Activity login = logIn("13900000011", "abc123");
        waitFor(() -> App.user != null);
        assertTrue(login.isFinishing());
        assertEquals("13900000011", App.user.getUsername());
        // Logging in saves the typed password under "password".
        assertEquals("abc123", PreferencesUtils.getPreferences(RuntimeEnvironment.getApplication(), "password"));
    }

    @Test
    public void signupNeedsTheRightCodeFromTheSameSession() {
        Activity reg = opened(login(), R.id.txt_register);
        type(reg, R.id.edit_username, "13900000012");
        String code = sendCode(reg);
        // Picks a code certain to differ from the real one, whichever of the two values the real
        // one is.
        type(reg, R.id.edit_message, code.equals("111111") ? "222222" : "111111");
        type(reg, R.id.edit_password, "abc123");
        reg.findViewById(R.id.check_protocol).performClick();
        register(reg, "手机校验码错误");

        NetUtils.sissionID = "";  // another session: it sent no code
        type(reg, R.id.edit_message, code);
        // The right code from a session that never asked for it is refused with a different toast,
        // and no user is created.
        register(reg, "短信验证码已失效");
        assertNull(Store.userByPhone("13900000012"));
        assertNull(App.user);
        assertFalse(reg.isFinishing());

        // A phone that already has an account is refused at the get-code step.
        type(reg, R.id.edit_username, "13800000001");
        reg.findViewById(R.id.txt_get_code).performClick();
        waitFor(() -> "手机号码已存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        Activity find = opened(login(), R.id.txt_find_password);
        type(find, R.id.edit_username, "13800000007");
        // The code is read for the phone typed just above, so the phone must be typed first.
        type(find, R.id.edit_message, sendCode(find));
        find.findViewById(R.id.btn_next).performClick();
        // peek does not pop the intent, so getNextStartedActivity on the next line still finds it.
        waitFor(() -> shadowOf(find).peekNextStartedActivity() != null);
        Activity edit = start(shadowOf(find).getNextStartedActivity());
        assertEquals(EditPassActivity.class.getName(), edit.getComponentName().getClassName());
        type(edit, R.id.edit_password, "newpass1");
        type(edit, R.id.edit_password_again, "newpass1");
        edit.findViewById(R.id.btn_next).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.isFinishing());

        // The old password must now fail with the wrong-credentials toast.
        logIn("13800000007", "123456");
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(App.user);
        logIn("13800000007", "newpass1");
        waitFor(() -> App.user != null);
        assertEquals(7, App.user.getUid());
    }

    @Test
    public void resetRefusesUnknownPhonesAndUnverifiedSessions() {
        // Opened directly, so no login screen is involved.
        Activity find = start(new Intent(RuntimeEnvironment.getApplication(), FindPassActivity.class));
        type(find, R.id.edit_username, "13900000013");
        find.findViewById(R.id.txt_get_code).performClick();
        waitFor(() -> "手机号码不存在".equals(ShadowToast.getTextOfLatestToast()));

        // Opened without a verified reset session, so the backend should refuse the change.
        Activity edit = start(new Intent(RuntimeEnvironment.getApplication(), EditPassActivity.class));
        type(edit, R.id.edit_password, "newpass1");
        type(edit, R.id.edit_password_again, "newpass1");
        // No toast is asserted here, so the count of server answers is the only sign that the
        // request has completed.
        int before = Server.answered.get();
        edit.findViewById(R.id.btn_next).performClick();
        waitForAnswers(before, 1);
        assertFalse(edit.isFinishing());
        // The stored hash is still that of the old password.
        assertTrue(Store.checkPassword(7, MD5Utils.md5("123456")));
    }

    // ---- helpers

    private static Activity start(Intent intent) {
        return Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Unchecked cast of the class named by the intent; a missing class becomes an
            // unchecked exception so callers need not declare it.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity login() {
        return start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /** Clicks the view and starts the screen it opens. */
    private static Activity opened(Activity from, int id) {
        from.findViewById(id).performClick();
        // Takes the intent the click left, so the click must start a screen at once.
        return start(shadowOf(from).getNextStartedActivity());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Asks for a code for the typed phone and reads it where the stand-in keeps it. */
    private static String sendCode(Activity activity) {
        activity.findViewById(R.id.txt_get_code).performClick();
        waitFor(() -> "验证码获取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code is kept per phone, keyed by what the username field shows.
        String code = AccountApi.lastCode(text(activity, R.id.edit_username));
        assertNotNull(code);
        return code;
    }

    private static void register(Activity reg, String toast) {
        // Cleared so an identical toast from an earlier attempt cannot end the wait early.
        ShadowToast.reset();
        reg.findViewById(R.id.btn_register).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Activity logIn(String phone, String password) {
        // Cleared so the toast awaited after this login comes from this attempt.
        ShadowToast.reset();
        Activity login = login();
        type(login, R.id.edit_username, phone);
        type(login, R.id.edit_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }
}
