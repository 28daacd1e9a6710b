/*
 * Receives the grade-check result started from the no-discount confirm dialog and opens the goods
 * payment screen with ConfirmDialogListener's data. Each callback first lets createSuperviseOrder
 * take over and navigates only on false. The non-special path passes grade 0 and false, while the
 * special path passes the chosen grade and true.
 */
package com.callaria.superclass.courser.class_detail.network;

import com.callaria.superclass.courser.class_detail.util.SpecialCourseCheckUtil;
import com.callaria.superclass.courser.common.util.ViewUtility;

class ConfirmCheckListener implements SpecialCourseCheckUtil.OnCheckResultListener {
    final ConfirmDialogListener this$0;

    ConfirmCheckListener(ConfirmDialogListener confirmDialogListener) {
        this.this$0 = confirmDialogListener;
    }

    @Override // com.callaria.superclass.courser.class_detail.util.SpecialCourseCheckUtil.OnCheckResultListener
    public void isNotSpecialCourse() {
        // Uses the two-argument createSuperviseOrder with an empty source; a true result stops
        // navigation.
        if (this.this$0.util.createSuperviseOrder(this.this$0.courseData, "")) {
            return;
        }
        ViewUtility.navigateToGoodsPay(this.this$0.context, this.this$0.productId, this.this$0.courseId, 0, this.this$0.courseType, this.this$0.payType, null, -1, null, false, this.this$0.orderTags, "");
    }

    @Override // com.callaria.superclass.courser.class_detail.util.SpecialCourseCheckUtil.OnCheckResultListener
    public void isSpecialCourseAndSelectGrade(int grade) {
        if (this.this$0.util.createSuperviseOrder(this.this$0.courseData, "")) {
            return;
        }
        ViewUtility.navigateToGoodsPay(this.this$0.context, this.this$0.productId, this.this$0.courseId, grade, this.this$0.courseType, this.this$0.payType, null, -1, null, true, this.this$0.orderTags, "");
    }
}
