/*
 * Supplies ApiService instances by taking a Retrofit from retrofitProvider and passing it to
 * NetModule.createApiService. No instance is kept here, so each get() queries retrofitProvider
 * again and calls createApiService again.
 */
package com.seldanex.kangeqiu.net;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceProvider implements Provider<ApiService> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceProvider(NetModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ApiServiceProvider create(NetModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiServiceProvider(module, retrofitProvider);
  }

  public static ApiService provideInstance(NetModule module, Provider<Retrofit> retrofitProvider) {
    return provideApiService(module, retrofitProvider.get());
  }

  /**
   * checkNotNull throws a NullPointerException with this message if the module returns null.
   */
  public static ApiService provideApiService(NetModule module, Retrofit retrofit) {
    return Preconditions.checkNotNull(module.createApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
