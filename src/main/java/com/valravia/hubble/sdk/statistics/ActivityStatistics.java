/*
 * Turns activity lifecycle callbacks into page-transition reports. Callers pass each activity
 * instance's identity string (classHex) into onCreate, onResume, onNewIntent, onPause, onStop and
 * onDestroy. Each call looks up or stores a Note in a shared static map and moves a shared pointer
 * to the page now in front. A new page reached is reported as forward, and a different stored page
 * coming back to the front is reported as backward. initiativeReport lets a page add its own sku,
 * url and page type and report again, and release clears all the state.
 */
package com.valravia.hubble.sdk.statistics;

import android.content.Context;

import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.model.EventType;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.utils.Logger;
import com.valravia.hubble.sdk.utils.MessageFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivityStatistics {
    private static final String TAG = "ActivityStatistics";
    /**
     * When true, every new instance reports forward. When false, a new instance whose class name
     * already has a Note is stored without a report.
     */
    private static boolean onMultipleActivity = true;
    private static ArrayList<Message> messageList = new ArrayList<>();
    /**
     * The Note most recently created, resumed or given a new intent. addMessage copies its
     * className into the next report's rclass.
     */
    private static Note currnetNote;
    /**
     * Keyed by classHex, so two instances of one class get separate Notes. Entries leave only
     * through onDestroy or release.
     */
    private static HashMap<String, Note> noteMap = new HashMap<>();

    /**
     * Per-instance record of page identity, its referring page and its last lifecycle state.
     */
    static class Note {
        String classHex;                 // 用于判断onCreate重复

        String className;
        String sku;
        String url;                     // h5 url
        String pageType;

        String fromClassName;
        String fromPageType;
        boolean isH5;                   // h5 flag

        String accessType;              // 进入路径方式：是否返回

        ActivityState state;

        Note(String classHex, String className, String sku) {
            this.classHex = classHex;
            this.className = className;
            this.sku = sku;
        }
    }

    /**
     * 初始代码上报
     */
    public static void initiativeReport(Context context, String className, String classHex, String sku, String pageType, String url) {
        Logger.i(TAG, "initiativeReport-> name=" + className + " / sku=" + sku + " / pageType=" + pageType + " / url=" + url);
        // Only instances already registered by onCreate are handled; an unknown classHex is
        // ignored.
        Note note = noteMap.get(classHex);
        if (note != null) {
            note.sku = sku;
            note.url = url;
            // On the first call the referrer set at creation is kept. On later calls the current
            // class and page type shift into the from fields, so the report points back at the
            // previous H5 page of the same activity.
            if (!note.isH5) {
                note.isH5 = true;
                note.pageType = pageType; // 如果是非收集到H5的，需要填上pageType
            } else {
                note.fromClassName = note.className;
                note.fromPageType = note.pageType;
                note.pageType = pageType;
            }

            // isStartH5 is true so that addMessage keeps the from fields set above instead of
            // overwriting them with the current page.
            addMessage(context, note, AccessType.FORWARD, true, true);
        }
    }

    private static void addMessage(Context context, Note note, AccessType accessType, boolean autoPage) {
        addMessage(context, note, accessType, autoPage, false);
    }

    /**
     * Linear scan over every Note comparing class names. A second instance of an already open
     * class is then not counted as a transition.
     */
    private static boolean isActivityExist(String className) {
        for (Map.Entry<String, Note> entry : noteMap.entrySet()) {
            if (entry.getValue().className.equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static void onCreate(Context context, String className, String classHex, String sku, boolean autoPage) {
        // A repeated onCreate for the same instance is ignored, keeping its state and referrer.
        if (noteMap.containsKey(classHex)) {
            return;
        }
        Note note = new Note(classHex, className, sku);
        if (onMultipleActivity) {
            note.accessType = "forward";
            addMessage(context, note, AccessType.FORWARD, autoPage);
            Logger.i(TAG, (currnetNote == null ? "null" : currnetNote.className) + " to " + note.className + "! (onCreate)");
        } else {
            if (!isActivityExist(className)) {
                note.accessType = "forward";
                addMessage(context, note, AccessType.FORWARD, autoPage);
                Logger.i(TAG, (currnetNote == null ? "null" : currnetNote.className) + " to " + note.className + "! (onCreate)");
            }
        }
        // The Note is stored and made current even when nothing was reported, so later resumes
        // compare against it.
        noteMap.put(classHex, note);

        currnetNote = note;
        note.state = ActivityState.ON_CREATE;
    }

    public static void onResume(Context context, String applicationName, String classHex) {
        Note note = noteMap.get(classHex);
        if (note != null) {
            // If the instance is already current, it is returning from pause, stop or background.
            // If another registered instance comes to the front, the page on top was left, so it
            // reports backward with the old current page as rclass.
            if (note.classHex.equals(currnetNote.classHex)) {
                // ON_CREATE or ON_NEWINTENT means the first display after creation or a new
                // intent; any other state means the page was covered or backgrounded.
                if (currnetNote.state == ActivityState.ON_CREATE || currnetNote.state == ActivityState.ON_NEWINTENT) {
                    // 新建Activity
                    Logger.d(TAG, currnetNote.className + " resume! " + " [executor=" + applicationName + "]");    //第一次进入或者从别的应用返回
                } else {
                    Logger.d(TAG, currnetNote.className + ": Was cover by other pages, or home! " + " [executor=" + applicationName + "]");  // 被页面全覆盖、从后台进入前台
                }
            } else {    // 本页面返回上页入口
                addMessage(context, note, AccessType.BACKWORK, true);
                Logger.d(TAG, currnetNote.className + " back " + note.className + "!" + " [executor=" + applicationName + "]");
            }

            // State and the current pointer change only after reporting, so addMessage still saw
            // the previous page as referrer.
            note.state = ActivityState.ON_RESUME;
            currnetNote = note;
        }
    }

    public static void onPause(String applicationName, String classHex) {
        Logger.d(TAG, applicationName + " onPause!");
        // Pause and stop only record state; the name argument is used for logging.
        updateState(classHex, ActivityState.ON_PAUSE);
    }

    public static void onStop(String activityName, String classHex) {
        Logger.d(TAG, activityName + " onStop!");
        updateState(classHex, ActivityState.ON_STOP);
    }

    public static void onNewIntent(Context context, String applicationName, String classHex, String sku, boolean autoPage) {
        Note note = noteMap.get(classHex);
        if (note == null) {
            Logger.e(TAG,"Note is null!");
            return;
        }
        note.sku = sku;
        // 仅当该页面已暂停或停止且不是当前页面时，才算作跳转
        if ((note.state == ActivityState.ON_PAUSE || note.state == ActivityState.ON_STOP)
                && !note.classHex.equals(currnetNote.classHex)) {
            addMessage(context, note, AccessType.FORWARD, autoPage);
            Logger.i(TAG, currnetNote == null ? "null" : currnetNote.className + " to " + note.className + "! (onNewIntent)");
        }
        currnetNote = note;
        note.state = ActivityState.ON_NEWINTENT;
    }

    /**
     * 当某业务的activity被销毁时，在那移除它
     */
    public static void onDestroy(String applicationName, String classHex) {
        // Removing the entry lets a later onCreate with the same classHex register again.
        // currnetNote is not touched here.
        noteMap.remove(classHex);
        Logger.i(TAG, applicationName + " onDestroy! [Cache count:" + noteMap.size() + "]");
    }

    /**
     * The current Note's fields are cleared as well as the pointer, since it may also be held
     * outside the map.
     */
    public static void release() {
        if (currnetNote != null) {
            currnetNote.state = null;
            currnetNote.className = null;
            currnetNote = null;
        }
        noteMap.clear();
        messageList.clear();
    }

    public static void setMultipleActivity(boolean onMultipleActivity) {
        ActivityStatistics.onMultipleActivity = onMultipleActivity;
    }

    private static Note updateState(String classHex, ActivityState state) {
        Note result = noteMap.get(classHex);
        if (result != null) {
            result.state = state;
        }

        // The map entry and the current Note are usually the same object. The current one is
        // updated separately because onDestroy may have removed it from the map.
        if (currnetNote != null && currnetNote.classHex.equals(classHex)) {
            currnetNote.state = state;
        }

        return result;
    }

    private static void putToMap(String key, String value, Map<String, String> map) {
        if (map != null) {
            // Null values are stored as "", so every key is present in the message.
            map.put(key, value == null ? "" : value);
        }
    }

    private static void addMessage(Context context, Note note, AccessType accessType, boolean autoPage, boolean isStartH5) { // 默认都是来自当前页面的跳转，确保rclass用的是当前页面而不是上个页面的值
        // The referrer is set before the init check, so Notes carry the right fromClassName even
        // while nothing is being sent.
        if (!isStartH5) {
            if (currnetNote != null) {
                note.fromClassName = currnetNote.className; // 自动赋值前一页面的名称
            }
        }

        if (!HubbleStatisticsSDK.isInited()) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();

        // With autoPage false, only the referrer bookkeeping above happens.
        if (autoPage) {
            putToMap("access_type", accessType.getValue(), params);
            putToMap("class", note.className, params);
            putToMap("rclass", note.fromClassName, params);
            putToMap("page_type", note.pageType, params);
            putToMap("rpage_type", note.fromPageType, params);
            putToMap("page_url", note.url, params);

            HubbleStatisticsSDK.addMessage(context, MessageFactory.createMessageWithMapParams("default_tag", EventType.PAGE.getType(), note.sku, params, null));
        }
    }

    enum ActivityState {
        ON_CREATE,
        ON_NEWINTENT,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP
    }

    enum AccessType {
        FORWARD("forward"),
        /**
         * The BACKWORK constant serializes as "backward".
         */
        BACKWORK("backward");

        String value;

        AccessType(String value) {
            this.value = value;
        }

        String getValue() {
            return value;
        }
    }
}
