package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.models.LPDataModel;

/**
 * Base of the room server's messages; message_type names the message.
 */
public class LPResRoomModel extends LPDataModel {
    @SerializedName("message_type")
    public String messageType;
}
