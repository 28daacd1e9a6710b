/*
 * Bundles the lesson data with the two parameter sets the player reads, VideoInfoParams and
 * BIZParams, so that one object can sit in the player's list. Both sets are derived once in the
 * constructor. The data itself is kept so callers can get the source lesson back from the current
 * player item.
 */
package com.callaria.superclass.live.livevideo;

import com.callaria.superclass.live.livevideo.model.LiveVideoData;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.pbvm.models.enterroomparams.biz.BIZParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.VideoInfoParams;

/**
 * PBVC 需要两种类型的参数 PlaybackParamsWrapper. 现加入这个参数，集合这两种类型
 *
 */

public class LiveVideoParamsWrapper implements IVideoInfoParams {

    private LiveVideoData mLiveVideoData;
    private final VideoInfoParams mVideoInfoParams;
    private final BIZParams mBizParams;

    public LiveVideoParamsWrapper(LiveVideoData videoData) {
        this.mLiveVideoData = videoData;
        this.mVideoInfoParams = LiveVideoTransformUtil.transformLiveVideo2VideoInfoParams(mLiveVideoData);
        this.mBizParams = LiveVideoTransformUtil.transformLiveVideo2BIZParams(mLiveVideoData);
    }

    @Override
    public VideoInfoParams getVideoInfoParams() {
        return mVideoInfoParams;
    }

    @Override
    public BIZParams getBIZParams() {
        return mBizParams;
    }

    public LiveVideoData getLiveVideoData() {
        return mLiveVideoData;
    }
}
