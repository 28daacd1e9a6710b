/*
 * Gson-mapped mute status snapshot: nullable room-wide audio and video flags plus the list of
 * per-user mute actions.
 */
package com.zenberix.livecore.models.roomresponse;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LPResRoomMiniRoomMuteStatusRes extends LPResRoomModel {

    @Nullable
    @SerializedName("audio_mute_all")
    public Boolean audioMuteAll;

    @Nullable
    @SerializedName("video_mute_all")
    public Boolean videoMuteAll;

    /**
     * Null when action_list is absent.
     */
    @SerializedName("action_list")
    public ArrayList<LPResRoomMiniRoomMuteAction> actionList;
}
