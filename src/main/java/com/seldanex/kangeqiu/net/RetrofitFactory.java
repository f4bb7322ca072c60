/*
 * Provides a Retrofit by pulling an OkHttpClient and a Gson from their providers and passing both
 * to NetModule.createRetrofit. The two providers are resolved on every get(), client first. No
 * result is cached here, so whether instances are shared depends on those providers and the
 * module.
 */
package com.seldanex.kangeqiu.net;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Provider<Retrofit> {
    private final NetModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<Gson> gsonProvider;

    public RetrofitFactory(NetModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Retrofit get() {
        return proxyProvideRetrofit(this.module, this.okHttpClientProvider, this.gsonProvider);
    }

    public static RetrofitFactory create(NetModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
        return new RetrofitFactory(module, okHttpClientProvider, gsonProvider);
    }

    public static Retrofit proxyProvideRetrofit(NetModule instance, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
        // Both dependencies are fetched before createRetrofit runs, so an exception from either
        // provider stops the build.
        return provideRetrofit(instance, (OkHttpClient) okHttpClientProvider.get(), (Gson) gsonProvider.get());
    }

    public static Retrofit provideRetrofit(NetModule instance, OkHttpClient okHttpClient, Gson gson) {
        // A null Retrofit from the module raises a NullPointerException with this message.
        return (Retrofit) Preconditions.checkNotNull(instance.createRetrofit(okHttpClient, gson), "Cannot return null from a non-@Nullable @Provides method");
    }
}
