/*
 * Runs a do-not-disturb switch that depends on this app having notification listener access. When
 * the switch is turned on, the code reads the secure listener setting first. If access is granted,
 * it sets NotificationService's flag, saves true in shared preferences and updates the in-memory
 * state. If access is missing, it shows a guide dialog that leads to the system listener settings
 * and changes no state. Turning the switch off clears the flag and saves false. Call set() first
 * to load the saved state and toggle the listener component; isAllow() then needs both the service
 * flag and the in-memory state.
 */
package com.valravia.android.zenberix.common.menu.disturb

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.text.TextUtils

import androidx.lifecycle.ViewModel

import com.baijiahulian.live.ui.flow.utils.ext.adjustSystemUiVisibility
import com.valravia.android.zenberix.common.support.permission.PermissionGuideDialog
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.service.NotificationService
import com.valravia.android.zenberix_basesdk.util.SharedPreferencesUtil
import com.valravia.android.zenberix_basesdk.util.UIToastUtil

/**
 * 免打扰viewmodel
 */
open class DisturbViewModel : ViewModel() {
    /**
     * In-memory copy of the saved switch state: loaded in set() and updated in
     * refreshDNDStatusAndCallBack.
     */
    private var isDisturbOpen = false
    /**
     * Set to true when the guide dialog sends the user to the listener settings page.
     */
    private var isToSetting = false

    private fun getDisturbStatus(activity: Context): Boolean {
        return SharedPreferencesUtil.getInstance().getBoolean(activity, "com.callaria.superclass.setting.disturbStatus", false)
    }

    /**
     * Both the NotificationService flag and the in-memory switch must be on, so turning either off
     * reports do-not-disturb as inactive.
     */
    fun isAllow(): Boolean {
        return NotificationService.isAllowNotification && isDisturbOpen
    }

    /**
     * 前往权限设置页
     */
    private fun goToNotificationAccessSetting(context: Context) {
        // If no activity handles this settings action, the exception is only printed and the user
        // stays where they were.
        try {
            val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * 判断通知监听权限是否已开启
     */
    private fun isNotificationListenersEnabled(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        val pkgName = context.packageName
        // The setting holds colon-separated flattened component names of enabled listeners; if it
        // is null or empty, the result is false.
        val flat = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
        if (!TextUtils.isEmpty(flat)) {
            val names = flat.split(":")
            for (i in names.indices) {
                val cn = ComponentName.unflattenFromString(names[i])
                if (cn != null) {
                    // Only the package is compared, so any listener component of this app counts:
                    // in "com.x/.A:<this package>/.Service" the second entry returns true.
                    if (TextUtils.equals(pkgName, cn.packageName)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun performChangeDisturbMode(context: Context, isOpen: Boolean) {
        if (isOpen) {
            //开启免打扰，判断权限
            if (isNotificationListenersEnabled(context)) {
                NotificationService.setIsAllowNotification(true)
                UIToastUtil.showToast(context, "免打扰已开启")
                refreshDNDStatusAndCallBack(true, context)
                Tracker4Flow.clickDND(true)
            } else {
                PermissionGuideDialog.getInstance(context).apply {
                    window?.adjustSystemUiVisibility()
                }.title(context.resources.getString(R.string.live_permission_guide_title))
                        .content(context.resources.getString(R.string.live_permission_guide_content, context.getString(R.string.app_name)))
                        .setAlertListener(object : PermissionGuideDialog.AlertListener {
                            override fun ok() {
                                goToNotificationAccessSetting(context)
                                isToSetting = true
                            }

                            override fun cancel() {

                            }

                        }).show()
            }
        } else {
            // Turning the switch off needs no permission check.
            NotificationService.setIsAllowNotification(false)
            UIToastUtil.showToast(context, "免打扰已关闭")
            refreshDNDStatusAndCallBack(false, context)
            Tracker4Flow.clickDND(false)
        }
    }

    /**
     * Saves first, then updates memory; isAllow reads only the in-memory value.
     */
    private fun refreshDNDStatusAndCallBack(isOpen: Boolean, activity: Context) {
        saveDisturbStatus(activity, isOpen)
        isDisturbOpen = isOpen
    }

    /**
     * 重启通知服务
     */
    private fun restartNotificationListenerService(context: Context) {
        // Disabling and then enabling NotificationService's component toggles it, and
        // DONT_KILL_APP keeps the app process alive.
        val pm = context.packageManager
        if (pm != null) {
            pm.setComponentEnabledSetting(ComponentName(context, NotificationService::class.java), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
            pm.setComponentEnabledSetting(ComponentName(context, NotificationService::class.java), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
        }
    }

    private fun saveDisturbStatus(activity: Context, isOpen: Boolean) {
        SharedPreferencesUtil.getInstance().putData(activity, "com.callaria.superclass.setting.disturbStatus", isOpen)
    }

    /**
     * Loads the saved switch and toggles the listener component. It sets the service flag only
     * when the saved switch is on and access is granted; it never clears the flag.
     */
    fun set(context: Context) {
        isDisturbOpen = getDisturbStatus(context)
        restartNotificationListenerService(context)
        if (isDisturbOpen && isNotificationListenersEnabled(context)) {
            NotificationService.setIsAllowNotification(true)
        }
    }
}
