/*
 * Runs an Android service that takes events over a binder interface and uploads them through four
 * client channels: ordinary, performance, instant and real-time. The binder methods run on binder
 * threads and mostly just enqueue android.os.Message codes. A single HandlerThread then does the
 * client work through ServiceHandler, so uploads happen one at a time in the order they were
 * enqueued. onCreate builds that thread and posts client initialization as its first task. onBind
 * starts a server-time fetch whose callback sends any pending start event and pulls the
 * device-info and installed-app reporting configs. Network reconnects and app state changes
 * trigger flushes of stored events.
 */
package com.valravia.hubble.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.baijiahulian.common.networkv2.BJNetCallbackV2;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.valravia.hubble.sdk.HubbleClient;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.ILoggerPrinter;
import com.valravia.hubble.sdk.IMessageManager;
import com.valravia.hubble.sdk.api.RequestManager;
import com.valravia.hubble.sdk.api.UrlConstants;
import com.valravia.hubble.sdk.filter.EventFilter;
import com.valravia.hubble.sdk.filter.intercept.LimitBlacklist;
import com.valravia.hubble.sdk.instant.InstantHubbleFactory;
import com.valravia.hubble.sdk.instant.InstantMessage;
import com.valravia.hubble.sdk.mananger.DBManager;
import com.valravia.hubble.sdk.mananger.DeviceInfoExceptionHandler;
import com.valravia.hubble.sdk.mananger.FingerPrintManager;
import com.valravia.hubble.sdk.mananger.InstallIdManager;
import com.valravia.hubble.sdk.mananger.SessionIdManager;
import com.valravia.hubble.sdk.mananger.UuidManager;
import com.valravia.hubble.sdk.model.AppInfo;
import com.valravia.hubble.sdk.model.DeviceInfoSendConfigModel;
import com.valravia.hubble.sdk.model.EventType;
import com.valravia.hubble.sdk.model.HubbleInitConfig;
import com.valravia.hubble.sdk.model.InstalledSendConfigModel;
import com.valravia.hubble.sdk.model.LogLevel;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.model.SystemInfo;
import com.valravia.hubble.sdk.ordinary.OrdinaryHubbleFactory;
import com.valravia.hubble.sdk.realtime.RealTimeHubbleFactory;
import com.valravia.hubble.sdk.realtime.RealTimeMessage;
import com.valravia.hubble.sdk.realtime.RealTimeOpenConfig;
import com.valravia.hubble.sdk.realtime.config.RealTimeConfigGetter;
import com.valravia.hubble.sdk.realtime.log.RealTimeLogger;
import com.valravia.hubble.sdk.realtime.sp.RealTimeSpUtils;
import com.valravia.hubble.sdk.shunt.performance.PerformanceHubbleFactory;
import com.valravia.hubble.sdk.shunt.performance.PerformanceMsg;
import com.valravia.hubble.sdk.utils.BuglyUtil;
import com.valravia.hubble.sdk.utils.CommonSpUtil;
import com.valravia.hubble.sdk.utils.CrashHandler;
import com.valravia.hubble.sdk.utils.FileUtil;
import com.valravia.hubble.sdk.utils.GsonUtil;
import com.valravia.hubble.sdk.utils.HubbleConstants;
import com.valravia.hubble.sdk.utils.Logger;
import com.valravia.hubble.sdk.utils.LoggerPrinter;
import com.valravia.hubble.sdk.utils.MessageFactory;
import com.valravia.hubble.sdk.utils.NetworkUtil;
import com.valravia.hubble.sdk.utils.RemoteTimeHelper;
import com.valravia.hubble.sdk.utils.SwitchConfig;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadService extends Service {

    /**
     * Intent extras key read in onBind; when present, its value must name a HubbleDeployType
     * constant, because onBind converts it with valueOf.
     */
    public static final String BUNDLE_DATA_DEPLOY_MODE = "bundle_data_deploy_mode";
    private static final String TAG = "UploadService";
    /**
     * These are the what codes for ServiceHandler messages. A dispatcher method here enqueues each
     * code, and handleMessage switches on it.
     */
    private final int MESSAGE_TYPE_SEND_ORDINARY_MESSAGE = 1;           // 发送普通埋点消息
    private final int MESSAGE_TYPE_SEND_DATABASE_MESSAGE = 2;           // 发送DB数据的消息
    private final int MESSAGE_TYPE_FETCH_REMOTE_TIMESTAMP = 4;          // 拉取时间戳
    private final int MESSAGE_TYPE_FETCH_DEVICE_INFO_SEND_CONFIG = 5;   // 拉取设备个人信息上报配置
    private final int MESSAGE_TYPE_FETCH_INSTALLED_SEND_CONFIG = 6;     // 拉取已安装的app列表上报配置
    private final int MESSAGE_TYPE_SEND_DEVICE_INFO = 7;                // 设备个人信息
    private final int MESSAGE_TYPE_SEND_PERFORMANCE_MESSAGE = 9;        // 发送性能埋点消息
    private final int MESSAGE_TYPE_SEND_TIME_TASK_START = 10;           // 开始定时上报的任务
    private final int MESSAGE_TYPE_SEND_TIME_TASK_STOP = 11;            // 停止定时上报的任务
    private final int MESSAGE_TYPE_SEND_INSTANT_MESSAGE = 12;           // 即时上报
    private final int MESSAGE_TYPE_SEND_REAL_TIME_MESSAGE = 13;         // 实时上报
    /**
     * volatile because onCreate writes these on the main thread while binder-thread methods read
     * them to enqueue work; a null check guards every enqueue.
     */
    private volatile ServiceHandler mServiceHandler;
    private volatile Looper mServiceLooper;
    private DBManager mDbManager;
    /**
     * The four clients are assigned on the handler thread by the Runnable that onCreate posts.
     * Every use checks for null, and since that Runnable is queued before any binder message,
     * later handled messages see them set unless initialization threw.
     */
    private HubbleClient<Message, Message> mOrdinaryClient;
    private HubbleClient<PerformanceMsg, Message> mPerformanceClient;
    private HubbleClient<InstantMessage, Message> mInstantHubbleClient;
    private HubbleClient<RealTimeMessage, Message> mRealTimeHubbleClient;
    /**
     * Binder proxy for the remote printer that receives forwarded log lines; set by
     * setLoggerPrinter and cleared by its death recipient.
     */
    private ILoggerPrinter loggerPrinter;
    private RemoteTimeHelper mRemoteTimeHelper;
    /**
     * true means no start event is pending. The binder sendAppStartEvent sets it false, and it
     * goes back to true only once the event has been queued while the server time is nonzero.
     */
    private AtomicBoolean sendAppStartEvent = new AtomicBoolean(true);
    private CommonSpUtil commonSp;
    /**
     * Gate checked by sendDeviceInfo; written by the binder setEnableCollectUserData.
     */
    private boolean enableCollectUserData = false;
    private boolean isOpenSdk = false;

    /**
     * Callback for fetchRemoteTime. Both outcomes go on to send a pending start event and request
     * both reporting configs, so a failed time fetch does not block them. A failure also schedules
     * a retry five minutes later and reports the failure text as an ordinary event.
     */
    private final RemoteTimeHelper.FetchRemoteTimeCallback fetchTsCallBack = new RemoteTimeHelper.FetchRemoteTimeCallback() {
        @Override
        public void onFailure(String msg) {
            Logger.d(TAG, "fetch remoteTime failed, " + msg);
            fetchRemoteTs(true, true, msg);
            sendAppStartEvent();
            fetchDeviceInfoSendConfig();
            fetchInstalledSendConfig();
        }

        @Override
        public void onSuccess() {
            Logger.d(TAG, "fetch remoteTime succeed");
            sendAppStartEvent();
            fetchDeviceInfoSendConfig();
            fetchInstalledSendConfig();
        }
    };

    /**
     * Parses the device-info config response. Only code 0 copies interval, beginHour and endHour
     * into the static DeviceInfoSendConfig that sendDeviceInfo reads. A non-successful HTTP
     * response, another code or a network failure leaves the previous values in place. Parse
     * errors, including a missing data object, go to the exception reporter instead of
     * propagating.
     */
    private BJNetCallbackV2 fetchDeviceInfoSendConfigCB = new BJNetCallbackV2() {
        @Override
        public void onResponse(Call call, BJResponse response) {
            if (!response.isSuccessful()) {
                return;
            }
            try {
                Gson gson = GsonUtil.getGson();
                DeviceInfoSendConfigModel model = gson.fromJson(response.getResponseString(), DeviceInfoSendConfigModel.class);
                if (0 == model.code) {
                    HubbleConstants.DeviceInfoSendConfig.interval = model.data.interval;
                    HubbleConstants.DeviceInfoSendConfig.beginHour = model.data.beginHour;
                    HubbleConstants.DeviceInfoSendConfig.endHour = model.data.endHour;
                }
            } catch (Exception e) {
                BuglyUtil.postExceptionReport(e);
            }
        }

        @Override
        public void onFailure(Call call, HttpException e) {

        }
    };

    /**
     * Same pattern for the installed-app config, writing into the static InstalledSendConfig;
     * network failures are only logged.
     */
    private BJNetCallbackV2 fetchInstalledSendConfigCB = new BJNetCallbackV2() {
        @Override
        public void onResponse(Call call, BJResponse response) {
            if (!response.isSuccessful()) {
                return;
            }
            try {
                Gson gson = GsonUtil.getGson();
                InstalledSendConfigModel model = gson.fromJson(response.getResponseString(), InstalledSendConfigModel.class);
                if (0 == model.code) {
                    HubbleConstants.InstalledSendConfig.interval = model.data.interval;
                    HubbleConstants.InstalledSendConfig.beginHour = model.data.beginHour;
                    HubbleConstants.InstalledSendConfig.endHour = model.data.endHour;
                }
            } catch (Exception e) {
                BuglyUtil.postExceptionReport(e);
            }
        }

        @Override
        public void onFailure(Call call, HttpException e) {
            Logger.d(TAG, "fetchInstalledSendConfigCB-HttpException e" + e.getMessage());
        }
    };

    /**
     * Enqueues the request so it is started from the handler thread; the request is silently
     * dropped if the handler does not exist yet.
     */
    private void fetchDeviceInfoSendConfig() {
        if (mServiceHandler == null) {
            return;
        }
        android.os.Message message = mServiceHandler.obtainMessage();
        message.what = MESSAGE_TYPE_FETCH_DEVICE_INFO_SEND_CONFIG;
        mServiceHandler.sendMessage(message);
    }

    /**
     * Installed-app counterpart of fetchDeviceInfoSendConfig, with the same null-handler early
     * return.
     */
    private void fetchInstalledSendConfig() {
        if (mServiceHandler == null) {
            return;
        }
        android.os.Message message = mServiceHandler.obtainMessage();
        message.what = MESSAGE_TYPE_FETCH_INSTALLED_SEND_CONFIG;
        mServiceHandler.sendMessage(message);
    }

    /**
     * Enqueues a server-time fetch, either at once or 300000 ms later when byTimer is true. The
     * failure callback calls this with byTimer true, so repeated failures retry every five minutes
     * and report each failure message.
     */
    private void fetchRemoteTs(boolean byTimer, boolean fetchFailure, String msg) {
        if (mServiceHandler == null) {
            return;
        }
        android.os.Message message = mServiceHandler.obtainMessage();
        message.what = MESSAGE_TYPE_FETCH_REMOTE_TIMESTAMP;
        if (byTimer) {
            mServiceHandler.sendMessageDelayed(message, 300000L); // 5分钟后再拉取
        } else {
            mServiceHandler.sendMessage(message);
        }

        // The error event travels the normal ordinary path, so it is queued behind the fetch
        // message just enqueued and gets common params stamped on the handler thread.
        if (fetchFailure) { // 拉取远程时间失败上报错误信息
            HashMap<String, String> args = new HashMap<>();
            args.put("msg", msg);
            sendOrdinaryMessage(MessageFactory.createMessageWithMapParams("default_tag", EventType.CLICK.getType(),
                    "45932569", args, null));
        }
    }

    /**
     * Returns the shared helper, creating it on demand if onCreate has not set it yet.
     */
    private RemoteTimeHelper getRemoteTimeHelper() {
        if (mRemoteTimeHelper == null) {
            mRemoteTimeHelper = new RemoteTimeHelper(UploadService.this);
        }
        return mRemoteTimeHelper;
    }

    /**
     * Initializes the DBManager singleton with this service as context. It runs inside the
     * onCreate Runnable on the handler thread, before any client is created.
     */
    private void initDatabase() {
        // 初始化数据库
        mDbManager = DBManager.getInstance();
        mDbManager.init(UploadService.this);
    }

    /**
     * Asks the ordinary, instant and performance clients to upload their stored rows; the
     * real-time client is not included. Reached through MESSAGE_TYPE_SEND_DATABASE_MESSAGE.
     */
    private synchronized void onSendDBMessage() {
        Logger.d(TAG, "onSendDBMessage-> 上报 ordinary, instant, performance DB中数据");
        if (mOrdinaryClient != null) {
            mOrdinaryClient.sendDbMessage();
        }
        if (mInstantHubbleClient != null) {
            mInstantHubbleClient.sendDbMessage();
        }
        if (mPerformanceClient != null) {
            mPerformanceClient.sendDbMessage();
        }
    }

    /**
     * Handler-thread end of the instant path: it stamps common params, then hands the message to
     * the client. A null message skips the stamping but is still passed on, which is how a network
     * reconnect prods the client.
     */
    private void onSendInstantMessage(@Nullable Message message) {
        Logger.d(TAG, "onSendInstantMessage-> " + (message == null ? "null" : message.simpleString()));
        if (mInstantHubbleClient == null) {
            Logger.d(TAG, "onSendInstantMessage-> HubbleClient is null");
            return;
        }
        updateMessageCommonParams(message);
        mInstantHubbleClient.sendMessage(message);
    }

    /**
     * Ordinary counterpart of onSendInstantMessage; it declares Exception so that handleMessage's
     * catch reports any client failure.
     */
    private synchronized void onSendOrdinaryMessage(@Nullable Message message) throws Exception {
        Logger.d(TAG, "onSendOrdinaryMessage-> " + (message == null ? "null" : message.simpleString()));
        if (mOrdinaryClient == null) {
            Logger.d(TAG, "onSendOrdinaryMessage-> HubbleClient is null");
            return;
        }
        updateMessageCommonParams(message);
        mOrdinaryClient.sendMessage(message);
    }

    private void onSendPerformanceMessage(@Nullable Message message) {
        Logger.d(TAG, "onSendPerformanceMessage-> " + (message == null ? "null" : message.simpleString()));
        if (mPerformanceClient == null) {
            Logger.d(TAG, "onSendPerformanceMessage-> HubbleClient is null");
            return;
        }
        updateMessageCommonParams(message);
        mPerformanceClient.sendMessage(message);
    }

    /**
     * The real-time switch is checked again here as well as at dispatch, because the switch can
     * change between enqueue and handling.
     */
    private synchronized void onSendRealTimeMessage(@Nullable Message message) throws Exception {
        RealTimeLogger.log("onSendRealTimeMessage-> " + (message == null ? "null" : message.simpleString()));
        if (!RealTimeOpenConfig.getEnableRealTimeOpen("onSendRealTimeMessage")) {
            RealTimeLogger.log("onSendRealTimeMessage-> RealTimeOpen is disabled");
            return;
        }
        if (mRealTimeHubbleClient == null) {
            RealTimeLogger.log("onSendRealTimeMessage-> HubbleClient is null");
            return;
        }
        updateMessageCommonParams(message);
        mRealTimeHubbleClient.sendMessage(message);
    }

    /**
     * Starts the periodic upload timers of the ordinary and performance clients only; instant and
     * real-time have no timer here.
     */
    private void onSendTimeTaskStart() {
        if (mOrdinaryClient != null) {
            mOrdinaryClient.startUploadMessageTimeTask();
        }
        if (mPerformanceClient != null) {
            mPerformanceClient.startUploadMessageTimeTask();
        }
    }

    private void onSendTimeTaskStop() {
        if (mOrdinaryClient != null) {
            mOrdinaryClient.stopUploadMessageTimeTask();
        }
        if (mPerformanceClient != null) {
            mPerformanceClient.stopUploadMessageTimeTask();
        }
    }

    /**
     * Removes req_idx from the caller's map in place, so the caller sees the change, before
     * building a default_tag message.
     */
    private Message paramsConvertMessage(String eventId, HashMap<String, String> mapParams, HashMap<String, String> strParams) {
        if (mapParams != null) {
            mapParams.remove("req_idx");
        }
        return MessageFactory.createMessageWithMapParams("default_tag", eventId, null, mapParams, strParams);
    }

    /**
     * Runs on the calling binder thread rather than the handler thread; it does nothing until the
     * instant client exists.
     */
    private void removeMemoryInstantMessageById(long messageId) {
        if (mInstantHubbleClient != null) {
            mInstantHubbleClient.removeMemoryInstantMessageById(messageId);
        }
    }

    /**
     * Used when a message has no app type. It restores the in-memory default app info from the
     * copy persisted by setDefaultAppInfo if memory holds none, then attaches it.
     */
    private void repairAppData(Message message) {
        // 应用上报信息
        if (HubbleStatisticsSDK.getAppInfo("default_tag") == null) {
            HubbleStatisticsSDK.setAppInfo("default_tag", commonSp.getAppInfo());
        }
        message.setAppInfo(HubbleStatisticsSDK.getAppInfo("default_tag"));
    }

    /**
     * Sends the start event only when one is pending and the server time is known. If the time is
     * still 0, the flag stays false and fetchTsCallBack tries again after the next fetch
     * completes.
     */
    private void sendAppStartEvent() {
        if (!sendAppStartEvent.get()) {
            if (getRemoteTimeHelper().currentRemoteTime() != 0) {
                sendOrdinaryMessage(MessageFactory.createMessage("default_tag",
                        EventType.CLICK.getType(), "10000001"));
                sendAppStartEvent.set(true);
            }
        }
    }

    /**
     * Uploads a gzip-compressed device-info snapshot at most once per configured interval, and
     * only inside the configured hour window. The window includes beginHour and excludes endHour,
     * so 9 and 21 allow hours 9 through 20. An interval of 0 or less, which is the case until a
     * config arrives, disables it.
     */
    private void sendDeviceInfo() {
        Map<String, Object> allDeviceInfoMap = null;
        try {
            Calendar calendar = Calendar.getInstance();
            //24小时制
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (enableCollectUserData
                    && HubbleConstants.DeviceInfoSendConfig.interval > 0
                    && hour >= HubbleConstants.DeviceInfoSendConfig.beginHour
                    && hour < HubbleConstants.DeviceInfoSendConfig.endHour) {
                // The hasMessages check keeps at most one scheduled follow-up. When there is no
                // handler, the send can still happen, but the method returns before scheduling.
                if (mServiceHandler == null || !mServiceHandler.hasMessages(MESSAGE_TYPE_SEND_DEVICE_INFO)) {
                    long sendTs = commonSp.getLastDeviceInfoSendTs();
                    // interval is in seconds. With 3600 and a last send 1000 s ago, 1000000 <
                    // 3600000, so nothing is sent now.
                    if (System.currentTimeMillis() - sendTs >= HubbleConstants.DeviceInfoSendConfig.interval * 1000L) {
                        allDeviceInfoMap = FingerPrintManager.instance().getAllDeviceInfo();
                        GsonBuilder builder = new GsonBuilder();
                        builder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY);
                        // The map is serialized with identity field naming so keys keep their
                        // exact names, then compressed with FileUtil.GzipCompress before being
                        // added as a string param.
                        String allDeviceInfo = FileUtil.GzipCompress(builder.create().toJson(allDeviceInfoMap));
                        HashMap<String, String> strParams = new HashMap<>();
                        strParams.put("allDeviceInfo", allDeviceInfo);
                        sendOrdinaryMessage(MessageFactory.createMessageWithMapParams("default_tag",
                                EventType.CLICK.getType(), "49240363", strParams, null));
                        // The send time is persisted so that the interval survives process
                        // restarts and feeds the delay below.
                        sendTs = System.currentTimeMillis();
                        commonSp.saveLastDeviceInfoSendTs(sendTs);
                    }
                    if (mServiceHandler == null) {
                        return;
                    }
                    android.os.Message message = mServiceHandler.obtainMessage();
                    message.what = MESSAGE_TYPE_SEND_DEVICE_INFO;
                    // Delay is the remaining part of the interval: in the 3600 s example with a
                    // send 1000 s ago, 3600000 − 1000000 = 2600000 ms. Right after a send, it is
                    // about the full 3600000 ms.
                    mServiceHandler.sendMessageDelayed(message, HubbleConstants.DeviceInfoSendConfig.interval * 1000L
                            - (System.currentTimeMillis() - sendTs));
                }
            }
        } catch (final Throwable t) {
            t.printStackTrace();
            DeviceInfoExceptionHandler.report(allDeviceInfoMap,t);
        }
    }


    /**
     * Binder-thread dispatch for instant messages. A null message is still enqueued as a bare
     * trigger.
     */
    private void sendInstantMessage(@Nullable Message message) {
        Logger.d(TAG, "sendInstantMessage-> 分发消息到 ServiceHandler：" + (message == null ? "null" : message.simpleString()));
        if (mServiceHandler == null) {
            Logger.d(TAG, "sendInstantMessage-> ServiceHandler is null");
            return;
        }
        android.os.Message msg = mServiceHandler.obtainMessage();
        msg.what = MESSAGE_TYPE_SEND_INSTANT_MESSAGE;
        if (message != null) {
            msg.obj = message;
        }
        mServiceHandler.sendMessage(msg);
    }

    /**
     * Dispatch for performance messages; a null message is enqueued as a trigger, as on the
     * instant path.
     */
    private void sendPerformanceMessage(@Nullable Message message) {
        Logger.d(TAG, "sendInstantMessage-> 分发消息到 ServiceHandler：" + (message == null ? "null" : message.simpleString()));
        if (mServiceHandler == null) {
            Logger.d(TAG, "sendInstantMessage-> ServiceHandler is null");
            return;
        }
        android.os.Message msg = mServiceHandler.obtainMessage();
        msg.what = MESSAGE_TYPE_SEND_PERFORMANCE_MESSAGE;
        if (message != null) {
            msg.obj = message;
        }
        mServiceHandler.sendMessage(msg);
    }

    /**
     * Timer start and stop are routed through the handler so they are ordered with message
     * uploads.
     */
    private void sendTimeTaskStart() {
        if (mServiceHandler != null) {
            mServiceHandler.sendEmptyMessage(MESSAGE_TYPE_SEND_TIME_TASK_START);
        }
    }

    private void sendTimeTaskStop() {
        if (mServiceHandler != null) {
            mServiceHandler.sendEmptyMessage(MESSAGE_TYPE_SEND_TIME_TASK_STOP);
        }
    }

    /**
     * Only the ordinary client takes a delay count.
     */
    private void setDelayCount(int delayCount) {
        if (mOrdinaryClient != null) {
            mOrdinaryClient.setDelayCount(delayCount);
        }
    }

    /**
     * The interval applies to the two clients that run timer tasks.
     */
    private void setInterval(int interval) {
        if (mOrdinaryClient != null) {
            mOrdinaryClient.setInterval(interval);
        }
        if (mPerformanceClient != null) {
            mPerformanceClient.setInterval(interval);
        }
    }

    /**
     * Only the ordinary client takes a batch report count.
     */
    private void setReportCount(int count) {
        if (mOrdinaryClient != null) {
            mOrdinaryClient.setReportCount(count);
        }
    }

    /**
     * Fills the fields every outgoing message needs. Missing app info is repaired, and system info
     * is restored from prefs only when user-data collection is enabled. The message is then
     * stamped with the current server-based time.
     */
    private void updateMessageCommonParams(@Nullable Message message) {
        if (message == null) {
            return;
        }
        if (TextUtils.isEmpty(message.getMAppType())) {
            repairAppData(message);
        }
        if (HubbleStatisticsSDK.getSystemInfo() == null && HubbleStatisticsSDK.getEnableCollectUserData()) {
            HubbleStatisticsSDK.setSystemInfo(commonSp.getSystemInfo());
        }
        message.setMHaboTime(getRemoteTimeHelper().currentRemoteTime());
    }

    /**
     * Order matters: the IDs, prefs, time helper and real-time config are ready before the handler
     * thread exists, and the handler is created before the network receiver can call the
     * dispatchers.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // 设置全局uuid
        UuidManager.getInstance().init(UploadService.this);

        //此处获取installID
        InstallIdManager.getInstance().init(UploadService.this);

        commonSp = new CommonSpUtil(UploadService.this);
        mRemoteTimeHelper = new RemoteTimeHelper(UploadService.this);
        //初始化实时上报配置
        RealTimeConfigGetter.getInstance().init(UploadService.this);
        // Get the HandlerThread's Looper and use it for our Handler
        HandlerThread thread = new HandlerThread(TAG, Process.THREAD_PRIORITY_DEFAULT);
        // getLooper blocks until the started thread has prepared its looper, so mServiceHandler is
        // bound to a live queue.
        thread.start();
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);

        // 初始化数据库和各上报客户端
        mServiceHandler.post(new Runnable() {
            @Override
            public void run() {
                initDatabase();
                mOrdinaryClient = OrdinaryHubbleFactory.getOrdinaryHubbleClient(UploadService.this);
                mOrdinaryClient.init(UploadService.this);
                mPerformanceClient = PerformanceHubbleFactory.getPerformanceClient(UploadService.this);
                mPerformanceClient.init(UploadService.this);
                mInstantHubbleClient = InstantHubbleFactory.getInstantHubbleClient(UploadService.this);
                mInstantHubbleClient.init(UploadService.this);
                mRealTimeHubbleClient = RealTimeHubbleFactory.getRealTimeHubbleClient(UploadService.this);
                mRealTimeHubbleClient.init(UploadService.this);
            }
        });

        // 注册网络监听
        NetworkUtil.registerNetworkReceiver(UploadService.this, onNetworkStateChange);
        //allDeviceInfo init
        FingerPrintManager.instance().init(UploadService.this);

        // Logger 转发给主进程
        Logger.add(new LoggerPrinter() {
            @Override
            public void print(LogLevel level, String tag, String msg) {
                try {
                    if (loggerPrinter != null) {
                        loggerPrinter.print(level.getValue(), tag, msg);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        BaseBundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey(BUNDLE_DATA_DEPLOY_MODE)) {
                // The Release default applies only when the key maps to null; an unrecognized name
                // makes valueOf throw.
                String mode = bundle.getString(BUNDLE_DATA_DEPLOY_MODE, HubbleConstants.HubbleDeployType.Release.name());
                HubbleStatisticsSDK.hubbleDeployType = HubbleConstants.HubbleDeployType.valueOf(mode);
            }
        }
        //建立绑定关系的时候开启拉取时间任务
        UrlConstants.initApiHost();
        fetchRemoteTs(false, false, null);
        // Each method of this stub runs on the binder thread pool, so work that touches clients is
        // enqueued to the handler thread.
        return new IMessageManager.Stub() {
            @Override
            public void init(boolean ignoreNetwork, int netType, String reportStrategy,
                             int timeTaskInterval, int batchCount, String debug, boolean enableCollectUserData,
                             SystemInfo systemInfo, AppInfo appInfo,
                             long sessionID) throws RemoteException {
                Logger.d(TAG, "init");
                SessionIdManager.setSessionId(sessionID);
                setRestrictNetwork(ignoreNetwork);
                setReportNetwork(netType);
                setReportMode(reportStrategy);
                setDelayCount(timeTaskInterval);
                setReportCount(batchCount);
                setDebug(debug);
                setEnableCollectUserData(enableCollectUserData);
                setSystemInfo(systemInfo);
                setDefaultAppInfo(appInfo);
                sendDBMessage();
            }

            @Override
            public void setRestrictNetwork(boolean restrict) throws RemoteException {
                NetworkUtil.setRestrictNetwork(restrict);
            }

            @Override
            public void setSystemInfo(SystemInfo info) throws RemoteException {
                HubbleStatisticsSDK.setSystemInfo(info);
                commonSp.saveSystemInfo(HubbleStatisticsSDK.getSystemInfo());
            }

            @Override
            public void setDefaultAppInfo(AppInfo info) throws RemoteException {
                if (info == null) {
                    return;
                }
                HubbleStatisticsSDK.setAppInfo("default_tag", info);
                commonSp.saveAppInfo(info);
            }

            @Override
            public void addMessage(Message message) throws RemoteException {
                sendOrdinaryMessage(message);
            }

            @Override
            public void sendInstantMessage(Message message) throws RemoteException {
                UploadService.this.sendInstantMessage(message);
            }

            @Override
            public void sendDBMessage() throws RemoteException {
                //服务所在的子线程已初始化时，等其空闲再分发DB消息
                if (mServiceLooper != null) {
                    MessageQueue queue = mServiceLooper.getQueue();
                    queue.addIdleHandler(new MessageQueue.IdleHandler() {
                        @Override
                        public boolean queueIdle() {
                            UploadService.this.sendDBMessage();
                            // Returning false removes this idle handler after one run, so each
                            // call yields exactly one flush.
                            return false;
                        }
                    });
                }
            }

            @Override
            public void removeMemoryInstantMessageById(long instantMessageId) throws RemoteException {
                UploadService.this.removeMemoryInstantMessageById(instantMessageId);
            }

            @Override
            public void startTimerTask() throws RemoteException {
                sendTimeTaskStart();
            }

            @Override
            public void stopTimerTask() throws RemoteException {
                sendTimeTaskStop();
            }

            @Override
            public void setReportCount(int count) throws RemoteException {
                // -1 posts a Runnable that divides by zero to simulate a crash. Handler runs
                // posted Runnables outside handleMessage, so its catch does not intercept the
                // ArithmeticException. -1 is still passed on to setReportCount.
                if (count == -1) {
                    // 模拟 crash 数据上报
                    mServiceHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            int a = 10 / 0;
                        }
                    });
                }
                UploadService.this.setReportCount(count);
            }

            @Override
            public void setTimeTaskInterval(int interval) throws RemoteException {
                UploadService.this.setInterval(interval);
            }

            @Override
            public void setDelayCount(int delayCount) throws RemoteException {
                UploadService.this.setDelayCount(delayCount);
            }

            @Override
            public void setReportMode(String reportStrategy) throws RemoteException {
                UploadService.this.setReportMode(reportStrategy);
            }

            @Override
            public void setReportNetwork(int netType) throws RemoteException {
                NetworkUtil.setNetworkType(netType);
            }

            @Override
            public void setLoggerPrinter(ILoggerPrinter loggerPrinter) throws RemoteException {
                UploadService.this.loggerPrinter = loggerPrinter;
                // The death link clears the printer when the remote process dies, so log
                // forwarding stops touching a dead binder.
                loggerPrinter.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        // The identity check prevents a late death notice for an old printer from
                        // clearing a newer one set afterwards.
                        if (UploadService.this.loggerPrinter == loggerPrinter) {
                            UploadService.this.loggerPrinter = null;
                        }
                    }
                }, 0);
            }

            @Override
            public void setDebug(String debugType) throws RemoteException {
                // LogLevel.valueOf throws for any string that is not a LogLevel constant name.
                Logger.setDebug(LogLevel.valueOf(debugType));
            }

            @Override
            public void onAppStateChanged(int type) throws RemoteException {
                // The type is only logged; any state change flushes stored events while the
                // network is connected.
                Logger.d(TAG, "onAppStateChanged: " + type);
                if (NetworkUtil.isConnected()) {
                    sendDBMessage();
                }
            }

            @Override
            public void updateRealTimeConfigSp(String fetchTimeKey, String resultJson) throws RemoteException {
                try {
                    RealTimeSpUtils spUtils = new RealTimeSpUtils(UploadService.this);
                    spUtils.saveFetchTimeKey(fetchTimeKey);
                    spUtils.saveRealTimeConfigResult(resultJson);
                    RealTimeLogger.log("Hubble进程updateRealTimeConfigSp-> dateStr:" + fetchTimeKey + ", resultStr:" + resultJson + ",context:" + UploadService.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void setEnableCollectUserData(boolean enableCollectUserData) throws RemoteException {
                // Enabling schedules a server-time fetch five minutes later, with no failure
                // report.
                UploadService.this.enableCollectUserData = enableCollectUserData;
                if (enableCollectUserData) {
                    fetchRemoteTs(true, false, null);
                    // The one-time consent event is sent on the first enable only; the persisted
                    // flag is then cleared so it never repeats.
                    if (commonSp.getFirstTimeAllowDataCollection()) {
                        Message message = MessageFactory.createMessage("default_tag",
                                EventType.CLICK.getType(), "5565314021091328");
                        UploadService.this.sendOrdinaryMessage(message);
                        commonSp.saveFirstTimeAllowDataCollection(false);
                    }
                }
            }

            @Override
            public void sendAppStartEvent() throws RemoteException {
                // Marks a start event as pending, then tries at once. Without a server time yet,
                // fetchTsCallBack sends it later.
                UploadService.this.sendAppStartEvent.set(false);
                UploadService.this.sendAppStartEvent();
            }

            @Override
            public void updateSwitchConfig(String configJson) throws RemoteException {
                SwitchConfig.updateSwitchConfig(configJson);
            }

            @Override
            public void setHubbleInitConfig(HubbleInitConfig initConfig) {
                HubbleStatisticsSDK.setHubbleInitConfig(initConfig);
            }

            @Override
            public void updateHubbleFilterConfig(String configJsonArray) {
                Logger.d(TAG, "updateHubbleFilterConfig filters:" + configJsonArray);
                Map<String, Float> filters = new HashMap<>();
                try {
                    JSONArray jsonArray = new JSONArray(configJsonArray);
                    // optJSONObject returns null for an index with no object, so those iterations
                    // are skipped by the null check.
                    for (int i = 0; i <= jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        if (jsonObject != null) {
                            // A missing or non-numeric samplingRate gives "" or bad text, and
                            // Float.valueOf throws NumberFormatException. Parsing stops there,
                            // keeping the entries read before it.
                            filters.put(jsonObject.optString("eventId"), Float.valueOf(jsonObject.optString("samplingRate")));
                        }
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
                // An empty result leaves the current filters untouched; removing filters goes
                // through clearHubbleFilterConfig.
                if (filters.isEmpty()) {
                    return;
                }
                EventFilter.getInstance().updateHubbleFilterConfig(filters);
            }

            @Override
            public void clearHubbleFilterConfig() {
                Logger.d(TAG, "clearHubbleFilterConfig");
                EventFilter.getInstance().clearExtraConfig();
            }

            @Override
            public void sendPerformanceMessage(Message message) throws RemoteException {
                UploadService.this.sendPerformanceMessage(message);
            }

            @Override
            public void sendRealTimeMessage(Message message) {
                UploadService.this.sendRealTimeMessage(message);
            }

            @Override
            public void updateRealTimeOpenConfig(boolean enableRealtTimeOpen) throws RemoteException {
                RealTimeOpenConfig.updateRealTimeOpenConfig(enableRealtTimeOpen, "Hubble 进程");
            }

            @Override
            public void updateLimitBlacklist(List<String> urlList) {
                LimitBlacklist.getInstance().update(urlList);
            }

            @Override
            public void putCustomCommonParams(Map params) throws RemoteException {
                // A null map is ignored; others are cast to HashMap for MessageFactory.
                if (params != null) {
                    MessageFactory.putCustomCommonParams((HashMap) params);
                }
            }
        };
    }

    /**
     * Enqueues a DB flush right away. The binder method with the same name defers to this through
     * an idle handler.
     */
    public void sendDBMessage() {
        Logger.d(TAG, "sendDBMessage-> 分发消息到 ServiceHandler");
        if (mServiceHandler == null) {
            Logger.d(TAG, "sendDBMessage-> ServiceHandler is null");
            return;
        }
        android.os.Message msg = mServiceHandler.obtainMessage();
        msg.what = MESSAGE_TYPE_SEND_DATABASE_MESSAGE;
        mServiceHandler.sendMessage(msg);
    }

    /**
     * Binder-side or internal dispatch for ordinary events. A null message becomes a trigger that
     * makes the client upload without adding an event.
     */
    public void sendOrdinaryMessage(@Nullable Message message) {
        Logger.d(TAG, "sendOrdinaryMessage-> 分发消息到 ServiceHandler：" + (message == null ? "null" : message.simpleString()));
        if (mServiceHandler == null) {
            Logger.d(TAG, "sendOrdinaryMessage-> ServiceHandler is null");
            return;
        }
        android.os.Message msg = mServiceHandler.obtainMessage();
        msg.what = MESSAGE_TYPE_SEND_ORDINARY_MESSAGE;
        if (message != null) {
            msg.obj = message;
        }
        mServiceHandler.sendMessage(msg);
    }

    /**
     * Real-time messages are dropped here at once when the switch is off, and checked again when
     * handled.
     */
    public void sendRealTimeMessage(@Nullable Message message) {
        RealTimeLogger.log("sendRealTimeMessage-> 分发消息到 ServiceHandler：" + (message == null ? "null" : message.simpleString()));
        if (mServiceHandler == null) {
            RealTimeLogger.log("sendRealTimeMessage-> ServiceHandler is null");
            return;
        }
        if (!RealTimeOpenConfig.getEnableRealTimeOpen("sendRealTimeMessage")) {
            RealTimeLogger.log("sendRealTimeMessage-> RealTimeOpen is disabled");
            return;
        }
        android.os.Message msg = mServiceHandler.obtainMessage();
        msg.what = MESSAGE_TYPE_SEND_REAL_TIME_MESSAGE;
        if (message != null) {
            msg.obj = message;
        }
        mServiceHandler.sendMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup is posted to the handler thread so that it runs after queued uploads and on the
        // same thread that owns the clients.
        if (mServiceHandler != null) {
            mServiceHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOrdinaryClient != null) {
                        mOrdinaryClient.recycle();
                    }
                    if (mPerformanceClient != null) {
                        mPerformanceClient.recycle();
                    }
                    if (mInstantHubbleClient != null) {
                        mInstantHubbleClient.recycle();
                    }
                    if (mDbManager != null) {
                        mDbManager.recycle();
                    }
                }
            });
        }
        if (mServiceLooper != null) {
            // quitSafely still handles messages already due, including the cleanup Runnable just
            // posted. It discards delayed ones, such as a five-minute time fetch.
            mServiceLooper.quitSafely();
        }
        NetworkUtil.unregisterNetworkReceiver();
    }

    public void setReportMode(String strategy) {
        if (mOrdinaryClient != null) {
            mOrdinaryClient.setReportMode(strategy);
        }
    }

    /**
     * Executes every queued code on the service's HandlerThread; this is the only place clients
     * send messages or flush the database.
     */
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // Any Exception from a case is printed and sent to both reporters, so a failing upload
            // does not stop the looper from handling later messages.
            try {
                switch (msg.what) {
                    case MESSAGE_TYPE_SEND_TIME_TASK_START:
                        onSendTimeTaskStart();
                        break;
                    case MESSAGE_TYPE_SEND_TIME_TASK_STOP:
                        onSendTimeTaskStop();
                        break;
                    case MESSAGE_TYPE_SEND_ORDINARY_MESSAGE:
                        // A null msg.obj fails instanceof, so null is passed on and acts as a
                        // flush trigger.
                        if (msg.obj instanceof Message) {
                            onSendOrdinaryMessage((Message) msg.obj);
                        } else {
                            onSendOrdinaryMessage(null);
                        }
                        break;
                    case MESSAGE_TYPE_SEND_PERFORMANCE_MESSAGE:
                        if (msg.obj instanceof Message) {
                            onSendPerformanceMessage((Message) msg.obj);
                        } else {
                            onSendPerformanceMessage(null);
                        }
                        break;
                    case MESSAGE_TYPE_SEND_DATABASE_MESSAGE:
                        onSendDBMessage();
                        break;
                    case MESSAGE_TYPE_FETCH_REMOTE_TIMESTAMP:
                        // Result handling continues in fetchTsCallBack, which chains the start
                        // event and config fetches.
                        getRemoteTimeHelper().fetchRemoteTime(UploadService.this, fetchTsCallBack);
                        break;
                    case MESSAGE_TYPE_FETCH_DEVICE_INFO_SEND_CONFIG:
                        RequestManager.fetchDeviceInfoSendConfig(UploadService.this, fetchDeviceInfoSendConfigCB);
                        break;
                    case MESSAGE_TYPE_FETCH_INSTALLED_SEND_CONFIG:
                        RequestManager.fetchInstalledSendConfig(UploadService.this, fetchInstalledSendConfigCB);
                        break;
                    case MESSAGE_TYPE_SEND_INSTANT_MESSAGE:
                        if (msg.obj instanceof Message) {
                            onSendInstantMessage((Message) msg.obj);
                        } else {
                            onSendInstantMessage(null);
                        }
                        break;
                    case MESSAGE_TYPE_SEND_REAL_TIME_MESSAGE:
                        if (msg.obj instanceof Message) {
                            onSendRealTimeMessage((Message) msg.obj);
                        } else {
                            onSendRealTimeMessage(null);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                BuglyUtil.postExceptionReport(e);
                CrashHandler.report("UploadService handMessage error", e);
            }
        }
    }

    /**
     * Reacts only to becoming connected; a disconnect does nothing.
     */
    private NetworkUtil.OnNetworkStateChange onNetworkStateChange = new NetworkUtil.OnNetworkStateChange() {
        @Override
        public void onNetworkStateChange() {
            if (NetworkUtil.isConnected()) {
                Logger.d(TAG,"onNetworkStateChange-> 网络已连接，触发上报");
                sendOrdinaryMessage(null); // 触发数据库中普通事件上报，并正式走上报流程
                sendPerformanceMessage(null);
                sendInstantMessage(null);
                sendRealTimeMessage(null);
            }
        }
    };
}
