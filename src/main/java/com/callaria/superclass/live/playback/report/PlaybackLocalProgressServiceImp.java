/*
 * ARouter-registered service that stores the Context from init and passes it to
 * PBProgressLocalStrategy for local playback progress uploads; init must run first, or a null
 * context is passed.
 */
package com.callaria.superclass.live.playback.report;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.router.service.IPlaybackLocalProgressService;

@Route(path = "/gt_live/playback_local_progress_service")
public class PlaybackLocalProgressServiceImp implements IPlaybackLocalProgressService {
    private Context context;
    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void uploadLocalPBProgress() {
        PBProgressLocalStrategy.uploadPBProgressPublic(context);
    }
}
