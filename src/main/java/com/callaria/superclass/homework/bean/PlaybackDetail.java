/*
 * Holds the parameters of a lesson playback session parsed from JSON through Gson: start time,
 * URLs, access token, signing fields, lesson and room ids. isPlaying and totalTime have no
 * @SerializedName, so Gson fills them only from keys with those exact names; otherwise they keep
 * whatever the app sets.
 */
package com.callaria.superclass.homework.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlaybackDetail implements Serializable {

    @SerializedName("startTime")
    public long startTime;      //回放开始位置

    @SerializedName("sessionId")
    public int sessionId;

    @SerializedName("userRole")
    public int userRole;

    @SerializedName("pcUrl")
    public String pcUrl;

    @SerializedName("murl")
    public String murl;

    @SerializedName("accessToken")
    public String accessToken;

    @SerializedName("expiresIn")
    public String expiresIn;

    @SerializedName("timestamp")
    public String timestamp;

    @SerializedName("sign")
    public String sign;

    @SerializedName("partnerId")
    public long partnerId;

    @SerializedName("grade")
    public int grade;

    @SerializedName("pageTitle")
    public String pageTitle;

    @SerializedName("entityNum")
    public String entityNum;

    @SerializedName("userNumber")
    public String userNumber;

    @SerializedName("lessonId")
    public String lessonId;

    @SerializedName("assistantName")
    public String assistantName;

    public boolean isPlaying;

    public long totalTime;//回放总时长

    @SerializedName("liveVersion")
    public String liveVersion; // 直播回放版本号

    @SerializedName("roomId")
    public String roomId; //直播房间号

    @SerializedName("isEncrypted")
    public String isEncrypted; // 是否是加密课

    /**
     * True only when liveVersion is exactly the string v3. A null liveVersion gives false, because
     * equals is called on the literal and not on the field.
     */
    public boolean isZPlan() {
        return "v3".equals(liveVersion);
    }
}
