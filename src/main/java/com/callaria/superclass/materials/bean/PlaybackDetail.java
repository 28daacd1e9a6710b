/*
 * Gson-mapped playback parameters: signing values, playback URLs, lesson and room identifiers,
 * plus local state in the unannotated fields.
 */
package com.callaria.superclass.materials.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlaybackDetail implements Serializable {
    public long totalTime;
    @SerializedName("entityNum")
    public String entityNum;

    public boolean isPlaying;
    public List<MaterialsDirData.DirListBean> videoList;

    /**
     * Types differ from VideoParamsData, where partnerId is a String and isEncrypted an int, so
     * values copied between the two need conversion.
     */
    @SerializedName("partnerId")
    public long partnerId;
    @SerializedName("userNumber")
    public String userNumber;
    @SerializedName("userRole")
    public int userRole;
    @SerializedName("expiresIn")
    public String expiresIn;
    @SerializedName("isEncrypted")
    public String isEncrypted;
    @SerializedName("sign")
    public String sign;
    @SerializedName("timestamp")
    public String timestamp;

    @SerializedName("murl")
    public String murl;
    @SerializedName("pcUrl")
    public String pcUrl;

    @SerializedName("lessonId")
    public String lessonId;
    @SerializedName("assistantName")
    public String assistantName;
    @SerializedName("liveVersion")
    public String liveVersion;
    @SerializedName("pageTitle")
    public String pageTitle;
    @SerializedName("roomId")
    public String roomId;
    @SerializedName("grade")
    public int grade;
    @SerializedName("sessionId")
    public int sessionId;

    @SerializedName("accessToken")
    public String accessToken;
    @SerializedName("startTime")
    public long startTime;


    /**
     * @return 是否是Z课
     */
    public boolean isZPlan() {
        // Must stay in step with the private literal used by GsxLiveBackData.isZPlan.
        return "v3".equals(liveVersion);
    }

}
