/*
 * Holds the scored result of one voice evaluation: score, grade, stars out of a maximum, coins,
 * feedback text with its colour, the subject and a recording URL, all read through getters.
 */
package com.callaria.superclass.voiceevaluation2;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VoiceEvaluationV2ResultData {
    private int score;
    private String voiceUrl;
    private int coins;
    private int subject;
    private String feedbackWord;
    private int scoreGrade;
    private String fontColor;
    private int maxStarCount;
    private int starCount;

    public int getCoins() {
        return coins;
    }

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

    public int getStarCount() {
        return starCount;
    }

    public int getSubject() {
        return subject;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    /**
     * The only setter, so subject is the one field a caller can change after the object is built.
     */
    public void setSubject(int subject) {
        this.subject = subject;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SubjectType.ENGLISH, SubjectType.CHINESE})
    public @interface SubjectType {
        int ENGLISH = 1; //英语
        int CHINESE = 2; //汉语
    }
}
