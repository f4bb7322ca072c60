package com.renleria.base.dagger.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provider of ActivityModule.getActivity(), in the form Dagger generates.
 */
public final class ActivityModule_GetActivityFactory implements Factory<Activity> {
    private final ActivityModule module;

    public ActivityModule_GetActivityFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public Activity get() {
        return provideInstance(module);
    }

    public static ActivityModule_GetActivityFactory create(ActivityModule module) {
        return new ActivityModule_GetActivityFactory(module);
    }

    public static Activity provideInstance(ActivityModule module) {
        return proxyGetActivity(module);
    }

    public static Activity proxyGetActivity(ActivityModule module) {
        return Preconditions.checkNotNull(module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
