/*
 * A gift product option parsed from JSON: its object type and number, its promotion number, an
 * amount, and whether it is chosen.
 */
package com.callaria.superclass.order.common.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Present implements Serializable {

    @SerializedName("objType")
    public int objType;
    @SerializedName("objNumber")
    public String objNumber;
    @SerializedName("promotionNumber")
    public String promotionNumber;
    @SerializedName("amount")
    public int amount;
    @SerializedName("choose")
    public boolean choose;
}
