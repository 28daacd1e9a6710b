/*
 * Defines what a hybrid web screen offers to its bridge plugins: page loading and loading-view
 * control, current and original URL, order and login hand-off, and access to its Context, Activity
 * and a Handler. Plugins post UI work to that Handler as Messages whose what field is one of the
 * MESSAGE_ constants. For example, GTAccountPlugin sends MESSAGE_ERROR with the error code in
 * arg1.
 */
package com.callaria.superclass.hybrid;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.callaria.noah.plugin.CallbackContext;
import com.callaria.superclass.base.permission.PermissionsEntity;

import java.util.HashMap;

public interface INoahContainer {
    /**
     * Permission request codes; the two differ so a result can be matched to its request.
     */
    public static final int PERMISSION_CODE_STORAGE = 1001;
    public static final int PERMISSION_CODE_CALENDAR = 1002;

    /**
     * Values for Message.what on the Handler from getHandler; each value must stay unique so the
     * handler can tell messages apart.
     */
    public static final int MESSAGE_ERROR = 13;
    public static final int MESSAGE_HIDE_BAR = 11;
    public static final int MESSAGE_SHOW_BAR = 12;
    public static final int MESSAGE_HIDE_BAR_NEW = 14;
    public static final int MESSAGE_SHARE_COURSE = 15;
    public static final int MESSAGE_SAVE_PIC_SUCCESS = 16;
    public static final int MESSAGE_SAVE_PIC_FAILURE = 17;
    public static final int MESSAGE_CURRENT_LIMIT = 18;
    public static final int MESSAGE_SHOW_RIGHT_BUTTON = 19;
    public static final int MESSAGE_HIDE_RIGHT_CONTAINER = 20;
    public static final int MESSAGE_SET_TITLE = 21;
    public static final int MESSAGE_HIDE_STATUS_BAR = 22;
    public static final int MESSAGE_SET_BACK_PRESS = 23;

    void setCallbackContext(CallbackContext callbackContext);

    void loadNewPage(String url);

    void setAuthFuncName(String funcName);

    void setWebBackScheme(String webBackScheme);

    Handler getHandler();

    /**
     * 获取当前的url
     *
     * @return 当前的 url
     */
    String getUrl();

    String getOriginUrl();

    /**
     * 隐藏加载页面
     */
    void hidePageLoadingView();

    /**
     * 显示加载页面
     */
    void showPageLoadingView();

    /**
     * 加载新的页面
     *
     * @param url 待加载的 url
     */
    void loadNewPage(String url, HashMap<String, String> param, boolean jumpLimit);

    /**
     * 存储的赠送训练次数
     *
     * @param number 赠送训练次数
     */
    void setExerciseEverydayNumber(String number);

    /**
     * 设置订单信息
     *
     * @param orderId        订单id
     * @param orderLessonNum 订单 LessonNumber
     * @param couponListStr  添加的赠课列表
     */
    void setOrderInfo(String orderId, String orderLessonNum, String couponListStr);

    /**
     * GTAccountPlugin passes its useCallback flag as isTrigger and a URL that may be null. It
     * passes isWechatBind as true from wechatBindPhone and false from userLogin.
     */
    void setAfterLoginUrl(boolean isTrigger, String afterLoginUrl, boolean isWechatBind);

    void setPermissionManager(PermissionsEntity mEntity);

    Context getContext();

    Activity getActivity();
}
