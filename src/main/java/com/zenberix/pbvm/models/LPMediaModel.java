package com.zenberix.pbvm.models;

import com.google.gson.annotations.SerializedName;

/**
 * The teacher's media state in a playback: whether the camera (video) and microphone are on.
 */
public class LPMediaModel extends LPResRoomModel {

    @SerializedName("video_on")
    public boolean videoOn;

    @SerializedName("audio_on")
    public boolean audioOn;

    public boolean isVideoOn() {
        return videoOn;
    }

    public boolean isAudioOn() {
        return audioOn;
    }
}
