// Stand-in for Kalle's Response (not served), under the obfuscated names its callers use.
package com.yanzhenjie.kalle;

public class p implements java.io.Closeable {
    private final int code;
    private Body body;

    p(int code, String body) {
        this.code = code;
        this.body = new Body(body);
    }

    /** code */
    public int e() {
        return code;
    }

    /** body */
    public Body c() {
        return body;
    }

    /** The body is read whole when the response arrives, so nothing is left to release. */
    @Override
    public void close() {
    }

    /** replaces the body text, e.g. with its decrypted form */
    public void k(String text) {
        body = new Body(text);
    }

    public static class Body {
        private final String text;

        Body(String text) {
            this.text = text;
        }

        public String string() {
            return text;
        }
    }
}
