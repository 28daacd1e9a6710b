package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The team's user ids, on request and on change.
 */
public class LPResRoomTeamworkUserList extends LPResRoomModel {

    @SerializedName("user_list")
    public List<String> userList;
}
