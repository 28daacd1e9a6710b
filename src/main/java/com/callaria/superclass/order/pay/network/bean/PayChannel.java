/*
 * One payment platform option, read from the JSON keys platId, platName and platDes. Fields are
 * private and reachable only through getters, each of which returns null when its key was missing.
 * It is Serializable, so it can be passed as an Intent extra.
 */
package com.callaria.superclass.order.pay.network.bean;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PayChannel implements Serializable {

    private static final long serialVersionUID = 8312504906487670810L;

    @Nullable
    @SerializedName("platDes")
    private String mPlatDescription;
    @Nullable
    @SerializedName("platId")
    private String mPlatId;

    @Nullable
    @SerializedName("platName")
    private String mPlatName;

    @Nullable
    public String getPlatDescription() {
        return mPlatDescription;
    }

    @Nullable
    public String getPlatId() {
        return mPlatId;
    }

    @Nullable
    public String getPlatName() {
        return mPlatName;
    }

}
