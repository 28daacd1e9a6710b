/*
 * Converts coupon records, field by field, between the CouponData shape and the
 * ProductPayDetailData.OrderCouponData shape, in both directions. Each list converter builds one
 * new object per element. It passes the nested scope detail to the matching detail converter:
 * couponList2OrderCouponList uses detailData2OrderDetail, and orderCouponList2CouponList uses
 * orderDetail2DetailData. Both directions copy the same field set, so a round trip keeps every
 * copied value. No state is kept between calls.
 */
package com.callaria.superclass.order.common.network.bean;

import java.util.ArrayList;
import java.util.List;

public class CouponListSwap {
    /**
     * Returns null, not an empty list, for both a null and an empty input, so callers must
     * null-check the result. Otherwise the output has one entry per input coupon, in the same
     * order.
     */
    public static List<ProductPayDetailData.OrderCouponData> couponList2OrderCouponList(List<CouponData> couponData) {
        if (couponData != null && !couponData.isEmpty()) {
            ArrayList<ProductPayDetailData.OrderCouponData> orderCouponList = new ArrayList<>();
            for (CouponData coupon : couponData) {
                ProductPayDetailData.OrderCouponData orderCoupon = new ProductPayDetailData.OrderCouponData();
                orderCoupon.course_type = coupon.course_type;
                orderCoupon.price = coupon.price;
                orderCoupon.status = coupon.status;
                orderCoupon.support_combo = coupon.support_combo;
                orderCoupon.title = coupon.title;
                orderCoupon.user_voucher_id = coupon.user_voucher_id;
                // The id list is copied into a new ArrayList, so the two coupons do not share one
                // list instance, though they share its elements. A null or empty source leaves the
                // target field unassigned, so an empty list is not carried over.
                if (coupon.course_id_list != null && !coupon.course_id_list.isEmpty()) {
                    orderCoupon.course_id_list = new ArrayList<>(coupon.course_id_list);
                }
                orderCoupon.dead_line = coupon.dead_line;
                // A null scope_detail gives null here, not an empty detail object.
                orderCoupon.scope_detail = detailData2OrderDetail(coupon.scope_detail);
                orderCouponList.add(orderCoupon);
            }
            return orderCouponList;
        } else {
            return null;
        }
    }

    /**
     * Copies the nested scope description. Null in gives null out, and each list field is copied
     * only when it is non-empty, the same rule the coupon converters use.
     */
    public static ProductPayDetailData.OrderDetailData detailData2OrderDetail(CouponData.DetailData detailData) {
        if (detailData == null) {
            return null;
        }
        ProductPayDetailData.OrderDetailData orderDetailData = new ProductPayDetailData.OrderDetailData();
        orderDetailData.title = detailData.title;
        orderDetailData.detail = detailData.detail;
        orderDetailData.detail_type = detailData.detail_type;
        if (detailData.available_course_titles != null && !detailData.available_course_titles.isEmpty()) {
            orderDetailData.available_course_titles = new ArrayList<>(detailData.available_course_titles);
        }
        orderDetailData.scope_tip = detailData.scope_tip;
        if (detailData.announcements != null && !detailData.announcements.isEmpty()) {
            orderDetailData.announcements = new ArrayList<>(detailData.announcements);
        }
        return orderDetailData;
    }

    /**
     * Mirror of couponList2OrderCouponList: the same null-for-empty rule, the same field set and
     * the same shallow copy of course_id_list.
     */
    public static List<CouponData> orderCouponList2CouponList(List<ProductPayDetailData.OrderCouponData> orderCouponData) {
        if (orderCouponData != null && !orderCouponData.isEmpty()) {
            ArrayList<CouponData> couponList = new ArrayList<>();
            for (ProductPayDetailData.OrderCouponData orderCoupon : orderCouponData) {
                CouponData coupon = new CouponData();
                coupon.course_type = orderCoupon.course_type;
                coupon.price = orderCoupon.price;
                coupon.status = orderCoupon.status;
                coupon.support_combo = orderCoupon.support_combo;
                coupon.title = orderCoupon.title;
                coupon.user_voucher_id = orderCoupon.user_voucher_id;
                if (orderCoupon.course_id_list != null && !orderCoupon.course_id_list.isEmpty()) {
                    coupon.course_id_list = new ArrayList<>(orderCoupon.course_id_list);
                }
                coupon.dead_line = orderCoupon.dead_line;
                coupon.scope_detail = orderDetail2DetailData(orderCoupon.scope_detail);
                couponList.add(coupon);
            }
            return couponList;
        } else {
            return null;
        }
    }

    /**
     * Reverse of detailData2OrderDetail, with the same null handling and the same copying of
     * non-empty lists.
     */
    public static CouponData.DetailData orderDetail2DetailData(ProductPayDetailData.OrderDetailData orderDetailData) {
        if (orderDetailData == null) {
            return null;
        }
        CouponData.DetailData detailData = new CouponData.DetailData();
        detailData.title = orderDetailData.title;
        detailData.detail = orderDetailData.detail;
        detailData.detail_type = orderDetailData.detail_type;
        if (orderDetailData.available_course_titles != null && !orderDetailData.available_course_titles.isEmpty()) {
            detailData.available_course_titles = new ArrayList<>(orderDetailData.available_course_titles);
        }
        detailData.scope_tip = orderDetailData.scope_tip;
        if (orderDetailData.announcements != null && !orderDetailData.announcements.isEmpty()) {
            detailData.announcements = new ArrayList<>(orderDetailData.announcements);
        }
        return detailData;
    }
}
