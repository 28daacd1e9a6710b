/*
 * Builds and reports one tracking event through a fluent, reusable Tracker object. Static
 * factories such as d, s, p, e, w and obtain take an instance from a small linked object pool, set
 * the primary, secondary or detail action and error fields, and the caller chains with* methods
 * before calling track or take. build merges the whole map, the extra key-value pairs and the
 * fixed backend keys into params, in that order. track sends params to the SDK as a performance
 * event or a safer page event, and both track and take then call recycle, which resets every field
 * and pushes the instance back into the pool. Instances made by of are also kept in a static map
 * by key until they are tracked or taken.
 */
package com.callaria.superclass.base.statistical;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.model.EventType;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通用埋点构建工具
 */
public class Tracker {

  /**
   * Crash type codes written as "crash_type" by build when crashType is zero or more. e(Throwable)
   * sets 0, w with an exception sets 1, and e(type, message, stack, code) stores whatever code it
   * is given.
   */
  public static final int CRASH_TYPE_JAVA_CRASH = 0;
  public static final int CRASH_TYPE_JAVA_CATCH = 1;
  public static final int CRASH_TYPE_NATIVE = 2;
  public static final int CRASH_TYPE_U3D = 3;
  public static final int CRASH_TYPE_ANR = 4;
  public static final int CRASH_TYPE_COCOS2DX_JS = 5;
  public static final int CRASH_TYPE_COCOS2DX_LUA = 6;
  /**
   * Default event id for new and recycled instances; track(String) keeps performance reporting
   * only when it is given exactly this id.
   */
  public static final String EVENT_ID_COMMON = "6182011583293440";
  public static final String SOURCE_COCOS = "COCOS";

  /**
   * Set by both e factories; e(Throwable) sets it only when the throwable is non-null.
   */
  private static final String EVENT_ID_CRASH = "6245761721591808";

  /**
   * Backend keys that build always writes into params.
   */
  private static final String KEY_PRIMARY_ACTION = "primary_action";
  private static final String KEY_SECONDARY_ACTION = "secondary_action";
  private static final String KEY_DETAIL_ACTION = "detail_action";
  private static final String KEY_ACTION_VALUE = "action_value";
  private static final String KEY_TARGET_ID = "target_id";
  private static final String KEY_EXTRA_PARAMS = "extra_params";
  private static final String KEY_ACTION_DISPLAY = "action_display";
  private static final String KEY_TAG = "tag";

  /**
   * Warning and error primary actions also force performance reporting in track.
   */
  private static final String PRIMARY_ACTION_PAGE_VIEW = "page_view";
  private static final String PRIMARY_ACTION_APP_ERROR = "app_error";
  private static final String PRIMARY_ACTION_APP_WARNING = "app_warning";
  private static final String SOURCE_APP = "APP";
  private static final String SOURCE_LIVE_SDK = "SDK";

  private static final String KEY_ACTION_SOURCE = "action_source";

  /**
   * Upper bound on pooled instances; recycle drops an instance instead of pooling it once twenty
   * are held.
   */
  private static final int MAX_POOL_SIZE = 20;
  /**
   * Keyed instances created by of; guarded by synchronizing on the map itself, and an entry is
   * removed when its instance is recycled.
   */
  private static final Map<String, Tracker> sMap = new HashMap<>();

  /**
   * Reused output map that build fills and recycle clears; its values may be null after build.
   */
  private final Map<String, String> params = new HashMap<>();

  /**
   * Head of a singly linked stack of free instances, chained through next; sPool and sPoolSize
   * change only while sPoolMutex is held.
   */
  private static Tracker sPool;
  private static final Object sPoolMutex = new Object();
  private static int sPoolSize = 0;

  /**
   * Link to the next free instance while this one sits in the pool; obtain sets it back to null
   * when handing the instance out.
   */
  private Tracker next;

  private String actionSource = SOURCE_APP;
  private String primaryAction = "-";
  private String secondaryAction = "-";
  private String detailAction = "-";
  private String actionValue = "";
  private String targetId = "";
  private String actionDisplay = "";
  private String extraParams = "";
  /**
   * Null on a freshly created instance and "" after recycle; build writes it, and the two fields
   * below, into params in either case.
   */
  private String errorType;
  private String errorMessage;
  private String errorStack;
  private String tag = "";
  /**
   * A value below zero means build writes no "crash_type" key.
   */
  private int crashType = -1;
  /**
   * 默认使用通用事件，错误使用崩溃事件
   */
  private String eventId = EVENT_ID_COMMON;
  /**
   * 整体写入的参数 map
   */
  private Map<String, String> mapParams = null;
  /**
   * with* 方法添加的额外参数
   */
  private final Map<String, String> extraMapParams = new HashMap<>();
  /**
   * Key under which of stored this instance; recycle uses it to remove the map entry.
   */
  private String cacheFlag;

  /**
   * When false, track still builds and recycles but makes no SDK call.
   */
  private boolean needReport = true;

  /**
   * Global switch; when false, track logs an error and returns before build and recycle, so the
   * instance keeps its fields and is not pooled.
   */
  private static boolean sAllowReportHubble = true;

  /**
   * Read only by trackToBizTable.
   */
  private static boolean sAllowToBiz = false;

  /**
   * Chooses onEventPerformanceSafe when true and onEventSafer when false inside track.
   */
  private boolean reportPerformance = true;

  /**
   * 全局设置hubble上报开关
   * @param allowReportHubble
   * @param allowToBiz
   */
  public static void setIsAllowReportHubble(boolean allowReportHubble, boolean allowToBiz) {
    sAllowReportHubble = allowReportHubble;
    sAllowToBiz = allowToBiz;
  }

  /**
   * These defaults only matter until build runs, because build overwrites all three keys.
   */
  private Tracker() {
    // 设置默认参数
    params.put(KEY_PRIMARY_ACTION, "-");
    params.put(KEY_SECONDARY_ACTION, "-");
    params.put(KEY_DETAIL_ACTION, "-");
  }

  /**
   * Later putAll and put calls override earlier ones: mapParams first, then extraMapParams, then
   * the fixed keys. For example, withMap containing target_id "a" followed by withTargetId("b")
   * leaves target_id as "b" in params.
   */
  private void build() {
    //复写map 逻辑优先
    if (null != this.mapParams && !this.mapParams.isEmpty()) {
      params.putAll(mapParams);
    }
    //额外扩展属性,属性平铺
    if (!extraMapParams.isEmpty()) {
      params.putAll(extraMapParams);
    }
    // 与后台约定的key
    params.put(KEY_EXTRA_PARAMS, this.extraParams);
    params.put(KEY_ACTION_DISPLAY, this.actionDisplay);
    params.put(KEY_ACTION_VALUE, this.actionValue);
    params.put(KEY_DETAIL_ACTION, this.detailAction);
    params.put(KEY_SECONDARY_ACTION, this.secondaryAction);
    params.put(KEY_PRIMARY_ACTION, this.primaryAction);
    params.put(KEY_TARGET_ID, this.targetId);
    params.put(KEY_TAG, this.tag);
    params.put(KEY_ACTION_SOURCE, this.actionSource);
    params.put("error_type", this.errorType);
    // Only a real crash code such as 0 or 1 adds the key; the reset value -1 leaves it out.
    if (crashType >= 0) {
      params.put("crash_type", String.valueOf(this.crashType));
    }
    params.put("error_message", this.errorMessage);
    params.put("error_stack", this.errorStack);
  }

  /**
   * 创建新的Tracker
   *
   * @return
   */
  public static Tracker create() {
    // Bypasses the pool; an instance made here enters the pool only when it is later recycled.
    return new Tracker();
  }

  /**
   * 详细行为
   *
   * @param detailAction
   *            详细操作内容
   * @return
   */
  public static Tracker d(@NonNull String detailAction) {
    final Tracker tracker = obtain();
    tracker.withDetailAction(detailAction);
    return tracker;
  }

  /**
   * 带有标签的详细行为
   *
   * @param tag
   * @param detailAction
   * @return
   */
  public static Tracker d(String tag, @NonNull String detailAction) {
    final Tracker tracker = obtain();
    // The tag is assigned directly, so a null tag ends up as a null "tag" value in params.
    tracker.tag = tag;
    tracker.withDetailAction(detailAction);
    return tracker;
  }

  /**
   * 详细行为（与 d(detailAction) 相同），供以事件名开头的链式埋点使用
   *
   * @param detailAction
   *            详细操作内容
   * @return
   */
  public static Tracker detail(@NonNull String detailAction) {
    return d(detailAction);
  }

  /**
   * 带有标签的详细行为（与 d(tag, detailAction) 相同），供以事件名开头的链式埋点使用
   */
  public static Tracker detailWithTag(String tag, @NonNull String detailAction) {
    return d(tag, detailAction);
  }

  /**
   * 错误上报，使用崩溃事件
   *
   * @return
   */
  public static Tracker e(Throwable throwable) {
    // Uses the app_error primary action even for a null throwable, in which case the event id
    // stays the common one and no error fields are set.
    final Tracker tracker = obtain(PRIMARY_ACTION_APP_ERROR);
    // 错误类型
    if (null != throwable) {
      // 错误原因
      if (null != throwable.getCause()) {
        // The cause's text is preferred over the message; a throwable whose cause is an
        // IOException gets that exception's toString as errorType.
        tracker.errorType = throwable.getCause().toString();
      } else {
        tracker.errorType = throwable.getMessage();
      }
      tracker.errorMessage = throwable.getMessage();
      tracker.errorStack = Log.getStackTraceString(throwable);
      tracker.crashType = CRASH_TYPE_JAVA_CRASH;
      tracker.eventId = EVENT_ID_CRASH;
      // The error type is copied into action_value as well, so it is reported under two keys.
      tracker.withActionValue(tracker.errorType);
    }
    return tracker;
  }

  /**
   * 获取实例并设置一级行为
   *
   * @param primaryAction
   *            一级行为
   * @return
   */
  public static Tracker obtain(@NonNull String primaryAction) {
    final Tracker tracker = obtain();
    tracker.withPrimaryAction(primaryAction);
    return tracker;
  }

  /**
   * 对于有保存上下文特性的tracker创建，通过cache方式集合
   *
   * @param cacheKey
   * @return
   */
  public static Tracker of(@NonNull String cacheKey) {
    // A null or empty key throws NullPointerException instead of returning a tracker.
    if (TextUtils.isEmpty(cacheKey)) {
      throw new NullPointerException("Tracker of error because key is null!!");
    }
    Tracker tracker;
    // Callers using the same key get the same shared instance, with all its accumulated fields,
    // until it is tracked or taken.
    synchronized (sMap) {
      tracker = sMap.get(cacheKey);
      if (null == tracker) {
        tracker = create();
        tracker.cacheFlag = cacheKey;
        sMap.put(cacheKey, tracker);
      }
    }
    return tracker;
  }

  /**
   * 指定错误信息的错误上报，使用崩溃事件
   *
   * @return
   */
  public static Tracker e(String type, String message, String stack, int crashTypeCode) {
    final Tracker tracker = obtain(PRIMARY_ACTION_APP_ERROR);
    // 错误类型
    tracker.errorType = type;
    tracker.errorMessage = message;
    tracker.errorStack = stack;
    tracker.crashType = crashTypeCode;
    // 错误复写成崩溃事件
    tracker.eventId = EVENT_ID_CRASH;
    tracker.withActionValue(tracker.errorType);
    return tracker;
  }

  /**
   * 警告上报
   *
   * @param extraParamsAdd
   *            详细行为
   */
  public static Tracker w(String extraParamsAdd) {
    // The text passed in becomes the detail action under the app_warning primary action.
    final Tracker tracker = obtain(PRIMARY_ACTION_APP_WARNING);
    tracker.withDetailAction(extraParamsAdd);

    return tracker;
  }

  /**
   * 带异常信息的警告上报
   *
   * @param extraParamsAdd
   * @param exception
   */
  public static Tracker w(String extraParamsAdd, Throwable exception) {
    Tracker tracker = w(extraParamsAdd);
    if (null != exception) {
      // errorType is only filled from a cause; without one it keeps its current value, null on a
      // new instance or "" on a pooled one.
      if (null != exception.getCause()) {
        tracker.errorType = exception.getCause().toString();
      }
      tracker.errorMessage = exception.getMessage();
      tracker.errorStack = Log.getStackTraceString(exception);
      tracker.crashType = CRASH_TYPE_JAVA_CATCH;
    }
    // The warning text is also the action value, even when no exception is given.
    tracker.withActionValue(extraParamsAdd);
    return tracker;
  }

  /**
   * 页面浏览行为
   *
   * @param secondaryAction
   *            二级行为
   * @return
   */
  public static Tracker s(@NonNull String secondaryAction) {
    // A single argument is taken as the secondary action under the page_view primary action.
    final Tracker tracker = obtain(PRIMARY_ACTION_PAGE_VIEW);
    // 页面参数
    tracker.withSecondaryAction(secondaryAction);
    return tracker;
  }

  /**
   * 一级、二级行为
   *
   * @param primaryAction
   * @param secondaryAction
   * @return
   */
  public static Tracker s(@NonNull String primaryAction, @NonNull String secondaryAction) {
    return obtain(primaryAction).withSecondaryAction(secondaryAction);
  }

  /**
   * 一级行为
   *
   * @param primaryAction
   * @return
   */
  public static Tracker p(@NonNull String primaryAction) {
    return obtain(primaryAction);
  }

  /**
   * 获取实例，优先从对象池复用Tracker对象
   *
   * @return eg：
   *         sPool -> "t1" -> "t2" -> "t3 " -> "null"
   */
  public static Tracker obtain() {
    // Pops the head of the free list; with a pool of t3 -> t2 -> t1, this returns t3, leaves t2 ->
    // t1 and lowers sPoolSize from 3 to 2.
    synchronized (sPoolMutex) {
      if (null != sPool) {
        Tracker t = sPool;
        sPool = sPool.next;
        t.next = null;
        sPoolSize--;
        return t;
      }
    }
    // An empty pool falls back to a fresh instance, created outside the lock.
    return create();
  }

  /**
   * Returns the built parameters without reporting, ignoring needReport and both global switches;
   * the copy drops null values and the instance is recycled, so it must not be used afterwards.
   */
  public Map<String, String> take() {
    build();
    HashMap<String, String> transfer = new HashMap<>();
    copy(params, transfer);

    recycle();
    return transfer;
  }

  /**
   * 判定是否只有一级动作
   *
   * @return
   */
  private boolean isPrimaryAction() {
    return !"-".equals(params.get(KEY_PRIMARY_ACTION)) && "-".equals(params.get(KEY_SECONDARY_ACTION))
        && "-".equals(params.get(KEY_DETAIL_ACTION));
  }

  private String mapToString(final Map<String, String> map) {
    if (null == map) {
      return "";
    }
    if ("-".equals(params.get(KEY_PRIMARY_ACTION))
        && "-".equals(params.get(KEY_SECONDARY_ACTION))
        && "-".equals(params.get(KEY_DETAIL_ACTION))) {
      return null;
    }
    map.entrySet().removeIf(stringStringEntry -> TextUtils.isEmpty(stringStringEntry.getValue()));
    JSONObject jsonObject = new JSONObject(map);
    return jsonObject.toString();
  }

  private void copy(Map<String, String> src, Map<String, String> dest) {
    // Only non-null values are copied; a source of {a="1", b=null} leaves just a="1" in dest.
    if (null == src || src.isEmpty()) {
      return;
    }
    Iterator<String> iterator = src.keySet().iterator();
    while (iterator.hasNext()) {
      String key = iterator.next();
      String value = src.get(key);
      if (null != value) {
        dest.put(key, value);
      }
    }
  }

  /**
   * Resets every field to its default, removes any of-key entry, and offers the instance back to
   * the pool. Only take and track call it, so any reference the caller kept now points at a blank,
   * possibly reused object.
   */
  private void recycle() {
    if (null != mapParams && !mapParams.isEmpty()) {
      mapParams.clear();
    }
    if (!extraMapParams.isEmpty()) {
      extraMapParams.clear();
    }
    synchronized (sMap) {
      // Removal is by cacheFlag, so only the entry created for this instance by of is dropped.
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
    this.tag = "";
    // 错误信息
    this.errorType = "";
    this.errorMessage = "";
    this.errorStack = "";
    this.crashType = -1;
    actionSource = SOURCE_APP;

    needReport = true;
    // 默认使用性能事件上报
    reportPerformance = true;
    cacheFlag = "";
    // Cleared here because build writes fresh values on the next use.
    params.clear();
    synchronized (sPoolMutex) {
      // With twenty instances already pooled, this one is not linked in and is simply left for
      // garbage collection.
      if (sPoolSize < MAX_POOL_SIZE) {
        this.next = sPool;
        sPool = this;
        sPoolSize++;
        // sPool -> t3 -> t2 -> t1 -> "null"
      }
    }
  }

  public Tracker withTag(String tag) {
    this.tag = tag;
    return this;
  }

  /**
   * Empty or null keys are ignored without error; a null value is stored, but take later drops it.
   */
  private Tracker put(String key, String value, Map<String, String> attribute) {
    if (null == attribute) {
      return this;
    }
    if (TextUtils.isEmpty(key)) {
      return this;
    }
    attribute.put(key, value);
    return this;
  }

  /**
   * 调试日志输出，当前为空实现
   */
  private void logcatIfDebug() {
  }

  /**
   * 上报埋点并回收对象
   */
  public void track() {
    // Returns without recycling, so fields set on this instance remain for any later use of it.
    if (!sAllowReportHubble) {
      postException("Tracker track error because,report hubble switch is close");
      return;
    }
    build();
    // An all-empty action set only logs an error; reporting still goes ahead below.
    if (TextUtils.isEmpty(primaryAction) && TextUtils.isEmpty(secondaryAction) && TextUtils.isEmpty(detailAction)) {
      postException("Tracker track error because, action is null ");
    }
    if (needReport) {
      if (TextUtils.isEmpty(eventId)) {
        eventId = EVENT_ID_COMMON;
      }
      // Warning and error events use the performance path even after track(String), track(String,
      // boolean) or trackToBizTable chose otherwise.
      if (PRIMARY_ACTION_APP_WARNING.equals(primaryAction) || PRIMARY_ACTION_APP_ERROR.equals(primaryAction)) {
        /** 错误和警告强制使用性能事件上报 */
        reportPerformance = true;
      }
      if (reportPerformance) {
        // The params HashMap itself is handed to the SDK and is cleared by recycle right after the
        // call returns.
        HubbleStatisticsSDK.onEventPerformanceSafe(IAppContext.Companion.getApplication(),"default_tag", EventType.CLICK.getType(), eventId,
          null, (HashMap<String, String>) params, null);
      } else {
        HubbleStatisticsSDK.onEventSafer(IAppContext.Companion.getApplication(), EventType.PAGE_RESPONSE.getType(), eventId,
          null,
          (HashMap<String, String>) params);
      }
    }
    logcatIfDebug();
    // The instance goes back to the pool here, so it must not be touched after track.
    recycle();
  }

  public void trackToBizTable() {
    // 允许上报biz表时使用普通事件上报
    reportPerformance = !sAllowToBiz;
    track();
  }

  public void track(String s) {
    if (!TextUtils.isEmpty(s)) {
      eventId = s;
      // 仅通用事件使用性能事件上报
      reportPerformance = EVENT_ID_COMMON.equals(s);
    }
    track();
  }

  public void track(String s, boolean shouldPerformance) {
    if (!TextUtils.isEmpty(s)) {
      eventId = s;
      // Unlike track(String), the caller decides the path; an empty id leaves both the event id
      // and the reporting choice as they were.
      reportPerformance = shouldPerformance;
    }
    track();
  }

  public Tracker disableReportHubble() {
    // The event is still built and the instance recycled by track, but nothing is sent.
    needReport = false;
    return this;
  }
  /**
   * 输出错误日志
   *
   * @param msg
   */
  private void postException(String msg) {
    MyLogger.e("Tracker error", msg);
  }

  public Tracker withActionSource(String source) {
    this.actionSource = source;
    return this;
  }

  public Tracker withActionDisplay(String withActionDisplay) {
    this.actionDisplay = withActionDisplay;
    return this;
  }

  public Tracker withEventId(String withEventId) {
    this.eventId = withEventId;
    return this;
  }

  /**
   * A null or empty map is ignored and keeps any map set earlier; otherwise the previous content
   * is replaced by a copy without null values.
   */
  public Tracker withMap(Map<String, String> mapParams) {
    if (null == mapParams || mapParams.isEmpty()) {
      return this;
    }
    if (null == this.mapParams) {
      this.mapParams = new HashMap<>(mapParams.size());
    } else {
      this.mapParams.clear();
    }
    copy(mapParams, this.mapParams);
    return this;
  }

  public Tracker withExtraParam(String extraParams) {
    this.extraParams = extraParams;
    return this;
  }

  public Tracker withPrimaryAction(@NonNull String primaryAction) {
    this.primaryAction = primaryAction;
    return this;
  }

  public Tracker withSecondaryAction(@NonNull String secondaryAction) {
    this.secondaryAction = secondaryAction;
    return this;
  }

  public Tracker withDetailAction(@NonNull String detailAction) {
    this.detailAction = detailAction;
    return this;
  }

  public Tracker withActionValue(String withActionValue) {
    this.actionValue = withActionValue;
    return this;
  }

  public Tracker withTargetId(String withTargetId) {
    this.targetId = withTargetId;
    return this;
  }

  /**
   * The value lands as a top-level key in params, but a key equal to one of the fixed backend keys
   * is overwritten by build.
   */
  public Tracker withString(String key, String value) {
    return put(key, value, this.extraMapParams);
  }

  public Tracker withInt(String key, int value) {
    return put(key, String.valueOf(value), this.extraMapParams);
  }

  /**
   * 标记Double型统一输出String值
   *
   * @param key
   * @param value
   * @return
   */
  public Tracker withDouble(String key, double value) {
    // The value is stored as text through String.valueOf, so 1.0 becomes "1.0".
    return put(key, String.valueOf(value), this.extraMapParams);
  }

  /**
   * 标记long 型值
   *
   * @param key
   * @param value
   * @return
   */
  public Tracker withLong(String key, long value) {
    return put(key, String.valueOf(value), this.extraMapParams);
  }

  /**
   * 标记float 型值
   *
   * @param key
   * @param value
   * @return
   */
  public Tracker withFloat(String key, float value) {
    return put(key, String.valueOf(value), this.extraMapParams);
  }

  /**
   * Stored as the text "true" or "false".
   */
  public Tracker withBoolean(String key, boolean value) {
    return put(key, String.valueOf(value), this.extraMapParams);
  }
}
