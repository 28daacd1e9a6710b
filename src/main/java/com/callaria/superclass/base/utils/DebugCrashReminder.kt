/*
 * Shows a long Snackbar over the current activity's content view. Its "查看" action starts an
 * external crash-record activity by class name from the application context, passing the fragment
 * class to open as an extra.
 */
package com.callaria.superclass.base.utils

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.ViewGroup

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.runtime.Env
import com.google.android.material.snackbar.Snackbar

object DebugCrashReminder {

    fun remind(context: Activity) {
    }

    /**
     * 展示提醒的 SnackBar
     */
    fun remindCrash(tip: String) {
        try {
            val rootView = Env.getCurrentActivity().window.decorView
            val contentView = rootView.findViewById<ViewGroup>(android.R.id.content)
            // trimIndent removes common leading indentation from a multi-line tip.
            Snackbar.make(contentView, tip.trimIndent(), Snackbar.LENGTH_LONG).setAction("查看") {
                // 打开 DoKit 的崩溃记录页面
                val intent = Intent().apply {
                    val context = IAppContext.getApplication()
                    val cls = "com.didichuxing.doraemonkit.deprecations.ui.UniversalActivity"
                    val fragment = "com.didichuxing.doraemonkit.kit.crash.CrashCaptureMainFragment"
                    setClassName(context, cls)
                    putExtra("EXTRA_FRAGMENT_CLASS", fragment)
                    // Needed because the activity is started from the application context, not an
                    // activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                IAppContext.getApplication().startActivity(intent)
            }.show()
        } catch (e: Exception) {
            // Covers only building and showing the Snackbar; the action runs later, outside this
            // try.
            Log.e("DebugCrashReminder", Log.getStackTraceString(e))
        }
    }
}
