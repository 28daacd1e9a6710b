/*
 * Eagerly created single instance shared process-wide, holding the coupon list that callers store
 * and later read back.
 */
package com.callaria.superclass.order.pay.data;

import com.callaria.superclass.order.common.network.bean.CouponData;

import java.util.List;

public class GlobalData {

    private static GlobalData instance = new GlobalData();

    public static GlobalData getInstance() {
        return instance;
    }

    private List<CouponData> couponList;

    private GlobalData() {
    }

    public List<CouponData> getCouponList() {
        return couponList;
    }

    /**
     * Keeps the caller's list reference itself, and getCouponList returns null until this runs.
     */
    public void setCouponList(List<CouponData> couponList) {
        this.couponList = couponList;
    }
}
