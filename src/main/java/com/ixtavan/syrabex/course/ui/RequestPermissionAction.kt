/*
 * Turns a JSON permission request from the page script into a model and hands it to the activity's
 * permission handling.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.model.PermissionModel
import com.google.gson.Gson

/**
 * 执行麦豆js请求权限的操作
 */
internal class RequestPermissionAction(private val params: String?, private val activity: PhaseActivity) {
  fun run() {
    var permissionModel = PermissionModel()
    // A null string does nothing; the default model built above is never passed on.
    if (params != null) {
      permissionModel = Gson().fromJson(params, PermissionModel::class.java)
      activity.handlePermission(permissionModel)
    }
  }
}
