/*
 * Carries an activity's full payload from the server, mapped by Gson from camelCase JSON keys onto
 * snake_case public fields, with nested types for alerts, group-buy detail, users and description
 * items. The outer constants give meaning to activity_type, activity_discount_type,
 * activity_status and user_activity_status. Fields are public and have no defaults, so primitives
 * missing from the JSON keep Java's 0 or false and references stay null.
 */
package com.callaria.superclass.order.common.network.bean;

import com.callaria.superclass.common.followwechat.FollowWeChatData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ActivityInfoData implements Serializable {

    //活动类型：2组团
    public static final int ACTIVITY_TYPE_GROUPON = 2;

    //activity_discount_type 折扣类型：1首单 2全部
    public static final int ACTIVITY_DISCOUNT_TYPE_FIRST = 1;
    public static final int ACTIVITY_DISCOUNT_TYPE_ALL = 2;

    //activity_status 活动状态：1未开始 2进行中 3结束
    public static final int ACTIVITY_STATUS_NO_START = 1;
    public static final int ACTIVITY_STATUS_RESUME = 2;
    public static final int ACTIVITY_STATUS_ENDING = 3;

    //user_activity_status 用户活动状态：1未参与 2已参与 3已成功
    public static final int USER_ACTIVITY_STATUS_NO_JOIN = 1;
    public static final int USER_ACTIVITY_STATUS_HAS_JOIN = 2;
    public static final int USER_ACTIVITY_STATUS_HAS_SUCCESS = 3;

    private static final long serialVersionUID = 2565968996873387524L;
    @SerializedName("activityDetailVO")
    public String activity_detail;
    @SerializedName("activityDescList")
    public List<ActivityDescData> activity_desc_list;
    @SerializedName("activityDesc")
    public String activity_desc;
    @SerializedName("activityName")
    public String activity_name;
    @SerializedName("activityNumber")
    public String activity_number;
    /**
     * A float, so the price is kept with a fractional part, unlike the int prices used in several
     * other beans here.
     */
    @SerializedName("activityPrice")
    public float activity_price;
    @SerializedName("isTitleHighlightActivity")
    public boolean is_title_highlight_activity;
    @SerializedName("activityExtInfo")
    public String activity_ext_info;
    @SerializedName("activityType")
    public int activity_type;
    @SerializedName("activityDiscountType")
    public int activity_discount_type;
    /**
     * This is a primitive int, so a response without activityStatus leaves 0, which is none of
     * ACTIVITY_STATUS_NO_START, ACTIVITY_STATUS_RESUME or ACTIVITY_STATUS_ENDING.
     */
    @SerializedName("activityStatus")
    public int activity_status;
    /**
     * The start and end bounds are longs held beside current_timestamp below, which carries the
     * server's own clock value.
     */
    @SerializedName("startTimestamp")
    public long start_timestamp;
    @SerializedName("endTimestamp")
    public long end_timestamp;
    @SerializedName("countdownTitle")
    public String countdown_title;
    //当前时间服务器时间戳
    @SerializedName("currentTimestamp")
    public long current_timestamp;

    /**
     * A missing userActivityStatus likewise leaves 0, outside the USER_ACTIVITY_STATUS_ range of 1
     * to 3.
     */
    @SerializedName("userActivityStatus")
    public int user_activity_status;

    //需要强提示时用这个
    @SerializedName("alertInfo")
    public AlertInfoData alert_info;
    //预告标题
    @SerializedName("forecastTitle")
    public String forecast_title;
    //介绍
    public ActivityDetailData activityDetail;
    //活动规则
    @SerializedName("activityRule")
    public String activity_rule;
    //关注微信的提示
    @SerializedName("followWeChatDTO")
    public FollowWeChatData.WeChatData follow_wx_tip;


    /**
     * A code and message pair read from the alertInfo object. Both fall back to 0 and null when
     * the server omits them.
     */
    public static class AlertInfoData implements Serializable {
        @SerializedName("code")
        public int code;
        @SerializedName("msg")
        public String msg;
    }


    /**
     * Unlike the outer class, its keys are snake_case, the same names ActivityDetail uses for this
     * group-buy data. Its counts are primitive ints, so a missing count reads as 0 rather than
     * null.
     */
    public static class ActivityDetailData implements Serializable {
        @SerializedName("total_enrolled_count")
        public int total_enrolled_count;
        @SerializedName("success_user_count")
        public int success_user_count;
        @SerializedName("groupon_detail")
        public GrouponDetailData groupon_detail;
        @SerializedName("groupon_list")
        public List<GrouponDetailData> groupon_list;
    }

    /**
     * One group-buy: its deadline, creator, joined users and counts. UserDisplayInfo is reused for
     * both the creator and each enrolled user.
     */
    public static class GrouponDetailData implements Serializable {
        @SerializedName("end_timestamp")
        public long end_timestamp;
        @SerializedName("creator_info")
        public UserDisplayInfo creator_info;
        @SerializedName("enrolled_user_list")
        public List<UserDisplayInfo> enrolled_user_list;
        @SerializedName("left_user_count")
        public int left_user_count;
        @SerializedName("success_user_count")
        public int success_user_count;
        @SerializedName("enrolled_user_count")
        public int enrolled_user_count;
        @SerializedName("fail_reason")
        public String fail_reason;
        @SerializedName("activity_ext_info")
        public String activity_ext_info;
    }

    public static class UserDisplayInfo implements Serializable {
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("user_name")
        public String user_name;
        @SerializedName("user_icon")
        public String user_icon;
    }

    /**
     * Element type of activity_desc_list, pairing a title with its description text.
     */
    public static class ActivityDescData implements Serializable {
        @SerializedName("title")
        public String title;
        @SerializedName("desc")
        public String desc;
    }
}
