/*
 * Reads permission parameters from JSON, has the view model check them, and passes the serialized
 * result to the page's checkPermission callback.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.model.PermissionModel
import com.google.gson.Gson

suspend fun checkPermission(paramsJson: String?, activity: PhaseActivity) {
    val params = PermissionModel()
    // When paramsJson is null, no script is evaluated and the page callback never fires.
    if (paramsJson != null) {
        val params = Gson().fromJson(paramsJson, PermissionModel::class.java)
        activity.sessionWebView.evaluateJavascript("window.callbackMap.checkPermission(${Gson().toJson(activity.phaseViewModel.checkPermission(params))})", null)
    }
}
