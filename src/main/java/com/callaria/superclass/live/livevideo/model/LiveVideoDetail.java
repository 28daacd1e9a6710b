/*
 * Gson-mapped playback detail, Serializable. It is either parsed from JSON or filled field by
 * field from a PlaybackDetail by LiveVideoTransformUtil. The transform util reads most of these
 * fields; bizConfMap and showSubtitles are set only by parsing.
 */
package com.callaria.superclass.live.livevideo.model;

import com.callaria.superclass.live.model.BizConfMapModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveVideoDetail implements Serializable {
    @SerializedName("userNumber")
    public String userNumber;
    @SerializedName("sign")
    public String sign;
    @SerializedName("partnerId")
    public String partnerId;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("clazzNumber")
    public String clazzNumber;
    /**
     * The Java name differs from the JSON key: clazzLessonNumber maps to lessonId.
     */
    @SerializedName("clazzLessonNumber")
    public String lessonId;
    @SerializedName("sectionType")
    public String sectionType;
    /**
     * Kept as int and turned into a string when copied into player parameters.
     */
    @SerializedName("sessionId")
    public int sessionId;
    @SerializedName("accessToken")
    public String accessToken;
    @SerializedName("assistantName")
    public String assistantName;
    @SerializedName("expiresIn")
    public String expiresIn;
    @SerializedName("isEncrypted")
    public String isEncrypted;
    @SerializedName("murl")
    public String murl;
    @SerializedName("pageTitle")
    public String pageTitle;
    @SerializedName("pcUrl")
    public String pcUrl;
    @SerializedName("userRole")
    public int userRole;

    @SerializedName("startTime")
    public long startTime;

    /**
     * Read from the JSON key layoutTypeV2, not layoutType.
     */
    @SerializedName("layoutTypeV2")
    public String layoutType;
    @SerializedName("grade")
    public int grade;

    @SerializedName("playbackDuration")
    public int playbackDuration;

    @SerializedName("videoImage")
    public String videoImage;

    @SerializedName("videoId")
    public String videoId;
    @SerializedName("showSubtitles")
    public boolean showSubtitles;

    @SerializedName("bizConfMap")
    public BizConfMapModel bizConfMap;

}
