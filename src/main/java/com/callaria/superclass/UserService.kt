/*
 * Implements the router-registered user service by passing each call to a camera, gallery,
 * eye-protection, usage-monitor, stage-dialog or network helper, and keeps no fields, so every
 * call stands alone. Photo entry points check a runtime permission first and open the camera or
 * picker only when it is granted; local failures end in a centered error toast. Network calls get
 * a Retrofit service from APIFactory, move threads through TransformHelper bound to the given
 * context, and answer through LogicCallback. Avatar submission is a chain: upload the file, send
 * the returned URL to the profile, then tell the listener.
 */
package com.callaria.superclass

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.valdenix.ui.extension.checkCameraPermission
import com.valdenix.ui.extension.checkImagesPermission
import com.callaria.superclass.base.permission.IPermissionRequestCallBack
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.SettingPrefHelper
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.common.menu.CartAmountData
import com.callaria.superclass.common.menu.api.UserMenuApiService
import com.valdenix.course.aisearch.camera.picker.GTPicker
import com.callaria.superclass.network.listener.LoadNetDataListener
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver
import com.callaria.superclass.router.callback.LogicCallback
import com.callaria.superclass.router.service.IUserService
import com.callaria.superclass.ui.monitor.time.UsedTimeMonitorFactory
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.user.EyeNurse
import com.callaria.superclass.user.UploadAvatarRequest
import com.callaria.superclass.user.UploadAvatarResult
import com.callaria.superclass.user.UserCenterApiService
import com.callaria.superclass.user.UserProfileUtils
import com.callaria.superclass.user.UserReporter
import com.callaria.superclass.util.openStageDialog as openStageDialogByUtil
import com.google.gson.JsonObject
import java.io.File
import java.util.Locale

/**
 * Registered with ARouter under this path, so callers reach it through IUserService lookup rather
 * than by constructing it.
 */
@Route(path = "/user/user_service")
class UserService : IUserService {
    /**
     * 拍照，获得相机权限后调起系统相机
     *
     * @param activity 发起拍照的 activity
     */
    override fun takePhoto(
        activity: Activity?,
        mFaceCacheFile: File?,
        requestType: Int
    ) {
        // openCamera runs only from the success branch of the camera permission check.
        checkCameraPermission(activity, onSuccess = {
            openCamera(activity, mFaceCacheFile, requestType)
        })

    }

    override fun selectPhoto(
        activity: Activity?,
        width: Int,
        height: Int
    ) {
        // The picker opens only when the images permission is reported as gained.
        checkImagesPermission(permissionTarget = activity, permissionCallback = object : IPermissionRequestCallBack {
            override fun onPermissionGainedSuccess(requestCode: Int) {
                // Width and height come from the caller, so the 300 by 300 defaults of
                // openSinglePicker do not apply on this path.
                openSinglePicker(activity, width, height)
            }

            override fun onPermissionGainedFailed(requestCode: Int) {

            }
        })
    }

    /**
     * 调用图库选择照片
     *
     * @param activity activity
     */
    private fun openSinglePicker(activity: Activity?, width: Int = 300, height: Int = 300) {
        try {
            GTPicker.openGTPickerSingle(activity, 1001, true, width, height)
        } catch (e: Exception) {
            // Any exception from the picker is caught; the stack trace prints only in debug
            // builds, while the user sees the error toast in every build.
            if (Env.isDebug) e.printStackTrace()
            ToastManager.getInstance().showToastCenter(
                activity,
                "操作失败",
                ToastManager.TOAST_TYPE.ERROR
            )
        }
    }

    /**
     * 调起系统相机拍照，照片写入 mFaceCacheFile
     *
     * @param activity activity
     * @param requestType startActivityForResult 的请求码
     */
    private fun openCamera(
        activity: Activity?,
        mFaceCacheFile: File?,
        requestType: Int
    ) {
        // A null activity returns silently, since there is no context to show a toast with or
        // start an Intent from.
        if (activity == null) return
        try {
            // On a device without a camera the user gets a toast and no Intent is sent.
            if (!DeviceUtils.hasCamera()) {
                ToastManager.getInstance().showToastCenter(
                    activity,
                    "相机不存在，不能拍照",
                    ToastManager.TOAST_TYPE.ERROR
                )
                return
            }
            // A null cache file falls to the run branch below and shows the generic failure toast.
            mFaceCacheFile?.let {
                val cameraIntent =
                    Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // The authority is the package name plus ".fileprovider" and must match a
                // FileProvider declared by the app; if it does not, getUriForFile throws and the
                // catch block below shows the failure toast.
                val imageUri = FileProvider.getUriForFile(
                    activity,
                    activity.packageName + ".fileprovider",
                    mFaceCacheFile
                )
                // Gives the camera app that handles the Intent read access to the content URI.
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // With EXTRA_OUTPUT set, the camera writes the photo into mFaceCacheFile, so the
                // caller should read that file once the result arrives.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                cameraIntent.putExtra("android.intent.extra.screenOrientation", 1)
                // requestType is the request code the activity receives back in onActivityResult.
                activity.startActivityForResult(cameraIntent, requestType)
            } ?: run {
                ToastManager.getInstance().showToastCenter(
                    activity,
                    "操作失败",
                    ToastManager.TOAST_TYPE.ERROR
                )
            }
        } catch (e: Exception) {
            if (Env.isDebug) e.printStackTrace()
            ToastManager.getInstance().showToastCenter(
                activity,
                "操作失败",
                ToastManager.TOAST_TYPE.ERROR
            )
        }
    }

    override fun initEyeNurse(application: Application) {
        EyeNurse.getInstance().init(application)
    }

    override fun setEyeshieldOpen(context: Context, open: Boolean) {
        EyeNurse.getInstance().setEyeshieldOpen(context, open)
    }

    override fun isEyeshieldOpened(context: Context?): Boolean {
        return EyeNurse.getInstance().isEyeshieldOpened(context)
    }

    /**
     * @return true表示需要监控，false表示不需要监控
     */
    override fun getMonitorSwitch(): Boolean =
        UsedTimeMonitorFactory.getUserTimeMonitor().isOpened

    override fun setMonitorSwitch(open: Boolean) {
        UsedTimeMonitorFactory.getUserTimeMonitor().setMonitorSwitch(open)
    }

    /**
     * This preference goes to SettingPrefHelper and is stored apart from the switch that
     * setMonitorSwitch sets on the monitor.
     */
    override fun saveUsedTimeHintSwitch(context: Context?, open: Boolean) {
        SettingPrefHelper.getInstance(context).saveUsedTimeHintSwitch(open)
    }

    override fun init(context: Context?) {

    }

    override fun openStageDialog(
        context: Context?,
        page: String?,
        pageId: String?,
        pageType: Int,
        fromPage: Int,
        selectedGradeId: Int,
        hiddenHighGrade: Boolean,
        listener: LogicCallback<Int?>
    ) {
        // 学段选择弹窗
        if (context == null) return
        // Null page and pageId become empty strings. The util takes selectedGradeId before
        // pageType and fromPage. Its string result is dropped, and only the grade reaches the
        // listener.
        openStageDialogByUtil(context, page ?: "", pageId ?: "", selectedGradeId, pageType, fromPage, hiddenHighGrade) { _: String, grade: Int -> listener.onLoadDataSuccess(grade) }
    }

    override fun requestShoppingCartCount(
        context: Context,
        listener: LogicCallback<Int?>
    ) {
        // When no user is signed in, the method returns before any request and the listener is
        // never called.
        if (!SignInUser.getInstance().isSignIn()) return
        APIFactory.getApiService(UserMenuApiService::class.java)
            .getCartAmount(
                SignInUser.getInstance().getSessionId()
            )
            .compose(TransformHelper.observableIO2Main(context))
            .subscribe(object : BaseObserver<CartAmountData>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Failures reach the listener with an empty message, after the base observer
                    // has handled the error.
                    listener.onLoadFail("")
                }

                override fun onSuccess(data: CartAmountData?) {
                    super.onSuccess(data)
                    // A null response or a null count is reported as 0.
                    listener.onLoadDataSuccess(data?.productCount ?: 0)
                }

            })
    }

    override fun submitVia(context: Context?, file: File?, listener: LogicCallback<String?>?) {
        // A missing file gets a toast and an early return; the listener is not notified.
        if (null == file || !file.exists()) {
            ToastManager.getInstance().showToastCenter(
                context,
                com.callaria.superclass.user.R.string.api_upload_avatar_get_file_error_tip,
                ToastManager.TOAST_TYPE.ERROR
            )
            return
        }
        var fileName: String? = file.absolutePath
        // Takes the text after the last dot and lowercases it, so "/cache/face.JPG" gives "jpg". A
        // path with no dot gives index -1 + 1 = 0, so the whole path is kept and then rejected
        // below.
        fileName = fileName!!.substring(fileName.lastIndexOf(".") + 1)
        fileName = fileName.lowercase(Locale.getDefault())

        // Only "png" and "jpg" pass; "face.jpeg" yields "jpeg" and returns with no toast or
        // listener call.
        if (fileName != "png" && fileName != "jpg") return
        val request = UploadAvatarRequest()
        request.setType(fileName)
        request.setFile(file)
        request.setSid(SignInUser.getInstance().getSessionId())
        // If the request builds no file part, the upload stops here without a callback.
        val avatarFilePart = request.filePart ?: return
        APIFactory.getApiService(UserCenterApiService::class.java)
            .uploadUserAvatar(avatarFilePart, request.parameters)
            .compose(TransformHelper.observableIO2Main(context))
            .subscribe(object :
                FlatResultObserver<UploadAvatarResult?, JsonObject>() {
                // Step one succeeded. Its URL is then sent through uploadProfileIcon, and the
                // listener hears of success only after that second call succeeds.
                override fun onSuccess(data: UploadAvatarResult?) {
                    super.onSuccess(data)
                    UserReporter.report("个人资料 头像设置成功")
                    data?.let {
                        val url = it.url
                        UserProfileUtils.uploadProfileIcon(
                            context,
                            url,
                            object : LoadNetDataListener<Any?>() {
                                override fun onLoadDataSuccess(data: Any?) {
                                    // The listener gets the new avatar URL first, then
                                    // uploadUserIcon is called with the same URL.
                                    listener?.onLoadDataSuccess(url)
                                    UserProfileUtils.uploadUserIcon(
                                        context,
                                        url
                                    )
                                    // The same event is tracked with status_code 1 here and 0 in
                                    // onLoadFail below.
                                    Tracker.d("头像修改提交")
                                        .withInt("status_code", 1)
                                        .track("13798068033120256")
                                }

                                override fun onLoadFail(e: Throwable?, msg: String?, code: Int) {
                                    // The second-step failure is tracked and shown only while the
                                    // context is a live Activity, and this path does not call the
                                    // listener.
                                    if (context is Activity && !context.isFinishing && !context.isDestroyed) {
                                        Tracker.d("头像修改提交")
                                            .withInt("status_code", 0)
                                            .track("13798068033120256")
                                        ToastManager.getInstance().showToastCenter(context, msg)
                                    }
                                }
                            }
                        )
                    }
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    // The toast is shown only while the Activity is neither finishing nor
                    // destroyed, but the listener below receives the message in every case.
                    if (context is Activity && !context.isFinishing && !context.isDestroyed) {
                        ToastManager.getInstance().showToastCenter(context, msg)
                    }
                    listener?.onLoadFail(msg)
                    return false
                }
            })
    }
}
