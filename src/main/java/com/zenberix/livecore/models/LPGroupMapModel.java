package com.zenberix.livecore.models;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Groups of a parent room: room id to group id.
 */
public class LPGroupMapModel extends LPDataModel {

    @SerializedName("group_info")
    public Map<String, String> groupInfo;
}
