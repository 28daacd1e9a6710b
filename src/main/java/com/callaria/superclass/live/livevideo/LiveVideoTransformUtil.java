/*
 * Converts the server's playback response into the player's input models. A GsxLiveBackData is
 * reduced to a LiveVideoData built from its first playback detail. That data is then wrapped as
 * the single item of a video list, or mapped separately into video-info and business parameter
 * objects for the player.
 */
package com.callaria.superclass.live.livevideo;

import com.callaria.superclass.live.livevideo.model.LiveVideoData;
import com.callaria.superclass.live.livevideo.model.LiveVideoDetail;
import com.callaria.superclass.live.model.GsxLiveBackData;
import com.callaria.superclass.live.model.PlaybackDetail;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.pbvm.models.enterroomparams.biz.BIZParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.GTPlaybackParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.VideoInfoParams;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoTransformUtil {

    /**
     * Returns null when the response has no usable playback detail; otherwise a list with exactly
     * one item.
     */
    public static List<IVideoInfoParams> createVideoParamItems(GsxLiveBackData gsxLiveBackData) {
        LiveVideoData liveVideoData = transformToLiveVideoData(gsxLiveBackData);
        if (liveVideoData == null) {
            return null;
        }
        return createVideoParamItems(liveVideoData);
    }

    /**
     * The list always holds one wrapper around the given data; null data is not checked here.
     */
    public static List<IVideoInfoParams> createVideoParamItems(LiveVideoData liveVideoData) {
        List<IVideoInfoParams> items = new ArrayList<>();
        LiveVideoParamsWrapper params = new LiveVideoParamsWrapper(liveVideoData);
        items.add(params);
        return items;
    }

    /**
     * Only index 0 of playbackDetails is used, and any later entries are ignored. Fields are
     * copied one by one. Two values come from the top-level response instead: layoutType, and
     * clazzNumber, which stays null when liveLessonInfo is absent.
     */
    private static LiveVideoData transformToLiveVideoData(GsxLiveBackData gsxLiveBackData) {
        PlaybackDetail playbackDetail;
        // Guards null response, null list and empty list together, so each case yields a null
        // result.
        if (gsxLiveBackData != null && gsxLiveBackData.playbackDetails != null && gsxLiveBackData.playbackDetails.size() > 0) {
            playbackDetail = gsxLiveBackData.playbackDetails.get(0);
        } else {
            playbackDetail = null;
        }
        if (playbackDetail == null) {
            return null;
        }
        LiveVideoData liveVideoData = new LiveVideoData();
        LiveVideoDetail liveVideoDetail = new LiveVideoDetail();
        liveVideoData.videoDetail = liveVideoDetail;
        liveVideoDetail.accessToken = playbackDetail.accessToken;
        liveVideoDetail.assistantName = playbackDetail.assistantName;
        liveVideoDetail.lessonId = playbackDetail.lessonId;
        liveVideoDetail.sectionType = playbackDetail.sectionType;
        liveVideoDetail.expiresIn = playbackDetail.expiresIn;
        liveVideoDetail.isEncrypted = playbackDetail.isEncrypted;
        liveVideoDetail.murl = playbackDetail.murl;
        liveVideoDetail.pageTitle = playbackDetail.pageTitle;
        liveVideoDetail.partnerId = playbackDetail.partnerId;
        liveVideoDetail.pcUrl = playbackDetail.pcUrl;
        liveVideoDetail.sign = playbackDetail.sign;
        liveVideoDetail.timestamp = playbackDetail.timestamp;
        liveVideoDetail.userNumber = playbackDetail.userNumber;
        liveVideoDetail.userRole = playbackDetail.userRole;
        liveVideoDetail.startTime = playbackDetail.startTime;
        liveVideoDetail.grade = playbackDetail.grade;
        liveVideoDetail.sessionId = playbackDetail.sessionId;
        liveVideoDetail.playbackDuration = playbackDetail.playbackDuration;
        liveVideoDetail.videoImage = playbackDetail.videoImage;
        liveVideoDetail.videoId = playbackDetail.videoId;
        // gsxLiveBackData is non-null here, because playbackDetail could only be set from it.
        liveVideoDetail.layoutType = gsxLiveBackData.layoutType;
        if (gsxLiveBackData.liveLessonInfo != null){
            liveVideoDetail.clazzNumber = gsxLiveBackData.liveLessonInfo.clazzNumber;
        }
        return liveVideoData;
    }

    /**
     * Never returns null. For missing data or detail it returns a GTPlaybackParams with default
     * fields, so callers always get an object.
     */
    public static VideoInfoParams transformLiveVideo2VideoInfoParams(LiveVideoData liveVideoData) {
        GTPlaybackParams videoInfoParams = new GTPlaybackParams();
        if (liveVideoData == null || liveVideoData.videoDetail == null) {
            return videoInfoParams;
        }
        videoInfoParams.entityType = "2";
        videoInfoParams.expiresIn = liveVideoData.videoDetail.expiresIn;
        videoInfoParams.isEncrypted = liveVideoData.videoDetail.isEncrypted;
        videoInfoParams.isOffline = false;
        // The int session id becomes a string, so 42 becomes "42"; the same conversion is used for
        // BIZParams.session.
        videoInfoParams.sessionId = String.valueOf(liveVideoData.videoDetail.sessionId);
        videoInfoParams.videoId = liveVideoData.videoDetail.videoId;
        videoInfoParams.timestamp = liveVideoData.videoDetail.timestamp;
        videoInfoParams.userNumber = liveVideoData.videoDetail.userNumber;
        // startTime is a long in the detail but is narrowed to int here.
        videoInfoParams.startTime = (int) liveVideoData.videoDetail.startTime;
        videoInfoParams.sign = liveVideoData.videoDetail.sign;
        videoInfoParams.partnerId = liveVideoData.videoDetail.partnerId;
        // Offline and default-play flags are fixed rather than taken from the data.
        videoInfoParams.isDefPlay = true;
        return videoInfoParams;
    }

    /**
     * Like the video-info mapping, this returns a default object rather than null when there is no
     * detail.
     */
    public static BIZParams transformLiveVideo2BIZParams(LiveVideoData liveVideoData) {
        BIZParams bizParams = new BIZParams();
        if (liveVideoData == null || liveVideoData.videoDetail == null) {
            return bizParams;
        }
        bizParams.courseNumber = liveVideoData.videoDetail.clazzNumber;
        bizParams.lessonId = liveVideoData.videoDetail.lessonId;
        bizParams.session = String.valueOf(liveVideoData.videoDetail.sessionId);
        bizParams.title = liveVideoData.videoDetail.pageTitle;
        bizParams.userNumber = liveVideoData.videoDetail.userNumber;
        // These display and behaviour switches are constant for this path; only the identifiers,
        // title, section type and layout come from the data.
        bizParams.canMarkPoint = true;
        bizParams.isShowShare = false;
        bizParams.isShowTopCatalog = false;
        bizParams.isSupportAutoPlay = true;
        bizParams.isShowAirPlay = true;
        bizParams.sectionType = liveVideoData.videoDetail.sectionType;
        bizParams.layoutType = liveVideoData.videoDetail.layoutType;
        return bizParams;
    }

}
