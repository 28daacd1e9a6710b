/*
 * ARouter service at "/gt_live/live_back_service" that routes requests to enter live rooms and
 * play videos to the live module's players and handlers. Most methods forward their arguments
 * directly. deepLinkEnterLiveRoom asks the server for the lecture's status and, depending on the
 * answer, opens the live room, starts playback or opens the course list. Several methods take JSON
 * strings and turn them into MaterialVideoData or a DownloadInfo list with Gson before handing
 * them on.
 */
package com.callaria.superclass.live;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.interactive.resource.InteractiveResPreDownloader;
import com.callaria.superclass.live.livevideo.LiveVideoPlayer;
import com.callaria.superclass.live.material.PlayVideoCallbackImpl;
import com.callaria.superclass.live.material.VideoPlayer;
import com.callaria.superclass.live.model.DeepLinkLiveStatusData;
import com.callaria.superclass.live.model.MaterialVideoData;
import com.callaria.superclass.live.playback.PlayBackHandler;
import com.callaria.superclass.live.playback.haoke.GsxPlaybackHandler;
import com.callaria.superclass.live.request.LiveApiService;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.router.callback.IPlayLiveCallback;
import com.callaria.superclass.router.service.LiveBackService;
import com.callaria.superclass.studyapi.IStudyService;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

@Route(path = "/gt_live/live_back_service")
public class LiveBackServiceImp implements LiveBackService {
    /**
     * Status values compared against the liveStatus field of the server reply in
     * deepLinkEnterLiveRoom. 21 leads to the live room and 26 to playback.
     */
    private static final int LIVE_STATUS_LIVING = 21;               // 正在听课
    private static final int LIVE_STATUS_CAN_SEE_BACK_VIDEO = 26;      // 可以听回放


    @Override
    public void deepLinkEnterLiveRoom(final Context context, final String mLiveId) {

        // The lecture id is sent as the "lectureId" parameter of the status request.
        LiveApiService liveApiService = APIFactory.Companion.getApiService(LiveApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("lectureId", mLiveId);
        // observableIO2Main makes the callbacks below run on the main thread, where showing toasts
        // and starting screens is possible. The LoadingObserver shows the "正在进入直播..." loading
        // text.
        liveApiService.getLiveStatus(params)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LoadingObserver<DeepLinkLiveStatusData>(context, "正在进入直播...") {

                    @Override
                    public boolean onFailure(Throwable e, String message, int code) {
                        // When the base observer has already handled the failure, it returns true
                        // and no toast is shown. Otherwise the server message is shown as a toast
                        // and false is returned.
                        if (super.onFailure(e, message, code)) {
                            return true;
                        }
                        ToastManager.getInstance().showToast(context, message);
                        return false;
                    }

                    @Override
                    public void onSuccess(DeepLinkLiveStatusData liveStatus) {
                        super.onSuccess(liveStatus);
                        // A null body ends the flow with nothing opened.
                        if (liveStatus == null) {
                            return;
                        }

                        // For example, status 21 calls requestLiveRoomInfo, status 26 starts
                        // playback through seeBackPlayVideoUsedGsx, and any other value, such as
                        // 0, opens the course list.
                        switch (liveStatus.liveStatus) {
                            case LIVE_STATUS_LIVING:
                                requestLiveRoomInfo(context, mLiveId);
                                break;

                            case LIVE_STATUS_CAN_SEE_BACK_VIDEO:
                                seeBackPlayVideoUsedGsx(context, mLiveId);
                                break;
                            default:
                                // go to the course list page
                                IStudyService studyService = (IStudyService) ARouter.getInstance().build("/study/service").navigation(context);
                                // The lecture id is passed as the course list's second argument,
                                // and the last two arguments are null.
                                studyService.jumpCourseList(
                                        context,
                                        mLiveId,
                                        null,
                                        null);

                                break;
                        }
                    }
                });
    }

    @Override
    public void enterDeepLinkRoom(Context context, String lectureId, String deeplinkRoomId, IPlayLiveCallback callback) {
        PlayLiveHandler.enterLiveByDeepLink(context, lectureId, deeplinkRoomId, callback);
    }

    @Override
    public void enterPlayback(Context context, String liveId, String backId, long startTime) {
        // This PlayBackHandler.play overload takes the live id before the context, and the
        // callback argument is null.
        PlayBackHandler.play(liveId, context, startTime, backId, null);
    }

    @Override
    public void enterSpecPlayback(Context context, String liveId, String playbackRoomId) {
        // Passes a start time of -1L and a back id of "0", the same values used by
        // seeBackPlayVideoUsedGsx, plus the given playback room id.
        PlayBackHandler.play(context, liveId, -1L, "0", playbackRoomId, null);
    }

    @Override
    public void init(Context context) {
        Tracker.d("router", "LiveBackServiceImp init").track();
    }

    @Override
    public void interactiveResPreDownloaderRequest() {
        InteractiveResPreDownloader.getInstance().request();
    }

    @Override
    public void playLiveVideo(Context context, String videoUrl, long startTime) {
        LiveVideoPlayer.play(context, videoUrl, startTime, null);
    }

    @Override
    public void playMaterialVideo(Context context, String videoId, String displayId, String videoTitle, int type) {
        PlayVideoCallbackImpl callback = new PlayVideoCallbackImpl(context);
        // displayId is expected to be JSON for MaterialVideoData, not a plain id.
        MaterialVideoData msg = new Gson().fromJson(displayId, MaterialVideoData.class);
        // Type 2 plays a courseware video, and every other type plays a simple video.
        if (type == 2) {
            //课件视频
            VideoPlayer.playMaterialVideo(context, videoId, msg, callback);
        } else {
            //简单视频
            VideoPlayer.playSimpleVideo(context, videoId, msg, callback);
        }
    }

    @Override
    public void playOfflineByGsx(Context context, String savedVideoInfosJson) {
        // The anonymous TypeToken subclass keeps the generic List<DownloadInfo> type so Gson can
        // build the list elements.
        Type type = new TypeToken<List<DownloadInfo>>() {
        }.getType();
        List<DownloadInfo> savedVideoInfos = new Gson().fromJson(savedVideoInfosJson, type);
        GsxPlaybackHandler.playOffline(context, savedVideoInfos);
    }

    @Override
    public void playOnlineByGsx(Context context, String liveId, String roomId, String replayId, String sign) {
        // Online playback through this entry always starts from position 0.
        long startTime = 0L;
        GsxPlaybackHandler.playOnLine(context, liveId, roomId, replayId, sign, startTime);
    }

    @Override
    public void playbackOnline(Context context, String lectureId, String liveId, long startTime) {
        PlayBackHandler.playOnline(context, lectureId, liveId, startTime, null);
    }

    @Override
    public void requestLiveRoomInfo(Context context, String mLiveId) {
        PlayLiveUtil.requestLiveRoomInfo(context, mLiveId);
    }

    @Override
    public void seeBackPlayVideoUsedGsx(Context context, String lectureId) {
        // The start time is -1L and the back id is "0", the same values as enterSpecPlayback but
        // without a room id.
        PlayBackHandler.play(lectureId, context, -1L, "0", null);
    }

    @Override
    public void seeLocalVideoByZenbeRix(Context context, String videoUrl, String sign, String savedVideoInfosJson, long startTime) {
        // A null or empty JSON string means nothing is played at all.
        if (null != savedVideoInfosJson && !TextUtils.isEmpty(savedVideoInfosJson)) {
            Type type = new TypeToken<List<DownloadInfo>>() {
            }.getType();
            List<DownloadInfo> savedVideoInfos = new Gson().fromJson(savedVideoInfosJson, type);
            PlayBackHandler.playOffline(context, videoUrl, sign, savedVideoInfos, startTime, null);
        }
    }

    @Override
    public void playMaterialVideo(Context context, String videoId, String displayId, String videoTitle, int type, String videoExt) {
        PlayVideoCallbackImpl callback = new PlayVideoCallbackImpl(context);
        MaterialVideoData msg = new Gson().fromJson(displayId, MaterialVideoData.class);
        // Same as the five-argument version, except that videoExt is passed on, and only on the
        // courseware path.
        if (type == 2) {
            //课件视频
            VideoPlayer.playMaterialVideo(context, videoId, msg, callback, videoExt);
        } else {
            //简单视频
            VideoPlayer.playSimpleVideo(context, videoId, msg, callback);
        }
    }

}
