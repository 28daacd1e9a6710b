package com.zenberix.livecore.models.imodels;

/**
 * The teacher's control of the user's audio/video; not agreed means taken off the mic.
 */
public interface IMediaControlModel {
    boolean isApplyAgreed();

    boolean isAudioOn();

    boolean isVideoOn();
}
