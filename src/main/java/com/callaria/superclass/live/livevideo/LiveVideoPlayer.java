/*
 * Starts playback of a recorded live lesson. play fetches the lesson data by lecture id behind a
 * loading dialog. On success, performPlay resets the common config, records room and user details,
 * builds the video list, configures and loads the playback engine, fills PlaybackHolder and opens
 * a screen. When flow video is supported and the first item carries live-back data, the flow
 * screen opens; otherwise LiveVideoActivity opens with the plain list. The listener hears true
 * after the screen starts, or false when a failed fetch is not handled by the loading observer.
 */
package com.callaria.superclass.live.livevideo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valravia.android.zenberix.common.support.tracker.TrackerManager;
import com.valravia.android.zenberix_basesdk.logic.ExternalKeyboardConfigHolder;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.TrackerImp;
import com.callaria.superclass.live.LiveConfigHandlerKt;
import com.callaria.superclass.live.LiveSharedPreference;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.config.CommonConfig;
import com.callaria.superclass.live.livevideo.model.LiveVideoData;
import com.callaria.superclass.live.livevideo.model.LiveVideoDetail;
import com.callaria.superclass.live.livevideo.model.LiveVideoRequestHolder;
import com.callaria.superclass.live.model.BizConfMapModel;
import com.callaria.superclass.live.model.GsxLiveBackData;
import com.callaria.superclass.live.model.LiveVerifyInformation;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.playback.PlayBackHandler;
import com.callaria.superclass.live.playback.PlaybackHolder;
import com.callaria.superclass.live.playback.PlaybackParamsWrapper;
import com.callaria.superclass.live.playback.PlaybackTransformUtil;
import com.callaria.superclass.live.playback.flow.GTFlowPlaybackActivity;
import com.callaria.superclass.live.request.LiveLoadingObserver;
import com.callaria.superclass.liveutils.LiveEnvHelper;
import com.callaria.superclass.network.retrofit.okhttp.OkHttpDns;
import com.callaria.superclass.router.callback.IPlaybackEnterListener;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.SafeClickUtil;
import com.zenberix.pbvm.ZenbeRixPlayBackEngine;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.wzzbvideoplayer.constant.PlayerConstants;

import java.util.List;

public class LiveVideoPlayer {
    static void enterPlayback(Context context, String roomNumber, LiveVideoData liveVideoData,
            long time, IPlaybackEnterListener listener) {
        performPlay(context, roomNumber, liveVideoData, time, listener);
    }

    /**
     * Clears the external keyboard holder, then sets the lesson's keyboard config only when every
     * link down to a non-empty keyboardConfig exists.
     */
    private static void beforeEnterRoom(LiveVideoData liveData) {
        try {
            ExternalKeyboardConfigHolder holder = ExternalKeyboardConfigHolder.INSTANCE;
            holder.clearHolder();
            if (liveData != null && liveData.videoDetail != null && liveData.videoDetail.bizConfMap
                    != null && !TextUtils.isEmpty(liveData.videoDetail.bizConfMap.keyboardConfig)) {
                holder.setKeyboardConfig(liveData.videoDetail.bizConfMap.keyboardConfig);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes room, user, lesson, class, token and partner ids into the shared verify-information
     * instance; videoDetail must be non-null, since its fields are read directly.
     */
    private static void configParams(LiveVideoDetail videoDetail, String roomNumber) {
        LiveVerifyInformation
                .getInstance()
                .edit()
                .setRoomNumber(roomNumber)
                .setUserNumber(videoDetail.userNumber)
                .setLessonId(videoDetail.lessonId)
                .setClazzNumber(videoDetail.clazzNumber)
                .setToken(videoDetail.accessToken)
                .setPartnerId(videoDetail.partnerId)
                .setRoomType(0)
                .setPlayType(2)
                .apply();
    }

    /**
     * A negative offset leaves the detail's own startTime untouched, while 0 or more overwrites
     * it; for example, an offset of 30000 sets startTime to 30000.
     */
    private static void handleVideoOffsetTime(LiveVideoData liveVideoData, long offsetTime) {
        if (offsetTime < 0) {
            return;
        }
        if (liveVideoData == null || liveVideoData.videoDetail == null) {
            return;
        }
        liveVideoData.videoDetail.startTime = offsetTime;
    }

    private static void performPlay(Context context, String roomNumber,
            LiveVideoData liveVideoData, long offsetTime, IPlaybackEnterListener listener) {
        CommonConfig.getInstance().clear();
        handleVideoOffsetTime(liveVideoData, offsetTime);
        // liveVideoData and its videoDetail must be non-null here, or this line throws before
        // anything starts.
        configParams(liveVideoData.videoDetail, roomNumber);
        TrackerManager.setTracker(new TrackerImp(context.getApplicationContext()));
        // This is the default list; it is replaced below when flow video is supported.
        List<IVideoInfoParams> dataSet = LiveVideoTransformUtil.createVideoParamItems(liveVideoData);

        /* PBVC 设置流转化或者流数据 */
        boolean isSupport = CommonRockHelper.isFlowSupportVideoV2();

        /* 流播放接入需要用到GsxLiveBackData这个字段 */
        GsxLiveBackData gsxLiveBackData = null;
        // With flow support, the list comes from the playback transform instead, and only the
        // first item is inspected. If that item is a PlaybackParamsWrapper with live-back data,
        // the data is marked as flow video and given the lesson's layout type.
        if (isSupport) {
            dataSet = PlaybackTransformUtil.createVideoParamItems(liveVideoData);
            if (dataSet.size() > 0) {
                IVideoInfoParams infoParams = dataSet.get(0);
                if (infoParams instanceof PlaybackParamsWrapper) {
                    gsxLiveBackData = ((PlaybackParamsWrapper) infoParams).getLiveBackData();
                    if (gsxLiveBackData != null) {
                        gsxLiveBackData.isFlowVideo = true;
                        if (liveVideoData.videoDetail != null) {
                            gsxLiveBackData.layoutType = liveVideoData.videoDetail.layoutType;
                        }
                    }
                }
            }
            Tracker.d("liveBackData is null" +
                    "Status:" + (gsxLiveBackData == null)).trackToBizTable();
        }

        // The player environment and playback host are set before the engine is configured and
        // loaded below.
        PlayerConstants.PLAYER_ENV = LiveEnvHelper.getPlaybackEnv();
        PlayBackHandler.reSetPBEnvAutoTest();
        LiveConfigHandlerKt.updatePlaybackHost();

        // The data set, application, background-audio preference and DNS callback are all set
        // before load() is called.
        ZenbeRixPlayBackEngine.getInstance().setDataSet(dataSet);
        ZenbeRixPlayBackEngine.getInstance().setApplication(Env.getApplication());
        ZenbeRixPlayBackEngine.getInstance().setSupportBackgroundAudio(LiveSharedPreference.isOpenedLiveBackgroundPlay(context));
        // Host lookups from the engine go through the app's HTTP DNS helper, tagged "playback".
        ZenbeRixPlayBackEngine.getInstance().setOnHttpDnsLookUpCallback(host -> {
            return OkHttpDns.getInstance(
                    Env.getApplicationContext()
            ).lookupOnlyHttpDNS(
                    host, "playback"
            );
        });
        ZenbeRixPlayBackEngine.getInstance().load();

        // The holder is released before it takes the new lesson, and its callback is cleared, so
        // the screen that opens reads only this lesson's state.
        PlaybackHolder instance = PlaybackHolder.getInstance();
        instance.release();
        instance.mLiveVideoData = liveVideoData;
        instance.mPlaybackCallback = null;
        PlayBackHandler.immediatelyEnterPlayback();
        if (gsxLiveBackData != null) {
            PlayBackHandler.attachLayoutTypeInFeedback(gsxLiveBackData.layoutType);
        }
        beforeEnterRoom(liveVideoData);

        Intent intent;
        // Only the flow path stores the live-back data in the holder, and its intent tells that
        // screen to hide the chat action.
        if (isSupport && gsxLiveBackData != null) {
            instance.mLiveBackData = gsxLiveBackData;
            intent = new Intent(context, GTFlowPlaybackActivity.class);
            intent.putExtra("hideChatAction", true);
            PlayBackHandler.fetchSurveyPath();
        } else {
            intent = new Intent(context, LiveVideoActivity.class);
        }
        context.startActivity(intent);
        // Entry is reported as soon as startActivity returns, not when the screen actually shows.
        if (listener != null) {
            listener.onEnterStateChange(true);
        }
    }

    /**
     * When the safe-click check fails, the call returns without sending a request or calling the
     * listener.
     */
    public static void play(Context context, String lectureId, long offsetTime,
            IPlaybackEnterListener listener) {
        if (!SafeClickUtil.isSafeClick(PlayBackHandler.class.getSimpleName())) {
            return;
        }
        Tracker.d("进回视频课教室-获取信息").withString("lectureId", lectureId).trackToBizTable();

        LiveLog.updateTAG("Video");
        // The request carries the signed-in session id and the lecture id; on success the lecture
        // id is also used as the room number.
        LiveVideoRequestHolder holder = new LiveVideoRequestHolder();
        holder.setSid(SignInUser.getInstance().getSessionId());
        holder.setLiveId(lectureId);
        LiveAPIFactory
                .getInstance()
                .getApiService()
                .loadLiveVide(holder)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LiveLoadingObserver<LiveVideoData>(context,
                        context.getString(R.string.live_dialog_loading_tip), true) {
                    @Override
                    public void onSuccess(LiveVideoData liveVideoData) {
                        super.onSuccess(liveVideoData);
                        enterPlayback(context, lectureId, liveVideoData, offsetTime, listener);
                    }

                    // Every failure is tracked. If the loading observer's own handling returns
                    // true, that result is returned and neither the listener nor a toast is used.
                    // Otherwise the listener hears false, or, when there is no listener, the error
                    // message is shown as a toast.
                    @Override
                    public boolean onFailure(Throwable e, String errorMsg, int code) {
                        Tracker.w("进回视频课教室-获取信息失败", e).withString("msg", errorMsg)
                                .withInt("code", code).withString("lectureId", lectureId)
                                .trackToBizTable();
                        if (super.onFailure(e, errorMsg, code)) {
                            return true;
                        }

                        if (listener != null) {
                            listener.onEnterStateChange(false);
                        } else {
                            ToastManager
                                    .getInstance()
                                    .showToast(context, errorMsg);
                        }
                        return false;
                    }
                });
    }
}
