/*
 * Wraps the server's list of quiz status groups. Each QuizResultStatus holds a status code and the
 * quizItemIds that share it. The codes -1, 0 and 1 mean not done, wrong and right, and a shared
 * static SparseArray supplies their labels. Two index fields are also assigned through setters.
 */
package com.callaria.superclass.live.model;

import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuizResult implements Serializable {

    /**
     * 表示题目未完成：用户尚没做提交
     */
    public static final int QUIZ_STATUS_NOT_DO = -1;

    /**
     * 表示题目错误：用户做提交，但答案错误
     */
    public static final int QUIZ_STATUS_ERROR = 0;

    /**
     * 表示题目正确：用户做提交，且答案正确
     */
    public static final int QUIZ_STATUS_RIGHT = 1;

    /**
     * Labels for the three status codes, filled by the static block and read by
     * QuizResultStatus.getStatusDesc.
     */
    private static final SparseArray<String> QUIZ_STATUS_DESC = new SparseArray<>();

    @SerializedName("statusQuizList")
    private List<QuizResultStatus> quizStatuses;

    static {
        QUIZ_STATUS_DESC.put(QUIZ_STATUS_ERROR, "做错题");
        QUIZ_STATUS_DESC.put(QUIZ_STATUS_NOT_DO, "未做题");
        QUIZ_STATUS_DESC.put(QUIZ_STATUS_RIGHT, "做对题");
    }

    /**
     * Returns a raw SparseArray, so callers must cast the value to String.
     */
    static SparseArray getQuizStatusDesc() {
        return QUIZ_STATUS_DESC;
    }

    public List<QuizResultStatus> getQuizStatuses() {
        return quizStatuses;
    }

    public static class QuizResultStatus implements Serializable {

        @SerializedName("status")
        private int status;

        private int upNutEmptyIndex;
        private int downNutEmptyIndex;
        @SerializedName("quizItemIds")
        private List<String> quizIds;

        public int getDownNutEmptyIndex() {
            return downNutEmptyIndex;
        }

        public List<String> getQuiz() {
            return quizIds;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusDesc() {
            // An unknown status code gives "" through the get default.
            return (String) QuizResult.getQuizStatusDesc().get(status, "");
        }

        public int getUpNutEmptyIndex() {
            return upNutEmptyIndex;
        }

        public boolean isDone() {
            // Among the defined codes only QUIZ_STATUS_RIGHT is above zero, so -1 and 0 both give
            // false.
            return status > 0;
        }

        public void setDownNutEmptyIndex(int downNutEmptyIndex) {
            this.downNutEmptyIndex = downNutEmptyIndex;
        }

        public void setUpNutEmptyIndex(int upNutEmptyIndex) {
            this.upNutEmptyIndex = upNutEmptyIndex;
        }

    }
}
