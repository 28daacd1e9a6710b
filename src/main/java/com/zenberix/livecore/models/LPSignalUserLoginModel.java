package com.zenberix.livecore.models;

import com.google.gson.annotations.SerializedName;

/**
 * The current user as sent with the room and chat server logins: the user plus its group and app/device.
 */
public class LPSignalUserLoginModel extends LPUserModel {

    @SerializedName("group_id")
    public int groupId;

    @SerializedName("app_group_id")
    public String appGroupId;

    @SerializedName("device_id")
    public String deviceId;

    @SerializedName("app_version")
    public String appVersion;
}
