/*
 * Serializable question model parsed by Gson. Options, stem, analysis and answer are lists of
 * content blocks, alongside an id, a type and nested sub-questions of the same shape.
 */
package com.callaria.superclass.common.question.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommonSingleQuestionInfo implements Serializable {

    // 题目选项
    @SerializedName("selection")
    public List<OptionItemBean> selection;
    // 题目问题
    @SerializedName("body")
    public List<ExerciseSelectData> stem;
    // 题目解析
    @SerializedName("answerInfo")
    public List<ExerciseSelectData> analysis;
    // 题目答案
    @SerializedName("answer")
    public List<ExerciseSelectData> answer;

    /**
     * The JSON key "questionId" fills questionNumber, and "logicType" fills questionType.
     */
    @SerializedName("questionId")
    public String questionNumber;
    @SerializedName("logicType")
    public int questionType;

    // 小题列表
    @SerializedName("childs")
    public List<CommonSingleQuestionInfo>
            subQuestionList;

    /**
     * These two lack SerializedName, so Gson matches them by their own field names.
     */
    public String rightAnswer;
    public String userAnswer;
}
