/*
 * Request body keyed by sub-room and user number. Each setter stores its value and returns the
 * holder for chaining, and Gson writes the private fields under their annotated names.
 */
package com.callaria.superclass.livegroup;

import com.google.gson.annotations.SerializedName;

public class LiveGroupSubRoomRequestHolder {
    @SerializedName("subRoomNumber")
    private String mSubRoomNumber;

    @SerializedName("userNumber")
    private String mUserNumber;

    public LiveGroupSubRoomRequestHolder setSubRoomNumber(String subRoomNumber) {
        mSubRoomNumber = subRoomNumber;
        return this;
    }

    public LiveGroupSubRoomRequestHolder setUserNumber(String userNumber) {
        mUserNumber = userNumber;
        return this;
    }
}
