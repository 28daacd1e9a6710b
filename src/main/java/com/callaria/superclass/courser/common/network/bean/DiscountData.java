/*
 * Holds a promotion list and a promotion price, the latter read through getPromotionPrice.
 */
package com.callaria.superclass.courser.common.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券信息
 *
 */
public class DiscountData implements Serializable {

    @SerializedName("promotionPrice")
    @Deprecated  // 分字段后使用promotionPriceFen
    private long promotionPrice = -1;

    /**
     * Starts at -1, and Gson keeps that value when the key is absent, so -1 tells a missing price
     * apart from 0.
     */
    private int promotionPriceFen = -1;

    @SerializedName("promotionList")
    public List<DiscountDetailData> promotionList;

    public int getPromotionPrice(){
        return promotionPriceFen;
    }
}
