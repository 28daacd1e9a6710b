package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

/**
 * The server stops (status true) or allows the user's stream.
 */
public class LPStopStreamModel extends LPResRoomModel {

    @SerializedName("status")
    public boolean status;
}
