/*
 * Gson model for the payment success page: order id and price, the bought courses, group-buy
 * activity, tips, supervisor name and avatar, textbook and renewal info, and a WeChat follow
 * prompt. Most nested types implement Serializable so they can be written with Java serialization;
 * ActivityInfo and TextBookVo do not.
 */
package com.callaria.superclass.order.pay.network.bean;

import com.callaria.superclass.network.model.ContractBase;
import com.callaria.superclass.persistence.entity.ImageInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 支付成功页数据
 */

public class PaySuccessData extends ContractBase {

    public String order_id;
    /**
     * price is a string here, while CourseData.price is a float, so parse it before comparing the
     * two.
     */
    public String price;
    public String course_tip;
    public String course_id;
    public int course_type;

    /**
     * The same WeChat prompt type also appears inside ActivityInfo, so the data can arrive at
     * either level.
     */
    @SerializedName("follow_wx_tip")
    public WeChatData follow_wx_tip;

    /**
     * 购买的课程信息
     */
    public List<CourseData> course_list;

    /**
     * 团购活动详情
     */
    public ActivityInfo activity;

    /**
     * activity_number and activity_type repeat fields of ActivityInfo at the top level and are
     * parsed independently of it, so either one can be present without the other.
     */
    public String activity_number;

    public int activity_type;
    /**
     * 支付成功 描述tips
     */
    @SerializedName("tips_list")
    public List<TipData> tipList;
    //订单状态
    public int order_status;

    /**
     * 督学头像
     */
    public String avatar_url;

    /**
     * 督学名称
     */
    public String counselor_name;

    /**
     * 领教材VO
     */
    public TextBookVo text_book_vo;

    /**
     * 续报活动信息
     */
    @SerializedName("renewal_activity_info")
    public RenewalActivityInfo renewalActivityInfo;

    public String title;

    @Override
    public String toString() {
        // Logs only the order, course and activity summary, leaving out course_list, tips,
        // supervisor, textbook and renewal fields; price is printed without quotes even though it
        // is a string.
        return "PaySuccessData{" +
                "order_id='" + order_id + '\'' +
                ", price=" + price +
                ", course_tip='" + course_tip + '\'' +
                ", course_id='" + course_id + '\'' +
                ", course_type=" + course_type +
                ", follow_wx_tip=" + follow_wx_tip +
                ", activity=" + activity +
                '}';
    }

    /**
     * Group-buy activity attached to the order; unlike most nested types here it does not
     * implement Serializable.
     */
    public static class ActivityInfo {
        public int activity_type;
        public float activity_price;
        public String activity_number;
        public int activity_status;
        public String activity_name;
        public String activity_detail;
        public String activity_ext_info;
        public int user_activity_status;

        /**
         * Has no SerializedName, so Gson expects the camel-case key activityDetail, while its
         * sibling fields use snake case.
         */
        public ActivityDetail activityDetail;
        public List<ActivityDescData> activity_desc_list;

        @SerializedName("follow_wx_tip")
        public WeChatData follow_wx_tip;

        public AlertInfo alert_info;
    }

    public static class ActivityDetail implements Serializable {
        public int success_user_count;
        public int total_enrolled_count;
        public GrouponDetail groupon_detail;
        public List<GrouponDetail> groupon_list;
    }

    public static class ActivityDescData implements Serializable {
        public String title;
        public String desc;
    }

    public static class TipData implements Serializable {
        @SerializedName("name")
        public String name;
        @SerializedName("description")
        public String description;
    }

    public static class AlertInfo implements Serializable {
        public int code;
        public String msg;
    }

    /**
     * One group in the activity: user counts, its creator, an end time, the joined users and a
     * failure reason for a group that did not form.
     */
    public static class GrouponDetail implements Serializable {
        public int enrolled_user_count; //参与拼课人数
        public int left_user_count;
        public int success_user_count;
        public UserDisplayInfo creator_info;
        public long end_timestamp;
        public List<UserDisplayInfo> enrolled_user_list;
        public String activity_ext_info;
        public String fail_reason;//拼课失败原因
    }

    public static class UserDisplayInfo implements Serializable {
        public String user_id;
        public String user_name;
        public String user_icon;
    }

    /**
     * A purchased course as listed on the page; price and orig_price are floats, so fractional
     * amounts parse as they are.
     */
    public static class CourseData implements Serializable {

        @SerializedName("course_id")
        public String course_id;
        @SerializedName("course_type")
        public int course_type;
        @SerializedName("title")
        public String title;
        @SerializedName("introduction")
        public String introduction;
        @SerializedName("season")
        public String season;
        @SerializedName("subject_short_name")
        public String subject_short_name;
        @SerializedName("counselor_name")
        public String counselor_name;
        @SerializedName("lecture_desc")
        public String lecture_desc;
        @SerializedName("price")
        public float price;
        @SerializedName("orig_price")
        public float orig_price;
        @SerializedName("teacher_name")
        public String teacher_name;

        @SerializedName("grade")
        public int grade;
    }

    /**
     * WeChat follow prompt: header and paragraph text, follow tips, several images, a QR code with
     * its type and the account name. The fixed serialVersionUID keeps stored instances readable
     * after compatible field changes.
     */
    public static class WeChatData implements Serializable {

        private static final long serialVersionUID = 6806079798975526610L;

        @SerializedName("tip_image")
        public ImageInfo tip_image;

        @SerializedName("tip_head")
        public String tip_head;

        @SerializedName("tip_paragraph")
        public String tip_paragraph;

        @SerializedName("follow_tip")
        public String follow_tip;

        @SerializedName("follow_more_tip")
        public String follow_more_tip;

        @SerializedName("follow_tip_image_list")
        public List<ImageInfo> follow_tip_image_list;

        @SerializedName("follow_tip_image_v2")
        public ImageInfo follow_tip_image_v2;

        @SerializedName("wx_qr_type")
        public int wx_qr_type;

        @SerializedName("wx_name")
        public String wx_name;

        @SerializedName("wx_qrcode_image")
        public ImageInfo wx_qrcode_image;
    }

    /**
     * Says only whether a textbook is included; false when the key is missing.
     */
    public static class TextBookVo {
        public boolean has_text_book;
    }

    /**
     * Renewal offer: an integer discount price and a long giving the time its balance payment
     * starts.
     */
    public static class RenewalActivityInfo implements Serializable {

        @SerializedName("discount_price")
        public int discountPrice;

        @SerializedName("balance_start_time")
        public long balanceStartTime;

    }

}
