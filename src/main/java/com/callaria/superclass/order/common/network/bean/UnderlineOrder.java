/*
 * Gson model for an order's timing, amounts, discounts, itemised price list and refund details.
 * Amount fields are nullable Floats in fen; their getters return 0 when a value is absent, and
 * each InYuan getter passes that number to getMoneyFenToYuan for two-decimal currency text.
 * Timestamps, texts and status come back raw and nullable. getId and getCountdown instead enforce
 * a value: getId throws and getCountdown defaults to 0.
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

public final class UnderlineOrder implements Serializable {

    /**
     * Fixed stream identity for Java serialization; changing it breaks reading instances
     * serialized earlier.
     */
    private static final long serialVersionUID = -4305838502558338886L;

    @Nullable
    @SerializedName("cancel_time")
    private Long mCancelTime;

    @Nullable
    @SerializedName("change_clazz_price")
    private Float mChangeClassPrice;

    @Nullable
    @SerializedName("countdown")
    private Long mCountdown;

    @Nullable
    @SerializedName("create_time")
    private Long mCreateTime;

    @Nullable
    @SerializedName("discount_list")
    private List<UnderlineDiscount> mDiscountList;

    @Nullable
    @SerializedName("order_id")
    private String mId;

    @Nullable
    @SerializedName("manual_price")
    private Float mManualPrice;

    @Nullable
    @SerializedName("orig_price")
    private Float mOriginalPrice;

    @Nullable
    @SerializedName("paid_time")
    private Long mPaidTime;

    @Nullable
    @SerializedName("price")
    private Float mPrice;

    /**
     * Nested breakdown from which paid, refund, textbook and tuition amounts are derived, each
     * null when its entry is missing.
     */
    @Nullable
    @SerializedName("price_list")
    private UnderlinePriceDescriptionList mPriceList;

    @Nullable
    @SerializedName("refund_apply_time")
    private Long mRefundApplyTime;

    @Nullable
    @SerializedName("refund_channel")
    private String mRefundChannel;

    @Nullable
    @SerializedName("refund_desc")
    private String mRefundDesc;

    @Nullable
    @SerializedName("refund_extra_desc")
    private String mRefundExtraDesc;

    @Nullable
    @SerializedName("refund_number")
    private String mRefundNumber;

    @Nullable
    @SerializedName("refund_reason")
    private String mRefundReason;

    @Nullable
    @SerializedName("refund_time")
    private Long mRefundTime;

    @Nullable
    @SerializedName("refundable_price")
    private Float mRefundablePrice;

    @Nullable
    @SerializedName("status")
    private Integer mStatus;

    @Nullable
    @SerializedName("voucher_price")
    private Float mVoucherPrice;

    @Nullable
    @SerializedName("status_desc")
    private String mStatusDesc;

    /**
     * 250 fen gives "2.50", which then fills the money_in_yuan_string resource, or becomes "¥2.50"
     * when Env.getApplication() is null. The format uses the default locale, so the decimal
     * separator follows the device.
     */
    private String getMoneyFenToYuan(@NonNull final Float fen) {
        String moneyStr = String.format(Locale.getDefault(), "%.2f", fen / 100f);
        if (Env.getApplication() != null) {
            return Env.getApplication().getString(R.string.money_in_yuan_string, moneyStr);
        }
        return "¥" + moneyStr;
    }

    @Nullable
    public Long getCancelTime() {
        return mCancelTime;
    }

    @NonNull
    public Float getChangeClassPrice() {
        return (mChangeClassPrice == null) ? 0 : mChangeClassPrice;
    }

    @NonNull
    public String getChangeClassPriceInYuan() {
        return getMoneyFenToYuan(getChangeClassPrice());
    }

    @NonNull
    public Long getCountdown() {
        // A missing countdown reads as 0 rather than null.
        return (mCountdown == null) ? 0 : mCountdown;
    }

    @Nullable
    public Long getCreateTime() {
        return mCreateTime;
    }

    @Nullable
    public List<UnderlineDiscount> getDiscountList() {
        return mDiscountList;
    }

    @NonNull
    public String getId() {
        // The order id is required: an absent id fails at once with a NullPointerException naming
        // the field instead of returning null.
        if (mId == null) {
            throw new NullPointerException("order id is null");
        }
        return mId;
    }

    @NonNull
    public Float getManualPrice() {
        return (mManualPrice == null) ? 0 : mManualPrice;
    }

    @NonNull
    public String getManualPriceInYuan() {
        return getMoneyFenToYuan(getManualPrice());
    }

    @NonNull
    public Float getOriginalPrice() {
        return (mOriginalPrice == null) ? 0 : mOriginalPrice;
    }

    @NonNull
    public String getOriginalPriceInYuan() {
        return getMoneyFenToYuan(getOriginalPrice());
    }

    @Nullable
    public Long getPaidTime() {
        return mPaidTime;
    }

    @NonNull
    public Float getPrice() {
        return (mPrice == null) ? 0 : mPrice;
    }

    @NonNull
    public String getPriceInYuan() {
        return getMoneyFenToYuan(getPrice());
    }

    @Nullable
    public UnderlinePriceDescriptionList getPriceList() {
        return mPriceList;
    }

    @Nullable
    public Long getRefundApplyTime() {
        return mRefundApplyTime;
    }

    @Nullable
    public String getRefundChannel() {
        return mRefundChannel;
    }

    @Nullable
    public String getRefundDesc() {
        return mRefundDesc;
    }

    @Nullable
    public String getRefundExtraDesc() {
        return mRefundExtraDesc;
    }

    @Nullable
    public String getRefundNumber() {
        return mRefundNumber;
    }

    @Nullable
    public String getRefundReason() {
        return mRefundReason;
    }

    @Nullable
    public Long getRefundTime() {
        return mRefundTime;
    }

    @NonNull
    public Float getRefundablePrice() {
        return (mRefundablePrice == null) ? 0 : mRefundablePrice;
    }

    @NonNull
    public String getRefundablePriceInYuan() {
        return getMoneyFenToYuan(getRefundablePrice());
    }

    /**
     * Unlike the amount getters, status has no default; null means the key was absent, which
     * isRefunding treats as refunding.
     */
    @Nullable
    public Integer getStatus() {
        return mStatus;
    }

    @Nullable
    public String getStatusDesc() {
        return mStatusDesc;
    }

    @NonNull
    public Float getVoucherPrice() {
        return (mVoucherPrice == null) ? 0 : mVoucherPrice;
    }

    @NonNull
    public String getVoucherPriceInYuan() {
        return getMoneyFenToYuan(getVoucherPrice());
    }

    public boolean isRefunding() {
        // True when status is 1 or missing; any other code, including 0, gives false. The null
        // check comes first so the unboxing in mStatus == 1 cannot throw.
        return mStatus == null || mStatus == 1;
    }

}
