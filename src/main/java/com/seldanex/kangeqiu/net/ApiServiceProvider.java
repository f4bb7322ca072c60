package com.seldanex.kangeqiu.net;

import h.a.a;

import retrofit2.Retrofit;

/**
 * Every get() asks retrofitProvider again and calls retrofit.create, so this class shares no
 * ApiService instance between calls.
 */
public final class ApiServiceProvider implements a<ApiService> {
  private final NetModule module;

  private final a<Retrofit> retrofitProvider;

  public ApiServiceProvider(NetModule module, a<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ApiServiceProvider create(NetModule module, a<Retrofit> retrofitProvider) {
    return new ApiServiceProvider(module, retrofitProvider);
  }

  public static ApiService provideInstance(NetModule module, a<Retrofit> retrofitProvider) {
    return provideApiService(module, retrofitProvider.get());
  }

  public static ApiService provideApiService(NetModule module, Retrofit retrofit) {
    return f.a.b.b(module.createApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
