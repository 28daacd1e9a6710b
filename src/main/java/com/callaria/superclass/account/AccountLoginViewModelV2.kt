/*
 * Drives phone-number login for the account screens: password login, SMS or voice passcode login,
 * WeChat login, sending passcodes and verifying a phone by passcode. Each public method builds a
 * HashMap of request fields (the mobile number formatted with its country code, device ids,
 * channel) and calls an AccountLoginApiService endpoint through APIFactory. A BaseObserver then
 * handles the result. On success, the code saves the login way, updates LiveData fields and emits
 * on two SharedFlows: a LoginEvent and the login type. On failure, server codes go through
 * handleLoginError, or through a WeChat-specific switch that also handles 140, and become
 * NeedRiskVerify, NeedCaptcha, NeedBindWechat or Fail events. The captcha pair, tmpLoginInfo and
 * the remembered passcode type are kept between calls, so a later request reuses what an earlier
 * response or caller left behind.
 */
package com.callaria.superclass.account

import android.app.Application
import android.content.pm.PackageManager
import android.view.Gravity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.zenbedex.mobrisk.TDRisk
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.account.encrypt.RSAUtils
import com.callaria.superclass.account.sharedpreferences.AccountPrefHelper
import com.callaria.superclass.account.statistical.AccountReportHelper
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.thread.ThreadManager
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.base.utils.MD5Util
import com.callaria.superclass.common.GlobalData
import com.callaria.superclass.common.account.UserProfile
import com.callaria.superclass.common.util.CommonPhoneNumberUtils
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.Result
import com.callaria.superclass.network.retrofit.exception.ApiException
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.router.service.IntentService
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import com.google.gson.GsonBuilder
import com.google.gson.internal.LinkedTreeMap
import io.reactivex.Observable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import net.security.device.api.SecurityDevice

/**
 * 登录相关的ViewModel
 * 密码登录，验证码登录，微信登录
 * 获取验证码
 */
class AccountLoginViewModelV2 private constructor(application: Application) :
    AndroidViewModel(application) {
    /**
     * Process-wide singleton built with double-checked locking on the companion object. Only the
     * Application passed on the first call is used; later calls return the same instance and
     * ignore their argument.
     */
    companion object {
        @Volatile
        private var instance: AccountLoginViewModelV2? = null
        fun getInstance(app: Application): AccountLoginViewModelV2 =
            instance ?: synchronized(this) {
                instance ?: AccountLoginViewModelV2(app).also { instance = it }
            }
    }

    /**
     * Int codes for the login methods, saved through saveLastLoginWay and emitted on
     * lastLoginTypeSuccessFlow. With SOURCE retention the annotation is only a marker, so nothing
     * checks that an Int actually comes from this set.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    annotation class LastLoginType {
        companion object {
            const val ONE_KEY = 0
            const val PASSWORD = 1
            const val PASSCODE = 2
            const val WECHAT = 3
        }
    }

    /**
     * Origin of a captcha demand. It is passed to handleLoginError and carried in NeedCaptcha so
     * the UI can repeat the right action after the captcha: PASSWORD, PASSCODE and FETCH_PASSCODE
     * go through handleLoginError, and WECHAT comes from loginByWechat's own switch.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class CaptchaFrom {
        companion object {
            const val PASSWORD = 0
            const val PASSCODE = 1
            const val WECHAT = 2
            const val FETCH_PASSCODE = 3
        }
    }

    // 获取验证码用的type
    @Retention(AnnotationRetention.SOURCE)
    annotation class SendType {
        /**
         * Values for the type argument of fetchPasscode, which is sent unchanged as the "type"
         * request field; this class never picks one itself.
         */
        companion object {
            const val LOGOUT = 1
            const val FORGET_PASSWORD = 2
            const val SIGN = 3
            const val BIND_WECHAT = 11
        }
    }

    // 验证码类型（短信 语音）
    @Retention(AnnotationRetention.SOURCE)
    annotation class PasscodeType {
        /**
         * Values for codeType in fetchPasscode; 0 is also the fallback used when neither an
         * argument nor a remembered type exists.
         */
        companion object {
            const val SMS = 0
            const val VOICE = 1
        }
    }


    // 一次性事件（登录结果等）
    sealed class LoginEvent {
        /**
         * The password field holds the plaintext password only for password login; passcode and
         * WeChat successes pass an empty string.
         */
        data class Success(val user: UserProfile, val password: String) : LoginEvent()
        data class Fail(val message: String) : LoginEvent()
        /**
         * guid is the server's captchaGuid, or an empty string when the error body could not be
         * parsed into a UserProfile.
         */
        data class NeedCaptcha(val guid: String, val from: Int) : LoginEvent()
        /**
         * Emitted for server code 51, but only when the parsed error body actually contains
         * riskInfo.
         */
        data class NeedRiskVerify(val info: UserProfile.RiskInfo, val tmpLoginInfo: UserProfile.TmpLoginInfo?) : LoginEvent()
        /**
         * Carries the same weixinCode the failed WeChat login used, so the bind flow can reuse it.
         */
        data class NeedBindWechat(val code: String) : LoginEvent()
    }

    /**
     * No replay and one extra buffer slot. tryEmit succeeds without delivering when there is no
     * subscriber, so events sent while nothing collects are lost. If a collector has not yet taken
     * the buffered event, a second tryEmit returns false and that event is dropped.
     */
    private val mutableLoginEvent = MutableSharedFlow<LoginEvent>(extraBufferCapacity = 1)
    val loginEvent = mutableLoginEvent.asSharedFlow()
    /**
     * The launch only defers the call onto viewModelScope. tryEmit never suspends, and its Boolean
     * result is ignored.
     */
    private fun emitLoginEvent(event: LoginEvent) {
        viewModelScope.launch {
            mutableLoginEvent.tryEmit(event)
        }
    }
    /**
     * Same buffering rules as mutableLoginEvent. It is fed by initLocalInfo with the stored login
     * way and by each successful login.
     */
    private val mutableLastLoginTypeSuccess = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    val lastLoginTypeSuccessFlow: SharedFlow<Int> = mutableLastLoginTypeSuccess.asSharedFlow()

    private fun emitLastLoginType(type: Int) {
        viewModelScope.launch {
            mutableLastLoginTypeSuccess.tryEmit(type)
        }
    }

    var phoneNumber: MutableLiveData<String> = MutableLiveData()//本次登录手机号
    var password: MutableLiveData<String> = MutableLiveData()//本次登录密码
    /**
     * Set only by handleLoginError's fallback branch, with the server message, at the same time as
     * the Fail event.
     */
    var signInFail: MutableLiveData<String> = MutableLiveData()//账号登录失败弹框信息

    /**
     * This class only clears it to null after a successful passcode send.
     */
    var sendPasscodeResult: MutableLiveData<SendPasscodeResult> = MutableLiveData()

    /**
     * Read by fetchPasscode and loginByPassword, and reset to an empty string after a successful
     * send. The captcha fields are attached only when both this and captchaGuid are non-empty.
     */
    var captcha: MutableLiveData<String> = MutableLiveData() // 网易云盾的验证字符串，对应captcha;
    /**
     * Filled from the server's captchaGuid on error code 130, including with null when the error
     * body cannot be parsed.
     */
    var captchaGuid: MutableLiveData<String> = MutableLiveData()     // 是否需要滑块验证字符串，对应captchaGuid;
    /**
     * Written by handleLoginError on code 130; the WeChat path passes its origin only inside the
     * NeedCaptcha event.
     */
    var captchaFrom: MutableLiveData<Int> = MutableLiveData()  //标识 0 账号登录； 1 验证码登录; 2 微信登录; 3 获取验证码
    var agreeTheAgreement: MutableLiveData<Boolean> = MutableLiveData(false)              // 是否同意用户协议

    var passCodeCountdown: MutableLiveData<Int> = MutableLiveData()         // 验证码弹框验证码倒计时
    /**
     * Remembers the last explicit codeType, so that a later fetchPasscode call without one resends
     * the same kind, SMS or voice.
     */
    var passCodeType: MutableLiveData<Int> = MutableLiveData()          // 验证码类型,语音或短信

    /**
     * Set on error code 51 from the parsed response. It becomes null when the body has no riskInfo
     * or cannot be parsed.
     */
    var riskinfo: MutableLiveData<UserProfile.RiskInfo> = MutableLiveData() //登录或注册的时候是否需要验证
    /**
     * Set on code 51. Its tmpSid is reused by loginByPasscode whenever the caller passes no
     * tmpSid.
     */
    var tmpLoginInfo: MutableLiveData<UserProfile.TmpLoginInfo> = MutableLiveData() //临时登录token等信息

    /**
     * Set at the start of each attempt, before the result is known. It records the attempted
     * method, while the persisted way is saved only on success.
     */
    var lastLoginType: MutableLiveData<Int> = MutableLiveData() // 登录方式

    /**
     * Written only by passcode and password successes; WeChat success leaves this field and
     * finalPassword untouched.
     */
    var finalPhoneNumber: MutableLiveData<String> = MutableLiveData()  // 登陆成功后的电话号码
    var finalPassword: MutableLiveData<String> = MutableLiveData() // 登陆成功后的密码

    // 点击登录后使用的电话号码
    var clickPhoneNumber: MutableLiveData<String> = MutableLiveData()

    // 点击登录后使用的密码
    var clickPassword: MutableLiveData<String> = MutableLiveData()

    // 微信注册绑定用户信息用到的信息
    var phoneNumberByWechat: MutableLiveData<String> = MutableLiveData()

    /**
     * Filled with phoneNumberByWechat from riskInfo when WeChat login fails with code 51.
     */
    var regionCodeByWechat: MutableLiveData<String> = MutableLiveData()

    /**
     * Sends mobile, passcode and device ids to verifyCurrentPhone. On success it runs successFunc.
     * On a failure the base observer does not consume, it runs failFunc and toasts the message. It
     * never touches captcha state or emits a LoginEvent.
     */
    fun changePasswordByPasscode(
        phoneNumber: String,
        passcode: String,
        countryCode: String,
        successFunc: (() -> Unit)? = null,
        failFunc: (() -> Unit)? = null
    ) {
        // Stores the number exactly as typed, before country-code formatting.
        clickPhoneNumber.value = phoneNumber

        val params: HashMap<String, Any> = HashMap()
        params["mobile"] = CommonPhoneNumberUtils.transformToAreaPhone(phoneNumber, countryCode)
        params["passcode"] = passcode
        params["did"] = DeviceUtils.getDeviceId(getApplication())
        params["originalDid"] = HubbleStatisticsUtils.getDid()
        // The callbacks below assign LiveData.value, which Android allows only on the main thread,
        // so they rely on this transformer delivering results there.
        APIFactory.getApiService(AccountLoginApiService::class.java)
            .verifyCurrentPhone(params)
            .compose(TransformHelper.observableIO2Main(getApplication<Application>()))
            .subscribe(object : BaseObserver<SendPasscodeResult?>() {
                override fun onSuccess(data: SendPasscodeResult?) {
                    super.onSuccess(data)
                    successFunc?.invoke()
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    // A true result from the base observer means it has already handled this
                    // error, so local handling is skipped and true is passed on.
                    if (super.onFailure(e, msg, code)) {
                        return true
                    }
                    failFunc?.invoke()
                    ToastManager.getInstance().showToast(getApplication(), msg, Gravity.CENTER)
                    return false
                }

            })

    }

    /**
     * 发送获取验证码
     * @param phoneNumber : 手机号码
     * @param type : 获取验证码的类型如忘记密码，注册，登出
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun fetchPasscode(
        phoneNumber: String,
        type: Int,
        codeType: Int? = null,
        countryCode: String?,
        passcodeListener: PasscodeSendListener? = null
    ) {
        MyLogger.d("验证码 发送验证码")
        // A null codeType keeps the remembered passCodeType instead of clearing it.
        if (codeType != null) {
            this.passCodeType.value = codeType
        }
        val params: HashMap<String, Any?> = HashMap()
        params["mobile"] = CommonPhoneNumberUtils.transformToAreaPhone(phoneNumber, countryCode)
        params["type"] = type

        // The explicit argument wins, then the remembered type, then 0. For example, a first call
        // with VOICE stores 1, and a later call with codeType null still sends 1.
        params["codeType"] = codeType ?: this.passCodeType.value ?: 0

        // The captcha trio is sent only when both the token and the guid are non-empty; otherwise
        // the request carries no captcha fields.
        if (captcha.value.isNullOrEmpty().not() && captchaGuid.value.isNullOrEmpty().not()) {
            params["captcha"] = captcha.value ?: ""
            params["captchaGuid"] = captchaGuid.value ?: ""
            params["captchaMode"] = "NETEASE"
        }
        params["did"] = DeviceUtils.getDeviceId(getApplication())
        params["originalDid"] = HubbleStatisticsUtils.getDid()
        params["userIP"] = AccountUtils.getLocalIpAddress()
        params["blackBox"] = getZenbedexBlackBox()
        params["sourceType"] = 0 //0（APP）、 1（PC）、 2（WAP）
        params["operateSource"] = 1 // 0（天玑）、 1（个人中心）
        // getVersionName is called here on the caller's thread before the background hop, so a
        // NameNotFoundException from it surfaces from fetchPasscode itself.
        params["appVersion"] = getVersionName() //取包的versionName
        // 在后台线程获取deviceToken后再请求发送验证码
        ThreadManager.getInstance().post(ThreadManager.ThreadType.BACKGROUND) {
            // 获取alibaba的deviceToken
            params["deviceToken"] = getDeviceToken()
            // Runs on the background thread after getDeviceToken has added its entry, so
            // fetchPasscode returns before the request is sent. The map is still being filled
            // after the caller has moved on.
            realFetchPasscode(params, passcodeListener)
        }
    }

    /**
     * 请求发送验证码
     */
    fun realFetchPasscode(
        params: HashMap<String, Any?>,
        listener: PasscodeSendListener?
    ) {
        // Public, so a caller can send a map it prepared itself. The full map, including mobile
        // and device ids, is written to the report log.
        AccountReportHelper.record("PasscodeLogin", "发送验证码请求参数 $params")
        return APIFactory.getApiService(AccountLoginApiService::class.java)
            .sendPasscode(params)
            .compose(TransformHelper.observableIO2Main(getApplication<Application>()))
            .subscribe(object : BaseObserver<SendPasscodeResult?>() {
                override fun onSuccess(data: SendPasscodeResult?) {
                    super.onSuccess(data)
                    AccountReportHelper.record("PasscodeLogin", "发送验证码请求成功")
                    // Clearing the pair means the next fetchPasscode or loginByPassword goes out
                    // without captcha fields until both are set again.
                    captcha.value = ""
                    captchaGuid.value = ""
                    sendPasscodeResult.value = null
                    listener?.onSuccess()
                    ToastManager.getInstance().showToast(
                        getApplication(),
                        getApplication<Application>().getString(R.string.sendPasscodeSuccess),
                        Gravity.CENTER
                    )

                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    // Called before the base-observer check, so the listener hears of every
                    // failure, including ones the base observer consumes.
                    listener?.onFailure()
                    if (super.onFailure(e, msg, code)) {
                        return true
                    }
                    AccountReportHelper.record("PasscodeLogin", "发送验证码请求失败 code $code msg $msg")
                    // FETCH_PASSCODE marks a captcha demand as coming from the send step, so the
                    // UI retries sending rather than logging in.
                    handleLoginError(e, msg, code, CaptchaFrom.FETCH_PASSCODE)
                    return false
                }
            })
    }

    /**
     * 读取本地保存的上次登录方式并发送
     */
    fun initLocalInfo() {
        // lastLoginTypeSuccessFlow has no replay, so this value reaches only collectors that are
        // already active when it is called.
        emitLastLoginType(AccountPrefHelper.getInstance().getLastLoginWay())

    }

    /**
     * 通过验证码登录
     * @param phoneNumber : 手机号码
     * @param passcode : 验证码
     * @param tmpSid : 临时登录凭证，为空时使用tmpLoginInfo中的tmpSid
     */
    fun loginByPasscode(
        phoneNumber: String,
        passcode: String,
        tmpSid: String = "",
        countryCode: String
    ) {
        // Cleared before the request so a true left by an earlier login cannot carry over; the
        // success handler sets it again from the response.
        GlobalData.getInstance().setBindWeChatFirst(false)
        lastLoginType.value = LastLoginType.PASSCODE
        clickPhoneNumber.value = phoneNumber
        val params: HashMap<String, Any> = HashMap<String, Any>()
        params["mobile"] = CommonPhoneNumberUtils.transformToAreaPhone(phoneNumber, countryCode)
        params["passcode"] = passcode
        // Precedence: explicit tmpSid, then tmpLoginInfo.tmpSid from an earlier code 51 response,
        // else no tmpSid field. For example, loginByPasscode(p, c, countryCode = cc) after a risk
        // failure sends the stored tmpSid.
        if (tmpSid.isNotEmpty()) {
            params["tmpSid"] = tmpSid
        } else {
            if (tmpLoginInfo.value?.tmpSid.isNullOrEmpty().not()) {
                params["tmpSid"] = tmpLoginInfo.value?.tmpSid!!
            }
        }
        params["did"] = DeviceUtils.getDeviceId(getApplication())
        params["originalDid"] = HubbleStatisticsUtils.getDid()
        // The build channel is sent as packageFrom with every login request.
        val packageFrom = Env.getChannel()
        params["packageFrom"] = packageFrom

        AccountReportHelper.record("PasscodeLogin", "验证码登录请求参数 $params")
        // The endpoint depends on the app label; see realRequestLoginByPasscode.
        realRequestLoginByPasscode(params)
            .compose(TransformHelper.observableIO2Main(getApplication<Application>()))
            .subscribe(object : BaseObserver<UserProfile>() {
                override fun onSuccess(data: UserProfile) {
                    super.onSuccess(data)
                    // Mirrors the server's shouldBindWeChat into GlobalData so other screens see
                    // it after this login.
                    if (data.shouldBindWeChat) {
                        GlobalData.getInstance().setBindWeChatFirst(true)
                    } else {
                        GlobalData.getInstance().setBindWeChatFirst(false)
                    }
                    // 1. 上报统计成功率
                    AccountReportHelper.passcodeViewSignInSuccess(data.isRegister)
                    AccountReportHelper.uploadHubbleWhenLoginSuccessForFirstTime(
                        if (data.isRegister) "注册" else "登录",
                        data.user_id
                    )
                    // Success is reported as code 0; the failure path reports the server code
                    // instead.
                    AccountReportHelper.loginSuccessRate(0)
                    // 2. 通知上次登录方式，保存登录凭证
                    emitLastLoginType(LastLoginType.PASSCODE)
                    finalPhoneNumber.value = phoneNumber
                    finalPassword.value = ""
                    // The passcode flow has no password to pass on, so Success carries an empty
                    // string.
                    emitLoginEvent(LoginEvent.Success(data, ""))
                    ToastManager.getInstance().showToast(
                        getApplication(),
                        "登录成功",
                        Gravity.CENTER
                    )
                    // 保存本次登录的方式
                    AccountPrefHelper.getInstance().saveLastLoginWay(LastLoginType.PASSCODE)
                    AccountReportHelper.record("PasscodeLogin", "验证码登录请求成功")

                    // Runs after the Success event and toast, sending the user to the WeChat
                    // binding screen through the router service.
                    if (data.shouldBindWeChat) {
                        val i = ARouter.getInstance().build("/scheme/intent_service")
                            .navigation() as IntentService
                        i.navigateToBindWechat(getApplication())
                        AccountReportHelper.loginBindWechatOrPhone("phone_bind_wx")
                    }
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    if (super.onFailure(e, msg, code)) {
                        return true
                    }
                    // Reported before handleLoginError, so the rate includes codes that later
                    // become captcha or risk events.
                    AccountReportHelper.loginSuccessRate(code)
                    AccountReportHelper.record("PasscodeLogin", "验证码登录请求失败 code:$code msg:$msg")
                    handleLoginError(e, msg, code, CaptchaFrom.PASSCODE)
                    return false
                }
            })
    }

    /**
     * Sends two forms of the password: "password" is the MD5 of the plaintext, and "passwordOrig"
     * is the RSA ciphertext, or the plaintext when encryption yields an empty string.
     */
    fun loginByPassword(
        phoneNumber: String,
        password: String,
        countryCode: String
    ) {
        lastLoginType.value = LastLoginType.PASSWORD

        clickPhoneNumber.value = phoneNumber
        clickPassword.value = password

        // Encrypts the plaintext with the embedded public key; an empty result is treated as
        // failure below.
        val rsaPassword = RSAUtils.encrypt(
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDGjoM+ytfFfnLQnMoQNFvfhxNZ20vq7mZA3/1RoJou6H9RMj5WKddLqsPs/0TbZJl7PZizGQwRRg6ObikmQiqpIFlRXHkZL79bggTzKh/tBE1ZGFzyPe72/oei0alRfrvXiEBffK2xwdSgVp8t4vI61PcqKmXJpmkmnxwCL445IQIDAQAB",
            password
        )
        // isEncrypted tells the server which form passwordOrig holds. For example, if encryption
        // returns "", passwordOrig is the plaintext and isEncrypted is false.
        val psdEncrypted = rsaPassword.isNotEmpty()
        val psword: String
        psword = if (psdEncrypted) {
            rsaPassword
        } else {
            password
        }
        val psdNoEncode: String
        // The MD5 is taken of the UTF-8 plaintext, not of the RSA output.
        psdNoEncode = MD5Util.MD5Encode(password, "UTF-8")

        val params = HashMap<String, Any>()
        params["mobile"] = CommonPhoneNumberUtils.transformToAreaPhone(phoneNumber, countryCode)
        params["password"] = psdNoEncode
        params["passwordOrig"] = psword
        // Same captcha rule as fetchPasscode: the fields are attached only when both the token and
        // the guid are non-empty.
        if (captcha.value.isNullOrEmpty().not() && captchaGuid.value.isNullOrEmpty().not()) {
            params["captcha"] = captcha.value ?: ""
            params["captchaGuid"] = captchaGuid.value ?: ""
            params["captchaMode"] = "NETEASE"
        }
        params["did"] = DeviceUtils.getDeviceId(getApplication())
        params["originalDid"] = HubbleStatisticsUtils.getDid()
        params["isEncrypted"] = psdEncrypted
        val packageFrom = Env.getChannel()
        params["packageFrom"] = packageFrom
        // 上报的参数中不带密码
        AccountReportHelper.record(
            "PasswordLogin",
            "密码登录请求参数 ${params.filterKeys { it != "password" && it != "passwordOrig" }}"
        )
        APIFactory.getApiService(AccountLoginApiService::class.java).loginByPassword(params)
            .compose(TransformHelper.observableIO2Main(getApplication<Application>()))
            .subscribe(object : BaseObserver<UserProfile>() {
                override fun onSuccess(data: UserProfile) {
                    super.onSuccess(data)
                    // 1. 登录成功上报统计
                    AccountReportHelper.record("PasswordLogin", "密码登录请求成功")
                    AccountReportHelper.passwordViewSignInSuccess(data.isRegister)
                    AccountReportHelper.uploadHubbleWhenLoginSuccessForFirstTime(
                        "登录",
                        data.user_id
                    )
                    AccountReportHelper.loginSuccessRate(0)
                    // 2. 保存上次登录方式和登录凭证
                    finalPhoneNumber.value = phoneNumber
                    // Unlike the other login paths, the plaintext password is kept here and also
                    // passed in the Success event.
                    finalPassword.value = password
                    AccountPrefHelper.getInstance().saveLastLoginWay(LastLoginType.PASSWORD)

                    emitLastLoginType(LastLoginType.PASSWORD)
                    // 发送登录成功事件
                    emitLoginEvent(LoginEvent.Success(data, password))
                    ToastManager.getInstance().showToast(
                        getApplication(),
                        "登录成功",
                        Gravity.CENTER
                    )
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    if (super.onFailure(e, msg, code)) {
                        return true
                    }
                    AccountReportHelper.loginSuccessRate(code)
                    AccountReportHelper.record("PasswordLogin", "密码登录请求失败 code:$code msg:$msg")
                    handleLoginError(e, msg, code, CaptchaFrom.PASSWORD)
                    return false
                }
            })
    }

    /**
     * Sends only the WeChat code, device ids and channel, and handles failure codes itself rather
     * than through handleLoginError.
     */
    fun loginByWechat(weixinCode: String) {
        lastLoginType.value = LastLoginType.WECHAT
        val params = HashMap<String, Any>()
        params["weixinCode"] = weixinCode
        params["did"] = DeviceUtils.getDeviceId(getApplication())
        params["originalDid"] = HubbleStatisticsUtils.getDid()
        val packageFrom = Env.getChannel()
        params["packageFrom"] = packageFrom
        AccountReportHelper.record("WeChatLogin", "微信登录请求参数 $params")
        realRequestLoginWithWechat(params)
            .compose(TransformHelper.observableIO2Main(getApplication<Application>()))
            .subscribe(object : BaseObserver<UserProfile>() {
                override fun onSuccess(data: UserProfile) {
                    super.onSuccess(data)
                    AccountReportHelper.loginSuccessRate(0)
                    AccountReportHelper.record("WeChatLogin", "微信登录请求成功")
                    AccountReportHelper.weChatSignInSuccess(
                        true,
                        data.isRegister
                    )
                    AccountReportHelper.uploadHubbleWhenLoginSuccessForFirstTime(
                        "登录",
                        data.user_id
                    )
                    emitLoginEvent(LoginEvent.Success(data, ""))
                    emitLastLoginType(LastLoginType.WECHAT)
                    AccountPrefHelper.getInstance().saveLastLoginWay(LastLoginType.WECHAT)
                    ToastManager.getInstance().showToast(
                        getApplication(),
                        "登录成功",
                        Gravity.CENTER
                    )
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    if (super.onFailure(e, msg, code)) {
                        return true
                    }
                    AccountReportHelper.loginSuccessRate(code)
                    AccountReportHelper.record("WeChatLogin", "微信登录请求失败 code $code msg $msg")
                    // Remains null when the error is not an ApiException or its data is not a Gson
                    // map.
                    var userProfile: UserProfile? = null
                    // Converts ex.data from Gson's generic LinkedTreeMap to JSON and back into a
                    // UserProfile. Any cast or parse error is swallowed.
                    try {
                        val ex = e as ApiException
                        val gson = GsonBuilder().enableComplexMapKeySerialization().create()
                        userProfile = gson.fromJson(
                            gson.toJson(ex.data as LinkedTreeMap<*, *>),
                            UserProfile::class.java
                        )
                    } catch (ignored: Exception) {
                    }
                    when (code) {
                        /**
                         * 手机号风控
                         */
                        51 -> {
                            // The LiveData fields are written before the riskInfo check, so they
                            // are set to null when the body has none.
                            phoneNumberByWechat.value = userProfile?.riskInfo?.mobile
                            regionCodeByWechat.value = userProfile?.riskInfo?.regionCode
                            tmpLoginInfo.value = userProfile?.tmpLoginInfo
                            riskinfo.value = userProfile?.riskInfo
                            // Without riskInfo the method returns with no event emitted.
                            val riskInfo = userProfile?.riskInfo ?: return false
                            emitLoginEvent(LoginEvent.NeedRiskVerify(riskInfo, userProfile?.tmpLoginInfo))
                        }
                        /**
                         * 需要绑定手机号
                         */
                        140 -> {
                            // Reported as an unsuccessful WeChat sign-in, with isRegister treated
                            // as false when the body could not be parsed.
                            AccountReportHelper.weChatSignInSuccess(
                                false,
                                userProfile?.isRegister ?: false
                            )
                            AccountReportHelper.loginBindWechatOrPhone("wx_bind_phone")
                            emitLoginEvent(LoginEvent.NeedBindWechat(weixinCode))
                        }
                        /**
                         * 验证码
                         */
                        130 -> {
                            // Only the guid is stored; captchaFrom is left as it was, and the
                            // origin travels in the event.
                            captchaGuid.value = userProfile?.captchaGuid
                            emitLoginEvent(LoginEvent.NeedCaptcha(userProfile?.captchaGuid ?:"",CaptchaFrom.WECHAT))
                        }
                        else -> {
                            // Unlike handleLoginError's fallback, this branch does not write
                            // signInFail.
                            emitLoginEvent(LoginEvent.Fail(msg))
                            ToastManager.getInstance().showToast(getApplication(), msg, Gravity.CENTER)
                        }
                    }
                    return false
                }
            })
    }

    /**
     * 登录失败后，统一cancatch处理
     * @param captchaFrom 用于区分在那个界面登录失败的
     */
    private fun handleLoginError(e: Throwable, msg: String, code: Int, captchaFrom: Int) {
        // Shared failure handler for the password, passcode and send-passcode flows. It first
        // tries to parse the error body into a UserProfile the same way loginByWechat does, and
        // stays null if that fails.
        var userProfile: UserProfile? = null
        try {
            val ex = e as ApiException
            val gson = GsonBuilder().enableComplexMapKeySerialization().create()
            userProfile = gson.fromJson(
                gson.toJson(ex.data as LinkedTreeMap<*, *>),
                UserProfile::class.java
            )
        } catch (ignored: Exception) {
        }
        when (code) {
            // Code 51 (risk check): stores tmpLoginInfo for a later loginByPasscode and riskInfo.
            // Both are written even when null.
            51 -> {
                tmpLoginInfo.value = userProfile?.tmpLoginInfo
                riskinfo.value = userProfile?.riskInfo
                MyLogger.d(userProfile?.riskInfo.toString())
                // With no riskInfo, the method returns without any event.
                val riskInfo = userProfile?.riskInfo ?: return
                emitLoginEvent(LoginEvent.NeedRiskVerify(riskInfo, userProfile.tmpLoginInfo))
            }
            //需要验证码
            130 -> {
                // Stored so a screen reading captchaFrom knows which action to repeat; the guid
                // falls back to an empty string in the event.
                this.captchaFrom.value = captchaFrom
                captchaGuid.value = userProfile?.captchaGuid
                emitLoginEvent(LoginEvent.NeedCaptcha(userProfile?.captchaGuid ?: "", captchaFrom))
            }
            //其他错误
            else -> {
                // Any other code sets signInFail, emits Fail and shows the server message as a
                // toast.
                signInFail.value = msg
                emitLoginEvent(LoginEvent.Fail(msg))
                ToastManager.getInstance().showToast(getApplication(), msg, Gravity.CENTER)
            }
        }
    }

    /**
     * tutu 应用使用单独的验证码登录接口
     */
    private fun realRequestLoginByPasscode(params: HashMap<String, Any>): Observable<Result<UserProfile>> {
        // Only the app label "tutu" uses the alternate passcode endpoint; every other label uses
        // loginByPasscode.
        return when (IAppContext.get().getAppLabel()) {
            "tutu" -> {
                APIFactory.getApiService(AccountLoginApiService::class.java)
                    .loginByPasscodeTutu(params)
            }
            else -> {
                APIFactory.getApiService(AccountLoginApiService::class.java)
                    .loginByPasscode(params)
            }
        }
    }

    /**
     * Same label switch for WeChat login: "tutu" uses loginWithWechatTutu, and every other label
     * uses loginWithWechat.
     */
    private fun realRequestLoginWithWechat(params: HashMap<String, Any>): Observable<Result<UserProfile>> {
        return when (IAppContext.get().getAppLabel()) {
            "tutu" -> {
                APIFactory.getApiService(AccountLoginApiService::class.java)
                    .loginWithWechatTutu(params)
            }
            else -> {
                APIFactory.getApiService(AccountLoginApiService::class.java)
                    .loginWithWechat(params)
            }
        }
    }

    /**
     * Looks up this app's own package with flags 0 and returns its versionName, which
     * fetchPasscode sends as appVersion.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getVersionName(): String {
        val packageName = getApplication<Application>().applicationInfo.packageName
        val packageManager: PackageManager = getApplication<Application>().packageManager
        val packInfo =
            packageManager.getPackageInfo(packageName, 0)
        return packInfo.versionName
    }

    /**
     * 获取设备风控的deviceToken，获取失败时返回空串
     */
    private fun getDeviceToken(): String {
        // Returns an empty string unless a session exists and its code equals 10000; only then is
        // session.session used. fetchPasscode calls it on a background thread.
        var deviceToken = ""
        val session = SecurityDevice.getInstance().session
        if (session != null) {
            if (10000 == session.code) {
                deviceToken = session.session.also {
                    MyLogger.d("getDeviceToken", "AliDeviceToken: $it")
                }.also {
                    Tracker.d("getAliDeviceToken success session.session is $it").track()
                }
            } else {
                Tracker.d("getAliDeviceToken fail session.code is ${session.code}").track()
                MyLogger.d("getDeviceToken", "getAliDeviceToken error")
            }
        } else {
            Tracker.d("getAliDeviceToken is null").track()
            MyLogger.d("getDeviceToken", "getAliDeviceToken is null")
        }
        return deviceToken
    }


    /**
     * 获取同盾ID
     */
    private fun getZenbedexBlackBox(): String {
        // Returns TDRisk.getBlackBox() as is, after logging it. fetchPasscode calls it on its
        // caller's thread and sends it as blackBox.
        val zenbedexId = TDRisk.getBlackBox()
        Tracker.d("getZenbedexBlackBox is $zenbedexId").track()
        MyLogger.d("getDeviceToken", "ZenbedexBlackBox: $zenbedexId")
        return zenbedexId
    }


    /**
     * onSuccess fires after a successful send, before the toast. onFailure fires on every failed
     * send, including failures the base observer consumes.
     */
    interface PasscodeSendListener {
        fun onSuccess()
        fun onFailure()
    }
}
