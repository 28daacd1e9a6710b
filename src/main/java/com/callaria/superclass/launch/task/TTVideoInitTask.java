/*
 * Initialises the video player manager once per process with the current user id. The id is read
 * when doJob first runs, so a user who signs in later is not passed through this task.
 */
package com.callaria.superclass.launch.task;

import android.app.Application;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.player.volc.TTVideoPlayerManger;

/**
 * TTVideo 火山引擎初始化
 */
public class TTVideoInitTask extends BaseTask {
    private static boolean hasInited;

    public TTVideoInitTask(@NonNull String name, boolean isAsync, int priority, Application application) {
        super(name, isAsync, priority, application);
    }

    private void initTTVideo() {
        // 初始化火山引擎
        TTVideoPlayerManger.INSTANCE.init(SignInUser.getInstance().getUserId());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void doJob() {
        if (hasInited) {
            return;
        }
        hasInited = true;
        initTTVideo();
    }
}
