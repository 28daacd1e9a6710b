package com.callaria.superclass.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Playback progress kept on the device, routed at "/gt_live/playback_local_progress_service"
 * (the live module implements it).
 */
public interface IPlaybackLocalProgressService extends IProvider {

    // 上传本地记录的回放进度
    void uploadLocalPBProgress();
}
