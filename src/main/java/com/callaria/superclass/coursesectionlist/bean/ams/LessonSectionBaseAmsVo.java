/*
 * Models one section of a lesson: identifiers and names, several int type codes, status and live
 * fields, display strings, and optional nested blocks for preview, exercise, live, companion and
 * fun interactive data. Some fields are public and read directly, while the rest go through
 * getters. Fields without @SerializedName map by their own names. Int codes are named by static
 * constants declared after the getters and by constants inside the nested classes. isGuideSection
 * is the one derived check at this level, testing sectionType against TYPE_SECTION_GUIDE.
 */
package com.callaria.superclass.coursesectionlist.bean.ams;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LessonSectionBaseAmsVo {
    /**
     * TYPE_PREVIEW is 1. Later constants reuse values, for example TYPE_EXAM_EDN and
     * TYPE_SECTION_CORE are both 3, so a code alone does not say which constant it matches.
     */
    public static final int TYPE_PREVIEW = 1;

    @SerializedName(value = "iconUrl")
    private String iconUrl;

    private String clazzLessonSectionNumber;
    private String clazzLessonSectionName;
    /**
     * lessonSectionType, status, button, sectionSubTitle and ext are public and have no getters,
     * so callers read them directly.
     */
    public int lessonSectionType;

    private int liveStatus;

    private String liveRemindDesc;
    private String liveToast;
    public int status;
    private int type;
    public String button;
    public String sectionSubTitle;

    public Ext  ext;

    private int sectionType;

    //用户预习任务
    private UserPreviewVO userPreviewVO;

    private UserExerciseVO userExerciseVO;

    private UserLiveVO userLiveVO;

    @SerializedName(value = "practiceType")
    private int practiceType;

    @SerializedName(value = "companionVO")
    private CompanionVO companionVO;

    private String sessionId;
    private boolean playBackReady;

    private FunInteractiveVO funInteractiveVO;

    private String sectionHoursDesc;

    private String timeInternalDesc;

    public String getClazzLessonSectionName() {
        return clazzLessonSectionName;
    }

    public String getClazzLessonSectionNumber() {
        return clazzLessonSectionNumber;
    }

    public CompanionVO getCompanionVO() {
        return companionVO;
    }

    public FunInteractiveVO getFunInteractiveVO() {
        return funInteractiveVO;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    /**
     * The getter name differs from the field. It returns liveRemindDesc, and that field name is
     * also the JSON key, so renaming the getter leaves parsing unchanged but renaming the field
     * does not.
     */
    public String getLiveStr() {
        return liveRemindDesc;
    }
    public String getLiveToast() {
        return liveToast;
    }

    public int getPracticeType() {
        return practiceType;
    }

    public String getSectionHoursDesc() {
        return sectionHoursDesc;
    }

    public int getSectionType() {
        return sectionType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTimeInternalDesc() {
        return timeInternalDesc;
    }

    public int getType() {
        return type;
    }

    public UserExerciseVO getUserExerciseVO() {
        return userExerciseVO;
    }

    public UserLiveVO getUserLiveVO() {
        return userLiveVO;
    }

    public UserPreviewVO getUserPreviewVO() {
        return userPreviewVO;
    }

    /**
     * True only when sectionType equals TYPE_SECTION_GUIDE (2). A sectionType of 2 gives true, 3
     * gives false, and an absent sectionType reads 0 and gives false. The constant is declared
     * further down, which static constants allow.
     */
    public boolean isGuideSection() {
        return TYPE_SECTION_GUIDE == sectionType;
    }

    public boolean isPlayBackReady() {
        return playBackReady;
    }


    /**
     * 小班课，类型值为100
     */
    public static final int  TYPE_SECTION_SMALL_CLASS = 100;

    //考前必看
    public static final int TYPE_SECTION_CORE = 3;
    //课程导学
    public static final int TYPE_SECTION_GUIDE = 2;

    public static final int COS_PLAY = 12;

    /**
     * 考前卷
     */
    public static final int TYPE_EXAM_EDN = 3;

    /**
     * 课后练习
     */
    public static final int TYPE_AFTER_CLASS_EXERCISE = 4;


    /**
     * 编程练习
     */
    public final static int TYPE_CODING_PRACTICE = 5;


    /**
     * 趣味闯关
     */
    public static final int TYPE_FUN_PUNCH = 7;

    /**
     * Preview task with a URL and a status named by the constants 1 to 4 below. An absent status
     * reads 0, which matches none of them.
     */
    public static class UserPreviewVO{

        public static final int STATUS_NONE = 1;
        public static final int STATUS_UNFINISHED = 2;
        public static final int STATUS_FINISHED = 3;
        public static final int STATUS_EXPIRED_UNFINISHED = 4;

        private int status;

        private String url;

        public int getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class UserExerciseVO {
        private String codingExerciseDesc;

        /**
         * Boxed so a missing key stays null, and the getter turns that null into -1. A parsed 10
         * is returned as 10.
         */
        private Integer codingExerciseStatus;

        private String codingExerciseUrl;

        /**
         * ExerciseStatus is SOURCE-retained, so this mark documents the named values but adds no
         * runtime check, and any int from the JSON is kept.
         */
        @ExerciseStatus
        private int exerciseStatus;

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

        public String getCodingExerciseDesc() {
            return codingExerciseDesc;
        }

        public int getCodingExerciseStatus() {
            return codingExerciseStatus==null?-1:codingExerciseStatus;
        }

        public String getCodingExerciseUrl() {
            return codingExerciseUrl;
        }

        public int getExerciseStatus() {
            return exerciseStatus;
        }
    }

    /**
     * Live section state. highLight is stored as an int but exposed as a boolean through
     * isHighLight.
     */
    public static class UserLiveVO{

        private int highLight;

        @SerializedName("bindType")
        private int bindType;

        @SerializedName("videoType")
        private int videoType;

        private String playbackWatchProgress;
        private boolean downloadReady;

        public int getBindType() {
            return bindType;
        }

        public String getPlaybackWatchProgress() {
            return playbackWatchProgress;
        }

        /**
         * Only 1 counts as highlighted: 1 gives true, while 0 or 2 give false.
         */
        public boolean isHighLight() {
            return highLight == 1;
        }

        public int getVideoType() {
            return videoType;
        }

        public boolean isDownloadReady() {
            return downloadReady;
        }
    }

    /**
     * Extra data with one public field, jumpUrl, which is read directly.
     */
    public static class Ext{
        public String jumpUrl;
    }
}
