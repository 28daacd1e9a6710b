package com.ixtavan.lib.speech.response;

import com.google.gson.annotations.SerializedName;

/**
 * One word of a result, with its scores.
 */
public class WordInfosItem {
    @SerializedName("word")
    private String word;

    @SerializedName("base_info")
    private BaseInfo baseInfo;

    /** How the word was matched against the text; 3: not recognised. */
    @SerializedName("match_options")
    private int matchOptions;

    public String getWord() {
        return word == null ? "" : word;
    }

    public int getMatchOptions() {
        return matchOptions;
    }

    public BaseInfo getBaseInfo() {
        return baseInfo == null ? new BaseInfo() : baseInfo;
    }
}
