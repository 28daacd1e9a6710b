/*
 * Holds an order's price breakdown deserialized by Gson (a final price, a paid price and a list of
 * reduction entries) and exposes each amount as an integer in fen and as a yuan display string.
 * Each yuan getter passes its fen getter's result to one shared formatter, so a missing source
 * object or list entry comes out as null at both levels. The textbook and tuition amounts are
 * found by scanning the reduction list for an entry whose name matches a fixed label.
 */
package com.callaria.superclass.order.common.network.bean;

import androidx.annotation.Nullable;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.order.R;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public final class PriceDescriptionList implements Serializable {
    /*
     * 教材费
     */
    private static final String TEXTBOOK_PRICE = "教材费";
    /*
     * 已用学费
     */
    private static final String TUITION_PRICE = "已用学费";

    private static final long serialVersionUID = -8728659739923942396L;

    /**
     * 最终支付金额
     */
    @SerializedName("finalPrice")
    @Nullable
    private PriceDescription mFinalPrice;

    /**
     * 实付金额
     */
    @SerializedName("paid")
    @Nullable
    private PriceDescription mPaid;

    /**
     * 优惠费用集合
     */
    @SerializedName("reduces")
    @Nullable
    private List<PriceDescription> mReduceList;

    /**
     * 金额转换：分->元
     *
     * @param moneyInFen 单位：分
     * @return 单位：元
     */
    @Nullable
    private String getMoneyFenToYuan(@Nullable final Integer moneyInFen) {
        if (moneyInFen != null) {
            // Divides by 100 in float and formats with two decimals, so 1999 fen becomes "19.99"
            // and 5 fen becomes "0.05"; the decimal separator follows the default locale.
            String moneyInYuan = String.format(Locale.getDefault(), "%.2f", moneyInFen / 100.0F);

            // When an application is available, the amount is wrapped by the money_in_yuan_string
            // resource; otherwise a yuan sign is prefixed, for example "¥19.99".
            if (Env.getApplication() != null) {
                return Env.getApplication().getString(R.string.money_in_yuan_string, moneyInYuan);
            } else {
                return "¥" + moneyInYuan;
            }
        } else {
            // A null amount yields null rather than a formatted zero, so an absent price stays
            // distinguishable from a zero one.
            return null;
        }
    }

    /**
     * 最终支付金额
     *
     * @return 最终支付金额
     */
    @Nullable
    public PriceDescription getFinalPrice() {
        return mFinalPrice;
    }

    /**
     * 实付金额
     *
     * @return 实付金额
     */
    @Nullable
    public PriceDescription getPaid() {
        return mPaid;
    }

    /**
     * 实付金额，单位：分
     *
     * @return 实付金额
     */
    @Nullable
    public Integer getPaidPrice() {
        return mPaid != null ? mPaid.getPrice() : null;
    }

    /**
     * 实付金额，单位：元
     *
     * @return 实付金额
     */
    @Nullable
    public String getPaidPriceInYuan() {
        return getMoneyFenToYuan(getPaidPrice());
    }

    /**
     * 优惠费用集合
     *
     * @return 优惠费用集合
     */
    @Nullable
    public List<PriceDescription> getReduceList() {
        return mReduceList;
    }

    /**
     * 退款金额，单位：分
     *
     * @return 退款金额
     */
    @Nullable
    public Integer getRefundPrice() {
        // The refund amount is read from the finalPrice object, not from paid.
        return mFinalPrice != null ? mFinalPrice.getPrice() : null;
    }

    /**
     * 退款金额，单位：元
     *
     * @return 退款金额
     */
    @Nullable
    public String getRefundPriceInYuan() {
        return getMoneyFenToYuan(getRefundPrice());
    }

    /**
     * 教材费，单位：分
     *
     * @return 教材费
     */
    @Nullable
    public Integer getTextbookPrice() {
        if (mReduceList != null && !mReduceList.isEmpty()) {
            // Returns the first entry whose name equals TEXTBOOK_PRICE; null entries are skipped,
            // and any later entry with the same name is ignored.
            for (final PriceDescription item : mReduceList) {
                if (item != null && TEXTBOOK_PRICE.equals(item.getName())) {
                    return item.getPrice();
                }
            }
        }
        return null;
    }

    /**
     * 教材费，单位：元
     *
     * @return 教材费
     */
    @Nullable
    public String getTextbookPriceInYuan() {
        return getMoneyFenToYuan(getTextbookPrice());
    }

    /**
     * 已用学费，单位：分
     *
     * @return 已用学费
     */
    @Nullable
    public Integer getTuitionPrice() {
        if (mReduceList != null && !mReduceList.isEmpty()) {
            for (final PriceDescription item : mReduceList) {
                // Same first-match scan as the textbook lookup, keyed on TUITION_PRICE instead.
                if (item != null && TUITION_PRICE.equals(item.getName())) {
                    return item.getPrice();
                }
            }
        }
        return null;
    }

    /**
     * 已用学费，单位：元
     *
     * @return 已用学费
     */
    @Nullable
    public String getTuitionPriceInYuan() {
        // Null whenever the fen lookup finds no tuition entry, for example when the list is null
        // or empty.
        return getMoneyFenToYuan(getTuitionPrice());
    }
}
