/*
 * Gson-mapped mute result: room-wide audio and video flags, boxed so an absent key reads null
 * rather than false, plus one per-user action.
 */
package com.zenberix.livecore.models.roomresponse;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class LPResRoomMiniRoomMuteRes extends LPResRoomModel {
    @Nullable
    @SerializedName("audio_mute_all")
    public Boolean audioMuteAll;

    @Nullable
    @SerializedName("video_mute_all")
    public Boolean videoMuteAll;

    @SerializedName("action")
    public LPResRoomMiniRoomMuteAction action;
}
