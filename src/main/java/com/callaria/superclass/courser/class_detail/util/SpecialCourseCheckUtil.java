/*
 * Decides whether a course needs the user to pick a grade before going on, and reports the outcome
 * through a listener. Callers create an instance, attach the listener and then call
 * checkIsNeedSelectGrade. The listener is read when a result arrives, so it must be set before the
 * dialog is confirmed.
 */
package com.callaria.superclass.courser.class_detail.util;

import android.content.Context;

import com.callaria.superclass.common.account.UserPrefHelper;
import com.callaria.superclass.common.course.dialog.SelectGradeDialog;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;

public class SpecialCourseCheckUtil {

    private SpecialCourseCheckUtil() {
    }

    public static SpecialCourseCheckUtil getInstance() {
        // Returns a new object on every call, so each check keeps its own listener.
        return new SpecialCourseCheckUtil();
    }

    public SpecialCourseCheckUtil setOnCheckListener(OnCheckResultListener listener) {
        this.onCheckResultListener = listener;
        return this;
    }

    public void checkIsNeedSelectGrade(Context context, ClassCourseDetailData classCourseDetailData) {
        // A grade is needed only when openTopic is true and extensionValue has entries; the dialog
        // starts on the grade stored in preferences.
        if (classCourseDetailData != null && classCourseDetailData.openTopic && classCourseDetailData.extensionValue != null && classCourseDetailData.extensionValue.size() > 0) {
            SelectGradeDialog selectGradeDialog = new SelectGradeDialog(context, classCourseDetailData.extensionValue, UserPrefHelper.getInstance(context).getGradeId());
            selectGradeDialog.setCanceledOnTouchOutside(true);
            selectGradeDialog.setCancelable(true);
            selectGradeDialog.setOnConfirmListener(new SelectGradeDialog.OnClickConfirmListener() {
                @Override
                public void click(int gradeId, String gradeName) {
                    // The chosen grade is saved before the listener runs, so a listener that reads
                    // preferences sees the new value.
                    UserPrefHelper.getInstance(context).saveGradeId(gradeId);

                    if (onCheckResultListener != null) {
                        onCheckResultListener.isSpecialCourseAndSelectGrade(gradeId);
                    }
                }
            });

            selectGradeDialog.show();

            // Only the confirm path calls back; closing the dialog by an outside touch or by
            // cancelling reaches neither listener method from this class.
            return;
        }

        // With no listener set, both outcomes pass silently.
        if (onCheckResultListener != null) {
            onCheckResultListener.isNotSpecialCourse();
        }
    }

    private OnCheckResultListener onCheckResultListener;

    public interface OnCheckResultListener {
        void isNotSpecialCourse();

        void isSpecialCourseAndSelectGrade(int gradeId);
    }
}
