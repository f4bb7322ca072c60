/*
 * Supplies the X509TrustManager from NetModule.createTrustManager, the kind
 * SslSocketFactoryProvider and OkHttpClientProvider take, and calls the module afresh on each
 * get().
 */
package com.seldanex.kangeqiu.net;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import javax.net.ssl.X509TrustManager;

public final class TrustManagerProvider implements Provider<X509TrustManager> {
  private final NetModule module;

  public TrustManagerProvider(NetModule module) {
    this.module = module;
  }

  @Override
  public X509TrustManager get() {
    return provideInstance(module);
  }

  public static TrustManagerProvider create(NetModule module) {
    return new TrustManagerProvider(module);
  }

  public static X509TrustManager provideInstance(NetModule module) {
    return provideTrustManager(module);
  }

  /**
   * When the default factory yields no X509TrustManager or throws, createTrustManager returns null
   * and this throws a NullPointerException.
   */
  public static X509TrustManager provideTrustManager(NetModule module) {
    return Preconditions.checkNotNull(module.createTrustManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
