/*
 * Gson-mapped chat item for display: id, type, content, sender name, label and avatar URLs, plus
 * placement.
 */
package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPRoomChatDisplayListItemModel extends LPResRoomModel {

    @SerializedName("chat_id")
    public String chatId;

    @SerializedName("chatType")
    public String chatType;

    @SerializedName("content")
    public String content;

    @SerializedName("userName")
    public String userName;

    @SerializedName("labelUrl")
    public String labelUrl;

    @SerializedName("avatarUrl")
    public String avatarUrl;

    /**
     * x, y, w and h arrive as strings; nothing in this class converts them to numbers.
     */
    @SerializedName("x")
    public String xRatio;

    @SerializedName("y")
    public String yRatio;

    @SerializedName("w")
    public String widthRatio;

    @SerializedName("h")
    public String heightRatio;

}
