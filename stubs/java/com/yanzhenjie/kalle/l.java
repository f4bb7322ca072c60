// Stand-in for Kalle's Params (not served), under the obfuscated names its callers use.
package com.yanzhenjie.kalle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class l {
    private final Map<String, List<Object>> values;

    private l(Map<String, List<Object>> values) {
        this.values = values;
    }

    /** newBuilder */
    public static Builder f() {
        return new Builder();
    }

    /** the parameters by name */
    public Map<String, List<Object>> b() {
        return Collections.unmodifiableMap(values);
    }

    /** name=value pairs joined with '&' */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, List<Object>> entry : values.entrySet()) {
            for (Object value : entry.getValue()) {
                if (text.length() > 0) {
                    text.append('&');
                }
                text.append(entry.getKey()).append('=').append(value);
            }
        }
        return text.toString();
    }

    public static class Builder {
        private final Map<String, List<Object>> values = new LinkedHashMap<>();

        /** add */
        public Builder c(String name, Object value) {
            List<Object> list = values.get(name);
            if (list == null) {
                list = new ArrayList<>();
                values.put(name, list);
            }
            list.add(value);
            return this;
        }

        /** build */
        public l e() {
            return new l(new LinkedHashMap<>(values));
        }
    }
}
