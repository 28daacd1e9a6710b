/*
 * Holds a patch's id, version and name, and converts them to and from a three-key JSON string, the
 * form HotfixHelper keeps in preferences.
 */
package com.callaria.superclass.hotfix;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

public class PatchInfo {
    public String patchId;
    public String patchVersion;
    public String patchName;

    public PatchInfo(String patchId, String patchVersion, String patchName) {
        this.patchId = patchId;
        this.patchVersion = patchVersion;
        this.patchName = patchName;
    }

    public static PatchInfo parse(String json) {
        // Empty or null input, or JSON that fails to parse, gives null; a missing key gives ""
        // through optString.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                return new PatchInfo(jsonObject.optString("patchId"), jsonObject.optString("patchVersion"),
                        jsonObject.optString("patchName"));
            } catch (Exception e) {
                Log.w("PatchInfo", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public String toJSONStr() {
        try {
            JSONObject jsonObject = new JSONObject();
            // org.json drops a key whose value is null, so a null field is left out and parse
            // later reads it back as "".
            jsonObject.put("patchId", patchId);
            jsonObject.put("patchVersion", patchVersion);
            jsonObject.put("patchName", patchName);
            return jsonObject.toString();
        } catch (Exception e) {
            Log.w("PatchInfo", Log.getStackTraceString(e));
            // Returns null instead of throwing when building the JSON fails.
            return null;
        }

    }
}
