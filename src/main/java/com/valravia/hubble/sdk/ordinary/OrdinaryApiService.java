/*
 * Uploads batches of ordinary messages to the upload URL from UrlConstants. It sends nothing when
 * the did check fails, and it turns exceptions thrown during the call into a failure callback.
 */
package com.valravia.hubble.sdk.ordinary;

import com.valravia.hubble.sdk.IAPIService;
import com.valravia.hubble.sdk.api.RequestManager;
import com.valravia.hubble.sdk.api.UrlConstants;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.utils.DidLegalChecker;
import com.valravia.hubble.sdk.utils.Logger;

import java.util.List;

/**
 * 上报接口具体类
 */
public class OrdinaryApiService implements IAPIService<Message> {
    private static final String TAG = OrdinaryApiService.class.getSimpleName();

    @Override
    public String getApi() {
        return UrlConstants.getUploadUrl();
    }

    @Override
    public void request(List<Message> list, IAPICallback callback) {
        Logger.d(TAG, "开始上报数据");
        try {
            //Did合法性检测
            if (!DidLegalChecker.getInstance().isDidLegal()) {
                return;
            }
            //上报数据
            RequestManager.sendStatisticsData(list, new UploadCallbackImpl(callback));
        } catch (Exception e) {
            e.printStackTrace();
            // The callback may be null, in which case the exception is only printed.
            if (callback != null) {
                callback.onFailure("上报失败", e);
            }
        }

    }
}
