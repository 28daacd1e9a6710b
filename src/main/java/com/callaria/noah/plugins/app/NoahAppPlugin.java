/*
 * Routes action names arriving from a caller to app-level handlers that a concrete subclass
 * supplies. The final execute method matches the action string against fifteen fixed constants and
 * calls the one matching abstract method, passing on args and callbackContext unchanged. Handling
 * stays entirely in subclasses, while the name-to-method table lives here and cannot be
 * overridden. Adding an action means adding a constant, a case and an abstract method together;
 * leaving out the case makes execute report the action as unsupported.
 */
package com.callaria.noah.plugins.app;

import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.NoahPlugin;

/**
 * A subclass must implement all fifteen abstract methods before it can be instantiated, even for
 * actions it has no use for.
 */
public abstract class NoahAppPlugin extends NoahPlugin {

    /**
     * Each action name is a compile-time String constant so it can serve as a case label; two
     * constants with the same text would stop the switch from compiling.
     */
    private static final String SHOW_COMMENT_FAVOURABLE_ACTION = "showCommentFavourable";

    private static final String SHOW_UPGRADE_APP_ACTION = "showUpgradeApp";

    private static final String GET_NATIVE_NET_STATUS_ACTION = "getNativeNetStatus";

    private static final String GET_AREA_INFO_ACTION = "getAreaInfo";

    private static final String REPORT_LOG_ACTION = "reportLog";

    private static final String GET_APP_NOTIFICATION_SETTING_ACTION = "getAppNotificationSetting";

    private static final String GET_APP_PARAM_ACTION = "getAppParam";

    private static final String GET_APP_PERMISSION_ACTION = "getAppPermission";

    /**
     * The action text "loginTRTC" keeps its capitals, and matching is case-sensitive, so
     * "loginTrtc" would not reach loginTRTC.
     */
    private static final String LOGIN_TRTC_ACTION = "loginTRTC";

    private static final String START_NATIVE_CALL_ACTION = "startNativeCall";

    /**
     * This name, "isScreenAlwaysOn", dispatches to the handler named onScreenAlwaysOn, so the
     * action text and the method name differ here.
     */
    private static final String IS_SCREEN_ALWAYS_ON_ACTION = "isScreenAlwaysOn";

    private static final String VIBRATION_FEEDBACK_ACTION = "vibrationFeedback";

    private static final String CIRCLE_INSERT_MOCK_DATA_ACTION = "circleInsertMockData";

    /**
     * The names for the audio-state pair differ only in their verbs and prefix, so each must be
     * sent exactly as written to reach its own handler.
     */
    private static final String SCHOOL_EXPLORE_AUDIO_STATE_CHANGED_ACTION = "schoolExploreAudioStateChanged";

    private static final String GET_APP_SCHOOL_EXPLORE_AUDIO_STATE_ACTION = "getAppSchoolExploreAudioState";

    /**
     * Declared final, so subclasses cannot change which action reaches which handler; they can
     * only implement the handlers.
     */
    @Override
    public final boolean execute(String action, NoahArgs args, CallbackContext callbackContext) {
        // A null action throws NullPointerException here, since a switch on a String calls
        // hashCode on its operand; an empty string simply falls to the default branch.
        switch (action) {
            case SHOW_COMMENT_FAVOURABLE_ACTION:
                showCommentFavourable(args, callbackContext);
                break;
            case SHOW_UPGRADE_APP_ACTION:
                showUpgradeApp(args, callbackContext);
                break;
            case GET_NATIVE_NET_STATUS_ACTION:
                getNativeNetStatus(args, callbackContext);
                break;
            case GET_AREA_INFO_ACTION:
                getAreaInfo(args, callbackContext);
                break;
            case REPORT_LOG_ACTION:
                reportLog(args, callbackContext);
                break;
            case GET_APP_NOTIFICATION_SETTING_ACTION:
                getAppNotificationSetting(args, callbackContext);
                break;
            case GET_APP_PARAM_ACTION:
                getAppParam(args, callbackContext);
                break;
            case GET_APP_PERMISSION_ACTION:
                getAppPermission(args, callbackContext);
                break;
            case LOGIN_TRTC_ACTION:
                loginTRTC(args, callbackContext);
                break;
            case START_NATIVE_CALL_ACTION:
                startNativeCall(args, callbackContext);
                break;
            // The case label is the "isScreenAlwaysOn" action while the call goes to
            // onScreenAlwaysOn, so renaming either one means updating this pairing.
            case IS_SCREEN_ALWAYS_ON_ACTION:
                onScreenAlwaysOn(args, callbackContext);
                break;
            case VIBRATION_FEEDBACK_ACTION:
                vibrationFeedback(args, callbackContext);
                break;
            // Dispatch treats this action like every other, so execute itself offers no separate
            // check before calling circleInsertMockData.
            case CIRCLE_INSERT_MOCK_DATA_ACTION:
                circleInsertMockData(args, callbackContext);
                break;
            case SCHOOL_EXPLORE_AUDIO_STATE_CHANGED_ACTION:
                schoolExploreAudioStateChanged(args, callbackContext);
                break;
            case GET_APP_SCHOOL_EXPLORE_AUDIO_STATE_ACTION:
                getAppSchoolExploreAudioState(args, callbackContext);
                break;
            // Any action not listed above calls no handler and returns false, leaving args and
            // callbackContext unused.
            default:
                return false;
        }
        // Returning true only says a handler ran; this method does not inspect the handler's
        // outcome or anything it delivered through callbackContext.
        return true;
    }

    /**
     * 显示评论区引导
     * @param args 参数
     * @param callbackContext context
     */
    public abstract void showCommentFavourable(NoahArgs args, CallbackContext callbackContext);

    /**
     * 展示更新弹窗
     * @param args 参数
     * @param callbackContext context
     */
    public abstract void showUpgradeApp(NoahArgs args, CallbackContext callbackContext);

    /**
     * 获取当前设备网络状态
     * @param args 参数
     * @param callbackContext context
     */
    public abstract void getNativeNetStatus(NoahArgs args, CallbackContext callbackContext);


    /**
     * 获取应用区域信息
     * @param args 参数
     * @param callbackContext context
     */
    public abstract void getAreaInfo(NoahArgs args, CallbackContext callbackContext);

    /**
     *  上传日志
     * @param args 参数
     * @param callbackContext context
     */
    public abstract void reportLog(NoahArgs args, CallbackContext callbackContext);

    /**
     * 通知推送开关
     * @param args 参数
     * @param callbackContext context
     */
    public abstract void getAppNotificationSetting(NoahArgs args, CallbackContext callbackContext);

    /**
     * 获取应用参数
     * @param args 参数
     * @param callbackContext context
     */
    public abstract void getAppParam(NoahArgs args, CallbackContext callbackContext);

    /**
     * 获取应用权限列表
     * @param args 参数
     * @param callbackContext context
     */
    public abstract void getAppPermission(NoahArgs args, CallbackContext callbackContext);

     /**
     * 登录trtc
     * @param args 参数
     * @param callbackContext context
     */
    public abstract void loginTRTC(NoahArgs args, CallbackContext callbackContext);

    /**
     * 拨打电话等
     * @param args 参数
     * @param callbackContext context
     */
    public abstract void startNativeCall(NoahArgs args, CallbackContext callbackContext);

    /**
     * 屏幕常亮
     * @param args 参数
     * @param callbackContext context
     */
    public abstract void onScreenAlwaysOn(NoahArgs args, CallbackContext callbackContext);

    /**
     * 震动
     * @param args 参数
     * @param callbackContext context
     */
    public abstract void vibrationFeedback(NoahArgs args, CallbackContext callbackContext);

    /**
     * 插入mock数据
     * @param args 参数
     * @param callbackContext context
     */
    public abstract void  circleInsertMockData(NoahArgs args, CallbackContext callbackContext);

    /**
     * 音频状态切换
     * @param args 参数
     * @param callbackContext context
     */
    public abstract void schoolExploreAudioStateChanged(NoahArgs args, CallbackContext callbackContext);

    /**
     * 获取音频状态
     * @param args 参数
     * @param callbackContext context
     */
    public abstract void getAppSchoolExploreAudioState(NoahArgs args, CallbackContext callbackContext);

}
