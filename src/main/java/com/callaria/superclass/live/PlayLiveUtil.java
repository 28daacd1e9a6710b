/*
 * Decides whether the flow live room is on top of the activity stack, and starts entry into a live
 * room. The public entry point drops repeated taps, then runs a login request for the room on an
 * IO thread. On success it passes a copy of the room data to PlayLiveHandler.play. Each step is
 * tracked under KEY_ENTER_LIVE with a live_login_status of "2" (about to request), "0" (success)
 * or "1" (failure). The throttle time lastExecuteTime is static and shared by all callers, and the
 * optional listener hears the outcome before play starts or after a failure the base observer did
 * not handle.
 */
package com.callaria.superclass.live;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baijiahulian.live.ui.flow.FlowLiveRoomActivity;
import com.baijiahulian.live.ui.logic.tracker.LiveStatisticData;
import com.baijiahulian.live.ui.logic.tracker.LiveStatisticHolder;
import com.baijiahulian.live.ui.logic.tracker.LiveStatisticKt;
import com.valravia.android.zenberix_basesdk.util.TimeStampManager;
import com.callaria.superclass.base.rock.HubbleConfigChecker;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.live.model.LiveRoomInfoModel;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.google.gson.Gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PlayLiveUtil {
    /**
     * Time in ms of the latest isSafeRequest call, whether accepted or rejected; it starts at 0,
     * so the first call in a process always passes.
     */
    private static long lastExecuteTime;
    /**
     * Event key given to every track call in this class, so all room-entry events share one key.
     */
    static String KEY_ENTER_LIVE = "7105154759682048";

    /**
     * Returns true only when the remote param equals FAIL ("1") and the current activity is
     * FlowLiveRoomActivity; any other param value ends in false, though "2" (with the room on top)
     * and "3" are still tracked.
     */
    public static boolean isFlowLiveInStackTop() {
        boolean isFlowLiveInStackTop = false;
        String flowLiveInStackTopParam = CommonRockHelper.getFlowLiveInStackTopParam();
        // An empty param or "0" skips the whole check and returns false without tracking.
        if (!TextUtils.isEmpty(flowLiveInStackTopParam) && !TextUtils.equals(flowLiveInStackTopParam, "0")) {
            Activity currentActivity = Env.getCurrentActivity();
            // With no current activity the result is false, even for param "1".
            if (currentActivity == null) {
                return false;
            }
            // Compared by simple name, so an activity class with the same simple name in another
            // package also matches.
            isFlowLiveInStackTop = FlowLiveRoomActivity.class.getSimpleName()
                    .equals(currentActivity.getClass().getSimpleName());

            // Only this branch returns the real comparison result.
            if (TextUtils.equals(flowLiveInStackTopParam, FAIL)){
                Tracker.d("flowLiveInStackTop = " + isFlowLiveInStackTop + "; param = " + flowLiveInStackTopParam)
                        .trackToBizTable();
                return isFlowLiveInStackTop;
            }else if (isFlowLiveInStackTop && TextUtils.equals(flowLiveInStackTopParam, INIT) ||
                    TextUtils.equals(flowLiveInStackTopParam, "3")){
                // && binds tighter than ||, so "3" is tracked whether or not the room is on top,
                // while "2" is tracked only when it is; neither branch returns the result.
                Tracker.d("flowLiveInStackTop = " + isFlowLiveInStackTop + "; param = " + flowLiveInStackTopParam)
                        .trackToBizTable();
            }
        }
        // Reached for "2", "3" and any other non-empty value that is neither "0" nor "1".
        return false;
    }

    /**
     * Throttle that returns true only when more than 2000 ms have passed since the previous call.
     * lastExecuteTime moves on every call, rejected ones too. So after an accepted call, calls
     * 1500 ms and 3000 ms later give false and false (3000 − 1500 = 1500 ≤ 2000), and steady
     * tapping keeps being refused.
     */
    private static boolean isSafeRequest(){
        boolean isSafeRequest = false;
        long currentExecuteTime = System.currentTimeMillis();
        if (currentExecuteTime - lastExecuteTime > 2000L){
            isSafeRequest = true;
        }

        // Stored before returning, so the next call is measured from this one whatever its
        // outcome.
        lastExecuteTime = currentExecuteTime;

        return isSafeRequest;
    }

    /**
     * Entry point for normal taps. It tracks and reports the attempt first, then returns silently
     * when throttled; otherwise it forwards with source NORMAL and no listener.
     */
    public static void requestLiveRoomInfo(Context context, String mRoomId) {
        boolean isSafeRequest = isSafeRequest();
        // The isReduplicateRequest field carries the throttle result, true when the request goes
        // ahead.
        Tracker.d("准备请求live_login进教室请求接口")
                .withString("live_login_status", "2")
                .withString("room_id", mRoomId)
                .withString("source", ENTER_SOURCE.NORMAL)
                .withBoolean("isReduplicateRequest", isSafeRequest)
                .track(KEY_ENTER_LIVE);
        // Reported before the throttle check, so dropped taps are counted too.
        LiveStatisticKt.reportEnterLive();
        if (!isSafeRequest){
            return;
        }
        requestLiveRoomInfo(context, mRoomId, ENTER_SOURCE.NORMAL, null);
    }

    /**
     * Performs the room login for any entry source; liveLoginListener may be null. A null context
     * is only tracked, and the listener gets no callback.
     */
    public static void requestLiveRoomInfo(Context context, String mRoomId, String source, OnLiveLoginListener liveLoginListener) {
        if (context == null) {
            Tracker.d("请求live_login进教室错误，context is null")
                    .withString("live_login_status", "2")
                    .withString("room_id", mRoomId)
                    .withString("source", source)
                    .track(KEY_ENTER_LIVE);
            return;
        }
        // Entry start time, saved under live_enter_time before the network call.
        TimeStampManager.getInstance().saveTime("live_enter_time");

        BuglyUtil.setUserSceneTag(context, 139558);
        // Logs in with the current session id and room id. TransformHelper runs the request on IO
        // and delivers results on the main thread, and LoadingObserver shows the loading tip while
        // it runs.
        LiveAPIFactory.getInstance().getApiService()
                .liveLogin(SignInUser.getInstance().getSessionId(), mRoomId)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LoadingObserver<LiveRoomInfoModel>(context, context.getString(R.string.live_dialog_loading_tip)) {
                    @Override
                    public void onSuccess(LiveRoomInfoModel bean) {
                        super.onSuccess(bean);

                        // class_room_type is -1 when the response body is null.
                        Tracker.d("进教室live_login接口请求成功")
                                .withString("live_login_status", "0")
                                .withString("room_id", mRoomId)
                                .withString("source", source)
                                .withInt("class_room_type", bean == null ? -1 : bean.roomType)
                                .track(KEY_ENTER_LIVE);

                        //重新初始化Dataholder
                        String layoutType = "";
                        // layoutType falls back to "" so the new statistics holder never receives
                        // null.
                        if (bean != null && bean.layoutType != null) {
                            layoutType = bean.layoutType;
                        }
                        // Each successful login installs a fresh holder, replacing statistics from
                        // an earlier room.
                        LiveStatisticHolder.INSTANCE.setDataHolder(new LiveStatisticData(layoutType));

                        LiveStatisticKt.reportEnterLiveCostTime();

                        HubbleConfigChecker.filterCheck();
                        // The callback receives the original bean, not the copy made below.
                        PlayLiveCallbackImpl callback = new PlayLiveCallbackImpl(context, bean);
                        // The Gson round trip makes a separate object, so setting liveId changes
                        // only what is passed to play. A null bean serializes to "null" and comes
                        // back as null.
                        LiveRoomInfoModel clone = new Gson().fromJson(new Gson().toJson(bean), LiveRoomInfoModel.class);
                        if (clone != null) {
                            clone.liveId = mRoomId;
                        }
                        // The listener hears success before play starts.
                        if (liveLoginListener != null) {
                            liveLoginListener.onLiveLogin(true);
                        }
                        // clone is null here when the response body was null.
                        PlayLiveHandler.play(context, clone, source, callback);
                    }

                    @Override
                    public boolean onFailure(Throwable t, String errorMsg, int type) {
                        // The failure is tracked before any handling, including errors the base
                        // observer then consumes.
                        Tracker.e(t)
                                .withString("live_login_status", "1")
                                .withString("room_id", mRoomId)
                                .withActionValue("进教室live_login接口请求失败")
                                .withString("msg", errorMsg)
                                .withString("source", source)
                                .withInt("code", type)
                                .track(KEY_ENTER_LIVE);

                        // When the base observer handles the error, the listener is not told and
                        // no toast appears.
                        if (super.onFailure(t, errorMsg, type)) {
                            return true;
                        }
                        if (liveLoginListener != null) {
                            liveLoginListener.onLiveLogin(false);
                        }
                        // Otherwise the server message is shown and false is returned.
                        ToastManager.getInstance().showToast(context, errorMsg);
                        return false;
                    }
                });
    }

    /**
     * Optional outcome callback: true after a successful login, false after a failure the base
     * observer did not handle.
     */
    public interface OnLiveLoginListener {
        void onLiveLogin(boolean success);
    }

    //能够进入直播的几种触发方式
    @Retention(RetentionPolicy.SOURCE)
    public @interface ENTER_SOURCE {
        /**
         * Each constant is sent as the source string in the tracking events of one login attempt;
         * the single-argument entry point always sends NORMAL.
         */
        String AUTO_JUMP_COMPANION = "auto_jump_companion";
        String RECEIVE_SIGNALLING_SWITCH = "receive_signalling_switch";
        String RETRY = "retry";
        String NORMAL = "normal";
        String FLEXIBLE_GROUP = "flexible_group";
        String AUTO_JUMP_DOUBLE = "auto_jump_double";
    }

    //初始化
    private static final String INIT = "2";
    //检测成功
    private static final String SUCCESS = "0";
    //检测失败
    private static final String FAIL = "1";
}
