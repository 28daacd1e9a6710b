/*
 * Runs an action at once or, when a prompt is stored for the subject, first shows it in a message
 * dialog. The action then runs only on confirm, and the button choice is recorded.
 */
package com.valdenix.ui.dialog

import android.content.Context
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils

// 高中APP 新年级新科目提示弹窗
//
const val NEW_HIGH_SCHOOL_GRADE_ID = "14" // 高中APP 新年级id
const val NEW_HIGH_SCHOOL_SUBJECT_ID = "402" // 高中APP 新科目id

var subjectSelectedPrompt: MutableMap<String, String> = mutableMapOf()

/**
 * 检查对应年级科目是否需要展示提示弹窗
 */
fun checkNewGradeExplain(
  context: Context,
  allowShowExplainDialog: Boolean,
  subjectId: String,
  actionCallback: () -> Unit
) {
  // A subject with no entry maps to an empty string, which fails the isNotBlank check and runs the
  // action at once.
  val promptText = subjectSelectedPrompt[subjectId] ?: ""
  if (allowShowExplainDialog &&
    IAppContext.get().getPClient() == "8" &&
    promptText.isNotBlank()
  ) {
    val okText = context.getString(R.string.guide_str_confirm)
    val cancelText = context.getString(R.string.guide_str_reselect)
    DialogUtils.dialogMessage(
      context,
      "",
      promptText,
      okText,
      cancelText,
      false,
      false
    ) { type ->
      onDialogClick(actionCallback, type)
    }
  } else {
    actionCallback()
  }
}

private fun onDialogClick(
  actionCallback: () -> Unit,
  type: CommonDialog.CommonDialogClickType?
) {
  // A null or non-Ok type counts as not confirmed: the action is skipped and the choice is tracked
  // as false.
  val clickOk = type === CommonDialog.CommonDialogClickType.Ok
  if (clickOk) {
    actionCallback()
  }
  trackNewGradeDialog(clickOk)
}
