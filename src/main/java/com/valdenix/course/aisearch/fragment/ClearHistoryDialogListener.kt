/*
 * Dialog callback that takes the dialog and performs no action.
 */
package com.valdenix.course.aisearch.fragment

import com.callaria.superclass.gtui.widget.dialog.GTUIDialog

class ClearHistoryDialogListener : Function1<GTUIDialog, Unit> {

    override fun invoke(it: GTUIDialog) {
        // 不去做其他处理
    }
}
