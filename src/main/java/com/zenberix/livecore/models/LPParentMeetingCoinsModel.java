package com.zenberix.livecore.models;

import com.google.gson.annotations.SerializedName;

/**
 * Coins sent for a parent meeting; state 1 is arrival, other states completion.
 */
public class LPParentMeetingCoinsModel extends LPDataModel {

    @SerializedName("coins_count")
    public int coinsCount;

    @SerializedName("state")
    public int state;
}
