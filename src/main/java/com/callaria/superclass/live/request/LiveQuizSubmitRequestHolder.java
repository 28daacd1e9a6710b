/*
 * Gson request body for a quiz answer submission, carrying the quiz item id and the selected
 * options under the annotated JSON keys.
 */
package com.callaria.superclass.live.request;

import com.callaria.superclass.live.model.QuizOptions;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 提交答案的实体类
 */
public class LiveQuizSubmitRequestHolder {
    @SerializedName("quizItemId")
    private String mQuizItemId;
    @SerializedName("options")
    private List<QuizOptions> mOptions;

    public void setQuizId(String quizId) {
        this.mQuizItemId = quizId;
    }

    /**
     * Stores the list reference, not a copy, so later changes to the list show up when the holder
     * is serialized.
     */
    public void setOptions(List<QuizOptions> options) {
        this.mOptions = options;
    }
}
