/*
 * ARouter provider at "/live_module/provider" that exposes live host operations to other modules
 * by forwarding each call to LiveHostConfig or LiveConfigHandlerKt. init only writes a tracking
 * line.
 */
package com.callaria.superclass.live;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.live.config.LiveHostConfig;
import com.callaria.superclass.router.service.ILiveModuleService;

@Route(path = "/live_module/provider")
public class LiveModuleServiceImp implements ILiveModuleService {
    @Override
    public void initHost() {
        LiveHostConfig.initHost();
    }

    @Override
    public String fetchCurLPWzDn() {
        // The value comes from LiveConfigHandlerKt's getCurLPWzDn, and the playback method below
        // works the same way.
        return LiveConfigHandlerKt.getCurLPWzDn();
    }

    @Override
    public String fetchCurPBWzDn() {
        return LiveConfigHandlerKt.getCurPBWzDn();
    }

    @Override
    public void updateLiveAndPlaybackHost() {
        LiveConfigHandlerKt.updateLiveAndPlaybackHost();
    }

    @Override
    public void init(Context context) {
        Tracker.d("router", "LiveModuleServiceImp init").trackToBizTable();
    }
}
