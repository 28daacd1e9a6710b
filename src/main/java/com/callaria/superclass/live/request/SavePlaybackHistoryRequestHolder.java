/*
 * Gson request body recording how far a user watched a lesson playback, built with chained setters
 * that each return this. All values, times included, are sent as strings.
 */
package com.callaria.superclass.live.request;

import com.google.gson.annotations.SerializedName;

/**
 * 保存回放历史数据的请求体holder
 */
public class SavePlaybackHistoryRequestHolder {
    /**
     * The user number is sent under the userId key.
     */
    @SerializedName("userId")
    private String mUserNumber;
    @SerializedName("clazzLessonNumber")
    private String mClassLessonNumber;
    @SerializedName("allTime")
    private String mTotalTime;
    /**
     * The key watchOffSet keeps that exact capitalization; the offset and the allTime total are
     * strings in whatever unit the caller passes.
     */
    @SerializedName("watchOffSet")
    private String mOffsetTime;
    /**
     * The playback section id is sent under the key type.
     */
    @SerializedName("type")
    private String mPlaybackSectionId;


    public SavePlaybackHistoryRequestHolder setUserNumber(String userNumber) {
        this.mUserNumber = userNumber;
        return this;
    }

    public SavePlaybackHistoryRequestHolder setClassLessonNumber(String classLessonNumber) {
        this.mClassLessonNumber = classLessonNumber;
        return this;
    }

    public SavePlaybackHistoryRequestHolder setTotalTime(String totalTime) {
        this.mTotalTime = totalTime;
        return this;
    }

    public SavePlaybackHistoryRequestHolder setOffsetTime(String offsetTime) {
        this.mOffsetTime = offsetTime;
        return this;
    }

    public SavePlaybackHistoryRequestHolder setPlaybackSectionId(String playbackSectionId) {
        this.mPlaybackSectionId = playbackSectionId;
        return this;
    }
}
