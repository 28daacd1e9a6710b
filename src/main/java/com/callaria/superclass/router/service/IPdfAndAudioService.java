package com.callaria.superclass.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 讲义视频和音频相关
 * @name IPdfAndAudioService 
 */
public interface IPdfAndAudioService extends IProvider {

    /**
     * @param context
     * @param lectureId
     */
    void preLoadMedia(Context context, String lectureId);
}
