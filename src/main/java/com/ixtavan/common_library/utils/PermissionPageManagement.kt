package com.ixtavan.common_library.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Opens the system settings page where the user can grant this app's permissions.
 */
object PermissionPageManagement {

    /**
     * Opens this app's details page in the system settings. Returns false when no settings
     * activity could be started, so the caller can fall back.
     */
    @JvmStatic
    fun goToSetting(context: Context): Boolean {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null)
        )
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            XLog.d("PermissionPageManagement", "goToSetting failed: ${e.message}")
            false
        }
    }
}
