/*
 * Routes action names arriving from a caller to account handlers that a concrete subclass
 * supplies. The final execute method compares the action string against eight fixed constants and
 * calls the matching abstract method, passing on the same args and callbackContext untouched.
 * Subclasses therefore write only the handler bodies and never the routing. A new action needs a
 * constant, a case and an abstract method added together, or it is never reached.
 */
package com.callaria.noah.plugins.account;

import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.NoahPlugin;

/**
 * As an abstract class it holds no handler bodies, so a subclass must implement all eight abstract
 * methods before it can be instantiated.
 */
public abstract class  NoahAccountPlugin extends NoahPlugin {
    /**
     * Action names are compile-time String constants so they can serve as case labels; matching is
     * exact and case-sensitive, so "UserLogin" would fall to the default branch.
     */
    private static final String USER_LOGIN_ACTION = "userLogin";

    private static final String USER_LOGOUT_ACTION = "userLogout";

    private static final String USER_LOGIN_ERROR_ACTION = "userLoginError";

    private static final String SAVE_DATA_TO_LOCAL_ACTION = "saveDataToLocal";

    /**
     * The action text is "unsaveDataToLocal" while the handler it reaches is spelled
     * unSaveDataToLocal, so callers must send this exact form.
     */
    private static final String UNSAVE_DATA_TO_LOCAL_ACTION = "unsaveDataToLocal";

    private static final String GET_USER_COMMON_INFO_ACTION = "getUserCommonInfo";

    private static final String SWITCH_ACCOUNTS_ACTION = "switchAccounts";

    private static final String WECHAT_BIND_PHONE_ACTION = "wechatBindPhone";

    /**
     * Declared final, so subclasses cannot replace this routing and every handler is reached only
     * through the switch below.
     */
    @Override
    public final boolean execute(String action, NoahArgs args, CallbackContext callbackContext) {
        // A null action throws NullPointerException here, because a switch on a String calls
        // hashCode on its operand before comparing.
        switch (action) {
            case USER_LOGIN_ACTION:
                userLogin(args, callbackContext);
                break;
            case USER_LOGOUT_ACTION:
                userLogout(args, callbackContext);
                break;
            case USER_LOGIN_ERROR_ACTION:
                userLoginError(args, callbackContext);
                break;
            case SAVE_DATA_TO_LOCAL_ACTION:
                saveDataToLocal(args, callbackContext);
                break;
            case UNSAVE_DATA_TO_LOCAL_ACTION:
                unSaveDataToLocal(args, callbackContext);
                break;
            case GET_USER_COMMON_INFO_ACTION:
                getUserCommonInfo(args, callbackContext);
                break;
            case SWITCH_ACCOUNTS_ACTION:
                switchAccounts(args, callbackContext);
                break;
            case WECHAT_BIND_PHONE_ACTION:
                wechatBindPhone(args, callbackContext);
                break;
            default:
                // An unknown action calls no handler and returns false at once, leaving args and
                // callbackContext untouched.
                return false;
        }
        // Returning true only says a handler ran; this method does not look at what the handler
        // did or whether it succeeded.
        return true;
    }


    /**
     *  登录
     * @param args 参数
     * @param callbackContext context
     */
    public abstract void userLogin(NoahArgs args, CallbackContext callbackContext);

    /**
     * 登出
     * @param args 参数
     * @param callbackContext context
     */
    public abstract void userLogout(NoahArgs args, CallbackContext callbackContext);

    /**
     * 登录错误
     * @param args 参数
     * @param callbackContext context
     */
    public abstract void userLoginError(NoahArgs args, CallbackContext callbackContext);

    /**
     * 本地保存
     * @param args 参数
     * @param callbackContext context
     */
    public abstract void saveDataToLocal(NoahArgs args, CallbackContext callbackContext);

    /**
     * 清空数据
     * @param args 参数
     * @param callbackContext context
     */
    public abstract void unSaveDataToLocal(NoahArgs args, CallbackContext callbackContext);

    /**
     * 获取信息
     * @param args 参数
     * @param callbackContext context
     */
    public abstract void getUserCommonInfo(NoahArgs args, CallbackContext callbackContext);

    /**
     * 切换账号
     * @param args 参数
     * @param callbackContext context
     */
    public abstract void switchAccounts(NoahArgs args, CallbackContext callbackContext);

    /**
     * 绑定微信
     * @param args 参数
     * @param callbackContext context
     */
    public abstract void wechatBindPhone(NoahArgs args, CallbackContext callbackContext);
}
