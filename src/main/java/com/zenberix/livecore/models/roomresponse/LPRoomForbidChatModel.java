package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.models.LPUserModel;

/**
 * A user is banned from chat for duration seconds (0: unbanned).
 */
public class LPRoomForbidChatModel extends LPResRoomModel {

    @SerializedName("to")
    public LPUserModel to;

    @SerializedName("duration")
    public long duration;
}
