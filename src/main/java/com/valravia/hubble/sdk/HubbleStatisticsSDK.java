/*
 * Acts as the app-side static entry point of an event-reporting pipeline. initSDK records
 * configuration and app info, then has ProcessManager start and bind a separate collector process.
 * Event calls turn their arguments into a Message and hand it to the bound IMessageManager while
 * its binder is live; otherwise they save it through MessageCacheManager and may request a restart
 * of that process. When the connection comes up, onServiceConnected replays the settings held in
 * static fields (counts, report mode, log level, system and app info, switches, filters, timer)
 * and then flushes the cache, so setters called before the connection still take effect.
 * MSG_MANAGER and isInit are shared by every caller and mark whether the remote side is usable.
 */
package com.valravia.hubble.sdk;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.LocaleList;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.baijiahulian.common.cache.sp.SharePreferenceUtil;
import com.baijiahulian.common.networkv2.BJDownloadCallback;
import com.baijiahulian.common.networkv2.BJNetCall;
import com.baijiahulian.common.networkv2.BJNetCallbackV2;
import com.baijiahulian.common.networkv2.BJRequestBody;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.valravia.hubble.HubbleIDHelper;
import com.valravia.hubble.listener.DidListener;
import com.valravia.hubble.listener.IDListener;
import com.valravia.hubble.listener.OAIDListener;
import com.valravia.hubble.sdk.api.RequestManager;
import com.valravia.hubble.sdk.api.ServerAPI;
import com.valravia.hubble.sdk.api.UrlConstants;
import com.valravia.hubble.sdk.filter.EventFilter;
import com.valravia.hubble.sdk.filter.intercept.LimitBlacklist;
import com.valravia.hubble.sdk.listener.DidCallBackListener;
import com.valravia.hubble.sdk.listener.OaidCallBackListener;
import com.valravia.hubble.sdk.mananger.AppLifecycleReporter;
import com.valravia.hubble.sdk.mananger.LifecycleManager;
import com.valravia.hubble.sdk.mananger.MessageCacheManager;
import com.valravia.hubble.sdk.mananger.NetNumberManager;
import com.valravia.hubble.sdk.mananger.ProcessManager;
import com.valravia.hubble.sdk.mananger.SessionIdManager;
import com.valravia.hubble.sdk.model.AppInfo;
import com.valravia.hubble.sdk.model.AppUpdateModel;
import com.valravia.hubble.sdk.model.HubbleInitConfig;
import com.valravia.hubble.sdk.model.LogLevel;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.model.MessageType;
import com.valravia.hubble.sdk.model.OaidSdkConfigModel;
import com.valravia.hubble.sdk.model.ReportMode;
import com.valravia.hubble.sdk.model.SystemInfo;
import com.valravia.hubble.sdk.realtime.RealTimeOpenConfig;
import com.valravia.hubble.sdk.realtime.config.RealTimeConfigFetcher;
import com.valravia.hubble.sdk.realtime.config.RealTimeConfigGetter;
import com.valravia.hubble.sdk.realtime.log.RealTimeLogger;
import com.valravia.hubble.sdk.realtime.model.RealTimeConfigModel;
import com.valravia.hubble.sdk.statistics.ActivityStatistics;
import com.valravia.hubble.sdk.upgrade.AppCheckUpdateCallback;
import com.valravia.hubble.sdk.utils.AppSizeUtils;
import com.valravia.hubble.sdk.utils.AppUtil;
import com.valravia.hubble.sdk.utils.BeanUtils;
import com.valravia.hubble.sdk.utils.BuglyUtil;
import com.valravia.hubble.sdk.utils.DeviceUtil;
import com.valravia.hubble.sdk.utils.GsonUtil;
import com.valravia.hubble.sdk.utils.HubbleConstants;
import com.valravia.hubble.sdk.utils.JobSchedulerUtil;
import com.valravia.hubble.sdk.utils.Logger;
import com.valravia.hubble.sdk.utils.LoggerPrinter;
import com.valravia.hubble.sdk.utils.MessageFactory;
import com.valravia.hubble.sdk.utils.NetworkUtil;
import com.valravia.hubble.sdk.utils.SwitchConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HubbleStatisticsSDK {

    private static final String TAG = HubbleStatisticsSDK.class.getSimpleName();

    public final static String DB_NAME = "hubble_db";
    public static final String DEFAULT_TAG = "default_tag";
    private static final int DB_VERSION = 2;
    /**
     * Set to true only in onServiceConnected, never in initSDK, and not cleared on disconnect. It
     * therefore means the remote manager has been initialized at least once, not that it is
     * connected now.
     */
    private static boolean isInit = false;
    /**
     * Application context captured on the first main-process initSDK run. It is null before that,
     * so getContext, the deprecated onEvent(params) and the id helpers that test it see null until
     * then.
     */
    private static Context context;
    /**
     * Wrapper around the collector process binder. It is non-null only from a successful
     * onServiceConnected until onServiceDisconnected, and the forwarding setters test it for null
     * first.
     */
    private static MessageManagerImpl MSG_MANAGER;
    /**
     * Defaults passed to the remote manager in init. setDelayCount and setReportCount overwrite
     * them, so a later connection replays the new values.
     */
    private static int delayCount = 5;
    private static int reportCount = 20;
    /**
     * One shared SystemInfo that initSystemInfo, addUserData and setDeviceId fill in place, and
     * that setSystemInfo() pushes to a connected manager.
     */
    private static SystemInfo systemInfo = new SystemInfo();
    /**
     * App info per appKey. initSDK stores under DEFAULT_TAG when the key is empty, and
     * onServiceConnected sends only the DEFAULT_TAG entry to the remote side.
     */
    private static HashMap<String, AppInfo> appInfoMap = new HashMap<>();
    private static boolean enableCollectUserData;
    public static HubbleConstants.HubbleDeployType hubbleDeployType = HubbleConstants.HubbleDeployType.Release;
    /**
     * restartHubbleProcess asks ProcessManager for a restart only while this is true, which is the
     * default. setDisallowHubbleRestart(false) turns restarts off.
     */
    private static boolean disallowHubbleRestart = true;
    /**
     * Remembered when the timer is started, or its interval set, before a connection exists, and
     * applied in onServiceConnected. 5 * 60 * 1000 is 300000, five minutes if read as
     * milliseconds.
     */
    private static boolean needStartTimerTask = false;
    private static int timerTaskInterval = 5 * 60 * 1000;
    private static ReportMode reportMode = ReportMode.wifiRealTime;
    private static HubbleInitConfig hubbleInitConfig = new HubbleInitConfig();
    /**
     * Preference key that startOaidSdkConfig writes from the server answer and both getDid
     * variants read, with true as the default when absent.
     */
    private static String KEY_OAID = "isOpenOaidSDk";
    /**
     * Preference key for the persisted consent flag; initSDK reads it with false as default, and
     * setEnableCollectUserData writes it.
     */
    private static String KEY_USER_DATA_ENABLE = "user_data_enable";
    private static SharedPreferences mSharedPreferences;
    /**
     * When true, onServiceConnected ignores a null or dead binder, and a dead binder seen during
     * an event call may trigger a restart. Default false.
     */
    private static boolean mCheckBinderAlive = false;
    /**
     * Second gate for the restart at event time. With binder checking on, a dead binder triggers
     * restartHubbleProcess only while this is also true.
     */
    private static boolean mEventOutAliveReStart = true;
    private static boolean isSyncWebHubbleId = true;
    /**
     * When true, addUserData keeps a did already in systemInfo that checkDidIsLegal accepts,
     * rather than overwriting it with the newly fetched one.
     */
    private static boolean uniqueDid = true;
    /**
     * Last filter string accepted by updateHubbleFilterConfig, replayed to the remote side on
     * every connection.
     */
    private static String sHubbleFilters;
    /**
     * Static flag so the app start event is sent once per app process, even if the service
     * reconnects several times.
     */
    private static boolean sendAppStartEvent;

    /**
     * Binder stub handed to the remote manager so that log lines produced there are printed
     * through this process's Logger. The int level is turned back into a LogLevel with valueOf.
     */
    private static final ILoggerPrinter sLoggerPrinter = new ILoggerPrinter.Stub() {
        @Override
        public void print(int level, String tag, String msg) throws RemoteException {
            Logger.print(LogLevel.valueOf(level), tag, msg);
        }
    };

    /**
     * Sets up the realtime config reader, then starts fetching the config. Nothing in initSDK
     * calls this, and checkRealTimeEvent skips realtime handling while the getter has no model.
     */
    public static void initRealTimeLogic(Context context) {
        //初始化实时上报配置读取
        RealTimeConfigGetter.getInstance().init(context);
        //拉取实时上报配置
        realTimeConfigFetcher.fetchReamTimeConfig(context);

    }

    /**
     * Static initializers run in textual order before any static method can run, so this fetcher
     * exists even though it is declared after initRealTimeLogic.
     */
    private static RealTimeConfigFetcher realTimeConfigFetcher = new RealTimeConfigFetcher();

    private static ProcessManager processManager = ProcessManager.getInstance();

    /**
     * Uses a fresh HubbleInitConfig, so keep-alive scheduling follows that object's default.
     */
    public static void initSDK(Context context, String appKey, AppInfo appInfo, ReportMode reportMode) {
        initSDK(context, appKey, appInfo, reportMode, new HubbleInitConfig());
    }

    public static void initSDK(Context context, AppInfo appInfo, ReportMode reportMode) {
        initSDK(context, appInfo, reportMode, new HubbleInitConfig());
    }

    /**
     * Stores the app info under DEFAULT_TAG.
     */
    public static void initSDK(Context context, AppInfo appInfo, ReportMode reportMode, HubbleInitConfig hubbleInitConfig) {
        initSDK(context, DEFAULT_TAG, appInfo, reportMode, hubbleInitConfig);
    }

    /**
     * The API host and oaid-config setup run on every call and in every process. The main setup
     * runs only in the main process and only while isInit is false. Because isInit is set in
     * onServiceConnected, calls made before the first connection repeat the main setup. Any
     * exception is logged and reported, never thrown to the caller.
     */
    public static void initSDK(Context context, String appKey,
                               AppInfo appInfo, ReportMode reportMode, HubbleInitConfig hubbleInitConfig) {
        try {
            UrlConstants.initApiHost();
            // The preferences must be open before startOaidSdkConfig, because its response handler
            // writes the oaid switch into mSharedPreferences.
            mSharedPreferences = context.getSharedPreferences("hubble_config", Context.MODE_PRIVATE);
            startOaidSdkConfig(context);
            if (!isInit && AppUtil.isMainProcess(context)) {
                Logger.i(TAG, "Hubble initialization!");
                // Keeps the application context, not the caller's, so the static field does not
                // pin an Activity.
                HubbleStatisticsSDK.context = context.getApplicationContext();
                AppLifecycleReporter.init(context);
                // environment 0 selects Release; any other value, for example 1, selects Test.
                if (appInfo.environment == 0) {
                    hubbleDeployType = HubbleConstants.HubbleDeployType.Release;
                } else {
                    hubbleDeployType = HubbleConstants.HubbleDeployType.Test;
                }
                // An empty or null appKey is stored under DEFAULT_TAG; for example "" becomes
                // "default_tag".
                appInfoMap.put(TextUtils.isEmpty(appKey) ? DEFAULT_TAG : appKey, appInfo);
                HubbleStatisticsSDK.reportMode = reportMode;
                // A null config leaves the previous hubbleInitConfig in place.
                setHubbleInitConfig(hubbleInitConfig);
                // Consent persists across launches. The last value written by
                // setEnableCollectUserData is restored here, or false if it was never set.
                enableCollectUserData = mSharedPreferences.getBoolean(KEY_USER_DATA_ENABLE, false);
                Logger.i(TAG, "Hubble enableCollectUserData:" + enableCollectUserData);
                // Runs after context is assigned, because initSystemInfo returns early on a null
                // context.
                initSystemInfo(DEFAULT_TAG);

                NetworkUtil.registerNetworkReceiver(context, null);
                // Hands over the ServiceConnection whose callbacks set and clear MSG_MANAGER;
                // startService follows below.
                processManager.init(HubbleStatisticsSDK.context, connection);

                // The keep-alive job is scheduled only when a config is present and enables it.
                if (hubbleInitConfig != null && hubbleInitConfig.isEnableKeepAlive()) {
                    startJobScheduler();
                }
                startService();
                // Device identifiers are fetched here only when consent was already stored.
                // Otherwise a later setEnableCollectUserData(true) starts initHubbleId.
                if (enableCollectUserData) {
                    initHubbleId();
                }
            }
            // Lifecycle tracking is wired only when the caller passed the Application itself; an
            // Activity context skips it. This step sits outside the main-process check.
            if (context instanceof Application) {
                LifecycleManager.getInstance().init((Application) context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "Hubble initialization failed!");
            BuglyUtil.postExceptionReport(e);
        }
    }

    @Deprecated
    public static void release() {
    }

    public static void onEvent(Context context, String eventType, String eventId, String eventTag, HashMap<String, String> params) {
        onEvent(context, DEFAULT_TAG, eventType, eventId, eventTag, params);
    }

    /**
     * logId and index travel as extras under "log_id" and "index", with an empty eventTag. index
     * is "" when this shorter overload is used.
     */
    public static void onEventV2(Context context, String eventType, String eventId, String logId) {
        onEventV2(context, eventType, eventId, logId, "");
    }

    public static void onEventV2(Context context, String eventType, String eventId, String logId, String index) {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("log_id", logId);
        extras.put("index", index);
        onEvent(context, DEFAULT_TAG, eventType, eventId, "", extras);
    }

    public static void onEventV2(Fragment fragment, String eventType, String eventId, String logId) {
        onEventV2(fragment, eventType, eventId, logId, "");
    }

    public static void onEventV2(Fragment fragment, String eventType, String eventId, String logId, String index) {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("log_id", logId);
        extras.put("index", index);
        onEvent(fragment, DEFAULT_TAG, eventType, eventId, "", extras);
    }

    public static void onEvent(Context context, String eventType, String eventId, String eventTag, HashMap<String, String> params, HashMap<String, String> extras) {
        onEvent(context, DEFAULT_TAG, eventType, eventId, eventTag, params, extras);
    }

    public static void onEvent(Fragment fragment, String eventType, String eventId, String eventTag, HashMap<String, String> params) {
        onEvent(fragment, DEFAULT_TAG, eventType, eventId, eventTag, params);
    }

    public static void onEvent(Fragment fragment, String eventType, String eventId, String eventTag, HashMap<String, String> params, HashMap<String, String> extras) {
        onEvent(fragment, DEFAULT_TAG, eventType, eventId, eventTag, params, extras);
    }

    public static void onEvent(Context context, String appKey, String eventType, String eventId, String eventTag, HashMap<String, String> params) {
        onEvent(context, appKey, eventType, eventId, eventTag, params, null);
    }

    /**
     * Throws IllegalArgumentException for a null or empty eventType or eventId, unlike the instant
     * path, which only logs. The caller's params map gets "class" and "event_tag" added in place
     * before the message is queued.
     */
    public static void onEvent(Context context, String appKey, String eventType, String eventId, String eventTag, HashMap<String, String> params, HashMap<String, String> extras) {
        if (TextUtils.isEmpty(eventType) || TextUtils.isEmpty(eventId)) {
            throw new IllegalArgumentException("eventType or eventId is null!");
        }
        Message message = createMessageWithMapParams(context, appKey, eventType, eventId, eventTag, params, extras);
        addMessage(context, message);
    }

    /**
     * Silently drops the event when EventFilter matches eventId and params, and otherwise behaves
     * like onEvent. A filtered event returns before the empty-id check.
     */
    public static void onEventSafer(Context context, String eventType, String eventId, String eventTag, HashMap<String, String> params) {
        if (EventFilter.getInstance().isFilter(eventId, params)) {
            return;
        }
        onEvent(context, eventType, eventId, eventTag, params);
    }

    public static void onEventSafer(Context context, String eventType, String eventId, String eventTag, HashMap<String, String> params, HashMap<String, String> extras) {
        if (EventFilter.getInstance().isFilter(eventId, params)) {
            return;
        }
        onEvent(context, eventType, eventId, eventTag, params, extras);
    }

    /**
     * Same filter gate as onEventSafer, placed in front of the private performance path.
     */
    public static void onEventPerformanceSafe(Context context, String appKey, String eventType, String eventId, String eventTag, HashMap<String, String> params, HashMap<String, String> extras) {
        if (EventFilter.getInstance().isFilter(eventId, params)) {
            return;
        }
        onEventPerformance(context, appKey, eventType, eventId, eventTag, params, extras);
    }

    /**
     * 性能类埋点上报
     */
    private static void onEventPerformance(Context context, String appKey, String eventType, String eventId, String eventTag, HashMap<String, String> params, HashMap<String, String> extras) {
        // Performance events get "reportingTypeLevel" set to the PERFORMANCE type in the caller's
        // own map, or a new one if null. They go to sendPerformanceMessage rather than addMessage,
        // so they skip checkRealTimeEvent and get no ordinary index.
        if (TextUtils.isEmpty(eventType) || TextUtils.isEmpty(eventId)) {
            throw new IllegalArgumentException("eventType or eventId is null!");
        }
        HashMap<String, String> performanceParams = params == null ? new HashMap<String, String>() : params;
        performanceParams.put("reportingTypeLevel", MessageType.PERFORMANCE.getType());
        Message message = createMessageWithMapParams(context, appKey, eventType, eventId, eventTag, performanceParams, extras);
        Logger.d(TAG, "performance-> 收到性能上报：" + message.simpleString());
        // Live means: connected once, wrapper present and binder alive. Any miss sends the message
        // to the cache instead.
        if (isInit && MSG_MANAGER != null && MSG_MANAGER.isBinderAlive()) {
            Logger.d(TAG, "performance-> 上报发送到hubble进程：" + message.simpleString());
            MSG_MANAGER.sendPerformanceMessage(message);
        } else {
            Logger.d(TAG, "performance-> Hubble进程未启动或不活跃，上报加入缓存DB：" + message.simpleString());
            try {
                MessageCacheManager.getInstance(context).savePerformanceMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(TAG, "performance-> 上报加入缓存DB出错：" + e.getMessage());
            }
            // Restart rule shared by all event paths. A restart is always requested when never
            // connected or when there is no wrapper. For a dead binder, it is requested only when
            // both mCheckBinderAlive and mEventOutAliveReStart are true. With the default
            // mCheckBinderAlive false, a dead binder only leads to caching.
            if (!isInit || MSG_MANAGER == null || (mCheckBinderAlive && mEventOutAliveReStart && !MSG_MANAGER.isBinderAlive())) {
                restartHubbleProcess();
            }
        }
    }

    /**
     * JSON variant of onEvent. "class" and "event_tag" are written into the given JSONObject, or a
     * new one if it is null.
     */
    public static void onEvent(Context context, String appKey, String eventType, String eventId, String eventTag, JSONObject jsonMapParams, HashMap<String, String> extras) {
        if (TextUtils.isEmpty(eventType) || TextUtils.isEmpty(eventId)) {
            throw new IllegalArgumentException("eventType or eventId is null!");
        }
        Message message = createMessageWithJsonParams(context, appKey, eventType, eventId, eventTag, jsonMapParams, extras);
        addMessage(context, message);
    }

    /**
     * The fragment supplies the "class" name. Its context is used for the cache and index, or the
     * stored application context when fragment is null. A detached fragment's getContext() returns
     * null.
     */
    public static void onEvent(Fragment fragment, String appKey, String eventType, String eventId, String eventTag, JSONObject mapParams, HashMap<String, String> extras) {
        if (TextUtils.isEmpty(eventType) || TextUtils.isEmpty(eventId)) {
            throw new IllegalArgumentException("eventType or eventId is null!");
        }
        Message message = createMessageWithJsonParams(fragment, appKey, eventType, eventId, eventTag, mapParams, extras);
        addMessage(null == fragment ? context : fragment.getContext(), message);
    }

    public static void onEvent(Fragment fragment, String appKey, String eventType, String eventId, String eventTag, HashMap<String, String> params) {
        onEvent(fragment, appKey, eventType, eventId, eventTag, params, null);
    }

    public static void onEvent(Fragment fragment, String appKey, String eventType, String eventId, String eventTag, HashMap<String, String> params, HashMap<String, String> extras) {
        if (TextUtils.isEmpty(eventType) || TextUtils.isEmpty(eventId)) {
            throw new IllegalArgumentException("eventType or eventId is null!");
        }
        Message message = createMessageWithMapParams(fragment, appKey, eventType, eventId, eventTag, params, extras);
        addMessage(null == fragment ? context : fragment.getContext(), message);
    }

    /**
     * Relies on the stored application context, which is null before initSDK.
     */
    @Deprecated
    public static void onEvent(HashMap<String, String> params) {
        if (params != null && params.size() != 0) {
            onEvent(getContext(), params);
            return;
        }
        Logger.e(TAG, "instant-> 上报参数为空");
    }

    /**
     * 即时上报
     */
    public static void onEvent(Context context, HashMap<String, String> params) {
        // Null or empty params are logged and dropped without throwing.
        if (params == null || params.size() == 0) {
            Logger.e(TAG, "instant-> 上报参数为空");
            return;
        }
        Logger.d(TAG, "instant-> 收到上报: params = " + params.toString());
        // The "info_type" value is passed to EventFilter in the event-id position, and filtering
        // applies only while the LIVE_LIMIT switch is on.
        String infoType = params.get("info_type");
        if (SwitchConfig.opt(SwitchConfig.Config.LIVE_LIMIT) && EventFilter.getInstance().isFilter(infoType, params)) {
            Logger.d(TAG, "instant-> 上报被限流拦截 infoType:" + infoType);
            return;
        }
        // Instant messages carry no eventType, eventId or extras; all content is in params.
        Message message = MessageFactory.createMessageWithMapParams(DEFAULT_TAG, null, null, params, null);
        if (isInit && MSG_MANAGER != null && MSG_MANAGER.isBinderAlive()) {
            // The instant index is assigned on both branches, before sending or before caching.
            setInstantMessageIdx(context, message);
            Logger.d(TAG, "instant-> 上报发送到hubble进程：" + message.simpleString() + ", params = " + params.toString());
            MSG_MANAGER.sendInstantMessage(message);
        } else {
            Logger.d(TAG, "instant-> Hubble进程未启动或不活跃，上报加入缓存DB：" + params.toString());
            try {
                MessageCacheManager cacheManager = MessageCacheManager.getInstance(context);
                setInstantMessageIdx(context, message);
                cacheManager.saveInstantMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(TAG, "instant-> 上报加入缓存DB出错：" + e.getMessage());
            }
            if (!isInit || MSG_MANAGER == null || (mCheckBinderAlive && mEventOutAliveReStart && !MSG_MANAGER.isBinderAlive())) {
                restartHubbleProcess();
            }
        }
    }

    /**
     * 应用到服务器更新检测
     */
    public static void checkUpdate(Context context, final int appType, final String version, String channel, final AppCheckUpdateCallback callback) {
        // Sends the form fields app_type, version, channel and platform. String.valueOf turns a
        // null version into "null".
        HashMap<String, String> map = new HashMap<>();
        map.put("app_type", String.valueOf(appType));
        map.put("version", String.valueOf(version));
        final SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(context, "hubble");
        // A channel stored by an earlier successful check overrides the one passed in. The chosen
        // channel is written back only after a successful response.
        String storeChannel = sharePreferenceUtil.getStringValue("channel", "");
        channel = TextUtils.isEmpty(storeChannel) ? channel : storeChannel;
        map.put("channel", String.valueOf(channel));
        map.put("platform", "Android");
        try {
            BJRequestBody requestBody = BJRequestBody.createWithFormEncode(map);
            BJNetCall call = ServerAPI.getNetRequestManager().newPostCall(UrlConstants.getAppUpgradeUrl(), requestBody);
            // The Handler binds to the calling thread's Looper, so both callbacks are posted back
            // to that thread. On a thread without a Looper the constructor throws, and the outer
            // catch reports failure with code -1.
            final Handler handler = new Handler();
            final String finalChannel = channel;
            call.executeAsync(null, new BJNetCallbackV2() {
                @Override
                public void onFailure(final Call call, final HttpException error) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(error);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, BJResponse response) {
                    // HTTP errors are routed into onFailure with the status code and message, so
                    // they also reach the callback on the caller's thread.
                    if (!response.isSuccessful()) {
                        onFailure(call, new HttpException(response.code(), response.message()));
                        return;
                    }
                    try {
                        String res = response.getResponseString();
                        JsonParser parser = new JsonParser();
                        JsonElement element = parser.parse(res);
                        // The body must be a JSON object whose "code" is 0. A non-zero code fails
                        // with that code, and a non-object fails with -1. A missing "code" or
                        // "data" throws into the catch below.
                        if (element.isJsonObject()) {
                            JsonObject jj = (JsonObject) element;
                            int code = jj.get("code").getAsInt();
                            if (code != 0) {
                                onFailure(call, new HttpException(code, "Server is error."));
                                return;
                            }
                            // Boolean and boolean fields of the update model are read as 0/1
                            // numbers through BooleanSerializer.
                            GsonBuilder builder = new GsonBuilder();
                            builder.registerTypeAdapter(Boolean.class, new BooleanSerializer());
                            builder.registerTypeAdapter(Boolean.TYPE, new BooleanSerializer());
                            Gson gson = builder.create();
                            final AppUpdateModel appUpdateModel = gson.fromJson(jj.get("data").getAsJsonObject(), AppUpdateModel.class);
                            sharePreferenceUtil.putString("channel", finalChannel);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(appUpdateModel);
                                }
                            });
                        } else {
                            onFailure(call, new HttpException(-1, "response is error."));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        BuglyUtil.postExceptionReport(e);
                        // Parsing or mapping errors reach the callback wrapped in an
                        // HttpException.
                        onFailure(call, new HttpException(e));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            BuglyUtil.postExceptionReport(e);
            // Only this path checks the callback for null; the async callbacks above call it
            // directly.
            if (callback != null) {
                callback.onFailure(new HttpException(-1, e.getMessage()));
            }
        }
    }

    /**
     * Maps JSON numbers to booleans: exactly 1 is true, and any other value, such as 0 or 2, is
     * false. true serializes to 1 and false to 0. An element that cannot be read as an int makes
     * getAsInt throw.
     */
    public static class BooleanSerializer implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return json.getAsInt() == 1 ? true : false;
        }

        @Override
        public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src ? 1 : 0);
        }
    }

    /**
     * Neither url nor destFile is checked here; progress and result go straight to
     * downloadCallback.
     */
    public static void downloadApk(String url, File destFile, BJDownloadCallback downloadCallback) {
        ServerAPI.getNetRequestManager().newDownloadCall(url, destFile).executeAsync(null, downloadCallback);
    }

    /**
     * Adds "class" (the simple class name of obj, or "" when obj is null) and "event_tag" ("" when
     * null) into the JSONObject in place. For an Activity named MainActivity, class becomes
     * "MainActivity". A JSONException is reported, but the message is still built.
     */
    private static Message createMessageWithJsonParams(Object obj, String appKey, String eventType, String
            eventId, String eventTag, JSONObject jsonParams, HashMap<String, String> extras) {
        if (jsonParams == null) {
            jsonParams = new JSONObject();
        }
        try {
            if (obj != null) {
                jsonParams.put("class", obj.getClass().getSimpleName());
            } else {
                jsonParams.put("class", "");
            }
            jsonParams.put("event_tag", eventTag == null ? "" : eventTag);
        } catch (JSONException e) {
            e.printStackTrace();
            BuglyUtil.postExceptionReport(e);
        }
        return MessageFactory.createMessageWithJsonParams(appKey, eventType, eventId, jsonParams, extras);
    }

    /**
     * Map counterpart of the JSON builder. It writes "class" and "event_tag" into the caller's
     * map, or a new one if null, overwriting any keys of the same name.
     */
    private static Message createMessageWithMapParams(Object obj, String appKey, String eventType, String
            eventId, String eventTag, HashMap<String, String> params, HashMap<String, String> extras) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (obj != null) {
            params.put("class", obj.getClass().getSimpleName());
        } else {
            params.put("class", "");
        }
        params.put("event_tag", eventTag == null ? "" : eventTag);
        return MessageFactory.createMessageWithMapParams(appKey, eventType, eventId, params, extras);
    }

    /**
     * Called from the event paths, from a failed init and on disconnect. It reaches ProcessManager
     * only while disallowHubbleRestart is true.
     */
    public static void restartHubbleProcess() {
        Logger.d(TAG, disallowHubbleRestart ? "已允许hubble进程自动重启" : "已禁止hubble进程自动重启");
        if (disallowHubbleRestart) {
            Logger.d(TAG, "hubble进程自动重启" + disallowHubbleRestart);
            processManager.restartHubbleProcess();
        }
    }

    public static void addMessage(Context context, @NonNull Message message) {

        // The realtime check runs first and does not stop the ordinary path. An event listed as
        // realtime is therefore handed over twice: once through sendRealTimeMessage or
        // saveRealTimeMessage, and once as an ordinary message.
        checkRealTimeEvent(context, message);

        Logger.d(TAG, "ordinary-> 收到上报: event_id = " + message.getEventId() + ", time = " + message.getMTime());
        if (isInit && MSG_MANAGER != null && MSG_MANAGER.isBinderAlive()) {
            // The ordinary index is taken just before hand-off on both branches. A value at or
            // below zero from NetNumberManager is stored as 0.
            setOrdinaryMessageIdx(context, message);
            Logger.d(TAG, "ordinary-> 上报发送到hubble进程：" + message.simpleString());
            // The field is read again here; onServiceDisconnected may set it to null in the
            // meantime when events arrive from another thread.
            if (MSG_MANAGER != null) {
                MSG_MANAGER.addMessage(message);
            }
        } else {
            Logger.d(TAG, "ordinary-> Hubble进程未启动或不活跃，上报加入缓存DB: event_id = " + message.getEventId() + ", time = " + message.getMTime());
            try {
                MessageCacheManager cacheManager = MessageCacheManager.getInstance(context);
                setOrdinaryMessageIdx(context, message);
                cacheManager.saveOrdinaryMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(TAG, "ordinary-> 上报加入缓存DB出错：" + e.getMessage());
            }
            if (!isInit || MSG_MANAGER == null || (mCheckBinderAlive && mEventOutAliveReStart && !MSG_MANAGER.isBinderAlive())) {
                restartHubbleProcess();
            }
        }
    }

    /**
     * Returns quietly when realtime reporting is off, when no config model is loaded yet, or when
     * the event id is not listed as realtime.
     */
    private static void checkRealTimeEvent(Context context, @NonNull Message message) {
        //判断实时上报是否开启
        if (!RealTimeOpenConfig.getEnableRealTimeOpen("addMessage")) {
            RealTimeLogger.log("实时上报功能没有开启，不进行上报");
            return;
        }

        String eventId = message.getEventId();
        //判断是否是实时上报的事件
        RealTimeConfigModel realTimeConfigModel = RealTimeConfigGetter.getInstance().getRealTimeConfigModel();
        if (realTimeConfigModel == null) {
            RealTimeLogger.log("realtimeMessage-> 实时上报配置未获取到，无法判断是否为实时事件， event_id = " + eventId);
            return;
        }

        boolean isRealTimeEvent = realTimeConfigModel.isRealTimeEvent(eventId);
        if (!isRealTimeEvent) {
            RealTimeLogger.log("realtimeMessage-> 事件非实时上报事件， event_id = " + eventId);
            return;
        }

        RealTimeLogger.log("realtimeMessage-> 收到上报: event_id = " + eventId + ", time = " + message.getMTime());
        //获取manager判断
        if (!isInit || MSG_MANAGER == null || !MSG_MANAGER.isBinderAlive()) {
            RealTimeLogger.log("realtimeMessage-> Hubble进程未启动或不活跃，上报加入缓存DB: event_id = " + eventId + ", time = " + message.getMTime());
            //存库
            try {
                MessageCacheManager cacheManager = MessageCacheManager.getInstance(context);
                cacheManager.saveRealTimeMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                RealTimeLogger.log("realtimeMessage-> 上报加入缓存DB出错：" + e.getMessage());
            }
            // Same restart rule as the other event paths.
            if (!isInit || MSG_MANAGER == null || (mCheckBinderAlive && mEventOutAliveReStart && !MSG_MANAGER.isBinderAlive())) {
                restartHubbleProcess();
            }
        } else {
            RealTimeLogger.log("realtimeMessage-> 上报发送到hubble进程：" + message.simpleString());
            //跳转到跨进程
            if (MSG_MANAGER != null) {
                MSG_MANAGER.sendRealTimeMessage(message);
            }
        }
    }

    private static ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.i(TAG, "hubble进程onServiceConnected");
            IMessageManager messageManager = IMessageManager.Stub.asInterface(service);
            // With binder checking on, an unusable binder is ignored and MSG_MANAGER keeps its
            // previous value. With it off, the wrapper is built even around a null interface.
            if (mCheckBinderAlive && (messageManager == null || !messageManager.asBinder().isBinderAlive())) {
                return;
            }
            Logger.i(TAG, "hubble进程Binder有效");
            MSG_MANAGER = new MessageManagerImpl(messageManager);
            // The blacklist and the lifecycle listener receive the new wrapper before init runs.
            LimitBlacklist.getInstance().setMessageManager(MSG_MANAGER);
            // 将当前状态监听器注册到MessageImpl中
            LifecycleManager.getInstance().registerAppStateChangeListener(MSG_MANAGER);
            try {
                // isInit flips before init is tried. If init throws, isInit stays true and only
                // the restart in the outer catch follows.
                isInit = true;
                // Replays everything configured so far: network restriction and type, report mode,
                // delay and report counts, log level name, consent, systemInfo, the DEFAULT_TAG
                // app info and the session id.
                MSG_MANAGER.init(NetworkUtil.isRestrictNetwork(), NetworkUtil.getNetworkType(), reportMode.name(), delayCount, reportCount,
                        Logger.getDebug().name(), enableCollectUserData, systemInfo, getAppInfo(DEFAULT_TAG), SessionIdManager.getSessionId());
                MSG_MANAGER.setLoggerPrinter(sLoggerPrinter);
                // Applies a timer that was requested before the connection, with the last interval
                // set.
                if (needStartTimerTask) {
                    MSG_MANAGER.setTimeTaskInterval(timerTaskInterval);
                    MSG_MANAGER.startTimerTask();
                }
                if (!sendAppStartEvent) {
                    MSG_MANAGER.sendAppStartEvent();
                    sendAppStartEvent = true;
                }
                // The configuration pushes share one catch, so a failure in one skips the rest but
                // does not stop the cache flush below.
                try {
                    MSG_MANAGER.setHubbleInitConfig(hubbleInitConfig);
                    MSG_MANAGER.updateSwitchConfig(SwitchConfig.getConfigString());
                    MSG_MANAGER.updateHubbleFilterConfig(sHubbleFilters);
                    MSG_MANAGER.putCustomCommonParams(MessageFactory.getCustomCommonParams());
                    MSG_MANAGER.updateLimitBlackList(LimitBlacklist.getInstance().get());
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }

                // Cached messages go out only after the remote side has been initialized and
                // configured. A flush failure is logged and not retried here.
                try {
                    //将缓存的上报内容进行上报
                    MessageCacheManager.getInstance(context).sendCacheMessage(MSG_MANAGER);
                } catch (Exception e) {
                    Logger.d(TAG, "onServiceConnected-> 发送缓存中数据失败：" + e.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 重启hubble
                restartHubbleProcess();
                BuglyUtil.postExceptionReport(e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.i(TAG, "hubble进程onServiceDisconnected");
            // 如果断开连接, 将状态监听器移除
            LifecycleManager.getInstance().unRegisterAppStateChangeListener(MSG_MANAGER);
            restartHubbleProcess();
            MSG_MANAGER = null;
            LimitBlacklist.getInstance().setMessageManager(null);
        }
    };

    /**
     * Pushes the current systemInfo only when connected; otherwise it reaches the remote side in
     * the next init.
     */
    private static void setSystemInfo() {
        if (MSG_MANAGER != null) {
            MSG_MANAGER.setSystemInfo(systemInfo);
        }
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isInited() {
        return isInit;
    }

    /**
     * Setters follow one pattern: store the value locally so the next init replays it, and forward
     * it at once when connected.
     */
    public static void setDelayCount(int delayCount) {
        HubbleStatisticsSDK.delayCount = delayCount;
        if (MSG_MANAGER != null) {
            MSG_MANAGER.setDelayCount(delayCount);
        }
    }

    public static int getDelayCount() {
        return delayCount;
    }

    public static void setReportCount(int reportCount) {
        HubbleStatisticsSDK.reportCount = reportCount;
        if (MSG_MANAGER != null) {
            MSG_MANAGER.setReportCount(reportCount);
        }
    }

    public static int getReportCount() {
        return reportCount;
    }

    /**
     * Sends -1 as the report count to a connected manager only. The local reportCount is left
     * unchanged, and errors are printed and swallowed.
     */
    public static void crashHubbleProcess() {
        if (MSG_MANAGER == null) {
            return;
        }
        try {
            MSG_MANAGER.setReportCount(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addLoggerPrinter(LoggerPrinter loggerPrinter) {
        Logger.add(loggerPrinter);
    }

    /**
     * The local Logger level changes at once. The remote side gets the enum name now, or at the
     * next init through Logger.getDebug().
     */
    public static void setDebug(LogLevel debug) {
        Logger.setDebug(debug);
        if (MSG_MANAGER != null) {
            MSG_MANAGER.setDebug(debug.name());
        }
    }

    /**
     * 上报网络类型定义
     */
    public static class Network {
        /**
         * Bit flags meant to be OR-ed: REPORT_WIFI | REPORT_4G is 8 | 4 = 12, and REPORT_ALL is 1
         * | 2 | 4 | 8 | 16 = 31.
         */
        public static final int REPORT_2G = 1;
        public static final int REPORT_3G = 2;
        public static final int REPORT_4G = 4;
        public static final int REPORT_WIFI = 8;
        public static final int REPORT_5G = 16;
        public static final int REPORT_ALL = REPORT_2G | REPORT_3G | REPORT_4G | REPORT_WIFI | REPORT_5G;
    }

    /**
     * @param networkType 位运算，HubbleStatisticsSDK.Network类里面定义的常量值进行位运算(| &)的值，表示哪些网络类型需要上传事件日志
     */
    public static void setReportNetwork(int networkType) {
        // The mask is kept in NetworkUtil for this process and forwarded to the remote side only
        // when connected.
        NetworkUtil.setNetworkType(networkType);
        if (MSG_MANAGER != null) {
            MSG_MANAGER.setReportNetwork(networkType);
        }
    }

    /**
     * 设置是否限制网络传输
     */
    public static void setRestrictNetwork(boolean restrictNetwork) {
        NetworkUtil.setRestrictNetwork(restrictNetwork);
        if (MSG_MANAGER != null) {
            MSG_MANAGER.setRestrictNetwork(restrictNetwork);
        }
    }

    /**
     * The report mode crosses the binder as its enum name.
     */
    public static void setReportMode(ReportMode reportMode) {
        HubbleStatisticsSDK.reportMode = reportMode;
        if (MSG_MANAGER != null) {
            MSG_MANAGER.setReportMode(reportMode.name());
        }
    }

    /**
     * 初始化系统信息
     */
    private static void initSystemInfo(final String appKey) {
        // Returns when initSDK has not set the context yet. app_size starts as "-1KB" until the
        // size callback in addUserData replaces it. uuid is fetched regardless of consent.
        if (context == null) {
            return;
        }
        if (systemInfo == null) {
            systemInfo = new SystemInfo();
        }
        systemInfo.app_size = "-1KB";
        systemInfo.uuid = HubbleIDHelper.getInstance(context).getUUIDStr();
    }

    /**
     * 启动JobScheduler
     */
    private static void startJobScheduler() {
        // Uses the stored application context, which initSDK sets before it calls this.
        JobSchedulerUtil.getInstance(getContext()).startJobScheduler();
    }

    /**
     * 拉取oaid SDK开关配置并保存
     */
    private static void startOaidSdkConfig(Context context) {
        // KEY_OAID is written only when the HTTP call succeeds and the body's code is 0: allowFlag
        // 1 turns it on, any other value turns it off. Failures and other codes leave the stored
        // value as it was.
        RequestManager.getTheOaidSdkConfig(context, new BJNetCallbackV2() {
            @Override
            public void onFailure(Call call, HttpException e) {
                Logger.d("获取oaid SDk 开关失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, BJResponse response) {
                try {
                    if (response.isSuccessful()) {
                        OaidSdkConfigModel model = GsonUtil.getGson().fromJson(response.getResponseString(), OaidSdkConfigModel.class);
                        if (model.code == 0) {
                            if (1 == model.data.allowFlag) {
                                Logger.d("打开oaid SDk");
                                mSharedPreferences.edit().putBoolean(KEY_OAID, true).apply();
                            } else {
                                Logger.d("关闭oaid SDk");
                                mSharedPreferences.edit().putBoolean(KEY_OAID, false).apply();
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.e("异常关闭oaid SDk");
                    e.printStackTrace();
                    BuglyUtil.postExceptionReport(e);
                }
            }
        });
    }

    public static boolean getEnableCollectUserData() {
        return enableCollectUserData;
    }

    /**
     * Filled by getDid and getCacheDidOrDefault. Once non-empty, it is returned without any
     * further lookup, and nothing in this class resets it.
     */
    private static String mCacheDid;

    /**
     * 获取did
     */
    @Deprecated
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static String getDid() {
        // Returns whatever is cached at the moment it returns. If the listener fires after this
        // returns, the first call yields null and later calls get the cached did. Without consent,
        // no lookup happens.
        if (!TextUtils.isEmpty(mCacheDid)) {
            Logger.d("did走缓存");
            return mCacheDid;
        }
        if (null != mSharedPreferences) {
            // The oaid switch is read from preferences with true as default. Before initSDK opens
            // them, mIsOpenOaidSdk keeps its previous value, initially false.
            mIsOpenOaidSdk = mSharedPreferences.getBoolean(KEY_OAID, true);
        }
        boolean result = enableCollectUserData;
        if (result) {
            HubbleIDHelper.getInstance(context).getDid(new DidListener() {
                @Override
                public void onResult(String did) {
                    mCacheDid = did;
                }
            }, mIsOpenOaidSdk);
        }
        return mCacheDid;
    }

    /**
     * 获取当前did
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void getDid(final DidCallBackListener callBackListener) {
        // Answers at once with the cached did. Otherwise the fetched did is passed through without
        // being cached, or "" is passed when consent is off.
        if (!TextUtils.isEmpty(mCacheDid)) {
            callBackListener.didCallBack(mCacheDid);
            Logger.d("回调did走缓存");
            return;
        }
        if (null != mSharedPreferences) {
            mIsOpenOaidSdk = mSharedPreferences.getBoolean(KEY_OAID, true);
        }
        if (enableCollectUserData) {
            HubbleIDHelper.getInstance(context).getDid(new DidListener() {
                @Override
                public void onResult(String did) {
                    callBackListener.didCallBack(did);
                }
            }, mIsOpenOaidSdk);
        } else {
            callBackListener.didCallBack("");
        }
    }

    private static String mCacheOaid;

    /**
     * 获取oaid
     */
    @Deprecated
    public static String getOaid() {
        // Same cache-then-fetch pattern as the deprecated getDid. Only a supported, non-empty oaid
        // is cached.
        if (!TextUtils.isEmpty(mCacheOaid)) {
            Logger.d("oaid走缓存");
            return mCacheOaid;
        }
        if (enableCollectUserData) {
            HubbleIDHelper.getInstance(context).getOaid(new OAIDListener() {
                @Override
                public void onResult(boolean isSupport, String oaid) {
                    if (isSupport && !TextUtils.isEmpty(oaid)) {
                        mCacheOaid = oaid;
                    }
                }
            });
        }
        return mCacheOaid;
    }

    /**
     * 获取当前oaid
     */
    public static void getOaid(final OaidCallBackListener callBack) {
        // A supported, non-empty oaid is cached, and the callback gets the raw result either way.
        // Without consent, it gets (false, "").
        if (!TextUtils.isEmpty(mCacheOaid)) {
            callBack.oaidBack(true, mCacheOaid);
            Logger.d("回调oaid走缓存");
            return;
        }
        if (enableCollectUserData) {
            HubbleIDHelper.getInstance(context).getOaid(new OAIDListener() {
                @Override
                public void onResult(boolean isSupport, String oaid) {
                    if (isSupport && !TextUtils.isEmpty(oaid)) {
                        mCacheOaid = oaid;
                    }
                    callBack.oaidBack(isSupport, oaid);
                }
            });
        } else {
            callBack.oaidBack(false, "");
        }
    }

    /**
     * 需要收集用户信息时打开开关
     *
     * @param enableCollectUserData 是否需要收集用户信息
     */
    public static void setEnableCollectUserData(boolean enableCollectUserData) {
        // Before initSDK has opened the preferences, the value is neither stored nor applied.
        if (null == mSharedPreferences) {
            return;
        }
        HubbleStatisticsSDK.enableCollectUserData = enableCollectUserData;
        mSharedPreferences.edit().putBoolean(KEY_USER_DATA_ENABLE, enableCollectUserData).apply();
        // Turning consent on starts the id fetch, which ends in addUserData pushing systemInfo and
        // the flag. Turning it off only tells a connected manager.
        if (HubbleStatisticsSDK.enableCollectUserData) {
            initHubbleId();
        } else {
            if (MSG_MANAGER != null) {
                MSG_MANAGER.setEnableCollectUserData(false);
            }
        }
    }

    /**
     * Reads the aid synchronously when consent is on and caches it. Otherwise it returns the
     * cached value, which is null if never filled.
     */
    public static String getAid() {
        if (!TextUtils.isEmpty(mCacheAid)) {
            Logger.d("aid走缓存");
            return mCacheAid;
        }
        if (enableCollectUserData) {
            mCacheAid = HubbleIDHelper.getInstance(context).getAid();
        }
        return mCacheAid;
    }

    private static String mCacheAid;

    /**
     * 需要同步did cookie的web域名
     */
    private static String[] cookieUrl = new String[]{
            "sapi.learn-one.example",
            "api.learn-two.example",
            "api.learn-three.example",
            "calc.learn-two.example"
    };

    /**
     * Ignores the consent flag. On a cache miss it asks HubbleIDHelper synchronously, with false
     * as the argument, and caches the result even when it is empty.
     */
    public static String getCacheDidOrDefault(Context context) {
        if (!TextUtils.isEmpty(mCacheDid)) {
            Logger.d("did走缓存");
            return mCacheDid;
        } else {
            mCacheDid = HubbleIDHelper.getInstance(context).getDidSync(false);
            return mCacheDid;
        }
    }

    /**
     * Both getDid variants overwrite this from preferences just before each lookup; its initial
     * false matters only while preferences are not open.
     */
    private static boolean mIsOpenOaidSdk = false;

    /**
     * Returns before initSDK has set the context. Otherwise the id lookup runs on a new thread
     * named GetIdThread, and its result sets the web cookies and then fills systemInfo through
     * addUserData.
     */
    private static void initHubbleId() {
        if (context == null) {
            return;
        }
        Thread thread = new Thread() {
            @Override
            public void run() {
                //初始化hubble id
                HubbleIDHelper.getInstance(context).getHubbleId(new IDListener() {
                    @Override
                    public void onResult(String did, String oaid, boolean isSupportOaid) {
                        Logger.d("oaid is support: " + isSupportOaid + " oaid:" + oaid + " did:" + did);
                        setCookieUrl(did, context, cookieUrl);
                        addUserData(oaid, did);
                    }
                });
            }
        };
        thread.setName("GetIdThread");
        thread.start();
    }

    private static void addUserData(final String oaid, final String did) {
        try {
            systemInfo.version = Build.VERSION.RELEASE;
            systemInfo.deviceModel = Build.BRAND + "#" + Build.MODEL;
            systemInfo.imei = HubbleIDHelper.getInstance(context).getImei();
            systemInfo.aid = HubbleIDHelper.getInstance(context).getAid();
            // With uniqueDid on, a did already in systemInfo that checkDidIsLegal accepts wins
            // over the new one. With it off, the new did always replaces it.
            if (HubbleStatisticsSDK.uniqueDid) {
                if (!HubbleIDHelper.getInstance(context).checkDidIsLegal(systemInfo.did)) {
                    systemInfo.did = did;
                }
            } else {
                systemInfo.did = did;
            }
            systemInfo.oaid = oaid;
            Logger.d("systemInfo.imei:" + systemInfo.imei);
            Logger.d("systemInfo.aid:" + systemInfo.aid);
            Logger.d("systemInfo.did:" + systemInfo.did);
            Logger.d("systemInfo.oaid:" + systemInfo.oaid);
            // A deviceId already set through setDeviceId is kept.
            if (TextUtils.isEmpty(systemInfo.deviceId)) {
                systemInfo.deviceId = HubbleIDHelper.getInstance(context).getDeviceId(context);
            }
            // When no WindowManager is returned, dm keeps its zero fields, so width and height are
            // "0" and resolution is "0*0".
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(dm);
            }
            systemInfo.deviceWidth = String.valueOf(dm.widthPixels);
            systemInfo.deviceHeight = String.valueOf(dm.heightPixels);
            // Written as width*height, for example "1080*2340".
            systemInfo.resolution = String.valueOf(dm.widthPixels) + "*" + String.valueOf(dm.heightPixels);
            systemInfo.density = dm.density;
            systemInfo.root = DeviceUtil.isRoot();
            // The first supported ABI is taken as cpu_abi; cpu_abi2 holds Build.HARDWARE, not a
            // second ABI.
            String[] abis = android.os.Build.SUPPORTED_ABIS;
            if (abis != null && abis.length > 0) {
                systemInfo.cpu_abi = abis[0];
            }
            systemInfo.cpu_abi2 = Build.HARDWARE;

            // LocaleList and getLocales exist from API 24 on. On older releases this call throws,
            // and the Throwable catch below still pushes systemInfo and the consent flag.
            LocaleList localeList = context.getResources().getConfiguration().getLocales();
            if (localeList != null && localeList.size() > 0) {
                systemInfo.language = localeList.get(0).getLanguage();
            }

            //开启新线程获取，防止卡顿
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // On the success path, systemInfo and the consent flag are pushed only inside
                    // this size callback. The remote side therefore sees the new identifiers only
                    // once it fires.
                    AppSizeUtils.getInstance().setDataListener(new AppSizeUtils.OnBackListener() {

                        @Override
                        public void backData(long cacheSize, long dataSize, long codeSize) {
                            Logger.d(TAG, "cacheSize" + cacheSize + ", dataSize" + dataSize + ", codeSize" + codeSize);
                            // Sizes are summed and shown in whole KB: 2048 + 1024 + 1024 = 4096,
                            // and 4096 / 1024 = 4 gives "4KB". A total of exactly -1 keeps the
                            // "-1KB" placeholder.
                            long size = cacheSize + dataSize + codeSize;
                            if (size != -1) {
                                systemInfo.app_size = String.valueOf(size / 1024) + "KB";
                            }
                            // 设置systemInfo
                            setSystemInfo();
                            if (HubbleStatisticsSDK.MSG_MANAGER != null) {
                                HubbleStatisticsSDK.MSG_MANAGER.setEnableCollectUserData(enableCollectUserData);
                            }
                        }
                    }).init(context);
                }
            }).start();
        } catch (Throwable e) {

            // Throwable is caught, so Errors also end in this branch, which pushes whatever
            // systemInfo holds so far.
            e.printStackTrace();
            BuglyUtil.postExceptionReport(e);

            // 设置systemInfo
            setSystemInfo();
            // 设置设备数据上报开关
            if (MSG_MANAGER != null) {
                MSG_MANAGER.setEnableCollectUserData(enableCollectUserData);
            }
        }
    }

    private static void startService() {
        processManager.startService();
    }

    /**
     * Overrides the device id and pushes systemInfo when connected. addUserData keeps this value
     * afterwards, because it fills only an empty deviceId.
     */
    public static void setDeviceId(String deviceId) {
        if (systemInfo == null) {
            systemInfo = new SystemInfo();
        }
        systemInfo.deviceId = deviceId;
        setSystemInfo();
    }

    public static String getDeviceId() {

        // An explicitly set deviceId wins, even an empty string. Otherwise the IMEI is returned
        // when consent is on and the context is set, else "".
        if (systemInfo != null && systemInfo.deviceId != null) {
            Logger.d("业务线传值：" + systemInfo);
            return systemInfo.deviceId;
        } else {
            if (HubbleStatisticsSDK.enableCollectUserData && context != null) {
                return HubbleIDHelper.getInstance(context).getImei();
            } else {
                return "";
            }
        }
    }

    public static void setUniqueDid(boolean unique) {
        // Ignored before initSDK; the flag is kept both here and in HubbleIDHelper.
        if (context == null) {
            return;
        }
        HubbleStatisticsSDK.uniqueDid = unique;
        HubbleIDHelper.getInstance(context).setUniqueDid(unique);
    }

    public static void setSystemInfo(SystemInfo systemInfo) {
        Logger.d("设置 systemInfo:" + systemInfo);
        // A null argument is ignored. The held SystemInfo object is kept and passed to
        // BeanUtils.copyProperty with the argument. Nothing is pushed to a connected manager here.
        if (systemInfo == null) {
            return;
        }
        if (HubbleStatisticsSDK.systemInfo == null) {
            HubbleStatisticsSDK.systemInfo = new SystemInfo();
        }
        try {
            BeanUtils.copyProperty(HubbleStatisticsSDK.systemInfo, systemInfo);
        } catch (Exception e) {
            e.printStackTrace();
            BuglyUtil.postExceptionReport(e);
        }
    }

    public static SystemInfo getSystemInfo() {
        return systemInfo;
    }

    public static void setAppInfo(String appKey, AppInfo appInfo) {
        // Does not forward to a connected manager. The DEFAULT_TAG entry reaches the remote side
        // only at the next init or through the setters below.
        if (appInfoMap == null) {
            appInfoMap = new HashMap<>();
        }
        appInfoMap.put(appKey, appInfo);
    }

    public static AppInfo getAppInfo(String appKey) {
        if (appInfoMap == null) {
            return null;
        }
        return appInfoMap.get(appKey);
    }

    public static void setCityId(String cityId) {
        setCityId(cityId, DEFAULT_TAG);
    }

    public static void setCityId(String cityId, String appKey) {
        // Changes the stored AppInfo in place, so the value also survives into the next init. When
        // connected, the whole object is sent through setDefaultAppInfo. An unknown appKey only
        // logs an error.
        AppInfo appInfo = appInfoMap.get(appKey);
        if (appInfo != null) {
            appInfo.cityId = cityId;
            if (MSG_MANAGER != null) {
                MSG_MANAGER.setDefaultAppInfo(appInfo);
            }
        } else {
            Logger.e("appInfo is null! [" + appKey + "]");
        }
    }

    public static void setLongitude(String longitude) {
        setLongitude(longitude, DEFAULT_TAG);
    }

    public static void setLongitude(String longitude, String appKey) {
        // Same in-place update and forwarding as setCityId, for longitude.
        AppInfo appInfo = appInfoMap.get(appKey);
        if (appInfo != null) {
            appInfo.longitude = longitude;
            if (MSG_MANAGER != null) {
                MSG_MANAGER.setDefaultAppInfo(appInfo);
            }
        } else {
            Logger.e("appInfo is null! [" + appKey + "]");
        }
    }

    public static void setLatitude(String latitude) {
        setLatitude(latitude, DEFAULT_TAG);
    }

    public static void setLatitude(String latitude, String appKey) {
        // Same in-place update and forwarding as setCityId, for latitude.
        AppInfo appInfo = appInfoMap.get(appKey);
        if (appInfo != null) {
            appInfo.latitude = latitude;
            if (MSG_MANAGER != null) {
                MSG_MANAGER.setDefaultAppInfo(appInfo);
            }
        } else {
            Logger.e("appInfo is null! [" + appKey + "]");
        }
    }

    public static void setUserId(String userId) {
        setUserId(userId, DEFAULT_TAG);
    }

    public static void setUserId(String userId, String appKey) {
        // Same in-place update and forwarding as setCityId, for the user id.
        AppInfo appInfo = appInfoMap.get(appKey);
        if (appInfo != null) {
            appInfo.userId = userId;
            if (MSG_MANAGER != null) {
                MSG_MANAGER.setDefaultAppInfo(appInfo);
            }
        } else {
            Logger.e("appInfo is null! [" + appKey + "]");
        }
    }

    /**
     * 当即时数据上报后，有需要可以调用此方法，删除内存中的这个数据
     *
     * @param time 内存数据中唯一而且不重复的key
     */
    public static void removeMemoryInstantMessageById(long time) {
        // Does nothing while disconnected; the time value is the key of the instant message held
        // in the remote side's memory.
        if (MSG_MANAGER != null) {
            MSG_MANAGER.removeMemoryInstantMessageById(time);
        }
    }

    public static void onCreate(Fragment fragment, String pageId, boolean isMultipleActivity) {
        // Pages are keyed by simple class name plus the hex hash code, so two instances of one
        // class are told apart; a hashCode of 255 gives "ff".
        if (fragment != null) {
            ActivityStatistics.onCreate(fragment.getContext(), fragment.getClass().getSimpleName(), Integer.toHexString(fragment.hashCode()), pageId, isMultipleActivity);
        } else {
            Logger.e("fragment is null!");
        }
    }

    public static void onCreate(Context context, String pageId, boolean isMultipleActivity) {
        if (context != null) {
            ActivityStatistics.onCreate(context, context.getClass().getSimpleName(),
                    Integer.toHexString(context.hashCode()), pageId, isMultipleActivity);
        } else {
            Logger.e("context is null!");
        }
    }

    public static void onResume(Fragment fragment) {
        if (fragment != null) {
            // For a fragment, the resume call passes the SDK's stored application context, not the
            // fragment's.
            ActivityStatistics.onResume(HubbleStatisticsSDK.context, fragment.getClass().getSimpleName(), Integer.toHexString(fragment.hashCode()));
        } else {
            Logger.e("fragment is null!");
        }
    }

    public static void onResume(Context context) {
        if (context != null) {
            ActivityStatistics.onResume(context, context.getClass().getSimpleName(), Integer.toHexString(context.hashCode()));
        } else {
            Logger.e("context is null!");
        }
    }

    public static void onPause(Fragment fragment) {
        // Pause, stop and destroy need only the class name and hash key, so no context is passed.
        if (fragment != null) {
            ActivityStatistics.onPause(fragment.getClass().getSimpleName(), Integer.toHexString(fragment.hashCode()));
        } else {
            Logger.e("fragment is null!");
        }
    }

    public static void onPause(Context context) {
        if (context != null) {
            ActivityStatistics.onPause(context.getClass().getSimpleName(), Integer.toHexString(context.hashCode()));
        } else {
            Logger.e("context is null!");
        }
    }

    public static void onStop(Fragment fragment) {
        if (fragment != null) {
            ActivityStatistics.onStop(fragment.getClass().getSimpleName(), Integer.toHexString(fragment.hashCode()));
        } else {
            Logger.e("fragment is null!");
        }
    }

    public static void onStop(Context context) {
        if (context != null) {
            ActivityStatistics.onStop(context.getClass().getSimpleName(), Integer.toHexString(context.hashCode()));
        } else {
            Logger.e("context is null!");
        }
    }

    public static void onDestroy(Fragment fragment) {
        if (fragment != null) {
            ActivityStatistics.onDestroy(fragment.getClass().getSimpleName(), Integer.toHexString(fragment.hashCode()));
        } else {
            Logger.e("fragment is null!");
        }
    }

    public static void onDestroy(Context context) {
        if (context != null) {
            ActivityStatistics.onDestroy(context.getClass().getSimpleName(), Integer.toHexString(context.hashCode()));
        } else {
            Logger.e("context is null!");
        }
    }

    public static void onNewIntent(Context context, String pageId, boolean isMultipleActivity) {
        if (context != null) {
            ActivityStatistics.onNewIntent(context, context.getClass().getSimpleName(),
                    Integer.toHexString(context.hashCode()), pageId, isMultipleActivity);
        } else {
            Logger.e("context is null!");
        }
    }

    /**
     * 设置是否允许多次进入同一个页面进行统计
     */
    public static void setMultipleActivity(boolean isMultipleActivity) {
        // Forwarded as is; ActivityStatistics decides how repeated visits are counted.
        ActivityStatistics.setMultipleActivity(isMultipleActivity);
    }

    public static void initiativeReportJumpStatistics(Context context, String nextPageId, String type, String eventId) {
        if (context != null) {
            ActivityStatistics.initiativeReport(context, context.getClass().getSimpleName(),
                    Integer.toHexString(context.hashCode()), nextPageId, type, eventId);
        } else {
            Logger.e("context is null!");
        }
    }

    public static void initiativeReportJumpStatistics(Fragment fragment, String nextPageId, String type, String eventId) {
        if (fragment != null) {
            // Like onResume, the fragment variant passes the stored application context.
            ActivityStatistics.initiativeReport(context, fragment.getClass().getSimpleName(),
                    Integer.toHexString(fragment.hashCode()), nextPageId, type, eventId);
        } else {
            Logger.e("fragment is null!");
        }
    }

    public static boolean getCheckBinderAlive() {
        return mCheckBinderAlive;
    }

    public static void setCheckBinderAlive(boolean isCheckBinderAlive) {
        // This overload leaves mEventOutAliveReStart unchanged.
        mCheckBinderAlive = isCheckBinderAlive;
    }


    public static void setCheckBinderAlive(boolean isCheckBinderAlive, boolean isEventOutAliveReStart) {
        mCheckBinderAlive = isCheckBinderAlive;
        mEventOutAliveReStart = isEventOutAliveReStart;
    }

    private static void setInstantMessageIdx(Context context, Message message) {
        // Clamps the index from NetNumberManager to be non-negative: -1 becomes 0, and 7 stays 7.
        long idx = NetNumberManager.getIdxForInstant(context);
        if (idx <= 0) {
            idx = 0;
        }
        message.setMIdx(idx);
    }

    private static void setOrdinaryMessageIdx(Context context, Message message) {
        long idx = NetNumberManager.getIdxForOrdinary(context);
        if (idx <= 0) {
            idx = 0;
        }
        message.setMIdx(idx);
    }

    /**
     * 设置是否将hubbleId同步到web
     */
    public static void allowSyncWebHubbleId(boolean isSyncWebHubbleId) {
        HubbleStatisticsSDK.isSyncWebHubbleId = isSyncWebHubbleId;
    }

    public static void setCookieUrl(String hubbleId, Context context, String... urls) {
        // Each url gets a "did=<hubbleId>" cookie in the WebView CookieManager. Nothing is set
        // before initSDK or after allowSyncWebHubbleId(false).
        if (context == null) {
            return;
        }
        if (!isSyncWebHubbleId) {
            return;
        }
        for (String url : urls) {
            Logger.d("cookie url:" + url);
            synCookies(url, hubbleId);
        }
    }

    private static void synCookies(String url, String did) {
        // Throwable is caught, so an error from CookieManager is reported and the loop moves on to
        // the next url.
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            String cookie = "did=" + did;
            cookieManager.setCookie(url, cookie);
        } catch (Throwable e) {
            e.printStackTrace();
            BuglyUtil.postExceptionReport(e);
        }
    }

    private static void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }


    public static void setDisallowHubbleRestart(boolean mDisallowHubbleRestart) {
        HubbleStatisticsSDK.disallowHubbleRestart = mDisallowHubbleRestart;
        Logger.d(TAG, "设置是否禁止hubble自动重启 ： " + disallowHubbleRestart);
    }

    public static void startTimeTask() {
        // Before a connection, only the flag is set; onServiceConnected then applies
        // timerTaskInterval and starts the timer.
        if (MSG_MANAGER != null) {
            MSG_MANAGER.startTimerTask();
        } else {
            needStartTimerTask = true;
        }
    }

    public static void stopTimeTask() {
        // Before a connection this only clears the flag, so the next connection does not start the
        // timer.
        if (MSG_MANAGER != null) {
            MSG_MANAGER.stopTimerTask();
        } else {
            needStartTimerTask = false;
        }
    }

    public static void setTimeTaskInterval(int interval) {
        // Before a connection, setting an interval also arms the timer, because onServiceConnected
        // applies the interval only together with a start.
        if (MSG_MANAGER != null) {
            MSG_MANAGER.setTimeTaskInterval(interval);
        } else {
            needStartTimerTask = true;
            timerTaskInterval = interval;
        }
    }

    public static void setHubbleInitConfig(HubbleInitConfig config) {
        // A null config is ignored. The held config reaches the remote side only on the next
        // connection; it is not forwarded here.
        if (config != null) {
            hubbleInitConfig = config;
        }
    }

    public static HubbleInitConfig getHubbleInitConfig() {
        return hubbleInitConfig;
    }

    public static void updateSwitchConfig(String config) {
        // The local SwitchConfig is updated first, so opt checks in this process, such as
        // LIVE_LIMIT, change at once. The remote side gets the same string now, or at the next
        // connection through getConfigString.
        SwitchConfig.updateSwitchConfig(config);
        if (MSG_MANAGER != null) {
            MSG_MANAGER.updateSwitchConfig(config);
        }
    }

    /**
     * 设置hubble进程的过滤配置
     */
    public static void updateHubbleFilterConfig(String filters) {
        // With HUBBLE_PROCESS_LIMIT off, the filters are neither stored nor sent, so they are not
        // replayed later even if the switch turns on.
        if (!SwitchConfig.opt(SwitchConfig.Config.HUBBLE_PROCESS_LIMIT)) {
            return;
        }
        sHubbleFilters = filters;
        Logger.d(TAG, "updateHubbleFilterConfig filters:" + filters);
        if (MSG_MANAGER != null) {
            MSG_MANAGER.updateHubbleFilterConfig(filters);
        }
    }

    /**
     * 更新实时上报配置中指定key的value
     */
    public static void updateRealTimeConfigSp(String key, String value) {
        // Reaches only a connected remote side; nothing is kept for a later connection.
        if (MSG_MANAGER != null) {
            MSG_MANAGER.updateRealTimeConfigSp(key, value);
        }
    }

    /**
     * 更新实时上报开关
     */
    public static void updateRealTimeOpenConfig(boolean isOpen) {
        RealTimeLogger.log("updateRealTimeOpenConfig-> " + isOpen);
        // The local realtime switch changes first, which checkRealTimeEvent reads on every
        // addMessage; the remote side is told only when connected.
        RealTimeOpenConfig.updateRealTimeOpenConfig(isOpen, "APP 进程");
        if (MSG_MANAGER != null) {
            MSG_MANAGER.updateRealTimeOpenConfig(isOpen);
        }
    }

    public static void putCustomCommonParams(HashMap<String, String> customCommonParams) {
        // Kept in MessageFactory, from which onServiceConnected sends them again through
        // getCustomCommonParams.
        MessageFactory.putCustomCommonParams(customCommonParams);
        if (MSG_MANAGER != null) {
            MSG_MANAGER.putCustomCommonParams(customCommonParams);
        }
    }
}
