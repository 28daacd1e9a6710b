package com.zenberix.playback.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The knowledge points of a playback (listPlaybackPoint): each point starts at startTime (ms) and
 * carries its labels. endTime and isSelect are filled in by the chat panel, not by the server.
 */
public class KnowLedgeModel implements Serializable {

    @SerializedName("missionId")
    public String missionId;

    @SerializedName("pointInfoDTOList")
    public PointInfoDTO[] pointInfoDTOList;

    public static class PointInfoDTO implements Serializable {
        @SerializedName("missionPointId")
        public String missionPointId;
        @SerializedName("pointSort")
        public int pointSort;
        @SerializedName("time")
        public int startTime;
        @SerializedName("labelInfoDTOList")
        public LabelInfoDTO[] labelInfoDTOList;
        @SerializedName("difficulty")
        public String difficulty;
        @SerializedName("importance")
        public String importance;
        public int endTime;
        public boolean isSelect;
    }

    public static class LabelInfoDTO implements Serializable {
        @SerializedName("labelName")
        public String labelName;
        @SerializedName("labelId")
        public String labelId;
    }
}
