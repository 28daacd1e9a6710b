package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.models.LPUserModel;

/**
 * The user part of a media (publish) message.
 */
public class LPResMediaUserModel extends LPUserModel {
    @SerializedName("group")
    public String groupId;
}
