/*
 * Models one lesson's detail response, mapped from JSON by Gson through the @SerializedName keys,
 * as a root object holding the user's lesson state, task progress, lesson basics, course basics
 * and lecturer, plus two display flags. The nested types are plain Serializable holders. Most
 * numeric status fields are boxed Integers, so a missing key stays null, and their getters turn
 * null into 0, with getLiveType defaulting to 1 instead. Any nested object left out of the JSON
 * stays null on the root, so readers should check before dereferencing.
 */
package com.callaria.superclass.coursesectiondetail.bean;

import com.callaria.superclass.coursesectionlist.bean.ams.UserLessonsAmsItemVo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CourseDetailData implements Serializable {

    @SerializedName("userLessonAmsVO")
    public UserLessonsAmsItemVo userLessonAmsVO;
    @SerializedName("userLessonTaskVO")
    public UserLessonTaskVo userLessonTaskVo;
    @SerializedName("lessonBaseVO")
    public LessonBaseVo lessonBaseVo;
    @SerializedName("courseBaseVO")
    public CourseBaseVO courseBaseVO;
    @SerializedName("lecturer")
    public Lecturer lecturer;

    // 精准打插旗图片状态
    @SerializedName("showLessonMark")
    public boolean showLessonMark;
    @SerializedName("showPowerPoint")
    public boolean showPowerPoint;

    public static class CourseBaseVO implements Serializable {

        @SerializedName("subjectId")
        public int subjectId;

        @SerializedName("courseType")
        public int courseType;

        /**
         * Compares subjectId with 15 only; courseType plays no part.
         */
        public boolean isCodingSubject(){
            return subjectId == 15;
        }
    }

    public static class Lecturer implements Serializable {

        @SerializedName("teacherIcon")
        public String teacherIcon;
        @SerializedName("teacherName")
        public String teacherName;
        /**
         * Package-private with no getter, so only code in this package can read it.
         */
        @SerializedName("teacherNumber")
        String teacherNumber;
    }

    public static class LessonBaseVo implements Serializable {        
        @SerializedName("clazzLessonName")
        public String clazzLessonName;
        @SerializedName("lessonStartTimeDesc")
        public String lessonStartTimeDesc;
        @SerializedName("timeInternalDesc")
        public String timeInternalDesc;
        @SerializedName("timeWeekInternalDesc")
        public String timeWeekInternalDesc;
        @SerializedName("playBackReady")
        public String playBackReady;
        @SerializedName("clazzLessonNumber")
        public String clazzLessonNumber;
        @SerializedName("bindType")
        public int bindType;
        @SerializedName("type")
        public Integer type;
        @SerializedName("liveId")
        public String liveId;
        @SerializedName("clazzLessonTagDesc")
        public String clazzLessonTagDesc;
        @SerializedName("clazzLessonHoursDesc")
        public String clazzLessonHoursDesc;
        Integer videoType;
        // 课节类型
        @SerializedName("clazzLessonTagType")
        Integer clazzLessonTagType;
        @SerializedName(("liveStatus"))
        Integer liveStatus;
        @SerializedName(("liveType"))
        private Integer liveType;


        /**
         * 直播小条数据
         */
        private String liveRemindDesc;

        private String liveToast;
        
        public int getVideoType() {
            return videoType == null ? 0 : videoType;
        }

        public int getClazzLessonTagType() {
            return clazzLessonTagType == null ? 0 : clazzLessonTagType;
        }
        public int getLiveStatus(){
            return liveStatus == null ? 0 : liveStatus;
        }

        /**
         * Returns liveRemindDesc under a shorter name; it may be null when the response omits it.
         */
        public String getLiveStr(){
            return liveRemindDesc;
        }

        public String getLiveToast() {
            return liveToast;
        }

        /**
         * A missing videoType counts as 0, so a lesson without it is treated as live.
         */
        public boolean isNotLive() {
            return getVideoType() != 0;
        }

        // 直播房间类型，未下发时默认为1
        public int getLiveType() {
            return liveType == null ? 1 : liveType;
        }


        /**
         * type is boxed, unlike bindType, so a missing key becomes 0 here instead of null.
         */
        public int getType() {
            return type == null ? 0 : type;
        }
    }

    public static class UserLessonTaskVo implements Serializable {
        
        @SerializedName("userLiveStatus")
        Integer userLiveStatus;
        
        /**
         * Each getter in this class maps a missing boxed value to 0, so 0 covers both an explicit
         * 0 and an absent key.
         */
        public int getUserLiveStatus() {
            return userLiveStatus == null ? 0 : userLiveStatus;
        }
        @SerializedName("playbackWatchProgress")
        Integer playbackWatchProgress;
        
        public int getPlaybackWatchProgress() {
            return playbackWatchProgress == null ? 0 : playbackWatchProgress;
        }
        @SerializedName("codingExerciseStatus")
        Integer codingExerciseStatus;
        
        public int getCodingExerciseStatus() {
            return codingExerciseStatus == null ? 0 : codingExerciseStatus;
        }
        @SerializedName("exerciseStatus")
        Integer exerciseStatus;
        
        public int getExerciseStatus() {
            return exerciseStatus == null ? 0 : exerciseStatus;
        }
        
        @SerializedName("codingExerciseUrl")
        String codingExerciseUrl;
        
        /**
         * No default: returns null when the response omits the address.
         */
        public String getCodingExerciseUrl() {
            return codingExerciseUrl;
        }

        @SerializedName("reportStatus")
        Integer reportStatus;

        public int getReportStatus(){
            return reportStatus == null ? 0 : reportStatus;
        }
        @SerializedName("isNewHomework")
        public boolean isNewHomework;

        /**
         * Stays null when the response carries no report version object.
         */
        @SerializedName("reportVersionVO")
        public ReportVersionVo reportVersionVo;
    
    }
    
    // 精准数学多报告
    public static class ReportVersionVo implements Serializable {
        @SerializedName("reportUrl")
        public String reportUrl;

        /**
         * May be null when the key is absent; Gson does not put an empty list in its place.
         */
        @SerializedName("reportTagList")
        public List<String> reportTagList;
    }
}
