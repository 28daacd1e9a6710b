package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

/**
 * A student picked from the mic-roll queue; mode 1 is a random pick.
 */
public class LPResRoomMicrollPickModel extends LPResRoomModel {

    @SerializedName("student_num")
    public String studentNum;

    @SerializedName("mode")
    public int mode;
}
