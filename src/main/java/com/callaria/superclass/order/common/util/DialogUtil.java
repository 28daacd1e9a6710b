/*
 * Builds and shows two dialogs. One is a coupon-progress sheet whose background and button images
 * come from a CouponStatusData. The other is a refund-account confirmation built on
 * CountDownDialog. Each method inflates its own layout, fills it in, sets how it can be dismissed
 * and shows it. It then returns the dialog so the caller can keep a handle to it.
 */
package com.callaria.superclass.order.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.bean.CouponStatusData;
import com.callaria.superclass.order.refund.ui.dialog.CountDownDialog;
import com.callaria.superclass.ui.utils.ImageRender;

public class DialogUtil {

    public static Dialog dialogCouponProgress(Context context, CouponStatusData data){
        final Dialog dialog;
        dialog = new Dialog(context, R.style.DataSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); //调用系统服务LayoutInflater来实现
        RelativeLayout layout = (RelativeLayout)inflater.inflate(R.layout.dialog_coupon_progress, null); //获取自定义布局
        ImageView progressBg = layout.findViewById(R.id.coupon_progress_bg);
        ImageView progressClick = layout.findViewById(R.id.coupon_progress_click);
        // Both images load through ImageRender with a transparent placeholder, so data must be
        // non-null or these field reads throw.
        ImageRender.getInstance().setImage(progressBg, data.bg_image, R.color.transparent);
        ImageRender.getInstance().setImage(progressClick, data.button_image, R.color.transparent);
        progressClick.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The click listener captures the final dialog and dismisses it only while it is
                // still showing, so repeated taps do nothing extra.
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
        // Requests a width larger than any window allows, so the layout stretches to the full
        // width the dialog can give it.
        layout.setMinimumWidth(10000); //设置宽度
        dialog.setCanceledOnTouchOutside(true); //设置点击外部时，弹窗消失
        dialog.setContentView(layout); //设置弹窗布局内容
        dialog.show(); //显示弹窗
        return dialog;
    }

    /**
     * 核实退款账号和姓名
     * @param name 退款账号
     * @param value 姓名
     * @param onCountDownDialogClickListener 监听者
     * @return 弹窗，页面已结束时为null
     */
    public static Dialog showRefundAccount(Context context, String name, String value, CountDownDialog.OnCountDownDialogClickListener onCountDownDialogClickListener){
        // Showing a dialog on a finishing activity can throw, so the method returns null instead
        // and callers must check for it.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        final CountDownDialog tipDialog = new CountDownDialog(context, R.style.Custome_Dialog_Style);
        View view = LayoutInflater.from(context).inflate(R.layout.view_refound_verify, null);
        TextView tv_refund_verify_account = view.findViewById(R.id.refund_verify_account);
        TextView tv_refund_verify_name = view.findViewById(R.id.refund_verify_name);

        tv_refund_verify_account.setText(name);
        tv_refund_verify_name.setText(value);

        tipDialog.addContentView(view);
        tipDialog.setPositiveButton("返回修改", 0L);
        tipDialog.setNegativeButton("确认并提交", 6L);
        tipDialog.setOnClickListener(onCountDownDialogClickListener);
        // Back presses and outside taps leave this dialog open, so the user has to answer through
        // the buttons reported to the listener.
        tipDialog.setCancelable(false);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.show();
        return tipDialog;
    }

}
