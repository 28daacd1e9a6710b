/*
 * Gson model of one discount activity: its type code, texts and number, an optional count-down and
 * a range of gift products. The class is Serializable, and PresentRangeData is also Parcelable,
 * with a write order that its parcel constructor reads back field by field.
 */
package com.callaria.superclass.order.cart.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DiscountDetailData implements Serializable {
    /**
     * Codes 0 to 4 are compared against discountType, which Gson fills from the "type" key.
     */
    public static final int DISCOUNT_TYPE_FULL_REDUCTION = 0; //满减
    public static final int DISCOUNT_TYPE_DIRECT_REDUCTION = 1; //直减
    public static final int DISCOUNT_TYPE_COMMON_COURSE = 2; //通识课程
    public static final int DISCOUNT_TYPE_FULL_PRENSETN = 3; //满赠
    public static final int DISCOUNT_TYPE_DIRECT_PRENSETN = 4; //直赠

    public CountDown countDown;

    /**
     * Java field names differ from JSON keys here; discountTitle, for example, is read from
     * "descList", so search by the key when matching the reply.
     */
    @SerializedName("descList")
    public List<String> discountTitle; //折扣活动标题描述

    @SerializedName("type")
    public int discountType; //折扣活动类型

    @SerializedName("typeName")
    public String typeName; //折扣活动名称

    @SerializedName("explain")
    public String discountExplain; //折扣活动详情

    @SerializedName("tips")
    public String discountTips; //折扣活动趋势

    @SerializedName("time")
    public String discountTime; //折扣活动时间

    @SerializedName("promotionNumber")
    public String discountNumber; //折扣活动编号

    @SerializedName("presentRange")
    public List<PresentRangeData> presentRange; //赠品范围

    @SerializedName("presentDesc")
    public String presentDesc; //赠送备注信息

    public static class PresentRangeData implements Parcelable, Serializable {
        @SerializedName("productNumber")
        public String productNumber; //赠品商品号

        @SerializedName("productName")
        public String productName; //赠品名称

        @SerializedName("productType")
        public int productType; //赠品类型

        /**
         * Reads the number, the name and then the type, the same order that writeToParcel uses.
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(productNumber);
            dest.writeString(productName);
            dest.writeInt(productType);
        }
    }

    /**
     * Both values are strings and are left unparsed; Gson sets the private fields directly, and
     * the setters let other code fill them too.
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
