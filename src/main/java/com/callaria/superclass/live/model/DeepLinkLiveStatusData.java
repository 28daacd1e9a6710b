/*
 * Plain Gson-mapped carrier of three public fields, each filled straight from the matching JSON
 * key with no checks or defaults beyond Java's zero and null.
 */
package com.callaria.superclass.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @description deep link入教室的直播状态数据
 */
public class DeepLinkLiveStatusData implements Serializable {

    @SerializedName("courseId")
    public String courseId;

    @SerializedName("courseType")
    public int courseType;

    /**
     * 直播状态
     */
    @SerializedName("liveStatus")
    public int liveStatus;
}
