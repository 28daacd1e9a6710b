/*
 * Wraps one PlaybackDetail as the player's parameter object. The constructor converts it once into
 * video info and business params through GsxTransformUtil and keeps the detail for later lookup.
 */
package com.callaria.superclass.live.playback.haoke;

import com.callaria.superclass.live.model.PlaybackDetail;
import com.zenberix.pbvm.models.enterroomparams.biz.BIZParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.VideoInfoParams;
import com.zenberix.playback.flow.base.IPlaybackParamsWrapper;

public class GsxPlaybackParamsWrapper implements IPlaybackParamsWrapper {

    private final BIZParams mBizParams;
    private final VideoInfoParams mVideoInfoParams;
    private PlaybackDetail mPlaybackDetail;

    /**
     * The detail must not be null, because both transforms read its fields directly.
     */
    public GsxPlaybackParamsWrapper(PlaybackDetail playbackDetail) {
        this.mPlaybackDetail = playbackDetail;
        this.mVideoInfoParams = GsxTransformUtil.transformPlaybackData2VideoInfoParams(mPlaybackDetail);
        this.mBizParams = GsxTransformUtil.transformPlaybackData2BizParams(mPlaybackDetail);
    }

    @Override
    public BIZParams getBIZParams() {
        if (mBizParams != null) {
            // Share and AirPlay are switched on every time this getter runs, overriding the false
            // isShowShare set by transformPlaybackData2BizParams.
            mBizParams.isShowShare = true;
            mBizParams.isShowAirPlay = true;
        }
        return mBizParams;
    }

    @Override
    public VideoInfoParams getVideoInfoParams() {
        return mVideoInfoParams;
    }


    @Override
    public boolean isLiveGroup() {
        return false;
    }

    @Override
    public boolean isParentMeeting() {
        return false;
    }

    @Override
    public PlaybackDetail getPlaybackDetail() {
        return mPlaybackDetail;
    }

    /**
     * Keeps the detail's isCurrentPlay and the video params' isDefPlay in step, and does nothing
     * if either is null.
     */
    public void isDefPlay(boolean isDefPlay) {
        if (mPlaybackDetail != null && mVideoInfoParams != null) {
            mPlaybackDetail.isCurrentPlay = isDefPlay;
            mVideoInfoParams.isDefPlay = isDefPlay;
        }
    }
}
