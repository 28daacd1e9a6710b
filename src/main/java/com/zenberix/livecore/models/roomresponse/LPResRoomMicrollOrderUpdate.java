package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

/**
 * The user's place in the mic-roll queue and the queue's length.
 */
public class LPResRoomMicrollOrderUpdate extends LPResRoomModel {

    @SerializedName("order")
    public int order;

    @SerializedName("total")
    public int total;
}
