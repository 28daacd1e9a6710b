/*
 * Models one lesson card of a course section list as parsed JSON. It holds top-level codes and
 * strings, plus nested blocks for the bottom bar, the action button, a toast, a cancel-order
 * notice, live state and task state. Gson's @SerializedName pins most JSON keys, and fields
 * without it map by their own names. Neither the class nor its nested types define setters or
 * constructors, so the shown code only reads parsed values through getters. An enum and several
 * annotation interfaces give names to the int codes.
 */
package com.callaria.superclass.coursesectionlist.bean;

import com.valdenix.study2.homepage.courselist2.model.ClazzCardSubTitleSuffix;
import com.callaria.superclass.coursesectionlist.bean.ams.ReportEndClazzVo;
import com.callaria.superclass.coursesectionlist.bean.ams.TaskBeforeClazzVO;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class UserLesson {

    @SerializedName("bottom")
    private UserLessonBottom bottom;

    @SerializedName("button")
    private UserLessonButton button;

    @SerializedName("cancelOrderInfo")
    private CancelOrderInfo cancelOrderInfo;

    /**
     * Raw int code that is 0 when the key is absent. CardStatus.getValue() returns ints of the
     * same kind: ORDERED gives 2 and EXPIRE gives 7.
     */
    @SerializedName("cardStatus")
    private int cardStatus;

    @SerializedName("cardToast")
    private CardToast cardToast;

    @SerializedName("clazzLessonNumber")
    private String clazzLessonNumber;

    @SerializedName("clazzNumber")
    private String clazzNumber;

    /**
     * Stays null when the key is absent, so check it before iterating.
     */
    @SerializedName("contentV2")
    private List<ClazzCardSubTitleSuffix> contentV2;

    private LessonBaseVo lessonBaseVO;

    @SerializedName("lessonType")
    private int lessonType;

    @SerializedName("outlineNumber")
    private String outlineNumber;

    @SerializedName("reportEndClazzVO")
    private ReportEndClazzVo reportEndClazzVO;

    private RightLessonVO rightLessonVO;

    @SerializedName("taskBeforeClazzVO")
    private TaskBeforeClazzVO taskBeforeClazzVO;

    @SerializedName("title")
    private String title;

    private UserLive userLive;

    private UserTask userTask;

    public UserLessonBottom getBottom() {
        return bottom;
    }

    public UserLessonButton getButton() {
        return button;
    }

    public CancelOrderInfo getCancelOrderInfo() {
        return cancelOrderInfo;
    }

    public int getCardStatus() {
        return cardStatus;
    }

    public CardToast getCardToast() {
        return cardToast;
    }

    public String getClazzLessonNumber() {
        return clazzLessonNumber;
    }

    public String getClazzNumber() {
        return clazzNumber;
    }

    public List<ClazzCardSubTitleSuffix> getContentV2() {
        return contentV2;
    }

    public LessonBaseVo getLessonBaseVO() {
        return lessonBaseVO;
    }

    public int getLessonType() {
        return lessonType;
    }

    public String getOutlineNumber() {
        return outlineNumber;
    }

    public ReportEndClazzVo getReportEndClazzVO() {
        return reportEndClazzVO;
    }

    public UserLesson.RightLessonVO getRightLessonVO() {
        return rightLessonVO;
    }

    public TaskBeforeClazzVO getTaskBeforeClazzVO() {
        return taskBeforeClazzVO;
    }

    public String getTitle() {
        return title;
    }

    public UserLive getUserLive() {
        return userLive;
    }

    public UserTask getUserTask() {
        return userTask;
    }

    /**
     * Each constant's value is its declaration position, so NOT_ALLOW_ORDER is 0, JOIN_ROOM is 4
     * and EXPIRE is 7. Inserting or reordering constants shifts every later value.
     */
    public enum CardStatus {
        NOT_ALLOW_ORDER, ALLOW_ORDER, ORDERED, NOT_START, JOIN_ROOM, JOIN_PLAYBACK, FINISHED, EXPIRE;

        /**
         * Calling ordinal() in an instance initializer works because the Enum constructor sets the
         * ordinal before the enum's own field initializers run.
         */
        private final int value = this.ordinal();

        public int getValue() {
            return value;
        }

    }

    /**
     * A Serializable toast block. The same type also sits inside UserLessonButton, so one card can
     * carry two separate toasts.
     */
    public static class CardToast implements Serializable {
        @SerializedName("isShow")
        private boolean isShow;

        @SerializedName("toast")
        private String toast;

        public String getToast() {
            return toast;
        }

        public boolean isShow() {
            return isShow;
        }
    }

    /**
     * A content string paired with an isShow flag that parses as false when absent.
     */
    public static class CancelOrderInfo implements Serializable {

        @SerializedName("content")
        private String content;

        @SerializedName("isShow")
        private boolean isShow;

        public String getContent() {
            return content;
        }

        public boolean isShow() {
            return isShow;
        }

    }

    /**
     * Live state that keeps highLight as a raw int, unlike LessonSectionBaseAmsVo.UserLiveVO,
     * which reduces it to a boolean.
     */
    public static class UserLive {

        @SerializedName("anchorPoint")
        private boolean anchorPoint;

        @SerializedName("highLight")
        private int highLight;

        @SerializedName("liveId")
        private String liveId;

        @SerializedName("liveType")
        private int liveType;

        @SerializedName("playbackWatchProgress")
        private String playbackWatchProgress;

        public boolean getAnchorPoint() {
            return anchorPoint;
        }

        public int getHighLight() {
            return highLight;
        }

        public String getLiveId() {
            return liveId;
        }

        public int getLiveType() {
            return liveType;
        }

        public String getPlaybackWatchProgress() {
            return playbackWatchProgress;
        }
    }

    /**
     * Bottom bar strings for the order count, order icon, teacher name and teacher icon, plus an
     * isShow flag that defaults to false.
     */
    public static class UserLessonBottom implements Serializable {

        @SerializedName("isShow")
        private boolean isShow;

        @SerializedName("orderCountMsg")
        private String orderCountMsg;

        @SerializedName("orderIcon")
        private String orderIcon;

        @SerializedName("teacherIcon")
        private String teacherIcon;

        @SerializedName("teacherName")
        private String teacherName;

        public String getOrderCountMsg() {
            return orderCountMsg;
        }

        public String getOrderIcon() {
            return orderIcon;
        }

        public String getTeacherIcon() {
            return teacherIcon;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public boolean isShow() {
            return isShow;
        }
    }

    /**
     * Label text, two int jump codes that read 0 when missing, a schema string, and its own
     * CardToast.
     */
    public static class UserLessonButton implements Serializable {
        @SerializedName("cardToast")
        private CardToast cardToast;

        @SerializedName("content")
        private String content;

        @SerializedName("jumpRoomType")
        private int jumpRoomType;

        @SerializedName("jumpType")
        private int jumpType;

        @SerializedName("schema")
        private String schema;

        public CardToast getCardToast() {
            return cardToast;
        }

        public String getContent() {
            return content;
        }

        public int getJumpRoomType() {
            return jumpRoomType;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getSchema() {
            return schema;
        }
    }

    /**
     * Task state with coding exercise, exercise, study report and playback fields, whose int
     * statuses are named by the annotation interfaces nested below.
     */
    public static class UserTask {

        @SerializedName("codingExerciseDesc")
        private String codingExerciseDesc;

        /**
         * Boxed Integer, so an absent key stays null instead of collapsing to 0. This lets the
         * getter tell a missing value apart from a real 0.
         */
        @SerializedName("codingExerciseStatus")
        private Integer codingExerciseStatus;

        @SerializedName("codingExerciseUrl")
        private String codingExerciseUrl;

        @SerializedName("exerciseStatus")
        private int exerciseStatus;

        @SerializedName("isNewHomework")
        private boolean isNewHomework;

        @SerializedName("playbackWatchProgress")
        private String playbackWatchProgress;

        @SerializedName("reportStatus")
        private int reportStatus;

        @SerializedName("studyReportDesc")
        private String studyReportDesc;

        @SerializedName("studyReportStatus")
        private int studyReportStatus;

        @SerializedName("studyReportUrl")
        private String studyReportUrl;

        private int userLiveStatus;

        public String getCodingExerciseDesc() {
            return codingExerciseDesc;
        }

        /**
         * Unboxes with a fallback: null becomes -1 and a parsed 20 stays 20, so -1 means the value
         * was absent or null.
         */
        public int getCodingExerciseStatus() {
            return codingExerciseStatus == null ? -1 : codingExerciseStatus;
        }

        public String getCodingExerciseUrl() {
            return codingExerciseUrl;
        }

        public int getExerciseStatus() {
            return exerciseStatus;
        }

        public String getPlaybackWatchProgress() {
            return playbackWatchProgress;
        }

        public int getReportStatus() {
            return reportStatus;
        }

        public String getStudyReportDesc() {
            return studyReportDesc;
        }

        public int getStudyReportStatus() {
            return studyReportStatus;
        }

        public String getStudyReportUrl() {
            return studyReportUrl;
        }

        /**
         * With SOURCE retention the compiler drops this annotation, so its members act only as
         * named constants. The values do not follow declaration order (25 comes last, 35 comes
         * before 30), so compare by value, not by position. The values match
         * LessonSectionBaseAmsVo.UserExerciseVO.ExerciseStatus.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface ExerciseStatus {
            int STATUS_UN_START = 0;
            int STATUS_UN_SUBMIT = 10;
            int STATUS_SUBMITTED = 20;
            int STATUS_REJECTED = 35;
            int STATUS_WAIT_TO_CORRECT = 30;
            int STATUS_PASSED = 40;
            int STATUS_PASSED_BY_CORRECTING = 50;
            int STATUS_CORRECT_AND_SUBMITTED = 25;
            int STATUS_EXCELLENT = 60;
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface StudyReportStatus {
            int NO_STUDY_REPORT = 0;
            int HAS_STUDY_REPORT = 1;
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface UserLiveStatus {
            int NO_PLAYBACK_TASK = 0;
            int HAS_PLAYBACK_TASK = 1;
        }

        public int getUserLiveStatus() {
            return userLiveStatus;
        }

        public boolean isNewHomework() {
            return isNewHomework;
        }
    }

    /**
     * UserLessonsAmsItemVo reuses this nested type for its own rightLessonVO. An absent freeze
     * reads 0, which equals FreezeType.NOT_FREEZE.
     */
    public static class RightLessonVO {
        private int freeze;

        public int getFreeze() {
            return freeze;
        }

        /**
         * Any freeze value other than 0, 1 or 2 matches none of these constants.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface FreezeType {
            int NOT_FREEZE = 0;
            int FREEZE = 1;
            int FREEZE_CHANGE_CLASS = 2;
        }
    }
}
