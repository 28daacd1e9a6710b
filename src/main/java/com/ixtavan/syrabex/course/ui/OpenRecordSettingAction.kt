/*
 * Tries to open the permission settings page for recording; on a false result it calls the page
 * script's openRecordSetting callback instead, with no result handler.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.PermissionPageManagement

/**
 * 执行录音权限设置操作
 */
internal class OpenRecordSettingAction constructor(private val activity: PhaseActivity) {

  fun run() {
    if (!PermissionPageManagement.goToSetting(activity)) {
      activity.sessionWebView.evaluateJavascript("javascript:window.callbackMap.openRecordSetting()", null)
    }
  }

}
