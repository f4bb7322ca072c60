/*
 * Wires the network stack and the app context behind the AppComponent interface. build() requires
 * an AppModule and falls back to a new NetModule, then initialize chains providers: the trust
 * manager feeds the SSL socket factory, those plus the logging interceptor, token authenticator
 * and parameter interceptor feed the OkHttpClient, which with Gson feeds Retrofit, which feeds
 * ApiService. Each provider is wrapped in DoubleCheck, so nothing is built until first requested
 * and each object is then created once and reused by this component.
 */
package app.di;

import android.content.Context;

import com.renleria.base.dagger.module.AppModule;
import com.renleria.base.dagger.module.AppModule_GetContextFactory;
import com.seldanex.kangeqiu.net.ApiService;
import com.seldanex.kangeqiu.net.ApiServiceProvider;
import com.seldanex.kangeqiu.net.GsonProvider;
import com.seldanex.kangeqiu.net.LoggingInterceptorFactory;
import com.seldanex.kangeqiu.net.NetModule;
import com.seldanex.kangeqiu.net.OkHttpClientProvider;
import com.seldanex.kangeqiu.net.ParamInterceptor;
import com.seldanex.kangeqiu.net.ParamInterceptorFactory;
import com.seldanex.kangeqiu.net.RetrofitFactory;
import com.seldanex.kangeqiu.net.SslSocketFactoryProvider;
import com.seldanex.kangeqiu.net.TokenAuthenticator;
import com.seldanex.kangeqiu.net.TokenAuthenticatorFactory;
import com.seldanex.kangeqiu.net.TrustManagerProvider;
import com.google.gson.Gson;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class AppComponentImpl implements AppComponent {
  /**
   * Also DoubleCheck-wrapped, so getContext returns one Context per component, taken from the
   * AppModule's factory on first use.
   */
  private Provider<Context> getContextProvider;

  private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private Provider<TokenAuthenticator> tokenAuthenticatorProvider;

  private Provider<ParamInterceptor> paramInterceptorProvider;

  private Provider<X509TrustManager> trustManagerProvider;

  private Provider<SSLSocketFactory> sslSocketFactoryProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<ApiService> apiServiceProvider;

  private AppComponentImpl(AppComponentBuilder builder) {

    initialize(builder);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * The order is required: each factory receives earlier provider fields as arguments when
   * created, so moving a line above one it depends on would pass a still-null provider.
   */
  private void initialize(final AppComponentBuilder builder) {
    this.getContextProvider = DoubleCheck.provider(AppModule_GetContextFactory.create(builder.appModule));
    this.loggingInterceptorProvider = DoubleCheck.provider(LoggingInterceptorFactory.create(builder.netModule));
    this.tokenAuthenticatorProvider = DoubleCheck.provider(TokenAuthenticatorFactory.create(builder.netModule));
    this.paramInterceptorProvider = DoubleCheck.provider(ParamInterceptorFactory.create(builder.netModule));
    this.trustManagerProvider = DoubleCheck.provider(TrustManagerProvider.create(builder.netModule));
    // Shares trustManagerProvider with the OkHttpClient factory, so a request from either resolves
    // to the same cached X509TrustManager.
    this.sslSocketFactoryProvider =
        DoubleCheck.provider(SslSocketFactoryProvider.create(builder.netModule, trustManagerProvider));
    this.okHttpClientProvider =
        DoubleCheck.provider(
            OkHttpClientProvider.create(
                builder.netModule,
                loggingInterceptorProvider,
                tokenAuthenticatorProvider,
                paramInterceptorProvider,
                sslSocketFactoryProvider,
                trustManagerProvider));
    this.gsonProvider = DoubleCheck.provider(GsonProvider.create(builder.netModule));
    this.retrofitProvider =
        DoubleCheck.provider(RetrofitFactory.create(builder.netModule, okHttpClientProvider, gsonProvider));
    this.apiServiceProvider =
        DoubleCheck.provider(ApiServiceProvider.create(builder.netModule, retrofitProvider));
  }

  /**
   * The first call builds the whole chain from trust manager to Retrofit; later calls return the
   * same ApiService.
   */
  @Override
  public ApiService apiService() {
    return apiServiceProvider.get();
  }

  /**
   * Alias for apiService(), returning the same cached instance.
   */
  @Override
  public ApiService getApiService() {
    return apiService();
  }

  @Override
  public Context getContext() {
    return getContextProvider.get();
  }

  /*
   * --------------------------------------
   *                 Builder
   * --------------------------------------
   */

  public static final class AppComponentBuilder {
    private NetModule netModule;
    private AppModule appModule;

    private AppComponentBuilder() {}

    public AppComponentBuilder setNetModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    public AppComponentBuilder setAppModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Only appModule is mandatory; the setters already reject null, so these checks catch a setter
     * that was never called.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException("" + AppModule.class.getCanonicalName() + " must be set");
      }
      // A missing net module is replaced by a default NetModule, which makes setNetModule
      // optional.
      if (netModule == null) {
        netModule = new NetModule();
      }
      return new AppComponentImpl(this);
    }
  }
}
