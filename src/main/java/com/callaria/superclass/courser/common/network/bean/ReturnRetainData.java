/*
 * Refund-retention answer bound by @SerializedName; when the isPopup key is missing, the field
 * keeps false and no retention page is opened.
 */
package com.callaria.superclass.courser.common.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReturnRetainData implements Serializable {
    //退款+挽留后是否弹出挽留页面 false-不弹出 true-弹出
    @SerializedName("isPopup")
    public boolean isPopup;
    //挽留页地址
    @SerializedName("androidActivityUrl")
    public String androidActivityUrl;
}
