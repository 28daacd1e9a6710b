/*
 * Chat display payload holding items to show, a chat_delete_all flag and a chat_delete_list of
 * strings.
 */
package com.zenberix.pbvm.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LPRoomChatDisplayModel extends LPResRoomModel {
    @SerializedName("chat_list")
    public List<LPRoomChatDisplayListItemModel> chatList;
    @SerializedName("chat_delete_all")
    public boolean chatDeleteAll;
    @SerializedName("chat_delete_list")
    public List<String> chatDeleteList;
}
