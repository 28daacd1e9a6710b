package com.callaria.superclass.common.banner.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The int adId here differs from the String adId in ValdeNixBanner.
 */
public class FilterBannerMapData implements Serializable {

    @SerializedName("adId")
    public int adId;
    @SerializedName("adVoList")
    public List<ValdeNixBanner> adVoList;

}
