// Stand-in for Kalle's configuration (not served): interceptors, default headers, converter and TLS of every request, sent with OkHttp.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.w.e_2;

import java.io.IOException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.KeyStoreException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class KalleConfig {
    private static KalleConfig current;

    private final List<com.yanzhenjie.kalle.u.c_2> interceptors;
    private final Headers headers;
    private final e_2 converter;
    private final boolean log;
    private final OkHttpClient client;

    private KalleConfig(Builder builder) {
        interceptors = new ArrayList<>(builder.interceptors);
        headers = builder.headers.copy();
        converter = builder.converter;
        log = builder.log;
        // Timeouts are fixed at 15 s to connect and 30 s to read in this stub, and its Builder has
        // no setter for them; Kalle's config builder lets both be set.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        if (builder.sslSocketFactory != null) {
            client.sslSocketFactory(builder.sslSocketFactory, platformTrustManager());
        }
        this.client = client.build();
    }

    public static KalleConfig get() {
        if (current == null) {
            throw new IllegalStateException("Kalle is not configured");
        }
        return current;
    }

    public static void set(KalleConfig config) {
        current = config;
    }

    public e_2 converter() {
        return converter;
    }

    public Headers headers() {
        return headers.copy();
    }

    /** Runs the request through the interceptors, in the order added, and then over the network. */
    public p execute(n request) throws IOException {
        return new RealChain(0, request).a(request);
    }

    private p send(n request) throws IOException {
        Request.Builder builder = new Request.Builder().url(request.t().toHttpUrl());
        for (Map.Entry<String, String> header : request.d().asMap().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (request.m() == RequestMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<Object>> param : request.g().b().entrySet()) {
                for (Object value : param.getValue()) {
                    form.add(param.getKey(), String.valueOf(value));
                }
            }
            builder.post(form.build());
        }
        if (log) {
            System.out.println("Kalle: " + request);
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            // The whole body is read into a string before the OkHttp response closes, whereas
            // Kalle's response body can also be read as a stream and stays open until closed.
            return new p(response.code(), body == null ? "" : body.string());
        }
    }

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager");
    }

    private class RealChain implements com.yanzhenjie.kalle.u.f.c_2 {
        private final int index;
        private final n request;

        RealChain(int index, n request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public n request() {
            return request;
        }

        @Override
        public p a(n request) throws IOException {
            if (index < interceptors.size()) {
                return interceptors.get(index).a(new RealChain(index + 1, request));
            }
            return send(request);
        }
    }

    public static class Builder {
        private final List<com.yanzhenjie.kalle.u.c_2> interceptors = new ArrayList<>();
        private final Headers headers = new Headers();
        private SSLSocketFactory sslSocketFactory;
        private e_2 converter;
        private boolean log = true;

        /** sslSocketFactory: a factory built on the platform's trust store */
        public void v(SSLSocketFactory factory) {
            sslSocketFactory = factory;
        }

        /** addInterceptor */
        public void r(com.yanzhenjie.kalle.u.c_2 interceptor) {
            interceptors.add(interceptor);
        }

        /** addHeader: sent with every request */
        public void q(String name, String value) {
            headers.a(name, value);
        }

        /** whether each request is logged */
        public void u(boolean log) {
            this.log = log;
        }

        /** converter */
        public void t(e_2 converter) {
            this.converter = converter;
        }

        public KalleConfig build() {
            return new KalleConfig(this);
        }
    }
}
