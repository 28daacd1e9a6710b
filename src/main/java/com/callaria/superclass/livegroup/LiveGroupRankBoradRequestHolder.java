/*
 * Request body for a rank board query. Each setter stores one value and returns the same holder,
 * so calls can be chained. Gson writes the private fields under their annotated names.
 */
package com.callaria.superclass.livegroup;

import com.google.gson.annotations.SerializedName;

public class LiveGroupRankBoradRequestHolder {
    @SerializedName("roomNumber")
    private String mRoomNumber;

    @SerializedName("subRoomNumber")
    private String mSubRoomNumber;

    /**
     * This is a primitive int, so a holder whose setType was never called is serialized with type
     * 0 rather than leaving the field out.
     */
    @SerializedName("type")
    private int mType;

    @SerializedName("userNumber")
    private String mUserNumber;

    public LiveGroupRankBoradRequestHolder setRoomNumber(String roomNumber) {
        mRoomNumber = roomNumber;
        return this;
    }

    public LiveGroupRankBoradRequestHolder setSubRoomNumber(String subRoomNumber) {
        mSubRoomNumber = subRoomNumber;
        return this;
    }

    public LiveGroupRankBoradRequestHolder setType(int type) {
        mType = type;
        return this;
    }

    public LiveGroupRankBoradRequestHolder setUserNumber(String userNumber) {
        mUserNumber = userNumber;
        return this;
    }
}
