/*
 * Records which button of the new-grade dialog was pressed, sending type submit for confirm and
 * reset otherwise, under a fixed event key.
 */
package com.valdenix.ui.dialog

import com.callaria.superclass.base.statistical.Tracker

const val KEY_NEW_GRADE_CONFIRM_CLICK = "10870792447813632"


fun trackNewGradeDialog(confirm: Boolean) {
  Tracker.detail("高中APP_年级选择_新高一弹窗按钮")
      .withString("type", if (confirm) "submit" else "reset")
      .track(KEY_NEW_GRADE_CONFIRM_CLICK)
}
