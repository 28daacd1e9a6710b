/*
 * Describes one user coupon with its status, price text, validity and usable scope. Two coupons
 * count as the same when their user_voucher_id matches, so hash-based collections treat them as
 * one entry.
 */
package com.callaria.superclass.order.common.network.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class CouponData implements Serializable {

    public final static int COUPON_STATUS_NOT_ACTIVATE = 0;
    public final static int COUPON_STATUS_CAN_USE = 1;

    private static final long serialVersionUID = -5634442260167500392L;
    public String user_voucher_id;
    public String title;
    public int course_type;       //课程类型
    public int status;
    /**
     * The price is text and defaults to "0" when not set.
     */
    public String price = "0";
    public boolean enabled; //是否可用
    public String scope_desc;
    public String validate_period;
    public long dead_line;//过期时间戳
    public boolean support_combo;//是否可以组合使用
    //可用范围数据
    public DetailData scope_detail;
    public List<String> course_id_list; //可用课程id列表

    @Override
    public boolean equals(Object o) {
        // Compares only user_voucher_id, so two coupons with id "A1" are equal even if other
        // fields differ, and two coupons with null ids are also equal. Any other object falls back
        // to identity comparison.
        if (o instanceof CouponData) {
            return Objects.equals(((CouponData) o).user_voucher_id, this.user_voucher_id);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal coupons always share a hash.
        // A null id hashes to 0.
        return Objects.hashCode(user_voucher_id);
    }


    //--使用范围数据
    public static class DetailData implements Serializable {
        private static final long serialVersionUID = -5231438736872990443L;

        public String title; //券名称
        public int detail_type;  //详情类型
        public String detail;   //可用范围
        public List<String> available_course_titles;  //课程标题列表
        public String scope_tip;
        public List<String> announcements; //公告，显示在使用说明上面
    }
}
