/*
 * Static front end for live-room logging built on Tracker. Each record method builds its tag with
 * getLogTag from the shared logTag, set by updateTAG, plus the action. Plain records use the
 * default tracker, while Cocos records mark the action source as "COCOS" and can skip the Hubble
 * report. Every recordWarn overload ends in the map version, which uses an "app_warning" tracker.
 * The get methods each return a newly created specialised tracker.
 */
package com.callaria.superclass.gtlog;

import android.text.TextUtils;
import android.util.Log;

import com.callaria.superclass.live.tracker.InteractiveTracker;
import com.callaria.superclass.live.tracker.LiveRoomTracker;
import com.callaria.superclass.live.tracker.PreQuizTracker;
import com.callaria.superclass.live.tracker.SelectionCardTracker;
import com.callaria.superclass.live.tracker.SurveyTracker;
import com.callaria.superclass.live.tracker.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播操作上報
 */
public class LiveLog {

    /**
     * A process-wide prefix shared by all calls; updateTAG replaces it, so records made before the
     * first update use the initial value.
     */
    private static String logTag = "";

    public static InteractiveTracker getInteractiveTracker() {
        return InteractiveTracker.create();
    }

    public static LiveRoomTracker getLiveTracker() {
        return LiveRoomTracker.create();
    }

    /**
     * Example: with logTag "room" and action "enter" the tag is "room_enter"; with a null or empty
     * action it stays "room".
     */
    private static String getLogTag(String action) {
        String tag = logTag;
        if (!TextUtils.isEmpty(action)) {
            tag += "_" + action;
        }
        return tag;
    }

    public static PreQuizTracker getPreQuizTracker() {
        return PreQuizTracker.create();
    }

    public static SelectionCardTracker getSelectionCardTracker() {
        return SelectionCardTracker.create();
    }

    public static SurveyTracker getSurveyTracker() {
        return SurveyTracker.create();
    }

    public static void record(String action, String content) {
        String newTag = getLogTag(action);
        Tracker.createDefault().track(newTag, content);
    }

    public static void recordCocos(String action, String content) {
        Tracker tracker = Tracker.createDefault();
        tracker.setActionSource("COCOS");
        tracker.track(getLogTag(action), content);
    }

    /**
     * Cocos 上报， 不上报 hubble
     */
    public static void recordCocosIgnoreReport(String action, String content){
        Tracker tracker = Tracker.createDefault();
        tracker.setActionSource("COCOS");
        // Same as recordCocos except that Hubble reporting is turned off on this tracker before
        // tracking.
        tracker.disableReportHubble();
        tracker.track(getLogTag(action), content);
    }

    public static void recordWarn(String action, String content) {
        recordWarn(action, content, null, null);
    }

    public static void updateTAG(String tag) {
        logTag = tag;
    }

    public static void recordWarn(String action, String content, String extraParams, Throwable error) {
        HashMap<String, String> params = new HashMap<>();
        // A null extraParams or error is left out of the map, so calling with both null sends a
        // warning with no extra fields.
        if (extraParams != null) {
            params.put("extra_params", extraParams);
        }
        if (error != null) {
            params.put("error_stack", Log.getStackTraceString(error));
        }
        recordWarn(action, content, params);
    }

    /**
     * 記錄帶額外參數的訊息
     */
    public static void record(String action, String content, String extraParams) {
        Tracker tracker = Tracker.createDefault();
        // The extra parameter string is attached to the default tracker, not to the "app_warning"
        // one used by recordWarn.
        tracker.setExtraParam(extraParams);
        tracker.track(getLogTag(action), content);
    }

    /**
     * Cocos 上报， 不上报 hubble
     */
    public static void recordCocosIgnoreReport(String action, Map<String, String> contentMap){
        Tracker tracker = Tracker.createDefault();
        tracker.setActionSource("COCOS");
        tracker.disableReportHubble();
        tracker.track(getLogTag(action), contentMap);
    }

    public static void recordWarn(String action, String content, Throwable error) {
        HashMap<String, String> params = new HashMap<>();
        // The stack trace text goes under "error_stack", the same key the four-argument form uses.
        params.put("error_stack", Log.getStackTraceString(error));
        recordWarn(action, content, params);
    }

    public static void recordWarn(String type, String content, HashMap<String, String> params) {
        Tracker tracker = Tracker.create("app_warning");
        // A null params map is accepted and sends the warning without extra fields.
        if (params != null) {
            tracker.putAll(params);
        }
        tracker.track(getLogTag(type), content);

    }

}
