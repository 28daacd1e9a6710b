/*
 * Holds one exam record's status and jump URL from the server, and maps the status code to the
 * screen to open.
 */
package com.callaria.superclass.homework.courseexam.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * 单个考试状态信息
 */
public class ExamStatusInfo {

    public ExamStatusInfo() {

    }

    @Nullable
    @SerializedName("examRecordStatus")
    private Integer mStatus;

    /**
     * 获取考试状态。
     *
     * @return 考试状态。
     */
    @NonNull
    public Integer getStatus() {
        // A missing status counts as 10, STATUS_UN_SUBMIT, so it leads to the explanation page.
        return (mStatus == null) ? 10 : mStatus;
    }

    @SerializedName("jumpUrl")
    private String mJumpUrl;

    public String getJumpUrl() {
        return mJumpUrl;
    }

    /**
     * 进入考试讲解页面
     */
    public boolean gotoExamExplanationActivity() {
        // Codes 0, 10 and 100 are the not-started, not-submitted and expired statuses.
        return getStatus() == 0 || getStatus() == 10 || getStatus() == 100;
    }

    /**
     * 进入已提交页面
     */
    public boolean gotoExamSubmittedActivity() {
        return getStatus() == 20;
    }

    /**
     * 进入不通过页面
     */
    public boolean gotoExamRejectActivity() {
        return getStatus() == 35;
    }

    /**
     * 进入成绩单页面
     */
    public boolean gotoExamReportActivity() {
        // The five sets of codes tested by these methods do not overlap, so at most one of them
        // returns true. Code 25 goes to the report page while 20 goes to the submitted page, and
        // any unlisted code makes all of them false.
        return getStatus() == ExamList.Exam.STATUS_PASSED
                || getStatus() == ExamList.Exam.STATUS_PASSED_BY_CORRECTING
                || getStatus() == ExamList.Exam.STATUS_EXCELLENT
                || getStatus() == ExamList.Exam.STATUS_WAIT_TO_CORRECT
                || getStatus() == ExamList.Exam.STATUS_CORRECT_AND_SUBMITTED;
    }


}
