/*
 * Asks the user to confirm deleting a downloaded file and runs the given action only on
 * confirmation.
 */
package com.valdenix.cmstemplate.ui.dialog

import android.content.Context

import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils

fun showDeleteDialog(context: Context?, function: () -> Unit): CommonDialog? {
    // With a null context, no dialog is built and null is returned.
    if (context == null) {
        return null
    }
    return DialogUtils.dialogMessage(
        context,
        null,
        "删除后文件需要重新下载，是否确认删除",
        "确认",
        "以后再说"
    ) {
        val clickType: CommonDialog.CommonDialogClickType = it
        // Any click type other than Ok leaves function uncalled.
        if (clickType == CommonDialog.CommonDialogClickType.Ok) {
            function.invoke()
        }
    }
}
