/*
 * Refreshes the session token when OkHttp reports an authentication challenge. It requests a new
 * token for this device through ApiService.getToken and saves it in preferences under "token". It
 * then returns a copy of the failed request carrying the new token and user-platform headers,
 * which OkHttp sends again.
 */
package com.seldanex.kangeqiu.net;

import com.renleria.base.helper.DeviceHelper;
import com.renleria.base.helper.SPHelper;
import com.renleria.base.net.BaseModel;
import com.seldanex.kangeqiu.base.App;
import com.seldanex.kangeqiu.bean.Token;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Description :token授权
 */
public class TokenAuthenticator implements Authenticator {
    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // The device ID from DeviceHelper is the only value sent to the token endpoint.
        String deviceID = DeviceHelper.getDeviceID(App.getInstance());
        // Fetches a fresh token and retries the request with it.
        BaseModel<Token> tokenModel = App.getInstance().getAppComponent().getApiService().getToken(deviceID).blockingFirst();
        String tokenString = tokenModel.data.token;
        SPHelper.saveString(App.getInstance(), "token", tokenString);
        // header() replaces any earlier token or user-platform value instead of adding a second
        // header with the same name.
        return response.request().newBuilder()
                .header("token", tokenString)
                .header("user-platform", "1")
                .build();
    }
}
