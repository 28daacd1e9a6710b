/*
 * Handles the follow-tip data requested by EnrollDialogManager when the WeChat group request
 * fails. If the context is still usable and the tip carries a v2 image URL, it starts loading that
 * image with FollowTipDrawableCallback, which shows the dialog. Missing data produces a generic
 * toast, and a failed request shows the server's message.
 */
package com.callaria.superclass.courser.common.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.callaria.superclass.common.followwechat.FollowWeChatData;
import com.callaria.superclass.common.followwechat.GetTeacherWeChatUtil;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.ui.toast.ToastManager;

class FollowTipCallback implements GetTeacherWeChatUtil.OnGetTeacherWeChatListener<FollowWeChatData> {

    /**
     * These values are captured when the request is made. FollowTipDrawableCallback reads all of
     * them through this object.
     */
    final EnrollDialogManager manager;

    final Context context;

    final String courseId;

    final String enrollType;

    FollowTipCallback(EnrollDialogManager manager, Context context, String courseId,
                      String enrollType) {
        this.manager = manager;
        this.context = context;
        this.courseId = courseId;
        this.enrollType = enrollType;
    }

    @Override
    public void onGetTeacherWeChatSuccess(FollowWeChatData data) {
        // A null context or a finishing Activity stops the flow here, so a closed screen gets no
        // toast and no image load.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // Every level of the nested path is checked, so a missing tip, a missing image or an empty
        // URL all lead to the same toast.
        if (data == null
                || data.follow_wx_tip == null
                || data.follow_wx_tip.follow_tip_image_v2 == null
                || TextUtils.isEmpty(data.follow_wx_tip.follow_tip_image_v2.url)) {
            ToastManager.getInstance().showToast(context, "数据异常");
            return;
        }
        CommonDataUtils.getLoadImageDrawable(context, data.follow_wx_tip.follow_tip_image_v2.url,
                new FollowTipDrawableCallback(this, data));
    }

    @Override
    public void onGetTeacherWeChatFailed(String msg) {
        // Unlike the success path, this branch does not check whether the context is still alive.
        ToastManager.getInstance().showToast(context, msg);
    }
}
