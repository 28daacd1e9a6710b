/*
 * Uploads batches of performance messages to the shunt host URL. request first checks the device
 * id with DidLegalChecker, then sendStatisticsData encodes each message and posts the batch
 * through ServerAPI. Any exception from encoding or posting is sent to CrashReporter and passed to
 * the callback as a failure.
 */
package com.valravia.hubble.sdk.shunt.performance;

import com.baijiahulian.common.networkv2.BJNetCallbackV2;
import com.valravia.hubble.sdk.IAPIService;
import com.valravia.hubble.sdk.api.ServerAPI;
import com.valravia.hubble.sdk.api.UrlConstants;
import com.valravia.hubble.sdk.utils.DidLegalChecker;
import com.valravia.hubble.sdk.utils.Logger;
import com.valravia.hubble.utils.CrashReporter;

import java.util.List;

public class PApiService implements IAPIService<PerformanceMsg> {
    private static final String TAG = PApiService.class.getSimpleName();

    @Override
    public String getApi() {
        return UrlConstants.getHubbleShuntHostUrl();
    }

    @Override
    public void request(List<PerformanceMsg> msgs, IAPICallback callback) {
        try {
            if (!DidLegalChecker.getInstance().isDidLegal()) {
                // When the check fails, nothing is sent and the callback is not invoked.
                return;
            }
            sendStatisticsData(getApi(), msgs, new UploadCallbackImpl(callback));
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.postCatchedException(e);
            if (callback != null) {
                callback.onFailure("上报失败", e);
            }
        }
    }


    public void sendStatisticsData(String api, List<PerformanceMsg> msgs, BJNetCallbackV2 callback) throws Exception {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        // Walks the list from last to first, so the array comes out reversed: [a, b] becomes
        // ["enc(b)","enc(a)"]; null entries are skipped.
        for (int i = msgs.size() - 1; i >= 0; i--) {
            PerformanceMsg msg = msgs.get(i);

            if (msg != null) {
                // Added before aesString, so this step is part of the encoded trace.
                msg.addTrace("requestAPI");

                builder.append("\"");
                builder.append(msg.aesString());
                builder.append("\"");
                builder.append(",");
            }
        }

        // Removes the comma left after the last element.
        builder.deleteCharAt(builder.length() - 1);
        builder.append("]");
        String postParam = builder.toString();
        Logger.d(TAG, "batchSend-> postParam=" + postParam);
        ServerAPI.requestPost(api, postParam, callback);
    }
}
