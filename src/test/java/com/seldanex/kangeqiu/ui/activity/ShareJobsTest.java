/*
 * Drives the signed-in Share tab and the invite-details screen, the Mine tab's ad banner under two
 * ad-position states, analytics across tab switches and lifecycle changes, and the custom
 * notification layout, each from the launcher through ProgramRun's startMain. Tests that need a
 * user call signIn first: it ties this device to the member in the api server's state and saves
 * the member ID in preferences, and signOut undoes the server side after every test. A test that
 * edits the server's seeded JSON puts the old values back in a finally block, even when startup
 * fails.
 */
package com.seldanex.kangeqiu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.ph.freelive.R;
import com.renleria.base.helper.DeviceHelper;
import com.renleria.base.helper.SPHelper;
import com.renleria.base.utils.FirebaseEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldanex.kangeqiu.ui.fragment.HomeFragment;
import com.seldanex.kangeqiu.widget.CustomGradeProgressBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The Share tab, invite details, and the app's ad, analytics and push glue, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest extends ProgramRun {
    /**
     * Serves as the account the server maps this device to and as the invite code in the expected
     * share link.
     */
    private static final String USER = "1001";

    /** The user the stand-in holds invites for, signed in on this device as login leaves it. */
    private static void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        // The server's accounts are keyed by device ID, so requests carrying this device's ID
        // resolve to USER.
        api.state().accounts.put(DeviceHelper.getDeviceID(app), USER);
        SPHelper.saveString(app, "memberID", USER);
    }

    @After
    public void signOut() {
        api.state().accounts.clear();
    }

    /**
     * Selects the item as a tap on the bar would, then runs 500 ms of the app's clock so the tab's
     * fragment is shown and its first requests are under way.
     */
    private static void openTab(MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.bnv_main)).setSelectedItemId(item);
        run(500);
    }

    @Test
    public void theShareTabShowsThePosterCodeInvitesAndRewardsAndSharesTheLink() {
        signIn();
        MainActivity main = startMain().get();
        openTab(main, R.id.navigation_main_share);
        ImageView code = main.findViewById(R.id.iv_share_code);
        until(() -> code.getDrawable() != null, "the poster's QR code");
        // Built from the server's base URL with USER as the code, so it ends in
        // "/invite?code=1001".
        String link = api.url() + "/invite?code=" + USER;

        // 9 of the 12 invites came in the running activity: three of five rewards are reached.
        CustomGradeProgressBar progress = main.findViewById(R.id.custom_progress_share);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_share_activity).getVisibility());
        // Child 6 of the progress bar is its invite-count label; these indices depend on the bar's
        // child layout.
        assertEquals("已邀请9人", ((TextView) progress.getChildAt(6)).getText().toString());
        // Children 2 and 3 sit on either side of the boundary between rewards reached and not
        // reached: only the reached one takes clicks.
        assertTrue(progress.getChildAt(2).hasOnClickListeners());
        assertTrue(!progress.getChildAt(3).hasOnClickListeners());
        progress.getChildAt(2).performClick();
        run(300);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Dismissed before the share buttons are tried, so that later popup checks do not see this
        // one.
        popup.dismiss();

        // Each share asks for the share data again, then acts.
        main.findViewById(R.id.iv_share_link).performClick();
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        // Polled rather than checked once, because the copy happens only after the share-data
        // request returns.
        until(clipboard::hasPrimaryClip, "the link copied");
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.iv_share_wx_friend).performClick();
        // Robolectric's package manager has no WeChat installed, so this share ends in the
        // not-installed toast, which also comes only after the refetch.
        until(() -> main.getString(R.string.not_install_wechat).equals(ShadowToast.getTextOfLatestToast()), "WeChat's absence told");
    }

    @Test
    public void inviteDetailsShowMyInvitesTheRewardsAndThePagedList() {
        signIn();
        MainActivity main = startMain().get();
        openTab(main, R.id.navigation_main_mine);
        main.findViewById(R.id.ll_mine_share).performClick();
        run(100);
        // Robolectric records a started activity without running it, so the intent is taken from
        // the Mine screen and launched by hand; launch registers it so that ProgramRun closes it
        // after the test.
        IntegralActivity details = launch(IntegralActivity.class, nextStarted(main)).get();
        TextView invites = details.findViewById(R.id.tv_integral_amount);
        until(() -> "9".equals(invites.getText().toString()), "the invites of the activity");
        // Rewards of the levels reached at 1, 3 and 5 invites: 1 + 3 + 7 days.
        assertEquals("11", ((TextView) details.findViewById(R.id.tv_share_total_amount)).getText().toString());
        RecyclerView list = details.findViewById(R.id.rv_empty_support);
        // Invites arrive in pages: the first page gives 10 of the 12.
        until(() -> list.getAdapter().getItemCount() == 10, "the first page of invites");
        ((SmartRefreshLayout) details.findViewById(R.id.layout_share_refresh)).autoLoadMore();
        // Loading more fetches the remaining 2, which makes 12.
        until(() -> list.getAdapter().getItemCount() == 12, "the second page of invites");
    }

    @Test
    public void anAdPositionWithStatus2ShowsTheServersAdsHeaviestFirst() {
        MainActivity main = startMain().get();
        openTab(main, R.id.navigation_main_mine);
        ViewGroup banner = main.findViewById(R.id.banner_header);
        // The banner's first child is its ViewPager of ad pages.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        until(() -> banner.getVisibility() == View.VISIBLE && pages.getChildCount() > 0, "the Mine tab's ad banner");
        // The server's ad list for this position has two entries.
        assertEquals(2, pages.getAdapter().getCount());
        // The first page is the heaviest ad. Tapping it opens that ad's link in the app's
        // WebViewActivity.
        pages.getChildAt(0).performClick();
        Intent page = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(api.url() + "/img?name=derby-page", page.getStringExtra("url"));
    }

    @Test
    public void anAdPositionWithStatus3ShowsTheSdksAds() {
        // Sets position 6 to status 3 with an SDK position ID, so the banner is filled through the
        // ad SDK, which pointTheAdSdk aims at the ads server before each test.
        JsonObject control = api.state().data.getAsJsonObject("initialize").getAsJsonObject("adPositionControl");
        control.addProperty("ad6_status", 3);
        control.addProperty("ad6_qqc_position_id", "mine-banner");
        MainActivity main;
        try {
            main = startMain().get();
            openTab(main, R.id.navigation_main_mine);
        } finally {
            control.addProperty("ad6_status", 2);
            control.addProperty("ad6_qqc_position_id", "");
        }
        ViewGroup banner = main.findViewById(R.id.banner_header);
        until(() -> banner.getVisibility() == View.VISIBLE, "the SDK's ads in the banner");
        // The SDK's requests carry the position ID as posId.
        assertTrue(ads.requests().stream().anyMatch(request -> request.contains("posId=mine-banner")));
        // The ads server also records a report for the same position.
        assertTrue(ads.reports().stream().anyMatch(report -> "mine-banner".equals(report.posId)));
    }

    @Test
    public void analyticsCallsRunThroughTheScreensWithoutFailingThem() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        assertTrue(FirebaseEvent.getInstance().getTracker() != null);
        // Visits every tab and ends on home, then takes the activity through pause, stop, restart
        // and resume. Any analytics call that threw would have stopped the screen.
        int[] items = {R.id.navigation_main_data, R.id.navigation_main_news, R.id.navigation_main_share,
                R.id.navigation_main_mine, R.id.navigation_main_home};
        for (int item : items) {
            openTab(main, item);
        }
        controller.pause().stop().restart().resume();
        run(500);
        // After that cycle the home tab is still shown and the activity is not finishing.
        assertTrue(shownTab(main) instanceof HomeFragment);
        assertTrue(!main.isFinishing());
    }

    @Test
    public void thePushNotificationLayoutGivenToJPushIsOneRemoteViewsCanDraw() {
        ActivityController<MainActivity> controller = startMain();
        controller.pause().resume();
        Application app = RuntimeEnvironment.getApplication();
        // RemoteViews.apply throws on any view class that RemoteViews cannot hold, so inflation
        // passing shows the layout is usable in a notification. The three lookups check the IDs
        // the notification fills in.
        View notification = new RemoteViews(app.getPackageName(), R.layout.layout_custom_notification)
                .apply(app, new FrameLayout(app));
        assertTrue(notification.findViewById(R.id.iv_notification_logo) instanceof ImageView);
        assertTrue(notification.findViewById(R.id.tv_notification_content) instanceof TextView);
        assertTrue(notification.findViewById(R.id.tv_notification_time) instanceof TextView);
    }
}
