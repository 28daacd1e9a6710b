package com.callaria.superclass.order.common.network.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 优惠券优惠金额。
 *
 */
public class CouponDiscountPrice {

    /**
     * 总的优惠金额。
     */
    @SerializedName("totalDiscountPrice")
    public int totalDiscountPrice;
}
