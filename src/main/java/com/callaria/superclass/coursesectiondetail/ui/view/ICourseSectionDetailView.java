/*
 * Two getters name the lesson by class number and class lesson number. The rest are success and
 * fail callbacks, one pair per load: course detail, leave, assessment, mark thumbnails, exercise
 * thumbnails, extended section detail and leave result.
 */
package com.callaria.superclass.coursesectiondetail.ui.view;

import com.callaria.superclass.base.ui.view.IBaseView;
import com.callaria.superclass.courseflag.bean.ExerciseThumbnail;
import com.callaria.superclass.coursesectiondetail.bean.CourseAssessData;
import com.callaria.superclass.coursesectiondetail.bean.CourseDetailData;
import com.callaria.superclass.coursesectiondetail.bean.LeaveData;
import com.callaria.superclass.coursesectiondetail.bean.MarkFlagThumbnail;
import com.callaria.superclass.coursesectionlist.bean.CourseSectionDetailExtendBean;

/**
 * The lesson detail screen as its presenter sees it: the lesson it shows and the answers of its
 * loads.
 */
public interface ICourseSectionDetailView extends IBaseView {

    String getClassNumber();

    String getClazzLessonNumber();

    void onCourseDetailDataSuccess(CourseDetailData courseDetailData);

    /**
     * Among the failures, only this one carries a code and only onLeaveResultFail a message; the
     * others arrive without detail.
     */
    void onCourseDetailDataFail(int code);

    void onLeaveDataSuccess(LeaveData leaveData);

    void onLeaveDataFail();

    void onCourseAssessDataSuccess(CourseAssessData courseAssessData);

    void onCourseAssessDataFail();

    void onMarkFlagThumbnailSuccess(MarkFlagThumbnail markFlagThumbnail);

    void onMarkFlagThumbnailFail();

    void onExerciseThumbnailSuccess(ExerciseThumbnail exerciseThumbnail);

    void onExerciseThumbnailFail();

    void onLoadCourseSectionDetailExtendSuccess(CourseSectionDetailExtendBean courseSectionDetailExtendBean);

    void onLoadCourseSectionDetailExtendFail();

    /**
     * Success here brings no data, unlike onLeaveDataSuccess, and the failure passes its error
     * message as a string.
     */
    void onLeaveResultSuccess();

    void onLeaveResultFail(String errorMsg);
}
