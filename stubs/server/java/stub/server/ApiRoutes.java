// Stand-in for the app's back end: the endpoints it serves, each computed from the request and the state.
package stub.server;

import com.google.gson.JsonObject;

final class ApiRoutes {
    private ApiRoutes() {
    }

    static void register(ApiStubServer server) {
        ApiStubServer.Route token = call -> tokenOf(call.state.issueToken(call.require("deviceid")));
        server.route("POST", "/api/token", false, token);
        server.route("POST", "/token", false, token);

        server.route("POST", "/api/initialize", false, call -> {
            JsonObject initialize = AdsRoutes.resolved(server, call.state.data.getAsJsonObject("initialize")).getAsJsonObject();
            initialize.add("token", tokenOf(call.state.issueToken(call.require("deviceid"))));
            return initialize;
        });

        server.route("GET", "/api/user/version", true, call -> AdsRoutes.resolved(server, call.state.data.getAsJsonObject("version")));
        server.route("GET", "/app/latest.apk", false, call -> ("APK " + call.state.data.getAsJsonObject("version").get("title").getAsString())
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        AdsRoutes.register(server);
        ShareRoutes.register(server);
        DataRoutes.register(server);
        AccountRoutes.register(server);
        NewsRoutes.register(server);
        MatchRoutes.register(server);
        PlayerRoutes.register(server);
    }

    private static JsonObject tokenOf(String token) {
        JsonObject object = new JsonObject();
        object.addProperty("token", token);
        return object;
    }
}
