/*
 * Shows a centred dialog with a WeChat group QR code and texts taken from a WeChatGroupQrCodeData.
 * The data, course id, order id and public-class type are fixed in the constructor, and an
 * optional drawable may be set before the first show. onCreate inflates the layout and fills the
 * views. The confirm button logs an event with the course id and class type, then dismisses.
 */
package com.callaria.superclass.common.followwechat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.wechat.R;

public class FollowWeChatGroupQrCodeDialog extends Dialog implements View.OnClickListener {

    private final WeChatGroupQrCodeData weChatGroupQrCodeData;
    private final Context context;
    private Drawable drawable;
    /**
     * Sent under two keys, gt_course_id and clazz_number, in the confirm event.
     */
    private final String courseId;
    private final String orderId;
    private final String publicClassType;

    public FollowWeChatGroupQrCodeDialog(@NonNull Context context, WeChatGroupQrCodeData weChatGroupQrCodeData,
                                         String courseId, String orderId, String publicClassType) {
        super(context, R.style.DataSheet);
        this.context = context;
        this.weChatGroupQrCodeData = weChatGroupQrCodeData;
        this.courseId = courseId;
        this.orderId = orderId;
        this.publicClassType = publicClassType;
    }

    /**
     * Must run after setContentView, since it binds views from the inflated layout.
     */
    private void initViews() {
        ImageView ivQrCode = findViewById(R.id.iv_qr_code);
        TextView btConfirm = findViewById(R.id.bt_confirm);
        TextView tvFirstTitle = findViewById(R.id.first_title);
        TextView tvSecondTitle = findViewById(R.id.second_title);
        TextView tvSecondDesc = findViewById(R.id.second_desc);
        TextView tvImgDesc = findViewById(R.id.img_desc);

        // A set drawable wins over the URL. With null data and no drawable, the layout image
        // stays.
        if (drawable != null) {
            ivQrCode.setImageDrawable(drawable);
        } else if (weChatGroupQrCodeData != null) {
            Glide.with(context).load(weChatGroupQrCodeData.qrCodeUrl).into(ivQrCode);
        }
        // Each text replaces the layout default only when non-empty, so a missing or empty field
        // keeps the layout text. A null display keeps every default.
        if (weChatGroupQrCodeData != null && weChatGroupQrCodeData.display != null) {
            if (!TextUtils.isEmpty(weChatGroupQrCodeData.display.firstTitle)) {
                tvFirstTitle.setText(weChatGroupQrCodeData.display.firstTitle);
            }
            if (!TextUtils.isEmpty(weChatGroupQrCodeData.display.secondTitle)) {
                tvSecondTitle.setText(weChatGroupQrCodeData.display.secondTitle);
            }
            if (!TextUtils.isEmpty(weChatGroupQrCodeData.display.secondDesc)) {
                tvSecondDesc.setText(weChatGroupQrCodeData.display.secondDesc);
            }

            if (!TextUtils.isEmpty(weChatGroupQrCodeData.display.imgDesc)) {
                tvImgDesc.setText(weChatGroupQrCodeData.display.imgDesc);
            }

            if (!TextUtils.isEmpty(weChatGroupQrCodeData.display.buttonName)) {
                btConfirm.setText(weChatGroupQrCodeData.display.buttonName);
            }
        }
        // Attached even with null data, so confirm always logs and dismisses.
        btConfirm.setOnClickListener(this);
    }

    /**
     * Chains the course id, under two keys, and the public-class type onto getInstance(), then
     * sends them with commit.
     */
    private void uploadToHubble() {
        UploadHubbleStatistical.getInstance().put("gt_course_id", courseId)
                .put("clazz_number", courseId)
                .put("gkk_type", publicClassType)
                .commit(context, "5311255979649024");
    }

    @Override
    public void onClick(View v) {
        // Logs before dismissing. No other view is wired to this handler.
        if (v.getId() == R.id.bt_confirm) {
            uploadToHubble();
            dismiss();
        }
    }

    /**
     * Sizes the window to its content, centres it and ignores outside taps before the views are
     * filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_follow_wechatgroup_qrcode);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
        setCanceledOnTouchOutside(false);
        initViews();
    }

    /**
     * Takes effect only if called before the first show, since initViews runs from onCreate.
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
