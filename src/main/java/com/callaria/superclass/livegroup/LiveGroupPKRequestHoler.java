/*
 * Request body for contest calls, filled through chained setters that each return this and
 * serialized by Gson. The three m-prefixed fields are sent as userNumber, roomNumber and
 * subRoomNumber through @SerializedName. The other fields go out under their own field names, and
 * there are no getters.
 */
package com.callaria.superclass.livegroup;

import com.google.gson.annotations.SerializedName;

public class LiveGroupPKRequestHoler {


    @SerializedName("userNumber")
    private String mUserNumber;

    @SerializedName("roomNumber")
    private String mRoomNumber;

    @SerializedName("subRoomNumber")
    private String mSubRoomNumber;

    /**
     * No annotation, so Gson uses these field names as keys; fields never set stay null, and Gson
     * leaves null fields out by default.
     */
    private String curClassType;
    private String clazzLessonNumber;
    private String sessionId;

    public LiveGroupPKRequestHoler setUserNumber(String userNumber) {
        this.mUserNumber = userNumber;
        return this;
    }

    public LiveGroupPKRequestHoler setRoomNumber(String roomNumber) {
        this.mRoomNumber = roomNumber;
        return this;
    }

    public LiveGroupPKRequestHoler setCurClassType(String curClassType) {
        this.curClassType = curClassType;
        return this;
    }

    public LiveGroupPKRequestHoler setClazzLessonNumber(String clazzLessonNumber) {
        this.clazzLessonNumber = clazzLessonNumber;
        return this;
    }

    public LiveGroupPKRequestHoler setSubRoomNumber(String mSubRoomNumber) {
        this.mSubRoomNumber = mSubRoomNumber;
        return this;
    }

    public LiveGroupPKRequestHoler setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }
}
