/*
 * Gson request body naming a room, sub-room and user; each setter returns the holder so the calls
 * can be chained before the object is serialized.
 */
package com.callaria.superclass.live.request;

import com.google.gson.annotations.SerializedName;

/**
 * 网络请求借宿体实体类
 */
public class LiveSimpleRequestHolder {
    @SerializedName("roomNumber")
    private String mRoomNumber;
    @SerializedName("subRoomNumber")
    private String mSubRoomNumber;
    @SerializedName("userNumber")
    private String mUserNumber;


    public LiveSimpleRequestHolder setRoomNumber(String roomNumber) {
        this.mRoomNumber = roomNumber;
        return this;
    }

    /**
     * The sub-room id passed here is sent under the subRoomNumber key.
     */
    public LiveSimpleRequestHolder setSubRoomNumber(String subRoomId) {
        this.mSubRoomNumber = subRoomId;
        return this;
    }

    public LiveSimpleRequestHolder setUserNumber(String userId) {
        this.mUserNumber = userId;
        return this;
    }
}
