/*
 * Starts playback of a homework video. It copies the fields of a Video.VideoParams into a
 * GsxLiveBackData, serialises that to JSON with Gson, and hands the JSON to the LiveBackService
 * found through ARouter.
 */
package com.callaria.superclass.homework.common.business;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.homework.bean.GsxLiveBackData;
import com.callaria.superclass.homework.bean.PlaybackDetail;
import com.callaria.superclass.homework.bean.Video;
import com.callaria.superclass.router.service.LiveBackService;
import com.google.gson.Gson;

public class LiveParamsManager {

    private Context context;
    /**
     * Constant written into the version field of the playback payload.
     */
    public static final String VIDEO_VERSION = "version";

    public LiveParamsManager(Context context) {
        this.context = context;
    }

    /**
     * 请求播放课后作业视频
     * @param videoParamsBean 视频播放参数
     */
    public void requestVideoPlay(Video.VideoParams videoParamsBean) {
        // With no parameters nothing is built and no service is looked up.
        if (null == videoParamsBean) {
            return;
        }
        GsxLiveBackData playbackInfo = new GsxLiveBackData();
        playbackInfo.playbackInfo = new PlaybackDetail();
        playbackInfo.playbackInfo.expiresIn = videoParamsBean.getExpiresIn();
        // Boolean and numeric fields are turned into strings by concatenating them with "".
        playbackInfo.playbackInfo.isEncrypted = videoParamsBean.getIsEncrypted() + "";
        playbackInfo.playbackInfo.partnerId = videoParamsBean.getPartnerId();
        playbackInfo.playbackInfo.sign = videoParamsBean.getSign();
        playbackInfo.playbackInfo.timestamp = videoParamsBean.getTimestamp() + "";
        // The video id fills roomId and is also passed separately to playMaterialVideo.
        playbackInfo.playbackInfo.roomId = videoParamsBean.getVid();
        playbackInfo.version = VIDEO_VERSION;
        playbackInfo.playbackInfo.userNumber = videoParamsBean.getUserNumber();
        // The service is resolved by route each time. Its behaviour is defined outside this class.
        LiveBackService liveBackService = (LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation(context);
        Gson gson = new Gson();
        String json = gson.toJson(playbackInfo);
        // The last argument is fixed at 1 for every call made here.
        liveBackService.playMaterialVideo(context, videoParamsBean.getVid(), json, videoParamsBean.getLessonId(), 1);
    }
}
