/*
 * Activity base that joins dependency injection, a presenter's lifecycle and EventBus
 * notifications. Its onCreate order matters: subclasses inject first, saved fragment state is
 * dropped, the framework creates the activity, and only then is the presenter attached and the
 * activity registered on the bus. onDestroy undoes this by destroying the presenter and
 * unregistering.
 */
package com.seldanex.kangeqiu.base;

import android.os.Bundle;

import app.di.ActivityComponent;
import app.di.ActivityComponentImpl;

import com.renleria.base.base.BaseActivity;
import com.renleria.base.base.BaseRxPresenter;
import com.renleria.base.base.BaseView;
import com.renleria.base.dagger.module.ActivityModule;
import com.seldanex.kangeqiu.widget.CustomNotificationWindow;

import app.model.NamePair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMVPActivity<T extends BaseRxPresenter> extends BaseActivity implements BaseView {

    protected T presenter;

    private ActivityComponent activityComponent;

    /**
     * The component of this activity, built on first use.
     */
    public ActivityComponent getActivityComponent() {
        if (activityComponent == null) {
            activityComponent = createActivityComponent();
        }
        return activityComponent;
    }

    /**
     * Needs the App component, so it only works after App.onCreate has run.
     */
    protected ActivityComponent createActivityComponent() {
        return ActivityComponentImpl.builder()
                .setAppComponent(App.getInstance().getAppComponent())
                .setActivityModule(new ActivityModule(this))
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the presenter already exists when it is attached below.
        injectComponent();
        if (savedInstanceState != null) {
            // Dropping saved fragment state stops fragments from being restored automatically.
            // Restored fragments would come back without injected presenters. The fragment library
            // keeps that state inside its saved-state registry's bundle.
            savedInstanceState.remove("android:support:fragments");
            // Also removes the fragment state kept under the saved-state registry's key, if that
            // bundle is present.
            Bundle registryState = savedInstanceState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
            if (registryState != null) {
                registryState.remove("android:support:fragments");
            }
        }
        super.onCreate(savedInstanceState);
        // Attached only when injection supplied a presenter.
        if (presenter != null) {
            presenter.attachView(this);
        }

        // Registered once per creation and unregistered in onDestroy; EventBus rejects a second
        // registration of the same object.
        EventBus.getDefault().register(this);
    }

    protected abstract void injectComponent();

    /**
     * Each registered activity gets every posted NamePair on the main thread and shows its own
     * window for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomNotification(NamePair namePair) {
        CustomNotificationWindow window = new CustomNotificationWindow(mActivity);
        window.bindNotification(namePair);
        window.show(mActivity.getWindow().getDecorView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            // Cleared so nothing reaches the destroyed presenter after this point.
            presenter = null;
        }

        EventBus.getDefault().unregister(this);
    }
}
