/*
 * Keeps the property map of the most recently started page as a static JSON referrer, which each
 * new page copies into its track_referrer.
 */
package com.valravia.hubble.sdk.autotrack.core.page.leave;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PageLeaveUtils {
    private static JSONObject sRefer;

    public static JSONObject getReferrer() {
        JSONObject jsonObject = new JSONObject();
        if (sRefer == null) {
            return jsonObject;
        }
        // Strips the stored page's own referrer so each copy holds one level instead of the whole
        // chain of earlier pages; this changes the stored object itself.
        sRefer.remove("track_referrer");
        try {
            jsonObject = new JSONObject(sRefer.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static void updateProperty(String pagePath, String propertyKey, String propertyValue) {
        String sValue = sRefer == null ? "" : String.valueOf(sRefer.opt(propertyKey));
        if (!TextUtils.equals(sValue, pagePath)) {
            return;
        }
        try {
            sRefer.put(propertyKey, propertyValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void updateReferrer(JSONObject referrer) {
        sRefer = referrer;
    }
}
