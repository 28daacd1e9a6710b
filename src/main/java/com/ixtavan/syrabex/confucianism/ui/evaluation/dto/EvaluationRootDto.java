/*
 * Holds the question list parsed from JSON, with SerializedName fixing the key questionList for
 * Gson.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EvaluationRootDto implements Serializable{
    @SerializedName("questionList")
    public List<QuestionDto> questionList;

}
