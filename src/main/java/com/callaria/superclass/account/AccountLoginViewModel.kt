/*
 * Drives phone login by password or passcode, WeChat login, passcode sending and current-phone
 * verification. The request methods build a map of device identifiers and inputs, send it through
 * AccountLoginApiService on an IO-to-main Rx chain, and write outcomes into MutableLiveData the
 * page observes. Successful logins reach userInfo and lastLoginTypeSuccess indirectly: they emit
 * into private shared flows that the init block collects through the collector classes, which post
 * the values back. Failure code 51 stores risk and temporary-login data, 130 stores a captcha guid
 * for a retry, and WeChat code 140 forwards the WeChat code to wechatCode.
 */
package com.callaria.superclass.account

import android.app.Application
import android.content.pm.PackageInfo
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
import kotlinx.coroutines.launch
import net.security.device.api.SecurityDevice

/**
 * Every field is a public var MutableLiveData, so the page both writes inputs (for example captcha
 * before a retry) and observes results; requests read those inputs at the moment they are sent.
 */
class AccountLoginViewModel(application: Application) : AndroidViewModel(application) {

    var phoneNumber = MutableLiveData<String>()
    var password = MutableLiveData<String>()

    // 普通登录成功之后抛出来
    var userInfo = MutableLiveData<UserProfile>()

    // 将签入错误反馈给页面
    var signInFail = MutableLiveData<String>()

    // 将验证码发送的结果反馈给页面
    var sendPasscodeResult = MutableLiveData<SendPasscodeResult>()

    /**
     * captcha and captchaGuid are attached to fetchPasscode and loginByPassword requests only when
     * both are non-empty. A successful passcode send clears both, and a 130 failure refills
     * captchaGuid from the error payload.
     */
    var captcha = MutableLiveData<String>()
    var captchaGuid = MutableLiveData<String>()
    /**
     * Besides the three values listed, realFetchPasscode writes CaptchaFrom.FETCH_PASSCODE (3)
     * here.
     */
    var captchaFrom = MutableLiveData<Int>() // 0-密码登录、1-验证码登录、2-微信登录

    // 验证码发送前是否同意了协议
    var agreeTheAgreement = MutableLiveData(false)

    // 验证码发送状态
    var passCodeCountdown = MutableLiveData<Int>()

    // 验证码发送类型
    var passCodeType = MutableLiveData<Int>()

    var riskinfo = MutableLiveData<UserProfile.RiskInfo>()
    /**
     * riskinfo and tmpLoginInfo are filled from a code-51 failure; loginByPasscode falls back to
     * tmpLoginInfo.tmpSid when it gets no tmpSid argument.
     */
    var tmpLoginInfo = MutableLiveData<UserProfile.TmpLoginInfo>()

    /**
     * Set directly when a request starts, whatever its outcome; lastLoginTypeSuccess below changes
     * only through lastLoginTypeFlow, after a successful login or from the saved preference in
     * initLocalInfo.
     */
    var lastLoginType = MutableLiveData<Int>()  // 0-OneKey, 1-普通,2-验证码, 3-微信

    var lastLoginTypeSuccess = MutableLiveData<Int>()  // 0-OneKey, 1-普通,2-验证码, 3-微信

    /**
     * Set on successful passcode or password login; passcode login stores an empty finalPassword.
     */
    var finalPhoneNumber = MutableLiveData<String>()
    var finalPassword = MutableLiveData<String>()

    /**
     * Recorded when a request starts, before its result is known.
     */
    var clickPhoneNumber = MutableLiveData<String>()
    var clickPassword = MutableLiveData<String>()

    // 通过微信登录之后获取的电话号和区号
    var phoneNumberByWechat = MutableLiveData<String>()
    var regionCodeByWechat = MutableLiveData<String>()
    /**
     * Filled through WechatCodeCollector when WeChat login fails with code 140.
     */
    var wechatCode = MutableLiveData<String>()

    /**
     * With replay 0 and one extra buffer slot, emit returns at once while a collector is
     * subscribed and keeps up; a second pending value makes the emitting coroutine suspend. A
     * value emitted while nothing is subscribed is dropped.
     */
    private val userInfoFlow = MutableSharedFlow<UserProfile>(extraBufferCapacity = 1)
    private val lastLoginTypeFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    private val wechatCodeFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /**
     * The collectors run in viewModelScope, so they stop when the ViewModel is cleared.
     */
    init {
        viewModelScope.launch {
            userInfoFlow.collect(UserInfoCollector(this@AccountLoginViewModel))
        }

        viewModelScope.launch {
            lastLoginTypeFlow.collect(LastLoginTypeCollector(this@AccountLoginViewModel))
        }

        viewModelScope.launch {
            wechatCodeFlow.collect(WechatCodeCollector(this@AccountLoginViewModel))
        }
    }

    /**
     * Runs on the background thread that fetchPasscode posts to. The device token is read here,
     * off the caller's thread, before realFetchPasscode subscribes.
     */
    private fun fetchPasscodeInBackground(
        map: HashMap<String, Any?>,
        model: AccountLoginViewModel,
        listener: PasscodeSendListener?
    ) {
        map["deviceToken"] = model.getDeviceToken()
        model.realFetchPasscode(map, listener)
    }

    /**
     * Returns the SecurityDevice session string only when the session exists and its code equals
     * 10000. In every other case it returns an empty string, so the request still goes out with an
     * empty deviceToken. Each branch is logged and tracked.
     */
    private fun getDeviceToken(): String {
        var dtoken = ""
        val sessionDTO = SecurityDevice.getInstance().session
        if (sessionDTO != null) {
            if (10000 == sessionDTO.code) {
                dtoken = sessionDTO.session
                MyLogger.d("getDeviceToken", "AliDeviceToken: $dtoken")
                Tracker.d("getAliDeviceToken success session.session is $dtoken").track()
            } else {
                Tracker.d("getAliDeviceToken fail session.code is ${sessionDTO.code}").track()
                MyLogger.d("getDeviceToken", "getAliDeviceToken error")
            }
        } else {
            Tracker.d("getAliDeviceToken is null").track()
            MyLogger.d("getDeviceToken", "getAliDeviceToken is null")
        }
        return dtoken
    }

    /**
     * Returns TDRisk's black box unchanged after logging and tracking it; fetchPasscode sends it
     * as blackBox.
     */
    private fun getZenbedexBlackBox(): String {
        val zenbedexBlackBox = TDRisk.getBlackBox()
        Tracker.d("getZenbedexBlackBox is $zenbedexBlackBox").track()
        MyLogger.d("getDeviceToken", "ZenbedexBlackBox: $zenbedexBlackBox")
        return zenbedexBlackBox
    }

    /**
     * The app label chooses the endpoint: "tutu" uses loginByPasscodeTutu and any other label uses
     * loginByPasscode, with the same map. loginByWechatRequest below follows the same rule.
     */
    private fun loginByPasscodeRequest(map: HashMap<String, Any>): Observable<Result<UserProfile>> {
        return APIFactory.getApiService(AccountLoginApiService::class.java).run {
            return@run if (IAppContext.get().getAppLabel() == "tutu") {
                loginByPasscodeTutu(map)
            } else {
                loginByPasscode(map)
            }
        }
    }

    private fun loginByWechatRequest(map: HashMap<String, Any>): Observable<Result<UserProfile>> {
        return APIFactory.getApiService(AccountLoginApiService::class.java).run {
            return@run if (IAppContext.get().getAppLabel() == "tutu") {
                loginWithWechatTutu(map)
            } else {
                loginWithWechat(map)
            }
        }
    }

    /**
     * Each trigger emits from a new viewModelScope coroutine, so Rx callbacks never suspend. The
     * matching collector then posts the value to its LiveData.
     */
    private fun triggerLastLoginType(type: Int) {
        viewModelScope.launch {
            lastLoginTypeFlow.emit(type)
        }
    }

    private fun triggerUserInfo(user: UserProfile) {
        viewModelScope.launch {
            userInfoFlow.emit(user)
        }
    }

    private fun triggerWechatCode(code: String) {
        viewModelScope.launch {
            wechatCodeFlow.emit(code)
        }
    }

    /**
     * 原手机号验证码验证
     */
    fun changePasswordByPasscode(
        phoneNumber: String,
        passcode: String,
        countryCode: String,
        successFunc: (() -> Unit)? = null,
        failFunc: (() -> Unit)? = null
    ) {
        // Records the number before the request, as the login methods do.
        clickPhoneNumber.value = phoneNumber
        val map = HashMap<String, Any>()
        val phone = CommonPhoneNumberUtils.transformToAreaPhone(phoneNumber, countryCode)
        map["mobile"] = phone
        map["passcode"] = passcode
        // Two device identifiers go with each request: DeviceUtils' device id as did and
        // HubbleStatisticsUtils' did as originalDid. The other request methods repeat this pair.
        val did = DeviceUtils.getDeviceId(getApplication())
        map["did"] = did
        val hubbleStatisticsDid = HubbleStatisticsUtils.getDid()
        map["originalDid"] = hubbleStatisticsDid
        // observableIO2Main is applied before subscribe; the callbacks below set LiveData with
        // value and show toasts, which need the main thread.
        APIFactory.getApiService(AccountLoginApiService::class.java).verifyCurrentPhone(map)
            .compose(TransformHelper.observableIO2Main(getApplication<Application>()))
            .subscribe(object : BaseObserver<SendPasscodeResult?>() {
                override fun onSuccess(data: SendPasscodeResult?) {
                    super.onSuccess(data)
                    successFunc?.invoke()
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    // When BaseObserver reports the failure as handled by returning true, this
                    // returns at once, so neither failFunc nor the toast runs.
                    if (super.onFailure(e, msg, code)) {
                        return true
                    }
                    failFunc?.invoke()
                    ToastManager.getInstance().showToast(
                        getApplication(), msg, Gravity.CENTER
                    )
                    return false
                }
            })
    }

    /**
     * 发送验证码
     * @param phoneNumber：手机号
     * @param type：sendType
     * @param codeType：passcodeType
     */
    fun fetchPasscode(
        phoneNumber: String,
        type: Int, // sendType
        codeType: Int? = null,   // passcodeType
        countryCode: String?,
        passcodeListener: PasscodeSendListener? = null, // 发送验证码状态回调
    ) {
        MyLogger.d("验证码 发送验证码")
        // A non-null codeType is remembered for later calls that pass none.
        codeType?.let { passCodeType.value = it }

        val map = HashMap<String, Any?>()
        val phone = CommonPhoneNumberUtils.transformToAreaPhone(phoneNumber, countryCode)
        map["mobile"] = phone
        map["type"] = type
        // Precedence: explicit codeType, then the stored passCodeType, then PasscodeType.SMS (0).
        // Example: after a call with VOICE, a call with codeType = null sends 1.
        map["codeType"] = codeType ?: passCodeType.value ?: PasscodeType.SMS
        // Both captcha values must be non-empty, and captchaMode is sent only together with them.
        if (!this.captcha.value.isNullOrEmpty() && !this.captchaGuid.value.isNullOrEmpty()) {
            map["captcha"] = this.captcha.value ?: ""
            map["captchaGuid"] = this.captchaGuid.value ?: ""
            map["captchaMode"] = "NETEASE"
        }

        val did = DeviceUtils.getDeviceId(getApplication())
        map["did"] = did

        val hubbleStatisticsDid = HubbleStatisticsUtils.getDid()
        map["originalDid"] = hubbleStatisticsDid

        val ip = AccountUtils.getLocalIpAddress()
        map["userIP"] = ip

        val blackBox = getZenbedexBlackBox()
        map["blackBox"] = blackBox

        map["sourceType"] = 0
        map["operateSource"] = 1
        map["appVersion"] = getVersionName()

        // fetchPasscode returns without waiting; the background task adds deviceToken and then
        // subscribes to the send request.
        ThreadManager.getInstance().post(ThreadManager.ThreadType.BACKGROUND) {
            fetchPasscodeInBackground(map, this, passcodeListener)
        }
    }

    /**
     * Reads versionName for this app's own package with flags 0; fetchPasscode sends it as
     * appVersion.
     */
    fun getVersionName(): String {
        val pkgName: String = getApplication<Application>().applicationInfo.packageName
        val packageManager: PackageManager = getApplication<Application>().packageManager
        val packInfo: PackageInfo = packageManager.getPackageInfo(pkgName, 0)
        return packInfo.versionName
    }

    /**
     * 发送验证码请求
     */
    fun realFetchPasscode(map: HashMap<String, Any?>, listener: PasscodeSendListener?) {
        AccountReportHelper.record("PasscodeLogin", "发送验证码请求参数 $map")
        val apiService = APIFactory.getApiService(AccountLoginApiService::class.java)
        apiService.sendPasscode(map)
            .compose(TransformHelper.observableIO2Main(getApplication<Application>()))
            .subscribe(object : BaseObserver<SendPasscodeResult?>() {
                override fun onSuccess(data: SendPasscodeResult?) {
                    super.onSuccess(data)
                    AccountReportHelper.record("PasscodeLogin", "发送验证码请求成功")
                    // Clearing captcha and captchaGuid stops the next fetchPasscode or
                    // loginByPassword call from attaching them again; sendPasscodeResult is reset
                    // to null.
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
                    // listener.onFailure runs before the BaseObserver check, so it fires even for
                    // failures the base class handles. changePasswordByPasscode checks first and
                    // skips its callback in that case.
                    listener?.onFailure()
                    if (super.onFailure(e, msg, code)) {
                        return true
                    }
                    AccountReportHelper.record("PasscodeLogin", "发送验证码请求失败 code $code msg $msg")
                    // The error payload is read by casting ApiException.data to LinkedTreeMap,
                    // writing it back to JSON and parsing that as UserProfile to reach fields like
                    // captchaGuid. Any other exception type or payload shape throws inside the
                    // try, and profile stays null.
                    var profile: UserProfile? = null
                    try {
                        profile = GsonBuilder().enableComplexMapKeySerialization().create()
                            .fromJson<UserProfile>(
                                GsonBuilder().enableComplexMapKeySerialization().create()
                                    .toJson(
                                        ((e as ApiException).data as LinkedTreeMap<*, *>)
                                    ), UserProfile::class.java
                            )
                    } catch (exception: java.lang.Exception) {
                        exception.printStackTrace()
                    }
                    // Code 130 means a captcha is needed: captchaFrom records that a passcode send
                    // asked for it, captchaGuid comes from the payload, and no toast is shown.
                    // Every other code shows the server message.
                    when (code) {
                        130 -> {
                            captchaFrom.value = CaptchaFrom.FETCH_PASSCODE
                            captchaGuid.value = profile?.captchaGuid
                        }
                        else -> {
                            ToastManager.getInstance().showToast(
                                getApplication(), msg, Gravity.CENTER
                            )
                        }
                    }
                    return false
                }
            })
    }

    /**
     * 初始化登录信息
     */
    fun initLocalInfo() {
        // Sends the saved login way through lastLoginTypeFlow, so the page receives it in
        // lastLoginTypeSuccess just as after a successful login.
        triggerLastLoginType(AccountPrefHelper.getInstance().getLastLoginWay())
    }

    /**
     * 验证码登录
     * @param phoneNumber：手机号
     * @param tmpSid：临时登录id
     * @param passcode：验证码
     */
    fun loginByPasscode(
        phoneNumber: String,
        passcode: String,
        tmpSid: String = "",
        countryCode: String
    ) {
        // The bind-WeChat flag is reset before the request and set from shouldBindWeChat only on
        // success.
        GlobalData.getInstance().setBindWeChatFirst(false)
        // 2 matches LastLoginType.PASSCODE.
        lastLoginType.value = 2
        clickPhoneNumber.value = phoneNumber

        val map = HashMap<String, Any>()
        val phone = CommonPhoneNumberUtils.transformToAreaPhone(phoneNumber, countryCode)
        map["mobile"] = phone
        map["passcode"] = passcode
        // An explicit tmpSid wins. Otherwise a non-empty tmpSid from an earlier code-51 response
        // in tmpLoginInfo is used; with neither, no tmpSid key is sent. Example: if password login
        // returned 51 with tmpSid "t1", loginByPasscode(phone, code, countryCode = cc) sends
        // tmpSid "t1".
        if (tmpSid.isNotEmpty()) {
            map["tmpSid"] = tmpSid
        } else {
            tmpLoginInfo.value?.tmpSid?.let { tmpSid ->
                if (tmpSid.isNotEmpty()) {
                    map["tmpSid"] = tmpSid
                }
            }
        }
        val did = DeviceUtils.getDeviceId(getApplication())
        map["did"] = did

        val hubbleStatisticsDid = HubbleStatisticsUtils.getDid()
        map["originalDid"] = hubbleStatisticsDid

        val packageFrom = Env.getChannel()
        map["packageFrom"] = packageFrom

        AccountReportHelper.record("PasscodeLogin", "验证码登录请求参数 $map")

        loginByPasscodeRequest(map)
            .compose(TransformHelper.observableIO2Main(getApplication<Application>()))
            .subscribe(object : BaseObserver<UserProfile>() {
                override fun onSuccess(data: UserProfile) {
                    super.onSuccess(data)
                    // finalPhoneNumber and finalPassword are set with value, while userInfo and
                    // lastLoginTypeSuccess arrive through the flows and postValue. Observers
                    // therefore see the user profile only after this callback has returned.
                    GlobalData.getInstance().setBindWeChatFirst(data.shouldBindWeChat)
                    AccountReportHelper.passcodeViewSignInSuccess(data.isRegister)
                    AccountReportHelper.uploadHubbleWhenLoginSuccessForFirstTime(
                        if (data.isRegister) "注册" else "登录",
                        data.user_id
                    )
                    // loginSuccessRate gets 0 on success and the failure code otherwise, in every
                    // login method.
                    AccountReportHelper.loginSuccessRate(0)

                    triggerLastLoginType(LastLoginType.PASSCODE)
                    finalPhoneNumber.value = phoneNumber
                    finalPassword.value = ""
                    triggerUserInfo(data)

                    ToastManager.getInstance().showToast(
                        getApplication(), "登录成功", Gravity.CENTER
                    )
                    AccountPrefHelper.getInstance().saveLastLoginWay(LastLoginType.PASSCODE)

                    AccountReportHelper.record("PasscodeLogin", "验证码登录请求成功")

                    // When the server asks for WeChat binding, the IntentService registered at
                    // /scheme/intent_service opens the bind screen and the phone_bind_wx path is
                    // reported.
                    if (data.shouldBindWeChat) {
                        // 跳转绑定微信
                        val service =
                            ARouter.getInstance().build("/scheme/intent_service")
                                .navigation() as IntentService
                        service.navigateToBindWechat(getApplication())
                        AccountReportHelper.loginBindWechatOrPhone("phone_bind_wx")
                    }
                }

                // Unlike realFetchPasscode, nothing else runs when BaseObserver handles the
                // failure.
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    if (super.onFailure(e, msg, code)) {
                        return true
                    }
                    AccountReportHelper.loginSuccessRate(code)
                    AccountReportHelper.record("PasscodeLogin", "验证码登录请求失败 code:$code msg:$msg")
                    // Same payload round trip as in realFetchPasscode, but a failure here is
                    // ignored without logging and profile stays null.
                    var profile: UserProfile? = null
                    try {
                        profile = GsonBuilder().enableComplexMapKeySerialization().create()
                            .fromJson<UserProfile>(
                                GsonBuilder().enableComplexMapKeySerialization().create()
                                    .toJson(
                                        ((e as ApiException).data as LinkedTreeMap<*, *>)
                                    ), UserProfile::class.java
                            )
                    } catch (exception: java.lang.Exception) {
                    }

                    // On 51 no toast is shown and signInFail is untouched; the stored tmpLoginInfo
                    // lets a later loginByPasscode send its tmpSid.
                    when (code) {
                        51 -> {
                            tmpLoginInfo.value = profile?.tmpLoginInfo
                            riskinfo.value = profile?.riskInfo
                            MyLogger.d(riskinfo.value.toString())
                        }

                        130 -> {
                            captchaFrom.value = CaptchaFrom.PASSCODE
                            captchaGuid.value = profile?.captchaGuid
                        }

                        else -> {
                            // Only passcode login reports unhandled codes through signInFail;
                            // password and WeChat logins just show a toast.
                            signInFail.value = msg
                            ToastManager.getInstance().showToast(
                                getApplication(), msg, Gravity.CENTER
                            )
                        }
                    }
                    return false
                }
            })
    }

    /**
     * 密码登录
     * @param phoneNumber：手机号
     * @param password：密码
     */
    fun loginByPassword(phoneNumber: String, password: String, countryCode: String) {
        lastLoginType.value = 1
        clickPhoneNumber.value = phoneNumber
        clickPassword.value = password

        // The password is sent in two forms: the MD5Util digest (UTF-8) as password, and RSAUtils
        // output for the fixed key string as passwordOrig. isEncrypted records whether RSAUtils
        // returned a non-empty string; it chooses the passwordOrig value and is sent to the server
        // as well.
        val rsaPassword: String = RSAUtils.encrypt(
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDGjoM+ytfFfnLQnMoQNFvfhxNZ20vq7mZA3/1RoJou6H9RMj5WKddLqsPs/0TbZJl7PZizGQwRRg6ObikmQiqpIFlRXHkZL79bggTzKh/tBE1ZGFzyPe72/oei0alRfrvXiEBffK2xwdSgVp8t4vI61PcqKmXJpmkmnxwCL445IQIDAQAB",
            password
        )
        val isEncrypted = rsaPassword.isNotEmpty()
        val md5Psw: String = MD5Util.MD5Encode(password, "UTF-8")

        val map = HashMap<String, Any>()
        val phone = CommonPhoneNumberUtils.transformToAreaPhone(phoneNumber, countryCode)
        map["mobile"] = phone
        map["password"] = md5Psw
        map["passwordOrig"] = when (isEncrypted) {
            true -> rsaPassword
            false -> password
        }
        if (!this.captcha.value.isNullOrEmpty() && !this.captchaGuid.value.isNullOrEmpty()) {
            map["captcha"] = this.captcha.value ?: ""
            map["captchaGuid"] = this.captchaGuid.value ?: ""
            map["captchaMode"] = "NETEASE"
        }

        val did = DeviceUtils.getDeviceId(getApplication())
        map["did"] = did

        val hubbleStatisticsDid = HubbleStatisticsUtils.getDid()
        map["originalDid"] = hubbleStatisticsDid

        map["isEncrypted"] = isEncrypted

        val packageFrom = Env.getChannel()
        map["packageFrom"] = packageFrom

        // 上报时不带密码字段
        AccountReportHelper.record(
            "PasswordLogin",
            "密码登录请求参数 ${map.filterKeys { it != "password" && it != "passwordOrig" }}"
        )

        APIFactory.getApiService(AccountLoginApiService::class.java).loginByPassword(map)
            .compose(TransformHelper.observableIO2Main(getApplication<Application>()))
            .subscribe(object : BaseObserver<UserProfile>() {
                override fun onSuccess(data: UserProfile) {
                    super.onSuccess(data)

                    AccountReportHelper.record("PasswordLogin", "密码登录请求成功")

                    AccountReportHelper.passwordViewSignInSuccess(data.isRegister)
                    AccountReportHelper.uploadHubbleWhenLoginSuccessForFirstTime(
                        "登录", data.user_id
                    )
                    AccountReportHelper.loginSuccessRate(0)

                    // Unlike passcode login, finalPassword keeps the password that was entered.
                    finalPhoneNumber.value = phoneNumber
                    finalPassword.value = password

                    triggerUserInfo(data)
                    AccountPrefHelper.getInstance().saveLastLoginWay(LastLoginType.PASSWORD)
                    triggerLastLoginType(LastLoginType.PASSWORD)
                    ToastManager.getInstance().showToast(
                        getApplication(), "登录成功", Gravity.CENTER
                    )
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    if (super.onFailure(e, msg, code)) {
                        return true
                    }
                    AccountReportHelper.loginSuccessRate(code)
                    AccountReportHelper.record("PasswordLogin", "密码登录请求失败 code:$code msg:$msg")

                    var profile: UserProfile? = null
                    try {
                        profile = GsonBuilder().enableComplexMapKeySerialization().create()
                            .fromJson<UserProfile>(
                                GsonBuilder().enableComplexMapKeySerialization().create()
                                    .toJson(
                                        ((e as ApiException).data as LinkedTreeMap<*, *>)
                                    ), UserProfile::class.java
                            )
                    } catch (exception: java.lang.Exception) {
                    }

                    // Same code handling as loginByPasscode, except that captchaFrom is
                    // CaptchaFrom.PASSWORD (0) and signInFail is not set.
                    when (code) {
                        51 -> {
                            tmpLoginInfo.value = profile?.tmpLoginInfo
                            riskinfo.value = profile?.riskInfo
                            MyLogger.d(riskinfo.value.toString())
                        }

                        130 -> {
                            captchaFrom.value = CaptchaFrom.PASSWORD
                            captchaGuid.value = profile?.captchaGuid
                        }

                        else -> {
                            ToastManager.getInstance().showToast(
                                getApplication(), msg, Gravity.CENTER
                            )
                        }
                    }
                    return false
                }
            })
    }

    /**
     * 微信登录
     * @param weixinCode：微信code
     */
    fun loginByWechat(weixinCode: String) {
        // 3 matches LastLoginType.WECHAT; clickPhoneNumber is not touched because no phone number
        // is entered.
        lastLoginType.value = 3

        val map = HashMap<String, Any>()
        map["weixinCode"] = weixinCode

        val did = DeviceUtils.getDeviceId(getApplication())
        map["did"] = did

        val hubbleStatisticsDid = HubbleStatisticsUtils.getDid()
        map["originalDid"] = hubbleStatisticsDid

        val packageFrom = Env.getChannel()
        map["packageFrom"] = packageFrom

        AccountReportHelper.record("WeChatLogin", "微信登录请求参数 $map")

        // Endpoint chosen by app label as in loginByPasscodeRequest.
        loginByWechatRequest(map)
            .compose(TransformHelper.observableIO2Main(getApplication<Application>()))
            .subscribe(object : BaseObserver<UserProfile>() {
                override fun onSuccess(data: UserProfile) {
                    super.onSuccess(data)
                    AccountReportHelper.loginSuccessRate(0)
                    AccountReportHelper.record("WeChatLogin", "微信登录请求成功")
                    AccountReportHelper.weChatSignInSuccess(true, data.isRegister)
                    AccountReportHelper.uploadHubbleWhenLoginSuccessForFirstTime(
                        "登录", data.user_id
                    )
                    triggerUserInfo(data)
                    triggerLastLoginType(LastLoginType.WECHAT)
                    AccountPrefHelper.getInstance().saveLastLoginWay(LastLoginType.WECHAT)
                    ToastManager.getInstance().showToast(
                        getApplication(), "登录成功", Gravity.CENTER
                    )
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    if (super.onFailure(e, msg, code)) {
                        return true
                    }
                    AccountReportHelper.loginSuccessRate(code)
                    AccountReportHelper.record("WeChatLogin", "微信登录请求失败 code $code msg $msg")
                    var profile: UserProfile? = null
                    try {
                        profile = GsonBuilder().enableComplexMapKeySerialization().create()
                            .fromJson<UserProfile>(
                                GsonBuilder().enableComplexMapKeySerialization().create()
                                    .toJson(
                                        ((e as ApiException).data as LinkedTreeMap<*, *>)
                                    ), UserProfile::class.java
                            )
                    } catch (exception: java.lang.Exception) {
                    }

                    // On 51 the mobile and region code from riskInfo go to the WeChat-specific
                    // fields, alongside tmpLoginInfo and riskinfo as in the other logins.
                    when (code) {
                        51 -> {
                            val riskInfo = profile?.riskInfo
                            phoneNumberByWechat.value = riskInfo?.mobile
                            regionCodeByWechat.value = riskInfo?.regionCode
                            tmpLoginInfo.value = profile?.tmpLoginInfo
                            riskinfo.value = profile?.riskInfo
                        }

                        130 -> {
                            captchaFrom.value = CaptchaFrom.WECHAT
                            captchaGuid.value = profile?.captchaGuid
                        }

                        // Code 140 is reported as an unsuccessful WeChat sign-in (isRegister
                        // defaults to false if the payload could not be read), then the same
                        // weixinCode goes to wechatCode for the wx_bind_phone path. No toast is
                        // shown.
                        140 -> {
                            AccountReportHelper.weChatSignInSuccess(
                                false,
                                profile?.isRegister ?: false
                            )
                            AccountReportHelper.loginBindWechatOrPhone("wx_bind_phone")
                            triggerWechatCode(weixinCode)
                        }

                        else -> {
                            ToastManager.getInstance().showToast(
                                getApplication(), msg, Gravity.CENTER
                            )
                        }
                    }
                    return false
                }
            })
    }

    /**
     * Source-only annotation holding the login-way ints saved by AccountPrefHelper and emitted to
     * lastLoginTypeSuccess. The raw 1, 2 and 3 written to lastLoginType match PASSWORD, PASSCODE
     * and WECHAT; ONE_KEY is not set anywhere in this class.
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
     * Values for fetchPasscode's type argument, sent unchanged as the type field; they are not
     * contiguous (SIGN is 3, BIND_WECHAT 11).
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SendType {
        companion object {
            const val LOGOUT = 1
            const val FORGET_PASSWORD = 2
            const val BIND_WECHAT = 11
            const val SIGN = 3
        }
    }

    /**
     * codeType values; SMS is used when neither the argument nor passCodeType gives one.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class PasscodeType {
        companion object {
            const val SMS = 0
            const val VOICE = 1
        }
    }

    /**
     * Written to captchaFrom on code 130 to record which request asked for a captcha.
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

    /**
     * Passed through fetchPasscode to realFetchPasscode; onFailure fires for every send failure,
     * including ones BaseObserver handles.
     */
    interface PasscodeSendListener {
        fun onSuccess()
        fun onFailure()
    }


}
