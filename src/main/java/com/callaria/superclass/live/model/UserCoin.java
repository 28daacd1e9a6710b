/*
 * Holds a user's coin count, energy value and interaction count, read by Gson; coin and energy are
 * exposed only through getters.
 */
package com.callaria.superclass.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserCoin implements Serializable {

    @SerializedName("coin")
    private int mCoin;

    @SerializedName("energyValue")
    private int energyValue;

    /** 当前互动的次数统计 */
    @SerializedName("interactiveTimes")
    public long interactiveTimes;

    public int getCoin() {
        return mCoin;
    }

    public int getEnergyValue() {
        return energyValue;
    }

}
