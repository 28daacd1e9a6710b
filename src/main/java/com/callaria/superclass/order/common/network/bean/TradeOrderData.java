/*
 * Gson model for the result of creating a trade order. It holds a payment URL, two identifiers,
 * the price as text, free and open-course flags, any unpaid orders, and an optional alert with a
 * code and message.
 */
package com.callaria.superclass.order.common.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TradeOrderData {

    @SerializedName("isOpenCourse")
    public boolean is_open_course;

    @SerializedName("pay_url")
    public String pay_url;

    @SerializedName("order_id")
    public String order_id;

    /**
     * Filled from the "orderId" key, separate from order_id, which reads "order_id".
     */
    @SerializedName("orderId")
    public String trade_no;

    @SerializedName("price")
    public String price;

    /**
     * An absent key leaves false, as with every primitive boolean field here.
     */
    @SerializedName("isFree")
    public boolean is_free;
    /**
     * not pay order list
     */
    @SerializedName("notPayOrderList")
    public List<NotPayOrderData> not_pay_orders;

    @SerializedName("alert_info")
    public AlertInfo alert_info;


    public static class NotPayOrderData {
        @SerializedName("orderName")
        public String order_name;

        @SerializedName("orderNumber")
        public String order_number;
    }

    public static class AlertInfo {
        @SerializedName("code")
        public int code;

        @SerializedName("msg")
        public String msg;
    }
}
