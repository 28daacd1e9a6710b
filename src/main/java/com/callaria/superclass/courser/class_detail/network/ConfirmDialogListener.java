/*
 * Handles the two buttons of the dialog built by OrderRequestUtils.showNoFavourableDialog. Ok
 * starts the special-course grade check with a ConfirmCheckListener, which reads this object's
 * fields to choose between a supervised order and the goods payment screen. Cancel dials the
 * stored phone number, and any other click type does nothing.
 */
package com.callaria.superclass.courser.class_detail.network;

import android.content.Context;

import com.callaria.superclass.courser.class_detail.util.SpecialCourseCheckUtil;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.util.ViewUtility;
import com.callaria.superclass.enroll.util.PlaceOrderUtil;
import com.callaria.superclass.ui.dialog.CommonDialog;

import java.util.List;

/**
 * When this is reached from CreateOrderObserver's 7007 branch, the fields hold that observer's
 * values, so the retry uses the same product, course and order tags.
 */
class ConfirmDialogListener implements CommonDialog.OnCommonDialogClickListener {
    final ClassCourseDetailData courseData;
    final Context context;
    final String courseId;
    final int courseType;
    final List orderTags;
    final int payType;
    final String phone;
    final String productId;
    final PlaceOrderUtil util;

    ConfirmDialogListener(PlaceOrderUtil util, ClassCourseDetailData courseData, Context context, String productId, String courseId, int courseType, int payType, List orderTags, String phone) {
        this.util = util;
        this.courseData = courseData;
        this.context = context;
        this.productId = productId;
        this.courseId = courseId;
        this.courseType = courseType;
        this.payType = payType;
        this.orderTags = orderTags;
        this.phone = phone;
    }

    @Override // com.callaria.superclass.ui.dialog.CommonDialog.OnCommonDialogClickListener
    public void onCommonDialogClick(CommonDialog.CommonDialogClickType commonDialogClickType) {
        switch (commonDialogClickType) {
            case Ok:
                // Installs a new ConfirmCheckListener on the shared SpecialCourseCheckUtil
                // instance before starting the check, so the result is applied to this dialog's
                // data.
                SpecialCourseCheckUtil.getInstance().setOnCheckListener(new ConfirmCheckListener(this)).checkIsNeedSelectGrade(this.context, this.courseData);
                break;
            case Cancel:
                // Cancel opens a call to the phone number captured at construction.
                ViewUtility.navigateToCallPhone(this.context, this.phone);
                break;
            default:
                break;
        }
    }
}
