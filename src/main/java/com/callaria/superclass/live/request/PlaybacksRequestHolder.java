/*
 * Gson request body for fetching playbacks by live id, session id and sid.
 */
package com.callaria.superclass.live.request;

import com.google.gson.annotations.SerializedName;

public class PlaybacksRequestHolder {

    @SerializedName("liveId")
    private String mLiveId;
    @SerializedName("sid")
    private String mSid;
    /**
     * With no SerializedName annotation, Gson writes this field under its own name, sessionId.
     */
    private String sessionId;

    public void setLiveId(String liveId) {
        this.mLiveId = liveId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSid(String sid) {
        this.mSid = sid;
    }
}
