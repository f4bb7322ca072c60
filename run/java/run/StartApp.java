/*
 * Drives the app under Robolectric against local API and ad servers: the class hooks start both
 * servers and point the app at them, then the test builds SplashActivity, waits for the activity
 * it starts, builds MainActivity from that intent and selects each bottom tab in turn. Between
 * steps run() advances the main looper's clock, and show() prints a screen's visible texts and
 * writes its pixels to a PNG.
 */
package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.kangeqiu.ApiHosts;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ph.freelive.R;
import com.seldanex.kangeqiu.ui.activity.MainActivity;
import com.seldanex.kangeqiu.ui.activity.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.AdServer;
import stub.server.ApiStubServer;

/**
 * The program's start in its host: the back end's and the ad server's stand-ins on 127.0.0.1, App
 * as the manifest's application, the launcher activity, the splash running into MainActivity and
 * its five tabs. Each screen is printed with its visible texts and saved as target/screens/*.png.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static ApiStubServer api;
    private static AdServer ads;

    @BeforeClass
    public static void startServers() throws Exception {
        api = ApiStubServer.start();
        ads = AdServer.start();
        // Slot 0 of ApiHosts is set to the local server here, before run() builds any activity.
        ApiHosts.hosts[0] = api.url();
        System.setProperty("xad.server.url", ads.url());
    }

    @AfterClass
    public static void stopServers() {
        api.stop();
        ads.stop();
    }

    @Test
    public void run() throws Exception {
        // Granted before the splash is built, so permission checks for these three report them
        // held instead of denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        run(1000);
        show("splash", splash);
        Intent next = null;
        // Polls at most 100 times, 100 ms of app clock each, so the splash gets up to 10 s of app
        // time; getNextStartedActivity stays null until it starts something.
        for (int i = 0; i < 100 && next == null; i++) {
            run(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the splash did not go on");
        }
        // Robolectric records the next activity but does not launch it, so MainActivity is built
        // from the captured intent to keep its extras.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        run(2000);
        BottomNavigationView tabs = main.findViewById(R.id.bnv_main);
        int[] items = {R.id.navigation_main_home, R.id.navigation_main_data, R.id.navigation_main_news,
                R.id.navigation_main_share, R.id.navigation_main_mine};
        for (int item : items) {
            tabs.setSelectedItemId(item);
            run(2000);
            // The entry name gives the file name, e.g. navigation_main_home becomes main-home.png.
            show("main-" + main.getResources().getResourceEntryName(item).replace("navigation_main_", ""), main);
        }
    }

    /** Lets the main thread and the network threads work for the given time of the app's clock. */
    private static void run(long millis) throws InterruptedException {
        // Each 50 ms of looper clock is followed by 10 ms of real sleep for other threads; millis
        // 1000 gives 20 steps, and 120 rounds up to three steps.
        for (long done = 0; done < millis; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + String.join(" | ", texts));
        // A view not yet laid out has width or height 0, which createBitmap rejects, so each side
        // is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each screen prints on one line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
