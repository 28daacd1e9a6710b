/*
 * Builds request bodies and URLs for the SDK's upload and configuration endpoints and hands them
 * to ServerAPI, which sends each request asynchronously and reports back through the caller's
 * callback. The batch uploads turn a message list into a bracketed array of quoted encoded
 * strings. The config fetches build an insertion-ordered parameter map, sign it with
 * ServerAPI.getSign and post it as JSON. Several fetches first load the "default_tag" AppInfo if
 * the SDK has none, and getDeviceId picks the device id. All URLs come from UrlConstants, so
 * UrlConstants.initApiHost has to run before these calls for the URLs to carry a host.
 */
package com.valravia.hubble.sdk.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baijiahulian.common.networkv2.BJNetCall;
import com.baijiahulian.common.networkv2.BJNetCallbackV2;
import com.valravia.hubble.HubbleIDHelper;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.model.AppInfo;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.realtime.RealTimeMessage;
import com.valravia.hubble.sdk.realtime.log.RealTimeLogger;
import com.valravia.hubble.sdk.realtime.utils.RealMessageDataUploadFilter;
import com.valravia.hubble.sdk.shunt.performance.PerformanceMsg;
import com.valravia.hubble.sdk.utils.CommonSpUtil;
import com.valravia.hubble.sdk.utils.GsonUtil;
import com.valravia.hubble.sdk.utils.Logger;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 提供各种上报数据的API
 */
public class RequestManager {

    private static final String TAG = RequestManager.class.getSimpleName();

    /**
     * 根据不同类型上报相关的数据
     *
     * @param msgList  上报的数据
     * @param callback 请求完成的回调
     * @throws Exception
     */
    public static void sendStatisticsData(List<Message> msgList,
                                          BJNetCallbackV2 callback) throws Exception {

        StringBuilder sb = new StringBuilder();
        sb.append("[");

        // 序列化读取数据
        StringBuilder simpleMessage = new StringBuilder();
        // Walks the list from the last element to the first, so the posted array is in reverse
        // list order, and null entries add nothing. Example: [a, null, b] gives
        // ["enc(b)","enc(a)"].
        for (int i = msgList.size() - 1; i >= 0; i--) {
            Message msg = msgList.get(i);
            if (msg == null) {
                continue;
            }
            // The trace is added before aesString runs, so it is recorded ahead of the encoding
            // step.
            msg.addTrace("requestAPI");
            sb.append("\"");
            sb.append(msg.aesString());
            sb.append("\"");
            // Every element is followed by a comma, and the trailing one is removed after the
            // loop. Example: two messages produce ["x","y", which becomes ["x","y"].
            sb.append(",");

            // simpleMessage feeds only the debug log line and is not part of the request body.
            simpleMessage.append(msg.simpleString());
            simpleMessage.append(";");
        }

        // 去掉末尾多余的字符
        sb.deleteCharAt(sb.length() - 1);
        sb.append("]");

        Logger.d(TAG, "批量上报数据：" + simpleMessage);

        ServerAPI.requestPost(UrlConstants.getUploadUrl(), sb.toString(), callback);
    }

    /**
     * 根据不同类型上报相关的数据
     *
     * @param msgList  上报的数据
     * @param callback 请求完成的回调
     * @throws Exception
     */
    public static void sendStatisticsData(String url, List<PerformanceMsg> msgList,
                                          BJNetCallbackV2 callback) throws Exception {

        // Uses the same serialization as the Message overload, but for PerformanceMsg. It posts to
        // a url chosen by the caller and adds no trace.
        StringBuilder sb = new StringBuilder();
        sb.append("[");

        // 序列化读取数据
        StringBuilder simpleMessage = new StringBuilder();
        for (int i = msgList.size() - 1; i >= 0; i--) {
            PerformanceMsg msg = msgList.get(i);
            if (msg == null) {
                continue;
            }
            sb.append("\"");
            sb.append(msg.aesString());
            sb.append("\"");
            sb.append(",");

            simpleMessage.append(msg.simpleString());
            simpleMessage.append(";");
        }

        // 去掉末尾多余的字符
        sb.deleteCharAt(sb.length() - 1);
        sb.append("]");

        Logger.d(TAG, "批量上报数据(性能)：" + simpleMessage);

        ServerAPI.requestPost(url, sb.toString(), callback);
    }

    /**
     * 根据不同类型上报相关的数据(only aes)
     *
     * @param msgList  上报的数据
     * @param callback 请求完成的回调
     * @throws Exception
     */
    public static void sendRealTimeEventData(List<RealTimeMessage> msgList, BJNetCallbackV2 callback) throws Exception {

        // The size check runs once over the whole list, and that one result is passed to every
        // message's aesString, so all messages in a batch are encoded in the same mode.
        boolean isOverSized = RealMessageDataUploadFilter.checkMessageIsOverSize(msgList);
        StringBuilder sb = new StringBuilder();
        sb.append("[");

        // 序列化读取数据
        StringBuilder simpleMessage = new StringBuilder();
        for (int i = msgList.size() - 1; i >= 0; i--) {
            RealTimeMessage msg = msgList.get(i);
            if (msg == null) {
                continue;
            }
            msg.addTrace("requestAPI");
            sb.append("\"");
            sb.append(msg.aesString(isOverSized));
            sb.append("\"");
            sb.append(",");

            simpleMessage.append(msg.simpleString());
            simpleMessage.append(";");
        }

        // 去掉末尾多余的字符
        sb.deleteCharAt(sb.length() - 1);
        sb.append("]");

        RealTimeLogger.log("批量上报数据：" + simpleMessage);

        ServerAPI.requestPost(UrlConstants.getRealTimeEventUploadUrl(), sb.toString(), callback);
    }

    /**
     * 增加单独接口用于直播即时上报
     *
     * @param params 参数表
     */
    public static BJNetCall sendLiveDataMsg(final HashMap<String, String> params,
                                            BJNetCallbackV2 callback) {

        // For null or empty params it returns null without sending anything, and the callback is
        // not invoked.
        if (params == null || params.isEmpty()) {
            return null;
        }

        // The single-report URL already ends in "?", so pairs are appended directly as key=value&.
        // Values are URI-encoded but keys are not, and pair order follows HashMap iteration order.
        StringBuilder sb = new StringBuilder(UrlConstants.getSingleReportUrl());
        Set<Map.Entry<String, String>> set = params.entrySet();
        for (Map.Entry<String, String> entry : set) {
            sb.append(entry.getKey())
                    .append("=")
                    .append(Uri.encode(entry.getValue()))
                    .append("&");
        }

        // did is always appended last, which also follows the trailing "&" of the last pair. Its
        // value is empty when system info is missing. Example: {a:"1"} gives ...info?a=1&did=xyz.
        sb.append("did")
                .append("=")
                .append(HubbleStatisticsSDK.getSystemInfo() != null ? HubbleStatisticsSDK.getSystemInfo().did : "");

        Logger.d(TAG, "直播实时上报：" + sb.toString());

        // Unlike the POST helpers in this class, this returns the BJNetCall, which gives the
        // caller a handle to the request.
        return ServerAPI.requestGet(sb.toString(), callback);
    }

    /**
     * 请求设备信息上报的配置
     */
    public static void fetchDeviceInfoSendConfig(Context context, BJNetCallbackV2 callback) {
        // getSign concatenates entries in iteration order, so the LinkedHashMap's insertion order
        // fixes the signed string as appType, deviceId, time.
        Map<String, String> para = new LinkedHashMap<>();
        CommonSpUtil spUtil = new CommonSpUtil(context);

        // If the SDK holds no "default_tag" AppInfo, it is filled from CommonSpUtil. If that also
        // yields none, appType is left out of the parameters.
        if (HubbleStatisticsSDK.getAppInfo("default_tag") == null) {
            HubbleStatisticsSDK.setAppInfo("default_tag", spUtil.getAppInfo());
        }

        AppInfo info = HubbleStatisticsSDK.getAppInfo("default_tag");

        if (info != null) {
            para.put("appType", info.type);
        }
        String deviceId = getDeviceId(context);
        para.put("deviceId", deviceId);
        para.put("time", String.valueOf(System.currentTimeMillis()));
        // The sign is computed over the entries added so far and then added last, so it is not
        // part of its own input.
        para.put("sign", ServerAPI.getSign(para));
        ServerAPI.requestPost(UrlConstants.getDeviceInfoSendConfig(), GsonUtil.getGson().toJson(para), callback);
    }

    public static void fetchRealTimeConfig(Context context, BJNetCallbackV2 callback) {
        LinkedHashMap<String, String> para = new LinkedHashMap<>();
        // Posts an empty map, which Gson serializes as {}, carrying no time or sign.
        ServerAPI.requestPost(UrlConstants.getRealTimeConfigUrl(), GsonUtil.getGson().toJson(para), callback);
    }

    /**
     * 请求设备信息采集的配置
     */
    public static void getTheOaidSdkConfig(Context context, BJNetCallbackV2 callback) {
        // Same steps as fetchDeviceInfoSendConfig but without deviceId, so only appType (when
        // present) and time are signed.
        Map<String, String> para = new LinkedHashMap<>();
        CommonSpUtil spUtil = new CommonSpUtil(context);

        if (HubbleStatisticsSDK.getAppInfo("default_tag") == null) {
            HubbleStatisticsSDK.setAppInfo("default_tag", spUtil.getAppInfo());
        }

        AppInfo info = HubbleStatisticsSDK.getAppInfo("default_tag");
        if (info != null) {
            para.put("appType", info.type);
        }
        para.put("time", String.valueOf(System.currentTimeMillis()));
        para.put("sign", ServerAPI.getSign(para));
        ServerAPI.requestPost(UrlConstants.getIsOpenSDK(), GsonUtil.getGson().toJson(para), callback);
    }

    /**
     * 请求已安装应用列表上报的配置
     */
    public static void fetchInstalledSendConfig(Context context, BJNetCallbackV2 callback) {
        Map<String, String> para = new LinkedHashMap<>();
        CommonSpUtil spUtil = new CommonSpUtil(context);

        if (HubbleStatisticsSDK.getAppInfo("default_tag") == null) {
            HubbleStatisticsSDK.setAppInfo("default_tag", spUtil.getAppInfo());
        }

        AppInfo info = HubbleStatisticsSDK.getAppInfo("default_tag");

        if (info != null) {
            para.put("appType", info.type);
        }
        String deviceId = getDeviceId(context);
        para.put("deviceId", deviceId);
        para.put("time", String.valueOf(System.currentTimeMillis()));
        para.put("sign", ServerAPI.getSign(para));
        ServerAPI.requestPost(UrlConstants.getInstalledSendConfig(), GsonUtil.getGson().toJson(para), callback);
    }

    /**
     * 请求远程时间戳
     */
    public static void fetchRemoteTimestamp(Context context, BJNetCallbackV2 callback) {
        // No AppInfo lookup is done here, so the signed fields are deviceId and time.
        Map<String, String> para = new LinkedHashMap<>();
        String deviceId = getDeviceId(context);
        para.put("deviceId", deviceId);
        para.put("time", String.valueOf(System.currentTimeMillis()));
        para.put("sign", ServerAPI.getSign(para));
        ServerAPI.requestPost(UrlConstants.getRemoteTsUrl(), GsonUtil.getGson().toJson(para), callback);
    }

    /**
     * Uses the SDK system info's deviceId when it is present. Otherwise it takes the IMEI from
     * HubbleIDHelper, and if that is null or empty it falls back to the helper's UUID string.
     */
    private static String getDeviceId(Context context) {
        String deviceId = null;
        if (HubbleStatisticsSDK.getSystemInfo() != null && HubbleStatisticsSDK.getSystemInfo().deviceId != null) {
            deviceId = HubbleStatisticsSDK.getSystemInfo().deviceId;
        } else {
            String imei = HubbleIDHelper.getInstance(context).getImei();
            if (TextUtils.isEmpty(imei)) {
                deviceId = HubbleIDHelper.getInstance(context).getUUIDStr();
            } else {
                deviceId = imei;
            }
        }
        return deviceId;
    }

    /**
     * sdk发送即时数据
     * 根据URL上报相关的数据
     */
    public static void sendInstantMsg(String reqBody, BJNetCallbackV2 callback) {
        // A null or empty body returns silently without calling the callback, unlike
        // ServerAPI.requestPost, which reports an empty body as a failure.
        if (TextUtils.isEmpty(reqBody)) {
            return;
        }
        ServerAPI.requestPost(UrlConstants.getInstantUrl(), reqBody, callback);
    }
}
