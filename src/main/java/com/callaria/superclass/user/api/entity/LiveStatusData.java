/*
 * Gson-mapped payload adding course type, course id and live status to ContractBase's fields. Keys
 * missing from the JSON leave 0 or null.
 */
package com.callaria.superclass.user.api.entity;

import com.callaria.superclass.network.model.ContractBase;
import com.google.gson.annotations.SerializedName;

public class LiveStatusData extends ContractBase {
    @SerializedName("courseType")
    public int courseType;
    @SerializedName("courseId")
    public String courseId;
    @SerializedName("liveStatus")
    public int liveStatus;
}
