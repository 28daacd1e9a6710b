/*
 * Live-course ids and type; only realCourseDetailUrl has @SerializedName, and the other fields
 * bind under their own names.
 */
package com.callaria.superclass.courser.common.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveCourseData implements Serializable{

    public String course_id;
    public String seller_id;
    public String counselor_id;

    public int course_type;

    @SerializedName("realCourseDetailUrl")
    public String realCourseDetailUrl;
}
