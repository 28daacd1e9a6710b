/*
 * Wraps the empty-address status code. isEmptyAddress is true only for 1, so a missing status,
 * parsed as 0, reads as not empty.
 */
package com.callaria.superclass.common.address.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressStatus implements Serializable {
    private static final int EMPTY_ADDRESS = 1;

    @SerializedName("status")
    private int mStatus;

    public boolean isEmptyAddress() {
        return mStatus == EMPTY_ADDRESS;
    }
}
