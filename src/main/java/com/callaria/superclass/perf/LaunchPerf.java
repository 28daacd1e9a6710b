/*
 * Measures app launch time in static state. A launch begins with coldStart or warnStart, which
 * create a LaunchState whose construction time is the reference point. While it runs, addNode
 * records elapsed milliseconds per named node and the setters flag splash, privacy and teenager
 * conditions. end stamps the end time, reports all timings as one performance event and resets.
 * end also schedules a separate start event 2 s later on the IO thread. A start call must come
 * first: every recorder does nothing while state is null.
 */
package com.callaria.superclass.perf;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.common.util.NotificationUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * App启动速度统计
 */
public final class LaunchPerf {

    public static final String TAG = "LaunchPerf";

    /**
     * Keys of the map built by collectTimings; node names are added to the same map under their
     * own strings.
     */
    private static final String KEY_LAUNCH = "launch";
    private static final String KEY_LAUNCH_START = "launchStart";
    private static final String KEY_LAUNCH_END = "launchEnd";
    private static final String KEY_LAUNCH_COLD = "launchCold";
    private static final String KEY_LAUNCH_SPLASH = "launchSplash";
    private static final String KEY_LAUNCH_PRIVACY = "launchPrivacy";
    private static final String KEY_DIALOG_PRIVACY = "dialogPrivacy";
    private static final String KEY_DIALOG_TEENAGER = "dialogTeenager";
    /**
     * Node names for addNode, each valued in ms since the launch start; end writes NODE_HOME_SHOW
     * itself with the total duration.
     */
    public static final String NODE_APP_CREATE_START = "node_app_create_start";
    public static final String NODE_APP_CREATE_END = "node_app_create_end";
    public static final String NODE_SPLASH_CREATE_START = "node_splash_create_start";
    public static final String NODE_SPLASH_CREATE_END = "node_splash_create_end";
    public static final String NODE_HOME_CREATE_START = "node_home_create_start";
    public static final String NODE_HOME_CREATE_END = "node_home_create_end";
    public static final String NODE_GO_HOME_START = "node_go_home_start";
    public static final String NODE_GO_HOME_END = "node_go_home_end";
    public static final String NODE_HOME_SHOW = "node_home_show";


    /**
     * Set by both start methods and left alone by reset, so the delayed report can still tell cold
     * from warm after end has cleared state.
     */
    public static boolean isCold = false;

    /**
     * Separate stopwatch for debugInfo, zeroed after one log so each start logs at most once.
     */
    private static long startTimeMillis = 0;
    /**
     * The launch being measured; null means none, and recorders then ignore their calls.
     */
    private static volatile LaunchState state;

    /**
     * 上报启动时通知权限的情况
     */
    static void reportLaunchStatus(Context context) {
        // Only forwards to the notification report; it is called from the delayed cold-start task.
        reportNotificationStatus(context);
    }

    /**
     * 添加一个自定义的节点
     *
     * @param nodeName 自定节点名称
     */
    public static void addNode(String nodeName) {
        // Nodes are dropped unless a start call has created state.
        if (state != null) {
            // Application与SplashActivity之间耗时超过3s，视为异常，放弃本次统计
            if (TextUtils.equals(nodeName, NODE_SPLASH_CREATE_START)) {
                // Example: app-create end stored as 400 and splash start arriving at 3600 ms
                // elapsed gives 3600 - 400 = 3200 > 3000, so the whole measurement is discarded
                // and this node is not stored.
                long splashCurrent = System.currentTimeMillis() - state.startTime;
                // Checks for the key before unboxing, since get returns null for a missing node
                // and unboxing null would throw.
                if (state.nodeTimes.get(NODE_APP_CREATE_END) != null) {
                    long appEnd = state.nodeTimes.get(NODE_APP_CREATE_END);
                    if (splashCurrent - appEnd > 3 * 1000) {
                        reset();
                        MyLogger.d(TAG, "LaunchPerf: 异常case，Application-Splash超过3s");
                        return;
                    }
                }
            }

            // A repeated node name overwrites the earlier time.
            state.nodeTimes.put(nodeName, System.currentTimeMillis() - state.startTime);
        }
    }

    /**
     * Flattens state into string pairs; launchPrivacy is true when either dialog flag is set. With
     * no launch in progress the map comes back empty.
     */
    private static HashMap<String, String> collectTimings() {
        HashMap<String, String> map = new HashMap<>();
        if (state != null) {
            map.put(KEY_LAUNCH, String.valueOf(state.endTime - state.startTime));
            map.put(KEY_LAUNCH_START, String.valueOf(state.startTime));
            map.put(KEY_LAUNCH_END, String.valueOf(state.endTime));
            map.put(KEY_LAUNCH_COLD, String.valueOf(state.isCold));
            map.put(KEY_LAUNCH_SPLASH, String.valueOf(state.hasSplash));
            map.put(KEY_LAUNCH_PRIVACY, String.valueOf(state.hasPrivacy || state.hasTeenager));
            map.put(KEY_DIALOG_PRIVACY, String.valueOf(state.hasPrivacy));
            map.put(KEY_DIALOG_TEENAGER, String.valueOf(state.hasTeenager));
            // Node entries are copied last, so a node named like a fixed key would replace that
            // key's value.
            for (Map.Entry<String, Long> entry : state.nodeTimes.entrySet()) {
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return map;
    }

    /**
     * Sends one of three labels: in-app switch and system permission both on, system on but in-app
     * off, or system off whatever the in-app switch says.
     */
    private static void reportNotificationStatus(Context context) {
        // A null context skips the report, as when the delayed task's weak reference returns null.
        if (context == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        boolean status = CommonPrefHelper.getInstance(context).getMessageManageStatus();
        boolean isEnabled = NotificationUtil.areNotificationsEnabled(context);
        map.put("status", (status && isEnabled) ?
                "通知权限打开"
                : isEnabled ? "系统权限打开App消息关闭" : "系统权限关闭");
        HubbleStatisticsUtils.onEvent(context, "6855144071522304", map);
    }

    /**
     * 取消记录
     */
    public static void cancel() {
        reset();
        MyLogger.d(TAG, "LaunchPerf: cancel");
    }

    /**
     * Unlike warnStart, always replaces any current state, and restarts the debugInfo stopwatch.
     */
    public static void coldStart() {
        state = new LaunchState();
        state.isCold = true;
        startTimeMillis = System.currentTimeMillis();
        isCold = true;
        MyLogger.d(TAG, "LaunchPerf: cold start");
    }

    /**
     * Clears the node map before dropping the reference; isCold and startTimeMillis keep their
     * values.
     */
    private static void reset() {
        if (state != null) {
            state.nodeTimes.clear();
        }
        state = null;
    }

    public static void debugInfo() {
        // A second call before another start returns here, because the first call zeroed
        // startTimeMillis.
        if (startTimeMillis <= 0) {
            return;
        }
        long milliseconds = System.currentTimeMillis() - startTimeMillis;
        MyLogger.d(TAG, "本次启动速度(满屏)：" + milliseconds);
        startTimeMillis = 0;
    }

    private static void scheduleColdStartReport() {
        // The application is captured now but read when the task runs 2000 ms later on the IO
        // thread.
        final WeakReference<Context> contextRef = new WeakReference<Context>(IAppContext.Companion.getApplication());
        ThreadManager.getInstance().postDelay(ThreadManager.ThreadType.IO, new Runnable() {
            @Override
            public void run() {
                // Reads the static isCold rather than state, since end resets state before this
                // runs. A cold start sends an app_start event with action fields plus the
                // notification status; a warm start sends a bare event.
                if (isCold) {
                    HashMap<String, String> ext = new HashMap<>(4);
                    ext.put("detail_action", "-");
                    ext.put("secondary_action", "-");
                    ext.put("action_source", "APP");
                    ext.put("primary_action", "app_start");
                    HubbleStatisticsUtils.onEvent(contextRef.get(), "6379145754273792", ext);
                    reportLaunchStatus(contextRef.get());
                } else {
                    HubbleStatisticsUtils.onEvent(contextRef.get(), "6379146986219520");
                }
            }
        }, 2000);
    }

    /**
     * 记录结束
     */
    public static boolean end() {
        // Without a start call nothing is scheduled or reported and false is returned.
        if (state == null) {
            return false;
        }

        // 延迟2s上报启动事件
        scheduleColdStartReport();

        // 非Splash启动的场景不统计
        if (!state.bySplash) {
            reset();
            MyLogger.d(TAG, "launch not by splash, ignore this launch");
            return false;
        }

        // Example: start at 1000 and end at 3500 give total 2500, stored both as the home-show
        // node and as the launch value.
        state.endTime = System.currentTimeMillis();
        long total = state.endTime - state.startTime;

        // 记录首页展示耗时
        state.nodeTimes.put(NODE_HOME_SHOW, total);

        HashMap<String, String> map = collectTimings();

        HubbleStatisticsUtils.onEventPerformanceSafe(IAppContext.Companion.getApplication(), "5552697325742080", map);

        Log.e(TAG, "本次启动速度：耗时=" + total + ", 冷启=" + state.isCold + ", 有Splash=" + state.hasSplash);
        MyLogger.e(TAG, "各阶段耗时：" + map);

        // State is cleared after reporting, so a second end without a new start returns false.
        reset();

        return true;
    }


    /**
     * 设置是否由Splash启动
     *
     * @param bySplash 非Splash启动的场景不统计
     */
    public static void setBySplash(boolean bySplash) {
        // Each setter writes only to the current state; calls before a start or after end or
        // cancel are lost.
        if (state != null) {
            state.bySplash = bySplash;
            MyLogger.d(TAG, "LaunchPerf: bySplash=" + bySplash);
        }
    }

    /**
     * 当前Splash是否会弹出用户协议、隐私弹窗
     */
    public static void setHasPrivacy(boolean hasPrivacy) {
        if (state != null) {
            state.hasPrivacy = hasPrivacy;
            MyLogger.d(TAG, "LaunchPerf: hasPrivacy=" + hasPrivacy);
        }
    }

    /**
     * Splash是否成功初始化并展示
     */
    public static void setHasSplash(boolean hasSplash) {
        if (state != null) {
            state.hasSplash = hasSplash;
            MyLogger.d(TAG, "LaunchPerf: hasSplash=" + hasSplash);
        }
    }

    /**
     * 当前Splash是否会弹出青少年弹窗
     */
    public static void setHasTeenager(boolean hasTeenager) {
        if (state != null) {
            state.hasTeenager = hasTeenager;
            MyLogger.d(TAG, "LaunchPerf: hasTeenager=" + hasTeenager);
        }
    }

    /**
     * A pending cold measurement is kept as is, with isCold and the stopwatch untouched; otherwise
     * any warm measurement in progress is replaced by a fresh one.
     */
    public static void warnStart() {
        // 不覆盖冷启
        if (state != null && state.isCold) {
            return;
        }
        state = new LaunchState();
        state.isCold = false;
        startTimeMillis = System.currentTimeMillis();
        isCold = false;
        MyLogger.d(TAG, "LaunchPerf: warm start");
    }

    /**
     * 记录本次启动的上下文信息
     */
    static class LaunchState {

        /**
         * startTime is set in the constructor; endTime stays 0 until end sets it.
         */
        long startTime;
        long endTime;

        /**
         * Elapsed milliseconds since startTime, keyed by node name.
         */
        HashMap<String, Long> nodeTimes;

        /**
         * Both start methods set isCold explicitly, so this default only matters to other
         * constructors' callers.
         */
        boolean isCold = true;
        boolean hasSplash = false;
        boolean hasTeenager = false;
        boolean hasPrivacy = false;
        boolean bySplash = false;

        public LaunchState() {
            this.startTime = System.currentTimeMillis();
            this.nodeTimes = new HashMap<>();
        }
    }
}
