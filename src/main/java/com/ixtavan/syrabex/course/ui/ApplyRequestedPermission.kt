/*
 * Decodes a JSON permission request and passes the resulting PermissionModel to the activity's
 * handlePermission.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.model.PermissionModel
import com.google.gson.Gson

internal fun PhaseActivity.applyRequestedPermission(params: String?) {
  val model = PermissionModel()
  // A null string skips the request entirely.
  params?.let {
    val permissionModel: PermissionModel = Gson().fromJson(it, PermissionModel::class.java)
    handlePermission(permissionModel)
  }
}
