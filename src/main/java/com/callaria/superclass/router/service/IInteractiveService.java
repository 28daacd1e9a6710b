package com.callaria.superclass.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Courseware interaction resources ("/gt_live/interactive/service"): offline cache refresh,
 * cleaning of stale resources, and the live exam screen.
 */
public interface IInteractiveService extends IProvider {

    void refreshOfflineCache(String oid, String cid);

    void checkAndCleanInteractiveRes();

    void clearInteractiveResCache();

    void navigateToLiveExamActivity(Context context, String questionBoxId);
}
