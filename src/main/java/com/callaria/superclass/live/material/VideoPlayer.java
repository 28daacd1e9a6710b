/*
 * Static entry points that load a single material video into the playback engine and open
 * MaterialVideoActivity. The core playVideo resets playback state, builds one parameter wrapper,
 * sets the environment, host, data, application and DNS hook, and only then calls load. It then
 * puts the same data and callback into the shared PlaybackHolder and starts the activity, passing
 * the video type and optional ids as extras. The public overloads differ only in the video-type
 * value they pass, whether they pass an entity number, and whether they change the log tag.
 */
package com.callaria.superclass.live.material;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.LiveConfigHandlerKt;
import com.callaria.superclass.live.config.CommonConfig;
import com.callaria.superclass.live.model.MaterialVideoData;
import com.callaria.superclass.live.playback.PlayBackHandler;
import com.callaria.superclass.live.playback.PlaybackHolder;
import com.callaria.superclass.liveutils.LiveEnvHelper;
import com.callaria.superclass.network.retrofit.okhttp.OkHttpDns;
import com.callaria.superclass.router.callback.IPlaybackCallback;
import com.zenberix.pbvm.ZenbeRixPlayBackEngine;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.wzzbvideoplayer.constant.PlayerConstants;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayer {
    /**
     * The holder is released and then given this call's data and callback; the presenter later
     * reads that stored data and replaces it.
     */
    private static void playVideo(Context context,
                                   String mSubclassNumber,
                                  MaterialVideoData mMaterialData,
                                   IPlaybackCallback mPlaybackCallback,
                                  int mVideoType,
                                  String mEntityNumber) {
        // Data that is null or has no videoDetail returns before any engine or holder state is
        // changed, so no activity starts.
        if (mMaterialData == null || mMaterialData.videoDetail == null) {
            return;
        }

        PlayBackHandler.immediatelyEnterPlayback();
        CommonConfig.getInstance().clear();

        // Building the items also writes the lesson id into the caller's videoDetail, changing the
        // object that is stored in the holder below.
        List<IVideoInfoParams> mVideoParamItems = createVideoParamItems(mSubclassNumber, mVideoType, mMaterialData);

        // The environment, the auto-test setting and the playback host are all set before the
        // engine gets its data and load() is called.
        PlayerConstants.PLAYER_ENV = LiveEnvHelper.getPlaybackEnv();
        PlayBackHandler.reSetPBEnvAutoTest();
        LiveConfigHandlerKt.updatePlaybackHost();
        // 设置数据
        ZenbeRixPlayBackEngine.getInstance().setDataSet(mVideoParamItems);
        // 设置Application-Context
        ZenbeRixPlayBackEngine.getInstance().setApplication(Env.getApplication());
        // The engine's host lookups are routed through OkHttpDns with the "playback" tag, using
        // the application context rather than the caller's.
        ZenbeRixPlayBackEngine.getInstance().setOnHttpDnsLookUpCallback((url) -> {
            return OkHttpDns.getInstance(Env.getApplicationContext()).lookupOnlyHttpDNS(url, "playback");
        });
        // 加载录播
        ZenbeRixPlayBackEngine.getInstance().load();

        PlaybackHolder playbackHolder = PlaybackHolder.getInstance();
        playbackHolder.release();
        playbackHolder.mMaterialData = mMaterialData;
        playbackHolder.mPlaybackCallback = mPlaybackCallback;

        Intent it = new Intent(context, MaterialVideoActivity.class);
        Bundle data = new Bundle();
        data.putInt("video_type", mVideoType);
        // video_type is always put; the subclass and entity numbers are added only when they are
        // non-null, so the activity can tell when they are missing.
        if(mSubclassNumber != null) {
            data.putString("subclazz_number", mSubclassNumber);
        }
        if(mEntityNumber != null) {
            data.putString("entity_number", mEntityNumber);
        }
        it.putExtras(data);
        context.startActivity(it);
    }

    public static void playMaterialVideo(Context context,
                                         String lessonId,
                                         MaterialVideoData materialVideoData,
                                         IPlaybackCallback playbackCallback) {
        // Passes 256 with no entity number; the log tag is updated even if playVideo returned
        // early on empty data.
        playVideo(context, lessonId, materialVideoData, playbackCallback, 256);
        LiveLog.updateTAG("Material");
    }
    public static void playSimpleVideo(Context context,
                                       String lessonId,
                                       MaterialVideoData materialVideoData,
                                       IPlaybackCallback playbackCallback) {
        // Passes 257 and leaves the log tag unchanged, which is the only difference from
        // playMaterialVideo.
        playVideo(context, lessonId, materialVideoData, playbackCallback, 257);
    }

    public static void playMaterialVideo(Context context, String lessonId, MaterialVideoData materialVideoData, IPlaybackCallback playbackCallback, String mEntityNumber) {
        playVideo(context, lessonId, materialVideoData, playbackCallback, 256, mEntityNumber);
        LiveLog.updateTAG("Material");
    }

    /**
     * Passes a null entity number, so the activity gets no entity_number extra.
     */
    private static void playVideo(Context context, String lessonId, MaterialVideoData materialVideoData, IPlaybackCallback playbackCallback, int videoType) {
        playVideo(context, lessonId, materialVideoData, playbackCallback, videoType, null);
    }

    /**
     * Returns a list with at most one MaterialVideoParamWrapper; null data or a missing
     * videoDetail gives an empty list.
     */
    private static List<IVideoInfoParams> createVideoParamItems(String lessonId, int videoType, MaterialVideoData materialVideoData) {
        List<IVideoInfoParams> mVideoParamItems = new ArrayList<>();
        if (materialVideoData != null && materialVideoData.videoDetail != null) {
            materialVideoData.videoDetail.lessonId = lessonId;
            IVideoInfoParams videoInfoParams = new MaterialVideoParamWrapper(videoType, materialVideoData);
            mVideoParamItems.add(videoInfoParams);
        }
        return mVideoParamItems;
    }
}
