// Stand-in for Kalle's interceptor Chain (not served).
package com.yanzhenjie.kalle.u.f;

import com.yanzhenjie.kalle.n;
import com.yanzhenjie.kalle.p;

import java.io.IOException;

public interface c_2 {
    n request();

    /** proceed */
    p a(n request) throws IOException;
}
