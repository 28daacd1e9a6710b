/*
 * Lets a presenter read the screen's course id, lesson number, outline and AMS flags and the data
 * it holds, ask it to load, and return a load's result or failure message and code. It also lets
 * the presenter ask for the more menu and the cancel-order dialog for a lesson.
 */
package com.callaria.superclass.coursesectionlist.ui.view;

import com.callaria.superclass.base.ui.view.IBaseView;
import com.callaria.superclass.coursesectionlist.bean.CourseSectionListData;
import com.callaria.superclass.coursesectionlist.bean.UserLesson;

/**
 * The course section list screen as its presenter, header and lesson cards see it.
 */
public interface ICourseListView extends IBaseView {

    String getCourseId();

    String getClazzLessonNumber();

    boolean isOutLineNumber();

    boolean isAms();

    CourseSectionListData getCourseSectionData();

    void doLoadCourseData();

    void onCourseSectionListDataSuccess(CourseSectionListData courseSectionListData);

    void onCourseSectionListDataFail(String msg, int code);

    void onMenuMoreClick();

    void showCancelOrderDialog(UserLesson lesson);
}
