/*
 * Handles the WeChat group request started by showFollowTeacherDialog. On success, if directEnroll
 * is set and WeChat is installed, the user is sent to WeChat: through a countdown dialog on a
 * FragmentActivity, otherwise through a confirm dialog when the remote flag is on, otherwise
 * immediately. If WeChat is not installed, or directEnroll is not set, the manager's QR-code
 * dialog is shown instead. On failure, unless skipping, the flow falls back to the teacher
 * follow-tip dialog.
 */
package com.callaria.superclass.courser.common.ui.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.PackageUtils;
import com.callaria.superclass.common.followwechat.GetTeacherWeChatUtil;
import com.callaria.superclass.common.followwechat.WeChatGroupQrCodeData;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.common.share.OpenMiniProgramUtil;
import com.callaria.superclass.common.utils.JumpWechatCountdownManager;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.util.HubbleUtil;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.toast.ToastManager;

import kotlin.Unit;

class WeChatGroupCallback implements GetTeacherWeChatUtil.OnGetTeacherWeChatListener<WeChatGroupQrCodeData> {

    /**
     * These values are captured when the request is made. ConfirmDialogClickListener also reads
     * them when the user answers the confirm dialog.
     */
    final EnrollDialogManager manager;

    final String enrollType;

    /**
     * This is a boxed flag. The failure branch checks it here, and showQrCodeDialog checks it
     * again on the QR-code paths.
     */
    final Boolean skipQrCode;

    final Context context;

    final String courseId;

    final String source;

    WeChatGroupCallback(EnrollDialogManager manager, Boolean skipQrCode, Context context,
                        String courseId, String enrollType, String source) {
        this.manager = manager;
        this.skipQrCode = skipQrCode;
        this.context = context;
        this.courseId = courseId;
        this.enrollType = enrollType;
        this.source = source;
    }

    @Override
    public void onGetTeacherWeChatSuccess(WeChatGroupQrCodeData data) {
        // A null context or a finishing Activity stops the flow before any UI or analytics.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        if (data == null) {
            ToastManager.getInstance().showToast(context, "数据异常");
            return;
        }
        // The result source is recorded before branching, so every non-null result is counted
        // regardless of the path taken.
        HubbleUtil.freeApiSuccess(context, courseId, data.from);
        // 直接跳转微信
        if (data.directEnroll) {
            if (PackageUtils.isWechatInstalled(context)) {
                if (context instanceof FragmentActivity) {
                    // When the countdown finishes, the action opens WeChat with isDirectEnter
                    // false, so a non-empty scheme link is opened directly. The countdown
                    // arguments are passed unchanged.
                    JumpWechatCountdownManager.INSTANCE.showDialog(
                            ((FragmentActivity) context).getSupportFragmentManager(),
                            () -> {
                                EnrollDialogManager.openWechatProgram(
                                        context,
                                        data,
                                        source,
                                        courseId,
                                        false
                                );
                                return Unit.INSTANCE;
                            },
                            courseId,
                            1,
                            "1"
                    );
                } else {
                    // The remote flag is read again here, when the result arrives, instead of
                    // reusing the value sent with the request.
                    if (CommonRockHelper.showMiniProgramConfirmDialog()) {
                        // The button labels come from resources. They are also passed to the
                        // listener as the clicked text for analytics.
                        final String sceneName = context.getString(R.string.scene_apply);
                        String btnOk = context.getString(R.string.to_wechat_confirm);
                        String btnCancel = context.getString(R.string.to_wechat_cancel);
                        // The dialog is reported as shown before it is created.
                        OpenMiniProgramUtil.hubbleMiniProgramConfirmDialogShow(sceneName);
                        DialogUtils.dialogMessage(context,
                                context.getString(R.string.to_wechat_title_apply),
                                context.getString(R.string.to_wechat_msg_apply),
                                btnOk, btnCancel, new ConfirmDialogClickListener(
                                        this, data, sceneName, btnCancel, btnOk));

                    } else {
                        // The warning records that neither the countdown dialog nor the confirm
                        // dialog was shown, along with the flag value, before WeChat is opened at
                        // once.
                        Tracker.w("跳转微信-直接跳转未展示倒计时弹窗、二次确认弹窗")
                                .withString("mini_program_confirm_dialog", String.valueOf(CommonRockHelper.showMiniProgramConfirmDialog()))
                                .track();
                        EnrollDialogManager.openWechatProgram(
                                context,
                                data,
                                source,
                                courseId,
                                false
                        );
                    }
                }
            } else {
                // WeChat is not installed, so the QR-code dialog is shown instead of a jump.
                EnrollDialogManager.callShowQrCodeDialog(
                        manager,
                        context,
                        courseId,
                        source,
                        enrollType,
                        skipQrCode,
                        data
                );
            }
        } else {
            EnrollDialogManager.callShowQrCodeDialog(
                    manager,
                    context,
                    courseId,
                    source,
                    enrollType,
                    skipQrCode,
                    data
            );
        }
    }
    @Override
    public void onGetTeacherWeChatFailed(String msg) {
        // With skipping on, a failure produces no UI at all. Otherwise the flow requests the
        // teacher follow tip, which leads to the old-style follow dialog.
        if (skipQrCode) {
            return;
        }
        EnrollDialogManager.callRequestTeacherWeChat(
                manager,
                context,
                courseId,
                enrollType
        );
    }
}
