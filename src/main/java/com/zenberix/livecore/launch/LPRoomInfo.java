package com.zenberix.livecore.launch;

import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.models.LPDataModel;
import com.zenberix.livecore.wrapper.LPPlayerType;

/**
 * The room the user enters: set from enterRoom's room id, then replaced by the enter-room reply's room_info.
 */
public class LPRoomInfo extends LPDataModel {

    @SerializedName("room_id")
    public long roomId;

    @SerializedName("title")
    public String title;

    @SerializedName("room_type")
    public LPConstants.LPRoomType roomType;

    @SerializedName("room_engine_type")
    public LPPlayerType roomEngineType;

    @SerializedName("start_time")
    public String startTime;

    @SerializedName("end_time")
    public String endTime;

    @SerializedName("auto_start_cloud_record")
    public int autoStartCloudRecord;
}
