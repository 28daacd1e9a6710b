/*
 * Builds an Intent that leads to this app's notification settings and reports whether the app's
 * notifications are enabled. Both properties are recomputed on every read. The Intent getter
 * returns a new instance each time, so callers may change it without affecting later reads.
 */
package com.valravia.xzkit.core.permission

import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.valravia.xzkit.core.application.application
import com.lantelor.base.log.XZLog

/**
 * 通知使能开关相关
 */
object XZNotification {

    /**
     * 返回打开app通知开关的意图
     */
    val openAppNotificationIntent: Intent
        get() {
            val intent = Intent()
            try {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                // From Android O the package name goes under the platform extra constant; older
                // releases get the literal keys below instead. Both branches add the uid.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, application.packageName)
                    intent.putExtra("app_uid", application.applicationInfo.uid)
                } else { // todo 不知道这些key为什么取这些名字
                    intent.putExtra("app_package", application.packageName)
                    intent.putExtra("app_uid", application.applicationInfo.uid)
                }
            } catch (e: Exception) {
                XZLog.e("XZNotificationOpen", e)
                // Reached only if setting up the notification-settings Intent threw. The action is
                // switched to the app-details screen, and any extras put before the failure stay
                // on the same Intent.
                try {
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.putExtra("package", application.packageName)
                } catch (ee: Exception) {
                    XZLog.e("XZNotificationOpen", ee)
                }
            }
            // Returned even when both blocks failed, so callers always get an Intent, possibly
            // with only part of its setup applied.
            return intent
        }

    /**
     * 通知开关是否打开
     */
    val isNotificationOpened: Boolean
        get() = NotificationManagerCompat.from(application).areNotificationsEnabled()

}
