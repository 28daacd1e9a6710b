/*
 * Declares the account service contract, exposed as an ARouter provider, for login, account
 * binding, password and phone changes, logout and clearing user data. The login entry points come
 * in several overloads that add a login type, an action and a page source, and LOGIN_TYPE_LOGIN
 * and LOGIN_TYPE_BIND are the type values. The ShanYan and instant-verification methods cover
 * initialisation, showing the verification view, authorisation, success handling and closing, and
 * they report results through Kotlin function callbacks.
 */
package com.callaria.superclass.accountapi;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.callaria.superclass.router.common.LoginIntentData;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface IAccountService extends IProvider {

    // 登录类型：登录
    int LOGIN_TYPE_LOGIN = 1;

    // 登录类型：绑定
    int LOGIN_TYPE_BIND = 2;

    /**
     * 初始化闪验
     */
    void initShanYan(@NonNull Context context, String deviceId);

    /**
     * 登录
     */
    void navigateToLogin(Context context);

    /**
     * Takes one of the LOGIN_TYPE_* constants to choose between a plain login and account binding.
     */
    void navigateToLogin(Context context, int loginType);

    /**
     * Takes an integer action code and a page source name; here the action is an int, while the
     * four-argument overload takes it as a String.
     */
    void navigateToLogin(Context context, int loginActions, String loginPageSrouce);

    /**
     * The fullest overload, taking a login type, an action string and a recall flag.
     */
    void navigateToLogin(Context context, int loginType, String loginActions, boolean recall);

    /**
     * 设置密码
     */
    void navigateToSetPassword(Context context);

    /**
     * 修改密码
     */
    void navigateToChangePassword(Context context);

    /**
     * Opens the flow for changing the phone number.
     */
    void navigateToChangePhone(Context context);

    /**
     * 退出登录
     */
    void logOut(Context context);

    /**
     * 需要登录时执行操作
     */
    void needLoginAction(Context context, Function0<Unit> action);

    /**
     * 登录相关处理
     */
    void handlerLogin(Context context, int loginType, String message, LoginIntentData loginIntentData);

    /**
     * 清除登录界面跳转资源
     */
    void clearLoginPageSource();

    /**
     * 清除用户信息
     */
    void clearUserData(Context context);


    /**
     * 执行用户登录成功后的相关操作
     */
    void performLoginSuccess(Context context, String jwt, String token, Function0<Unit> action);

    /**
     * 获取passcode参数列表
     *
     * @return passcode参数表
     */
    Map<String, String> getPassCodeParams();

    /**
     * 瞬间验证-初始化
     */
    void initShanYanLogin(Context context, Function2<Integer, String, Unit> resultCallBack);

    /**
     * 瞬间验证-显示验证弹窗
     */
    @UiThread
    void openVerifyCodeView(Activity activity, Function1<String, Unit> resultSuccess, Function1<Integer, Unit> jumpToFullLoginFail);

    /**
     * 瞬间验证-授权登录成功
     */
    void loginSuccess(Activity activity, String jwt, String token, String loginPageAction);

    /**
     * 瞬间验证-关闭登录页
     */
    void loginActivityClose(Activity activity, Function1<String, Unit> callBack);

    /**
     * 闪验授权
     */
    void shanyanAuth(Function2<Integer, String, Unit> error);

    /**
     * 获取设备黑盒
     */
    String getBlackBloc(Context context);

    /**
     * 绑定微信
     */
    void bindWechat(Context context, String callBackFunc);
}
