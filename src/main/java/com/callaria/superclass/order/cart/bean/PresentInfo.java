/*
 * Bundles a promotion's gift rules with the products those gifts apply to, filled from JSON
 * through Gson and passed between Android components as a Parcelable. Each of the three classes
 * writes its fields in a fixed order in writeToParcel, and its Parcel constructor reads them back
 * in that same order. The outer class delegates each list element to the nested Rule and
 * PresentRange classes through their CREATOR objects.
 */
package com.callaria.superclass.order.cart.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 赠品信息
 */
public class PresentInfo implements Parcelable {

    /**
     * 规则说明列表
     */
    @SerializedName("ruleList")
    public List<Rule> ruleList;

    /**
     * 包含赠品的范围
     */
    @SerializedName("presentRange")
    public List<PresentRange> presentRange;

    /**
     * The reads must stay in the same order as writeToParcel. A list written as null by
     * writeTypedList comes back as null here, not as an empty list.
     */
    protected PresentInfo(Parcel in) {
        ruleList = in.createTypedArrayList(Rule.CREATOR);
        presentRange = in.createTypedArrayList(PresentRange.CREATOR);
    }

    public static final Creator<PresentInfo> CREATOR = new Creator<PresentInfo>() {
        @Override
        public PresentInfo createFromParcel(Parcel in) {
            return new PresentInfo(in);
        }

        @Override
        public PresentInfo[] newArray(int size) {
            return new PresentInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ruleList is written before presentRange. Any reorder here must also be made in the Parcel
     * constructor, or the two lists will be read into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(ruleList);
        dest.writeTypedList(presentRange);
    }

    /**
     * One rule entry with a title and a description. ruleType is compared against constants such
     * as TYPE_PRESENT_COURSE.
     */
    public static class Rule implements Parcelable {

        /**
         * 规则说明
         */
        @SerializedName("ruleDesc")
        public String ruleDesc;

        /**
         * 规则类型
         */
        @SerializedName("ruleType")
        public int ruleType;

        /**
         * 规则title
         */
        @SerializedName("ruleTitle")
        public String ruleTitle;


        /**
         * The only ruleType value declared here.
         */
        public static final int TYPE_PRESENT_COURSE = 1;

        /**
         * The order here is desc, title, then type. It differs from the order the fields are
         * declared in, but it must match writeToParcel below.
         */
        protected Rule(Parcel in) {
            ruleDesc = in.readString();
            ruleTitle = in.readString();
            ruleType = in.readInt();
        }

        public static final Creator<Rule> CREATOR = new Creator<Rule>() {
            @Override
            public Rule createFromParcel(Parcel in) {
                return new Rule(in);
            }

            @Override
            public Rule[] newArray(int size) {
                return new Rule[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ruleDesc);
            dest.writeString(ruleTitle);
            dest.writeInt(ruleType);
        }
    }

    /**
     * Identifies one product that the gift range covers, by its type and number.
     */
    public static class PresentRange implements Parcelable {

        /**
         * 商品类型
         */
        @SerializedName("productType")
        public int productType;

        /**
         * 商品编号
         */
        @SerializedName("productNumber")
        public String productNumber;

        /**
         * productNumber is read before productType, mirroring writeToParcel.
         */
        protected PresentRange(Parcel in) {
            productNumber = in.readString();
            productType = in.readInt();
        }

        public static final Creator<PresentRange> CREATOR = new Creator<PresentRange>() {
            @Override
            public PresentRange createFromParcel(Parcel in) {
                return new PresentRange(in);
            }

            @Override
            public PresentRange[] newArray(int size) {
                return new PresentRange[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(productNumber);
            dest.writeInt(productType);
        }
    }

}
