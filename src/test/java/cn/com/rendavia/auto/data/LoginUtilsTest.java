/*
 * Checks LoginUtils.login against the test server. Good saved credentials fill App.user and the
 * session id, while a wrong saved password leaves both empty.
 */
package cn.com.rendavia.auto.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Server;
import cn.com.rendavia.auto.AppTest;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.utils.PreferencesUtils;
import cn.com.rendavia.auto.utils.net.NetUtils;

/** The auto-login the app does at start, with the credentials saved in its preferences. */
public class LoginUtilsTest extends AppTest {

    @Test
    public void savedCredentialsLogTheUserIn() {
        // login is the AppTest helper; afterwards the uid, role and nickname come from the account
        // the server holds for this number.
        login("13800000001");
        assertEquals(1, App.user.getUid());
        assertEquals(1, App.user.getRole());
        assertEquals("老王修理厂", App.user.getNickname());
        assertFalse(NetUtils.sissionID.isEmpty());
    }

    @Test
    public void wrongPasswordLeavesNobodyLoggedIn() {
        PreferencesUtils.setPreferences(RuntimeEnvironment.getApplication(), "username", "13800000001");
        PreferencesUtils.setPreferences(RuntimeEnvironment.getApplication(), "password", "654321");
        // The server's answer count is read before the call so that waitForAnswers can wait for
        // this one login request to be answered; only then are App.user and the session id final.
        int before = Server.answered.get();
        LoginUtils.login(RuntimeEnvironment.getApplication());
        waitForAnswers(before, 1);
        assertNull(App.user);
        assertEquals("", NetUtils.sissionID);
    }
}
