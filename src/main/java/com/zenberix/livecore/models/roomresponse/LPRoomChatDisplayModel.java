/*
 * Gson-mapped chat display update: items to show, ids to remove and a flag to clear all;
 * chatDeleteAll is false when its key is absent.
 */
package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LPRoomChatDisplayModel extends LPResRoomModel {

    @SerializedName("chat_list")
    public List<LPRoomChatDisplayListItemModel> chatList;

    @SerializedName("chat_delete_list")
    public List<String> chatDeleteList;

    @SerializedName("chat_delete_all")
    public boolean chatDeleteAll;

}
