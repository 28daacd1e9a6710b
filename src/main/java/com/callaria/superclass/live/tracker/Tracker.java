/*
 * Builds one analytics event as a string map and sends it to the Hubble reporter. A Tracker is
 * made through create or createDefault and filled by chained setters. track() then checks that the
 * event has an action and stamps the action source. It merges in the common params for the current
 * holder, reports the map unless reporting was disabled, and in debug builds writes the event to
 * logcat. Each instance keeps its own map, and nothing resets it after track(), so calling track()
 * again on the same instance reports the accumulated fields again.
 */
package com.callaria.superclass.live.tracker;

import android.text.TextUtils;

import com.callaria.gtlog.GTLog;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.report.LiveHubbleReporter;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    public static final String SOURCE_COCOS = "COCOS";
    private static final String KEY_ACTION_DISPLAY = "action_display";
    private static final String KEY_PRIMARY_ACTION = "primary_action";
    private static final String KEY_SECONDARY_ACTION = "secondary_action";
    private static final String KEY_DETAIL_ACTION = "detail_action";
    private static final String KEY_ACTION_VALUE = "action_value";
    private static final String KEY_TARGET_ID = "target_id";
    private static final String KEY_ACTION_SOURCE = "action_source";

    private static final String KEY_EXTRA_PARAMS = "extra_params";


    private static final String SOURCE_SDK = "SDK";
    private static final String SOURCE_APP = "APP";


    /**
     * Holds every field of the event. The constructor seeds the three action keys with "-", and
     * isPrimaryAction and mapToString treat "-" as "not set".
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Copied into params only inside track(), so it must be set before track() to affect that
     * report.
     */
    private String actionSource = SOURCE_APP;

    /**
     * May stay null; it is passed as-is to LiveReportHelper.getCommonParams4Tracker when tracking.
     */
    private LiveFlavourHolder holder;

    /**
     * Cleared by disableReportHubble. Even when it is false, track() still fills params and logs
     * in debug.
     */
    private boolean needReport = true;

    private Tracker() {
        params.put(KEY_PRIMARY_ACTION, "-");
        params.put(KEY_SECONDARY_ACTION, "-");
        params.put(KEY_DETAIL_ACTION, "-");
    }

    /**
     * 创建一级的事件，设置 primary_action
     */
    public static Tracker create(String primaryAction) {
        Tracker tracker = new Tracker();
        tracker.setPrimaryAction(primaryAction);
        return tracker;
    }

    /**
     * 创建不设置 primary_action 的事件
     */
    public static Tracker createDefault() {
        return new Tracker();
    }

    /**
     * True only for a top-level event: primary_action has a real value while secondary_action and
     * detail_action are still "-". For example, create("enter") alone gives true, but adding
     * setSecondaryAction("x") gives false.
     */
    private boolean isPrimaryAction() {
        boolean b = !("-".equals(params.get(KEY_PRIMARY_ACTION)))
                && "-".equals(params.get(KEY_SECONDARY_ACTION))
                && "-".equals(params.get(KEY_DETAIL_ACTION));
        return b;
    }

    /**
     * In debug builds only. Events with action_display are logged as level one (error) or level
     * two (warn). Events without it are logged as level three (info), unless mapToString returned
     * null because no action was set.
     */
    private void logcatIfDebug() {
        if (Env.isDebug) {
            String mapString = mapToString(params);
            if (!TextUtils.isEmpty(params.get(KEY_ACTION_DISPLAY))) {
                if (isPrimaryAction()) {
                    MyLogger.e("Tracker", "一级:" + mapString);
                } else {
                    MyLogger.w("Tracker", "二级:" + mapString);
                }
            } else if (!TextUtils.isEmpty(mapString)) {
                MyLogger.i("Tracker", "三级:" + mapString);
            }
        }
    }

    private String mapToString(Map<String, String> params) {
        String action_name = params.get(KEY_ACTION_DISPLAY);
        String primary_action = params.get(KEY_PRIMARY_ACTION);
        String secondary_action = params.get(KEY_SECONDARY_ACTION);
        String detail_action = params.get(KEY_DETAIL_ACTION);
        String action_value = params.get(KEY_ACTION_VALUE);
        String target_id = params.get(KEY_TARGET_ID);
        String action_source = params.get(KEY_ACTION_SOURCE);
        String action_extra = params.get(KEY_EXTRA_PARAMS);

        // Returns null when no action level was ever set, so logcatIfDebug skips the level-three
        // log for such events.
        if ("-".equals(params.get(KEY_PRIMARY_ACTION))
                && "-".equals(params.get(KEY_SECONDARY_ACTION))
                && "-".equals(params.get(KEY_DETAIL_ACTION))) {
            return null;
        }
        String mapString = "{display=" + action_name +
                "," + KEY_DETAIL_ACTION + "=" + detail_action +
                "," + KEY_PRIMARY_ACTION + "=" + primary_action +
                "," + KEY_SECONDARY_ACTION + "=" + secondary_action +
                "," + KEY_ACTION_VALUE + "=" + action_value +
                "," + KEY_TARGET_ID + "=" + target_id +
                "," + KEY_ACTION_SOURCE + "=" + action_source +
                "," + "action_extra" + "=" + action_extra +
                "," + "}";
        return mapString;
    }

    /**
     * In debug builds this throws and stops track() before anything is reported. In release builds
     * the error goes to Bugly and GTLog, and the caller keeps running.
     */
    private void postException(String msg) {
        if (Env.isDebug) throw new RuntimeException(msg);
        else {
            BuglyUtil.postError(new RuntimeException(msg));
            GTLog.INSTANCE.e("Tracker", msg);
        }
    }

    private Tracker setPrimaryAction(String primaryAction) {
        params.put(KEY_PRIMARY_ACTION, primaryAction);
        return this;
    }

    /**
     * Returns the internal map itself, so later setter calls or track() are visible through it,
     * and changes to it alter the event.
     */
    public Map<String, String> build() {
        return params;
    }

    /**
     * 标记此 Tracker 不上报 hubble
     */
    public void disableReportHubble() {
        this.needReport = false;
    }

    /**
     * Existing keys are overwritten, including the three action keys and any key set earlier by a
     * setter.
     */
    public Tracker putAll(Map<String, String> originParams) {
        params.putAll(originParams);
        return this;
    }

    public Tracker setActionDisplay(String action_display) {
        params.put(KEY_ACTION_DISPLAY, action_display);
        return this;
    }

    /**
     * Unlike the other setters, this is not chainable and does not write into params until
     * track().
     */
    public void setActionSource(String actionSource) {
        this.actionSource = actionSource;
    }

    public Tracker setActionValue(String action_name) {
        params.put(KEY_ACTION_VALUE, action_name);
        return this;
    }

    public Tracker setDetailAction(String detailAction) {
        params.put(KEY_DETAIL_ACTION, detailAction);
        return this;
    }

    public Tracker setExtraParam(String param) {
        params.put(KEY_EXTRA_PARAMS, param);
        return this;
    }

    public Tracker setHolder(LiveFlavourHolder holder) {
        this.holder = holder;
        return this;
    }

    public Tracker setSecondaryAction(String secondaryAction) {
        params.put(KEY_SECONDARY_ACTION, secondaryAction);
        return this;
    }

    public Tracker setTargetId(String target_id) {
        params.put(KEY_TARGET_ID, target_id);
        return this;
    }

    /**
     * 补充参数后上报
     */
    public void track(String eventName, Map<String, String> paramsX) {
        // Writes "tag" into the caller's map before merging it, so the caller's map is changed too
        // and paramsX must be mutable.
        paramsX.put("tag", eventName);
        putAll(paramsX);
        track();
    }

    public void track(String eventName, String actionName) {
        params.put("tag", eventName);
        // The action name becomes detail_action, so with no primary or secondary action set the
        // event is logged at level two or three, not level one.
        setDetailAction(actionName);
        track();
    }

    /**
     * 确认无误后上报hubble
     */
    public void track() {
        String primaryAction = params.get(KEY_PRIMARY_ACTION);
        String secondaryAction = params.get(KEY_SECONDARY_ACTION);
        String detailAction = params.get(KEY_DETAIL_ACTION);
        // Fires only when all three actions are null or empty. Values still at the default "-"
        // pass this check.
        if (TextUtils.isEmpty(primaryAction) && TextUtils.isEmpty(secondaryAction) && TextUtils.isEmpty(detailAction)) {
            postException("Tracker track error because, action is null ");
        }
        params.put(KEY_ACTION_SOURCE, actionSource);
        // Common params are merged after the caller's fields, so on a shared key the common value
        // wins.
        params.putAll(LiveReportHelper.getCommonParams4Tracker(holder));
        if (needReport) {
            // The numeric string is passed through unchanged as the event identifier for this
            // reporter.
            LiveHubbleReporter.onEventPerformanceSafe(Env.getApplicationContext(), "6182011583293440", params);
        }
        logcatIfDebug();
    }
}
