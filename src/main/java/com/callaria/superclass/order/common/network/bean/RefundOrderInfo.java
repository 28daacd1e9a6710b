/*
 * Gson model carrying one flag, finalOrder, which stays false when the key is absent.
 */
package com.callaria.superclass.order.common.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class RefundOrderInfo implements Serializable {


    @SerializedName("finalOrder")
    public boolean finalOrder;

}
