/*
 * One named fee in a refund's price list. It stores the amount in fen as a nullable Integer and
 * formats it into a yuan display string.
 */
package com.callaria.superclass.order.common.network.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.order.R;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

/**
 * 退单中的费用描述
 */
public final class PriceDescription implements Serializable {

    private static final long serialVersionUID = 1805515238485855474L;

    /**
     * 费用名称
     */
    @SerializedName("name")
    @Nullable
    private String mName;

    /**
     * 费用数额，单位 分
     */
    @SerializedName("price")
    @Nullable
    private Integer mPrice;

    /**
     * 为单位为分，需要转换为元，小数点后2位，前置 ￥
     */
    private String getMoneyFenToYuan(@NonNull Integer originalPrice) {
        // The cast to float before dividing keeps the fraction: 250 fen gives 2.50, where integer
        // division would give 2.
        String convertPrice = String.format(Locale.getDefault(), "%.2f", (float)originalPrice / 100);
        if (Env.getApplication() != null) {
            return Env.getApplication().getString(R.string.money_in_yuan_string, convertPrice);
        }
        return "¥" + convertPrice;
    }

    /**
     * Get 费用名称
     */
    @Nullable
    public String getName() {
        return mName;
    }

    /**
     * Get 费用数额，单位 分
     */
    @Nullable
    public Integer getPrice() {
        return mPrice;
    }

    /**
     * Get 费用数额，单位 元
     */
    @NonNull
    public String getPriceInYuan() {
        // Returns an empty string when the amount is missing. Order's yuan getters differ,
        // formatting a missing amount as zero.
        if (mPrice == null) {
            return "";
        } else {
            return getMoneyFenToYuan(mPrice);
        }
    }
}
