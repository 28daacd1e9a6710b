/*
 * Gson request body identifying a playback by live id, session id and sid; unlike the setter-only
 * holders, it also has getters so callers can read the values back.
 */
package com.callaria.superclass.live.request;

import com.google.gson.annotations.SerializedName;

public class PlaybackRequestHolder {
    @SerializedName("liveId")
    private String mLiveId;
    @SerializedName("sessionId")
    private String mSessionId;
    @SerializedName("sid")
    private String mSid;

    public String getLiveId() {
        return mLiveId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getSid() {
        return mSid;
    }

    public void setLiveId(String liveId) {
        this.mLiveId = liveId;
    }

    public void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }

    public void setSid(String sid) {
        this.mSid = sid;
    }
}
