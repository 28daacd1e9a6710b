/*
 * Query parameters that BundleManager appends to the server URL. The Builder collects them under
 * fixed keys or as a map, and build copies them into a new instance.
 */
package com.callaria.pkgmanager;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    private Map<String, String> params = new HashMap<>();

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, String> get() {
        return params;
    }

    private RequestParams() {

    }

    public static class Builder {
        private Map<String, String> params = new HashMap<>();

        public RequestParams build() {
            RequestParams request = new RequestParams();
            // Copied, so later Builder calls do not change an instance already built.
            request.params.putAll(params);
            return request;
        }

        public Builder uid(String uid) {
            params.put("uid", uid);
            return this;
        }

        public Builder ut(String ut) {
            params.put("ut", ut);
            return this;
        }

        public Builder osName(String name) {
            params.put("osname", name);
            return this;
        }

        public Builder hostVersion(String version) {
            params.put("host_version", version);
            return this;
        }

        /**
         * Later puts win, so extras can replace keys set earlier, and earlier extras are replaced
         * by later setters.
         */
        public Builder extraParams(Map<String, String> extras) {
            params.putAll(extras);
            return this;
        }
    }
}
