package com.seldanex.kangeqiu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.adsdk.xad.net.AdRequester;
import com.bumptech.glide.Glide;
import com.ph.freelive.R;
import com.seldanex.kangeqiu.TestProcess;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the program from its launcher (SplashActivity under App) against the back end's and the ad
 * server's stand-ins on 127.0.0.1.
 */
abstract class ProgramRun extends TestProcess {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** An earlier test class may have loaded the ad SDK with another server. */
    @Before
    public void pointTheAdSdk() {
        AdRequester.serverUrl = ads.url();
    }

    /** Each test has its own App, as a new process of the program: its screens and Glide end with it. */
    @After
    public void closeActivities() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).close();
        }
        run(100);
        Glide.tearDown();
    }

    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The launcher with its permissions granted, run until its countdown starts MainActivity. */
    ActivityController<MainActivity> startMain() {
        grantPermissions();
        ActivityController<SplashActivity> splash = launch(SplashActivity.class, null);
        Intent next = nextStarted(splash.get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        controllers.remove(splash);
        splash.close();
        return launch(MainActivity.class, next);
    }

    <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        run(500);
        return controller;
    }

    /** The next activity the given one starts, waiting up to 20 s of the app's clock. */
    static Intent nextStarted(Activity from) {
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            run(100);
        }
        throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
    }

    static Fragment shownTab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_container_main);
    }

    /** Runs the program until the condition holds, up to 20 s of the app's clock. */
    static void until(BooleanSupplier condition, String what) {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            run(100);
        }
        fail("never happened: " + what);
    }

}
