/*
 * Gson model saying whether unpaid orders exist, plus a renewal URL; hasUnPaid is false when the
 * key is absent.
 */
package com.callaria.superclass.order.common.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UnpaidData implements Serializable {
    @SerializedName("hasUnPaid")
    public boolean hasUnPaid;

    @SerializedName("renewalUrl")
    public String renewalUrl;
}
