/*
 * Decides what happens when the user answers the two-button "go to WeChat" confirm dialog that
 * WeChatGroupCallback shows when its context is not a FragmentActivity. Cancel falls back to the
 * group QR-code dialog through EnrollDialogManager, using the manager, context, course id,
 * channel, enroll type and skip flag held by the captured callback. Every other click type opens
 * WeChat through openWechatProgram with isDirectEnter false. Each branch then reports the click to
 * the mini-program analytics, with that button's label as the clicked text.
 */
package com.callaria.superclass.courser.common.ui.dialog;

import com.callaria.superclass.common.followwechat.WeChatGroupQrCodeData;
import com.callaria.superclass.common.share.OpenMiniProgramUtil;
import com.callaria.superclass.ui.dialog.CommonDialog;

class ConfirmDialogClickListener implements CommonDialog.OnCommonDialogClickListener {

    /**
     * Provides the manager, context, course id, source, enroll type and skip flag for both
     * branches, so this listener only adds the group data and the analytics labels.
     */
    final WeChatGroupCallback callback;

    final WeChatGroupQrCodeData data;

    final String sceneName;

    /**
     * The button labels are used only as the clicked text in analytics. They play no part in
     * telling the buttons apart.
     */
    final String cancelText;

    final String confirmText;

    ConfirmDialogClickListener(WeChatGroupCallback callback,
                               WeChatGroupQrCodeData data,
                               String sceneName,
                               String cancelText,
                               String confirmText) {
        this.callback = callback;
        this.data = data;
        this.sceneName = sceneName;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    public void onCommonDialogClick(CommonDialog.CommonDialogClickType commonDialogClickType) {
        // Only Cancel is tested explicitly, so confirm and any other click type all take the
        // WeChat branch.
        if (commonDialogClickType == CommonDialog.CommonDialogClickType.Cancel) {
            EnrollDialogManager.callShowQrCodeDialog(
                    callback.manager,
                    callback.context,
                    callback.courseId,
                    callback.source,
                    callback.enrollType,
                    callback.skipQrCode,
                    data
            );
            OpenMiniProgramUtil.hubbleMiniProgramConfirmDialogClick(
                    sceneName,
                    cancelText
            );
        } else {
            EnrollDialogManager.openWechatProgram(
                    callback.context,
                    data,
                    callback.source,
                    callback.courseId,
                    false
            );
            OpenMiniProgramUtil.hubbleMiniProgramConfirmDialogClick(
                    sceneName,
                    confirmText
            );
        }
    }
}
