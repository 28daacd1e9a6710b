/*
 * Each public method forwards to the private log with a fixed action name and one bean, so each
 * click becomes one BoughtCourseLog entry. The bean is turned into JSON at the moment of the
 * click, so the entry reflects its state then.
 */
package com.callaria.superclass.coursesectiondetail.utils;

import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.courseflag.bean.ExerciseThumbnail;
import com.callaria.superclass.coursesectiondetail.bean.CourseAssessData;
import com.callaria.superclass.coursesectiondetail.bean.CourseDetailData;
import com.callaria.superclass.coursesectiondetail.bean.MarkFlagThumbnail;
import com.callaria.superclass.statistical.logan.BoughtCourseLog;

/**
 * The lesson detail page's clicks, each written as one line under "CourseSectionDetailActivity-->"
 * plus the action name, with the data the click acted on as JSON (as the list page's LoganUtils).
 */
public class LoganUtils {

    /**
     * The tag is the fixed prefix plus the action; for example, onWareClick logs under
     * "CourseSectionDetailActivity-->wareClick". The message is "data=" followed by the bean's
     * JSON.
     */
    private static void log(String action, Object data) {
        BoughtCourseLog.log("CourseSectionDetailActivity-->" + action, "data=" + CommonDataUtils.getJsonStringByObject(data));
    }

    /**
     * Live, practice and report clicks all log the whole CourseDetailData, told apart only by
     * their action names.
     */
    public static void onLiveClick(CourseDetailData courseDetailData) {
        log("liveClick", courseDetailData);
    }

    public static void onPracticeClick(CourseDetailData courseDetailData) {
        log("practiceClick", courseDetailData);
    }

    /**
     * Ware and flag clicks share MarkFlagThumbnail, so only the action name separates them in the
     * log.
     */
    public static void onWareClick(MarkFlagThumbnail markFlagThumbnail) {
        log("wareClick", markFlagThumbnail);
    }

    public static void onFlagClick(MarkFlagThumbnail markFlagThumbnail) {
        log("flagClick", markFlagThumbnail);
    }

    public static void onTestClick(ExerciseThumbnail exerciseThumbnail) {
        log("testClick", exerciseThumbnail);
    }

    public static void onReportClick(CourseDetailData courseDetailData) {
        log("reportClick", courseDetailData);
    }

    public static void onAssessClick(CourseAssessData courseAssessData) {
        log("assessClick", courseAssessData);
    }
}
