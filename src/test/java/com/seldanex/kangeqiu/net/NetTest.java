package com.seldanex.kangeqiu.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.calmebex.kangeqiu.ApiHosts;
import com.google.gson.reflect.TypeToken;
import com.renleria.base.helper.SPHelper;
import com.renleria.base.net.BaseModel;
import com.renleria.base.net.HttpClient;
import com.seldanex.kangeqiu.base.App;
import com.seldanex.kangeqiu.bean.Match;
import com.seldanex.kangeqiu.bean.Token;
import com.seldanex.kangeqiu.bean.Upgrade;
import com.yanzhenjie.kalle.RequestMethod;
import com.yanzhenjie.kalle.r;
import com.yanzhenjie.kalle.w.g_2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.server.ApiStubServer;

/** App start, a call through each client to the back end's stand-in, and the token refresh. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {
    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiStubServer.start();
        ApiHosts.hosts[0] = server.url();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void appStartsWithTheStandInAsBaseUrl() {
        App app = App.getInstance();
        assertNotNull(app.getAppComponent().getApiService());
        assertEquals(server.url(), HttpClient.getBaseUrl(app));
        // At start, the app also stores itself in EngineKt.app.
        assertEquals(app, EngineKt.app);
    }

    @Test
    public void retrofitCallIsEncryptedDecryptedAndRefreshesItsToken() {
        App app = App.getInstance();
        Token token = app.getAppComponent().apiService().getToken("device-1").blockingFirst().data;
        SPHelper.saveString(app, "token", token.token);
        BaseModel<Upgrade> upgrade = app.getAppComponent().apiService().getUpgrade().blockingFirst();
        assertEquals(200, upgrade.code);
        assertEquals("1.2.3", upgrade.data.title);

        server.state().expireTokens();
        upgrade = app.getAppComponent().apiService().getUpgrade().blockingFirst();
        assertEquals("1.2.3", upgrade.data.title);
        // The saved token now differs, which shows that the client fetched and stored a new one
        // when the expired token was refused.
        assertNotEquals(token.token, SPHelper.getString(app, "token"));
    }

    @Test
    public void engineCallRefreshesItsToken() throws Exception {
        App app = App.getInstance();
        SPHelper.saveString(app, "token", "never-issued");
        Upgrade upgrade = g_2.v(r.k(server.url() + "/api/user/version").i(), RequestMethod.GET).w(Upgrade.class);
        assertEquals("1.2.3", upgrade.title);
        assertNotEquals("never-issued", SPHelper.getString(app, "token"));
    }

    @Test
    public void fieldsOfTheWrongShapeAreDropped() {
        // "home" is a string where Match expects an object, so that field comes out null while mid
        // and the away team still parse.
        String json = "{\"code\":200,\"data\":[{\"mid\":7,\"home\":\"?\",\"visiting\":{\"name\":\"Away\"}}]}";
        BaseModel<List<Match>> list = GsonProvider.provideGson(new NetModule())
                .fromJson(json, new TypeToken<BaseModel<List<Match>>>() {}.getType());
        assertEquals(7, list.data.get(0).getMid());
        assertNull(list.data.get(0).getHomeTeam());
        assertEquals("Away", list.data.get(0).getAwayTeam().getName());

        BaseModel<Upgrade> upgrade = GsonProvider.provideGson(new NetModule())
                .fromJson("{\"code\":200,\"data\":\"not an object\"}", new TypeToken<BaseModel<Upgrade>>() {}.getType());
        assertEquals(200, upgrade.code);
        assertNull(upgrade.data);
    }
}
