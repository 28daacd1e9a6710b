/*
 * Converts server playback details into the player's parameter objects. createVideoParamItems
 * wraps each detail in a GsxPlaybackParamsWrapper, whose constructor calls the two transform
 * methods here. The list keeps the order of the details and, when non-empty, has at least one
 * entry marked as the default play, falling back to the first.
 */
package com.callaria.superclass.live.playback.haoke;

import android.text.TextUtils;

import com.callaria.superclass.live.model.GsxLiveBackData;
import com.callaria.superclass.live.model.PlaybackDetail;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.pbvm.models.enterroomparams.biz.BIZParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.GTPlaybackParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.VideoInfoParams;

import java.util.ArrayList;
import java.util.List;

public class GsxTransformUtil {

    /**
     * A detail counts as offline only when it carries an offlineDetail; a null detail is not
     * offline.
     */
    private static boolean isOffline(PlaybackDetail playbackDetail) {
        return playbackDetail != null && playbackDetail.offlineDetail != null;
    }

    public static VideoInfoParams transformPlaybackData2VideoInfoParams(PlaybackDetail mPlaybackDetail) {
        GTPlaybackParams videoInfoParams = new GTPlaybackParams();
        // Video details get entity type "2" and all others get "3"; GsxPlaybackActivity adds its
        // finish view only for "3".
        videoInfoParams.entityType = mPlaybackDetail.isVideo() ? "2" : "3";
        videoInfoParams.videoId = mPlaybackDetail.videoId;
        videoInfoParams.expiresIn = mPlaybackDetail.expiresIn;
        videoInfoParams.isEncrypted = mPlaybackDetail.isEncrypted;
        videoInfoParams.partnerId = mPlaybackDetail.partnerId;
        videoInfoParams.isOffline = isOffline(mPlaybackDetail);
        videoInfoParams.sessionId = String.valueOf(mPlaybackDetail.sessionId);
        videoInfoParams.sign = mPlaybackDetail.sign;
        videoInfoParams.bigRoomId = mPlaybackDetail.bigRoomId;
        videoInfoParams.subRoomId = mPlaybackDetail.subRoomId;
        videoInfoParams.timestamp = mPlaybackDetail.timestamp;
        videoInfoParams.userNumber = mPlaybackDetail.userNumber;
        // startTime is narrowed from long to int here, so a value above Integer.MAX_VALUE wraps.
        videoInfoParams.startTime = (int) mPlaybackDetail.startTime;
        videoInfoParams.isDefPlay = mPlaybackDetail.isCurrentPlay;
        if (isOffline(mPlaybackDetail)) {
            // Only offline details get a local file path; online ones leave path unset.
            videoInfoParams.path = mPlaybackDetail.offlineDetail.filePath;
        }
        return videoInfoParams;
    }

    public static BIZParams transformPlaybackData2BizParams(PlaybackDetail mPlaybackDetail) {
        BIZParams bizParams = new BIZParams();
        bizParams.courseNumber = mPlaybackDetail.lessonId;
        if (!TextUtils.isEmpty(mPlaybackDetail.videoImage)) {
            // A null or empty image leaves cover unset; otherwise a fixed crop query is appended
            // to the image URL.
            bizParams.cover = mPlaybackDetail.videoImage + "?x-oss-process=image/crop,x_0,y_0,w_960,h_720,g_nw";
        }
        bizParams.duration = mPlaybackDetail.playbackDuration;
        bizParams.lessonId = mPlaybackDetail.lessonId;
        bizParams.session = String.valueOf(mPlaybackDetail.sessionId);
        bizParams.sessionTitle = mPlaybackDetail.sessionTitle;
        bizParams.title = mPlaybackDetail.pageTitle;
        bizParams.userNumber = mPlaybackDetail.userNumber;
        bizParams.summary = "";
        //回放不支持荧光笔
        bizParams.canMarkPoint = false;
        // 回放暂无此类型
        bizParams.sectionType = "";
        // These flags start off here; GsxPlaybackParamsWrapper.getBIZParams turns share and
        // AirPlay on whenever the params are read.
        bizParams.isShowShare = false;
        bizParams.isShowTopCatalog = false;
        bizParams.isShowEmoji = false;
        bizParams.isShowLabel = false;
        bizParams.isShowMark = false;
        return bizParams;
    }

    /**
     * backData must not be null; a null or empty detail list yields an empty list.
     */
    public static List<IVideoInfoParams> createVideoParamItems(GsxLiveBackData backData, long msec) {
        List<IVideoInfoParams> paramWrappers = new ArrayList<>();
        List<PlaybackDetail> playbackDetails = backData.playbackDetails;
        if (playbackDetails != null && playbackDetails.size() > 0) {
            boolean isDefPlayed = false;
            for (PlaybackDetail item : playbackDetails) {
                if (item.isCurrentPlay) {
                    // Only a positive msec overrides the start time. For example, msec 90000 on a
                    // flagged detail sets its startTime to 90000 before wrapping, while 0 keeps
                    // the stored value. Every flagged detail receives it.
                    if (msec > 0) {
                        item.startTime = msec;
                    }
                    isDefPlayed = true;
                }
                paramWrappers.add(new GsxPlaybackParamsWrapper(item));
            }
            // With no detail flagged, the first wrapper is marked as the default play, which also
            // sets isCurrentPlay on that source detail.
            if (!isDefPlayed && paramWrappers.size() > 0) {
                IVideoInfoParams item = paramWrappers.get(0);
                if (item instanceof GsxPlaybackParamsWrapper) {
                    GsxPlaybackParamsWrapper wrapper = (GsxPlaybackParamsWrapper) item;
                    wrapper.isDefPlay(true);
                }
            }
        }
        return paramWrappers;
    }
}
