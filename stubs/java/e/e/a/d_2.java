// Stand-in for the tagged logger of the unidentified e.e.a logging library (see e_2), logging through android.util.Log.
package e.e.a;

import android.util.Log;

public class d_2 {
    private final String tag;

    d_2(String tag) {
        this.tag = tag;
    }

    public void verbose(String message) {
        Log.v(tag, String.valueOf(message));
    }

    public void debug(String message) {
        Log.d(tag, String.valueOf(message));
    }

    public void info(String message) {
        Log.i(tag, String.valueOf(message));
    }

    public void error(String message) {
        Log.e(tag, String.valueOf(message));
    }

    /** Debug line of any object. */
    public void a(Object message) {
        debug(String.valueOf(message));
    }

    /** Error line of any object. */
    public void c(Object message) {
        error(String.valueOf(message));
    }

    /** Info line of any object. */
    public void l(Object message) {
        info(String.valueOf(message));
    }

    /** Error line of any object. */
    public void m(Object message) {
        error(String.valueOf(message));
    }
}
