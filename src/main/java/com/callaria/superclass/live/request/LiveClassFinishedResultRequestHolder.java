/*
 * Request body for getClassFinishedPkResult, which Gson writes under the JSON keys userNumber,
 * roomNumber and subRoomNumber. Each setter returns this so calls can be chained, and any field
 * never set stays null.
 */
package com.callaria.superclass.live.request;

import com.google.gson.annotations.SerializedName;

public class LiveClassFinishedResultRequestHolder {
    @SerializedName("userNumber")
    private String mUserNumber;
    @SerializedName("roomNumber")
    private String mRoomNumber;
    @SerializedName("subRoomNumber")
    private String subRoomNumber;

    public LiveClassFinishedResultRequestHolder setRoomNumber(String roomNumber) {
        mRoomNumber = roomNumber;
        return this;
    }

    public LiveClassFinishedResultRequestHolder setSubRoomNumber(String subRoomNumber) {
        this.subRoomNumber = subRoomNumber;
        return this;
    }

    public LiveClassFinishedResultRequestHolder setUserNumber(String userNumber) {
        mUserNumber = userNumber;
        return this;
    }
}
