package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

/**
 * The teacher sets the next stage of the class; it starts a new session (the key is "tag", as in the login
 * reply).
 */
public class LPSetNextStageModel extends LPResRoomModel {

    @SerializedName("tag")
    public String session;
}
