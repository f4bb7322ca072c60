// Stand-in for Google Analytics hit builders (a service): a screen view with the campaign fields of a URL's query.
package com.google.android.gms.analytics;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class ScreenViewBuilder {
        private final Map<String, String> params = new HashMap<>();

        public ScreenViewBuilder() {
            params.put("&t", "screenview");
        }

        /** Takes the utm_* parameters of the URL, or of the referrer inside it, as campaign fields. */
        public ScreenViewBuilder setCampaignParamsFromUrl(String url) {
            Uri uri = Uri.parse(url);
            String referrer = uri.getQueryParameter("referrer");
            Uri source = referrer != null ? Uri.parse("?" + referrer) : uri;
            for (String name : source.getQueryParameterNames()) {
                if (name.startsWith("utm_")) {
                    params.put(name, source.getQueryParameter(name));
                }
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}
