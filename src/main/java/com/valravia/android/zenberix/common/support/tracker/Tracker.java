/*
 * Builds one analytics event through chained setters and hands it as a flat string map to the
 * ITracker held by TrackerManager. Most static factories take an instance from a pool of at most
 * 20 recycled objects and set the action and error fields. of(flag) returns a flag-keyed cached
 * instance instead. Callers add values with the with* methods. track() merges everything into
 * params via build(), sends it unless switched off, then recycle() resets the fields and pushes
 * the instance back to the pool, so an instance must not be used after track() or take(). Only the
 * pool and the flag cache are locked; a single instance's fields are not.
 */
package com.valravia.android.zenberix.common.support.tracker;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Tracker {

    /**
     * Values for crashType; build() writes crash_type only when it is 0 or more, so -1 marks none.
     */
    public static final int CRASH_TYPE_JAVA_CRASH = 0;
    public static final int CRASH_TYPE_JAVA_CATCH = 1;
    public static final int CRASH_TYPE_NATIVE = 2;
    public static final int CRASH_TYPE_U3D = 3;
    public static final int CRASH_TYPE_ANR = 4;
    public static final int CRASH_TYPE_COCOS2DX_JS = 5;
    public static final int CRASH_TYPE_COCOS2DX_LUA = 6;

    private static final String SOURCE_APP = "APP";
    private static final String SOURCE_LIVE_SDK = "SDK";
    private static final String KEY_PRIMARY_ACTION = "primary_action";
    private static final String KEY_SECONDARY_ACTION = "secondary_action";
    private static final String KEY_DETAIL_ACTION = "detail_action";
    private static final String KEY_ACTION_VALUE = "action_value";
    private static final String KEY_TARGET_ID = "target_id";
    private static final String KEY_TAG = "tag";
    private static final String KEY_ACTION_DISPLAY = "action_display";
    private static final String KEY_EXTRA_PARAMS = "extra_params";
    private static final String KEY_ACTION_SOURCE = "action_source";
    /**
     * Default event id, restored by recycle() and used by track() whenever eventId is empty.
     */
    public static final String EVENT_ID_COMMON = "6182011583293440";
    /**
     * Event id set by both e(...) factories.
     */
    private static final String EVENT_ID_CRASH = "6245761721591808";
    private static final String PRIMARY_ACTION_PAGE_VIEW = "page_view";
    private static final String PRIMARY_ACTION_APP_ERROR = "app_error";
    private static final String PRIMARY_ACTION_APP_WARNING = "app_warning";

    private static final int MAX_POOL_SIZE = 20;
    /**
     * Head of a free list of recycled instances linked through next; sPoolSize caps it at
     * MAX_POOL_SIZE, and both are guarded by sPoolMutex.
     */
    private static Tracker sPool;
    /**
     * Instances handed out by of(flag), keyed by flag; an entry is removed when its instance is
     * recycled.
     */
    private static final Map<String, Tracker> sMap = new HashMap<>();
    private static final Object sPoolMutex = new Object();
    private static int sPoolSize = 0;

    public static final String SOURCE_COCOS = "COCOS";

    //仪表盘上报开关 总
    private static boolean sAllowReportHubble = true;


    /**
     * Final string map that build() fills and track() sends; it is cleared on recycle.
     */
    private final Map<String, String> params = new HashMap<>();
    private String actionSource = SOURCE_LIVE_SDK;
    private String primaryAction = "-";
    private String secondaryAction = "-";
    private String detailAction = "-";
    private String actionValue = "";
    private String targetId = "";
    private String actionDisplay = "";
    private String extraParams = "";
    private String tag = "";
    private int crashType = -1;
    private String errorType;
    private String errorMessage;
    private String errorStack;
    private String eventId = EVENT_ID_COMMON;

    // 参数map
    private Map<String, String> mapParams = null;
    /**
     * Values from withString, withInt and the like, merged after mapParams so that equal keys win
     * over withMap values.
     */
    private final Map<String, String> extraMapParams = new HashMap<>();

    /**
     * Key of this instance in sMap when it was created by of(); empty or null otherwise.
     */
    private String cacheFlag;
    /**
     * Link to the next free instance while pooled; null while in use.
     */
    private Tracker next;

    //是否上报
    private boolean needReport = true;

    private boolean reportPerformance = true;

    /**
     * The three action keys start as "-". recycle() clears params, but build() writes them back
     * from the fields, which also reset to "-".
     */
    private Tracker() {
        params.put(KEY_PRIMARY_ACTION, "-");
        params.put(KEY_SECONDARY_ACTION, "-");
        params.put(KEY_DETAIL_ACTION, "-");
    }

    /**
     * create new tracker ...
     */
    public static Tracker create() {
        return new Tracker();
    }

    /**
     * 详情动作
     */
    public static Tracker d(@NonNull String action) {
        Tracker tracker = obtain();
        tracker.withDetailAction(action);
        return tracker;
    }

    /**
     * 详情动作
     */
    public static Tracker d(String tag, @NonNull String action) {
        Tracker tracker = obtain();
        tracker.tag = tag;
        tracker.withDetailAction(action);
        return tracker;
    }

    /**
     * 上报错误日志
     *
     * @param throwable 错误堆栈信息
     */
    public static Tracker e(Throwable throwable) {
        // With a null throwable only the primary action app_error is set, and the event id stays
        // the common one.
        Tracker tracker = obtain(PRIMARY_ACTION_APP_ERROR);
        if (throwable != null) {
            // errorType comes from the cause's toString(), or from the message when there is no
            // cause, and actionValue copies it. Example: an exception wrapping an IOException gets
            // that IOException's toString() as errorType.
            if (throwable.getCause() != null) {
                tracker.errorType = throwable.getCause().toString();
            } else {
                //无 cause 时使用 message
                tracker.errorType = throwable.getMessage();
            }
            tracker.errorMessage = throwable.getMessage();
            tracker.errorStack = Log.getStackTraceString(throwable);
            tracker.crashType = CRASH_TYPE_JAVA_CRASH;
            tracker.eventId = EVENT_ID_CRASH;
            tracker.withActionValue(tracker.errorType);

        }
        return tracker;
    }

    /**
     * 上报错误日志
     *
     * @param errorType    错误类型
     * @param errorMessage 错误详细信息
     * @param errorStack   错误堆栈信息
     * @param crashType    错误类型，值参考 CRASH_TYPE_*
     */
    public static Tracker e(String errorType, String errorMessage, String errorStack, int crashType) {
        Tracker tracker = obtain(PRIMARY_ACTION_APP_ERROR);
        tracker.errorType = errorType;
        tracker.errorMessage = errorMessage;
        tracker.errorStack = errorStack;
        tracker.crashType = crashType;
        tracker.eventId = EVENT_ID_CRASH;
        tracker.withActionValue(errorType);
        return tracker;
    }

    /**
     * 页面展示
     */
    public static Tracker s(@NonNull String pageName) {
        return obtain(PRIMARY_ACTION_PAGE_VIEW).withSecondaryAction(pageName);
    }

    /**
     * 一级动作
     */
    public static Tracker p(@NonNull String action) {
        return obtain(action);
    }

    /**
     * 二级动作
     */
    public static Tracker s(@NonNull String primary, @NonNull String secondary) {
        return obtain(primary).withSecondaryAction(secondary);
    }

    /**
     * 异常信息打点
     */
    public static Tracker w(String detailAction) {
        Tracker tracker = obtain(PRIMARY_ACTION_APP_WARNING);
        tracker.withDetailAction(detailAction);
        return tracker;
    }

    /**
     * 异常信息打点，传递 Throwable 类型信息，可解析上报很多有用信息
     */
    public static Tracker w(String detailAction, Throwable throwable) {
        Tracker tracker = w(detailAction);
        if (throwable != null) {
            // Without a cause, errorType keeps its reset value, which build() skips as empty. The
            // event id stays the common one here, unlike e(Throwable).
            if (throwable.getCause() != null) {
                tracker.errorType = throwable.getCause().toString();
            }
            tracker.errorMessage = throwable.getMessage();
            tracker.errorStack = Log.getStackTraceString(throwable);
            tracker.crashType = CRASH_TYPE_JAVA_CATCH;
        }
        // actionValue is the detail action even when throwable is null.
        tracker.withActionValue(detailAction);
        return tracker;
    }

    /**
     * @param actionSource 参考 SOURCE_APP、SOURCE_COCOS
     */
    public Tracker withActionSource(String actionSource) {
        this.actionSource = actionSource;
        return this;
    }

    /**
     * 按 flag 缓存的 Tracker
     */
    public static Tracker of(@NonNull String flag) {
        // TextUtils.isEmpty covers both null and "", so an empty flag also throws.
        if(TextUtils.isEmpty(flag)){
            throw new NullPointerException("Tracker of error because key is null!!");
        }
        Tracker tracker;
        // Lookup and insert happen under one lock, so two threads asking for the same flag get the
        // same instance.
        synchronized (sMap) {
            tracker = sMap.get(flag);
            if (tracker == null) {
                // A fresh instance, not a pooled one; its cacheFlag lets recycle() drop the entry,
                // so the next of(flag) after track() starts empty.
                tracker = Tracker.create();
                // 将原始数据缓存起来
                tracker.cacheFlag = flag;
                sMap.put(flag, tracker);
            }
        }
        return tracker;
    }

    /**
     * 从链表中获取tracker
     */
    public static Tracker obtain() {
        // Pops the head of the free list under sPoolMutex; with an empty pool, a new instance is
        // made outside the lock.
        synchronized (sPoolMutex) {
            if (sPool != null) {
                Tracker m = sPool;
                sPool = m.next;
                // Clears the link so that an instance in use never points into the pool.
                m.next = null;
                sPoolSize--;
                return m;
            }
        }
        return create();
    }

    /**
     * 从链表中获取tracker
     */
    public static Tracker obtain(@NonNull String action) {
        Tracker m = obtain();
        m.withPrimaryAction(action);
        return m;
    }

    /**
     * 上报tracker ...
     */
    public void track() {

        // With the global switch off, the event is only logged: it is neither built, sent nor
        // returned to the pool.
        if(!sAllowReportHubble){
            postException("Tracker track error because,report hubble switch is close");
            return;
        }

        build();

        // 检查参数是否有问题 ...
        if (TextUtils.isEmpty(primaryAction) && TextUtils.isEmpty(secondaryAction) && TextUtils.isEmpty(detailAction)) {
            postException("Tracker track error because, action is null ");
        }

        //调用大V上报
        if (needReport) {
            // Fallback so that the send never goes out with an empty event id.
            if (TextUtils.isEmpty(eventId)) {
                eventId = EVENT_ID_COMMON;
            }
            if (TrackerManager.getTracker() != null) {
                // The cast holds because params is created as a HashMap. This exact map is passed,
                // and recycle() clears it right after, so an ITracker that keeps it beyond this
                // call must copy it first.
                TrackerManager.getTracker().track(eventId, (HashMap<String, String>) params);
            }

        }

        logcatIfDebug();

        // After this call, obtain() may already hand this instance to another caller.
        recycle();


    }

    // 支持传递自定义的 event id
    public void track(String eventId) {
        // An empty id keeps the current event id and leaves reportPerformance as it was.
        if (!TextUtils.isEmpty(eventId)) {
            this.eventId = eventId;
            // 只是上传业务日志
            reportPerformance = false;
        }
        // 调用内部 track
        track();
    }

    // 支持传递自定义的 event id
    public void track(String eventId, boolean reportPerformance) {
        // With an empty id, the reportPerformance argument is ignored as well.
        if (!TextUtils.isEmpty(eventId)) {
            this.eventId = eventId;
            this.reportPerformance = reportPerformance;
        }
        // 调用内部 track
        track();
    }


    public void trackToBizTable() {
        this.reportPerformance = false;
        // 调用内部 track
        track();
    }


    /**
     * 解开关仪表盘上报
     * 不建议调用
     */
    public static void setIsAllowReportHubble(boolean allowReportHubble) {
        sAllowReportHubble = allowReportHubble;
    }

    /**
     * 关闭本次上报
     */
    public Tracker disableReportHubble() {
        // Skips only the send; track() still builds, logs and recycles.
        this.needReport = false;
        return this;
    }

    /**
     * Returns a copy of the built map instead of sending it; the copy stays valid after recycle()
     * clears the internal map.
     */
    public Map<String, String> take() {
        build();
        Map<String, String> map = new HashMap<>();
        copy(params, map);
        recycle();
        return map;
    }

    /**
     * 解除参数
     */
    private void recycle() {
        // 清除参数
        if (mapParams != null && !mapParams.isEmpty()) {
            // Clearing mapParams empties the caller's map passed to withMap, since only the
            // reference is stored.
            mapParams.clear();
        }
        mapParams = null;
        if (!extraMapParams.isEmpty()) {
            extraMapParams.clear();
        }
        // Removing the flag entry makes the next of(flag) create a new instance instead of
        // returning this pooled one.
        synchronized (sMap) {
            if (!sMap.isEmpty() && !TextUtils.isEmpty(cacheFlag)) {
                sMap.remove(cacheFlag);
            }
        }
        extraParams = "";
        actionDisplay = "";
        secondaryAction = "-";
        primaryAction = "-";
        detailAction = "-";
        actionValue = "";
        targetId = "";
        eventId = EVENT_ID_COMMON;
        tag = "";
        errorType = "";
        errorMessage = "";
        errorStack = "";
        crashType = -1;
        // A recycled tracker defaults to SOURCE_LIVE_SDK, the same as one from create().
        actionSource = SOURCE_LIVE_SDK;
        needReport=true;
        reportPerformance = true;

        cacheFlag = "";
        params.clear();
        synchronized (sPoolMutex) {
            // When the pool already holds 20 instances, this one is not linked and is left for
            // garbage collection.
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    private void postException(String msg) {
        Log.e("Tracker error", msg);
    }

    // 上报数据 ...
    public Tracker withString(String key, String value) {
        return put(key, value, extraMapParams);
    }

    public Tracker withBoolean(String key, boolean value) {
        return put(key, String.valueOf(value), extraMapParams);
    }

    public Tracker withFloat(String key, float value) {
        return put(key, String.valueOf(value), extraMapParams);
    }

    public Tracker withInt(String key, int value) {
        return put(key, String.valueOf(value), extraMapParams);
    }

    public Tracker withLong(String key, long value) {
        return put(key, String.valueOf(value), extraMapParams);
    }

    public Tracker withDouble(String key, double value) {
        return put(key, String.valueOf(value), extraMapParams);
    }


    public Tracker withDetailAction(@NonNull String action) {
        this.detailAction = action;
        return this;
    }

    public Tracker withSecondaryAction(@NonNull String action) {
        this.secondaryAction = action;
        return this;
    }

    private Tracker withPrimaryAction(@NonNull String action) {
        this.primaryAction = action;
        return this;
    }

    // 设置扩展信息 ...
    public Tracker withExtraParam(String extraParams) {
        this.extraParams = extraParams;
        return this;
    }

    public Tracker withActionDisplay(String display) {
        this.actionDisplay = display;
        return this;
    }

    public Tracker withActionValue(String value) {
        this.actionValue = value;
        return this;
    }

    public Tracker withTargetId(String id) {
        this.targetId = id;
        return this;
    }

    public Tracker withMap(Map<String, String> params) {
        this.mapParams = params;
        return this;
    }

    public Tracker withTag(String tag) {
        this.tag = tag;
        return this;
    }

    private Tracker put(String key, String value) {
        return put(key, value, params);
    }

    /**
     * Null or empty keys and values are dropped, so an unset field never overwrites a value from
     * an earlier merge.
     */
    private Tracker put(String key, String value, Map<String, String> dst) {
        if (dst == null) {
            return this;
        }
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            dst.put(key, value);
        }
        return this;
    }

    /**
     * Entries whose value is null are skipped.
     */
    private void copy(Map<String, String> src, Map<String, String> dst) {
        if (src != null && !src.isEmpty()) {
            for (String key : src.keySet()) {
                String value = src.get(key);
                if (value != null) {
                    dst.put(key, value);
                }
            }
        }
    }

    /**
     * 组装上报参数
     */
    private void build() {
        // Merge order sets precedence: withMap values first, then with* values, then the fixed
        // fields, with each later non-empty put overwriting. Example: withMap holding tag=x plus
        // withTag("y") sends tag=y; without withTag, the empty tag is skipped and x stays.
        if (mapParams != null && !mapParams.isEmpty()) {
            params.putAll(mapParams);
        }
        // 额外支持基础类型数据...
        if (!extraMapParams.isEmpty()) {
            params.putAll(extraMapParams);
        }
        put(KEY_EXTRA_PARAMS, extraParams);
        put(KEY_ACTION_DISPLAY, actionDisplay);
        put(KEY_ACTION_VALUE, actionValue);
        put(KEY_DETAIL_ACTION, detailAction);
        put(KEY_SECONDARY_ACTION, secondaryAction);
        put(KEY_PRIMARY_ACTION, primaryAction);
        put(KEY_TARGET_ID, targetId);
        put(KEY_TAG, tag);
        put(KEY_ACTION_SOURCE, actionSource);
        put("error_type", errorType);
        // crashType -1 means unset; the check uses >= so that CRASH_TYPE_JAVA_CRASH, which is 0,
        // is still written.
        if (crashType >= 0) {
            put("crash_type", String.valueOf(crashType));
        }
        put("error_message", errorMessage);
        put("error_stack", errorStack);
    }

    /**
     * 判断是否是大类型 ...
     */
    private boolean isPrimaryAction() {
        // True only when params holds a primary action other than "-" while both lower actions are
        // still "-"; it reads params, so it reflects the values after build().
        return !"-".equals(params.get(KEY_PRIMARY_ACTION))
                && "-".equals(params.get(KEY_SECONDARY_ACTION))
                && "-".equals(params.get(KEY_DETAIL_ACTION));
    }

    private String mapToString(Map<String, String> dst) {

        // Returns "" for a null map, null when all three action keys in params are "-", and
        // otherwise the map as a JSON object string.
        if (dst == null) {
            return "";
        }
        if ("-".equals(params.get(KEY_PRIMARY_ACTION)) && "-".equals(params.get(KEY_SECONDARY_ACTION)) && "-".equals(params.get(KEY_DETAIL_ACTION))) {
            return null;
        }

        JSONObject object = new JSONObject(dst);
        return object.toString();
    }

    private void logcatIfDebug() {
    }


}
