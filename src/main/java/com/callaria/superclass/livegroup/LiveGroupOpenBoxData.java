/*
 * Serializable record that Gson fills with a coin amount and a chargeTime; chargeTime is a boxed
 * Double, so it stays null when the JSON lacks it, and toString prints it as null.
 */
package com.callaria.superclass.livegroup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class LiveGroupOpenBoxData implements Serializable {

    @SerializedName("coin")
    public int coin;

    @SerializedName("chargeTime")
    public Double chargeTime;

    @NotNull
    @Override
    public String toString() {
        return "LiveGroupOpenBoxData{"
            + "coin=" + coin
            + ", chargeTime=" + chargeTime
            + '}';
    }
}
