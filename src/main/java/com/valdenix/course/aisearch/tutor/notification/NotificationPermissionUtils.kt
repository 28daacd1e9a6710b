/*
 * Requests the notification permission on Android 13 and later, then runs a callback.
 * registerPermissionLauncher must run before checkNotificationPermission; without a launcher, the
 * request is skipped and the callback never runs. The shared state lives in this object until
 * destroy.
 */
package com.valdenix.course.aisearch.tutor.notification

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

object NotificationPermissionUtils {


    private var permissionLauncher: ActivityResultLauncher<String>? = null
    private var callback: (() -> Unit)? = null
    /**
     * Once set, later checks without forceCheck return at once and do not run their callback.
     */
    private var permissionRequested = false

    private fun onPermissionResult(isGranted: Boolean) {
        // The callback runs whether or not the permission was granted.
        callback?.invoke()
    }

    fun checkNotificationPermission(
        context: FragmentActivity?,
        forceCheck: Boolean = false,
        callBack: (() -> Unit)? = null
    ) {
        if (context == null) {
            return
        }
        if (permissionRequested && !forceCheck) {
            return
        }
        permissionRequested = true
        // A new callback replaces any earlier callback that is still pending.
        callback = callBack
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                ContextCompat.checkSelfPermission(
                    context, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED -> callback?.invoke()

                ActivityCompat.shouldShowRequestPermissionRationale(
                    context, Manifest.permission.POST_NOTIFICATIONS
                ) -> {
                    // When a rationale is due, a toast is shown and the permission is still
                    // requested.
                    Toast.makeText(context, "需要通知权限来显示辅导模式状态通知，请在设置中开启", Toast.LENGTH_LONG)
                        .show()
                    permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
                }

                else -> permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            // Below Android 13 no runtime permission is needed, so the callback runs immediately.
            callback?.invoke()
        }
    }

    fun destroy() {
        permissionLauncher = null
        callback = null
        // Clearing the flag lets the next check request the permission again.
        permissionRequested = false
    }

    fun registerPermissionLauncher(context: FragmentActivity?) {
        context?.let {
            // The AndroidX result API requires registration before the activity reaches STARTED.
            permissionLauncher = it.registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted ->
                onPermissionResult(isGranted)
            }
        }
    }
}
