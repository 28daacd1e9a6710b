/*
 * Static helpers that send section-list events to BoughtCourseLog. API success and error entries
 * are tagged with the lesson list path, and item clicks are tagged with the section list screen
 * name and a fixed message.
 */
package com.callaria.superclass.gsxcourse.utils;

import com.callaria.superclass.gsxcourse.data.GsxCourseListData;
import com.callaria.superclass.statistical.logan.BoughtCourseLog;

public class SecionListLogUtils {

    public static void apiSectionListSuccess(GsxCourseListData data) {
        BoughtCourseLog.log("/haoke/clazz/lesson/list", data);
    }

    public static void apiSectionListError(String msg, int code) {
        BoughtCourseLog.apiError("/haoke/clazz/lesson/list", msg, code);
    }

    public static void onItemClick(GsxCourseListData.GsxCourseItem item) {
        log("msgGsxSectionListItemClick",item);
    }

    private static void log(String message, Object msg) {
        BoughtCourseLog.log("GsxCourseSectionListActivity",message, msg);
    }

}
