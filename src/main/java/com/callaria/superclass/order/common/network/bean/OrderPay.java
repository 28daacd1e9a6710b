/*
 * Payment summary for the order list. It holds the total and total discount as floats, plus a
 * nested PayStatus with a status code and its description text, each read from its JSON key.
 */
package com.callaria.superclass.order.common.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderPay implements Serializable {

    @SerializedName("totalPrice")
    public float totalPrice;
    @SerializedName("totalDisCountPrice")
    public float totalDisCountPrice;
    @SerializedName("payStatus")
    public PayStatus payStatus;

    public static class PayStatus implements Serializable {

        @SerializedName("desc")
        public String payStatusDesc;
        @SerializedName("code")
        public int payStatusCode;
    }
}
