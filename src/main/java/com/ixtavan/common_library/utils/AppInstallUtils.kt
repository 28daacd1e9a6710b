/*
 * Looks up installed packages through PackageManager and launches other apps, either by a URI
 * scheme or by an explicit package and activity class name. checkAppInstalled builds on
 * getAppInstalledList and scans its result, while the two launchers stand alone and both start the
 * target in a new task.
 */
package com.ixtavan.common_library.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.text.TextUtils

object AppInstallUtils {
    /**
     * 获取手机已安装的App
     */
    fun getAppInstalledList(context: Context): List<PackageInfo>? {
        val packageManager = context.packageManager
        // Flags 0 asks for basic PackageInfo only, and on newer Android versions the list holds
        // just the packages visible to this app.
        return packageManager.getInstalledPackages(0)
    }

    /**
     * 检查某package的App是否存在
     */
    fun checkAppInstalled(context: Context, pkgName: String): Boolean {
        // An empty name returns false without querying PackageManager.
        if (TextUtils.isEmpty(pkgName)) {
            return false
        }
        val installedList = getAppInstalledList(context)
        if (installedList != null) {
            val size = installedList.size
            // A linear scan with an exact, case-sensitive match that stops at the first hit.
            for (i in 0 until size) {
                val packageName: String = installedList[i].packageName
                if (pkgName == packageName) {
                    return true
                }
            }
        }
        return false
    }

    fun startAnotherAppBySchema(context: Context) {
        val uri: Uri = Uri.parse("otherapp://otherapp.example")
        val intent = Intent().apply {
            data = uri
            putExtra("", "")
            // NEW_TASK lets a non-Activity context start the activity, and any exception from
            // startActivity here reaches the caller.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 使用包名打开应用
     * @param pkgName 包名
     * @param startActivity 要启动的Activity类名
     */
    fun startAnotherAppByPackageName(
        context: Context,
        pkgName: String,
        startActivity: String
    ) {
        val componentName = ComponentName(pkgName, startActivity)
        val intent = Intent().apply {
            component = componentName
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // Failures such as a missing package or activity class are only logged, so the call
        // returns silently.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            XLog.d("AppInstallUtils", "startAnotherAppByPackageName ${e.stackTraceToString()}")
        }
    }
}
