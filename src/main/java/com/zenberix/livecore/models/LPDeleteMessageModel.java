package com.zenberix.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.models.chatresponse.LPResChatModel;

/**
 * The chat server tells that the message with this id was deleted.
 */
public class LPDeleteMessageModel extends LPResChatModel {

    @SerializedName("id")
    public String id;
}
