/*
 * Carries the result of a team-work voice evaluation: score, grade, stars, feedback text and
 * colour, plus a group value and a sign. It has no setters, so its fields are filled by reflective
 * deserialization and read through getters.
 */
package com.callaria.superclass.voiceevaluation2;

import com.google.gson.annotations.SerializedName;

public class TeamWorkVoiceEvaluationV2ResultData{
    private int score;

    @SerializedName("answerSubmitClazzGroup")
    private Object mAnswerSubmitClazzGroup;

    @SerializedName("sign")
    private String mSign;

    private String feedbackWord;

    private int scoreGrade;

    private int subject;

    private String fontColor;

    private int maxStarCount;

    private int starCount;

    private int star;



    public String getFeedbackWord() {
        return feedbackWord;
    }

    public String getFontColor() {
        return fontColor;
    }

    public int getMaxStarCount() {
        return maxStarCount;
    }

    public int getScore() {
        return score;
    }

    public int getScoreGrade() {
        return scoreGrade;
    }

    public String getSign() {
        return mSign;
    }

    public int getStar() {
        return star;
    }

    public int getStarCount() {
        return starCount;
    }

    public int getSubject() {
        return subject;
    }

    public Object getmAnswerSubmitClazzGroup() {
        return mAnswerSubmitClazzGroup;
    }
}
