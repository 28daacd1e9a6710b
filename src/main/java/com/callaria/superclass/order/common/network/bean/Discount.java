/*
 * A discount entry read from JSON, with a title and a boxed Float price. Both getters return null
 * when their key is absent, and the class has no setters.
 */
package com.callaria.superclass.order.common.network.bean;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Discount implements Serializable {
    private static final long serialVersionUID = -965336636306922268L;

    @Nullable
    @SerializedName("price")
    private Float mPrice;

    @Nullable
    @SerializedName("title")
    private String mTitle;

    @Nullable
    public Float getPrice() {
        return mPrice;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }
}
