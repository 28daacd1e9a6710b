package com.callaria.superclass.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The live module's set-up service (/gt_live/provider): its environment and its logs.
 */
public interface ILiveService extends IProvider {
    void setBuildType(String buildType);

    void uploadLogs();
}
