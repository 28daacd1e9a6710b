/*
 * Joins the real-time channel to the network: it names the upload URL and passes each batch to
 * RequestManager, with the client's callback wrapped in UploadCallbackImpl.
 */
package com.valravia.hubble.sdk.realtime;

import com.valravia.hubble.sdk.IAPIService;
import com.valravia.hubble.sdk.api.RequestManager;
import com.valravia.hubble.sdk.api.UrlConstants;

import java.util.List;

/**
 * Uploads real-time messages (RequestManager.sendRealTimeEventData).
 */
public class RealTimeApiService implements IAPIService<RealTimeMessage> {

    @Override
    public String getApi() {
        return UrlConstants.getRealTimeEventUploadUrl();
    }

    /**
     * An exception thrown while starting the request is not rethrown; it goes to the callback as a
     * failure with a fixed message.
     */
    @Override
    public void request(List<RealTimeMessage> list, IAPICallback callback) {
        try {
            RequestManager.sendRealTimeEventData(list, new UploadCallbackImpl(callback));
        } catch (Exception e) {
            // With a null callback the exception is dropped silently.
            if (callback != null) {
                callback.onFailure("上报失败", e);
            }
        }
    }
}
