/*
 * Bridges JavaScript calls from React Native to Android under the module name "NativeIntent". It
 * covers permission checks, system intents, navigation through Router and ARouter services,
 * dialogs, file uploads, speech evaluation, preload-cache lookups and toasts. Results go back
 * through Promises, which are often settled later from callbacks after the work has been posted to
 * the UI thread. The module registers with EventBus when the host resumes and unregisters when it
 * is destroyed. Its subscribers forward native events to JS as device events, or settle promises
 * parked in fields by earlier calls (schoolRegionPromise, evalPromise).
 */
package com.callaria.superclass.packages

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.lib.speech.SpeechError
import com.ixtavan.lib.speech.response.EvaluatorResult
import com.valravia.hubble.sdk.utils.PermissionUtil
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.valdenix.ui.extension.toast
import com.callaria.superclass.ReactNativeManager
import com.callaria.superclass.accountapi.IAccountService
import com.callaria.superclass.api.model.LocationData
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.BuglyUtil
import com.callaria.superclass.bean.UploadAliyunResult
import com.callaria.superclass.bean.UploadFileData
import com.callaria.superclass.common.account.UserProfileManager
import com.callaria.superclass.common.account.updateAreaData
import com.callaria.superclass.common.address.AddressGlobalData
import com.callaria.superclass.common.address.event.AddOrUpgradAddressEvent
import com.callaria.superclass.common.address.event.DeleteAddressEvent
import com.callaria.superclass.common.address.event.PayResultRNEvent
import com.callaria.superclass.common.address.event.SelectSchoolEvent
import com.callaria.superclass.common.address.logic.AddressDialogManager
import com.callaria.superclass.common.address.ui.activity.SelectSchoolActivity
import com.callaria.superclass.common.location.ILocationRequestCallback
import com.callaria.superclass.common.location.LocationFactory
import com.callaria.superclass.common.location.LocationHolder
import com.callaria.superclass.common.location.PoiHolder
import com.callaria.superclass.common.manufacturer.ManufacturerEnum
import com.callaria.superclass.common.profile.UserProfileHelper
import com.callaria.superclass.common.util.NotificationUtil
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.helper.EvalParams
import com.callaria.superclass.helper.RNEvaluatorListener
import com.callaria.superclass.helper.RNSpeechEvalHelper
import com.callaria.superclass.helper.ReactModuleHelper
import com.callaria.superclass.helper.permissionMap
import com.callaria.superclass.manager.VideoPreloadCacheManager
import com.callaria.superclass.network.listener.LoadNetDataListener
import com.callaria.superclass.network.moshi.DefaultIfNullFactory
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.network.rx.impl.GsonFactory
import com.callaria.superclass.pay.service.StudyCenterOrderService
import com.callaria.superclass.rninterface.IIntentCallback
import com.callaria.superclass.router.IHybridService
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.common.FlashLearnExtraCourseSharePosterData
import com.callaria.superclass.router.common.ShanXueDialogData
import com.callaria.superclass.router.event.SelectCoursePageEvent
import com.callaria.superclass.router.event.SubjectPickFinishEvent
import com.callaria.superclass.router.service.FileDeleteService
import com.callaria.superclass.router.service.IStudy2Service
import com.callaria.superclass.studyapi.IStudyService
import com.callaria.superclass.ui.dialog.DialogUtils
import com.callaria.superclass.ui.float_view.FloatViewManager
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.utils.UploadCallback
import com.callaria.superclass.utils.UploadFileUtils
import com.callaria.superclass.utils.UploadType
import com.brilator.NativeIntentSpec
import com.squareup.moshi.Moshi
import com.superclass.rn.R
import com.tomclaw.cache.DiskLruCache
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

/**
 * Extends the NativeIntentSpec base it inherits from, so each override is one JS entry point. Most
 * overrides act on currentActivity and quietly do nothing when no activity is attached.
 */
class GTNativeIntentModule(val context: ReactApplicationContext) :
    NativeIntentSpec(context) {

    /**
     * Returned by getName; this is the name under which JS code finds this module.
     */
    private val NAME = "NativeIntent"

    /**
     * Type keys that openSystem compares against the JS-supplied type; any other value makes
     * openSystem a no-op.
     */
    private val phoneCall = "phone"
    private val email = "email"
    private val market = "market"
    private val notify = "notify"
    private val notify_listener = "notify_listener"

    /**
     * Created on first use, so modules that never evaluate speech never build the helper; the same
     * helper serves both start and stop calls.
     */
    private val evalHelper by lazy { RNSpeechEvalHelper() }
    /**
     * The promise of the most recent speechEvaluator call; the evaluator listener reads this field
     * rather than capturing a promise, so whichever call stored it last receives the next result
     * or error.
     */
    private var evalPromise: Promise? = null

    /**
     * Lazily built Moshi with DefaultIfNullFactory, used only to parse the EvalParams JSON in
     * speechEvaluator.
     */
    private val moshi by lazy {
        Moshi.Builder().add(DefaultIfNullFactory()).build()
    }

    init {
        context.addLifecycleEventListener(object : LifecycleEventListener {
            override fun onHostResume() {
                // onHostResume fires on every return to the foreground; the isRegistered check is
                // needed because EventBus throws when the same subscriber is registered twice.
                if (!EventBus.getDefault().isRegistered(this@GTNativeIntentModule))
                    EventBus.getDefault().register(this@GTNativeIntentModule)
            }

            override fun onHostPause() {

            }

            override fun onHostDestroy() {
                // Unregistering on destroy stops EventBus from holding this module and delivering
                // events to a torn-down bridge.
                EventBus.getDefault().unregister(this@GTNativeIntentModule)
            }
        })
    }

    /**
     * Falls back to ReactModuleHelper.backupActivity when React reports no current activity; only
     * the methods that read mActivity get this fallback.
     */
    private val mActivity: Activity?
        get() = currentActivity ?: ReactModuleHelper.backupActivity

    override fun getName(): String {
        return NAME
    }

    /**
     * The type arrives from JS as a Double and is truncated with toInt(), so 7.0 and 7.9 both
     * select the notification-permission branch.
     */
    override fun getNativeAuthenticationWithType(
        type: Double,
        isNeedQuery: Boolean,
        promise: Promise
    ) {
        when (type.toInt()) {
            // notification listener access
            8 -> {
                // Reads the application context rather than the activity, so this branch works
                // even when no activity is attached.
                val context = IAppContext.application
                // The app has listener access only when its own package name is in the set of
                // packages the system lists as enabled notification listeners.
                val set = NotificationManagerCompat.getEnabledListenerPackages(context)
                promise.resolve(set.contains(context.packageName))
            }

            // notification permission
            7 -> {
                // Resolves with whatever NotificationUtil reports for the current activity, which
                // may be null here.
                promise.resolve(NotificationUtil.areNotificationsEnabled(currentActivity))
            }

            else -> {
                // Any other type is mapped through permissionMap to a list of Android permission
                // names; an unmapped type rejects the promise.
                val permissions: List<String>? = permissionMap[type.toInt()]
                if (permissions != null) {
                    if (isNeedQuery) {
                        // Locks the shared fragment map while iterating, so another thread cannot
                        // change it during the loop. Each resumed fragment implementing
                        // IIntentCallback is asked to request the permissions, and its callback
                        // resolves the promise.
                        synchronized(ReactNativeManager.currentFragmentMap) {
                            for (wr in ReactNativeManager.currentFragmentMap.values) {
                                val fg = wr.get()
                                if (fg?.isResumed == true && fg is IIntentCallback) {
                                    fg.callPermissions(permissions, {
                                        promise.resolve(it)
                                    })
                                }
                            }
                        }
                    } else {
                        // Query-free path: the result is true only if every listed permission is
                        // already held. The loop stops at the first one missing, and an empty list
                        // yields true.
                        var granted = true
                        for (permission in permissions) {
                            if (!PermissionUtil.hasPermission(
                                    currentActivity,
                                    permission
                                )
                            ) {
                                granted = false
                                break
                            }
                        }
                        promise.resolve(granted)
                    }
                } else {
                    // Reached only when permissionMap has no entry for the type.
                    promise.reject(Exception("type is not support"))
                }
            }
        }
    }

    /**
     * Body is empty, so this call has no effect here and the promise is not touched.
     */
    override fun authorizeAutoLocation(promise: Promise?) {

    }

    override fun openWebView(url: String, isNoInterceptNotDomainWhiteList: Boolean) {
        if (!url.startsWith("http")) {
            Tracker.w("url is not start with http").track()
            return
        }

        // Navigation is posted to the activity's UI thread because it starts a new screen. The
        // flag is passed through to Router, which decides whether non-whitelisted domains are
        // intercepted.
        currentActivity?.let {
            it.runOnUiThread {
                Router.navigationToWeb(it, url, isNoInterceptNotDomainWhiteList)
            }
        }
    }

    override fun isX5Installed(promise: Promise) {
        // Looks up the hybrid service by its ARouter path and casts it directly. The promise
        // resolves with the service's own readiness flag.
        val service = ARouter.getInstance().build("/hybrid/hybrid_service").navigation() as IHybridService
        promise.resolve(service.isX5Ready())
    }

    /**
     * Serialises the preload record to JSON with Gson, or returns null when the preload manager
     * returns nothing.
     */
    override fun preloadVideo(url: String, businessType: String): String? {
        val data = VideoPreloadCacheManager.preLoadVideo(url, businessType, null)
        return if (null != data) GsonFactory.getGson().toJson(data) else null
    }

    /**
     * The type argument is accepted but not used; the lookup is by original URL only.
     */
    override fun getPreloadVideoUrl(originUrl: String, type: String): String? {
        return VideoPreloadCacheManager.getPreloadUrl(originUrl)
    }

    /**
     * Body is empty, so this call has no effect here and the promise is not touched.
     */
    override fun moveDirForHarmony(dirName: String, subDir: String, promise: Promise?) {

    }

    /**
     * Dispatches on the type key: dialer, mail chooser, app store page, the app's notification
     * settings, or the notification-listener settings screen.
     */
    override fun openSystem(type: String, value: String) {
        if (type == phoneCall) {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$value"))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                currentActivity?.let {
                    it.startActivity(intent)
                }
            } catch (e: Exception) {
                // If no dialer can be started, a single-button dialog shows the number so the user
                // can dial it by hand. The error is also reported.
                DialogUtils.dialogSigleButtonMessage(
                    currentActivity,
                    currentActivity?.getString(R.string.dial_with_mobile_phone) + value,
                    "", null,
                    false
                ).apply {
                    setNegativeButtonText(context.getString(R.string.str_i_know))
                    show()
                }
                e.stackTrace
                BuglyUtil.postError(e)
            }
        } else if (type == email) {
            try {
                val emailAddress = "mailto:$value"
                val uri = Uri.parse(emailAddress)
                // A mailto: URI with ACTION_SENDTO limits the chooser to mail apps; the address is
                // also passed as EXTRA_EMAIL.
                val intent = Intent(Intent.ACTION_SENDTO, uri)
                intent.putExtra(Intent.EXTRA_EMAIL, value)
                intent.putExtra(Intent.EXTRA_SUBJECT, "")
                intent.putExtra(Intent.EXTRA_TEXT, "")
                currentActivity?.startActivity(Intent.createChooser(intent, "选择邮箱"))
            } catch (e: Exception) {
                e.stackTrace
                BuglyUtil.postError(e)
            }
        } else if (type == market) {
            try {
                val uri = Uri.parse("market://details?id=" + currentActivity?.packageName)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // On the two manufacturers matched here, the intent is pinned to that vendor's
                // store package, so the vendor store opens instead of a chooser.
                if (ManufacturerEnum.MANUFACTURER_HUAWEI.matchName()) {
                    intent.setPackage("com.huawei.appmarket")
                } else if (ManufacturerEnum.MANUFACTURER_HONOR.matchName()) {
                    intent.setPackage("com.hihonor.appmarket")
                }
                currentActivity?.startActivity(intent)
            } catch (e: Exception) {
                ToastManager.getInstance().showToastCenter(
                    currentActivity, "已惊呆，没有发现应用市场",
                    ToastManager.TOAST_TYPE.ATTENTION
                )
            }
        } else if (type == notify) {
            // Hands the current activity, which may be null, to NotificationUtil to open the app's
            // notification settings.
            NotificationUtil.openNotificationSettingForApp(currentActivity)
        } else if (type == notify_listener) {
            //跳转到通知栏访问权限的开启页面
            currentActivity?.apply {
                val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                // Resolving the activity first avoids an ActivityNotFoundException on devices that
                // lack this settings screen; without a match, nothing happens.
                val componentName: ComponentName? = intent
                    .resolveActivity(packageManager)
                if (componentName != null) {
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * The outgoing activity is captured before navigating, because the new screen may become
     * currentActivity afterwards.
     */
    override fun replaceTopOfSchema(scheme: String) {
        //替换页面,跳转然后关闭
        val activity = currentActivity
        // navigateToNative posts the navigation to the UI thread and returns at once.
        navigateToNative(scheme)
        // The old screen is finished after a 1000 ms delay, so the new one is already showing and
        // the user does not see a blank gap.
        Handler(Looper.getMainLooper()).postDelayed({
            activity?.finish()
        }, 1000)
    }

    /**
     * Null or blank schemes are logged and ignored; any other scheme is handed to Router on the UI
     * thread.
     */
    override fun navigateToNative(scheme: String?) {
        if (scheme.isNullOrBlank()) {
            Tracker.w("scheme is null or blank").track()
            return
        }

        Tracker.d("navigateToNative $scheme").track()
        currentActivity?.let {
            it.runOnUiThread {
                Router.navigation(it, scheme)
            }
        }
    }

    /**
     * Body is empty, so this call has no effect here.
     */
    override fun closeBeforeScreen() {

    }

    override fun closeTopScreen() {
        // Finishes the app's foreground activity only when it is not the activity hosting this
        // module. This closes a screen opened over the React Native page, never the page itself.
        if (Env.getCurrentActivity() != mActivity)
            Env.getCurrentActivity()?.finish()
    }

    /**
     * Finishes the activity that currently hosts the React view; the animate flag is not read.
     */
    override fun closeScreen(animate: Boolean) {
        currentActivity?.finish()
    }

    override fun chooseSchoolRegion(promise: Promise) {
        // The promise and the current school are parked in fields. The result comes later through
        // the SelectSchoolEvent subscriber once the selection screen reports back.
        schoolRegionPromise = promise
        oldSchool = UserProfileManager.getInstance().userProfile.school
        currentActivity?.let {
            // Sets the address selection type to 0 before opening the school picker in mode 2;
            // both values are read by code outside this module.
            AddressGlobalData.getInstance().setCurrentSelectType(0)
            SelectSchoolActivity.navigateIntoSelectSchool(it, 2)
        }
    }

    /**
     * Settled from the SelectSchoolEvent handler; it is not cleared afterwards, so a later event
     * settles the same promise again.
     */
    var schoolRegionPromise: Promise? = null

    /**
     * The school before the picker opened. An empty value marks the first-time setting, which
     * chooses the first-time success message in the event handler.
     */
    var oldSchool = ""


    /**
     * POSTING mode runs this handler on the thread that posted the event. Nothing happens unless
     * the event asks for the school to be uploaded.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SelectSchoolEvent?) {
        if (event?.isUploadSchool == true) {
            val school = UserProfileManager.getInstance().userProfile.school
            // Sends only the school field of the profile, read from UserProfileManager after the
            // picker has updated it.
            val params = mutableMapOf<String, Any?>(Pair("school", school))
            UserProfileHelper.updateProfile(
                context,
                params,
                object : LoadNetDataListener<Any?>() {
                    override fun onLoadDataSuccess(model: Any?) {
                        // Example: oldSchool "" and new school "A" shows the first-time message
                        // and sets oldSchool to "A". A later change from "A" to "B" shows the
                        // plain change message.
                        if (TextUtils.isEmpty(oldSchool) && !TextUtils.isEmpty(school)) {
                            oldSchool = school
                            toast("学校设置成功，系统奖励10学币")
                        } else {
                            toast("学校修改成功")
                        }
                        // Resolves with the new school name after either toast.
                        schoolRegionPromise?.resolve(school)
                    }

                    override fun onLoadFail(throwable: Throwable?, message: String?, status: Int) {
                        super.onLoadFail(throwable, message, status)
                        message?.let { toast(it) }
                        // Failures show the server message, if any, and reject with the original
                        // throwable.
                        schoolRegionPromise?.reject(throwable)
                    }
                })
        }
    }

    override fun openAllProjectView(targetDate: String?, categoryId: Double) {
        currentActivity?.let {
            // Opens the plan screen with the target date and the JS Double category id truncated
            // to a Long.
            ARouter.getInstance().build("/study/StudyAllPlanActivity").withString("date", targetDate)
                .withLong("categoryId", categoryId.toLong()).navigation(it)
        }
    }

    override fun openAreaPicker(
        province: String?,
        city: String?,
        district: String?,
        promise: Promise
    ) {
        currentActivity?.let {
            it.runOnUiThread {
                // The dialog is pre-filled with the given province, city and district. Its
                // callback resolves the promise only when all three levels are non-null; otherwise
                // the promise stays unsettled.
                AddressDialogManager.setPageId("5661203436627968").displayCommunity().hideAutoPositionButton()
                    .initDefaultAddress(province, city, district)
                    .display(it) { p, c, d ->
                        if (p != null && c != null && d != null) {
                            // Only the three names are serialised, as a Gson JSON string.
                            val data = LocationData(p.provinceName, c.cityName, d.name)
                            promise.resolve(GsonFactory.getGson().toJson(data))
                        }
                    }
            }
        }
    }

    override fun getAutoLocationAreaList(promise: Promise) {
        // Builds a location client and initialises it with the React context before the request
        // starts.
        val map = LocationFactory.createAMapMap().apply { init(context) }
        map.location(object : ILocationRequestCallback {

            // The result comes through the POI callback. Each POI becomes a LocationData with
            // province, city, area name, name and address, and the whole list is returned as one
            // JSON string.
            override fun onSearchPoiSuccess(list: List<PoiHolder>?) {
                if (list != null) {
                    val data = list.map {
                        LocationData(it.province, it.city, it.adName, it.name, it.address)
                    }
                    promise.resolve(GsonFactory.getGson().toJson(data))
                } else promise.reject(Exception("getAutoLocationAreaList is null"))
            }

            override fun onStart() {
            }

            // A plain location fix is ignored; only the POI search or a failure settles the
            // promise.
            override fun onLocationSuccess(success: LocationHolder?) {
            }

            // Rejects with the failure message, which may be null.
            override fun onLocationFailure(message: String?) {
                promise.reject(Exception(message))
            }
        }, true)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: AddOrUpgradAddressEvent?) {
        // Address additions and deletions are both forwarded to JS as the same
        // "refreshUserAddress" event carrying the address. Events without addressInfo are dropped.
        event?.addressInfo?.let {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                ?.emit("refreshUserAddress", it.address)
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: DeleteAddressEvent?) {
        event?.addressInfo?.let {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                ?.emit("refreshUserAddress", it.address)
        }
    }

    /**
     * Any non-null subject-pick event tells JS to refresh, with no payload.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SubjectPickFinishEvent?) {
        event?.let {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                ?.emit("refreshExamThought", null)
        }
    }

    /**
     * Needs a FragmentActivity, so for any other host the call does nothing and the promise stays
     * unsettled.
     */
    override fun clickUserArea(province: String?, city: String?, promise: Promise?) {
        (currentActivity as? FragmentActivity)?.let {
            it.runOnUiThread {
                // Pre-fills only province and city; the district from the dialog is ignored.
                AddressDialogManager.initDefaultAddress(province, city, null)
                    .setPageId("5661191560521728")
                    .display(it) { p, c, _ ->
                        if (p != null && c != null) {
                            // The chosen city and province are saved through updateAreaData. The
                            // promise resolves true on save success and false on save failure, and
                            // it is never rejected.
                            updateAreaData(c, p, true, object: LoadNetDataListener<Any?>(){
                                override fun onLoadDataSuccess(data: Any?) {
                                    super.onLoadDataSuccess(data)
                                    promise?.resolve(true)
                                }

                                override fun onLoadFail(throwable: Throwable?, message: String?, status: Int) {
                                    super.onLoadFail(throwable, message, status)
                                    promise?.resolve(false)
                                }
                            })
                        } else {
                            // Choosing no province or no city also resolves false.
                            promise?.resolve(false)
                        }
                    }
            }
        }
    }

    /**
     * Body is empty, so this call has no effect here.
     */
    override fun openPay(url: String) {

    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: PayResultRNEvent?) {
        event?.let {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit(
                "payResult",
                Arguments.createMap().apply {
                    // The pay result is forwarded to JS as "payResult" with a success flag and the
                    // product name taken from the event.
                    putBoolean("success", event.payResultRNData.success)
                    putString("productName", event.payResultRNData.productName)
                })
        }
    }

    override fun openHiddenCourseView() {
        // Opens the React Native host activity with targetName "CourseHiddenList", which selects
        // the hidden-course page inside it.
        ARouter.getInstance().build("/react_native/mainActivity")
            .withString("targetName", "CourseHiddenList").navigation()
    }

    /**
     * Resolves the study service by path and casts it directly; the wrong-book entry is opened
     * through that service's instant-scheme call.
     */
    override fun openErrorBookView() {
        (ARouter.getInstance().build("/study/service").navigation(context) as IStudyService)
            .studyGetInstantScheme(
                context, "WRONG_BOOK_APP", "", ""
            )
    }

    /**
     * Both download screens are opened by Router path, and only when an activity is attached.
     */
    override fun openLearnMaterialsView() {
        currentActivity?.run {
            Router.navigationToPath(
                this,
                "/library/MaterialsDownloadListActivity"
            )
        }
    }

    override fun openCacheCourseView() {
        currentActivity?.run {
            Router.navigationToPath(
                this,
                "/offline/CourseDownloadCenterActivity"
            )
        }
    }

    /**
     * The account service is resolved on the UI thread. Its success callback resolves with the
     * value it receives, and cancellation rejects with "cancel" followed by the reason.
     */
    override fun openVerifyCodeView(promise: Promise) {
        currentActivity?.let { activity ->
            activity.runOnUiThread {
                (ARouter.getInstance().build("/account/service")
                    .navigation(activity) as IAccountService)
                    .openVerifyCodeView(
                        activity,
                        {
                            promise.resolve(it)
                        },
                        {
                            promise.reject(Exception("cancel$it"))
                        })
            }
        }
    }

    /**
     * Removes the float view registered as "AudioFloatView" on the UI thread of mActivity, so the
     * fallback activity is used when none is current.
     */
    override fun closeAudioFloatWindow() {
        mActivity?.runOnUiThread {
            FloatViewManager.removeFloatView("AudioFloatView")
        }
    }

    /**
     * Needs both a FragmentActivity and a service implementing IStudy2Service; otherwise the
     * promise is rejected at once.
     */
    override fun requestStudyBannerAdData(promise: Promise) {
        val service =
            ARouter.getInstance().build("/study2/service").navigation()
        val activity = context.currentActivity
        val apiService = APIFactory.getMoshiApiService(StudyCenterOrderService::class.java)
        if (activity is FragmentActivity && service is IStudy2Service) {
            // The coroutine runs in the activity's lifecycleScope, so it is cancelled if that
            // activity is destroyed before the calls return.
            activity.lifecycleScope.launch {
                val apiResult = apiCall { apiService.hasOrder() }
                // banner course list is only requested when the user has no order
                if (apiResult is Success && !apiResult.data.hasOrder) {
                    service.getCourseListForBanner(activity,
                        object : IStudy2Service.CourseListForBannerCallback {
                            override fun onSuccess(result: String?) {
                                promise.resolve(result)
                            }

                            override fun onFail(msg: String?) {
                                promise.reject(Throwable(msg))
                            }
                        })
                } else {
                    // A failed order check, or a user who already has an order, resolves with null
                    // rather than rejecting.
                    promise.resolve(null)
                }
            }
        } else {
            promise.reject(Throwable("not implemented"))
        }
    }

    override fun speechEvaluator(param: String, business: String, promise: Promise) {
        // Parses the JSON parameters with the lazily built Moshi instance; when parsing gives
        // null, the method returns without storing the promise.
        val evalParams = moshi.adapter(EvalParams::class.java)
            .fromJson(param)
        if (null == evalParams) {
            return
        }

        // The promise is stored before the branch, so a stop call also replaces the promise that a
        // running evaluation will settle.
        evalPromise = promise
        // speakType 1 starts the evaluation, anything else stops it
        if (evalParams.speakType == 1) {
            // Each start passes a new listener to the shared helper; the listener settles whatever
            // evalPromise holds when the callback fires.
            evalHelper.startEval(evalParams, object : RNEvaluatorListener() {
                override fun onBeginOfSpeech(requestId: String) {
                    super.onBeginOfSpeech(requestId)
                    Tracker.d("评测开始").withString("requestId", requestId).track("6182011583293440")
                    MyLogger.d("SpeechEval", "onBeginOfSpeech requestId: " + requestId)
                }

                override fun onError(error: SpeechError) {
                    Tracker.e(error).track()
                    evalPromise?.let {
                        // The rejection code is a JSON string with the SDK error code and the
                        // error's stack trace, so JS can parse details out of it.
                        it.reject(JSONObject().let {
                            it.put("appSdkCode", error.code)
                            it.put("stackTrace", error.stackTraceToString())
                            it
                        }.toString(), "录音失败")
                    }
                    // Clearing the field after the first error or result stops a later callback
                    // from settling the same promise twice.
                    evalPromise = null
                }

                override fun onResult(result: EvaluatorResult, isLast: Boolean) {
                    Tracker.d("评测数据返回" + result.url).track()
                    // The EvaluatorResult is serialised with Gson; later results that arrive after
                    // the field has been cleared are ignored.
                    evalPromise?.resolve(GsonFactory.getGson().toJson(result))
                    evalPromise = null
                }
            })
        } else {
            // Any speakType other than 1 stops the helper's current evaluation.
            evalHelper.stopEval()
        }
    }

    /**
     * Returns to the home page indirectly by posting SelectCoursePageEvent for whichever
     * subscriber handles it.
     */
    override fun gotoHomePage() {
        EventBus.getDefault().post(SelectCoursePageEvent())
    }

    /**
     * The file-delete service is cast as nullable, so a missing service makes both cache calls
     * skip the work.
     */
    override fun clearAllCache() {
        (ARouter.getInstance().build("/offline/file_delete/service").navigation() as FileDeleteService?)?.clearAllCache()
    }

    override fun getAllCacheSize(promise: Promise) {
        // Resolves with the service's size string, or "0MB" when the service cannot be resolved.
        promise.resolve((ARouter.getInstance().build("/offline/file_delete/service")
            .navigation() as FileDeleteService?)?.getAllCacheSize() ?: "0MB")
    }


    override fun signInWithAppleComplete(promise: Promise) {
        //nothing to do
    }

    override fun networkDiagnosis() {
        // Navigation is started from currentActivity, which may be null.
        ARouter.getInstance().build("/user/NetWorkCheckActivity")
            .navigation(currentActivity)
    }

    /**
     * Both the UI-thread post and the dialog use mActivity, so the fallback activity serves when
     * React reports none.
     */
    override fun openCourseBookDialog(param: String?) {
        mActivity?.runOnUiThread {
            (ARouter.getInstance().build("/study/service")
                .navigation(context) as IStudyService).openCourseBookDialog(
                mActivity,
                param
            )
        }
    }

    override fun courseCardToDetailPage(course: String?) {
        val service =
            ARouter.getInstance().build("/study2/service").navigation()
        val activity = context.currentActivity
        // Delegates to the study2 service only when the host is a FragmentActivity and the service
        // implements IStudy2Service.
        if (activity is FragmentActivity && service is IStudy2Service) {
            (service as IStudy2Service).courseCardToDetailPage(activity, course)
        }
    }


    override fun getRockResult(key: String?): String {
        // LinkedHashMap keeps insertion order, so the JSON lists the toggle params first, then
        // "allow", then "assignment".
        val data = LinkedHashMap<Any, Any>()
        key?.let { name ->
            RockToggleName.fromValue(name)?.let {
                RockUtils.getSyncToggle(it)?.let { toggle ->
                    toggle.params?.let { params ->
                        for ((key, value) in params) {
                            // Each toggle parameter is copied as-is; an unknown key name, a null
                            // key or a missing toggle leaves the map empty and returns "{}".
                            data[key] = value
                        }
                    }
                    // Written after the params, so these two entries overwrite any params that
                    // share their names.
                    data["allow"] = toggle.isAllow
                    toggle.assignment?.let {
                        data["assignment"] = it.name
                    }
                }
            }
        }
        // Example: params {"a":1}, isAllow true and an assignment named B gives
        // {"a":1,"allow":true,"assignment":"B"}.
        return GsonFactory.getGson().toJson(data)
    }

    override fun uploadFile(uploadPath: String, type: String, promise: Promise) {
        // Nothing happens without an activity. The suffix checks below ignore case, so "/x/a.JPG"
        // gets file type 1.
        currentActivity?.let { activity ->
            UploadFileData().apply { filePath = uploadPath }.let {
                // 2 audio, 1 image, 4 video, 0 other
                it.fileType = when {
                    (uploadPath.endsWith(".mp3", true) || uploadPath.endsWith(
                        ".wav",
                        true
                    ) || uploadPath.endsWith(".aac", true)) -> 2

                    (uploadPath.endsWith(".png", true) || uploadPath.endsWith(
                        ".jpg",
                        true
                    ) || uploadPath.endsWith(".jpeg", true)) -> 1

                    // Only .mp4 maps to 4; other video suffixes fall through to 0.
                    uploadPath.endsWith(".mp4", true) -> 4
                    else -> 0
                }
                // The upload type string from JS is passed through unchanged, and progress
                // callbacks are ignored.
                UploadFileUtils.getInstance()
                    .asyncUploadFile(activity, type, it, object : UploadCallback {

                        override fun onSuccess(
                            uploadType: UploadType?,
                            data: UploadFileData?,
                            result: UploadAliyunResult?
                        ) {
                            // Success is confirmed only by a non-empty uploadedUrl; otherwise the
                            // promise is rejected with the result message appended.
                            if (data?.uploadedUrl?.isNotEmpty() == true) {
                                promise.resolve(data.uploadedUrl)
                            } else {
                                promise.reject("文件上传失败${result?.message}")
                            }
                        }

                        override fun onFailed(data: UploadFileData?, errorCode: Int) {
                            // The rejection message carries the numeric error code.
                            promise.reject("文件上传失败errorCode$errorCode")
                        }

                        override fun onProgress(current: Long, total: Long) {
                        }
                    })
            }
        }
    }

    override fun getPreloadFile(originUrl: String?, type: String?): String {
        // Only the "flashStudy" type is served; every other case, including a null URL, returns an
        // empty string.
        if (originUrl != null && type == "flashStudy") {
            val suffixRegex = "(?<=\\.)[^.?]+(?=\\?|$)".toRegex()
            val suffixResult = suffixRegex.find(originUrl)
            val fileType = suffixResult?.value
            // A URL with no such suffix has nothing to dispatch on, so it returns "" before
            // touching the cache.
            if (suffixResult == null || fileType.isNullOrEmpty()) {
                return ""
            }
            // The cache key is the MD5 of the full URL as 32 lowercase hex characters. BigInteger
            // drops leading zero nibbles, so padStart restores them; a digest starting 0x0a would
            // otherwise give 31 characters.
            val key = MessageDigest.getInstance("MD5")
                .digest(originUrl.toByteArray())
                .let {
                    BigInteger(1, it).toString(16).padStart(32, '0')
                }
            try {
                // Opens the cache over the fixed directory under filesDir and looks up the URL's
                // key.
                val cachedFile = DiskLruCache.create(
                    File(context.filesDir, "flashlessonlistmediapreload"),
                    1048576000
                )
                    .get(key)
                if (cachedFile != null && cachedFile.exists()) {
                    // Only the file name is used, joined to the fixed cache directory, so the file
                    // is assumed to live directly in that directory.
                    val path = cachedFile.name
                    when (fileType) {
                        "mp3" -> return "file://${context.filesDir.absolutePath}/flashlessonlistmediapreload/${path}"
                        "png", "jpg", "jpeg" -> return "file://${context.filesDir.absolutePath}/flashlessonlistmediapreload/${path}"
                        "json" -> return "${context.filesDir.absolutePath}/flashlessonlistmediapreload/${path}"
                    }
                }
                // A cache miss, or a cached entry whose file no longer exists, also returns "".
                return ""
            } catch (e: IllegalArgumentException) {
                // IllegalArgumentException from the cache is printed in debug builds and reported
                // otherwise; either way the caller gets "".
                if (Env.isDebug) {
                    e.printStackTrace()
                } else {
                    BuglyUtil.postError(e)
                }
                return ""
            }
        }
        return ""
    }

    override fun stageResultDialog(param: String, promise: Promise) {
        // Logs whether React has a current activity, while the dialog itself uses mActivity and
        // can still run through the fallback.
        Tracker.d("原生收到stageResultDialog")
            .withBoolean("currentActivity 是否存在", currentActivity != null)
            .trackToBizTable()
        mActivity?.let { activity ->
            val ob = JSONObject(param)
            // JSONObject throws JSONException on malformed input. Missing keys fall back to the
            // opt defaults: 0 for ints, "" for strings, false for booleans.
            val progress = ob.optInt("progress")
            val maxProgress = ob.optInt("maxProgress")
            val processFlowIpImage = ob.optString("processFlowIpImage")
            val clazzNumber = ob.optString("clazzNumber")
            val clazzLessonNumber = ob.optString("clazzLessonNumber")
            val contentId = ob.optString("contentId")
            val onceMoreBtnDisplay = ob.optBoolean("onceMoreBtnDisplay")
            val nextSchema = ob.optString("nextSchema")
            val endIpImage = ob.optString("endIpImage")
            val stageId = ob.optString("stageId")
            val courseId = ob.optString("courseId")
            val title = ob.optString("title")
            // A missing or non-array "titles" becomes an empty list, so the loop below has nothing
            // to copy.
            var array: JSONArray? = ob.optJSONArray("titles")
            if (array == null) {
                array = JSONArray()
            }
            val titles = ArrayList<String>()
            for (i in 0 until array.length()) {
                titles.add(array.getString(i))
            }

            // Note that the JSON "nextSchema" feeds onceMoreSchema and "title" feeds stageName.
            val data = ShanXueDialogData(
                progress = progress, // 完课等级
                maxProgress = maxProgress, // 本节课最大等级
                processFlowIpImage = processFlowIpImage,
                titles = titles,
                clazzNumber = clazzNumber, // 班级id
                clazzLessonNumber = clazzLessonNumber, // 课节id
                contentId = contentId, // 素材id
                onceMoreBtnDisplay = onceMoreBtnDisplay, // 重来一次按钮是否可用
                onceMoreSchema = nextSchema, //重来一次schema
                endIpImage = endIpImage,
                courseId = courseId,
                stageId = stageId,
                stageName = title
            )
            // The service lookup and the dialog both run on the UI thread; the dialog callback
            // resolves the promise with {"actionType": ...} whenever the user acts.
            activity.runOnUiThread {
                val service =
                    ARouter.getInstance().build("/study2/service").navigation()
                (service as? IStudy2Service)?.showShanXueDialog(activity, data) { actionType ->
                    val res = JSONObject()
                    try {
                        res.put("actionType", actionType)
                    } catch (e: JSONException) {
                        Tracker.e(e).trackToBizTable()
                        MyLogger.w(Log.getStackTraceString(e))
                    }
                    // Resolves even if putting actionType failed, in which case JS receives "{}".
                    promise.resolve(res.toString())
                }
            }
        }
    }

    /**
     * Reads the poster fields with opt defaults, as in stageResultDialog; a missing tagList
     * becomes an empty tag list.
     */
    override fun shareFlashLearnPoster(param: String, promise: Promise?) {
        currentActivity?.let { activity ->
            val jsonObject = JSONObject(param)
            val courseNumber = jsonObject.optString("courseNumber")
            val clazzNumber = jsonObject.optString("clazzNumber")
            val clazzLessonNumber = jsonObject.optString("clazzLessonNumber")
            val bgUrl = jsonObject.optString("bgUrl") //背景图地址

            val qrCodeUrl = jsonObject.optString("qrCodeUrl") //二维码内容
            val courseTitle = jsonObject.optString("courseTitle") //课程标题
            val courseDesc = jsonObject.optString("courseDesc") //课程描述
            val text = jsonObject.optString("text") //文案
            val subText = jsonObject.optString("subText") //副标题文案
            val posterStyleType = jsonObject.optInt("posterStyleType") //海报样式
            val scene = jsonObject.optString("scene") //扫码场景
            val cardName = jsonObject.optString("cardName")
            var tagList: JSONArray? = jsonObject.optJSONArray("tagList")
            if (tagList == null) {
                tagList = JSONArray()
            }
            val tags = ArrayList<String>()
            for (i in 0 until tagList.length()) {
                tags.add(tagList.getString(i))
            }
            val data =
                FlashLearnExtraCourseSharePosterData(
                    courseNumber,
                    clazzNumber,
                    clazzLessonNumber,
                    bgUrl,
                    qrCodeUrl,
                    courseTitle,
                    courseDesc,
                    tags,
                    text,
                    subText,
                    posterStyleType,
                    scene,
                    cardName
                )
            // The dialog is shown only when the study2 service implements IStudy2Service;
            // otherwise the promise is never settled.
            activity.runOnUiThread {
                val service =
                    ARouter.getInstance().build("/study2/service").navigation()
                (service as? IStudy2Service)?.showExtraCoursePosterShareDialog(
                    activity,
                    data
                ) { actionType: String? ->
                    val res = JSONObject()
                    try {
                        // actionType can be null here, and org.json's put with a null value
                        // removes the key, so JS then receives "{}".
                        res.put("actionType", actionType)
                    } catch (e: JSONException) {
                        MyLogger.w(Log.getStackTraceString(e))
                    }
                    // The promise is optional from JS, so it is resolved only if one was passed.
                    promise?.resolve(res.toString())
                }
            }
        }

    }

    override fun toast(
        text: String?,
        isCenter: Boolean,
        isLoading: Boolean,
        isLoadingHide: Boolean
    ) {
        // isLoading with isLoadingHide hides the loading toast, isLoading alone shows it, and
        // every other combination shows text.
        if (isLoading && isLoadingHide) {
            GTUIToastManager.onDestroy()
        } else if (isLoading && !isLoadingHide) {
            GTUIToastManager.showLoading()
        } else {
            // Blank text is skipped, but null passes this check and is shown as an empty string.
            if (text?.isBlank() == true)
                return
            // Shows the text centred when isCenter is set, otherwise at the bottom.
            GTUIToastManager.showToast(
                text
                    ?: "",
                gravity = if (isCenter) {
                    Gravity.CENTER
                } else {
                    Gravity.BOTTOM
                }
            )
        }
    }


}
