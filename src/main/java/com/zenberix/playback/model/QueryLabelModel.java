/*
 * Gson model holding label strings read from the labelList key.
 */
package com.zenberix.playback.model;

import com.google.gson.annotations.SerializedName;

/**
 * 点线标签搜索model
 */
public class QueryLabelModel {
    @SerializedName("labelList")
    public String[] labelList;
}
