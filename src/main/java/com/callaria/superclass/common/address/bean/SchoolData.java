/*
 * Gson model for school search results. getSchools returns the schoolNameList names, or null when
 * that key is missing.
 */
package com.callaria.superclass.common.address.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 学校搜索结果
 */
public class SchoolData {
    @SerializedName("schoolNameList")
    public List<String> school_name;

    public List<String> getSchools() {
        return school_name;
    }
}
