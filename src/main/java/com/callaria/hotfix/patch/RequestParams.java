/*
 * Collects query parameters for the patch request URL through a builder. build copies the
 * builder's map into a new instance, so later builder calls do not change parameters that are
 * already built. Each named setter stores a fixed key, and a later put with the same key,
 * including through extraParams, overwrites the earlier value.
 */
package com.callaria.hotfix.patch;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {

    private Map<String, String> params = new HashMap<>();

    private RequestParams() {
    }

    /**
     * Returns the internal map itself; PatchManagerInternal.getUrl appends each entry to the
     * server URL as a query parameter.
     */
    public Map<String, String> get() {
        return params;
    }

    public static class Builder {

        private Map<String, String> params = new HashMap<>();

        public RequestParams build() {
            RequestParams requestParams = new RequestParams();
            requestParams.params.putAll(params);
            return requestParams;
        }

        public Builder extraParams(Map<String, String> map) {
            params.putAll(map);
            return this;
        }

        public Builder hostVersion(String version) {
            params.put("host_version", version);
            return this;
        }

        public Builder osName(String name) {
            params.put("osname", name);
            return this;
        }

        public Builder uid(String uid) {
            params.put("uid", uid);
            return this;
        }

        public Builder ut(String ut) {
            params.put("ut", ut);
            return this;
        }
    }
}
