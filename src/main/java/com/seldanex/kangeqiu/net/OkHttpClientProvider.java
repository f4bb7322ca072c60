/*
 * Assembles an OkHttpClient by pulling one value from each of five providers and handing them to
 * NetModule.createOkHttpClient. get() forwards to provideInstance, which resolves the providers in
 * a fixed order: logging interceptor, authenticator, parameter interceptor, socket factory, trust
 * manager. It then calls provideOkHttpClient, which rejects a null client. Nothing is kept here,
 * so each get() produces a new client, built from whatever the providers return at that moment.
 */
package com.seldanex.kangeqiu.net;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * paramInterceptorProvider supplies the ParamInterceptor, which createOkHttpClient adds with
 * addInterceptor.
 */
public final class OkHttpClientProvider implements Provider<OkHttpClient> {
  private final NetModule module;

  /**
   * Supplies the interceptor that createOkHttpClient registers as a network interceptor for
   * logging.
   */
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  /**
   * Supplies the TokenAuthenticator set as the client's authenticator, which OkHttp consults when
   * a response demands authentication.
   */
  private final Provider<TokenAuthenticator> authenticatorProvider;

  private final Provider<ParamInterceptor> paramInterceptorProvider;

  /**
   * This and trustManagerProvider are fetched by separate get() calls and then paired in
   * sslSocketFactory; OkHttp expects the socket factory to have been built over the trust manager
   * it is paired with.
   */
  private final Provider<SSLSocketFactory> socketFactoryProvider;

  private final Provider<X509TrustManager> trustManagerProvider;

  public OkHttpClientProvider(
      NetModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<TokenAuthenticator> authenticatorProvider,
      Provider<ParamInterceptor> paramInterceptorProvider,
      Provider<SSLSocketFactory> socketFactoryProvider,
      Provider<X509TrustManager> trustManagerProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.paramInterceptorProvider = paramInterceptorProvider;
    this.socketFactoryProvider = socketFactoryProvider;
    this.trustManagerProvider = trustManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(
        module,
        loggingInterceptorProvider,
        authenticatorProvider,
        paramInterceptorProvider,
        socketFactoryProvider,
        trustManagerProvider);
  }

  public static OkHttpClientProvider create(
      NetModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<TokenAuthenticator> authenticatorProvider,
      Provider<ParamInterceptor> paramInterceptorProvider,
      Provider<SSLSocketFactory> socketFactoryProvider,
      Provider<X509TrustManager> trustManagerProvider) {
    return new OkHttpClientProvider(
        module,
        loggingInterceptorProvider,
        authenticatorProvider,
        paramInterceptorProvider,
        socketFactoryProvider,
        trustManagerProvider);
  }

  public static OkHttpClient provideInstance(
      NetModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<TokenAuthenticator> authenticatorProvider,
      Provider<ParamInterceptor> paramInterceptorProvider,
      Provider<SSLSocketFactory> socketFactoryProvider,
      Provider<X509TrustManager> trustManagerProvider) {
    // Every provider is asked exactly once per client, in argument order; the socket factory and
    // trust manager are separate requests, so they share one trust manager instance only if those
    // providers return a shared one.
    return provideOkHttpClient(
        module,
        loggingInterceptorProvider.get(),
        authenticatorProvider.get(),
        paramInterceptorProvider.get(),
        socketFactoryProvider.get(),
        trustManagerProvider.get());
  }

  /**
   * Delegates to the module and throws a NullPointerException with the given message if
   * createOkHttpClient returns null.
   */
  public static OkHttpClient provideOkHttpClient(
      NetModule module,
      HttpLoggingInterceptor loggingInterceptor,
      TokenAuthenticator authenticator,
      ParamInterceptor paramInterceptor,
      SSLSocketFactory sslSocketFactory,
      X509TrustManager trustManager) {
    return Preconditions.checkNotNull(
        module.createOkHttpClient(
            loggingInterceptor,
            authenticator,
            paramInterceptor,
            sslSocketFactory,
            trustManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
