/*
 * Builds the body sent when submitting exam answers: exam and class numbers, a submit type, the
 * used time, and a list of per-question items, each with a question id and answer stems. Fields
 * are filled through setters and mapped to server keys by SerializedName. Nothing here checks
 * them, so callers must set every field the server needs before sending. SubmitType groups the
 * allowed values 1 (HALF) and 2 (ALL) as constants on an annotation.
 */
package com.callaria.superclass.homework.courseexam.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.homework.bean.QuestionStem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 考试提交请求。
 */
public final class ExamSubmitRequest {

    /**
     * 提交方式。
     */
    public @interface SubmitType {

        /**
         * 提交一半。
         */
        int HALF = 1;

        /**
         * 提交全部。
         */
        int ALL = 2;
    }

    /**
     * 考试编号。
     */
    @SerializedName("examNumber")
    private String mExamNumber;

    /**
     * 班级编号。
     */
    @SerializedName("clazzNumber")
    private String mClassNumber;

    /**
     * 提交类型。
     */
    @SerializedName("submitType")
    @SubmitType
    private Integer mSubmitType;

    /**
     * 单个问题提交列表。
     */
    @SerializedName("submitItemList")
    private List<SubmitItem> mSubmitItemList;

    /**
     * 使用时间。
     */
    @SerializedName("usedTime")
    @Nullable
    private Long mUsedTime;

    /**
     * 构造函数。
     */
    public ExamSubmitRequest() {
    }

    /**
     * 获取单个问题提交列表。
     *
     * @return 单个问题提交列表。
     */
    public List<SubmitItem> getSubmitItemList() {
        // Returns the stored reference, which is null until setSubmitItemList is called.
        return mSubmitItemList;
    }

    /**
     * 设置班级编号。
     *
     * @param classNumber 班级编号。
     */
    public void setClassNumber(@NonNull final String classNumber) {
        mClassNumber = classNumber;
    }

    /**
     * 设置考试编号。
     *
     * @param examNumber 考试编号。
     */
    public void setExamNumber(@NonNull final String examNumber) {
        mExamNumber = examNumber;
    }

    /**
     * 设置单个问题提交列表。
     *
     * @param submitItemList 单个问题提交列表。
     */
    public void setSubmitItemList(final List<SubmitItem> submitItemList) {
        // Stores the caller's list reference as is, so later changes to that list appear in the
        // request.
        mSubmitItemList = submitItemList;
    }

    /**
     * 设置提交类型。
     *
     * @param submitType 提交类型。
     */
    public void setSubmitType(@NonNull @SubmitType final Integer submitType) {
        // Expected to be SubmitType.HALF or SubmitType.ALL.
        mSubmitType = submitType;
    }

    /**
     * 设置考试使用时间。
     *
     * @param usedTime 考试使用时间。
     */
    public void setUsedTime(@Nullable final Long usedTime) {
        // Null is accepted, leaving the used time unset.
        mUsedTime = usedTime;
    }

    /**
     * 单个问题提交。
     */
    public static final class SubmitItem {

        /**
         * 问题编号。
         */
        @SerializedName("questionId")
        private String mQuestionId;

        /**
         * 问题答案列表。
         */
        @SerializedName("items")
        private List<QuestionStem> mQuestionStemList;

        /**
         * 构造函数。
         */
        public SubmitItem() {
        }

        /**
         * 获取问题编号。
         *
         * @return 问题编号。
         */
        public String getQuestionId() {
            // Null until setQuestionId is called.
            return mQuestionId;
        }

        /**
         * 获取问题答案列表。
         *
         * @return 问题答案列表。
         */
        public List<QuestionStem> getQuestionStemList() {
            // Returns the stored list itself, which is null until set.
            return mQuestionStemList;
        }

        /**
         * 设置问题编号。
         *
         * @param questionId 问题编号。
         */
        public void setQuestionId(final String questionId) {
            mQuestionId = questionId;
        }

        /**
         * 设置问题答案列表。
         *
         * @param questionStemList 问题答案列表。
         */
        public void setQuestionStemList(final List<QuestionStem> questionStemList) {
            // Keeps the given reference, so changes to the caller's list after this call show up
            // in the submission.
            mQuestionStemList = questionStemList;
        }
    }
}
