/*
 * Request body for getLiveProfile, with the JSON keys roomNumber and isPlayback.
 * isPlayback(boolean) stores "1" for true and "0" for false, and the field stays null until it is
 * called.
 */
package com.callaria.superclass.live.request;

import com.google.gson.annotations.SerializedName;

public class LiveProfileRequestHolder {
    @SerializedName("roomNumber")
    private String mRoomNumber;
    @SerializedName("isPlayback")
    private String isPlaybackStatus;

    public void isPlayback(boolean isPlayback) {
        isPlaybackStatus = isPlayback ? "1" : "0";
    }

    public void setRoomNumber(String roomNumber) {
        mRoomNumber = roomNumber;
    }
}
