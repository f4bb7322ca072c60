// Stand-in for Kalle's Interceptor (not served).
package com.yanzhenjie.kalle.u;

import com.yanzhenjie.kalle.p;

import java.io.IOException;

public interface c_2 {
    /** intercept */
    p a(com.yanzhenjie.kalle.u.f.c_2 chain) throws IOException;
}
