/*
 * Groups a coupon listing response: a total count, coupon lists by state, whether the price
 * accepts coupons, and the integer ids of the coupons shown by default.
 */
package com.callaria.superclass.order.common.network.bean;

import java.util.List;

public class CouponListData {
    public int total_count;
    public List<CouponData> voucher_list;
    public List<CouponData> available_list;
    public List<CouponData> overdue_list;
    public List<CouponData> used_list;
    public List<CouponData> all_list;
    public boolean price_support_voucher; //适用优惠券
    public List<Integer> default_voucher_id_list;  //默认展示的优惠券
}
