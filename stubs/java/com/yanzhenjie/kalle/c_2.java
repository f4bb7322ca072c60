// Stand-in for Kalle's BodyRequest (not served): a request whose params go out as a form body.
package com.yanzhenjie.kalle;

public class c_2 extends n {
    c_2(r url, RequestMethod method, Headers headers, l params, Object tag) {
        super(url, method, headers, params, tag);
    }

    /** newBuilder(url, method) */
    public static Builder u(r url, RequestMethod method) {
        return new Builder(url, method);
    }

    public static class Builder {
        private final r url;
        private final RequestMethod method;
        private Headers headers;
        private l params;
        private Object tag;

        Builder(r url, RequestMethod method) {
            this.url = url;
            this.method = method;
        }

        /** setParams */
        public Builder q(l params) {
            this.params = params;
            return this;
        }

        /** setHeaders */
        public Builder j(Headers headers) {
            this.headers = headers;
            return this;
        }

        /** tag */
        public Builder k(Object tag) {
            this.tag = tag;
            return this;
        }

        /** build */
        public c_2 r() {
            return new c_2(url, method, headers, params, tag);
        }
    }
}
