package com.renleria.base.dagger.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provider of AppModule.getContext(), in the form Dagger generates.
 */
public final class AppModule_GetContextFactory implements Factory<Context> {
    private final AppModule module;

    public AppModule_GetContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return provideInstance(module);
    }

    public static AppModule_GetContextFactory create(AppModule module) {
        return new AppModule_GetContextFactory(module);
    }

    public static Context provideInstance(AppModule module) {
        return proxyGetContext(module);
    }

    public static Context proxyGetContext(AppModule module) {
        return Preconditions.checkNotNull(module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
