/*
 * Share button image for the course page. On tap, if the host page has course detail data, it logs
 * and reports the click, shows a progress dialog and asks ShareRequestHelper for custom share
 * data. The response listener dismisses the dialog and then either toasts an error or builds a
 * share model. That model is serialized to JSON and launches a share screen via an intent limited
 * to the app's own package. Course id, type, activity number and detail data come from the context
 * when it is a NewClassCourseDetailActivity. Elsewhere they fall back to "", 0 or null, and taps
 * do nothing.
 */
package com.callaria.superclass.courser.class_detail.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.callaria.superclass.common.share.AnotherShareFragment;
import com.callaria.superclass.common.share.api.OnShareResponseListener;
import com.callaria.superclass.common.share.api.ShareRequestHelper;
import com.callaria.superclass.common.share.bean.KeChengKaShareModel;
import com.callaria.superclass.common.share.bean.ShareData;
import com.callaria.superclass.common.share.bean.ShareInfoModel;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.common.util.UploadHubble;
import com.callaria.superclass.courser.class_detail.ui.activity.NewClassCourseDetailActivity;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.toast.ToastManager;
import com.google.gson.Gson;

public class ClassCourseShareView extends AppCompatImageView implements View.OnClickListener {
    /**
     * Both callbacks dismiss the progress dialog before acting; a failed request shows a
     * network-check message.
     */
    public OnShareResponseListener shareResponseListener = new OnShareResponseListener() {
        @Override
        public void onErrorResponse(Throwable e) {
            dismissDialog();
            getShareInfoError("请检查网络连接");
        }

        @Override
        public void onResponse(ShareData data) {
            dismissDialog();
            handleShare(data);
        }
    };

    private void dismissDialog() {
        DialogManager.getInstance(getContext()).dismissDialog();
    }

    private String getActivityNumber() {
        return getContext() instanceof NewClassCourseDetailActivity ? ((IClassCoursePageView) getContext()).getActivityNumber() : "";
    }

    public void getShareInfoError(String errmsg) {
        // A null or empty message falls back to the generic share-failure text.
        String tip = TextUtils.isEmpty(errmsg) ? "获取分享信息失败" : errmsg;
        ToastManager.getInstance().showToast(getContext(), tip);
    }

    private ClassCourseDetailData getClassCourseDetailData() {
        if (getContext() instanceof NewClassCourseDetailActivity) {
            return ((IClassCoursePageView) getContext()).getClassCourseDetailData();
        }
        return null;
    }

    private String getCourseId() {
        return getContext() instanceof NewClassCourseDetailActivity ? ((IClassCoursePageView) getContext()).getCourseId() : "";
    }

    private int getCourseType() {
        return getContext() instanceof NewClassCourseDetailActivity ? ((IClassCoursePageView) getContext()).getCourseType() : 0;
    }

    /**
     * The JSON is parsed as KeChengKaShareModel and must contain share_course, or reading
     * course_number throws; handleShare always sets it. The voucher fields are added only when
     * propose_action and its voucher description are both non-null.
     */
    public Intent getShareIntent(Context context, String json, String copy_share_url) {
        ClassCourseDetailData classCourseDetailData = getClassCourseDetailData();
        // handleShare serializes a ShareInfoModel and it is read back here as KeChengKaShareModel,
        // so matching field names carry the data across.
        KeChengKaShareModel keChengKaShareModel = new Gson().fromJson(json, KeChengKaShareModel.class);

        Intent intent = new Intent("com.valravia.plugins.share.noanim");
        // setPackage limits resolution of this action to the app's own package.
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString("FRAGMENT", AnotherShareFragment.class.getName());
        bundle.putParcelable("ShareModel", keChengKaShareModel);
        bundle.putString("course_number", keChengKaShareModel.share_course.course_number);
        bundle.putInt("course_type", keChengKaShareModel.share_course.course_type);
        bundle.putString("copy_share_url", copy_share_url);
        // 代邀抵扣券相关信息
        if (null != classCourseDetailData &&
                null != classCourseDetailData.propose_action &&
                null != classCourseDetailData.propose_action.proposer_voucher_desc) {
            bundle.putSerializable("propose_data_desc", classCourseDetailData.propose_action.proposer_voucher_desc.proposer_voucher_desc);
            bundle.putSerializable("propose_data_price", classCourseDetailData.propose_action.proposer_voucher_desc.proposer_voucher_desc_price);
        }
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * A null response shows the default failure toast. An empty share image falls back to the
     * detail data's link_share icon, and link_content is passed on as copy_share_url.
     */
    private void handleShare(ShareData shareData) {
        ClassCourseDetailData classCourseDetailData = getClassCourseDetailData();
        if (shareData != null) {
            String title = shareData.title;
            String content = shareData.content;
            String image = shareData.image;
            String url = shareData.url;
            ShareInfoModel shareInfoModel = new ShareInfoModel(url);
            shareInfoModel.img = image;
            if (TextUtils.isEmpty(shareInfoModel.img) && classCourseDetailData != null && classCourseDetailData.link_share != null) {
                shareInfoModel.img = classCourseDetailData.link_share.icon_url;
            }
            shareInfoModel.content = content;
            shareInfoModel.title = title;
            shareInfoModel.share_course = new ShareInfoModel.ShareCourse();
            // Course id and type come from the host page, not from the share response.
            shareInfoModel.share_course.course_number = getCourseId();
            shareInfoModel.share_course.course_type = getCourseType();
            Intent intent = getShareIntent(getContext(), new Gson().toJson(shareInfoModel), shareData.link_content);
            getContext().startActivity(intent);
        } else {
            getShareInfoError("");
        }
    }

    public ClassCourseShareView(@NonNull Context context) {
        super(context);
        init();
    }

    public ClassCourseShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClassCourseShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(this);
    }


    private void onShareCustomInfo() {
        showDialog();
        ShareRequestHelper.getCustomShareData(getContext(), getCourseId(),
                getCourseType(), 0, shareResponseListener);
    }

    private void showDialog() {
        DialogManager.getInstance(getContext()).showDialog(true, "处理中...");

    }

    @Override
    public void onClick(View v) {
        // Without detail data the tap is ignored: no log, no report, no request.
        if (getClassCourseDetailData() == null) {
            return;
        }
        GTLoganUtil.w("分享课程");
        // Reports the click with the course and activity numbers before the share request starts.
        UploadHubble.getInstance()
                .put("course_number", getCourseId())
                .put("activity_number", getActivityNumber())
                .commitClick(getContext(), "34272755");
        onShareCustomInfo();
    }
}
