/*
 * Pairs an order-tag key with its display text, and can pass through an Android Parcel: it is
 * built directly from two strings, or rebuilt by CREATOR from a Parcel.
 */
package com.callaria.superclass.courser.common.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderTag implements Parcelable {

    public String orderTagType; //订单标签key，0_1_2 是否是续费订单、H5页面上报跳buy、H5页面来源文案
    public String orderTagValue; //value展示文案

    public OrderTag(String type, String value) {
        this.orderTagType = type;
        this.orderTagValue = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Type is written before value, and the Parcel constructor reads them back in the same
        // order; reversing either side would swap the two strings.
        dest.writeString(orderTagType);
        dest.writeString(orderTagValue);
    }

    protected OrderTag(Parcel in) {
        orderTagType = in.readString();
        orderTagValue = in.readString();
    }

    public static final Creator<OrderTag> CREATOR = new Creator<OrderTag>() {
        @Override
        public OrderTag createFromParcel(Parcel in) {
            return new OrderTag(in);
        }

        @Override
        public OrderTag[] newArray(int size) {
            return new OrderTag[size];
        }
    };
}
