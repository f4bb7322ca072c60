// Stand-in for Kalle's Request (not served), under the obfuscated names its callers use.
package com.yanzhenjie.kalle;

public abstract class n {
    private final r url;
    private final RequestMethod method;
    private final Headers headers;
    private final l params;
    private final Object tag;
    private String paramText;

    n(r url, RequestMethod method, Headers headers, l params, Object tag) {
        this.url = url;
        this.method = method;
        this.headers = headers == null ? new Headers() : headers;
        this.params = params == null ? l.f().e() : params;
        this.tag = tag;
    }

    /** url */
    public r t() {
        return url;
    }

    /** method */
    public RequestMethod m() {
        return method;
    }

    /** headers, changed in place by interceptors */
    public Headers d() {
        return headers;
    }

    /** params */
    public l g() {
        return params;
    }

    /** tag */
    public Object r() {
        return tag;
    }

    /** keeps the text form of the params for the log line of this request */
    public void p(String text) {
        paramText = text;
    }

    @Override
    public String toString() {
        return method + " " + url + (paramText == null || paramText.isEmpty() ? "" : " " + paramText);
    }
}
