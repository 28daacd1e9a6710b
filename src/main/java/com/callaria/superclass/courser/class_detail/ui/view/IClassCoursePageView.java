package com.callaria.superclass.courser.class_detail.ui.view;

import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.network.bean.CourseCommentDetailData;
import com.callaria.superclass.courser.common.network.bean.DiscountData;
import com.callaria.superclass.courser.common.network.bean.TryLessonData;

import java.util.HashMap;

/**
 * The class course detail page as its presenter and its child views see it: the page's data
 * (read) and the answers of the presenter's requests (written).
 */
public interface IClassCoursePageView {

    ClassCourseDetailData getClassCourseDetailData();

    DiscountData getDiscountData();

    int getCourseType();

    String getCourseId();

    String getActivityNumber();

    String getSellerId();

    String getCounselorId();

    String getSource();

    HashMap<String, String> getExtraParams();

    ClassCourseDetailData.ClazzSetData getClazzSetData();

    boolean hasBought();

    void onClassCourseDetailDataSuccess(ClassCourseDetailData data);

    void onClassCourseDetailDataFail();

    void onCourseCommentDetailDataSuccess(CourseCommentDetailData commentDetailData);

    void onCourseCommentDetailDataFail();

    void onTryLessonDataSuccess(TryLessonData data);

    void onDiscountDataSuccess(DiscountData data);

    void onDiscountDataFail();
}
