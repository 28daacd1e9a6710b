package com.callaria.superclass.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The live module's host service (/live_module/provider): sets up the live hosts and answers the
 * live and playback hosts in use.
 */
public interface ILiveModuleService extends IProvider {
    void initHost();

    String fetchCurLPWzDn();

    String fetchCurPBWzDn();

    void updateLiveAndPlaybackHost();
}
