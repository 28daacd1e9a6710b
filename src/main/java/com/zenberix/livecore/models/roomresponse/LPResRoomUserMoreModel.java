/*
 * Holds one page of online users read from user_list; each entry is a plain user model under its
 * own nested type.
 */
package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.models.LPUserModel;

import java.util.List;

/**
 * A page of the room's online users.
 */
public class LPResRoomUserMoreModel extends LPResRoomModel {

    @SerializedName("user_list")
    public List<LPResRoomUserMoreDetailModel> userList;

    /**
     * Adds no fields to LPUserModel.
     */
    public static class LPResRoomUserMoreDetailModel extends LPUserModel {
    }
}
