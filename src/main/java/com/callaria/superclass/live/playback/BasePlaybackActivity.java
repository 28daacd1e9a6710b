/*
 * Playback screen that configures the playback engine, attaches a share listener, and answers the
 * player's network-detection requests with LiveNetChecker results. onCreate marks the screen as
 * not live and wires sharing. setPlaybackData applies environment, audio, host and DNS settings
 * before it starts loading. The detect listener converts the player's URLs into a probe call and
 * turns the result into the engine's detect model.
 */
package com.callaria.superclass.live.playback;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.live.LiveConfigHandlerKt;
import com.callaria.superclass.live.LiveSharedPreference;
import com.callaria.superclass.live.model.GsxLiveBackData;
import com.callaria.superclass.live.network.netcheck.LiveNetChecker;
import com.callaria.superclass.live.network.netcheck.bean.NetCheckResult;
import com.callaria.superclass.liveutils.LiveEnvHelper;
import com.callaria.superclass.liveutils.LiveScreenUtils;
import com.callaria.superclass.network.retrofit.okhttp.OkHttpDns;
import com.callaria.superclass.share.playback.LivePlayBackShareListenerImpl;
import com.zenberix.pbvm.ZenbeRixPlayBackEngine;
import com.zenberix.pbvm.models.LPDetectResultModel;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.playback.playback.PlaybackView;
import com.zenberix.playback.ui.activity.AbsPlaybackActivity;
import com.zenberix.wzzbvideoplayer.constant.PlayerConstants;
import com.zenberix.wzzbvideoplayer.listeners.OnDetectResultCallBack;
import com.zenberix.wzzbvideoplayer.listeners.OnNetworkDetectListener;

import java.util.List;

public class BasePlaybackActivity extends AbsPlaybackActivity {

    @Override
    protected List<IVideoInfoParams> loadReStoreData() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is flagged as not live before the share listener is set up.
        LiveScreenUtils.setIsLive(false);
        initShareListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setPlaybackData(List<IVideoInfoParams> playbackData) {
        // The environment, test reset, background-audio flag and playback host are all set before
        // the data set and load, so the engine loads with this configuration.
        PlayerConstants.PLAYER_ENV = LiveEnvHelper.getPlaybackEnv();
        PlayBackHandler.reSetPBEnvAutoTest();
        ZenbeRixPlayBackEngine.getInstance().setSupportBackgroundAudio(LiveSharedPreference.isOpenedLiveBackgroundPlay(this));
        LiveConfigHandlerKt.updatePlaybackHost();
        ZenbeRixPlayBackEngine.getInstance().setDataSet(playbackData);
        // Host lookups from the engine go through HTTP DNS under the "playback" tag instead of the
        // system resolver.
        ZenbeRixPlayBackEngine.getInstance().setOnHttpDnsLookUpCallback(host -> OkHttpDns.getInstance(Env.getApplicationContext()).lookupOnlyHttpDNS(host, "playback"));
        // Loading is the last step, after the data set and the DNS callback are in place.
        ZenbeRixPlayBackEngine.getInstance().load();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Sharing is wired only when the playback holder has back data; otherwise the view gets no
     * share listener.
     */
    private void initShareListener() {
        GsxLiveBackData mLiveBackData = PlaybackHolder.getInstance().mLiveBackData;
        if (mLiveBackData != null) {
            LivePlayBackShareListenerImpl listener = new LivePlayBackShareListenerImpl(this, mLiveBackData);
            mPlaybackView.setShareListener(listener);
        }
    }

    @Override
    protected void setOnNetworkDetectListener(PlaybackView playbackView) {
        playbackView.setOnNetworkDetectListener(new OnNetworkDetectListener() {
            @Override
            public void getDetectResult(String url, String tcpUrl, OnDetectResultCallBack callBack) {
                String host = "";
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    host = uri.getHost();
                }
                // Runs the probes synchronously with TCP port 443 and the shared rate limit, so a
                // seventh call within one minute gets the over-frequency codes.
                NetCheckResult netCheckResult = LiveNetChecker.checkPingAndDNS(host, tcpUrl, 443);
                LPDetectResultModel model = new LPDetectResultModel();
                model.errorCode = netCheckResult.resultCode;
                model.errorMsg = netCheckResult.resultInfo;
                // The result is built even when the callback is null, but it is delivered only
                // when a callback exists.
                if (callBack != null) {
                    callBack.detectResult(model);
                }
            }
        });
    }
}
