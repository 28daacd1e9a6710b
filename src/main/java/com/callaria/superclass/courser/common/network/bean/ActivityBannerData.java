/*
 * Pairs a banner image address with its redirect address, read from the JSON keys bannerImage and
 * bannerRedirectUrl.
 */
package com.callaria.superclass.courser.common.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActivityBannerData implements Serializable {

    @SerializedName("bannerImage")
    public String bannerImage;//banner图片的地址

    @SerializedName("bannerRedirectUrl")
    public String bannerRedirectUrl;//跳转到的地址
}
