// Stand-in for Kalle's Url (not served), under the obfuscated names its callers use.
package com.yanzhenjie.kalle;

import okhttp3.HttpUrl;

public class r {
    private final HttpUrl url;

    private r(HttpUrl url) {
        this.url = url;
    }

    /** newBuilder(url) */
    public static Builder k(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("Not an http url: " + url);
        }
        return new Builder(parsed.newBuilder());
    }

    /** getPath */
    public String h() {
        return url.encodedPath();
    }

    /** getQuery: the encoded query, null if there is none */
    public String i() {
        return url.encodedQuery();
    }

    /** getScheme */
    public String j() {
        return url.scheme();
    }

    /** the host, with ":port" when the url names a port other than the scheme's default */
    public String f() {
        return url.port() == HttpUrl.defaultPort(url.scheme()) ? url.host() : url.host() + ":" + url.port();
    }

    HttpUrl toHttpUrl() {
        return url;
    }

    @Override
    public String toString() {
        return url.toString();
    }

    public static class Builder {
        private final HttpUrl.Builder builder;

        Builder(HttpUrl.Builder builder) {
            this.builder = builder;
        }

        /** setQuery: replaces the whole (encoded) query */
        public Builder j(String query) {
            builder.encodedQuery(query);
            return this;
        }

        /** build */
        public r i() {
            return new r(builder.build());
        }
    }
}
