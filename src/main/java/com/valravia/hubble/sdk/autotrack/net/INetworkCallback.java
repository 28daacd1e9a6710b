package com.valravia.hubble.sdk.autotrack.net;

import org.json.JSONObject;

/**
 * Result of an auto-track config request or upload.
 */
public interface INetworkCallback {
    void onSuccess(JSONObject json);

    void onFailed(int code, String error);
}
