package com.seldanex.kangeqiu.ui.activity;

import static com.seldanex.kangeqiu.TestProcess.api;
import static com.seldanex.kangeqiu.TestProcess.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ph.freelive.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The program's start for the account tests: the stand-ins on 127.0.0.1, the splash running into
 * MainActivity, and the steps a user takes between screens.
 */
final class AppRunner {
    static ActivityController<MainActivity> main;

    private AppRunner() {
    }

    /** Runs the launcher activity until it starts MainActivity, and MainActivity with the intent it gave. */
    static MainActivity startMain() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 150 && next == null; i++) {
            run(100);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the splash did not go on", next);
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        run(1000);
        return main.get();
    }

    /** Opens the Mine tab, or shows it again after another screen, as when MainActivity comes back. */
    static void mine() throws InterruptedException {
        BottomNavigationView tabs = main.get().findViewById(R.id.bnv_main);
        if (tabs.getSelectedItemId() == R.id.navigation_main_mine) {
            main.pause().resume();
        } else {
            tabs.setSelectedItemId(R.id.navigation_main_mine);
        }
        run(1500);
    }

    /** A tap on the Mine tab's view, after the pause its double-click guard asks for. */
    static void tapMine(int id) throws InterruptedException {
        Thread.sleep(1010);
        main.get().findViewById(id).performClick();
        run(1000);
    }

    /** The activity started last of the given class, built with the intent it was started with. */
    static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Intent intent = nextIntent();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        run(1000);
        return activity;
    }

    /** The intent of the activity started next, waiting for it for at most 10 s of the app's clock. */
    static Intent nextIntent() throws InterruptedException {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Hands the result a finished activity set to the activity that started it for a result. */
    static void returnResult(Activity child, Activity parent) throws InterruptedException {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        run(500);
    }

    /** Logs in on the Mine tab with a phone number and its password. */
    static void login(String phone, String password) throws InterruptedException {
        mine();
        tapMine(R.id.btn_login);
        LoginActivity login = next(LoginActivity.class);
        if (login.findViewById(R.id.quickLoginLayout).getVisibility() == View.VISIBLE) {
            click(login, R.id.otherLogin);
        }
        click(login, R.id.loginMethod);
        type(login, R.id.phone, phone);
        type(login, R.id.password, password);
        click(login, R.id.login);
        until(login::isFinishing);
        mine();
    }

    static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        run(1000);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The code of the last text message the back end sent to the phone ("area_code number"). */
    static String smsCode(String phone) {
        Matcher code = Pattern.compile("\\b\\d{4}\\b").matcher(api.state().sms.get(phone));
        assertTrue(code.find());
        return code.group();
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Runs the app until the condition holds, for at most 10 s of its clock. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            run(100);
        }
        assertTrue("still waiting; last toast: " + toast(), condition.getAsBoolean());
    }
}
