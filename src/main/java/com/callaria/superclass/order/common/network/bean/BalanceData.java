/*
 * Carries a balance-payment response: an integer price, the order id, a payment URL, payment order
 * and record numbers, and a user token with its key. The JSON keys mix snake_case and camelCase,
 * as each @SerializedName spells out.
 */
package com.callaria.superclass.order.common.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BalanceData implements Serializable {
    @SerializedName("price")
    public int price;
    @SerializedName("order_id")
    public String orderId;
    //支付
    @SerializedName("pay_url")
    public String payUrl;
    @SerializedName("payOrderNumber")
    public String payOrderNumber;
    @SerializedName("payRecordNumber")
    public String payRecordNumber;
    @SerializedName("userToken")
    public String userToken;
    @SerializedName("userTokenKey")
    public String userTokenKey;
}
