/*
 * Lesson configuration mapped from the server response by Gson and carried as Serializable. Its
 * getters turn absent values into defaults: status unsubmitted, version 1, and false for both
 * course flags.
 */
package com.callaria.superclass.homework.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ClassLessonConfig implements Serializable {

    /**
     * A fixed serial id keeps serialized instances readable after fields change, as long as the
     * changes stay compatible.
     */
    private static final long serialVersionUID = -4719606747230569192L;

    /**
     * 当前课时状态
     */
    @Nullable
    @ExerciseStatus
    @SerializedName("homeworkStatus")
    private Integer mExerciseStatus;

    /**
     * 作业版本
     */
    @Nullable
    @SerializedName("homeworkVersion")
    private Integer mHomeworkVersion;

    /**
     * 是否是Hermes系统课程
     */
    @Nullable
    @SerializedName("isHermesCourse")
    private Boolean mIsHermesCourse;

    /**
     * 麦门的新版作业
     */
    @Nullable
    @SerializedName("isNeoHomework")
    private Boolean mIsNewHomework;


    /***
     * 当前课时状态
     */
    public @interface ExerciseStatus {
        /**
         * 未提交
         */
        int UN_SUBMIT = 10;
        /**
         * 已提交
         */
        int SUBMITTED = 20;
        /**
         * 已重提
         */
        int REVISED_AND_SUBMITTED = 25;
        /**
         * 待重提
         */
        int TO_BE_REVISED = 30;

        /**
         * 驳回
         */
        int REJECTED = 35;
        /**
         * 通过
         */
        int PASSED = 40;
        /**
         * 已重提->通过
         */
        int REVISED_AND_PASSED = 50;
        /**
         * 优秀作业
         */
        int EXCELLENT = 60;
        /**
         * 贴墙
         */
        int WALL = 70;
    }

    /**
     * Kept as the string the server sends; no accessor here parses it.
     */
    @Nullable
    @SerializedName("clazzLessonNumber")
    private String mClassLessonNumber;

    /**
     * True only for versions above 1: with no version, the default of 1 gives false, while a
     * version of 2 gives true.
     */
    public boolean isReviseReject() {
        return getHomeworkVersion() > 1;
    }

    @Nullable
    public String getClassLessonNumber() {
        return mClassLessonNumber;
    }

    @NonNull
    @ExerciseStatus
    public Integer getExerciseStatus() {
        // A missing status counts as UN_SUBMIT (10).
        return mExerciseStatus == null ? ClassLessonConfig.ExerciseStatus.UN_SUBMIT : mExerciseStatus;
    }

    @NonNull
    public Integer getHomeworkVersion() {
        return mHomeworkVersion == null ? 1: mHomeworkVersion;
    }

    @NonNull
    public Boolean isHermesCourse() {
        // Null-safe unboxing: a missing flag gives false instead of throwing a
        // NullPointerException.
        return null != mIsHermesCourse && mIsHermesCourse;
    }

    @NonNull
    public Boolean isNewHomework() {
        return null != mIsNewHomework && mIsNewHomework;
    }

}
