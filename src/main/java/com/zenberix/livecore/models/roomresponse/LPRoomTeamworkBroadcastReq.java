package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.models.LPDataModel;

/**
 * A broadcast to the team (e.g. avatar_quiz_result with the sender's number).
 */
public class LPRoomTeamworkBroadcastReq extends LPDataModel {

    @SerializedName("key")
    public String key;

    @SerializedName("user_number")
    public String userNumber;
}
