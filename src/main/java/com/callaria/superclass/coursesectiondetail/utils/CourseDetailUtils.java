package com.callaria.superclass.coursesectiondetail.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.coursesectiondetail.bean.CourseAssessData;
import com.callaria.superclass.coursesectiondetail.bean.CourseDetailData;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.study.R;
import com.callaria.superclass.studyapi.IStudyService;

/**
 * Where the lesson detail page's rows lead: the lesson's courseware and marks (the course flag
 * list, as the course_ware / course_mark links open it), its classroom test (as the
 * classroom_quiz link), its study report and its comment pages (web pages).
 */
public class CourseDetailUtils {

    /** Row texts of the states with nothing to open yet; those rows are drawn gray. */
    private static final int[] GRAY_STATUS = {R.string.no_sign, R.string.no_put, R.string.uploading,
            R.string.no_create, R.string.str_expired, R.string.str_comment_timeout};

    /** The lesson's courseware (the course flag list of type 2). */
    public static void executeWareClick(Context context, String lectureId, String courseId) {
        ARouter.getInstance()
                .build("/courseflag/CourseFlagListActivity")
                .withString("lecture_id", lectureId)
                .withString("course_id", courseId)
                .withInt("type", 2)
                .navigation(context);
    }

    /** The lesson's marks (the course flag list of type 1). */
    public static void executeSignClick(Context context, String lectureId, String courseId, int bindType, boolean isSingleSection) {
        ARouter.getInstance()
                .build("/courseflag/CourseFlagListActivity")
                .withString("lecture_id", lectureId)
                .withString("course_id", courseId)
                .withInt("bind_type", bindType)
                .withBoolean("is_single_section", isSingleSection)
                .withInt("type", 1)
                .navigation(context);
    }

    /** An interactive classroom quiz (classroom_quiz type 2). */
    public static void executeTestInteractiveQuizClick(Context context, String lectureId) {
        ARouter.getInstance().build("/interactive/InteractiveQuestionActivity")
                .withString("clazzLessonNumber", lectureId)
                .navigation(context);
    }

    /** A classroom test held in the live room (classroom_quiz type 1). */
    public static void executeTestToLiveExamClick(Context context, String lectureId) {
        ((IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation())
                .navigateToLiveExamActivity(context.getApplicationContext(), lectureId);
    }

    /** The lesson's study report page; nothing opens without a report address. */
    public static void executeReportClick(Context context, CourseDetailData courseDetailData, String lectureId) {
        if (courseDetailData == null || courseDetailData.userLessonTaskVo == null
                || courseDetailData.userLessonTaskVo.reportVersionVo == null
                || TextUtils.isEmpty(courseDetailData.userLessonTaskVo.reportVersionVo.reportUrl)) {
            return;
        }
        WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(context);
        WebService.ControlParams params = new WebService.ControlParams();
        params.showRightBtn = true;
        params.title = "学习报告";
        webService.openWeb(context, courseDetailData.userLessonTaskVo.reportVersionVo.reportUrl, params, null);
    }

    /**
     * A lesson not yet commented: the new comment page when the answer says to jump to it,
     * otherwise the lesson's comment page (as the course_section_comment link).
     */
    public static void displayCommentDialog(Context context, String clazzNumber, String lectureId, boolean jumpNewLessonComment) {
        IStudyService studyService = (IStudyService) ARouter.getInstance().build("/study/service").navigation(context);
        String url = studyService.getLectureCommentDetailUrl() + clazzNumber + "?clazzLessonNumber=" + lectureId + "&commentNumber=0";
        WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(context);
        webService.openWeb(context, url, new WebService.ControlParams("评价", false), null);
    }

    /**
     * A lesson already commented: its comment page (type "1" may append, "0" only views);
     * the answer's own page address wins when it gives one.
     */
    public static void executeCommentClick(Context context, String type, CourseAssessData courseAssessData, String courseId, String newLessonCommentUrl) {
        String url = newLessonCommentUrl;
        if (TextUtils.isEmpty(url)) {
            IStudyService studyService = (IStudyService) ARouter.getInstance().build("/study/service").navigation(context);
            url = studyService.getLectureCommentDetailUrl() + courseId + "?clazzLessonNumber=" + courseAssessData.getClazzLessonNumber()
                    + "&type=" + type + "&commentNumber=" + courseAssessData.getCommentNumber();
        }
        WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(context);
        webService.openWeb(context, url, new WebService.ControlParams("评价", false), null);
    }

    /** Whether a row showing this state text is drawn gray. */
    public static boolean isStatusGray(String statusText) {
        for (int id : GRAY_STATUS) {
            if (TextUtils.equals(statusText, Env.getApplication().getString(id))) {
                return true;
            }
        }
        return false;
    }
}
