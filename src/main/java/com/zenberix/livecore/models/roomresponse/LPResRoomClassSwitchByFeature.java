/*
 * Gson-mapped response naming a switched class feature, with its settings as a string-to-string
 * map read from switch_info.
 */
package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class LPResRoomClassSwitchByFeature extends LPResRoomModel {
    @SerializedName("switch_feature_name") public String switch_feature_name;

    @SerializedName("switch_info")
    public HashMap<String, String> switch_info;
}
