/*
 * Gson model of a team-work answer reply, holding a sign string and an answerSubmitClazzGroup
 * value left untyped.
 */
package com.callaria.superclass.quiz.model;

import com.google.gson.annotations.SerializedName;

public class TeamWorkQuizAnswerSubmitResult {

    @SerializedName("sign")
    private String mSign;
    /**
     * Gson fills an Object field with its generic form (a map, list, string, number or boolean),
     * so callers must cast it.
     */
    @SerializedName("answerSubmitClazzGroup")
    private Object mAnswerSubmitClazzGroup;


    public String getSign() {
        return mSign;
    }

    public Object getmAnswerSubmitClazzGroup() {
        return mAnswerSubmitClazzGroup;
    }
}
