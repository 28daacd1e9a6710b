/*
 * Gson model for one answer statistic, superUserPercent, kept as the raw string from the JSON
 * rather than as a parsed number.
 */
package com.callaria.superclass.quiz.model;

import com.google.gson.annotations.SerializedName;

/**
 * Description----------------------------------------答案统计信息
 */
public class AnswerStatics {
    @SerializedName("superUserPercent")
    private String superUserPercent;

    public String getSuperUserPercent() {
        return superUserPercent;
    }
}
