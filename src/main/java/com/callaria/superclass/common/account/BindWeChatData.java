/*
 * Gson model with the single boundWeixin flag; Serializable, so it can go into a Bundle.
 */
package com.callaria.superclass.common.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BindWeChatData implements Serializable {

    @SerializedName("boundWeixin")
    public boolean boundWeixin;
}
