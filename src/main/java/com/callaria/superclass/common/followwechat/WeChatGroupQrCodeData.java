/*
 * Gson model for the group QR code response: the QR image URL, display texts for
 * FollowWeChatGroupQrCodeDialog, and further link and flag fields. Fields without SerializedName,
 * such as display and from, are read by default from keys matching their own names.
 */
package com.callaria.superclass.common.followwechat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WeChatGroupQrCodeData implements Serializable {

    @SerializedName("QRCode")
    public String qrCodeUrl;

    @SerializedName("isShow")
    public boolean isShow;

    public static class Display implements Serializable {
        public String firstTitle;
        public String secondTitle;
        public String secondDesc;
        public String imgDesc;
        public String buttonName;
    }

    public Display display;

    @SerializedName("appId")
    public String appId;

    @SerializedName("path")
    public String path;

    @SerializedName("showToast")
    public String showToast;

    @SerializedName("ciphertext")
    public String ciphertext;

    public String from;

    @SerializedName("customerAcquisitionSchemeLink")
    public String customerAcquisitionSchemeLink;
    @SerializedName("courseId")
    public String courseId;

    @SerializedName("source")
    public int source;

    /**
     * The JSON key skip maps to directEnroll.
     */
    @SerializedName("skip")
    public boolean directEnroll;
}
