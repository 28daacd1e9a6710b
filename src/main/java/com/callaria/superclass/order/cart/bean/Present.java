package com.callaria.superclass.order.cart.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 赠品
 */
public class Present implements Serializable {

    /**
     * 类型
     */
    @SerializedName("objType")
    public int objType;

    /**
     * 赠品编号
     */
    @SerializedName("objNumber")
    public String objNumber;

    /**
     * 促销活动编号
     */
    @SerializedName("promotionNumber")
    public String promotionNumber;

    /**
     * 数量
     */
    @SerializedName("amount")
    public int amount;

    /**
     * 是否选中
     */
    @SerializedName("choose")
    public boolean choose;
}
