/*
 * Drives the app's start-up screens under Robolectric and checks where each one leads. Splash
 * tests seed preferences and the backend version table, then call started() to advance the main
 * looper until the splash launches its next screen. home() builds the main screen and waits for
 * its index to load; taps() and assertOpens() read the intents that clicks leave on the shadow
 * activity. Push tests give MainActivity intents whose JSON sits under JPush's extra key, first at
 * creation and then through newIntent. Preferences, App.user and the Store tables are read across
 * screens, so each test sets what it needs before building its first activity.
 */
package cn.com.rendavia.auto.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Comparator;

import backend.Rec;
import backend.Store;
import cn.com.rendavia.auto.AppTest;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.MainActivity;
import cn.com.rendavia.auto.activity.UserGuideActivity;
import cn.com.rendavia.auto.activity.WelcomeActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.fragment.BaseFragment;
import cn.com.rendavia.auto.utils.PreferencesUtils;
import cn.jpush.android.api.JPushInterface;

/** The start: splash and version check, the guide, the main screen's tabs, push routing and leaving. */
public class StartTest extends AppTest {
    /**
     * Application context used both for preferences, which the screens read, and for the download
     * system service.
     */
    final Context app = RuntimeEnvironment.getApplication();

    /** Runs the screen (its answers, then the splash's 2 s) until it starts another one. */
    static Intent started(Activity from) {
        // One-element holder, because the lambda can only write into an effectively final
        // variable; it carries the found intent out of waitFor.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Each poll moves the main looper clock on by 500 ms, so delayed posts such as the
            // splash's wait come due after a few polls instead of never.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // getNextStartedActivity pops the intent, so it is stored the moment it appears; a
            // later call would return null.
            return (next[0] = shadowOf(from).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    static String screen(Intent intent) {
        // The intent must name an explicit component; for example
        // "cn.com.rendavia.auto.activity.MainActivity" becomes "MainActivity", and a name without
        // a dot is kept whole because -1 + 1 is 0.
        String name = intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** The home screen, once its answer shows. */
    static MainActivity home() {
        // setup() runs create, start and resume; a non-empty top headline is the sign that the
        // index answer has been applied.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> text(main, R.id.txt_top_content).length() > 0);
        return main;
    }

    /** Taps each view; for each, the screen it opened or the toast it showed, joined by "|". */
    static String taps(Activity main, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            // Cleared before each tap so the toast read below belongs to this tap; a tap that
            // neither opens a screen nor shows a toast appends "null".
            ShadowToast.reset();
            main.findViewById(id).performClick();
            // Popping the intent here keeps it from being mistaken for the next tap's result.
            Intent next = shadowOf(main).getNextStartedActivity();
            // The separator is added only after the first entry, so taps giving A, a toast and B
            // read "A|toast|B".
            out.append(out.length() == 0 ? "" : "|").append(next != null ? screen(next) : ShadowToast.getTextOfLatestToast());
        }
        return out.toString();
    }

    @Test
    public void firstRunShowsTheGuideThenTheMainScreenLogsInWithTheSavedAccount() {
        PreferencesUtils.setPreferences(app, "username", "13800000001");
        PreferencesUtils.setPreferences(app, "password", "123456");
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // No userGuide preference is stored yet, so the splash must choose the guide.
        Intent guide = started(splash);
        assertEquals("UserGuideActivity", screen(guide));
        assertTrue(splash.isFinishing());

        // The guide is built from the splash's intent so the version extras reach the main screen
        // checked below.
        Activity guideScreen = Robolectric.buildActivity(UserGuideActivity.class, guide).setup().get();
        guideScreen.findViewById(R.id.btn_start).performClick();
        Intent main = shadowOf(guideScreen).getNextStartedActivity();
        assertEquals("MainActivity", screen(main));
        assertEquals(1, main.getIntExtra("versionCode", 0));
        assertEquals("", main.getStringExtra("versionUrl"));
        // The start button records userGuide, and that is what sends the last start in this test
        // straight to MainActivity.
        assertTrue(PreferencesUtils.getBooleanPreferences(app, "userGuide"));

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        waitFor(() -> App.user != null);
        assertEquals("13800000001", App.user.getUsername());
        assertTrue(((RadioButton) home.findViewById(R.id.radio0)).isChecked());
        // the next start goes straight to the main screen
        assertEquals("MainActivity", screen(started(Robolectric.buildActivity(WelcomeActivity.class).setup().get())));
    }

    @Test
    public void aNewerVersionIsOfferedAndTheMainScreenDownloadsIt() {
        // Guide already seen, so once the version dialog is handled the splash goes to the main
        // screen.
        PreferencesUtils.setPreferences(app, "userGuide", true);
        // Raises the stored android version code to 2, above the 1 that
        // anEqualVersionCodeShowsNoDialog finds unchanged, so the splash offers an update with
        // this text.
        Rec version = Store.table("version").get(0).with("version_code_android", 2, "content", "修复了已知问题");
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The dialog appears only after the version answer arrives, so the test polls for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // text() takes a container view, so each field is read from the dialog's root view.
        assertEquals("发现新版本", text(dialog.findViewById(R.id.txt_dialog_title).getRootView(), R.id.txt_dialog_title));
        assertEquals("修复了已知问题", text(dialog.findViewById(R.id.txt_dialog_msg).getRootView(), R.id.txt_dialog_msg));
        // Confirming lets the splash go on to the main screen with the new code and its url.
        dialog.findViewById(R.id.btn_dialog_sure).performClick();

        Intent main = started(splash);
        assertEquals(2, main.getIntExtra("versionCode", 0));
        assertEquals(version.str("android_url"), main.getStringExtra("versionUrl"));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, main).setup();
        // Lets the main screen's posted work run, which is where the download is enqueued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // Exactly one request, for the record's android_url.
        assertEquals(version.str("android_url"), shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        // recreated, e.g. on rotation: no second download and the restored page is not doubled
        home.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The count stays at 1 after recreation, so the extras of the same intent do not start a
        // second download.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The fragment manager restores fragments by itself on recreation, so a page added again
        // in onCreate would make this count 2.
        assertEquals(1, home.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BaseFragment).count());
    }

    @Test
    public void anEqualVersionCodeShowsNoDialog() {
        PreferencesUtils.setPreferences(app, "userGuide", true);
        // The stored version code is unchanged here, so no dialog is shown and the splash goes on
        // to the main screen.
        Intent main = started(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        assertEquals("MainActivity", screen(main));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, main.getIntExtra("versionCode", 0));
    }

    @Test
    public void homeShowsTheIndexAndOpensWhatIsTapped() {
        MainActivity main = home();
        // create_time is compared as a string, which orders correctly for fixed-width stamps like
        // "2017-04-02 10:26:40".
        Rec newest = Store.table("articles").stream().max(Comparator.comparing((Rec a) -> a.str("create_time"))).get();
        assertEquals(newest.str("article_title"), text(main, R.id.txt_top_content));
        assertEquals("喷漆专家   陈立新", text(main, R.id.txt_star_content_1));
        assertEquals("钣金专家   刘志强", text(main, R.id.txt_star_content_2));
        View decor = main.getWindow().getDecorView();
        // The decor view is measured and laid out at 480x800 so the RecyclerView creates its child
        // rows; without this, getChildAt(0) below finds nothing.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        RecyclerView cases = (RecyclerView) main.findViewById(R.id.recyclerview_horizontal);
        // The horizontal list holds exactly the articles whose cate is "casus".
        assertEquals(Store.table("articles").stream().filter(a -> a.str("cate").equals("casus")).count(),
                cases.getAdapter().getItemCount());

        // The expected url and aid come from the article whose title the first video item shows.
        Rec video = Store.find("articles", "article_title", text(main, R.id.txt_title_1));
        Rec ad = Store.table("home_ads").get(0);
        Rec banner = Store.table("explore_banners").get(0);
        main.findViewById(R.id.txt_top_content).performClick();
        assertOpens(main, newest.str("url"), newest.num("aid"));
        main.findViewById(R.id.item_layout_1).performClick();
        assertOpens(main, video.str("url"), video.num("aid"));
        main.findViewById(R.id.image_ad).performClick();
        // Ads and banners carry only a url; the expected table_id is the aid of the article with
        // that same url.
        assertOpens(main, ad.str("url"), Store.find("articles", "url", ad.str("url")).num("aid"));
        cases.getChildAt(0).performClick();
        Rec shown = Store.find("articles", "article_title", text(cases.getChildAt(0), R.id.txt_title));
        assertOpens(main, shown.str("url"), shown.num("aid"));
        main.findViewById(R.id.slide_pager).findViewById(R.id.viewpage_image).performClick();
        assertOpens(main, banner.str("url"), Store.find("articles", "url", banner.str("url")).num("aid"));
        main.findViewById(R.id.layout_star_1).performClick();
        Intent expert = shadowOf(main).getNextStartedActivity();
        assertEquals("ExpertDetailActivity", screen(expert));
        assertEquals(52, expert.getIntExtra("expert_uid", 0));
    }

    /** The article page opened, on the url with the table_id given. */
    static void assertOpens(Activity main, String url, int tableId) {
        // Popping the intent keeps each click's check apart from the next; a missing table_id
        // reads as 0.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("VedioActivity", screen(intent));
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals(tableId, intent.getIntExtra("table_id", 0));
    }

    @Test
    public void theEightButtonsOpenTheirScreensWithTheRoleGates() {
        MainActivity main = home();
        // The same four gated buttons are tapped as a guest and then as each account, so only the
        // login changes between rows.
        int[] gated = {R.id.txt_buy_parts, R.id.txt_buy_device, R.id.txt_resume, R.id.txt_hammer};
        // A guest gets the login screen or a toast rather than the gated screen.
        assertEquals("LoginActivity|LoginActivity|请先登录|LoginActivity", taps(main, gated));
        assertEquals("MasterCircleListActivity|RecruitNewActivity|ExpertMainActivity|即将上线|ExpertMainActivity",
                taps(main, R.id.txt_master_circle, R.id.txt_recruit, R.id.txt_master_help, R.id.txt_listen, R.id.txt_more_star));
        login("13800000001");
        assertEquals("PartsBuyActivity|EquipmentSendOrderActivity|ResumeListActivity|HammerSendOrderActivity", taps(main, gated));
        login("13800000002");
        assertEquals("PartsBuyActivity|EquipmentSendOrderActivity|请使用修理厂用户登录|HammerQueteListActivity", taps(main, gated));
        login("13800000003");
        assertEquals("你不能给自己发需求|EquipmentSendOrderActivity|请使用修理厂用户登录|你没有权限", taps(main, gated));
        login("13800000004");
        assertEquals("PartsBuyActivity|你不能给自己发需求|请使用修理厂用户登录|你没有权限", taps(main, gated));
        login("13800000006");
        // Accounts 6 and 7 are tried only on the hammer button, where each gets a different
        // certification toast.
        assertEquals("请认证维修厂", taps(main, R.id.txt_hammer));
        login("13800000007");
        assertEquals("请认证快锤", taps(main, R.id.txt_hammer));
        // "more" repair cases switch to the explore tab
        main.findViewById(R.id.txt_more_repair).performClick();
        assertTrue(((RadioButton) main.findViewById(R.id.radio1)).isChecked());
    }

    @Test
    public void theMeTabAsksAGuestToLogInFirst() {
        MainActivity main = home();
        // As a guest, the Me tab opens the login screen, the home tab stays checked and the Me
        // page is never inflated, so txt_name is absent.
        main.findViewById(R.id.radio2).performClick();
        assertEquals("LoginActivity", screen(shadowOf(main).getNextStartedActivity()));
        assertTrue(((RadioButton) main.findViewById(R.id.radio0)).isChecked());
        assertNull(main.findViewById(R.id.txt_name));
        login("13800000001");
        main.findViewById(R.id.radio2).performClick();
        // After login the Me page is created and then filled by its own answer, so the test polls
        // until both have happened.
        waitFor(() -> main.findViewById(R.id.txt_name) != null && text(main, R.id.txt_name).length() > 0);
        assertEquals(App.user.getNickname(), text(main, R.id.txt_name));
    }

    static Intent push(String extras) {
        // MainActivity reads the push payload as JSON from JPushInterface.EXTRA_EXTRA.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(JPushInterface.EXTRA_EXTRA, extras);
    }

    @Test
    public void aPushOpensTheScreenOfItsType() {
        // Type 1 is handled at creation and opens the parts order detail with the object_id as a
        // string orders_id.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, push("{\"type\":1,\"object_id\":\"12\"}")).setup();
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals("PartsOrderDetailActivity", screen(opened));
        assertEquals("12", opened.getStringExtra("orders_id"));
        // Indexed by push type; entries 0 and 1 stay empty because the loop starts at 2 and type 1
        // is checked above.
        String[] screens = {"", "", "PartsQuoteListActivity", "ResumeActivity", "ExpertAnswerActivity", "HammerShowActivity",
                "HammerListActivity", "HammerDetailForHammerActivity", "HammerDetailForGarageActivity",
                "EquipmentReceiveQuoteListActivity", "EquipmentDetailActivity"};
        for (int type = 2; type <= 10; type++) {
            // newIntent delivers the push to the running activity, which exercises the onNewIntent
            // path rather than onCreate.
            main.newIntent(push("{\"type\":" + type + ",\"object_id\":\"12\"}"));
            opened = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(screens[type], screen(opened));
            // what each screen reads: the resume screen an int "id", the topic screen "topic_id", the others "orders_id"
            assertEquals("12", type == 3 ? "" + opened.getIntExtra("id", 0)
                    : opened.getStringExtra(type == 4 ? "topic_id" : "orders_id"));
        }
        // After the loop, opened holds the type 10 intent; the equipment detail also receives a
        // quote url.
        assertEquals("http://api.example/index.php?r=api-user/equipment-orders/quote", opened.getStringExtra("url"));
        // Type 100 carries a url instead of an object_id and opens the article page on it.
        main.newIntent(push("{\"type\":100,\"url\":\"http://auto.example/article.php?aid=3\"}"));
        opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals("VedioActivity", screen(opened));
        assertEquals("http://auto.example/article.php?aid=3", opened.getStringExtra("url"));
    }

    @Test
    public void aPushOfAnUnknownTypeOpensNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push("{\"type\":55,\"object_id\":\"12\"}")).setup().get();
        // Pending work runs first, so a late start would be caught by the check below.
        settle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = home();
        // No clock time passes between the two presses, so the second always falls within the
        // two-second window.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
