/*
 * Gson model for one discount line, a title and a price. Both are returned as they are and are
 * null when absent, with no zero fallback or yuan formatting.
 */
package com.callaria.superclass.order.common.network.bean;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class UnderlineDiscount implements Serializable {

    private static final long serialVersionUID = 3118386183523101744L;

    @Nullable
    @SerializedName("title")
    private String mTitle;

    @Nullable
    @SerializedName("price")
    private Float mPrice;

    @Nullable
    public Float getPrice() {
        return mPrice;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

}
