/*
 * Gson result holding a list of auxiliary video entries, each with a URL, start and end strings,
 * and the user number and id.
 */
package com.zenberix.livecore.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 自定义缓冲线路 - 返回信息Model
 */
public class LPStreamInfoResult extends LPDataModel {
    @SerializedName("aux_videos")
    public List<AuxVideosModel> auxVideos;

    /**
     * Start and end arrive as strings and are not parsed here.
     */
    public static class AuxVideosModel {
        @SerializedName("url")
        public String url;

        @SerializedName("start")
        public String start;

        @SerializedName("end")
        public String end;

        @SerializedName("user_number")
        public String userNumber;

        @SerializedName("user_id")
        public String userId;
    }
}
