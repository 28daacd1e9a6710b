/*
 * Shows a delete confirmation dialog and runs the callback only on Ok; a null context shows
 * nothing and returns null.
 */
package com.callaria.superclass.materials.ui.dialog

import android.content.Context

import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils

fun showDeleteDialog(context: Context?, function: () -> Unit): CommonDialog? {
    context ?: return null
    return DialogUtils.dialogMessage(
        context,
        null,
        "删除后文件需要重新下载，是否确认删除",
        "确认",
        "以后再说"
    ) {
        if (it == CommonDialog.CommonDialogClickType.Ok) {
            function()
        }
    }
}
