// Stand-in for Kalle's SimpleUrlRequest (not served): builds a request, runs it through the configured engine and converts the answer.
package com.yanzhenjie.kalle.w;

import com.yanzhenjie.kalle.KalleConfig;
import com.yanzhenjie.kalle.RequestMethod;
import com.yanzhenjie.kalle.l;
import com.yanzhenjie.kalle.n;
import com.yanzhenjie.kalle.r;
import com.yanzhenjie.kalle.simple.cache.CacheMode;

import java.lang.reflect.Type;

public class g_2 {
    /** newApi(url, method) */
    public static Api v(r url, RequestMethod method) {
        return new Api(url, method);
    }

    public static class Api {
        private final r url;
        private final RequestMethod method;
        private final l.Builder params = l.f();
        private Object tag;
        private e_2 converter;
        private String cacheKey;
        /**
         * cacheKey and cacheMode are stored but never read in this stub, so nothing is cached and
         * the converter always gets fromCache false, unlike Kalle, which caches and reads back
         * responses by this key and mode.
         */
        private CacheMode cacheMode;

        Api(r url, RequestMethod method) {
            this.url = url;
            this.method = method;
        }

        /** tag */
        public Api k(Object tag) {
            this.tag = tag;
            return this;
        }

        /** converter; null keeps the configured one */
        public Api l(e_2 converter) {
            this.converter = converter;
            return this;
        }

        /** cacheKey */
        public Api u(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        /** cacheMode */
        public Api v(CacheMode cacheMode) {
            this.cacheMode = cacheMode;
            return this;
        }

        public Api param(String name, String value) {
            params.c(name, value);
            return this;
        }

        /** perform: runs the request now, on the calling thread */
        public <S> S w(Type type) throws Exception {
            KalleConfig config = KalleConfig.get();
            n request = method == RequestMethod.POST
                    ? com.yanzhenjie.kalle.c_2.u(url, method).q(params.e()).j(config.headers()).k(tag).r()
                    : com.yanzhenjie.kalle.t.u(url, method).n(params.e()).j(config.headers()).k(tag).o();
            e_2 use = converter != null ? converter : config.converter();
            return use.a(type, request, config.execute(request), false);
        }
    }
}
