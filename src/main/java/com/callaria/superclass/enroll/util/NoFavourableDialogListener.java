/*
 * Click handler for the no-discount dialog, holding the order details the follow-up steps need. Ok
 * starts the special-course grade check with a NoFavourableCheckListener that reads these fields
 * back to reach the payment screen. Cancel dials the stored phone number, and any other click type
 * does nothing. All fields are set once in the constructor.
 */
package com.callaria.superclass.enroll.util;

import android.content.Context;

import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.util.ViewUtility;
import com.callaria.superclass.ui.dialog.CommonDialog;

import java.util.List;

class NoFavourableDialogListener implements CommonDialog.OnCommonDialogClickListener {

    final PlaceOrderUtil util;

    final ClassCourseDetailData courseData;

    final String source;

    final Context context;

    final String productId;

    final String courseId;

    final int courseType;

    final int classType;

    /**
     * The tag list from the check that led here, passed on unchanged to the payment screen.
     */
    final List orderTags;

    /**
     * Used only by the Cancel branch, as the number to call.
     */
    final String phone;

    NoFavourableDialogListener(PlaceOrderUtil util, ClassCourseDetailData courseData, String source, Context context, String productId, String courseId, int courseType, int classType, List orderTags, String phone) {
        this.util = util;
        this.courseData = courseData;
        this.source = source;
        this.context = context;
        this.productId = productId;
        this.courseId = courseId;
        this.courseType = courseType;
        this.classType = classType;
        this.orderTags = orderTags;
        this.phone = phone;
    }

    @Override
    public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
        switch (type) {
            case Ok:
                SpecialCourseCheckUtil.getInstance().setOnCheckListener(new NoFavourableCheckListener(this))
                        .checkIsNeedSelectGrade(context, courseData);
                break;
            case Cancel:
                ViewUtility.navigateToCallPhone(context, phone);
                break;
            default:
                break;
        }
    }
}
