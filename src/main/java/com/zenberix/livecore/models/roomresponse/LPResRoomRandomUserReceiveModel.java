/*
 * Gson-mapped response carrying only a string type field from the type key.
 */
package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPResRoomRandomUserReceiveModel extends LPResRoomModel {
    @SerializedName("type")
    public String type;
}
