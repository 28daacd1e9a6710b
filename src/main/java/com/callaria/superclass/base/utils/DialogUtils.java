package com.callaria.superclass.base.utils;

import android.app.Dialog;
import android.content.Context;

import com.callaria.superclass.ui.dialog.CommonDialog;

/**
 * Dialogs of the course pages that confirm an action on a course.
 */
public class DialogUtils {

    /** What runs once the user confirms. */
    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Asks whether to hide the course from the course list (the counterpart of the list's
     * "恢复隐藏课程？" dialog); onConfirm runs only for the confirm button.
     */
    public static Dialog dialogHideCourseTips(Context context, OnConfirmListener listener) {
        return com.callaria.superclass.ui.dialog.DialogUtils.dialogMessage(context, "隐藏课程？", "", "隐藏", "取消",
                type -> {
                    if (type == CommonDialog.CommonDialogClickType.Ok && listener != null) {
                        listener.onConfirm();
                    }
                });
    }
}
