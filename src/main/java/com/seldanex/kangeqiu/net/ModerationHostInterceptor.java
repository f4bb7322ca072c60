package com.seldanex.kangeqiu.net;

import com.yanzhenjie.kalle.c_2;
import com.yanzhenjie.kalle.n;
import com.yanzhenjie.kalle.p;
import com.yanzhenjie.kalle.r;

import java.io.IOException;

/**
 * Sends the moderation checks (the form POSTs to the fixed as.dun.163yun.com URLs of the profile
 * screens) to the origin named by the "moderation.server.url" setting when one is set, e.g. a
 * stand-in on this machine; without the setting they go where the code names.
 */
public class ModerationHostInterceptor implements com.yanzhenjie.kalle.u.c_2 {

    @Override
    public p a(com.yanzhenjie.kalle.u.f.c_2 chain) throws IOException {
        n request = chain.request();
        String serverUrl = System.getProperty("moderation.server.url");
        if (serverUrl == null || !request.t().toString().contains("as.dun.163yun.com")) {
            return chain.a(request);
        }
        r url = r.k(serverUrl + request.t().h()).i();
        return chain.a(c_2.u(url, request.m()).q(request.g()).j(request.d()).k(request.r()).r());
    }
}
