/*
 * Result of creating an order, decoded from JSON: whether payment is still needed, the order
 * number, the pay record number, an integer pay status code and an integer price.
 */
package com.callaria.superclass.order.common.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateOrderSuccessData implements Serializable {
    @SerializedName("needPay")
    public boolean needPay;
    @SerializedName("orderNumber")
    public String orderNumber;
    @SerializedName("payRecordNumber")
    public String payRecordNumber;
    @SerializedName("payStatus")
    public int payStatus;
    @SerializedName("price")
    public int price;
}
