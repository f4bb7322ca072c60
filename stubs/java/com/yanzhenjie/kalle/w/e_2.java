// Stand-in for Kalle's Converter (not served): turns a response into the type asked for.
package com.yanzhenjie.kalle.w;

import com.yanzhenjie.kalle.n;
import com.yanzhenjie.kalle.p;

import java.lang.reflect.Type;

public interface e_2 {
    <S> S a(Type succeed, n request, p response, boolean fromCache) throws Exception;
}
