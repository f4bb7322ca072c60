/*
 * Supplies an HttpLoggingInterceptor as a javax.inject Provider. Each get() call is passed through
 * two static steps to NetModule.createLoggingInterceptor. Nothing is cached, so every get() asks
 * the module again.
 */
package com.seldanex.kangeqiu.net;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorFactory implements Provider<HttpLoggingInterceptor> {
    private final NetModule module;

    public LoggingInterceptorFactory(NetModule module) {
        this.module = module;
    }

    @Override
    public HttpLoggingInterceptor get() {
        return proxyProvideLoggingInterceptor(this.module);
    }

    public static LoggingInterceptorFactory create(NetModule module) {
        return new LoggingInterceptorFactory(module);
    }

    public static HttpLoggingInterceptor proxyProvideLoggingInterceptor(NetModule instance) {
        return provideLoggingInterceptor(instance);
    }

    public static HttpLoggingInterceptor provideLoggingInterceptor(NetModule instance) {
        // checkNotNull turns a null from the module into a NullPointerException carrying this
        // message.
        return (HttpLoggingInterceptor) Preconditions.checkNotNull(instance.createLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
