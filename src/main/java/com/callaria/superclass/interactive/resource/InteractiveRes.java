/*
 * Holds a resource URL and version that Gson fills from the JSON keys url and resourceVersion; the
 * class has no setters.
 */
package com.callaria.superclass.interactive.resource;

import com.google.gson.annotations.SerializedName;

public class InteractiveRes {
    @SerializedName("url")
    private String mUrl;

    @SerializedName("resourceVersion")
    private String mVersion;

    public String getUrl() {
        return mUrl;
    }

    public String getVersion() {
        return mVersion;
    }
}
