/*
 * Holds the result of creating a payment order as read by Gson: an order number, a pay number, a
 * pay URL and a price. Only the price has a fallback; getPrice returns 0F when the price key is
 * absent, so its result is never null.
 */
package com.callaria.superclass.order.pay.network.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class TransferCreate implements Serializable {

    private static final long serialVersionUID = 3307942080671132410L;

    @SerializedName("orderNumber")
    private String mOrderNumber;
    @SerializedName("payNumber")
    private String mPayNumber;
    /**
     * Null when the response carries no payUrl, and its format is not checked here.
     */
    @SerializedName("payUrl")
    private String mPayUrl;
    @SerializedName("price")
    private Float mPrice;

    @Nullable
    public String getOrderNumber() {
        return mOrderNumber;
    }

    @Nullable
    public String getPayNumber() {
        return mPayNumber;
    }

    @Nullable
    public String getPayUrl() {
        return mPayUrl;
    }

    @NonNull
    public Float getPrice() {
        return mPrice == null ? 0F : mPrice;
    }

}
