/*
 * Reads an actionType number from JSON and answers which of three cases it is: no price difference
 * (1), refund (2) or price difference (3). A missing value is read as 0, so all three checks
 * return false.
 */
package com.callaria.superclass.order.pay.network.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class TransferAction implements Serializable {

    private static final int TYPE_HAS_NO_PRICE_DIFFERENCE = 1;
    private static final int TYPE_REFUND = 2;
    private static final int TYPE_HAS_PRICE_DIFFERENCE = 3;
    private static final long serialVersionUID = 1298250535538249702L;
    @Nullable
    @SerializedName("actionType")
    private Integer mActionType;

    @NonNull
    public Integer getActionType() {
        // A missing key leaves the field null; returning 0 keeps the equals calls below from
        // throwing and makes each of them false.
        final Integer type = mActionType;

        if (type == null) {
            return 0;
        } else {
            return type;
        }
    }

    public boolean hasNoPriceDifference() {
        return getActionType().equals(TYPE_HAS_NO_PRICE_DIFFERENCE);
    }

    public boolean hasPriceDifference() {
        return getActionType().equals(TYPE_HAS_PRICE_DIFFERENCE);
    }

    public boolean hasRefund() {
        return getActionType().equals(TYPE_REFUND);
    }
}
