/*
 * Bridges native app state and services to React Native JavaScript through the NativeAppInfoSpec
 * methods. Calls from JS read or write local storage, query user, subject and app info, or open
 * native flows such as stage, subject and upgrade dialogs. Several results arrive later, so the
 * promise is kept in a field and resolved from an activity result, a service callback or an
 * EventBus event. EventBus events are also forwarded to JS as device events, which only works
 * while the module is registered: registration happens on host resume and ends on host destroy.
 * Camera and album picks go through request codes to a crop step and an upload before the saved
 * promise resolves.
 */
package com.callaria.superclass.packages

import android.app.Activity
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.text.TextUtils
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.app_info.NativeAppInfoSpec
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.callaria.superclass.ReactNativeManager
import com.callaria.superclass.api.model.AppInfoData
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.RNAppContext
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.storage.CommonPrefHelper
import com.callaria.superclass.base.storage.SharedPreferencesHelper
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.base.utils.FileUtil
import com.callaria.superclass.common.Switcher
import com.callaria.superclass.common.account.getLocalCityId
import com.callaria.superclass.common.account.getLocalProvinceId
import com.callaria.superclass.common.account.UserPrefHelper
import com.callaria.superclass.common.address.event.SelectSchoolEvent
import com.callaria.superclass.common.debug.RNBorderEvent
import com.callaria.superclass.common.debug.RNCoverageEvent
import com.callaria.superclass.common.home.event.ChangeGradeEvent
import com.callaria.superclass.common.rock.CommonRockHelper
import com.callaria.superclass.event.VisibleEvent
import com.callaria.superclass.gtpicker.GTPicker
import com.callaria.superclass.helper.ReactModuleHelper
import com.callaria.superclass.helper.SpHelper
import com.callaria.superclass.network.RequestManager
import com.callaria.superclass.network.moshi.DefaultIfNullFactory
import com.callaria.superclass.network.rx.impl.GsonFactory
import com.callaria.superclass.router.callback.LogicCallback
import com.callaria.superclass.router.event.NotifyRNCoverageReportEvent
import com.callaria.superclass.router.event.SignInEvent
import com.callaria.superclass.router.event.SignOutEvent
import com.callaria.superclass.router.event.SubjectPickFinishEvent
import com.callaria.superclass.router.event.TabEvent
import com.callaria.superclass.router.event.UpdateFeedHomeEvent
import com.callaria.superclass.router.service.IStudy2Service
import com.callaria.superclass.router.service.ISubjectService
import com.callaria.superclass.router.service.IUserService
import com.callaria.superclass.setting.AppConfig
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.utils.DisplayUtils
import com.callaria.superclass.upgradeapi.service.IUpgradeService
import com.callaria.superclass.util.ImageUtils
import com.squareup.moshi.Moshi
import com.superclass.rn.R
import com.tencent.smtt.sdk.QbSdk
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers itself as an ActivityEventListener in init, so every activity result the React context
 * receives reaches dealCameraOrAlbumResult.
 */
class GTAppInfoModule(val context: ReactApplicationContext) : NativeAppInfoSpec(context),ActivityEventListener {

    /**
     * Built on first use, and used only by queryAppInfo to serialize AppInfoData.
     * DefaultIfNullFactory is added to every adapter this builder makes.
     */
    private val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(DefaultIfNullFactory())
            .build()
    }

    /**
     * Resolved through ARouter on first access and then reused by the eyeshield, monitor and
     * used-time methods. The plain `as` cast throws if the route yields no IUserService. Most
     * other methods look their service up again on each call and use `as?`.
     */
    private val userService: IUserService by lazy {
        ARouter.getInstance().build("/user/user_service").navigation() as IUserService
    }
    /**
     * Its map turns a JS key into an entry whose first is the stored key name, second picks the
     * backing store, and third is a transform applied when reading from some stores.
     */
    private val spHelper: SpHelper by lazy { SpHelper() }
    /**
     * Set by openCamera and openAlbum and resolved in onCropImageCompleted after a successful
     * upload. A second open call before that point replaces the earlier promise.
     */
    var cameraOrAlbumPromise : Promise? = null
    /**
     * Holds the camera's output file during capture. After a crop it is swapped for the cropped
     * image file. clearCachedFile deletes it before each new capture.
     */
    private var mFaceCacheFile: File? = null
    /**
     * Resolved by every SubjectPickFinishEvent. It is not cleared after resolving, so it stays in
     * place until the next getInterestSubject call replaces it.
     */
    var interestSubjectPromise: Promise? =null

    /**
     * onHostResume fires on every resume, and EventBus throws when an already registered
     * subscriber registers again, so isRegistered guards the call. Unregistering on host destroy
     * stops events from reaching the destroyed bridge.
     */
    init {
        context.addLifecycleEventListener(object : LifecycleEventListener {
            override fun onHostResume() {
                if (!EventBus.getDefault().isRegistered(this@GTAppInfoModule)) {
                    EventBus.getDefault().register(this@GTAppInfoModule)
                }
            }

            override fun onHostPause() {

            }

            override fun onHostDestroy() {
                EventBus.getDefault().unregister(this@GTAppInfoModule)
            }

        })
        context.addActivityEventListener(this)
    }


    /**
     * Falls back to ReactModuleHelper's backup activity when React has no current activity. Only
     * getAppContext and getInterestSubject use this fallback.
     */
    private fun getMActivity(): Activity? {
        return currentActivity ?: ReactModuleHelper.getBackupActivity()
    }


    /**
     * Deletes the previous capture so each new camera or album flow starts without a stale file.
     */
    private fun clearCachedFile() {
        if (mFaceCacheFile != null && mFaceCacheFile!!.exists()) {
            mFaceCacheFile!!.delete()
        }
    }

    /**
     * Handles three request codes and ignores all others. Each branch acts only on RESULT_OK, so a
     * cancel just leaves cameraOrAlbumPromise waiting. Code 100 (camera) and 1001 (album) both
     * open the cropper at 300x300. Code 1004 carries the cropped path, which leads to
     * onCropImageCompleted.
     */
    private fun dealCameraOrAlbumResult(requestCode: Int, resultCode: Int, data: Intent?=null) {
        when (requestCode) {
            // photo taken with the camera: crop it
            100 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (mFaceCacheFile != null) {
                        // Crops the file upLoadCameraImage created and handed to takePhoto with
                        // request code 100. A null file means no capture was started from this
                        // module.
                        GTPicker.openGTCropper(currentActivity, Uri.fromFile(mFaceCacheFile), "", true, 300, 300)
                    }
                }
            }
            // image picked from the album: crop it
            1001 -> {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        var paths: List<String?>? = null
                        if (data != null) {
                            // Only the first selected path is cropped; any further selections are
                            // ignored.
                            paths = data.getStringArrayListExtra("extra_result_selection_path")
                        }
                        if (paths != null && paths.isNotEmpty()) {
                            val filePath = paths[0]
                            GTPicker.openGTCropper(currentActivity, Uri.fromFile(File(filePath)), "", true, 300, 300)
                        }
                    } catch (e: ActivityNotFoundException) {
                        ToastManager.getInstance().showToastCenter(currentActivity, "没有发现图片剪切的应用", ToastManager.TOAST_TYPE.ATTENTION)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // cropped image returned
            1004 -> {
                if (resultCode == Activity.RESULT_OK) {
                    var imagePath: String? = null
                    if (data != null) {
                        imagePath = data.getStringExtra("imagePath")
                    }
                    // The old capture is renamed to a "_bak" sibling and then deleted. This
                    // happens before mFaceCacheFile is pointed at the cropped image, so the old
                    // file is not left on disk.
                    if (mFaceCacheFile != null && mFaceCacheFile!!.exists()) {
                        //清除旧的图片
                        var imageFileBak = File(mFaceCacheFile!!.absolutePath + "_bak")
                        mFaceCacheFile!!.renameTo(imageFileBak)
                        imageFileBak.delete()
                    }

                    // A null or empty imagePath shows an error toast and leaves mFaceCacheFile
                    // pointing at the renamed-away file.
                    if (!TextUtils.isEmpty(imagePath)) {
                        mFaceCacheFile = File(imagePath)
                        onCropImageCompleted(mFaceCacheFile!!)
                    } else {
                        ToastManager.getInstance().showToastCenter(currentActivity, "获取头像出错咯", ToastManager.TOAST_TYPE.ERROR)
                    }
                }
            }
        }
    }

    /**
     * Reads the cropped file into a bitmap and writes it back into the same file with
     * ImageUtils.storeImage, then uploads it with submitVia. The promise is resolved only with the
     * String that upload's success callback returns. A missing file, an unreadable bitmap, no
     * current activity or no IUserService each return quietly.
     */
    private fun onCropImageCompleted(imageFile: File) {
        if (!imageFile.exists()) {
            return
        }
        var bitmap = ImageUtils.readBitMap(imageFile.absolutePath)
        if (bitmap != null) {
            ImageUtils.storeImage(bitmap, imageFile)
            currentActivity?.let { mActivity->
                var userService = ARouter.getInstance().build("/user/user_service").navigation()
                if (userService is IUserService){
                    userService.submitVia(mActivity,imageFile, object : LogicCallback<String>() {
                        override fun onLoadDataSuccess(data: String) {
                            super.onLoadDataSuccess(data)
                            cameraOrAlbumPromise?.resolve(data)
                        }
                    })
                }

            }
        }
    }

    /**
     * Emits the "isLogin" device event with a single boolean field. Nothing is sent if the JS
     * module is unavailable.
     */
    private fun sendIsLogin(isLogin: Boolean) {
        val jsModule = context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        jsModule?.let {
            val weMapWebView = Arguments.createMap()
            weMapWebView.putBoolean("isLogin", isLogin)
            jsModule.emit("isLogin", weMapWebView)
        }
    }

    /**
     * A mapped key is read from the store its entry names. The boolean stores return "true" or
     * "false", with false as the default for the no-disturb and MMKV stores. The "common" and
     * "courser_common" branches run the entry's transform, and when their stored object is null
     * they drop through to the raw lookup below. An unmapped key is read as-is from the common
     * prefs.
     */
    override fun readDataFromLocal(key: String): String?{
        spHelper.getSpMap()[key]?.let {
            when (it.second) {
                "common" -> {
                    val baseObject = Storage.getCommonPrefs().getBaseObject(it.first)
                    baseObject?.let { it3 -> return (it.third as SpHelper.Transform<Any>).transform(it3).toString() }
                }
                "setting_no_disturb" -> {
                    return SharedPreferencesHelper.getInstance(currentActivity).get(it.first, false).toString()
                }
                "study_center_sp_guide" -> {
                    val commonPrefHelper = CommonPrefHelper.getInstance(Env.getApplicationContext())
                    return commonPrefHelper.getBoolean(it.first).toString()
                }
                "study_center_mmkv_guide" -> {
                    return Storage.getCommonMMKV().getBoolean(it.first, false).toString()
                }
                "courser_common" -> {
                    CommonPrefHelper.getInstance(getCurrentActivity()).getObject(it.first)?.let { it2 -> return  (it.third as SpHelper.Transform<Any>).transform(it2).toString() }
                }
            }
        }
        // Example: an unmapped key with no stored value returns null. One stored as 5 returns "5".
        return Storage.getCommonPrefs().getBaseObject(key)?.toString()
    }

    /**
     * Walks every entry of the JS map. A mapped key is written under its mapped name to the store
     * the entry picks. An unmapped key is written as-is to the common prefs. The two guide stores
     * save true only when the value equals the String "true"; any other value, a Boolean true
     * included, saves false.
     */
    override fun saveDataToLocal(data: ReadableMap) {
        val iterator = data.entryIterator
        while (iterator.hasNext()) {
            val entry = iterator.next()
            spHelper.getSpMap()[entry.key]?.let {
                when (it.second) {
                    "common" -> {
                        Storage.getCommonPrefs().putBaseObject(it.first, entry.value)
                    }
                    "setting_no_disturb" -> {
                        SharedPreferencesHelper.getInstance(currentActivity).put(it.first, entry.value).commit()
                    }
                    "study_center_sp_guide" -> {
                        val commonPrefHelper = CommonPrefHelper.getInstance(Env.getApplicationContext())
                        commonPrefHelper.putBoolean(it.first, entry.value == "true")
                    }
                    "study_center_mmkv_guide" -> {
                        Storage.getCommonMMKV().putBoolean(it.first, entry.value == "true")
                    }
                    "courser_common" -> {
                        CommonPrefHelper.getInstance(currentActivity).setObject(it.first, entry.value)
                    }
                }
                // Returning Unit from the let makes the result non-null, so the elvis fallback
                // runs only for unmapped keys. That holds even when the store name matches no
                // branch, in which case the entry is written nowhere.
                return@let
            } ?: Storage.getCommonPrefs().putBaseObject(entry.key, entry.value)
        }
    }

    /**
     * Ends every running process of the app, not just the JS host.
     */
    override fun exitApp() {
        killAppProcess(IAppContext.getApplication())
    }

    /**
     * Kills every other process found in runningAppProcesses first, then the current one.
     * System.exit(0) follows in case killProcess on the own pid returns.
     */
    private fun killAppProcess(context: Context) {
        //注意：不能先杀掉主进程，否则逻辑代码无法继续执行，需先杀掉相关进程最后杀掉主进程
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processInfoList = activityManager.runningAppProcesses
        for (processInfo in processInfoList) {
            if (processInfo.pid != Process.myPid())
                Process.killProcess(processInfo.pid)
        }
        Process.killProcess(Process.myPid())
        System.exit(0)
    }

    /**
     * Posted to React's UI queue thread instead of running on the thread that called the bridge
     * method.
     */
    override fun setEyeshieldOpen(open :Boolean) {
        context.runOnUiQueueThread {
            userService.setEyeshieldOpen(currentActivity, open)
        }
    }

    override fun setMonitorSwitch(open: Boolean) {
        userService.setMonitorSwitch(open)
    }

    override fun saveUsedTimeHintSwitch(open: Boolean){
        userService.saveUsedTimeHintSwitch(currentActivity,open)
    }

    override fun getMonitorSwitch(): Boolean {
        return userService.getMonitorSwitch()
    }

    override fun isEyeshieldOpened(): Boolean = userService.isEyeshieldOpened(currentActivity)

    /**
     * A null jsonStr or a missing activity means nothing runs and the promise is never settled.
     * Otherwise the subject service is resolved on the UI thread and its callback result resolves
     * the promise.
     */
    override fun submitSubjectInfo(jsonStr: String?, promise: Promise) {
    Log.e("GTAppInfoModule", "submitSubjectInfo: $jsonStr")
        jsonStr?.let {
            currentActivity?.runOnUiThread {
                val service  = ARouter.getInstance().build("/subject/subject_service").navigation()?.let {
                    it as? ISubjectService
                }
                service?.submitSubjectInfo(it){ result->
                    promise.resolve(result)
                }
            }
        }
    }


    override fun getBottomSafeAreaHeight(): Double {

        return 0.0
    }

    override fun getStatusBarHeight(): Double {
    return 0.0
    }

    /**
     * Numbers cross the bridge as doubles, so the filter id is widened; for example, a filter id
     * of 7 reaches JS as 7.0.
     */
    override fun getLocalGradeId(): Double =
        UserPrefHelper.getInstance(IAppContext.getApplication()).getFilterId().toDouble()



    /**
     * Joins province and city ids with a comma. For example, province 11 and city 1101 give
     * "11,1101".
     */
    override fun getLocalId(): String = "${getLocalProvinceId()},${getLocalCityId()}"



    /**
     * Returns an empty array when the subject service cannot be resolved.
     */
    override fun getInterestSubjectId(): WritableArray {
        val iService = ARouter.getInstance().build("/subject/subject_service").navigation() as? ISubjectService
        val subjectIds: List<Long> = iService?.userSubjectIdList?: emptyList()
        return Arguments.makeNativeArray(subjectIds)
    }

    override fun getK12UserSubjectsIdList(): WritableArray {
        val iService = ARouter.getInstance().build("/subject/subject_service").navigation() as? ISubjectService
        val subjectIds: List<Long> = iService?.k12UserSubjectsIdList?: emptyList()
        return Arguments.makeNativeArray(subjectIds)

    }

    /**
     * Resolves true only when the fragment registered under containerKey is still referenced and
     * resumed. A null key, a missing map entry or a cleared reference all resolve false.
     */
    override fun queryVisible(
        containerKey: String?,
        promise: Promise
    ) {
        var isContainerVisible = false
        containerKey?.let {
            val fragmentRef = ReactNativeManager.currentFragmentMap[it]
            val fragment = fragmentRef?.let {
                fragmentRef.get()
            }
            fragment?.let {
                isContainerVisible = fragment.isResumed
            }
        }
        promise.resolve(isContainerVisible)
    }

    override fun  queryBlackFeature(): WritableMap {
        // The adolescent-model setting is hidden only when appLabel is "valdenix" and the channel
        // starts with a listed prefix, e.g. "eebbk_x". "hideFeature" is left out of the map when
        // nothing is hidden.
        val isPackageName = "valdenix" == IAppContext.get().appLabel
        val subChannelName = Env.getChannel()
        val blackPackageNames = listOf(
            "eebbk"
        ).filter { subChannelName != null && subChannelName.startsWith(it) }
        val list = mutableListOf<String>()
        if (isPackageName && blackPackageNames.isNotEmpty()) {
            list.add("settingAdolescentModel")
        }
        // When the hardware entry should not be shown, it is hidden as well. For example, with no
        // adolescent match the result is {"hideFeature":["settingMyHardware"]}.
        val hardwareInfo = CommonRockHelper.isShowHardwareEntry()

        if (!hardwareInfo){
            list.add("settingMyHardware")
        }
        val map = Arguments.createMap()
        if (list.isNotEmpty()){
            map.putArray("hideFeature",Arguments.makeNativeArray(list))
        }
        return map
    }

    /**
     * Fields are passed by position to AppInfoData, so their order must match its constructor. The
     * result is the Moshi JSON of that object, built synchronously on the calling thread.
     */
    override fun queryAppInfo(): String {
        val info = AppInfoData(
            Env.getVersion(),
            Env.isDebug,
            AppConfig.isDebug,
            Env.getChannel(),
            Env.getApplicationId(),
            Env.getBaseUrl(),
            DeviceUtils.getDeviceId(IAppContext.getApplication()),
            HubbleStatisticsUtils.getDid(),
            QbSdk.canOpenWebPlus(context)
        )


        val mJsonAdapterInfo = moshi.adapter(AppInfoData::class.java)
        return mJsonAdapterInfo.toJson(info)
    }
    /**
     * A null type is stored as an empty string.
     */
    override fun updateCoverageInfo(type: String?){
        RNCoverageEvent.setCoverageType(type?:"")
    }

    /**
     * Null arguments become empty strings before the event is posted, so subscribers never see
     * nulls.
     */
    override fun updateFeedHomePage(type: String?, jsonStr: String?) {
        EventBus.getDefault().post(UpdateFeedHomeEvent(type?:"",jsonStr?:""))
    }

    /**
     * Opens the stage dialog with studyStage truncated to Int, so 3.0 becomes 3. On success it
     * posts ChangeGradeEvent, then a SelectSchoolEvent with isUploadSchool false, and then
     * resolves with the dialog's Int. With no activity or no IUserService the promise is never
     * settled.
     */
    override fun updateUserStage(studyStage: Double, studyStageStr: String?, fromPage: String, promise: Promise?) {
        // fall back to 6 when fromPage is not a number
        val source = fromPage.toIntOrNull() ?: 6
        currentActivity?.let { mActivity ->
            val service = ARouter.getInstance().build("/user/user_service").navigation()
            if (service is IUserService) {
                service.openStageDialog(mActivity, "个人资料页", "5661191560521728", 0, source, studyStage.toInt(), false, object : LogicCallback<Int>() {
                    override fun onLoadDataSuccess(data: Int) {
                        super.onLoadDataSuccess(data)
                        EventBus.getDefault().post(ChangeGradeEvent())
                        val selectSchoolEvent = SelectSchoolEvent()
                        selectSchoolEvent.isUploadSchool = false
                        EventBus.getDefault().post(selectSchoolEvent)
                        promise?.resolve(data)
                    }
                })
            }
        }
    }

    /**
     * Forwards the debug border toggle to JS as "showReactBorder" with {isShow}.
     */
    @Subscribe
    fun onEvent( event: RNBorderEvent) {
        val isOpen = event.isOpen
        val jsModule = context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        if (jsModule != null) {
            val weMapWebView = Arguments.createMap()
            weMapWebView.putBoolean("isShow", isOpen)
            jsModule.emit("showReactBorder", weMapWebView)
        }
    }

    /**
     * Forwards only tab selections and reselections. Payload: tabRefreshFragment as targetName
     * plus the isReselected flag.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: TabEvent) {
        if ((event.selected || event.isReselected)) {
            val jsModule = context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            jsModule?.let {
                val writableMap = Arguments.createMap()
                writableMap.putString("targetName",event.tabRefreshFragment)
                writableMap.putBoolean("isReselected",event.isReselected)
                it.emit("tabSelect", writableMap)
            }

        }
    }

    /**
     * The upgrade service is fetched with a plain cast on the UI thread, and its loadAppVersion
     * result resolves the promise. scene is truncated to Int. With no current activity the promise
     * is never settled.
     */
    override fun checkUpdate(isShowLoading: Boolean, scene: Double, promise: Promise) {
        currentActivity?.runOnUiThread {
            val iUpgradeService = ARouter.getInstance().build("/upgrade/service").navigation(currentActivity) as IUpgradeService

            iUpgradeService.loadAppVersion(currentActivity,isShowLoading,scene.toInt()){ result->
                promise.resolve(result)

            }

        }
    }
    override fun onNewIntent(intent: Intent?) {

    }
    /**
     * Relays container visibility changes to JS as "visibleEvent", carrying isVisible and
     * containerKey.
     */
    @Subscribe
    fun onEvent(event: VisibleEvent) {
        val jsModule = context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        if (jsModule != null) {
            val weMapWebView = Arguments.createMap()
            weMapWebView.putBoolean("isVisible", event.isVisible)
            weMapWebView.putString("containerKey",event.containerKey)
            jsModule.emit("visibleEvent", weMapWebView)
        }
    }

    /**
     * Clears the old capture but leaves mFaceCacheFile set. The 1004 branch then renames only a
     * file that still exists, so the deleted file is skipped. selectPhoto is given a 300x300
     * target size.
     */
    fun upLoadAlbumImage(){
        clearCachedFile()
        val mIUserService = ARouter.getInstance().build("/user/user_service").navigation() as? IUserService
        mIUserService?.selectPhoto(currentActivity, 300, 300)
    }
    /**
     * Asks JS to report coverage by emitting "reportRNCoverage" with an empty payload.
     */
    @Subscribe
    fun onEvent(event: NotifyRNCoverageReportEvent) {
        val jsModule = context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)

        jsModule?.let {
            it.emit("reportRNCoverage", Arguments.createMap())
        }
    }

    /**
     * Resolves "" at once for any action, so JS callers never wait.
     */
    override fun enqueueCustomFunction(
        action: String?,
        params: ReadableMap?,
        promise: Promise?
    ) {
        promise?.resolve("")
    }

    /**
     * Only "showUpdateDialog" does anything: it passes code 710 and an empty message to the shared
     * response handler with the current activity. Every action returns "".
     */
    override fun excuteCustomFunction(
        action: String?,
        params: ReadableMap?
    ): String {
        when(action){
            "showUpdateDialog"->{
                RequestManager.getsResponseHandler()
                    .handlerResponse(Env.getCurrentActivity(), 710, "")
            }
        }
        return ""
    }
    /**
     * Sign-in and sign-out both send the current SignInUser state instead of inferring it from the
     * event type.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignInEvent) {
        sendIsLogin(SignInUser.getInstance().isSignIn)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignOutEvent) {
        sendIsLogin(SignInUser.getInstance().isSignIn)
    }

    override fun setIntentionCategoryData(intentionCategoryData: String?) {
    }

    override fun setCourseSubSubjects(subSubjects: String?) {
    }

    /**
     * The promise is resolved only by the service callback. If the subject service cannot be
     * resolved, it stays pending.
     */
    override fun getAllSubject(promise: Promise) {
        val service  = ARouter.getInstance().build("/subject/subject_service").navigation()?.let {
            it as? ISubjectService
        }
        service?.getAllSubjects { result->
            promise.resolve(result)
        }
    }

    override fun getSelectedSubject(promise: Promise) {
        val service  = ARouter.getInstance().build("/subject/subject_service").navigation()?.let {
            it as? ISubjectService
        }
        service?.getSelectedSubject { result->
            promise.resolve(result)
        }
    }

    /**
     * The app name comes from the first available context: this module's activity, then Env's
     * current activity, then the application. The bundle includes the current session id. It is
     * serialized with Gson, not Moshi.
     */
    override fun getAppContext(): String {
        val context = IAppContext.get()
        val iAppContext =  RNAppContext(
            (getMActivity()?:Env.getCurrentActivity()?:IAppContext.getApplication()).getString(R.string.app_name),
            context.appLabel,
           context.deepLinkSchema,
            context.userProtocolUrl,
            context.userPrivacyPolicyUrl,
            context.childPolicyUrl,
            context.parentSupervisionUrlList,
            context.pClient,
            context.defaultCustomServiceSource,
            context.clientServicePhone,
            context.isK12HomePage,
           context.thirdShareInfo,
            context.baseHost(),
            context.baseApiPrefix(),
            context.baseMPrefix(),
            context.baseLiveWebPrefix(),
            IAppContext.getApplication().packageName ,
            context.miniProgramId,
            context.miniProgramPath,
            SignInUser.getInstance().sessionId,
            Switcher.getAppFooter(""),
            Switcher.getRecordNumber())
        return GsonFactory.getGson().toJson(iAppContext)
    }

    /**
     * Plain cast: this throws if the route does not yield an IStudy2Service.
     */
    override fun isShowTodayRecommendGuide(): Boolean {
        return (ARouter.getInstance().build("/study2/service").navigation() as IStudy2Service).isShowTodayRecommendGuide
    }

    /**
     * With isUpdate false the current list is returned at once. With isUpdate true the promise
     * waits for SubjectPickFinishEvent after the intention guide or subject picker opens. On a K12
     * home page, or with no activity, nothing opens and the promise waits for a later event. The
     * promise is stored in both cases, so a later event resolves it again.
     */
    override fun getInterestSubject(isUpdate: Boolean, promise: Promise?) {
        interestSubjectPromise = promise
        if (isUpdate){
            getMActivity()?.let {
                if (!IAppContext.get().isK12HomePage){
                    if (IAppContext.get().useIntention()){
                        ARouter.getInstance().build("/guide/intention").withTransition(R.anim.slide_in_from_bottom_to_top, 0).navigation()
                    }else{
                        val service  = ARouter.getInstance().build("/subject/subject_service").navigation()?.let {
                            it as? ISubjectService
                        }
                        service?.openSubjectFromUserProfile(it)
                    }
                }
            }
        }else{
            promise?.resolve(getInterestSubjectList())
        }


    }
    /**
     * Resolves the stored promise with a freshly read subject list each time the event arrives.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SubjectPickFinishEvent?) {
        interestSubjectPromise?.resolve(getInterestSubjectList())
    }

    /**
     * The promise is stored before the capture starts; the dealCameraOrAlbumResult flow settles it
     * later.
     */
    override fun openCamera(promise: Promise) {
        cameraOrAlbumPromise = promise
        upLoadCameraImage()
    }

    override  fun openAlbum (promise: Promise){
        cameraOrAlbumPromise = promise
        upLoadAlbumImage()
    }
    /**
     * Returns the subject service's list as strings, or an empty array when the service cannot be
     * resolved.
     */
    private fun getInterestSubjectList():WritableNativeArray{
        var array = WritableNativeArray()
        val service  = ARouter.getInstance().build("/subject/subject_service").navigation()
        if (service is ISubjectService){
            service.userSubjectList.forEach {
                array.pushString(it)
            }
        }
        return array
    }
    /**
     * Creates a new temp jpg for the camera to write into and passes request code 100, which the
     * camera branch of dealCameraOrAlbumResult expects.
     */
    private fun upLoadCameraImage(){
        clearCachedFile()
        mFaceCacheFile = FileUtil.getTempImageFile(currentActivity, "jpg")
        val mIUserService = ARouter.getInstance().build("/user/user_service").navigation() as? IUserService
        mIUserService?.takePhoto(currentActivity, mFaceCacheFile, 100)
    }
    /**
     * Forwards every result, whichever activity it came from; dealCameraOrAlbumResult filters by
     * request code.
     */
    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        dealCameraOrAlbumResult(requestCode,resultCode,data)
    }

    /**
     * Needs the "Mine" fragment to be registered and attached to a context. The promise is
     * rejected with "activity is null" when the let chain yields null: no Mine fragment, no
     * context, or no subject service.
     */
    override fun getMineFloatData(promise: Promise) {
        (ReactNativeManager.currentFragmentMap["Mine"]?.get())?.let {fragment->
            fragment.context?.let {
                val service  = ARouter.getInstance().build("/subject/subject_service").navigation()?.let {
                    it as? ISubjectService
                }
                service?.getMineFloatData(it){result->
                    promise.resolve(result)
                }
            }
        }?: promise.reject(Exception("activity is null"))
    }

    /**
     * The JS payload string is passed to the service unchanged; nothing happens if the service
     * cannot be resolved.
     */
    override  fun mineFloatClick(data:String){
        val service  = ARouter.getInstance().build("/subject/subject_service").navigation()?.let {
            it as? ISubjectService
        }
        service?.mineFloatClick(data)
    }

    /**
     * Reports false when no activity is available to measure.
     */
    override fun isTablet(): Boolean {
        currentActivity?.let {
            return DisplayUtils.isTablet(it)
        }
        return false
    }
}
