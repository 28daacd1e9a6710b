/*
 * Holds one dot result parsed by Gson, with each field bound to the JSON key in its annotation;
 * getters expose every field except type.
 */
package com.zenberix.playback.flow.model;

import com.google.gson.annotations.SerializedName;

public class LiveSystemDotData {

    @SerializedName("msg")
    public String msg;

    /**
     * Gson keeps field initializers when a key is absent, because the class has an implicit
     * no-argument constructor, so -1 here and below means the key was missing.
     */
    @SerializedName("result")
    public int result = -1;

    /**
     * 分数的百分值
     */
    @SerializedName("percentScore")
    public int percentScore;

    @SerializedName("type")
    public int type = -1;

    @SerializedName("scoreType")
    public int scoreType;

    @SerializedName("starCount")
    public int starCount = -1;

    @SerializedName("maxStarCount")
    public int maxStarCount = -1;

    public int getMaxStarCount() {
        return maxStarCount;
    }

    public String getMsg() {
        return msg;
    }

    public int getPercentScore() {
        return percentScore;
    }

    public int getResult() {
        return result;
    }

    public int getScoreType() {
        return scoreType;
    }

    public int getStarCount() {
        return starCount;
    }
}
