package cn.com.rendavia.auto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import backend.Server;
import backend.Store;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.data.LoginUtils;
import cn.com.rendavia.auto.utils.PreferencesUtils;
import cn.com.rendavia.auto.utils.net.NetUtils;

/**
 * Base of the tests: the stand-in backend runs (fresh seed data for each test), nobody is logged
 * in, and helpers wait for the app's requests to come back on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Server.start();
    }

    @Before
    public void cleanState() {
        Store.reset();
        App.user = null;
        NetUtils.sissionID = "";
    }

    /** Requests still under way are dropped, so that their answers don't reach the next test. */
    @After
    public void dropPendingRequests() throws Exception {
        java.lang.reflect.Field field = Class.forName("cn.com.rendavia.auto.utils.net.NetUtilsBack").getField("queue");
        field.setAccessible(true);
        Object queue = field.get(null);
        if (queue != null) {
            ((com.android.volley.RequestQueue) queue).cancelAll(request -> true);
        }
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            idle();
            sleep(20);
        }
        idle();
    }

    /** Runs the main looper until the backend has answered n more requests and they are delivered. */
    public static void waitForAnswers(int before, int n) {
        waitFor(() -> Server.answered.get() >= before + n);
        settle();
    }

    /** Lets answers already sent reach the screen. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            idle();
            sleep(20);
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs in as the app does at start, with the saved phone and password (seed password 123456),
     * in a new session: whoever was logged in before is not any more.
     */
    public static void login(String phone) {
        App.user = null;
        NetUtils.sissionID = "";
        PreferencesUtils.setPreferences(RuntimeEnvironment.getApplication(), "username", phone);
        PreferencesUtils.setPreferences(RuntimeEnvironment.getApplication(), "password", "123456");
        LoginUtils.login(RuntimeEnvironment.getApplication());
        waitFor(() -> App.user != null);
    }

    /**
     * Waits for the activity to start a screen for a result, of this class (or action), and
     * returns its intent; earlier starts of other screens are passed over.
     */
    public static Intent startedForResult(Activity from, String classOrAction) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (ShadowActivity.IntentForResult r; found[0] == null
                    && (r = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
                Intent i = r.intent;
                if (classOrAction.equals(i.getAction()) || i.getComponent() != null
                        && classOrAction.equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** How many requests a route that is down has refused. */
    public static final java.util.concurrent.atomic.AtomicInteger refused = new java.util.concurrent.atomic.AtomicInteger();

    /** Runs the body while the backend answers this route with a server error, as when it is down. */
    @SuppressWarnings("unchecked")
    public static void whileDown(String route, Runnable body) throws Exception {
        java.lang.reflect.Field field = Server.class.getDeclaredField("routes");
        field.setAccessible(true);
        java.util.Map<String, backend.Route> routes = (java.util.Map<String, backend.Route>) field.get(null);
        backend.Route up = routes.put(route, req -> {
            refused.incrementAndGet();
            throw new IllegalStateException(route + " is down");
        });
        try {
            body.run();
        } finally {
            routes.put(route, up);
        }
    }

    /** The list measured and laid out on a 480 px wide screen, so its rows can be read. */
    public static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
