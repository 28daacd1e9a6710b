/*
 * Resumes the single-order path after the grade check, opening the goods payment screen with the
 * observer's order details. Either callback first lets the supervise-order step take over and
 * stops if it returns true. The two callbacks differ only in the grade and the final boolean: the
 * course's own grade with false for a non-special course, the selected grade with true otherwise.
 */
package com.callaria.superclass.enroll.util;

import com.callaria.superclass.courser.common.util.ViewUtility;

class CreateOrderCheckListener implements SpecialCourseCheckUtil.OnCheckResultListener {

    final CreateOrderObserver observer;

    CreateOrderCheckListener(CreateOrderObserver observer) {
        this.observer = observer;
    }

    @Override
    public void isNotSpecialCourse() {
        if (observer.util.createSuperviseOrder(observer.courseData, observer.source)) {
            return;
        }

        // courseData is dereferenced for its grade, so a null courseData throws here.
        ViewUtility.navigateToGoodsPay(observer.context, observer.productId, observer.courseId, observer.courseData.grade, observer.courseType, observer.classType, observer.activityNumber,
                observer.activityType, observer.activityExtInfo, observer.salesId, observer.counselorId, observer.extraParams, false, observer.orderTags, observer.source);
    }

    @Override
    public void isSpecialCourseAndSelectGrade(int grade) {
        if (observer.util.createSuperviseOrder(observer.courseData, observer.source)) {
            return;
        }

        ViewUtility.navigateToGoodsPay(observer.context, observer.productId, observer.courseId, grade, observer.courseType, observer.classType, observer.activityNumber,
                observer.activityType, observer.activityExtInfo, observer.salesId, observer.counselorId, observer.extraParams, true, observer.orderTags, observer.source);
    }
}
