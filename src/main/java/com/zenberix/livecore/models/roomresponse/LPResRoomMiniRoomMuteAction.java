/*
 * One mute action for a user number; audioMute and videoMute are boxed, so a missing key reads
 * null, distinct from false.
 */
package com.zenberix.livecore.models.roomresponse;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class LPResRoomMiniRoomMuteAction {

    @SerializedName("user_number")
    public String userNumber;

    @Nullable
    @SerializedName("audio_mute")
    public Boolean audioMute;

    @Nullable
    @SerializedName("video_mute")
    public Boolean videoMute;
}
