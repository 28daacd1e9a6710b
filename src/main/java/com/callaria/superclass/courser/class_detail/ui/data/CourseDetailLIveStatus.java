/*
 * Gson model that adds a live id, a cover URL and a live icon URL to the inherited InEndLiveAdData
 * fields.
 */
package com.callaria.superclass.courser.class_detail.ui.data;

import com.callaria.superclass.ad.api.model.InEndLiveAdData;
import com.google.gson.annotations.SerializedName;

public class CourseDetailLIveStatus extends InEndLiveAdData {
    @SerializedName("liveId")
    public String liveId;

    /**
     * Filled from the JSON key icon.
     */
    @SerializedName("icon")
    public String coverUrl;

    @SerializedName("liveIconUrl")
    public String liveIconUrl;
}
