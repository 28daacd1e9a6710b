/*
 * Gson maps the JSON key lectureIdList onto this list of strings.
 */
package com.callaria.superclass.offline.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoAllIds {

    @SerializedName("lectureIdList")
    public List<String> lectureIdList;
}
