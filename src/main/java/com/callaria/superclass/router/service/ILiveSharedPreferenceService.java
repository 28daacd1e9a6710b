package com.callaria.superclass.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The live module's stored settings, reached through ARouter ("/gt_live/sp/service").
 */
public interface ILiveSharedPreferenceService extends IProvider {
    boolean isOpenedLiveBackgroundPlay();

    void saveLiveBackgroundPlaySwitch(boolean open);
}
