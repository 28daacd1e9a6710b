/*
 * Gson-mapped timeline: a list of string maps plus the current, class start and class end times as
 * longs.
 */
package com.zenberix.livecore.models.roomresponse;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class LPResTimelineModel extends LPResRoomModel {

    /**
     * Null when timeline is absent.
     */
    @Nullable
    @SerializedName("timeline")
    public List<Map<String, String>> timeline;

    @SerializedName("now")
    public long nowTime;

    @SerializedName("class_start_time")
    public long clazzStartTime;

    @SerializedName("class_end_time")
    public long clazzEndTime;

}
