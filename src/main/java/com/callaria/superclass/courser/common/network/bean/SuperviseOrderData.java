/*
 * Holds a payment pay_url and an order_id, each bound to a JSON key of the same name.
 */
package com.callaria.superclass.courser.common.network.bean;

import com.google.gson.annotations.SerializedName;

public class SuperviseOrderData {

    /**
     * 交易信息
     */
    @SerializedName("pay_url")
    public String pay_url;

    /**
     * 订单id
     */
    @SerializedName("order_id")
    public String order_id;

}
