/*
 * Carries the result of a refund request: the order number, the refund number, and a jump type
 * that decides whether the refund detail screen should open next.
 */
package com.callaria.superclass.order.common.network.bean;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 申请退款数据。
 *
 */
public final class ApplyRefundData implements Serializable {

    private static final long serialVersionUID = 7261072847566002499L;

    @SerializedName(value = "orderNumber")
    private @Nullable String mOrderNumber;

    @SerializedName(value = "refundNumber")
    private @Nullable String mRefundNumber;

    @SerializedName(value = "interfaceJumpType")
    private @Nullable Integer mInterfaceJumpType;

    /**
     * 获取订单的编号。
     *
     * @return 订单的编号
     */
    public @Nullable String getOrderNumber() {
        return mOrderNumber;
    }

    /**
     * 获取退款的编号。
     *
     * @return 退款的编号
     */
    public @Nullable String getRefundNumber() {
        return mRefundNumber;
    }

    /**
     * 判断是否跳转退款详情页。
     *
     * @return {@code true} 为需要跳转退款详情页，否则不跳转
     */
    public boolean isJumpToRefundDetailActivity() {
        // Null is checked first, so the Integer is never unboxed while null. Only the exact value
        // 2 returns true; null or any other value, such as 1, returns false.
        return (null == mInterfaceJumpType) ? false : (2 == mInterfaceJumpType);
    }
}
