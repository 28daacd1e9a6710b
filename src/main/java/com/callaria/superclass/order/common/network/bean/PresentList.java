/*
 * Wraps the giftProducts array of Present entries read from JSON.
 */
package com.callaria.superclass.order.common.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PresentList {

    @SerializedName("giftProducts")
    public List<Present> giftProducts;
}
