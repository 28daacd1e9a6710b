/*
 * Gson-mapped response holding the chat messages to display, each an
 * LPRoomChatDisplayListItemModel.
 */
package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LPResRoomChatDisplayModel extends LPResRoomModel {

    @SerializedName("chat_list")
    public List<LPRoomChatDisplayListItemModel> chatList;
}
