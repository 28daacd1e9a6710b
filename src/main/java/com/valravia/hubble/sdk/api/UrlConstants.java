/*
 * Holds the base host for each endpoint the SDK calls and builds full URLs by appending fixed
 * paths. initApiHost chooses the release or test host set from
 * HubbleStatisticsSDK.hubbleDeployType. The getters read the static fields at call time, so they
 * reflect the most recent initApiHost call, and calling it again after the deploy type changes
 * switches every host at once.
 */
package com.valravia.hubble.sdk.api;

import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.utils.HubbleConstants;

public class UrlConstants {
    private static String sUploadRealTimeEventHost;
    private static String sRealTimeConfigHost;
    private static String sInstantHost;
    private static String sHubbleShuntHost;
    private static String uploadHost;
    private static String singleReportHost;
    private static String haboHost;
    private static String appUpgradeHost;

    public static void initApiHost() {
        // Any deploy type other than Release gets the test set. The real-time config host is the
        // same in both sets.
        if (HubbleStatisticsSDK.hubbleDeployType == HubbleConstants.HubbleDeployType.Release) {
            uploadHost = "https://pb0.edu-platform.example";
            singleReportHost = "http://click.edu-platform.example";
            haboHost = "https://time.media-company.example";
            appUpgradeHost = "https://www.edu-platform.example";
            sHubbleShuntHost = "http://p.stats-collector.example";
            sInstantHost = "http://i.stats-collector.example";
            sRealTimeConfigHost = "https://compass-api.company-cloud.example";
            sUploadRealTimeEventHost = "https://r.company-cloud.example";
        } else {
            uploadHost = "http://test-pb0.edu-platform.example";
            singleReportHost = "http://test-click.edu-platform.example";
            haboHost = "http://203.0.113.23:10000";
            appUpgradeHost = "https://test.edu-platform.example";
            sHubbleShuntHost = "http://test-p.stats-collector.example";
            sInstantHost = "http://test-i.stats-collector.example";
            sRealTimeConfigHost = "https://compass-api.company-cloud.example";
            sUploadRealTimeEventHost = "https://test-r.company-cloud.example";
        }
    }

    /**
     * Before initApiHost runs, the host field is null, and Java string concatenation turns it into
     * "null" in front of the path.
     */
    public static String getUploadUrl() {
        return uploadHost + "/batch_event.gif";
    }

    public static String getHubbleShuntHostUrl() {
        return sHubbleShuntHost + "/batch_event.gif";
    }

    /**
     * Ends with "?" so that RequestManager.sendLiveDataMsg can append query pairs directly.
     */
    public static String getSingleReportUrl() {
        return singleReportHost + "/video/info?";
    }

    /**
     * This getter and the device-collect, install-list and system-time getters all share haboHost
     * and differ only in path.
     */
    public static String getDeviceInfoSendConfig() {
        return haboHost + "/jindowin/deviceInfoSendFreq";
    }

    public static String getInstantUrl() {
        return sInstantHost + "/batch_video.gif";
    }

    public static String getRealTimeConfigUrl() {
        return sRealTimeConfigHost + "/compass-api/ext/api/getRealtimeConfig";
    }

    public static String getRealTimeEventUploadUrl() {
        return sUploadRealTimeEventHost + "/batch_event.gif";
    }

    public static String getIsOpenSDK() {
        return haboHost + "/jindowin/deviceInfoCollect";
    }

    public static String getInstalledSendConfig() {
        return haboHost + "/jindowin/installListSendFreq";
    }

    public static String getRemoteTsUrl(){
        return  haboHost+"/jindowin/sysTime";
    }
    public static String getAppUpgradeUrl() {
        return appUpgradeHost + "/apk/upgrade";
    }
}
