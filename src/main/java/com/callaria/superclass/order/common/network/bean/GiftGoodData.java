/*
 * One gift item decoded from JSON: an integer amount, a name, a product number string and an
 * integer product type code.
 */
package com.callaria.superclass.order.common.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftGoodData  implements Serializable {
    @SerializedName("amount")
    public int amount;
    @SerializedName("name")
    public String name;
    @SerializedName("productNumber")
    public String productNumber;
    @SerializedName("productType")
    public int productType;
}
