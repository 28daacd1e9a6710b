/*
 * Response whose chat_list JSON array maps to display list items.
 */
package com.zenberix.pbvm.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LPResRoomChatDisplayModel extends LPResRoomModel {
    @SerializedName("chat_list")
    public List<LPRoomChatDisplayListItemModel> chatList;

}
