package com.valravia.hubble.sdk.autotrack.net;

import android.content.Context;

import org.json.JSONObject;

/**
 * The app's network engine that auto-track requests go through.
 */
public interface INetEngine {
    void request(String url, JSONObject params, INetworkCallback listener);

    void upload(Context context, INetworkCallback listener, String filePath);
}
