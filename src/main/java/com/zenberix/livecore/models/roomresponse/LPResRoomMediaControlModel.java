package com.zenberix.livecore.models.roomresponse;

import com.zenberix.livecore.models.LPUserModel;
import com.zenberix.livecore.models.imodels.IMediaControlModel;

/**
 * The teacher turns a user's audio/video on or off; speak_state 0 keeps the user on the mic (apply agreed),
 * 1 takes the user off. Sent as is to control another user.
 */
public class LPResRoomMediaControlModel extends LPResRoomModel implements IMediaControlModel {

    public LPUserModel user;

    public boolean audio_on;

    public boolean video_on;

    public int speak_state;

    @Override
    public boolean isApplyAgreed() {
        return speak_state == 0;
    }

    @Override
    public boolean isAudioOn() {
        return audio_on;
    }

    @Override
    public boolean isVideoOn() {
        return video_on;
    }
}
