/*
 * Carries the values for a voice evaluation result request, filled through setters and serialized
 * with Gson. Most fields use @SerializedName so their JSON keys drop the "m" prefix, for example
 * mDuration becomes "duration". Only subClazzNumber and mDuration have getters.
 */
package com.callaria.superclass.voiceevaluation2;

import com.google.gson.annotations.SerializedName;

public class VoiceEvaluationV2ResultRequestHolder {
    private String clazzLessonNumber;
    private String curClassType;
    @SerializedName("duration")
    private long mDuration;
    @SerializedName("liveStatus")
    private int mLiveStatus;
    @SerializedName("roomNumber")
    private String mRoomNumber;
    @SerializedName("score")
    private int mScore;
    @SerializedName("subRoomNumber")
    private String mSubRoomNumber;
    @SerializedName("subject")
    private String mSubject;
    @SerializedName("userNumber")
    private String mUserNumber;
    @SerializedName("userRole")
    private String mUserRole;
    @SerializedName("voiceItemId")
    private String mVoiceItemId;
    private String sessionId;
    @SerializedName("subClazzNumber")
    private String subClazzNumber;

    public String getSubClazzNumber() {
        return this.subClazzNumber;
    }

    public long getmDuration() {
        return this.mDuration;
    }

    public void setClazzLessonNumber(String lessonNumber) {
        this.clazzLessonNumber = lessonNumber;
    }

    public void setCurClassType(String classType) {
        this.curClassType = classType;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public void setLiveStatus(int liveStatus) {
        this.mLiveStatus = liveStatus;
    }

    public void setRoomNumber(String roomNumber) {
        this.mRoomNumber = roomNumber;
    }

    /**
     * The Integer is unboxed, so a null score throws NullPointerException here; if this setter is
     * never called, mScore stays 0.
     */
    public void setScore(Integer score) {
        this.mScore = score.intValue();
    }

    public void setSessionId(String id) {
        this.sessionId = id;
    }

    public void setSubClazzNumber(String clazzNumber) {
        this.subClazzNumber = clazzNumber;
    }

    public void setSubRoomNumber(String roomNumber) {
        this.mSubRoomNumber = roomNumber;
    }

    public void setSubject(String subject) {
        this.mSubject = subject;
    }

    public void setUserNumber(String userNumber) {
        this.mUserNumber = userNumber;
    }

    public void setUserRole(String userRole) {
        this.mUserRole = userRole;
    }

    public void setVoiceItemId(String itemId) {
        this.mVoiceItemId = itemId;
    }
}
