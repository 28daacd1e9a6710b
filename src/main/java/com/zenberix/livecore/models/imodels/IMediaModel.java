/*
 * A published stream as the live core exposes it: its owner, whether audio and video are on, the
 * source size, link type and codec.
 */
package com.zenberix.livecore.models.imodels;

import com.zenberix.livecore.context.LPConstants;

import java.io.Serializable;

/**
 * A user's published audio/video stream.
 */
public interface IMediaModel extends Serializable {
    IUserModel getUser();

    LPConstants.LPUserType getUserType();

    String getGroupId();

    boolean isVideoOn();

    boolean isAudioOn();

    int getOriginalVideoWidth();

    int getOriginalVideoHeight();

    LPConstants.LPLinkType getLinkType();

    LPConstants.LPVideoCodec getVideoCodec();

    /**
     * Compares where two streams are pulled from, apart from whose streams they are.
     */
    boolean isSamePullAddressWith(IMediaModel mediaModel);
}
