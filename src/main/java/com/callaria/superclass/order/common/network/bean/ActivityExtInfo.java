/*
 * Reads the groupon_number key from an activity's extension JSON and exposes it through one getter
 * that never returns null.
 */
package com.callaria.superclass.order.common.network.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ActivityExtInfo implements Serializable {

    private static final long serialVersionUID = 3684579860220374270L;

    @SerializedName(value = "groupon_number")
    private @Nullable String mGrouponNumber;

    /**
     * Precondition: the JSON must have carried groupon_number. If it was absent or null, this
     * throws NullPointerException instead of returning null.
     */
    public @NonNull String getGrouponNumber() {
        if ( null == mGrouponNumber ) {
            throw new NullPointerException("groupon number is null");
        }
        return mGrouponNumber;
    }
}
