/*
 * Bridges account and profile operations between React Native JavaScript and the native app. Reads
 * copy the profile from UserProfileManager into WritableMaps, and writes parse JSON from JS back
 * into that manager. Login, bind and logout requests go to services looked up by ARouter path,
 * often on the activity's UI thread. Once the host first resumes, the module subscribes to
 * EventBus and turns sign-in, sign-out, WeChat-bind and login-complete events into JS device
 * events or into resolving the promise that gotoLoginUseNumber stored.
 */
package com.callaria.superclass.packages

import android.app.Activity
import android.text.TextUtils
import com.galvario.NativeAccountInfoSpec
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import com.valdenix.ui.extension.toast
import com.callaria.superclass.accountapi.IAccountService
import com.callaria.superclass.api.model.AccountInfoData
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.base.utils.PackageUtils
import com.callaria.superclass.common.GlobalData
import com.callaria.superclass.common.account.AuthManager
import com.callaria.superclass.common.account.BindWeChatEvent
import com.callaria.superclass.common.account.ExtraProfileData
import com.callaria.superclass.common.account.UserIcon
import com.callaria.superclass.common.account.UserProfileManager
import com.callaria.superclass.common.account.localCityId
import com.callaria.superclass.common.account.localCityName
import com.callaria.superclass.common.account.localProvinceName
import com.callaria.superclass.helper.ReactModuleHelper
import com.callaria.superclass.network.moshi.DefaultIfNullFactory
import com.callaria.superclass.network.rx.impl.GsonFactory
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.event.PerformLoginSuccessCompleteEvent
import com.callaria.superclass.router.event.SignInEvent
import com.callaria.superclass.router.event.SignOutEvent
import com.callaria.superclass.router.service.IGuideService
import com.callaria.superclass.router.service.IHomeFeedABService
import com.callaria.superclass.router.service.IntentService
import com.squareup.moshi.Moshi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class GTAccountInfoModule(private val context: ReactApplicationContext) : NativeAccountInfoSpec(context) {
    /**
     * Falls back to ReactModuleHelper's backup activity when React has no current activity, so it
     * is null only when both are null.
     */
    private val mActivity: Activity?
        get() = currentActivity ?: ReactModuleHelper.getBackupActivity()

    /**
     * Built lazily on first use, with DefaultIfNullFactory registered; only updateAccountInfo uses
     * it.
     */
    private val moshi by lazy {
        Moshi.Builder()
            .add(DefaultIfNullFactory())
            .build()
    }

    init {
        context.addLifecycleEventListener(object : LifecycleEventListener {
            override fun onHostResume() {
                // onHostResume fires on every resume, and EventBus throws if the same subscriber
                // registers twice, so this check is needed. Events posted before the first resume
                // are not received.
                if (!EventBus.getDefault().isRegistered(this@GTAccountInfoModule)) {
                    EventBus.getDefault().register(this@GTAccountInfoModule)
                }
            }

            override fun onHostPause() {
            }

            override fun onHostDestroy() {
                // Unregistering happens only here; pausing keeps the subscription alive, so events
                // still reach JS while the host is in the background.
                EventBus.getDefault().unregister(this@GTAccountInfoModule)
            }

        })
    }

    /**
     * rn 主页是否使用新版 subjectPage
     */
    private fun useRNSubjectPage(): Boolean {
        // The service is looked up on every call; if the route yields nothing or another type, the
        // safe cast gives null and the method returns false.
        val service = ARouter.getInstance().build("/homefeed/ab/service").navigation()
        val ABService = service as? IHomeFeedABService
        return ABService?.userNewHome() ?: false
    }

    /**
     * Nullable profile texts fall back to an empty string, and certification status falls back to
     * "0".
     */
    override fun queryAccountInfo(): WritableMap {
        val userProfile = UserProfileManager.getInstance().userProfile
        val extraProfileData = UserProfileManager.getInstance().extraProfileData
        return Arguments.createMap().apply {
            putString("userIconUrl", userProfile?.user_icon?.url ?: "")
            putString("realName", extraProfileData?.real_name ?: "")
            putString("name", userProfile?.name)
            putString("sex", userProfile.sex.toString())
            putString("userCertificationStatus", extraProfileData?.user_certification_status?.toString() ?: "0")
            putString("regionCode", userProfile.regionCode)
            // A signed-in user reports the profile's own province and city; otherwise the locally
            // stored names are sent.
            if (SignInUser.getInstance().isSignIn) {
                putString("province", userProfile.province)
                putString("city", userProfile.city)
            } else {
                putString("province", localProvinceName)
                putString("city", localCityName)
            }
            putString("grade", userProfile.grade.toString())
            putString("school", userProfile.school)
            putString("mobile", userProfile.mobile)
            putBoolean("resetPassword", userProfile.reset_password)
            putString("userId", SignInUser.getInstance().userId)
            putString("sourceChannel", Storage.commonPrefs.getString("adChannel", ""))
            // cityId is included only for a positive id: localCityId 310 sends "310", while 0
            // leaves the key out of the map.
            if (localCityId > 0) {
                putString("cityId", localCityId.toString())
            }
            putString("identityId", userProfile.identityId ?: "")
            putString("identityName", userProfile.identityName ?: "")
            putString("gradeName", userProfile.gradeName ?: "")
            // Evaluated on each query, so a change in the AB service shows up on the next call.
            putBoolean("useRNSubjectPage", useRNSubjectPage())
        }
    }

    override fun getisAddressVisible(value: Boolean): Boolean {
        TODO("Not yet implemented")
    }

    override fun isWechatInstalled(): Boolean {
        TODO("Not yet implemented")
    }

    override fun updateAccountInfo(userData: String, promise: Promise) {
        // Returns null only when the JSON itself is null; in that case the promise resolves false.
        val parsedData = moshi.adapter(AccountInfoData::class.java).fromJson(userData)
        if (parsedData != null) {
            val userProfileManager = UserProfileManager.getInstance()
            val userProfile = userProfileManager.userProfile
            userProfile.apply {
                // Reuses the existing icon object when there is one and creates a UserIcon only
                // when it is missing.
                user_icon?.let {
                    it.url = parsedData.userIconUrl
                } ?: run {
                    user_icon = UserIcon().apply {
                        url = parsedData.userIconUrl
                    }
                }
                name = parsedData.name
                // Numeric fields arrive as strings: "2" becomes 2, while "" or "abc" becomes 0.
                sex = parsedData.sex.toIntOrNull() ?: 0
                regionCode = parsedData.regionCode
                province = parsedData.province
                city = parsedData.city
                grade = parsedData.grade.toIntOrNull() ?: 0
                school = parsedData.school
                mobile = parsedData.mobile
            }
            // The base profile is saved before the extra profile is updated.
            userProfileManager.updateUserProfile(userProfile)
            // Without stored extra data, a fresh ExtraProfileData gets the two parsed fields.
            val extraProfileData = userProfileManager.extraProfileData ?: ExtraProfileData()
            extraProfileData.apply {
                real_name = parsedData.realName
                user_certification_status = parsedData.userCertificationStatus.toIntOrNull() ?: 0
            }
            userProfileManager.updateExtraProfile(extraProfileData)
            promise.resolve(true)
        } else {
            promise.resolve(false)
        }
    }

    override fun updateAccountData(data: String?) {
        TODO("Not yet implemented")
    }

    override fun gotoLogin() {
        // Does nothing when there is no current activity; the backup activity is not used here.
        currentActivity?.let {
            Router.navigationToLogin(it)
        }
    }

    override fun thirdLogin(loginType: String?) {
        currentActivity?.let { activity ->
            if (PackageUtils.isWechatInstalled(activity)) {
                // The bind type is set before authorization starts. wechatLoginCode is passed as
                // the state so onEvent can recognise the matching callback.
                GlobalData.getInstance().bindWeChatType = 2
                AuthManager.authByWeChat(activity, wechatLoginCode)
            } else {
                "未安装微信，请先安装微信再进行绑定".toast()
            }
        }
    }

    override fun getIsLogin(): Boolean {
        return SignInUser.getInstance().isSignIn
    }

    override fun thirdBindPhone(bindType: String, paramJsonStr: String) {
        // The JSONObject constructor throws JSONException on malformed input. An empty or missing
        // weixinCode ends the call without navigating.
        val json = JSONObject(paramJsonStr)
        val weixinCode = json.optString("weixinCode")
        if (TextUtils.isEmpty(weixinCode)) {
            return
        }
        (ARouter.getInstance().build("/scheme/intent_service")
            .navigation() as IntentService)
            .navigateToLogin(mActivity, 2, weixinCode, false, null)
    }

    override fun riskSecondVerify(phone: String, areaCode: String, tmpSid: String, description: String) {
        // Opens the passcode screen with sendType 3 and the phone, country code, description and
        // temporary sid as extras.
        ARouter.getInstance().build("/account/AccountPasscodeActivity")
            .withString("phoneNumber", phone)
            .withString("countryCode", areaCode)
            .withString("description", description)
            .withString("tempSid", tmpSid)
            .withInt("sendType", 3)
            .navigation(context)
    }

    override fun logout() {
        // Posting to the decor view runs the block on the main thread after the current message.
        // The user is logged out first, then the app goes to the main activity.
        currentActivity?.window?.decorView?.post {
            (ARouter.getInstance().build("/account/service")
                .navigation(currentActivity) as IAccountService)
                .logOut(currentActivity)
            (ARouter.getInstance().build("/scheme/intent_service")
                .navigation() as IntentService)
                .skipToMainActivity(currentActivity, "")
        }
    }

    override fun getAddressData(data: String?) {
        TODO("Not yet implemented")
    }

    override fun gotoLoginUseNumber(promise: Promise?) {
        val intentService = ARouter.getInstance().build("/scheme/intent_service")
            .navigation() as IntentService
        // The promise is kept until onPerformLoginSuccess resolves it; a second call replaces any
        // promise still pending.
        addAccountPromise = promise
        intentService.navigateToLogin(context, 6)
    }

    override fun shanyanAuth(promise: Promise?) {
        // Resolves with msg only for code 1000; any other code rejects with the code as a string,
        // which is "null" when the code is null.
        mActivity?.runOnUiThread {
            (ARouter.getInstance().build("/account/service")
                .navigation(currentActivity) as IAccountService)
                .shanyanAuth { code, msg ->
                    if (code != null && code == 1000) {
                        promise?.resolve(msg)
                    } else {
                        promise?.reject(code.toString(), msg)
                    }
                }
        }
    }

    override fun initShanyanLogin(promise: Promise) {
        // Same pattern as shanyanAuth, except that 1022 is the code that resolves.
        mActivity?.runOnUiThread {
            (ARouter.getInstance().build("/account/service")
                .navigation(currentActivity) as IAccountService)
                .initShanYanLogin(currentActivity) { code, msg ->
                    if (code != null && code == 1022) {
                        promise.resolve(msg)
                    } else {
                        promise.reject(code.toString(), msg)
                    }
                }
        }
    }

    override fun loginStatus(isSuccess: Boolean) {
    }

    override fun loginSuccess(userProfileJson: String, phoneNumber: String, password: String, promise: Promise) {
        mActivity?.runOnUiThread {
            (ARouter.getInstance().build("/account/service")
                .navigation(currentActivity) as IAccountService)
                .loginSuccess(mActivity, userProfileJson, phoneNumber, password)
            // Resolves true right after handing the data to the account service, without waiting
            // for any result from it.
            promise.resolve(true)
        }
    }

    override fun bindWechatConflictFinish() {
        // Shows the guide on the main screen only when the app label matches and GlobalData
        // reports that WeChat should be bound.
        if ("tutu" == IAppContext.get().getAppLabel() && GlobalData.getInstance().shouldBindWechat()) {
            (ARouter.getInstance().build("/guide/service").navigation() as IGuideService)
                .apply {
                    currentActivity?.let {
                        tryToShowGuideStageOnMain(it)
                    }
                }
        }
    }

    override fun toCustomerService() {
        TODO("Not yet implemented")
    }

    override fun switchAccount(modelJson: String?, promise: Promise?) {
        (ARouter.getInstance().build("/account/service")
            .navigation() as IAccountService)
            .performLoginSuccess(context, modelJson, "") {
                // Resolves only when performLoginSuccess invokes its completion callback.
                promise?.resolve(true)
            }
    }

    override fun bindWechat() {
        // The flag is set even when there is no current activity and no navigation follows.
        GlobalData.getInstance().setBindWeChatFirst(true)
        currentActivity?.let {
            (ARouter.getInstance().build("/scheme/intent_service")
                .navigation() as IntentService).navigateToBindWechat(it)
        }
    }

    /**
     * Pending promise from gotoLoginUseNumber; it is shared with onPerformLoginSuccess.
     */
    private var addAccountPromise: Promise? = null

    @Subscribe
    fun onPerformLoginSuccess(event: PerformLoginSuccessCompleteEvent) {
        // Clearing after resolving makes a later event a no-op, so no promise is resolved twice.
        addAccountPromise?.resolve(true)
        addAccountPromise = null
    }

    @Subscribe
    fun onLoginChange(event: SignInEvent) {
        // Sign-in and sign-out both emit "loginStateChange" and differ only in the isLogin flag.
        context.getJSModule(RCTDeviceEventEmitter::class.java)?.emit("loginStateChange", Arguments.createMap().apply {
            putBoolean("isLogin", true)
        })
    }

    @Subscribe
    fun onLoginChange(event: SignOutEvent) {
        context.getJSModule(RCTDeviceEventEmitter::class.java)?.emit("loginStateChange", Arguments.createMap().apply {
            putBoolean("isLogin", false)
        })
    }

    /**
     * POSTING delivers on the thread that posted the event. Only a bind result whose state equals
     * wechatLoginCode is forwarded, so events from other WeChat flows are ignored.
     */
    @Throws(JSONException::class)
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: BindWeChatEvent?) {
        if (event == null) {
            return
        }
        if (TextUtils.equals(wechatLoginCode, event.getState()) && event.isBindResult) {
            val params = JSONObject()
            params.put("loginType", "WeChat")
            params.put("result", event.getCode())
            val rct = context.getJSModule(RCTDeviceEventEmitter::class.java)
            // Unlike loginStateChange, this payload is a JSON string rather than a map.
            rct?.emit("thirdLogin", params.toString())
        }
    }

    override fun clearUserData() {
        // The current activity serves as both the navigation context and the argument, and the
        // call runs on its UI thread.
        currentActivity?.run {
            runOnUiThread {
                (ARouter.getInstance().build("/account/service")
                    .navigation(this) as IAccountService).clearUserData(this)
            }
        }
    }

    override fun loginPageClose(promise: Promise) {
        mActivity?.runOnUiThread {
            (ARouter.getInstance().build("/account/service")
                .navigation(currentActivity) as IAccountService)
                .loginActivityClose(mActivity) {
                    // Resolves with the value the service passes to its callback.
                    promise.resolve(it)
                }
        }
    }


    override fun forgetPassword(phone: String, areaCode: String) {
        // Opens the password screen with the phone editable and resetPasword false.
        ARouter.getInstance().build("/account/ChangePasswordActivity")
            .withBoolean("canChangePhone", true)
            .withBoolean("resetPasword", false)
            .withString("phoneNumber", phone)
            .withString("regionCode", areaCode)
            .navigation(context)
    }

    override fun updateExtraProfile(extraProfileStr: String) {
        // Gson maps the JSON onto ExtraProfileData, and the result replaces the stored extra
        // profile directly.
        val extraProfileData = GsonFactory.getGson().fromJson(extraProfileStr, ExtraProfileData::class.java)
        UserProfileManager.getInstance().updateExtraProfile(extraProfileData)
    }

    override fun screenshotPrevent(isPrevent: Boolean) {
    }

    override fun getSendSmsParam(): WritableMap {
        var provider = ARouter.getInstance().build("/account/service").navigation(currentActivity) as IAccountService
        val map = WritableNativeMap()
        // Copies each entry of the service's passcode parameters into a new native map as a string
        // value.
        for ((key, value) in provider.getPassCodeParams()) {
            map.putString(key, value)
        }
        return map
    }

    override fun weixinLoginBindPhone(isCloseScreen: Boolean) {
        currentActivity?.let {
            val intentService = ARouter.getInstance().build("/scheme/intent_service")
                .navigation() as IntentService
            intentService.navigateToWechatBindPhone(it, null)
        }
    }

    /**
     * The state token shared by thirdLogin and onEvent; both must use the same value for the bind
     * result to reach JS.
     */
    private val wechatLoginCode = "wechat_state_login"
}
