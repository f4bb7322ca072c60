/*
 * Exercises what the program does as it starts and on its main screen: the splash's permission
 * request, ad and countdown, tab switching, back handling, new intents and recreation, normal and
 * forced upgrade dialogs, the start notice, the NamePair event banner, the offline tip and the
 * home header. Most tests begin with startMain, which grants permissions and follows the splash to
 * MainActivity. The splash test launches SplashActivity itself, with nothing granted, so the
 * request can be seen. Tests that alter the server's seeded JSON restore it in finally, and the
 * network test stops the api server and brings it back on the same port with the same state.
 */
package com.seldanex.kangeqiu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.king.app.updater.service.DownloadService;
import com.ph.freelive.R;
import com.seldanex.kangeqiu.ui.fragment.GameDataFragment;
import com.seldanex.kangeqiu.ui.fragment.HomeFragment;
import com.seldanex.kangeqiu.ui.fragment.MineFragment;
import com.seldanex.kangeqiu.ui.fragment.ShareFragment;
import com.seldanex.kangeqiu.ui.fragment.news.NewsFragment;
import com.seldanex.kangeqiu.widget.AppUpgradeDialog;
import com.seldanex.kangeqiu.widget.NoticeTextDialog;

import app.model.NamePair;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stub.server.ApiStubServer;

/** The jobs of the program's start, each run from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends ProgramRun {

    @Test
    public void splashAsksPermissionsShowsTheServersAdWithItsCountdownAndATapJumpsByArrivalType() {
        // Nothing is granted yet, so the splash has to request permissions itself.
        SplashActivity splash = launch(SplashActivity.class, null).get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        grantPermissions();
        // A fresh int array is all zeros, which is PERMISSION_GRANTED for every entry.
        // grantPermissions first makes later permission checks agree with this answer.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);

        TextView countdown = splash.findViewById(R.id.tv_splash_countdown);
        until(() -> countdown.getVisibility() == View.VISIBLE, "the ad's picture and its countdown");
        String first = countdown.getText().toString();
        run(2000);
        // Compares the texts as strings: if the first read "5", a later "3" sorts lower and
        // passes.
        assertTrue(first + " counts down", countdown.getText().toString().compareTo(first) < 0);

        // The seed ad's arrival_type 1 with target 0: MainActivity, then the page in the app's web view.
        splash.findViewById(R.id.iv_bg_splash).performClick();
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(api.url() + "/img?name=opener-page", web.getStringExtra("url"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The tap queued both starts, and the splash finishes itself.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainShellSwitchesTabsGoesBackHomeTakesATabFromANewIntentAndExitsOnDoubleBack() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        BottomNavigationView tabs = main.findViewById(R.id.bnv_main);
        assertTrue(shownTab(main) instanceof HomeFragment);
        // Each item is paired by index with the fragment class expected for it.
        int[] items = {R.id.navigation_main_data, R.id.navigation_main_news, R.id.navigation_main_share, R.id.navigation_main_mine};
        Class<?>[] pages = {GameDataFragment.class, NewsFragment.class, ShareFragment.class, MineFragment.class};
        for (int i = 0; i < items.length; i++) {
            tabs.setSelectedItemId(items[i]);
            run(500);
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(shownTab(main)));
        }

        // Back from a non-home tab returns to home instead of leaving.
        main.onBackPressed();
        run(300);
        assertTrue(shownTab(main) instanceof HomeFragment);
        assertEquals(R.id.navigation_main_home, tabs.getSelectedItemId());

        // A new intent with "chose" set to 1 selects the Share tab.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("chose", 1));
        run(300);
        assertTrue(shownTab(main) instanceof ShareFragment);
        assertEquals(R.id.navigation_main_share, tabs.getSelectedItemId());
        // Back from Share goes home first, so the next two presses are made on the home tab.
        main.onBackPressed();
        run(1500);

        main.onBackPressed();
        // On home, the first back shows this toast and keeps the activity.
        assertEquals("再点一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second back right after it finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** A recreated main screen starts its home page afresh instead of stacking it on a restored one. */
    @Test
    public void recreatedMainScreenShowsOneHomePage() {
        ActivityController<MainActivity> controller = startMain();
        // Recreation rebuilds the activity from saved state, which restores its fragments.
        // Counting HomeFragment in the new instance's manager would catch a second one added on
        // top of the restored one.
        controller.recreate();
        run(500);
        int homes = 0;
        for (Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof HomeFragment) homes++;
        }
        assertEquals(1, homes);
    }

    @Test
    public void aNewerVersionOffersTheUpgradeAndLaterGoesOnToTheNotices() {
        JsonObject version = api.state().data.getAsJsonObject("version");
        // A served version code of "2" makes startup offer the upgrade. The code is set back to
        // "1" in finally, whether or not startup succeeds.
        version.addProperty("code", "2");
        try {
            startMain();
        } finally {
            version.addProperty("code", "1");
        }
        AppUpgradeDialog upgrade = (AppUpgradeDialog) ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        assertEquals("Current release.", ((TextView) upgrade.findViewById(R.id.tv_common_dialog_content)).getText().toString());
        // Cancelling closes the upgrade dialog, and startup goes on to the start notice.
        upgrade.findViewById(R.id.tv_common_dialog_cancel).performClick();
        run(300);
        assertFalse(upgrade.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoticeTextDialog);
    }

    @Test
    public void aForcedUpgradeCannotBeSkippedAndUpgradeNowShowsTheDownload() {
        JsonObject version = api.state().data.getAsJsonObject("version");
        version.addProperty("code", "2");
        // With force set to "1", the dialog cannot be cancelled and its cancel button is gone.
        version.addProperty("force", "1");
        try {
            startMain();
        } finally {
            version.addProperty("code", "1");
            version.addProperty("force", "0");
        }
        AppUpgradeDialog upgrade = (AppUpgradeDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(upgrade).isCancelable());
        assertEquals(View.GONE, upgrade.findViewById(R.id.tv_common_dialog_cancel).getVisibility());
        // The updater's download service, which its library's manifest declares.
        Application app = RuntimeEnvironment.getApplication();
        // Binding to the updater's DownloadService is answered by a real instance built here, so
        // "upgrade now" reaches the library's download code.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(null));
        upgrade.findViewById(R.id.tv_common_dialog_sure).performClick();
        until(() -> upgrade.findViewById(R.id.pb_upgrade_progress).getVisibility() == View.VISIBLE, "the download's progress");
        assertEquals(View.GONE, upgrade.findViewById(R.id.tv_common_dialog_sure).getVisibility());
        // Waits until the dialog closes, and names the APK URL in the failure message.
        until(() -> !upgrade.isShowing(), "the download of " + api.url() + "/app/latest.apk");
    }

    @Test
    public void theStartsNoticeShowsAndItsTapJumpsToTheShareTab() {
        MainActivity main = startMain().get();
        // With the seeded version, startMain ends on the start notice, not the upgrade dialog.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof NoticeTextDialog);
        assertTrue(notice.isShowing());
        assertEquals("Welcome", ((TextView) notice.findViewById(R.id.tv_notice_text_title)).getText().toString());
        // Tapping the notice's content dismisses it and switches to the Share tab.
        notice.findViewById(R.id.tv_notice_text_content).performClick();
        run(500);
        assertFalse(notice.isShowing());
        assertTrue(shownTab(main) instanceof ShareFragment);
        assertEquals(R.id.navigation_main_share, ((BottomNavigationView) main.findViewById(R.id.bnv_main)).getSelectedItemId());
    }

    @Test
    public void aNamePairEventShowsTheBannerForThreeSecondsAndItsLinkOpensTheMatch() {
        MainActivity main = startMain().get();
        NamePair pair = new NamePair();
        pair.first = "Kick-off: Rovers v United";
        // The JSON's mid field is the match ID that the banner's link opens.
        pair.second = "{\"mid\":3301}";
        EventBus.getDefault().post(pair);
        run(100);
        PopupWindow banner = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(banner.isShowing());
        TextView content = banner.getContentView().findViewById(R.id.tv_notification_content);
        // The banner text is the pair's first string followed by a fixed suffix.
        assertEquals("Kick-off: Rovers v United 观看直播", content.getText().toString());
        Spanned text = (Spanned) content.getText();
        // Calls the first clickable span directly, since performClick on the TextView would not
        // reach a span.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        Intent match = shadowOf(main).getNextStartedActivity();
        assertEquals(GameVideoPlayActivity.class.getName(), match.getComponent().getClassName());
        assertEquals(3301, match.getIntExtra("matchId", 0));
        // 3.1 s is just past the banner's three seconds, so it has closed by then.
        run(3100);
        assertFalse(banner.isShowing());
    }

    @Test
    public void homeShowsTheNetworkTipWhenTheNetworkIsOffAndItsTapOpensTheSettings() throws Exception {
        MainActivity main = startMain().get();
        View tip = main.findViewById(R.id.ll_set_network);
        assertEquals(View.GONE, tip.getVisibility());
        // The network goes: the back end is out of reach and the system says so.
        int port = Integer.parseInt(api.url().substring(api.url().lastIndexOf(':') + 1));
        api.stop();
        // A null active network makes the system report no connectivity.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        try {
            // Switching the home header sends a request that now fails, and that failure brings up
            // the tip.
            main.findViewById(R.id.tv_home_basketball).performClick();
            until(() -> tip.getVisibility() == View.VISIBLE, "the network tip");
        } finally {
            // Restarted in finally with the same state object, so later tests see the same data
            // even if the tip never appeared; this replaces the api field.
            api = new ApiStubServer(api.state()).listen(port);
        }
        tip.performClick();
        run(100);
        assertEquals(View.GONE, tip.getVisibility());
        // Tapping the tip hides it and opens the system settings screen.
        assertEquals("android.settings.SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void theHomeHeaderSwitchesBetweenAllFootballAndBasketball() {
        MainActivity main = startMain().get();
        // The home page's child fragments are tagged by type.
        FragmentManager pages = ((HomeFragment) shownTab(main)).getChildFragmentManager();
        String[] types = {"football", "basketball", "all"};
        int[] headers = {R.id.tv_home_football, R.id.tv_home_basketball, R.id.tv_home_all};
        // Only the selected header uses this text size.
        float selected = main.getResources().getDimension(com.renleria.base.R.dimen.text_20sp);
        for (int i = 0; i < types.length; i++) {
            main.findViewById(headers[i]).performClick();
            run(500);
            for (int j = 0; j < types.length; j++) {
                Fragment page = pages.findFragmentByTag(types[j]);
                if (i == j) {
                    assertNotNull(types[j], page);
                    assertTrue(types[j], page.isVisible());
                } else {
                    // An unselected page is either not added yet or hidden, so switching hides
                    // pages rather than removing them.
                    assertTrue(types[j], page == null || page.isHidden());
                }
                // Exactly the clicked header has the selected size.
                assertEquals(i == j, ((TextView) main.findViewById(headers[j])).getTextSize() == selected);
            }
        }
    }
}
