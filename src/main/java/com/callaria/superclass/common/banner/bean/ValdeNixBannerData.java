package com.callaria.superclass.common.banner.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper whose times are Strings, unlike the long times in ValdeNixBannerListData. adList
 * is null when the key is absent.
 */
public class ValdeNixBannerData implements Serializable {

    @SerializedName("userId")
    public String userId;

    @SerializedName("requestTime")
    public String requestTime;

    @SerializedName("responseTime")
    public String responseTime;

    @SerializedName("adList")
    public List<ValdeNixBanner> adList;

}
