/*
 * Holds the cart total price returned after selecting or deselecting cart items, reusing the
 * PriceInfo type declared in CartDetailData.
 */
package com.callaria.superclass.order.cart.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SelectOrCancelCartData implements Serializable {

    /**
     * 总金额信息
     */
    @SerializedName("totalPriceInfo")
    public CartDetailData.PriceInfo totalPriceInfo;
}
