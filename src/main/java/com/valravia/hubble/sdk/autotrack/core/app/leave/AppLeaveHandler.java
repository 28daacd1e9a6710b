/*
 * Tracks app sessions on a background looper and emits app-start and app-end events. START and
 * STOP messages from the lifecycle callbacks move a persisted activity count. When it goes from 0
 * to 1 and the last saved end time is older than the session interval, app_start is tracked and
 * the previous session's saved end data is posted as an app_end message. While activities are
 * started, a 2 s heartbeat keeps rewriting end data (duration, start time, event time) through
 * Persistence, so a killed process still leaves a recent end time behind. When the count reaches
 * zero, end data is saved and app_end is scheduled after the session interval; a START before then
 * removes it.
 */
package com.valravia.hubble.sdk.autotrack.core.app.leave;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valravia.hubble.sdk.autotrack.AutoTrackContext;
import com.valravia.hubble.sdk.autotrack.event.EventTrackerManager;
import com.valravia.hubble.sdk.autotrack.util.Logger;
import com.valravia.hubble.sdk.autotrack.util.PageInfoUtils;
import com.valravia.hubble.sdk.autotrack.util.TimeUtils;
import com.valravia.hubble.sdk.autotrack.util.TitleUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class AppLeaveHandler extends Handler {
    /**
     * Message codes dispatched by handleMessage; the Bundle keys below carry the sender's
     * timestamps.
     */
    public static final int MESSAGE_WHAT_APP_END = 0;
    public static final int MESSAGE_WHAT_START = 100;
    public static final int MESSAGE_WHAT_STOP = 200;
    public static final int MESSAGE_WHAT_HEARTBEAT = 300;
    public static final int MESSAGE_WHAT_EXCEPTION = 400;

    private static final String ELAPSE_TIME = "elapse_time";
    private static final String TIME = "time";
    // app_end 数据，时间、start_time 等
    private static final String APP_END_DATA = "app_end_data";
    private static final String APP_START_TIME = "APP_START_TIME";
    private static final String APP_CRASHED = "app_crashed";
    private static final String EVENT_DURATION = "event_duration";
    private static final String EVENT_TIME = "event_time";
    // 多长时间获取一次 事件结束时间
    private final static int HEARTBEAT_TIME_INTERVAL = 2000;

    // 超过应用前后台切换时间差，会生成一个新的会话
    private static volatile int SESSION_TIME_INTERVAL = 10000;

    /**
     * elapsedRealtime of the last processed app_end; another app_end within the session interval
     * of it is dropped.
     */
    private long messageReceiveTime = 0;
    /**
     * Reported as "1"/"0" by trackAppStart; it becomes true only after an app_end is processed or
     * a session timeout is handled.
     */
    private boolean resumeFromBackground = false;
    /**
     * Loaded lazily from Persistence on the first app_start, then cached.
     */
    private Boolean isFirstTime = null;
    //app_end数据
    private final JSONObject endDataProperty = new JSONObject();
    private static final String TAG = "AppLeave";
    private int mStartActivityCount;
    /**
     * Counts starts that are still running; only the first one starts a heartbeat chain.
     */
    private int mStartTimerCount;
    /**
     * Session start time; 0 means unknown and causes it to be reloaded from Persistence.
     */
    private long mStartTime;
    private final Persistence mPersistence;
    private String pagePath = "";
    /**
     * Written by performPageResume on the caller's thread and read on the handler thread when
     * events are built.
     */
    private String pageTitle = "";

    /**
     * 构造函数主要做持久化数据的初始化工作，包括：
     * 1、初始化 SharePreference。
     * 2、设置 app 最小超时时长。
     * 3、如果开启页面跳转计数重置，保持为0
     *
     * @param looper 传入的线程
     */
    public AppLeaveHandler(Looper looper) {
        super(looper);
        mPersistence = new Persistence(AutoTrackContext.getAppContext());
        int appSessionInterval = AutoTrackContext.getOptions().appSessionInterval;
        if (appSessionInterval >= 10000 && appSessionInterval < 300000) {
            SESSION_TIME_INTERVAL = appSessionInterval;
        }
        // Resetting the count lets a count left over from a killed process fall back to 0, so the
        // next start is seen as 0 to 1.
        if (AutoTrackContext.getOptions().appSessionActivityCountReset) {
            mPersistence.saveActivityCount(0);
        }
    }

    /**
     * 校验 app 的前后台切换是属否超过时间差。
     * 从 sp 获取持久化的 app_end 数据，然后校验当前时间前后差值。
     */
    private boolean isSessionTimeOut() {
        //取一个大于2000年的值
        long currentTime = Math.max(System.currentTimeMillis(), 946656000000L);
        // lastTime removes the 2000 ms that saveAppEndData adds, giving the real last save time;
        // with no saved data it stays 0 and the check always times out. Example: a save at
        // 1,000,000 stores 1,002,000; at 1,008,000 the gap is 8000 and the session continues; at
        // 1,015,000 it is 15000 and times out. Math.abs also times out when the clock moved
        // backwards far enough. mStartTime is restored from the saved data if still 0.
        long lastTime = 0;
        try {
            String jsonString = mPersistence.getAppEndData();
            if (!TextUtils.isEmpty((jsonString))) {
                JSONObject jsonObject = new JSONObject(jsonString);
                lastTime = jsonObject.optLong(EVENT_TIME) - HEARTBEAT_TIME_INTERVAL;
                if (mStartTime == 0) {
                    updateStartTime(jsonObject.optLong(APP_START_TIME));
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }

        return Math.abs(currentTime - lastTime) > SESSION_TIME_INTERVAL;
    }

    /**
     * 这个函数是生成一个APPEND的Message
     *
     * @return 返回MESSAGE
     */
    private Message obtainAppEndMessage() {
        // The end data is read when the message is built, so it holds the previous session's
        // values even if a heartbeat overwrites storage before the message runs.
        Message message = Message.obtain(this);

        message.what = MESSAGE_WHAT_APP_END;
        Bundle data = new Bundle();
        data.putString(APP_END_DATA, mPersistence.getAppEndData());
        message.setData(data);

        return message;
    }

    /**
     * 上报 app_end 事件，并清理持久化保存的 app_end 数据。
     */
    private void performAppEnd(Message msg) {
        // Example: with the 10000 ms interval, an app_end arriving 3000 ms after the last handled
        // one is ignored.
        if (messageReceiveTime != 0 && (SystemClock.elapsedRealtime() - messageReceiveTime) < SESSION_TIME_INTERVAL) {
            return;
        }
        Logger.i(TAG, "performAppEnd");
        messageReceiveTime = SystemClock.elapsedRealtime();

        Bundle bundle = msg.getData();
        String endData = bundle.getString(APP_END_DATA);
        // 退出时，再进入属于后台进入前台
        resumeFromBackground = true;
        // 上报上一个会话的 app_end 数据
        trackAppEnd(endData);
        // Clearing means the next isSessionTimeOut finds no data and starts a new session.
        mPersistence.clearAppEndData();
    }

    /**
     * 发送一条心跳，记录一次退出时间。
     * 每2s 发送一条心跳，保持最新退出时间戳。
     */
    private void performHeartbeat() {
        saveAppEndData(System.currentTimeMillis(), SystemClock.elapsedRealtime());

        // Reschedules only while starts are active; stopHeartbeat removes the pending heartbeat.
        if (mStartTimerCount > 0) {
            sendEmptyMessageDelayed(MESSAGE_WHAT_HEARTBEAT, HEARTBEAT_TIME_INTERVAL);
        }
    }

    /**
     * 这个函数是记录 activity 的开启数量，如果 activity 是从原来的0变成1，就移除MESSAGE_WHAT_APP_END消息；
     * 如果session超时，上报 app_start 并发送MESSAGE_WHAT_APP_END 消息。
     * 启动心跳。
     */
    private void performStart(Message msg) {
        try {
            // Count is persisted, so it survives process restarts; only the 0-to-1 change runs the
            // session check.
            mStartActivityCount = mPersistence.incrementAndGetActivityCount();
            Logger.d(TAG, "performStart activityCount=" + mStartActivityCount);
            if (mStartActivityCount == 1) {
                // Cancels the app_end that performStop scheduled, so returning within the interval
                // keeps the same session.
                removeMessages(MESSAGE_WHAT_APP_END);
                if (isSessionTimeOut()) {//session不合法，则重置以下上一个会话的数据
                    Logger.i(TAG, "sessionTimeout");
                    Bundle data = msg.getData();
                    if (data != null) {
                        //设置开始时间
                        updateStartTime(data.getLong(ELAPSE_TIME));
                    }
                    // APP_START
                    trackAppStart();
                    // Posts the previous session's end data at once, captured before the heartbeat
                    // started below overwrites storage.
                    sendMessage(obtainAppEndMessage());
                    resumeFromBackground = true;
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
            // 活动计数失败时初始化startTime
            updateStartTime(SystemClock.elapsedRealtime());
        }
        startHeartbeat();
    }

    /**
     * 关闭计数器，计数器为0 时，会主动的 sendMessageDelayed SESSION_TIME_INTERVAL 时长到 handleMessage 进行结束事件上报。
     * 并且立即终止心跳。
     */
    private void performStop(Message msg) {
        try {
            // The heartbeat stops first so it does not rewrite end data after the stop timestamps
            // are saved.
            stopHeartbeat();
            mStartActivityCount = mPersistence.decrementAndGetActivityCount();
            Logger.d(TAG, "performStop activityCount=" + mStartActivityCount + ",timerCount=" + mStartTimerCount);
            if (mStartActivityCount <= 0) {
                Bundle bundle = msg.getData();
                // Uses the timestamps taken in performSendMessage when the stop happened, not the
                // handling time.
                saveAppEndData(bundle.getLong(TIME), bundle.getLong(ELAPSE_TIME));
                Logger.d(TAG, "session timer start interval=" + SESSION_TIME_INTERVAL + "ms");
                sendMessageDelayed(obtainAppEndMessage(), SESSION_TIME_INTERVAL);
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * 将 event_duration 、APP_START_TIME 和 event_time 三个字段持久化存储。
     * 如果 start_time 并不存在，那么从 sp 加载此 start_time。
     * 并且计算时差，进行持久化
     *
     * @param time
     * @param elapseTime
     */
    private void saveAppEndData(long time, long elapseTime) {
        try {
            // Loads the persisted start time when unknown, for example after a process restart.
            if (mStartTime == 0) {
                mStartTime = mPersistence.getAppStartTime();
            }

            Float duration = TimeUtils.duration(mStartTime, elapseTime);
            endDataProperty.put(EVENT_DURATION, duration);
            endDataProperty.put(APP_START_TIME, mStartTime);
            // Stored 2000 ms ahead (one heartbeat interval); isSessionTimeOut and trackAppEnd
            // subtract it back out.
            endDataProperty.put(EVENT_TIME, time + HEARTBEAT_TIME_INTERVAL);
            mPersistence.saveAppEndData(endDataProperty.toString());
        } catch (Throwable e) {
            Logger.e(TAG, e);
        }

    }

    private void startHeartbeat() {
        try {
            mStartTimerCount++;
            //启动心跳，并更新 end_time
            if (mStartTimerCount == 1) {
                Logger.d(TAG, "startHeartbeat mStartTimerCount=" + mStartTimerCount);
                sendEmptyMessage(MESSAGE_WHAT_HEARTBEAT);
            }

        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    private void stopHeartbeat() {
        mStartTimerCount--;
        Logger.d(TAG, "stopHeartbeat mStartTimerCount=" + mStartTimerCount);
        // Clamped at 0 so extra stops cannot push the count negative and block the next heartbeat.
        if (mStartTimerCount <= 0) {
            removeMessages(MESSAGE_WHAT_HEARTBEAT);
            mStartTimerCount = 0;
        }
    }

    /**
     * 根据持久化的 app_end 数据进行 AppEnd 埋点。
     *
     * @param endData
     */
    private void trackAppEnd(String endData) {
        // Empty or missing end data (already cleared or never saved) tracks nothing.
        if (TextUtils.isEmpty(endData)) {
            Logger.d(TAG, "end data is empty");
            return;
        }
        try {
            Map<String, String> props = new HashMap<>();
            JSONObject json = new JSONObject(endData);
            Double duration = json.optDouble(EVENT_DURATION, 0);
            props.put("track_event_duration", String.valueOf(duration));
            // Removes the 2000 ms offset added at save time, with a floor of 0 when no time was
            // saved.
            props.put("track_event_time", String.valueOf(Math.max(json.optLong(EVENT_TIME, 0) - HEARTBEAT_TIME_INTERVAL, 0)));
            props.put("track_app_start_time", String.valueOf(json.optLong(APP_START_TIME, 0)));
            // Page path and title are the current fields, i.e. the page most recently started, not
            // values from the saved data.
            props.put("track_page_path", pagePath);
            props.put("track_page_title", pageTitle);
            // Shows "1" only when performException marked the data; otherwise "0".
            props.put("track_is_crashed", json.optString(APP_CRASHED, "0"));
            String tmEnd = TimeUtils.formatTime(json.optLong(APP_START_TIME, 0));
            String tmStart = TimeUtils.formatTime(json.optLong(EVENT_TIME, 0));
            Logger.d(TAG, "trackAppEnd duration =" + "[" + duration + "]秒 ，startTime=" + "[" + tmEnd + " " + "endTime=" + "[" + tmStart + "]");
            EventTrackerManager.track("10299169767188480", props);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * 这个函数是真正进行 AppStart 埋点的地方。
     * 另外会对 SP 里面存储的 is_first_time 进行逻辑值切换。
     */
    private void trackAppStart() {
        Map<String, String> props = new HashMap<>();
        props.put("track_app_start_time", String.valueOf(mStartTime));
        props.put("track_page_path", pagePath);
        props.put("track_page_title", pageTitle);
        props.put("track_resume_from_background", resumeFromBackground ? "1" : "0");
        if (isFirstTime == null) {
            isFirstTime = mPersistence.isFirstTime();
        }
        props.put("track_is_first_time", String.valueOf(isFirstTime));
        // After the first report the flag is persisted as false and cached, so only one app_start
        // ever reports true.
        if (isFirstTime) {
            mPersistence.saveFistTimeState();
            isFirstTime = false;
        }
        EventTrackerManager.track("10299163420354560", props);
    }

    /**
     * 将传入的 start_time ，存入 SP 中进行缓存。
     *
     * @param startTime
     */
    private void updateStartTime(long startTime) {
        try {
            // The field keeps the given value even if it is not positive, while storage gets the
            // current elapsedRealtime instead; passing 0 leaves mStartTime 0 but persists the
            // current time.
            mStartTime = startTime;
            mPersistence.saveAppStartTime(startTime <= 0 ? SystemClock.elapsedRealtime() : startTime);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * 处理消息。
     */
    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case MESSAGE_WHAT_START://传过来的是 MESSAGE_WHAT_START
                performStart(msg);
                break;

            case MESSAGE_WHAT_STOP://传过来的是 MESSAGE_WHAT_STOP
                performStop(msg);
                break;

            case MESSAGE_WHAT_APP_END://传过来的是 MESSAGE_WHAT_APP_END
                performAppEnd(msg);
                break;

            case MESSAGE_WHAT_HEARTBEAT:
                performHeartbeat();
                break;

            case MESSAGE_WHAT_EXCEPTION:
                performException();
                break;

            default:
                break;
        }
    }

    /**
     * Runs on the handler thread when sent from uncaughtException. It marks the end data as
     * crashed and saves it, and stores a start time if no end data exists. Resetting the activity
     * count to 0 lets the next launch see a 0-to-1 change.
     */
    public void performException() {
        Logger.d(TAG, "performException");
        String data = mPersistence.getAppEndData();
        if (TextUtils.isEmpty(data)) {
            mPersistence.saveAppStartTime(SystemClock.elapsedRealtime());
        }
        try {
            endDataProperty.put(APP_CRASHED, "1");
            mPersistence.saveAppEndData(endDataProperty.toString());
        } catch (JSONException e) {
            Logger.e(TAG, e);
        }
        mPersistence.saveActivityCount(0);
    }

    /**
     * Called directly on the caller's thread, before the START message is sent.
     */
    public void performPageResume(Activity activity) {
        this.pagePath = PageInfoUtils.getAndSetPagePath(activity);
        this.pageTitle = TitleUtils.getActivityTitle(activity);
    }

    public void performSendMessage(int type) {
        Message message = obtainMessage();
        Bundle data = new Bundle();
        // Both clocks are captured at send time, so handler queue delays do not shift the recorded
        // times.
        data.putLong(TIME, System.currentTimeMillis());
        data.putLong(ELAPSE_TIME, SystemClock.elapsedRealtime());
        message.what = type;
        message.setData(data);
        sendMessage(message);
    }

}
