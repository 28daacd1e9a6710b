package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.model.PermissionModel
import com.google.gson.Gson

fun checkPermission(params: String?, activity: PhaseActivity) {
    var result = PermissionModel()
    // Nothing is sent back to the page when no params were given
    if (null != params) {
        // Malformed params make Gson throw here, and then the page callback below is never called.
        val model = Gson().fromJson(params, PermissionModel::class.java)
        val webView = activity.sessionWebView
        result = activity.phaseViewModel.checkPermission(model)
        // The result is inserted as a JSON object literal straight into the page callback's
        // argument.
        webView.evaluateJavascript(
            "window.callbackMap.checkPermission(${
                Gson().toJson(result)
            })", null
        )
    }

}
