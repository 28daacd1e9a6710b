/*
 * Builds request strings: it appends query parameters to a URL and picks the client identifier,
 * taking the host manager's value when host management is allowed and falling back to the app
 * context otherwise.
 */
package com.callaria.superclass.network.utils;

import android.text.TextUtils;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.hostmanager.logic.HostConfig;
import com.callaria.superclass.hostmanager.logic.manager.HostManager;

import java.util.HashMap;
import java.util.Map;

public final class ParamsUtil {
    /**
     * The first separator is '?' unless the URL already contains one, and '&' after that. A key is
     * skipped when its text already appears anywhere in the URL built so far, so "a?x=1" with key
     * x stays unchanged. Values are appended as given.
     */
    public static String addUrlParams(String url, HashMap<String, String> params) {
        String tag = "?";
        if (url.contains(tag)) {
            tag = "&";
        }
        StringBuilder urlBuilder = new StringBuilder(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!urlBuilder.toString().contains(entry.getKey())) {
                urlBuilder.append(tag);
                urlBuilder.append(entry.getKey());
                urlBuilder.append("=");
                urlBuilder.append(entry.getValue());
                tag = "&";
            }
        }
        return urlBuilder.toString();
    }


    public static String getPClient() {
        if (!HostConfig.getInstance().isAllowHostManager()) {
            return IAppContext.Companion.get().getPClient();
        }
        // A blank result from the host manager falls back to the app context's value.
        String pClient = HostManager.getInstance().getPClient(IAppContext.Companion.getApplication());
        if (TextUtils.isEmpty(pClient.trim())) {
            pClient = IAppContext.Companion.get().getPClient();
        }
        return pClient;
    }
}
