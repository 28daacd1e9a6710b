/*
 * Starts a playback session either from a server request or from downloaded files. playOnLine
 * requests the playback data, and on success both paths go through playWithSkin. playWithSkin
 * writes room details into LiveVerifyInformation, reports the play time and loads the skin for the
 * current detail's grade. Whether the skin loads or fails, performPlay then configures
 * ZenbeRixPlayBackEngine with the converted play list, resets PlaybackHolder around the new data
 * and launches GsxPlaybackActivity. PlaybackHolder is the shared state the activity and its
 * presenter read afterwards, so it is filled before the activity starts.
 */
package com.callaria.superclass.live.playback.haoke;

import android.content.Context;
import android.content.Intent;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.LiveConfigHandlerKt;
import com.callaria.superclass.live.LiveSharedPreference;
import com.callaria.superclass.live.config.CommonConfig;
import com.callaria.superclass.live.model.GsxLiveBackData;
import com.callaria.superclass.live.model.LiveVerifyInformation;
import com.callaria.superclass.live.model.PlaybackDetail;
import com.callaria.superclass.live.playback.PlayBackHandler;
import com.callaria.superclass.live.playback.PlaybackHolder;
import com.callaria.superclass.live.playback.PlaybackTransformUtil;
import com.callaria.superclass.live.playback.request.GsxPlaybackRequestHolder;
import com.callaria.superclass.live.request.LiveApiService;
import com.callaria.superclass.live.request.LiveLoadingObserver;
import com.callaria.superclass.liveutils.LiveEnvHelper;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.okhttp.OkHttpDns;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.skin.ISkinAdapter;
import com.callaria.superclass.skin.ISkinLoadCallback;
import com.callaria.superclass.skin.LiveSkinConfig;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.zenberix.pbvm.ZenbeRixPlayBackEngine;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.wzzbvideoplayer.constant.PlayerConstants;

import java.util.List;

public class GsxPlaybackHandler {
    private static final String TAG = "GsxPlaybackHandler";

    /**
     * Picks the first detail flagged isCurrentPlay and falls back to the first detail when none is
     * flagged. It returns null when the list is null or empty; data itself must not be null.
     */
    private static PlaybackDetail getCurrentLiveBackItem(final GsxLiveBackData data) {
        List<PlaybackDetail> playbackDetails = data.playbackDetails;
        if (playbackDetails != null && playbackDetails.size() > 0) {
            for (PlaybackDetail item : playbackDetails) {
                if (item.isCurrentPlay) {
                    return item;
                }
            }
            return playbackDetails.get(0);
        }
        return null;
    }

    private static void performPlay(final Context context, GsxLiveBackData liveBackData, long msec) {
        // The list is built before the holder is reset. This writes msec into the current detail's
        // startTime when msec is positive, and may mark the first detail as current, so
        // liveBackData itself is changed.
        List<IVideoInfoParams> dataSet = GsxTransformUtil.createVideoParamItems(liveBackData, msec);
        // 设置播放环境
        PlayerConstants.PLAYER_ENV = LiveEnvHelper.getPlaybackEnv();
        PlayBackHandler.reSetPBEnvAutoTest();
        // 初始化播放数据集
        ZenbeRixPlayBackEngine.getInstance().setApplication(Env.getApplication());
        ZenbeRixPlayBackEngine.getInstance().setSupportBackgroundAudio(LiveSharedPreference.isOpenedLiveBackgroundPlay(context));
        LiveConfigHandlerKt.updatePlaybackHost();
        ZenbeRixPlayBackEngine.getInstance().setDataSet(dataSet);
        ZenbeRixPlayBackEngine.getInstance().setOnHttpDnsLookUpCallback(host ->
                OkHttpDns.getInstance(Env.getApplicationContext()).lookupOnlyHttpDNS(host, "playback"));
        // 开始加载playback sdk
        ZenbeRixPlayBackEngine.getInstance().load();

        // 新数据之前释放老数据的引用
        PlaybackHolder.getInstance().release();
        CommonConfig.getInstance().clear();
        PlaybackHolder.getInstance().mLiveBackData = liveBackData;
        // Clearing the callback means none from an earlier session stays set on the holder.
        PlaybackHolder.getInstance().mPlaybackCallback = null;
        PlayBackHandler.immediatelyEnterPlayback();
        PlayBackHandler.attachLayoutTypeInFeedback(liveBackData.layoutType);
        // 启动回放页面
        context.startActivity(new Intent(context, GsxPlaybackActivity.class));
    }

    private static void playWithSkin(final Context context, final GsxLiveBackData backData, final long msec) {
        LiveVerifyInformation.Editor edit = LiveVerifyInformation.getInstance().edit();
        PlaybackDetail mCurrentPlaybackDetail = getCurrentLiveBackItem(backData);
        // Data whose detail list is null or empty stops here without playing or reporting.
        if (mCurrentPlaybackDetail == null) {
            return;
        }
        edit.setRoomNumber(mCurrentPlaybackDetail.bigRoomId)
                .setSubRoomNumber(mCurrentPlaybackDetail.subRoomId)
                .setRoomNumber(mCurrentPlaybackDetail.roomId)
                .setRoomType(backData.roomType)
                .setPlayType(3)
                .apply();
        LiveReportHelper.reportPlaybackTime(context, mCurrentPlaybackDetail);
        ISkinAdapter skinAdapter = LiveSkinConfig.getSkinAdapter();
        skinAdapter.init(context);
        // Both callbacks call playOnSkinLoaded, so a skin load error does not stop playback. Play
        // starts only once the loader reports either result.
        skinAdapter.onLoadSkin(context, LiveSkinConfig.getLiveSkin(mCurrentPlaybackDetail.grade), new ISkinLoadCallback() {
            @Override
            public void onLoadCompleted() {
                playOnSkinLoaded(context, backData, msec);
            }

            @Override
            public void onLoadError(String errorMsg) {
                playOnSkinLoaded(context, backData, msec);
            }
        });
    }

    static void playOnSkinLoaded(final Context context, GsxLiveBackData liveBackData, long msec) {
        performPlay(context, liveBackData, msec);
    }

    /**
     * Package-private pass-through to playWithSkin, used by the request observer in playOnLine.
     */
    static void startPlayWithSkin(final Context context, final GsxLiveBackData liveBackData, final long msec) {
        playWithSkin(context, liveBackData, msec);
    }

    /**
     * Records the entry time, then requests playback data for the lesson through TransformHelper,
     * with the request on an IO thread and results on the main thread. msec is carried through and
     * becomes the current detail's start position when it is positive.
     */
    public static void playOnLine(final Context context, String classLessonNumber, String lessonType, String subClazzNumber, String type, final long msec) {
        LiveLog.record(TAG, "play by lessonId : " + classLessonNumber + "; playType: " + type);
        PlaybackHolder.getInstance().getTimeStampManager().saveTime("playback_enter_time");
        GsxPlaybackRequestHolder gsxPlaybackRequestHolder = new GsxPlaybackRequestHolder();
        gsxPlaybackRequestHolder.setClassLessonNumber(classLessonNumber);
        gsxPlaybackRequestHolder.setLessonType(lessonType);
        gsxPlaybackRequestHolder.setType(type);
        gsxPlaybackRequestHolder.setSubClazzNumber(subClazzNumber);
        LiveApiService liveApiService = APIFactory.Companion.getApiService(LiveApiService.class);
        liveApiService.loadGsxPlayback(gsxPlaybackRequestHolder)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LiveLoadingObserver<GsxLiveBackData>(context) {
                    @Override
                    public boolean onFailure(Throwable e, String message, int code) {
                        // When the base observer reports the failure as handled, it returns true
                        // and no toast is shown. Otherwise the failure is logged, the server
                        // message is toasted and false is returned.
                        if (super.onFailure(e, message, code)) {
                            return true;
                        }
                        LiveLog.record(TAG, "play request failure");
                        ToastManager.getInstance().showToast(context, message);
                        return false;
                    }

                    @Override
                    public void onSuccess(GsxLiveBackData backData) {
                        super.onSuccess(backData);
                        LiveLog.record(TAG, "play request success");
                        // A null body is logged as a success but starts nothing.
                        if (backData != null) {
                            startPlayWithSkin(context, backData, msec);
                        }
                    }
                });
    }

    /**
     * Converts the downloads into one GsxLiveBackData and plays each detail from its stored start
     * time, since msec 0 leaves startTime unchanged in createVideoParamItems.
     */
    public static void playOffline(final Context context, List<DownloadInfo> downloadInfos) {
        PlaybackHolder.getInstance().getTimeStampManager().saveTime("playback_enter_time");
        GsxLiveBackData gsxLiveBackData = PlaybackTransformUtil.transformDownloadInfos2GsxLiveBackData(downloadInfos);
        // 启动直接回顾播放流程
        long msec = 0;
        playWithSkin(context, gsxLiveBackData, msec);
    }
}
