/*
 * Groups a final price, a paid amount and a list of reductions, each an UnderlinePriceDescription,
 * and derives single amounts from them. getRefundPrice reads the final price and getPaidPrice
 * reads the paid entry. The textbook and tuition getters scan the reductions for the first entry
 * whose name equals a fixed label. Each derived getter returns null when its source is missing,
 * and the InYuan variants pass that null through instead of formatting a zero.
 */
package com.callaria.superclass.order.common.network.bean;

import androidx.annotation.Nullable;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.order.R;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public final class UnderlinePriceDescriptionList implements Serializable {

    private static final long serialVersionUID = -8728659739923942396L;

    /**
     * Exact label matched against reduction names; any difference in the response's wording makes
     * getTextbookPrice return null.
     */
    private static final String TEXTBOOK_PRICE = "教材费";

    private static final String TUITION_PRICE = "已用学费";

    @Nullable
    @SerializedName("final_price")
    private UnderlinePriceDescription mFinalPrice;

    @Nullable
    @SerializedName("paid")
    private UnderlinePriceDescription mPaid;

    @Nullable
    @SerializedName("reduces")
    private List<UnderlinePriceDescription> mReduceList;

    @Nullable
    private String getMoneyFenToYuan(@Nullable final Integer fen) {
        if (fen != null) {
            String moneyStr = String.format(Locale.getDefault(), "%.2f", fen / 100f);
            if (Env.getApplication() != null) {
                return Env.getApplication().getString(R.string.money_in_yuan_string, moneyStr);
            }
            return "¥" + moneyStr;
        }
        return null;
    }

    @Nullable
    public UnderlinePriceDescription getFinalPrice() {
        return mFinalPrice;
    }

    @Nullable
    public UnderlinePriceDescription getPaid() {
        return mPaid;
    }

    @Nullable
    public Integer getPaidPrice() {
        if (mPaid != null) {
            return mPaid.getPrice();
        }
        return null;
    }

    @Nullable
    public String getPaidPriceInYuan() {
        return getMoneyFenToYuan(getPaidPrice());
    }

    @Nullable
    public List<UnderlinePriceDescription> getReduceList() {
        return mReduceList;
    }

    /**
     * The refund amount comes from the final_price entry and is null when that entry or its price
     * is absent.
     */
    @Nullable
    public Integer getRefundPrice() {
        if (mFinalPrice != null) {
            return mFinalPrice.getPrice();
        }
        return null;
    }

    @Nullable
    public String getRefundPriceInYuan() {
        return getMoneyFenToYuan(getRefundPrice());
    }

    @Nullable
    public Integer getTextbookPrice() {
        if (mReduceList != null) {
            if (!mReduceList.isEmpty()) {
                // Null entries are skipped rather than ending the scan.
                for (UnderlinePriceDescription priceDescription : mReduceList) {
                    if (priceDescription != null) {
                        if (TEXTBOOK_PRICE.equals(priceDescription.getName())) {
                            // Returns even when the matched entry's price is null, so a later
                            // entry with the same name is never reached.
                            return priceDescription.getPrice();
                        }
                    }
                }
            }
        }
        return null;
    }

    @Nullable
    public String getTextbookPriceInYuan() {
        return getMoneyFenToYuan(getTextbookPrice());
    }

    @Nullable
    public Integer getTuitionPrice() {
        if (mReduceList != null) {
            if (!mReduceList.isEmpty()) {
                // Same first-match scan as getTextbookPrice, against TUITION_PRICE.
                for (UnderlinePriceDescription priceDescription : mReduceList) {
                    if (priceDescription != null) {
                        if (TUITION_PRICE.equals(priceDescription.getName())) {
                            return priceDescription.getPrice();
                        }
                    }
                }
            }
        }
        return null;
    }

    @Nullable
    public String getTuitionPriceInYuan() {
        return getMoneyFenToYuan(getTuitionPrice());
    }

}
