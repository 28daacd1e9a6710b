/*
 * Writes one BoughtCourseLog entry per user action on the course section list screen. Each entry
 * is tagged "CourseSectionListActivity-->" plus the action and carries the arguments as key=value
 * text joined by commas. The class keeps no state and checks nothing, so null arguments show up as
 * "null".
 */
package com.callaria.superclass.coursesectionlist.utils;

import com.callaria.superclass.statistical.logan.BoughtCourseLog;

public class LoganUtils {
    /**
     * Example: ("c1", "Math", "L3") logs "clazzNumber=c1,clazzName=Math,clazzLessonNumber=L3".
     */
    public static void onItemClick(String clazzNumber, String clazzName, String clazzLessonNumber) {
        BoughtCourseLog.log("CourseSectionListActivity-->itemClick",
                "clazzNumber=" + clazzNumber +
                        ",clazzName=" + clazzName +
                        ",clazzLessonNumber=" + clazzLessonNumber);
    }

    public static void onExamClick(String clazzNumber) {
        BoughtCourseLog.log("CourseSectionListActivity-->examClick",
                "courseId=" + clazzNumber);
    }

    public static void openReport(String stageReportUrl) {
        BoughtCourseLog.log("CourseSectionListActivity-->openStageReport",
                "reportUrl=" + stageReportUrl);
    }

    public static void onVoiceCornerClick(String clazzNumber) {
        BoughtCourseLog.log("CourseSectionListActivity-->voiceCornerClick",
                "clazzNumber=" + clazzNumber);
    }

    public static void onAdmissionLetterClick(String admissionLetterPageUrl, String clazzNumber) {
        BoughtCourseLog.log("CourseSectionListActivity-->admissionLetterClick",
                "letterNumber=" + admissionLetterPageUrl +
                        ",counselorNumber=" + clazzNumber);
    }

    public static void onMaterialClick(String clazzNumber) {
        BoughtCourseLog.log("CourseSectionListActivity-->materialsClick",
                "rootNumber=" + clazzNumber);
    }

    public static void onErrorBookClick(String clazzNumber,String clazzName) {
        BoughtCourseLog.log("CourseSectionListActivity-->errorBookClick",
                "courseNumber=" + clazzNumber +
                        ",courseName=" + clazzName);
    }

    /**
     * Actions with no data log an empty message, as onMenuMoreClick also does.
     */
    public static void onBackPress() {
        BoughtCourseLog.log("CourseSectionListActivity-->backPressBtClick", "");
    }

    public static void onChallengeFloatClick(String challengeUrl) {
        BoughtCourseLog.log("CourseSectionListActivity-->ChallengeFloatClick", "linkUrl=" + challengeUrl);
    }

    public static void onMenuMoreClick() {
        BoughtCourseLog.log("CourseSectionListActivity-->loadMoreClick", "");
    }

    /**
     * The status is written in decimal. Example: status 2, room "r1" and URL "u" give
     * "status=2,selfStudyRoomNumber=r1url=u".
     */
    public static void onStudyRoomClick(int mentorServerStatus, String training, String pageUrl) {
        BoughtCourseLog.log("CourseSectionListActivity-->studyRoomClick",
                "status=" + mentorServerStatus +
                        ",selfStudyRoomNumber=" + training +
                        "url=" + pageUrl);
    }

    public static void onDownloadClick(String clazzNumber) {
        BoughtCourseLog.log("CourseSectionListActivity-->downloadClick", "courseId=" + clazzNumber);
    }

}
