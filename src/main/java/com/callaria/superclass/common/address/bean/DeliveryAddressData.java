/*
 * Gson model shared by the delivery detail and confirmation replies. It holds the recipient
 * address, a course title, the order number, the delivery status code and the courier data. Java
 * field names differ from the JSON keys, which the SerializedName annotations fix.
 */
package com.callaria.superclass.common.address.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeliveryAddressData implements Serializable {
    /**
     * 状态，1待确认，2已确认，10已发货
     */
    public static final int STATUS_DELIVERY_NO_CONFIRM = 1;
    public static final int STATUS_DELIVERY_HAS_CONFIRM = 2;
    public static final int STATUS_DELIVERY_HAS_SEND = 10;

    @SerializedName("address")
    public AddressData address;

    @SerializedName("course")
    public CourseData course;

    @SerializedName("orderNo")
    public String order_no;

    /**
     * Compared against the three constants above. A missing key parses as 0, which matches none of
     * them.
     */
    @SerializedName("deliveryStatus")
    public int delivery_status;

    /**
     * May be null, so AddressRequestHelper checks it before opening the tracking URL.
     */
    @SerializedName("delivery")
    public DeliveryData delivery;

    public static class AddressData implements Serializable {
        @SerializedName("address_id")
        public String address_id;//地址id

        @SerializedName("name")
        public String name;//收件人

        @SerializedName("mobile")
        public String mobile;//手机号

        @SerializedName("province")
        public String province;//省

        @SerializedName("city")
        public String city;//市

        @SerializedName("area")
        public String area;//区

        @SerializedName("address")
        public String address;//详细地址

    }

    /**
     * title has no SerializedName, so Gson reads it from the key title.
     */
    public static class CourseData implements Serializable {
        public String title;
    }

    /**
     * Also used as the courier part of ModifyAddressData. Its status is separate from the outer
     * delivery_status.
     */
    public static class DeliveryData implements Serializable {

        /**
         * 快递物流url,可直接跳转
         */
        @SerializedName("queryUrl")
        public String delivery_query_url;

        /**
         * 物流状态
         */
        @SerializedName("status")
        public int delivery_status;

        /**
         * 快递时间
         */
        @SerializedName("deliveryTimeStamp")
        public long delivery_time;

    }
}
