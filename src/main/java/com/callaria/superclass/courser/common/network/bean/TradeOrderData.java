/*
 * Holds the order result returned for a trade: trade number, free flag, price text, order id and
 * an optional WeChat follow tip.
 */
package com.callaria.superclass.courser.common.network.bean;

import com.callaria.superclass.common.followwechat.FollowWeChatData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TradeOrderData implements Serializable {

    /**
     * Several JSON keys here differ from the field names, such as isFree and orderId, so fields
     * can be renamed but keys must stay as annotated.
     */
    @SerializedName("trade_no")
    public String trade_no;

    /**
     * 是否是免费课
     */
    @SerializedName("isFree")
    public boolean is_free;

    /**
     * 价格信息
     */
    @SerializedName("price")
    public String price;

    /**
     * 订单id
     */
    @SerializedName("orderId")
    public String order_id;

    /**
     * The followWeChatDTO key maps to the nested WeChatData type.
     */
    @SerializedName("followWeChatDTO")
    public FollowWeChatData.WeChatData follow_wx_tip;
}
