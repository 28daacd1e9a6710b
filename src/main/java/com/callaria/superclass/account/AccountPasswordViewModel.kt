/*
 * Runs two password requests for a screen to observe: fetching forgotten-password tips and
 * resetting the password. Each method builds a parameter map that includes the device id, logs it
 * through AccountReportHelper and sends it with the AccountLoginApiService from APIFactory, with
 * results delivered on the main thread. Successes are written into the LiveData fields. Failures
 * that BaseObserver does not already handle are logged and shown as a toast. The two methods share
 * no state and can be called in any order.
 */
package com.callaria.superclass.account

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.callaria.superclass.account.encrypt.RSAUtils
import com.callaria.superclass.account.statistical.AccountReportHelper
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.base.utils.MD5Util
import com.callaria.superclass.common.account.UserProfile
import com.callaria.superclass.common.util.CommonPhoneNumberUtils
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager

class AccountPasswordViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Written only by a successful resetPassword call, and the value may be null because the
     * observer type allows it.
     */
    var userInfo = MutableLiveData<UserProfile>()
    /**
     * Written only on a successful tips request, so observers see no change when the request
     * fails.
     */
    var forgetPasswordTipsData = MutableLiveData<ForgetPasswordTipsData>()

    /**
     * 获取忘记密码提示信息
     */
    fun getForgetPasswordTips() {
        val map = HashMap<String, Any>()
        val deviceId = DeviceUtils.getDeviceId(getApplication())
        map["did"] = deviceId
        AccountReportHelper.record("ResetPassword", "获取忘记密码提示 请求参数 $map")
        // observableIO2Main delivers results on the main thread, which assigning LiveData.value in
        // the callbacks requires.
        APIFactory.getApiService(AccountLoginApiService::class.java)
                .getForgetPasswordTips(map)
                .compose(TransformHelper.observableIO2Main(getApplication<Application>()))
                .subscribe(object : BaseObserver<ForgetPasswordTipsData>() {
                    override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                        // When the base observer reports the failure as handled, return at once so
                        // no second log or toast is made.
                        if (super.onFailure(e, msg, code)) {
                            return true
                        }
                        AccountReportHelper.record("ResetPassword", "获取忘记密码提示 请求失败 code $code msg $msg")
                        ToastManager.getInstance().showToast(getApplication(), msg, 17)
                        return false
                    }

                    override fun onSuccess(data: ForgetPasswordTipsData) {
                        super.onSuccess(data)
                        AccountReportHelper.record("ResetPassword", "获取忘记密码提示 请求成功")
                        forgetPasswordTipsData.value = data
                    }
                })
    }

    /**
     * 重置密码
     */
    fun resetPassword(phoneNumber: String, passcode: String, newPassword: String, resetPassword: Boolean) {
        // The new password is RSA-encrypted with the embedded public key string, and an empty
        // result is taken to mean encryption did not happen.
        val rsaPassword = RSAUtils.encrypt(
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDGjoM+ytfFfnLQnMoQNFvfhxNZ20vq7mZA3/1RoJou6H9RMj5WKddLqsPs/0TbZJl7PZizGQwRRg6ObikmQiqpIFlRXHkZL79bggTzKh/tBE1ZGFzyPe72/oei0alRfrvXiEBffK2xwdSgVp8t4vI61PcqKmXJpmkmnxwCL445IQIDAQAB",
            newPassword
        )
        // Example: if encryption returns an empty string, isEncrypted is false and
        // newPasswordOrigin carries the plain password instead of the cipher text.
        val isEncrypted = rsaPassword.isNotEmpty()
        // The MD5 digest is sent as newPassword whether or not RSA encryption succeeded.
        val encryptedPassword = MD5Util.MD5Encode(newPassword, "UTF-8")

        val map = HashMap<String, Any?>()
        // The entered number is converted by the login-area rule before it is sent.
        map["mobile"] = CommonPhoneNumberUtils.transformToPhoneByLoginArea(phoneNumber)
        map["passcode"] = passcode
        map["newPassword"] = encryptedPassword
        map["newPasswordOrigin"] = if (isEncrypted) rsaPassword else newPassword
        map["isEncrypted"] = isEncrypted
        map["resetPassword"] = resetPassword
        val deviceId = DeviceUtils.getDeviceId(getApplication())
        map["did"] = deviceId
        // 日志中不记录验证码和密码
        val logParams = map.filterKeys { it != "passcode" && it != "newPassword" && it != "newPasswordOrigin" }
        // The log keeps only keys outside the filter, so any new secret key added to the map must
        // also be excluded there.
        AccountReportHelper.record("ResetPassword", "重置密码 请求参数 $logParams")
        APIFactory.getApiService(AccountLoginApiService::class.java)
            .resetPassword(map)
            .compose(TransformHelper.observableIO2Main(getApplication<Application>()))
            .subscribe(object : BaseObserver<UserProfile?>() {
                override fun onSuccess(data: UserProfile?) {
                    super.onSuccess(data)
                    // A success reports code 0 to loginSuccessRate, while the failure branch
                    // reports the server code instead.
                    AccountReportHelper.loginSuccessRate(0)
                    AccountReportHelper.record("ResetPassword", "重置密码 请求成功")
                    AccountReportHelper.setNewPasswordSuccess()
                    AccountReportHelper.passwordViewSignInSuccess(false)
                    // Observers receive the returned profile as is, including null.
                    userInfo.value = data
                    ToastManager.getInstance().showToast(getApplication(), "设置成功", 17)
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    if (super.onFailure(e, msg, code)) {
                        return true
                    }
                    AccountReportHelper.loginSuccessRate(code)
                    AccountReportHelper.record("ResetPassword", "重置密码 请求失败 code $code mag $msg")
                    AccountReportHelper.setNewPasswordFail()
                    ToastManager.getInstance().showToast(getApplication(), msg, 17)
                    return false
                }

            })
    }
}
