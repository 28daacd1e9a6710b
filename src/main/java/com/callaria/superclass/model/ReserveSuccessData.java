/*
 * Carries the Gson-mapped start time and discount status returned after a reservation succeeds.
 */
package com.callaria.superclass.model;

import com.google.gson.annotations.SerializedName;

public class ReserveSuccessData {
    /** 开课时间 */
    @SerializedName("startTime")
    public String startTime;
    /** 优惠状态 */
    @SerializedName("discount")
    public int discount;
}
