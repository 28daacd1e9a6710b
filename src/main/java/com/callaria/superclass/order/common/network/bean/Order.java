/*
 * Holds one refund record that Gson parses into nullable boxed fields, so a missing JSON key stays
 * null instead of becoming 0. Each getter applies its own rule: fen amounts read as 0 when absent,
 * and the ...InYuan variants format them through getMoneyFenToYuan. Times and texts pass through
 * as null, getId throws when the id is missing, and isRefunding treats a missing status as
 * refunding.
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

public final class Order implements Serializable {

    /**
     * Fixed so that Java serialization of this class stays compatible across field changes.
     * Changing the value stops older serialized streams from being read.
     */
    private static final long serialVersionUID = -2532717775458158375L;

    @SerializedName("orderId")
    @Nullable
    private String mId;
    /**
     * 退款状态
     */
    @SerializedName("status")
    @Nullable
    private Integer mStatus;
    /**
     * 后端的状态描述，主要用于除{@link #mStatus} 外的扩展说明
     */
    @SerializedName("statusDesc")
    @Nullable
    private String mStatusDesc;
    /**
     * 申请时间
     */
    @SerializedName("refundApplyTime")
    @Nullable
    private Long mRefundApplyTime;
    /**
     * 实际退款时间
     */
    @SerializedName("refundTime")
    @Nullable
    private Long mRefundTime;
    /**
     * 剩余倒计时
     */
    @SerializedName("countdown")
    @Nullable
    private Long mCountdown;
    /**
     * 课程名字
     */
    @SerializedName("title")
    @Nullable
    private String mTitle;
    /**
     * 订单原价（人民币单位，分），展示时需要除以 100.
     */
    @SerializedName("origPrice")
    @Nullable
    private Float mOriginalPrice;
    /**
     * 实际支付价格（人民币单位，分），展示时需要除以 100.
     */
    @SerializedName("price")
    @Nullable
    private Float mPrice;
    /**
     * 手动备注费用, 单位：分
     */
    @SerializedName("manualPrice")
    @Nullable
    private Float mManualPrice;
    /**
     * 配送费用, 单位：分
     */
    @SerializedName("deliveryCost")
    @Nullable
    private Float mDeliveryCost;
    /**
     * 可退优惠券的费用, 单位：分
     */
    @SerializedName("voucherPrice")
    @Nullable
    private Float mVoucherPrice;
    /**
     * 可退金额（人民币单位，分），展示时需要除以 100.
     */
    @SerializedName("refundablePrice")
    @Nullable
    private Float mRefundablePrice;
    /**
     * 实际退款金额（人民币单位，分），展示时需要除以 100.
     */
    @SerializedName("refundPrice")
    @Nullable
    private Float mRefundPrice;
    /**
     * 退款渠道
     */
    @SerializedName("refundChannel")
    @Nullable
    private String mRefundChannel;
    /**
     * 退款原因
     */
    @SerializedName("refundReason")
    @Nullable
    private String mRefundReason;
    /**
     * 各部分扣款项目及具体金额
     */
    @SerializedName("discountList")
    @Nullable
    private List<Discount> mDiscountList;

    /**
     * 创建时间
     */
    @SerializedName("createTime")
    @Nullable
    private Long mCreateTime;
    /**
     * 退款编号
     */
    @SerializedName("refundNumber")
    @Nullable
    private String mRefundNumber;
    /**
     * 退款描述
     */
    @SerializedName("refundDesc")
    @Nullable
    private String mRefundDesc;
    /**
     * 退款扩展描述
     */
    @SerializedName("refundExtraDesc")
    @Nullable
    private String mRefundExtraDesc;
    /**
     * 支付成功的时间
     */
    @SerializedName("paidTime")
    @Nullable
    private Long mPaidTime;
    /**
     * 取消时间
     */
    @SerializedName("cancelTime")
    @Nullable
    private Long mCancelTime;
    /**
     * 换班费, 单位：分
     */
    @SerializedName("changeClazzPrice")
    @Nullable
    private Float mChangeClassPrice;
    /**
     * 费用描述列表
     */
    @SerializedName("priceList")
    @Nullable
    private PriceDescriptionList mPriceList;

    /**
     * Get 费用描述信息列表
     */
    @Nullable
    public PriceDescriptionList getPriceList() {
        return mPriceList;
    }

    /**
     * Get 支付成功的时间
     */
    @Nullable
    public Long getPaidTime() {
        return mPaidTime;
    }

    /**
     * Get 剩余倒计时
     */
    @NonNull
    public Long getCountdown() {
        // An absent countdown reads as 0, so callers can compare it without a null check.
        return mCountdown == null ? 0 : mCountdown;
    }

    /**
     * Get 换班费，单位 分
     */
    @NonNull
    public Float getChangeClassPrice() {
        return mChangeClassPrice == null ? 0 : mChangeClassPrice;
    }

    /**
     * Get 换班费，单位 元
     */
    @NonNull
    public String getChangeClassPriceInYuan() {
        return getMoneyFenToYuan(getChangeClassPrice());
    }

    /**
     * Get 取消时间
     */
    @Nullable
    public Long getCancelTime() {
        return mCancelTime;
    }

    /**
     * Get 退款扩展描述
     */
    @Nullable
    public String getRefundExtraDesc() {
        return mRefundExtraDesc;
    }

    /**
     * 为单位为分，需要转换为元，小数点后2位，前置 ￥
     */
    private String getMoneyFenToYuan(@NonNull Float originalPrice) {
        // Divides the Float by 100 as a float and rounds with %.2f, so 12345 fen becomes "123.45".
        // The decimal separator follows the device's default locale.
        String convertPrice = String.format(Locale.getDefault(), "%.2f", originalPrice / 100);
        // When an application is available, the string resource money_in_yuan_string wraps the
        // number. Without one, a "¥" prefix is used instead.
        if (Env.getApplication() != null) {
            return Env.getApplication().getString(R.string.money_in_yuan_string, convertPrice);
        }
        return "¥" + convertPrice;
    }

    /**
     * Get 订单ID
     */
    @NonNull
    public String getId() {
        // Unlike the other getters, this one throws NullPointerException when orderId is missing
        // instead of returning null. Callers must only call it on records that carry an id.
        if (mId == null) {
            throw new NullPointerException("order id is null");
        } else {
            return mId;
        }
    }

    /**
     * Get 课程名字
     */
    @Nullable
    public String getTitle() {
        return mTitle;
    }

    /**
     * Get 创建时间
     */
    @Nullable
    public Long getCreateTime() {
        return mCreateTime;
    }

    /**
     * Get 订单原价，单位分
     */
    @NonNull
    public Float getOriginalPrice() {
        // Returns 0 for a missing value, so getOriginalPriceInYuan formats an absent price as zero
        // instead of failing.
        return mOriginalPrice == null ? 0 : mOriginalPrice;
    }

    /**
     * Get 订单原价
     */
    @NonNull
    public String getOriginalPriceInYuan() {
        return getMoneyFenToYuan(getOriginalPrice());
    }

    /**
     * Get 实际支付价格，单位分
     */
    @NonNull
    public Float getPrice() {
        return mPrice == null ? 0 : mPrice;
    }

    /**
     * Get 实际支付价格
     * 单位分，需要转换为元，小数点后2位，前置 ￥
     */
    @NonNull
    public String getPriceInYuan() {
        return getMoneyFenToYuan(getPrice());
    }

    /**
     * Get 手动备注费用，单位分
     */
    @NonNull
    public Float getManualPrice() {
        return mManualPrice == null ? 0 : mManualPrice;
    }

    /**
     * Get 手动备注费用
     */
    @NonNull
    public String getManualPriceInYuan() {
        return getMoneyFenToYuan(getManualPrice());
    }

    /**
     * Get 配送费用，单位分
     */
    @NonNull
    public Float getDeliveryCost() {
        return mDeliveryCost == null ? 0 : mDeliveryCost;
    }

    /**
     * Get 配送费用
     */
    @NonNull
    public String getDeliveryCostInYuan() {
        return getMoneyFenToYuan(getDeliveryCost());
    }

    /**
     * Get 优惠券抵扣费用，单位分
     */
    @NonNull
    public Float getVoucherPrice() {
        return mVoucherPrice == null ? 0 : mVoucherPrice;
    }

    /**
     * Get 优惠券抵扣费用
     */
    @NonNull
    public String getVoucherPriceInYuan() {
        return getMoneyFenToYuan(getVoucherPrice());
    }

    /**
     * Get 可退金额，单位分
     */
    @NonNull
    public Float getRefundablePrice() {
        return mRefundablePrice == null ? 0 : mRefundablePrice;
    }

    /**
     * Get 可退金额
     */
    @NonNull
    public String getRefundablePriceInYuan() {
        return getMoneyFenToYuan(getRefundablePrice());
    }

    /**
     * Get 实际退款金额，单位分
     */
    @NonNull
    public Float getRefundPrice() {
        return mRefundPrice == null ? 0 : mRefundPrice;
    }

    /**
     * Get 实际退款金额
     * 单位：元，显示
     */
    @NonNull
    public String getRefundPriceInYuan() {
        // Gives the same result as getMoneyFenToYuan(getRefundPrice()): a missing refund amount is
        // formatted as zero.
        return getMoneyFenToYuan(mRefundPrice == null ? 0 : mRefundPrice);
    }

    /**
     * Get 退款渠道
     */
    @Nullable
    public String getRefundChannel() {
        return mRefundChannel;
    }

    /**
     * Get 各部分扣款项目及具体金额
     */
    @Nullable
    public List<Discount> getDiscountList() {
        return mDiscountList;
    }

    /**
     * Get 申请时间
     */
    @Nullable
    public Long getRefundApplyTime() {
        return mRefundApplyTime;
    }

    /**
     * Get 实际退款时间
     */
    @Nullable
    public Long getRefundTime() {
        return mRefundTime;
    }

    /**
     * Get 退款原因
     */
    @Nullable
    public String getRefundReason() {
        return mRefundReason;
    }

    /**
     * Get 退款编号
     */
    @Nullable
    public String getRefundNumber() {
        return mRefundNumber;
    }

    /**
     * Get 退款描述
     */
    @Nullable
    public String getRefundDesc() {
        return mRefundDesc;
    }

    /**
     * Get 退款状态
     */
    @Nullable
    public Integer getStatus() {
        return mStatus;
    }

    /**
     * Get 后端的状态描述
     */
    @Nullable
    public String getStatusDesc() {
        return mStatusDesc;
    }

    /**
     * 订单是否正在退款中，status 为 null 时也视为退款中
     */
    public boolean isRefunding() {
        // True when status is null or 1. Any other code, including 0, means the record is not
        // refunding.
        return mStatus == null || (this.mStatus == 1);
    }
}
