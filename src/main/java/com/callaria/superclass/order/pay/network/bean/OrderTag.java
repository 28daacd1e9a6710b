/*
 * A type and value pair that tags an order, made Parcelable so it can be put into a Bundle or
 * Intent.
 */
package com.callaria.superclass.order.pay.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Desc: 订单标签
 */
public class OrderTag implements Parcelable {

    public String orderTagType;

    public String orderTagValue;

    public OrderTag(String tagType, String tagValue) {
        this.orderTagType = tagType;
        this.orderTagValue = tagValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes type then value; the Parcel constructor reads them back in that same order, so
        // both places must change together or the two fields swap.
        dest.writeString(this.orderTagType);
        dest.writeString(this.orderTagValue);
    }

    protected OrderTag(Parcel in) {
        this.orderTagType = in.readString();
        this.orderTagValue = in.readString();
    }

    /**
     * Parcelable requires this static creator; Android calls it to rebuild single instances and
     * arrays when unparcelling.
     */
    public static final Creator<OrderTag> CREATOR = new Creator<OrderTag>() {
        @Override
        public OrderTag createFromParcel(Parcel source) {
            return new OrderTag(source);
        }

        @Override
        public OrderTag[] newArray(int size) {
            return new OrderTag[size];
        }
    };
}
