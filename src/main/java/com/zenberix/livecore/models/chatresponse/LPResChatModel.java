package com.zenberix.livecore.models.chatresponse;

import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.models.LPDataModel;

/**
 * Base of the chat server's messages; message_type names the message.
 */
public class LPResChatModel extends LPDataModel {
    @SerializedName("message_type")
    public String messageType;
}
