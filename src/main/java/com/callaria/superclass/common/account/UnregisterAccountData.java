/*
 * Serializable Gson model wrapping one int read from the status key.
 */
package com.callaria.superclass.common.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UnregisterAccountData implements Serializable {

    @SerializedName("status")
    public int status;
}
