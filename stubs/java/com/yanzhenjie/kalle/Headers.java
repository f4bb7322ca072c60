// Stand-in for Kalle's request headers (not served): one value per name, a later value replaces an earlier one.
package com.yanzhenjie.kalle;

import java.util.LinkedHashMap;
import java.util.Map;

public class Headers {
    private final Map<String, String> values = new LinkedHashMap<>();

    /** set the header name to value */
    public void a(String name, String value) {
        for (String key : values.keySet()) {
            if (key.equalsIgnoreCase(name)) {
                values.remove(key);
                break;
            }
        }
        values.put(name, value == null ? "" : value);
    }

    Map<String, String> asMap() {
        return values;
    }

    Headers copy() {
        Headers headers = new Headers();
        headers.values.putAll(values);
        return headers;
    }
}
