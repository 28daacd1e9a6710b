/*
 * Holds the version, business type, record status and jump URL of a homework record parsed through
 * Gson. The getters replace each missing number with a fixed default.
 */
package com.callaria.superclass.homework.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeworkVersionConfig implements Serializable {

    private static final long serialVersionUID = -9001308693837445176L;

    /**
     * Codes that getExerciseStatus returns. They are not in numeric order: TO_BE_REVISED is 30
     * although REJECTED above it is 35, and PASSED (40) follows REVISED_AND_PASSED (50).
     */
    public @interface ExerciseStatus {
        int UN_SUBMIT = 10;                //待做
        int SUBMITTED = 20;                //已提交
        int REVISED_AND_SUBMITTED = 25;    //已修订
        int REJECTED = 35;                 //被点回
        int TO_BE_REVISED = 30;                 //待修订
        int REVISED_AND_PASSED = 50;       //已完成
        int PASSED = 40;                   //已完成
        int EXCELLENT = 60;                //优秀
        int WALL = 70;                     //入墙表扬
    }

    @SerializedName("version")
    @Nullable
    private Integer mVersion;

    @SerializedName("bizType")
    @Nullable
    private Integer mBizType;

    @SerializedName("recordStatus")
    @Nullable
    private Integer mRecordStatus;

    @SerializedName("jumpUrl")
    @Nullable
    private String mJumpUrl;

    /**
     * True only for version 2 or above; a missing version becomes -1 and so gives false, as does
     * version 1.
     */
    public boolean isReviseReject() {
        return getHomeworkVersion() > 1;
    }

    public int getBizType() {
        // A missing business type is reported as -1.
        return mBizType == null ? -1 : mBizType;
    }

    @NonNull
    @ExerciseStatus
    public int getExerciseStatus() {
        // A record with no status counts as UN_SUBMIT, that is 10.
        return mRecordStatus == null ? ExerciseStatus.UN_SUBMIT : mRecordStatus;
    }

    public int getHomeworkVersion() {
        return mVersion == null ? -1 : mVersion;
    }

    public String getJumpUrl() {
        return mJumpUrl;
    }
}
