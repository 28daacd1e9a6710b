/*
 * Shows a centered success dialog after a renewal step. Its title, visible sections and button
 * text depend on the type passed to the full constructor. onCreate sets the layout and window size
 * before initViews looks up the views. onClick either closes the dialog or, when a listener is
 * set, closes it and hands the activity number to that listener.
 */
package com.callaria.superclass.common.renewal.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.common.R;

public class RenewalSuccessDialog extends Dialog implements View.OnClickListener {

    /**
     * These are the type values initViews checks. Any other value matches no branch and leaves the
     * layout as inflated.
     */
    public static final int TYPE_RESERVE = 1;
    public static final int TYPE_ENROLL = 2;
    public static final int TYPE_PAY_BALANCE = 3;

    private Context mContext;

    private int discount;
    private String activityNumber;
    private String startTime;
    private int type;

    public interface OnForwardDialogListener {
        void onForwardBtnClick(String activityNumber);
    }

    /**
     * Stays null unless given to the full constructor; while it is null the share button does
     * nothing.
     */
    private OnForwardDialogListener clickListener = null;

    public RenewalSuccessDialog(@NonNull Context context) {
        super(context);
    }

    public RenewalSuccessDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RenewalSuccessDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Only this constructor fills the fields and applies the DataSheet style. With the other
     * constructors, type stays 0 and mContext stays null. Since 0 matches no branch in initViews,
     * mContext is never read in that case.
     */
    public RenewalSuccessDialog(@NonNull Context context, String activityNumber, int discount,
                                String startTime, OnForwardDialogListener clickListener, int type) {
        super(context, R.style.DataSheet);
        this.clickListener = clickListener;
        this.activityNumber = activityNumber;
        this.discount = discount;
        this.startTime = startTime;
        this.type = type;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_renewal_success);

        // The attributes are changed after setContentView, so the window is sized to its content
        // and centered. If the window is null, the theme's defaults stay.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }

        initViews();
    }

    @SuppressLint("DefaultLocale")
    private void initViews() {
        TextView tvReserveTitle = findViewById(R.id.reserve_title_view);
        ImageView ivClose = findViewById(R.id.iv_close);
        TextView tvPrice = findViewById(R.id.tv_price);
        TextView tvTime = findViewById(R.id.tv_time);
        Button btShare = findViewById(R.id.bt_share);
        TextView tvEnrollShareTip = findViewById(R.id.tv_enroll_share_tip);

        // Colors in red the first characters of the tip, as many as the length of the
        // renewal_balance_share_tip string. The span runs from 0 to that length, so the tip text
        // must be at least that long or setSpan throws.
        SpannableString spBalanceTip= new SpannableString(tvEnrollShareTip.getText().toString());
        spBalanceTip.setSpan(new ForegroundColorSpan(Color.parseColor("#f63232")), 0, getContext().getResources().getString(R.string.renewal_balance_share_tip).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvEnrollShareTip.setText(spBalanceTip);

        LinearLayout llReserve = findViewById(R.id.ll_reserve_contaner);
        LinearLayout llEnroll = findViewById(R.id.ll_enroll_container);
        TextView tvBalanceTip = findViewById(R.id.tv_pay_balance_tip);

        if (type == TYPE_RESERVE) {
            tvReserveTitle.setText(mContext.getResources().getString(R.string.continue_course_reserve_success_title));
            llReserve.setVisibility(View.VISIBLE);
            llEnroll.setVisibility(View.GONE);

            // Integer division drops the remainder, so a discount of 12950 is shown as "¥ 129".
            tvPrice.setText(String.format("¥ %d", discount / 100));

            tvTime.setText(startTime);
            tvBalanceTip.setVisibility(View.GONE);
            btShare.setText("立即分享");
        } else if (type == TYPE_ENROLL) {
            tvReserveTitle.setText(mContext.getResources().getString(R.string.continue_course_enroll_success_title));
            llReserve.setVisibility(View.GONE);
            llEnroll.setVisibility(View.VISIBLE);
            tvBalanceTip.setVisibility(View.GONE);
            btShare.setText("立即分享");
        } else if (type == TYPE_PAY_BALANCE) {
            // The balance case hides the title and both sections, shows only the balance tip, and
            // gives the button its pay-balance label.
            tvReserveTitle.setVisibility(View.GONE);
            llReserve.setVisibility(View.GONE);
            llEnroll.setVisibility(View.GONE);
            tvBalanceTip.setVisibility(View.VISIBLE);
            btShare.setText("去支付尾款");
        }

        ivClose.setOnClickListener(this);
        btShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.bt_share) {
           // The dialog is dismissed before the callback runs. Without a listener the tap is
           // ignored and the dialog stays open.
           if (clickListener != null ) {
               dismiss();
               clickListener.onForwardBtnClick(activityNumber);
           }
        }
    }
}
