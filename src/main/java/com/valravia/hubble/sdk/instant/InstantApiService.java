/*
 * Sends a batch of instant messages as one JSON array. Each non-null message gets a trace stamp
 * and is turned into a JSON object. The array text goes to RequestManager.sendInstantMsg, with the
 * caller's callback wrapped in UploadCallbackImpl. Any exception reaches the callback as a failure
 * instead of the caller.
 */
package com.valravia.hubble.sdk.instant;

import com.valravia.hubble.sdk.IAPIService;
import com.valravia.hubble.sdk.api.RequestManager;
import com.valravia.hubble.sdk.api.UrlConstants;
import com.valravia.hubble.sdk.utils.Logger;

import org.json.JSONArray;

import java.util.List;

/**
 * Uploads instant messages as a JSON array of their upload objects.
 */
public class InstantApiService implements IAPIService<InstantMessage> {
    private static final String TAG = "InstantApiService";

    @Override
    public String getApi() {
        return UrlConstants.getInstantUrl();
    }

    @Override
    public void request(List<InstantMessage> list, IAPICallback callback) {
        try {
            JSONArray array = new JSONArray();
            // Null entries are skipped, so the logged count and the array can be shorter than the
            // list.
            for (InstantMessage message : list) {
                if (message != null) {
                    // Stamped before parser2JSONObject so the "requestAPI" step is part of the
                    // trace that is sent.
                    message.addTrace("requestAPI");
                    array.put(message.parser2JSONObject());
                }
            }
            Logger.d(TAG, "即时上报 " + array.length() + " 条");
            RequestManager.sendInstantMsg(array.toString(), new UploadCallbackImpl(callback));
        } catch (Exception e) {
            // With a null callback a failure is dropped without notice.
            if (callback != null) {
                callback.onFailure("上报失败", e);
            }
        }
    }
}
