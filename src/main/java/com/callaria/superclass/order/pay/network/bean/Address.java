/*
 * Serializable Gson model of a delivery address. JSON keys are mapped by @SerializedName onto
 * private m-prefixed fields, which are exposed read-only through getters that may return null.
 */
package com.callaria.superclass.order.pay.network.bean;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Address implements Serializable {
    /**
     * A fixed serialVersionUID keeps already serialized instances readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = -2415079035158920877L;

    @SerializedName("addressId")
    private @Nullable Integer mAddressId;
    @SerializedName("name")
    private @Nullable String mName;
    @SerializedName("mobile")
    private @Nullable String mMobile;
    @SerializedName("province")
    private @Nullable String mProvince;
    @SerializedName("city")
    private @Nullable String mCity;
    @SerializedName("area")
    private @Nullable String mArea;
    @SerializedName("address")
    private @Nullable String mAddress;

    private int isDefault;

    @Nullable
    public Integer getAddressId() {
        return mAddressId;
    }

    @Nullable
    public String getName() {
        return mName;
    }

    @Nullable
    public String getMobile() {
        return mMobile;
    }

    @Nullable
    public String getProvince() {
        return mProvince;
    }

    @Nullable
    public String getCity() {
        return mCity;
    }

    @Nullable
    public String getArea() {
        return mArea;
    }

    @Nullable
    public String getAddress() {
        return mAddress;
    }

    /**
     * Only exactly 1 counts as default; 0, 2, or a missing key (the field stays 0) all give false.
     */
    public boolean isDefault() {
        return isDefault == 1;
    }
}
