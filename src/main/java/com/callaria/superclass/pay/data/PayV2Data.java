/*
 * Holds the fields of a payment order; each field starts as an empty string rather than null.
 */
package com.callaria.superclass.pay.data;

public class PayV2Data {
    public String orderId = "";

    /**
     * 用于展示商品的价格
     */
    public String price = "";

    /**
     * 支付成功后的跳转URL
     */
    public String paySuccessUrl = "";

    /**
     * 用于展示商品的名称
     */
    public String productName = "";

    public String payTimeoutUrl = "";
}
