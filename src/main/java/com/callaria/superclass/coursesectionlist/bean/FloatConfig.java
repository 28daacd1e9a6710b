package com.callaria.superclass.coursesectionlist.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The list page's floating entrance: shown or not, its image, the image shown the first time, and
 * the page it opens.
 */
public class FloatConfig {

    @SerializedName("show")
    public boolean show;

    @SerializedName("floatingWindowUrl")
    public String floatingWindowUrl;

    @SerializedName("firstFloatingWindowUrl")
    public String firstFloatingWindowUrl;

    @SerializedName("linkUrl")
    public String linkUrl;
}
