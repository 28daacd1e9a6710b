/*
 * Routed service that starts and configures live playback for callers. Host setup and the current
 * host values are delegated to LiveHostConfig and LiveConfigHandlerKt, and exit-listener removal
 * goes to LiveSDKWithUI. getLiveFloatBlackList returns the names of the live and playback
 * activities.
 */
package com.callaria.superclass.live;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.live.ui.consult.activity.ConsultRoomActivity;
import com.baijiahulian.live.ui.flow.FlowLiveRoomActivity;
import com.baijiahulian.live.ui.newlive.activity.LiveRoomActivity;
import com.callaria.superclass.live.config.LiveHostConfig;
import com.callaria.superclass.live.livevideo.LiveVideoActivity;
import com.callaria.superclass.live.material.MaterialVideoActivity;
import com.callaria.superclass.live.playback.PlaybackActivity;
import com.callaria.superclass.live.playback.flow.GTFlowPlaybackActivity;
import com.callaria.superclass.live.playback.haoke.GsxPlaybackActivity;
import com.callaria.superclass.router.service.IPlayLiveService;
import com.zenberix.playback.flow.FlowPlaybackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : 拉起直播相关能力 service
 */
@Route(path = "/gt_live/play_live/service")
public class PlayLiveService implements IPlayLiveService {

    /**
     * Keeps no Context, so every method here works without init.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void initHost() {
        LiveHostConfig.initHost();
    }

    @Override
    public String getCurLPWzDn() {
        // Both host getters pass the value from LiveConfigHandlerKt through unchanged.
        return LiveConfigHandlerKt.getCurLPWzDn();
    }

    @Override
    public String getCurPBWzDn() {
        return LiveConfigHandlerKt.getCurPBWzDn();
    }

    @Override
    public void updateLiveAndPlaybackHost() {
        LiveConfigHandlerKt.updateLiveAndPlaybackHost();
    }

    @Override
    public void removeExitListener() {
        // Replaces the room exit listener with null.
        LiveSDKWithUI.setRoomExitListener(null);
    }

    @Override
    public List<String> getLiveFloatBlackList() {
        // 13 is only the initial capacity and ten names are added. A new list is built on each
        // call, so callers may change it freely.
        List<String> list = new ArrayList<>(13);
        list.add(LiveRoomActivity.class.getName());
        list.add(FlowLiveRoomActivity.class.getName());
        list.add(ConsultRoomActivity.class.getName());
        list.add(PlaybackActivity.class.getName());
        // Fully qualified because a different class named PlaybackActivity is already imported.
        list.add(com.zenberix.playback.ui.activity.playback.PlaybackActivity.class.getName());
        list.add(GTFlowPlaybackActivity.class.getName());
        list.add(MaterialVideoActivity.class.getName());
        list.add(LiveVideoActivity.class.getName());
        list.add(GsxPlaybackActivity.class.getName());
        list.add(FlowPlaybackActivity.class.getName());
        return list;
    }
}
