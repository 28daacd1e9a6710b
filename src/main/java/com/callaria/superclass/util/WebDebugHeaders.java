/*
 * Collects extra HTTP request headers for a URL from the shared preferences file named by
 * PREFS_NAME. Each stored key is a URL prefix, and each value is a JSON string holding an "enable"
 * flag and a "headers" object of name-to-value pairs. readDebugHeaders scans every entry once and
 * merges the headers of enabled, matching entries into one map.
 */
package com.callaria.superclass.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.callaria.superclass.base.IAppContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebDebugHeaders {
    private static final String PREFS_NAME = "web_headers_sp";

    /**
     * Returns null for a null or empty URL or an empty store; otherwise returns a map that is
     * empty when no enabled prefix matches. Example: key "x/api" with
     * {"enable":true,"headers":{"a":"1"}} and URL "x/api/list" gives {a=1}.
     */
    public static HashMap<String, String> readDebugHeaders(String debugUrl) {
        if (TextUtils.isEmpty(debugUrl)) {
            return null;
        }
        SharedPreferences sp = IAppContext.Companion.getApplication().getSharedPreferences(PREFS_NAME, 0);
        Map<String, ?> preMap = sp.getAll();
        if (preMap == null || preMap.size() == 0) {
            return null;
        }
        HashMap<String, String> targetMap = new HashMap<>();
        // Every stored key that is a prefix of the url contributes its headers when enabled
        for (Map.Entry<String, ?> entry : preMap.entrySet()) {
            // When two matching entries set the same header name, the one visited later overwrites
            // the earlier value.
            if (debugUrl.startsWith(String.valueOf(entry.getKey()))) {
                try {
                    // A value that fails to parse, or an enabled entry with no "headers" object,
                    // is logged and skipped; headers already copied from that entry before the
                    // failure stay in the map.
                    JSONObject debugJSONObject = new JSONObject(String.valueOf(entry.getValue()));
                    // A missing "enable" counts as false, so the entry contributes nothing.
                    if (debugJSONObject.optBoolean("enable")) {
                        JSONObject headers = debugJSONObject.getJSONObject("headers");
                        Iterator<String> keys = headers.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            targetMap.put(key, headers.getString(key));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return targetMap;
    }
}
