/*
 * Fetches the real-time reporting config at most once per calendar day. checkFetched compares
 * today's date string with the date saved in preferences; on a match it pushes the cached JSON to
 * HubbleStatisticsSDK and the request is skipped. Otherwise RequestManager sends the request, and
 * a successful response with code 0 and non-null data saves today's date and the re-serialized
 * model, then hands both to HubbleStatisticsSDK. A failed request re-enters fetchReamTimeConfig,
 * so the date check runs again before each retry.
 */
package com.valravia.hubble.sdk.realtime.config;

import android.content.Context;

import com.baijiahulian.common.networkv2.BJNetCallbackV2;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.api.RequestManager;
import com.valravia.hubble.sdk.realtime.log.RealTimeLogger;
import com.valravia.hubble.sdk.realtime.model.RealTimeConfigModel;
import com.valravia.hubble.sdk.realtime.model.RealTimeConfigResponse;
import com.valravia.hubble.sdk.realtime.sp.RealTimeSpUtils;
import com.valravia.hubble.sdk.utils.GsonUtil;

import okhttp3.Call;

public class RealTimeConfigFetcher {

    /**
     * Replaced on every checkFetched call and read later inside onResponse, so checkFetched must
     * run before the request is sent.
     */
    private RealTimeSpUtils realTimeSpUtils;

    /**
     * Never reset, so the retry budget is shared by every call on this instance: once three
     * retries have happened, later failures are not retried.
     */
    private int retryCount = 0;
    private static final int MAX_RETRY_COUNT = 3;

    private boolean checkFetched(Context context) {
        realTimeSpUtils = new RealTimeSpUtils(context);
        String lastFetchTime = realTimeSpUtils.getLastFetchDate();
        String lastTimeStr = realTimeSpUtils.getCurrentDateStr();
        // Both values use the yyyy-MM-dd format. The stored date defaults to an empty string when
        // nothing was saved yet, so a first run never matches.
        if (lastTimeStr.equals(lastFetchTime)) {
            RealTimeLogger.log("fetchReamTimeConfig-> 今天已经请求过实时配置，跳过请求");
            String config = realTimeSpUtils.getRealTimeConfigResult();
            HubbleStatisticsSDK.updateRealTimeConfigSp(lastTimeStr,config);
            RealTimeLogger.log("当前配置：" + config);
            return true;
        }
        return false;
    }

    public void fetchReamTimeConfig(Context context) {
        boolean checkResult = checkFetched(context);
        if (checkResult) {
            return;
        }
        RequestManager.fetchRealTimeConfig(context, new BJNetCallbackV2() {
            @Override
            public void onFailure(Call call, HttpException e) {
                // Allows at most three retries: retryCount goes 0→1→2→3, and a fourth failure
                // stops here. The logged number counts the first request as attempt 1, so the
                // first retry logs 2.
                if (retryCount < MAX_RETRY_COUNT) {
                    retryCount++;
                    RealTimeLogger.log("fetchReamTimeConfig失败，正在重试第 " + (retryCount + 1) + " 次");
                    fetchReamTimeConfig(context);
                }
            }

            @Override
            public void onResponse(Call call, BJResponse response) {
                try {
                    if (response.isSuccessful()) {
                        String responseData = response.getResponseString();
                        RealTimeConfigResponse realTimeConfigResponse = GsonUtil.getGson().fromJson(responseData, RealTimeConfigResponse.class);
                        // A non-zero code or null data stores nothing, so the next call fetches
                        // again. An empty or non-JSON body makes the parse fail or return null,
                        // and that exception is caught below and only logged.
                        if (realTimeConfigResponse.code == 0) {
                            RealTimeConfigModel realTimeConfigModel = realTimeConfigResponse.data;
                            if (realTimeConfigModel != null) {
                                // The date and the result are both written with apply, so later
                                // reads in this process see them immediately.
                                String currentDateStr = realTimeSpUtils.getCurrentDateStr();
                                realTimeSpUtils.saveFetchTimeKey(currentDateStr);
                                //存储实时配置结果
                                String json = GsonUtil.getGson().toJson(realTimeConfigModel);
                                realTimeSpUtils.saveRealTimeConfigResult(json);
                                HubbleStatisticsSDK.updateRealTimeConfigSp(currentDateStr,json);
                            }
                        }
                        // Logged for every HTTP success, whatever the code field held.
                        RealTimeLogger.log("fetchReamTimeConfig-> response:" + responseData);
                    }
                } catch (Exception e) {
                    RealTimeLogger.log("fetchReamTimeConfig-> 解析失败：" + e.getMessage());
                }
            }
        });
    }

}
