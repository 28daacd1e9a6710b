/*
 * Callback for a course-detail request, which gets either the parsed detail data or the error,
 * message and code.
 */
package com.callaria.superclass.enroll.listener;

import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;

public interface GetClassDetailCourseDataListener {
    void onSuccess(ClassCourseDetailData data);

    void onFailure(Throwable throwable, String message, int code);
}
