/*
 * Checks runtime permissions, launches the request screen, and routes a granted result back to the
 * caller through a stored callback. requestPermission stores the callback under a key made from
 * the permission set, then starts XZRequestPermissionActivity. Later, onPermissionGranted with the
 * same permissions fires that callback, and requestComplete drops it. launchPermissionSettingPage
 * picks a builder by manufacturer. Each builder probes candidate screens with hasActivity and
 * falls back to the app-details page. transformText turns permission names into distinct,
 * localized group labels.
 */
package com.valravia.xzkit.core.permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.valravia.xzkit.R
import com.lantelor.base.log.XZLog
import pub.devrel.easypermissions.EasyPermissions

/**
 * 权限处理
 */
class XZPermission private constructor() {

    /**
     * 有权限回调。当进入系统设置界面回调有权限时用到
     */
    private val callbacks = HashMap<String, PermissionGrantedCallback>()

    /**
     * 默认跳转到设置中本应用的详情页
     *
     * @param context 上下文
     */
    private fun defaultApi(context: Context) = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", context.packageName, null)
    }

    /**
     * 获取map的key值
     */
    private fun getMapKey(permissions: Array<String>) = StringBuilder().apply {
        // Sorting makes the key order-independent: CAMERA+RECORD_AUDIO and RECORD_AUDIO+CAMERA
        // both give "[android.permission.CAMERA][android.permission.RECORD_AUDIO]". A duplicated
        // entry is appended twice, so it yields a different key.
        permissions.sortedArray().forEach {
            append("[$it]")
        }
    }.toString()

    /**
     * 是否有跳转页面
     *
     * @param context 上下文
     * @param targetIntent 目标信息
     * @return 若有跳转页面，返回true；否则返回false
     */
    private fun hasActivity(context: Context, targetIntent: Intent) = context.packageManager.queryIntentActivities(targetIntent, PackageManager.MATCH_DEFAULT_ONLY).size > 0

    /**
     * 华为权限管理
     *
     * @param context 上下文
     * @return 权限管理页面的intent
     */
    private fun huaweiApi(context: Context) = Intent().apply {
        // This is an explicit component on a vendor package, so it resolves only where that
        // package is installed.
        setClassName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity")
    }.run {
        // If no activity matches, the app-details page is used instead.
        if (!hasActivity(context, this)) {
            defaultApi(context)
        } else {
            this
        }
    }

    /**
     * 魅族权限管理
     *
     * @param context 上下文
     * @return 权限管理页面的intent
     */
    private fun meizuApi(context: Context) = Intent("com.meizu.safe.security.SHOW_APPSEC").apply {
        putExtra("packageName", context.packageName)
        setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity")
    }.run {
        if (!hasActivity(context, this)) {
            defaultApi(context)
        } else {
            this
        }
    }

    /**
     * OPPO权限管理
     *
     * @param context 上下文
     * @return 权限管理页面的intent
     */
    private fun oppoApi(context: Context) = Intent().apply {
        // The package-name extra is put before the component, so it stays on the Intent when the
        // second candidate replaces the component.
        putExtra("packageName", context.packageName)
        setClassName("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity")
    }.let {
        if (hasActivity(context, it)) {
            return@let it
        } else {
            // setClassName changes the same Intent, so the second candidate keeps the extra. The
            // final check below decides whether it is usable.
            it.setClassName("com.oppo.safe", "com.oppo.safe.permission.PermissionAppListActivity")
            return@let it
        }
    }.run {
        // Falls back to the default page only when neither candidate component resolves.
        if (!hasActivity(context, this)) {
            defaultApi(context)
        } else {
            this
        }
    }

    /**
     * vivo权限管理
     *
     * @param context 上下文
     * @return 权限管理页面的intent
     */
    private fun vivoApi(context: Context) = Intent().apply {
        // The extra key here is all lower case, unlike the key used in the other builders.
        putExtra("packagename", context.packageName)
        setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity")
    }.let {
        if (hasActivity(context, it)) {
            return@let it
        } else {
            // This is the second candidate, tried only if the first component has no matching
            // activity.
            it.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity")
            return@let it
        }
    }.run {
        if (!hasActivity(context, this)) {
            defaultApi(context)
        } else {
            this
        }
    }

    /**
     * 小米权限管理
     *
     * @param context 上下文
     * @return 权限管理页面的intent
     */
    private fun xiaomiApi(context: Context) = Intent("miui.intent.action.APP_PERM_EDITOR").apply {
        // The first probe uses the action alone. Because each later candidate is set on the same
        // Intent, later probes carry the action, the extra and an explicit component.
        putExtra("extra_pkgname", context.packageName)
    }.let {
        if (hasActivity(context, it)) {
            return@let it
        } else {
            it.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
            return@let it
        }
    }.let {
        if (hasActivity(context, it)) {
            return@let it
        } else {
            // The third candidate is returned without a check here; the run block below probes it
            // and falls back if needed.
            return@let it.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
        }
    }.run {
        if (!hasActivity(context, this)) {
            defaultApi(context)
        } else {
            this
        }
    }

    /**
     * 判断permission是否都有权限
     *
     * @param context 上下文
     * @param permissions 权限数组
     */
    fun hasPermissions(context: Context, permissions: Array<String>) = EasyPermissions.hasPermissions(context, *permissions)

    /**
     * 打开相应手机的权限页面
     *
     * @param context 上下文
     */
    fun launchPermissionSettingPage(context: Context) {
        // Matching is a lowercase substring test checked top to bottom, so the first brand found
        // in the string wins.
        val manufacturerStr = Build.MANUFACTURER.lowercase()
        val intent =
            if (manufacturerStr.contains("huawei")) {
                huaweiApi(context)
            } else if (manufacturerStr.contains("xiaomi")) {
                xiaomiApi(context)
            } else if (manufacturerStr.contains("oppo")) {
                oppoApi(context)
            } else if (manufacturerStr.contains("vivo")) {
                vivoApi(context)
            } else if (manufacturerStr.contains("meizu")) {
                meizuApi(context)
            } else {
                defaultApi(context)
            }
        // Even a resolvable Intent can throw at start. The default page is then tried once, and a
        // second failure is only logged, so nothing opens.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            XZLog.e(TAG, e)
            try {
                context.startActivity(defaultApi(context))
            } catch (e1: Exception) {
                XZLog.e(TAG, e1)
            }
        }
    }

    /**
     * 有权限处理。当进入系统设置界面，成功获取权限，需要回调给调用者
     *
     * @param permissions 权限数组
     */
    fun onPermissionGranted(permissions: Array<String>) {
        // Does nothing when no callback is stored for this set. It also leaves the callback in
        // place; requestComplete removes it.
        callbacks[getMapKey(permissions)]?.onPermissionsGranted()
    }

    /**
     * 权限申请完毕，移除回调
     *
     * @param permissions
     */
    fun requestComplete(permissions: Array<String>) {
        // Must be called with the same permission set, in any order, for the key to match.
        callbacks.remove(getMapKey(permissions))
    }

    /**
     * 权限申请处理（弹系统框）
     */
    fun requestPermission(context: Context, rationaleMessage: String?, permanentlyDeniedMessage: String?, permissions: Array<String>, callback: PermissionGrantedCallback) {
        // Stored before the launch so the activity's result can find it. If startActivity throws,
        // the callback stays in the map.
        callbacks[getMapKey(permissions)] = callback
        context.startActivity(
            XZRequestPermissionActivity.createIntent(
                context,
                rationaleMessage, permanentlyDeniedMessage, permissions
            )
        )
    }

    /**
     * 单个权限转换对应的权限中文
     *
     * @param context 上下文
     * @param permissions 权限数组
     * @return 权限列表
     */
    fun transformText(context: Context, permissions: Array<String>): List<String> {
        // Labels are collected once per group, in the order they first appear. Unknown permissions
        // are skipped, so empty or unmatched input gives an empty list.
        val list = mutableListOf<String>()
        for (permission in permissions) {
            val message = when (permission) {
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR -> R.string.xzk_permission_name_calendar
                Manifest.permission.CAMERA -> R.string.xzk_permission_name_camera
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS -> R.string.xzk_permission_name_contacts
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION -> R.string.xzk_permission_name_location
                Manifest.permission.RECORD_AUDIO -> R.string.xzk_permission_name_microphone
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.USE_SIP, Manifest.permission.ADD_VOICEMAIL -> R.string.xzk_permission_name_phone
                Manifest.permission.BODY_SENSORS -> R.string.xzk_permission_name_sensors
                Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_MMS, Manifest.permission.RECEIVE_WAP_PUSH -> R.string.xzk_permission_name_sms
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE -> R.string.xzk_permission_name_storage
                Manifest.permission.ACTIVITY_RECOGNITION -> R.string.xzk_permission_name_activity_recognition
                Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.PROCESS_OUTGOING_CALLS -> {
                    // From API 29 call-log permissions get their own label; on older releases they
                    // share the phone label.
                    if (Build.VERSION.SDK_INT >= 29) {
                        R.string.xzk_permission_name_call_log
                    } else {
                        R.string.xzk_permission_name_phone
                    }
                }
                else -> continue
            }
            val str = context.getString(message)
            // Removes duplicate labels, e.g. READ_CONTACTS plus WRITE_CONTACTS yield a single
            // contacts entry.
            if (!list.contains(str)) {
                list.add(str)
            }
        }
        return list
    }

    /**
     * Implemented by callers of requestPermission and held in callbacks until requestComplete.
     */
    interface PermissionGrantedCallback {

        /**
         * 有权限回调。当第一次请求权限没有权限或永久拒绝用户由系统设置页面手动修改后回调，无需再次手动请求权限
         */
        fun onPermissionsGranted()
    }

    companion object {
        /**
         * log tag
         */
        private const val TAG = "XZPermission"

        /**
         * 单例，首次使用时创建
         */
        val instance: XZPermission by lazy {
            // The private constructor leaves this as the only way to get an instance. lazy is
            // synchronized by default, so every thread shares one instance and one callbacks map.
            XZPermission()
        }
    }
}
