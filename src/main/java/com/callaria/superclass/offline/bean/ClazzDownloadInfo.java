/*
 * Holds the class download response: class details, counselor details and the list of downloadable
 * lessons. @SerializedName maps each payload key onto a shorter Java name. Each lesson can build
 * its display title and a unique id, and can test whether a session id belongs to it.
 */
package com.callaria.superclass.offline.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClazzDownloadInfo {

    @SerializedName("userDownLoadClazzInfo")
    public ClazzInfo clazzInfo;
    @SerializedName("counselor")
    public CounselorInfo counselor;
    @SerializedName("userDownloadLessonList")
    public List<LessonDownloadInfo> downloadLessons;

    public static class LessonDownloadInfo {
        private static final int LESSON_TYPE_SINGLE = 2;
        private static final int LESSON_TYPE_HMS = 1;

        @SerializedName("liveId")
        public String liveId;
        @SerializedName("liveType")
        public int liveType;
        @SerializedName("lessonLiveType")
        public int lessonLiveType;
        @SerializedName("clazzLessonName")
        public String lessonName;
        @SerializedName("clazzLessonTagDesc")
        public String lessonTagDesc;
        @SerializedName("lessonStartTimeDesc")
        public String startTimeDesc;
        @SerializedName("timeInternalDesc")
        public String timeInternalDesc;
        @SerializedName("sessionIdList")
        public List<Integer> sessionIds;
        @SerializedName("clazzLessonNumber")
        public String lessonNumber;
        @SerializedName("lessonType")
        public int lessonType;
        @SerializedName("roomType")
        public int roomType;
        //前端使用
        public int index;

        /**
         * Returns false when sessionIds is null. Otherwise the int is boxed and matched with
         * equals, so sessionId 7 matches an element 7.
         */
        public boolean contains(final int sessionId) {
            return sessionIds != null && sessionIds.contains(sessionId);
        }

        /**
         * Only HMS single-part lessons that have a lesson number get the session suffix. For
         * example, lessonNumber L9 with sessionIds [3, null, 12] gives L9-312. Every other lesson
         * returns lessonNumber unchanged, which may be null.
         */
        public String getLessonUniqueId() {
            if (lessonNumber != null
                    && isHms()
                    && isSinglePart()) {
                return lessonNumber + "-" + getSessions();
            }
            return lessonNumber;
        }

        /**
         * Joins the non-null ids with no separator. A null list gives an empty string, so the
         * unique id then ends in a bare dash.
         */
        private String getSessions() {
            StringBuilder builder = new StringBuilder();
            if (sessionIds == null) {
                return builder.toString();
            }
            for (Integer integer : sessionIds) {
                if (integer == null) {
                    continue;
                }
                builder.append(integer);
            }
            return builder.toString();
        }

        /**
         * A null or empty tag leaves only the name; tag Unit 1 with name Fractions gives Unit
         * 1:Fractions.
         */
        public String getTitle() {
            return TextUtils.isEmpty(lessonTagDesc) ? lessonName : (lessonTagDesc + ":" + lessonName);
        }

        public boolean isHms() {
            return LESSON_TYPE_HMS == lessonLiveType;
        }

        public boolean isSinglePart() {
            return LESSON_TYPE_SINGLE == lessonType;
        }
    }

    public static class ClazzInfo {
        @SerializedName("clazzName")
        public String clazzName;
        @SerializedName("clazzNumber")
        public String clazzNumber;
        @SerializedName("gradeDesc")
        public String gradeDesc;
        @SerializedName("subjectDesc")
        public String subjectDesc;
    }

    public static class CounselorInfo {
        @SerializedName("teacherIcon")
        public String icon;
        @SerializedName("teacherName")
        public String name;
        @SerializedName("pageUrl")
        public String pageUrl;
        @SerializedName("teacherNumber")
        public String number;
        @SerializedName("teacherRole")
        public String role;
    }

}
