/*
 * Shows a one-time prompt on listed device models asking the user to turn off the app's landscape
 * mode, with a button that opens system settings. show() checks, in order, an app-context switch,
 * a stored flag that must already be true, a remote switch, and the device model. Dismissing the
 * dialog calls notifyFinish(). Showing the dialog sets the stored flag to false, so the next
 * show() stops at that check.
 */
package com.callaria.superclass.ui.home.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.common.rock.CommonRockHelper
import com.callaria.superclass.dialogtask.DialogTask
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils
import java.lang.ref.WeakReference

class LandScapeCrashFixGuideTask(activity: FragmentActivity) : DialogTask("land_scape_crash_fix_guide", 1) {

    /**
     * Used when the remote list is null or empty. The match is a substring check on this
     * comma-separated string, so any model name contained in it matches.
     */
    private val defaultCrashFixModels = "M2105K81AC,21051182C"

    private val activityRef = WeakReference(activity)

    override fun release() {}

    override suspend fun run() {}

    override fun show(): Boolean {
        if (!IAppContext.get().checkLandScapeGuide()) {
            return false
        }

        if (!Storage.commonMMKV.getBoolean("close_mi_pad_landscape_guide", false)) return false
        if (!CommonRockHelper.isLandScapeCrashFixOpen()) return false

        val models = CommonRockHelper.getLandScapeCrashFixModels().let{
            if (it.isNullOrEmpty()) defaultCrashFixModels else it
        }
        if (!models.contains(Build.MODEL)) return false

        return activityRef.get()?.showCrashFixDialog() ?: false
    }

    private fun Context.showCrashFixDialog(): Boolean {
        if (this !is Activity) return false
        if (this.isFinishing) return false

        val dialog: Dialog = DialogUtils.dialogMessage(
            this,
            "提示",
            "检查到您的设备在横屏模式下可能会出现闪退问题，请前往 设置-应用设置-横屏设置 关闭高途App的横屏模式",
            "去关闭",
            "取消"
        ) {
            if (it == CommonDialog.CommonDialogClickType.Ok) {
                try {
                    startActivity(Intent(android.provider.Settings.ACTION_SETTINGS))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        dialog.setOnDismissListener { _ ->
            notifyFinish()
        }
        dialog.show()
        // Written right after showing; the check in show() needs this flag to be true.
        Storage.commonMMKV.putBoolean("close_mi_pad_landscape_guide", false)
        return true
    }
}
