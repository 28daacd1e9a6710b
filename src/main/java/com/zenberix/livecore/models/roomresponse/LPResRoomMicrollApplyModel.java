package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a mic-roll apply: the user's place in the queue.
 */
public class LPResRoomMicrollApplyModel extends LPResRoomModel {

    @SerializedName("order")
    public int order;

    @SerializedName("class_id")
    public String classId;
}
