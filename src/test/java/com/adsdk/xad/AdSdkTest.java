/*
 * Runs each ad kind end to end under Robolectric against a local ad server that is started once
 * for the class. Every test drives the ad through its public API, records listener callbacks as
 * strings in events, and checks three outcomes: what the views show, which landing page an
 * ACTION_VIEW intent opens, and which event and ad id the server saw reported. Network work runs
 * off the main thread, so waitFor alternates short slices of looper time with real sleeps until a
 * condition holds or ten seconds pass. Countdown tests advance the looper clock with idleFor to
 * reach the next tick or close.
 */
package com.adsdk.xad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.adsdk.xad.ad.custom.CustomAd;
import com.adsdk.xad.ad.custom.CustomAdLoadListener;
import com.adsdk.xad.ad.drawfeed.DrawFeedAd;
import com.adsdk.xad.ad.drawfeed.DrawFeedAdView;
import com.adsdk.xad.ad.drawfeed.DrawFeedLoadListener;
import com.adsdk.xad.ad.floatad.FloatAd;
import com.adsdk.xad.ad.floatad.FloatAdListener;
import com.adsdk.xad.ad.imagead.ImageAd;
import com.adsdk.xad.ad.imagead.ImageAdListener;
import com.adsdk.xad.ad.interstitial.InterstitialAd;
import com.adsdk.xad.ad.interstitial.InterstitialAdListener;
import com.adsdk.xad.ad.listener.AdError;
import com.adsdk.xad.ad.listener.AdListener;
import com.adsdk.xad.ad.nativeexpress.NativeExpressAd;
import com.adsdk.xad.ad.nativeexpress.NativeExpressAdView;
import com.adsdk.xad.ad.nativeexpress.NativeExpressLoadListener;
import com.adsdk.xad.ad.recommend.AppRecommendAd;
import com.adsdk.xad.ad.recommend.AppRecommendAdListener;
import com.adsdk.xad.ad.slideshowad.SlideShowAd;
import com.adsdk.xad.ad.slideshowad.SlideShowAdListener;
import com.adsdk.xad.ad.splash.SplashAd;
import com.adsdk.xad.ad.splash.SplashAdListener;
import com.adsdk.xad.model.CustomAdData;
import com.adsdk.xad.net.AdRequester;
import com.github.calroto.lib.model.AdItem;
import com.github.calroto.lib.view.PopAdView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stub.server.AdServer;

/**
 * Each ad kind against the ad server stand-in: it loads, shows, counts down or closes, and a
 * click is reported and opens its target.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    /**
     * Shared by all tests; its url() is the base of every ad request and landing path, and
     * reports() and requests() are what the assertions read.
     */
    private static AdServer server;
    /**
     * A copy-on-write list, so callbacks can add from any thread while the test thread reads and
     * prints it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AdServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Reset before each test because failedRequestEndsInNoAd points the requester at a closed
        // port.
        AdRequester.serverUrl = server.url();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @Test
    public void splashShowsCountsDownAndReportsClick() {
        SplashAd ad = new SplashAd(activity, "splash", new SplashAdListener() {
            public void onNoAD(AdError e) { events.add("noAd " + e.getCode()); }
            public void onADExposure() { events.add("exposure"); }
            public void onADClicked() { events.add("clicked"); }
            public void onADTick(long left) { events.add("tick " + left); }
            public void onADDismissed() { events.add("dismissed"); }
        });
        ad.fetchAndShowIn(container);
        // waitFor itself moves the looper clock, so the test waits for the first tick instead of
        // assuming when it comes.
        waitFor(() -> events.contains("tick 5"));
        // One second of looper time after "tick 5" should bring "tick 4".
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(events.contains("tick 4"));
        ImageView image = container.findViewById(R.id.xad_id_splash_image);
        assertNotNull(image.getDrawable());
        // The splash root is the first child of the container; its click opens the landing page
        // and is reported.
        container.getChildAt(0).performClick();
        assertOpened("/landing/splash-1-0");
        waitForReport("click", "splash-1-0");
        // Six seconds is longer than the five left on the countdown, so a countdown still running
        // would have dismissed the splash by now.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        // A click stops the countdown, so the splash stays until the app moves on.
        assertTrue(events.toString(), events.contains("clicked") && !events.contains("dismissed"));
    }

    @Test
    public void imageAdShowsAndCloses() {
        ImageAd ad = new ImageAd(activity, "image", new ImageAdListener() {
            public void onADReceive() { events.add("receive"); }
            public void onNoAD(AdError e) { events.add("noAd " + e.getCode()); }
            public void onADExposure() { events.add("exposure"); }
            public void onADClicked() { events.add("clicked"); }
            public void onADClosed() { events.add("closed"); }
        });
        ad.loadAd();
        waitFor(() -> events.contains("receive"));
        // show() is called only after onADReceive, since the ad must be loaded first.
        ad.show(container);
        waitFor(() -> events.contains("exposure"));
        View adView = container.getChildAt(0);
        adView.performClick();
        assertOpened("/landing/image-4-0");
        waitForReport("click", "image-4-0");
        // The close button lives inside the ad view; pressing it removes the view from the
        // container and is reported as adClose.
        adView.findViewById(R.id.id_image_ad_close_iv).performClick();
        assertEquals(0, container.getChildCount());
        waitForReport("adClose", "image-4-0");
        // The whole list is compared, so it checks both the order of the callbacks and that none
        // came twice.
        assertEquals("[receive, exposure, clicked, closed]", events.toString());
    }

    @Test
    public void floatAdTapAndClose() {
        FloatAd ad = new FloatAd(activity, "float", new FloatAdListener() {
            public void onADReceive() { events.add("receive"); }
            public void onNoAD(AdError e) { events.add("noAd " + e.getCode()); }
            public void onADExposure() { events.add("exposure"); }
            public void onADClicked() { events.add("clicked"); }
            public void onADClosed() { events.add("closed"); }
        });
        ad.loadAd();
        waitFor(() -> events.contains("receive"));
        ad.show(container);
        waitFor(() -> events.contains("exposure"));
        // The float view that handles touches is the first child of the wrapper that show() added.
        View floatRoot = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        // A down and an up at the same point 10 ms apart make a tap, not a drag, so the float view
        // treats it as a click.
        floatRoot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        floatRoot.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertOpened("/landing/float-8-0");
        waitForReport("click", "float-8-0");
        floatRoot.findViewById(R.id.id_float_ad_close_iv).performClick();
        waitForReport("adClose", "float-8-0");
        assertEquals("[receive, exposure, clicked, closed]", events.toString());
    }

    @Test
    public void interstitialCountsDownToTheNextAdAndReportsClick() {
        InterstitialAd ad = new InterstitialAd(activity, "inter", new InterstitialAdListener() {
            public void onADReceive() { events.add("receive"); }
            public void onNoAD(AdError e) { events.add("noAd " + e.getCode()); }
            public void onADExposure() { events.add("exposure"); }
            public void onADClicked() { events.add("clicked"); }
            public void onADClosed() { events.add("closed"); }
        });
        ad.loadAd();
        waitFor(() -> events.contains("receive"));
        ad.show();
        waitFor(() -> events.contains("exposure"));
        // Kept so it can be checked after the countdown, when getLatestDialog will return the next
        // one.
        Dialog first = ShadowDialog.getLatestDialog();
        // Four seconds of looper time run the countdown of the first ad out, which closes its
        // dialog and brings up the next ad.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(events.contains("closed"));
        assertTrue(!first.isShowing());
        waitForReport("adClose", "inter-6-0");
        Dialog second = ShadowDialog.getLatestDialog();
        // A second exposure after the close means the next ad's dialog is shown.
        waitFor(() -> events.lastIndexOf("exposure") > events.indexOf("closed"));
        second.findViewById(R.id.xad_id_interstitial_ad_iv).performClick();
        // The click in the second dialog opens the second ad, whose id ends in -1 instead of -0.
        assertOpened("/landing/inter-6-1");
        waitForReport("click", "inter-6-1");
    }

    @Test
    public void nativeExpressRendersAndReportsClick() {
        List<NativeExpressAdView> views = new CopyOnWriteArrayList<>();
        new NativeExpressAd(activity, "native", new NativeExpressLoadListener() {
            public void onADLoaded(List<NativeExpressAdView> list) { views.addAll(list); }
            public void onNoAD(AdError e) { events.add("noAd " + e.getCode()); }
        }).loadAd(2);
        // loadAd(2) delivers its views through onADLoaded; the test waits until both have come.
        waitFor(() -> views.size() == 2);
        NativeExpressAdView view = views.get(0);
        view.showAd();
        // The recording listener is set after showAd, and the test still expects the exposure
        // callback to arrive.
        view.setAdListener(recordingListener());
        container.addView(view);
        ImageView poster = view.findViewById(R.id.native_ad_img_poster);
        // The poster image loads over the network, so the click waits until it has a drawable.
        waitFor(() -> poster.getDrawable() != null);
        poster.performClick();
        assertOpened("/landing/native-5-0");
        waitForReport("click", "native-5-0");
        // Click and exposure reports are both awaited, since they need not reach the server in
        // order.
        waitForReport("exposure", "native-5-0");
        waitFor(() -> events.contains("exposure"));
        assertTrue(events.contains("clicked"));
    }

    @Test
    public void drawFeedRendersAndReportsClick() {
        List<DrawFeedAdView> views = new CopyOnWriteArrayList<>();
        new DrawFeedAd(activity, "draw", new DrawFeedLoadListener() {
            public void onADLoaded(List<DrawFeedAdView> list) { views.addAll(list); }
            public void onNoAD(AdError e) { events.add("noAd " + e.getCode()); }
        }).loadAd(1);
        waitFor(() -> views.size() == 1);
        DrawFeedAdView view = views.get(0);
        view.showAd();
        view.setAdListener(recordingListener());
        container.addView(view);
        view.findViewById(R.id.draw_feed_ad_img_poster).performClick();
        assertOpened("/landing/draw-5-0");
        waitForReport("click", "draw-5-0");
        // Only the click callback is expected here; an exposure callback would make this fail.
        assertEquals("[clicked]", events.toString());
    }

    @Test
    public void slideShowScrollsAndReportsClick() {
        new SlideShowAd(activity, "slide", new SlideShowAdListener() {
            public void onNoAD(AdError e) { events.add("noAd " + e.getCode()); }
        }).fetchAndShowIn(container, 3);
        waitForReport("exposure", "slide-3-0");
        // Just over three seconds of looper time lets the pager move to the second slide, whose
        // exposure is awaited next.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3100));
        waitForReport("exposure", "slide-3-1");
        ViewGroup pager = container.findViewById(R.id.xad_slide_view_pager);
        waitFor(() -> pager.getChildCount() > 0);
        // Any slide may be at child 0 after scrolling, so only the path prefix and some click
        // report are checked.
        pager.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertTrue(opened.getDataString().startsWith(server.url() + "/landing/slide-3-"));
        waitFor(() -> server.reports().stream().anyMatch(r -> r.event.equals("click")));
        assertTrue(events.isEmpty());
    }

    @Test
    public void recommendDialogDownloadsTheSelectedApps() {
        AppRecommendAd ad = new AppRecommendAd(activity, "rec", new AppRecommendAdListener() {
            public void onADReceive() { events.add("receive"); }
            public void onNoAD(AdError e) { events.add("noAd " + e.getCode()); }
            public void onADClicked() { events.add("clicked"); }
            public void onADClosed() { events.add("closed"); }
        });
        // Two apps are asked for; waiting for the exposure of the one at index 1 makes sure the
        // dialog has shown both.
        ad.loadAd(2);
        waitFor(() -> events.contains("receive"));
        ad.show();
        waitForReport("exposure", "rec-7-1");
        // The one-tap download button works on the selected apps of the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.xad_recommend_one_tap_download).performClick();
        // Robolectric's network is not Wi-Fi, so the download is confirmed first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click is reported for the first app, and the APK of the second app is then fetched
        // from the server.
        waitForReport("click", "rec-7-0");
        waitFor(() -> server.requests().contains("/apk/rec-7-1.apk"));
        assertEquals("[receive, clicked, closed]", events.toString());
        // a finished download goes to the installer through the app's file provider
        Intent[] install = new Intent[1];
        // The install intent is looked for on the application's shadow and caught in the array so
        // the lambda can set it.
        waitFor(() -> (install[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        assertEquals("content", install[0].getData().getScheme());
    }

    @Test
    public void popAdViewShowsTheGivenAdsInTurnThenLeaves() {
        PopAdView pop = new PopAdView(activity);
        container.addView(pop);
        pop.setAds(Arrays.asList(new AdItem(server.url() + "/img/pop-1.png", server.url() + "/landing/pop-1"),
                new AdItem(server.url() + "/img/pop-2.png", server.url() + "/landing/pop-2")));
        // A hidden progress bar means the first image has finished loading, and only then is it
        // clicked.
        waitFor(() -> pop.findViewById(com.github.calroto.lib.R.id.progress_bar).getVisibility() == View.GONE);
        pop.findViewById(com.github.calroto.lib.R.id.ad_image).performClick();
        assertOpened("/landing/pop-1");
        // The test waits for the loading bar to go again before it presses close.
        waitFor(() -> pop.findViewById(com.github.calroto.lib.R.id.progress_bar).getVisibility() == View.GONE);
        pop.findViewById(com.github.calroto.lib.R.id.btn_close).performClick();
        // One second of looper time lets posted work finish before the container is checked to be
        // empty.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void failedRequestEndsInNoAd() throws Exception {
        int closedPort;
        // Port 0 makes the socket take a free port; closing it at the end of the try leaves
        // nothing listening there, so the request fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AdRequester.serverUrl = "http://127.0.0.1:" + closedPort;
        List<AdError> errors = new CopyOnWriteArrayList<>();
        new CustomAd(activity, "custom", new CustomAdLoadListener() {
            public void onADLoaded(List<CustomAdData> list) { events.add("loaded"); }
            public void onNoAD(AdError e) { errors.add(e); }
        }).loadAd(1);
        waitFor(() -> !errors.isEmpty());
        // The first error must carry the request-failure code, and onADLoaded must never have run.
        assertEquals(AdError.CODE_REQUEST_FAILED, errors.get(0).getCode());
        assertTrue(events.isEmpty());
    }

    /**
     * Records only exposure and click, the two callbacks that the native and draw-feed tests
     * check.
     */
    private AdListener recordingListener() {
        return new AdListener() {
            public void onADExposure() { events.add("exposure"); }
            public void onADClicked() { events.add("clicked"); }
        };
    }

    private void assertOpened(String path) {
        // Takes the next started activity off the shadow's queue, so each call checks the next
        // intent opened.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.url() + path, intent.getDataString());
    }

    private void waitForReport(String event, String adId) {
        // A report counts only when both its event name and its ad id match.
        waitFor(() -> server.reports().stream().anyMatch(r -> r.event.equals(event) && r.adId.equals(adId)));
    }

    /**
     * Runs the main looper, with its clock moving slowly, until the condition holds.
     */
    private void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, because the looper clock is moved by hand and
        // background threads run in real time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The failure message includes the callbacks and server reports seen so far, to
                // show where the flow stopped.
                fail("timed out; events " + events + ", reports " + server.reports());
            }
            // Ten milliseconds of looper time and ten of real sleep per turn give main-thread
            // timers and network threads both a chance to advance.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
