/*
 * Opens a screen where the user can grant the app's permissions again. jumpToBrandSetting first
 * builds an intent for the phone maker's own permission page, chosen by matching
 * Build.MANUFACTURER, and falls back to this app's details page in the system settings when no
 * brand matches or that page cannot be started. Both attempts go through start, which adds
 * NEW_TASK for contexts that are not activities and reports whether an activity was launched.
 */
package com.ixtavan.common_library.permission

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/**
 * Opens the page where the user can grant the app's permissions after denying them: the phone
 * maker's own permission manager where one is known, else the system's app details page.
 */
object JumpPermissionUtil {

    @JvmStatic
    fun jumpToBrandSetting(context: Context) {
        val brandIntent = brandIntent(context)
        // The brand page is tried only when a brand matched and start reported a launch; a null
        // intent or a false result falls through to the system page.
        if (brandIntent != null && start(context, brandIntent)) return
        // The fallback's result is dropped, so the caller is not told whether any page opened.
        start(context, appDetailsIntent(context))
    }

    private fun brandIntent(context: Context): Intent? {
        val pkg = context.packageName
        // Lowercasing lets "HUAWEI" or "Xiaomi" match the lowercase names below, and orEmpty turns
        // a missing value into "", which matches no branch.
        val brand = Build.MANUFACTURER.orEmpty().lowercase()
        // The first matching branch wins, so a maker named "honor" gets the same page as "huawei",
        // and "redmi" the same as "xiaomi".
        return when {
            brand.contains("huawei") || brand.contains("honor") -> Intent().apply {
                component = ComponentName(
                    "com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity"
                )
                putExtra("packageName", pkg)
            }
            brand.contains("xiaomi") || brand.contains("redmi") ->
                Intent("miui.intent.action.APP_PERM_EDITOR").apply {
                    putExtra("extra_pkgname", pkg)
                }
            brand.contains("meizu") -> Intent("com.meizu.safe.security.SHOW_APPSEC").apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                putExtra("packageName", pkg)
            }
            brand.contains("oppo") -> Intent().apply {
                component = ComponentName(
                    "com.coloros.securitypermission",
                    "com.coloros.securitypermission.permission.PermissionAppAllPermissionActivity"
                )
                putExtra("packageName", pkg)
            }
            brand.contains("vivo") -> Intent().apply {
                component = ComponentName(
                    "com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"
                )
                // This page is given the package under the key "packagename", spelled differently
                // from the "packageName" key used by the other brands.
                putExtra("packagename", pkg)
            }
            else -> null
        }
    }

    private fun appDetailsIntent(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", context.packageName, null))

    /** Starts the page if some activity answers the intent; false when none does. */
    private fun start(context: Context, intent: Intent): Boolean {
        // Starting an activity from a context that is not an Activity requires NEW_TASK; without
        // it startActivity throws.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            // A null resolution means no installed activity answers the intent, for example a
            // brand page on a phone without that manager, so false is returned before any start is
            // tried.
            if (intent.resolveActivity(context.packageManager) == null) return false
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            // Any exception from startActivity, such as a SecurityException for an activity other
            // apps may not open, also counts as failure so the fallback runs.
            false
        }
    }
}
