/*
 * Carries the result of a course exchange request, two course items and a numeric status, and
 * turns that status into a display label and a success flag.
 */
package com.callaria.superclass.order.pay.network.bean;

import android.util.SparseArray;

import com.callaria.superclass.network.model.ContractBase;

public class ExchangeCourseResultData extends ContractBase {

    private static final int CHANGING_STATUS = 2;
    private static final int CHANGED_SUCCESS_STATUS = 3;

    private static final SparseArray<String> STATUS_DESC = new SparseArray<>();

    static {
        STATUS_DESC.put(CHANGED_SUCCESS_STATUS, "调课成功");
    }

    /**
     * 调课状态，3 为调课完成，其余均按处理中展示
     */
    public int apply_change_clazz_status;

    public ExchangeCourseData.CourseItem course;

    public ExchangeCourseData.CourseItem parent_course;

    public String getExChangCourseDesc() {
        // Only status 3 has an entry in the sparse array, so 3 gives the success text and any
        // other value, such as 2 or 0, falls back to the in-progress default.
        return STATUS_DESC.get(apply_change_clazz_status, "处理中");
    }

    public boolean isSuccessChangedCourse() {
        return apply_change_clazz_status == CHANGED_SUCCESS_STATUS;
    }

}
