/*
 * Gson-mapped response carrying online time as a string, unparsed.
 */
package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPResRoomOnlineTimeModel extends LPResRoomModel {

    @SerializedName("online_time")
    public String onlineTime;

}
