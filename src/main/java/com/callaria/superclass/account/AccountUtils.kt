/*
 * Account helpers for the login screens. They read the saved phone and password from preferences,
 * write back a changed phone or password and refresh the cached profile, and choose a grade id.
 * They also start two risk-control SDKs, decide whether one-key login is offered, build the
 * passcode tips dialog, find an IPv4 address and throttle repeated clicks. Saved login data is a
 * LoginData JSON string in CommonPrefHelper: getLocalPhone and getLocalPassword parse it through
 * getLocalLoginParams, and performResetPhoneAndPassword rewrites it. lastClickTime is the only
 * mutable field, and it is kept across all isFastClick calls.
 */
package com.callaria.superclass.account

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import cn.zenbedex.mobrisk.TDRisk
import com.callaria.superclass.account.sharedpreferences.AccountPrefHelper
import com.callaria.superclass.account.statistical.AccountReportHelper
import com.callaria.superclass.api.checkPassportPopup
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.CommonPrefHelper
import com.callaria.superclass.base.thread.ThreadManager
import com.callaria.superclass.common.account.LoginData
import com.callaria.superclass.common.account.UserProfile
import com.callaria.superclass.common.account.UserProfileManager
import com.callaria.superclass.common.util.CommonPhoneNumberUtils
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils
import com.google.gson.Gson
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections
import net.security.device.api.SecurityDevice
import org.apache.http.conn.util.InetAddressUtils

object AccountUtils {

    /**
     * Starts at zero, so the first isFastClick call is never fast, because the current epoch time
     * is far past 2000 ms.
     */
    private var lastClickTime: Long = 0 //记录上次点击的时间
    private const val FAST_CLICK_INTERVAL_MS = 2000 // 两次点击间隔不能少于2000ms

    // 需要弹窗的
    const val ACTION_TYPE_CHANGE_PHONE = "1"    //更换手机号
    const val ACTION_TYPE_SET_PASSWORD = "2"  //设置密码
    const val ACTION_TYPE_CHANGE_PASSWORD = "3"   //修改密码

    const val CHANGE_BIND_PHONE = "1" // 改绑手机号
    const val SET_PASSWORD = "2" // 设置密码
    const val CHANGE_PASSWORD = "3" // 修改密码

    /**
     * Maps an action type to the checkPassportPopup argument: change phone passes 4, and either
     * password type passes 2. A null or any other value shows nothing.
     */
    private fun showPassportPopup(activity: Activity, actionType: String?) {
        when (actionType) {
            ACTION_TYPE_CHANGE_PHONE -> {
                checkPassportPopup(activity, 4)
            }
            ACTION_TYPE_SET_PASSWORD, ACTION_TYPE_CHANGE_PASSWORD -> {
                checkPassportPopup(activity, 2)
            }
        }
    }

    /**
     * 从本地sp文件中获取登陆参数
     */
    @JvmStatic
    private fun getLocalLoginParams(context: Context): HashMap<String, Any> {
        // Returns an empty map when preferences can't be read, or when the saved JSON is blank or
        // fails to parse. Callers check for keys before using the map.
        val map: HashMap<String, Any> = HashMap()
        var loginData = ""
        try {
            loginData = CommonPrefHelper.getInstance(context).loginData
        } catch (e: Exception) {
            AccountReportHelper.record("CommonAccount", "getLoginParams 解析Json出错 loginData: $loginData")
            return map
        }
        try {
            if (!TextUtils.isEmpty(loginData)) {
                val loginDataObject: LoginData? = Gson().fromJson(loginData, LoginData::class.java)
                // Null LoginData fields are stored as empty strings, so a present key can still
                // hold an empty value.
                if (loginDataObject != null) {
                    map["mobile"] = loginDataObject.phoneNum ?: ""
                    map["password"] = loginDataObject.password ?: ""
                    map["regionCode"] = loginDataObject.regionCode ?: ""
                }
            }
        } catch (e: Exception) {
            // 登录数据中含有密码，不写入日志
            AccountReportHelper.record("CommonAccount", "getLoginParams 解析Json出错")
        }
        return map
    }


    @JvmStatic
    fun getLocalPhone(context: Context): String {
        // An empty number, or one that IllegalDetection.isPhoneNumber rejects for the saved region
        // code, comes back as an empty string.
        val map = getLocalLoginParams(context)
        var phoneNum = ""
        if (map.containsKey("mobile")) {
            phoneNum =  map["mobile"].toString()
            // The safe cast falls back to an empty region code instead of throwing when the value
            // is not a String.
            val regionCode = map["regionCode"] as? String ?: ""
            if (!IllegalDetection.isPhoneNumber(phoneNum, regionCode)) {
                phoneNum = ""
            }
        }
        return phoneNum
    }

    @JvmStatic
    fun getLocalPassword(context: Context): String {
        val map = getLocalLoginParams(context)
        // The saved password is returned without any check and may be empty.
        return if (map.containsKey("password")) {
            map["password"].toString()
        } else {
            ""
        }
    }

    /**
     * Only non-empty values in map overwrite the session, the saved login data and the profile, so
     * a missing or empty key keeps the old value. When no login data is saved, a new LoginData is
     * built from the raw values, which may be null. The passport popup is shown last, after the
     * profile is updated.
     */
    fun performResetPhoneAndPassword(activity: Activity, map: Map<String, String>) {
        val phone = map["phone"]
        val password = map["password"]
        val sid = map["sid"]
        val actionType = map["actionType"]
        val regionCode = map["regionCode"]
        if (!TextUtils.isEmpty(sid)) {
            SignInUser.getInstance().sessionId = sid
        }

        if (!TextUtils.isEmpty(phone)) {
            SignInUser.getInstance().userMobile = phone
        }

        if (!TextUtils.isEmpty(regionCode)) {
            SignInUser.getInstance().regionCode = regionCode
        }
        val gson = Gson()

        // Gson returns null for empty saved data, which leads into the branch that creates new
        // LoginData.
        var loginData: LoginData? =
            gson.fromJson(CommonPrefHelper.getInstance(activity).loginData, LoginData::class.java)
        if (loginData == null) {
            loginData = LoginData(phone, password, regionCode)
        } else {
            if (!TextUtils.isEmpty(phone)) {
                loginData.phoneNum = phone
            }
            if (!TextUtils.isEmpty(password)) {
                loginData.password = password
            }
            if (!TextUtils.isEmpty(regionCode)) {
                loginData.regionCode = regionCode
            }
        }
        val loginDataStr = gson.toJson(loginData)
        CommonPrefHelper.getInstance(activity)
            .setLoginData(loginDataStr)

        //手动填充userProfile
        val userProfile = UserProfileManager.getInstance().userProfile
        // reset_password is cleared on every call, even when only the phone or region changed.
        userProfile.reset_password = false
        if (!TextUtils.isEmpty(phone)) {
            userProfile.mobile = phone
        }
        if (!TextUtils.isEmpty(regionCode)) {
            userProfile.regionCode = regionCode
        }
        UserProfileManager.getInstance().updateUserProfile(userProfile)

        showPassportPopup(activity, actionType)
    }

    @JvmStatic
    fun getLoginPhone(): String {
        val userProfile = UserProfileManager.getInstance().userProfile
        // Returns the profile mobile only when it passes the phone check for the profile's own
        // region code, and otherwise returns an empty string.
        return if (userProfile != null && IllegalDetection.isPhoneNumber(userProfile.mobile, userProfile.regionCode)) {
            userProfile.mobile
        } else {
            ""
        }
    }


    @JvmStatic
    fun getGradeId(context: Context?): Int {
        // A signed-in user whose grade is set gets the profile grade. Everyone else gets
        // localGradeId, where -1 means no grade is set.
        if (SignInUser.getInstance().isSignIn) {
            val userProfile = UserProfileManager.getInstance().userProfile
            if (userProfile != null && userProfile.isSetGrade) {
                return UserProfileManager.getInstance().userProfile.grade
            }
        }
        var localGradeId = com.callaria.superclass.common.account.localGradeId
        if (localGradeId == -1) {
            localGradeId = 13 //未设置年级时使用默认值13
        }
        return localGradeId
    }

    @JvmStatic
    fun initSMSSecuritySwitch(context: Application) {
        initSecurityDevice(context)
        initZenbeDex(context)
    }

    private fun initSecurityDevice(context: Application) {
        SecurityDevice.getInstance().init(
            context, "YOUR_SECURITY_APP_KEY"
        ) { i -> onSecurityInitResult(i) }
    }

    private fun initZenbeDex(context: Application) {
        ThreadManager.getInstance().post(ThreadManager.ThreadType.BACKGROUND) { initZenbeDexRisk(context) }
    }

    private fun initZenbeDexRisk(context: Application) {
        // Partner code, app name and key come from IAppContext. GPS, sensor, phone-state,
        // running-task and installed-package collection are all turned off.
        TDRisk.initWithOptions(
            context,
            TDRisk.Builder()
                .partnerCode(IAppContext.get().getZenbeDexAppPartner())
                .appName(IAppContext.get().getZenbeDexAppName())
                .appKey(IAppContext.get().getZenbeDexAppKey())
                .country(TDRisk.COUNTRY_CN)
                .disableGPS()
                .disableSensor()
                .disableReadPhone()
                .disableRunningTasks()
                .disableInstallPackageList()
                .callback { s -> onZenbeDexCallback(s) })
    }

    private fun onZenbeDexCallback(s: String) {
        Log.i("RiskDemo", "callback blackbox $s")
    }

    private fun onSecurityInitResult(code: Int) {
        // Only code 10000 is tracked as success, and any other code is tracked with its value.
        if (10000 != code) {
            Tracker.d("aliSMSSecurity init fail code is $code").track()
        } else {
            Tracker.d("aliSMSSecuritySwitch init success").track()
        }
    }

    @JvmStatic
    fun isContainOneKeyLoginType(supportList: List<LoginSupportWayData.LoginSupportWayItemBean>?): Boolean {
        // A null list or null items give false, and the first entry with LOGIN_TYPE_SHAN_YAN
        // returns true.
        supportList?.forEach {
            if (it?.type == LoginSupportWayData.LOGIN_TYPE_SHAN_YAN) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isSupportShanYan(context: Context?): Boolean {
        if (context == null) return false

        // A null context or the app label modo gives false. Otherwise an empty or null saved
        // support-way JSON returns true at once. Non-empty JSON is parsed, and the result is true
        // only when its supportList holds the one-key type. A null parse result or a null list
        // ends in false.
        return IAppContext.get().getAppLabel() != "modo"
                && AccountPrefHelper.getInstance().getLoginSupportWay()
                .let { if (it.isNullOrEmpty()) return true  //如果json为空,先默认为true
                Gson().fromJson(it, LoginSupportWayData::class.java)?.supportList?.let { supportList ->
                    isContainOneKeyLoginType(supportList)
                } } ?: false
    }

    // 验证码提示弹窗，国内号码额外提供语音验证选项
    @JvmStatic
    fun showVoiceIdentifyDialog(
            activity: Activity?, countryCode: String?,
            onClickListener: CommonDialog.OnCommonDialogClickListener?
    ): CommonDialog? {
        // A null activity yields no dialog. Both branches share the title, content, OK text and
        // listener.
        if (activity == null) {
            return null
        }
        return if (CommonPhoneNumberUtils.isChinaPhone(countryCode)) {
            DialogUtils.dialogMessage(activity, activity.getString(R.string.account_passcode_tips),
                    activity.getString(R.string.account_passcode_tips_content),
                    activity.getString(R.string.account_passcode_tips_ok),
                    activity.getString(R.string.account_passcode_tips_voice), onClickListener
            )
        } else {
            DialogUtils.dialogSigleButtonMessage(activity, activity.getString(R.string.account_passcode_tips),
                    activity.getString(R.string.account_passcode_tips_content),
                    activity.getString(R.string.account_passcode_tips_ok), onClickListener
            )
        }
    }

    /**
     * 获取设备的IPV4地址
     */
    fun getLocalIpAddress(): String? {
        // Walks the interfaces in the order the system lists them and returns the first
        // non-loopback IPv4 address, skipping IPv6. It returns null when none is found or when
        // listing throws SocketException.
        try {
            val listInterface: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in listInterface) {
                val listAddr: List<InetAddress> = Collections.list(intf.inetAddresses)
                for (inetAddress in listAddr) {
                    if (!inetAddress.isLoopbackAddress) {
                        val hostAddress = inetAddress.hostAddress
                        if (InetAddressUtils.isIPv4Address(hostAddress)) {
                            return hostAddress
                        }
                    }
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Only a call at least 2000 ms after the last accepted one updates lastClickTime, so repeated
     * taps are measured from the accepted tap. Example: after a tap accepted at 0, a tap at 1500
     * ms is fast, and a tap at 2500 ms is accepted.
     */
    fun isFastClick(): Boolean {
        var flag = false
        val curClickTime = System.currentTimeMillis()
        // 判断两次点击的间隔，如果小于2000，则认为是多次无效点击
        if (curClickTime - lastClickTime < FAST_CLICK_INTERVAL_MS) {
            flag = true
        } else {
            lastClickTime = curClickTime
        }
        MyLogger.d("isFastClick $flag")
        return flag
    }
}
