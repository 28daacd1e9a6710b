/*
 * Context helpers for unit conversion, screen size, manifest meta-data, version info, process
 * identity, app restart and installed-app filtering. Each helper queries the system service or
 * PackageManager on every call and caches nothing. isMainProcess builds on getProcessName.
 * restartApp kills the current process, so nothing runs after it.
 */
package com.valravia.xzkit.extensions.android

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.view.WindowManager
import androidx.core.content.pm.PackageInfoCompat

/**
 * dp -> px
 */
fun Context.dp2px(dp: Float): Int {
    val density = resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.625 gives 26.25
    // + 0.5, which truncates to 26.
    return (dp * density + 0.5f).toInt()
}

/**
 * px -> dp
 */
fun Context.px2dp(px: Int): Int {
    val density = resources.displayMetrics.density
    // 27px at density 2.625 gives 10.29 + 0.5, which truncates to 10dp.
    return (px / density + 0.5f).toInt()
}

/**
 * sp -> px
 */
fun Context.sp2px(sp: Float): Int {
    val scale = resources.displayMetrics.scaledDensity
    return (sp * scale + 0.5f).toInt()
}

/**
 * 屏幕宽度
 */
fun Context.getScreenWidth(): Int {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val outMetrics = Point()
    // getRealSize reports the whole display, system bars included.
    wm.defaultDisplay.getRealSize(outMetrics)
    return outMetrics.x
}

/**
 * 屏幕高度
 */
fun Context.getScreenHeight(): Int {
    val wm = (getSystemService(Context.WINDOW_SERVICE) as WindowManager)
    val outMetrics = Point()
    wm.defaultDisplay.getRealSize(outMetrics)
    return outMetrics.y
}

/**
 * 获取清单内的某个meta-data
 * @param key 指定meta的key
 */
fun Context.getMetaData(key: String): String {
    val data =
        packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData?.get(key)
    // A missing metaData bundle or key yields an empty string, and a non-string value comes back
    // through toString.
    return data?.toString() ?: ""
}

/**
 * 判断应用是否存在指定页面
 */
fun Context.isActivityExist(cls: Class<*>?): Boolean {
    val intent = Intent(this, cls)
    val component = intent.resolveActivity(packageManager)
    if (component != null) {
        val am = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the first 10 running tasks are scanned, and a match requires the page to be a
        // task's base activity.
        val taskList = am.getRunningTasks(10)
        for (taskInfo in taskList) {
            if (taskInfo.baseActivity == component) {
                return true
            }
        }
    }
    return false
}

/**
 * 获取应用程序名称
 */
fun Context.getAppName(): String {
    return try {
        val packageManager = this.packageManager
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val labelRes = packageInfo.applicationInfo.labelRes
        resources.getString(labelRes)
    } catch (e: Exception) {
        // Any failure, such as a label with no resource id, falls back to the package name.
        packageName
    }
}

/**
 * @return 当前应用的版本名称
 */
fun Context.getVersionName(): String {
    val packageManager = packageManager
    val packageInfo = packageManager.getPackageInfo(packageName, 0)
    return packageInfo.versionName
}

/**
 * 获取版本号
 */
fun Context.getVersionCode(): Long {
    val packageManager = packageManager
    val packageInfo = packageManager.getPackageInfo(packageName, 0)
    return PackageInfoCompat.getLongVersionCode(packageInfo)
}

/**
 * 是否平板
 */
fun Context.isTablet(): Boolean {
    // The LARGE and XLARGE size classes count as tablet, while SMALL and NORMAL do not.
    return (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE
}

/**
 * 当前进程名
 */
fun Context.getProcessName(): String? {
    val pid = android.os.Process.myPid()
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    for (appProcess in activityManager.runningAppProcesses ?: emptyList()) {
        if (appProcess.pid == pid) {
            return appProcess.processName
        }
    }
    return null
}

/**
 * 是否是主进程
 */
fun Context.isMainProcess(): Boolean {
    // A null process name never matches, so a failed lookup reports false.
    return packageName == getProcessName()
}

/**
 * 重启应用
 */
fun Context.restartApp(customIntent: Intent? = null) {
    val context = applicationContext

    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)?.apply {
        flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    customIntent?.let {
        // Only extras are copied from customIntent; its action and flags are ignored.
        intent?.putExtras(it)
    }

    context.startActivity(intent)

    android.os.Process.killProcess(android.os.Process.myPid())
}

/**
 * 过滤已安装应用列表，返回已安装应用的包名列表
 */
fun Context.findInstalledApp(pkgNames: List<String>): List<String> {
    if (pkgNames.isEmpty()) return emptyList()
    val packages = packageManager.getInstalledPackages(0)
    val list = arrayListOf<String>()
    pkgNames.forEach {
        // Requested names that are installed are kept in input order, duplicates included.
        if (packages.any { info -> info.packageName == it }) {
            list.add(it)
        }
    }
    return list
}
