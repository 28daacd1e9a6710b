/*
 * Asks the server for app update information in run and, in show, decides whether to display an
 * update dialog and which one. run collects device and app details into a parameter map and stores
 * the call's ApiResult in versionResult. show reads that field, so run must complete first;
 * otherwise show sees null, logs a failure and returns false. A Success must have is_prompt true
 * and pass CheckVersionHelper.checkUpdate. Forced updates always go to showUpDataDialog. Other
 * updates are skipped if the user cancelled one before; otherwise updateForWifi is used on Wi‑Fi
 * and showUpDataDialog elsewhere.
 */
package com.callaria.superclass.ui.home.dialog

import androidx.fragment.app.FragmentActivity

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.utils.AppUtil
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.common.rock.CommonRockHelper
import com.callaria.superclass.common.util.GTLoganUtil
import com.callaria.superclass.dialogtask.DialogTask
import com.callaria.superclass.launch.crash.CrashUtils
import com.callaria.superclass.api.LaunchApiService
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCallWithFlatResult
import com.callaria.upgrade.user.CheckVersionHelper
import com.callaria.upgrade.user.UpGradeLogger
import com.callaria.upgrade.user.VersionInfo

import java.lang.ref.WeakReference

class UpgradeDialogTask(activity: FragmentActivity) : DialogTask("upgrade", 1) {
    /**
     * Held weakly so the task does not keep the activity alive; show returns false once it has
     * been collected.
     */
    private val activityRef = WeakReference(activity)
    /**
     * Stays null until run completes, and each run overwrites what show will read.
     */
    private var versionResult: ApiResult<VersionInfo>? = null

    override suspend fun run() {
        val parameters: MutableMap<String, Any> = mutableMapOf()
        parameters["apkType"] = 0
        parameters["clientCategory"] = IAppContext.get().getUpgradeClientCategory()
        parameters["clientType"] = "ANDROID"
        val osVersion = DeviceUtils.getOSversion()
        parameters["osVersion"] = osVersion
        val phoneType = DeviceUtils.getModel()
        parameters["model"] = phoneType
        val deviceId = DeviceUtils.getDeviceId(IAppContext.application)
        parameters["did"] = deviceId
        val versionName = AppUtil.getVersionNameDirectly(IAppContext.application)
        parameters["version"] = versionName
        parameters["scene"] = 1
        // Gives "arm64" when AppUtil.isPhoneSupport64 returns true for the
        // CommonRockHelper.isOnlyMostPreferred() flag, otherwise "arm32".
        parameters["armAdapter"] = if (AppUtil.isPhoneSupport64(CommonRockHelper.isOnlyMostPreferred())) "arm64" else "arm32"
        UpGradeLogger.d("执行升级弹窗run，请求升级接口")
        versionResult = apiCallWithFlatResult {
            APIFactory.getApiService(LaunchApiService::class.java)
                .getAppUpdateInfo(parameters)
        }
    }

    override fun show(): Boolean {
        val activity = activityRef.get() ?: return false
        val result = versionResult
        if (result is Success) {
            val data = result.data
            // Returns before the version info is stored in CheckVersionHelper or any update check
            // runs.
            if (!data.is_prompt) {
                UpGradeLogger.d("isPrompt is false ,scene = 1")
                return false
            }
            // Stored on the shared helper before checkUpdate, so it is kept even when no newer
            // version is found.
            CheckVersionHelper.getInstance().setVersionInfo(data)
            UpGradeLogger.d("api is success")
            if (CheckVersionHelper.checkUpdate(IAppContext.application, data)) {
                GTLoganUtil.w("更新", "检测到有更新,")
                UpGradeLogger.d("检测到有更新,current = $data")
                CrashUtils.setServerApkType(data.apk_type)
                // Forced updates skip both the network check and the user's earlier cancellation.
                if (data.force_update) {
                    UpGradeLogger.d("try to show force logic")
                    // The helper's return value becomes show's result; the lambda runs when the
                    // dialog is dismissed.
                    return CheckVersionHelper.showUpDataDialog(activity, data) {
                        onForceDialogDismissed(this)
                    }
                } else {
                    // For example, on Wi‑Fi with isHuaweiJumpSwitch() true, control goes to the
                    // else branch and uses showUpDataDialog as on cellular.
                    if (NetworkUtils.isWifiConnected(IAppContext.application) && !data.isHuaweiJumpSwitch()) {
                        // When this preference is true, no dialog is shown and control falls
                        // through to return false.
                        if (!CheckVersionHelper.getUserCancelledUpgradePref(data)) {
                            UpGradeLogger.d("isWifiConnected,try to show wifi 普通更新弹窗")
                            return CheckVersionHelper.updateForWifi(activity, data) {
                                onWifiDialogDismissed(this)
                            }
                        } else {
                            UpGradeLogger.d("isWifiConnected,用户设置过普通更新弹框的取消")
                        }
                    } else {
                        if (!CheckVersionHelper.getUserCancelledUpgradePref(data)) {
                            UpGradeLogger.d("4g,try to show wifi 普通更新弹窗")
                            return CheckVersionHelper.showUpDataDialog(activity, data) {
                                onCellularDialogDismissed(this)
                            }
                        } else {
                            UpGradeLogger.d("4g,用户设置过普通更新弹框的取消")
                        }
                    }
                }
            } else {
                UpGradeLogger.d("api is success,but not new version,current = $data")
            }
        } else {
            UpGradeLogger.e("api is request failure")
        }
        // Reached on every path that did not return a dialog call's result.
        return false
    }

    /**
     * Each of the three dismissal handlers only logs and calls notifyFinish.
     */
    private fun onForceDialogDismissed(task: UpgradeDialogTask) {
        UpGradeLogger.d("弹窗流程结束")
        notifyFinish()
    }

    private fun onWifiDialogDismissed(task: UpgradeDialogTask) {
        UpGradeLogger.d("弹窗流程结束")
        notifyFinish()
    }

    private fun onCellularDialogDismissed(task: UpgradeDialogTask) {
        UpGradeLogger.d("弹窗流程结束")
        notifyFinish()
    }

    override fun release() {
    }
}
