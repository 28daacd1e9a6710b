/*
 * Turns login, registration, password and phone-binding screen actions into analytics events. Each
 * screen method calls HubbleStatisticsUtils.onEvent with a fixed event id and a small string map.
 * Two mutable fields, loginPageSource and disagreement, are set by callers and read when show,
 * close and success events are built, so they must be assigned before those methods run. The
 * password, passcode, one-key and WeChat success paths also pass a login-method name to
 * loginPageSuccess. The two uploadHubbleWhen methods gather lead source, OAID and device data
 * through nested callbacks, post it to the server and to analytics, and store a preference flag so
 * the first-launch and first-login reports are not repeated once stored.
 */
package com.callaria.superclass.account.statistical

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import cn.shuzilm.core.Main
import com.valravia.hubble.sdk.HubbleStatisticsSDK
import com.callaria.superclass.account.AccountLoginApiService
import com.callaria.superclass.account.statistics.loginPageSuccess
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.toJson
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.storage.CommonPrefHelper
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.common.manufacturer.getCurrentManufacturerChannel
import com.callaria.superclass.common.manufacturer.getManufacturerParam
import com.callaria.superclass.common.manufacturer.utils.appActiveOrLoginReportBaseInfo
import com.callaria.superclass.common.manufacturer.utils.getSourceLeads
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.shanyan.LoginUtils
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper

/**
 * 登录相关的统计上报
 */
object AccountReportHelper {

    /**
     * 第一次登录成功统计
     *
     * 是否已上报过的标识存放在 Sp 中
     */
    const val LOGIN_SUCCESS_FOR_FIRST_TIME = "login_success_for_first_time"

    /**
     * 第一次打开APP统计
     *
     * 是否已上报过的标识存放在 Sp 中
     */
    const val OPEN_APP_FOR_FIRST_TIME = "open_app_for_first_time"
    /**
     * Sent as the "ua" value in both registration reports; it is a fixed string and is not read
     * from the HTTP client in use.
     */
    private const val userAgent = "okhttp/3.12.0"
    /**
     * Passed to Main.init before the device query in uploadHubbleWhenOpenAppForFirstTime; nothing
     * else in this object reads it.
     */
    private const val publicKey = "YOUR_SHUZILM_PUBLIC_KEY"

    //首次启动 标识 为默认值
    private var isFirstLoginFlag = true
    private var isFirstLaunchFlag = true

    // 日志标签
    const val TagCommonAccount = "CommonAccount"
    /**
     * Tag name strings kept public for callers; none of them is read inside this object, and
     * record sends whatever tag it is given.
     */
    const val TagPasswordLogin = "PasswordLogin"
    const val TagPasscodeLogin = "PasscodeLogin"
    const val TagForgetPassword = "ForgetPassword"
    const val TagSetupPassword = "SetupPassword"
    const val TagResetPassword = "ResetPassword"
    const val TagWeChatLogin = "WeChatLogin"
    const val TagLogoff = "Logoff"

    //微信绑定手机
    const val TagWeChatBindingPhone = "WeChatBindingPhone"

    //切换账号 更改绑定手机号
    const val TagChangeBindingPhone = "ChangeBindingPhone"

    /**
     * 是否第一次登录
     */
    var isFirstLogin: Boolean
        get() {
            // Plain pass-through to isFirstLoginFlag; nothing else in this object reads or writes
            // that flag.
            return isFirstLoginFlag
        }
        set(value) {
            isFirstLoginFlag = value
        }

    /**
     * 登录界面是否来自启动
     */
    var isFirstLaunch: Boolean
        get() {
            // Each read has a side effect: the LoginUtils upload pointer is cleared before the
            // answer is computed, so reading this property in a log or a debugger also resets that
            // record. The answer is true only when loginPageSource equals "launch" exactly.
            LoginUtils.LoginUtilUploadPointer.clearInstance()
            return loginPageSource == "launch"
        }
        set(value) {
            isFirstLaunchFlag = value
        }

    // 登录界面来源，默认为 other
    @JvmField
    var loginPageSource = "other"

    //一键登陆时关闭 ，是否回退到其他注册登陆方式
    @JvmField
    var disagreement = ""
    /**
     * Sends the page that opened the agreement dialog under "login_method"; fromPage is stored as
     * given, empty values included.
     */
    fun showAgreementDialog(fromPage: String) {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        map["login_method"] = fromPage
        HubbleStatisticsUtils.onEvent(context, "9425521102383104", map)
    }

    fun agreementDialogBtnClick(fromPage: String, isNegative: Boolean) {
        // isNegative picks between two event ids, so the negative and positive buttons are counted
        // as separate events with the same "login_method" payload.
        val id = if (isNegative) "9425523917875200" else "9425525796595712"
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        map["login_method"] = fromPage
        HubbleStatisticsUtils.onEvent(context, id, map)
    }

    /**
     * 登录界面
     */

    //1. 密码登陆View加载 6753802084116480
    fun passwordViewShow() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        // loginPageSource is attached only when non-empty; with the default "other" it is always
        // sent unless a caller has cleared it.
        if (!TextUtils.isEmpty(loginPageSource)) {
            map["loginpage_source"] = loginPageSource
        }
        // The "first_launch" marker is attached only while LoginUtils.isFirstShowPassword is true,
        // and the flag is cleared right here, so later calls send no "page" key until something
        // sets the flag back to true.
        if (LoginUtils.isFirstShowPassword) {
            map["page"] = "first_launch"
            LoginUtils.isFirstShowPassword = false
        }
        HubbleStatisticsUtils.onEvent(context, "6753802084116480", map)
    }

    //2. 密码登陆页面关闭 6753807933270016
    // 右上角的X的点击
    fun passwordViewCloseClick() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        // disagreement is forwarded as other code set it; this method does not clear it, unlike
        // oneKeyViewCloseClick.
        if (!TextUtils.isEmpty(disagreement)) {
            map["disagreement"] = disagreement
        }
        HubbleStatisticsUtils.onEvent(context, "6753807933270016", map)
    }

    //3. 密码登陆页面 登陆按钮成功点击 6753806120609792
    fun passwordViewSignInSuccess(isRegister: Boolean) {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(loginPageSource)) {
            //登陆界面来源：启动APP/一键登陆/弹窗顺延等来源
            map["loginpage_source"] = loginPageSource
        }
        // The analytics event is sent first, then loginPageSuccess receives the fixed method name
        // "password_login" with isRegister; the passcode and one-key success methods follow the
        // same order with their own names.
        HubbleStatisticsUtils.onEvent(context, "6753806120609792", map)
        loginPageSuccess("password_login", isRegister)
    }

    //4. 密码登陆页面 登陆按钮点击 6753805197993984
    fun passwordViewSignInClick() {
        // Click events like this one carry an empty map, so only the event id separates them in
        // reports.
        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "6753805197993984", HashMap<String, String>())
    }

    //5. 密码登陆 忘记密码按钮 6753804337440768
    fun passwordViewForgetClick() {
        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "6753804337440768", HashMap<String, String>())
    }

    //6. 密码登陆页面 点击短信登录  6753809429260288
    fun passwordViewToPasscodeClick() {
        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "6753809429260288", HashMap<String, String>())
    }

    //6. 密码登陆页面 点击微信登录  6753810330642432
    fun passwordViewToWeChatClick() {
        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "6753810330642432", HashMap<String, String>())
    }

    //6. 验证码登陆页面 点击密码 4303226314516480
    fun passcodeViewToPasswordClick() {
        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "4303226314516480", HashMap<String, String>())
    }

    //6. 验证码登陆页面 点击微信登录  6752920049641472
    fun passcodeViewToWeChatClick() {
        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "6752920049641472", HashMap<String, String>())
    }

    //5. 验证码登陆View加载 5661199528847360
    fun passcodeViewShow() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(loginPageSource)) {
            //登陆界面来源：启动APP/一键登陆/弹窗顺延等来源
            map["loginpage_source"] = loginPageSource
        }
        HubbleStatisticsUtils.onEvent(context, "5661199528847360", map)
    }

    //5. 验证码校验View加载 5661199528847360
    fun passcodeVerifyViewShow() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(loginPageSource)) {
            map["loginpage_source"] = loginPageSource
        }
        HubbleStatisticsUtils.onEvent(context, "5661199528847360", map)
    }

    //5. 验证码登陆页面 X的点击 6752922469296128
    fun passcodeViewCloseClick() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(disagreement)) {
            map["disagreement"] = disagreement
        }
        HubbleStatisticsUtils.onEvent(context, "6752922469296128", map)
    }

    //6. 验证码登陆页面 登陆按钮成功点击  6752923455809536
    fun passcodeViewSignInSuccess(isRegister: Boolean) {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(loginPageSource)) {
            //登陆界面来源：启动APP/一键登陆/弹窗顺延等来源
            map["loginpage_source"] = loginPageSource
        }
        HubbleStatisticsUtils.onEvent(context, "6752923455809536", map)
        // "message_login" is the method name loginPageSuccess receives for passcode logins.
        loginPageSuccess("message_login", isRegister)
    }

    //6. 验证码登陆页面 登陆按钮点击  6752763131815936
    fun passcodeViewSignInClick() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        HubbleStatisticsUtils.onEvent(context, "6752763131815936", map)
    }

    //6. 验证码登陆页面 获取验证码点击  4303091425830912
    fun passcodeViewGetPasscodeClick() {
        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "4303091425830912", HashMap<String, String>())
    }

    //6. 验证码登陆页面 收不到短信验证码  6752759509248000
    fun passcodeViewNotReceive() {
        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "6752759509248000", HashMap<String, String>())
    }

    //6. 验证码登陆页面 收不到短信验证码弹窗  6752924284512256
    fun passcodeViewNotReceiveDialog() {
        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "6752924284512256", HashMap<String, String>())
    }

    //6. 验证码登陆页面 收不到短信验证码弹窗-我知道了  6752925571508224
    fun passcodeViewNotReceiveDialogIKnow() {
        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "6752925571508224", HashMap<String, String>())
    }

    //6. 验证码登陆页面 收不到短信验证码弹窗-语音验证码  6752926395492352
    fun passcodeViewNotReceiveDialogVoice() {
        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "6752926395492352", HashMap<String, String>())
    }

    //5. 一键登陆页面 加载
    fun oneKeyViewShow() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(loginPageSource)) {
            //登陆界面来源：启动APP/一键登陆/弹窗顺延等来源
            map["loginpage_source"] = loginPageSource
        }
        // Carries loginPageSource under the same rule as the password and passcode view events.
        HubbleStatisticsUtils.onEvent(context, "6753814146476032", map)
    }

    //6. 一键登陆页面 登陆按钮点击  6753815934035968
    fun oneKeyViewSignInClick() {
        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "6753815934035968", HashMap<String, String>())
    }

    //6. 一键登陆页面 关闭  6753817768847360
    fun oneKeyViewCloseClick() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        //是否同意协议过
        if (!TextUtils.isEmpty(disagreement)) {
            // Only the "shanyan" value survives: it is sent under "disagreement", while any other
            // non-empty value is reset to "" and the event goes out with an empty map. Example:
            // disagreement "other" sends {} and leaves disagreement as "" for later close events.
            if (disagreement != "shanyan") {
                disagreement = ""
            } else {
                map["disagreement"] = disagreement
            }
        }
        HubbleStatisticsUtils.onEvent(context, "6753817768847360", map)
    }

    //6. 一键登陆页面 切换账号  6753816866220032
    fun oneKeyViewSwitchAccountClick() {
        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "6753816866220032", HashMap<String, String>())
    }

    //6. 一键登陆页面 登陆成功  6753818537256960
    fun oneKeyViewSignInSuccess(isRegister: Boolean) {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(loginPageSource)) {
            //登陆界面来源：启动APP/一键登陆/弹窗顺延等来源
            map["loginpage_source"] = loginPageSource
        }
        HubbleStatisticsUtils.onEvent(context, "6753818537256960", map)

        // "number_login" is the method name reported for one-key logins, after the event above.
        loginPageSuccess("number_login", isRegister)
    }

    //6. 弹窗互踢 继续登录弹窗展示  6753837672392704
    fun continueSignInDialogShow(pageFrom: Int) {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        // pageFrom 0 to 3 map to the four login methods; any other value, e.g. 7, still sends the
        // "page" key with an empty string. The same mapping is repeated in the next two dialog
        // methods, so a new login method must be added in all three.
        val page = when (pageFrom) {
            0 -> "一键登录"
            1 -> "密码登录"
            2 -> "验证码登录"
            3 -> "微信登录"
            else -> ""
        }
        map["page"] = page
        HubbleStatisticsUtils.onEvent(context, "6753837672392704", map)
    }

    //6. 弹窗互踢 继续登录弹窗继续登录按钮点击  6753839165696000
    fun continueSignInDialogContinueClick(pageFrom: Int) {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        val page = when (pageFrom) {
            0 -> "一键登录"
            1 -> "密码登录"
            2 -> "验证码登录"
            3 -> "微信登录"
            else -> ""
        }
        map["page"] = page
        HubbleStatisticsUtils.onEvent(context, "6753839165696000", map)
    }

    //6. 弹窗互踢 继续登录弹窗取消按钮点击  6753840467044352
    fun continueSignInDialogCancelClick(pageFrom: Int) {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        val page = when (pageFrom) {
            0 -> "一键登录"
            1 -> "密码登录"
            2 -> "验证码登录"
            3 -> "微信登录"
            else -> ""
        }
        map["page"] = page
        HubbleStatisticsUtils.onEvent(context, "6753840467044352", map)
    }

    //6. 微信登录成功  6753829809580032
    fun weChatSignInSuccess(hasBindPhone: Boolean, isRegister: Boolean) {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        // The bind status is always reported, but loginPageSuccess runs only when hasBindPhone is
        // true; an unbound account gets no loginPageSuccess call here.
        val bindStatus = if (hasBindPhone) "已绑定" else "未绑定"
        map["type"] = bindStatus
        HubbleStatisticsUtils.onEvent(context, "6753829809580032", map)
        if (hasBindPhone) {
            reportWeChatLoginSuccess(isRegister)
        }
    }

    // 赋予登录相关的页面埋点
    private fun reportWeChatLoginSuccess(isRegister: Boolean) {
        // Shared by weChatSignInSuccess and weChatOneKeyBindPhoneViewSuccess, so both report the
        // same "wechat_login" method name.
        loginPageSuccess("wechat_login", isRegister)
    }

    /**
     * 验风控进入页面
     */
    //6. 验证码登录 风控检查上报view加载  6753872474957824
    fun riskCheckViewShow() {
        // Risk-check events carry empty maps; only the event id tells view, close, refetch and
        // success apart.
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        HubbleStatisticsUtils.onEvent(context, "6753872474957824", map)
    }

    //6. 验证码登录 风控检查上报view关闭  6753873499678720
    fun riskCheckViewCloseClick() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        HubbleStatisticsUtils.onEvent(context, "6753873499678720", map)
    }

    //6. 验证码登录 风控检查上报view 重新获取按钮点击  6753875967567872
    fun riskCheckViewRefetchClick() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        HubbleStatisticsUtils.onEvent(context, "6753875967567872", map)
    }

    //6. 验证码登录 风控检查上报view 风控检查成功  6753874837071872
    fun riskCheckViewSuccess() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        HubbleStatisticsUtils.onEvent(context, "6753874837071872", map)
    }

    //忘记密码入口
    //忘记密码页 加载   6753882792749056
    fun forgetPasswordViewShow() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        HubbleStatisticsUtils.onEvent(context, "6753882792749056", map)
    }

    //忘记密码页  点击下一步 6753883839490048
    fun forgetPasswordViewNextClick() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        HubbleStatisticsUtils.onEvent(context, "6753883839490048", map)
    }

    //忘记密码页 close按钮 6753885564659712
    fun forgetPasswordViewCloseClick() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        HubbleStatisticsUtils.onEvent(context, "6753885564659712", map)
    }

    //忘记密码页 收不到验证码  6753884595709952
    fun forgetPasswordViewCantGetPasswrodClick() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        HubbleStatisticsUtils.onEvent(context, "6753884595709952", map)
    }

    //设置新密码
    //设置新密码页 加载  6753887734294528
    fun setNewPasswordViewShow() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        HubbleStatisticsUtils.onEvent(context, "6753887734294528", map)
    }

    //设置新密码页 点击完成按钮 6753891337463808
    fun setNewPasswordFinishClick() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        HubbleStatisticsUtils.onEvent(context, "6753891337463808", map)
    }

    //设置新密码页 返回键点击  6753890541332480
    fun setNewPasswordBackClick() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        HubbleStatisticsUtils.onEvent(context, "6753890541332480", map)
    }

    //设置新密码页 修改密码成功  6753892632258560
    fun setNewPasswordSuccess() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        HubbleStatisticsUtils.onEvent(context, "6753892632258560", map)
    }

    //设置新密码页 修改密码失败  6753893491369984
    fun setNewPasswordFail() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        HubbleStatisticsUtils.onEvent(context, "6753893491369984", map)
    }

    /**
     * Hubble Statistics
     *
     * @param tag
     * @param msg
     */
    @JvmStatic
    fun record(tag: String, msg: String) {
        // Any tag and message pair goes under one fixed event id, with "tag" and "msg" as the only
        // payload.
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        map["tag"] = tag
        map["msg"] = msg
        HubbleStatisticsUtils.onEvent(context, "6753098480642048", map)
    }

    /**
     * 绑定微信或手机号
     *
     * @param bindType 绑定类型
     */
    @JvmStatic
    fun loginBindWechatOrPhone(bindType: String) {
        val map = HashMap<String, String>()
        map["bind_type"] = bindType
        // bindType is forwarded unchanged under "bind_type".
        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "14308334830577664", map)
    }

    /**
     * 注册/登陆成功率（信任分析）模型
     *
     * @param code 0 if success
     */
    @JvmStatic
    fun loginSuccessRate(code: Int) {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        // code is sent as text under "code" in both branches; appending "" does not change the
        // string.
        map["code"] = code.toString() + ""
        // is_success is "0" for code 0 and "1" for any other code. Example: code 1001 gives code
        // "1001", is_success "1", error_info "1001"; code 0 gives is_success "0" and an empty
        // error_info.
        if (code == 0) {
            map["is_success"] = "0"
            map["error_info"] = ""
        } else {
            map["is_success"] = "1"
            map["error_info"] = code.toString() + ""
        }
        HubbleStatisticsUtils.onEvent(context, "6030710413486080", map)
        // 清空记录
        LoginUtils.LoginUtilUploadPointer.clearInstance()
    }

    /**
     * Hubble 服务端返回 判断类型
     *
     * @param context
     * @param type
     */
    fun reportLoginResponseHubble(context: Context?, type: AccountHubbleType.LoginResponseType?) {
        // A null context, a null type or a type whose mValue is empty stops here, so no event is
        // sent.
        if (type == null || context == null || TextUtils.isEmpty(type.mValue)) {
            return
        }
        val map = HashMap<String, String>()
        map["login_statistical_type"] = type.mValue
        // Uses the same event id as loginSuccessRate but sends only login_statistical_type,
        // without code, is_success or error_info.
        HubbleStatisticsUtils.onEvent(context, "6030710413486080", map)
    }

    //微信登陆绑定手机号
    //微信绑定手机号页 加载  6754672188876800
    fun weChatBindPhoneViewShow() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        // "type" here is the fixed label for the WeChat login bind page; the other-failure and
        // one-key events use "weChat" instead.
        map["type"] = "微信登录"
        HubbleStatisticsUtils.onEvent(context, "6754672188876800", map)
    }

    //微信绑定手机号页 点击完成按钮 6754673906444288
    fun weChatBindPhoneViewFinishClick() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        HubbleStatisticsUtils.onEvent(context, "6754673906444288", map)
    }

    //微信绑定手机号页 验证码错误  6754686246021120
    fun weChatBindPhoneViewPasscodeFail() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        HubbleStatisticsUtils.onEvent(context, "6754686246021120", map)
    }

    //微信绑定手机号页 其他错误  6754688165111808
    fun weChatBindPhoneViewOtherFail() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        map["type"] = "weChat"
        HubbleStatisticsUtils.onEvent(context, "6754688165111808", map)
    }

    //微信绑定手机号页 完成成功  6754677228791808
    fun weChatBindPhoneViewSuccess() {
        // Sends only the event; unlike weChatOneKeyBindPhoneViewSuccess it does not call
        // loginPageSuccess.
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        HubbleStatisticsUtils.onEvent(context, "6754677228791808", map)
    }

    //微信一键登陆绑定手机号页 加载  6754692540360704
    fun weChatOneKeyBindPhoneViewShow() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        map["type"] = "weChat"
        HubbleStatisticsUtils.onEvent(context, "6754692540360704", map)
    }

    //微信一键绑定手机号页 点击下一步  6754696626661376
    fun weChatOneKeyBindPhoneViewNextClick() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        map["type"] = "weChat"
        HubbleStatisticsUtils.onEvent(context, "6754696626661376", map)
    }

    //微信一键绑定手机号页 校验失败  6754698385123328
    fun weChatOneKeyBindPhoneViewCheckFial() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        map["type"] = "weChat"
        HubbleStatisticsUtils.onEvent(context, "6754698385123328", map)
    }

    //微信一键绑定手机号页 绑定成功 6754697383929856
    fun weChatOneKeyBindPhoneViewSuccess(isRegister: Boolean) {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        map["type"] = "weChat"
        HubbleStatisticsUtils.onEvent(context, "6754697383929856", map)
        // After the bind-success event, the shared helper reports the login method as
        // "wechat_login".
        reportWeChatLoginSuccess(isRegister)
    }

    //微信一键绑定手机号页 绑定失败  6754700109899776
    fun weChatOneKeyBindPhoneViewBindFial(msg: String?) {
        val context: Context = Env.getApplicationContext()
        // The map allows null values because msg goes straight into "type"; a null msg is put into
        // the map as null.
        val map = HashMap<String, String?>()
        map["type"] = msg
        map["page"] = "weChat"
        HubbleStatisticsUtils.onEvent(context, "6754700109899776", map)
    }

    //切换账号更改绑定手机号页面加载
    fun changePhoneViewShow() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        HubbleStatisticsUtils.onEvent(context, "6754712397834240", map)
    }

    //切换账号更改绑定手机号页面 点击下一步  6754714341173248
    fun changePhoneViewNextClick() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        HubbleStatisticsUtils.onEvent(context, "6754714341173248", map)
    }

    //切换账号更改绑定手机号页面 验证码错误  6754717191137280
    fun changePhoneViewFail() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        HubbleStatisticsUtils.onEvent(context, "6754717191137280", map)
    }

    //切换账号更改绑定手机号页面 点击完成按钮  6754715695081472
    fun changePhoneViewSuccess() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        HubbleStatisticsUtils.onEvent(context, "6754715695081472", map)
    }

    //切换账号更改绑定手机号新页面加载
    fun changePhoneNewViewShow() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        HubbleStatisticsUtils.onEvent(context, "6754719103739904", map)
    }

    //切换账号更改绑定手机号新页面 点击下一步  6754721963796480
    fun changePhoneNewViewNextClick() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        HubbleStatisticsUtils.onEvent(context, "6754721963796480", map)
    }

    //切换账号更改绑定手机号新页面 失败  6754729471338496
    fun changePhoneNewViewCheckFail() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        HubbleStatisticsUtils.onEvent(context, "6754729471338496", map)
    }

    //切换账号更改绑定手机号新页面 点击完成按钮  6754728408279040
    fun changePhoneNewViewSuccess() {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        HubbleStatisticsUtils.onEvent(context, "6754728408279040", map)
    }

    //切换账号更改绑定手机号新页面 绑定失败  6754730311772160
    fun changePhoneNewViewBindFail(failMsg: String) {
        val context: Context = Env.getApplicationContext()
        val map = HashMap<String, String>()
        // failMsg goes unchanged under "type".
        map["type"] = failMsg
        HubbleStatisticsUtils.onEvent(context, "6754730311772160", map)
    }

    //通用登录信息上报，上报完成后执行 callback
    private fun uploadCommonLoginReport(
        userType: String, userId: String?, callback: (() -> Unit)? = null
    ) {
        // Everything inside runs only after getSourceLeads and then HubbleStatisticsSDK.getOaid
        // deliver their results; if either never calls back, neither report is sent and callback
        // is never invoked.
        getSourceLeads { leads ->
            HubbleStatisticsSDK.getOaid { result: Boolean, oaid: String? ->
                val map = HashMap<String, String?>()
                map["user_type"] = userType
                map["user_number"] = userId
                map["sub_app_channel"] = getCurrentManufacturerChannel()
                map["source_id"] = leads.sourceId
                map["lead_id"] = leads.leadsId
                map["bundle_id"] = Env.getApplicationId()
                map["ip"] = leads.ip
                map["ua"] = userAgent
                map["mode"] = DeviceUtils.getModel()
                // The OAID is sent under "honorOaid" only when the app channel matches the one
                // checked here; other channels send "". The result flag from getOaid is not
                // checked.
                map["honorOaid"] = if (Env.getChannel() == "honor") oaid else ""
                // Manufacturer parameters are merged last, so any key they share with the fields
                // above replaces that field.
                getManufacturerParam()?.let { param ->
                    map.putAll(param)
                }
                // The same map feeds the server upload (type 1) and the analytics event, so both
                // carry identical fields.
                uploadRegistrationInfo(map, 1)
                HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "7138773973362688", map)
                // Runs inside the oaid callback, after both reports have been started, so the
                // first-login flag is stored only once the report has been sent.
                callback?.invoke()
            }
        }
        // Called right after getSourceLeads is started, in the calling thread, so its timing does
        // not depend on the leads or OAID callbacks above.
        appActiveOrLoginReportBaseInfo()
    }

    // 附加设备与应用信息后上传注册信息，type 1 为登录，2 为首次启动
    private fun uploadRegistrationInfo(params: Map<String, String?>, type: Int) {
        // Builds a new map so params is not modified; the device fields added after putAll replace
        // any same-named keys from params.
        val map = mutableMapOf<String, Any?>()
        val systemInfo = HubbleStatisticsSDK.getSystemInfo()
        val appInfo = HubbleStatisticsSDK.getAppInfo("default_tag")
        map.putAll(params)
        map["app_channel"] = appInfo.channel ?: ""
        map["os_version"] = "android"
        map["oaid"] = systemInfo.oaid
        map["imei"] = systemInfo.imei
        // Epoch milliseconds taken when the upload is built, which is after the leads and OAID
        // callbacks, not at the login itself.
        map["actionTime"] = System.currentTimeMillis()
        map["did"] = systemInfo.did
        map["bizName"] = appInfo.bizName
        try {
            // The whole record is serialized to one JSON string under "uploadInfo", beside the
            // numeric type; this local shadows the outer map name.
            var map = mapOf("uploadInfo" to map.toJson(), "type" to type)

            // The request runs with the IO-to-main transform and a default BaseObserver; the catch
            // covers only exceptions thrown while building or subscribing, while errors from the
            // request itself reach the observer.
            APIFactory.getApiService(AccountLoginApiService::class.java).registrationInfoUpload(map)
                .compose(
                    TransformHelper.observableIO2Main(
                        IAppContext.getApplication()
                    )
                )
                .subscribe(BaseObserver<Any>())
        } catch (e: Throwable) {
            // 上报失败忽略
        }
    }

    /**
     * 登录成功后上报：首次登录成功上报后记录标识，之后仅在切换账号时上报
     */
    fun uploadHubbleWhenLoginSuccessForFirstTime(userType: String, userId: String?) {
        // The first-login flag is read at call time, before the 500 ms delay, so two logins within
        // that delay can both take the first-time branch.
        if (!CommonPrefHelper.getInstance(Env.getApplicationContext())
                .getBoolean(LOGIN_SUCCESS_FOR_FIRST_TIME)
        ) {
            // Posting to the main looper means the report starts on the main thread 500 ms later,
            // whatever thread called this method.
            Handler(Looper.getMainLooper()).postDelayed({
                // The flag is set only inside the callback, which runs after the OAID step; if the
                // report never gets that far, the flag stays false and the next login tries again.
                uploadCommonLoginReport(userType, userId) {
                    CommonPrefHelper.getInstance(Env.getApplicationContext())
                        .putBoolean(LOGIN_SUCCESS_FOR_FIRST_TIME, true)
                }
            }, 500)
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                // isChangeAccount is read when the delayed block runs, not at call time, so a
                // later login reports only if the session marks an account switch by then.
                if (SignInUser.getInstance().isChangeAccount) {
                    uploadCommonLoginReport(userType, userId)
                }
            }, 500)
        }
    }

    /**
     * App首次启动上报
     */
    fun uploadHubbleWhenOpenAppForFirstTime() {
        // The flag is written only in the OAID callback, so a repeated call before it fires takes
        // this branch again and repeats the device query and base report.
        if (!CommonPrefHelper.getInstance(Env.getApplicationContext())
                .getBoolean(OPEN_APP_FOR_FIRST_TIME)
        ) {
            getSourceLeads { leads ->
                HubbleStatisticsSDK.getOaid { result: Boolean, oaid: String? ->
                    val map = HashMap<String, String?>()
                    map["sub_app_channel"] = getCurrentManufacturerChannel()
                    map["source_id"] = leads.sourceId
                    map["lead_id"] = leads.leadsId
                    map["bundle_id"] = Env.getApplicationId()
                    map["ip"] = leads.ip
                    map["ua"] = userAgent
                    map["mode"] = DeviceUtils.getModel()
                    map["honorOaid"] = if (Env.getChannel() == "honor") oaid else ""
                    getManufacturerParam()?.let { param ->
                        map.putAll(param)
                    }
                    uploadRegistrationInfo(map, 2)
                    HubbleStatisticsUtils.onEvent(
                        Env.getApplicationContext(), "7138758072494080", map
                    )
                    // Stored only after both reports have been started, so a leads or OAID step
                    // that never calls back leaves the flag false and the next launch retries.
                    CommonPrefHelper.getInstance(Env.getApplicationContext())
                        .putBoolean(OPEN_APP_FOR_FIRST_TIME, true)
                }
            }
            // Runs synchronously right after the leads request is started, without waiting for its
            // callback.
            val appChannel = Env.getChannel()
            val shuMengChannels = IAppContext.get().getShuMengChannels()
            // 仅在配置的数盟渠道内初始化并查询
            if (shuMengChannels.isNotEmpty()) {
                if (appChannel.isNotEmpty() && shuMengChannels.contains(appChannel)) {
                    // init is called before getQueryID, and the query result is only passed to the
                    // log below.
                    Main.init(Env.getApplicationContext(), publicKey)
                    Main.getQueryID(Env.getApplicationContext(), appChannel, "", 1) { msg ->
                        logShuMengResult(appChannel, msg)
                    }
                }
            }
            // Runs on every launch that reaches this branch, whether or not the callbacks above
            // have finished.
            appActiveOrLoginReportBaseInfo(true)
        }
    }

    private fun logShuMengResult(channel: String, msg: String?) {
        // The result goes only to a warning log together with the channel; nothing is stored or
        // reported.
        MyLogger.w("AccountReportHelper", "ShuMengResult: $msg  appChannel:$channel")
    }
}
