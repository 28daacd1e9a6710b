/*
 * Gson-mapped start of a mic-rolling session: its rolling type, its id and whether the new layout
 * applies.
 */
package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPResRoomMicrollStartModel extends LPResRoomModel {
    @SerializedName("rolling_type")
    public int rollingType;

    @SerializedName("microll_id")
    public String microllId;

    @SerializedName("use_new_layout")
    public boolean useNewLayout;
}
