/*
 * Maps a recessList JSON array into start and end pairs.
 */
package com.zenberix.pbvm.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LPRoomRecessListModel extends LPResRoomModel {
    @SerializedName("recessList")
    public List<LPRecessModel> recessList;

    /**
     * Entries do not extend the room response type; each holds just two ints.
     */
    public static class LPRecessModel {
        @SerializedName("startTime")
        public int startTime;
        @SerializedName("endTime")
        public int endTime;
    }
}
