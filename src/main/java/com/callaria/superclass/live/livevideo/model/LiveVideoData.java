/*
 * Gson and Serializable wrapper whose single field is read from the JSON key videoLiveDTO.
 */
package com.callaria.superclass.live.livevideo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description: 点播视频Model
 */
public class LiveVideoData implements Serializable {
    @SerializedName("videoLiveDTO")
    public LiveVideoDetail videoDetail;
}
