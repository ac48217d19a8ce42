package cn.com.rendavia.auto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import backend.Server;
import cn.com.rendavia.auto.activity.UserGuideActivity;
import cn.com.rendavia.auto.activity.WelcomeActivity;

/**
 * Starts the app as Android does (App, then the launcher activity WelcomeActivity) against the
 * stand-in backend, lets the splash run into the next screen (the guide on a first run, whose
 * start button goes on to the main screen), prints the texts of the main screen and draws it to
 * target/screen.png (480x800).
 * Run: mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        // This is not an AppTest, so it starts the backend itself.
        Server.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        // setup takes the activity through create, start and resume.
        Activity screen = next(Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get());
        if (screen instanceof UserGuideActivity) {
            show(screen);
            screen.findViewById(R.id.btn_start).performClick();
            screen = next(screen);
        }
        // the home tab has its answer when the headline shows
        for (int i = 0; i < 500 && ((TextView) screen.findViewById(R.id.txt_top_content)).length() == 0; i++) {
            AppTest.settle();
        }
        show(screen);
        View decor = screen.getWindow().getDecorView();
        // The window is measured and laid out by hand at 480x800, so drawing has a size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        console().println("screenshot: target/screen.png");
    }

    /** Runs the screen (its requests and the splash's delay) until it starts the next one, and starts that. */
    static Activity next(Activity from) throws Exception {
        Intent intent = null;
        // This runs up to 500 rounds, and each round also moves the looper clock 500 ms so the
        // splash's delay passes.
        for (int i = 0; i < 500 && (intent = shadowOf(from).getNextStartedActivity()) == null; i++) {
            AppTest.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void show(Activity screen) {
        PrintStream out = console();
        out.println("== " + screen.getClass().getSimpleName());
        texts(screen.getWindow().getDecorView(), out);
    }

    static void texts(View v, PrintStream out) {
        // Hidden views are skipped, together with everything under them.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views without text print nothing, and their children are not searched.
        if (v instanceof TextView && ((TextView) v).length() > 0) {
            out.println(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The console (surefire sends the tests' own output to a file). */
    static PrintStream console() {
        try {
            // The stream autoflushes, so each line shows at once.
            return new PrintStream(new FileOutputStream(java.io.FileDescriptor.err), true, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
