package com.zenberix.livecore.launch;

import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.models.LPDataModel;
import com.zenberix.livecore.wrapper.LPPlayerType;
import com.zenberix.wzzbvideoplayer.bean.PseudoLiveVideoInfo;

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

    /** Class start, ms since epoch. */
    @SerializedName("start_time_ts")
    public long startTimeTs;

    /** 1: the camera turns on when the user speaks. */
    @SerializedName("speak_camera_turn_on")
    public int speakCameraTurnOn;

    @SerializedName("xmpp")
    public String xmpp;

    @SerializedName("accelerated_turn_server")
    public String accelerated_turn_server;

    /** The recorded video a pseudo-live (VOD) room plays. */
    @SerializedName("pseudo_live_video_info")
    public PseudoLiveVideoInfo pseudoLiveVideoInfo;
}
