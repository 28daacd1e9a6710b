/*
 * Opens the goods payment screen once the grade check reports, after the user chose to continue
 * without a discount, unless the supervise-order step takes over. No activity data is carried on
 * this path: activity number and ext info are null and activity type is -1. The grade is 0 with
 * false for a non-special course, or the selected grade with true.
 */
package com.callaria.superclass.enroll.util;

import com.callaria.superclass.courser.common.util.ViewUtility;

class NoFavourableCheckListener implements SpecialCourseCheckUtil.OnCheckResultListener {

    final NoFavourableDialogListener observer;

    NoFavourableCheckListener(NoFavourableDialogListener observer) {
        this.observer = observer;
    }

    @Override
    public void isNotSpecialCourse() {
        if (observer.util.createSuperviseOrder(observer.courseData, observer.source)) {
            return;
        }

        ViewUtility.navigateToGoodsPay(observer.context, observer.productId, observer.courseId, 0, observer.courseType, observer.classType, null,
                -1, null, false, observer.orderTags, observer.source);
    }

    @Override
    public void isSpecialCourseAndSelectGrade(int grade) {
        if (observer.util.createSuperviseOrder(observer.courseData, observer.source)) {
            return;
        }

        ViewUtility.navigateToGoodsPay(observer.context, observer.productId, observer.courseId, grade, observer.courseType, observer.classType, null,
                -1, null, true, observer.orderTags, observer.source);
    }
}
