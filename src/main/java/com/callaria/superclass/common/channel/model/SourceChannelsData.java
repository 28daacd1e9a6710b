/*
 * Gson model for a source channel, its business code list and an image URL for a bind reminder.
 */
package com.callaria.superclass.common.channel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SourceChannelsData {
    @SerializedName("sourceChannel")
    public String sourceChannel;

    @SerializedName("bizCodeList")
    public List<String> bizCodeList;

    @SerializedName("bindRemindImgUrl")
    public String bindRemindImgUrl;
}
