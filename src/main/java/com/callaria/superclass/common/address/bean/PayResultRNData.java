/*
 * Gson model for a payment result. The product name starts as an empty string, so it stays
 * non-null when the key is absent.
 */
package com.callaria.superclass.common.address.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayResultRNData implements Serializable {

    @SerializedName("success")
    public boolean success;

    @SerializedName("productName")
    public String productName = "";

}
