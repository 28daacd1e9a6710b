/*
 * Gift record from a network response; a price_type equal to GIFT_FREE (2) marks a free gift, and
 * the other numbers are stored as received.
 */
package com.callaria.superclass.courser.common.network.bean;

import com.callaria.superclass.network.model.ContractBase;
import com.callaria.superclass.persistence.entity.ImageInfo;

public class GiftData extends ContractBase {
    public String gift_name; //礼物名
    public ImageInfo gift_icon; //礼物icon
    public int price_type; // 2 免费赠
    public int gift_count; //礼物数量
    public int product_id;
    public int real_gift_price;
    public int max_buy_count;

    public static final int GIFT_FREE = 2;
}
