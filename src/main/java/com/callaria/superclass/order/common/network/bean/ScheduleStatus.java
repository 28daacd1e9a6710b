/*
 * Gson model for a schedule step: a short and a detailed description plus a status code. The
 * STATUS_ constants are the values callers compare that code against, and getStatus turns a
 * missing code into STATUS_DEFAULT.
 */
package com.callaria.superclass.order.common.network.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ScheduleStatus implements Serializable {

    public static final int STATUS_COMPLETED = 0;

    public static final int STATUS_UNCOMPLETED = 2;

    public static final int STATUS_CURRENT = 1;

    public static final int STATUS_DEFAULT = -1;

    /**
     * Holds 2, the same value as STATUS_UNCOMPLETED, so a status of 2 matches both constants.
     */
    public static final int STATUS_CAN_CANCEL = 2;

    public static final int STATUS_FILL_RECEIVABLE_ACCOUNT = 3;

    private static final long serialVersionUID = 6196323027931425388L;

    @Nullable
    @SerializedName("desc")
    private String mDesc;

    @Nullable
    @SerializedName("detailDesc")
    private String mDetailDesc;

    @Nullable
    @SerializedName("status")
    private Integer mStatus;

    @Nullable
    public String getDesc() {
        return mDesc;
    }

    @Nullable
    public String getDetailDesc(){
        return mDetailDesc;
    }

    @NonNull
    public Integer getStatus() {
        // Never returns null, so comparing the result with an int constant unboxes without a null
        // check.
        return (mStatus == null) ? STATUS_DEFAULT : mStatus;
    }

}
