/*
 * Carries the server's reply to submitting an order: the trade number, price, order id, a
 * free-order flag and an optional prompt to follow a WeChat official account.
 */
package com.callaria.superclass.order.cart.bean;

import com.callaria.superclass.common.followwechat.FollowWeChatData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 提交订单，生成订单接口返回结果
 */
public class TradeOrderData implements Serializable {

    /**
     * 交易号
     */
    @SerializedName("trade_no")
    public String trade_no;

    /**
     * price is kept as a String exactly as sent, with no numeric parsing here.
     */
    @SerializedName("price")
    public String price;

    @SerializedName("orderId")
    public String order_id;

    /**
     * 是否免费订单
     */
    @SerializedName("isFree")
    public boolean is_free;

    /**
     * 关注微信公众号
     */
    @SerializedName("followWeChatDTO")
    public FollowWeChatData.WeChatData follow_wx_tip;
}
