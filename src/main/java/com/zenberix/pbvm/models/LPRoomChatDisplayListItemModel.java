/*
 * One chat display entry mapped from JSON by key; only chat_id uses an underscored key, the rest
 * are camelCase.
 */
package com.zenberix.pbvm.models;

import com.google.gson.annotations.SerializedName;

public class LPRoomChatDisplayListItemModel extends LPResRoomModel {
    @SerializedName("chat_id")
    public String chatId;
    @SerializedName("chatType")
    public String chatType;
    @SerializedName("userName")
    public String userName;
    @SerializedName("labelUrl")
    public String labelUrl;
    @SerializedName("avatarUrl")
    public String avatarUrl;
    @SerializedName("content")
    public String content;
    /**
     * The values under x, y, w and h arrive as strings and are not converted here.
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
