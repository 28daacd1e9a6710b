/*
 * Holds the last tracked page's property map as a static JSON referrer. Callers read it through
 * getReferrer and replace it after each tracked page.
 */
package com.valravia.hubble.sdk.autotrack.core.page.view;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PageViewUtils {

    /**
     * Null until the first page is tracked; callers then get an empty object.
     */
    private static JSONObject sRefer;

    public static JSONObject getReferrer() {
        JSONObject jsonobject = new JSONObject();
        if (sRefer == null) return jsonobject;
        // Stripping the stored object's own referrer before copying keeps each referrer one page
        // deep instead of nesting every earlier page. The copy protects the stored object from
        // later changes by the caller.
        sRefer.remove("track_referrer");
        try {
            jsonobject = new JSONObject(sRefer.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonobject;
    }

    public static void updateProperty(String pagePath, String key, String value) {
        String opt = "";
        // With no stored referrer nothing is written, whatever the arguments.
        if (sRefer != null) {
            opt = String.valueOf(sRefer.opt(key));
        }
        if (sRefer != null && TextUtils.equals(opt, pagePath)) {
            try {
                sRefer.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void updateReferrer(JSONObject object) {
        sRefer = object;
    }

}
