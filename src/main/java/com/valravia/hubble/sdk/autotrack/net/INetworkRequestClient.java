/*
 * Declares how auto-track sends a JSON request to an API path and uploads a bitmap, each reporting
 * back through an INetworkCallback.
 */
package com.valravia.hubble.sdk.autotrack.net;

import android.content.Context;
import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * Requests of the auto-track config API.
 */
public interface INetworkRequestClient {
    void request(String path, JSONObject params, INetworkCallback listener);

    void upload(Context context, Bitmap bitmap, INetworkCallback listener);
}
