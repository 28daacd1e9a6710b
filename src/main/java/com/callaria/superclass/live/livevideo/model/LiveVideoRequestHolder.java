/*
 * Gson request body identifying a live session by live id, session id and sid. It also carries a
 * user role and an entry flag.
 */
package com.callaria.superclass.live.livevideo.model;

import com.google.gson.annotations.SerializedName;

public class LiveVideoRequestHolder {

    /**
     * The default role, used because the class has no setter for mUserRole.
     */
    private static final String USER_ROLE_STUDENT = "0";

    @SerializedName("liveId")
    private String mLiveId;

    @SerializedName("sessionId")
    private String mSessionId;

    @SerializedName("sid")
    private String mSid;

    /**
     * Each new holder starts as the student role, and nothing here changes it.
     */
    @SerializedName("userRole")
    private String mUserRole = USER_ROLE_STUDENT;

    /**
     * Serialized as isPPTEntry and set only through the method named isFromFlag; it defaults to
     * false.
     */
    @SerializedName("isPPTEntry")
    private boolean isFromFlag ;

    public String getLiveId() {
        return mLiveId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getSid() {
        return mSid;
    }

    /**
     * Despite its name, this is a setter and returns nothing.
     */
    public void isFromFlag(boolean isFromFlag) {
        this.isFromFlag = isFromFlag;
    }

    public void setLiveId(String liveId) {
        mLiveId = liveId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public void setSid(String sid) {
        mSid = sid;
    }
}
