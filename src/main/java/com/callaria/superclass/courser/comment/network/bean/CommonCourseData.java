/*
 * Wraps either a full course detail or only its class-set header; each constructor fills one field
 * and leaves the other null.
 */
package com.callaria.superclass.courser.comment.network.bean;

import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;

public class CommonCourseData {

    public ClassCourseDetailData data;
    public ClassCourseDetailData.ClazzSetData clazzSetData;

    public CommonCourseData(ClassCourseDetailData courseDetailData) {
        data = courseDetailData;
    }

    public CommonCourseData(ClassCourseDetailData.ClazzSetData headData){
        clazzSetData = headData;
    }
}
