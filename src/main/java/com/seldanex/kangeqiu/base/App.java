/*
 * Sets up the process-wide state: a static instance, the dependency component, the HTTP base URL
 * and third-party SDKs, all in onCreate. Activity and fragment bases call
 * getInstance().getAppComponent() to build their own components, so those calls depend on onCreate
 * having run. A lifecycle callback counts started activities and records when the count drops to
 * zero. A global RxJava handler decides which errors that cannot be delivered are ignored,
 * rethrown to the thread or logged.
 */
package com.seldanex.kangeqiu.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import app.di.AppComponent;
import app.di.AppComponentImpl;

import com.renleria.base.dagger.module.AppModule;
import com.renleria.base.net.HttpClient;
import com.renleria.base.utils.FirebaseEvent;
import com.seldanex.kangeqiu.db.GreenDaoManager;
import com.seldanex.kangeqiu.google.GoogleSignInManager;
import com.seldanex.kangeqiu.net.EngineKt;
import com.seldanex.kangeqiu.net.NetModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.fm.openinstall.OpenInstall;
import com.ph.freelive.R;
import com.calmebex.kangeqiu.ApiHosts;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.log.util.DebugLog;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;
import io.rong.imkit.RongIM;

import java.io.IOException;
import java.net.SocketException;

public class App extends Application {

    /**
     * Null until onCreate runs; both static getters return this same reference.
     */
    private static App sInstance;

    private AppComponent appComponent;

    /**
     * Started minus stopped activities; zero means no activity of this app is started.
     */
    private int startedActivityCount;
    /**
     * Wall-clock milliseconds when the started count last fell to zero, or 0 if it never has.
     */
    private long stopTimestamp;

    public static App getInstance() {
        return sInstance;
    }

    public static App getApplication() {
        return sInstance;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Finds the running-process entry whose pid matches this process and compares its name with
     * the package name; a secondary process has a different name and gets false, and a missing
     * entry also gives false.
     */
    public boolean isMainProcess() {
        int pid = android.os.Process.myPid();

        for (ActivityManager.RunningAppProcessInfo appProcess : ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return this.getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first so that code called later in onCreate can reach the instance through
        // getInstance.
        sInstance = this;

        DebugLog.init(Integer.MAX_VALUE);

        // 依赖注入
        appComponent = AppComponentImpl.builder()
                .setAppModule(new AppModule(this))
                .setNetModule(new NetModule())
                .build();

        // The first entry of the host list is used as the base URL.
        HttpClient.setBaseUrl(sInstance, ApiHosts.hosts[0]);

        //设置图片选择库的图片加载器
        com.yuyh.library.imgsel.ISNav.getInstance().init((context, path, imageView) -> Glide.with(context).load(path).into(imageView));

        // OpenInstall is set up only when the process name equals the package name.
        if (isMainProcess()) {
            //只在主进程中初始化openInstall
            OpenInstall.init(this);
        }

        // Glide stores its request under this tag id rather than the view's plain tag, which
        // leaves setTag free for other use.
        ViewTarget.setTagId(R.id.glide_tag);

        // 极光推送初始化
        JPushInterface.init(this);
        JPushInterface.resumePush(this);
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(sInstance,
                R.layout.layout_custom_notification,
                R.id.iv_notification_logo,
                R.id.tv_notification_content,
                R.id.tv_notification_content,
                R.id.tv_notification_time);
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        builder.layoutIconDrawable = R.mipmap.ic_launcher;
        // Registers the custom layout under builder id 0.
        JPushInterface.setPushNotificationBuilder(0, builder);

        // 聊天组件初始化
        RongIM.init(this, "YOUR_RONG_APP_KEY");

        // Both are registered before the network engine and database are set up below.
        initActivityLifecycle();
        initRxErrorHandler();

        // 网络引擎初始化
        EngineKt.init(this);
        // 数据库初始化
        GreenDaoManager.getInstance();

        ClassicsHeader.u = getString(R.string.header_pulldown);
        ClassicsHeader.v = getString(R.string.header_refreshing);
        ClassicsHeader.w = getString(R.string.header_loading);
        ClassicsHeader.x = getString(R.string.header_release);
        ClassicsHeader.y = getString(R.string.header_finish);
        ClassicsHeader.z = getString(R.string.header_failed);
        ClassicsHeader.A = getString(R.string.header_lasttime);

        // Firebase跟踪
        FirebaseEvent.init(this, getString(R.string.firebase_tracking_id));

        GoogleSignInManager.init(this);
    }

    private void initActivityLifecycle() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;

                // A count of 1 means the app went from no started activity to one.
                if (startedActivityCount == 1) {
                    final long nowTime = System.currentTimeMillis();

                    // Whole seconds since the last stop, truncated; stopped at 10,000 ms and
                    // started at 25,500 ms gives 15. On the first start stopTimestamp is still 0,
                    // so this is the full epoch time.
                    final long intervalInSecond = (nowTime - stopTimestamp) / 1000;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
                // Only the stop that brings the count to zero records the time, so moving between
                // activities does not reset it.
                if (startedActivityCount == 0) {
                    stopTimestamp = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private void initRxErrorHandler() {
        // Unwraps UndeliverableException to its cause, then silently drops I/O and interruption
        // errors. NullPointerException, IllegalArgumentException and IllegalStateException go to
        // the current thread's uncaught exception handler, so they surface instead of being
        // swallowed. Anything else is only logged by its message.
        RxJavaPlugins.setErrorHandler(e -> {
            if (e instanceof UndeliverableException) {
                e = e.getCause();
            }
            if ((e instanceof IOException) || (e instanceof SocketException)) {
                return;
            }
            if (e instanceof InterruptedException) {
                return;
            }
            if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                Thread.currentThread().getUncaughtExceptionHandler()
                        .uncaughtException(Thread.currentThread(), e);
                return;
            }
            if (e instanceof IllegalStateException) {
                Thread.currentThread().getUncaughtExceptionHandler()
                        .uncaughtException(Thread.currentThread(), e);
                return;
            }
            DebugLog.e("Undeliverable exception received, not sure what to do", e.getMessage());
        });
    }
}
