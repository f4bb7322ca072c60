// Stand-in for the app's back end: one request as a route sees it.
package stub.server;

import java.util.HashMap;
import java.util.Map;

public class ApiCall {
    public final ApiState state;
    public final Map<String, String> params;
    public final String token;
    /** The file parts of a multipart request, by part name (the part's field holds the file name). */
    public final Map<String, byte[]> files = new HashMap<>();

    ApiCall(ApiState state, Map<String, String> params, String token) {
        this.state = state;
        this.params = params;
        this.token = token;
    }

    /** A field the request must carry; its absence is answered with code 400. */
    public String require(String name) throws ApiError {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw ApiError.of(400, "Missing field: " + name);
        }
        return value;
    }
}
