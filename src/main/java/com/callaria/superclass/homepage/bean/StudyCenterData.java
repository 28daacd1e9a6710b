/*
 * Gson-mapped model of the study center response: lists of unfinished, expired and finished
 * classes, class type and video type tabs, and an optional banner that jumps to another app. Each
 * list entry pairs a ClazzInfo with its LessonInfo and a TaskLabel of counts, and ClazzInfo holds
 * an AllTeacherInfo with one counselor and a list of lecturers. Most getters return fields as Gson
 * filled them, so lists and nested objects are null when their key is absent.
 * getShowOtherAppJumpBanner also reads a saved preference, so its answer can change while the data
 * stays the same.
 */
package com.callaria.superclass.homepage.bean;

import android.text.TextUtils;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudyCenterData {

    /**
     * The JSON key is jumpAppVO; without the annotation Gson would look for a jumpAppInfo key and
     * leave this null.
     */
    @SerializedName("jumpAppVO")
    private JumpAppInfo jumpAppInfo;
    /**
     * Fields without an annotation are filled by Gson only when the JSON key matches the field
     * name exactly.
     */
    private List<ClazzTypeInfo> clazzTypeInfoList;
    private List<StudyCenterListItem> unfinishedClazzList;
    private FinishedClazzPage finishedClazzPage;

    /**
     * True only when jumpAppVO is present, its showOtherAppJumpBanner flag is true, and the
     * preference says the user has not closed the banner. The preference is read again on each
     * call, so closing the banner turns this to false without new data.
     */
    public boolean getShowOtherAppJumpBanner() {
        if (jumpAppInfo != null && jumpAppInfo.showOtherAppJumpBanner) {
            return !CommonPrefHelper.getInstance(Env.getApplicationContext()).getUserClosedOpenOtherAppBanner();
        } else {
            return false;
        }
    }

    /**
     * One page of finished classes. Both fields are package-private and unannotated, so Gson fills
     * them by their exact names.
     */
    public static class FinishedClazzPage {
        List<StudyCenterListItem> finishedClazzList;
        boolean hasMore;

        public List<StudyCenterListItem> getFinishedClazzList() {
            return finishedClazzList;
        }

        public boolean isHasMore() {
            return hasMore;
        }
    }

    private List<Integer> clazzTypeList;
    private int currentType;
    private List<StudyCenterListItem> expiredClazzList;
    private List<VideoTypeInfo> videoTypeInfoList;

    public List<ClazzTypeInfo> getClazzTypeInfoList() {
        return clazzTypeInfoList;
    }

    public List<Integer> getClazzTypeList() {
        return clazzTypeList;
    }

    public int getCurrentType() {
        return currentType;
    }

    public List<StudyCenterListItem> getExpiredClazzList() {
        return expiredClazzList;
    }

    public FinishedClazzPage getFinishedClazzPage() {
        return finishedClazzPage;
    }

    public List<StudyCenterListItem> getUnfinishedClazzList() {
        return unfinishedClazzList;
    }

    public List<VideoTypeInfo> getVideoTypeInfoList() {
        return videoTypeInfoList;
    }

    /**
     * A null or empty list gives false, so callers can use this without their own null check; one
     * expired class is enough for true.
     */
    public boolean isExpiredClazz() {
        return expiredClazzList != null && expiredClazzList.size() > 0;
    }

    public JumpAppInfo getJumpAppInfo() {
        return jumpAppInfo;
    }

    public static class ClazzTypeInfo {
        private int type;
        private String title;

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * One row of the study center. Its class, lesson and task label can each be null if the JSON
     * leaves them out.
     */
    public static class StudyCenterListItem {
        private ClazzInfo clazzInfo;
        private LessonInfo lessonInfo;
        private TaskLabel taskLabel;
        private boolean isFirstFinished;

        public ClazzInfo getClazzInfo() {
            return clazzInfo;
        }

        public boolean isFirstFinished() {
            return isFirstFinished;
        }

        /**
         * The only setter in the model. It lets the caller change the flag after parsing;
         * otherwise it keeps the JSON value, or false when the key is missing.
         */
        public void setFirstFinished(boolean firstFinished) {
            isFirstFinished = firstFinished;
        }

        public LessonInfo getLessonInfo() {
            return lessonInfo;
        }

        public TaskLabel getTaskLabel() {
            return taskLabel;
        }

    }

    public static class ClazzInfo {
        private boolean ams;
        private String clazzName;
        private String clazzNumber;
        private boolean expiredFlag;    //过期标记
        private boolean finishFlag;
        private String introduction;
        private int lessonCount;
        private String lessonCountDesc;
        private String nextLessonTime;

        private String schoolYear;
        private String season;
        private int studyStatus;
        private String subClazzNumber;
        private String subject;
        private int subjectId;

        private AllTeacherInfo teacherInfo;
        private int videoType;

        public String getClazzName() {
            return clazzName;
        }

        public String getClazzNumber() {
            return clazzNumber;
        }

        public boolean isExpired() {
            return expiredFlag;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getLessonCount() {
            return lessonCount;
        }

        public String getLessonCountDesc() {
            return lessonCountDesc;
        }

        public String getNextLessonTime() {
            return nextLessonTime;
        }

        public String getSchoolYear() {
            return schoolYear;
        }

        public String getSeason() {
            return season;
        }

        /**
         * Same as getStudyStatus() == 1, so both -1 and 0 count as not finished.
         */
        public boolean isFinished() {
            return studyStatus == 1;
        }

        /** -1 not started, 0 under way, 1 finished (0 when the key is missing). */
        public int getStudyStatus() {
            return studyStatus;
        }

        public String getSubClazzNumber() {
            return subClazzNumber;
        }

        public String getSubject() {
            return subject;
        }

        /**
         * True only when subjectId is 15; a missing key leaves 0, which gives false.
         */
        public boolean isCodingSubject() {
            return subjectId == 15;
        }

        public AllTeacherInfo getTeacherInfo() {
            return teacherInfo;
        }

        public int getVideoType() {
            return videoType;
        }

        public boolean isAms() {
            return ams;
        }
    }

    /**
     * Task counts for one class. The ints read 0 and the list is null when their keys are missing.
     */
    public static class TaskLabel {
        int codingExerciseSize;
        int exerciseSize;
        List<String> hermesTaskLabelList;
        int playbackSize;

        public int getCodingExerciseSize() {
            return codingExerciseSize;
        }

        public int getExerciseSize() {
            return exerciseSize;
        }

        public List<String> getHermesTaskLabelList() {
            return hermesTaskLabelList;
        }

        public int getPlaybackSize() {
            return playbackSize;
        }
    }

    /**
     * Teachers of a class: a single counselor and a list of lecturers, either of which may be
     * null.
     */
    public static class AllTeacherInfo {
        private TeacherInfo counselor;
        private List<TeacherInfo> lecturers;

        public TeacherInfo getCounselor() {
            return counselor;
        }

        public List<TeacherInfo> getLecturers() {
            return lecturers;
        }
    }

    public static class TeacherInfo {
        private String teacherIcon;

        private String teacherName;
        private String teacherNumber;

        /**
         * The annotation names the same key as the field, so parsing behaves as it would without
         * it.
         */
        @SerializedName("teacherRole")
        private String teacherRole;

        public String getTeacherIcon() {
            return teacherIcon;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherNumber() {
            return teacherNumber;
        }

        public String getTeacherRole() {
            return teacherRole;
        }

    }

    public static class LessonInfo {
        private boolean beginFlag;
        private int beginTime;
        private String comingDesc;
        private int endTime;
        /**
         * bindType is public and has no getter, so callers read the field directly.
         */
        @SerializedName("bindType")
        public int bindType;
        private int index;
        private int leftTime;
        private String lessonName;
        private String lessonNumber;
        private String livingDesc;
        private String subject;
        private String tag;
        private String teacherName;
        private int videoType;

        /**
         * Returns livingDesc under a different name; the JSON key is still livingDesc.
         */
        public String getLiveStr() {
            return livingDesc;
        }

        public int getBeginTime() {
            return beginTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public int getIndex() {
            return index;
        }

        public int getLeftTime() {
            return leftTime;
        }

        public String getLessonName() {
            return lessonName;
        }

        public String getLessonNumber() {
            return lessonNumber;
        }

        public String getSubject() {
            return subject;
        }

        public String getTag() {
            return tag;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public int getVideoType() {
            return videoType;
        }

        /**
         * Returns comingDesc; the JSON key is comingDesc, not willLive.
         */
        public String getWillLive() {
            return comingDesc;
        }

        public boolean isBeginFlag() {
            return beginFlag;
        }
    }

    public static class VideoTypeInfo {
        private String title;
        private int type;

        /**
         * Turns a null or empty title into "", so callers never receive null from this getter.
         */
        public String getTitle() {
            return TextUtils.isEmpty(title) ? "" : title;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * showOtherAppJumpBanner has no getter of its own; the outer getShowOtherAppJumpBanner reads
     * it from the same package.
     */
    public static class JumpAppInfo {
        private String appJumpUrl;
        boolean showOtherAppJumpBanner;
        private String storeUrl;

        public String getAppJumpUrl() {
            return appJumpUrl;
        }

        public String getStoreUrl() {
            return storeUrl;
        }
    }
}
