/*
 * Receives the grade-check result started by CreateOrderObserver after a successful single-order
 * pre-check. It opens the goods payment screen with every field that observer captured, including
 * activity data, sales and counselor ids, extra params, order tags and source. Both callbacks
 * first pass the course data and source to createSuperviseOrder, and on true nothing else happens.
 */
package com.callaria.superclass.courser.class_detail.network;

import com.callaria.superclass.courser.class_detail.util.SpecialCourseCheckUtil;
import com.callaria.superclass.courser.common.util.ViewUtility;

class CreateOrderCheckListener implements SpecialCourseCheckUtil.OnCheckResultListener {
    final CreateOrderObserver this$0;

    CreateOrderCheckListener(CreateOrderObserver createOrderObserver) {
        this.this$0 = createOrderObserver;
    }

    @Override // com.callaria.superclass.courser.class_detail.util.SpecialCourseCheckUtil.OnCheckResultListener
    public void isNotSpecialCourse() {
        if (this.this$0.util.createSuperviseOrder(this.this$0.courseData, this.this$0.source)) {
            return;
        }
        // The non-special path takes the grade from the course data and passes false; the special
        // path below uses the selected grade and passes true.
        ViewUtility.navigateToGoodsPay(this.this$0.context, this.this$0.productId, this.this$0.courseId, this.this$0.courseData.grade, this.this$0.courseType, this.this$0.payType, this.this$0.activityNumber, this.this$0.activityType, this.this$0.activityExtInfo, this.this$0.salesId, this.this$0.counselorId, this.this$0.extraParams, false, this.this$0.orderTags, this.this$0.source);
    }

    @Override // com.callaria.superclass.courser.class_detail.util.SpecialCourseCheckUtil.OnCheckResultListener
    public void isSpecialCourseAndSelectGrade(int grade) {
        if (this.this$0.util.createSuperviseOrder(this.this$0.courseData, this.this$0.source)) {
            return;
        }
        ViewUtility.navigateToGoodsPay(this.this$0.context, this.this$0.productId, this.this$0.courseId, grade, this.this$0.courseType, this.this$0.payType, this.this$0.activityNumber, this.this$0.activityType, this.this$0.activityExtInfo, this.this$0.salesId, this.this$0.counselorId, this.this$0.extraParams, true, this.this$0.orderTags, this.this$0.source);
    }
}
