package com.callaria.superclass.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description: 列表的优惠信息
 */
public class CamelPromotionInfo implements Serializable {
    /**
     * 优惠种类
     */
    @SerializedName("type")
    public int type;
    /**
     * 优惠种类名称
     */
    @SerializedName("typeName")
    public String typeName;
    /**
     * 剩余数量
     */
    @SerializedName("remainingCount")
    public int remainingCount;
    /**
     * 剩余时间
     */
    @SerializedName("remainingTime")
    public long remainingTime;
}
