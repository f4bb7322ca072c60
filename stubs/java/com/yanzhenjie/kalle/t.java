// Stand-in for Kalle's UrlRequest (not served): a request without body; its params are not sent, the url carries the query.
package com.yanzhenjie.kalle;

public class t extends n {
    t(r url, RequestMethod method, Headers headers, l params, Object tag) {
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
        public Builder n(l params) {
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
        public t o() {
            return new t(url, method, headers, params, tag);
        }
    }
}
