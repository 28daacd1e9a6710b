/*
 * Media publishing state for one user, read from JSON and exposed through IMediaModel: video and
 * audio switches, codec, resolution, link type, publish server and publish index. The getters turn
 * missing parts into defaults, and isSamePullAddressWith decides whether two media entries point
 * at the same stream source.
 */
package com.zenberix.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.models.imodels.IMediaModel;
import com.zenberix.livecore.models.imodels.IUserModel;
import com.zenberix.livecore.models.roomresponse.LPResMediaUserModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomActiveUserModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomModel;

public class LPMediaModel extends LPResRoomModel implements IMediaModel {

    @SerializedName("op_code")
    public int operationCode;
    public LPResMediaUserModel user;
    @SerializedName("publish_server")
    public LPIpAddress publishServer;
    @SerializedName("video_codec")
    public int videoCodec;
    @SerializedName("video_resolution")
    public LPMediaResolutionModel videoResolution;
    @SerializedName("type")
    public String type;
    @SerializedName("video_on")
    public boolean videoOn;
    @SerializedName("publish_index")
    public int publishIndex;
    @SerializedName("audio_on")
    public boolean audioOn;
    @SerializedName("link_type")
    public LPConstants.LPLinkType link_type;

    @Override
    public IUserModel getUser() {
        return user;
    }

    @Override
    public LPConstants.LPUserType getUserType() {
        // With no user, the type falls back to Student instead of failing.
        if (user != null) {
            return user.getType();
        }
        return LPConstants.LPUserType.Student;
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
    public LPConstants.LPLinkType getLinkType() {
        return link_type;
    }

    @Override
    public int getOriginalVideoWidth() {
        // A missing resolution reports 0 by 0.
        return videoResolution == null ? 0 : videoResolution.width;
    }

    @Override
    public int getOriginalVideoHeight() {
        return videoResolution == null ? 0 : videoResolution.height;
    }

    public void setVideoResolution(LPMediaResolutionModel videoResolution) {
        this.videoResolution = videoResolution;
    }

    @Override
    public LPConstants.LPVideoCodec getVideoCodec() {
        // Any code other than the H.265 value maps to H.264, including 0 when the field is absent
        // from the JSON.
        return videoCodec == LPConstants.LPVideoCodec.VIDEO_CODECH265.getLPVideoCodec() ?
                LPConstants.LPVideoCodec.VIDEO_CODECH265 : LPConstants.LPVideoCodec.VIDEO_CODECH264;
    }

    @Override
    public String getGroupId() {
        // Always null; this model carries no group.
        return null;
    }

    @Override
    public boolean isSamePullAddressWith(IMediaModel otherModel) {
        LPMediaModel otherMediaModel;
        // An active-user model is compared through the media model it holds, and any other
        // IMediaModel implementation never matches.
        if (otherModel instanceof LPResRoomActiveUserModel) {
            otherMediaModel = ((LPResRoomActiveUserModel) otherModel).getMediaModel();
        } else if (otherModel instanceof LPMediaModel) {
            otherMediaModel = (LPMediaModel) otherModel;
        } else {
            return false;
        }
        // 同一用户、同一发布序号、同一发布服务器地址与端口
        if (otherMediaModel.getUser() != null && user != null && publishServer != null && otherMediaModel.publishServer != null
                && user.userId.equals(otherMediaModel.getUser().getUserId())
                && publishIndex == otherMediaModel.publishIndex
                && publishServer.ipAddr.equals(otherMediaModel.publishServer.ipAddr)
                && publishServer.port == otherMediaModel.publishServer.port
        ) {
            // Reached only when both users and both publish servers are non-null. For example, the
            // same user on the same server with publish index 0 versus 1 falls through to false.
            return true;
        } else
            return false;
    }
}
