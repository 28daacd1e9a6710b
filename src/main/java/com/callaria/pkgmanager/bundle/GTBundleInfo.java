/*
 * Collects bundles keyed by package name and converts them to and from a JSON document holding an
 * "update_v" timestamp and a "pms" array. Each array element is a bundle encoded by Gson as a JSON
 * string, written by toJSON and read back by fromJSON. The map is created on the first add, so
 * read methods handle a null map.
 */
package com.callaria.pkgmanager.bundle;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GTBundleInfo {
    private long updateV = 0;
    private Map<String, GTBundle> bundleMap;

    public static GTBundleInfo fromJSON(String jsonStr) {
        try {
            GTBundleInfo info = new GTBundleInfo();

            JSONObject jsonObject = new JSONObject(jsonStr);
            Gson gson = new Gson();
            // A missing "update_v" falls back to the current time in milliseconds.
            info.updateV = jsonObject.optLong("update_v", System.currentTimeMillis());
            JSONArray jsonArray = jsonObject.getJSONArray("pms");
            // An empty "pms" array skips to the final return, so it yields null, not an empty
            // info.
            if (jsonArray.length() > 0) {
                GTBundle bundle = null;
                for (int i = 0; i < jsonArray.length(); ++i) {
                    // A JSONException on one element is logged and that element skipped; a Gson
                    // parse failure is not caught here and reaches the outer catch, making the
                    // whole call return null.
                    try {
                        bundle = gson.fromJson(jsonArray.getString(i), GTBundle.class);
                        info.add(bundle);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return info;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void add(GTBundle bundle) {
        if (bundle == null) {
            return;
        }

        if (bundleMap == null) {
            bundleMap = new HashMap<>();
        }

        // Keyed by the package name field, so a later bundle with the same package name replaces
        // the earlier one.
        bundleMap.put(bundle.packageName, bundle);
    }

    public List<GTBundle> bundles() {
        if (bundleMap != null) {
            // A fresh list each call, in HashMap order; null, not empty, if nothing was ever
            // added.
            return new ArrayList<>(bundleMap.values());
        }
        return null;
    }

    public boolean contains(GTBundle bundle) {
        return bundleMap != null && bundleMap.get(bundle.getPackageName()) != null;
    }

    public GTBundle get(String packageName) {
        return bundleMap != null ? bundleMap.get(packageName) : null;
    }

    public boolean isEmpty() {
        return bundleMap == null || bundleMap.size() == 0;
    }

    public String toJSON() {
        // Stamps updateV with the current time on every call, overwriting the value parsed by
        // fromJSON.
        updateV = System.currentTimeMillis();
        Gson gson = new Gson();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("update_v", updateV);
            JSONArray jsonArray = new JSONArray();
            for (GTBundle b : bundleMap != null ? bundleMap.values() : new ArrayList<GTBundle>()) {
                // Each bundle goes in as a JSON string, which matches the getString read in
                // fromJSON.
                jsonArray.put(gson.toJson(b));
            }

            jsonObject.put("pms", jsonArray);

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
