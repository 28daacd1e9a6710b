/*
 * Holds an active room user decoded from JSON, with media state added to the inherited user
 * identity and exposed through IMediaModel. The constructor and setMedia copy a user and media
 * flags in from an LPMediaModel. getMediaModel builds a fresh LPMediaModel out again.
 * isSamePullAddressWith runs both kinds of argument through that conversion, so it compares them
 * on the same fields.
 */
package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.models.LPIpAddress;
import com.zenberix.livecore.models.LPMediaModel;
import com.zenberix.livecore.models.LPMediaResolutionModel;
import com.zenberix.livecore.models.imodels.IMediaModel;

public class LPResRoomActiveUserModel extends LPResRoomUserModel implements IMediaModel {

    @SerializedName("group")
    public String groupId;

    @SerializedName("video_on")
    public boolean videoOn;

    @SerializedName("audio_on")
    public boolean audioOn;

    /**
     * Optional; when absent, the width and height getters report 0.
     */
    @SerializedName("video_resolution")
    public LPMediaResolutionModel videoResolution;

    @SerializedName("publish_index")
    public int publishIndex;

    @SerializedName("publish_server")
    public LPIpAddress publishServer;

    @SerializedName("video_codec")
    public int videoCodec;

    @SerializedName("link_type")
    public LPConstants.LPLinkType linkType;

    public LPResRoomActiveUserModel() {

    }

    /**
     * Copies the user and media flags from mediaModel; groupId and videoResolution are not set
     * here and stay null. A null mediaModel throws NullPointerException.
     */
    public LPResRoomActiveUserModel(LPMediaModel mediaModel) {
        super.setUser(mediaModel.user);
        this.videoOn = mediaModel.videoOn;
        this.audioOn = mediaModel.audioOn;
        this.publishIndex = mediaModel.publishIndex;
        this.publishServer = mediaModel.publishServer;
        this.linkType = mediaModel.link_type;
        this.videoCodec = mediaModel.videoCodec;
    }

    /**
     * Overwrites the user and media flags on this instance in place; groupId and videoResolution
     * keep whatever they held before.
     */
    public void setMedia(LPMediaModel mediaModel) {
        super.setUser(mediaModel.user);
        this.videoOn = mediaModel.videoOn;
        this.audioOn = mediaModel.audioOn;
        this.publishIndex = mediaModel.publishIndex;
        this.publishServer = mediaModel.publishServer;
        this.linkType = mediaModel.link_type;
        this.videoCodec = mediaModel.videoCodec;
    }

    @Override
    public LPConstants.LPUserType getUserType() {
        return type;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public boolean isVideoOn() {
        return videoOn;
    }

    @Override
    public boolean isAudioOn() {
        return audioOn;
    }

    @Override
    public int getOriginalVideoWidth() {
        return videoResolution == null ? 0 : videoResolution.width;
    }

    @Override
    public int getOriginalVideoHeight() {
        return videoResolution == null ? 0 : videoResolution.height;
    }

    @Override
    public LPConstants.LPLinkType getLinkType() {
        return linkType;
    }

    /**
     * Builds a new LPMediaModel and LPResMediaUserModel from this record; videoResolution is not
     * carried over, and publishServer is the same object reference.
     */
    public LPMediaModel getMediaModel() {
        LPMediaModel model = new LPMediaModel();
        LPResMediaUserModel user = new LPResMediaUserModel();
        user.userId = userId;
        user.number = number;
        user.type = type;
        user.name = name;
        user.avatar = avatar;
        user.endType = endType;
        user.status = status;
        user.groupId = groupId;

        model.user = user;
        model.videoOn = videoOn;
        model.audioOn = audioOn;
        model.link_type = linkType;
        model.publishIndex = publishIndex;
        model.publishServer = publishServer;
        model.videoCodec = videoCodec;
        return model;
    }

    /**
     * Only an exact match with the H265 code yields VIDEO_CODECH265; every other value, unknown
     * codes included, falls back to VIDEO_CODECH264.
     */
    @Override
    public LPConstants.LPVideoCodec getVideoCodec() {
        return (videoCodec == LPConstants.LPVideoCodec.VIDEO_CODECH265.getLPVideoCodec()) ? LPConstants.LPVideoCodec.VIDEO_CODECH265 : LPConstants.LPVideoCodec.VIDEO_CODECH264;
    }

    /**
     * True only when both sides share userId, publishIndex, ipAddr and port. A null or unsupported
     * argument, a missing user, or a null publishServer on either side gives false. For example,
     * the same user and index on the same ipAddr, with port 8000 against 8001, gives false.
     */
    @Override
    public boolean isSamePullAddressWith(IMediaModel mediaModel) {
        LPMediaModel p = null;
        if (mediaModel instanceof LPResRoomActiveUserModel) {
            p = ((LPResRoomActiveUserModel) mediaModel).getMediaModel();
        } else if (mediaModel instanceof LPMediaModel) {
            p = (LPMediaModel) mediaModel;
        } else {
            return false;
        }

        if (p.getUser() == null) {
            return false;
        }
        // userId and publishServer.ipAddr must be non-null here, since equals is called on them.
        if (publishServer != null && p.publishServer != null) {
            return userId.equals(p.getUser().getUserId()) && publishIndex == p.publishIndex && publishServer.ipAddr.equals(p.publishServer.ipAddr) && publishServer.port == p.publishServer.port;
        } else {
            return false;
        }
    }
}
