// Stand-in for the app's back end: a request the server refuses, with its HTTP status and envelope code.
package stub.server;

public class ApiError extends Exception {
    final int httpStatus;
    final int code;

    public ApiError(int httpStatus, int code, String message) {
        super(message);
        this.httpStatus = httpStatus;
        this.code = code;
    }

    /** A refusal inside a successful HTTP answer, e.g. a missing field. */
    public static ApiError of(int code, String message) {
        return new ApiError(200, code, message);
    }
}
