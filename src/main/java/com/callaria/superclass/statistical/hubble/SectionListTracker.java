/*
 * Reports course-section screen events through Tracker, each static method building one message
 * string, sometimes adding named string fields, and ending with track(). The request, success and
 * fail methods are grouped by the network call their text names. The rest mark page entry,
 * browsing, a section-list load and the chapter-menu clicks. No fields are kept, so each call
 * stands alone.
 */
package com.callaria.superclass.statistical.hubble;

import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.coursesectionlist.bean.ams.UserLessonsAmsItemVo;
import com.callaria.superclass.coursesectionlist.utils.CourseSectionHelper;

import java.util.List;

public class SectionListTracker {

    /**
     * 请求待评价接口：/courseComment/clazz/commentAvailable
     */
    public static void requestCommonData(String courseId) {
        // String concatenation turns a null courseId into the text null rather than throwing.
        Tracker.d("开始请求待评价接口：/courseComment/clazz/commentAvailable   courseId = " + courseId)
                .track();
    }

    /**
     * 请求待评价接口成功：/courseComment/clazz/commentAvailable
     */
    public static void apiCommonDataSuccess(boolean showCommentCourse) {
        Tracker.d("请求待评价接口成功：/courseComment/clazz/commentAvailable   showCommentCourse = " + showCommentCourse)
                .track();
    }

    /**
     * 请求待评价接口失败：/courseComment/clazz/commentAvailable
     */
    public static void apiCommonDataFail(int code) {
        Tracker.d("请求待评价接口失败：/courseComment/clazz/commentAvailable   code = " + code)
                .track();
    }

    /**
     * 请求用户课程接口：/studyCenter/v1/user/clazz/detail
     */
    public static void requestCourseData(String courseId) {
        Tracker.d("开始请求用户课程接口：/studyCenter/v1/user/clazz/detail   courseId = " + courseId)
                .track();
    }

    /**
     * 请求用户课程接口成功：/courseComment/clazz/commentAvailable
     */
    public static void apiCourseDataSuccess(boolean showCommentCourse) {
        Tracker.d("请求用户课程接口成功：/courseComment/clazz/commentAvailable   showCommentCourse = " + showCommentCourse)
                .track();
    }

    /**
     * 请求用户课程接口失败：/courseComment/clazz/commentAvailable
     */
    public static void apiCourseFail(int code) {
        Tracker.d("请求用户课程接口失败：/courseComment/clazz/commentAvailable   code = " + code)
                .track();
    }

    /**
     * 进入课节列表页：
     */
    public static void gotoSectionList(String clazzNumber, boolean isFromPaySuccess, String clazzLessonNumber, String subClazzNumber, String clazzName, boolean liveLink, boolean needPosition) {
        // Booleans become "true" or "false" through String.valueOf. Only clazzLessonNumber has an
        // explicit null guard, so a null there is stored as the four-letter string "null", while
        // the other string fields go to withString unchanged. The clazzNumber argument is stored
        // under the key courseId.
        Tracker.d("进入课节列表页 clazzName = " + clazzName)
                .withString("clazzName", clazzName)
                .withString("courseId", clazzNumber)
                .withString("isFromPaySuccess", String.valueOf(isFromPaySuccess))
                .withString("clazzLessonNumber", clazzLessonNumber == null ? "null" : clazzLessonNumber)
                .withString("subClazzNumber", subClazzNumber)
                .withString("liveLink", String.valueOf(liveLink))
                .withString("needPosition", String.valueOf(needPosition))
                .track();
    }

    /**
     * 课节列表-浏览
     */
    public static void onCreateShow(boolean isAms, String clazzId) {
        // Here the id goes under clazz_number, unlike the courseId key used by gotoSectionList,
        // and track is given a fixed string argument instead of being called bare.
        Tracker.d("课节列表-浏览 courseId = " + clazzId)
                .withString("clazz_number", clazzId)
                .withString("isAms", String.valueOf(isAms))
                .track("5508896974071808");
    }

    public static void loadAmsSection(List<UserLessonsAmsItemVo> items) {
        // Whatever getAmsCardNameList returns is appended by string concatenation, so a null
        // result appears as null in the message.
        Tracker.d("加载爱马仕课程：" + CourseSectionHelper.getAmsCardNameList(items))
                .track();
    }

    /**
     * 点击章节目录按钮
     */
    public static void sectionNavigationClick(String clazzNumber) {
        Tracker.d("点击章节目录按钮")
                .withString("clazz_number", clazzNumber)
                .track("10869925747189760");
    }


    /**
     * 点击章节目录的item
     */
    public static void sectionNavigationClickItem(String clazzNumber, String clazzLessonNumber) {
        // Both ids are stored as separate fields alongside the fixed message text.
        Tracker.d("点击章节目录的item")
                .withString("clazz_number", clazzNumber)
                .withString("clazz_lesson_number", clazzLessonNumber)
                .track("10869931826964480");
    }

}
