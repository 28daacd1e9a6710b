/*
 * Static wrapper around the Hubble statistics SDK. initHubbleStatistic fills an AppInfo, registers
 * the logger, applies network settings and Wi-Fi common parameters, then calls initSDK; the other
 * methods forward events, device id and filter settings to the SDK. The five-argument onEvent,
 * which three shorter onEvent overloads call, and onEventByResponse both pick onEventSafer when
 * sFilterSwitchOpened is true and plain onEvent otherwise. A device id delivered by the
 * asynchronous getDid is cached in a volatile static field and returned from there on later calls.
 * putCustomCommonParam, onEventByResponse and the JSONObject onEvent also write the parameters to
 * GTLog.
 */
package com.callaria.superclass.base.statistical;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.filter.EventFilter;
import com.valravia.hubble.sdk.listener.DidCallBackListener;
import com.valravia.hubble.sdk.model.AppInfo;
import com.valravia.hubble.sdk.model.DevicePlatform;
import com.valravia.hubble.sdk.model.EventType;
import com.valravia.hubble.sdk.model.HubbleInitConfig;
import com.valravia.hubble.sdk.model.ReportMode;
import com.valravia.hubble.sdk.utils.LoggerPrinter;
import com.callaria.gtlog.GTLog;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.base.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 大数据埋点信息收集工具
 */
public class HubbleStatisticsUtils {
    private static final String HUBBLE_LOG_TAG = "Hubble";
    /**
     * Shared printer handed to the SDK in initHubbleStatistic; its print body is empty, so SDK log
     * lines are not forwarded anywhere.
     */
    private static final LoggerPrinter loggerPrinter = new HubbleLoganPrinter();
    /**
     * Read by the five-argument onEvent and by onEventByResponse to choose between onEventSafer
     * and onEvent; the field is public, so it can be set directly as well as through
     * setFilterSwitchOpened.
     */
    public static boolean sFilterSwitchOpened = false;
    /**
     * 缓存的did
     */
    private volatile static String hubbleDid = "";
    /**
     * Returned as it stands by getDebugList.
     */
    private static CopyOnWriteArrayList<DebugHubbleData> copyOnWriteArrayList;

    /**
     * 初始化SDK，主项目就调用一次
     *
     * @param appkey      注册的应用的唯一标识，务必设置
     * @param environment 发布环境
     * @param channel     渠道
     * @param appName     用于区分是那个应用
     * @param versionName 版本号
     * @param deviceId    设备唯一标识
     * @param uid         用户id
     */
    public static void initHubbleStatistic(Context context, int environment, String appkey, String appName,
                                           String channel, String versionName, String deviceId, String uid) {
        // Each AppInfo field comes from an argument except userRole, which is fixed to "student",
        // and devicePlatform, which is fixed to AndroidPhone.
        AppInfo appInfo = new AppInfo();
        //渠道
        appInfo.channel = channel;
        //身份 student代表学生端
        appInfo.userRole = "student";
        //appkey
        appInfo.type = appkey;
        //应用名
        appInfo.bizName = appName;
        //应用版本
        appInfo.version = versionName;
        //平台
        appInfo.devicePlatform = DevicePlatform.AndroidPhone;
        //发布环境
        appInfo.environment = environment;
        //设备唯一标识
        appInfo.deviceId = deviceId;
        //用户id
        appInfo.userId = uid;
        // The printer and the network settings are applied before initSDK is called below.
        HubbleStatisticsSDK.addLoggerPrinter(loggerPrinter);
        HubbleStatisticsSDK.setRestrictNetwork(true);
        HubbleStatisticsSDK.setReportNetwork(30);
        // 补充 wifi 信息作为公共参数
        HashMap<String, String> wifiInfoMap = DeviceUtils.getWifiInfoMap(context);
        // Wi-Fi details go in as common parameters only when the map has entries; an empty map
        // leads to no putCustomCommonParams call at all.
        if (!wifiInfoMap.isEmpty()) {
            HubbleStatisticsSDK.putCustomCommonParams(wifiInfoMap);
        }
        // Events are reported in realTime mode; keep-alive comes from enableHubbleKeepAliveToggle,
        // which returns false, and the git branch text comes from HubbleConfig.
        HubbleStatisticsSDK.initSDK(context,
                appInfo, ReportMode.realTime,
                new HubbleInitConfig()
                        .setEnableKeepAlive(enableHubbleKeepAliveToggle())
                        .setGitBranchInfo(HubbleConfig.INSTANCE.getGitBranchInfo()));
    }

    /**
     * 是否开启 hubble keepalive
     */
    private static boolean enableHubbleKeepAliveToggle() {
        // Fixed to false, so initHubbleStatistic never turns keep-alive on.
        return false;
    }

    /**
     * 清除过滤规则
     */
    public static void clearEventFilterConfig() {
        // Drops the extra filter rules that updateEventFilterConfig installed on the EventFilter
        // singleton.
        EventFilter.getInstance().clearExtraConfig();
    }

    /**
     * 异步获取did，获取后缓存
     *
     * @param didCallBackListener
     */
    public static void getDid(@NonNull DidCallBackListener didCallBackListener) {
        // With a cached id the callback runs at once on the caller's thread; otherwise the SDK is
        // asked and the callback runs whenever the SDK answers. Two calls made before the first
        // answer both go to the SDK.
        if (!TextUtils.isEmpty(hubbleDid)) {
            didCallBackListener.didCallBack(hubbleDid);
            return;
        }
        HubbleStatisticsSDK.getDid(s -> {
            // Caches whatever the SDK delivers; a null or empty id leaves the cache empty in
            // effect, since TextUtils.isEmpty is true for both, so later calls query the SDK
            // again.
            hubbleDid = s;
            didCallBackListener.didCallBack(hubbleDid);
        });
    }

    /**
     * 直接获取缓存中的did，未做缓存返回默认
     *
     * @param context 上下文
     */
    public static String getCacheDidOrDefault(Context context) {
        if (!TextUtils.isEmpty(hubbleDid)) {
            return hubbleDid;
        }
        // Falls back to the SDK value without writing it into hubbleDid, so only the asynchronous
        // getDid fills the cache.
        return HubbleStatisticsSDK.getCacheDidOrDefault(context);
    }

    /**
     * 同步获取did，已废弃，请使用回调方式获取
     */
    @Deprecated
    public static String getDid() {
        if (!TextUtils.isEmpty(hubbleDid)) {
            return hubbleDid;
        }
        // The synchronous SDK result is returned but not cached.
        return HubbleStatisticsSDK.getDid();
    }


    /**
     * 设置自定义的公共参数数据(key-value)
     *
     * @param commonParamsMap
     */
    public static void putCustomCommonParam(HashMap<String, String> commonParamsMap) {
        GTLog.INSTANCE.d(HUBBLE_LOG_TAG, "putCustomCommonParam:" + commonParamsMap);
        HubbleStatisticsSDK.putCustomCommonParams(commonParamsMap);
    }

    /**
     * 传递事件Map
     *
     * @param context
     * @param eventMap
     */
    public static void onEvent(Context context, HashMap<String, String> eventMap) {
        HubbleStatisticsSDK.onEvent(context, eventMap);
    }

    /**
     * 自定义事件类型
     *
     * @param context     上下文
     * @param eventType   事件类型
     * @param targetId    事件id
     * @param intent      事件参数
     * @param extraParams 额外参数
     */
    public static void onEvent(Context context, String eventType, String targetId, HashMap<String, String> intent,
                               HashMap<String, String> extraParams) {
        // executeHubble has an empty body, so this call has no effect before the SDK call.
        executeHubble(targetId, intent, extraParams);
        if (sFilterSwitchOpened) {
            // In both branches the fourth SDK argument is null, while intent and extraParams are
            // passed on in that order.
            HubbleStatisticsSDK.onEventSafer(context, eventType, targetId,
                    null, intent, extraParams);
        } else {
            HubbleStatisticsSDK.onEvent(context, eventType, targetId,
                    null, intent, extraParams);
        }
    }

    /**
     * 埋点事件
     * 页面上报
     *
     * @param context
     * @param pageId  页面埋点使用
     * @param extra   参数
     */
    public static void onEventByResponse(Context context, String pageId, HashMap<String, String> extra) {
        // Logs at warn level before reporting, using pageId as the prefix and the map text built
        // by getLogMsg.
        GTLog.INSTANCE.w(HUBBLE_LOG_TAG, pageId + ": " + getLogMsg(extra));
        if (sFilterSwitchOpened) {
            // Page events always use the PAGE_RESPONSE type, whatever the caller's event kind.
            HubbleStatisticsSDK.onEventSafer(context, EventType.PAGE_RESPONSE.getType(), pageId,
                    null, extra);
        } else {
            HubbleStatisticsSDK.onEvent(context, EventType.PAGE_RESPONSE.getType(), pageId,
                    null, extra);
        }
    }

    /**
     * 性能埋点事件
     *
     * @param context
     * @param id    事件id
     * @param extra 参数
     */
    public static void onEventPerformanceSafe(Context context, String id, HashMap<String, String> extra) {
        // Goes straight to the SDK with the fixed tag "default_tag" and CLICK type, so the filter
        // switch plays no part here.
        HubbleStatisticsSDK.onEventPerformanceSafe(context, "default_tag", EventType.CLICK.getType(), id,
                null, extra, null);
    }

    /**
     * 埋点事件
     *
     * @param context
     * @param id ID需要先使用统计描述文档数据换取
     *
     */
    public static void onEvent(Context context, String id) {
        // With both maps null this becomes a CLICK event through the five-argument onEvent, so the
        // filter switch applies.
        onEvent(context,EventType.CLICK.getType(),id,null,null);
    }

    /**
     * 埋点事件
     *
     * @param context
     * @param id  ID需要先使用统计描述文档数据换取
     * @param extra  参数
     */
    public static void onEvent(Context context, String id, HashMap<String, String> extra) {
        onEvent(context,EventType.CLICK.getType(),id,extra,null);
    }

    /**
     * 埋点事件
     *
     * @param context
     * @param targetPageId 事件id
     * @param extraParams 额外参数
     * @param params 事件参数
     */
    public static void onEvent(Context context, String targetPageId,
                               HashMap<String, String> extraParams,
                               HashMap<String, String> params) {
        // The argument order is swapped here: params becomes the intent map and extraParams
        // becomes the extra map of the five-argument onEvent.
        onEvent(context,EventType.CLICK.getType(),targetPageId,params,extraParams);
    }


    /**
     * 埋点事件
     *
     * @param context
     * @param id        id值埋点描述文档内获取
     * @param extParam  额外的json，需要可以设为null
     */
    public static void onEvent(Context context, String id, JSONObject extParam) {
        // Reports through the SDK directly, bypassing the filter switch, and writes the log line
        // only after the SDK call.
        HubbleStatisticsSDK.onEvent(context, "default_tag", EventType.CLICK.getType(), id,
                null, extParam, null);
        GTLog.INSTANCE.w(HUBBLE_LOG_TAG, id + ": " + getLogMsg(extParam));
    }

    /**
     * Builds the log text for an event parameter: null gives "", a JSONObject is flattened into a
     * HashMap of string values, and anything else uses its own toString. For example, the JSON
     * {"a":1} gives "{a=1}", and an empty JSONObject gives "".
     */
    private static String getLogMsg(Object extParam) {
        if (null == extParam) {
            return "";
        }
        String logMsg = "";
        if (extParam instanceof JSONObject) {
            JSONObject jsonExtParams = (JSONObject) extParam;
            HashMap<String, String> mapParams = new HashMap<>();
            try {
                Iterator<String> iterator = jsonExtParams.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (null != key) {
                        // A failure inside the loop is posted through BuglyUtil and the keys
                        // collected so far are still logged.
                        Object valueObj = jsonExtParams.get(key);
                        String value = null != valueObj ? valueObj.toString() : "";
                        mapParams.put(key, value);
                    }
                }
            } catch (Exception e) {
                BuglyUtil.postError(e);
            }
            if (!mapParams.isEmpty()) {
                logMsg = mapParams.toString();
            }
        } else {
            logMsg = extParam.toString();
        }
        return logMsg;
    }

    /**
     * 埋点前的预留处理，当前为空实现
     */
    private static void executeHubble(String hubbleId, HashMap<String, String> hubbleMap, HashMap<String, String> extraParam) {
    }

    /**
     * 设置设备id并开启用户数据采集
     */
    public static void allowPolicy(String deviceId) {
        // The device id is handed to the SDK before user data collection is switched on.
        HubbleStatisticsSDK.setDeviceId(deviceId);
        HubbleStatisticsSDK.setEnableCollectUserData(true);
    }

    public static CopyOnWriteArrayList<DebugHubbleData> getDebugList() {
        return copyOnWriteArrayList;
    }

    /**
     * Builds a string of the given length where each position picks, with random.nextInt(3), an
     * upper-case letter, a lower-case letter or a digit 0 to 9; for example, length 3 can give
     * "aZ7". A length of zero or less gives an empty string.
     */
    public static String getRandomString(int length) {
        Random random = new Random();
        StringBuffer resultStr = new StringBuffer();
        for (int i = 0; i < length; i++) {
            switch (random.nextInt(3)) {
                case 0:
                    //  随机A-Z大写字母
                    resultStr.append((char) Math.round(Math.random() * ('Z' - 'A') + 'A'));
                    break;
                case 1:
                    // 随机a - z小写字母
                    resultStr.append((char) Math.round(Math.random() * ('z' - 'a') + 'a'));
                    break;
                case 2:
                    // 随机数字
                    resultStr.append(new Random().nextInt(10));
                    break;
            }
        }
        return resultStr.toString();
    }

    public static void setFilterSwitchOpened(boolean filterSwitchOpened) {
        HubbleStatisticsUtils.sFilterSwitchOpened = filterSwitchOpened;
    }

    public static void updateEventFilterConfig(Map<String, Float> filterConfig) {
        // Hands the key-to-float map to the EventFilter singleton; clearEventFilterConfig removes
        // these extra rules again.
        EventFilter.getInstance().updateExtraFilterConfig(filterConfig);
    }
}
