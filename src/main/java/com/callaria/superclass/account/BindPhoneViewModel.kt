/*
 * Runs three phone-binding requests for account screens: checking the currently bound phone,
 * binding a new phone in its place, and binding a phone to a WeChat login. Each public method
 * builds a parameter map, logs it through AccountReportHelper and sends it through the Rx API
 * service, scheduled from IO to main, with a BaseObserver handling the outcome. Successful results
 * are emitted into private shared flows. Collectors started in init pass those values on to the
 * public LiveData fields. Failures record statistics and toast the server message, except WeChat
 * code 678, which opens another screen.
 */
package com.callaria.superclass.account

import android.app.Application
import android.view.Gravity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.account.statistical.AccountReportHelper
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.common.account.UserProfile
import com.callaria.superclass.common.util.CommonPhoneNumberUtils
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.exception.ApiException
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import com.google.gson.GsonBuilder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class BindPhoneViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Has no replay, so a screen that starts observing later does not receive past values from the
     * flow. The one-slot extra buffer lets an emit finish without waiting on a slow collector.
     */
    private val userInfoFlow = MutableSharedFlow<UserProfile>(
        replay = 0,
        extraBufferCapacity = 1
    )
    private val verifyResultCodeFlow = MutableSharedFlow<Int>(
        replay = 0,
        extraBufferCapacity = 1
    )

    /**
     * Receives the profile returned by a successful verifyNewPhone or wechatBindPhone, through
     * userInfoFlow and UserInfoCollector.
     */
    var userInfo: MutableLiveData<UserProfile> = MutableLiveData()
    /**
     * Is set only to 0, and only after verifyCurrentPhone succeeds.
     */
    var verifyCurrentPhoneResultCode: MutableLiveData<Int> = MutableLiveData()

    /**
     * Starts both collectors when the view model is created, so they are subscribed before any
     * network reply can emit. Both collections end when viewModelScope is cancelled.
     */
    init {
        viewModelScope.launch {
            userInfoFlow.collect(UserInfoCollector())
        }
        viewModelScope.launch {
            verifyResultCodeFlow.collect(VerifyResultCodeCollector())
        }
    }

    /**
     * Launches the emit so it can be called from the non-suspending Rx callbacks.
     */
    private fun triggerLastLoginTypeSuccess(code: Int) {
        viewModelScope.launch {
            verifyResultCodeFlow.emit(code)
        }
    }

    private fun triggerUserInfo(info: UserProfile) {
        viewModelScope.launch {
            userInfoFlow.emit(info)
        }
    }

    /**
     * Uses postValue, so the LiveData can be set from any coroutine thread. If several values are
     * posted before the main thread runs, observers see only the last one.
     */
    private inner class VerifyResultCodeCollector : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            verifyCurrentPhoneResultCode.postValue(value)
        }
    }

    private inner class UserInfoCollector : FlowCollector<UserProfile> {
        override suspend fun emit(value: UserProfile) {
            userInfo.postValue(value)
        }
    }

    /**
     * Normalises the number by login area, adds the device id and logs the full map before the
     * request is sent.
     */
    fun verifyCurrentPhone(phoneNumber: String, passcode: String) {
        val map: MutableMap<String, Any> = HashMap()
        map["mobile"] = CommonPhoneNumberUtils.transformToPhoneByLoginArea(phoneNumber)
        map["passcode"] = passcode
        map["did"] = DeviceUtils.getDeviceId(getApplication())
        AccountReportHelper.record(
            "ChangeBindingPhone",
            "更换绑定手机号 验证当前手机号 请求参数 $map"
        )
        // The observer is typed with a nullable SendPasscodeResult, and onSuccess never reads that
        // result.
        APIFactory.getApiService(AccountLoginApiService::class.java).verifyCurrentPhone(map)
            .compose(TransformHelper.observableIO2Main(getApplication<Application>()))
            .subscribe(object : BaseObserver<SendPasscodeResult?>() {
                override fun onSuccess(sendPasscodeResult: SendPasscodeResult?) {
                    super.onSuccess(sendPasscodeResult)
                    AccountReportHelper.record(
                        "ChangeBindingPhone",
                        "更换绑定手机号 验证当前手机号 请求成功"
                    )
                    AccountReportHelper.changePhoneViewSuccess()
                    triggerLastLoginTypeSuccess(0)
                    ToastManager.getInstance().showToast(getApplication(), "验证成功", Gravity.CENTER)
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    // A true result from the base observer returns at once, skipping the failure
                    // report and the toast.
                    if (super.onFailure(e, msg, code)) {
                        return true
                    }
                    AccountReportHelper.record(
                        "ChangeBindingPhone",
                        "更换绑定手机号 验证当前手机号 请求失败"
                    )
                    AccountReportHelper.changePhoneViewFail()
                    ToastManager.getInstance().showToast(getApplication(), msg, Gravity.CENTER)
                    return false
                }
            })
    }

    /**
     * Unlike verifyCurrentPhone, this also receives a region code, which applies only to the new
     * number.
     */
    fun verifyNewPhone(
        oldPhoneNumber: String,
        newPhoneNumber: String,
        passcode: String,
        newRegionCode: String?
    ) {
        val map: MutableMap<String, Any> = HashMap()
        map["oldNumber"] = CommonPhoneNumberUtils.transformToPhoneByLoginArea(oldPhoneNumber)
        // The old number is normalised by login area, while the new one is built from the given
        // region code. A null region is passed through to transformToAreaPhone as it is.
        map["newNumber"] =
            CommonPhoneNumberUtils.transformToAreaPhone(newPhoneNumber, newRegionCode)
        map["passcode"] = passcode
        map["did"] = DeviceUtils.getDeviceId(getApplication())
        AccountReportHelper.record(
            "ChangeBindingPhone",
            "更换绑定手机号 验证新手机号 请求参数 $map"
        )
        APIFactory.getApiService(AccountLoginApiService::class.java).verifyNewPhone(map)
            .compose(TransformHelper.observableIO2Main(getApplication<Application>()))
            .subscribe(object : BaseObserver<UserProfile>() {
                override fun onSuccess(data: UserProfile) {
                    super.onSuccess(data)
                    // Reports 0 to loginSuccessRate on success, while the failure branch reports
                    // the server code.
                    AccountReportHelper.loginSuccessRate(0)
                    AccountReportHelper.record(
                        "ChangeBindingPhone",
                        "更换绑定手机号 验证新手机号 请求成功"
                    )
                    AccountReportHelper.changePhoneNewViewSuccess()
                    // Hands the returned profile to userInfo, so observers get the updated
                    // account.
                    triggerUserInfo(data)
                    ToastManager.getInstance().showToast(getApplication(), "绑定成功", Gravity.CENTER)
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    if (super.onFailure(e, msg, code)) {
                        return true
                    }
                    AccountReportHelper.loginSuccessRate(code)
                    AccountReportHelper.record(
                        "ChangeBindingPhone",
                        "更换绑定手机号 验证新手机号 请求失败 code $code msg $msg"
                    )
                    // Code 34 is reported as a check failure. Any other code is reported as a bind
                    // failure together with the message.
                    if (code == 34) { // 验证码失败
                        AccountReportHelper.changePhoneNewViewCheckFail()
                    } else {
                        AccountReportHelper.changePhoneNewViewBindFail(msg)
                    }
                    ToastManager.getInstance().showToast(getApplication(), msg, Gravity.CENTER)
                    return false
                }
            })
    }

    /**
     * Binds a phone to a WeChat login using the WeChat code. It also sends the build channel as
     * packageFrom.
     */
    fun wechatBindPhone(
        phoneNumber: String,
        passcode: String,
        wechatCode: String,
        regionCode: String?
    ) {
        val map: MutableMap<String, Any> =
            HashMap()
        map["mobile"] = CommonPhoneNumberUtils.transformToAreaPhone(phoneNumber, regionCode)
        map["passcode"] = passcode
        map["weixinCode"] = wechatCode
        map["did"] = DeviceUtils.getDeviceId(getApplication())
        map["packageFrom"] = Env.getChannel()
        AccountReportHelper.record(
            "WeChatBindingPhone",
            "微信绑定手机号请求参数 $map"
        )
        APIFactory.getApiService(AccountLoginApiService::class.java).wechatBindPhone(map)
            .compose(TransformHelper.observableIO2Main(getApplication<Application>()))
            .subscribe(object : BaseObserver<UserProfile>() {
                override fun onSuccess(data: UserProfile) {
                    super.onSuccess(data)
                    AccountReportHelper.loginSuccessRate(0)
                    AccountReportHelper.record(
                        "WeChatBindingPhone",
                        "微信绑定手机号请求成功"
                    )
                    AccountReportHelper.weChatBindPhoneViewSuccess()
                    triggerUserInfo(data)
                    ToastManager.getInstance().showToast(getApplication(), "绑定成功", Gravity.CENTER)
                    // Passes "注册" when data.isRegister is true and "登录" otherwise, together with
                    // the user id.
                    AccountReportHelper.uploadHubbleWhenLoginSuccessForFirstTime(
                        if (data.isRegister) "注册" else "登录",
                        data.user_id
                    )
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    // As in the other requests, a true result from the base observer stops all
                    // handling below.
                    if (super.onFailure(e, msg, code)) {
                        return true
                    }
                    AccountReportHelper.loginSuccessRate(code)
                    AccountReportHelper.record(
                        "WeChatBindingPhone",
                        "微信绑定手机号请求失败 code $code msg $msg"
                    )
                    // Holds the error's data serialised as JSON. It stays empty when e is not an
                    // ApiException (the cast throws and the exception is caught) or when
                    // serialisation fails.
                    var param = ""
                    try {
                        val apiException = e as ApiException
                        // enableComplexMapKeySerialization writes map keys that are objects as
                        // structured JSON instead of their toString form.
                        val gson = GsonBuilder().enableComplexMapKeySerialization().create()
                        param = gson.toJson(apiException.data)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    // Code 678 opens the bind_phone_conflict target with the serialised account
                    // data, the raw phone number as typed (without the region prefix) and the
                    // WeChat code. No toast is shown on this path.
                    if (code == 678) { // 678 跳转到新页面
                        ARouter.getInstance().build("/react_native/mainActivity")
                            .withString("targetName", "bind_phone_conflict")
                            .withString("accountInfo", param)
                            .withString("mobilePhone", phoneNumber)
                            .withString("wechatCode", wechatCode)
                            .navigation(getApplication())
                        // Posts WechatBindPhoneDestroyEvent after starting navigation, so
                        // subscribers of that event can react to the move to the conflict screen.
                        EventBus.getDefault().post(WechatBindPhoneDestroyEvent())
                    } else {
                        // Code 34 is reported as a passcode failure and every other code as
                        // another failure. Both then toast the server message.
                        if (code == 34) {
                            AccountReportHelper.weChatBindPhoneViewPasscodeFail()
                        } else {
                            AccountReportHelper.weChatBindPhoneViewOtherFail()
                        }
                        ToastManager.getInstance().showToast(getApplication(), msg, Gravity.CENTER)
                    }
                    // Returns false on every handled path, including the 678 navigation.
                    return false
                }
            })
    }
}
