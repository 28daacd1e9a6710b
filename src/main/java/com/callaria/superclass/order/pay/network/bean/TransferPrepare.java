/*
 * Carries the data Gson reads for preparing a payment: an address, the course, the pay channels,
 * price details and a purchase tip. The nested PriceInfo applies fallbacks to its numbers so that
 * its price math never meets null.
 */
package com.callaria.superclass.order.pay.network.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.order.common.network.bean.Course;
import com.callaria.superclass.order.common.network.bean.PurchaseTip;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class TransferPrepare implements Serializable {

    private static final long serialVersionUID = 433039250732514629L;

    @SerializedName("address")
    private Address mAddress;
    @SerializedName("course")
    private Course mCourse;
    @SerializedName("channels")
    private List<PayChannel> mPayChannelList;
    @SerializedName("priceInfo")
    private PriceInfo mPriceInfo;
    @SerializedName("purchaseTip")
    private PurchaseTip mPurchaseTip;

    @Nullable
    public Address getAddress() {
        return mAddress;
    }

    @Nullable
    public Course getCourse() {
        return mCourse;
    }

    @Nullable
    public List<PayChannel> getPayChannelList() {
        return mPayChannelList;
    }

    @Nullable
    public PriceInfo getPriceInfo() {
        return mPriceInfo;
    }

    /**
     * Not annotated, but it returns null when purchaseTip is absent, just like the annotated
     * getters.
     */
    public PurchaseTip getPurchaseTip() {
        return mPurchaseTip;
    }

    public static final class PriceInfo implements Serializable {

        /**
         * These are the values that actionType can be compared with, and the -1 that getActionType
         * returns for a missing key matches none of them.
         */
        public static final int TYPE_WITHOUT_PRICE_DIFFERENCE = 1;
        public static final int TYPE_WITH_REFUND = 2;
        public static final int TYPE_WITH_PRICE_DIFFERENCE = 3;

        private static final long serialVersionUID = 4344538008023358822L;

        @SerializedName("actionType")
        private Integer mActionType;
        /**
         * Kept as a nullable Boolean, so an absent key reads as null rather than false, and
         * unboxing it directly would throw.
         */
        @SerializedName("isSpecialCourse")
        private Boolean mIsSpecialCourse;
        @SerializedName("origOrderPrice")
        private Float mOriginalOrderPrice;
        @SerializedName("price")
        private Float mPrice;

        @NonNull
        public Integer getActionType() {
            return mActionType == null ? -1 : mActionType;
        }

        @Nullable
        public Boolean getIsSpecialCourse() {
            return mIsSpecialCourse;
        }

        @NonNull
        public Float getOriginalOrderPrice() {
            // Both price getters return 0F for a missing key, so an expression such as getPrice()
            // - getOriginalOrderPrice() never meets null, but a missing value then counts as 0.
            return mOriginalOrderPrice == null ? 0F : mOriginalOrderPrice;
        }

        @NonNull
        public Float getPrice() {
            return mPrice == null ? 0F : mPrice;
        }

    }

}
