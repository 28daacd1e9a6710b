/*
 * Decides whether a course needs a grade choice before the caller goes on, and reports the outcome
 * through a listener. A course with the topic flag on and a non-empty extension list opens a grade
 * dialog; the chosen grade is stored in user preferences and passed on. Any other course is
 * reported at once.
 */
package com.callaria.superclass.enroll.util;

import android.content.Context;

import com.callaria.superclass.common.account.UserPrefHelper;
import com.callaria.superclass.common.course.dialog.SelectGradeDialog;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;

public class SpecialCourseCheckUtil {

    private OnCheckResultListener listener;

    private SpecialCourseCheckUtil() {
    }

    public interface OnCheckResultListener{
        void isSpecialCourseAndSelectGrade(int gradeId);
        void isNotSpecialCourse();
    }

    /**
     * Each call makes a new, independent instance.
     */
    public static SpecialCourseCheckUtil getInstance(){
        return new SpecialCourseCheckUtil();
    }

    /**
     * 是否需要选年级
     */
    public void checkIsNeedSelectGrade(Context context, ClassCourseDetailData dataBean) {
        // Null data, the topic flag off, or a null or empty extension list all count as not
        // special.
        boolean isNotSpecialCourse = (dataBean == null || !dataBean.openTopic || dataBean.extensionValue == null || dataBean.extensionValue.size() <= 0);
        if (isNotSpecialCourse) {
            if(listener != null){
                listener.isNotSpecialCourse();
            }
            return;
        }

        SelectGradeDialog dialog = new SelectGradeDialog(context, dataBean.extensionValue, UserPrefHelper.getInstance(context).getGradeId());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnConfirmListener(new SelectGradeDialog.OnClickConfirmListener() {
            @Override
            public void click(int gradeId, String gradeName) {
                // The grade is saved before the listener runs, so the listener already sees the
                // new stored value.
                UserPrefHelper.getInstance(context).saveGradeId(gradeId);
                if(listener != null){
                    listener.isSpecialCourseAndSelectGrade(gradeId);
                }
            }
        });
        dialog.show();
    }

    /**
     * Returns this for chaining. Set it before checking, because the not-special result is
     * reported synchronously.
     */
    public SpecialCourseCheckUtil setOnCheckListener(OnCheckResultListener listener){
        this.listener = listener;
        return this;
    }

}
