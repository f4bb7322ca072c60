/*
 * Produces the SSLSocketFactory by getting an X509TrustManager from trustManagerProvider and
 * passing it to NetModule.createSslSocketFactory. createSslSocketFactory returns null when
 * SSLContext setup fails. The checkNotNull in provideSslSocketFactory turns that failure into a
 * NullPointerException when the factory is requested, rather than yielding a client with no socket
 * factory.
 */
package com.seldanex.kangeqiu.net;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class SslSocketFactoryProvider implements Provider<SSLSocketFactory> {
  private final NetModule module;

  private final Provider<X509TrustManager> trustManagerProvider;

  public SslSocketFactoryProvider(NetModule module, Provider<X509TrustManager> trustManagerProvider) {
    this.module = module;
    this.trustManagerProvider = trustManagerProvider;
  }

  @Override
  public SSLSocketFactory get() {
    return provideInstance(module, trustManagerProvider);
  }

  public static SslSocketFactoryProvider create(NetModule module, Provider<X509TrustManager> trustManagerProvider) {
    return new SslSocketFactoryProvider(module, trustManagerProvider);
  }

  /**
   * The trust manager is fetched anew on each call and is not kept in a field.
   */
  public static SSLSocketFactory provideInstance(NetModule module, Provider<X509TrustManager> trustManagerProvider) {
    return provideSslSocketFactory(module, trustManagerProvider.get());
  }

  public static SSLSocketFactory provideSslSocketFactory(NetModule module, X509TrustManager trustManager) {
    return Preconditions.checkNotNull(module.createSslSocketFactory(trustManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
