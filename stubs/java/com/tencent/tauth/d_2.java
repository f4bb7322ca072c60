// Stand-in for the QQ Open SDK (not served; a share/sign-in service): its error under the obfuscated name the callers use (d_2, b = the error message).
package com.tencent.tauth;

public class d_2 {
    public final int a;
    public final String b;

    public d_2(int code, String message) {
        a = code;
        b = message;
    }
}
