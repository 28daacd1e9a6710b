package com.zenberix.wzzbvideoplayer.bean;

import com.zenberix.wzzbvideoplayer.constant.VideoDefinition;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The stream of one definition of a video: its CDN addresses, tried in order, and the definition
 * it is (set by the data source when it lists the definitions).
 */
public class PlayItem implements Serializable {
    @SerializedName("cdn_list")
    public CDNInfo[] cdnList;
    public int width;
    public int height;
    public long size;
    public transient VideoDefinition definition;
}
