/*
 * Gson model for one named amount in whole fen. getPriceInYuan formats it as money text, and a
 * missing price gives an empty string rather than "0.00".
 */
package com.callaria.superclass.order.common.network.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.order.R;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

public final class UnderlinePriceDescription implements Serializable {

    private static final long serialVersionUID = 1805515238485855474L;

    @Nullable
    @SerializedName("name")
    private String mName;

    @Nullable
    @SerializedName("price")
    private Integer mPrice;

    private String getMoneyFenToYuan(@NonNull final Integer fen) {
        // fen / 100f promotes to float, so 1999 becomes 19.99 and prints "19.99"; integer division
        // would drop the cents.
        String moneyStr = String.format(Locale.getDefault(), "%.2f", fen / 100f);
        if (Env.getApplication() != null) {
            return Env.getApplication().getString(R.string.money_in_yuan_string, moneyStr);
        }
        return "¥" + moneyStr;
    }

    @Nullable
    public String getName() {
        return mName;
    }

    /**
     * Raw value, null when absent; UnderlinePriceDescriptionList passes this null on to mean no
     * amount.
     */
    @Nullable
    public Integer getPrice() {
        return mPrice;
    }

    @NonNull
    public String getPriceInYuan() {
        if (mPrice == null) {
            return "";
        }
        return getMoneyFenToYuan(mPrice);
    }

}
