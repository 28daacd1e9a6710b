package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Who may draw on the board: order lists the granted user numbers (null or empty: nobody).
 */
public class LPResRoomBrushAuthInfo extends LPResRoomModel {

    @SerializedName("order")
    public List<String> order;
}
