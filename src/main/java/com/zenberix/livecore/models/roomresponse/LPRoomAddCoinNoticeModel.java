/*
 * Gson-mapped coin notice naming the target user ids, the coin amount as a string and a type
 * string.
 */
package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LPRoomAddCoinNoticeModel extends LPResRoomModel {

    @SerializedName("userIds")
    public List<String> userIds;

    @SerializedName("coinNumber")
    public String coinNumber;

    @SerializedName("type")
    public String type;

}
