/*
 * Gson-mapped list of active room users, with the mic-rolling state and stream layout sent
 * alongside it.
 */
package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LPResRoomActiveUserListModel extends LPResRoomModel {

    /**
     * Each entry is a full active-user record with its media and publish details.
     */
    @SerializedName("user_list")
    public List<LPResRoomActiveUserModel> user_list;

    @SerializedName("mic_rolling")
    public int rollingType;

    @SerializedName("microll_id")
    public String microllId;

    @SerializedName("use_new_layout")
    public boolean useNewLayout;

    @SerializedName("stream_position")
    public LPResRoomTeacherStreamPosition streamPosition;
}
