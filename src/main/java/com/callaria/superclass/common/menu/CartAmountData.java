/*
 * Response of the cart amount call; productCount stays 0 when the key is absent.
 */
package com.callaria.superclass.common.menu;

import com.google.gson.annotations.SerializedName;

public class CartAmountData {

    /**
     * 商品数量
     */
    @SerializedName("productCount")
    public int productCount;
}
