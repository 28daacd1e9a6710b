/*
 * Sends statistics events to Hubble. Error reports go through HubbleStatisticsUtils as a flat
 * string map whose description gains user and build details. Messages from JavaScript are filtered
 * for "reachUpload" and forwarded with their params. Notification events use the
 * UploadHubbleStatistical builder, where put adds fields and commit sends them under the given
 * event key. The error-report and JavaScript paths catch their own exceptions, so callers see none
 * from them.
 */
package com.callaria.superclass.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 哈勃埋点工具类
 */
public class CommonHubbleStatisticalUtils {
    /**
     * 哈勃上报ID
     */
    public static final String KEY_DOWNLOAD_STATISTICS = "8055477839489024";
    /**
     * 下载课程类型上报
     */
    public static final String KEY_DOWNLOAD_COURSE_STATISTICS = "9002461624494080";

    /**
     * Event key under which uploadEventTriggerQingZhouWarn reports.
     */
    public static final String REPORT_EVENT_TO_QINGZHOU = "8695928043431936";

    /**
     * 哈勃上报key
     */
    public static String KEY_NOTIFICATION_SHOW = "6222436663977984";
    public static String KEY_NOTIFICATION_OPEN_CLICK = "6222438369290240";
    public static String KEY_NOTIFICATION_CLOSE_CLICK = "6222439892674560";
    public static String KEY_NOTIFICATION_OPEN_STATUS = "6222487977617408";

    /**
     * 哈勃公共key
     */
    public static String NOTIFICATION_TYPE = "type";
    public static String NOTIFICATION_INDEX = "index";
    public static String NOTIFICATION_PAGE_POSITION = "page_position";

    /**
     * 构建关键bad case的错误描述
     */
    private static String buildErrorDescription(String errorDescription) {
        // Appends the signed-in user id, app version and channel, giving "desc, userId: …,
        // currentAppVersion: …, channel: …".
        StringBuilder errorDescriptionBuilder = new StringBuilder();
        errorDescriptionBuilder.append(errorDescription).append(", ");
        errorDescriptionBuilder.append("userId: ").append(SignInUser.getInstance().getUserId()).append(", ");
        errorDescriptionBuilder.append("currentAppVersion: ").append(Env.getVersion()).append(", ");
        errorDescriptionBuilder.append("channel: ").append(Env.getChannel());
        return errorDescriptionBuilder.toString();
    }

    public static void uploadEventTriggerQingZhouWarn(Context context, String warnLevel, String errorDescription) {
        try {
            // error_type is fixed at "5" for every report here, while warnLevel passes through as
            // error_level. Any exception while building or sending is only printed.
            HashMap<String, String> map = new HashMap<>();
            map.put("error_description", buildErrorDescription(errorDescription));
            map.put("error_level", warnLevel);
            map.put("name", IAppContext.Companion.get().getAppLabel());
            map.put("error_type", "5");
            HubbleStatisticsUtils.onEvent(context, REPORT_EVENT_TO_QINGZHOU, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报js到达埋点
     */
    public static void uploadJsReachUpload(String content, Context context) {
        try {
            if (context == null || TextUtils.isEmpty(content)) {
                return;
            }
            // Two message shapes are accepted. {"type":"reachUpload","data":{...}} takes the key
            // from type, and {"data":{"key":"reachUpload",...}} takes it from data.key. In both,
            // data is serialised again and reparsed as the event body.
            JsonObject jsonObject = new JsonParser().parse(content).getAsJsonObject();
            if (jsonObject == null) {
                return;
            }
            JsonElement contentType = jsonObject.get("type");
            JsonElement contentData = jsonObject.get("data");
            String key = "";
            String json;
            if (contentType != null) {
                key = contentType.getAsString();
                json = contentData != null ? new Gson().toJson(contentData) : "";
            } else {
                if (contentData == null) {
                    return;
                }
                contentType = contentData.getAsJsonObject().get("key");
                if (contentType == null) {
                    return;
                }
                key = contentType.getAsString();
                json = new Gson().toJson(contentData);
            }
            // Any other key ends here with nothing reported.
            if (!TextUtils.equals(key, "reachUpload")) {
                return;
            }
            jsonObject = new JsonParser().parse(json).getAsJsonObject();
            // The body must hold a non-empty eventId. Its params object is turned into an org.json
            // JSONObject, the form passed to HubbleStatisticsUtils.onEvent here.
            JsonElement eventId = jsonObject.get("eventId");
            String analyticEventId = eventId != null ? eventId.getAsString() : null;
            if (TextUtils.isEmpty(analyticEventId)) {
                return;
            }
            JsonElement eventParams = jsonObject.get("params").getAsJsonObject();
            JSONObject eventParamsJson = eventParams != null ? new JSONObject(eventParams.toString()) : null;
            HubbleStatisticsUtils.onEvent(context, analyticEventId, eventParamsJson);
        } catch (Exception e) {
            // Parse errors, wrong JSON types and other failures go to BuglyUtil.postError instead
            // of reaching the caller.
            BuglyUtil.postError(e);
        }
    }

    /**
     * 上报通知栏打开/关闭/点击事件
     *
     * @param notificationType 消息类型
     * @param indexId          消息ID
     * @param paramsType       上报标示
     */
    public static void uploadNotificationEvent(Context context, String indexId, String notificationType, String paramsType) {
        // paramsType is the event key the builder commits under, and index and type are the fields
        // it carries.
        UploadHubbleStatistical.getInstance()
                .put(NOTIFICATION_INDEX, indexId)
                .put(NOTIFICATION_TYPE, notificationType)
                .commit(context, paramsType);
    }

    /**
     * 上报通知栏通用
     *
     * @param indexId      页面
     * @param notification 页面ID
     * @param paramsType   上报标示
     * @param position     页面位置
     */
    public static void uploadNotificationEventCommon(Context context, String indexId, String notification, String paramsType, String position) {
        // Same builder, carrying page, page_id and page_position fields.
        UploadHubbleStatistical.getInstance()
                .put("page", indexId)
                .put("page_id", notification)
                .put(NOTIFICATION_PAGE_POSITION, position)
                .commit(context, paramsType);
    }

    /**
     * 上报通知到达率
     */
    public static void uploadNotificationShow(Context context, String position) {
        // Always uses the fixed KEY_NOTIFICATION_SHOW event and carries only the page position.
        UploadHubbleStatistical.getInstance()
                .put(NOTIFICATION_PAGE_POSITION, position)
                .commit(context, KEY_NOTIFICATION_SHOW);
    }
}
