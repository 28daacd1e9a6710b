/*
 * Playback detail for material videos: it adds a Gson-mapped videoList of directory entries to the
 * inherited PlaybackDetail fields.
 */
package com.callaria.superclass.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 资料回放实体类
 */

public class MaterialVideoDetail extends PlaybackDetail implements Serializable {
    @SerializedName("videoList")
    public List<MaterialsDirData.DirListBean> videoList;
}
