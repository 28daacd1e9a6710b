/*
 * Gson-mapped answer statistics for one question in a class: a list of options with counts and
 * rates, plus the class's correct count and rate, with both rates kept as strings.
 */
package com.callaria.superclass.live.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuizAnswerStatistics {

    /**
     * 选项数据对象
     */
    public static class AnswerOption {

        //答题结果是否正确（1 正确）
        private static final int ANSWER_RIGHT = 1;

        //选项标识（如：A）
        @SerializedName("selectItem")
        public String selectItem;
        //该答案选择人数
        @SerializedName("submitCount")
        public int submitCount;
        //该答案选中比例
        @SerializedName("submitRate")
        public String submitRate;
        //答题结果是否正确
        @SerializedName("isCorrect")
        public int answerResultCode;

        /**
         * Only a code of exactly 1 is right; 0, a missing isCorrect key or any other value counts
         * as wrong.
         */
        public boolean isRight() {
            return ANSWER_RIGHT == answerResultCode;
        }
    }

    @SerializedName("options")
    public List<AnswerOption> answerOptions;
    @SerializedName("clazzCorrectCount")
    public int correctCount;
    @SerializedName("clazzCorrectRate")
    public String correctRate;

}
