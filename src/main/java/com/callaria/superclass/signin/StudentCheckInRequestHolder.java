/*
 * Gson request body for a check-in. The user number comes from the session at construction, and
 * the room numbers, class type, clazz number and session id come through setters. Fields without
 * @SerializedName use their Java names as JSON keys, and unset fields stay null.
 */
package com.callaria.superclass.signin;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.session.SignInUser;
import com.google.gson.annotations.SerializedName;

/**
 * @note: 签到请求参数
 */
public final class StudentCheckInRequestHolder {
    @SerializedName("userNumber")
    private String mUserNumber;
    @SerializedName("roomNumber")
    private String mRoomNumber;
    @SerializedName("subRoomNumber")
    private String mSubRoomNumber;

    /**
     * No annotation, so Gson writes this under the key curClassType; the same holds for the next
     * two fields.
     */
    private String curClassType;

    private String clazzNumber;

    private String sessionId;

    public void setClazzNumber(String clazzNumber) {
        this.clazzNumber = clazzNumber;
    }

    public void setCurClassType(String curClassType) {
        this.curClassType = curClassType;
    }

    public StudentCheckInRequestHolder() {
        if (SignInUser.getInstance().isSignIn()) {
            mUserNumber = SignInUser.getInstance().getUserId();
        }
    }

    public void setRoomNumber(@NonNull String roomNumber) {
        mRoomNumber = roomNumber;
    }

    public void setSessionId(String id) {
        sessionId = id;
    }

    public void setSubRoomNumber(@NonNull String subRoomNumber) {
        mSubRoomNumber = subRoomNumber;
    }
}
