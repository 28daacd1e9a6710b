/*
 * Opens the settings page; if that call returns false, the page's openRecordSetting JavaScript
 * callback runs instead.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.PermissionPageManagement

internal fun PhaseActivity.goToRecordSetting() {
  if (!PermissionPageManagement.goToSetting(this)) {
    sessionWebView.evaluateJavascript("javascript:window.callbackMap.openRecordSetting()", null)
  }
}
