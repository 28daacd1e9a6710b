/*
 * Sets up automatic event tracking from the Auto_Track_Switch toggle and forwards each tracked
 * event to the statistics SDK as a page event. initAutoTrack turns the toggle's params into
 * AutoTrackOptions, registers the event callback and then sets the initialized flag. requestConfig
 * checks the same toggle, runs initialization lazily if it has not happened, and then asks the SDK
 * for its config. The two static AtomicBoolean flags are process-wide state shared by every
 * caller.
 */
package com.callaria.superclass.autotrack;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixtavan.rock.http.pojo.Toggle;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.autotrack.AutoTrackAPI;
import com.valravia.hubble.sdk.autotrack.AutoTrackOptions;
import com.valravia.hubble.sdk.autotrack.config.AutoTrackConfigUploadManager;
import com.valravia.hubble.sdk.autotrack.event.IEventTracker;
import com.valravia.hubble.sdk.model.EventType;
import com.callaria.superclass.autotrack.net.AutoTrackNetEngine;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.rock.RockToggleName;
import com.callaria.superclass.base.rock.RockUtils;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.utils.UploadFileUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AutoTracker自动埋点
 */
public final class AutoTracker {
    private static final String TAG = "AutoTracker";

    private static AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Holds the isColdStart value of the last requestConfig call rather than a plain done flag;
     * see the check in requestConfig.
     */
    private static AtomicBoolean configRequested = new AtomicBoolean(false);

    public static String getAutoTrackUUID() {
        return AutoTrackConfigUploadManager.getInstance().getUUID();
    }

    public static void initAutoTrack(Application application) {
        // These defaults are used unchanged when the toggle is absent or has null params: every
        // feature enabled and a 10 s session interval in milliseconds.
        int sessionIntervalMilliSeconds = 10 * 1000;
        boolean pageViewEnable = true;
        boolean appSessionActivityCountReset = true;
        boolean appLeaveEnable = true;
        boolean pageLeaveEnable = true;
        Toggle autoTrackSwitch = RockUtils.getSyncToggle(RockToggleName.Auto_Track_Switch);
        if (autoTrackSwitch != null) {
            Map<String, String> params = autoTrackSwitch.getParams();
            // A disallowed toggle stops initialization only when it carries params; with null
            // params the defaults are applied even if isAllow is false.
            if (params != null) {
                boolean allow = autoTrackSwitch.isAllow();
                if (allow) {
                    // Each flag is true only for the exact string "true", so a missing key turns
                    // that feature off rather than keeping the default.
                    pageViewEnable = "true".equals(params.get("page_view_enable"));
                    appLeaveEnable = "true".equals(params.get("app_leave_enable"));
                    pageLeaveEnable = "true".equals(params.get("page_leave_enable"));

                    String sessionInterval = params.get("app_session_interval");
                    if (!TextUtils.isEmpty(sessionInterval)) {
                        try {
                            // The param is in seconds, e.g. "30" gives 30000 ms; a non-numeric
                            // value keeps the 10000 ms default.
                            sessionIntervalMilliSeconds = Integer.parseInt(sessionInterval) * 1000;
                        } catch (Exception e) {
                            Log.w(TAG, "app_session_interval is not a number, " + sessionInterval);
                        }
                    }

                    appSessionActivityCountReset = "true".equals(params.get("app_session_activity_count_reset"));
                } else {
                    Log.e(TAG,"toggle is not allow");
                    return;
                }
            }
        }

        AutoTrackOptions options = new AutoTrackOptions();
        options.pageViewEnable = pageViewEnable;
        options.appLeaveEnable = appLeaveEnable;
        options.pageLeaveEnable = pageLeaveEnable;
        options.appSessionInterval = sessionIntervalMilliSeconds; // 毫秒
        options.appSessionActivityCountReset = appSessionActivityCountReset;
        options.debug = false;
        Log.e(TAG,"toggle is allow options=" +options.toString());
        options.netEngine = new AutoTrackNetEngine();
        AutoTrackAPI.getInstance().init(application, options, new IEventTracker() {
            @Override
            public void track(Context context, String eventId, Map<String, String> params) {
                MyLogger.i(TAG, "EventId=" + eventId + ", params=" + params);

                // Each tracked event is sent as a PAGE event under the SDK's event id, with a copy
                // of its params.
                HubbleStatisticsSDK.onEvent(context, EventType.PAGE.getType(), eventId, "", new HashMap<String, String>(params));
            }
        });

        // Set only after AutoTrackAPI.init returns, and never on the early return above.
        initialized.set(true);
        MyLogger.i(TAG, "AutoTracker初始化完成");
    }

    /**
     * @param isColdStart 是否冷启动
     */
    public static void requestConfig(boolean isColdStart) {
        // getAndSet stores the new isColdStart and tests the old value. Starting from false,
        // requestConfig(true) runs and stores true, and the next call is skipped whatever its
        // argument. If that skipped call passed false, the call after it runs again. Calls that
        // only ever pass false always run.
        if (!configRequested.getAndSet(isColdStart)) { // 如果未拉取配置
            Toggle autoTrackSwitch = RockUtils.getSyncToggle(RockToggleName.Auto_Track_Switch);
            if (autoTrackSwitch != null) {
                boolean allow = autoTrackSwitch.isAllow();
                // Here a disallowed toggle stops the request regardless of params, while a null
                // toggle lets it through.
                if (!allow) {
                    Tracker.d(TAG, "拉取配置：开关关闭, toggle is false").track();
                    return;
                }
            }

            Tracker.d(TAG, "拉取配置：冷启=" + isColdStart).track();

            if (!initialized.get()) {
                Tracker.d(TAG, "拉取配置：尚未初始化，先初始化").track();
                initAutoTrack(IAppContext.Companion.getApplication());
            }

            AutoTrackAPI.getInstance().requestConfig();
        }
    }

    public static void startAutoTrackConfig(String path) {
        // Without a local token the upload client is initialized first, before the SDK enters
        // config mode at path.
        if (TextUtils.isEmpty(UploadFileUtils.getInstance().getLocalToken())) {
            UploadFileUtils.getInstance().initOSSClient();
        }

        AutoTrackAPI.getInstance().starAutoTrackConfig(path);
    }
}
