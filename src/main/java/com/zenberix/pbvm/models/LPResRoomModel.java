package com.zenberix.pbvm.models;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the playback room server's messages; message_type names the message.
 */
public class LPResRoomModel {
    @SerializedName("message_type")
    public String messageType;
}
