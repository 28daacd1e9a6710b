/*
 * Holds what the refund form needs before submission: the course, the paid order and a refund
 * type. It extends ContractBase and is Serializable down through its nested Order. Its getters
 * return stored values unchanged, nulls included.
 */
package com.callaria.superclass.order.common.network.bean;

import androidx.annotation.Nullable;

import com.callaria.superclass.network.model.ContractBase;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ApplyRefundPrepareData extends ContractBase implements Serializable {

    /**
     * 定制退款。
     */
    public static final int TYPE_REFUND_CUSTOM = 1;

    /**
     * 定金退款。
     */
    public static final int TYPE_REFUND_DEPOSIT = 2;

    private static final long serialVersionUID = -5906280787877471775L;

    @SerializedName(value = "course")
    private @Nullable Course mCourse;

    @SerializedName(value = "order")
    private @Nullable Order mOrder;

    /**
     * This is a primitive, so a response without type leaves 0, which is neither
     * TYPE_REFUND_CUSTOM nor TYPE_REFUND_DEPOSIT and matches neither constant.
     */
    @SerializedName(value = "type")
    private int type;

    public @Nullable Course getCourse() {
        return mCourse;
    }

    public @Nullable Order getOrder() {
        return mOrder;
    }

    public int getType() {
        return type;
    }

    /**
     * Nested order summary. Every field is nullable and none has a default, so each getter can
     * return null.
     */
    public final static class Order implements Serializable {

        private static final long serialVersionUID = -4538818948745039186L;

        @SerializedName(value = "orderId")
        private @Nullable String mOrderId;

        @SerializedName(value = "payChannel")
        private @Nullable String mPayChannel;

        @SerializedName(value = "priceList")
        private @Nullable PriceDescriptionList mPriceList;

        @SerializedName(value = "refundRuleDescription")
        private @Nullable String mRefundRuleDescription;

        public @Nullable String getOrderId() {
            return mOrderId;
        }

        public @Nullable String getPayChannel() {
            return mPayChannel;
        }

        public @Nullable PriceDescriptionList getPriceList() {
            return mPriceList;
        }

        public @Nullable String getRefundRuleDescription() {
            return mRefundRuleDescription;
        }
    }
}
