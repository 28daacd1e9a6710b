/*
 * Holds the live-course reminder response parsed by Gson: a list of pop-up reminders plus one
 * optional suspended reminder, both of type PopUpRemind. LivingReminderRequest shows the list in a
 * dialog and posts the suspended entry as an event. Either getter returns null when its key was
 * absent from the JSON.
 */
package com.callaria.superclass.common.livingreminder.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LivingSuspendCourseData implements Serializable {
    @SerializedName("popUpRemindList")
    private List<PopUpRemind> popUpRemindList;
    /**
     * The JSON key is "suspendedRemidInfo", which differs from the field name. The annotation
     * decides the match, so renaming the field is harmless but changing this string is not.
     */
    @SerializedName("suspendedRemidInfo")
    private PopUpRemind suspendedRemindInfo;

    public List<PopUpRemind> getPopUpRemindList() {
        return popUpRemindList;
    }

    public PopUpRemind getSuspendedRemindInfo() {
        return suspendedRemindInfo;
    }

    /**
     * One reminder entry. Most values are kept as the strings that arrive. Only remindType,
     * videoType and bindType are ints, so a missing numeric key reads as 0.
     */
    public static class PopUpRemind implements Serializable {
        @SerializedName("beginFlag")
        private Boolean beginFlag;
        @SerializedName("beginTime")
        private String beginTime;
        @SerializedName("endTime")
        private String endTime;
        @SerializedName("index")
        private String index;
        @SerializedName("leftTime")
        private String leftTime;
        @SerializedName("lessonName")
        private String lessonName;
        @SerializedName("lessonNumber")
        private String lessonNumber;
        @SerializedName("lessonType")
        private String lessonType;
        @SerializedName("remindType")
        private int remindType;
        @SerializedName("subject")
        private String subject;
        @SerializedName("subjectId")
        private String subjectId;
        @SerializedName("tag")
        private String tag;
        @SerializedName("videoType")
        private int videoType;
        @SerializedName("teacherIcon")
        private String teacherIcon;
        @SerializedName("teacherName")
        private String teacherName;

        /**
         * Public and without a getter, unlike the other fields, so callers read it directly.
         */
        @SerializedName("bindType")
        public int bindType;

        private String comingDesc;
        private String livingDesc;

        /**
         * Values compared against remindType. A missing key leaves remindType at 0, which matches
         * neither.
         */
        public static final int REMIND_TYPE_COURSE = 1;
        public static final int REMIND_TYPE_CONSULT = 2;

        public Boolean getBeginFlag() {
            // A missing beginFlag key leaves the Boolean null. It is mapped to false here so
            // callers can unbox the result without a null check.
            return beginFlag == null ? false : beginFlag;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getIndex() {
            return index;
        }

        public String getLeftTime() {
            return leftTime;
        }

        public String getLessonName() {
            return lessonName;
        }

        public String getLessonNumber() {
            return lessonNumber;
        }

        public String getLessonType() {
            return lessonType;
        }

        public String getLiveStr() {
            return livingDesc;
        }

        public int getRemindType() {
            return remindType;
        }

        public String getSubject() {
            return subject;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public String getTag() {
            return tag;
        }

        public String getTeacherIcon() {
            return teacherIcon;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public int getVideoType() {
            return videoType;
        }

        public String getWillLive() {
            return comingDesc;
        }
    }
}
