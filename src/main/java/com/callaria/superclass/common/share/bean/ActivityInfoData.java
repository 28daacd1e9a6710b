/*
 * Serializable bean for a course's promotional activity. Its int constants are the values the
 * status, participation, type and discount-plan fields are compared against.
 */
package com.callaria.superclass.common.share.bean;

import java.io.Serializable;

public class ActivityInfoData implements java.io.Serializable {

    /**
     * 活动状态 1:活动未开始 2: 活动可参与 3: 活动已结束
     */
    public static final int ACTIVITY_STATUS_NO_START = 1;
    public static final int ACTIVITY_STATUS_RESUME   = 2;
    public static final int ACTIVITY_STATUS_ENDING   = 3;

    /**
     * 参与状态 1:未参与 2: 已参与 3: 已成团
     */
    public static final int USER_ACTIVITY_STATUS_NO_JOIN = 1;
    public static final int USER_ACTIVITY_STATUS_HAS_JOIN = 2;
    public static final int USER_ACTIVITY_STATUS_HAS_SUCCESS = 3;

    /**
     * 活动类型
     */
    public static final int ACTIVITY_TYPE_GROUPON = 2;//拼团活动

    /**
     * 折扣活动方案
     */
    public static final int ACTIVITY_DISCOUNT_TYPE_FIRST = 1;//首笔用户可购买
    public static final int ACTIVITY_DISCOUNT_TYPE_ALL = 2;//所有用户可购买

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 2565968996873387524L;

    /**
     * ACTIVITY_TYPE_GROUPON (2) is the only type value defined here.
     */
    public int activity_type;//活动类型
    public int activity_discount_type;//折扣活动方案
    /**
     * Compare against the USER_ACTIVITY_STATUS_* constants (1 to 3).
     */
    public int user_activity_status;//参与状态,参考静态变量
    public float activity_price;//折扣活动可购买后的价格
    public String activity_number;//折扣活动编号
    public String activity_ext_info;//Groupon or Discount detail
    public long end_timestamp;//活动截止时间

    /**
     * No serialVersionUID is declared here, so Java computes one from the class shape, and editing
     * its fields changes it.
     */
    public static class GrouponDetailData implements Serializable {
        public int left_user_count;
        public long end_timestamp;//活动截止时间
        public String activity_ext_info;//Groupon detail
    }
}
