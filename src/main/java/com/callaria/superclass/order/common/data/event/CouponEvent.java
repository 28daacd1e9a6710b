/*
 * An event that carries the coupons the user chose, the discount they give, and whether this
 * selection is the recommended best one.
 */
package com.callaria.superclass.order.common.data.event;

import com.callaria.superclass.base.BaseEvent;
import com.callaria.superclass.order.common.network.bean.CouponBean;

import java.util.ArrayList;

public class CouponEvent extends BaseEvent {
    private ArrayList<CouponBean.Coupon> coupon;//选择的券
    private int discountAmount;//优惠金额
    private boolean isBest;//是否是推荐的优惠券

    /**
     * The price parameter is stored as discountAmount, and the list reference is stored as given.
     */
    public CouponEvent(ArrayList<CouponBean.Coupon> coupon, int price,boolean isBest) {
        this.coupon = coupon;
        this.discountAmount = price;
        this.isBest = isBest;
    }

    /**
     * 返回最佳优惠或指定优惠
     */
    public boolean isBest() {
        return isBest;
    }

    public int getDiscountAmount() {
        return discountAmount;
    }

    public ArrayList<CouponBean.Coupon> getCoupon() {
        return coupon;
    }
}
