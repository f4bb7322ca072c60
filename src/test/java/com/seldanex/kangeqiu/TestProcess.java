package com.seldanex.kangeqiu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.request.target.ViewTarget;
import com.calmebex.kangeqiu.ApiHosts;
import com.renleria.base.helper.SPHelper;
import com.renleria.base.helper.ToastHelper;
import com.renleria.base.helper.UIHelper;
import com.seldanex.kangeqiu.net.ParamInterceptor;
import com.seldanex.kangeqiu.utils.NewsInstance;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;

import butterknife.internal.DebouncingOnClickListener;
import stub.server.AdServer;
import stub.server.ApiStubServer;
import stub.server.ModerationServer;

/**
 * The base of the tests that run the program: each class starts the stand-ins on 127.0.0.1 with the
 * app pointed at them, each test ends as a process of the app would (the statics that one JVM keeps
 * between the tests' Apps are cleared), and the app's clock runs through {@link #run}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestProcess {
    public static ApiStubServer api;
    public static AdServer ads;
    public static ModerationServer moderation;

    /** Starts the back end's, the ad server's and the moderation service's stand-ins and points the app at them. */
    @BeforeClass
    public static void startServers() throws IOException {
        api = ApiStubServer.start();
        ads = AdServer.start();
        moderation = ModerationServer.start();
        ApiHosts.hosts[0] = api.url();
        // the odds host: this machine under another name than the back end's
        ParamInterceptor.serverHost = api.url().replace("http://127.0.0.1", "localhost");
        System.setProperty("xad.server.url", ads.url());
        System.setProperty("moderation.server.url", moderation.url());
    }

    @AfterClass
    public static void stopServers() {
        api.stop();
        ads.stop();
        moderation.stop();
    }

    /** Signs the app's device in as the given user, as a login would leave it. */
    protected static void signIn(String user) {
        String token = SPHelper.getString(RuntimeEnvironment.getApplication(), "token", "");
        api.state().accounts.put(api.state().deviceOf(token), user);
        SPHelper.saveString(RuntimeEnvironment.getApplication(), "memberID", user);
    }

    /**
     * Clears what a new process of the app would not have: Glide's view tag (each App sets it once),
     * the event bus with the earlier screens, ButterKnife's click gate (a dropped main-thread post
     * leaves it shut), the reused toast, the double-click check's last time and the news jump.
     */
    @After
    public void endProcess() {
        newProcess();
    }

    public static void newProcess() {
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(ToastHelper.class, "toast", null);
        ReflectionHelpers.setStaticField(ToastHelper.class, "oldMsg", "");
        ReflectionHelpers.setStaticField(UIHelper.class, "lastClickTime", 0L);
        NewsInstance.getInstance().setNewsTagId(null);
    }

    /** Lets the main thread and the network threads work for the given time of the app's clock. */
    public static void run(long millis) {
        for (long done = 0; done < millis; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
