/*
 * Serializable record that Gson fills with both groups' energy totals and icon URLs, plus the
 * isStartGroup and isInClazzTime flags.
 */
package com.callaria.superclass.livegroup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveGroupEnergyData implements Serializable {

    @SerializedName("groupEnergy")
    public int groupEnergy;
    @SerializedName("groupIconUrl")
    public String groupIconUrl;
    @SerializedName("rivalGroupEnergy")
    public int rivalGroupEnergy;
    @SerializedName("rivalGroupIconUrl")
    public String rivalGroupIconUrl;
    @SerializedName("isStartGroup")
    public boolean isStartGroup;
    @SerializedName("isInClazzTime")
    public boolean isInClazzTime;
}
