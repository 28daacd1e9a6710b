/*
 * Gson model for a refund response: a nullable list of Order entries plus a TitleWrapper with the
 * order's amounts and its refund eligibility. TitleWrapper keeps amounts as nullable Floats in
 * fen. Its getters substitute 0 for a missing amount, and each InYuan getter formats that number
 * through a private fen-to-yuan helper.
 */
package com.callaria.superclass.order.common.network.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.order.R;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public final class RefundList implements Serializable {

    private static final long serialVersionUID = -7692308588281861930L;

    /**
     * Null when the response omits the key, so callers must check before iterating.
     */
    @Nullable
    @SerializedName("refundOrderList")
    private List<Order> mRefundOrderList;

    @Nullable
    @SerializedName("title")
    private TitleWrapper mTitleWrapper;

    @Nullable
    public List<Order> getRefundOrderList() {
        return mRefundOrderList;
    }

    @Nullable
    public TitleWrapper getTitleWrapper() {
        return mTitleWrapper;
    }

    public static final class TitleWrapper implements Serializable {

        private static final long serialVersionUID = -4561777174478473753L;

        @Nullable
        @SerializedName("costPrice")
        private Float mConstPrice;

        @Nullable
        @SerializedName("courseName")
        private String mCourseName;

        @Nullable
        @SerializedName("orderId")
        private String mOrderId;

        @Nullable
        @SerializedName("price")
        private Float mPrice;

        @Nullable
        @SerializedName("refundedPrice")
        private Float mRefundedPrice;

        /**
         * Raw flag from the response; only the value 1 counts as refundable, as isCanApplyRefund
         * shows.
         */
        @Nullable
        @SerializedName("canApplyRefund")
        private Integer mCanApplyRefund;

        @NonNull
        private Integer getCanApplyRefund() {
            // A missing flag falls back to 2, which is not 1, so absent data reads as not
            // refundable.
            return (mCanApplyRefund == null) ? 2 : mCanApplyRefund;
        }

        @NonNull
        private String getMoneyFenToYuan(@NonNull final Float fen) {
            // Divides fen by 100 and keeps two decimals in the device locale, e.g. 12345 becomes
            // "123.45", while a comma-decimal locale gives "123,45".
            String moneyStr = String.format(Locale.getDefault(), "%.2f", fen / 100f);
            // When Env.getApplication() returns null the string resource cannot be read, so a bare
            // ¥ prefix is used instead, e.g. "¥123.45".
            if (Env.getApplication() != null) {
                return Env.getApplication().getString(R.string.money_in_yuan_string, moneyStr);
            }
            return "¥" + moneyStr;
        }

        @NonNull
        public Float getConstPrice() {
            // A missing amount becomes 0, so getConstPriceInYuan never receives null and formats
            // "0.00".
            return (mConstPrice == null) ? 0 : mConstPrice;
        }

        @NonNull
        public String getConstPriceInYuan() {
            return getMoneyFenToYuan(getConstPrice());
        }

        @Nullable
        public String getCourseName() {
            return mCourseName;
        }

        @Nullable
        public String getOrderId() {
            return mOrderId;
        }

        @NonNull
        public Float getPrice() {
            return (mPrice == null) ? 0 : mPrice;
        }

        @NonNull
        public String getPriceInYuan() {
            return getMoneyFenToYuan(getPrice());
        }

        @NonNull
        public Float getRefundedPrice() {
            return (mRefundedPrice == null) ? 0 : mRefundedPrice;
        }

        @NonNull
        public String getRefundedPriceInYuan() {
            return getMoneyFenToYuan(getRefundedPrice());
        }

        /**
         * True only when the response sent 1; null or any other value gives false.
         */
        public boolean isCanApplyRefund() {
            return getCanApplyRefund() == 1;
        }

    }

}
