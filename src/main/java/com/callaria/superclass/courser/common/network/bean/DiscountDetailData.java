/*
 * Holds one discount's details parsed from JSON, each field bound to its key by @SerializedName: a
 * numeric type, display texts, time strings, the descList lines and the list of gift products.
 * discountType takes the values of the DISCOUNT_TYPE_ constants. PresentRangeData can also be
 * written to an Android Parcel, while the outer object, CountDown included, uses Java
 * serialization only.
 */
package com.callaria.superclass.courser.common.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DiscountDetailData implements Serializable {

    /**
     * Values 0 to 4 for discountType; any other number matches none of them.
     */
    public static final int DISCOUNT_TYPE_FULL_REDUCTION =   0; // 满减
    public static final int DISCOUNT_TYPE_DIRECT_REDUCTION = 1; // 直降
    public static final int DISCOUNT_TYPE_COMMON_COURSE =    2; // 普通赠课
    public static final int DISCOUNT_TYPE_FULL_PRENSETN =    3; // 满赠
    public static final int DISCOUNT_TYPE_DIRECT_PRENSETN =  4; // 直赠

    @SerializedName("type")
    public int discountType; //优惠类型

    @SerializedName("typeName")
    public String typeName;

    @SerializedName("promotionNumber")
    public String discountNumber;

    @SerializedName("descList")
    public List<String> discountTitle;

    @SerializedName("time")
    public String discountTime;

    @SerializedName("explain")
    public String discountExplain;

    @SerializedName("tips")
    public String discountTips;

    @SerializedName("presentDesc")
    public String presentDesc;

    @SerializedName("presentRange")
    public List<PresentRangeData> presentRange;

    public static class PresentRangeData implements Parcelable, Serializable {

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is productNumber, productName, productType, and the Parcel
            // constructor must read in exactly this order or the values land in the wrong fields.
            dest.writeString(productNumber);
            dest.writeString(productName);
            dest.writeInt(productType);
        }

        @SerializedName("productNumber")
        public String productNumber; //产品号码

        @SerializedName("productName")
        public String productName; //产品名称

        @SerializedName("productType")
        public int productType; //	0 系统课产品；1 低门槛产品；2 一起学期

        /**
         * Mirrors writeToParcel field by field, so adding a field means changing both methods
         * together.
         */
        protected PresentRangeData(Parcel in) {
            productNumber = in.readString();
            productName = in.readString();
            productType = in.readInt();
        }

        public static final Creator<PresentRangeData> CREATOR = new Creator<PresentRangeData>() {
            @Override
            public PresentRangeData createFromParcel(Parcel in) {
                return new PresentRangeData(in);
            }

            @Override
            public PresentRangeData[] newArray(int size) {
                return new PresentRangeData[size];
            }
        };
    }

    public CountDown countDown; //倒计时剩余

    /**
     * Both remaining values stay strings and are not parsed here; the getters return null when
     * nothing was set.
     */
    public static class CountDown implements Serializable {
        private String remainingCount;
        private String remainingTime;

        public String getRemainingCount() {
            return remainingCount;
        }

        public String getRemainingTime() {
            return remainingTime;
        }

        public void setRemainingCount(String remainingCount) {
            this.remainingCount = remainingCount;
        }

        public void setRemainingTime(String remainingTime) {
            this.remainingTime = remainingTime;
        }
    }
}
