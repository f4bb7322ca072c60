/*
 * Builds the networking stack piece by piece: a default X509 trust manager, an SSL socket factory
 * over it, Gson with a BaseModel deserializer, two interceptors and a token authenticator, then
 * the OkHttpClient, the Retrofit and finally the ApiService proxy. Each method builds only from
 * its arguments, and the provider classes call them in dependency order. A trust manager is handed
 * both to createSslSocketFactory and to createOkHttpClient.
 */
package com.seldanex.kangeqiu.net;

import com.renleria.base.net.BaseModel;
import com.renleria.base.net.HttpClient;
import com.seldanex.kangeqiu.base.App;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetModule {

    /**
     * Returns the first X509TrustManager the default factory offers; if none is found or any step
     * throws, it returns null, which TrustManagerProvider turns into a NullPointerException.
     */
    X509TrustManager createTrustManager() {
        try {
            // Uses the platform's default trust store.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Any exception leaves ssfFactory null and null is returned, which SslSocketFactoryProvider
     * then rejects with a NullPointerException.
     */
    SSLSocketFactory createSslSocketFactory(X509TrustManager trustManager) {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            TrustManager[] tm = new TrustManager[]{trustManager};
            // A null key manager array means no client certificate is offered; only the given
            // trust manager judges server certificates.
            sc.init(null, tm, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception ignored) {
        }
        return ssfFactory;
    }

    /**
     * Registers BaseModelDeserializer for the BaseModel type; this Gson reaches Retrofit through
     * the converter factory in createRetrofit.
     */
    Gson createGson() {
        return new GsonBuilder().registerTypeAdapter(BaseModel.class, new BaseModelDeserializer()).create();
    }

    /**
     * The base URL is read once, when this Retrofit is built, so a later change to it does not
     * affect an existing instance; RxJava2CallAdapterFactory is what lets ApiService methods
     * return Flowable.
     */
    Retrofit createRetrofit(OkHttpClient client, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(HttpClient.getBaseUrl(App.getInstance()))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    TokenAuthenticator createAuthenticator() {
        return new TokenAuthenticator();
    }

    ParamInterceptor createInterceptor() {
        return new ParamInterceptor();
    }

    HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> {
            // Skips JSON bodies and the token header.
            if (!message.startsWith("{") && !message.startsWith("token:")) {
                e.e.a.e_2.b("Http.log = " + message);
            }
        });
        // At BODY level every request and response line, header and body passes through the
        // callback above; a body that starts with "[" passes its check and is logged.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    OkHttpClient createOkHttpClient(HttpLoggingInterceptor loggingInterceptor,
                                    TokenAuthenticator authenticator,
                                    ParamInterceptor paramInterceptor,
                                    SSLSocketFactory sslSocketFactory,
                                    X509TrustManager trustManager) {
        // paramInterceptor is an application interceptor and runs once per call, before any
        // authenticator retry or redirect. The logging interceptor is a network interceptor, so it
        // sees each request actually sent, including the retry TokenAuthenticator builds. Connect
        // times out after 15 s, and reads and writes after 30 s each.
        return new OkHttpClient.Builder()
                .authenticator(authenticator)
                .addNetworkInterceptor(loggingInterceptor)
                .addInterceptor(paramInterceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(sslSocketFactory, trustManager)
                .build();
    }

    /**
     * retrofit.create returns a dynamic proxy; calling one of its methods only builds a Flowable,
     * and the request runs on subscription.
     */
    ApiService createApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }
}
