/*
 * Holds a trial video's videoUrl and its expireTime, which is read as a float.
 */
package com.callaria.superclass.courser.common.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TryLessonData implements Serializable {

    @SerializedName("videoUrl")
    public String videoUrl;

    @SerializedName("expireTime")
    public float expireTime;

}
