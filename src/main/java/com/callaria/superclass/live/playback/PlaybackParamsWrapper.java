/*
 * Adapts this app's playback data to the player SDK's IPlaybackParamsWrapper. Each instance
 * carries one PlaybackDetail, the GsxLiveBackData it came from, and VideoInfoParams and BIZParams
 * derived once at construction. One constructor takes a detail plus its back data directly. The
 * other takes LiveVideoData, builds back data holding a single copied detail, and derives the SDK
 * params from the live video data instead. isDefPlay later flips the current-play flag on the
 * detail and the video params together.
 */
package com.callaria.superclass.live.playback;

import com.callaria.superclass.live.livevideo.LiveVideoTransformUtil;
import com.callaria.superclass.live.livevideo.model.LiveVideoData;
import com.callaria.superclass.live.livevideo.model.LiveVideoDetail;
import com.callaria.superclass.live.model.GsxLiveBackData;
import com.callaria.superclass.live.model.PlaybackDetail;
import com.zenberix.pbvm.models.enterroomparams.biz.BIZParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.VideoInfoParams;
import com.zenberix.playback.flow.base.IPlaybackParamsWrapper;

import java.util.ArrayList;

public class PlaybackParamsWrapper implements IPlaybackParamsWrapper {

    private PlaybackDetail mPlaybackDetail;

    public GsxLiveBackData getLiveBackData() {
        return mLiveBackData;
    }

    private GsxLiveBackData mLiveBackData;
    /**
     * Final and built in the constructor, but isDefPlay still changes its isDefPlay field in
     * place.
     */
    private final VideoInfoParams mVideoInfoParams;

    private final BIZParams mBizParams;

    public PlaybackParamsWrapper(PlaybackDetail playbackDetail, GsxLiveBackData liveBackData) {
        mPlaybackDetail = playbackDetail;
        mLiveBackData = liveBackData;
        mVideoInfoParams = PlaybackTransformUtil.transformPlaybackData2VideoInfoParams(mPlaybackDetail, mLiveBackData);
        mBizParams = PlaybackTransformUtil.transformPlaybackData2BizParams(mPlaybackDetail, mLiveBackData);
    }

    public PlaybackParamsWrapper(LiveVideoData liveVideoData) {
        // transformToLiveBackData never returns null and always sets a list, so mLiveBackData is
        // safe to read here; mPlaybackDetail stays null only when liveVideoData is null and the
        // list is empty.
        mLiveBackData = transformToLiveBackData(liveVideoData);
        if (mLiveBackData.playbackDetails != null && mLiveBackData.playbackDetails.size() > 0) {
            mPlaybackDetail = mLiveBackData.playbackDetails.get(0);
        }
        mVideoInfoParams = LiveVideoTransformUtil.transformLiveVideo2VideoInfoParams(liveVideoData);
        mBizParams = LiveVideoTransformUtil.transformLiveVideo2BIZParams(liveVideoData);
    }

    @Override
    public BIZParams getBIZParams() {
        return mBizParams;
    }

    /**
     * 视频信息
     */
    @Override
    public VideoInfoParams getVideoInfoParams() {
        return mVideoInfoParams;
    }

    public void isDefPlay(boolean isCurrentPlay) {
        // Keeps the detail's isCurrentPlay and the video params' isDefPlay in step; does nothing
        // when either is null.
        if (mPlaybackDetail != null && mVideoInfoParams != null) {
            mPlaybackDetail.isCurrentPlay = isCurrentPlay;
            mVideoInfoParams.isDefPlay = isCurrentPlay;
        }
    }

    @Override
    public boolean isLiveGroup() {
        // False when no back data is held; the same applies to isParentMeeting.
        return mLiveBackData != null && mLiveBackData.useGroup;
    }

    @Override
    public boolean isParentMeeting() {
        return mLiveBackData != null && mLiveBackData.isParentMeeting;
    }

    @Override
    public PlaybackDetail getPlaybackDetail() {
        return mPlaybackDetail;
    }

    private GsxLiveBackData transformToLiveBackData(LiveVideoData liveVideoData) {
        // Copies the video detail's fields one by one into a new PlaybackDetail. A null
        // liveVideoData yields back data with an empty detail list, while a null videoDetail still
        // adds one blank PlaybackDetail and leaves lesson info and layout type unset.
        GsxLiveBackData liveBackData = new GsxLiveBackData();
        liveBackData.playbackDetails = new ArrayList<>();
        if (liveVideoData == null) {
            return liveBackData;
        }
        PlaybackDetail detail = new PlaybackDetail();
        LiveVideoDetail videoDetail = liveVideoData.videoDetail;
        if(videoDetail != null) {
            detail.accessToken = videoDetail.accessToken;
            detail.assistantName = videoDetail.assistantName;
            detail.lessonId = videoDetail.lessonId;
            detail.sectionType = videoDetail.sectionType;
            detail.expiresIn = videoDetail.expiresIn;
            detail.isEncrypted = videoDetail.isEncrypted;
            detail.murl = videoDetail.murl;
            detail.pageTitle = videoDetail.pageTitle;
            detail.partnerId = videoDetail.partnerId;
            detail.pcUrl = videoDetail.pcUrl;

            detail.sign = videoDetail.sign;
            detail.timestamp = videoDetail.timestamp;
            detail.userNumber = videoDetail.userNumber;
            detail.userRole = videoDetail.userRole;
            detail.startTime = videoDetail.startTime;
            detail.grade = videoDetail.grade;
            detail.sessionId = videoDetail.sessionId;
            detail.playbackDuration = videoDetail.playbackDuration;
            detail.videoImage = videoDetail.videoImage;
            detail.videoId = videoDetail.videoId;
        }


        if(videoDetail != null) {
            GsxLiveBackData.LiveLessonInfo liveLessonInfo = new GsxLiveBackData.LiveLessonInfo();
            liveLessonInfo.clazzNumber = videoDetail.clazzNumber;
            // Only the class number is copied from the video detail; the lesson number is left as
            // an empty string.
            liveLessonInfo.lessonNumber = "";
            liveBackData.liveLessonInfo = liveLessonInfo;
            liveBackData.layoutType = videoDetail.layoutType;
        }
        liveBackData.playbackDetails.add(detail);
        return liveBackData;
    }
}
