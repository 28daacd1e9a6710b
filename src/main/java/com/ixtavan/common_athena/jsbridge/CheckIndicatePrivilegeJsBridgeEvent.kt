/*
 * Answers a page's checkIndicatePrivilege bridge call with one boolean. The payload's
 * comma-separated type field is mapped to a deduplicated set of Android permissions. That set is
 * requested as one combined request through RxPermissions on the hosting web activity. Missing,
 * blank or wholly unknown types answer false without prompting.
 */
package com.ixtavan.common_athena.jsbridge

import android.Manifest
import com.ixtavan.common_athena.ui.AthenaWebViewActivity
import com.ixtavan.lib.jsbridge.JSBridgeWebView
import com.tbruyelle.rxpermissions3.Permission
import com.tbruyelle.rxpermissions3.RxPermissions
import org.json.JSONObject

@JsBridgeEvent("checkIndicatePrivilege")
class CheckIndicatePrivilegeJsBridgeEvent: IRegisterHandler {

    override fun registerHandler(
        athenaWebViewActivity: AthenaWebViewActivity,
        jsBridge: JsBridge,
        jsBridgeWebView: JSBridgeWebView,
        data: Any?,
        callback: JSBridgeWebView.WVJBResponseCallback<Any>?
    ) {
        val ss: Array<String> = parseRequestPermission(data)
        // The empty case covers non-JSON data, a missing type, and lists holding only unknown
        // tokens.
        if (ss.isEmpty()) {
            callback?.onResult(false)
            return
        }
        val rxPermissions = RxPermissions(athenaWebViewActivity)
        // requestEachCombined emits a single Permission whose granted flag is true only when every
        // requested permission is granted.
        rxPermissions.requestEachCombined(*ss).subscribe { permission: Permission ->
            if (permission.granted) {
                // 用户已授予所请求的全部权限
                callback?.onResult(true)
            } else {
                callback?.onResult(false)
            }
        }
    }

    /**
     * Example: type "camera,album" yields CAMERA, READ_EXTERNAL_STORAGE and
     * WRITE_EXTERNAL_STORAGE, three entries, because the set drops the repeated storage pair.
     */
    private fun parseRequestPermission(data: Any?): Array<String>{
        val type = (data as? JSONObject)?.optString("type")
        return if (type.isNullOrEmpty()) {
            arrayOf()
        } else {
            val permissionSet: HashSet<String> = HashSet()
            // Tokens are not trimmed, so " camera" with a leading space matches no branch.
            val permissionTypes: List<String> = type.split(",")
            permissionTypes.forEach {
                // Tokens that match no branch add nothing.
                when (it) {
                    "album" -> {
                        permissionSet.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                        permissionSet.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                    "camera" -> {
                        permissionSet.add(Manifest.permission.CAMERA)
                        permissionSet.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                        permissionSet.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                    "microphone" -> {
                        permissionSet.add(Manifest.permission.RECORD_AUDIO)
                    }
                }
            }
            permissionSet.toTypedArray()
        }
    }
}
