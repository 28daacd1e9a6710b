/*
 * Shows the old-style follow-WeChat dialog once the follow-tip image has loaded. It uses the
 * manager's shared followDialog slot through static accessors, so at most one such dialog is
 * showing. After showing it, the class records a free-API success with the public-account dialog
 * label and uploads the exposure with the enroll-type label.
 */
package com.callaria.superclass.courser.common.ui.dialog;

import android.graphics.drawable.Drawable;

import com.callaria.superclass.common.followwechat.FollowWeChatData;
import com.callaria.superclass.common.followwechat.FollowWeChatDialog;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.courser.class_detail.network.OrderRequestUtils;
import com.callaria.superclass.courser.common.util.HubbleUtil;

class FollowTipDrawableCallback extends CommonDataUtils.GlideLoadDrawableCallback {

    final FollowTipCallback callback;

    final FollowWeChatData data;

    FollowTipDrawableCallback(FollowTipCallback callback, FollowWeChatData data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void getDrawableCallback(Drawable drawable) {
        // A null drawable ends the flow silently, with no dialog and no toast.
        if (drawable != null) {
            // A dialog that is still showing is left alone and this result is dropped. Otherwise a
            // new dialog replaces whatever the slot held.
            if (EnrollDialogManager.getFollowDialog(callback.manager) == null
                    || !EnrollDialogManager.getFollowDialog(callback.manager).isShowing()) {
                EnrollDialogManager.setFollowDialog(callback.manager,
                        new FollowWeChatDialog(callback.context,
                                data.follow_wx_tip, 1001));
                // The drawable and course id are set before show, so the dialog first appears with
                // both.
                EnrollDialogManager.getFollowDialog(callback.manager).setDrawable(drawable);
                EnrollDialogManager.getFollowDialog(callback.manager).setCourseId(callback.courseId);
                EnrollDialogManager.getFollowDialog(callback.manager).show();
                String source;
                // "detail" maps to the detail-page label; any other enroll type, including null,
                // maps to the one-click label.
                if (EnrollDialogManager.ENROLL_TYPE_DETAIL.equals(callback.enrollType)) {
                    source = "详情页报名";
                } else {
                    source = "一键报名";
                }
                HubbleUtil.freeApiSuccess(callback.context, callback.courseId, "公众号弹窗");
                OrderRequestUtils.uploadToHubble(
                        callback.context,
                        callback.courseId,
                        "旧弹窗",
                        source);
            }
        }
    }
}
