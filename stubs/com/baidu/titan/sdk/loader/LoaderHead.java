// Stand-in for Baidu Titan's patch head record (com.baidu.titan.sdk.loader.LoaderHead), from the app's calls.
package com.baidu.titan.sdk.loader;

import org.json.JSONObject;

public class LoaderHead {

    public String patchHash;

    /** Reads {"patchHash": "..."}; null for missing or bad JSON. */
    public static LoaderHead createFromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            LoaderHead head = new LoaderHead();
            head.patchHash = object.optString("patchHash", null);
            return head.patchHash == null ? null : head;
        } catch (Exception e) {
            return null;
        }
    }
}
